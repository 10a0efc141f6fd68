/*
 * Drives the Action menu through the GuiTest helpers. Each test selects a row or picks a menu item
 * with invokeLater, answers the dialogs that follow from the test thread while the event thread
 * waits on them, then reads the battle table, the limit table and the plan to check the recomputed
 * exp.
 */
package talravan.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import talravan.GuiTest;
import talravan.ff7.FF7Const;

/** Refresh, Add, Modify and Delete Battle and the Wutai Quest, from the Action menu. */
class ActionJobsTest extends GuiTest
{
	/** The name, exp and number fields of the battle dialog. */
	private static List<JTextField> fields(BattleDlg dlg)
	{
		List<JTextField> fields = new ArrayList<JTextField>();
		// The battle dialog's spinner edits through a JFormattedTextField, which is itself a
		// JTextField, so it is left out and only the name, exp and count fields remain.
		for (JTextField f : all(dlg, JTextField.class))
			if (!(f instanceof JFormattedTextField)) // the spinner's
				fields.add(f);
		return fields;
	}

	@Test
	void refreshRecomputesThePlanAndTheEndOfGameRow()
	{
		selectRow(9);
		menu("Modify Battle...");
		BattleDlg dlg = waitFor(BattleDlg.class);
		onEdt(() -> fields(dlg).get(1).setText("1240"));
		press(dlg, "OK");
		assertEquals("1240", cell(9, 2));
		// The listener is added only now, so the count shows what Refresh fires and not what the
		// modification above fired.
		AtomicInteger changes = new AtomicInteger();
		window.getLimitTable().getModel().addTableModelListener(e -> changes.incrementAndGet());

		menu("Refresh");
		sync();
		assertTrue(changes.get() > 0);
		// Rufus' exp goes from 240 to 1240, so Cloud ends at 1307 + 1000 = 2307.
		assertEquals("2307", limitCell(0, 1));
		assertEquals(2307, plan().getCharAt(45, FF7Const.CLOUD).getExpAfter().getExp());
	}

	@Test
	void addBattleRefusesMissingDataThenInsertsTheBattle()
	{
		menu("Add Battle...");
		// The new battle goes right after MP x2, at row 2, which pushes Guard Scorpion down to row
		// 3.
		chooseBattle("MP x2");
		BattleDlg dlg = waitFor(BattleDlg.class);
		press(dlg, "OK");
		answer("Battle information is missing or incorrect !", "OK");
		onEdt(() -> fields(dlg).get(0).setText("Guard Hound"));
		press(dlg, "OK"); // the exp is still 0
		answer("Battle information is missing or incorrect !", "OK");
		onEdt(() -> { fields(dlg).get(1).setText("100"); fields(dlg).get(2).setText("2"); });
		press(dlg, "OK");

		assertEquals(47, table().getRowCount());
		assertEquals("Guard Hound x2", cell(2, 1).toString());
		// The exp shown is the exp per battle times the count: 100 x 2 = 200.
		assertEquals("200", cell(2, 2));
		assertEquals("Guard Scorpion", cell(3, 1).toString());
		// Cloud's exp before the inserted battle is the 642 he had before Guard Scorpion in the
		// default plan.
		assertEquals(642, plan().getCharAt(2, FF7Const.CLOUD).getExpBefore().getExp());
	}

	@Test
	void modifyBattleOffersTheFormationsOfTheBattle()
	{
		selectRow(22);
		menu("Modify Battle...");
		BattleDlg dlg = waitFor(BattleDlg.class);
		JComboBox<?> formations = all(dlg, JComboBox.class).get(0);
		assertEquals(5, formations.getItemCount());
		select(formations, "Icicle & 3 Evilheads");
		// Choosing a formation refills the exp field with that formation's exp.
		assertEquals("2450", fields(dlg).get(1).getText());
		press(dlg, "OK");
		assertEquals("Icicle & 3 Evilheads", cell(22, 1).toString());
		assertEquals("2450", cell(22, 2));
	}

	@Test
	void deleteBattleRemovesTheRowAndRecomputes()
	{
		selectRow(9);
		menu("Delete Battle");
		answer("Are you sure you want to delete the battle from the battle plan ?", "Yes");
		// 46 rows less the deleted one; the rows below move up, so Motor Ball takes row 9.
		assertEquals(45, table().getRowCount());
		assertEquals("Motor Ball", cell(9, 1).toString());
		assertEquals("1067", limitCell(0, 1)); // Cloud no longer survives Rufus' 240 exp.
	}

	@Test
	void wutaiQuestInsertsItsThreeBattles()
	{
		menu("Add Wutai Quest");
		chooseBattle("Jenova*DEATH");
		// 46 rows plus three; the battles after Jenova*DEATH shift down.
		assertEquals(49, table().getRowCount());
		assertEquals("Attack Squad x2", cell(27, 1).toString());
		assertEquals("Attack Squad x3", cell(28, 1).toString());
		assertEquals("Rapps", cell(29, 1).toString());
		assertEquals("Submarine Crew x2", cell(31, 1).toString());
	}
}
