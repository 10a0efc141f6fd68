/*
 * One line of enemies in a battle: a name, the exp each enemy gives and how many appear, so
 * getTotalExp gives 50 for 5 enemies worth 10 each.
 */
package talravan.ff7;

import java.io.Serializable;

public class FF7Enemy implements Serializable
{
	private static final long serialVersionUID = 7L;
	String name;
	int    exp;
	int    number;
	
	public FF7Enemy() {
		name = "";
		exp = 0;
		number = 0;
	}
	
	public FF7Enemy(String name, int exp, int number) {
		this.name = name;
		this.exp = exp;
		this.number = number;
	}
	
	public String getName()   {return name;}
	public int    getExp()    {return exp;}
	public int    getNumber() {return number;}
	
	public int getTotalExp()  { return exp * number; }
	
	public void setName(String name) {this.name = name;}
	public void setExp(int exp)      {this.exp  = exp;}
	/**
	 * Text is parsed with Integer.valueOf, so non-numeric input throws NumberFormatException.
	 */
	public void setExp(String exp)   {this.exp = Integer.valueOf(exp);}
	public void setNumber(int number) {this.number = number;}
	public void setNumber(String number) {this.number = Integer.valueOf(number);}
	
	@Override public String toString() { 
		// With a count of 1 only the name is shown; a count of 3 gives "name x3".
		return (1 == number) ? name : name + " x" + number;
	}
}
