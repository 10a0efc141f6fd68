/*
 * A read-only, non-focusable text area with a lowered bevel, a four-pixel left inset and 9-point
 * Verdana text, sized by the given rows and columns.
 */
package talravan.ui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

public class ExpTextArea extends JTextArea {
    
    public ExpTextArea(int rows, int columns) {
        super(rows, columns);
        this.setEditable(false);
        this.setFocusable(false);
        this.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createLoweredBevelBorder(), 
                BorderFactory.createEmptyBorder(1, 4, 0, 0)
            )
        );
        this.setFont(new Font("Verdana", Font.PLAIN, 9));
    }
    
}
