/*
 * Serves both DOC state steps, chosen by toService. The public constructor builds the out of
 * service step, and the protected one lets the in service step pass true with its own
 * instructions. refreshScreen empties the table and sends RTRV-DOC through the base class, and
 * commandEnded refills the table from the stored response and revalidates. setDocs sends the set
 * command for the DOCs in the wrong state as one named set. When that set ends, the DOCs are
 * retrieved again, so the table and the step's pass condition follow a fresh RTRV-DOC.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.setDocsOOS;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableView;
import com.sellara.optical.viking.reconfig.tools.doc_split.resources.ReconfigToolResources;
import com.sellara.optical.viking.reconfig.tools.doc_split.steps.DocSplitStepView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * The step taking the DOCs of the selected TID out of service before the split: its DOCs are
 * retrieved (RTRV-DOC) and each in service one is removed (RMV-DOC); the step passes once none is
 * in service. The step putting them back in service after the split works the same way with
 * RST-DOC.
 */
public class StepView extends DocSplitStepView {

    private static final long serialVersionUID = 1L;

    /**
     * Both state strings come from the tool's resources and are compared with each DOC's pst
     * value.
     */
    public static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
    public static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");

    /**
     * True for the in service step, which sends RST-DOC and passes once every DOC is in service.
     */
    private final boolean toService;
    private final DocTableModel tableModel;
    private final JButton setButton;

    public StepView(ReconfigController controller) {
        this(controller, false, "<ul><li>The DOCs of the selected TID are listed below.</li>"
                + "<li>Click on the 'Set DOCs OOS' button to take each DOC in service out of service (RMV-DOC). "
                + "The tool allows you to move on once no DOC is in service.</li></ul>");
    }

    protected StepView(ReconfigController controller, boolean toService, String instructions) {
        super(controller, instructions);
        this.toService = toService;
        DocTableView tableView = new DocTableView();
        tableModel = new DocTableModel(tableView, DOC_OOS, DOC_IS);
        addStepTable("DOCs of the selected TID", tableView, tableModel);
        setButton = addStepButton(toService ? "Set DOCs IS" : "Set DOCs OOS", () -> setDocs());
    }

    @Override
    public void refreshScreen() {
        tableModel.clearTable();
        NetworkReconfigModelI model = getSelectedModel();
        if (model != null) {
            retrieve(model, new RTRV_DOC());
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Passing needs at least one DOC: out of service mode passes when no row is in service, in
        // service mode when every row is. With three DOCs of which one is in service, neither mode
        // passes and the button stays enabled.
        boolean done = tableModel.getRowCount() > 0 && (toService ? isEachDocIS() : !tableModel.areAnyDocsIS());
        enable(setButton, tableModel.getRowCount() > 0 && !done,
                tableModel.getRowCount() == 0 ? "No DOCs retrieved" : toService ? "All DOCs in service" : "No DOC in service");
        if (done) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep(toService ? "DOCs not in service" : "DOCs in service");
        }
    }

    /**
     * A row whose pst is anything other than exactly DOC_IS, null included, makes the result
     * false.
     */
    private boolean isEachDocIS() {
        for (int idx = 0; idx < tableModel.getRowCount(); idx++) {
            if (!DOC_IS.equals(tableModel.getValueAt(idx, RTRV_DOC.pst))) {
                return false;
            }
        }
        return true;
    }

    /** Sends RMV-DOC (or RST-DOC) for each DOC not yet in the state wanted. */
    private void setDocs() {
        NetworkReconfigModelI model = getSelectedModel();
        if (model == null) {
            return;
        }
        TL1Cmd cmd = toService ? new RST_DOC() : new RMV_DOC();
        List<TL1ResponseLine> lines = new ArrayList<TL1ResponseLine>();
        // Reads the stored RTRV-DOC response, not the table, so it reflects the last successful
        // retrieval.
        for (TL1ResponseLine line : getLines(model, new RTRV_DOC())) {
            // Keeps a DOC when its in service state differs from toService: out of service mode
            // picks the in service DOCs, in service mode picks all the others.
            if (toService != DOC_IS.equals(line.getParm(RTRV_DOC.pst))) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            reconfigController.showStatusMessage("No DOC to set " + (toService ? "in service" : "out of service"));
            return;
        }
        // The set name is the command string plus ":SET", which commandEnded matches by its
        // suffix.
        send(model, cmd, lines, cmd.cmdStr + ":SET");
    }

    @Override
    protected void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model) {
        // A failed RTRV-DOC matches neither branch, so the table is left unchanged.
        if (isSuccess && "RTRV-DOC".equals(cmd)) {
            tableModel.clearTable();
            tableModel.addData(model);
            validateScreen();
        } else if (cmd.endsWith(":SET")) {
            if (!isSuccess) {
                reconfigController.currentStepFailure("Failed to set the DOCs " + (toService ? "in service" : "out of service"));
            }
            retrieve(model, new RTRV_DOC());
        }
    }
}
