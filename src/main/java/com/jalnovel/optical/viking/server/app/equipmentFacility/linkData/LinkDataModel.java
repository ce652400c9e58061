/*
 * Each request builds or receives an operation for one facility AID, attaches a listener that
 * removes itself on completion, failure or cancellation, and executes it. A completion or failure
 * is handed to the matching controller callback on the Swing event thread. A cancellation reaches
 * no controller method. After cleanUp clears the controller, outcomes still queued are dropped.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.linkData;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/**
 * The link data of a facility: OPR-OCH-LINKDATA starts collecting it with the values of the form
 * (PMD, PDL, BER, INTERVAL, REPEATNUM), SaveLinkDataOperation saves it to a URL and
 * CANC-OCH-LINKDATA stops or clears it. Each request ends with its call on the controller.
 */
public class LinkDataModel implements LinkDataModelI {

    private final Session session;

    /**
     * Not final because cleanUp sets it to null, and report checks that null before each callback.
     */
    private LinkDataControllerI controller;

    public LinkDataModel(Session session, LinkDataControllerI controller) {
        this.session = session;
        this.controller = controller;
    }

    /**
     * Entries with a null or blank value are left out; the others are trimmed and upper-cased in
     * the root locale, so a value of " yes " is sent as YES under the key's toString.
     */
    public void retriveLinkData(String aid, HashMap retrieveData) {
        BasicTL1Operation op = command("OPR-OCH-LINKDATA", aid);
        for (Object e : retrieveData.entrySet()) {
            Object value = ((Map.Entry) e).getValue();
            if (value != null && value.toString().trim().length() > 0) {
                op.setParameter(((Map.Entry) e).getKey().toString(), value.toString().trim().toUpperCase(Locale.ROOT));
            }
        }
        run(op, (success, error) -> controller.postRetrieveLinkData(success, error));
    }

    public void saveLinkData(String aid, URLModel urlModel) {
        run(new SaveLinkDataOperation(session, aid, urlModel),
                (success, error) -> controller.postSaveLinkData(success, error));
    }

    public void cancelLinkData(String aid, String option) {
        BasicTL1Operation op = command("CANC-OCH-LINKDATA", aid);
        // The option must not be null; a value of "yes" is sent as CLEAR=YES.
        op.setParameter("CLEAR", option.toUpperCase(Locale.ROOT));
        run(op, (success, error) -> controller.postCancelRetrieval(success, error));
    }

    private BasicTL1Operation command(String command, String aid) {
        BasicTL1Operation op = new BasicTL1Operation(session);
        op.setCommand(command);
        op.setAID(aid);
        return op;
    }

    /**
     * Runs the operation; its outcome (and the error text of a failure) goes to the controller
     * on the Swing event thread.
     */
    private void run(Operation op, BiConsumer<Boolean, String> outcome) {
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // Each listener removes itself first, so an operation reports its outcome once.
                operation.remove(this);
                report(outcome, true, null);
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                // The user text is preferred and the log text is the fallback; a null error object
                // gives a null text.
                report(outcome, false, error == null ? null
                        : error.userErrorText != null ? error.userErrorText : error.errorLogText);
            }

            // A cancelled request only drops the listener, so the controller hears nothing and
            // must not wait for a callback.
            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    private void report(BiConsumer<Boolean, String> outcome, boolean success, String error) {
        SwingUtilities.invokeLater(() -> {
            // The null check runs on the event thread when the task runs, so a cleanUp that
            // happens after queuing but before running still suppresses the callback.
            if (controller != null) {
                outcome.accept(success, error);
            }
        });
    }

    /** The requests end with their replies; no autonomous report changes the link data. */
    public void enableEvents(boolean enable) {
    }

    public String getHelpReference() {
        String[] refs = ((Product) session).getHelpReference();
        // Only the first reference is returned, and null when the product has none.
        return refs == null || refs.length == 0 ? null : refs[0];
    }

    public void cleanUp() {
        controller = null;
    }
}
