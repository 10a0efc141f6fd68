/*
 * Builds the File, Action, Party and Help menus and acts as the single action listener for every
 * item. The constructor creates the menus, then the items, then binds the items into their menus
 * and registers itself on each; this order matters because each step uses fields set by the step
 * before. actionPerformed identifies the clicked item and forwards to the AppManager, the current
 * battle plan or the TalravanIO load and save calls. update copies the plan's Yuffie and Vincent
 * recruitment into the two check boxes.
 */
package talravan.ui;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import talravan.export.ExportBattlePlan;
import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;
import talravan.io.TalravanIO;

public class MenuBar extends JMenuBar implements ActionListener {
    
    // singleton application manager
    private AppManager app;
    
    // TOP LEVEL MENUES
    private JMenu mnuFile;
    private JMenu mnuAction;
    private JMenu mnuParty;
    private JMenu mnuHelp;
    
    // File Menu Items 
    private JMenuItem mNew;
    private JMenuItem mOpen;
    private JMenuItem mSave;
    private JMenuItem mSaveAs;
    private JMenuItem mExport;
    private JMenuItem mQuit;
    
    // Action Menu Items
    private JMenuItem mUpdate;
    private JMenuItem mAdd;
    private JMenuItem mModify;
    private JMenuItem mDelete;
    
    // Special Menu Items
    private JMenuItem mWutai;
    private JMenuItem mESkill;
    
    // Party Menu Items
    private JCheckBoxMenuItem mYuffie;
    private JCheckBoxMenuItem mVincent;
    
    private JMenuItem mLimit;
    
    private JMenuItem mValidate;
    
    // Help Menu Items
    private JMenuItem mHelp;
    private JMenuItem mAbout;

    public MenuBar() {
        super();
        
        // The manager is fetched once here and reused by every menu action.
        this.app = AppManager.getApp();
        
        // The menus must exist before bindMenuItems adds items to them.
        this.mnuFile = newMenu(this.mnuFile, "File", KeyEvent.VK_F);
        this.mnuAction = newMenu(this.mnuAction, "Action", KeyEvent.VK_A);
        this.mnuParty = newMenu(this.mnuParty, "Party", KeyEvent.VK_P);
        this.mnuHelp = newMenu(this.mnuHelp, "Help", KeyEvent.VK_H);
        
        this.initMenuItems();
        this.bindMenuItems();
        this.InitActionListener();
        
        this.add(this.mnuFile);
        this.add(this.mnuAction);
        this.add(this.mnuParty);
        this.add(this.mnuHelp);
    }
    
    private void initMenuItems() {
        this.mNew            = newItem(this.mNew, "New", KeyEvent.VK_N, Event.CTRL_MASK);
        this.mOpen           = newItem(this.mOpen, "Open...", KeyEvent.VK_O, Event.CTRL_MASK);
        this.mSave           = newItem(this.mSave, "Save", KeyEvent.VK_S, Event.CTRL_MASK);
        // A key of 0 means no accelerator, so Save As, Add Wutai Quest and About have none.
        this.mSaveAs         = newItem(this.mSaveAs, "Save As...", 0, 0);
        this.mExport         = newItem(this.mExport, "Export...", KeyEvent.VK_E, Event.CTRL_MASK);
        // Alt+F4 quits while plain F4 modifies a battle; the modifier keeps the two keystrokes
        // apart.
        this.mQuit           = newItem(this.mQuit, "Quit", KeyEvent.VK_F4, Event.ALT_MASK);
        
        this.mUpdate         = newItem(this.mUpdate, "Refresh", KeyEvent.VK_F5, 0);
        this.mAdd            = newItem(this.mAdd, "Add Battle...", KeyEvent.VK_F3, 0);
        this.mModify         = newItem(this.mModify, "Modify Battle...", KeyEvent.VK_F4, 0);
        this.mDelete         = newItem(this.mDelete, "Delete Battle", KeyEvent.VK_DELETE, 0);
        
        this.mWutai          = newItem(this.mWutai, "Add Wutai Quest", 0, 0);
        
        // These check boxes get no accelerator; their checked state is set from the plan by
        // update.
        this.mYuffie         = new JCheckBoxMenuItem("Yuffie");
        this.mVincent        = new JCheckBoxMenuItem("Vincent");
        
        this.mLimit          = newItem(this.mLimit, "Set Level Limit...", KeyEvent.VK_F9, 0);
        
        this.mValidate       = newItem(this.mValidate, "Validate", KeyEvent.VK_F7, 0);
        
        this.mHelp           = newItem(this.mHelp, "Help", KeyEvent.VK_F1, 0);
        this.mAbout          = newItem(this.mAbout, "About Talravan", 0, 0);
    }
    
    /**
     * The menu argument is replaced at once, so only the returned menu matters; callers store it
     * in the same field they passed.
     */
    private JMenu newMenu(JMenu menu, String name, int mnemonic) {
        menu = new JMenu(name);
        menu.setMnemonic(mnemonic);
        return menu;
    }
    
    private JMenuItem newItem(JMenuItem item, String name, int key, int modifier) {
        item = new JMenuItem(name);
        // The accelerator is skipped when key is 0; otherwise key and modifier form it, e.g. VK_S
        // with CTRL_MASK gives Ctrl+S.
        if (0 != key) item.setAccelerator(KeyStroke.getKeyStroke(key, modifier)); 
        return item;
    }

    private void bindMenuItems() {
        this.mnuFile.add(this.mNew);
        this.mnuFile.add(this.mOpen);
        this.mnuFile.addSeparator();
        this.mnuFile.add(this.mSave);
        this.mnuFile.add(this.mSaveAs);
        this.mnuFile.add(this.mExport);
        this.mnuFile.addSeparator();
        this.mnuFile.add(this.mQuit);
        
        this.mnuAction.add(this.mUpdate);
        this.mnuAction.addSeparator();
        this.mnuAction.add(this.mAdd);
        this.mnuAction.add(this.mModify);
        this.mnuAction.add(this.mDelete);
        this.mnuAction.addSeparator();
        this.mnuAction.add(this.mWutai);
        
        this.mnuParty.add(this.mYuffie);
        this.mnuParty.add(this.mVincent);
        this.mnuParty.addSeparator();
        this.mnuParty.add(this.mLimit);
        this.mnuParty.add(this.mValidate);
       
        this.mnuHelp.add(this.mHelp);
        this.mnuHelp.addSeparator();
        this.mnuHelp.add(this.mAbout);
    }
    
    /**
     * Every item shares this bar as its listener, so actionPerformed has to tell them apart by
     * event source.
     */
    private void InitActionListener() {
        this.mNew.addActionListener(this);
        this.mOpen.addActionListener(this);
        this.mSave.addActionListener(this);
        this.mSaveAs.addActionListener(this);
        this.mExport.addActionListener(this);
        this.mQuit.addActionListener(this);
        
        this.mUpdate.addActionListener(this);
        this.mAdd.addActionListener(this);
        this.mModify.addActionListener(this);
        this.mDelete.addActionListener(this);
        
        this.mWutai.addActionListener(this);
        
        this.mYuffie.addActionListener(this);
        this.mVincent.addActionListener(this);
        this.mLimit.addActionListener(this);
        
        this.mValidate.addActionListener(this);
        
        this.mHelp.addActionListener(this);
        this.mAbout.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e) {
        // The source is compared by reference against each item field, and only the first match
        // runs.
        Object o = e.getSource();
        
        /** FILE MENU **/
        
        // On Creation of Battle Plan, create a new one
        if (o == this.mNew) { 
            this.app.newBattlePlan(); 
        
        // On Open Battle Plan, load
        } else if (o == this.mOpen) { 
            TalravanIO.load();
        
        // On Save Battle Plan, save
        } else if (o == this.mSave) { 
            TalravanIO.save(); 
        
        // On Save As, save to new file
        } else if (o == this.mSaveAs) { 
            TalravanIO.saveAs();
        
        // On Export, do export thing
        } else if (o == this.mExport) {
            // The exporter receives the plan that is current at the moment of the click.
            new ExportBattlePlan(this.app.getBattlePlan());
        
        // On Quit, wrap things up
        } else if (o == this.mQuit) { 
            this.app.quit();
        
        /** ACTION MENU **/
        
        // On Update Battle Plan, update all
        } else if (o == this.mUpdate) { 
            // The battles are updated first and the experience limit next, and the views are
            // refreshed last so they show both results.
            this.app.getBattlePlan().updateAll();
            this.app.getBattlePlan().updateLimit();
            this.app.refresh();
        
        // On Add Battle to Battle Plan, add a row
        } else if (o == this.mAdd) { 
            // Add Battle and Add Wutai Quest both call addRow and differ only in the FF7Const
            // value passed.
            this.app.getBattlePlan().addRow(FF7Const.ADD_RANDOM_BATTLE);
        
        // On Modify Battle in Battle Plan, modify
        } else if (o == this.mModify) { 
            this.app.modify();
        
        // On Delete Battle in Battle Plan, delete
        } else if (o == this.mDelete) { 
            this.app.delete();
        
        } 
            
        // On Wutai Quest, add the quest row
        else if (o == this.mWutai) { 
        	this.app.getBattlePlan().addRow(FF7Const.ADD_WUTAI_QUEST);
            
        // On E. Skill Quest, nothing to do
        } else if (o == this.mESkill) { }
        
            /** PARTY MENU **/
        
        // On Yuffie Recruited state changed, toggle her
        else if (o == this.mYuffie) { 
        	// The check box has already flipped its own state when this runs; the plan is toggled
        	// to match, and update later re-syncs both boxes from the plan.
        	this.app.getBattlePlan().toggleYuffie();
            
        // On Vincent Recruited state changed, toggle him
        } else if (o == this.mVincent) { 
        	this.app.getBattlePlan().toggleVincent();
            
        // Set Exp Limits
        } else if (o == this.mLimit) { 
            this.app.changeLevelLimit();
        
        // Battle Plan Validation
        } else if (o == this.mValidate) { 
            this.app.getBattlePlan().validate();
        
        /** HELP MENU **/
        
        // On Help, launch help
        } else if (o == this.mHelp) { 
            this.app.launchHelp("");
        
        } else if (o == this.mAbout) {
            // Creates the About dialog with the main window as parent and modal set.
            new AboutDlg(this.app.getMainWindow(), true);
        }
    }
    
    /**
     * setState does not fire an action event, so syncing the boxes from the plan does not toggle
     * the plan again.
     */
    public void update(FF7BattlePlan battleplan) {
        this.mYuffie.setState(battleplan.isYuffieRecruited());
        this.mVincent.setState(battleplan.isVincentRecruited());
    }
    
}
