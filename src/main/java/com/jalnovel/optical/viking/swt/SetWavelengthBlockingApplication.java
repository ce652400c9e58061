package com.jalnovel.optical.viking.swt;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.DialogApplication;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Opens the Set Wavelength Blocking dialog for the OTSs of the shelf logged in to, as the OTS
 * model of the shelf holds them (retrieved first when it has not been), on the element's current
 * rule of the OTS that the dialog starts on (RTRV-WL-RULES, read each time the dialog opens): the
 * summary row of that OTS, its first wavelength and its status.
 */
public class SetWavelengthBlockingApplication implements DialogApplication, SWTCommonModel, SWTView, SWTResource {

    private Viking viking;

    private SetWavelengthBlockingController controller;

    /** The current rule of the OTS that the dialog starts on, or null when the element gives none. */
    private VikingProperties rule;

    public SetWavelengthBlockingApplication(Viking viking) {
        this.viking = viking;
    }

    public void showDialog() {
        // The OTS model is refreshed only when it has never been; after that the rule is read at
        // once from what the model holds.
        OTSModelI ots = ((VikingShelfModel) viking.getShelfModel()).getOTSModel();
        if (ots.getLastRefreshTime() != null) {
            readRule();
            return;
        }
        // Then runs readRule on the event thread whether the refresh completes or fails, so the
        // dialog opens either way.
        ots.refresh(new Then(() -> readRule()));
    }

    /** Reads the current rule of the first OTS of the shelf, as the dialog lists them, then opens the dialog on it. */
    private void readRule() {
        // disconnect sets viking to null, and it may have run while the refresh was running.
        if (viking == null) {
            return;
        }
        // The TreeSet sorts the AIDs and drops duplicates, so first() is the lowest AID of the
        // shelf. That is the OTS the dialog starts on.
        TreeSet<String> aids = new TreeSet<String>();
        for (PropertiesI row : getOtsDataForShelf(getSelectedShelf())) {
            aids.add(row.getPropertyValue("OTSAID").toString());
        }
        // Cleared before each read, so a rule from an earlier opening is never shown.
        rule = null;
        // With no OTS on the shelf, the dialog opens without a rule.
        if (aids.isEmpty()) {
            open();
            return;
        }
        final GenericTL1Operation rtrv = new GenericTL1Operation("RTRV-WL-RULES", aids.first(), viking, null, null, null, null);
        rtrv.add(new Then(() -> {
            // On failure or an empty reply, rule stays null and the dialog still opens.
            if (!rtrv.getPropList().isEmpty()) {
                VikingProperties row = rtrv.getPropList().get(0);
                // The reply row is given the AID it was read for.
                row.setPropertyValue("OTSAID", aids.first());
                // the element gives a wavelength as XXXXXX, the dialog lists it as XXXX.XX
                String wavelength = row.getProperty("MINWVL", "");
                // Six digits are split after the fourth, so 153012 becomes 1530.12. Any other
                // form, the empty default included, is kept as it is.
                row.setPropertyValue("WAVELENGTH", wavelength.matches("\\d{6}")
                        ? wavelength.substring(0, 4) + "." + wavelength.substring(4) : wavelength);
                rule = row;
            }
            open();
        }));
        rtrv.execute();
    }

    private void open() {
        // disconnect may have run between the retrieve and its reply.
        if (viking == null) {
            return;
        }
        controller = new SetWavelengthBlockingController(new SetWavelengthBlockingPanel(), this, this);
        controller.initialize();
    }

    public VikingProperties getRowDataFromSummaryTable() {
        return rule;
    }

    /** The OTSs of the shelf, each with its OTSAID. */
    public List<PropertiesI> getOtsDataForShelf(int shelf) {
        List<PropertiesI> rows = new ArrayList<PropertiesI>();
        // Rows without an OTSAID are skipped. The shelf of a row is the shelf id of the VikingId
        // built from its AID.
        for (Object row : ((VikingShelfModel) viking.getShelfModel()).getOTSModel().getData()) {
            Object aid = ((PropertiesI) row).getPropertyValue("OTSAID");
            if (aid != null && new VikingId(aid.toString(), false, true).getShelfId() == shelf) {
                rows.add((PropertiesI) row);
            }
        }
        return rows;
    }

    public Object getSession() {
        return viking;
    }

    public int getSelectedShelf() {
        return viking.getShelfID();
    }

    public String getTitle() {
        return screenProperties.getStringSafely("SET_WAVELENGTH_BLOCKING_TITLE");
    }

    /**
     * After this, a refresh or retrieve still running ends without opening a dialog, since
     * readRule and open return on a null session.
     */
    public void disconnect() {
        if (controller != null) {
            controller.closeApplicationDialog();
            controller = null;
        }
        viking = null;
    }

    /** Runs the next step on the event thread once an operation has ended, completed or failed. */
    private static class Then extends CommandListenerAdapter {

        private final Runnable next;

        Then(Runnable next) {
            this.next = next;
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            SwingUtilities.invokeLater(next);
        }

        @Override
        public void operationFailed(Operation operation, OperationError error, Object obj) {
            SwingUtilities.invokeLater(next);
        }
    }
}
