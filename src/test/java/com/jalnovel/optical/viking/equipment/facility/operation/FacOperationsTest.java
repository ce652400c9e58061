/*
 * Runs add and delete facility operations in sequence against the shared Viking and checks the
 * errors they return. StandIn.run gives back the operation's error, and each assertNull marks a
 * success. A repeated add of the same ETH facility returns SAAS and a repeated delete returns
 * IIAC. The overloads that take a list of accepted error codes return no error for the same
 * repeat.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The add and delete facility operations. */
class FacOperationsTest {

    @Test
    void anAddedFacilityIsRefusedASecondTimeUnlessThatErrorIsAccepted() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        Map<String, Object> state = Map.of("PRIMARY_STATE", new Constant("IS"));
        // The first add has to succeed, so ETH-1-6-2 must be absent from the shared Viking when
        // this test starts.
        assertNull(StandIn.run(new AddFacOperation(viking, "ETH", "ETH-1-6-2", eqp, state)));
        assertEquals("SAAS", StandIn.run(new AddFacOperation(viking, "ETH", "ETH-1-6-2", eqp, state)).errorLogText);
        // This overload takes the state map before the equipment model, followed by the list of
        // accepted codes, here SAAS.
        assertNull(StandIn.run(new AddFacOperation(viking, "ETH", "ETH-1-6-2", state, eqp, new ArrayList<>(List.of("SAAS")))));
    }

    @Test
    void aDeletedFacilityIsReportedAndASecondDeleteIsDenied() throws Exception {
        DeleteFacOperation op = new DeleteFacOperation(StandIn.shared(), "ETH", "ETH-1-6-1");
        // The supplier copies getDeletedAids into an ArrayList, and that copy is the value
        // compared with the single deleted AID.
        assertEquals(List.of("ETH-1-6-1"), StandIn.run(op, () -> new ArrayList<>(op.getDeletedAids())));
        OperationError error = StandIn.run(new DeleteFacOperation(StandIn.shared(), "ETH", "ETH-1-6-1"));
        assertEquals("IIAC", error.errorLogText);
        assertNull(StandIn.run(new DeleteFacOperation(StandIn.shared(), "ETH", "ETH-1-6-1", new ArrayList<>(List.of("IIAC")))));
    }
}
