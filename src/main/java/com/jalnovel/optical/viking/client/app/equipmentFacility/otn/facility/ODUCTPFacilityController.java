/*
 * Adjusts the facility edit dialog and the delete button for ODUCTP facilities according to the
 * attributes of the selected facilities. setButtonStates runs the generic button logic first and
 * then disableDelete, which can only switch delete off. handleEditButton builds the edit panel for
 * the current selection and then narrows its combos. The CTPMODE, CONDTYPE, PRIMARY_STATE and GEP
 * controls are limited by the first selected facility's CTPMODE, rate, OWNER and parent chain
 * before the dialog is shown. handleITSOperation runs last and takes the in-service choice out of
 * the primary state list.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUCTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.List;

import javax.swing.JComboBox;

/**
 * ODUCTP Facility Controller.
 */
public class ODUCTPFacilityController extends GenericFacilityController {

    /**
     * Constructor.
     * 
     * @param eqpFacModel
     *            the equipment and facility model
     */
    public ODUCTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // Runs after the superclass has set the delete button, so the ownership check can only
        // narrow what the generic rules allowed.
        disableDelete();
    }

    /**
     * Delete stays enabled only when every selected facility has OWNER "USER"; one facility with
     * any other owner turns it off. The method never enables the button, and it does nothing if
     * delete is already disabled.
     */
    protected void disableDelete() {
		List<FacilityI> selectedFacilities = this.eqpFacModel.getEFPUtils()
				.getSelectedFacs();
		if (this.eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			for (FacilityI facility : selectedFacilities) {
				if (!"USER".equals(facility.getAttributes().getPropertyValue("OWNER").toString())) {
					this.eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
					break;
				}
			}
		}
    }

    @Override
    protected void handleEditButton() {

        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();

        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        // The dialog is created before the panel is fetched from it, because every adjustment
        // below works on that panel's components.
        this.facOperationsDialog = createEditDialog();

        FacProvPanel facProvPanel = ((FacilityEditDialog) this.facOperationsDialog).getPanel(selectedFacs);

        if (selectedFacs.length > 0) {

        	// Only facilities with a SUPPTP parent get their CTPMODE and CONDTYPE choices trimmed;
        	// the OWNER and GEP checks further down apply to every non-empty selection.
        	if (selectedFacs[0].getAttributes().getPropertyValue("SUPPTP") != null) {
        		String parentFacStr = selectedFacs[0].getAttributes().getPropertyValue("SUPPTP").toString();
        		FacilityI parentFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFacStr);       		
        		
        		if ((facProvPanel.getObject("CTPMODE")instanceof JComboBox) && selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null) {
        			// A terminated CTP is fixed: CTPMODE is reduced to the single "TERMINATED"
        			// item and locked, and CONDTYPE loses NONE. CONDTYPE also loses OPUK_AIS when
        			// the rate is ODU4 or ODU3, or when the PTP found for this facility has
        			// service type ETH10GFLEX.
        			if(("TERMINATED").equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {
        				JComboBox ctpModeCombo=(JComboBox) facProvPanel.getObject("CTPMODE");
        				ctpModeCombo.removeAllItems();
    					ctpModeCombo.addItem("TERMINATED");
        	    		ctpModeCombo.setEnabled(false);
        	    		JComboBox condtypeCombo = (JComboBox) facProvPanel
								.getObject("CONDTYPE");
        	    		if (condtypeCombo != null) {
							// The list is walked from the end, so removing an item does not
							// shift the indices still to be visited.
							int itemCount = condtypeCombo.getItemCount();
							for (int index = itemCount - 1; index >= 0; index--) {
								Object item = condtypeCombo.getItemAt(index);
								if ((item instanceof Constant)
										&& ("NONE".equals(((Constant) item)
												.getKey()))) {
									condtypeCombo.removeItem(item);
								}
								if ((item instanceof Constant)
										&& ("OPUK_AIS".equals(((Constant) item)
												.getKey()))) {
									if ((((ConstantI)selectedFacs[0].getAttributes()
											.getPropertyValue("RATE")).getKey())
											.equals("ODU4")
											|| (((ConstantI)selectedFacs[0].getAttributes()
											.getPropertyValue("RATE")).getKey())
											.equals("ODU3")) {
										condtypeCombo.removeItem(item);
									}
									FacilityI ptpFacility = eqpFacModel
											.getEFPUtils().getPTPFacility(
													selectedFacs[0]);
									String ptpServiceType = EquipmentAndFacilityUtil
											.getKey(((Constant) ptpFacility
													.getAttributes()
													.getPropertyValue(
															"SERVICETYPE")));
									if (ptpServiceType
											.equalsIgnoreCase("ETH10GFLEX")) {
										condtypeCombo.removeItem(item);
									}
								}
							}
        	    		}
        			}  	
        			else {
        				// For a CTP that is not terminated, CONDTYPE is shown but cannot be
        				// edited.
        				JComboBox condtypeCombo = (JComboBox) facProvPanel
								.getObject("CONDTYPE");
        				if (condtypeCombo != null) {
        				condtypeCombo.setEnabled(false);
        				}
        			}
        		
					Object ptpFacility;
					// When the parent has family 120 and its own SUPPTP names a facility with an
					// STM or OC service type, OPUK_CSF is removed from CONDTYPE, two levels up the
					// chain.
					if ((parentFacility != null)
							&& (parentFacility.getFamily() == 120)
							&& ((ptpFacility = parentFacility.getAttributes()
									.getPropertyValue("SUPPTP")) != null)) {
						FacilityI ptpFacilityObject = eqpFacModel
								.getEqpModel().getFacilityModel()
								.getFacility(ptpFacility.toString());
						Object serviceType;
						if (((serviceType = ptpFacilityObject.getAttributes()
								.getPropertyValue("SERVICETYPE")) != null)
								&& ((serviceType.toString().startsWith("STM")) || (serviceType
										.toString().startsWith("OC")))) {
							JComboBox condtypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
							if (condtypeCombo != null) {
								int itemCount = condtypeCombo.getItemCount();
								// A forward walk is fine here because the loop stops right after
								// the single removal, so no shifted index is ever read.
								for (int index = 0; index < itemCount; index++) {
									Object item = condtypeCombo.getItemAt(index);

									if ((item instanceof Constant)
											&& ("OPUK_CSF".equals(((Constant) item)
													.getKey()))) {
										condtypeCombo.removeItem(item);
										break;
									}
								}
							}
						}
					}
				}
        	}
			// PRIMARY_STATE is locked only if every selected facility is OWNER "OSRP" and the
			// first one is not TERMINATED. One USER-owned facility in the selection keeps it
			// editable.
			boolean allFacsOwnedByOSRP = true;
			for (FacilityI facility : selectedFacs) {
				if(!("OSRP").equals(facility.getAttributes().getPropertyValue("OWNER").toString())){
					allFacsOwnedByOSRP = false;
					break;
				}					
			}
			if (allFacsOwnedByOSRP && !("TERMINATED").equals(EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0]
					.getAttributes().getPropertyValue("CTPMODE")))) {
				JComboBox primaryStateCombo=(JComboBox) facProvPanel.getObject("PRIMARY_STATE");
				primaryStateCombo.setEnabled(false);
			}
        	String owner = EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0]
					.getAttributes().getPropertyValue("OWNER"));
        	String ctpmode = EquipmentAndFacilityUtil.getKey((Constant) selectedFacs[0]
					.getAttributes().getPropertyValue("CTPMODE"));
			// Unlike the check above, this one looks only at the first selected facility: an
			// OSRP-owned, non-terminated CTP has GEP and GEPNAME disabled when the panel has them.
			if (("OSRP").equals(owner) && !("TERMINATED").equals(ctpmode)) {
				Component gep = facProvPanel
						.getObject("GEP");
				Component gepName = facProvPanel
						.getObject("GEPNAME");
				if 
					( null != gepName) {
					gepName.setEnabled(false);
				} 
				if 
				( null != gep) {
					gep.setEnabled(false);
				}
			}
			handleITSOperation(facProvPanel);
        }
        ((FacilityEditDialog) this.facOperationsDialog).show();
    }
    
    /**
     * Re-reads the selection rather than taking an array, and returns early when it is empty. If
     * the first facility's secondary state contains TSGEN or TSMON, the first PrimaryStateI that
     * reports in-service is removed. Only that one entry goes, since the loop breaks right after
     * removeItemAt.
     */
    protected void handleITSOperation(FacProvPanel facProvPanel){
    	List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		if (null == facList || facList.size() <= 0) {
			return;
		}
		FacilityI currentFac = facList.get(0);
		Object secondaryState = currentFac.getAttributes().getPropertyValue("SECONDARY_STATE");
		JComboBox primaryStateCombo = (JComboBox) facProvPanel
				.getObject("PRIMARY_STATE");
		if (null != secondaryState
				&& (secondaryState.toString().contains("TSGEN") || secondaryState
						.toString().contains("TSMON"))
				&& null != primaryStateCombo) {
			int size = primaryStateCombo.getItemCount();
			for (int j = 0; j < size; j++) {
				PrimaryStateI state = (PrimaryStateI) primaryStateCombo
						.getItemAt(j);
				if (state.isInService()) {
					primaryStateCombo.removeItemAt(j);
					break;
				}
			}
		}
    }

    /**
     * Subclasses can override this to supply another dialog; handleEditButton relies on the result
     * being a FacilityEditDialog.
     */
    protected FacilityOperationsDialog createEditDialog() {

        return new ODUCTPFacilityEditDialog(this.eqpFacModel, this);
    }

    @Override
    public String getFacilityString() {
        return "ODUCTP";
    }

}
