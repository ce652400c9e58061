/*
 * Binds this step's channel table view to DocChannelTableModel, passing the base the
 * DOC_CHAN_INACTIVE constant of ReconfigToolCommon.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocChannelTableModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

/**
 * The channels of the DOC selected in the step.
 */
public class StepTableModel_ch extends DocChannelTableModel {

    StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view) {
        super(view, ReconfigToolCommon.DOC_CHAN_INACTIVE);
    }
}
