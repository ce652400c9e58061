package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;

import javax.swing.JButton;

/**
 * The step validating the OTSs selected for conversion: each is put in the check slot
 * configuration mode (ED-OTS SLOTCFGMODE=CHECK) and retrieved again; those the element then
 * reports in that mode are valid and go on to the convert step.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final ReconfigDataModel tableModel;
    private final JButton validateButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs selected for conversion are listed below.</li>"
                + "<li>Click on the 'Validate' button to put them in the check slot configuration mode; "
                + "the OTSs the network element then reports in that mode can be converted.</li></ul>");
        // The model calls validateScreen after each change, so the button and the step state
        // follow the round.
        stepModel = new StepModel(controller, this::validateScreen);
        tableModel = stepModel.getTableModel();
        addStepTable("Selected OTSs", tableModel.getView(), tableModel);
        validateButton = addStepButton("Validate", () -> stepModel.validate());
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // The button is off with no rows or while a round runs. The hint names the running round
        // first.
        enable(validateButton, tableModel.getRowCount() > 0 && !stepModel.isValidating(),
                stepModel.isValidating() ? "Validation in progress" : "No OTSs selected");
        // Passing follows the tool-wide validated flag, which is set only when at least one OTS
        // passed.
        if (stepModel.getToolCommon().areDataValidated()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("OTSs not validated");
        }
    }
}
