package talravan.ui;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import talravan.ff7.FF7Battle;
import talravan.ff7.FF7BattlePlan;
import talravan.io.Browser;
import talravan.io.TalravanIO;

/**
 * This class is the main class of the application. It contains a battle plan
 * as well as the object modelling the GUI (MainWindow children).<p>
 * If encompasses the main method of the application. It is the only one able to
 * modify the battle plan and it manages the dialogs of user interaction.<p>
 */
 
public class AppManager
{
	///////////////////////////////////////////////////////////////////////////////////////
	//// ATTRIBUTES ///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	private static AppManager app; // self-reference to AppManager
	/**
	 * Only one instance is expected; other classes reach it through the static getApp().
	 */
	private MainWindow mainWindow;       // main window of the application
	private StatusDlg statusWindow;      // status dialog window
	private BattleDlg battleWindow;      // battle dialog window
	private FF7BattlePlan bp;            // battle plan data
	private boolean modified;            // battle plan has been modified
	
	///////////////////////////////////////////////////////////////////////////////////////
	//// CONSTRUCTORS /////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	
	/** Create a new application, with an empty battle plan as data. */
	private AppManager()
	{
		// we keep a reference to the application
		app = this;
		
		// we define the GUI look and feel
		try
		{
			// A failure is ignored and the default look and feel stays.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) { }
	    
	    // we define the properties of the application
		bp = new FF7BattlePlan();
		// we instantiate the main window
		mainWindow = new MainWindow(bp);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//// MAIN /////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	/** The method called when launching the application. */
	public static void main(String args[])
	{
	    // The constructor does all the work. The instance stays reachable through the static app
	    // field.
	    new AppManager();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//// GETTERS / SETTERS ////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	
	/** Returns true if the battle plan has been modified. */
	public boolean isModified() { return modified; }
	
	/** Returns the current battle plan of the application. */
	public FF7BattlePlan getBattlePlan() { return bp; }
	
	/** Returns the main window of the application. */
	public MainWindow getMainWindow() { return mainWindow; }
	
	/** Returns the self-reference to the AppManager object. */
	public static AppManager getApp() { return app; }
	
	/** Defines the modified state of the current battle plan. */
	public void setModified(boolean modified) { this.modified = modified; }
	
	/** Defines the current battle plan of the application. */
	public void setBattlePlan(FF7BattlePlan bp) { this.bp = bp; }
	
	///////////////////////////////////////////////////////////////////////////////////////
	//// METHODS //////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////	
	
	/**
	 * Displays the status dialog for one character of the current battle (this is a blocking
	 * way method).
	 * @param rank The rank of the desired character of the battle.
	 */
	public void showStatusWindow(int rank)
	{
	    // Created on first use and reused afterwards.
	    if (null == statusWindow)
	        statusWindow = new StatusDlg(mainWindow, true);
		
		// we set the data of the data and open the dialog
		statusWindow.setData(this.bp, rank);
		// The dialog is modal, so this blocks, and the plan updates below run only after it
		// closes.
		statusWindow.setVisible(true);
		// we update the battle plan when closing the status dialog
		bp.update(rank);
		bp.updateLimit();
	}
	
	/**
	 * Displays the battle dialog for one battle of the current battle plan.
	 * @param battle The index of the desired battle of the dialog (-1 means new battle,
	 *               an integer from 0 to n-1 for n battles in the battle plan). 
	 */
	public FF7Battle showBattleWindow(int battle)
	{
	    // Created on first use and reused for every battle.
	    if (null == battleWindow)
	        battleWindow = new BattleDlg(mainWindow, true);
	    
	    FF7Battle newBattle;
	    
		// we set the battle data depending if it's for a new/existing battle
		if (-1 == battle)
		{
		    // A new battle is not inserted into the plan here. The caller adds the returned
		    // object.
		    newBattle = new FF7Battle();
			battleWindow.initData(newBattle);
		}
		else
		{
		    // battle is an index into the plan, from 0 to n-1.
		    newBattle = bp.getBattleAt(battle);
			battleWindow.setData(newBattle);
		}
		
		// we show the battle dialog
		battleWindow.setVisible(true);
		// Returned even when the dialog was cancelled. In that case a new battle has no enemy,
		// because only confirmCreation adds one.
		return newBattle;
	}
	
	/** Updates the data of the battle plan into GUI components. */
	public void updateBattlePlan()
	{
		// The tables keep their own reference to the plan, so a replaced plan must be handed to
		// them before refresh().
		mainWindow.getTable().setBattlePlan(bp);
		mainWindow.getLimitTable().setBattlePlan(bp);
	}
	
	/** Refreshes the GUI connected to the battle plan and its contents. */
	public void refresh()
	{
		mainWindow.getTalravanMenuBar().update(bp);
		mainWindow.getTable().refresh();
		mainWindow.getLimitTable().refresh();
	}
	
	/** Returns the message to be put in the status bar at the supplied position. */
	public String getStatusBarMsg(int row, int col)
	{
		// we convert the col to the character index
		col -= 3;			
		// if a character has been selected
		if (col >= 0)
		    return bp.getCharAt(row, bp.getRecruitedCharId(col)).getStatusInfo();
		else
		    return "";
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//// ACTIONS //////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////	
	
	/** Action for quit menu item. */
	public void quit()
	{
		// exit unless the user cancelled or the save failed
		if (TalravanIO.checkForSave())
		    System.exit(0);
	}
	
	/** Action for New menu item. */
	public void newBattlePlan()
	{
		// If user wants a new battle plan we erase all attributes
		if (TalravanIO.checkForSave())
		{
			// Cleared so the next save asks for a file instead of overwriting the previous plan's
			// file.
			TalravanIO.clearPath();
			setBattlePlan(new FF7BattlePlan());
			// Must come before refresh() so the tables redraw the new plan, not the old one.
			updateBattlePlan();
			setModified(false);
			refresh();
		}
	}
	
	/**
	 * Action for Add Battle menu item. Allows the user to choose where to insert
	 * the new battle in the battle plan.
	 */
	public int selectBattle(int type)
	{
	    return SelectBattleDlg.showInputDialog(this.bp.getBattles(), type);
	}
	
	/** Action for Delete Battle menu item. */
	public void delete()
	{
		// getSelectedRow returns -1 when nothing is selected, and row 0 is the locked battle. row
		// > 0 excludes both.
		int row = mainWindow.getTable().getSelectedRow();
		
		// if we are not selecting a locked battle
		if (row > 0)
		{
			// confirmation needed
			int userChoice = JOptionPane.showConfirmDialog(mainWindow,
			        "Are you sure you want to delete the battle from the battle plan ?",
					"Delete a battle", JOptionPane.YES_NO_OPTION);
	
			// user has confirmed the deletion
			if (JOptionPane.YES_OPTION == userChoice)
			{
				// The table is refreshed right after so its rows match the shorter plan.
				bp.delete(row);
				setModified(true);
				refresh();
			}
		}
	}
	
	/** Action for Modify Data menu item. */
	public void modify()
	{
		int row = mainWindow.getTable().getSelectedRow();
		// if we are not selecting a locked battle
		if (row > 0)
		{
			// The modified flag is set by BattleDlg.applyClose only when the user confirms.
			showBattleWindow(row);
			refresh();
		}
	}
	
	/** Action for Change Level Limit menu item. */
	public void changeLevelLimit()
	{
		// User inputs the new level limit
		int limit = bp.getExpLimit().getLevel();
		// Returns null when the user cancels; the value typed otherwise.
		String rval = (String) JOptionPane.showInputDialog(
			mainWindow, "Please enter the new level limit", "Maximum level allowed",
			JOptionPane.QUESTION_MESSAGE, null, null, String.valueOf(limit));
		
		// we check if the format and range of the value inputed is valid
		if (null == rval)
		    return;
		
		try
		{
			// Out-of-range values throw the same exception as bad text, so both get one message.
			// Example: "0" and "100" are both rejected.
			int level = Integer.parseInt(rval);
			// if the user choice is out of range, an exception is raised
			if (level < 1 || level > 99)
			    throw new NumberFormatException();

			bp.getExpLimit().setLevel(level);
			setModified(true);
			refresh();
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(mainWindow,
				"The level must be a numerical value between 1 and 99 !",
				"Incorrect level limit", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** The URL of the help files on the web. */
	private final static String HELP_URL = "http://talravan-help.example/talravan_help/";
	/** Invokes a default browser if it is available and open the help on a web server. */
	public void launchHelp(String page)
	{
		try
		{
		    // page is appended as-is to the base URL.
		    Browser.openURL(HELP_URL+page);
		}
		catch (Exception e)
		{
			// Shows the message of the exception, such as the one from Browser when no browser is
			// found.
			JOptionPane.showMessageDialog(mainWindow, e.getMessage(),
					"Help opening error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
