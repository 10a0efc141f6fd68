package talravan.ui;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import talravan.ff7.FF7BattlePlan;

/**
 * This class proposes a graphical representation of the battle plan as a table.<p>
 * This class is the view element of a MVC architecture. Thus, it is strongly dependant with
 * the model element which is a BattleTableModel.
 */
public class BattleTable extends JTable
{

////////////////////////////////////////////////////////////////////////////////////////
/////// CONSTRUCTORS //////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////

    /** Creates a battle table displaying the given battle plan. */
    public BattleTable(FF7BattlePlan bp)
    {
        // The fire and setBattlePlan methods cast the model to BattleTableModel, so the model must
        // stay of that type.
        super(new BattleTableModel(bp));

        // settings
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fixed column order keeps the widths below and the character columns starting at index 3
        // valid.
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
        setFont(new Font("Verdana", Font.PLAIN, 10));
        // default size at creation
        setDefaultTableColumnsWidth();
    }
	
////////////////////////////////////////////////////////////////////////////////////////
/////// METHODS ///////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////	 

    /** Reinitializes the columns size to default values. */
    public void setDefaultTableColumnsWidth()
    {
        // The first three columns have fixed widths (20, 180, 40), and every column from index 3
        // on is 59 wide.
        getColumnModel().getColumn(0).setPreferredWidth(20);
        getColumnModel().getColumn(1).setPreferredWidth(180);
        getColumnModel().getColumn(2).setPreferredWidth(40);
        for (int c = 3; c < getModel().getColumnCount(); c++)
            getColumnModel().getColumn(c).setPreferredWidth(59);
    }
    
    /** Refreshes the battle table. */
    public void refresh()
    {
    	// A structure change rebuilds the columns and loses their widths, so the widths are set
    	// again afterwards.
    	fireTableStructureChanged();
        fireTableDataChanged();
        setDefaultTableColumnsWidth();
    }    
    
    /** Notifies the table model that the data of the table has changed. */
    public void fireTableDataChanged()

	{
        BattleTableModel tm = (BattleTableModel) this.getModel();
        tm.fireTableDataChanged();
    }
    
    /** Notifies the table model that the structure of the table has changed. */
    public void fireTableStructureChanged()

	{
        BattleTableModel tm = (BattleTableModel) this.getModel();
        tm.fireTableStructureChanged();
    }    
	
	/** Changes the battle plan for the battle table (battle list to display). */
	public void setBattlePlan(FF7BattlePlan bp)

	{
		((BattleTableModel) this.getModel()).setBattlePlan(bp);
	}
}
