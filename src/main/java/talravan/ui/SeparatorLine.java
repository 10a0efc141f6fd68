/*
 * Draws a two-pixel divider, a gray line above a white one, across the label's full width.
 */
package talravan.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public class SeparatorLine extends JLabel {
	public Dimension getPreferredSize(){
		// Height is fixed at 2, matching the two painted lines; width just echoes the current
		// width.
		return new Dimension(getWidth(), 2);
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		int w = getWidth();
		
		// paints the separator line
		g.setColor(Color.GRAY);
		g.drawLine(0, 0, w, 0);
		g.setColor(Color.WHITE);
		g.drawLine(0, 1, w, 1);
	}
}
