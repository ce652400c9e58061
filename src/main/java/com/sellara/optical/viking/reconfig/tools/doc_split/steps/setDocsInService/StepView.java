package com.sellara.optical.viking.reconfig.tools.doc_split.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;

/**
 * The step putting the DOCs of the selected TID back in service once the DOC is split and the
 * connections are created again: each DOC not in service is restored (RST-DOC) and the DOCs are
 * retrieved again (RTRV-DOC); the step passes once every DOC is in service.
 */
public class StepView extends com.sellara.optical.viking.reconfig.tools.doc_split.steps.setDocsOOS.StepView {

    private static final long serialVersionUID = 1L;

    public StepView(ReconfigController controller) {
        // Passing true makes the inherited step send RST-DOC to each DOC not in service. It passes
        // only once every retrieved DOC reports in service.
        super(controller, true, "<ul><li>The DOCs of the selected TID are listed below.</li>"
                + "<li>Click on the 'Set DOCs IS' button to put each DOC out of service back in service (RST-DOC). "
                + "The tool allows you to move on once every DOC is in service.</li></ul>");
    }
}
