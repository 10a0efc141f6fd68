/*
 * Builds and shows a dialog with a bordered image on the left and an HTML text block on the right,
 * using the content slot of DefaultDlg. The constructor creates the labels, places them in a
 * grid-bag panel, hands that panel to the base dialog, hides two unused base controls, sizes the
 * dialog and shows it.
 */
package talravan.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class creates a dialog window containing some information about the
 * program.
 */

public class AboutDlg extends DefaultDlg
{
	///////////////////////////////////////////////////////////////////////////////////////
	//// ATTRIBUTES ///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	private JLabel lblTalravan;
	private JLabel lblInfo;

	///////////////////////////////////////////////////////////////////////////////////////
	//// CONSTRUCTORS /////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////

	/** Creates a new about dialog box. */
	public AboutDlg(JFrame owner, boolean isModal)
	{
		super(owner, isModal);

		// settings
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("About Talravan");
		// This must run before defineLayout, which adds the label fields; otherwise those fields
		// would still be null when added.
		initControls();
		JPanel panContent = new JPanel(new GridBagLayout());
		defineLayout(panContent);
		setContent(panContent);
		// hide unused buttons (top and cancel)
		setTopVisible(false);
		setCancelVisible(false);
		resizeDialog();
		setVisible(true);
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//// PRIVATE METHODS //////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	
	/** Defines the layout of the dialog. */
	private void defineLayout(Container cont)
	{
		// Column 0 has zero weight and no fill, so the image keeps its natural size and sits at
		// the top of its cell.
		cont.add(lblTalravan, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(1, 5, 1, 3), 0, 0));
		// Column 1 takes weight 1.0 and fills both ways, so any extra width goes to the text.
		cont.add(lblInfo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						1, 3, 1, 8), 0, 0));
	}

	/** Initialises the components of the dialog window. */
	private void initControls()
	{
		// The leading slash makes the path resolve from the classpath root rather than this
		// class's package.
		URL url = getClass().getResource("/img/talravan.png");
		lblTalravan = new JLabel(new ImageIcon(url));
		lblTalravan.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

		lblInfo = new JLabel();
		lblInfo.setText(getInfo());
	}

	/** Returns the text about Talravan. */
	private String getInfo()
	{
		// The html wrapper makes the JLabel render the text as HTML, so the br tags break lines
		// and big enlarges the title.
		return "<html><big>Talravan</big> : Battle Plan Maker for Final Fantasy VII"
				+ "<br>"
				+ GlobalProperties.TALRAVAN_VERSION + "<br>"
				+ "<br>"
				+ "Developed by Jordan Vale (aka. Skyward on GameFAQs)<br>"
				+ "See the help files for thanks and credits<br>" + "<br></html>";
	}
}
