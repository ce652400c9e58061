/*
 * Checks that AutomaticLoopbackModel, asked to retrieve values from two facilities at once, passes
 * the gathered parameters to handleRetrievedParameters a single time. An anonymous subclass
 * records each map it is handed and counts completed retrieve operations down on a latch. The test
 * therefore waits for both retrieves before it asserts anything.
 */
package com.sellara.optical.viking.opticalloopback;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The values that a loopback step retrieves from several facilities at once. */
class AutomaticLoopbackModelTest {

    @Test
    void aParallelRetrieveIsHandedOnOnceWhenEveryFacilityHasAnswered() throws Exception {
        Viking viking = StandIn.shared();
        List<HashMap<String, String>> handed = new ArrayList<>();
        // The count is 2, one for each facility entered below, so await returns true only after a
        // completion for each of them.
        CountDownLatch completed = new CountDownLatch(2);
        AutomaticLoopbackModel model = new AutomaticLoopbackModel(viking, null) {
            @Override
            public void handleRetrievedParameters(int stepCount, HashMap<String, String> paramMap) {
                handed.add(paramMap);
            }

            @Override
            public void handleRetrieveOperationCompleted(RetrieveFacOperation operation, Object obj) {
                completed.countDown();
            }
        };
        HashMap<String, String> facilities = new HashMap<>();
        facilities.put("PM-OPTMON", "OPTMON-1-2-5");
        facilities.put("ADJ-FIBER", "ADJ-1-1-1");
        model.retrieveFacilityValues(facilities, 5, new HashSet<>(Arrays.asList("EXCESSLOSS", "OPR-OTS")),
            new ArrayList<>(Arrays.asList("OPR-OTS", "15-MIN")));
        assertTrue(completed.await(60, TimeUnit.SECONDS));
        model.getLoopbackModel().dispose();
        assertEquals(1, handed.size());
        // EXCESSLOSS must come back as the text 2.0, while OPR-OTS need only be present in the
        // same single map.
        assertEquals("2.0", handed.get(0).get("EXCESSLOSS"));
        assertNotNull(handed.get(0).get("OPR-OTS"));
    }
}
