/*
 * A JavaFX view control that shows the performance counts for one PM type in a table and offers a
 * right-click menu of graph, profile and counter operations on the selected row. Callers first
 * load the FXML view, then call initialize(controller, tab, pmType), which builds the table, its
 * cell values, context menu, text filter and row tooltips, and then binds the refresh controls.
 * New rows arrive through setTableItems. Each menu item's disabled state combines "no row
 * selected" with a rule for that PM type, so most behaviour depends on pmType. disconnect releases
 * dialogs, menu, table and references, and the control cannot be used after it.
 */
package com.sellara.optical.viking.performance.view.control.counts;

import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;
import com.sellara.common.widgets.javafx.smfxtable.PropertiesFxTableView;
import com.sellara.common.widgets.javafx.smfxtable.SiteManagerFxTable;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PMMonitorComparator;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ClearCountControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.InitializeBaselineControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.RestartUntimedCounterControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableViewModel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.util.Callback;

/**
 * getViewURL and getResources are the hooks this class supplies to its base class.
 * PerformanceConstantsI provides SUPPORTED_BB_FACILITY_FOR_BASELINE, which the baseline support
 * check reads.
 */
public class CountsTableViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	@FXML
	private AnchorPane anchorPaneCountsTable;

	@FXML
	private AnchorPane anchorPaneForTable;

	@FXML
	private Button buttonRefresh;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnBaseline;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnBaselineCounterResetTime;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnChannelId;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnCurr15Min;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnDirection;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnFrequency;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnLocation;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnMonitorType;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnName;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnPrev15Min;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnStatus;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnUntimed;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnUntimedCounterRestartTime;

	@FXML
	private TableColumn<CountsTableRowEntry, String> columnWavelength;

	@FXML
	private FlowPane flowPaneFilterTable;

	@FXML
	private FlowPane flowPaneRefreshButton;

	@FXML
	private Label labelFilterTable;

	@FXML
	private Label labelRefreshTime;

	/**
	 * Not injected from FXML: initCountsTable creates it through SiteManagerFxTable and adds it to
	 * anchorPaneForTable. It is null before initialize and again after disconnect, and almost
	 * every method here dereferences it.
	 */
	private TableView<CountsTableRowEntry> tableViewCounts;

	@FXML
	private TextField textFieldFilterTable;

	@FXML
	private TextField textFieldRefreshTime;

	/**
	 * Class-path absolute path, resolved by getViewURL with Class.getResource.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/CountsTableView.fxml";
	
	/**
	 * Created anew on each initialize call; disconnect cleans it and sets it to null.
	 */
	private CountsTableViewModel modelCountsTableView;
	private PMCountsFxController controllerPMCountsFx;
	private CountsTabViewControl controlCountsTab;
	
	/**
	 * Each dialog field is replaced by a new instance every time its menu item fires, and the
	 * previous instance is not disconnected at that point. disconnect releases only the instance
	 * currently held.
	 */
	private PerformanceAbstractDialogControl controlHistoryDialog; 
	private PerformanceAbstractDialogControl controlClearCountDialog; 
	private PerformanceAbstractDialogControl controlResetBaselineDialog;
	private PerformanceAbstractDialogControl controlInitializeBaselineDialog; 
	private RestartUntimedCounterControl controlRestartUntimedCounterDialog; 

	/**
	 * Owns tableViewCounts; setTableItems asks it to re-apply its filter after new rows are set.
	 */
	private SiteManagerFxTable smFxTable;
	
	/**
	 * Drives the whole view: the table property prefix, the column comparator template, and the
	 * menu rules, which compare it with literal types such as "OSC", "SDMON" and "CHMON".
	 */
	private String pmType;
	private String pmTypeDisplayString;

	/**
	 * Filled once by addContextMenu. removeContextMenu sets it to null, so the add* menu methods
	 * can only run before teardown.
	 */
	private ContextMenu contextMenuTable = new ContextMenu();

	/**
	 * Built at field initialisation with a reference to this control, then handed to FXSellaraUtil
	 * in setTableViewFilter.
	 */
	private Filter filterCountsTable = new Filter(this);

	private MenuItem menuShowHistoricalGraph;
	private MenuItem menuShowChannelGraph;
	private MenuItem menuShowOpticalGraph;
	private MenuItem menuShowProfile;
	private MenuItem menuSepartor;
	private MenuItem menuHistoricalData;
	private MenuItem menuClearCounts;
	private MenuItem menuRestartUntimed;
	private MenuItem menuResetBaseline;
	private MenuItem menuInitBaseline;

	ObservableList<CountsTableRowEntry> pmCountsTableData = FXCollections.observableArrayList();

	@Override
	protected URL getViewURL() {
		// Class.getResource returns null if the FXML is not on the class path.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	/**
	 * Does no setup. The table and menus exist only after initialize has run.
	 */
	public CountsTableViewControl() throws IOException{
	}

	@FXML
	void buttonRefreshAction(ActionEvent event) {
		 // The button is disabled while the tab's stop-monitoring button is visible (see
		 // bindProperties), so a manual refresh only runs when monitoring is not active.
		 getControllerPMCountsFx().refreshCountsTable(getControlCountsTab());
	}

	private void setBackground(){
		XFXUtil.setSellaraBackground(anchorPaneCountsTable);
	}

	/**
	 * The fields must be assigned first, because initCountsTable reads the controller and pmType.
	 * The listener is added last because it needs the table that initView creates.
	 */
	public void initialize(PMCountsFxController controllerPMCountsFx,CountsTabViewControl controlCountTab,String pmType ){
		this.controllerPMCountsFx = controllerPMCountsFx;
		this.controlCountsTab = controlCountTab;
		this.pmType = pmType;
		// The display string is derived from the controller's product and this pmType.
		this.pmTypeDisplayString = PerformanceUtil.getFacilityTypeDisplayString(getControllerPMCountsFx().getProduct(), getPmType());
		initViewModel();
		initView();
		addPmCountsRowSelectionListener();
	}

	private void addPmCountsRowSelectionListener() {
		// For OSC rows the baseline menu items depend on the selected row, so rebind them on each selection
		tableViewCounts.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			// Only the OSC rules depend on the selected row. The anonymous bindings have no
			// dependencies, so each one computes its value once and then keeps it. Rebinding on
			// each selection creates a fresh binding that re-evaluates the OSC check against the
			// new row.
			if (newValue != null && ("OSC".equals(getPmType()))) {
				if (getTableViewCounts().getSelectionModel().getSelectedItem() != null) {
					setMenuDisableResetBaseline();
					setMenuDisableInitBaseline();
				}
			}
		});
	}

	private void initViewModel(){
		// A fresh model for each initialize; its refresh-time property is bound to the text field
		// in bindProperties.
		this.modelCountsTableView = new CountsTableViewModel();
	}
	
	private void initView(){
		initCountsTable();
		setTableDataSource();
		bindProperties();
	}

	private void initCountsTable(){
		try {
			// Column definitions come from the "performance.general" bundle, under a key prefix
			// chosen by pmType. The table is created with no refresh runnable.
			ResourceAdapter bundle = new ResourceAdapter("performance.general", CountsTableViewControl.class.getClassLoader());
			Runnable run = null;
			final FxTableViewDefinition viewDefinition  = new PropertiesFxTableView(bundle, PerformanceUtil.getPrefixCountsTableProperties(getPmType()));
			smFxTable = new SiteManagerFxTable(viewDefinition, run, null);
			tableViewCounts = smFxTable.getTable();
			tableViewCounts.setEditable(true);
			tableViewCounts.setTableMenuButtonVisible(true);
			if(getPmType()!= null) {
				// The template is looked up by pmType in the selected shelf's map. When none is
				// found, the monitor type column keeps its default ordering.
				final PMTypeTemplate templateForType = (PMTypeTemplate) getControllerPMCountsFx().getModelPMCounts().getPMTypeTemplateForSelectedShelf().get(getPmType());
				if(templateForType!=null) {				
					// Sorts the monitor type column in the order the template defines, rather than
					// alphabetically.
					PMMonitorComparator monTypeComparator = new PMMonitorComparator(templateForType);
					// getColumn compares ids case-insensitively, so this matches a column whose id
					// is "monitorType" in any letter case.
					TableColumn monTypeCol = getColumn("monitorType");
					if(monTypeCol!=null) {
						monTypeCol.setComparator(monTypeComparator);
					}
				}
				
			}
			
			// The table is added to the placeholder pane and then stretched to fill it.
			getAnchorPaneForTable().getChildren().add(tableViewCounts);
			PerformanceUtil.fitNodeToParent(tableViewCounts);
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so initView goes on to the next steps
			// regardless.
			Context.logError(e);
		}
	}

	/**
	 * Runs after initCountsTable. addContextMenu binds every item to the table's selection model,
	 * so the table must already exist.
	 */
	private void setTableDataSource() {
		addColumnDataSource();
		addContextMenu();
		setTableViewFilter();
		setTooltipOnTableRow();
	}
	private void bindProperties() {
		// Two-way binding: the model can update the shown refresh time, and typed text flows back
		// to the model.
		Bindings.bindBidirectional(textFieldRefreshTime.textProperty(), modelCountsTableView.getRefreshTime());
		// The refresh button stays disabled for as long as the tab shows its stop-monitoring
		// button.
		getButtonRefresh().disableProperty().bind(getControlCountsTab().getButtonStopMonitoring().visibleProperty());
		getButtonRefresh().setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.refresh.button")));
		// Binding managed to visible makes hidden controls give up their layout space instead of
		// leaving a gap.
		getButtonRefresh().managedProperty().bind(getButtonRefresh().visibleProperty()); 
		getTextFieldFilterTable().managedProperty().bind(getTextFieldFilterTable().visibleProperty());
		getLabelRefreshTime().managedProperty().bind(getLabelRefreshTime().visibleProperty());
	}

	private void setTooltipOnTableRow() {
		// Rows are reused as the table scrolls, so updateItem must both set and clear the tooltip.
		getTableViewCounts().setRowFactory(new Callback<TableView<CountsTableRowEntry>, TableRow<CountsTableRowEntry>>() {
			@Override
			public TableRow<CountsTableRowEntry> call(TableView<CountsTableRowEntry> tableView) {
				final TableRow<CountsTableRowEntry> row = new TableRow<CountsTableRowEntry>() {
					@Override
					public void updateItem(final CountsTableRowEntry tableRow, final boolean empty) {
						super.updateItem(tableRow, empty);
						// Filler rows below the data have a null item and get no tooltip, which
						// also clears a tooltip left over from a reused row.
						if (tableRow == null) {
							setTooltip(null);
							return;
						}
						else{
							setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.counts.table.row.right.click.menu")));
						}
					}
				};
				return row;
			}
		});
	}

	/**
	 * The order of the add calls is the order of items in the menu. The separator divides the view
	 * items (graphs and profile) from the history and counter operations. setMenuItemsDisable must
	 * come after all the add calls, because it binds each item field.
	 */
	public void addContextMenu(){
		addMenuHistoryGraph();
		addMenuChannelGraph();
		addMenuOpticalGraph();
		addMenuShowProfile();
		addMenuSeparator();
		addMenuHistoricalData();
		addMenuClearCounts();
		addMenuRestartUntimed();
		addMenuResetBaseline();
		addMenuInitBaseline();
		tableViewCounts.setContextMenu(contextMenuTable);
		setMenuItemsDisable();
	}

	/**
	 * Only empties and drops the menu; disconnect detaches it from the table afterwards with
	 * setContextMenu(null).
	 */
	public void removeContextMenu(){
		if(contextMenuTable != null){
			contextMenuTable.getItems().clear();
			contextMenuTable = null;
		}
	}

	public void addMenuSeparator() {
		menuSepartor = new SeparatorMenuItem();
		contextMenuTable.getItems().add(menuSepartor);
	}

	public void addMenuHistoryGraph() {
		menuShowHistoricalGraph = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.historical.graph"));
		menuShowHistoricalGraph.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				// The item is enabled only while the selection is not empty (see
				// setMenuDisableShowHistoricalGraph), so a row is selected when this runs.
				@SuppressWarnings("unchecked") final CountsTableRowEntry selectedRow = (CountsTableRowEntry) getTableViewCounts().getSelectionModel().getSelectedItem();
				// The literal third argument picks the graph kind for showGraph. The channel and
				// optical items pass their own literals in the same way.
				controlCountsTab.showGraph(getPmType(), selectedRow,"Historical data");
			}
		});
		contextMenuTable.getItems().add(menuShowHistoricalGraph);
	}

	public void addMenuChannelGraph() {
		menuShowChannelGraph = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.channel.graph"));
		menuShowChannelGraph.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				@SuppressWarnings("unchecked") final CountsTableRowEntry selectedRow = (CountsTableRowEntry) getTableViewCounts().getSelectionModel().getSelectedItem();
				controlCountsTab.showGraph(getPmType(), selectedRow,"Channel powers per port");
			}
		});
		contextMenuTable.getItems().add(menuShowChannelGraph);
	}

	public void addMenuOpticalGraph() {
		menuShowOpticalGraph = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.optical.graph"));
		menuShowOpticalGraph.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				@SuppressWarnings("unchecked") final CountsTableRowEntry selectedRow = (CountsTableRowEntry) getTableViewCounts().getSelectionModel().getSelectedItem();
				controlCountsTab.showGraph(getPmType(), selectedRow,"Optical power spectrum per port");
			}
		});
		contextMenuTable.getItems().add(menuShowOpticalGraph);
	}

	public void addMenuShowProfile() {
		menuShowProfile = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.show.profile"));
		menuShowProfile.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					// Opens the profile for the tab's selected shelf and facility type; the
					// selected row is not used. An IOException is printed to standard error rather
					// than logged.
					controlCountsTab.getControlMainWindow().showProfileTab(controlCountsTab.getSelectedShelf(), controlCountsTab.getSelectedFacilityType());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		contextMenuTable.getItems().add(menuShowProfile);
	}

	public void addMenuHistoricalData() {
		menuHistoricalData = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.history.label"));
		menuHistoricalData.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					// The dialog needs this control so it can reach the selected row and the
					// controller. The history retrieval starts before the dialog is shown.
					controlHistoryDialog = new HistoryDialogControl(getControllerPMCountsFx(), CountsTableViewControl.this);
					getControllerPMCountsFx().operationRetrieveHistory((HistoryDialogControl)controlHistoryDialog);
					// The resource key, the size of 1015 by 500 and the parent window are passed
					// straight to launchPMDialog.
					controlHistoryDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.title"), "tnui.express.r1.performancehistory.dialog", 1015, 500, getControllerPMCountsFx().getParentWindow());
					// Marks the dialog busy once it is launched; setBusyHistoryDialog(false) is
					// the public way to end that state.
					setBusyHistoryDialog(true);
				} catch (Exception e) {
					setBusyHistoryDialog(false);
					Context.logError(e);
				}
			}
		});
		contextMenuTable.getItems().add(menuHistoricalData);
	}

	/**
	 * Requires controlHistoryDialog to be non-null and attached to a scene. Busy means a wait
	 * cursor plus a disabled dialog, and not busy restores both.
	 */
	public void setBusyHistoryDialog(boolean busy){
		if(busy){
			controlHistoryDialog.getScene().setCursor(Cursor.WAIT); 
		}else{
			controlHistoryDialog.getScene().setCursor(Cursor.DEFAULT);
		}
		controlHistoryDialog.setDisable(busy);
	}

	public void addMenuClearCounts() {
		menuClearCounts = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.clearcounts.label"));
		menuClearCounts.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					// Each dialog gets the controller and this control, so it can act on the
					// currently selected row.
					controlClearCountDialog = new ClearCountControl(getControllerPMCountsFx(), CountsTableViewControl.this);
					controlClearCountDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.title"), "tnui.express.r1.restartpmcounts.dialog", 450, 325, getControllerPMCountsFx().getParentWindow());
				} catch (Exception e) {
					Context.logError(e);
				}
			}
		});
		contextMenuTable.getItems().add(menuClearCounts);
	}

	public void addMenuRestartUntimed() {
		menuRestartUntimed = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.restartuntimed.label"));
		menuRestartUntimed.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					controlRestartUntimedCounterDialog = new RestartUntimedCounterControl(getControllerPMCountsFx(), CountsTableViewControl.this);
					controlRestartUntimedCounterDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.restartuntimed.title"), "tnui.express.r1.restartuntimedcounters.dialog", 400, 250, getControllerPMCountsFx().getParentWindow());
				} catch (Exception e) {
					Context.logError(e);
				}
			}
		});
		contextMenuTable.getItems().add(menuRestartUntimed);
	}

	public void addMenuResetBaseline() {
		menuResetBaseline = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.resetbaseline.label"));
		menuResetBaseline.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					controlResetBaselineDialog = new ResetBaselineCounterControl(getControllerPMCountsFx(), CountsTableViewControl.this);
					// Unlike the other dialogs, this one is launched with a resource key that has
					// a different prefix.
					controlResetBaselineDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.resetbaseline.title"), "sm.ome.r1_5.resetbaselinecounters.dialog", 400, 200, getControllerPMCountsFx().getParentWindow());
				} catch (Exception e) {
					Context.logError(e);
				}
			}
		});
		contextMenuTable.getItems().add(menuResetBaseline);
	}

	public void addMenuInitBaseline() {
		menuInitBaseline = new MenuItem(PerformanceUtil.getValueFromResource("performance.pmcounts.rightclick.menuitem.initializebaseline.label"));
		menuInitBaseline.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				try {
					controlInitializeBaselineDialog = new InitializeBaselineControl(getControllerPMCountsFx(), CountsTableViewControl.this);
					controlInitializeBaselineDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.initbaseline.title"), "tnui.express.r1.initbaseline.dialog", 400, 200, getControllerPMCountsFx().getParentWindow());
				} catch (Exception e) {
					Context.logError(e);
				}
			}
		});
		contextMenuTable.getItems().add(menuInitBaseline);
	}

	/**
	 * Each item ends up disabled when the selection is empty OR its own rule says so. The rule
	 * bindings declare no dependencies, so each one is computed once and cached. After that, only
	 * a change of selection changes an item's state.
	 */
	public void setMenuItemsDisable(){
		setMenuDisableShowHistoricalGraph();
		setMenuDisableShowChannelGraph();
		setMenuDisableShowOpticalGraph();
		setMenuDisableShowProfile();
		setMenuDisableHistoricalData();
		setMenuDisableClearCounts();
		setMenuDisableRestartUntimed();
		setMenuDisableResetBaseline();
		setMenuDisableInitBaseline();
	}

	private void setMenuDisableShowHistoricalGraph() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// Enabled only for a type other than SDMON, in a tab inside the main app, and when
				// the main window reports a graph as applicable for this type on this kind of
				// shelf (CPL or not). For example, CHMON in the main app with an applicable graph
				// returns false, so the item is enabled once a row is selected.
				if((!"SDMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()) && controlCountsTab.getControlMainWindow().isGraphApplicable(pmType, controlCountsTab.getSelectedShelf().isCPLShelf())){
					return false;
				}
				return true;
			}
		};		
		menuShowHistoricalGraph.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableShowChannelGraph() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// Channel power graphs are offered only for CHMON, and only inside the main app.
				if("CHMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()){
					return false;
				}else{
					return true;
				}
			}
		};
		menuShowChannelGraph.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableShowOpticalGraph() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// The optical spectrum graph is offered only for SDMON, and only inside the main
				// app, the opposite of the historical graph rule.
				if("SDMON".equals(getPmType()) && !getControlCountsTab().isCountsTabOutsideMainApp()){
					return false;
				}else{
					return true;
				}
			}
		};
		menuShowOpticalGraph.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableShowProfile() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// By De Morgan, this means enabled unless the type is SDMON or the tab is outside
				// the main app.
				if(!("SDMON".equals(getPmType()) || getControlCountsTab().isCountsTabOutsideMainApp())){
					return false;
				}
				return true;
			}
		};	
		menuShowProfile.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableHistoricalData() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// History is unavailable only for SDMON; every other type just needs a selected
				// row.
				if("SDMON".equals(getPmType())){
					return true;
				}else {
					return false;
				}
			}
		};	
		menuHistoricalData.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableClearCounts() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// SDMON never allows this operation. Any other type defers to the controller's
				// security check.
				boolean allowSave = false;
				if(!"SDMON".equals(getPmType())){
					allowSave = PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity());
				}
				if(allowSave){
					return false;
				}else{
					return true;
				}
			}
		};
		menuClearCounts.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableRestartUntimed() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				// Same rule as clear counts: SDMON is always disabled, and other types depend on
				// isAllowedOperation.
				boolean allowSave = false;
				if(!"SDMON".equals(getPmType())){
					allowSave = PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity());
				}
				if(allowSave){
					return false;
				}else{
					return true;
				}
			}
		};
		menuRestartUntimed.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableResetBaseline() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				boolean allowSave = false;
				// Disabled for SDMON, and for OSC when the model reports the selected row as
				// unsupported. The row is read when the binding is created, which is why the
				// selection listener rebinds this item for OSC.
				if (("OSC".equals(getPmType())
						&& getTableViewCounts().getSelectionModel().getSelectedItem() != null
						&& controllerPMCountsFx.getModelPMCounts()
								.isOSCUnsupported(getTableViewCounts().getSelectionModel().getSelectedItem()))
						|| "SDMON".equals(getPmType())) {
					allowSave = false;
				} else {
					allowSave = PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity());
				}
				if (allowSave) {
					return false;
				} else {
					return true;
				}
			}
		};
		menuResetBaseline.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	private void setMenuDisableInitBaseline() {
		BooleanBinding menuItemDisableBinding = new BooleanBinding() {
			@Override
			protected boolean computeValue() {
				boolean allowSave = false;
				// The OSC check matches reset baseline, but the second condition uses
				// isInitializeBaselineSupported instead of SDMON. For example, SDMON starts with a
				// supported prefix, so here it still reaches the security check, while reset
				// baseline is always disabled for SDMON.
				if (("OSC".equals(getPmType())
						&& getTableViewCounts().getSelectionModel().getSelectedItem() != null
						&& controllerPMCountsFx.getModelPMCounts()
								.isOSCUnsupported(getTableViewCounts().getSelectionModel().getSelectedItem()))
						|| !isInitializeBaselineSupported(getPmType())) {
					allowSave = false;
				} else {
					allowSave = PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity());
				}
				if (allowSave) {
					return false;
				} else {
					return true;
				}
			}
		};
		menuInitBaseline.disableProperty().bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems()).or(menuItemDisableBinding));
	}

	public CountsTableRowEntry getSelectedCountsTableRow(){
		// Null when no row is selected.
		return getTableViewCounts().getSelectionModel().getSelectedItem();
	}

	public void setTableItems(final List<CountsTableRowEntry> countsTableData) {
					// Hands the new rows and the current filter text to
					// FXSellaraUtil.updateTableView, then has the site manager table re-apply its
					// filter.
					FXSellaraUtil.updateTableView(tableViewCounts,
							textFieldFilterTable.getText(), countsTableData);
					smFxTable.applyFilter();
	}

	/**
	 * Returns null for a null id or when nothing matches. Otherwise it returns the first column
	 * whose id equals columnId ignoring case. Only top-level columns are searched, because
	 * getColumns does not include nested ones.
	 */
	public TableColumn getColumn(final String columnId) {
		if (columnId == null) {
			return null;
		}
		final ObservableList<TableColumn<CountsTableRowEntry, ?>> colList = tableViewCounts.getColumns();
		for (Iterator iterator = colList.iterator(); iterator.hasNext();) {
			TableColumn nextCol = (TableColumn) iterator.next();
			if (columnId.toUpperCase().equals(nextCol.getId().toUpperCase())) {
				return nextCol;
			}
		}
		return null;
	}

	protected void setTableViewFilter() {
		// The table, an empty starting list, the filter text field, this control's Filter and the
		// label are all handed to the shared helper.
		FXSellaraUtil.setTableViewFilter(getTableViewCounts(), FXCollections.observableArrayList(new ArrayList<CountsTableRowEntry>()), textFieldFilterTable, filterCountsTable, labelFilterTable);
	}

	private void addColumnDataSource() {
		final Iterator colList = tableViewCounts.getColumns().iterator();
		while (colList.hasNext()) {
			// The local final next is captured by each factory, so each column reads the row value
			// keyed by its own id.
			final TableColumn next = (TableColumn) colList.next();
			next.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<CountsTableRowEntry, String>, ObservableValue<String>>() {
				@Override
				public ObservableValue<String> call(TableColumn.CellDataFeatures<CountsTableRowEntry, String> param) {
					// Each call wraps the current value in a new, unbound property. A cell
					// therefore shows fresh data only when the table asks for the value again, for
					// example after setTableItems replaces the rows.
					return new SimpleStringProperty(param.getValue().getValue(next.getId()).toString());
				}
			});
		}
	}

	public CountsTableViewModel getModelCountsTableView() {
		return modelCountsTableView;
	}

	public PMCountsFxController getControllerPMCountsFx() {
		return controllerPMCountsFx;
	}

	public CountsTabViewControl getControlCountsTab() {
		return controlCountsTab;
	}

	public String getPmType() {
		return pmType;
	}

	public String getPmTypeDisplayString() {
		return pmTypeDisplayString;
	}

	public ContextMenu getMenuTableContext() {
		return contextMenuTable;
	}

	public AnchorPane getAnchorPaneCountsTable() {
		return anchorPaneCountsTable;
	}

	public AnchorPane getAnchorPaneForTable() {
		return anchorPaneForTable;
	}

	public Label getLabelFilterTable() {
		return labelFilterTable;
	}

	public TextField getTextFieldFilterTable() {
		return textFieldFilterTable;
	}

	public PerformanceAbstractDialogControl getControlHistoryDialog() {
		return controlHistoryDialog;
	}

	public PerformanceAbstractDialogControl getControlClearCountDialog() {
		return controlClearCountDialog;
	}

	public PerformanceAbstractDialogControl getControlResetBaselineDialog() {
		return controlResetBaselineDialog;
	}

	public PerformanceAbstractDialogControl getControlInitializeBaselineDialog(){
		return controlInitializeBaselineDialog;
	}

	public RestartUntimedCounterControl getControlRestartUntimedCounter(){
		return controlRestartUntimedCounterDialog;
	}

	public TableView<CountsTableRowEntry> getTableViewCounts() {
		return tableViewCounts;
	}

	@Override
	public void disconnect(){
		if(controlClearCountDialog != null){
			controlClearCountDialog.disconnect();
			controlClearCountDialog = null;
		}
		
		if(controlHistoryDialog != null){
			controlHistoryDialog.disconnect();
			controlHistoryDialog = null; 
		}
		
		if(controlInitializeBaselineDialog != null){
			controlInitializeBaselineDialog.disconnect();
			controlInitializeBaselineDialog = null;
		}
		
		if(controlResetBaselineDialog != null){
			controlResetBaselineDialog.disconnect();
			controlResetBaselineDialog = null;
		}
		
		if(controlRestartUntimedCounterDialog != null){
			controlRestartUntimedCounterDialog.disconnect();
			controlRestartUntimedCounterDialog = null;
		}
		removeContextMenu();
		if(pmCountsTableData != null){
			pmCountsTableData.clear();
		}
		
		if(tableViewCounts != null){
			// Focus is cleared before the selection model is dropped.
			tableViewCounts.getFocusModel().focus(null);
			tableViewCounts.setContextMenu(null);
			tableViewCounts.setRowFactory(null);
			tableViewCounts.setSelectionModel(null);

			tableViewCounts = null;
			smFxTable = null;
		}
		
		controlCountsTab = null;
		controllerPMCountsFx = null;
		filterCountsTable = null;
		
		if(modelCountsTableView != null){
			modelCountsTableView.clean();
			modelCountsTableView = null;
		}
		
	}
	/**
	 * Matching is by prefix, so any type starting with AMP, CHMON, VOA, OPTMON, RAMAN, SDMON or
	 * OSC counts. A null type returns false. The last test checks this control's own pmType
	 * against the broadband set, not the facType argument.
	 */
	public boolean isInitializeBaselineSupported(String facType) {
		if (facType != null) {
			if (facType.startsWith("AMP") || facType.startsWith("CHMON") || facType.startsWith("VOA")
					|| facType.startsWith("OPTMON") || facType.startsWith("RAMAN") || facType.startsWith("SDMON")
					|| facType.startsWith("OSC") || isSupportedBBFacilityType()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Because managed is bound to visible in bindProperties, hiding the button also removes it
	 * from the flow pane's layout.
	 */
	public void setRefreshButtonVisible(boolean visible){
		getButtonRefresh().setVisible(visible);
	}
	public Button getButtonRefresh() {
		return buttonRefresh;
	}

	public TextField getTextFieldRefreshTime() {
		return textFieldRefreshTime;
	}

	public Label getLabelRefreshTime() {
		return labelRefreshTime;
	}

	public SiteManagerFxTable getSmFxTable(){
		return this.smFxTable;
	}

	public FlowPane getFlowPaneFilterTable() {
		return flowPaneFilterTable;
	}

	public FlowPane getFlowPaneRefreshButton() {
		return flowPaneRefreshButton;
	}
	
	private boolean isSupportedBBFacilityType() {
		// Membership in the set comes from PerformanceConstantsI.
		if (SUPPORTED_BB_FACILITY_FOR_BASELINE.contains(getPmType())) {
			return true;
		}
		return false;
	}

	/**
	 * Text filter applied by FXSellaraUtil to each row. It holds a reference to its view so that it
	 * can read the live column list.
	 */
	protected class Filter implements FXSellaraUtil.StringFilter<CountsTableRowEntry> {
		/**
		 * Set by the constructor. accept requires it to be non-null, but reads the enclosing
		 * control's tableViewCounts directly.
		 */
		protected CountsTableViewControl viewControl;

		public Filter(CountsTableViewControl viewControl) {
			this.viewControl = viewControl;
		}

		@Override
		public boolean accept(String filter, CountsTableRowEntry countData) {
			try {
				if (viewControl != null && ((filter != null) && (filter.length() != 0))) {
					// "|" separates alternatives, "&" separates terms that must all match
					HashMap<String, List<String>> mapOfORElements = new HashMap<>();
					// For example, "oms&12|raman" gives two alternatives, "oms&12" with the terms
					// ["oms","12"] and "raman" with ["raman"]. A duplicate alternative such as
					// "a|a" collapses into one key.
					for (String o : Arrays.asList(filter.toLowerCase().split("\\|"))){
						mapOfORElements.put(o, (List<String>) Arrays.asList(o.split("&")));
					}
					final Iterator<TableColumn<CountsTableRowEntry, ?>> colIter = tableViewCounts.getColumns().iterator();
					while (colIter.hasNext()) {
						final TableColumn nextCol = colIter.next();
						String id = nextCol.getId();
						// Hidden columns and columns with no value are skipped, so text that
						// appears only in a hidden column never matches.
						if (nextCol.isVisible() && countData.getValue(id) != null) {
							for (String key : mapOfORElements.keySet()){
								List<String> listOfSplittedElementsWithAND = mapOfORElements.get(key);
								List<String> reducedListOfSplittedElementsWithAND = new ArrayList<String>();
								reducedListOfSplittedElementsWithAND.addAll(listOfSplittedElementsWithAND);
								for (String s : listOfSplittedElementsWithAND){
									// Each term found in this column is struck from a copy of the
									// remaining list.
									if(countData.getValue(id).toLowerCase().contains(s)){
										reducedListOfSplittedElementsWithAND.remove(s);
									}
								}
								// Once every term of an alternative has been found, the row is
								// accepted at once.
								if(reducedListOfSplittedElementsWithAND.size() == 0){
									return true;
								}
								// The shortened list is carried over to later columns, so an AND
								// group can be satisfied across columns. For example, Name "OMS-1"
								// removes "oms" and Location "Shelf 12" then removes "12".
								// Replacing the value of an existing key is not a structural
								// change, so the keySet iteration goes on safely.
								mapOfORElements.put(key, reducedListOfSplittedElementsWithAND);
							}
						}
					}
					// No alternative was fully matched in any visible column, so the row is
					// hidden.
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				return true;
			}
		}
	}

}
