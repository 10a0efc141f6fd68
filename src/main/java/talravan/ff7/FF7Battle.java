/*
 * Holds one battle as a list of alternative enemy outcomes, with the selected index choosing which
 * outcome supplies the battle's experience and name. Simple battles have a single entry; complex
 * ones list several, and setSelectedBattle switches between them. It also records a battle kind
 * identifier and how many characters may take part.
 */
package talravan.ff7;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

	@SuppressWarnings("unchecked")
	public class FF7Battle implements Serializable, Cloneable
	{
		private static final long serialVersionUID = 7;

		private List<FF7Enemy> enemies;
		private int selected;
		private boolean complex;

		private int battleID;

		private int nbChars; // Number of allowed characters for this battle.
		
		public FF7Battle()
		{
			// The no-argument form gives an empty enemy list, selected -1, battle ID 0 and three
			// characters.
			this(new LinkedList(), false, -1, 0, 3);
		}
		
		public FF7Battle(List<FF7Enemy> enemies, boolean complex, int battleID, int nbChars)
		{
			this(enemies, complex, 0, battleID, nbChars);
		}

		private FF7Battle(List<FF7Enemy> enemies, boolean complex, int selected, int battleID, int nbChars)
		{
			this.enemies = enemies;
			this.complex = complex;
			this.selected = selected;

			this.battleID = battleID;
			
			this.nbChars = nbChars;
		}
		
		public  List<FF7Enemy> getEnemies()
		{
			return enemies;
		}
		
		public boolean isBattleComplex()
		{
			return complex;
		}
		
		public int getNbChars()
		{
			return nbChars;
		}
		
		public int getBattleID()
		{
			return battleID;
		}

		public void setSelectedBattle(int selected)
		{
			this.selected = selected;
		}
		
		public void setNbChars(int nbChar)
		{
			this.nbChars = nbChar;
		}
		
		public void setNbChars(Object nbChar)
		{
			// Unboxes the value, so anything other than an Integer throws ClassCastException and
			// null throws NullPointerException.
			this.nbChars = (Integer) nbChar;
		}
		
		public FF7Enemy getBattleAt(int pos)
		{
			return enemies.get(pos);
		}

		public FF7Enemy getBattle()
		{
			return enemies.get(selected);
		}
		
		public String getBattleExp()
		{
			int exp = enemies.get(selected).getTotalExp();
			// A total of 0, as for the "** New Game **" entry, shows as an empty string.
			return (0 == exp) ? "" : String.valueOf(exp);
		}
		
		public void checkMysteryNinja(FF7Char ffc)
		{
			// Only the first entry is checked, and its experience is recomputed from the
			// character's level before this battle.
			FF7Enemy battle = enemies.get(0);
			String name = battle.getName();
			if(name.startsWith("Mystery Ninja"))
			{
				int level = ffc.getExpBefore().getLevel();
				battle.setExp(FF7Formula.getMysteryNinjaExp(level));
			}
		}
		
		@Override
		public FF7Battle clone()
		{
			// The copy holds the same enemies list, so enemy changes made through either battle
			// show in both; selected and nbChars are copied as values.
			return new FF7Battle(
					enemies,
					complex,
					selected,
					battleID,
					nbChars
			);
		}

		@Override
		public String toString()
		{
			return enemies.get(selected).toString();
		}
	}
