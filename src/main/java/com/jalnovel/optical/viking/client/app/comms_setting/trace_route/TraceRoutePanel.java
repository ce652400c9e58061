/*
 * Builds the trace-route view on the shared comms panel. The constructor sets the trace-route
 * labels on the add and delete buttons, hides the edit button, widget field, details widget and
 * item count, and removes the comms table from the layout. A monospaced text area takes the
 * table's grid slot. Its PlainDocument is held in the public document field for writing output.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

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

public class TraceRoutePanel extends CommsDataPanel {

	private static final long serialVersionUID = -4579849682620847602L;

	private Security security = null;
	private JTextArea statusTextArea = null;
	public PlainDocument document;
	private Font displayFont;

	protected TraceRoutePanel(Security security) {
		super(security);
		// Assigned before initialise, which reads the read-only flag through this field.
		this.security = security;
		initialise();
	}

	private void initialise() {
		setButtonsEnabled(security.isReadOnly());
		getAddButton().setText(clientBundle.getStringSafely("Button.TraceRoute"));
		setEditButtonVisible(false);
		getDeleteButton().setText(clientBundle.getStringSafely("Button.TraceRoute.Clear"));
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
		getTopItemCountLabel().setVisible(false);

		//			replace the comms table with the text area
		remove(getCommsInfoTable());

		this.getCommsInfoTable().setMinimumSize(new Dimension(100, 70));

		// Cell (0,0), full remaining row width, horizontal stretch only, anchored to the top with
		// 4-pixel insets.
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
 * Every call creates a new area and document and replaces both fields, so getStatusTextArea and
 * document only match the displayed area after the single call made by initialise.
 */
public JTextArea getTextArea() 
 {
		
	 // 22 rows by 100 columns sets the preferred size in the monospaced font chosen below.
	 statusTextArea = new JTextArea(22,100);
	 statusTextArea.setName("StatusTextArea");
	 statusTextArea.setLineWrap(false);
	 statusTextArea.setBounds(0, 0, 0, 0);
	 statusTextArea.setEditable(true);
	 
	    Border border = BorderFactory.createLineBorder(Color.BLACK, 1);
	    statusTextArea.setBorder(border);

	    document = new PlainDocument();
	  
		statusTextArea.setKeymap(null);
		
		displayFont = new Font("Monospaced",Font.PLAIN,12);
		
		statusTextArea.setFont(displayFont);
//		 Set the document to contain the input lines
		statusTextArea.setDocument(document);
		

	 
	 return statusTextArea;
 } 
 
	public JTextArea getStatusTextArea() {
		return statusTextArea;
	}


}
