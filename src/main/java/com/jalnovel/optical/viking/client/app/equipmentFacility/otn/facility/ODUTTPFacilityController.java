/*
 * Handles ODUTTP facilities by gating toolbar buttons and preparing the edit dialog.
 * setButtonStates runs the parent's logic, and only when exactly one facility is selected does it
 * go on to call disableDelete and apply the Add Child rule for non-pluggable TYPE2 carriers.
 * disableDelete can only turn Delete off, never on. handleEditButton gets its dialog from
 * createEditDialog, which subclasses override, builds the panel, then prunes or locks widgets
 * based on the first selected facility before showing the dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.Rates;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ODUTTPFacilityController extends GenericFacilityController {

    public ODUTTPFacilityController(EquipmentFacilityModelI eqpFacModel,
                                    EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    public void setButtonStates() 
    {
        super.setButtonStates();
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // With zero or several selections it returns here, leaving Delete and Add Child exactly as
        // the parent set them.
        if(selectedFacs.size() != 1)
            return;
        FacilityI facility = selectedFacs.get(0);
        
        // The carrier is the equipment itself unless the equipment is pluggable, in which case the
        // model supplies the carrier that holds it.
        EquipmentI carrierEqp = null;
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
        
		String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(carrierEqp);
        disableDelete();
        
        if (null != curEqpProvPecType) {
			if (!equipment.getType().isPluggable()) {
				// The Add Child rule applies only to a non-pluggable TYPE2 carrier with an ODUTTP
				// facility selected.
				if ("TYPE2".equals(curEqpProvPecType)
						&& (facility.getRate().getKey().equals("ODUTTP"))) {
					String equipmentProfile = carrierEqp.getAttributes()
							.getPropertyValue("EQPTPROFILE")
							.toString();
					// A profile of NONE, in any case, disables Add Child; any other profile leaves
					// the parent's state in place.
					if (null != equipmentProfile
							&& equipmentProfile.equalsIgnoreCase("NONE")) {
						eqpFacModel.getEFPUtils().getAddChildButton()
								.setEnabled(false);
					}
				}
			}
		}
    }    
    /*
     * Disables the Delete button if the selected facility has ODUCTP, ODUTTP or TCMTTP children,
     * or if any selected facility is not user owned
     */
    protected void disableDelete() { 
        // The checks run only while Delete is enabled, which is why this method can disable the
        // button but never re-enable it.
        if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            if(!selectedFacilities.isEmpty()) {
                // 124, 123 and 125 are the rate ids of ODUCTP, ODUTTP and TCMTTP children
                Map<Rates, List<Integer>> usedTributaryPortsForODUCTP = eqpFacModel.getEFPUtils().getUsedTributaryPorts(equipment, selectedFacilities.get(0), 124);
                Map<Rates, List<Integer>> usedTributaryPortsForODUTTP = eqpFacModel.getEFPUtils().getUsedTributaryPorts(equipment, selectedFacilities.get(0), 123);
                List<Integer> usedTributaryPortsForTCMTTP = eqpFacModel.getEFPUtils().getUsedTributaryPortsForTCMs(equipment, selectedFacilities.get(0), 125);
                if ((usedTributaryPortsForODUCTP != null && !usedTributaryPortsForODUCTP.isEmpty()) ||
                     (usedTributaryPortsForODUTTP != null && !usedTributaryPortsForODUTTP.isEmpty()) ||
                     (usedTributaryPortsForTCMTTP != null && !usedTributaryPortsForTCMTTP.isEmpty()) ) {
                     eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
                
                // One facility whose OWNER is not exactly "USER" is enough to disable Delete, so
                // the loop stops at the first one.
                for (FacilityI facility : selectedFacilities) {
                    if (!("USER".equals(facility.getAttributes().getPropertyValue(
                            "OWNER").toString()))) {
                        eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                        break;
                    }
                }
            }
        }  
    }
    
    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI []selectedFacs = facList.toArray(new FacilityI[0]);
        // The dialog comes from the overridable factory, and the cast below requires it to be a
        // FacilityEditDialog.
        facOperationsDialog = createEditDialog();
        // The panel is built before the checks below so that its widgets already exist to be
        // pruned or disabled.
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);

        // With an empty selection, the dialog is shown with its panel untouched.
        if(selectedFacs.length > 0) {
            /* If the supporting facility is not in service then remove
               'In Service' Primary state combo from the list of available options */
            if (selectedFacs[0].getAttributes().getPropertyValue("SUPPTP") != null) {
                String parentFacStr = selectedFacs[0].getAttributes().getPropertyValue("SUPPTP").toString();
                // The SUPPTP value, converted to a string, is the key used to look up the
                // supporting facility in the facility model.
                FacilityI parentFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFacStr);
                if ((parentFacility != null) && (parentFacility.getPrimaryState() != null)
                                               && !parentFacility.getPrimaryState().isInService()) {
                    if(facProvPanel.getObject("PRIMARY_STATE") instanceof JComboBox) {
                        JComboBox primaryCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
                        // Only the first in-service entry is removed. The break right after the
                        // removal keeps the loop from reading shifted indexes or running past the
                        // reduced item count.
                        for(int i = 0, size = primaryCombo.getItemCount(); i < size; i++) {
                            if(primaryCombo.getItemAt(i) instanceof PrimaryStateI) {
                                PrimaryStateI state = (PrimaryStateI)primaryCombo.getItemAt(i);
                                if(state.isInService()) {
                                    primaryCombo.removeItemAt(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            /* ODU1INTEROP combo is only kept visible if the first selected facility has rate ODU2
               with tssize ODU1; otherwise the ODU1INTEROP combo box is hidden */
            
            Object oduRate = null;
            Object tsSize = null;
            if (facProvPanel.getObject("ODU1INTEROP") != null) {
                // The assignments inside this condition mean TSSIZE is read only when RATE is a
                // Constant. Example: RATE key ODU2 with TSSIZE key ODU1 keeps the combo visible,
                // while RATE ODU2 with TSSIZE ODU2, or a missing TSSIZE, hides it.
                if (((oduRate = selectedFacs[0].getAttributes().getPropertyValue("RATE")) == null ||
                           !(oduRate instanceof Constant) ||
                           ((tsSize = selectedFacs[0].getAttributes().getPropertyValue("TSSIZE")) == null) ||
                           !(tsSize instanceof Constant)) ||
                           !(Rates.ODU2.toString().equals(((Constant)oduRate).getKey()) &&
                           Rates.ODU1.toString().equals(((Constant)tsSize).getKey()))) {
                    // The label is looked up using the hashCode of the property name as its key.
                    JLabel interopComboLabel = facProvPanel.getLabel("ODU1INTEROP".hashCode());
                    JComboBox interopCombo = (JComboBox) facProvPanel.getObject("ODU1INTEROP");
                    interopComboLabel.setVisible(false);
                    // Besides being hidden and disabled, the combo also has its selection cleared.
                    interopCombo.setSelectedItem(null);
                    interopCombo.setEnabled(false);
                    interopCombo.setVisible(false);
                }
            }
            
            // When the first facility's OWNER is OSRP (matched case-insensitively), both the
            // primary state and DMENABLE combos are locked.
            if (selectedFacs[0].getAttributes().getPropertyValue("OWNER").toString().equalsIgnoreCase("OSRP")) {
                JComboBox primaryCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
                JComboBox dmCombo = (JComboBox)facProvPanel.getObject("DMENABLE");                
                primaryCombo.setEnabled(false);
                dmCombo.setEnabled(false);
            }            
        }
        ((FacilityEditDialog) facOperationsDialog).show();
    }
    
    public String getFacilityString() {
        return "ODUTTP";
    }
    /**
     * This is the factory hook that handleEditButton calls; subclasses override it to supply a
     * different dialog.
     */
    protected FacilityOperationsDialog createEditDialog(){
        return new FacilityEditDialog(eqpFacModel, this);
    }
}
