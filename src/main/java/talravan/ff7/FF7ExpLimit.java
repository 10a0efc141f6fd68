package talravan.ff7;

import java.io.Serializable;

/**
 * Object to store the limitation applied to the battle plan.
 * Limitation will be the level to reach and if possible
 * the experience at which the level will be reached for each character
 */
public class FF7ExpLimit implements Serializable
{
	private static final long serialVersionUID = 7L;
	private int level;
	/**
	 * Both arrays are indexed by character id.
	 */
	private int[] endExp = new int[FF7Const.PARTY_COUNT];
	private int[] maxExp = new int[FF7Const.PARTY_COUNT];

    /**
     * Create a new {@link FF7ExpLimit} with the level limit set to <code>28</code>
     * and end experiences set to the experience after the last party <code>last</code> for each character
     * @param last a {@link FF7Party} representing the last party at the last battle of the battle plan
     */
	public FF7ExpLimit(FF7Party last)
	{
		// The level cap defaults to 28.
		level = 28;
		setEndExp(last);
		updateMaxExp();
	}
	
	public int 	 getLevel()       {return level;}
	public int[] getEndExp()      {return endExp;}
	public int 	 getEndExp(int n) {return endExp[n];}
	public int[] getMaxExp() 	  {return maxExp;}
	public int 	 getMaxExp(int n) {return maxExp[n];}
	
	/**
	 * The array setters keep the given array, not a copy.
	 */
	public void setEndExp(int[] end) {endExp = end;}
	public void setEndExp(int n, int end) {endExp[n] = end;}
	public void setMaxExp(int[] max) {maxExp = max;}
	public void setMaxExp(int n, int max) {maxExp[n] = max;}
	
	public void setLevel(int level)
	{
		this.level = level;
		updateMaxExp();
	}
	
	public void setEndExp(FF7Party last)
	{
		for (FF7Char ffc : last.getChars())
		{
			// Each character's total experience after the last battle.
			endExp[ffc.getCharId()] = ffc.getExpAfter().getExp();
		}
	}
	
	public void updateMaxExp()
	{
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++)
		{
			// The highest experience that still stays at the level cap, one less than the
			// threshold of the next level.
			maxExp[i] = FF7Formula.getExpForLvl(i,level+1) - 1;
		}
	}
}
