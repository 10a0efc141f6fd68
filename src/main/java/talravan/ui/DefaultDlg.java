/*
 * Builds a fixed-size dialog with a white header (icon, bold title, info line), a central slot for
 * caller content, and an OK/Cancel button row. The constructor creates the widgets, wires the
 * buttons and the Escape key, then places the header and footer in the NORTH and SOUTH of the
 * content pane. Callers fill CENTER with setContent, set the header with setTitleElements and size
 * the dialog with resizeDialog. OK leads to applyClose, while Cancel and Escape lead to
 * cancelClose. Each new instance also records itself in a static field that getDialog returns.
 */
package talravan.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class DefaultDlg extends JDialog {
    
    /**
     * Holds the last dialog constructed; each constructor overwrites it, so with several dialogs
     * only the newest is returned.
     */
    private static DefaultDlg currentDlg;
    
    // PANELS
    private JPanel panTop;
    private JPanel panBottom;
    private JPanel panWhite;
    
    private JLabel lblIcon;
    private JLabel lblTitle;
    private JLabel lblInfo;
    
    // BUTTON
    private JButton btnOk;
    private JButton btnCancel;
    
    // GRAPHICS
    private SeparatorLine topSeparator;
    private SeparatorLine bottomSeparator;
    
    public DefaultDlg(JFrame parent, boolean modal) {
        super(parent, modal);
        DefaultDlg.setDialog(this);
        
        this.setResizable(false);
        
        btnOk = new JButton("OK");
        // As the root pane's default button, OK fires applyClose on Enter from anywhere in the
        // dialog.
        this.getRootPane().setDefaultButton(this.btnOk);
        
        btnCancel = new JButton("Cancel");
        this.configureEscape();
        
        // Both buttons have to exist before this call, since the listeners are attached to the
        // fields created above.
        this.addButtonListeners();
        
        this.panWhite = new JPanel(new GridBagLayout());
        this.panWhite.setBackground(Color.WHITE);
        
        this.lblIcon = new JLabel();
        this.lblTitle = new JLabel();
        this.lblTitle.setFont(new Font("Verdana", Font.BOLD, 13));
        this.lblInfo = new JLabel();
        this.lblInfo.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.topSeparator = new SeparatorLine();
        this.bottomSeparator = new SeparatorLine();
        
        // These calls create panTop and panBottom, so they must run before the panels are added
        // below, and after the labels and separators above are made.
        defineTopLayout();
        defineBottomLayout();
        
        getContentPane().add(this.panTop, BorderLayout.NORTH);
        getContentPane().add(this.panBottom, BorderLayout.SOUTH);
    }
    
    public static DefaultDlg getDialog() { return currentDlg; }
    
    public static void setDialog(DefaultDlg dlg) { currentDlg = dlg; }
    
    public void setContent(Container container) {
        this.add(container, BorderLayout.CENTER);
    }
    
    public void setTopVisible(boolean visible) {
        this.panTop.setVisible(visible);
    }
    
    public void setCancelVisible(boolean visible) {
        this.btnCancel.setVisible(visible);
    }
    
    public void setTitleElements(String iconPath, String title, String info) {
        // The path is resolved on the classpath relative to this class, or from the classpath root
        // when it starts with a slash.
        URL url = getClass().getResource(iconPath);
        
        this.lblIcon.setIcon(new ImageIcon(url));
        this.lblTitle.setText(title);
        this.lblInfo.setText(info);
    }
    
    private void defineTopLayout() {
        
        // The icon spans both header rows at the left, with the title on row 0 and the info on row
        // 1 beside it; only the info has vertical weight, so spare header height goes under the
        // title.
        this.panWhite.add(this.lblIcon, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, 
       		 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 10, 6, 6), 0, 0));
        
        this.panWhite.add(this.lblTitle, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 3, 6), 0, 0));
        
        this.panWhite.add(this.lblInfo, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, 
              GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 18, 10, 15), 0, 0));
        
        this.panTop = new JPanel(new GridBagLayout());
        this.panTop.add(this.panWhite, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.panTop.add(this.topSeparator, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));  
    }
    
    private void defineBottomLayout() {
        this.panBottom = new JPanel(new GridBagLayout());
        this.panBottom.add(this.bottomSeparator, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 4, 0), 0, 0));
        // OK's cell has horizontal weight 1 and Cancel's 0, so with the SOUTHEAST anchor both
        // buttons sit at the right edge; an ipadx of 20 widens OK.
        this.panBottom.add(this.btnOk, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
              GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 3, 6, 16), 20, 0));
        this.panBottom.add(this.btnCancel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 3, 6, 16), 0, 0));
    }
    
    private void configureEscape() {
        JRootPane rootPane = this.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape reach cancelClose whichever component in the dialog
        // has focus.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escPressed");
        rootPane.getActionMap().put("escPressed", new AbstractAction("escPressed") {
            public void actionPerformed(ActionEvent e) {
                cancelClose();
            }
        });
    }
    
    private void addButtonListeners() {
        this.btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyClose();
            }
        });
        
        this.btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelClose();
            }
        });        
    }
    
    /**
     * Both close paths only dispose the dialog here, so OK, Cancel and Escape end the same way.
     */
    public void applyClose() {
        this.dispose();
    }
    
    public void cancelClose() {
        this.dispose();
    }
    
    public void resizeDialog() {
        // Packing first fixes the size before the dialog is centered on its parent; in the reverse
        // order it would be centered using its old size.
        this.pack();
        this.setLocationRelativeTo(this.getParent());
    }
    
}
