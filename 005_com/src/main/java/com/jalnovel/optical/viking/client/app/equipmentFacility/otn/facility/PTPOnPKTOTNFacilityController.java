/*
 * Customizes the edit dialog for PTP facilities. On edit it builds a FacilityEditDialog whose
 * getData drops empty OCHTXPWR and TXPATHID entries and whose setStatusForPTP also runs
 * updateStatusForPTP. It then adjusts the panel's compensation mode, wavelength spacing,
 * wavelength, conditioning type and primary state controls before showing the dialog. The panel
 * and the wavelength spacing handler are kept in fields that TxCompModeListener, refresh and
 * updateStatusForPTP reuse, so those steps act only after handleEditButton has run. The transmit
 * dispersion field follows the compensation mode: OFF gives "0" read-only, AUTOMATIC gives "9000"
 * read-only, and MANUAL restores the facility's stored value as editable.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTR100GFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class PTPOnPKTOTNFacilityController extends PTPFacilityController{

    private static Constant OTU2 = new Constant("OTU2");
    private static Constant OTU2E = new Constant("OTU2e");
    
    /**
     * Equipment PEC keys for supportedMultiplePTPPorts, which setButtonStates looks up.
     */
    private final String NTK760ML = "NTK760ML";
    private final String NTK760MM = "NTK760MM";
    private final String NTK760MK = "NTK760MK";
    private final String NTK760MJ = "NTK760MJ";
    
    /**
     * The Transmitter Compensation Mode
     * combobox's values here :
     */
     static final Constant OFF =
            new Constant(
                         "OFF",
                         new ResourceAdapter(
                                             "equipment.OCHTXMODE", //$NON-NLS-1$
                                             OTR100GFacilityController.class
                                                                         .getClassLoader())
                                                                                           .getStringSafely("OFF")); //$NON-NLS-1$
    /**
     * Compared with equals against the compensation mode combo's selection; the display text comes
     * from the equipment.OCHTXMODE bundle, loaded through OTR100GFacilityController's class
     * loader.
     */
    static final Constant AUTO =
            new Constant(
                         "AUTOMATIC",
                         new ResourceAdapter(
                                             "equipment.OCHTXMODE", //$NON-NLS-1$
                                             OTR100GFacilityController.class
                                                                         .getClassLoader())
                                                                                           .getStringSafely("AUTOMATIC")); //$NON-NLS-1$
    static final Constant MANUAL =
            new Constant(
                         "MANUAL",
                         new ResourceAdapter(
                                             "equipment.OCHTXMODE", //$NON-NLS-1$
                                             OTR100GFacilityController.class
                                                                         .getClassLoader())
                                                                                           .getStringSafely("MANUAL")); //$NON-NLS-1$

    /**
     * Dispersion value used for OFF and also as the fallback when the selected mode matches none
     * of OFF, AUTOMATIC or MANUAL.
     */
    private static final Constant DEFAULT_VALUE_TXMODE_OFF = new Constant("0");
    private static final Constant DEFAULT_VALUE_TXMODE_AUTO = new Constant("9000"); //$NON-NLS-1$
	/**
	 * Offered in the wavelength combo only while the facility's stored wavelength key equals
	 * UNKNOWN, ignoring case.
	 */
	public static Constant UNKNOWN = new Constant("UNKNOWN", "-");
	/**
	 * Rebuilt on each edit; updateStatusForPTP skips its wavelength and frequency step while this
	 * is still null.
	 */
	WaveLengthSpacingHandler wavelengthSpacingHandler = null;
	/**
	 * Maps an equipment PEC to the PTP ports it can carry; setButtonStates compares this list with
	 * the ports already provisioned.
	 */
	private Map<String, List<ConstantI>> supportedMultiplePTPPorts = new HashMap<>();

    public PTPOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext)
    {
    	super(eqpFacModel,efpContext);  
        // One list instance is shared by all four PEC keys, so changing it changes every entry.
        List <ConstantI> ports = new ArrayList<ConstantI>(){{
            add(new Constant("1"));
            add(new Constant("2"));
        }};
        supportedMultiplePTPPorts.put(NTK760MM, ports);
        supportedMultiplePTPPorts.put(NTK760ML, ports);
        supportedMultiplePTPPorts.put(NTK760MK, ports);
        supportedMultiplePTPPorts.put(NTK760MJ, ports);
    }
     /**
      * Builds the dialog and panel, stores them in fields, and configures each optional control.
      * Each control is looked up by attribute name and is skipped when the lookup returns null.
      * Only after all adjustments does it show the dialog.
      */
     @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
            // The dialog's own PTP status logic runs first and this controller's runs second, so
            // the controller has the final say on field states.
            public void setStatusForPTP() {
				super.setStatusForPTP();
				PTPOnPKTOTNFacilityController.this.updateStatusForPTP();
			}
            // Removes OCHTXPWR and TXPATHID from the returned map when their key counts as empty,
            // so those attributes are absent rather than present with an empty value.
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
              HashMap<String, ConstantI> data = super.getData(currentFac);
              ConstantI ochtxpwr = (ConstantI) data.get("OCHTXPWR");
              if(null != ochtxpwr && isAttributeValueEmpty(ochtxpwr)) {
                  data.remove("OCHTXPWR");
              }
              ConstantI txPathId = (ConstantI) data.get("TXPATHID");
              if(null != txPathId && isAttributeValueEmpty(txPathId)) {
                  data.remove("TXPATHID");
              }
              
              return data;
          }
          // A key counts as empty when it is "" or the two-character string of double quotes. For
          // example, "" gives true, a key made of two quote characters gives true, and "-3.5"
          // gives false.
          private boolean isAttributeValueEmpty(ConstantI attr) {
              boolean output = false;
              if (attr.getKey().equalsIgnoreCase("\"\"")
                      || ("".equalsIgnoreCase(attr.getKey()))) {
                  output = true;
              }
              return output;
          }
        };
        facProvPanel = (FacProvPanel) ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,selectedFacs[0], false);	
        // Called after wavelengthSpacingHandler is assigned, because the overriding
        // setStatusForPTP reaches updateStatusForPTP, which uses that handler.
        facOperationsDialog.setStatusForPTP();
        JComboBox txModeCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        /**
         * Depending on the carrier of the pluggable, we assign the reference to the combo box in variable 
         */
         if (txModeCombo != null) {
                EquipmentI carrierEqp; 
                // A pluggable's mode options depend on the equipment carrying it, so that carrier
                // is looked up; otherwise the equipment itself is used.
                if(((EquipmentI)equipment).getType().isPluggable()) {
                    carrierEqp = (EquipmentI)eqpFacModel.getCarrierEquipment(((EquipmentI)equipment).getId());
                } else {
                    carrierEqp = equipment;
                }
                handleTxCompensationMode(carrierEqp, txModeCombo);
                //Adding Change Listner
				facOperationsDialog.addFieldListener(txModeCombo, new TxCompModeListener(facProvPanel));
	     }	
		JComboBox wavlengthSpacing=(JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
		// Attached as a listener for later spacing changes and also applied once now to set the
		// initial state.
		if(null!=wavlengthSpacing)
		{wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
		 wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
		}
		
		if(null != facProvPanel.getObject("OCHTXWVLNGTHPROV")){
			handleUnknownWavelengthValue();
		}
		// Sets the dispersion field once from the mode selected at open; later mode changes go
		// through TxCompModeListener.
		if(null != facProvPanel.getObject("OCHTXDISPPROV")){
			handleTxCompModeCombo(facProvPanel);
		}
		JComboBox condTypeCombo=(JComboBox)facProvPanel.getObject("CONDTYPE");
		// When the carrier's PEC type is TYPE3 (case ignored), NONE is removed and LASEROFF is
		// selected. Removal and selection rely on Constant.equals matching the fresh instances.
		if(condTypeCombo!=null && condTypeCombo.isVisible())
		{	
			  EquipmentI carrierEqp;
			  if(((EquipmentI)equipment).getType().isPluggable()) {
                  carrierEqp = (EquipmentI)eqpFacModel.getCarrierEquipment(((EquipmentI)equipment).getId());
	          } 
	          else {
	                carrierEqp = equipment;
	          }
			  String equipmentType = (String)((EquipmentI)carrierEqp).getType().getKey();
	          String specificType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType, ((VikingEquipment)carrierEqp).getEquipmentPEC());
	          if(specificType!=null && specificType.equalsIgnoreCase("TYPE3")){
	          condTypeCombo.removeItem(new Constant("NONE"));
	          condTypeCombo.setSelectedItem(new Constant("LASEROFF"));
	          }	
		}
		// remove IS item if any one of the port is in loopback.
		if (selectedFacs.length > 0) {
			boolean hasAnySiblingInLoopback = false;
			for (FacilityI sibling : getEquipment().getFacilities()) {
				for (ConstantI secState : sibling.getSecondaryState().getSecondaryStates()) {
					if ("LPBK".equals(secState.getKey())) {
						hasAnySiblingInLoopback = true;
					}
				}
			}
			if (hasAnySiblingInLoopback) {
				JComboBox primaryCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
				int size = primaryCombo.getItemCount();
				for (int i = 0; i < size; i++) {
					PrimaryStateI state = (PrimaryStateI) primaryCombo.getItemAt(i);
					if (state.isInService()) {
						primaryCombo.removeItemAt(i);
						break;
					}
				}
			}
        }
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Disables OCHTXB when the first selected facility is in service and its stored OCHTXB value
     * reads OFF (case ignored); otherwise enables it. For example, in service with "off" gives
     * disabled, while out of service with "OFF" gives enabled.
     */
    private void handleOchTxBCombo() { 

		FacilityI selectedFac = getSelectedFacility();
		if(equipment!=null){
			if(selectedFac != null && null != facProvPanel ){
					JComboBox ochTxbCombo=(JComboBox)facProvPanel.getObject("OCHTXB");
					Object ochTxModeObject = selectedFac.getAttributes().getPropertyValue("OCHTXB");
					if(null != ochTxbCombo && null != ochTxModeObject){
						if ( (selectedFac.getPrimaryState().isInService()) && ((ochTxModeObject.toString()).equalsIgnoreCase("OFF")) ) {
							ochTxbCombo.setEnabled(false);			
						} else {
							ochTxbCombo.setEnabled(true);					
						}	
					}
			}
		}
	}

	/**
	 * Returns the first selected facility, or null when the selection is null or empty.
	 */
	protected FacilityI getSelectedFacility() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils()
				.getSelectedFacs();
		FacilityI selectedFac = null;
                if (null != facList && !facList.isEmpty()) {
                    selectedFac = facList.get(0);
                }
		return selectedFac;
	}
	/**
	 * For carriers whose type is TYPE9, strips AUTOMATIC and MANUAL from the mode model so that
	 * only the remaining choices such as OFF stay. Other types keep all entries.
	 */
	private void handleTxCompensationMode(EquipmentI carrierEqp, JComboBox txCompModeCombo) {
	    ((VikingEquipmentI)carrierEqp).getEquipmentPEC();
	    
	    @SuppressWarnings("unchecked")
        DefaultComboBoxModel<ConstantI> model = (DefaultComboBoxModel<ConstantI>) txCompModeCombo.getModel();
	    if("TYPE9".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
	        model.removeElement(new Constant("AUTOMATIC"));
	        model.removeElement(new Constant("MANUAL"));
	    }
    }

    /**
     * Acts only when the equipment has a PEC. The lane power button is hidden and disabled for
     * non-pluggables and for pluggables other than PCFP2 and PQSFP. For a PEC in
     * supportedMultiplePTPPorts, Add is enabled when some PTP ports are provisioned but not all
     * supported ones. For example, NTK760MM with port 1 provisioned enables Add; with ports 1 and
     * 2, or with none, Add keeps the state set by the superclass.
     */
    @Override
	public void setButtonStates() {
            super.setButtonStates();
            String currentEqupPEC = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            if (null != currentEqupPEC) {
                if (((EquipmentI)equipment).getType().isPluggable()) {
                    EquipmentTypeI equipmentType = ((EquipmentI)equipment).getType();
                    // hidden for all pluggables except qsfp and pcfp2
                    if (null != equipmentType
                            && !equipmentType.getKey().equalsIgnoreCase("PCFP2")
                            && !equipmentType.getKey().equalsIgnoreCase("PQSFP")) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                } else {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                }
                List<ConstantI> supportedPorts = supportedMultiplePTPPorts.get(currentEqupPEC);
                if (null == supportedPorts || supportedPorts.isEmpty()) {
                    return;
                } else {
                    List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(equipment, "PTP");
                    if (null != provisionedPorts && !provisionedPorts.isEmpty() 
                            && !provisionedPorts.containsAll(supportedPorts)){
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    }
                }
            }
	}
	/**
	 * Listener which listens for the combo box change of Tx Compensation Mode
	 */ 
    protected class TxCompModeListener implements ItemListener {
        // this listener is added to just one combo box.
        // Hence TxCompModeListener object will have
        // only one combo every time
        final FacProvPanel facProvPanel;
        TxCompModeListener(FacProvPanel facProvPanel) {
			this.facProvPanel = facProvPanel;
    	}
        /**
         * A selection change fires both a deselect and a select event, so the field update runs
         * for each.
         */
        public void itemStateChanged(ItemEvent e) {
        	handleTxCompModeCombo(facProvPanel);
        }
    }   
    
    /**
	 * Depending on the state of the Tx Compensation Mode Combo Box the Transmitted Dispersion Provisioned
	 * need to be either set active or inactive respectively 
	 * method is being called from edit button
	 */
	
	private void handleTxCompModeCombo(FacProvPanel facProvPanel)
	{
		// The value is applied only when non-null, so MANUAL with no stored dispersion leaves the
		// text as it was. Editable and enabled are always set together. values[1] is never null,
		// because every path in getTxDispersionValueAndState stores a Boolean.
		JMarginTextField txDispProv=(JMarginTextField)facProvPanel.getObject("OCHTXDISPPROV");
		JComboBox compensationCombo=(JComboBox)facProvPanel.getObject("OCHTXMODE");

		if(txDispProv != null && compensationCombo != null) {				
			Object[] values=getTxDispersionValueAndState(compensationCombo);
			if (values[1] != null) {
				if (values[0]!=null )
					txDispProv.setItem((Constant) values[0]);
				txDispProv.setEditable((Boolean)values[1]);	
				txDispProv.setEnabled((Boolean)values[1]);					
			}					
		}

	}
	/**
	 * Depending upon the combo box we populate the default value for text field
	 * In case of MANUAL combo box the value field is set with earlier value
	 * passed in array as objects[0]
	 * @param txModeCombo 
	 */
	private Object[] getTxDispersionValueAndState(JComboBox txModeCombo)
	{
		// Starts from {"0", false} and overrides it by mode: AUTOMATIC gives {"9000", false},
		// MANUAL gives {stored OCHTXDISPPROV, true}, and OFF keeps "0" with false.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();		
		FacilityI currentFac  = (FacilityI)facList.get(0);
		//Based on Tx comp. option, default values in Tx Disp prov should be 0 (defaultvalue_txmodeoff)
		// and edit state will be disables
		Object objects[] = {DEFAULT_VALUE_TXMODE_OFF, Boolean.FALSE};
		if (currentFac!=null)
		{
			// Based on Fix compensation option, default values in Tx Disp prov should be 9000  
			if(AUTO.equals(txModeCombo.getSelectedItem())) // enabled its not editable for now
			{ objects[0] = DEFAULT_VALUE_TXMODE_AUTO;  
			  objects[1] = Boolean.FALSE;				  
			}
			// Based on Adjustable options the Tx Disp prov will be kept intact
			else if(MANUAL.equals(txModeCombo.getSelectedItem())){
				objects[0] = currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV");
				objects[1] = Boolean.TRUE;				
			}
			else if(OFF.equals(txModeCombo.getSelectedItem())){
				objects[1] = false;					
			}			
		}
		return objects;
	}
	/**
	 * Runs only for a facility rate keyed PTP once the edit dialog exists; the instanceof check
	 * also excludes a null panel. In AUTOMATIC or OFF it makes the dispersion field read-only but
	 * does not change whether it is enabled. It then syncs wavelength and frequency and refreshes
	 * OCHTXB, the UNKNOWN wavelength option and differential encoding.
	 */
	protected void updateStatusForPTP() {

		if (getFacilityRate() != null && "PTP".equalsIgnoreCase(getFacilityRate().getKey())
				&& facOperationsDialog != null && facProvPanel instanceof FacProvPanel) {
			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
			FacilityI currentFac = null;
			if (null != facList && !facList.isEmpty()) {
				currentFac = (FacilityI) facList.get(0);
			}
			if (null != facProvPanel) {
				JMarginTextField txDispProv = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
				JComboBox compensationCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");

				if (txDispProv != null && compensationCombo != null) {
					if (AUTO.equals(compensationCombo.getSelectedItem())
							|| OFF.equals(compensationCombo.getSelectedItem())) {
						txDispProv.setEditable(false);
					}
				}
			}

			Component freq = facProvPanel.getObject("OCHTXFREQPROV");
			Component wvlngth = facProvPanel.getObject("OCHTXWVLNGTHPROV");

			Component spacing = facProvPanel.getObject("OCHTXWVLNGTHSPACING");

			if (null != currentFac && null != spacing && null != wvlngth && null != freq && null != wavelengthSpacingHandler) {
				wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);

				// Copied after the handler call, so the field ends up showing the facility's
				// stored frequency.
				if (((currentFac.getAttributes().getPropertyValue("OCHTXFREQPROV")) != null)) {
					((JTextField) freq).setText(
							currentFac.getAttributes().getPropertyValue("OCHTXFREQPROV").toString());
				}
			}
			handleOchTxBCombo();
			handleUnknownWavelengthValue();
			handleDiffrentialEncoding();
		}
	}
	/**
	 * For profile 4ASK100G on PEC NTK669AL or NTK669AM, removes HARD and disables the combo.
	 * NTK669AJ and NTK669AK disable it whatever the profile. Nothing here enables it again.
	 */
	private void handleDiffrentialEncoding() {
		Object equipmentprofile = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
		String equipmentpack = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

		JComboBox diffEncodeCombo = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
		if (null != diffEncodeCombo) {
			if (null != equipmentprofile && null != equipmentpack && ((equipmentprofile.toString())).equals("4ASK100G")
					&& (((equipmentpack).equals("NTK669AL")) || ((equipmentpack).equals("NTK669AM")))) {
				diffEncodeCombo.removeItem(new Constant("HARD"));
				diffEncodeCombo.setEnabled(false);
			} else if("NTK669AJ".equals(equipmentpack)||"NTK669AK".equals(equipmentpack))
			{
				diffEncodeCombo.setEnabled(false);
				
			}
		}

	}
    /**
     * When a provisioning dialog is open, reapplies attribute states and then PTP status. For a
     * dialog built by handleEditButton, that override also runs updateStatusForPTP.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (facOperationsDialog != null && facOperationsDialog.getProvDialog() != null) {
            facOperationsDialog.setEditDialogAttributeState();
			facOperationsDialog.setStatusForPTP();
		}
    }
    
    /**
     * If the first selected facility's stored wavelength is a Constant keyed UNKNOWN, the option
     * is added to the combo; any other Constant key removes it. A null or non-Constant value
     * changes nothing.
     */
    private void handleUnknownWavelengthValue() {

        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (null != facProvPanel && null != facList && !facList.isEmpty()) {
            JComboBox ochTxWvlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
            if (null != ochTxWvlCombo) {
                Object waveLength = facList.get(0).getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                if (null != waveLength && waveLength instanceof Constant) {
                    Constant waveLengthConst = (Constant) waveLength;
                    String waveLengthVal = waveLengthConst.getKey();
                    @SuppressWarnings("unchecked")
                    DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) ochTxWvlCombo.getModel();
                    if (null != waveLengthVal && waveLengthVal.equalsIgnoreCase(UNKNOWN.getKey())) {
                        boolean addValueToCombo = EquipmentAndFacilityUtil
                                .addValueToCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel);
                        // UNKNOWN is selected only when the add call returns true.
                        if (addValueToCombo) {
                            ochTxWvlCombo.setSelectedItem(UNKNOWN);
                        }
                    } else {
                        EquipmentAndFacilityUtil
                                .removeValueFromCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel);
                    }
                }
            }

        }
    }
}
