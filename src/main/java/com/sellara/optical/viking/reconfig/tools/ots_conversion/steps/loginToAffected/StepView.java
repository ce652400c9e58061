/*
 * Shows the shelves the controller reports and lets the wizard continue only when there is at
 * least one. Each refresh replaces the table's rows before the base class redraws, with one row
 * per shelf carrying its TID and shelf ID under the keys the column set declares. validateScreen
 * then reads the row count to pass or block the step. The column set and the table model are
 * private nested classes used only here.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.loginToAffected;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The step listing the shelves Site Manager is logged into: the OTSs of their TIDs are the ones
 * the later steps collect, validate and convert. It passes once at least one shelf is logged in.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final ShelfTableModel tableModel;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Log into every shelf whose OTSs are to be converted.</li>"
                + "<li>The shelves Site Manager is logged into are listed below; click on the refresh button "
                + "once logged in.</li></ul>");
        ShelfTableView tableView = new ShelfTableView();
        tableModel = new ShelfTableModel(tableView);
        addStepTable("Logged in shelves", tableView, tableModel);
    }

    @Override
    public void refreshScreen() {
        // Rows are rebuilt from the controller on every refresh, so a shelf that has logged out
        // since the last refresh drops out of the list.
        tableModel.setData(reconfigController.getAllShelves());
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Zero rows blocks the next step with a reason; one or more rows marks the step passed and
        // unblocks the next one.
        if (tableModel.getRowCount() > 0) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("Not logged into any shelf");
        }
    }

    /** The columns: TID and shelf ID. */
    private static class ShelfTableView extends ReconfigViewDef {
        ShelfTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("Shelf ID", null, 100, "", null, leftAlignCellRenderer, "shelfId"));
        }
    }

    /** One row per logged in shelf. */
    private static class ShelfTableModel extends ReconfigDataModel {
        ShelfTableModel(ShelfTableView view) {
            super(view);
        }

        /**
         * The keys 'tid' and 'shelfId' are the same keys ShelfTableView gives its columns; a
         * rename on one side must be made on the other.
         */
        void setData(ArrayList<ReconfigShelf> shelves) {
            ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (ReconfigShelf shelf : shelves) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("tid", shelf.getTidStr());
                row.put("shelfId", shelf.getShelfIdStr());
                rows.add(row);
            }
            // The rows are swapped in as one list rather than appended, so the table holds only
            // the shelves of this call.
            replaceAll(rows);
        }
    }
}
