package com.jalnovel.optical.viking.server.app.equipmentFacility.otn.trailTrace;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import com.jalnovel.optical.viking.util.Constant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The edit of an OTN facility's trail trace. */
class OTNTrailTraceTest {

    @Test
    void theTransmittedTraceIsSentQuotedAndTheResultReported() throws Exception {
        Viking viking = StandIn.shared();
        BlockingQueue<Boolean> edits = new LinkedBlockingQueue<>();
        OTNTrailTraceController controller = new OTNTrailTraceController(viking, null, null) {
            public void postFacilityEdit(boolean success, Object err) { edits.add(success); }
        };
        OTNTrailTraceModel model = new OTNTrailTraceModel(viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), controller);
        model.enableEvents(true);
        Map<String, Object> trace = new HashMap<>(Map.of("TXSAPI", new Constant("NE1 \"a\\b\"")));
        model.editFacility("OTUTTP", "OTUTTP-1-5-1", 0, trace);
        assertTrue(edits.poll(10, TimeUnit.SECONDS));
        assertEquals("\"NE1 \\\"a\\\\b\\\"\"", ((Constant) trace.get("TXSAPI")).getKey());
        model.editFacility("OTUTTP", "OTUTTP-1-9-1", 0, new HashMap<>(Map.of("TXSAPI", new Constant("X"))));
        assertFalse(edits.poll(10, TimeUnit.SECONDS));
    }
}
