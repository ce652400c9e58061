/*
 * Builds and runs the main performance window: a top tab pane with counts, graph and profile tabs,
 * where counts and graph each hold a nested pane of user-created sub-tabs that ends in a "+" tab.
 * After the constructor, initialize(...) must be called with the three controllers, because
 * building the first counts tab and the listeners reads them. Counts content is built right away,
 * while graph and profile content are built on first use, guarded by isGraphFirstTime and
 * isProfileFirstTime. Each sub-tab's control is kept in a map keyed by its tab id, and selection
 * listeners stop the counts control being left and start the one entered. Counters, name sets and
 * the disabled state of each "+" tab together cap each nested pane at MAX_NO_OF_COUNT_TAB or
 * MAX_NO_OF_GRAPH_TAB sub-tabs.
 */
package com.sellara.optical.viking.performance.view.control;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.PerformanceApplication;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.TabPaneDetacher;
import com.sellara.optical.viking.performance.view.control.counts.CountsTabViewControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphPMTypeTabViewControl;
import com.sellara.optical.viking.performance.view.control.graph.GraphTabViewControl;
import com.sellara.optical.viking.performance.view.control.profile.PmProfileTabViewControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

/**
 * Owns the nested tab panes and their per-tab controls, and passes start, stop, plot and
 * profile-selection requests from outside callers to the counts, graph and profile controllers.
 */
public class PerformanceMainWindowControl extends PerformanceAbstractUIControl implements PerformanceConstantsI{

    // FXML resource path of the view
    private static final String FXML_RESOURCE_PATH          = "/com/sellara/optical/viking/performance/view/fxml/PerformanceAppView.fxml";

    /**
     * The three controllers are set only by initialize and set back to null by disconnect, so any
     * method that uses them works only between those two calls.
     */
    private PMCountsFxController                           controllerPMCountsFx;
    private PMProfileFxController                          controllerPMProfileFx;
    private PMGraphFxController                            controllerPMGraphFx;
    /**
     * Keyed by tab id, which createControlCountTab builds as "<hashCode> : <name>". The map is
     * created lazily on the first counts tab, and initialize already builds that tab, so it exists
     * once initialize has returned.
     */
    private Map<String, CountsTabViewControl>              controlsCountsTabView;
    /**
     * Keyed by the plain tab name. Stays null until the graph tab is first built or
     * createGraphNode runs, which is why disconnect checks it for null.
     */
    private Map<String, GraphTabViewControl>               controlsGraphTabView;
    private PmProfileTabViewControl                        controlPmProfileTabView;

    /**
     * Created in makeTabPanesDetachable before any tab is added, and cleaned and nulled in
     * disconnect. Every tab added to or closed from a nested pane is reported to its detacher.
     */
    private TabPaneDetacher tabPaneDetacherCounts;
    private TabPaneDetacher tabPaneDetacherGraph;

    // Counters for tab naming and for enabling/disabling the add tab (+) action
    private int                                           pmCountsTabCounter        = 1;
    /**
     * Number of live counts sub-tabs, "+" excluded. It starts at 1 because setPMCountsTabContent
     * builds the first tab without incrementing it.
     */
    private int countsTabCreated = 1;

    /**
     * Same role as pmCountsTabCounter, for "Graph N" names.
     */
    private int                                           pmGraphTabCounter         = 1;
    /**
     * Starts at 1 to count the first graph tab, which setPMGraphTabContent builds without
     * incrementing this field.
     */
    private int graphTabCreated = 1;

    /**
     * Cap on live sub-tabs. With the created counters starting at 1, the "+" tab can add five more
     * before it is disabled, giving six in all.
     */
    private int MAX_NO_OF_COUNT_TAB = 6;
    private int MAX_NO_OF_GRAPH_TAB = 6;

    /**
     * The close listeners take the tab name from the text after the last ':' of the tab id, so
     * these prefixes must not contain ':'.
     */
    private String TITLE_PREFIX_COUNTS_TAB = "Counts ";
    private String TITLE_PREFIX_GRAPH_TAB = "Graph ";

    /**
     * Recreated and appended as the last tab by addAdditionActionCountsTab and
     * addAdditionActionGraphTab. Disabled when the created counter reaches its cap and enabled
     * again by every close.
     */
    private Tab additionActionCountsTab;
    private Tab additionActionGraphTab;

    /**
     * Lazy-build flags for the graph and profile tab content. Both are cleared once their content
     * exists, and the public setters can set them again.
     */
    boolean isGraphFirstTime = true;
    boolean isProfileFirstTime = true;

    /**
     * Default names currently in use, so the "+" listeners can find a free "Counts N" or "Graph
     * N". Renaming a tab by double click changes only its label, not these sets or the tab id.
     */
    Set<String> tabNameList = new HashSet();
    Set<String> graphTabNameList = new HashSet();

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private AnchorPane anchorPanePerformanceApp;

    @FXML
    private AnchorPane anchorPanePerformanceScrollPane;

    @FXML
    private AnchorPane anchorPanePmCountsTab;

    @FXML
    private AnchorPane anchorPanePmGraphTab;

    @FXML
    private ScrollPane scrollPanePerformanceApp;

    /**
     * Top-level pane. Its selection listener in addApplicationTabPaneChangeListener tells the
     * three tabs apart by comparing their text with resource titles.
     */
    @FXML
    private TabPane tabPanePerformanceApp;

    /**
     * Nested counts pane holding the editable counts sub-tabs followed by the "+" tab.
     */
    @FXML
    private TabPane tabPanePmCounts;

    /**
     * Nested graph pane. It stays without tabs until the graph content is first built.
     */
    @FXML
    private TabPane tabPanePmGraph;

    @FXML
    private Tab tabPmCounts;

    @FXML
    private Tab tabPmGraph;

    @FXML
    private Tab tabPmProfile;

    /**
     * Empty. The work on selection is done by the listener added in
     * addApplicationTabPaneChangeListener.
     */
    @FXML
    void tabPmCountsSelectionChanged(Event event) {

    }

    @FXML
    void tabPmGraphSelectionChanged(Event event) {

    }

    @FXML
    void tabPmProfileSelectionChanged(Event event) {

    }


    /* ------------------------- CONSTRUCTOR(S) -- */
    /**
     * Default constructor.
     *
     * @throws IOException
     */
    public PerformanceMainWindowControl() throws IOException {
        // The background is applied right after super(), so the injected anchor panes must already
        // be set when the superclass constructor returns.
        super();

        setBackground();
    }

    /**
     * Styles only the two injected anchor panes.
     */
    private void setBackground() {
        XFXUtil.setSellaraBackground(anchorPanePerformanceApp);
        XFXUtil.setSellaraBackground(anchorPanePerformanceScrollPane);
    }

    /* ------------------------- PUBLIC METHOD(S) -- */

    /**
     * Initialization. To be called after contructor, afer
     * setting controller
     *
     * @throws IOException
     */
    public void initialize(PMCountsFxController controllerPMCountsFx, PMProfileFxController controllerPMProfileFx,
                           PMGraphFxController controllerPMGraphFx) throws IOException {
        // The controllers are stored before initView, because building the first counts tab passes
        // getControllerPMCountsFx() into the new control.
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controllerPMProfileFx = controllerPMProfileFx;
        this.controllerPMGraphFx = controllerPMGraphFx;

        initView();
    }

    /* ------------------------- PRIVATE METHOD(S) -- */

    /**
     * Initialize the view
     */
    private void initView()  throws IOException {
        // Must run first: adding the "+" tab and the first counts tab both call
        // updateTabPaneDetacher on tabPaneDetacherCounts, which would be null otherwise. The graph
        // detacher is also made here even though graph tabs come later.
        makeTabPanesDetachable() ;

        setApplicationTabs();

        // The listeners are attached only after the first counts tab and the "+" tab exist, so
        // those insertions and the first select() do not run the "+" handling or start/stop logic.
        addSubTabListeners();
    }

    private void makeTabPanesDetachable()  {
        tabPaneDetacherCounts = TabPaneDetacher.create();
        tabPaneDetacherCounts.alwaysOnTop(false);
        tabPaneDetacherCounts.makeTabsDetachable(getTabPanePmCounts());
        //TabPaneDetacherGraph
        tabPaneDetacherGraph = TabPaneDetacher.create();
        tabPaneDetacherGraph.alwaysOnTop(false);
        tabPaneDetacherGraph.makeTabsDetachable(getTabPanePmGraph());
    }

    /**
     * Add change listener for Counts tabPane and the application tabPane
     */
    private void addSubTabListeners() {
        // Only the counts and application listeners are added here. The graph pane listener is
        // added when graph content is first built.
        addPmCountsTabPaneTabChangeListener();

        addApplicationTabPaneChangeListener();
    }

    /**
     * Create controls and set the tab content
     *
     * @throws IOException
     */
    private void setApplicationTabs() throws IOException {
        //Show counts tab is selected by default
        setPMCountsTabContent();

    }

    /**
     * Create the PM counts control and set the tab content
     *
     * @throws IOException
     */
    private void setPMCountsTabContent() throws IOException {

        // Post-increment: the first call gives "Counts 1" and leaves the counter at 2.
        // countsTabCreated is not touched because it already counts this tab.
        String tabName = TITLE_PREFIX_COUNTS_TAB + this.pmCountsTabCounter++;
        this.tabNameList.add(tabName);

        // Create new tab for counts
        Node countsTabContent = createControlCountTab(tabName, true, true);

        //To add the additional tab
        addAdditionActionCountsTab(getTabPanePmCounts());

        //Insert the first tab before the + tab and select it
        createAndSelectNewCountsTab(countsTabContent, tabName);
    }

    /**
     * Create the PM graph controls and set the tab content
     *
     * @throws IOException
     */
    public void setPMGraphTabContent() throws IOException {

        // Public because showGraphTab and the application listener both call it on first graph
        // use. It follows the same order as the counts setup: name, control, "+" tab, then the
        // inserted and selected tab.
        String tabName = TITLE_PREFIX_GRAPH_TAB + this.pmGraphTabCounter++;
        this.graphTabNameList.add(tabName);
        Node graphTabContent = createControlGraphTab(tabName, true);

        //To add the additional tab
        addAdditionActionGraphTab(getTabPanePmGraph());

        //Insert the first tab before the + tab and select it
        createAndSelectNewGraphTab(graphTabContent, tabName);
    }

    //New +tab for counts
    private void addAdditionActionCountsTab(TabPane tabPane) throws IOException {
        // A new Tab each call, replacing the field, so only the latest "+" tab is the one disabled
        // or enabled by the counters. It is appended last and cannot be closed, so it stays the
        // final tab.
        additionActionCountsTab = new Tab();
        additionActionCountsTab.setText("+");
        additionActionCountsTab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.open.new.counts.tab")));
        additionActionCountsTab.setClosable(false);
        tabPane.getTabs().add(additionActionCountsTab);
        // The detacher is told with true when a tab is added. The close listeners pass false when
        // a tab goes away.
        tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(additionActionCountsTab), true);
    }

    //New +tab for graph
    private void addAdditionActionGraphTab(TabPane tabPane) throws IOException {
        additionActionGraphTab = new Tab();
        additionActionGraphTab.setText("+");
        additionActionGraphTab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.open.new.graph.tab")));
        additionActionGraphTab.setClosable(false);
        tabPane.getTabs().add(additionActionGraphTab);
        tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(additionActionGraphTab), true);
    }


    /**
     * Create the profile card and set the tab content
     *
     * @throws IOException
     */
    private void setPMProfilesTabContent() throws IOException {
        // Create profile card control views and set tab content
        getTabPmProfile().setContent(createControlPmProfileTab());
    }

    /**
     * Create the graph control views
     *
     * @param tabName the tab name
     * @param filterPanelVisible whether the filter panel is shown
     *
     * @return the graph control view node
     * @throws IOException
     */
    private GraphTabViewControl createControlGraphTab(String tabName, boolean filterPanelVisible) throws IOException {

        // Creates the map lazily, so the first graph tab or external graph node creates it.
        if (null == getControlsGraphTabView()) {
            this.controlsGraphTabView = new HashMap<String, GraphTabViewControl>();
        }

        // Create new set of graph views and set current controller
        GraphTabViewControl controlGraphTabView = new GraphTabViewControl();
        // The control is given the controllers, this window and the tab name. Removal and lookup
        // later go through getTabId(), while the map key is the tab name, so the two must match
        // for removeGraphNode and getGraphTabControl to find it.
        controlGraphTabView.initialize(getControllerPMGraphFx(), this, tabName);
        controlGraphTabView.setFilterPanelVisible(filterPanelVisible);
        // A duplicate name replaces the earlier entry. createGraphNode always passes "Graph", so a
        // second external graph node replaces the first one in the map.
        getControlsGraphTabView().put(tabName, controlGraphTabView);
        return controlGraphTabView;
    }

    /**
     * Create a graph node outside the main application and plot it for the given filter.
     *
     * @param filterPanelVisible
     * @return the graph node, or null if the filter could not be set
     */
    public GraphTabViewControl createGraphNode(boolean filterPanelVisible, String shelf, String slot, String subSlot,
                                               String port, String subPort){
        try {
            // External graph nodes all use the fixed name "Graph" and are never added to
            // tabPanePmGraph.
            GraphTabViewControl  controlGraphNode = createControlGraphTab("Graph", filterPanelVisible);
            controlGraphNode.setGraphTabOutsideMainApp(true);

            // On a valid filter the plot button is fired, so the plot runs as if clicked. On an
            // invalid filter the node is disconnected, dropped from the map and controller, and
            // null is returned.
            if (controlGraphNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                controlGraphNode.getButtonPlotGraph().fire();
            } else {
                removeGraphNode(controlGraphNode);
                controlGraphNode = null;
            }
            return  controlGraphNode;
        }
        catch(IOException e){ Context.logError(e);}
        return  null;
    }

    /**
     * Create the counts control.
     *
     * @param tabName
     * @param filterPanelVisible
     * @param textFilterRefreshPaneVisible
     *
     * @return the counts control views
     * @throws IOException
     */
    private CountsTabViewControl createControlCountTab(String tabName, boolean filterPanelVisible,
                                                      boolean textFilterRefreshPaneVisible) throws IOException {
        // The counts map is created lazily. Here that happens during initialize, when the first
        // counts tab is built.
        if (null == getControlsCountsTabView()) {
            this.controlsCountsTabView = new HashMap<String, CountsTabViewControl>();
        }

        // Create new set of counts table views and add to list
        CountsTabViewControl controlCountsTabView = new CountsTabViewControl();
        // The hash code makes ids unique even when names repeat, such as the fixed "Counts" for
        // external nodes. Example: a hash of 12345 and name "Counts 2" give "12345 : Counts 2";
        // the close listener takes the text after the last ':' and trims it to get "Counts 2"
        // back.
        String tabId = controlCountsTabView.hashCode() + " : " + tabName;
        controlCountsTabView.initialize(getControllerPMCountsFx(), this, tabId, textFilterRefreshPaneVisible);
        controlCountsTabView.setFilterPanelVisible(filterPanelVisible);
        // The control is registered under its id, so getCountsTabControl and removeCountsNode can
        // find it by the same id.
        getControlsCountsTabView().put(tabId, controlCountsTabView);
        return controlCountsTabView;
    }

    /**
     * Create a counts node outside the main application and start monitoring for the given filter.
     *
     * @param filterPanelVisible
     * @param textFilterRefreshPaneVisible
     * @return the counts node, or null if the filter could not be set
     */
    public CountsTabViewControl createCountsNode(boolean filterPanelVisible, String shelf, String slot,
                                                 String subSlot, String port, String subPort,
                                                 boolean textFilterRefreshPaneVisible){
        try {
            // External counts nodes use the fixed name "Counts" and stay out of tabPanePmCounts.
            CountsTabViewControl  controlCountsNode = createControlCountTab("Counts", filterPanelVisible,
                                                                            textFilterRefreshPaneVisible);
            controlCountsNode.setCountsTabOutsideMainApp(true);

            // A valid filter fires the start-monitoring button. A failed filter tears the node
            // down and gives null.
            if (controlCountsNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                controlCountsNode.getButtonStartMonitoring().fire();
            } else {
                removeCountsNode(controlCountsNode);
                controlCountsNode = null;
            }
            return  controlCountsNode;
        }
        catch(IOException e){ Context.logError(e);}
        return  null;
    }

    /**
     * createSingleFacilityCountsNode

     * @param filterPanelVisible
     * @return the counts node, or null if the filter could not be set
     */
    public CountsTabViewControl createSingleFacilityCountsNode(boolean filterPanelVisible, String facility, VikingId vikingId){
        try {
            // The text filter and refresh pane is always shown for single-facility nodes.
            CountsTabViewControl  controlCountsNode = createControlCountTab("Counts", filterPanelVisible, true);

            // Concatenating with "" turns the numeric shelf id into text, so shelf 3 becomes "3".
            // The other parts already come as strings.
            String shelf = vikingId.getShelfId() + "";
            String slot = vikingId.getSlotString();
            String subSlot = vikingId.getSubSlotString();
            String port = vikingId.getPortString();
            String subPort = vikingId.getSubPortString();

            controlCountsNode.setCountsTabOutsideMainApp(true);
            // The id is stored on the control before setFilter, so it is available during
            // filtering and monitoring.
            controlCountsNode.setVikingId(vikingId);

            if (controlCountsNode.setFilter(shelf, slot, subSlot, port, subPort)) {
                // Unlike createCountsNode, monitoring is started directly for the given facility
                // instead of firing the start button.
                controlCountsNode.startMonitoring(facility);
            } else {
                removeCountsNode(controlCountsNode);
                controlCountsNode = null;
            }
            return  controlCountsNode;
        }
        catch(IOException e){ Context.logError(e);}
        return  null;
    }

    /**
     * Remove the counts control from the CountsTabViewController
     *
     * @param countsNode the counts control to be removed
     */
    public void removeCountsNode(Node countsNode) {
        // Nodes that are not counts controls are ignored. Teardown disconnects the control, drops
        // it from the map by id and deregisters it from the counts controller, which must still be
        // set, so this fails after disconnect().
        if (countsNode instanceof CountsTabViewControl) {
            CountsTabViewControl controlCountsTab = (CountsTabViewControl)countsNode;
            controlCountsTab.disconnect();

            getControlsCountsTabView().remove(controlCountsTab.getTabId());

            this.controllerPMCountsFx.deRegisterControl(countsNode);
        }
    }

    /**
     * Remove the graph control from the GraphTabViewController
     *
     * @param graphNode the graph control to be removed
     */
    public void removeGraphNode(Node graphNode) {
        // Same teardown as removeCountsNode, using the graph map and controller. The graph map
        // must already exist, which holds for every GraphTabViewControl built here.
        if (graphNode instanceof GraphTabViewControl) {
            GraphTabViewControl controlGraphTab = (GraphTabViewControl)graphNode;
            controlGraphTab.disconnect();

            getControlsGraphTabView().remove(controlGraphTab.getTabId());

            this.controllerPMGraphFx.deRegisterControl(graphNode);
        }
    }

    /**
     * Create the profile control views
     *
     * @return the profile control views
     * @throws IOException
     */
    private PmProfileTabViewControl createControlPmProfileTab() throws IOException {
        // Create tabs for pm profile card details and set current data
        this.controlPmProfileTabView = new PmProfileTabViewControl();

        // The field is assigned before initialize so the getter already returns this control
        // during and after setup.
        getControlPmProfileTabView().initialize(this, getControllerPMProfileFx());

        return  getControlPmProfileTabView();

    }


    /**
     * Create a new Counts tab from tab add(+) action
     *
     * @param tabContent the tab content
     * @param title the tab title
     *
     * @return the new tab
     */
    private Tab createAndSelectNewCountsTab(final Node tabContent, String title) {

        // The title lives in a Label graphic, so the tab's own text stays null. The "+" listeners
        // rely on that: only the "+" tab has text equal to "+".
        Tab tab = createEditableTab(title);
        tab.setContent(tabContent);
        tab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.double.click.to.rename")));
        addCountsTabCloseListener(tab);

        // Add new tab and select it, then disable closable if the first and only tab
        ObservableList<Tab> tabs = getTabPanePmCounts().getTabs();
        // The binding counts the "+" tab. With one real tab plus "+" the size is 2 and the tab
        // cannot close; with two real tabs the size is 3 and both can. The binding stays live as
        // tabs come and go.
        tab.closableProperty().bind(Bindings.size(tabs).greaterThan(2));
        // Inserts just before the "+" tab, so "+" stays last.
        tabs.add(tabs.size()-1, tab);
        // Once the selection listener is attached, selecting here stops the counts control of the
        // tab left and starts the new one.
        getTabPanePmCounts().getSelectionModel().select(tab);

        // The detacher is told of the new tab so it can be torn off like the others.
        tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(tab), true);
        return tab;
    }


    /**
     * Create a new Graph tab from tab add(+) action
     *
     * @param tabContent the tab content
     * @param title the tab title
     *
     * @return the new tab
     */
    private Tab createAndSelectNewGraphTab(final Node tabContent, String title) {

        // Same steps as createAndSelectNewCountsTab, with graph tooltip, close listener and
        // detacher. The graph pane listener has no start/stop branch for ordinary tabs.
        Tab tab = createEditableTab(title);
        tab.setContent(tabContent);
        tab.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.double.click.to.rename")));
        addGraphTabCloseListener(tab);

        // Add new tab and select it, then disable closable if the first and only tab
        ObservableList<Tab> tabs = getTabPanePmGraph().getTabs();
        // Same closable rule: a graph tab can be closed only while at least one other graph tab is
        // left besides "+".
        tab.closableProperty().bind(Bindings.size(tabs).greaterThan(2));
        tabs.add(tabs.size()-1, tab);
        getTabPanePmGraph().getSelectionModel().select(tab);

        tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(tab), true);

        return tab;
    }



    //Tab that can be renamed by double clicking its label
    public Tab createEditableTab(String title) {
        // Label and text field swap in and out as the tab graphic. Only the label shows when not
        // editing.
        final Label label = new Label(title);
        final Tab tab = new Tab();
        tab.setGraphic(label);
        final TextField textField = new TextField();
        // A mutable holder so the anonymous handlers below can update the last accepted name. It
        // starts as the initial title.
        final StringBuffer oldText = new StringBuffer(title);


        label.setOnMouseClicked((new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Only a double click starts editing. The field is seeded with the current label
                // text, fully selected and focused.
                if (event.getClickCount() == 2) {
                    textField.setText(label.getText());
                    tab.setGraphic(textField);
                    textField.selectAll();
                    textField.requestFocus();
                }
            }
        }));

        //To restrict charcter count
        textField.textProperty().addListener(new ChangeListener<String>() {

            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
                // Keeps the name at 30 characters at most. The setText call fires this listener
                // again, but the text is then exactly 30 long, so it stops. Example: pasting 35
                // characters leaves the first 30.
                if(textField.getText().length() > 30) {
                    String s = textField.getText().substring(0, 30);
                    textField.setText(s);
                }
            }
        });

        textField.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Enter commits non-blank text to the label. Blank or all-space input restores
                // oldText, such as "   " going back to the previous name. Enter alone does not
                // update oldText.
                if (!textField.getText().trim().equals("")) {
                    label.setText(textField.getText());
                    tab.setGraphic(label);
                } else {
                    label.setText((oldText.toString()));
                    tab.setGraphic(label);
                }

            }
        });
        textField.focusedProperty().addListener(
                new ChangeListener<Boolean>() {
                    @Override
                    public void changed(javafx.beans.value.ObservableValue<? extends Boolean> observable, Boolean oldValue,
                                        Boolean newValue) {
                        // oldValue true means the field is losing focus. Non-blank text then
                        // becomes the new fallback name kept in oldText.
                        if (oldValue == true && !textField.getText().trim().equals("") ) {
                            oldText.replace(0, oldText.length(), textField.getText());

                        }
                        // Losing focus commits the name the same way as Enter, so clicking away
                        // also ends the edit.
                        if (!newValue) {
                            if (!textField.getText().trim().equals("")) {
                                label.setText(textField.getText());
                                tab.setGraphic(label);
                            } else {
                                label.setText((oldText.toString()));
                                tab.setGraphic(label);
                            }

                        }
                    }
                });

        return tab;
    }

    /**
     * Add listener to handle user tab selection on pm counts tab browser
     */
    private void addPmCountsTabPaneTabChangeListener() {

        // Handles both creating tabs through "+" and start/stop when switching between existing
        // counts tabs.
        getTabPanePmCounts().getSelectionModel()
                .selectedItemProperty()
                .addListener(new ChangeListener<Tab>() {
                    @Override
                    public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, final Tab newSelectedTab) {
                        // Only the "+" tab has non-null text, because editable tabs keep their
                        // title in a graphic.
                        if (null != newSelectedTab && null != newSelectedTab.getText() && newSelectedTab.getText().equals("+")) {
                            try {

                                // Below the cap a new tab is made. At the cap the selection is
                                // moved off "+".
                                if(countsTabCreated < MAX_NO_OF_COUNT_TAB) {

                                    //Stop the old counts tab if For Plus tab is selected.
                                    stopCountsTab(oldSelectedTab);

                                    // The default number comes from the counter. If that name is
                                    // taken after closes, the loop uses the lowest free number
                                    // from 1 to the cap.
                                    String tabName = TITLE_PREFIX_COUNTS_TAB + pmCountsTabCounter++;
                                    if(tabNameList.contains(tabName)){
                                        for(int i=1; i<=MAX_NO_OF_COUNT_TAB; i++){
                                            if(!tabNameList.contains(TITLE_PREFIX_COUNTS_TAB+ i)){
                                                tabName = TITLE_PREFIX_COUNTS_TAB+ i;
                                                break;
                                            }
                                        }
                                    }
                                    // The chosen name is reserved before the control is built.
                                    tabNameList.add(tabName);

                                    // Incremented before the tab is built, so the cap check below
                                    // sees the new total.
                                    countsTabCreated++;

                                    createAndSelectNewCountsTab(createControlCountTab(tabName, true, true), tabName);

                                    // Example: the sixth tab brings countsTabCreated to 6, which
                                    // equals the cap, so "+" is disabled until a close enables it
                                    // again.
                                    if(countsTabCreated == MAX_NO_OF_COUNT_TAB){
                                        additionActionCountsTab.setDisable(true);
                                    }
                                }
                                else{
                                    // At the cap, if "+" is the only tab the selection is cleared.
                                    // Otherwise the previous tab is selected again, which runs
                                    // this listener once more with "+" as old and that tab as new,
                                    // so it is started again.
                                    if(getTabPanePmCounts().getTabs().size() == 1){
                                        // triggered every time when click on '+' tab when 6 tabs are Present.
                                                getTabPanePmCounts().getSelectionModel().clearSelection();

                                    }else{
                                        getTabPanePmCounts().getSelectionModel().select(oldSelectedTab);
                                    }

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // getCountsTabControl returns null for "+", a null tab or a control no
                            // longer in the map, so those stop and start calls do nothing.
                            stopCountsTab(oldSelectedTab);
                            startCountsTab(newSelectedTab);
                        }
                    }
                });
    }

    /**
     * Attached once, from the lazy graph build paths guarded by isGraphFirstTime. Each listener
     * attached adds a tab per "+" selection.
     */
    public void addPmGraphTabPaneTabChangeListener() {

        getTabPanePmGraph().getSelectionModel()
                .selectedItemProperty()
                .addListener(new ChangeListener<Tab>() {
                    @Override
                    public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, final Tab newSelectedTab) {
                        // No branch for ordinary graph tabs: switching between them starts or
                        // stops nothing here.
                        if (null != newSelectedTab && null != newSelectedTab.getText() && newSelectedTab.getText().equals("+")) {
                            try {
                                if(graphTabCreated < MAX_NO_OF_GRAPH_TAB) {

                                    // The top-level graph tab is selected so the new sub-tab is
                                    // shown even when "+" was chosen in code, as showGraphTab
                                    // does.
                                    getTabPanePerformanceApp().getSelectionModel().select(tabPmGraph);

                                    // Same naming rule as counts: counter first, then the lowest
                                    // free "Graph N" if that name is in use.
                                    String tabName = TITLE_PREFIX_GRAPH_TAB + pmGraphTabCounter++;
                                    if(graphTabNameList.contains(tabName)){
                                        for(int i=1; i<=MAX_NO_OF_GRAPH_TAB; i++){
                                            if(!graphTabNameList.contains(TITLE_PREFIX_GRAPH_TAB+ i)){
                                                tabName = TITLE_PREFIX_GRAPH_TAB+ i;
                                                break;
                                            }
                                        }
                                    }
                                    graphTabNameList.add(tabName);

                                    graphTabCreated++;

                                    createAndSelectNewGraphTab(createControlGraphTab(tabName, true), tabName);

                                    // Disables "+" once graphTabCreated reaches
                                    // MAX_NO_OF_GRAPH_TAB.
                                    if(graphTabCreated == MAX_NO_OF_GRAPH_TAB){
                                        additionActionGraphTab.setDisable(true);
                                    }
                                }
                                else{

                                    // At the cap the selection goes back to the previous tab, or
                                    // is cleared when only "+" is left.
                                    if(getTabPanePmGraph().getTabs().size() == 1){
                                        // triggered every time when click on '+' tab when 6 tabs are Present.
                                        getTabPanePmGraph().getSelectionModel().clearSelection();

                                    }else{
                                        getTabPanePmGraph().getSelectionModel().select(oldSelectedTab);
                                    }

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Runs after the tab closes. If the tab's control is still in the map, it is torn down, both
     * counters drop by one, its default name is freed and "+" is enabled again.
     */
    private void addCountsTabCloseListener(final Tab tab) {
        tab.setOnClosed(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (event.getSource() instanceof Tab) {
                    final Tab sourceTab = (Tab) event.getSource();

                    CountsTabViewControl controlCountsTab = getCountsTabControl(sourceTab);
                    if (null != controlCountsTab) {
                        // Remove the tab and disconnect to release the counts controllers
                        removeCountsNode(controlCountsTab);

                        countsTabCreated--;
                        pmCountsTabCounter--;
                        // Takes the tab name from the id: "12345 : Counts 4" gives "Counts 4". A
                        // tab renamed by double click still frees its original default name.
                        tabNameList.remove(controlCountsTab.getTabId().substring(controlCountsTab.getTabId().lastIndexOf(":")+1).trim());

                        additionActionCountsTab.setDisable(false);
                    }

                    // Done for any closed tab, even one whose control is no longer in the map.
                    tabPaneDetacherCounts.updateTabPaneDetacher(Arrays.asList(sourceTab), false);
                    tabPanePmCounts.getTabs().remove(sourceTab);

                }
            }
        });
    }

    /**
     * Graph version of the close handling, using the graph map, counters, name set and detacher.
     */
    private void addGraphTabCloseListener(final Tab tab) {
        tab.setOnClosed(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (event.getSource() instanceof Tab) {
                    final Tab sourceTab = (Tab) event.getSource();

                    GraphTabViewControl controlGraphTab = getGraphTabControl(sourceTab);
                    if (null != controlGraphTab) {
                        // Remove the tab and disconnect to release the graph controllers
                        removeGraphNode(controlGraphTab);

                        graphTabCreated--;
                        pmGraphTabCounter--;
                        // The graph tab id is the plain name, so with no ':' lastIndexOf gives -1
                        // and the substring is the whole id, such as "Graph 3".
                        graphTabNameList.remove(controlGraphTab.getTabId().substring(controlGraphTab.getTabId().lastIndexOf(":")+1).trim());

                        additionActionGraphTab.setDisable(false);
                    }

                    tabPaneDetacherGraph.updateTabPaneDetacher(Arrays.asList(sourceTab), false);
                    tabPanePmGraph.getTabs().remove(sourceTab);
                }
            }
        });
    }

    /**
     * Add listener to handle user tab selection
     */
    private void addApplicationTabPaneChangeListener() {
        // Tabs are recognised by comparing their text with the resource titles, so the tab texts
        // in the view must match those bundle values.
        getTabPanePerformanceApp().getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<Tab>() {

                    @Override
                    public void changed(ObservableValue<? extends Tab> observable, Tab oldSelectedTab, Tab newSelectedTab) {
                        // Leaving the counts tab stops its selected sub-tab. Leaving graph or
                        // profile needs no action.
                        if(oldSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmcounts.tab.title")))){
                            stopCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                        }else if(oldSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmgraph.tab.title")))){

                        }else if(oldSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmprofiles.tab.title")))){

                        }

                        if (null != newSelectedTab) {
                            if (newSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmcounts.tab.title")))) {
                                // Coming back to counts starts the sub-tab that is selected in the
                                // counts pane.
                                startCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                            }else if(newSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmgraph.tab.title")))){
                                // Create the graph tab content on first selection only
                                try {

                                    // The flag is cleared only after the build succeeds. An
                                    // exception skips the assignment, so the build is tried again
                                    // on the next selection.
                                    if(isGraphFirstTime) {
                                        setPMGraphTabContent();
                                        addPmGraphTabPaneTabChangeListener();
                                    }
                                    isGraphFirstTime = false;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }else if(newSelectedTab.getText().equals((PerformanceUtil.getValueFromResource("performance.pmprofiles.tab.title")))){
                                try {
                                    // Profile content is built once. The flag is cleared inside
                                    // the if, after a successful build.
                                    if(isProfileFirstTime) {
                                        // Create profile card control views and set tab content
                                        setPMProfilesTabContent();

                                        isProfileFirstTime = false;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The registration state lives on the control, so each entry to
                                // the tab registers it only if it is not registered yet.
                                if(!controlPmProfileTabView.isRegistered()){
                                    controllerPMProfileFx.registerControl(controlPmProfileTabView);
                                    controlPmProfileTabView.setRegistered(true);
                                }

                            }
                        }
                    }

                });
    }


    /**
     * Shows the PM profile tab for the given shelf and facility type
     *
     * @param shelf
     * @param facilityType
     * @throws IOException
     */
    public void showProfileTab(MemberShelf shelf, String facilityType) throws IOException{
        // The type is first converted to profile form, then to the display string for the product;
        // that display string is what is matched against the profile type list below.
        facilityType = PerformanceUtil.convertFacilityTypeForPMProfile(facilityType);
        facilityType = PerformanceUtil.getFacilityTypeDisplayString(controllerPMProfileFx.getProduct(), facilityType);

        // Builds the profile content when neither the listener nor an earlier call has done it.
        if(isProfileFirstTime && controlPmProfileTabView == null){

            setPMProfilesTabContent();
            isProfileFirstTime = false;

        }

        // The context is set before registration, so the first registration sees this shelf and
        // type.
        controlPmProfileTabView.setSelectedContext(shelf, facilityType);

        // First time: only register. Later: a different shelf switches the shelf combo, a matching
        // shelf selects the type if it is supported, and an unsupported type shows a warning.
        if(!controlPmProfileTabView.isRegistered()){
            controllerPMProfileFx.registerControl(controlPmProfileTabView);
            controlPmProfileTabView.setRegistered(true);
        }else {
            if(!shelf.equals(controlPmProfileTabView.getSelectedShelfCombo())){
                controlPmProfileTabView.setSelectShelfCombo(shelf);
            }
            else if(controlPmProfileTabView.getModelPmProfileTabView().getTypes().contains(facilityType)){
                controlPmProfileTabView.setSelectTypeCombo(facilityType);
            }else{
                PerformanceUtil.showWarningDialog("Warning",
                        PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                        PerformanceUtil.getValueFromResource("performance.warning.dialog.message.facility.type.not.supported.for.pmprofile"));
            }
        }

        //Showing PM profile tab is selected
        tabPanePerformanceApp.getSelectionModel().select(tabPmProfile);
    }

    /**
     * Shows the graph for the selected counts row in a new graph tab
     *
     * @param facilityType
     * @param shelf
     * @param selectedRow
     * @param graphType
     * @throws Exception
     */
    public void showGraphTab(String facilityType, MemberShelf shelf, CountsTableRowEntry selectedRow,
                             String graphType) throws Exception {

        // Builds the graph pane and its listener on first use, as the application listener does.
        if(isGraphFirstTime){

            setPMGraphTabContent();
            addPmGraphTabPaneTabChangeListener();
            isGraphFirstTime = false;

        }

        // The cap counts every graph control in the map, including external ones from
        // createGraphNode, not only the tabs in the graph pane.
        if(getControlsGraphTabView().size() == 6){
            PerformanceUtil.showWarningDialog("Warning",
                    PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                    PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.reached.6tabs"));
        }else
        {
            try {
                String shelfNumber = String.valueOf(shelf.getShelfNumber());
                VikingId aid = PerformanceUtil.convertAidStringToVikingId(selectedRow.getAidForTL1());
                String slot = String.valueOf(aid.getSlot());
                // A zero sub-slot or sub-port is passed as "NONE". Example: an AID with sub-slot 0
                // and sub-port 2 gives subSlot "NONE" and subPort "2".
                String subSlot = aid.getSubSlotForRelease11AndAbove() == 0 ? "NONE" : String.valueOf(aid.getSubSlotForRelease11AndAbove());
                String port = String.valueOf(aid.getPort());
                String subPort = aid.getSubPort() == 0 ? "NONE" : String.valueOf(aid.getSubPort());

                String wavelength = null;
                String centerFreq = null;

                // A wavelength is derived only for historical CHMON graphs and a center frequency
                // only for historical NMCMON graphs. Both stay null otherwise.
                if("Historical data".equals(graphType) &&
                        "CHMON".equals(facilityType)){
                    wavelength = PerformanceUtil.getWavelengthFromAid(selectedRow.getAidForTL1());

                }
                if("Historical data".equals(graphType) && "NMCMON".equals(facilityType)){
                    centerFreq = PerformanceUtil.getCenterFreqFromAid(selectedRow.getAidForTL1());
                }

                ShelfLevelInput slvFilterInput = new ShelfLevelInput(shelfNumber, slot, subSlot, port, subPort);
                // A null facility means the row has no graph support. A warning is shown and
                // nothing else changes.
                FacilityI fac = controllerPMGraphFx.getModelPMGraph().getFacilityIForSelectedRow(facilityType, slvFilterInput);

                if(fac == null){
                    PerformanceUtil.showWarningDialog("Warning",
                            PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                            PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.unsupported.on.selected.rows"));
                    return;
                }

                String facDisplay = fac.toString();
                // The bay id is added to the display text only when the product supports it.
                if(getControllerPMGraphFx().getProduct().isBayIDSupported()){
                    facDisplay = getControllerPMGraphFx().getProduct().appendBayIdForEvents(facDisplay);
                }
                PMGraphFacilityDisplay graphFacility = new PMGraphFacilityDisplay(fac, facDisplay);

                // Selecting "+" runs the graph pane listener, which builds and selects a new graph
                // tab, so the next line reads the new tab's control. If the listener reaches its
                // cap branch, the previous tab is selected again and its control is used instead.
                getTabPanePmGraph().getSelectionModel().select(additionActionGraphTab);
                GraphTabViewControl controlGraphNode = (GraphTabViewControl)getTabPanePmGraph().getSelectionModel().getSelectedItem().getContent();

                controlGraphNode.selectFilter(slvFilterInput, shelf);
                // The facility-type listener is removed around the switch in code so it does not
                // react to it, then added back.
                controlGraphNode.removeFacilityTypeTabPaneChangeListener();
                controlGraphNode.showFacilityTypeTab(facilityType);
                controlGraphNode.addFacilityTypeTabPaneChangeListener();
                Tab graphTab = controlGraphNode.getTabPaneGraph().getSelectionModel().getSelectedItem();
                GraphPMTypeTabViewControl graphPMTypeTabViewController = (GraphPMTypeTabViewControl)graphTab.getContent();

                // The row's direction, location and monitor type must all be in the graph combos.
                // If any is missing, a warning is shown and the new graph tab is left without a
                // plot.
                if(!graphPMTypeTabViewController.getComboDirection().getItems().contains(selectedRow.getDirection())
                        || !graphPMTypeTabViewController.getComboLocation().getItems().contains(selectedRow.getLocation())
                        || !graphPMTypeTabViewController.getComboMonitorType()
                        .getItems().contains(selectedRow.getMonitorType())){
                    PerformanceUtil.showWarningDialog("Warning",
                            PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                            PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.unsupported.graph.attributes"));
                    return;
                }

                graphPMTypeTabViewController.selectGraphInputFilter(graphFacility, graphType,
                        selectedRow.getMonitorType(), selectedRow.getLocation(), selectedRow.getDirection(),
                        wavelength, facilityType,
                        centerFreq);

                // The graph tab is selected before plotting, and the plot is requested directly
                // from the controller instead of through the button.
                tabPanePerformanceApp.getSelectionModel().select(tabPmGraph);
                controllerPMGraphFx.plotGraph(controlGraphNode);
            } catch (Exception e) {
                Context.logError(e);
            }
        }
    }

    /**
     * True when pmType is a key of the CPL type map or of the normal one, chosen by isCPL.
     */
    public boolean isGraphApplicable(String pmType, boolean isCPL){
        Map<String, PMGraphTypeData> pmGraphTypeDataMap;
        if(isCPL){
            pmGraphTypeDataMap = controllerPMGraphFx.getModelPMGraph().getPmGraphTypeDataCPLMap();
        }else{
            pmGraphTypeDataMap = controllerPMGraphFx.getModelPMGraph().getPmGraphTypeDataMap();
        }

        if(pmGraphTypeDataMap.keySet().contains(pmType)){
            return true;
        }
        return false;
    }

    /**
     * Stop the pm data query
     */
    public void stop() {
        // Only the selected top tab matters: counts stops its selected sub-tab, profile marks the
        // profile tab as unfocused, and graph does nothing.
        PerformanceUtil.runFXTask(new Runnable() {
            public void run() {

                // The null checks let stop() run safely before the panes exist or while nothing is
                // selected.
                if((getTabPanePerformanceApp() != null) && (getTabPanePerformanceApp().getSelectionModel() != null)
                        && (getTabPanePerformanceApp().getSelectionModel().getSelectedItem() != null)
                        && (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts()))){
                    stopCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                } else if(((null == getTabPanePerformanceApp()) || (null == getTabPanePerformanceApp().getSelectionModel())
                        || (null == getTabPanePerformanceApp().getSelectionModel().getSelectedItem())
                        || (!getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())))
                        && (getTabPanePerformanceApp() != null) && (getTabPanePerformanceApp().getSelectionModel() != null)
                        && (getTabPanePerformanceApp().getSelectionModel().getSelectedItem() != null)
                        && (getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile()))){
                    //Profile tab loses focus
                    controllerPMProfileFx.setPMProfileTabFocused(false);
                }
            }
        });

    }

    /**
     * Start the pm data query
     */
    public void start() {

        PerformanceUtil.runFXTask(new Runnable() {
            public void run() {

                // Mirrors stop(): counts starts its selected sub-tab, profile marks itself
                // focused, and graph does nothing.
                if(getTabPmCounts() != null && (getTabPanePerformanceApp() != null) && (getTabPanePerformanceApp().getSelectionModel() != null)
                        && (getTabPanePerformanceApp().getSelectionModel().getSelectedItem() != null)){
                    if(getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())){
                        if((getTabPanePmCounts() != null) && (getTabPanePmCounts().getSelectionModel() != null)
                                && (getTabPanePmCounts().getSelectionModel().getSelectedItem() != null)){
                            startCountsTab(getTabPanePmCounts().getSelectionModel().getSelectedItem());
                        }
                    }else if(!getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())
                            && getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile())){
                        //Profile tab gets focus
                        controllerPMProfileFx.setPMProfileTabFocused(true);
                    }
                }

                // When the static oneControlLaunch flag is set, the counts controller's
                // application, cast to PerformanceApplication, is passed to contextLaunchFrom1C
                // after the tab handling.
                if(SiteManager.oneControlLaunch) {// when PM called from 1c
                    PerformanceUtil.contextLaunchFrom1C((PerformanceApplication) getControllerPMCountsFx().getApplication());
                }
            }
        });
    }

    /**
     * @param countsTab
     */
    private void stopCountsTab(Tab countsTab) {
        // No-op for null, "+" or tabs whose control has been removed from the map.
        CountsTabViewControl controlCountsTab = getCountsTabControl(countsTab);
        if (null != controlCountsTab) {
            controlCountsTab.stop();
        }

    }

    /**
     * @param countsTab
     */
    private void startCountsTab(Tab countsTab) {
        CountsTabViewControl controlCountsTab = getCountsTabControl(countsTab);
        if (null != controlCountsTab) {
            controlCountsTab.start();
        }
    }

    /**
     * Returns a control only while its id is still in the counts map, so closed or removed
     * controls give null. It reads the map without a null check, which relies on initialize having
     * created it.
     */
    private CountsTabViewControl getCountsTabControl(Tab countsTab) {
        if (null != countsTab && countsTab.getContent() instanceof CountsTabViewControl) {
            CountsTabViewControl controlCountsTab = (CountsTabViewControl)countsTab.getContent();
            if (getControlsCountsTabView().containsKey(controlCountsTab.getTabId())) {
                return getControlsCountsTabView().get(controlCountsTab.getTabId());
            }
        }

        return null;
    }

    /**
     * Same lookup against the graph map. It is reached only from graph close listeners, after that
     * map exists.
     */
    private GraphTabViewControl getGraphTabControl(Tab graphTab) {
        if (null != graphTab && graphTab.getContent() instanceof GraphTabViewControl) {
            GraphTabViewControl controlGraphTab = (GraphTabViewControl)graphTab.getContent();
            if (getControlsGraphTabView().containsKey(controlGraphTab.getTabId())) {
                return getControlsGraphTabView().get(controlGraphTab.getTabId());
            }
        }
        return null;
    }

    /* ------------------------- OVERRIDE METHOD(S) -- */
    @Override
    protected ResourceBundle getResources() {
        // Supplies the shared PerformanceUtil bundle for the view's text.
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        // The view is resolved from the classpath relative to this class. A missing resource gives
        // null.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }


    /* ------------------------- GETTER(S) -- */
    public PmProfileTabViewControl getControlPmProfileTabView() {
        return this.controlPmProfileTabView;
    }

    public Map<String, CountsTabViewControl> getControlsCountsTabView() {
        return this.controlsCountsTabView;
    }

    public Map<String, GraphTabViewControl> getControlsGraphTabView() {
        return this.controlsGraphTabView;
    }

    public PMCountsFxController getControllerPMCountsFx() {
        return this.controllerPMCountsFx;
    }

    public PMProfileFxController getControllerPMProfileFx() {
        return this.controllerPMProfileFx;
    }

    public PMGraphFxController getControllerPMGraphFx() {
        return this.controllerPMGraphFx;
    }

    /**
     * Returns the next default tab number, not the count of open tabs. The two differ after
     * closes, as in the pmCountsTabCounter example.
     */
    public int getPmCountsTabCounter() {
        return this.pmCountsTabCounter;
    }

    public int getPmGraphTabCounter() {
        return this.pmGraphTabCounter;
    }

    public AnchorPane getAnchorPanePerformanceApp() {
        return this.anchorPanePerformanceApp;
    }

    public AnchorPane getAnchorPanePerformanceScrollPane() {
        return this.anchorPanePerformanceScrollPane;
    }

    public AnchorPane getAnchorPanePmCountsTab() {
        return this.anchorPanePmCountsTab;
    }

    public AnchorPane getAnchorPanePmGraphTab() {
        return this.anchorPanePmGraphTab;
    }

    public ScrollPane getScrollPanePerformanceApp() {
        return this.scrollPanePerformanceApp;
    }

    public TabPane getTabPanePerformanceApp() {
        return this.tabPanePerformanceApp;
    }

    public TabPane getTabPanePmCounts() {
        return this.tabPanePmCounts;
    }

    public TabPane getTabPanePmGraph() {
        return this.tabPanePmGraph;
    }

    public Tab getTabPmCounts() {
        return this.tabPmCounts;
    }

    public Tab getTabPmGraph() {
        return this.tabPmGraph;
    }

    public Tab getTabPmProfile() {
        return this.tabPmProfile;
    }

    /**
     * Setting either flag to true again makes the next selection or show call rebuild that
     * content.
     */
    public void setGraphFirstTime(boolean isGraphFirstTime) {
        this.isGraphFirstTime = isGraphFirstTime;
    }

    public void setProfileFirstTime(boolean isProfileFirstTime) {
        this.isProfileFirstTime = isProfileFirstTime;
    }

    /* ------------------------- OVERRIDE METHOD(S) -- */

    @Override
    public void disconnect() {
        // Each detacher is cleaned once and nulled, so a second disconnect skips it.
        if (null != tabPaneDetacherCounts) {
            this.tabPaneDetacherCounts.clean();
            this.tabPaneDetacherCounts = null;
        }

        if (null != tabPaneDetacherGraph) {
            this.tabPaneDetacherGraph.clean();
            this.tabPaneDetacherGraph = null;
        }

        this.controllerPMCountsFx = null;
        this.controllerPMGraphFx = null;
        this.controllerPMProfileFx = null;

        // The maps are cleared without calling disconnect on each control. The counts map exists
        // whenever initialize ran, while the graph map may still be null.
        this.controlsCountsTabView.clear();

        if(null != controlsGraphTabView) {
            this.controlsGraphTabView.clear();
        }

        this.controlPmProfileTabView = null;

        // Because the maps are already empty, getCountsTabControl returns null for every tab while
        // the tabs are cleared.
        this.tabPanePerformanceApp.getTabs().clear();
        this.tabPanePmCounts.getTabs().clear();
        this.tabPanePmGraph.getTabs().clear();
    }

    /**
     * Compares the top pane's selection with the counts tab. It expects a selected tab, since
     * equals is called on the selection.
     */
    public boolean isPmcountTabSelected() {
        if(getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())){
            return true;
        }
        return false;
    }
    /**
     * True only when the counts tab is selected and the table of its selected facility-type
     * sub-tab has a history dialog with a model. Any missing link gives false.
     */
    public boolean isPmHistorycountDialogSelected() {

        if(getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmCounts())){
            // The control comes from the controller's list at the counts pane's selected index, so
            // that list must follow the same order as the counts sub-tabs.
            CountsTabViewControl countsTabViewControl = getControllerPMCountsFx().
                    getControlViews().get(getTabPanePmCounts().getSelectionModel().getSelectedIndex());

            if(countsTabViewControl != null && countsTabViewControl.getControlsFacilityTypeTabs() != null){
                if((countsTabViewControl.getTabPaneFacilityType().getSelectionModel() != null)  &&
                        (countsTabViewControl.getTabPaneFacilityType().getSelectionModel().getSelectedItem() != null) &&
                        (countsTabViewControl.getTabPaneFacilityType().getSelectionModel().getSelectedItem().getText() != null)){

                    // The table control is found by the text of the selected facility-type tab.
                    CountsTableViewControl controlTableView = countsTabViewControl.getControlsFacilityTypeTabs()
                            .get(countsTabViewControl.getTabPaneFacilityType().getSelectionModel().getSelectedItem().getText());

                    if(controlTableView != null){
                        HistoryDialogControl controlHistoryDialog = (HistoryDialogControl)controlTableView.getControlHistoryDialog();
                        if(controlHistoryDialog != null && controlHistoryDialog.getModelHistoryDialogView() != null){
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the graph tab is the current top-level selection.
     */
    public boolean isPmGraphTabSelected() {
        if(getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmGraph())){
            return true;
        }
        return false;
    }
    /**
     * True only when the profile tab is the current top-level selection.
     */
    public boolean isPmProfileTabSelected() {
        if(getTabPanePerformanceApp().getSelectionModel().getSelectedItem().equals(getTabPmProfile())){
            return true;
        }
        return false;
    }

}
