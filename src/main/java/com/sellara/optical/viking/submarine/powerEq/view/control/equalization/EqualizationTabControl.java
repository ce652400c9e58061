/*
 * Lays out the equalization tab. It builds the facility pane, the graph pane and the footer and
 * places them at the left, centre and bottom of the border pane. Each child is given this control
 * in its own initialize, and through it reaches the main window and the controller. initialize
 * must run before disconnect, which passes disconnect on to the three children.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.layout.BorderPane;

/**
 * The power equalization tab: the facility tables beside the graphs, and the buttons under them.
 */
public class EqualizationTabControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/EqualizationTabView.fxml";

    @FXML
    private BorderPane borderPaneEqualization;

    private PEQMainWindowControl controlEqMainWindow;
    private FacilityPaneControl controlFacilityPane;
    private GraphPaneControl controlGraphPane;
    private PowerEqTabFooterControl controlPowerEqTabFooter;

    public EqualizationTabControl() throws IOException {
    }

    public void initialize(PEQMainWindowControl controlEqMainWindow) throws IOException {
        this.controlEqMainWindow = controlEqMainWindow;
        // Each child is created and given this control before it is placed, so it can already
        // reach the main window when it is shown.
        controlFacilityPane = new FacilityPaneControl();
        controlFacilityPane.initialize(this);
        controlGraphPane = new GraphPaneControl();
        controlGraphPane.initialize(this);
        controlPowerEqTabFooter = new PowerEqTabFooterControl();
        controlPowerEqTabFooter.initialize(this);
        // Setting a region of the border pane replaces whatever was in that region, so each region
        // holds one child.
        borderPaneEqualization.setLeft(controlFacilityPane);
        borderPaneEqualization.setCenter(controlGraphPane);
        borderPaneEqualization.setBottom(controlPowerEqTabFooter);
    }

    public PEQMainWindowControl getControlEqMainWindow() {
        return controlEqMainWindow;
    }

    public FacilityPaneControl getControlFacilityPane() {
        return controlFacilityPane;
    }

    public GraphPaneControl getControlGraphPane() {
        return controlGraphPane;
    }

    public PowerEqTabFooterControl getControlPowerEqTabFooter() {
        return controlPowerEqTabFooter;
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
        // The children exist only after initialize; called before it, these calls would fail on
        // null fields.
        controlFacilityPane.disconnect();
        controlGraphPane.disconnect();
        controlPowerEqTabFooter.disconnect();
    }
}
