package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableView;

/**
 * The columns of the step's DOC table.
 */
public class StepTableView_doc extends DocTableView {

    /**
     * All columns come from DocTableView; this constructor adds none.
     */
    StepTableView_doc(StepView stepView) {
    }
}
