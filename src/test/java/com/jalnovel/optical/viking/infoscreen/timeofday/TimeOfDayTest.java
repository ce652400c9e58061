/*
 * Refreshes the Time of Day tab and checks its mode and polling interval fields. It then types 45
 * into the interval and clicks Apply on the Swing thread. A second controller's view is refreshed
 * on each poll until the element reports 45.
 */
package com.jalnovel.optical.viking.infoscreen.timeofday;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The Time of Day tab of Node Information: it shows the element's settings and applies a change. */
class TimeOfDayTest {

    @Test
    void theAppliedPollingIntervalIsWhatTheElementThenReports() throws Exception {
        Viking viking = StandIn.shared();
        NodeInfoController nodeInfo = new NodeInfoController(viking, new VikingSecurity(1, 2));
        TimeOfDaySettingsController tod = new TimeOfDaySettingsController(nodeInfo);
        TimeOfDayView view = tod.getTimeOfDayViewPanel();
        assertNull(StandIn.run(new RefreshTODOperation(viking, tod, "")));
        // Runs the events the refresh queued on the event thread before the view fields are read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("ENABLED", view.modeCombo.getSelectedItem());
        assertEquals("60", view.intervalField.getText());

        SwingUtilities.invokeAndWait(() -> {
            view.intervalField.setText("45");
            // Inside invokeAndWait, both setText and doClick run on the event thread; doClick(0)
            // presses the button without a hold delay.
            view.applyButton.doClick(0);
        });
        // A fresh controller, so the value read back comes from the element and not from the field
        // that was just edited.
        TimeOfDaySettingsController other = new TimeOfDaySettingsController(nodeInfo);
        TimeOfDayView shown = other.getTimeOfDayViewPanel();
        // Up to 100 passes of 100 ms, each one a refresh followed by a flush of the event queue.
        for (int i = 0; i < 100 && !"45".equals(shown.intervalField.getText()); i++) {
            Thread.sleep(100);
            StandIn.run(new RefreshTODOperation(viking, other, ""));
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals("45", shown.intervalField.getText());
    }
}
