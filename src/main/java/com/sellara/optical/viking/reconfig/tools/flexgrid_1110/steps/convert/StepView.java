/*
 * Shows the OTSs that a StepModel holds in a table, with a button that starts the model's
 * conversion. The lambda passed to the model lets it call validateScreen when its state changes,
 * which updates the button and decides whether the next step is open. refreshScreen reloads the
 * model's data before the base refresh redraws the screen.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.convert;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

import javax.swing.JButton;

/**
 * The step converting the OTSs of the selected TIDs to flexible grid (ED-OTS PROVCTRLMODE=12.5). It
 * passes once every OTS of the selected TIDs is on the flexible grid.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JButton convertButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the selected TIDs are listed below with their grid (12.5 GHz is "
                + "flexible, 50 GHz fixed).</li>"
                + "<li>Click on the 'Convert to flexgrid' button to convert the OTSs that are not on the flexible grid "
                + "yet.</li></ul>");
        // The callback is the only link from the model back to this view, so busy and converted
        // changes reach the button and step state through it.
        stepModel = new StepModel(controller, () -> validateScreen());
        addStepTable("OTSs of the selected TIDs", (ReconfigViewDef) stepModel.getTableModel().getView(), stepModel.getTableModel());
        convertButton = addStepButton("Convert to flexgrid", () -> stepModel.convert());
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // The button is enabled only when no conversion runs and at least one fixed-grid OTS is
        // left; while busy, the busy reason is shown in preference to the empty-list one.
        enable(convertButton, !stepModel.isBusy() && !stepModel.getFixedGridOts().isEmpty(),
                stepModel.isBusy() ? "Conversion in progress" : "No OTS on the fixed grid");
        // Passing depends on toolCommon's converted flag, not on the table rows, so a table that
        // is still loading does not block an already converted link.
        if (stepModel.getToolCommon().areOtsConverted()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("OTSs not converted");
        }
    }
}
