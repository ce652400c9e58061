/*
 * Sends the login banner retrieve, waits for the model's refresh time to be set, and checks that
 * the Current banner keeps its empty lines at their numbered positions.
 */
package com.jalnovel.optical.viking.infoscreen.loginbanner;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class LoginBannerTest {

    @Test
    void retrieveKeepsTheNumberedLinesInPlace() throws Exception {
        LoginBannerController controller = new LoginBannerController(StandIn.shared());
        controller.getRetrieveCommand().send();
        // A non-null refresh time marks the retrieve as done; the wait lasts at most 300 passes of
        // 50 ms, fifteen seconds.
        for (int i = 0; i < 300 && controller.getModel().getRefreshTime() == null; i++) {
            Thread.sleep(50);
        }
        // The empty strings in first and third place hold the text lines at their numbered
        // positions.
        assertEquals(List.of("", "Authorized use only", "", "Line three"), controller.getModel().getBanner("Current"));
        assertNotNull(controller.getModel().getRefreshTime());
    }
}
