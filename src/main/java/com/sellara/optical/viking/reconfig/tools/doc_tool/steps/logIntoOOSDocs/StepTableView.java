/*
 * Lays out the DOC table as three left-aligned columns (TID, shelf ID, OSID) and holds the step
 * view, through which StepTableModel reaches the tool's common data. StepTableModel fills rows and
 * reads them back by column position.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * @brief Column layout of the DOC table
 */
class StepTableView extends ReconfigViewDef {
    /** Reference to the step view */
    StepView stepView = null; 

    /**
     * @brief Method StepTableView
     */
    public StepTableView(StepView stepView) {
        this.stepView = stepView; 
        
        // Order matters: getUnavailableShelves reads positions 0 and 1 as TID and shelf ID.
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("Shelf ID", null, 100, "", null, leftAlignCellRenderer, "shelfId"));
        columns.add(new TableViewColumn("OSID", null, 100, "", null, leftAlignCellRenderer, "osid"));
     }
}
