/*
 * Builds the test-ping view on top of the shared comms panel. The constructor relabels the add and
 * delete buttons, hides the edit button, widget field, details widget and item count, and takes
 * the comms table out of the layout. In the table's place it puts a monospaced text area. That
 * area's PlainDocument is kept in the public document field, so other code can write output into
 * it.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.PlainDocument;

public class TestPingPanel extends CommsDataPanel {

	private static final long serialVersionUID = -4579849682620847602L;
	
	private Security security = null;
	private JTextArea statusTextArea = null;
	public PlainDocument document;
	private Font displayFont;
	
	
	
	public TestPingPanel(Security security) {
		super(security);
		// Must be set before initialise runs, because initialise reads the read-only flag from it.
		this.security = security;
		initialise();
	}

	private void initialise() {
		setButtonsEnabled(security.isReadOnly());
		getAddButton().setText(clientBundle.getStringSafely("Button.TestPing"));
		setEditButtonVisible(false);
		getDeleteButton().setText(clientBundle.getStringSafely("Button.TestPingClear"));
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
		getTopItemCountLabel().setVisible(false);
		
//		replace the comms table with the text area
		remove(getCommsInfoTable());
		
		this.getCommsInfoTable().setMinimumSize(new Dimension(100, 70));
		
		// Places the area at grid cell (0,0), spanning the rest of the row, stretched horizontally
		// only, pinned to the top, with a 4-pixel margin on each side.
		GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
		constraintsCommsInfoTable.gridx = 0;
		constraintsCommsInfoTable.gridy = 0;
		constraintsCommsInfoTable.fill = GridBagConstraints.HORIZONTAL;
		constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
		constraintsCommsInfoTable.weightx = 1;
		constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
		constraintsCommsInfoTable.gridwidth = GridBagConstraints.REMAINDER;
		add(getTextArea(), constraintsCommsInfoTable);


	}

		
	 
	/**
	 * Each call builds a fresh area and document and overwrites both fields, so a second call
	 * would leave them pointing at an area that is not in the layout.
	 */
	public JTextArea getTextArea() 
	 {
			
		 // Preferred size is 22 rows by 100 columns of the monospaced font set below.
		 statusTextArea = new JTextArea(22,100);
		 statusTextArea.setName("StatusTextArea");
		 statusTextArea.setLineWrap(false);
		 statusTextArea.setBounds(0, 0, 0, 0);
		 statusTextArea.setEditable(true);
		 
		    Border border = BorderFactory.createLineBorder(Color.BLACK, 1);
		    statusTextArea.setBorder(border);

		    // Replaces the area's default document further down, so text inserted through this
		    // public field shows in the area.
		    document = new PlainDocument();
		  
			statusTextArea.setKeymap(null);
			
			displayFont = new Font("Monospaced",Font.PLAIN,12);
			
			statusTextArea.setFont(displayFont);
//			 Set the document to contain the input lines
			statusTextArea.setDocument(document);
			

		 
		 return statusTextArea;
	 } 
	 
	 
	 

	 /**
	  * Get the status text area.
	  *
	  * @return JTextArea showing the status
	  */
	 public JTextArea getStatusTextArea() {
		 return statusTextArea;
	 }
	 
}
