/*
 * Builds the collect-and-select step from a step model, a provisioned-OTS table the user selects
 * from, a derived-OTS table and a Save selection button. A click passes the table's selected model
 * rows to the step model. In validateScreen, the tool-wide data-collected flag, set through
 * setDataCollected, decides whether the wizard may go on. Refreshes reload through the step model
 * before the base class redraws.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

import java.util.ArrayList;

import javax.swing.JButton;

/**
 * The step collecting the OTSs of the logged in TIDs and selecting the provisioned ones to
 * convert.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel_pro tableModel_pro;
    private final StepTableModel_der tableModel_der;
    private final ReconfigTable proTable;
    private final JButton saveButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the logged in TIDs are listed below.</li>"
                + "<li>Select the provisioned OTS to convert and click on the 'Save selection' button.</li></ul>");
        stepModel = new StepModel(controller, this);
        StepTableView_pro tableView_pro = new StepTableView_pro(this);
        tableModel_pro = new StepTableModel_pro(tableView_pro);
        proTable = addStepTable("Provisioned OTSs", tableView_pro, tableModel_pro);
        StepTableView_der tableView_der = new StepTableView_der(this);
        tableModel_der = new StepTableModel_der(controller, tableView_der);
        addStepTable("Derived OTSs", tableView_der, tableModel_der);
        // The selection is read at click time, so the rows selected at that moment are the ones
        // passed on.
        saveButton = addStepButton("Save selection", () -> stepModel.saveSelectedRows(proTable.getSelectedModelRows()));
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // The button needs at least one provisioned row, but passing the step depends only on the
        // saved data-collected flag.
        enable(saveButton, tableModel_pro.getRowCount() > 0, "No provisioned OTSs");
        if (stepModel.getToolCommon().areDataCollected()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("OTS selection not saved");
        }
    }

    StepModel getStepModel() {
        return stepModel;
    }

    StepTableModel_pro getTableModel_pro() {
        return tableModel_pro;
    }

    StepTableModel_der getTableModel_der() {
        return tableModel_der;
    }

    /**
     * @return the TIDs of the provisioned OTSs, each once
     */
    ArrayList<String> getTidListFromProvOTSTable() {
        // Example: rows (A,1), (A,2), (B,1) give [A, B] in first-seen order. contains scans the
        // list, so the cost grows with rows times distinct TIDs.
        ArrayList<String> tids = new ArrayList<String>();
        for (int idx = 0; idx < tableModel_pro.getRowCount(); idx++) {
            Object tid = tableModel_pro.getValueAt(idx, 0);
            if (!tids.contains(tid)) {
                // The cast relies on column 0 holding String TIDs.
                tids.add((String) tid);
            }
        }
        return tids;
    }

    void setDataCollected(boolean areCollected) {
        stepModel.getToolCommon().setDataCollected(areCollected);
    }
}
