/*
 * Checks that RetrieveNonCPLSupervisoryPwdState reports a set supervisory password for SHELF-1
 * through its handler's setPwdStatus.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Whether a shelf's supervisory password is set, as the dialog retrieves it. */
class SupervisoryPwdStateTest {

    @Test
    void theShelfHasAPassword() throws Exception {
        // The handler's status or its "error …" string lands here, and the send answers on another
        // thread.
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        MemberShelf shelf = new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-1")));
        new RetrieveNonCPLSupervisoryPwdState(StandIn.shared(), new RetrieveSupervisoryPwdHandlerI() {
            public void setPwdStatus(boolean set) { result.add(set); }
            public MemberShelf getCurrentShelf() { return shelf; }
            public void showError(String message) { result.add("error " + message); }
        }).send();
        // Waits at most 10 seconds. A timeout gives null and an error gives a string, and either
        // one fails the equality with TRUE.
        assertEquals(Boolean.TRUE, result.poll(10, TimeUnit.SECONDS));
    }
}
