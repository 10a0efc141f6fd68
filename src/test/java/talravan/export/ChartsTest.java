/*
 * Builds a default plan, changes a party where needed and checks the text lines that the battle
 * chart and limit chart exporters generate, row by row and column by column.
 */
package talravan.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;

/** The columns of the export's charts. */
class ChartsTest
{
	@Test
	void battleChartListsSurvivorsAndKOsInColumnsAsWideAsTheirNames()
	{
		FF7BattlePlan plan = new FF7BattlePlan();
		// Two KOs at row 9 widen the KO column to fit "Barret, Tifa".
		plan.getPartyAt(9).setCharStatus(FF7Const.BARRET, FF7Const.KOED);
		plan.getPartyAt(9).setCharStatus(FF7Const.TIFA, FF7Const.KOED);
		List<String> lines = new ExportBattleChart(plan).generate();

		assertEquals(49, lines.size()); // rows 1 to 45 between the title and the filler lines
		assertEquals("|  Exp  |             Battle             | Survivor |      KO      |", lines.get(1));
		assertEquals("|   240 | Rufus                          | Cloud    | Barret, Tifa |", lines.get(11));
		// The chart closes with the same border line it opens with.
		assertEquals(lines.get(0), lines.get(48));
	}

	@Test
	void limitChartGivesEachCharactersExpLimitAndDiffButAerisLimit()
	{
		List<String> lines = new ExportLimitChart(new FF7BattlePlan()).generate();

		assertEquals(11, lines.size());
		// Diff is Limit minus Exp: 56298 - 1307 = 54991.
		assertEquals("| Cloud     | 1307 | 56298 | 54991 |", lines.get(3));
		assertEquals("| Aeris     |  796 |     . |     . |", lines.get(6));
	}
}
