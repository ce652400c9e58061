/*
 * Collects an SPLI ID and a far-end IP address in a modal dialog and turns them into TL1 command
 * parameters. The content panel and its widgets are built lazily by getters, and the constructor's
 * initialize() call creates them. Both input fields share one DocumentListener, so every insertion
 * or removal rechecks whether dialog button 1 may be enabled: the address must be valid and the ID
 * at least two characters long. getTL1Parameters reads the fields, wraps the ID in double quotes
 * when idWithQuote asks for it, and returns the ID and the address as two parameters.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddSPLIDialog extends GenericEditDialog {

	private JPanel contentPanel = null;
	private static final int FIELD_WIDTH=250;
	private static final int LABEL_WIDTH = 125;		
	
	private ResourceAdapter spliResources 	= new ResourceAdapter("infoscreen.spli.general", getClass().getClassLoader());
		
	private JLabel spliIdLabel = null;
	private JLabel farEndIpAddresslabel = null;
	private JTextField spliId = null;
	private JIPAddressField farEndIpAddress = null;
	
	/**
	 * AddSPLIDialog Constructor	
	 *  
	 */
	public AddSPLIDialog() {
		super(Context.getFrame(), true);
		// Instance field initializers, documentListner among them, have already run by this point,
		// so initialize() attaches a non-null listener to both fields' documents.
		initialize();
	}
	
	/* 
	 * initialize the dialog
	 */
	
	private void initialize(){
		setName("AddSPLIDialog");
		// The content must be installed before the help IDs are applied and before the buttons are
		// adjusted below.
		super.setContent(getContentPanel());	
		initHelpId();
		
		/* Button 3 is hidden; button 1 stays disabled until the input is valid. */
		getObject(3).setVisible(false);
		getObject(1).setEnabled(false);
	}
	
	/*
	 * Method to init helpId for the dialog
	 */
	private void initHelpId(){
		HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());		
	}
		
	/*
	 *Set the Content panel for the dialog
	 */
	
	private JPanel getContentPanel(){	
		// Later calls return the panel built on the first call, so the widgets are added only
		// once.
		if (contentPanel != null)
			return contentPanel;
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The second anchor assignment wins, so the ID label sits against the right edge of column
		// 0, next to its field.
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new Insets(0,0,4,0);		
		contentPanel.add(getIdLabel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,4,0);	
		contentPanel.add(getIdTextField(), gridBagConstraints);
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,0,4,0);
		contentPanel.add(getFarEndIpAddressLabel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,4,0);
		contentPanel.add(getFarEndIpAddressTextField(), gridBagConstraints);
	
		return contentPanel;
	}
	
	/*
	 * This method initializes getIdLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIdLabel() {
		// A throw during setup is printed by handleException, and the label is still returned,
		// possibly only partly configured.
		if ( spliIdLabel == null ) {
			try {
				spliIdLabel = new JLabel() ;
				spliIdLabel.setName("spliIdLabel");
				spliIdLabel.setText(spliResources.getString("Label.SPLIID"));
				spliIdLabel.setPreferredSize(new Dimension(LABEL_WIDTH,21));
				spliIdLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				spliIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return spliIdLabel; 
	}
	
	private JLabel getFarEndIpAddressLabel() {
		if ( farEndIpAddresslabel == null ) {
			try {
				farEndIpAddresslabel = new JLabel() ;				
				farEndIpAddresslabel.setText(spliResources.getString("Label.FARENDIPADDRESS"));
				farEndIpAddresslabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				farEndIpAddresslabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				farEndIpAddresslabel.setHorizontalAlignment(SwingConstants.RIGHT);								
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return farEndIpAddresslabel;
	}
	
	/**
	 * @return spliid
	 */
	public JTextField getIdTextField(){
		if ( spliId == null ) {
			try {
				spliId = new JTextField();				
				spliId.setPreferredSize(new Dimension (FIELD_WIDTH, 21));
				FilterDocument doc = new FilterDocument();
				doc.setMaxChars(63);
				char c[] = new char[] {'\\',' ', '"', ':', ';', '&', '>', '<', ','};
				doc.setSpecialChars(c); 
				// Registering the shared listener on this document means every edit to the ID
				// re-evaluates button 1.
				doc.addDocumentListener(documentListner);
				spliId.setDocument(doc);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return spliId;
	}
	
	/**
	 * @return farEndIpAddress
	 */
	public JIPAddressField getFarEndIpAddressTextField(){
		if ( farEndIpAddress == null ) {
			try {
				farEndIpAddress = new JIPAddressField();			
				farEndIpAddress.setPreferredSize(new Dimension (FIELD_WIDTH, 21));
				// The address field's own document carries the same listener, so address edits
				// also re-evaluate button 1.
				farEndIpAddress.getDocument().addDocumentListener(documentListner);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return farEndIpAddress;
	}

	/**
	 * Handles an exception that previously occurred. This is typically done by
	 * printing a message to the System.err stream, or by showing a message box.
	 *
	 * @param exception
	 *            the exception to handle
	 */
	
	protected void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION in AddSPLIDialog ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Gets the TL1 parameters from the fields in this dialog
	 *
	 * @return java.util.Vector List of all the parameters in this dialog
	 */
	
	public Vector getTL1Parameters() {
		
		Vector props = new Vector();		
		String spliId = getIdTextField().getText();
		// For example, "NODE-1" is sent as typed, while "node1" or "1ABC" is sent as "\"node1\""
		// or "\"1ABC\"" because idWithQuote returns true for them.
		if ( spliId != "" && idWithQuote(spliId))
			spliId = "\""+spliId+"\"";
		props.add(new TL1CommandParameter(6, "SPLI_ID", spliId));		
		// The address is not validated here; only the button gating in validateAddDialogButtons
		// keeps an invalid address from reaching this call.
		props.add(new TL1CommandParameter(6, "FENDIPADDR", getFarEndIpAddressTextField().getIPAddress()));
		return props;
	}
	
	/**
	 * @param oName
	 * @return has quote or not
	 */
	
	public boolean idWithQuote(String oName) {	
		// Returns false only for a non-empty ID that starts with an uppercase letter and holds
		// only uppercase letters, digits and hyphens. An empty string returns true.
		int length = oName.length();
		if (length == 0)
			return true;
		if (Character.isUpperCase(oName.charAt(0)) == false)
			return true;
		// The loop re-checks the first character, which already passed the uppercase test, so the
		// scan covers the whole string.
		for (int i = 0; i < length; i++) {
			if (Character.isDigit(oName.charAt(i)) == false && oName.charAt(i) != '-' && Character.isUpperCase(oName.charAt(i)) == false)				
				return true;
		}
		return false;
	}
	
	public String getAddDialogHelpId() {
		return "sm.ome.r11_1.spli.addDialog";
	}
	
	@SuppressWarnings("synthetic-access")
	final DocumentListener documentListner = new DocumentListener() {

		// Attribute-only changes leave the text unchanged, so only insertions and removals trigger
		// a recheck.
		@Override
		public void changedUpdate(DocumentEvent e) {
	    
		}

		@Override
		public void insertUpdate(final DocumentEvent docEvent) {
			validateAddDialogButtons();
		}
	    
		@Override
		public void removeUpdate(DocumentEvent docEvent) {
			validateAddDialogButtons();
		}

	};
 
    private void validateAddDialogButtons()  {
    	// Both checks read the live field contents. An ID of "A" keeps the button disabled even
    	// with a valid address, and "AB" with a valid address enables it.
    	if(getFarEndIpAddressTextField().isIPAddressValid() && isIdValid())    		
    		getObject(1).setEnabled(true);
    	else
    		getObject(1).setEnabled(false);    	
    }
    
    private boolean isIdValid()  {
    
    	// A length of 2 is the minimum; a single character or an empty field fails.
    	if(getIdTextField().getText() != null && (getIdTextField().getText().length() >= 2))
    		return true;
    	else
    		return false;
    }
}
