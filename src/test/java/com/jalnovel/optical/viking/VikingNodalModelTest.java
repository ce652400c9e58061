/*
 * Checks that VikingNodalModel, built on the shared session, answers the OTN trail trace key with
 * an OTNTrailTraceController.
 */
package com.jalnovel.optical.viking;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The applications that other applications of the shelf open by their key. */
class VikingNodalModelTest {

    @Test
    void theTrailTraceOfAnOtnFacilityIsFoundUnderItsKey() throws Exception {
        // getShelfApplication takes the key and a security manager, here the model's shared level
        // 3 one.
        VikingNodalModel nodal = new VikingNodalModel(StandIn.shared());
        assertTrue(nodal.getShelfApplication(VikingCommonNodalModel.KEY_OTN_TRAIL_TRACE,
            nodal.SHARED_LEVEL_3_SECURITY_MANAGER) instanceof OTNTrailTraceController);
    }
}
