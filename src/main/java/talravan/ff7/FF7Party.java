package talravan.ff7;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class FF7Party implements Serializable, Cloneable
{
	private static final long serialVersionUID = 7L;

	/**
	 * A character's position in this list equals its id; get(charId) relies on this.
	 */
	private List<FF7Char> chars = new LinkedList<FF7Char>();
	
	public FF7Party()
	{
		for (int i = 0; i< FF7Const.PARTY_COUNT; i++)
        {
			chars.add(new FF7Char(i));
        }
	}
	
    /**
     * Deep copy: each character is cloned.
     */
    private FF7Party(List<FF7Char> chars)
    {
        for (int i = 0; i< FF7Const.PARTY_COUNT; i++)
        {
            this.chars.add(chars.get(i).clone());
        }
    }
	
	public FF7Char get(int charId) {return chars.get(charId);}
	public List<FF7Char> getChars() {return chars;}

	public void setChars(List<FF7Char> ffcs) {this.chars = ffcs;}
	public void setCharStatus(int charId, int status) {chars.get(charId).setStatus(status);}
	public int getCharStatus(int charId) {return chars.get(charId).getStatus();}
	public void setCharExp(int charId, int exp) {chars.get(charId).getExpBefore().setExp(exp);}
	public String getStatusBefore(int charId) {return chars.get(charId).getExpBefore().getExpStatus();}
	public String getStatusAfter(int charId) {return chars.get(charId).getExpAfter().getExpStatus();}
	
	public void resetStats()  { 
		for (FF7Char ffc : chars) {
			// Only experience before is reset; statuses and experience after remain.
			ffc.setExpBefore(new FF7Exp(ffc.getCharId()));
		}
	}
	
	public int getJoiningChar()
	{
		for (FF7Char ffc : chars)
		{
			// Only the first joining character is returned, and -1 when none joins.
			if (FF7Const.JOINS == ffc.getStatus()) { return ffc.getCharId(); }
		}
		
		return -1;
	}
	
	/**
	 * Compute the starting level and experience of the joining character and set them as its experience after
	 * @param charId the character to join the party
	 */
	public void joinParty(int charId)
	{
		int lvl;
		
		switch (charId)
		{
			// Cloud's join uses fixed values instead of the formula.
			case FF7Const.CLOUD  : chars.get(charId).setAfter(6, 610, 6);return;
			// Uses Cloud's level after this battle, so Cloud must already be updated for the row.
			case FF7Const.YUFFIE : lvl = FF7Formula.getYuffieLvl(chars.get(FF7Const.CLOUD).getExpAfter().getLevel());break;
			default : lvl = FF7Formula.getAvgPartyLvl(chars,charId);
		}
		
		int startingLevel = FF7Formula.getStartingLevel(charId,lvl);
		int startingExp   = FF7Formula.getStartingExp(charId, startingLevel);
		// The amount left between the starting experience and the next level threshold.
		int expToNext     = FF7Formula.getExpForLvl(charId, startingLevel+1) - startingExp;
		                                    
		chars.get(charId).setAfter(startingLevel, startingExp, expToNext);
	}
	
	/**
	 * Validates a party of <code>nbChars</code> characters
	 * @param nbParty the index of the party to be displayed to the user
	 * @param nbChars the number of characters the party should contain
	 * @return a message if the number of survivors and KOed characters differs from <code>nbChars</code>
	 * or if a party other than the first has no survivor, an empty String otherwise
	 */
	public String validate(int nbParty, int nbChars)
	{
		int alive = countStatus(FF7Const.SURVIVOR);
		// Active members are survivors plus KOed characters; together they must equal the battle's
		// character count.
		int lives = alive + countStatus(FF7Const.KOED);

		if (lives != nbChars)
		{
			return "Row #" + nbParty + " : there are " + lives + " members in the active party instead of " + nbChars + "<br>";
		}
		else if (0 == alive)
		{
			
			// The first row is allowed to have no survivor.
			if (nbParty != 0)
			{
				return "Row #" + nbParty + " : no survivor specified<br>";
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Count how many characters have the specified <code>status</code>
	 * @param status the status to look for
	 * @return the number of characters in the party with <code>status</code> status
	 */
	public int countStatus(int status)
	{
		int count = 0;
		
		for (FF7Char ffc : chars) {
			if (status == ffc.getStatus()) {count++;}
		}

		return count;
	}
	
	/**
	 * Create a <code>FF7Party</code> holding clones of the characters of this party
	 */
	@Override public FF7Party clone()
	{
		return new FF7Party(chars);
	}
}
