package com.jalnovel.tnui.product;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The login of a product whose network element refuses the password. */
class LoginTest {

    @Test
    void aWrongPasswordIsRefusedAndTheUserCanLogInAgain() throws Exception {
        Viking viking = StandIn.viking();
        viking.login("ADMIN", "WRONG");
        // Up to 100 polls at 50 ms, about 5 seconds, for the login error.
        for (int i = 0; i < 100 && viking.getLoginError() == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(viking.getLoginError().contains("An illegal user ID or password was applied."), viking.getLoginError());
        assertFalse(viking.isLoggedIn());
        assertNull(viking.getShelfModel());
        // The launcher closes the gateway of a failed login before the user tries again.
        viking.getGatewayI().disconnect();
        assertFalse(viking.getGatewayI().isConnected());
        // A new session still logs in after the failed login's gateway is closed.
        assertNotNull(StandIn.session().getShelfModel());
    }
}
