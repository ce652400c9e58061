/*
 * Handles ODUCTP facilities on one kind of equipment: it adds Test button gating and builds a
 * suffix string that is handed out for fetching parameters. setButtonStates runs the parent's
 * button logic first, then shows and enables the Test button, and finally calls disableDelete so
 * that the Delete state is settled last. getExtraValue builds the suffix from four inputs: the
 * carrier equipment's type, the equipment AID, its CTYPE attribute, and whether the first facility
 * at the current rate is terminated. getExtraToFetchParams exposes that suffix unchanged.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

public class ODUCTPonUSSMFacilityController extends ODUCTPFacilityController {
    
    FacProvPanel facProvPanel;
	boolean rxcondtrigExists = false;
	String tempValuesList = null;

    public ODUCTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    public void setButtonStates() 
    {
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
        // The button is enabled only when all of these hold: exactly one facility is selected, the
        // equipment is pluggable, and that facility's secondary state contains "MT". A null
        // secondary state leaves the button disabled.
        eqpFacModel.getEFPUtils().getTestButton().setEnabled(selectedFacilities != null && !selectedFacilities.isEmpty() &&
                                                            selectedFacilities.size() == 1 &&
                                                            equipment.getType().isPluggable() &&
                                                            selectedFacilities.get(0).getSecondaryState() != null &&
                                                            (selectedFacilities.get(0).getSecondaryState().contains("MT")));
        // This runs after super.setButtonStates, so anything it changes on Delete is not
        // overwritten by the parent call.
        disableDelete();
    }
    
    protected String getExtraValue() {
    	String extra = null;
    	boolean isTerminated = false;
        FacilityI[] facs = equipment.getFacilities(rate);
        // Only the first facility at the current rate decides termination, and a null first entry
        // counts as not terminated.
        if (facs[0] != null)
        	isTerminated = EFPUtils.isTerminatedODUCTP(facs[0]);
        if (equipment.getType().isPluggable()) {
        	// On pluggable equipment, the type is read from the carrier equipment, not from the
        	// pluggable itself.
        	String eqptType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        	// Example: a TYPE3 carrier with an AID containing PCFP2 and a CTYPE containing DCO,
        	// when terminated, gives "TYPE3_PCFP2_DCO_TERMINATED". Any other carrier type gives
        	// "CLIENT", or "CLIENT_TERMINATED" when terminated.
        	if ("TYPE3".equals(eqptType)) {
        		extra = eqptType;
        		if (equipment.getAID().toString().contains("PCFP2")) {
        			extra = extra + "_PCFP2";
        			if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO"))
        				extra = extra + "_" + "DCO";
        		}
        	}
        	else {
        		extra = "CLIENT";
        	}	
        }
        // On a non-pluggable, extra is still null here, so a terminated facility yields
        // "TERMINATED".
        if (isTerminated) 
        	extra = (extra != null ? extra + "_" : "") + "TERMINATED";
        
        return extra;
	}
	
    public String getExtraToFetchParams() {
    	// The suffix is recomputed on every call, so it always reflects the current equipment and
    	// facilities.
    	return getExtraValue();
    }
}
