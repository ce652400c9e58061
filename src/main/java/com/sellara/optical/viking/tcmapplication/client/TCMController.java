package com.sellara.optical.viking.tcmapplication.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.tcmapplication.common.CardHandler;
import com.sellara.optical.viking.tcmapplication.common.CardHandlerFactory;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The TCM facilities of a shelf from the equipment model, what each card supports for TCM, and
 * their addition and deletion on the network element.
 */
public class TCMController {

    private final TCMApplication application;

    private final TCMModel model;

    private final CardHandlerFactory cardHandlerFactory;

    public TCMController(TCMApplication application) {
        this.application = application;
        Viking viking = application.getSession();
        // The session's shelf model must be a VikingShelfModel; any other kind fails this cast
        // when the controller is built.
        model = new TCMModel(((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), viking);
        cardHandlerFactory = new CardHandlerFactory(model.getEquipmentModel());
    }

    public TCMModel getModel() {
        return model;
    }

    public CardHandler getCardHandler(FacilityI facility) {
        return cardHandlerFactory.getCardHandler(facility);
    }

    /** The TCMs provisioned on the shelf. */
    List<TCMInfo> getTCMs(int shelf) {
        List<TCMInfo> tcms = new ArrayList<>();
        // The facility model returns the shelf's facilities as an untyped collection, and every
        // element is taken to be a FacilityI.
        for (Object facility : (Collection<?>) model.getFacilityModel().getData(shelf)) {
            if (TCMUtils.isTcmFacility((FacilityI) facility)) {
                TCMInfo info = TCMUtils.getTCMInfo((FacilityI) facility, model.getEquipmentModel(),
                        getCardHandler((FacilityI) facility));
                // A TCM facility whose info cannot be built is left out of the list rather than
                // shown half empty.
                if (info != null) {
                    tcms.add(info);
                }
            }
        }
        return tcms;
    }

    /** Reads the shelf's equipment and facilities when they are not there yet; the TCMs show when they are. */
    void readEquipment() {
        EquipmentModelI equipment = model.getEquipmentModel();
        // When the equipment is already populated nothing is read, and the table is not refreshed
        // from here.
        if (!equipment.isPopulated()) {
            RefreshEqpFacOperation operation = new RefreshEqpFacOperation(model.getSession(), equipment);
            operation.add(listener(null));
            operation.execute();
        }
    }

    /** Adds the TCM; the network element reports nothing back, so the TCM added is read from it, then shown. */
    void add(TCMInfo info, Runnable done) {
        // The AID is handed on so that, once the add completes, that TCM is read back before done
        // runs and the table refreshes.
        model.add(info, listener(done, info.aid.getAID()));
    }

    void delete(List<String> aids) {
        model.delete(aids, listener(null));
    }

    private CommandListenerI listener(Runnable done) {
        return listener(done, null);
    }

    /**
     * Shows a failure and refreshes the application's table when the operation ends; once it
     * completed, the TCM given, if any, is read first.
     */
    private CommandListenerI listener(Runnable done, String retrieveAid) {
        return new CommandListenerI() {
            @Override
            public void operationCompleted(Operation operation, Object userObject) {
                if (retrieveAid != null) {
                    // The outer listener does not finish here. Done passes to the read's listener,
                    // so it runs once, after the read ends, however the read ends.
                    model.fetchTCMWithStatsInfo(retrieveAid, listener(done));
                } else {
                    finished(null);
                }
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object userObject) {
                // A failure still runs done and refreshes the table, so the caller is never left
                // waiting.
                finished(error.userErrorText);
            }

            @Override
            public void operationCancelled(Operation operation, Object userObject) {
                finished(null);
            }

            @Override
            public void operationProgress(Operation operation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation operation, Object userObject) {
            }

            private void finished(String error) {
                // Callbacks may arrive off the event dispatch thread, so the status, done and the
                // refresh all run on it, in that order.
                SwingUtilities.invokeLater(() -> {
                    if (error != null) {
                        Context.showStatus(application, error);
                    }
                    if (done != null) {
                        done.run();
                    }
                    application.refresh();
                });
            }
        };
    }
}
