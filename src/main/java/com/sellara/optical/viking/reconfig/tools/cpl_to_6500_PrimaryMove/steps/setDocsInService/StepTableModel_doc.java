/*
 * Binds the step's DOC table view to DocTableModel, handing the base the tool's DOC_OOS and DOC_IS
 * constants from ReconfigToolCommon, in that order.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

/**
 * The DOCs of the step.
 */
public class StepTableModel_doc extends DocTableModel {

    StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view) {
        super(view, ReconfigToolCommon.DOC_OOS, ReconfigToolCommon.DOC_IS);
    }
}
