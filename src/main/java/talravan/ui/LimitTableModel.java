/*
 * Supplies a two-row table of experience per party member: row 0 is each character's end-of-game
 * experience and row 1 the allowed maximum, both read from the plan's experience limit. Column 0
 * holds the row labels and each later column one character. When Yuffie is absent but Vincent is
 * recruited, column 8 shows the next character's data and name. setBattlePlan re-reads the limit
 * and fires a data change.
 */
package talravan.ui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;
import talravan.ff7.FF7ExpLimit;

public class LimitTableModel extends AbstractTableModel {

	private FF7BattlePlan battleplan;
	private List<String> cols;
	private FF7ExpLimit limit;
	
	public LimitTableModel(FF7BattlePlan battleplan) {
		super();
		this.battleplan = battleplan;
		this.limit = this.battleplan.getExpLimit();
		
		this.cols = new LinkedList<String>();
		this.cols.add("Experience");
		
        for (int i=0; i<FF7Const.PARTY_COUNT; i++) {
        	cols.add(FF7Const.NAMES[i]);
        }
	}

    public int getRowCount() {
    	return 2;
    }

    public int getColumnCount() {
    	return this.battleplan.getPartyCount() + 1;
    }
    
    public Object getValueAt(int row, int column) {
        switch (column) {
        	case 0: {
        		if (0 == row) {
        			return "At the end of the game";
        		} else {
        			return "Max allowed";
        		}
        	}
        	// Hidden Yuffie in column 8
            case 8: {
            	// Yuffie absent with Vincent present shifts to the next character, so column 8
            	// reads charID 8 instead of 7.
            	if (!this.battleplan.isYuffieRecruited() && this.battleplan.isVincentRecruited()) { 
            		column++; 
            		break; 
            	}
        	}
        }
        // A column maps to charID column-1; column 0 never reaches here because its case returns
        // first.
        if (0 == row) {
			return calcEndExp(column-1);
		} else {
			return this.limit.getMaxExp(column-1);
		}
    }
    
    public String calcEndExp(int charID) {
        int endExp = this.limit.getEndExp(charID);
        int maxExp = this.limit.getMaxExp(charID);
        
        String expString = String.valueOf(endExp);
        
        // highlight experience beyond the allowed maximum
        if (endExp > maxExp) {
        	return "<html><font color='#C00000'>" + expString + "</font><html>";
        } else {
        	return expString;
        }
        
    }
    
    public String getColumnName(int column) {
    	if (!this.battleplan.isYuffieRecruited() && this.battleplan.isVincentRecruited() && (8 == column)) {
    		return this.cols.get(column+1);
    	} else {
    		return this.cols.get(column);
    	}
    }
    
    public Class getColumnClass(int columnIndex) {
    	switch (columnIndex) {
      		case 0: { // "Experience" Column
      			return String.class; 
      		}
      		default: { // Character Columns
      			return Integer.class;
      		}
    	}
    }
    
    public void setLimit(FF7ExpLimit limit) {
    	this.limit = limit;
    	super.fireTableDataChanged();
    }
    
    public void setBattlePlan(FF7BattlePlan battleplan) {
    	this.battleplan = battleplan;
    	// Going through setLimit takes the new plan's limit and fires a single data-changed event;
    	// column structure is refreshed separately by LimitTable.refresh.
    	this.setLimit(this.battleplan.getExpLimit());
    }
	
}
