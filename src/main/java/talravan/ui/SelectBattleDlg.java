package talravan.ui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import talravan.ff7.FF7Battle;
import talravan.ff7.FF7Const;

/**
 * Dialog showing a list of possible battles, and then returning the row
 * of the battle selected.
 */
public class SelectBattleDlg extends DefaultDlg {
	/** Row selected */
	private static int row;
	
	/** Combobox with all the battles */
	private JComboBox cmbBattles;
	
	/**
	 * Creates an empty dialog.
	 * @param sTitle title of the window
	 * @param parent frame calling the dialog
	 * @param modal  should the dialog be modal ?
	 */
	public SelectBattleDlg(String sTitle, JFrame parent, boolean modal){
		// The dialog is always built modal by showInputDialog, so setVisible(true) there blocks
		// until one of the close methods hides it.
		super(parent, modal);

		setTitle(sTitle);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		// create the widgets
		cmbBattles = new JComboBox();

		// create the panel
		JPanel pan = new JPanel(new GridBagLayout());
		
		defineLayout(pan);
		setContent(pan);
	}
	
	/**
	 * Sets a list of battles and set the dialog text.
	 * @param data list of battles
	 * @param sText text to show
	 */
	private void setData(List<FF7Battle> data, String sText){
		// Reset first so a cancelled dialog leaves -1 as the result of showInputDialog.
		row = -1;
		
		cmbBattles.removeAllItems();
		// Entry 0 of the list is never offered, so combo index k stands for list index k+1. A list
		// of 0 or 1 battles leaves the combo empty.
		for (int i = 1, j = data.size(); i<j; i++){
			FF7Battle battle = data.get(i);
			cmbBattles.addItem(battle.getBattle());
		}
		
		setTitleElements("/img/sword.png", "Create a new battle", sText);
		resizeDialog();
	}
	
	/**
	 * Defines the layout of the elements of the dialog.
	 * @param parent component to set
	 */
	private void defineLayout(Container parent){
		// config the elements
		parent.add(cmbBattles,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 15, 1, 15), 0, 0)
		);
	}
	
	@Override
	public void applyClose(){
		// Adds one to undo the skipped first entry, so combo index 2 returns list row 3. With
		// nothing selected, this gives 0, not -1.
		row = cmbBattles.getSelectedIndex() + 1;
		setVisible(false);
	}

	@Override
	public void cancelClose(){
		setVisible(false);
	}
	
	/**
	 * Shows the dialog and returns the list index of the chosen battle, or -1 when cancelled. The
	 * result goes through the static row, so only one call may be open at a time.
	 */
	public static int showInputDialog(List<FF7Battle> data, int type){
		StringBuffer sbTxt = new StringBuffer(
			"<html>Select after which existing battle you want "
		);
		// An unmatched type adds no phrase, so the text runs straight into "to be inserted".
		switch (type){
			case FF7Const.ADD_RANDOM_BATTLE:
				sbTxt.append("the random battle<br>you created ");
				break;

			case FF7Const.ADD_MYSTERY_NINJA:
				sbTxt.append("the Mystery Ninja battle<br>");
				break;

			case FF7Const.ADD_WUTAI_QUEST:
				sbTxt.append("the Wutai Quest battles<br>");
				break;

			case FF7Const.ADD_LOST_NUMBER:
				sbTxt.append("the Lost Number battle<br>");
				break;

			case FF7Const.ADD_ENEMY_SKILL:
				sbTxt.append("the Enemy Skill battle<br>you chose ");
				break;
		}
		sbTxt.append("to be inserted.</html>");
		
		SelectBattleDlg dlg = new SelectBattleDlg("Select a battle",
			AppManager.getApp().getMainWindow(), true
		);
		setDialog(dlg);
		dlg.setData(data, sbTxt.toString());
		dlg.setVisible(true);
		// Read only after the modal dialog has been hidden, when applyClose or cancelClose has set
		// the final value.
		return row;
	}
}
