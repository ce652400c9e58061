package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;

/**
 * The operation that a confirmation dialog runs with the user's answer.
 */
public interface PerformOperationI {

    /**
     * Receives the button the user pressed; the implementation decides what each response does.
     */
    void doConfirmOperation(PMFxAlertDialogs.Response response);
}
