package talravan.ff7;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The rules the plan's exp rests on: shares per status, levelling, the exp table, joins, party checks. */
class RulesTest
{
	@Test
	void eachStatusGetsItsShareOfTheBattleExp()
	{
		// A fresh character for each status, so no gain carries over to the next run.
		int[] gains = new int[FF7Const.STATUSES.length];
		for (int status = 0; status < gains.length; status++)
		{
			FF7Char ffc = new FF7Char(FF7Const.CLOUD);
			// Level 7 with 642 exp and 307 to the next level.
			ffc.setBefore(7, 642, 307);
			ffc.setStatus(status);
			// 101 is odd, so the inactive half is rounded down to 50.
			ffc.updateExp(101);
			gains[status] = ffc.getExpAfter().getExp() - 642;
			// Updating changes only the after exp; the before exp stays as set.
			assertEquals(642, ffc.getExpBefore().getExp());
		}
		// none, survivor, KOed, inactive (half), missing, joins, dead
		assertEquals("[0, 101, 0, 50, 0, 0, 0]", java.util.Arrays.toString(gains));
	}

	@Test
	void expLevelsUpThroughSeveralLevelsAtOnce()
	{
		// Level 6 with 610 exp and 6 to level 7, which starts at 616.
		FF7Exp exp = new FF7Exp(FF7Const.CLOUD, 6, 610, 6);
		exp.add(2000);
		assertEquals(10, exp.getLevel());
		// 610 + 2000 = 2610.
		assertEquals(2610, exp.getExp());
		assertEquals(4, exp.getToNextLvl()); // level 11 at 2614
	}

	@Test
	void expTableFollowsTheModifiersOfEachTenLevels()
	{
		assertEquals(0, FF7Formula.getExpForLvl(FF7Const.CLOUD, 1));
		assertEquals(6, FF7Formula.getExpForLvl(FF7Const.CLOUD, 2));
		assertEquals(616, FF7Formula.getExpForLvl(FF7Const.CLOUD, 7));
		assertEquals(3588, FF7Formula.getExpForLvl(FF7Const.CLOUD, 12)); // a base level: straight from the table
		assertEquals(3689, FF7Formula.getExpForLvl(FF7Const.BARRET, 12)); // another modifier
	}

	@Test
	void joiningCharactersStartFromThePartyLevel()
	{
		FF7Party party = new FF7Party();
		party.joinParty(FF7Const.CLOUD);
		assertEquals(610, party.get(FF7Const.CLOUD).getExpAfter().getExp());

		// Yuffie follows Cloud's level only
		party.get(FF7Const.CLOUD).setAfter(25, 0, 0);
		party.joinParty(FF7Const.YUFFIE);
		// Cloud at level 25 gives Yuffie level 22.
		assertEquals(22, party.get(FF7Const.YUFFIE).getExpAfter().getLevel());
		// She starts with exactly the exp of her level, nothing over it.
		assertEquals(FF7Formula.getExpForLvl(FF7Const.YUFFIE, 22), party.get(FF7Const.YUFFIE).getExpAfter().getExp());

		// the others follow the party's average level after the battle, leaving out the dead and those at level 0
		party = new FF7Party();
		party.get(FF7Const.CLOUD).setAfter(10, 0, 0);
		party.get(FF7Const.BARRET).setAfter(8, 0, 0);
		party.get(FF7Const.AERIS).setAfter(40, 0, 0);
		party.setCharStatus(FF7Const.AERIS, FF7Const.DEAD);
		party.joinParty(FF7Const.NANAKI);
		assertEquals(11, party.get(FF7Const.NANAKI).getExpAfter().getLevel()); // 9 + 2
		assertEquals(FF7Formula.getExpForLvl(FF7Const.NANAKI, 11) + 12, party.get(FF7Const.NANAKI).getExpAfter().getExp());

		// Cid follows the levels before the battle
		party.get(FF7Const.CLOUD).setBefore(20, 0, 0);
		party.get(FF7Const.BARRET).setBefore(20, 0, 0);
		party.joinParty(FF7Const.CID);
		// The before levels of 20 and 20 give level 23, higher than the after levels of 10 and 8
		// would.
		assertEquals(23, party.get(FF7Const.CID).getExpAfter().getLevel());
	}

	@Test
	void partyValidateCountsTheActiveMembersAndTheSurvivors()
	{
		FF7Party party = new FF7Party();
		party.setCharStatus(FF7Const.CLOUD, FF7Const.SURVIVOR);
		party.setCharStatus(FF7Const.BARRET, FF7Const.KOED);
		party.setCharStatus(FF7Const.TIFA, FF7Const.INACTIVE);
		// The survivor and the KOed count as active; the inactive member does not.
		assertEquals("", party.validate(3, 2));
		// The row number is printed as passed, and each message ends with <br>.
		assertEquals("Row #3 : there are 2 members in the active party instead of 3<br>", party.validate(3, 3));

		party.setCharStatus(FF7Const.CLOUD, FF7Const.KOED);
		// With no survivor the row is refused even though the active count matches.
		assertEquals("Row #3 : no survivor specified<br>", party.validate(3, 2));
		// Row 0 reports nothing for the same party.
		assertEquals("", party.validate(0, 2));
	}
}
