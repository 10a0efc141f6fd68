/*
 * Runs the File menu against files in a temporary directory. Plans are written with Save or Save
 * As, read back through Java serialization to count their battles, reopened, refused, or exported
 * as text. The program is also quit under a security manager that turns System.exit into a counted
 * exception. Where a save question is expected, the test first marks the plan modified by deleting
 * a row.
 */
package talravan.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talravan.GuiTest;
import talravan.ff7.FF7BattlePlan;

/** New, Save / Save As, Open, Export and Quit, from the File menu. */
class FileJobsTest extends GuiTest
{
	@TempDir
	File dir;

	private void deleteRow(int row)
	{
		selectRow(row);
		menu("Delete Battle");
		answer("Are you sure you want to delete the battle from the battle plan ?", "Yes");
		// Waits for the deletion and the recomputation to finish before the caller reads the
		// table.
		sync();
	}

	@Test
	void newAsksToSaveAModifiedPlanThenGivesTheDefaultPlan()
	{
		deleteRow(2);
		assertEquals(45, table().getRowCount());
		menu("New");
		// No discards the change, so nothing is written and the default 46-row plan returns.
		answer("Do you want to save the current battle plan ?", "No");
		sync();
		assertEquals(46, table().getRowCount());
		assertEquals("Guard Scorpion", cell(2, 1).toString());
	}

	@Test
	void saveWritesThePlanAndSaveAsAsksBeforeOverwriting() throws Exception
	{
		File file = new File(dir, "plan.bp");
		menu("Save As...");
		chooseFile(file);
		sync();
		// Save As gives the plan its file; the default plan holds 46 battles and is no longer
		// marked modified.
		assertEquals(46, read(file).getBattles().size());
		assertFalse(app.isModified());

		deleteRow(2);
		menu("Save"); // the plan already has its file
		sync();
		assertEquals(45, read(file).getBattles().size());

		menu("Save As...");
		chooseFile(file);
		// Saving onto the file that now exists asks first, and OK writes over it.
		answer("Overwrite existing file ?", "OK");
		sync();
		assertEquals(45, read(file).getBattles().size());
	}

	@Test
	void openBringsBackASavedPlanWithVincent()
	{
		menu("Vincent");
		// No adds Vincent's column without the Lost Number battle.
		answer("Do you want to add the Lost Number battle ?", "No");
		File file = new File(dir, "vincent.bp");
		menu("Save As...");
		chooseFile(file);
		menu("New");
		sync();
		// New drops Vincent's column: 3 battle columns plus 7 characters.
		assertEquals(10, table().getColumnCount());

		menu("Open...");
		chooseFile(file);
		sync();
		// Opening the file brings back the eleventh column and ticks the Vincent menu item.
		assertEquals("Vincent", table().getColumnName(10));
		assertTrue(item("Vincent").isSelected());
	}

	@Test
	void openRefusesAFileThatIsNoPlan() throws Exception
	{
		File text = new File(dir, "text.bp");
		Files.writeString(text.toPath(), "no plan");
		menu("Open...");
		chooseFile(text);
		answer("An error occured while loading the battle plan", "OK");
		// the plan still has no file: Save asks for one and leaves the text alone
		menu("Save");
		sync();
		// The text file is still exactly as it was written.
		assertEquals("no plan", new String(Files.readAllBytes(text.toPath())));
		chooseFile(new File(dir, "plan.bp"));
		sync();

		// a file holding a class from outside Talravan is not even read
		File other = new File(dir, "other.bp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other)))
		{
			out.writeObject(new DefaultListModel<String>());
		}
		menu("Open...");
		chooseFile(other);
		answer("class not allowed in a battle plan", "OK");
		// The refused file leaves the loaded plan as it was, with 46 rows.
		assertEquals(46, table().getRowCount());
	}

	@Test
	void exportWritesTheBattleAndLimitCharts() throws Exception
	{
		File file = new File(dir, "plan.txt");
		menu("Export...");
		chooseFile(file);
		answer("The export file has been successfully generated.", "OK");
		List<String> lines = Files.readAllLines(file.toPath());
		// The KO column takes the width of its title here, unlike the wider one in ChartsTest,
		// where two names are listed.
		assertEquals("|  Exp  |             Battle             | Survivor | KO |", lines.get(1));
		assertEquals("|    32 | MP x2                          | Cloud    |    |", lines.get(3));
		assertEquals("| Character | Exp  | Limit | Diff  |", lines.get(52));
		assertEquals("| Cloud     | 1307 | 56298 | 54991 |", lines.get(54));
	}

	@Test
	void quitAsksToSaveAndCancelKeepsTheProgramOpen()
	{
		AtomicInteger exits = new AtomicInteger();
		// Grants every permission but turns each exit into a counted SecurityException, so the
		// test JVM keeps running.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission perm) { }

			public void checkExit(int status)
			{
				exits.incrementAndGet();
				throw new SecurityException("exit trapped by the test");
			}
		});
		try
		{
			deleteRow(2);
			// The close event is queued, because the save question it raises waits for an answer.
			SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			answer("Do you want to save the current battle plan ?", "Cancel");
			sync();
			assertTrue(window.isShowing());
			// Cancel keeps the window open and never reaches exit.
			assertEquals(0, exits.get());

			menu("Quit");
			answer("Do you want to save the current battle plan ?", "No");
			sync();
			// No lets Quit exit exactly once.
			assertEquals(1, exits.get());
		}
		finally
		{
			// Removed in finally so the trap does not outlive this test.
			System.setSecurityManager(null);
		}
	}

	private static FF7BattlePlan read(File file) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			// Expects the file to hold one serialized FF7BattlePlan.
			return (FF7BattlePlan) in.readObject();
		}
	}
}
