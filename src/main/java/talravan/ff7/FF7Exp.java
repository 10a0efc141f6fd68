/*
 * Holds one character's level, total exp and exp still needed for the next level. add advances
 * these and levels up using FF7Formula thresholds for this charId. FF7Char clones instances so
 * before and after values stay independent.
 */
package talravan.ff7;

import java.io.Serializable;

public class FF7Exp implements Serializable, Cloneable
{
	private static final long serialVersionUID = 7L;
	
	int charId;
	int lvl;
	int exp;
	int nextLvl;
	
	public FF7Exp(int charId) 
	{
		this.charId = charId;
		lvl = 0;
		exp = 0;
		nextLvl = 0;
	}
	
	public FF7Exp(int charId, int lvl, int exp, int nextLvl)
	{
		this.charId = charId;
		this.lvl = lvl;
		this.exp = exp;
		this.nextLvl = nextLvl;
	}
	
	public int getLevel() {return lvl;}
	public int getExp() {return exp;}
	public int getToNextLvl() {return nextLvl;}
	
	public void setLevel(int lvl) {this.lvl = lvl;}
	public void setExp(int exp) {this.exp = exp;}
	public void setToNextLvl(int nextLvl) {this.nextLvl = nextLvl;}
	
	public String getExpStatus()
	{
		return exp + " exp. (Lvl. " + lvl + ")\nNext Lvl :" + nextLvl;
	}
	
	public String getStatusBarInfo()
	{
		return "Level " + lvl + " : " + exp + " exp. (" + nextLvl + " exp. to next level)";
	}
	
	/**
	 * A gain can cross several levels. For example, nextLvl 6 plus a gain of 10 leaves -4, so the
	 * loop calls levelup until nextLvl is positive again.
	 */
	public void add(int exp)
	{
		this.exp  += exp;
		nextLvl -= exp;
		
		while (nextLvl <= 0)
		{
			levelup();
		}
	}
	
	public void levelup()
	{
		lvl++;
		// The threshold is cumulative, so the remaining exp is the total needed for lvl+1 minus
		// the exp already held.
		nextLvl = FF7Formula.getExpForLvl(charId,lvl+1) - exp;
	}
	
	@Override public FF7Exp clone()
	{
		return new FF7Exp(charId, lvl, exp, nextLvl);
	}
}
