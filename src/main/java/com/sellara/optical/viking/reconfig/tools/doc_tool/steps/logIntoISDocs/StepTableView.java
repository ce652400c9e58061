/*
 * Column layout for this step's end-point table: TID, Shelf ID and OSID, left aligned, with widths
 * 150, 100 and 100; StepTableModel fills rows by this column order.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

class StepTableView extends ReconfigViewDef {

    public StepView stepView = null;
    
    public StepTableView(final StepView stepView) {
        this.stepView = stepView;
        
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("Shelf ID", null, 100, "", null, leftAlignCellRenderer, "shelfId"));
        columns.add(new TableViewColumn("OSID", null, 100, "", null, leftAlignCellRenderer, "osid"));
    }
}
