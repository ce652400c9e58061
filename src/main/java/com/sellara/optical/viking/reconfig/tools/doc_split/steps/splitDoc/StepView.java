/*
 * Shows the OTS chosen for the split with its current and new OSID, and sends the ED-OTS that
 * changes it. refreshScreen empties the table and retrieves the OTSs of the selected TID;
 * commandEnded keeps only the line of the split OTS and adds the new OSID for display.
 * validateScreen enables the Split DOC button only when a split OTS is defined, the connections
 * are saved (the flag the save connections step sets) and the OTS is not yet split. The step
 * itself passes only once the retrieved OSID equals the new one. The ED-OTS is sent under the name
 * ED-OTS:SPLIT, and its end triggers another RTRV-OTS, so that check reads a fresh response.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.splitDoc;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.doc_split.steps.DocSplitStepView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

/**
 * The step splitting the DOC: the OTS defined for the split takes the new OSID (ED-OTS with
 * OSID), which puts it in a domain of its own, and is retrieved again (RTRV-OTS); the step passes
 * once the OTS reports the new OSID. The connections must be saved first.
 */
public class StepView extends DocSplitStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigDataModel tableModel;
    private final JButton splitButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTS that leaves the DOC is listed below with its OSID and the new OSID.</li>"
                + "<li>Click on the 'Split DOC' button to give the OTS the new OSID (ED-OTS). The tool allows you to "
                + "move on once the OTS reports the new OSID.</li></ul>");
        SplitTableView tableView = new SplitTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        addStepTable("OTS to split", tableView, tableModel);
        splitButton = addStepButton("Split DOC", () -> split());
    }

    @Override
    public void refreshScreen() {
        tableModel.clearTable();
        NetworkReconfigModelI model = getSelectedModel();
        if (model != null) {
            retrieve(model, new RTRV_OTS());
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        boolean split = isSplit();
        // The checks run in this order, so an undefined split OTS is reported before unsaved
        // connections.
        if (toolCommon.getSplitOts().isEmpty()) {
            enable(splitButton, false, "New OSID not defined");
        } else if (!toolCommon.areConnectionsSaved()) {
            enable(splitButton, false, "Connections not saved");
        } else {
            enable(splitButton, tableModel.getRowCount() > 0 && !split, split ? "DOC already split" : "OTS not retrieved");
        }
        // Passing depends on isSplit alone, not on the button checks above.
        if (split) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("DOC not split");
        }
    }

    /** Whether the OTS reports the new OSID. */
    private boolean isSplit() {
        // Only row 0 is compared; commandEnded keeps only rows whose AID equals the split OTS. If
        // the OTS still reports its old OSID, the values differ and the step stays blocked.
        return tableModel.getRowCount() > 0 && toolCommon.getNewOsid().equals(tableModel.getValueAt(0, "osid"));
    }

    /** Sends ED-OTS giving the OTS the new OSID. */
    private void split() {
        NetworkReconfigModelI model = getSelectedModel();
        if (model == null) {
            return;
        }
        TL1ResponseLine line = new TL1ResponseLine();
        // The AID and OSID come from the tool's common object; the same values select and fill the
        // row in commandEnded.
        line.addParm(ED_OTS.AID, toolCommon.getSplitOts());
        line.addParm(ED_OTS.OSID, toolCommon.getNewOsid());
        // One line gives one ED-OTS, sent as a set named ED-OTS:SPLIT so that commandEnded can
        // recognise it.
        send(model, new ED_OTS(), Collections.singletonList(line), "ED-OTS:SPLIT");
    }

    @Override
    protected void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model) {
        if (isSuccess && "RTRV-OTS".equals(cmd)) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (TL1ResponseLine line : getLines(model, new RTRV_OTS())) {
                // The AID must match as an exact string; lines of other OTSs are left out.
                if (toolCommon.getSplitOts().equals(line.getParm(RTRV_OTS.AID))) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("aid", line.getParm(RTRV_OTS.AID));
                    row.put("osid", line.getParm(RTRV_OTS.OSID));
                    row.put("newOsid", toolCommon.getNewOsid());
                    rows.add(row);
                }
            }
            // When no line matches, the table is left empty, so the button stays off with "OTS not
            // retrieved" and the step stays blocked.
            tableModel.replaceAll(rows);
            validateScreen();
        } else if ("ED-OTS:SPLIT".equals(cmd)) {
            // A failure is reported, and the OTS is retrieved again either way so the table shows
            // its current OSID.
            if (!isSuccess) {
                reconfigController.currentStepFailure("Failed to give " + toolCommon.getSplitOts() + " the OSID "
                        + toolCommon.getNewOsid());
            }
            retrieve(model, new RTRV_OTS());
        }
    }

    /** The columns: OTS, its OSID and the new OSID. */
    private static class SplitTableView extends ReconfigViewDef {
        SplitTableView() {
            columns.add(new TableViewColumn("OTS", null, 150, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("OSID", null, 120, "", null, leftAlignCellRenderer, "osid"));
            columns.add(new TableViewColumn("New OSID", null, 120, "", null, leftAlignCellRenderer, "newOsid"));
        }
    }
}
