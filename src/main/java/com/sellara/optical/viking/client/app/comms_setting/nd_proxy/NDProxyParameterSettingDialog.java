/*
 * Provides the dialog for entering or changing one ND proxy entry, with an AID combo, a circuit
 * combo and an IP address field laid out as label and input rows. Its mode is fixed at
 * construction. In add mode the AID combo lists free AIDs supplied by the controller; in edit mode
 * the AID is fixed, one button is hidden and the row's initial values are kept for comparison.
 * Each insert or removal in the IP field re-runs validation, which enables the dialog buttons only
 * when the input is complete and the address is valid, and in edit mode also changed. The
 * controller then reads getAid and the entry or edit properties to build its command.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NDProxyParameterSettingDialog extends GenericEditDialog implements DCNClientResource{
	
	/**
	 * This defines the panel in the dialog
	 */
	private JPanel contentPanel = null;

	
	/**
	 * Set Width for combo boxes and labels
	 */
	private final static int FIELD_WIDTH  	= 280;
	/**
	 * Labels get this preferred width and inputs FIELD_WIDTH, both 21 pixels high, so the two
	 * columns line up.
	 */
	private final static int LABEL_WIDTH  	= 150;
	
	/** Labels */
	private JLabel aidLabel = null;
	private JLabel circuitLabel = null;
	private JLabel IPLabel = null; 
	

	/** Input components */
	private JComboBox<String> aidCombo = null;
	private JComboBox<String> circuitCombo = null;
	private JIPAddressField IPField = null;
	

	/**
	 * Unboxed in several checks, so it must not be null; set once in the constructor, it selects
	 * add or edit behavior everywhere.
	 */
	private Boolean isEditDialog = false;
	private Viking viking = null;
	
	/**
	 * Holds the edited row's values keyed by model column index; edit validation compares the IP
	 * field against the address entry.
	 */
	Map<Integer, String> initialEditDialogDataMap = new HashMap<Integer, String>();
	
	public NDProxyParameterSettingDialog(Viking viking,Boolean isEditDialog) {
		super(Context.getFrame(), true);
		// Fields are assigned before initialize because initialize reads isEditDialog.
		this.isEditDialog = isEditDialog;
		this.viking = viking;
		initialize();
	}

	 public String getAddDialogHelpId() {
	       return "sm.ome.r11_0.addNDProxyparams.addDialog";
	   }

	   public String getEditDialogHelpId() {
	       return "sm.ome.r11_0.editNDProxyparams.editDialog";
	   }
	
	private void initialize(){
		
	
		setName("NDProxyDialog");

		// Content is added first, so the help ID call below runs once the components are inside
		// the dialog.
		super.setContent(getContentPanel());
	
		initHelpId();
		
		//Initially the dialog buttons are disabled
		getObject(1).setEnabled(false);
	
		// Objects 1 and 3 of the base dialog are the ones enableButtons toggles; both start
		// disabled until input validates.
		getObject(3).setEnabled(false);
		
		validateComponents();
	}
	
	/**
	 * Establishes the help ID for all of the components.
	 */
	private void initHelpId() {
	    if (isEditDialog) {     	
	    	HelpSystem.setHelpIDForAll(this, getEditDialogHelpId());
	        
	    } else {
	    	HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
	    }
	}
	
	
	
	/**
	 * Creates and returns the content panel.
	 * @return The panel
	 */
	private JPanel getContentPanel() {
		// Built once and cached.
		if(contentPanel != null) {
			return contentPanel;
		}
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// Two-column grid: labels sit in column 0 and inputs in column 1; inputs get a 5 pixel
		// left inset and every row a 4 pixel bottom gap.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getAidLabel(), constraints);
	
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getAidCombo(), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getCircuitLabel(), constraints);
	
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getCircuitCombo(), constraints);
		
		constraints.gridx = 0;
		// Rows 2 to 6 hold nothing, and GridBagLayout gives empty rows no height, so the IP row
		// sits directly below the circuit row.
		constraints.gridy = 7;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getIPLabel(), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getIPField(), constraints);
		return contentPanel;
	}
	
	/**
	 * Obtains the AID label component.
	 * @return the component.
	 */
	private JLabel getAidLabel() {
		if(aidLabel == null) {
			try {
				aidLabel = new JLabel();
				aidLabel.setName("aidLabel");
				aidLabel.setText(clientBundle.getString("Label.AID"));
				aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				aidLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return aidLabel;
	}
	
	private JLabel getCircuitLabel() {
		if(circuitLabel == null) {
			try {
				circuitLabel = new JLabel();
				circuitLabel.setName("circuitLabel");
				circuitLabel.setText(clientBundle.getString("Label.NDProxyCircuit"));
				circuitLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				circuitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				circuitLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return circuitLabel;
	}
	
	private JLabel getIPLabel() {
		if(IPLabel == null) {
			try {
				IPLabel = new JLabel();
				IPLabel.setName("IPLabel");
				// Add and edit modes use different label text.
				if(!isEditDialog){
					IPLabel.setText(clientBundle.getString("Label.IPLabel"));
				}else{
					IPLabel.setText(clientBundle.getString("Label.IPAddress"));
				}
				IPLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				IPLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				IPLabel.setHorizontalAlignment(JLabel.RIGHT);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return IPLabel;
	}
	
	public JComboBox<String> getAidCombo() {
		if(aidCombo == null) {
			try {
				aidCombo = new JComboBox<String>();
				aidCombo.setName("AID COMBO");
				aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return aidCombo;
	}
	
	/**
	 * This method is used to populate the AID combo with the given AIDs
	 */
	public void setAidsData(List<String> aidList) {
    	// Replaces all items; the first AID is selected when the list is non-empty, and an empty
    	// list leaves no selection.
    	final JComboBox<String> aidCombo = getAidCombo();
    	aidCombo.removeAllItems();
    	for(String aid :aidList){
    		aidCombo.addItem(aid);
    	}
    	if(aidCombo.getItemCount() > 0) {
    		aidCombo.setSelectedIndex(0);
    	}
	}
	
	protected void handleException(Throwable exception){
		// Writes the header to standard error and the stack trace to standard output; the calling
		// getter then returns whatever its field holds, which may be null if construction failed.
		System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
        exception.printStackTrace(System.out);
	}
	
	 final DocumentListener documentListner = new DocumentListener() {
	        // Attribute changes leave the text unchanged, so only inserts and removals revalidate.
	        public void changedUpdate(DocumentEvent e) {
	        }

	        public void insertUpdate(DocumentEvent docEvent) {
	            validateButtons();
	        }

	        public void removeUpdate(DocumentEvent docEvent) {
	            validateButtons();
	        }
	    };
	    
	private void validateButtons() {
		
	    // Add and edit use different rules for enabling the buttons.
	    if (isEditDialog) {
	    	validateEditDialogButtons();
	    } else {
	    	validateAddDialogButtons();
	    }
	}
	
	/**
	 * Determines if Add button shall be enabled based on the user selection.
	 *
	 */
	private void validateAddDialogButtons() {
		
		boolean isEnable = true;
		String value = "";
		
		// Walks the panel's direct children and stops at the first enabled text field that is
		// empty or holds an invalid address, or at the first enabled combo with no selection or an
		// empty one. The circuit combo is disabled by validateComponents, so the AID combo is the
		// only combo checked.
		Component[] comps = contentPanel.getComponents(); 
		boolean isValid;
		for (Component comp : comps) {
			if (comp instanceof JTextField){
				final JTextField field = (JTextField)comp;
				value =  field.getText();
				// Validity is always taken from the IP field, whichever text field is being
				// examined.
				isValid = getIPField().isAddressValid();
				if (field.isEnabled() && (value == null || value.equals("") || !isValid)){
					isEnable = false;
					break;
				}
			}
			if (comp instanceof JComboBox ){
				final JComboBox combo = (JComboBox)comp;
				if ( combo.isEnabled() && ((combo.getSelectedItem() == null) || (combo.getSelectedItem().toString().equals(""))) ){
					isEnable = false;
					break;
				}
			}
		}
		enableButtons(isEnable);	
	}
		
// Button validation for the edit dialog
	
	private void validateEditDialogButtons() {
		boolean isDialogVisible = isVisible();

	      // Returns early while the dialog is hidden, so text filled in by setEditParams before
	      // the dialog is shown leaves the buttons disabled.
	      if (!isDialogVisible) {
	          return;
	      }
	      // Buttons are disabled first and re-enabled only for a valid address that differs from
	      // the initial one; for example, with initial fe80::1, typing fe80::2 enables them and
	      // typing fe80::1 back disables them.
	      enableButtons(false);

	      String value = getIPField().getText();
	      boolean isValid = getIPField().isAddressValid();
	      
	      if (isValid && !value.equals(initialEditDialogDataMap.get(NDProxyInfoModel.getAddressColumn()))) {
	    	  enableButtons(true);
	    	  return;
	      }
	}
	
	
	/**
	 * Enables or disables the dialog buttons
	 * 
	 * @param flag
	 */
	public void enableButtons(boolean flag) {
		// Both objects are toggled together.
		getObject(1).setEnabled(flag);
		getObject(3).setEnabled(flag);
	}
	
	/**
	 * To set the components either visible or enabled on edit and add switch
	 */
	private void validateComponents() {
		// Object 3 is hidden in edit mode, and the AID combo is selectable only in add mode. The
		// circuit combo is never user-editable, so its content comes only from the controller.
		getObject(3).setVisible(!isEditDialog);
		getObject(1).setEnabled(false);
		getAidCombo().setEnabled(!isEditDialog);
		getCircuitCombo().setEnabled(false);
	}
	
	/*
	 * This map is used to set the initial values, the IP address is used in validateEditDialogButtons
	 * to enable the buttons for edit dialogs if the data is actually modified.
	 * 
	 */
	void setEditParams(Map<Integer, String> dataMap) {
			// Replaces the stored initial values, then shows the AID as the only choice and fills
			// the address field; the circuit value is added to the circuit combo without clearing
			// it.
			initialEditDialogDataMap.clear();
			initialEditDialogDataMap.putAll(dataMap);
			getAidCombo().removeAllItems();
			getAidCombo().addItem(dataMap.get(NDProxyInfoModel.getAIDColumn()));
			getIPField().setText(dataMap.get(NDProxyInfoModel.getAddressColumn()));
			getCircuitCombo().addItem(dataMap.get(NDProxyInfoModel.getCircuitColumn()));
		}
   
	public boolean isEditDialog() {
	   return isEditDialog;
	}
	
	/**
     * Establishes the command properties for adding.
     * @return The command properties.
     */
    public VikingProperties getENTTL1Properties() {
        final VikingProperties props = new VikingProperties();
        
        // CIRCUIT takes the selected circuit with its bay removed; IPADDR takes the field text
        // passed through getIPV6inquotes.
        props.put("CIRCUIT", CommsUtilities.getAIDTypeWithoutBay(viking, getCircuitCombo().getModel().getSelectedItem()));
        
        String ipaddr = getIPField().getText();
        IPAddressUtlity.getInstance();
		props.put("IPADDR",IPAddressUtlity.getIPV6inquotes(ipaddr));
        
        return props;
    }
    
    /**
     * Establishes the command properties for editing.
     * @return The command properties.
     */
    public VikingProperties getEDTL1Properties() {
        final VikingProperties props = new VikingProperties();
             
            String value = getIPField().getText();
        
            if (value != null && !value.equals(initialEditDialogDataMap.get(String.valueOf(NDProxyInfoModel.getAddressColumn())))) {
        	
            }
            IPAddressUtlity.getInstance();
    		// Only IPADDR is sent, taken from the current field text.
    		props.put("IPADDR",IPAddressUtlity.getIPV6inquotes(value));
        return props;
    }
	
	
	/**
	 * Obtains the ND Proxy IPAddress component.
	 * @return the component.
	 */
	public JIPAddressField getIPField() {
		if(IPField == null) {
			try {
				IPField = new JIPAddressField(true);
				IPField.setName("IPAddress");
				IPField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				// The listener is attached once, when the field is built, so every text edit
				// revalidates the buttons.
				IPField.getDocument().addDocumentListener(documentListner);
				
			} catch (Throwable exc) {
				handleException(exc);
			}
		 }
		return IPField;
	
   }
	
	/**
	 * This will return the AID value
	 */
	public String getAid(){
		// Needs a selected AID; with an empty combo getSelectedItem returns null and this throws
		// NullPointerException.
		return getAidCombo().getSelectedItem().toString();
	}
	
	public Object getCircuitValue(){
		// Returns null when the combo has no selection.
		return 	getCircuitCombo().getSelectedItem();
	}
	
	public JComboBox<String> getCircuitCombo() {
		if(circuitCombo == null) {
			try {
				circuitCombo = new JComboBox<String>();
				circuitCombo.setName("CIRCUIT COMBO");
				circuitCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return circuitCombo;
	}
}
