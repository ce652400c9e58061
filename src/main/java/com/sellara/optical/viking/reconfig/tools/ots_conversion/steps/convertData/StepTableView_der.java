package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;

/**
 * The columns of the table of the converted (derived) OTSs: TID and OTS.
 */
class StepTableView_der extends ReconfigViewDef {

    final StepView stepView;

    /**
     * The keys "tid" and "aid" are the row map keys the table model has to fill. Columns show in
     * the order they are added.
     */
    StepTableView_der(StepView stepView) {
        this.stepView = stepView;
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
        columns.add(new TableViewColumn("OTS", null, 150, "", null, leftAlignCellRenderer, "aid"));
    }
}
