package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.Frame;
import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds and deletes OTSs on behalf of an application, which shows the progress and any error.
 */
public final class OTSOperations {

    private OTSOperations() {
    }

    /**
     * Adds an OTS on the shelf named by the SHELF property, under the first instance number the
     * shelf does not use yet. The other properties are sent as the OTS attributes.
     *
     * @param selectedCpl not used
     */
    public static void addOTS(VikingProperties properties, Object selectedCpl, AppControlI control, OTSModel otsModel) {
        // SHELF must be present and must read as an integer. Otherwise parsing throws before
        // anything is sent.
        int shelf = Integer.parseInt(properties.getPropertyValue("SHELF").toString());
        Set<Integer> used = new HashSet<Integer>();
        for (Id aid : otsModel.getAidsForShelf(shelf)) {
            used.add(aid.getSlot());
        }
        // The lowest instance not yet used, starting at 1. With instances 1, 2 and 4 in use, the
        // new OTS gets 3. The slot of each AID serves as its instance.
        int instance = 1;
        while (used.contains(instance)) {
            instance++;
        }
        VikingProperties attributes = new VikingProperties();
        for (Object name : properties.keySet()) {
            // SHELF is left out of the attributes because it is already part of the AID.
            if (!"SHELF".equals(name)) {
                attributes.setPropertyValue(name.toString(), properties.getPropertyValue(name.toString()));
            }
        }
        String aid = "OTS-" + shelf + "-" + instance;
        // The application stays busy until the Reporter sees the ENT-OTS end.
        control.setBusy(true);
        control.showStatus(aid);
        otsModel.add(aid, attributes, new Reporter(control, "ENT-OTS"));
    }

    /**
     * Deletes the OTSs with DLT-OTS, then retrieves the OTSs again.
     *
     * @param selectedCpl not used
     */
    public static void deleteOTS(List<VikingId> aids, Object selectedCpl, AppControlI control, OTSModelI otsModel) {
        control.setBusy(true);
        // One reporter serves every delete. Each completed delete triggers a full refresh and
        // clears the busy state, so busy ends when the first delete completes.
        Reporter reporter = new Reporter(control, "DLT-OTS") {
            @Override
            public void operationCompleted(Operation operation, Object data) {
                // The refresh is started before the busy state is cleared.
                otsModel.refresh(null);
                super.operationCompleted(operation, data);
            }
        };
        for (VikingId aid : aids) {
            BasicTL1Operation delete = new BasicTL1Operation(otsModel.getTL1Session());
            delete.setCommand("DLT-OTS");
            delete.setAID(aid.getDisplay());
            delete.add(reporter);
            delete.execute();
        }
    }

    /**
     * Ends the busy state of the application when an operation ends, and shows its error.
     */
    private static class Reporter implements CommandListenerI {

        private final AppControlI control;

        private final String command;

        Reporter(AppControlI control, String command) {
            this.control = control;
            this.command = command;
        }

        public void operationCompleted(Operation operation, Object data) {
            control.setBusy(false);
            control.showStatus("");
        }

        public void operationFailed(Operation operation, OperationError error, Object data) {
            control.setBusy(false);
            Window parent = control.getParent();
            // A null error shows an empty message.
            String message = error == null ? "" : error.userErrorText;
            // The error dialog is owned by the parent when the parent is a Frame. Otherwise it has
            // no owner.
            if (parent instanceof Frame) {
                OptionDialog.showError((Frame) parent, command, message, Options.OK);
            } else {
                OptionDialog.showError(command, message, Options.OK);
            }
        }

        /**
         * A cancel clears the busy state without a message and leaves the status text as it was.
         */
        public void operationCancelled(Operation operation, Object data) {
            control.setBusy(false);
        }

        public void operationProgress(Operation operation, String progressText, Object data) {
        }

        public void operationStarted(Operation operation, Object data) {
        }
    }
}
