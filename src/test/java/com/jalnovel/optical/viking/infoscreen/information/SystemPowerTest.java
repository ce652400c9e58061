/*
 * Builds the Node Information system table model and sends an RTRV-PWR through TL1RtrvPower. It
 * polls member shelf 1's parameters until the power draw row appears, then checks the capacity and
 * draw values.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import java.util.TreeMap;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Node Information's System table of a shelf: the values of its power, as RTRV-PWR reports them. */
class SystemPowerTest {

    @Test
    void theShelfsPowerValuesAreShown() throws Exception {
        Viking viking = StandIn.shared();
        ShelfModel shelves = (ShelfModel) viking.getShelfModel();
        NodeInfoGeneralSystemModel model = new NodeInfoGeneralSystemModel(viking.getMgmtCalendar(),
                shelves.getNESelfDescriptionData(), viking);
        new TL1RtrvPower(viking, model).send();
        TreeMap<String, String> shown = new TreeMap<>();
        // Each pass re-reads every parameter into the sorted map, so later values replace earlier
        // ones; the loop stops at 200 passes of 50 ms.
        for (int i = 0; i < 200 && !shown.containsKey("Power zone 0 PWRDRAW"); i++) {
            Thread.sleep(50);
            for (ParameterValue value : model.getSystemParameterValues(shelves.getMemberShelfModel().getMemberShelf(1))) {
                shown.put(String.valueOf(value.getParameter()), String.valueOf(value.getValue()));
            }
        }
        assertEquals("{Power zone 0 PWRCAPACITY=1000, Power zone 0 PWRDRAW=310}", shown.subMap("Power", "Power\uffff").toString());
    }
}
