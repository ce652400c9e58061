package com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

/**
 * The columns of the affected network elements: TID, primary shelf and whether it is logged in.
 */
class StepTableView extends ReconfigViewDef {

    StepTableView(StepView stepView) {
        // The column keys must match TID, SHELF_ID and "loggedIn" in StepTableModel. The step view
        // argument is not kept.
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("Shelf ID", null, 100, "", null, leftAlignCellRenderer, "shelfId"));
        columns.add(new TableViewColumn("Logged in", null, 100, "", null, leftAlignCellRenderer, "loggedIn"));
    }
}
