/*
 * FXML dialog for editing a PM profile threshold value; it only supplies its FXML path and the
 * performance resource bundle, and disconnect closes it by calling dispose.
 */
package com.sellara.optical.viking.performance.view.control.profile.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * Dialog editing a threshold value of a PM profile; closing its window disconnects it.
 */
public class EditThresholdValueDialogControl extends PerformanceAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/dialogs/EditThresholdValueDialog.fxml";

    public EditThresholdValueDialogControl() throws IOException {
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        dispose();
    }
}
