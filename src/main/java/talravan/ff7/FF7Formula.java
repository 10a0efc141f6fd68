package talravan.ff7;

import java.util.List;

public class FF7Formula
{
	// starting experience for all characters
	private static final int[] startExp   = {0,10,8,0,12,14,18,0,16};
	// the boost from the current branch level to
	// the level a character must have joined the party
	private static final int[] lvlBoost   = {0,-1,-2,-3,2,0,3,0,3};
	/**
	 * mod rows are ten-level bands (levels 2-11, 12-21, ...) and its columns are character ids.
	 * modExp uses the same row bands, with columns equal to modifier minus 67.
	 */
	private static final int[][] mod = {{68,70,68,67,68,69,69,69,70},{71,73,71,70,71,72,72,72,72},{73,75,73,72,74,75,75,75,75},{74,76,74,74,75,75,75,75,76},{74,77,75,74,75,75,76,76,76},{74,77,75,75,75,76,76,76,76},{75,77,75,76,76,76,77,77,76},{75,77,75,76,76,76,77,77,76},{77,77,76,78,76,76,77,77,76},{77,77,76,78,76,76,77,77,76}};
	private static final int[][] modExp = {{6,6,6,7,0,0,0,0,0,0,0,0},{0,0,0,3542,3588,3639,3689,0,0,0,0,0},{0,0,0,0,0,23831,24161,24493,24827,0,0,0},{0,0,0,0,0,0,0,77066,78112,79149,0,0},{0,0,0,0,0,0,0,176259,178647,181023,183403,0},{0,0,0,0,0,0,0,336872,341432,345977,350527,0},{0,0,0,0,0,0,0,0,581467,589211,596961,0},{0,0,0,0,0,0,0,0,913752,925925,938105,0},{0,0,0,0,0,0,0,0,0,1371319,1389359,1407407},{0,0,0,0,0,0,0,0,0,1940593,1966123,1991662}};
	
	/**
	 * Retrieve the amount of exp to reach level <code>lvl</code>
	 * @param charId the character to get the experience for
	 * @param lvl the desired level to get the experience for
	 * @return the experience the character <code>charId</code> must have to reach level <code>lvl</code>
	 */
	public static int getExpForLvl(int charId, int lvl)
	{
		// Level 1 needs no experience.
		if (1 == lvl){return 0;}
		
		// the base level for the exp formula
		int baseLvl = (lvl-2)/10*10+2;
		
		// the modifier to apply to the exp formula
		int modifier = getMod(charId, lvl);
		
		// the exp at baseLvl
		int expForMod = getExpForMod(baseLvl, modifier);
		
		// if the level if greater than baseLvl
		int diff = lvl-baseLvl;
		// baseLvl is the band start: level 15 gives 13/10*10+2 = 12. Each further level k adds
		// modifier*k*k/10, rounded down at every step. Cloud at level 4: band start 2, modifier
		// 68, 6 from modExp, then 27 and 61, for 94.
		if (diff > 0)
		{
			for (int k = 0; k < diff; k++)
            {
				expForMod += modifier*(baseLvl+k)*(baseLvl+k)/10;
            }
		}
		
		return expForMod;
	}
	
	/**
	 * Retrieve the exp modifier for a character <code>charId</code> at level <code>lvl</code>
	 * @param charId the character to get the modifier for
	 * @param lvl the level to get the modifier for
	 * @return the modifier for the desired character and the desired level
	 */
	private static int getMod(int charId, int lvl)
	{
		// The row comes from the level band; levels up to 101 stay within the 10 rows.
		return mod[(lvl-2)/10][charId];
	}
	
	/**
	 * Retrieve the amount of exp to reach level <code>baseLvl</code> with modifier <code>modifier</code>
	 * @param baseLvl the base level to compute the exp for
	 * @param modifier the modifier for which the exp is requested
	 * @return the experience from the modifier table
	 */
	private static int getExpForMod(int baseLvl, int modifier)
	{
		// Column 0 is modifier 67, so modifiers 67..77 use columns 0..10.
		return modExp[(baseLvl-2)/10][modifier-67];
	}
	
	/**
	 * Retrieve the level a character should start at depending on the branch level <code>lvl</code>
	 * @param charId the character to get the starting level for
	 * @param lvl the branch level reached by the party
	 * @return the level at which the character should start
	 */
	public static int getStartingLevel(int charId, int lvl)
	{
		// For example, a branch level of 10 gives Nanaki 12 and Tifa 8.
		return (lvl + lvlBoost[charId]);
	}
	
	/**
	 * Retrieve the experience a character should start at depending on the level <code>lvl</code>
	 * @param charId the character to get the starting experience for
	 * @param lvl the starting level of the character
	 * @return the experience at which the character should start
	 */
	public static int getStartingExp(int charId, int lvl)
	{
		// The starting experience is the level threshold plus a per-character offset from
		// startExp.
		return (getExpForLvl(charId, lvl) + startExp[charId]);
	}
	
	/**
	 * Gets the average party level from a List of <code>FF7Char</code> objects,
	 * not considering the <code>ffc</code>s with status <code>JOINS</code> and <code>DEAD</code>
	 * nor the ones at level 0.
	 * Levels before the battle are used when <code>charId</code> is Cid, levels after otherwise.
	 * @param ffcs the list of {@link FF7Char}s to consider
	 * @param charId the character joining the party
	 * @return the average party level for the desired party
	 */
	public static int getAvgPartyLvl(List<FF7Char> ffcs, int charId)
	{
		int sum   = 0;
		int lvl   = 0;
		int count = 0;
		
		for (FF7Char ffc : ffcs)
		{
			// Cid is averaged on levels before the battle; everyone else on levels after it.
			lvl = (charId == FF7Const.CID) ? ffc.getExpBefore().getLevel() : ffc.getExpAfter().getLevel();
			
			switch (ffc.getStatus())
			{
				// take no account of characters joining or dead
				case FF7Const.JOINS :
				case FF7Const.DEAD :
					break;
				default :
					// Level 0 characters add nothing to the sum and are not counted, so they don't
					// lower the average. Levels 10, 11 and 0 give 21/2 = 10 after truncation.
					sum += lvl;
					// only consider characters that already joined the party
					count += (lvl > 0) ? 1 : 0;
			}
		}
		
		return (sum / count);
	}
	
	/**
	 * Get the appropriate Yuffie level according to Cloud's level.
	 * @param cloudLvl cloud's level
	 * @return Yuffie's corresponding level
	 */
	public static int getYuffieLvl(int cloudLvl)
	{
		int yuffieLvl;
		
		// Bands are five levels wide: Cloud at 25 gives 22.
		if (cloudLvl < 21)
		{
			yuffieLvl = 17;
		}
		else if (cloudLvl < 26)
		{
			yuffieLvl = 22;
		}
		else if (cloudLvl < 31)
		{
			yuffieLvl = 27;
		}
		else if (cloudLvl < 36)
		{
			yuffieLvl = 32;
		}
		else if (cloudLvl < 41)
		{
			yuffieLvl = 37;
		}
		else
		{
			yuffieLvl = 42;
		}
		
		return yuffieLvl;
	}
	
	/**
	 * Get the experience of the Mystery Ninja depending on Cloud's level.
	 * @param cloudLvl the level of Cloud
	 * @return the experience of the Mystery Ninja
	 */
	public static int getMysteryNinjaExp(int cloudLvl)
	{
		int exp;
		
		// Same Cloud level bands as getYuffieLvl.
		if (cloudLvl < 21)
		{
			exp = 160;
		}
		else if (cloudLvl < 26)
		{
			exp = 240;
		}
		else if (cloudLvl < 31)
		{
			exp = 320;
		}
		else if (cloudLvl < 36)
		{
			exp = 480;
		}
		else if (cloudLvl < 41)
		{
			exp = 640;
		}
		else
		{
			exp = 720;
		}
		
		return exp;
	}
}
