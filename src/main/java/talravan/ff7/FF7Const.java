/*
 * Integer codes shared by the battle plan classes. Character ids are positions in each FF7Party
 * list and columns of the FF7Formula tables. Status codes decide how much battle exp a character
 * gets in FF7Char.updateExp. The ADD_ codes tell addRow and createBattle which row to build.
 */
package talravan.ff7;

/**
 * This class defines constants for the {@link FF7BattlePlan} class
 */
public class FF7Const
{
	/**
	 * the number of members of the whole party in the game
	 */
	public static final int PARTY_COUNT = 9;
	
	/**
	 * Ids 0 to 8 must stay in this order. FF7Party builds its PARTY_COUNT characters with ids
	 * equal to their list index, and get(charId) depends on that.
	 */
	public static final int CLOUD    = 0;
	public static final int BARRET   = 1;
	public static final int TIFA     = 2;
	public static final int AERIS    = 3;
	public static final int NANAKI   = 4;
	public static final int CAIT     = 5;
	public static final int CID      = 6;
	public static final int YUFFIE   = 7;
	public static final int VINCENT  = 8;
	
	/**
	 * Each status is an index into STATUSES. SURVIVOR gains full battle exp, INACTIVE gains half,
	 * and the other statuses gain none.
	 */
	public static final int NONE      = 0;
	public static final int SURVIVOR  = 1;
	public static final int KOED      = 2;
	public static final int INACTIVE  = 3;
	public static final int MISSING   = 4;
	public static final int JOINS     = 5;
	public static final int DEAD      = 6;
	
	/**
	 * An ADD_WUTAI_QUEST row inserts three parties, and the other types insert one.
	 */
	public static final int ADD_RANDOM_BATTLE = 0;
	public static final int ADD_MYSTERY_NINJA = 1;
	public static final int ADD_WUTAI_QUEST = 2;
	public static final int ADD_LOST_NUMBER = 3;
	public static final int ADD_ENEMY_SKILL = 4;
	
	public static final int RANDOM = 0;
	public static final int MANDATORY = 1;
	public static final int MOTOR_BALL = 2;
	public static final int JENOVA_LIFE = 3;
	public static final int HOJO = 4;
	
	public static final int MYSTERY_NINJA = 5;
	public static final int LOST_NUMBER = 6;
	public static final int WUTAI_QUEST = 7;
	
	/**
	 * Names are indexed by character id and used in validation messages.
	 */
	public static final String[] NAMES = {"Cloud","Barret","Tifa","Aeris","Nanaki","Cait Sith","Cid","Yuffie","Vincent"};
	/**
	 * Index 0 is shown only in tables, because FF7Char.toString returns empty text for NONE.
	 */
	public static final String[] STATUSES = {"<html><font color='#C0C0C0'>(None)</font></html>","<html><font color='#0000C0'>Survivor</font></html>","<html><font color='#C00000'>KOed</font></html>","Inactive","<html><font color='#007F7F'>Missing</font></html>","Joins","Dead"};
	
	public static final int LINE_WIDTH = 80;
}
