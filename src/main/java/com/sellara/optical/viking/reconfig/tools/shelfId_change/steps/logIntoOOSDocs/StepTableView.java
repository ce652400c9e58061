package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * Defines the three table columns. Their keys and their order are used by StepTableModel when
 * building and reading rows.
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigViewDef {
    // Variables declaration
    StepView stepView = null;

    // End of variables declaration
    
    public StepTableView(StepView stepView) {
        this.stepView = stepView;
        
        //================================= COLUMN DEFINITIONS ==========================================
        // Column Structure: CC is the custom cell and CR is the cell renderer
		//                   ColumnTitle, ToolTip,     Width, Role, CC, CR, Key
        //============================================================================================================
        columns.add(new TableViewColumn("TID",       null, 150, "", null, leftAlignCellRenderer,  "tid"));
        columns.add(new TableViewColumn("Shelf ID",  null, 100, "", null, leftAlignCellRenderer,  "shelfId"));
        columns.add(new TableViewColumn("OSID",      null, 100, "", null, leftAlignCellRenderer,  "osid"));
    }
}
