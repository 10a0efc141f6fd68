package talravan.ff7;

import java.io.Serializable;

/**
 * <p>Object representing a character in the party.</p>
 * <p>Used everywhere in {@link FF7BattlePlan} nested objects.</p>
 */
public class FF7Char implements Serializable, Cloneable
{
	private static final long serialVersionUID = 7L;

	/**
	 * charId is both this character's FF7Const id and its position in the party list. status is
	 * one of the FF7Const status values.
	 */
	int charId;
	int status;
	FF7Exp expBefore;
	FF7Exp expAfter;

    /**
     * Create a {@link FF7Char} with the following main field set with default values  :
     * <ul>
     * <li><p>Status is set to None.</p></li>
     * <li><p>Experience before and experience after are {@link FF7Exp} which 
     * level, experience, and experience to next level values are set to 0.</p></li>
     * </ul>
     * @param charId the Id for this character
     */
	public FF7Char(int charId)
	{
		// Both experiences start at level 0 with 0 exp and 0 to the next level. The first gain
		// then levels up until nextLvl turns positive.
		this.charId = charId;
		status = FF7Const.NONE;
		expBefore = new FF7Exp(charId);
		expAfter = new FF7Exp(charId);
	}

    /**
     * Create a {@link FF7Char} with the specified parameters.
     * @param charId the Id for this character
     * @param status the desired status for the character before the battle they are added in
     * @param expBefore a {@link FF7Exp} representing the experience of the character before the battle
     * they are added in
     * @param expAfter a {@link FF7Exp} representing the experience of the character after the battle
     * they are added in
     */
	public FF7Char(int charId, int status, FF7Exp expBefore, FF7Exp expAfter)
	{
		// The experience objects are kept as given, not copied; clone passes copies.
		this.charId = charId;
		this.status = status;
		this.expBefore = expBefore;
		this.expAfter = expAfter;
	}
	
	/**
	 * @return this character's Id
	 */
	public int getCharId() {return charId;}
	
	/**
	 * @return this character's status
	 */
	public int getStatus() {return status;}
	
	/**
	 * @return this character's {@link FF7Exp} before the battle they are added in
	 */
	public FF7Exp getExpBefore() {return expBefore;}
	
	/**
	 * @return this character's {@link FF7Exp} after the battle they are added in
	 */
	public FF7Exp getExpAfter() {return expAfter;}
	
	/**
	 * Set the character's status
	 * @param status the status to set, according to {@link FF7Const}
	 */
	public void setStatus(int status) {this.status = status;}
	
	/**
	 * Set the character's {@link FF7Exp} before the battle they are added in
	 * @param expBefore the {@link FF7Exp} to set
	 */
	public void setExpBefore(FF7Exp expBefore) {this.expBefore = expBefore;}
	
	/**
	 * Set the character's {@link FF7Exp} after the battle they are added in
	 * @param expAfter the {@link FF7Exp} to set
	 */
	public void setExpAfter(FF7Exp expAfter) {this.expAfter = expAfter;}
	
	/**
	 * Set the character's {@link FF7Exp} before the battle they are added in
	 * @param level, the level of the {@link FF7Exp} before they are added in
	 * @param experience, the experience of the {@link FF7Exp} before they are added in
	 * @param toNextLevel, the exp. to reach the next level of the {@link FF7Exp} before the battle 
	 * they are added in
	 */
	public void setBefore(int level, int experience, int toNextLevel)
	{
		expBefore.setLevel(level);
		expBefore.setExp(experience);
		expBefore.setToNextLvl(toNextLevel);
	}
	
	/**
	 * Set the character's {@link FF7Exp} after the battle they are added in
	 * @param level, the level of the {@link FF7Exp} after they are added in
	 * @param experience, the experience of the {@link FF7Exp} after they are added in
	 * @param toNextLevel, the exp. to reach the next level of the {@link FF7Exp} after the battle 
	 * they are added in
	 */
	public void setAfter(int level, int experience, int toNextLevel)
	{
		expAfter.setLevel(level);
		expAfter.setExp(experience);
		expAfter.setToNextLvl(toNextLevel);
	}
	
	/**
	 * @return the status bar info for this character
	 */
	public String getStatusInfo()
	{
		return "Before >>> " + expBefore.getStatusBarInfo() + "    *****    After >>> " + expAfter.getStatusBarInfo();
	}
	
	/**
	 * Update this character's experience from the experience of the enemies <code>totalExp</code><br>
	 * <ul>
	 * <li><p>level/experience/experience to next level are adjusted to this character's experience before</p></li>
	 * <li><p>level/experience/experience to next level are updated from the enemies experience</p></li>
	 * <li><p>level/experience/experience to next level are stored as this character's experience after</p></li>
	 * </ul>
	 * @param totalExp experience gained from the enemies, shared accordingly to this character status
	 */
	public void updateExp(int totalExp)
	{
		// the experience actually gained by this character
		int expGained = 0;

		// adjust the level/experience/experience to next level to this character's experience before
		expAfter = expBefore.clone();
		
		// for each status of character possible
		switch (status)
		{
			// if he is a survivor
			case FF7Const.SURVIVOR:
			{
				// he gets all the exp from the battle
				expGained = totalExp;
				break;
			}
			// if he is inactive
			case FF7Const.INACTIVE:
			{
				// he gets 50% of exp from the battle
				expGained = totalExp / 2;
				// The inactive share rounds down: 7 total exp gives 3.
				break;
			}
			// if the character must not get exp from the battle (koed, missing, joining, dead) don't get exp
			// this case is useless since expGained is literally set to 0 but it is
			// here to be clear
			case FF7Const.KOED:
			// NONE is not listed and, like these statuses, gains nothing.
			case FF7Const.MISSING:
			case FF7Const.JOINS:
			case FF7Const.DEAD:
			{
				expGained = 0;
				break;
			}
		}

		// the character can gain exp only if the battle gave him some
		if (0 != expGained)
		{
			// expAfter is a clone of expBefore, so adding here never changes expBefore, which the
			// plan shares with the previous row's expAfter.
			expAfter.add(expGained);
		}
	}

    /**
     * Return this character's status as a String based upon {@link FF7Const#STATUSES}.
     * If this character has status <code>FF7Const.NONE</code> they return an empty String.
     * @return this character status as String
     */
	@Override public String toString()
	{
		// NONE shows as an empty cell. Other statuses index STATUSES directly, so status must stay
		// within 0..6.
		if (FF7Const.NONE == status){return "";}
		else
		{
			return FF7Const.STATUSES[status];
		}
	}
	
	@Override public FF7Char clone()
	{
		// Both experience objects are cloned, so the copy can change without affecting this
		// character.
		return new FF7Char(charId, status, expBefore.clone(), expAfter.clone());
	}
}
