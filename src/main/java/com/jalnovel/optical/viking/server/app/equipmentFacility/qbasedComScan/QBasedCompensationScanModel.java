/*
 * Each request, and each re-read an event triggers, goes through send. send sets the command, the
 * AID and the non-empty form values, attaches a listener that removes itself, and executes.
 * Outcomes are posted to the Swing event thread and dropped once the controller is cleared.
 * enableEvents registers this model for REPT DBCHG on the product's TL1 engine. received maps
 * every AID in a quoted line to a known facility, and reread retrieves it with DISPSCANINFO=YES
 * before passing the facility now in the equipment model to the controller. cleanUp deregisters
 * before clearing the controller.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/**
 * The Q-based compensation scan of a facility: RTRV-&lt;verb&gt; reads its scan parameters and
 * results, ED-&lt;verb&gt; with SCAN=START or SCAN=STOP starts or stops a scan. The values of the
 * form are the named parameters of the commands. A facility that a database change (REPT DBCHG)
 * names is read again and handed to the controller while events are enabled.
 */
public class QBasedCompensationScanModel implements QBasedCompensationScanModelI, ReportListener {

    private static final String REPT_DBCHG = "REPT DBCHG";

    private final Product session;

    private QBasedCompensationScanControllerI controller;

    /**
     * Records whether this model is registered, so repeated enable or disable calls do not
     * register or deregister twice; only the synchronized enableEvents changes it.
     */
    private boolean eventsEnabled = false;

    public QBasedCompensationScanModel(Product session, QBasedCompensationScanControllerI controller) {
        this.session = session;
        this.controller = controller;
    }

    public void retrieveCompParams(String aid, String commandVerb, Map<String, Object> formData) {
        final List<QBasedScanRetrieveResponse> responses = new ArrayList<QBasedScanRetrieveResponse>();
        // Every line the operation hands to parseLine becomes a response object; the list is read
        // only after completion.
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                responses.add(new QBasedScanRetrieveResponse(line));
            }
        };
        // On success the controller gets the first response line, or null when the reply had none;
        // on failure it gets the error text in the same argument.
        send(op, "RTRV-" + commandVerb, aid, formData, (success, error) -> controller.postRetrieve(success,
                success ? (responses.isEmpty() ? null : responses.get(0)) : error));
    }

    public void startQBaseCompScan(String aid, String commandVerb, Map<String, Object> formData) {
        // Start and stop send the same ED command and differ only in their callback, so the
        // SCAN=START or SCAN=STOP value must arrive in formData.
        send(new BasicTL1Operation(session), "ED-" + commandVerb, aid, formData,
                (success, error) -> controller.postStartScan(success, error));
    }

    public void stopQBaseCompScan(String aid, String commandVerb, Map<String, Object> formData) {
        send(new BasicTL1Operation(session), "ED-" + commandVerb, aid, formData,
                (success, error) -> controller.postStopScan(success, error));
    }

    /**
     * Sends the command with the form values as named parameters; the outcome (and the error
     * text of a failure) goes to the callback on the Swing event thread.
     */
    private void send(BasicTL1Operation op, String command, String aid, Map<String, Object> formData,
            final BiConsumer<Boolean, String> outcome) {
        op.setCommand(command);
        op.setAID(aid);
        // A null form sends just the command and AID; null or empty values are skipped. Unlike the
        // link data model, values are neither trimmed nor upper-cased.
        if (formData != null) {
            for (Map.Entry<String, Object> e : formData.entrySet()) {
                if (e.getValue() != null && e.getValue().toString().length() > 0) {
                    op.setParameter(e.getKey(), e.getValue().toString());
                }
            }
        }
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> report(outcome, true, null));
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                // Computed before queuing so the event-thread task captures a final string: the
                // user text first, then the log text, and null without an error object.
                final String text = error == null ? null
                        : error.userErrorText != null ? error.userErrorText : error.errorLogText;
                SwingUtilities.invokeLater(() -> report(outcome, false, text));
            }

            public void operationCancelled(Operation operation, Object obj) {
                // A cancellation queues nothing, so no callback runs for it.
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
        if (controller != null) {
            outcome.accept(success, error);
        }
    }

    public synchronized void enableEvents(boolean enable) {
        // Already in the requested state, or no path to reach an engine: nothing changes, and
        // eventsEnabled keeps its value so a later call can retry.
        if (enable == eventsEnabled || session.getPath() == null) {
            return;
        }
        TL1Engine engine = (TL1Engine) session.getPath().getLanguageEngine();
        if (enable) {
            engine.register(REPT_DBCHG, session.getId(), this);
        } else {
            engine.deregister(REPT_DBCHG, session.getId(), this);
        }
        eventsEnabled = enable;
    }

    public void received(Report report) {
        // The equipment model is taken once per report; the shelf model must be a
        // VikingShelfModel.
        EquipmentModel equipment = ((VikingShelfModel) session.getShelfModel()).getEquipmentModel();
        TL1Parser parser = new TL1Parser();
        parser.addVectorData(report.getData());
        while (parser.hasMoreElements()) {
            TL1Line line = parser.nextElement();
            if (!line.isQuotedLine()) {
                continue;
            }
            String[] aids = new DBCHGEventReport(line).getAids();
            // A line with no AID array is skipped, and so is an AID the facility model does not
            // know. A line naming two known facilities starts two separate retrievals.
            for (int i = 0; aids != null && i < aids.length; i++) {
                FacilityI facility = equipment.getFacilityModel().getFacility(aids[i]);
                if (facility != null) {
                    reread(equipment, facility);
                }
            }
        }
    }

    /**
     * Reads the changed facility again, with its scan values, into the equipment model, and hands
     * the facility read to the controller.
     */
    private void reread(final EquipmentModel equipment, final FacilityI facility) {
        final String aid = facility.getAID();
        // The verb comes from the facility's rate, so the re-read uses the same command family as
        // the form.
        String verb = facility.getRate().getCommandVerb();
        send(new RetrieveFacOperation(session, equipment, verb, aid), "RTRV-" + verb, aid,
                Collections.<String, Object>singletonMap(QBasedCompScanResourcesI.DISPSCANINFO, "YES"), (success, error) -> {
                    // The facility is looked up again by AID after the retrieval, so the
                    // controller gets the object the model holds then, not the one the event
                    // named.
                    FacilityI read = equipment.getFacilityModel().getFacility(aid);
                    if (success && read != null) {
                        controller.handleViewUpdateOnDBChanged(Collections.singletonList(read));
                    }
                });
    }

    public String[] getHelpReference() {
        return session.getHelpReference();
    }

    public void cleanUp() {
        // Deregistration goes first and needs the path; clearing the controller afterwards makes
        // report drop any outcome still queued.
        enableEvents(false);
        controller = null;
    }
}
