/*
 * Builds and runs one PM counts table inside the counts tab. initialize stores the controller, the
 * tab and pmType, then builds the table from a properties-based column definition. It also wires
 * cell values, the right-click menu, text filtering and tooltips, and binds the refresh controls.
 * Row data arrives through setTableItems and is shown through FXSellaraUtil together with the
 * SiteManagerFxTable column filters, while the inner Filter class matches the free-text filter
 * against the row values. Context-menu actions open graphs, the profile tab or one of five dialog
 * controls, each kept in a field so disconnect can release it. Almost everything reads pmType, so
 * initialize must run before any other method, and disconnect must be the last call.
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
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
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

import org.controlsfx.control.table.ColumnFilter;
import org.controlsfx.control.table.FilterValue;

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
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.text.Text;
import javafx.util.Callback;

public class CountsTableViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

    private static final String FXML_RESOURCE_PATH =
            "/com/sellara/optical/viking/performance/view/fxml/counts/CountsTableView.fxml";

    /**
     * Created in initViewModel; its refresh-time property is bound both ways to
     * textFieldRefreshTime in bindProperties, and it is cleaned and dropped in disconnect.
     */
    private CountsTableViewModel modelCountsTableView;
    /**
     * Each dialog field holds the dialog of its kind that was opened most recently. Every menu
     * action replaces the field with a new instance, so the getters and disconnect only ever see
     * that latest one.
     */
    private PerformanceAbstractDialogControl controlHistoryDialog;
    private PerformanceAbstractDialogControl controlClearCountDialog;
    private PerformanceAbstractDialogControl controlResetBaselineDialog;
    private PerformanceAbstractDialogControl controlInitializeBaselineDialog;
    private RestartUntimedCounterControl controlRestartUntimedCounterDialog;
    /**
     * Built with this outer instance and handed to FXSellaraUtil by setTableViewFilter as the
     * free-text row matcher; disconnect sets it to null.
     */
    private Filter filterCountsTable = new Filter(this);
    /**
     * Owns the TableView and its column filters; snapshotFilter uses its tableFilter, and
     * setTableItems uses its filterFieldText and applyFilter.
     */
    private SiteManagerFxTable smFxTable;
    /**
     * Type key set once in initialize. It picks the column-definition prefix, the monitor-type
     * comparator, which baseline menu items exist and how every menu item is enabled.
     */
    private String pmType;

    private String pmTypeDisplayString;

    private PMCountsFxController controllerPMCountsFx;
    private CountsTabViewControl controlCountsTab;

    /**
     * Filled by addContextMenu in menu order and attached to the table; removeContextMenu empties
     * it and sets it to null.
     */
    private ContextMenu contextMenuTable = new ContextMenu();
    /**
     * Shared spinner used as the table placeholder until an item change leaves the list empty;
     * getProgressIndicator hands out this same instance.
     */
    ProgressIndicator pi = new ProgressIndicator();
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
    /**
     * Not filled in this class; disconnect clears it if present.
     */
    ObservableList<CountsTableRowEntry> pmCountsTableData = FXCollections.observableArrayList();

    // FXML components

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML // fx:id="anchorPaneCountsTable"
    private AnchorPane anchorPaneCountsTable;

    @FXML // fx:id="anchorPaneForTable"
    private AnchorPane anchorPaneForTable;

    @FXML
    private Button buttonRefresh; // Value injected by FXMLLoader

    @FXML
    private Button buttonSnapshot;

    @FXML // fx:id="columnBaseline"
    private TableColumn<CountsTableRowEntry, String> columnBaseline;

    @FXML // fx:id="columnBaselineCounterResetTime"
    private TableColumn<CountsTableRowEntry, String> columnBaselineCounterResetTime;

    @FXML // fx:id="columnChannelId"
    private TableColumn<CountsTableRowEntry, String> columnChannelId;

    @FXML // fx:id="columnCurr15Min"
    private TableColumn<CountsTableRowEntry, String> columnCurr15Min;

    @FXML // fx:id="columnDirection"
    private TableColumn<CountsTableRowEntry, String> columnDirection;

    @FXML // fx:id="columnFrequency"
    private TableColumn<CountsTableRowEntry, String> columnFrequency;

    @FXML
    private TableColumn<CountsTableRowEntry, String> columnLocation;

    @FXML // fx:id="columnMonitorType"
    private TableColumn<CountsTableRowEntry, String> columnMonitorType;

    @FXML // fx:id="columnName"
    private TableColumn<CountsTableRowEntry, String> columnName;

    @FXML // fx:id="columnPrev15Min"
    private TableColumn<CountsTableRowEntry, String> columnPrev15Min;

    @FXML // fx:id="columnStatus"
    private TableColumn<CountsTableRowEntry, String> columnStatus;

    @FXML // fx:id="columnUntimed"
    private TableColumn<CountsTableRowEntry, String> columnUntimed;

    @FXML // fx:id="columnUntimedCounterRestartTime"
    private TableColumn<CountsTableRowEntry, String> columnUntimedCounterRestartTime;

    @FXML // fx:id="columnWavelength"
    private TableColumn<CountsTableRowEntry, String> columnWavelength;

    @FXML
    private FlowPane flowPaneFilterTable;

    @FXML
    private FlowPane flowPaneRefreshButton;

    @FXML // fx:id="labelFilterTable"
    private Label labelFilterTable;

    @FXML
    private Label labelPollingInterval;

    @FXML
    private Label labelRefreshTime;

    /**
     * Not injected: initCountsTable takes it from smFxTable and adds it to anchorPaneForTable, so
     * it is null before initialize and again after disconnect.
     */
    private TableView<CountsTableRowEntry> tableViewCounts;

    @FXML // fx:id="textFieldFilterTable"
    private TextField textFieldFilterTable;

    @FXML
    private TextField textFieldRefreshTime; // Value injected by FXMLLoader

    /**
     * False until the first setTableItems call copies the saved column-filter text into the text
     * field; setting it back to false makes the next call copy it again.
     */
    private boolean isColumnFilterPreferencesLoaded;
    /**
     * True while the snapshot button has deselected the AVG, MIN and MAX monitor-type values; each
     * button press flips it.
     */
    private boolean isSnapshotApplied;
    /**
     * Columns from the view definition in their defined order; the copy-row shortcut reads values
     * in this order by header text.
     */
    private List<TableColumn> currentColumns;

    /**
     * Handles the refresh button click action
     * 
     * @param event
     */
    @FXML
    void buttonRefreshAction(ActionEvent event) {
        // The refresh can change the filter field, so its text is saved first and written back
        // afterwards unless it was null or empty.
        String filterText = textFieldFilterTable.getText();
        getControllerPMCountsFx().refreshCountsTable(getControlCountsTab());
        if (filterText != null && !filterText.isEmpty()) {
            textFieldFilterTable.setText(filterText);
        }
    }

    @FXML
    void buttonSnapshotAction(ActionEvent event) {
        // Alternates the argument to snapshotFilter: the first press passes false and hides the
        // AVG, MIN and MAX rows, the next press passes true and shows them again, and so on.
        if (!isSnapshotApplied) {
            snapshotFilter(false);
            isSnapshotApplied = true;
        } else {
            snapshotFilter(true);
            isSnapshotApplied = false;
        }
    }

    // Filter Monitor Type Snapshot
    public void snapshotFilter(boolean bol) {
        // Only the column filter whose header text equals Monitor Type, ignoring case, is changed.
        // Each of its values whose text contains AVG, MIN or MAX gets its selected state set to
        // bol; for example, a value reading OPR-AVG is switched, while one without these
        // substrings keeps its state. The changed selections take effect only when executeFilter
        // reruns the filter at the end.
        for (Object filter : smFxTable.tableFilter.getColumnFilters()) {
            ColumnFilter cf = (ColumnFilter) filter;
            if (cf.getTableColumn().getText().equalsIgnoreCase("Monitor Type")) {
                for (Object obj : cf.getFilterValues()) {
                    FilterValue fv = (FilterValue) obj;
                    if (fv.toString().contains("AVG") || fv.toString().contains("MIN")
                            || fv.toString().contains("MAX")) {
                        fv.selectedProperty().set(bol);
                    }
                }
            }
        }
        smFxTable.tableFilter.executeFilter();
    }

    /**
     * Does no setup; the table, menus and bindings exist only after initialize has run.
     */
    public CountsTableViewControl() throws IOException {

    }

    /**
     * Set background for anchor pane
     */
    private void setBackground() {
        XFXUtil.setSellaraBackground(anchorPaneCountsTable);
    }

    /**
     * Initialize the controller
     * 
     * @param controllerPMCountsFx
     * @param controlCountTab
     * @param pmType
     * @param textFilterRefreshPaneVisible
     */
    public void initialize(PMCountsFxController controllerPMCountsFx, CountsTabViewControl controlCountTab,
            String pmType, boolean textFilterRefreshPaneVisible) {

        // The fields are set first because every later step reads them. The display string needs
        // the controller's product, the column prefix and the menus need pmType, and
        // bindProperties needs the tab's stop-monitoring button.
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controlCountsTab = controlCountTab;
        this.pmType = pmType;
        this.pmTypeDisplayString = PerformanceUtil.getFacilityTypeDisplayString(getControllerPMCountsFx().getProduct(),
                getPmType());

        // The model must exist before initView because bindProperties binds to its refresh-time
        // property. Both listener methods need tableViewCounts, which initView creates.
        this.initViewModel();
        this.initView(textFilterRefreshPaneVisible);
        addPmCountsRowSelectionListener();
        addPmCountsCopyRowListener();

        // After any change that leaves the items empty, the spinner placeholder is replaced by a
        // fixed text, so the spinner stays only until the first change that empties the list.
        tableViewCounts.getItems().addListener((ListChangeListener.Change<? extends CountsTableRowEntry> c) -> {

            if (tableViewCounts.getItems().isEmpty()) {
                tableViewCounts.setPlaceholder(new Text("No PM Content in Table"));
            }

        });
    }

    private void addPmCountsRowSelectionListener() {
        // For OSC, each non-null selection rebuilds the reset and initialize baseline disable
        // bindings. Their custom BooleanBinding has no dependencies, so once computed it is never
        // invalidated. Rebuilding it makes the new row's monitor type count. OSC does not start
        // with VT, so both menu items exist at this point.
        tableViewCounts.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                if ("OSC".equals(getPmType()) && getTableViewCounts().getSelectionModel()
                        .getSelectedItem() != null) {
                    setMenuDisableResetBaseline();
                    setMenuDisableInitBaseline();
                }
            }
        });
    }

    private void addPmCountsCopyRowListener() {
        // CONTROL_ANY means the Control key state is not checked, so pressing C matches with or
        // without Control, provided a row is selected. setOnKeyPressed replaces any key handler
        // set on the table before.
        final KeyCombination keyComb = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
        tableViewCounts.getSelectionModel().getTableView().setOnKeyPressed(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (event instanceof KeyEvent) {
                    if (keyComb.match((KeyEvent) event) && tableViewCounts.getSelectionModel()
                            .getSelectedItem() != null) {

                        CountsTableRowEntry row = tableViewCounts.getSelectionModel()
                                .getSelectedItem();
                        // Builds one tab-separated line from currentColumns in definition order,
                        // looking each value up on the selected row by column header text. For
                        // example, columns Name and Status with values A and B give "A\tB\t", with
                        // a trailing tab. The combiner is only used by parallel streams; this
                        // stream is sequential.
                        StringBuilder rowText = currentColumns.stream()
                                .map(col -> row.getColumnValue(col.getText()))
                                .collect(() -> new StringBuilder(),
                                        (sb, value) -> sb.append(value).append("\t"),
                                        (sb1, sb2) -> sb1.append(sb2));
                        PerformanceUtil.copyDataToSystemClipboard(rowText.toString());
                    }
                }
            }
        });

    }

    /****************************
     * MVC Architecture methods
     ****************************/

    /**
     * Initialize the ViewModel
     */
    private void initViewModel() {
        this.modelCountsTableView = new CountsTableViewModel();
    }

    /**
     * Initialize the view
     * 
     * @param textFilterRefreshPaneVisible
     */
    private void initView(boolean textFilterRefreshPaneVisible) {
        // With the filter and refresh panes hidden, both flow panes are removed and the table area
        // is anchored at 0 from the bottom, so it stretches over the freed space.
        if (!textFilterRefreshPaneVisible) {
            getAnchorPaneCountsTable().getChildren().remove(getFlowPaneFilterTable());
            getAnchorPaneCountsTable().getChildren().remove(getFlowPaneRefreshButton());
            AnchorPane.setBottomAnchor(getAnchorPaneForTable(), 0D);
        }
        // initCountsTable must run first, because setTableDataSource works on the columns it
        // creates.
        this.initCountsTable();
        this.setTableDataSource();
        // Model bindings
        this.bindProperties();
    }

    private void initCountsTable() {
        try {
            // The columns come from the performance.general bundle under a key prefix chosen by
            // pmType, so each PM type gets its own column set.
            ResourceAdapter bundle = new ResourceAdapter("performance.general",
                    CountsTableViewControl.class.getClassLoader());
            FxTableViewDefinition viewDefinition = new PropertiesFxTableView(bundle,
                    PerformanceUtil.getPrefixCountsTableProperties(getPmType()));
            // Kept for the copy-row shortcut, which walks these definition columns rather than the
            // table's current column list.
            currentColumns = viewDefinition.getColumns();
            smFxTable = new SiteManagerFxTable(viewDefinition, null, null);
            tableViewCounts = smFxTable.getTable();
            // The table menu button lets the user show and hide columns, which changes what Filter
            // matches because it skips invisible columns.
            tableViewCounts.setEditable(true);
            tableViewCounts.setTableMenuButtonVisible(true);
            // When the selected shelf's template for this pmType exists and there is a column with
            // id monitorType, that column sorts with PMMonitorComparator; otherwise it keeps the
            // default comparator.
            if (getPmType() != null) {
                PMTypeTemplate templateForType = getControllerPMCountsFx().getModelPMCounts()
                        .getPMTypeTemplateForSelectedShelf().get(getPmType());

                if (templateForType != null) {
                    PMMonitorComparator monTypeComparator = new PMMonitorComparator(templateForType);
                    TableColumn monTypeCol = getColumn("monitorType");
                    if (monTypeCol != null) {
                        monTypeCol.setComparator(monTypeComparator);
                    }
                }
            }
            // Until data arrives, the table shows the shared spinner, capped in size, as its
            // placeholder.
            pi.setMaxSize(75, 75);
            tableViewCounts.setPlaceholder(pi);
            getAnchorPaneForTable().getChildren().addAll(tableViewCounts);
            PerformanceUtil.fitNodeToParent(tableViewCounts);

        } catch (Exception e) {
            Context.logError(e);
        }
    }

    private void setTableDataSource() {

        // Cell values are wired before the tooltips because addTooltipToColumnCells wraps whatever
        // cell factory each column has at that moment.
        addColumnDataSource();
        addContextMenu();
        setTableViewFilter();
        settooltipOnTableMonitorTypeColumn();

    }

    /**
     * Bind properties to respective components
     */
    private void bindProperties() {
        // Bidirectional, so typing in the field updates the model and model updates show in the
        // field.
        Bindings.bindBidirectional(this.textFieldRefreshTime.textProperty(), this.modelCountsTableView.getRefreshTime());

        // The refresh button is disabled for as long as the tab's stop-monitoring button is
        // visible.
        getButtonRefresh().disableProperty()
                .bind(getControlCountsTab().getButtonStopMonitoring().visibleProperty());
        getButtonRefresh().setTooltip(new Tooltip(
                PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.refresh.button")));
        getButtonSnapshot().setTooltip(new Tooltip(
                PerformanceUtil.getValueFromResource("performance.pmcounts.tooltip.snapshot.button")));
        // Binding managed to visible makes a hidden control drop out of layout, so its flow pane
        // closes the gap instead of leaving empty space.
        getButtonRefresh().managedProperty().bind(getButtonRefresh().visibleProperty());
        getTextFieldFilterTable().managedProperty().bind(getTextFieldFilterTable().visibleProperty());
        getLabelRefreshTime().managedProperty().bind(getLabelRefreshTime().visibleProperty());
    }

    /*
     * Set tooltip on rows of the table
     */
    private void setTooltipOnTableRow() {
        // Installs a row factory that gives rows holding an item the right-click menu hint tooltip
        // and removes it when a row is reused for no item; disconnect resets the row factory.
        getTableViewCounts().setRowFactory(
                new Callback<TableView<CountsTableRowEntry>, TableRow<CountsTableRowEntry>>() {
                    @Override
                    public TableRow<CountsTableRowEntry> call(final TableView<CountsTableRowEntry> tableView) {
                        return new TableRow<CountsTableRowEntry>() {
                            @Override
                            public void updateItem(final CountsTableRowEntry tableRow,
                                    final boolean empty) {
                                super.updateItem(tableRow, empty);
                                if (tableRow == null) {
                                    this.setTooltip(null);
                                } else {
                                    this.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource(
                                            "performance.pmcounts.tooltip.counts.table.row.right.click.menu")));
                                }

                            }
                        };
                    }
                });
    }

    private void settooltipOnTableMonitorTypeColumn() {
        // Every column, not only Monitor Type, gets tooltip-wrapped cells; the method name covers
        // only the special case.
        for (TableColumn<CountsTableRowEntry, ?> column : tableViewCounts.getColumns()) {
            addTooltipToColumnCells(column);
        }
    }

    private <T> void addTooltipToColumnCells(TableColumn<CountsTableRowEntry, T> column) {
        // Keeps the column's current cell factory for rendering and only adds a tooltip. The
        // binding clears the tooltip while the cell is empty or its item is null, so blank rows
        // show none. One tooltip object is built per created cell.
        Callback<TableColumn<CountsTableRowEntry, T>, TableCell<CountsTableRowEntry, T>> existingCellFactory = column
                .getCellFactory();

        column.setCellFactory(c -> {
            TableCell<CountsTableRowEntry, T> cell = existingCellFactory.call(c);

            Tooltip tooltip = null;
            // Matched on header text ignoring case, the same test snapshotFilter uses; only this
            // column shows the monitor-types hint.
            if (column.getText().equalsIgnoreCase("Monitor Type")) {
                tooltip = new Tooltip(PerformanceUtil.getValueFromResource(
                        "performance.pmcounts.tooltip.counts.table.header.montypes"));
            } else {
                tooltip = new Tooltip(PerformanceUtil.getValueFromResource(
                        "performance.pmcounts.tooltip.counts.table.row.right.click.menu"));
            }
            cell.tooltipProperty()
                    .bind(Bindings.when(Bindings.or(cell.emptyProperty(), cell.itemProperty().isNull()))
                            .then((Tooltip) null).otherwise(tooltip));

            return cell;
        });
    }

    /**
     * Items appear in the order they are added here. The baseline items are added only for pmTypes
     * not starting with VT, and setMenuItemsDisable runs last because its bindings need the menu
     * fields these calls fill in.
     */
    public void addContextMenu() {
        this.addMenuHistoryGraph();
        this.addMenuChannelGraph();
        this.addMenuOpticalGraph();
        this.addMenuShowProfile();
        this.addMenuSeparator();
        this.addMenuHistoricalData();
        this.addMenuClearCounts();
        this.addMenuRestartUntimed();
        if (isResetBaselineMenuSupported(getPmType())) {
            this.addMenuResetBaseline();
        }
        if (isInitBaselineMenuSupported(getPmType())) {
            this.addMenuInitBaseline();
        }
        tableViewCounts.setContextMenu(contextMenuTable);

        setMenuItemsDisable();
    }

    /**
     * Empties the menu and drops the reference; disconnect calls this.
     */
    public void removeContextMenu() {
        if (contextMenuTable != null) {
            contextMenuTable.getItems().clear();
            contextMenuTable = null;
        }
    }

    public void addMenuSeparator() {
        this.menuSepartor = new SeparatorMenuItem();
        this.contextMenuTable.getItems().add(menuSepartor);
    }

    /**
     * Each graph item passes pmType, the selected row and a fixed graph-kind string to the tab's
     * showGraph; its disable binding keeps it off while no row is selected.
     */
    public void addMenuHistoryGraph() {
        this.menuShowHistoricalGraph = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.show.historical.graph"));
        this.menuShowHistoricalGraph.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts()
                        .getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Historical data");
            }
        });

        this.contextMenuTable.getItems().add(menuShowHistoricalGraph);
    }

    public void addMenuChannelGraph() {
        this.menuShowChannelGraph = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.show.channel.graph"));
        this.menuShowChannelGraph.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts()
                        .getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Channel powers per port");
            }
        });

        this.contextMenuTable.getItems().add(menuShowChannelGraph);
    }

    public void addMenuOpticalGraph() {
        this.menuShowOpticalGraph = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.show.optical.graph"));
        this.menuShowOpticalGraph.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                CountsTableRowEntry selectedRow = getTableViewCounts()
                        .getSelectionModel().getSelectedItem();
                controlCountsTab.showGraph(getPmType(), selectedRow, "Optical power spectrum per port");
            }
        });

        this.contextMenuTable.getItems().add(menuShowOpticalGraph);
    }

    public void addMenuShowProfile() {
        this.menuShowProfile = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.show.profile"));
        this.menuShowProfile.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Opens the profile for the tab's selected shelf and facility type, not for the
                // selected row; an IOException is only printed.
                try {
                    controlCountsTab.getControlMainWindow().showProfileTab(controlCountsTab.getSelectedShelf(),
                            controlCountsTab.getSelectedFacilityType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        this.contextMenuTable.getItems().add(menuShowProfile);
    }

    public void addMenuHistoricalData() {
        this.menuHistoricalData = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.history.label"));
        this.menuHistoricalData.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    // The dialog is created, the controller is asked to retrieve history into it,
                    // and only then is it launched and marked busy. If any step throws, the busy
                    // state is cleared and the error logged.
                    controlHistoryDialog = new HistoryDialogControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);
                    getControllerPMCountsFx()
                            .operationRetrieveHistory((HistoryDialogControl) controlHistoryDialog);

                    controlHistoryDialog
                            .launchPMDialog(
                                    PerformanceUtil.getValueFromResource(
                                            "performance.pmcounts.dialog.history.title"),
                                    "tnui.express.r1.performancehistory.dialog", 1250, 600,
                                    controllerPMCountsFx.getParentWindow());

                    setBusyHistoryDialog(true);

                } catch (Exception e) {
                    setBusyHistoryDialog(false);
                    Context.logError(e);
                }
            }
        });

        this.contextMenuTable.getItems().add(menuHistoricalData);
    }

    /**
     * While busy, the dialog shows the wait cursor and is disabled; false restores the default
     * cursor and enables it. This needs controlHistoryDialog to be set and attached to a scene.
     */
    public void setBusyHistoryDialog(boolean busy) {
        if (busy) {
            controlHistoryDialog.getScene().setCursor(Cursor.WAIT);
        } else {
            controlHistoryDialog.getScene().setCursor(Cursor.DEFAULT);
        }

        controlHistoryDialog.setDisable(busy);
    }

    public void addMenuClearCounts() {
        this.menuClearCounts = new MenuItem(PerformanceUtil
                .getValueFromResource("performance.pmcounts.rightclick.menuitem.clearcounts.label"));
        this.menuClearCounts.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    // A new clear-counts dialog is created on each use and replaces the one held
                    // before; failures are only logged.
                    controlClearCountDialog = new ClearCountControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);

                    controlClearCountDialog
                            .launchPMDialog(
                                    PerformanceUtil.getValueFromResource(
                                            "performance.pmcounts.dialog.clearcounts.title"),
                                    "tnui.express.r1.restartpmcounts.dialog", 650, 375,
                                    controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });

        this.contextMenuTable.getItems().add(menuClearCounts);
    }

    public void addMenuRestartUntimed() {
        this.menuRestartUntimed = new MenuItem(PerformanceUtil.getValueFromResource(
                "performance.pmcounts.rightclick.menuitem.restartuntimed.label"));
        this.menuRestartUntimed.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    // Held as the concrete RestartUntimedCounterControl type, which is what
                    // getControlRestartUntimedCounter returns.
                    controlRestartUntimedCounterDialog = new RestartUntimedCounterControl(
                            getControllerPMCountsFx(), CountsTableViewControl.this);

                    controlRestartUntimedCounterDialog
                            .launchPMDialog(
                                    PerformanceUtil.getValueFromResource(
                                            "performance.pmcounts.dialog.restartuntimed.title"),
                                    "tnui.express.r1.restartuntimedcounters.dialog", 400, 250,
                                    controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });

        this.contextMenuTable.getItems().add(menuRestartUntimed);
    }

    public void addMenuResetBaseline() {
        this.menuResetBaseline = new MenuItem(PerformanceUtil.getValueFromResource(
                "performance.pmcounts.rightclick.menuitem.resetbaseline.label"));
        this.menuResetBaseline.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    // Created new on each use like the other dialogs; this item exists only for
                    // pmTypes not starting with VT.
                    controlResetBaselineDialog = new ResetBaselineCounterControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);

                    controlResetBaselineDialog
                            .launchPMDialog(PerformanceUtil.getValueFromResource(
                                    "performance.pmcounts.dialog.resetbaseline.title"),
                                    "sm.ome.r1_5.resetbaselinecounters.dialog", 400, 200,
                                    controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });

        this.contextMenuTable.getItems().add(menuResetBaseline);
    }

    public void addMenuInitBaseline() {
        this.menuInitBaseline = new MenuItem(PerformanceUtil.getValueFromResource(
                "performance.pmcounts.rightclick.menuitem.initializebaseline.label"));
        this.menuInitBaseline.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                try {
                    // Created new on each use like the other dialogs; this item exists only for
                    // pmTypes not starting with VT.
                    controlInitializeBaselineDialog = new InitializeBaselineControl(getControllerPMCountsFx(),
                            CountsTableViewControl.this);

                    controlInitializeBaselineDialog
                            .launchPMDialog(PerformanceUtil.getValueFromResource(
                                    "performance.pmcounts.dialog.initbaseline.title"),
                                    "tnui.express.r1.initbaseline.dialog", 400, 200,
                                    controllerPMCountsFx.getParentWindow());

                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        });
        this.contextMenuTable.getItems().add(menuInitBaseline);
    }

    /**
     * Each item's disable state becomes "no row selected OR a type or context condition". The
     * baseline bindings are made only when addContextMenu created those items, using the same VT
     * checks.
     */
    public void setMenuItemsDisable() {
        this.setMenuDisableShowHistoricalGraph();
        this.setMenuDisableShowChannelGraph();
        this.setMenuDisableShowOpticalGraph();
        this.setMenuDisableShowProfile();
        this.setMenuDisableHistoricalData();
        this.setMenuDisableClearCounts();
        this.setMenuDisableRestartUntimed();
        if (isResetBaselineMenuSupported(getPmType())) {
            this.setMenuDisableResetBaseline();
        }

        if (isInitBaselineMenuSupported(getPmType())) {
            this.setMenuDisableInitBaseline();
        }

    }

    private void setMenuDisableShowHistoricalGraph() {
        // A BooleanBinding with no bind() dependencies is computed on first read and then cached,
        // so the pmType, tab-location and graph checks are taken once. Only the isEmpty part
        // follows later selection changes.
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Enabled only for pmTypes other than SDMON, while the tab sits inside the main
                // app, and when the main window reports graphs as applicable for this pmType and
                // the selected shelf's CPL flag.
                if (!"SDMON".equals(getPmType()) && !(getControlCountsTab().isCountsTabOutsideMainApp())
                        && controlCountsTab.getControlMainWindow().isGraphApplicable(pmType,
                                controlCountsTab.getSelectedShelf().isCPLShelf())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowHistoricalGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableShowChannelGraph() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Enabled only for CHMON or NMCMON while the tab sits inside the main app.
                if (("CHMON".equals(getPmType()) || "NMCMON".equals(getPmType()))
                        && !(getControlCountsTab().isCountsTabOutsideMainApp())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowChannelGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableShowOpticalGraph() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Enabled only for SDMON while the tab sits inside the main app, the opposite of
                // the historical graph's SDMON rule.
                if ("SDMON".equals(getPmType()) && !(getControlCountsTab().isCountsTabOutsideMainApp())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuShowOpticalGraph.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableShowProfile() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Disabled for SDMON or when the counts tab is shown outside the main app.
                if ("SDMON".equals(getPmType()) || ((getControlCountsTab().isCountsTabOutsideMainApp()))) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        menuShowProfile.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableHistoricalData() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Disabled only for SDMON; every other pmType enables it whenever a row is
                // selected.
                if ("SDMON".equals(getPmType())) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        menuHistoricalData.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableClearCounts() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                // Needs a pmType other than SDMON and a security check that allows the operation;
                // restart untimed uses the same rule.
                if (!"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuClearCounts.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableRestartUntimed() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                if (!"SDMON".equals(getPmType())
                        && PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        menuRestartUntimed.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableResetBaseline() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {

            @Override
            protected boolean computeValue() {
                // Disabled for an OSC row whose monitor type is in
                // UNSUPPORTED_OSC_MONTYPES_FOR_BASELINE or that the model marks as unsupported,
                // for OTDRCFG, or when security does not allow the operation. For example, a
                // selected AMP row with permission leaves the item enabled. The OSC part is
                // refreshed by the selection listener rebuilding this binding.
                if (("OSC".equals(getPmType())
                        && (getTableViewCounts().getSelectionModel().getSelectedItem() != null)
                        && (((PerformanceConstantsI.UNSUPPORTED_OSC_MONTYPES_FOR_BASELINE.contains(
                                getTableViewCounts().getSelectionModel().getSelectedItem().getMonitorType()))
                                || controllerPMCountsFx.getModelPMCounts()
                                        .isOSCUnsupported(getTableViewCounts().getSelectionModel()
                                                .getSelectedItem()))
                        ))
                        || "OTDRCFG".equals(getPmType())
                        || !PerformanceUtil.isAllowedOperation(getControllerPMCountsFx().getSecurity())) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        menuResetBaseline.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    private void setMenuDisableInitBaseline() {
        BooleanBinding menuItemDisableBinding = new BooleanBinding() {

            @Override
            protected boolean computeValue() {
                // Same OSC rule as reset baseline. It is also disabled when pmType fails
                // isInitializeBaselineSupported, meaning it matches neither the prefix list nor
                // the supported set, or when security does not allow the operation.
                if (("OSC".equals(getPmType())
                        && (getTableViewCounts().getSelectionModel().getSelectedItem() != null)
                        && ((PerformanceConstantsI.UNSUPPORTED_OSC_MONTYPES_FOR_BASELINE.contains(
                                getTableViewCounts().getSelectionModel().getSelectedItem().getMonitorType()))
                                || controllerPMCountsFx.getModelPMCounts()
                                        .isOSCUnsupported(getTableViewCounts().getSelectionModel()
                                                .getSelectedItem())))
                        || ((!isInitializeBaselineSupported(getPmType()))
                                || !PerformanceUtil
                                        .isAllowedOperation(getControllerPMCountsFx().getSecurity()))) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        menuInitBaseline.disableProperty()
                .bind(Bindings.isEmpty(tableViewCounts.getSelectionModel().getSelectedItems())
                        .or(menuItemDisableBinding));
    }

    /**
     * Returns null when no row is selected.
     */
    public CountsTableRowEntry getSelectedCountsTableRow() {
        return getTableViewCounts().getSelectionModel().getSelectedItem();
    }

    public void setTableItems(List<CountsTableRowEntry> countsTableData) {
        // The current filter text goes along with the new rows to FXSellaraUtil, and then the
        // column filters are reapplied. Only the first call after the flag is cleared copies the
        // saved filter text into the text field.
        FXSellaraUtil.updateTableView(getTableViewCounts(), textFieldFilterTable.getText(), countsTableData);
        smFxTable.applyFilter();
        if (!isColumnFilterPreferencesLoaded) {
            textFieldFilterTable.setText(smFxTable.filterFieldText);
            isColumnFilterPreferencesLoaded = true;
        }
    }

    /**
     * Matches ids ignoring case, so "monitortype" finds a column with id monitorType. It returns
     * the first match, or null for a null id or when no column matches.
     */
    public TableColumn getColumn(String columnId) {

        if (columnId == null) {
            return null;
        }

        ObservableList<TableColumn<CountsTableRowEntry, ?>> colList = getTableViewCounts().getColumns();

        for (TableColumn nextCol : colList) {
            if (columnId.toUpperCase().equals(nextCol.getId().toUpperCase())) {
                return nextCol;
            }
        }
        return null;
    }

    protected void setTableViewFilter() {
        // Connects the text field, the Filter instance and the label to the table through
        // FXSellaraUtil, starting from a fresh empty list.
        FXSellaraUtil.setTableViewFilter(getTableViewCounts(),
                FXCollections.observableArrayList(new ArrayList<CountsTableRowEntry>()),
                this.textFieldFilterTable, filterCountsTable, labelFilterTable);
    }

    private void addColumnDataSource() {
        // Each cell shows row.getValue(column id) as a string, wrapped in a new property on every
        // call. The property does not follow later changes to the row, so a cell updates only when
        // the table asks for its value again.
        Iterator<TableColumn<CountsTableRowEntry, ?>> colList = getTableViewCounts().getColumns().iterator();
        while (colList.hasNext()) {
            TableColumn next = colList.next();
            next.setCellValueFactory(
                    new Callback<TableColumn.CellDataFeatures<CountsTableRowEntry, String>, ObservableValue<String>>() {
                        @Override
                        public ObservableValue<String> call(
                                TableColumn.CellDataFeatures<CountsTableRowEntry, String> param) {
                            return new SimpleStringProperty(param.getValue().getValue(next.getId()).toString());
                        }
                    });
        }
    }

    /****************************
     * MVC Architecture methods end
     ****************************/

    /****************************
     * Protected Interface Methods
     ****************************/
    @Override
    protected ResourceBundle getResources() {
        // The shared performance bundle, given to the base class together with getViewURL.
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    /****************************
     * Getters / Setters / Property methods
     ****************************/

    /**
     * @return the modelCountsTableView
     */
    public CountsTableViewModel getModelCountsTableView() {
        return this.modelCountsTableView;
    }

    /**
     * @return the controllerPMCountsFx
     */
    public PMCountsFxController getControllerPMCountsFx() {
        return this.controllerPMCountsFx;
    }

    /**
     * @return the controlCountsTab
     */
    public CountsTabViewControl getControlCountsTab() {
        return controlCountsTab;
    }

    /**
     * @return the pmType
     */
    public String getPmType() {
        return this.pmType;
    }

    /**
     * @return the pmTypeDisplayString
     */
    public String getPmTypeDisplayString() {
        return this.pmTypeDisplayString;
    }

    /**
     * @return the contextMenuTable
     */
    public ContextMenu getMenuTableContext() {
        return this.contextMenuTable;
    }

    /**
     * @return the anchorPaneCountsTable
     */
    public AnchorPane getAnchorPaneCountsTable() {
        return anchorPaneCountsTable;
    }

    /**
     * @return the anchorPaneForTable
     */
    public AnchorPane getAnchorPaneForTable() {
        return anchorPaneForTable;
    }

    /**
     * @return the labelFilterTable
     */
    public Label getLabelFilterTable() {
        return labelFilterTable;
    }

    /**
     * @return the textFieldFilterTable
     */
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

    public PerformanceAbstractDialogControl getControlInitializeBaselineDialog() {
        return controlInitializeBaselineDialog;
    }

    public RestartUntimedCounterControl getControlRestartUntimedCounter() {
        return controlRestartUntimedCounterDialog;
    }

    public TableView<CountsTableRowEntry> getTableViewCounts() {
        return tableViewCounts;
    }

    public Label getLabelPollingInterval() {
        return labelPollingInterval;
    }

    /**
     * Releases in dependency order: first the dialogs, which were given this control, then the
     * menu, the data list, the table and the model. Afterwards the table and controller fields are
     * null, so the control must not be used again.
     */
    @Override
    public void disconnect() {
        if (controlClearCountDialog != null) {
            controlClearCountDialog.disconnect();
            controlClearCountDialog = null;
        }
        if (controlHistoryDialog != null) {
            controlHistoryDialog.disconnect();
            controlHistoryDialog = null;
        }
        if (controlInitializeBaselineDialog != null) {
            controlInitializeBaselineDialog.disconnect();
            controlInitializeBaselineDialog = null;
        }
        if (controlResetBaselineDialog != null) {
            controlResetBaselineDialog.disconnect();
            controlResetBaselineDialog = null;
        }
        if (controlRestartUntimedCounterDialog != null) {
            controlRestartUntimedCounterDialog.disconnect();
            controlRestartUntimedCounterDialog = null;
        }
        this.removeContextMenu();
        if (pmCountsTableData != null) {
            pmCountsTableData.clear();
        }
        if (tableViewCounts != null) {
            // Clears focus, the context menu, the row factory and the selection model before
            // dropping the table, so the table holds no references back to rows or to this
            // control's menus.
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
        if (modelCountsTableView != null) {
            modelCountsTableView.clean();
            modelCountsTableView = null;
        }

    }

    /**
     * True for a non-null facType starting with one of the listed prefixes; for example, "AMP-1"
     * passes through the AMP prefix. Otherwise it is true only if the control's own pmType, not
     * facType, is in the supported set.
     */
    public boolean isInitializeBaselineSupported(String facType) {
        if (facType != null
                && ((facType.startsWith("AMP") || facType.startsWith("CHMON")
                        || facType.startsWith("VOA") || facType.startsWith("OPTMON")
                        || facType.startsWith("RAMAN") || facType.startsWith("NMCMON")
                        || facType.startsWith("SDMON") || facType.startsWith("OSC")
                        || facType.startsWith("CBRTTP")) || (isSupportedBBFacilityType()))) {
            return true;
        }
        return false;
    }

    /**
     * Because managed is bound to visible in bindProperties, hiding the button also removes it
     * from layout.
     */
    public void setRefreshButtonVisible(boolean visible) {
        this.getButtonRefresh().setVisible(visible);
    }

    /**
     * @return the buttonRefresh
     */
    public Button getButtonRefresh() {
        return this.buttonRefresh;
    }

    /**
     * @return the textFieldRefreshTime
     */
    public TextField getTextFieldRefreshTime() {
        return this.textFieldRefreshTime;
    }

    /**
     * @return the labelRefreshTime
     */
    public Label getLabelRefreshTime() {
        return this.labelRefreshTime;
    }

    public SiteManagerFxTable getSmFxTable() {
        return smFxTable;
    }

    /**
     * @return the flowPaneFilterTable
     */
    public FlowPane getFlowPaneFilterTable() {
        return flowPaneFilterTable;
    }

    /**
     * @return the flowPaneRefreshButton
     */
    public FlowPane getFlowPaneRefreshButton() {
        return flowPaneRefreshButton;
    }

    /**
     * @return the buttonSnapshot
     */
    public Button getButtonSnapshot() {
        return buttonSnapshot;
    }

    /**
     * Membership of the current pmType in SUPPORTED_BB_FACILITY_FOR_BASELINE from
     * PerformanceConstantsI.
     */
    private boolean isSupportedBBFacilityType() {
        if (SUPPORTED_BB_FACILITY_FOR_BASELINE.contains(getPmType())) {
            return true;
        }
        return false;
    }

    /**
     * Reads the control's own pmType: true unless it starts with VT, so a VT type gets no
     * initialize-baseline item.
     */
    private boolean isInitBaselineMenuSupported(String pmType) {
        if (!getPmType().startsWith("VT")) {
            return true;
        }
        return false;
    }

    /**
     * Same VT test as the initialize check; a VT type gets no reset-baseline item.
     */
    private boolean isResetBaselineMenuSupported(String pmType) {
        if (!getPmType().startsWith("VT")) {
            return true;
        }
        return false;
    }

    /**
     * Clearing this makes the next setTableItems call copy the saved filter text into the text
     * field again.
     */
    public void setColumnFilterPreferencesLoaded(boolean isColumnFilterPreferencesLoaded) {
        this.isColumnFilterPreferencesLoaded = isColumnFilterPreferencesLoaded;
    }
    
    /**
     * Resets the size cap and returns the same spinner used as the initial table placeholder.
     */
    public ProgressIndicator getProgressIndicator(){
        pi.setMaxSize(75, 75);
        return pi;
    }

    /**
     * A row filter shared with FXSellaraUtil. It reads the outer table's current columns, so column
     * visibility affects the result.
     */
    protected class Filter implements FXSellaraUtil.StringFilter<CountsTableRowEntry> {

        /**
         * The control this filter was built for; when it is null, every row is accepted.
         */
        protected CountsTableViewControl viewControl;

        public Filter(CountsTableViewControl viewControl) {
            this.viewControl = viewControl;
        }

        /**
         * The text is lowercased and split on | into OR groups, and each group on & into AND
         * terms. Matched terms are removed per group as visible columns are scanned, so the AND
         * terms of one group may be found in different columns of the same row.
         */
        @Override
        public boolean accept(String filter, CountsTableRowEntry countData) {
            try {
                // A null or empty filter, or no control, accepts every row.
                if (viewControl == null || filter == null || (filter.length() == 0)) {
                    return true;
                }

                // Keys are the raw OR groups and values their remaining AND terms; a repeated
                // group collapses into one key.
                HashMap<String, List<String>> mapOfORElements = new HashMap<>();

                for (String o : Arrays.asList(filter.toLowerCase().split("\\|"))) {
                    mapOfORElements.put(o, Arrays.asList(o.split("&")));
                }

                // Columns come from the outer table, not from viewControl.
                ObservableList<TableColumn<CountsTableRowEntry, ?>> colList = tableViewCounts.getColumns();
                for (Iterator<TableColumn<CountsTableRowEntry, ?>> colIter = colList.iterator(); colIter
                        .hasNext();) {
                    TableColumn nextCol = colIter.next();
                    String id = nextCol.getId();

                    // Hidden columns and null values are skipped, so text in a hidden column never
                    // makes a row match.
                    if (!nextCol.isVisible() || countData.getValue(id) == null) {
                        continue;
                    }

                    for (String key : mapOfORElements.keySet()) {
                        List<String> listOfSplittedElementsWithAND = mapOfORElements.get(key);
                        List<String> reducedListOfSplittedElementsWithAND = new ArrayList<>();
                        reducedListOfSplittedElementsWithAND.addAll(listOfSplittedElementsWithAND);

                        // Terms are tested against the lowercased cell value by substring, and
                        // each found term is removed from the copy.
                        for (String s : listOfSplittedElementsWithAND) {
                            if (countData.getValue(id).toLowerCase().contains(s)) {
                                reducedListOfSplittedElementsWithAND.remove(s);
                            }
                        }

                        // For the filter "amp&15", a row whose name column holds AMP-1 leaves only
                        // 15, and a later column holding 150 empties the list, so the row is
                        // accepted.
                        if (reducedListOfSplittedElementsWithAND.size() == 0) { // found
                                                                                 // all
                                                                                 // elements
                                                                                 // separated
                                                                                 // by
                                                                                 // &
                                                                                 // in
                                                                                 // whole
                                                                                 // row
                            return true;
                        }

                        // The reduced list replaces the group's terms, so later columns only need
                        // to supply the terms still missing.
                        mapOfORElements.put(key, reducedListOfSplittedElementsWithAND);
                    }

                }

                // Reached when no group had all its terms found across the visible non-null
                // columns, including when no such column exists.
                return false;

            } catch (Exception e) {
                // Any exception while matching makes the row pass the filter.
                return true;
            }

        }
    }

}
