/*
 * Runs RetriveLpbkAvailOCHOperation for OTS-1-1 against the shared element and checks that it
 * gives one raw data row, whose loopback range is the pair 1530.33 to 1560.61.
 */
package com.sellara.optical.viking.opticalloopback.operations;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.opticalloopback.ManualValidationRawData;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The channels that the manual validation can loop back at an OTS. */
class LpbkAvailTest {

    @Test
    void eachLineGivesItsLoopbackRange() throws Exception {
        Viking viking = StandIn.shared();
        RetriveLpbkAvailOCHOperation op = new RetriveLpbkAvailOCHOperation(viking,
            ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), "OTS-1-1", null);
        // StandIn.run executes the operation and then calls the supplier, which copies the raw
        // data list into a new ArrayList.
        List<ManualValidationRawData> data = (List<ManualValidationRawData>) StandIn.run(op, () -> new ArrayList<>(op.getRawDataList()));
        assertEquals(1, data.size());
        assertArrayEquals(new String[] {"1530.33", "1560.61"}, data.get(0).getLbkRange());
    }
}
