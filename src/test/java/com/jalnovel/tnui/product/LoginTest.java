package com.jalnovel.tnui.product;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The login of a product whose network element refuses the password. */
class LoginTest {

    @Test
    void aWrongPasswordIsRefused() throws Exception {
        Viking viking = StandIn.viking();
        viking.login("ADMIN", "WRONG");
        for (int i = 0; i < 100 && viking.getLoginError() == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(viking.getLoginError().contains("NE1"), viking.getLoginError());
        assertFalse(viking.isLoggedIn());
        assertNull(viking.getShelfModel());
    }
}
