/*
 * Starts from the default plan and checks what the main window shows. It then drives Help, About,
 * the status dialog opened by a click or by Enter, the status bar filled on hover, and the limit
 * table's end-of-plan row. Mouse and key events are built by hand and dispatched on the event
 * thread, after which waitFor or sync lets the results settle.
 */
package talravan.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import talravan.GuiTest;
import talravan.ff7.FF7Const;

/** Start, Help, About, the status dialog, the status bar and the limit table. */
class WindowJobsTest extends GuiTest
{
	@Test
	void startShowsTheDefaultPlan()
	{
		assertEquals(46, table().getRowCount());
		assertEquals("** New Game **", cell(0, 1).toString());
		assertEquals("Hojo", cell(45, 1).toString());
		List<String> names = new ArrayList<String>();
		// Columns 0 to 2 belong to the battle; each later column is a character.
		for (int c = 3; c < table().getColumnCount(); c++)
			names.add(table().getColumnName(c));
		assertEquals(List.of("Cloud", "Barret", "Tifa", "Aeris", "Nanaki", "Cait Sith", "Cid"), names);
		assertEquals("At the end of the game", limitCell(0, 0));
		assertEquals("Max allowed", limitCell(1, 0));
	}

	@Test
	void helpHandsTheUrlToTheBrowser() throws Exception
	{
		// The log file is named by an environment variable and deleted first, so its appearing
		// shows that Help ran.
		File log = new File(System.getenv("FIREFOX_STUB_LOG"));
		log.delete();
		menu("Help");
		// Polls up to 100 times, 100 ms apart, for about 10 seconds in all.
		for (int i = 0; i < 100 && !log.exists(); i++)
			Thread.sleep(100);
		assertEquals(List.of("http://talravan-help.example/talravan_help/"), Files.readAllLines(log.toPath()));
	}

	@Test
	void aboutShowsTheVersion()
	{
		menu("About Talravan");
		AboutDlg about = waitFor(AboutDlg.class);
		// getText may return null, so String.valueOf keeps contains from failing.
		assertTrue(all(about, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("Version 0.6")));
		press(about, "OK");
	}

	@Test
	void statusDialogAppliesOnOkAndLeavesThePlanOnCancel()
	{
		int barretExp = plan().getCharAt(9, FF7Const.BARRET).getExpAfter().getExp();
		// Clicking a character cell of row 9 opens the status dialog for that battle.
		mouse(MouseEvent.MOUSE_CLICKED, 9, 3);
		StatusDlg dlg = waitFor(StatusDlg.class);
		// statuses drops the formation box, so a character constant indexes that character's box.
		select(statuses(dlg).get(FF7Const.BARRET), FF7Const.STATUSES[FF7Const.SURVIVOR]);
		press(dlg, "OK");
		assertEquals(FF7Const.STATUSES[FF7Const.SURVIVOR], cell(9, 3 + FF7Const.BARRET).toString());
		// Rufus gives 240 exp., of which an inactive character gets half
		assertEquals(barretExp + 120, plan().getCharAt(9, FF7Const.BARRET).getExpAfter().getExp());

		// Enter on a selected row, then Fill out with Inactive and Cancel
		selectRow(10);
		// Queued, because the modal dialog it opens would hold up invokeAndWait.
		SwingUtilities.invokeLater(() -> table().dispatchEvent(new KeyEvent(table(), KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		dlg = waitFor(StatusDlg.class);
		press(dlg, "Fill out with Inactive");
		// Fill out changes only the dialog's boxes; the plan stays untouched until OK.
		assertEquals(FF7Const.STATUSES[FF7Const.INACTIVE], statuses(dlg).get(FF7Const.CLOUD).getSelectedItem());
		press(dlg, "Cancel");
		// Cancel leaves Cloud's cell at row 10 empty.
		assertEquals("", cell(10, 3).toString());
	}

	@Test
	void statusDialogKeepsTheFormationChosenForTheBattle()
	{
		selectRow(22);
		menu("Modify Battle...");
		BattleDlg battle = waitFor(BattleDlg.class);
		select(all(battle, JComboBox.class).get(0), "Icicle & 3 Evilheads");
		press(battle, "OK");
		assertEquals("2450", cell(22, 2));

		mouse(MouseEvent.MOUSE_CLICKED, 22, 3);
		StatusDlg dlg = waitFor(StatusDlg.class);
		// The dialog opens on the formation chosen in the battle dialog, not on the first one.
		assertEquals("Icicle & 3 Evilheads", String.valueOf(all(dlg, JComboBox.class).get(0).getSelectedItem()));
		assertTrue(all(dlg, JLabel.class).stream().anyMatch(l -> "2450 exp.".equals(l.getText())));
		press(dlg, "OK");
		// OK in the status dialog keeps the 2450 exp of that formation.
		assertEquals("2450", cell(22, 2));
	}

	@Test
	void hoveringACharacterCellShowsItsExpInTheStatusBar()
	{
		mouse(MouseEvent.MOUSE_MOVED, 2, 3);
		sync();
		// The status bar gives level, exp and exp to next level, before and after the battle,
		// separated by asterisks.
		assertEquals("Before >>> Level 7 : 642 exp. (307 exp. to next level)    *****    "
				+ "After >>> Level 7 : 642 exp. (307 exp. to next level)", window.getStatusBar().getStatus());
	}

	@Test
	void limitTableShowsEachCharactersExpAtTheEndOfThePlan()
	{
		List<Object> ends = new ArrayList<Object>();
		for (int c = 1; c <= 7; c++)
			ends.add(limitCell(0, c));
		// Column 0 holds the row label; columns 1 to 7 follow the character order of the battle
		// table.
		assertEquals(List.of("1307", "1235", "647", "796", "1048", "691", "1980"), ends);
	}

	/** The status boxes of the status dialog, by character. */
	@SuppressWarnings("unchecked")
	private static List<JComboBox<Object>> statuses(StatusDlg dlg)
	{
		List<JComboBox<Object>> boxes = new ArrayList<JComboBox<Object>>();
		for (JComboBox<?> box : all(dlg, JComboBox.class))
			boxes.add((JComboBox<Object>) box);
		// Box 0 is the formation; the remaining boxes are the characters', in order.
		return boxes.subList(1, boxes.size());
	}
}
