/*
 * Refreshes the intrusion model for shelf 1 and checks the first entry's fields, and that the
 * second entry is not locked. It then unlocks that user and expects the UNLOCK result. Finally it
 * switches to SHELF-9 and expects unlockChannels to report a ModelError. Operation results arrive
 * through an observer that puts them into a blocking queue.
 */
package com.jalnovel.optical.viking.intrusionattempthandling;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The users and addresses locked out after failed logins, and their unlocking. */
class IntrusionTest {

    @Test
    void retrieveAndUnlock() throws Exception {
        IntrusionModel model = new IntrusionModel(StandIn.shared());
        model.setShelf(new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-1"))));
        assertNull(StandIn.refresh(model));
        // Collections.list turns the enumeration from getData into a list so the entries can be
        // read by index.
        List<?> users = Collections.list(model.getData());
        IntrudedUser guest = (IntrudedUser) users.get(0);
        // Joins the six fields of the first entry with spaces so a single assert compares them
        // all.
        assertEquals("GUEST LOCAL 10.0.0.9 5 true 60", guest.getUser() + " " + guest.getUserType() + " " + guest.getAddress()
            + " " + guest.getAttempts() + " " + guest.isLocked() + " " + guest.getRemainingTime());
        assertFalse(((IntrudedUser) users.get(1)).isLocked());

        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        model.add(new OperationObserver() {
            public void operationCompleted(SharedModel m, Object result) { results.add(result); }
            public void operationError(SharedModel m, ModelError error) { results.add(error); }
        });
        model.unlockUser("GUEST", "LOCAL", null);
        assertEquals(IntrusionModel.UNLOCK, results.poll(10, TimeUnit.SECONDS));
        // The shelf is changed before unlockChannels, and the result for SHELF-9 must be a
        // ModelError rather than a completion value.
        model.setShelf(new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-9"))));
        model.unlockChannels();
        // instanceof is false for a null poll result, so a timeout also fails here.
        assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof ModelError);
    }
}
