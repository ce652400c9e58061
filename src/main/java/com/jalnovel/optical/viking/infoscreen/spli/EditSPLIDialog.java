/*
 * Shows an existing SPLI entry for editing in a modal dialog: a read-only index, a comms-type
 * combo box, and optional extra read-only rows. setEditParams(index, commsType) records the
 * starting comms type and fills the fields. Every item event from the combo compares the current
 * selection with that starting value and enables button 1 only when they differ. The map-based
 * setEditParams grows the same GridBagLayout panel with one label-and-field row per unseen key and
 * then repacks. getTL1Parameters returns the index text and the selected comms type's TL1 value.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SPLI_COMMSTYPE;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class EditSPLIDialog extends GenericEditDialog {

	private JPanel contentPanel = null;
	private static final int FIELD_WIDTH=150;
	private static final int LABEL_WIDTH = 150;		
	
	private ResourceAdapter spliResources 	= new ResourceAdapter("infoscreen.spli.general", getClass().getClassLoader());
	private JLabel indexLabel = null;
	private JLabel commsTypelabel = null;
	/**
	 * Holds the baseline that validateDialogButtons compares against. It must be set before any
	 * selection change reaches the combo's listener, because that comparison calls equals on it.
	 */
	private PARAM_SPLI_COMMSTYPE initialCommsValue = null;
	private JTextField index = null;
	private JComboBox<PARAM_SPLI_COMMSTYPE> commsTypeCombo = null;	
	Map<Integer,String> initialEditDialogDataMap = new HashMap<Integer,String>();
	/** The read-only fields of the entry, by the text of their labels. */
	private final Map<String, JTextField> entryFields = new HashMap<String, JTextField>();
	/**
	 * EditSPLIDialog Constructor
	 *  
	 */
	public EditSPLIDialog() {
		super(Context.getFrame(), true);
		initialize();
	}
	/**
	 * The dialog of the SPLI screen whose controller opens it.
	 */
	public EditSPLIDialog(SPLIController controller) {
		this();
	}
	/* 
	 * initialize the dialog
	 */
	
	private void initialize(){
		setName("EditSPLIDialog");
		super.setContent(getContentPanel());		
		initHelpId();
		
		/* Button 1 stays disabled until a value changes; button 3 is hidden. */
		getObject(1).setEnabled(false);
		getObject(3).setVisible(false);
	}
	/*
	 * Method to init helpId for the dialog
	 */
	private void initHelpId(){
		HelpSystem.setHelpIDForAll(this, getEditDialogHelpId());
	}
		
	/*
	 *Set the Content panel for the dialog
	 */
	
	private JPanel getContentPanel(){
		// Returns the cached panel once built; the map-based setEditParams relies on this to add
		// rows to the same panel.
		if (contentPanel != null)
			return contentPanel;
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The NORTHEAST assignment overrides the previous line, so the index label is
		// right-aligned against its field.
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new Insets(0,0,4,0);
		contentPanel.add(getIndexLabel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,4,0);
		contentPanel.add(getIndexTextField(), gridBagConstraints);
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,0,4,0);
		contentPanel.add(getCommsTypeLabel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill   = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,4,0);
		contentPanel.add(getCommsTypeCombo(), gridBagConstraints);

		return contentPanel;
	}
	
	/*
	 * This method initializes getIndexLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIndexLabel() {
		if ( indexLabel == null ) {
			try {
				indexLabel = new JLabel() ;
				indexLabel.setName("indexLabel");
				indexLabel.setText(spliResources.getString("Label.INDEX"));
				indexLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				indexLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				indexLabel.setHorizontalAlignment(SwingConstants.RIGHT);				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return indexLabel; 
	}
	
	/*
	 * This method initializes commsTypelabel 	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCommsTypeLabel() {
		if ( commsTypelabel == null ) {
			try {
				commsTypelabel = new JLabel() ;
				commsTypelabel.setName("commsType");
				commsTypelabel.setText(spliResources.getString("Label.COMMSTYPE"));
				commsTypelabel.setPreferredSize(new Dimension(LABEL_WIDTH,21));
				commsTypelabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				commsTypelabel.setHorizontalAlignment(SwingConstants.RIGHT);								
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return commsTypelabel;
	}
	
	/**
	 * @return indexTextField
	 */
	public JTextField getIndexTextField(){
		if ( index == null ) {
			try {
				index = new JTextField();
				index.setName("Index");
				index.setPreferredSize(new Dimension (FIELD_WIDTH,21));
				// Disabling the field makes the index display-only, so getTL1Parameters sends back
				// the value passed in through setEditParams.
				index.setEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			} 
		}
		return index;
	}

	/**
	 * Handles an exception that previously occurred. This is typically done by
	 * printing a message to the System.err stream, or by showing a message box.
	 *
	 * @param exception
	 *            the exception to handle
	 */
	
	protected void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION in EditSPLIDialog ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Action when value changed
	 */
	
	private void validateDialogButtons(){	
		// For example, if the starting value is X and the user picks Y, button 1 is enabled;
		// picking X again disables it. A change fires both a deselect and a select event, and both
		// evaluations reach the same result.
		boolean isEnable = true;		
		if((initialCommsValue).equals(getCommsTypeCombo().getSelectedItem())){	//Check whether value is changed or not.
			isEnable = false;
		}
		enableButtons(isEnable);
	}
	
	/**
	 * Sets the enabled state of dialog button 1.
	 */
	
	private void enableButtons(boolean enable){
		getObject(1).setEnabled(enable);
	}
	
	/**
	 * Gets the TL1 parameters from the fields in this dialog
	 *
	 * @return java.util.Vector List of all the parameters in this dialog
	 */
	
	public Vector getTL1Parameters() {
		Vector props = new Vector();
		props.add(new TL1CommandParameter(6, "INDEX", getIndexTextField().getText()));		
		// The selected item is cast straight to PARAM_SPLI_COMMSTYPE, which holds because the
		// combo is filled only from PARAM_SPLI_COMMSTYPE.getValues().
		props.add(new TL1CommandParameter(6, PARAM_SPLI_COMMSTYPE.getTl1ParamName(), ((PARAM_SPLI_COMMSTYPE) getCommsTypeCombo().getSelectedItem()).getTL1Value()));		
		return props;
	}
	
	/**
	 * Sets the edit params
	 */
	
	void setEditParams(String index, PARAM_SPLI_COMMSTYPE commsType) {
		// The baseline is assigned before setSelectedItem, because the selection change fires the
		// item listener, which reads initialCommsValue at once. Selecting the same value leaves
		// button 1 disabled.
		initialCommsValue = commsType;
		getIndexTextField().setText(index);
		getCommsTypeCombo().setSelectedItem(commsType);		
	}
	
	/**
	 * Shows the values of the entry read-only, each beside the label whose text is its key.
	 */
	void setEditParams(HashMap<String, String> params) {
		// The map is seeded once with the index label's text, so a key equal to that text updates
		// the existing index field instead of adding a duplicate row.
		if (entryFields.isEmpty()) {
			entryFields.put(getIndexLabel().getText(), getIndexTextField());
		}
		for (Map.Entry<String, String> param : params.entrySet()) {
			// A key seen before reuses its field, so repeated calls with the same keys add no rows
			// and only refresh the text.
			JTextField field = entryFields.get(param.getKey());
			if (field == null) {
				JLabel label = new JLabel(param.getKey(), SwingConstants.RIGHT);
				label.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				field = new JTextField();
				field.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				field.setEnabled(false);
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				// Rows 0 and 1 hold the index and the comms type. Right after seeding the size is
				// 1, so the first new row lands at gridy 2, the next at 3, and so on. Row order
				// follows the HashMap's iteration order.
				constraints.gridy = entryFields.size() + 1;
				constraints.anchor = GridBagConstraints.NORTHEAST;
				constraints.insets = new Insets(0, 0, 4, 0);
				getContentPanel().add(label, constraints);
				constraints.gridx = 1;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				constraints.insets = new Insets(0, 5, 4, 0);
				getContentPanel().add(field, constraints);
				entryFields.put(param.getKey(), field);
			}
			// Existing and new fields alike get the latest value, so a later call overwrites an
			// earlier one.
			field.setText(param.getValue());
		}
		// Repacking resizes the dialog to fit any rows just added.
		pack();
	}
	
	/*
	  * This method initializes commsType	
	 * 	
	 * @return jComboBox	
	 */
	public JComboBox<PARAM_SPLI_COMMSTYPE> getCommsTypeCombo() {
		if ( commsTypeCombo == null ) {
			try{
				commsTypeCombo = new JComboBox<PARAM_SPLI_COMMSTYPE>();
				commsTypeCombo.setName("COMMSTYPE COMBO");
				commsTypeCombo.setPreferredSize(new Dimension (FIELD_WIDTH,21));				
				Iterator<PARAM_SPLI_COMMSTYPE> item = PARAM_SPLI_COMMSTYPE.getValues().iterator();				
				
				// Items are added before the listener is registered. Adding the first item to an
				// empty JComboBox selects it, and that selection therefore does not reach
				// validateDialogButtons while initialCommsValue is still null.
				while(item.hasNext())
                {
                    commsTypeCombo.addItem(item.next());                   
                }             
				// The listener is the only route from combo changes to the enabled state of button
				// 1.
				commsTypeCombo.addItemListener(new ItemListener() {	
					@Override
					@SuppressWarnings("synthetic-access")
					public void itemStateChanged(ItemEvent arg0) {
						validateDialogButtons();						
					}					
							
				});	
				
			} catch (Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return commsTypeCombo;
	}
	
	public String getEditDialogHelpId() {
		return "sm.ome.r11_1.spli.editDialog";
	}		
}
