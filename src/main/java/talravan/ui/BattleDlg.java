package talravan.ui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import talravan.ff7.FF7Battle;
import talravan.ff7.FF7Enemy;

/**
 * This class permits to create and edit the data of an enemy (name, exp,
 * number), as well as the data of a multiple enemy battle. It is closely linked
 * to the main class of the application.
 * <p>
 */

public class BattleDlg extends DefaultDlg
{
	///////////////////////////////////////////////////////////////////////////////////////
	//// ATTRIBUTES ///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	private FF7Battle battle;     // initial battle data
	/**
	 * A copy used while browsing formations in the combo box. The edited battle is written only on
	 * confirmation.
	 */
	private FF7Battle tmpBattle;  // temporary battle data
	private boolean isCreation; // battle is a new one
	
	// components
	private JLabel lblBattle;
	private JLabel lblName;
	private JLabel lblExp;
	private JLabel lblNumber;
	private JLabel lblActive;
	private JComboBox cmbBattle;
	private JTextField txtName;
	private JTextField txtExp;
	private JTextField txtNumber;
	private JSpinner spiActive;
	// panels
	private JPanel panFormation;
	private JPanel panBattle;

	///////////////////////////////////////////////////////////////////////////////////////
	//// CONSTRUCTORS /////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new battle dialog box with attributes specified in parameters.
	 * 
	 * @param owner
	 *            The main frame of the application.
	 * @param isModal
	 *            Is the dialog modal or not ?
	 */

	public BattleDlg(JFrame owner, boolean isModal)
	{
		super(owner, isModal);

		// Hidden rather than disposed, so AppManager can reuse the same dialog.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// we create the components used by the dialog
		// panel with the battle formations
		lblBattle = new JLabel("Select the desired battle formation : ");
		// panel with the battle details
		lblName = new JLabel("Name of the enemy/battle formation :");
		lblExp = new JLabel("Experience points : ", SwingConstants.RIGHT);
		lblNumber = new JLabel("# of enemies : ", SwingConstants.RIGHT);
		lblActive = new JLabel("# of active chars : ", SwingConstants.RIGHT);
		txtName = new JTextField(25);
		txtExp = new JTextField(6);
		txtNumber = new JTextField(4);
		// Starts at 3, allows 1 to 3, and steps by 1.
		spiActive = new JSpinner(new SpinnerNumberModel(3, 1, 3, 1));
		// combo box
		cmbBattle = new JComboBox();

		// The panels must exist before defineLayout adds them.
		definePanels();
		JPanel panContent = new JPanel(new GridBagLayout());
		defineLayout(panContent);
		setContent(panContent);

		// Listeners are added after construction so building the components triggers none of them.
		addComboboxListener();
		addTextfieldListeners();
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//// METHODS //////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialises the data and connects the existing data of the battle to the
	 * battle dialog modal window.
	 * 
	 * @param b
	 *            The existing battle to edit in the dialog.
	 */
	public void setData(FF7Battle b)
	{
		// We set the battle plan data
		battle = b;
		// Edits go to the clone first, so cancelling leaves the battle unchanged.
		tmpBattle = battle.clone();
		isCreation = false;

		// dimensions / positioning of the components (visibility)
		if (battle.isBattleComplex())
		{
			lblBattle.setVisible(true);

			cmbBattle.setVisible(true);
			// Clearing and refilling fire action events on the combo box. The listener guards
			// against the -1 index of an empty box.
			cmbBattle.removeAllItems();
			for (FF7Enemy e : battle.getEnemies())
				cmbBattle.addItem(e);
			// The listener then moves tmpBattle to the index of the selected formation.
			cmbBattle.setSelectedItem(battle.getBattle());
		}
		else
		{
			lblBattle.setVisible(false);

			cmbBattle.setVisible(false);
		}

		// We fill the dialog with the battle details
		fillTextControls();

		setTitle("Edit battle :: " + tmpBattle.getBattle().toString());
		setTitleElements("/img/status.png", "Modify an existing battle",
				"Specify the new data of the battle formation.");
		resizeDialog();
	}

	/**
	 * Initializes the components of the battle dialog for a new empty battle.
	 */
	public void initData(FF7Battle b)
	{
		// init the battle and temporary battle objects data
		battle = b;
		// A fresh clone each time, so nothing from a previous edit remains.
		tmpBattle = b.clone();
		isCreation = true;

		// dimension / positioning of the components (visibility)
		lblBattle.setVisible(false);

		cmbBattle.setVisible(false);

		// we clear the dialog details
		txtName.setText("");
		// A default of "0" does not pass isDataValid, so the user must enter experience points.
		txtExp.setText("0");
		txtNumber.setText("1");
		spiActive.setValue(3);

		setTitle("New Battle");
		setTitleElements("/img/status.png", "Create a new battle",
				"Specify the data of the new battle formation.");
		resizeDialog();
	}

	/** Updates the value of the text components of the dialog. */
	private void fillTextControls()
	{
		txtName.setText(tmpBattle.getBattle().getName());
		txtExp.setText(String.valueOf(tmpBattle.getBattle().getExp()));
		txtNumber.setText(String.valueOf(tmpBattle.getBattle().getNumber()));
		spiActive.setValue(tmpBattle.getNbChars());
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//// PRIVATE METHODS //////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////

	/** Pre-defines the subpanels of the battle dialog. */
	private void definePanels()
	{
		// panFormation contents
		panFormation = new JPanel(new GridBagLayout());
		// panBattle contents
		panBattle = new JPanel(new GridBagLayout());

		// panFormation
		panFormation.add(lblBattle, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 1, 1, 1), 0, 0));
		// weightx 1.0 gives the combo box the width the label does not use.
		panFormation.add(cmbBattle, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(1, 1, 1, 1), 0, 0));

		// panBattle
		panBattle.add(lblName, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,
						1, 1, 1), 0, 0));
		panBattle.add(txtName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(1, 1, 6, 1), 0, 0));
		panBattle.add(lblExp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,
						1, 1, 1), 0, 0));
		panBattle.add(txtExp, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,
						1, 1, 1), 0, 0));
		panBattle.add(lblNumber, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,
						1, 1, 1), 0, 0));
		panBattle.add(txtNumber, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,
						1, 1, 1), 0, 0));
		panBattle.add(lblActive, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,
						1, 1, 1), 0, 0));
		// ipadx 7 widens the spinner so its value has room.
		panBattle.add(spiActive, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,
						1, 1, 1), 7, 0));
	}

	/** Defines the layout of the battle dialog. */
	private void defineLayout(Container cont)
	{
		cont.add(panFormation, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,
						6, 1, 6), 0, 0));
		cont.add(panBattle, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
						6, 3, 6), 0, 0));
	}

	/**
	 * Adds the Action Listeners to the text components of the dialog (numerical
	 * values).
	 */
	private void addTextfieldListeners()
	{
		// Only keyTyped is filtered. Pasted text gets through, which isDataValid handles.
		txtExp.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent k)
			{
				// if the key pressed is a numerical character
				if (!isValidNumber(k.getKeyChar()))
				    k.consume();
			}
		});
		txtNumber.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent k)
			{
				// if the key pressed is a numerical character
				if (!isValidNumber(k.getKeyChar()))
				    k.consume();
			}
		});
	}

	/** Adds an Action Listener to the battle combo box of the dialog. */
	private void addComboboxListener()
	{
		cmbBattle.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent act)
			{
				// we select the correpsonding battle into the temp battle
				int index = ((JComboBox) act.getSource()).getSelectedIndex();
				// Reached while the combo box is cleared in setData.
				if (-1 == index)
				    return;

				// Changes only the copy. battle is updated in confirmModification.
				tmpBattle.setSelectedBattle(index);
				// refresh the content of the dialog
				fillTextControls();
			}

		});
	}

	/** Returns true if the character passed in input is a digit (between 0 and 9). */
	private boolean isValidNumber(int c)
	{
		// Only the ASCII digits '0' to '9' are accepted.
		return ((c >= '0') && (c <= '9'));
	}

	/** Returns true if all the textfields (names, exp, number) are filled with relevant data. */
	private boolean isDataValid()
	{
		// we check that text fields are not empty
		if (txtName.getText().trim().equals("")
				|| txtExp.getText().trim().equals("")
				|| txtNumber.getText().trim().equals(""))
		    return false;

		try
		{
			// Both values must be non-zero. Text that is not an int throws, such as "9999999999",
			// which is above 2147483647.
			return 0 != Integer.valueOf(txtNumber.getText().trim()).intValue()
				&& 0 != Integer.valueOf(txtExp.getText().trim()).intValue();
		}
		catch (NumberFormatException error) // pasted text or too many digits
		{
			return false;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//// INTERFACE METHODS ////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method is the linking between this modal dialog window and the
	 * status data contained in the battle plan of the program. It is in charge
	 * of updating the battle and battle details according to the user entry.
	 */
	public void applyClose()
	{
		// we check the data of the entry dialog
		if (!isDataValid())
		{
			// The dialog stays open so the user can correct the entry.
			JOptionPane.showMessageDialog(getParent(),
					"Battle information is missing or incorrect !",
					"Invalid data", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// we confirm the modifications in the battle objects
		if (isCreation)
		    confirmCreation();
		else
		    confirmModification();

		// Set only on a confirmed change. Cancelling leaves the flag alone.
		AppManager.getApp().setModified(true);
		// we close the dialog
		setVisible(false);
	}

	/** Closes the battle dialog, cancelling any modifications in the battle plan. */
	public void cancelClose()
	{
		// Nothing is written back: only tmpBattle was touched while the dialog was open.
		setVisible(false);
	}

	/**
	 * Validates the modifications of the user on the batlle of the dialog if it
	 * is a creation.
	 */
	private void confirmCreation()
	{
		// The fields are passed as text, and the active count is passed as the spinner's Object
		// value.
		battle.setSelectedBattle(0);
		FF7Enemy newEnemy = new FF7Enemy();
		newEnemy.setExp(txtExp.getText());
		newEnemy.setName(txtName.getText());
		newEnemy.setNumber(txtNumber.getText());
		battle.setNbChars(spiActive.getValue());
		battle.getEnemies().add(newEnemy);
	}

	/** Validates the modifications of the user on the batlle of the dialog. */
	private void confirmModification()
	{
		// Only complex battles show the combo box, so its index means nothing otherwise.
		if (battle.isBattleComplex())
		    battle.setSelectedBattle(cmbBattle.getSelectedIndex());

		// Writes to the formation selected just above.
		battle.getBattle().setExp(txtExp.getText());
		battle.getBattle().setName(txtName.getText());
		battle.getBattle().setNumber(txtNumber.getText());
		battle.setNbChars(spiActive.getValue());
	}
}
