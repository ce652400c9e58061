package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

/**
 * The columns of the table of the OTSs to convert: TID and OTS.
 */
class StepTableView_pro extends ReconfigViewDef {

    StepTableView_pro() {
        // Rows must carry the keys "tid" and "aid". The column keys follow the order of these
        // adds.
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("OTS", null, 150, "", null, leftAlignCellRenderer, "aid"));
    }
}
