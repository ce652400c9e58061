/*
 * Controls how ODU TTP facilities may be deleted and edited, reading the selection from the shared
 * model's EFP utilities. setButtonStates turns delete off when the first selected facility still
 * has tributary ports in use by dependent facilities. handleEditButton gets its dialog from the
 * overridable createEditDialog, then adjusts the panel. It withholds In service when the
 * supporting facility is out of service, and it hides the ODU1 interop field except for an ODU2
 * rate on ODU1 time slots. It also locks fields for an OSRP owner before showing the dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.Rates;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ODUTTPFacilityController extends GenericFacilityController {

	public ODUTTPFacilityController(EquipmentFacilityModelI eqpFacModel,
									EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	

	/**
	 * Can only narrow the superclass result, and queries tributary usage only while delete is
	 * still enabled.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		
		if ( eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			final List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
							.getSelectedFacs();
			// Both queries look only at the first selected facility; 124 and 125 are passed as
			// given to choose which dependents are counted.
			final Map<Rates, List<Integer>> usedTributaryPortsForODUCTP = 
									eqpFacModel.getEFPUtils().getUsedTributaryPorts(equipment, 
													selectedFacilities.get(0), 124);
			final 
			List<Integer> usedTributaryPortsForTCMTTP = 
							eqpFacModel.getEFPUtils().getUsedTributaryPortsForTCMs(equipment,
											selectedFacilities.get(0), 125);

			// Any used port, whether in the rate-keyed map or in the TCM list, turns delete off;
			// null and empty both count as none in use.
			if((usedTributaryPortsForODUCTP != null && !usedTributaryPortsForODUCTP.isEmpty()) ||
				(usedTributaryPortsForTCMTTP != null && !usedTributaryPortsForTCMTTP.isEmpty())) 
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}		
	}

	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController#handleEditButton()
	 */
	protected void handleEditButton() {
		FacProvPanel facProvPanel;
		
		final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		final FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		
		facOperationsDialog = createEditDialog();
		
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
		
		if(selectedFacs.length > 0) {
			if(selectedFacs[0].getAttributes().getPropertyValue("SUPPTP") != null) {
				String parentFacStr = (selectedFacs[0].getAttributes().getPropertyValue("SUPPTP")).toString();
				FacilityI parentFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFacStr);
				
				// When the supporting facility is out of service, the In service choice is
				// withheld from this facility; a parent with no primary state leaves the list as
				// is.
				if(parentFacility.getPrimaryState() != null && !parentFacility.getPrimaryState().isInService()) {
					if(facProvPanel.getObject("PRIMARY_STATE") instanceof JComboBox) {
						JComboBox primaryCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE"); 
						int size = primaryCombo.getItemCount();
						for (int i = 0; i < size ; i++) {
							if(primaryCombo.getItemAt(i) instanceof PrimaryStateI) {
								PrimaryStateI state = (PrimaryStateI)primaryCombo.getItemAt(i);
							
								//remove only "In service" option
								if(state.isInService()) {
									// Break right after removal, since removeItemAt shifts later
									// items down and the loop bound was taken before the removal.
									primaryCombo.removeItemAt(i);
									break;
								}
							}
						}
					}
				}
			}
			Object oduRate = null, tsSize = null;
            // Short-circuit order makes each cast run only after its instanceof test passes. The
            // field stays visible only when RATE is the ODU2 constant and TSSIZE is the ODU1
            // constant. For example, ODU2 with ODU1 keeps it, while ODU2 with ODU2 hides it.
            if(facProvPanel.getObject("ODU1INTEROP") != null &&
               (((oduRate = selectedFacs[0].getAttributes().getPropertyValue("RATE")) == null ||
                !(oduRate instanceof Constant)) ||
                (((tsSize = selectedFacs[0].getAttributes().getPropertyValue("TSSIZE")) == null ||
                  !(tsSize instanceof Constant)) ||
                  (!Rates.ODU2.toString().equals(((Constant) oduRate).getKey()) ||
                   !Rates.ODU1.toString().equals(((Constant)tsSize).getKey()))))) {
					// The panel keys its labels by the hash code of the attribute name.
					JLabel interopComboLabel = facProvPanel.getLabel("ODU1INTEROP".hashCode());				
					JComboBox interopCombo = (JComboBox)facProvPanel.getObject("ODU1INTEROP");
					interopComboLabel.setVisible(false);
					interopCombo.setSelectedItem(null); //same like setSelectedIndex(-1)
					interopCombo.setEnabled(false);
					interopCombo.setVisible(false);
            }
            // Only the first facility's OWNER is compared, ignoring case; an OSRP owner locks both
            // primary state and delay measurement.
            if(selectedFacs[0].getAttributes().getPropertyValue("OWNER").toString().
                                                        equalsIgnoreCase("OSRP")) {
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
	 * Overriding this factory lets a subclass supply a different edit dialog while reusing
	 * handleEditButton.
	 */
	protected FacilityOperationsDialog createEditDialog() {
		return new FacilityEditDialog(eqpFacModel, this);
	}
}
