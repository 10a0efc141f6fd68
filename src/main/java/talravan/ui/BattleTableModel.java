package talravan.ui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;

/**
 * This class extends the AbstractTableModel class to take what data we want to display
 * (the FF7BattlePlan) and return the data and display elements to a JTable
 */
public class BattleTableModel extends AbstractTableModel {
	
	/**
	 * Source for every cell; replaced through setBattlePlan, which also repaints the table.
	 */
	private FF7BattlePlan battleplan;
	private List<String> cols;
    
    /**
     * Builds headers for the full party. Creating this model also hands the plan to the
     * application manager, so it changes the application's current plan.
     */
    public BattleTableModel(FF7BattlePlan battleplan) {
        super();
        
    	this.battleplan = battleplan;
        
        // Headers are three fixed columns, then one per entry in FF7Const.NAMES, so character i
        // sits at header index i+3.
        this.cols = new LinkedList<String>();
        AppManager.getApp().setBattlePlan(this.battleplan);
        
        // init column headers
        this.cols.add("#");
        this.cols.add("Battle");
        this.cols.add("Exp");
        for (int i=0; i<FF7Const.PARTY_COUNT; i++) {
        	cols.add(FF7Const.NAMES[i]);
        }
    }

    public int getRowCount() {
    	return this.battleplan.getBattles().size();
    }

    public int getColumnCount() {
    	// Three fixed columns plus the current party size. Headers past this count are kept but
    	// not shown.
    	return this.battleplan.getPartyCount() + 3;
    }
    
    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0: // row is also battle #
            	return row;
            case 1: // battle
            	return this.battleplan.getBattleAt(row).getBattle();
            case 2: // exp
            	return this.battleplan.getBattleAt(row).getBattleExp();
        }
        // Column 10 normally reads character index 7. When Yuffie is not recruited and Vincent is,
        // it reads index 8, which matches the header getColumnName gives.
        if (!this.battleplan.isYuffieRecruited() && this.battleplan.isVincentRecruited() && (10 == column)) {
        	// Yuffie is missing, so the last column shows the character after her
        	return battleplan.getCharAt(row, column-2);
        } else {
        	// simply return the appropriate method on our battle plan object
        	return battleplan.getCharAt(row, column-3);
        }
    }
    
    /**
     * <code>getColumnName</code> returns the column name from our internal
     * name list which is updated depending on the presence of certain
     * characters in our party
     */
    public String getColumnName(int column) {
    	if (!this.battleplan.isYuffieRecruited() && this.battleplan.isVincentRecruited() && (10 == column)) {
        	// Yuffie is bypassed, so the actual column name is the one after hers
    		return cols.get(column+1);
    	} else {
    		return cols.get(column);
    	}
    }
    
    public Class getColumnClass(int columnIndex) {
    	switch (columnIndex) {
    		case 0:
      		case 2: {
      			// Battle Order & Exp
      			return Integer.class; 
      		}
      		default: { // Battles and Characters
      			return String.class;
      		}
    	}
    }
    
    /**
     * Headers are not rebuilt, but the column count follows the new plan's party size.
     */
    public void setBattlePlan(FF7BattlePlan battleplan) {
    	// sets our battle plan and tells the view (our table) that the data has changed
    	this.battleplan = battleplan;
    	super.fireTableDataChanged();
    }
    
}
