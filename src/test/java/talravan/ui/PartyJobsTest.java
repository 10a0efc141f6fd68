/*
 * Works the Party menu. Toggling Yuffie or Vincent on adds a column and, if answered Yes, a
 * joining battle after the chosen one; toggling it off removes the column and resets the join
 * status. The level limit is set through its input dialog, and Validate's report is read from the
 * message it shows. Each step is checked in the battle table, the limit table, the status bar, the
 * export file or the plan.
 */
package talravan.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talravan.GuiTest;
import talravan.ff7.FF7Const;

/** Yuffie, Vincent, the level limit and Validate, from the Party menu. */
class PartyJobsTest extends GuiTest
{
	@TempDir
	File dir;

	@Test
	void yuffieJoinsAfterTheMysteryNinjaEvenAfterTheLastBattle()
	{
		menu("Yuffie");
		answer("Do you want to add the Mystery Ninja battle ?", "Yes");
		chooseBattle("Hojo");
		// Hojo is the last row (45), so Mystery Ninja goes in at row 46.
		assertEquals("Mystery Ninja", cell(46, 1).toString());
		assertEquals("160", cell(46, 2)); // Cloud is level 8 after Hojo
		assertEquals("Yuffie", table().getColumnName(10));
		// Yuffie's column is 10, after the 3 battle columns and the 7 characters.
		assertEquals("Joins", cell(46, 10).toString());
		assertEquals("10765", limitCell(0, 8)); // level 17
		assertTrue(item("Yuffie").isSelected());

		menu("Yuffie");
		answer("If not already done, you should delete the Mystery Ninja battle.", "OK");
		sync();
		// Turning Yuffie off removes her column but keeps the battle row, as the reminder says.
		assertEquals(10, table().getColumnCount());
		assertEquals(FF7Const.NONE, plan().getCharAt(46, FF7Const.YUFFIE).getStatus());
	}

	@Test
	void vincentJoinsAfterLostNumberAndShowsInEveryView() throws Exception
	{
		menu("Vincent");
		answer("Do you want to add the Lost Number battle ?", "Yes");
		chooseBattle("Demons Gate");
		// Inserting after Demons Gate at row 20 puts Lost Number at row 21.
		assertEquals("Lost Number", cell(21, 1).toString());
		assertEquals("Vincent", table().getColumnName(10));
		assertEquals("Joins", cell(21, 10).toString());
		// In the limit table Vincent takes column 8, after the label column and the seven
		// characters.
		assertEquals("Vincent", window.getLimitTable().getColumnName(8));
		assertEquals("2011", limitCell(0, 8));

		mouse(MouseEvent.MOUSE_MOVED, 22, 10);
		sync();
		// Only the Before part of the status text is compared: at row 22, Vincent starts from his
		// joining exp, 2011.
		assertEquals("Before >>> Level 10 : 2011 exp.", window.getStatusBar().getStatus().substring(0, 31));

		File file = new File(dir, "vincent.txt");
		menu("Export...");
		chooseFile(file);
		answer("The export file has been successfully generated.", "OK");
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("| Vincent   | 2011 |", lines.get(lines.size() - 2).substring(0, 20));
		// Yuffie is not in this plan, so she has no line in the export.
		assertFalse(lines.stream().anyMatch(l -> l.startsWith("| Yuffie")));

		menu("Vincent");
		answer("If not already done, you should delete the Lost Number battle.", "OK");
		sync();
		assertEquals(FF7Const.NONE, plan().getCharAt(21, FF7Const.VINCENT).getStatus());
	}

	private void setLevelLimit(String level)
	{
		menu("Set Level Limit...");
		JOptionPane pane = waitFor(JOptionPane.class);
		// The level goes into the input dialog's first text field before OK is pressed.
		onEdt(() -> all(pane, JTextField.class).get(0).setText(level));
		press(pane, "OK");
	}

	@Test
	void levelLimitChangesTheMaxAllowedRowOrRefusesTheValue()
	{
		setLevelLimit("7");
		// The max allowed row holds the exp just below level 8 as an Integer, unlike the string
		// cells.
		assertEquals(948, limitCell(1, 1)); // Cloud reaches level 8 at 949 exp.
		// Cloud's 1307 at the end passes that limit, so the cell is wrapped in red HTML.
		assertEquals("<html><font color='#C00000'>1307</font><html>", limitCell(0, 1));

		setLevelLimit("100");
		answer("The level must be a numerical value between 1 and 99 !", "OK");
		setLevelLimit("seven");
		answer("The level must be a numerical value between 1 and 99 !", "OK");
		// Both refused values leave the limit at 7.
		assertEquals(7, plan().getExpLimit().getLevel());
	}

	@Test
	void validateListsTheWrongRowsAndJoins()
	{
		menu("Yuffie");
		answer("Do you want to add the Mystery Ninja battle ?", "No");
		// Set on the plan directly, which gives Cid a second join at row 30.
		plan().getPartyAt(30).setCharStatus(FF7Const.CID, FF7Const.JOINS);
		menu("Validate");
		// answer returns the whole message, so the other errors can be checked after this row 2
		// error is found in it.
		String errors = answer("Row #2 : there are 0 members in the active party instead of 2<br>", "OK");
		assertTrue(errors.contains("Cid joins the party more than once<br>"));
		assertTrue(errors.contains("Yuffie never joins the party<br>"));
		// Row 1 raises no error.
		assertFalse(errors.contains("Row #1 :"));
	}
}
