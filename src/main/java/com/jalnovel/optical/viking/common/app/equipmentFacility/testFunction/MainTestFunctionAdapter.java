package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.TestFunctionResourcesI;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.Session;

/**
 * Built for the facility under test; reads from the self-description of the NE which tests a
 * facility rate supports on an equipment type.
 */
public class MainTestFunctionAdapter {

    private final Session session;

    /**
     * The facility is not kept; only the session is used.
     */
    public MainTestFunctionAdapter(Session session, FacilityI facility) {
        this.session = session;
    }

    /**
     * The test types of the rate on the equipment type, for example near and far end loopbacks;
     * an empty domain when the self-description lists none.
     */
    public Domain getSupportedTestType(EquipmentTypeI eqpType, FacilityRateI rate) {
        // The session must be a Viking whose shelf model is a VikingShelfModel, or the casts throw
        // ClassCastException. For type key "T" and rate key "R" the path is
        // "EQUIPMENT/T/FACILITY_LEVEL/R/TEST/SUPPORTED".
        Domain domain = ((VikingShelfModel) ((Viking) session).getShelfModel()).getEquipmentModel().getAdapter()
                .getDomain("EQUIPMENT/" + eqpType.getKey() + "/FACILITY_LEVEL/" + rate.getKey() + "/TEST/SUPPORTED",
                        TestFunctionResourcesI.resources);
        // Callers never get null, so they can iterate the result directly.
        return domain != null ? domain : new Domain(new ConstantI[0]);
    }
}
