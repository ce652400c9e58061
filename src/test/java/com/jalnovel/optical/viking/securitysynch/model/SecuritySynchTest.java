package com.jalnovel.optical.viking.securitysynch.model;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Whether the shelves synchronize their SSH keys: retrieved, then switched on and retrieved again. */
class SecuritySynchTest {

    @Test
    void retrieveThenEnable() throws Exception {
        SecuritySynchModel model = new SecuritySynchModel(StandIn.shared(), null);
        assertNull(StandIn.refresh(model));
        assertEquals("N", model.getSynchStatus());

        CompletableFuture<Object> done = new CompletableFuture<>();
        model.add(new OperationObserver() {
            public void operationCompleted(SharedModel m, Object result) { done.complete(result); }
            public void operationError(SharedModel m, ModelError error) { done.complete(error); }
        });
        model.editSynchStatus("Y");
        assertFalse(done.get(10, TimeUnit.SECONDS) instanceof ModelError);
        assertEquals("Y", model.getSynchStatus());
        assertNull(StandIn.refresh(model));
        assertEquals("Y", model.getSynchStatus());
    }
}
