package talravan;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;

import talravan.ff7.FF7BattlePlan;
import talravan.io.TalravanIO;
import talravan.ui.AppManager;
import talravan.ui.BattleTable;
import talravan.ui.MainWindow;
import talravan.ui.SelectBattleDlg;

/** Starts Talravan as its main method does and works it as a user would: menus, dialogs, table cells. */
public abstract class GuiTest
{
	protected AppManager app;
	protected MainWindow window;

	@BeforeEach
	void start() throws Exception
	{
		// Dialogs left open by an earlier test are closed first; waitFor scans every window and
		// would otherwise find them.
		onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		TalravanIO.clearPath(); // a program that has just started has no file yet
		// Runs main on the event thread and waits for it to return, so the main window exists
		// before the fields below are read.
		onEdt(() -> AppManager.main(new String[0]));
		app = AppManager.getApp();
		window = app.getMainWindow();
	}

	protected FF7BattlePlan plan() { return app.getBattlePlan(); }

	protected BattleTable table() { return window.getTable(); }

	protected static void onEdt(Runnable r)
	{
		// invokeAndWait throws an Error when called on the event thread, so onEdt must only be
		// called from the test thread. Its checked exceptions are rethrown unchecked so the
		// lambdas need no throws clause.
		try { SwingUtilities.invokeAndWait(r); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/** Waits until the event thread has finished what it was doing. */
	protected static void sync() { onEdt(() -> {}); onEdt(() -> {}); }

	/**
	 * Looks only one level deep into each menu, and every component of the menu bar must be a
	 * JMenu or the cast fails.
	 */
	protected JMenuItem item(String text)
	{
		for (Component m : window.getTalravanMenuBar().getComponents())
			for (Component i : ((JMenu) m).getMenuComponents())
				if (i instanceof JMenuItem && text.equals(((JMenuItem) i).getText()))
					return (JMenuItem) i;
		// fail always throws; its generic return type only lets it stand in a return.
		return fail("no menu item " + text);
	}

	/** Chooses a menu item, as a click on it does; the dialogs it opens are answered afterwards. */
	protected void menu(String text) { SwingUtilities.invokeLater(item(text)::doClick); }

	/** Waits for a showing component of that type in a window other than the main one. */
	protected <T extends Component> T waitFor(Class<T> type)
	{
		// Polls for up to 10 s, looking every 50 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; )
		{
			// The main window is skipped so its own components never match.
			for (Window w : Window.getWindows())
				if (w != window && w.isShowing())
				{
					List<T> found = all(w, type);
					for (T c : found)
						if (c.isShowing())
							return c;
				}
			// An interrupt is ignored; the loop still ends at its deadline.
			try { Thread.sleep(50); } catch (InterruptedException e) { }
		}
		return fail("no " + type.getSimpleName() + " was shown");
	}

	/** All the components of that type in the container, itself included, in their order. */
	protected static <T extends Component> List<T> all(Component c, Class<T> type)
	{
		List<T> list = new ArrayList<T>();
		// Depth-first, the container before its children; a dialog of the searched type is
		// therefore found in its own list.
		if (type.isInstance(c))
			list.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				list.addAll(all(child, type));
		return list;
	}

	/**
	 * Only the first showing button with exactly that text is clicked.
	 */
	protected static void press(Component c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
			if (b.isShowing() && text.equals(b.getText()))
			{
				SwingUtilities.invokeLater(b::doClick); // it may open a dialog that waits for an answer
				// A modal dialog opened by the click pumps events itself, so sync still returns
				// while that dialog waits for its answer.
				sync();
				return;
			}
		fail("no button " + text);
	}

	/** Waits for a message or question, checks that it holds the text and answers it with the button. */
	protected String answer(String text, String button)
	{
		JOptionPane pane = waitFor(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		if (!message.contains(text))
			fail("'" + message + "' does not hold '" + text + "'");
		// The whole message is returned so callers can check for more than one part of it.
		press(pane, button);
		return message;
	}

	protected void chooseFile(File file)
	{
		JFileChooser chooser = waitFor(JFileChooser.class);
		// Setting the file and approving together stands for typing the name and pressing the
		// approve button.
		onEdt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
	}

	protected static void select(JComboBox<?> box, String item)
	{
		// Items are matched by their string form; the first match wins.
		for (int i = 0; i < box.getItemCount(); i++)
			if (item.equals(String.valueOf(box.getItemAt(i))))
			{
				// The loop index is copied to an effectively final local for the lambda.
				int index = i;
				onEdt(() -> box.setSelectedIndex(index));
				return;
			}
		fail("no item " + item);
	}

	/** Answers the dialog that asks after which battle to insert. */
	protected void chooseBattle(String name)
	{
		SelectBattleDlg dlg = waitFor(SelectBattleDlg.class);
		// The first combo box of the dialog is taken as the battle list.
		select(all(dlg, JComboBox.class).get(0), name);
		press(dlg, "OK");
	}

	protected void selectRow(int row) { onEdt(() -> table().setRowSelectionInterval(row, row)); }

	/**
	 * sync first, so updates still queued on the event thread are in the model.
	 */
	protected Object cell(int row, int column) { sync(); return table().getValueAt(row, column); }

	protected Object limitCell(int row, int column) { sync(); return window.getLimitTable().getValueAt(row, column); }

	/** Sends a mouse event to the middle of a cell of the battle table. */
	protected void mouse(int id, int row, int column)
	{
		// Read off the event thread; the event goes to the centre of the cell as one left click
		// with no modifiers. invokeLater, because a click may open a modal dialog.
		Rectangle r = table().getCellRect(row, column, true);
		SwingUtilities.invokeLater(() -> table().dispatchEvent(new MouseEvent(table(), id,
				System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1)));
	}
}
