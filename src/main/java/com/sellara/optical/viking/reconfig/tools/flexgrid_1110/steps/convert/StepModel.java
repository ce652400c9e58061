/*
 * Keeps the OTS table of the convert step and runs the conversion, calling stepView after each
 * change so the view can revalidate. refreshData sends RTRV-OTS to each logged-in selected TID,
 * and addRows appends each answer's lines. convert sends one ED-OTS per fixed-grid OTS and counts
 * them per TID in pending. When the last count reaches zero, every selected TID is read again, and
 * the run is judged once those reads end. All results come through cmdListener into routeResult on
 * the event thread.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.convert;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The work of the convert step: it lists the OTSs of the selected TIDs with their grid (RTRV-OTS
 * PROVCTRLMODE), sends ED-OTS PROVCTRLMODE=12.5 for each OTS not yet on the flexible grid and
 * retrieves the OTSs again; once every OTS of the selected TIDs is on the flexible grid, the OTSs
 * count as converted.
 */
class StepModel {

    private final ReconfigController reconfigController;
    private final ReconfigToolCommon toolCommon;
    /** Revalidates the step after a change. */
    private final Runnable stepView;
    private final ReconfigDataModel tableModel = new ReconfigDataModel(new OtsTableView()) { };
    private final CommandListenerI cmdListener = ReconfigToolCommon.listener(this::routeResult);
    /** The TIDs whose OTSs are being retrieved. */
    private final Set<String> retrieving = new HashSet<String>();
    /** ED-OTS commands sent and not answered yet, per TID. */
    private final Map<String, Integer> pending = new HashMap<String, Integer>();
    /**
     * True from convert until the re-read that follows the last ED-OTS answer has finished; only
     * then does routeResult judge the run.
     */
    private boolean converting = false;
    /**
     * Set by any failed ED-OTS or RTRV-OTS, and reset when a conversion starts.
     */
    private boolean anyFailure = false;

    StepModel(ReconfigController controller, Runnable stepView) {
        this.reconfigController = controller;
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = stepView;
    }

    ReconfigDataModel getTableModel() {
        return tableModel;
    }

    ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    /**
     * The model is busy while a conversion runs or while any TID's OTS list has not arrived.
     */
    boolean isBusy() {
        return converting || !retrieving.isEmpty();
    }

    /** Retrieves the OTSs of the selected TIDs. */
    void refreshData() {
        tableModel.clearTable();
        // Forgets TIDs from an earlier read that never answered, so they do not keep isBusy true.
        retrieving.clear();
        for (NetworkReconfigModelI model : toolCommon.getSelectedModels(false)) {
            retrieve(model);
        }
    }

    private void retrieve(NetworkReconfigModelI model) {
        RTRV_OTS cmd = new RTRV_OTS();
        // Deleting the stored RTRV-OTS response lets addRows read only the new answer. Replacing
        // the listeners leaves cmdListener as the only one on this model.
        model.deleteResponseFromModel(cmd);
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
        // The TID is marked before sending, since the result is handled later through invokeLater
        // and must find the TID there to remove it.
        retrieving.add(model.getTid());
        reconfigController.showStatusMessage("Sending RTRV-OTS, TID: " + model.getTid());
        model.retrieve(cmd);
    }

    /** @return the rows of the OTSs that are not on the flexible grid */
    List<Map<String, Object>> getFixedGridOts() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : tableModel.getCopyOfAllData()) {
            // A row whose grid is missing, or is any text other than FLEX_GRID_MODE, counts as
            // fixed grid.
            if (!ReconfigToolCommon.FLEX_GRID_MODE.equals(row.get("grid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Sends ED-OTS PROVCTRLMODE=12.5 for each OTS on the fixed grid. */
    void convert() {
        // The conversion needs the reconfig flag from the prepare step, which setReconfigAlarm
        // records.
        if (!toolCommon.isReconfigAlarmSet()) {
            reconfigController.showPopUp("Set the reconfig flag in the 'Prepare for conversion' step first.", "Convert to flexgrid");
            return;
        }
        List<Map<String, Object>> rows = getFixedGridOts();
        Map<String, NetworkReconfigModelI> models = new HashMap<String, NetworkReconfigModelI>();
        for (NetworkReconfigModelI model : toolCommon.getSelectedModels(true)) {
            models.put(model.getTid(), model);
        }
        // Stops when there is nothing to convert, when a selected TID is not logged in
        // (getSelectedModels(true) has already reported it), or when the user declines.
        if (rows.isEmpty() || models.size() < toolCommon.getSelectedTids().size()
                || !reconfigController.isYesNoPopUpButton("Convert the " + rows.size() + " OTSs of "
                        + String.join(", ", models.keySet()) + " to the flexible grid?", "Convert to flexgrid")) {
            return;
        }
        pending.clear();
        anyFailure = false;
        converting = true;
        for (Map<String, Object> row : rows) {
            NetworkReconfigModelI model = models.get(row.get("tid"));
            // Listeners are replaced only on a TID's first OTS in this run, when pending has no
            // entry for it yet.
            if (!pending.containsKey(model.getTid())) {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
            }
            // Counts the ED-OTS commands sent per TID: three fixed-grid OTSs on TID A give pending
            // A = 3.
            pending.merge(model.getTid(), 1, Integer::sum);
            TL1ResponseLine line = new TL1ResponseLine();
            line.addParm(ED_OTS.AID, (String) row.get("aid"));
            line.addParm(ED_OTS.PROVCTRLMODE, ReconfigToolCommon.FLEX_GRID_MODE);
            reconfigController.showStatusMessage("Sending ED-OTS " + row.get("aid") + " PROVCTRLMODE="
                    + ReconfigToolCommon.FLEX_GRID_MODE + ", TID: " + model.getTid());
            model.sendCommand(new ED_OTS(), line);
        }
        // Lets the view show the busy state right after the sends.
        stepView.run();
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        if (!(operation instanceof ReconfigTL1Operation)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        String tid = model.getTid();
        if ("ED-OTS".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                reconfigController.showStatusMessage("ED-OTS complete, TID: " + tid + ", AID: " + op.getAID());
                reconfigController.writeReconfigLogToFile("OTS " + op.getAID() + " of TID " + tid + " converted to flexible grid [ED-OTS]");
            } else {
                anyFailure = true;
                reconfigController.showStatusMessage("ERROR [ED-OTS], AID: " + op.getAID() + " - " + op.getErrorDescription());
            }
            // Each answer lowers its TID's count, and at zero the TID leaves pending. Once no TID
            // is left, every selected TID is read again. With A = 3 and B = 1, B's answer removes
            // B, but A's third answer is needed before the re-read.
            if (pending.merge(tid, -1, Integer::sum) <= 0) {
                pending.remove(tid);
                if (pending.isEmpty()) {
                    tableModel.clearTable();
                    for (NetworkReconfigModelI selected : toolCommon.getSelectedModels(false)) {
                        retrieve(selected);
                    }
                }
            }
        } else if ("RTRV-OTS".equals(op.cmd.cmdStr)) {
            retrieving.remove(tid);
            if (isSuccess) {
                reconfigController.showStatusMessage("RTRV-OTS complete, TID: " + tid);
                addRows(model);
            } else {
                anyFailure = true;
                reconfigController.showStatusMessage("ERROR [RTRV-OTS], TID: " + tid + " - " + op.getErrorDescription());
            }
            // The run is judged only after a conversion, once the last re-read has answered. The
            // OTSs count as converted only with no failure in the run and no fixed-grid row left;
            // otherwise the step fails.
            if (converting && retrieving.isEmpty()) {
                converting = false;
                if (!anyFailure && getFixedGridOts().isEmpty()) {
                    toolCommon.setOtsConverted(true);
                } else {
                    reconfigController.currentStepFailure("Some OTSs were not converted");
                }
            }
        }
        // Every result of either command revalidates the view, whichever branch ran.
        stepView.run();
    }

    private void addRows(NetworkReconfigModelI model) {
        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (response != null && response.getLines() != null) {
            for (TL1ResponseLine line : response.getLines()) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("tid", model.getTid());
                row.put("aid", line.getParm(RTRV_OTS.AID));
                row.put("osid", line.getParm(RTRV_OTS.OSID));
                row.put("grid", line.getParm(RTRV_OTS.PROVCTRLMODE));
                rows.add(row);
            }
        }
        // Rows are appended rather than replaced, since the table was cleared before this batch of
        // reads; the keys match OtsTableView's columns.
        tableModel.addAll(rows);
    }

    /** The columns: TID, OTS, its OSID and its grid. */
    static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("OSID", null, 120, "", null, leftAlignCellRenderer, "osid"));
            columns.add(new TableViewColumn("Grid (GHz)", null, 100, "", null, leftAlignCellRenderer, "grid"));
        }
    }
}
