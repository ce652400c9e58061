/*
 * Refreshes an AuthModeModel for a member shelf at software version REL1210Z.00, then checks the
 * default, CLI, gRPC and TL1 modes it reads.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The authentication modes of a shelf of release 12.10, from which the screen retrieves them. */
class AuthModeTest {

    @Test
    void aShelfOfRelease1210ReadsItsModes() throws Exception {
        AuthModeModel model = new AuthModeModel(StandIn.shared(), null);
        // Map.of gives an immutable map, so the shelf gets a mutable HashMap copy.
        model.setSelectedShelf(new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-1",
            MemberShelf.SWVER, "REL1210Z.00"))));
        assertNull(StandIn.refresh(model));
        assertEquals("Local", model.getDefaultAuthMode());
        assertEquals("DEFAULT CERTIFICATE TACACS", model.getCliAuthMode() + " " + model.getGrpcAuthMode() + " "
            + model.getTL1AuthMode());
    }
}
