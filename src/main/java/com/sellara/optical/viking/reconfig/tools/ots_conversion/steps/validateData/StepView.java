package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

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
        stepModel = new StepModel(controller, this);
        OtsTableView tableView = new OtsTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        addStepTable("Selected OTSs", tableView, tableModel);
        validateButton = addStepButton("Validate", () -> stepModel.validate());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        stepModel.refreshData();
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        enable(validateButton, tableModel.getRowCount() > 0 && !stepModel.isValidating(),
                stepModel.isValidating() ? "Validation in progress" : "No OTSs selected");
        if (stepModel.getToolCommon().areDataValidated()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("OTSs not validated");
        }
    }

    ReconfigDataModel getTableModel() {
        return tableModel;
    }

    /** The columns: TID, OTS, its slot configuration mode and its validation status. */
    private static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, StepModel.TID));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, StepModel.AID));
            columns.add(new TableViewColumn("Slot config mode", null, 120, "", null, leftAlignCellRenderer, StepModel.MODE));
            columns.add(new TableViewColumn("Validation", null, 120, "", null, leftAlignCellRenderer, StepModel.STATUS));
        }
    }
}
