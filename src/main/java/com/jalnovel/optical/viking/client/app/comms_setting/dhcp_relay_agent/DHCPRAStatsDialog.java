/*
 * Builds a dialog that shows DHCP relay agent statistics as read-only, monospaced text in a single
 * bordered text area. The constructor stores the edit flag and builds the content through
 * initialize. It then removes the window listener returned by getMoWindowListener and sets closing
 * to dispose the dialog. getContentPanel places the text area made by getTextArea into a grid-bag
 * panel. Callers put text in through getStatusTextArea or the public document field.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.text.PlainDocument;

public class DHCPRAStatsDialog extends GenericEditDialog implements DCNClientResource {

	 private static final long serialVersionUID = 1L;

	private JPanel contentPanel = null;

	private JTextArea statusTextArea = null;

	public PlainDocument document; // Object of Plain Document class.
	private Font displayFont;
	Boolean isEditDialog = false;

	public DHCPRAStatsDialog(Boolean isEditDialog) {
		
		// The parent is the application frame from Context, so the dialog is tied to the main
		// window.
		super(Context.getFrame(), true );

		this.isEditDialog = isEditDialog;
		initialize();
		// With the base window listener gone and DISPOSE_ON_CLOSE set, closing the window simply
		// disposes the dialog.
		removeWindowListener(getMoWindowListener());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	private void initialize() {

		setName("DHCPRASTATSDialog");
		super.setContent(getContentPanel());
		initHelpId();
		// Hides the base dialog's components at indexes 1 to 4, leaving only the content panel set
		// above.
		this.getObject(1).setVisible(false);
		this.getObject(3).setVisible(false);
		this.getObject(2).setVisible(false);
		this.getObject(4).setVisible(false);

	}

	private void initHelpId() {
		HelpSystem.setHelpIDForAll(this, getDHCPRAStatsDialogHelpId());

	}

	/**
	 * The panel is built lazily once and cached, so getTextArea runs only on the first call here.
	 */
	private JPanel getContentPanel() {
		if (contentPanel != null) {
			return contentPanel;
		}
		
		contentPanel = new JPanel();
		
			contentPanel
					.setLayout(new GridBagLayout());
			
			java.awt.GridBagConstraints constraintsCommsInfoTable = new java.awt.GridBagConstraints();
			constraintsCommsInfoTable.gridx = 0;
			constraintsCommsInfoTable.gridy = 0;
			constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
			constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
			constraintsCommsInfoTable.weightx = 1.0;
			constraintsCommsInfoTable.weighty = 1.0;
			constraintsCommsInfoTable.insets = new java.awt.Insets(4, 4, 4, 4);
			// REMAINDER ends the row, and the 1.0 weights with BOTH fill let the text area take
			// all spare space.
			constraintsCommsInfoTable.gridwidth = GridBagConstraints.REMAINDER;
			contentPanel.add(getTextArea(),constraintsCommsInfoTable);
		
		
		return contentPanel;
	}

	
	/**
	 * Each call creates a new text area and a new document and overwrites statusTextArea and
	 * document.
	 */
	public JTextArea getTextArea()
	{

		// Preferred size comes from 22 rows by 100 columns; the minimum size below caps how far it
		// can shrink.
		statusTextArea = new JTextArea(22, 100);
		statusTextArea.setMinimumSize(new Dimension(100, 200));
		statusTextArea.setName("StatusTextArea");
		statusTextArea.setLineWrap(true);
		statusTextArea.setBounds(0, 0, 0, 0);
		statusTextArea.setEditable(false);

		Border border = BorderFactory.createLineBorder(Color.BLACK,1);
		statusTextArea.setBorder(border);

		document = new PlainDocument();
		// Removes the keymap so typed keys are not bound to its actions, on top of
		// setEditable(false).
		statusTextArea.setKeymap(null);
		displayFont = new Font("Monospaced", Font.PLAIN, 12);

		statusTextArea.setFont(displayFont);
		// The document is set last, so text inserted into the public document field shows in this
		// area.
		statusTextArea.setDocument(document);
		return statusTextArea;
	}

	
	
	public JTextArea getStatusTextArea() {
		return statusTextArea;
	}

	/**
	 * Fixed help ID that initHelpId applies to the dialog and all its children.
	 */
	public String getDHCPRAStatsDialogHelpId() {
		return ("sm.ome.r12_3.DHCPRAStatsDialog");
	}

	/**
	 * Reports an otherwise unhandled exception by printing a header and the
	 * stack trace.
	 */
	protected void handleException(Throwable exception) {
		System.err
				.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
		exception.printStackTrace(System.out);
	}

}
