package com.jalnovel.optical.viking.security;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The password settings of each shelf: retrieved, then edited on one shelf or on all. */
class SecurityDefaultsTest {

    private static Object edit(SecurityDefaultsModel model, int shelf, boolean all) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        OperationObserver observer = new OperationObserver() {
            public void operationCompleted(SharedModel m, Object result) { done.complete(result); }
            public void operationError(SharedModel m, ModelError error) { done.complete(error); }
        };
        model.add(observer);
        model.setCustom(new Hashtable<>(Map.of("MINLEN", "" + (10 + shelf))), shelf, all);
        try {
            return done.get(10, TimeUnit.SECONDS);
        } finally {
            model.remove(observer);
        }
    }

    @Test
    void retrieveThenEditOneShelfOrAll() throws Exception {
        SecurityDefaultsModel model = new SecurityDefaultsModel(StandIn.shared());
        assertNull(StandIn.refresh(model));
        assertEquals("30", model.get(1, "PWDEXPIRY"));
        assertEquals("60", model.get(2, "PWDEXPIRY"));
        assertEquals("8", model.getCustom(1, "MINLEN"));
        assertEquals("", model.getCustom(2, "MINLEN"));

        edit(model, 1, false);
        assertEquals("11", model.getCustom(1, "MINLEN"));
        assertEquals("1", model.getCustom(1, "MINDIGITS"));
        edit(model, 2, true);
        assertEquals("12", model.getCustom(1, "MINLEN"));
        assertEquals("", model.getCustom(2, "MINLEN"));
        assertTrue(edit(model, 9, false) instanceof ModelError);
        assertEquals("12", model.getCustom(1, "MINLEN"));
    }
}
