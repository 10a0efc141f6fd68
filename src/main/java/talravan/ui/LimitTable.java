package talravan.ui;

import java.awt.Font;

import javax.swing.JTable;

import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7ExpLimit;

public class LimitTable extends JTable {

	public LimitTable(FF7BattlePlan battleplan) {
		super(new LimitTableModel(battleplan));
		// do not auto resize any columns
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// don't let the user rearrange the columns
		this.getTableHeader().setReorderingAllowed(false);
		// don't let the user resize the table columns
		this.getTableHeader().setResizingAllowed(false);
		// set our font for the table
		this.setFont(new Font("Verdana", Font.PLAIN, 10));
		// we are only displaying info here; don't allow user access
		this.setEnabled(false);
		// set default column widths
		this.setDefaultTableColumnsWidth();
	}
	
	/**
	 * Column 0 is the row label and every other column is one character. These widths hold only
	 * because auto resize is off.
	 */
	public void setDefaultTableColumnsWidth() {
		// set column widths
		this.getColumnModel().getColumn(0).setPreferredWidth(240);
		// set all character columns' widths
		for (int i=1; i<this.getModel().getColumnCount(); i++) {
			this.getColumnModel().getColumn(i).setPreferredWidth(59);
		}
	}
	
	/**
	 * Order matters. A structure change rebuilds the columns and drops their widths, so the widths
	 * are set again last.
	 */
	public void refresh() {
		this.fireTableStructureChanged();
		this.fireTableDataChanged();
		this.setDefaultTableColumnsWidth();
	}
	
	public void fireTableStructureChanged() {
		((LimitTableModel)this.getModel()).fireTableStructureChanged();
	}
	
	public void fireTableDataChanged() {
		((LimitTableModel)this.getModel()).fireTableDataChanged();
	}
	
	public void setBattlePlan(FF7BattlePlan battleplan) {
		((LimitTableModel)this.getModel()).setBattlePlan(battleplan);
	}
	
	public void setLimit(FF7ExpLimit limit) {
		((LimitTableModel)this.getModel()).setLimit(limit);
	}
	
}
