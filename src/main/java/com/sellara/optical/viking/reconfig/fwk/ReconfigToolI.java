package com.sellara.optical.viking.reconfig.fwk;

import javax.swing.JProgressBar;

/**
 * The main window of a reconfiguration tool, as the framework sees it.
 */
public interface ReconfigToolI {

    /**
     * @return the progress bar shown on the main window
     */
    JProgressBar getProgressBar();
}
