/*
 * Checks what RetrieveNonCPLRamanPwdState reports through its handler for two shelf AIDs. SHELF-1
 * gives a password status, and an unknown shelf gives an error message.
 */
package com.jalnovel.optical.viking.manageramanpassword;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Whether a shelf's Raman password is set, as the dialog retrieves it before it offers set, change or remove. */
class RamanPwdStateTest {

    /**
     * The handler puts either a Boolean status or an "error …" string on the queue. poll returns
     * null if nothing arrives within 10 seconds.
     */
    private static Object retrieve(String aid) throws Exception {
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        // The map is wrapped in a HashMap because Map.of is immutable, which keeps the shelf's
        // property map writable.
        MemberShelf shelf = new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, aid)));
        new RetrieveNonCPLRamanPwdState(StandIn.shared(), new RetrieveRamanPwdHandlerI() {
            public void setPwdStatus(boolean set) { result.add(set); }
            public MemberShelf getCurrentShelf() { return shelf; }
            public void showError(String message) { result.add("error " + message); }
        }).send();
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    void theShelfHasNoPasswordAndAnUnknownShelfReportsAnError() throws Exception {
        // SHELF-1 has no Raman password, so the status is FALSE rather than an error.
        assertEquals(Boolean.FALSE, retrieve("SHELF-1"));
        // SHELF-9 has no shelf behind it, so the handler's showError runs instead of setPwdStatus.
        assertTrue(retrieve("SHELF-9").toString().startsWith("error"));
    }
}
