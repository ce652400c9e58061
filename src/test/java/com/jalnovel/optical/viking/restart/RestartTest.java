package com.jalnovel.optical.viking.restart;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The restart that the Restart dialog sends for the restart type chosen. */
class RestartTest {

    @Test
    void theShelfRestartsWarmAndAnUnknownCardIsRefused() throws Exception {
        Viking viking = StandIn.shared();
        VikingRestartController restart = new VikingRestartController(viking);
        assertEquals("INIT-WARM", restart.getRestartOperation("Warm", "SHELF-1").getCommand());
        assertNull(StandIn.run(restart.getRestartOperation("Warm", "SHELF-1")));
        OperationError refused = StandIn.run(restart.getRestartOperation("Cold", "OSC-1-9"));
        assertEquals("IIAC", refused.errorLogText);
    }
}
