package com.jalnovel.tnui.product.tl1;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.packaging.BuildServices;
import org.junit.jupiter.api.Test;

/** The challenge/response calculator is a launcher tool, offered as the products take challenge-response logins. */
class ChallengeResponseToolTest {

    @Test
    void theLauncherToolsHoldTheCalculator() throws Exception {
        ne.StandIn.context();
        BuildServices services = new BuildServices();
        assertTrue(services.isSupported(1));
        // The calculator is looked up among the base entries, not among a product's.
        assertTrue(services.getCustomActions("base").stream().anyMatch(a -> a instanceof ChallengeResponseAction));
    }
}
