/*
 * Defines the three table columns for the DOC end-point table. StepTableModel fills and reads them
 * by index (0 TID, 1 shelf, 2 OSID), so reordering these columns changes what each row shows and
 * what is checked for login.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

class StepTableView extends ReconfigViewDef
{   

    public StepView stepView = null;

    public StepTableView (StepView stepView)
    {
        super();
        this.stepView = stepView;
        // Add the table column definitions for this Step..
        columns.add(new TableViewColumn("TID",      null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("Shelf ID",     null, 100, "", null, leftAlignCellRenderer, "shelfId"));
        columns.add(new TableViewColumn("OSID",     null, 100, "", null, leftAlignCellRenderer, "osid"));  
    }
}
