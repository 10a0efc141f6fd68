/*
 * Builds the main frame: a battle-plan table above a limit table, plus a menu bar and a status
 * bar, with both tables built from the same battle plan. Window closing, hovering, clicking and
 * pressing Enter on the plan table are forwarded to the AppManager singleton, which supplies
 * status messages, opens the status window and refreshes the views. Getters expose the tables,
 * menu bar and status bar for that refreshing. The constructor makes the frame visible as its last
 * step.
 */
package talravan.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import talravan.ff7.FF7BattlePlan;

public class MainWindow extends JFrame {
    
    private BattleTable tblPlan;
    private JScrollPane scrPlan;
    
    private LimitTable tblLimit;
    private JScrollPane scrLimit;
    
    private MenuBar menuBar;
    private StatusBar statusBar;
    
    private JPanel panTable;
    
    public MainWindow(FF7BattlePlan battleplan) {
        // frame
        super("Talravan : Battle Plan Maker");
        
        // default close operation, we take care
        // of how the program closes ourselves
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // and quit the program when the window is closed
        this.addWindowListener(new WindowAdapter() {
           // Closing goes through the app's quit, because the default close operation was set to
           // do nothing.
           public void windowClosing(WindowEvent e) {
               AppManager.getApp().quit();
           }
        });
        
        // The leading slash resolves the icon from the classpath root.
        URL url = getClass().getResource("/img/talravan_ico.png");
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        
        this.menuBar = new MenuBar();
        this.setJMenuBar(this.menuBar);
        
        this.statusBar = new StatusBar();
        
        this.tblPlan = new BattleTable(battleplan);
        this.scrPlan = new JScrollPane(this.tblPlan);
        
        this.tblLimit = new LimitTable(battleplan);
        this.scrLimit = new JScrollPane(this.tblLimit);
        // Only a horizontal scroll bar can appear on the limit table; its height comes from the
        // layout instead.
        this.scrLimit.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        
        // we want the status bar to know what
        // the user is hovering on
        this.addMouseMotionListener();
        
        // this will clear the status and open
        // the status window on click
        this.addMouseListener();
        
        // allows us to skip the mouse for opening
        // the status window by using Enter
        this.addKeyListener();
        
        // set our table panel's layout
        this.defineLayout();
        
        Container container = this.getContentPane();
        container.add(this.panTable, BorderLayout.CENTER);
        container.add(this.statusBar, BorderLayout.SOUTH);
        
        Toolkit tk = Toolkit.getDefaultToolkit();
        tk.setDynamicLayout(true);
        
        // Size and centering come after every component is added, and setVisible comes last so the
        // frame first appears complete.
        this.setSize(new Dimension(800, 593));
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
    
    public BattleTable getTable() {
        return this.tblPlan;
    }
    
    public LimitTable getLimitTable() {
    	return this.tblLimit;
    }
    
    public MenuBar getTalravanMenuBar() {
        return this.menuBar;
    }
    
    public StatusBar getStatusBar() {
        return this.statusBar;
    }
    
    private void defineLayout() {
    	panTable = new JPanel(new GridBagLayout());
    	panTable.add(this.scrPlan, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
    			 GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0)); 
    	// The plan table holds all the vertical weight and takes spare height; the limit table
    	// gets none but has 26 pixels of ipady added to its preferred height.
    	panTable.add(this.scrLimit, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
    			 GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 26)); 
    }
    
    private void addMouseMotionListener() {
        this.tblPlan.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
            	BattleTable tbl = (BattleTable)e.getSource();
                // rowAtPoint and columnAtPoint return -1 outside any row or column, and those
                // values reach getStatusBarMsg unchanged.
                int row = tbl.rowAtPoint(e.getPoint());
                int col = tbl.columnAtPoint(e.getPoint());
                String status = AppManager.getApp().getStatusBarMsg(row, col);
                statusBar.setStatus(status);
            }
        });
    }
    
    private void addMouseListener() {
        this.tblPlan.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                statusBar.clearStatus();
            }
            
            public void mouseClicked(MouseEvent e) {
                
                BattleTable tbl = (BattleTable)e.getSource();
                Point point = e.getPoint();
                int row = tbl.rowAtPoint(point);
                int col = tbl.columnAtPoint(point);
                
                // Row 0, row -1 and columns 0 to 2 are skipped; for example row 5, column 4 opens
                // the status window for row 5.
                if ((row > 0) && (col > 2)) {
                    AppManager.getApp().showStatusWindow(row);
                    AppManager.getApp().refresh();
                    // Selects the clicked row again after the refresh so it stays highlighted.
                    tblPlan.setRowSelectionInterval(row, row);
                }
            }

        });
    }
        
    private void addKeyListener() {
        this.tblPlan.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
        		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        			int row = tblPlan.getSelectedRow();
        			// getSelectedRow gives -1 with no selection; row 0 is skipped here just as in
        			// the click handler.
        			if (row > 0) {
        				AppManager.getApp().showStatusWindow(row);
            			AppManager.getApp().refresh();
            			tblPlan.setRowSelectionInterval(row, row);
        			}
        			// Consuming Enter in this listener keeps JTable's own Enter binding, which
        			// moves the selection to the next row, from running; this happens even when no
        			// window opens.
        			e.consume();
        		}
    		}
        });
    }
    
}
