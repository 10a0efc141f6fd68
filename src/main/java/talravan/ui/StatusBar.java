/*
 * Read-only text field in small Verdana type showing one status message, which setStatus replaces
 * and clearStatus empties.
 */
package talravan.ui;

import java.awt.Font;

import javax.swing.JTextField;

/**
 * Simple status bar
 */
public class StatusBar extends JTextField {
	public StatusBar(){
		super();
		setEditable(false);
		setFont(new Font("Verdana", Font.PLAIN, 10));
	}

	public void setStatus(String str){
		setText(str);
	}
	
	public String getStatus(){
		return getText();
	}
	
	public void clearStatus(){
		setText("");
	}
}
