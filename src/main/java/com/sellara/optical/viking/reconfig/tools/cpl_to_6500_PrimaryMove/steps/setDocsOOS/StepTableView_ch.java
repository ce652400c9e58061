package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.util.table.DocChannelTableView;

/**
 * The columns of the step's DOC channel table.
 */
public class StepTableView_ch extends DocChannelTableView {

    /**
     * All columns come from DocChannelTableView; this constructor adds none.
     */
    StepTableView_ch() {
    }
}
