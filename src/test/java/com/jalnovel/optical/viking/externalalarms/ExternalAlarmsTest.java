/*
 * Retrieves the shelf's external alarm inputs through ExternalAlarmController and waits on a
 * command listener for the outcome. It then checks the two inputs in the model: the first with its
 * contact, type, severity and text, the second empty and shown as Undefined.
 */
package com.jalnovel.optical.viking.externalalarms;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** External Alarms: the alarm inputs of the shelf, their types and severities in words, an unused input undefined. */
class ExternalAlarmsTest {

    @Test
    void inputsOfTheShelf() throws Exception {
        ExternalAlarmController controller = new ExternalAlarmController(StandIn.shared());
        // Completed with null on success, the OperationError on failure, or a text on cancel, so
        // assertNull passes only on completion and otherwise prints what happened.
        CompletableFuture<Object> done = new CompletableFuture<>();
        controller.retrieve(new CommandListenerI() {
            public void operationCancelled(Operation op, Object o) { done.complete("cancelled"); }
            public void operationCompleted(Operation op, Object o) { done.complete(null); }
            public void operationFailed(Operation op, OperationError e, Object o) { done.complete(e); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        });
        // Bounded at ten seconds, so a retrieve that never reports throws instead of blocking the
        // test.
        assertNull(done.get(10, TimeUnit.SECONDS));
        List<ExternalAlarm> inputs = controller.getModel().getAlarms();
        assertEquals(2, inputs.size());
        // The severity comes back as the word Minor, and this single joined assert checks it
        // together with contact, type and text.
        assertEquals("1 Open door Minor Door open", inputs.get(0).getContact() + " " + inputs.get(0).getAlarmType() + " "
                + inputs.get(0).getSeverity() + " " + inputs.get(0).getAlarmText());
        assertTrue(inputs.get(1).isEmpty());
        assertEquals("Undefined", inputs.get(1).getAlarmText());
        // An input's contact choices list both contacts, 1 and 2.
        assertArrayEquals(new String[] {"1", "2"}, inputs.get(0).getContactChoices());
    }
}
