/*
 * Puts two buttons under the configuration tab: one asks the main window's power equalization
 * controller to compute the spectrum powers, the other opens help for the application's view. The
 * inherited constructor loads the FXML and fills the buttons, but both actions reach the
 * controller through the main window reference, so initialize must run before either button is
 * used; disconnect drops that reference.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.jalnovel.tnui.help.HelpSystem;
import com.sellara.optical.viking.submarine.powerEq.common.PEQResources;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;

/**
 * The buttons under the configuration tab of the power equalization tool: compute the powers of
 * the spectrums, and help.
 */
public class ConfigurationTabFooterControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/ConfigurationTabFooterView.fxml";

    @FXML
    private Button buttonComputeSpectrumsPower;

    @FXML
    private Button buttonHelp;

    private PEQMainWindowControl controlEqMainWindow;

    public ConfigurationTabFooterControl() throws IOException {
    }

    /**
     * Keeps the main window for the actions and sets both tooltips from the tool's resources by
     * key; it reads the injected buttons, so it must run after construction.
     */
    public void initialize(PEQMainWindowControl controlEqMainWindow) {
        this.controlEqMainWindow = controlEqMainWindow;
        buttonComputeSpectrumsPower.setTooltip(new Tooltip(PEQUtils.getValueFromEqResource(
                PEQResources.CONFIGURATION_TAB_FOOTER_COMPUTE_SPECTRUM_POWER_BUTTON_TOOLTIP)));
        buttonHelp.setTooltip(new Tooltip(PEQUtils.getValueFromEqResource(PEQResources.CONFIGURATION_TAB_FOOTER_HELP_BUTTON_TOOLTIP)));
    }

    @FXML
    void buttonComputeSpectrumsPowerAction(ActionEvent event) {
        controlEqMainWindow.getControllerPowerEq().computeSpectrumPowers();
    }

    @FXML
    void buttonHelpAction(ActionEvent event) {
        // Help is shown for the application's view with no second argument, which is passed as
        // null.
        HelpSystem.showHelpFor(controlEqMainWindow.getApplicationPowerEq().getView(), null);
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        controlEqMainWindow = null;
    }
}
