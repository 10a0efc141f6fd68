package talravan.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import talravan.ff7.FF7BattlePlan;
import talravan.ui.AppManager;

/**
 * This class proposes several utils to load, save or export a battle plan.
 */

public class TalravanIO
{
	///////////////////////////////////////////////////////////////////////////////////////
	//// ATTRIBUTES ///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	private static String path;   // path of the battle plan file
	/**
	 * Both paths are static and shared by every caller. Only the chooser methods set them, and
	 * only when the user approves.
	 */
	private static String export; // path for the export

	///////////////////////////////////////////////////////////////////////////////////////
	//// METHODS //////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	
	/** Saves the battle plan of the application in the path previously set by the user. */
	public static boolean serialize(FF7BattlePlan bp)
	{
		// creation of the flows and sending of the battle plan
		try (FileOutputStream fos = new FileOutputStream(path))
		{
			// Closing the object stream flushes it before try-with-resources closes the file
			// stream.
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(bp);
			oos.close();
			return true;
		}
		catch (Exception error) // any type of error
		{
			// Returns false so save() and saveAs() leave the modified flag set.
			JOptionPane
					.showMessageDialog(
							AppManager.getApp().getMainWindow(),
							"An error occured while saving the battle plan : "
									+ error.toString(), "Save failed",
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/** Loads a new battle plan from the path previously specified. */
	public static boolean unserialize()
	{
		// creation of the flows and loading of the battle plan
		try (FileInputStream fis = new FileInputStream(path))
		{
			// Any class outside isBattlePlanClass is refused before it is loaded, so the whole
			// read fails with InvalidClassException.
			ObjectInputStream ois = new ObjectInputStream(fis)
			{
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException
				{
					// only the application and core Java classes make up a battle plan
					if (!isBattlePlanClass(desc.getName()))
						throw new InvalidClassException(desc.getName(),
								"class not allowed in a battle plan");
					return super.resolveClass(desc);
				}
			};
			// A root object of another type throws ClassCastException, which is caught below. The
			// plan in memory is replaced only after a complete, successful read.
			FF7BattlePlan bp = (FF7BattlePlan) ois.readObject();
			ois.close();
			AppManager.getApp().setBattlePlan(bp);
			return true;
		}
		catch (Exception error) // any type of error
		{
			JOptionPane
					.showMessageDialog(
							AppManager.getApp().getMainWindow(),
							"An error occured while loading the battle plan : "
									+ error.toString(), "Save failed",
							JOptionPane.ERROR_MESSAGE);
			return false;
		}

	}

	/** Returns true if the named class may be read from a battle plan file. */
	private static boolean isBattlePlanClass(String name)
	{
		// Strips array descriptor brackets. "[[I" gives i = 2 and the next char 'I', so it is a
		// primitive array and allowed. "[Ltalravan.ff7.FF7Enemy;" becomes
		// "talravan.ff7.FF7Enemy;", and the trailing ';' does not affect the prefix test.
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[')
			i++;
		if (i > 0)
		{
			if (i >= name.length() || name.charAt(i) != 'L')
				return true; // array of primitive values
			name = name.substring(i + 1);
		}
		// Only the package prefix is checked.
		return name.startsWith("talravan.") || name.startsWith("java.");
	}

	/**
	 * Asks the user a name and a path for a TXT document, then saves an export
	 * of the battle plan.
	 */
	public static boolean export(List<String> out)
	{
		// we get the path where user wants to save the export
		int rval = getExportPath();

		// if the action has not been cancelled
		if (0 == rval)
		{
			// we create a new TXT document and write into it
			try (FileWriter fw = new FileWriter(new File(export)))
			{
				// we retrieve the separator of the current system
				String separator = System.getProperties().getProperty(
						"line.separator");

				// for each line of the list
				for (String str : out)
				{
					fw.write(str); // we write this line
					fw.write(separator); // end of line
				}

				// The writer is closed by try-with-resources after this return value is computed.
				return true;
			}
			catch (Exception error) // all types of errors
			{
				JOptionPane.showMessageDialog(AppManager.getApp()
						.getMainWindow(),
						"An error occured while exporting the battle plan : "
								+ error.toString(), "Export failed",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		// Reached when the chooser was cancelled or writing failed.
		return false;
	}

	/**
	 * If the battle plan has been modified, this method asks the user if he
	 * wants to save it.
	 */
	public static boolean checkForSave()
	{
		// battle plan has been modified
		if (AppManager.getApp().isModified())
		{
			// Do you want to save
			int result = JOptionPane.showConfirmDialog(AppManager.getApp()
					.getMainWindow(),
					"Do you want to save the current battle plan ?",
					"Modified battle plan", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			// User wants to save the battle plan
			if (JOptionPane.YES_OPTION == result)
			{
				// A failed save aborts the caller's action. NO falls through to true, and the
				// unsaved changes are discarded.
				if (!save()) // error occured during save
					return false;
			}
			else if (JOptionPane.CANCEL_OPTION == result)
				// cancellation requested
				return false;
		}

		return true;
	}

	/** Saves the battle plan of the application in a file. */
	public static boolean save()
	{
		// 0 is both JFileChooser.APPROVE_OPTION and JOptionPane.OK_OPTION. With a known path the
		// dialog is skipped and the file is overwritten.
		int rval = 0;

		// first time we save the battle plan
		if (null == path)
			rval = getBattlePlanPath(true);

		// choose a path to save the battle plan
		if ((0 == rval)
				&& serialize(AppManager.getApp().getBattlePlan()))
		{
			AppManager.getApp().setModified(false);
			return true;
		}

		return false;
	}

	/** Allows the user to browse a file to load a battle plan. */
	public static boolean load()
	{
		// check if the battle plan has been modified
		if (!checkForSave())
			return false;

		// getBattlePlanPath overwrites path as soon as a file is chosen, before the read is
		// attempted.
		String current = path; // the file of the plan in memory
		// we choose a file and we load the battle plan in memory
		if ((0 == getBattlePlanPath(false)) && unserialize())
		{
			// we update GUI components
			AppManager.getApp().updateBattlePlan();
			AppManager.getApp().setModified(false);
			AppManager.getApp().refresh();
			return true;
		}
		else
		{
			// Keeps a later save() from writing the current plan into a file that failed to load.
			path = current; // the plan in memory stays with its own file
			return false;
		}
	}

	/** Saves the battle plan of the application in a new file. */
	public static boolean saveAs()
	{
		// Always asks for a file, even when path is already set.
		if ((0 == getBattlePlanPath(true))
				&& serialize(AppManager.getApp().getBattlePlan()))
		{
			AppManager.getApp().setModified(false);
			return true;
		}
		else
			return false;
	}

	/**
	 * Asks the user for the path of a battle plan file.
	 * 
	 * @param isSaving true if the path is for a save, false for a load.
	 */
	private static int getBattlePlanPath(boolean isSaving)
	{
		// we get the file chooser
		BattlePlanChooser fileChooser = BattlePlanChooser.getFileChooser();
		// we show (blocking way) the initialised JFileChooser dialog
		// integer values of exit are : APPROVE_OPTION / CANCEL_OPTION /
		// ERROR_OPTION
		int rval = isSaving ? fileChooser.showSaveDialog(AppManager.getApp()
				.getMainWindow()) : fileChooser.showOpenDialog(AppManager
				.getApp().getMainWindow());

		// if the choice is not cancelled
		if (rval == JFileChooser.APPROVE_OPTION)
		{
			// check if the name of the file already exists
			if (isSaving && fileChooser.getSelectedFile().exists())
			{
				// confirm overwriting of the file
				rval = JOptionPane.showConfirmDialog(null,
						"Overwrite existing file ?", "Confirm Overwrite",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// overwrite canceled
				if (rval != JOptionPane.OK_OPTION)
					return rval;
			}

			// we retrieve the path
			path = fileChooser.getSelectedFile().getPath();
		}

		// 0 only when a file was approved and any overwrite was confirmed. On a refused overwrite,
		// path is left unchanged.
		return rval;
	}

	/**
	 * Allows to get a path and a name for a file to export as well as a
	 * confirmation if the file exists already.
	 */
	private static int getExportPath()
	{
		ExportChooser fileChooser = ExportChooser.getFileChooser();

		int rval = fileChooser.showSaveDialog(AppManager.getApp()
				.getMainWindow());
		if (rval == JFileChooser.APPROVE_OPTION)
		{
			if (fileChooser.getSelectedFile().exists())
			{
				rval = JOptionPane.showConfirmDialog(null,
						"Overwrite existing file?", "Confirm Overwrite",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (rval == JOptionPane.NO_OPTION)
					return rval;
			}

			export = fileChooser.getSelectedFile().getPath();
		}

		// export() writes only when this returns 0.
		return rval;
	}

	/**
	 * Clears the path that had been previously specified by the user for saving
	 * the battle plan.
	 */
	public static void clearPath()
	{
		// The next save() will then ask the user for a file.
		path = null;
	}
}
