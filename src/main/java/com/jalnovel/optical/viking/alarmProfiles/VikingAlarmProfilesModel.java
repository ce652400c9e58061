package com.jalnovel.optical.viking.alarmProfiles;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * The equipment and facilities of the network element that alarm profiles apply to, looked up by
 * AID for the active profiles table.
 */
public class VikingAlarmProfilesModel {

    private final EquipmentModel eqptModel;

    public VikingAlarmProfilesModel(Viking viking) {
        // The shelf model must be a VikingShelfModel or this cast throws. The equipment model is
        // read once here, so every lookup uses the one taken at construction.
        eqptModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
    }

    public EquipmentModelI getEqptModel() {
        return eqptModel;
    }

    public FacilityI findFacility(String aid) {
        return eqptModel.getFacilityModel().getFacility(aid);
    }

    public EquipmentI findEquipment(String aid) {
        // The AID is wrapped in a VikingId before the lookup.
        return eqptModel.findEquipment(new VikingId(aid, false, true));
    }
}
