/*
 * Dialog that copies the profile selected in the profiles tab onto a target profile. initialize
 * stores the profiles tab and controller, then lets the controller fill the source field and
 * target combo through the getters. OK asks the controller to copy and then closes the dialog;
 * Cancel only closes it.
 */
package com.sellara.optical.viking.performance.view.control.profile.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.PmProfileTabViewControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * Dialog copying the selected PM profile of the profiles tab onto another profile.
 */
public class CopyProfileDialogControl extends PerformanceAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/dialogs/CopyProfileDialog.fxml";

    private PMProfileFxController controllerPMProfileFx;

    private PmProfileTabViewControl controlPmProfileTab;

    @FXML
    private TextField textSourceProfile;

    @FXML
    private ComboBox<String> comboTargetProfile;

    public CopyProfileDialogControl() throws IOException {
    }

    public void initialize(final PmProfileTabViewControl controlPmProfileTab,
            final PMProfileFxController controllerPMProfileFx) {
        this.controlPmProfileTab = controlPmProfileTab;
        this.controllerPMProfileFx = controllerPMProfileFx;
        // Must come after the fields are set, since the controller reads this dialog, including
        // its profiles tab, through the getters.
        controllerPMProfileFx.initializeCopyProfileDialogView(this);
    }

    @FXML
    void buttonOkAction(final ActionEvent event) {
        // The copy runs before disconnect, which nulls the controller reference and disposes the
        // dialog.
        controllerPMProfileFx.copyProfile(this);
        disconnect();
    }

    @FXML
    void buttonCancelAction(final ActionEvent event) {
        disconnect();
    }

    public TextField getTextSourceProfile() {
        return textSourceProfile;
    }

    public ComboBox<String> getComboTargetProfile() {
        return comboTargetProfile;
    }

    public PmProfileTabViewControl getControlPmProfileTab() {
        return controlPmProfileTab;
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
        // Drops both references before closing the window.
        controllerPMProfileFx = null;
        controlPmProfileTab = null;
        dispose();
    }
}
