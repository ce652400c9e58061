/*
 * Channel table for the DOC selected in the out-of-service step. The shared DocChannelTableModel
 * holds the rows and is given the view and the tool's DOC_CHAN_INACTIVE constant.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocChannelTableModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

/**
 * The channels of the DOC selected in the step.
 */
public class StepTableModel_ch extends DocChannelTableModel {

    StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view) {
        super(view, ReconfigToolCommon.DOC_CHAN_INACTIVE);
    }
}
