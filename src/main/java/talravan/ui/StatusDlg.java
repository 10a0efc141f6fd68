package talravan.ui;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import talravan.ff7.FF7Battle;
import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;
import talravan.ff7.FF7Enemy;
import talravan.ff7.FF7Party;

/**
 * Window where the user can define the variables of the battle.
 */
public class StatusDlg extends DefaultDlg {
	/** Battle to edit */
	private FF7Battle battle;
	/** Individual party */
	private FF7Party party;
	/** Temporary battle for testing */
	private FF7Battle tmpBattle;
	/** Temporary party for testing */
	private FF7Party tmpParty;

	/** Label with the names of the characters */
	private JLabel[] lblChar = new JLabel[FF7Const.PARTY_COUNT];
	/** Text area with the exp before the battle */
	private ExpTextArea[] txtBefore = new ExpTextArea[FF7Const.PARTY_COUNT];
	/** Text area with the exp after the battle */
	private ExpTextArea[] txtAfter = new ExpTextArea[FF7Const.PARTY_COUNT];
	/** Combo box with the status for the characters */
	private JComboBox[] cmbStatus = new JComboBox[FF7Const.PARTY_COUNT];
	/** Label for the exp for the battle */
	private JLabel lblBattleExp;
	/** Name of the battle formation selected */
	private JTextField txtBattle;
	/** List with all the possible battle formations */
	private JComboBox cmbBattle;
	/** Button to select the Inactive mode */
	private JButton btnInactive;

	/** Panel with the statuses */
	private JPanel panStatus;

	/**
	 * Creates an edit battle window.
	 * @param owner  frame calling the dialog
	 * @param modal  should the dialog be modal ?
	 */
	public StatusDlg(JFrame owner, boolean modal){
		super(owner, modal);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		// create the widgets
		btnInactive     = new JButton("Fill out with Inactive");
		lblBattleExp    = new JLabel("", JLabel.LEFT);
		cmbBattle       = new JComboBox();
		cmbBattle.setFont(new Font("Verdana", Font.PLAIN, 10));
		txtBattle       = new JTextField();
		txtBattle.setEditable(false);
		txtBattle.setFocusable(false);
		txtBattle.setMargin(new Insets(1, 4, 0, 2));
		txtBattle.setFont(new Font("Verdana", Font.PLAIN, 10));

		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			lblChar[i]    = new JLabel(FF7Const.NAMES[i] + " : ", JLabel.RIGHT);
			lblChar[i].setFont(new Font("Tahoma", Font.BOLD, 11));
			txtBefore[i]  = new ExpTextArea(2, 12);
			txtAfter[i]   = new ExpTextArea(2, 12);
			cmbStatus[i]  = new JComboBox(FF7Const.STATUSES);
			cmbStatus[i].setEditable(false);
		}
		
		// create the panels
		definePanel();
		// panStatus must already be built by definePanel, because defineLayout adds it to this
		// panel.
		JPanel pan = new JPanel(new GridBagLayout());

		defineLayout(pan);
		setContent(pan);
		
		setTitleElements("/img/sword.png", "Edit the battle and statuses",
			"<html>Define how the characters behave during the battle " +
			"and, if shown, choose<br>the battle formation you want " +
			"to fight.</html>"
		);

		// add the listeners to the components
		addButtonListeners();
		// The listeners are attached last, so the default selections made while building the
		// combos fire nothing. The handlers use tmpBattle and tmpParty, which only setData
		// assigns.
		addComboboxListeners();
	}

	/**
	 * Sets the data of the battle and initialize the objects and widgets.
	 */
	public void setData(FF7BattlePlan plan, int index){
		// get a copy of the data
		battle = plan.getBattleAt(index);
		// Edits go to these clones. applyClose copies them into battle and party, and cancelClose
		// drops them.
		tmpBattle = battle.clone();
		party  = plan.getPartyAt(index);
		tmpParty  = party.clone();

		// if it's a complex battle, shows the possible formations
		if (battle.isBattleComplex()){
			// txtBattle and cmbBattle share grid cell (2,0), so exactly one of them must be
			// visible.
			txtBattle.setVisible(false);
			cmbBattle.setVisible(true);
			
			// Filling and selecting fire cmbBattle's listener, which recomputes tmpBattle and the
			// exp columns. It returns early on the -1 state left by removeAllItems.
			cmbBattle.removeAllItems();
			for (FF7Enemy enemy : tmpBattle.getEnemies()){
				cmbBattle.addItem(enemy);
			}
			
			cmbBattle.setSelectedItem(battle.getBattle());
		}
		else {
			cmbBattle.setVisible(false);
			txtBattle.setVisible(true);
			txtBattle.setText(tmpBattle.getBattle().toString());
		}
		lblBattleExp.setText((tmpBattle.getBattleExp() + " exp."));

		// get the status and the statuses before / after
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			txtBefore[i].setText(tmpParty.getStatusBefore(i));
			// Selecting fires the status listener, which stores the status in tmpParty and
			// refreshes the after column for every character.
			cmbStatus[i].setSelectedIndex(tmpParty.get(i).getStatus());
		}
		
		// hide / show the status of the optional characters
		showOptionalChar(FF7Const.YUFFIE, plan.isYuffieRecruited());
		// Only the rows are hidden. Hidden characters keep their data and are still copied back by
		// applyClose.
		showOptionalChar(FF7Const.VINCENT, plan.isVincentRecruited());
		
		setTitle("Battle :: " + tmpBattle.getBattle().toString());
		resizeDialog();
		
		// work around, after everything's ready, set the focus on the combobox
		SwingUtilities.invokeLater(new Runnable(){
			// Deferred to the event queue so the request runs once the dialog is displayable.
			// Before that, requestFocusInWindow fails.
			public void run(){
				cmbStatus[0].requestFocusInWindow();
			}
		});

	}
	
	private void showOptionalChar(int cID, boolean show){
		lblChar[cID].setVisible(show);
		txtBefore[cID].setVisible(show);
		txtAfter[cID].setVisible(show);
		cmbStatus[cID].setVisible(show);
	}

	/**
	 * Defines the layout of the elements of the main dialog.
	 */
	private void definePanel(){
		panStatus = new JPanel(new GridBagLayout());

		panStatus.add(txtBattle,
			new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(1, 1, 1, 1), 0, 0)
		);
		// Same cell as txtBattle. setData keeps only one of the two visible.
		panStatus.add(cmbBattle,
			new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(1, 1, 1, 1), 0, 0)
		);
		panStatus.add(lblBattleExp,
			new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(1, 10, 1, 1), 0, 0)
		);

		// add the statuses elements
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			panStatus.add(lblChar[i],
				new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 12, 1, 1), 0, 0)
			);
			panStatus.add(txtBefore[i],
				new GridBagConstraints(1, i+1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 1, 1, 1), 0, 0)
			);
			panStatus.add(cmbStatus[i],
				new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(1, 1, 1, 1), 0, 0)
			);
			panStatus.add(txtAfter[i],
				new GridBagConstraints(3, i+1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 1, 1, 1), 0, 0)
			);
		}
	}
	
	/**
	 * Defines the layout of the elements of the dialog.
	 * @param parent component to set
	 */
	private void defineLayout(Container parent){
		// config the elements
		parent.add(panStatus,
			new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 1, 1, 1), 0, 0)
		);
		parent.add(btnInactive,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(6, 15, 1, 1), 0, 0)
		);
	}

	/**
	 * Adds the action listeners to the buttons.
	 */
	private void addButtonListeners(){
		btnInactive.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				fillInactive();
			}
		});
	}
	
	/**
	 * Adds the action listeners to the combo boxes.
	 */
	private void addComboboxListeners(){
		cmbBattle.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// if the combo box has no data yet (just creation), do nothing
				int row = ((JComboBox)evt.getSource()).getSelectedIndex();
				// -1 appears while the combo is empty, for example right after removeAllItems in
				// setData.
				if (-1 == row) return;
				tmpBattle.setSelectedBattle(row);
				// update the exp after the battle as well
				lblBattleExp.setText((tmpBattle.getBattleExp() + " exp."));
				updateExpAfter();
			}
		});

		// update the status if one of the comboboxes change
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			cmbStatus[i].addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					JComboBox cmb = (JComboBox)evt.getSource();
					int row = cmb.getSelectedIndex();
					
					// update the status
					for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
						// The inner i finds which character's combo fired the event. It shadows
						// the outer loop variable.
						if (cmb == cmbStatus[i]){
							tmpParty.get(i).setStatus(row);
						}
					}
					updateExpAfter();
				}
			});
		}
	}

	/**
	 * Updates the exps after the battle based upon the current battle / status.
	 */
	private void updateExpAfter(){
		int exp = tmpBattle.getBattle().getTotalExp();
		// -1 means no character joins. Otherwise that character skips the normal update and is
		// handled by joinParty below.
		int joinIndex = tmpParty.getJoiningChar();
		
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			if (joinIndex != i){
				tmpParty.get(i).updateExp(exp);
				txtAfter[i].setText(tmpParty.getStatusAfter(i));
			}			
		}
		// update the joining char
		if (-1 != joinIndex){
			tmpParty.joinParty(joinIndex);
			txtAfter[joinIndex].setText(tmpParty.getStatusAfter(joinIndex));
		}
	}
	
	/**
	 * Fills all the statuses % Inactive % except the characters with no exps.
	 */
	private void fillInactive(){
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			// fill the char if its status is still the first one
			// AND that the char has exps before the battle
			if (FF7Const.NONE == cmbStatus[i].getSelectedIndex()
			&& 0 != tmpParty.get(i).getExpBefore().getExp()){
				// This fires the status listener, so tmpParty and the after column update as well.
				cmbStatus[i].setSelectedIndex(FF7Const.INACTIVE);
			}
		}
	}
	
	@Override
	public void applyClose(){
		// Uses the combo's current index, which the listener has already applied to tmpBattle.
		if (battle.isBattleComplex()){
			// apply the formation after close, not before
			battle.setSelectedBattle(cmbBattle.getSelectedIndex());
		}
		List chars = party.getChars();
		// The list is emptied and refilled in place, so whatever else holds the party's list sees
		// exactly PARTY_COUNT entries, which are now the edited clones.
		chars.clear();
		
		for (int i = 0; i < FF7Const.PARTY_COUNT; i++){
			chars.add(tmpParty.get(i));
		}
		
		// Flagged only on apply. Cancelling leaves the plan and the modified state untouched.
		AppManager.getApp().setModified(true);
		setVisible(false);
	}

	@Override
	public void cancelClose(){
		// dismiss all the changes and return nothing
		setVisible(false);
	}
}
