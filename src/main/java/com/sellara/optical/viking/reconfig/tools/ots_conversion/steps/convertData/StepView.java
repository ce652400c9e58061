/*
 * Builds the convert step's screen from a step model, two tables and a Convert button, and decides
 * after each refresh whether the wizard may move on. The step model is created first and handed
 * this view. The upper table shows the validated OTSs and the lower one the derived ones, each
 * backed by its own table model and column set. Refreshes go through the step model before the
 * base class redraws, and validateScreen reads the model's converting flag and the tool-wide
 * data-modified flag to set the button and the next-step gate.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

import javax.swing.JButton;

/**
 * The step converting the validated OTSs to derived slot configuration (ED-OTS SLOTCFGMODE=DERIVED).
 * The upper table lists the OTSs selected and validated in the earlier steps, the lower one the
 * OTSs the logged in TIDs report as derived.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel_pro tableModel_pro;
    private final StepTableModel_der tableModel_der;
    private final ReconfigTable proTable;
    private final JButton convertButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The validated OTSs are listed below.</li>"
                + "<li>Click on the 'Convert' button to change their slot configuration mode to derived.</li>"
                + "<li>The OTSs the logged in TIDs report as derived are listed in the lower table.</li></ul>");
        // Created before the tables, so the button lambda and the getters below always find it; it
        // receives this view so it can reach back into the screen.
        stepModel = new StepModel(controller, this);
        StepTableView_pro tableView_pro = new StepTableView_pro();
        tableModel_pro = new StepTableModel_pro(controller, tableView_pro);
        proTable = addStepTable("Validated OTSs", tableView_pro, tableModel_pro);
        StepTableView_der tableView_der = new StepTableView_der(this);
        tableModel_der = new StepTableModel_der(controller, tableView_der);
        addStepTable("Derived OTSs", tableView_der, tableModel_der);
        // The lambda reads stepModel at click time, so every click goes to the model built above.
        convertButton = addStepButton("Convert", () -> stepModel.convert());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        stepModel.refreshData();
    }

    @Override
    public void refreshScreen() {
        // Data are reloaded through the model before the base class redraws, so the screen shows
        // the fresh rows.
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Example: with three validated rows and no conversion running, the button is on. While
        // converting it is off with the reason 'Conversion in progress', and with zero rows it is
        // off with 'No validated OTSs'.
        enable(convertButton, tableModel_pro.getRowCount() > 0 && !stepModel.isConverting(),
                stepModel.isConverting() ? "Conversion in progress" : "No validated OTSs");
        // Passing is tied to the tool-wide data-modified flag, not to the table contents, so the
        // step stays passed across refreshes as long as that flag holds.
        if (stepModel.getToolCommon().areDataModified()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("OTSs not converted");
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

    ReconfigTable getProTable() {
        return proTable;
    }
}
