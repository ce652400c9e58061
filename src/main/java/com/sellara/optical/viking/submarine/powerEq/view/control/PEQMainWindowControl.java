/*
 * Builds the main window and its tabs. The configuration tab holds four stacked controls; the
 * equalization, ASE instantiation and ASE fault-management tabs each hold one control. initialize
 * stores the application and the controller before building any tab, because each child receives
 * this window in its own initialize and reaches the controller through it. Each tab is built in
 * its own try block, so an IOException in one tab is printed and the remaining tabs are still
 * built. The window registers itself with the controller only when the application has a frame.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control;

import com.sellara.optical.viking.submarine.powerEq.PEQApplication;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.ASEInstantiationTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.fault.mgmt.ASEFaultMgmtTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.ConfigurationTabFooterControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.LineSelectionControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.ProvisionPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.TopologyDetailsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.EqualizationTabControl;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

public class PEQMainWindowControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/PowerEqMainWindowView.fxml";

    /**
     * Shared controller; child tab controls send their actions through getControllerPowerEq.
     */
    private PEQController controllerPowerEq;
    private PEQApplication applicationPowerEq;

    private LineSelectionControl controlLineSelection;

    private TopologyDetailsControl controlTopologyDetails;

    private ProvisionPowerLevelsControl controlProvisionPowerLevel;

    private ConfigurationTabFooterControl controlConfTabFooter;

    private EqualizationTabControl controlEqualizationTab;

    /**
     * Set by createASEInstantiationTab; it stays null if construction throws, and the ASE tab's
     * own handlers reach their model through its getter.
     */
    private ASEInstantiationTabControl controlASETab;

    private ASEFaultMgmtTabControl controlASEFaultMgmtTab;

    @FXML
    private VBox vBoxConfigurationTab;

    @FXML
    private Tab tabConfiguration;

    @FXML
    private TabPane tabPaneSubmarineApp;

    @FXML
    private AnchorPane anchorPaneConfigurationTab;

    @FXML
    private AnchorPane anchorPaneSubmarineApp;

    @FXML
    private Tab tabPowerEq;

    @FXML
    private Tab tabAse;

    @FXML
    private Tab tabAseFaultMgmt;

    public PEQMainWindowControl() throws IOException {
        super();

    }

    /**
     * The fields must be set before initView, since each child's initialize receives this window
     * and may read them.
     */
    public void initialize(PEQApplication applicationPEQ, PEQController controllerPEQ) {
        this.applicationPowerEq = applicationPEQ;
        this.controllerPowerEq = controllerPEQ;
        initViewModel();
        initView();
        // Registration depends on a frame being present; without one, the controller never
        // receives this window.
        if ( (getApplicationPowerEq().getFrame() != null)) {
            getControllerPowerEq().registerMainWindowControl(this);
        }
    }

    private void initViewModel() {

    }

    private void initView() {
        initConfigurationTab();
        initEqTab();
        initAseTab();
        initAseFaultMgmtTab();

    }

    /**
     * All four controls are created before any is added, so an IOException in any create step
     * leaves the VBox empty. The order of the add calls sets their top-to-bottom order in the tab.
     */
    private void initConfigurationTab() {
        try {
            createControlLineSelection();
            createControlTopologyDetails();
            createControlProvisionPowerLevels();
            createControlConfTabFooter();
            getvBoxConfigurationTab().getChildren().add(getControlLineSelection());
            getvBoxConfigurationTab().getChildren().add(getControlTopologyDetails());
            getvBoxConfigurationTab().getChildren().add(getControlProvisionPowerLevel());
            getvBoxConfigurationTab().getChildren().add(getControlConfTabFooter());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the equalization control as the tab's content; on failure the tab keeps its FXML
     * content and the field may stay null.
     */
    private void initEqTab() {
        try {
            createControlPowerEqTab();
            getTabPowerEq().setContent(getControlEqualizationTab());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A failure here is printed and leaves the ASE tab's content unchanged, while the
     * fault-management tab is still built afterwards.
     */
    private void initAseTab() {
        try {

            createASEInstantiationTab();
            getTabAse().setContent(getControlASEInstantiationTab());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void initAseFaultMgmtTab() {
        try {

            createASEFaultMgmtTab();
            getTabAseFaultMgmt().setContent(getControlASEFaultMgmtTab());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Construction comes first and initialize(this) second, giving the child its back reference to
     * this window before any of its bindings run.
     */
    private void createASEInstantiationTab() throws IOException {
        controlASETab = new ASEInstantiationTabControl();
        getControlASEInstantiationTab().initialize(this);

    }

    private void createControlPowerEqTab() throws IOException {
        controlEqualizationTab = new EqualizationTabControl();
        getControlEqualizationTab().initialize(this);
    }

    private void createControlLineSelection() throws IOException {
        controlLineSelection = new LineSelectionControl();
        getControlLineSelection().initialize(this);
    }

    private void createControlTopologyDetails() throws IOException {
        controlTopologyDetails = new TopologyDetailsControl();
        getControlTopologyDetails().initialize(this);
    }

    private void createControlProvisionPowerLevels() throws IOException {
        controlProvisionPowerLevel = new ProvisionPowerLevelsControl();
        getControlProvisionPowerLevel().initialize(this);
    }

    private void createControlConfTabFooter() throws IOException {
        controlConfTabFooter = new ConfigurationTabFooterControl();
        getControlConfTabFooter().initialize(this);
    }

    private void createASEFaultMgmtTab() throws IOException {
        controlASEFaultMgmtTab = new ASEFaultMgmtTabControl();
        getControlASEFaultMgmtTab().initialize(this);
    }

    /**
     * Uses the same shared resource bundle as the tab controls.
     */
    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {

    }

    public LineSelectionControl getControlLineSelection() {
        return controlLineSelection;
    }

    public ProvisionPowerLevelsControl getControlProvisionPowerLevel() {
        return controlProvisionPowerLevel;
    }

    public ConfigurationTabFooterControl getControlConfTabFooter() {
        return controlConfTabFooter;
    }

    public VBox getvBoxConfigurationTab() {
        return vBoxConfigurationTab;
    }

    public Tab getTabConfiguration() {
        return tabConfiguration;
    }

    public TabPane getTabPaneSubmarineApp() {
        return tabPaneSubmarineApp;
    }

    public AnchorPane getAnchorPaneConfigurationTab() {
        return anchorPaneConfigurationTab;
    }

    public AnchorPane getAnchorPaneSubmarineApp() {
        return anchorPaneSubmarineApp;
    }

    public Tab getTabPowerEq() {
        return tabPowerEq;
    }

    public Tab getTabAse() {
        return tabAse;
    }

    public Tab getTabAseFaultMgmt() {
        return tabAseFaultMgmt;
    }

    public EqualizationTabControl getControlEqualizationTab() {
        return controlEqualizationTab;
    }

    /**
     * The ASE tab's own handlers call this getter to reach their view model, so it must return the
     * instance built in createASEInstantiationTab.
     */
    public ASEInstantiationTabControl getControlASEInstantiationTab() {
        return controlASETab;
    }

    public ASEFaultMgmtTabControl getControlASEFaultMgmtTab() {
        return controlASEFaultMgmtTab;
    }

    public TopologyDetailsControl getControlTopologyDetails() {
        return controlTopologyDetails;
    }

    public PEQController getControllerPowerEq() {
        return controllerPowerEq;
    }

    /**
     * Its getFrame result decides whether initialize registers this window with the controller.
     */
    public PEQApplication getApplicationPowerEq() {
        return applicationPowerEq;
    }

}
