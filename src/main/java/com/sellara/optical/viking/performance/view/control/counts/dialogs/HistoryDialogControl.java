/*
 * Shows a history dialog whose read-only text fields and table are fed from a
 * HistoryDialogViewModel, and lets the user copy selected table rows to the system clipboard. The
 * FXML loader injects the controls and then calls initialize. initialize creates the model first
 * and then binds the fields, selection mode, items and cell factories to it, since each binding
 * step reads the model. Facility, monitor type, location and direction values are read on demand
 * from the row selected in the counts table control passed to the constructor. Closing or
 * disposing goes through disconnect, which empties the model and table and drops the shared
 * references.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.HistoryDialogViewModel;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.HistoryTableRowEntry;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;

public class HistoryDialogControl extends PerformanceAbstractDialogControl implements PerformanceConstantsI {

	private static final String HISTORY_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/HistoryDialog.fxml";

	@FXML
	private Button buttonClose;
	
	@FXML
    private Button buttonHelp;

	@FXML
	private FlowPane flowPaneButton;

	@FXML
	private GridPane gridPaneHistory;

	@FXML
	private Label labelFacility;

	@FXML
	private Label labelLocation;

	@FXML
	private Label labelMonitorType;

	@FXML
	private Label labelPreviousDay;

	@FXML
	private Label labelTime;

	@FXML
	private Label tabelDirection;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumnPreviousHistory;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumn0To15Minute;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumn16To30Minute;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumn31To45Minute;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumn46To60Minute;

	@FXML
	private TableColumn<HistoryTableRowEntry, String> tableViewColumnStatus;

	@FXML
	private TableView<HistoryTableRowEntry> tableViewHistory;

	@FXML
	private TextField textBoxDirection;

	@FXML
	private TextField textBoxFacility;

	@FXML
	private TextField textBoxLocation;

	@FXML
	private TextField textBoxMonitorType;

	@FXML
	private TextField textBoxPreviousDay;

	@FXML
	private TextField textBoxTime;

	private CountsTableViewControl controlTableView;

	private PMCountsFxController controllerPMCounts;

	private HistoryDialogViewModel modelHistoryDialogView;

	/**
	 * The no-argument form leaves controlTableView and controllerPMCounts null, so the help action
	 * and the selected-row getters need the two-argument form.
	 */
	public HistoryDialogControl() throws IOException {

	}

	public HistoryDialogControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlCountsTableView)
			throws IOException {
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
	}

	@FXML
	public void initialize() {
		initHistoryDialogViewModel();
		bindComboDataSource();
		setColumnDataSource();
		addCopyRowListener();
	}

	/***
	 * 
	 * Instantiate the HistoryDialogViewModel
	 */
	private void initHistoryDialogViewModel() {
		modelHistoryDialogView = new HistoryDialogViewModel();
	}

	/**
	 * Each text field's text is bound one way to a model property, so model updates show at once,
	 * and a direct setText on these fields is rejected while they are bound. MULTIPLE selection is
	 * what lets the copy handler take several rows together.
	 */
	void bindComboDataSource() {
		this.getTextBoxDirection().textProperty().bind(this.getModelHistoryDialogView().getDirection());
		this.getTextBoxLocation().textProperty().bind(this.getModelHistoryDialogView().getLocation());
		this.getTextBoxFacility().textProperty().bind(this.getModelHistoryDialogView().getFacilityType());
		this.getTextBoxMonitorType().textProperty().bind(this.getModelHistoryDialogView().getMonitorType());
		this.getTextBoxPreviousDay().textProperty().bind(this.getModelHistoryDialogView().getPreviousDayValue());
		this.getTextBoxTime().textProperty().bind(this.getModelHistoryDialogView().getTimeStamp());
		this.getTableViewHistory().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		this.getTableViewHistory().setItems(this.getModelHistoryDialogView().getHistoryTableData());
	}

	/**
	 * this is to add listener to parse the key events as Ctrl + C. This copies the
	 * singular/selected row(s) data to System clipboard.
	 *
	 */
	private void addCopyRowListener() {
		// getSelectionModel().getTableView() returns tableViewHistory itself. setOnKeyPressed
		// replaces any key-pressed handler already set on that table.
		final KeyCombination keyComb = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
		this.tableViewHistory.getSelectionModel().getTableView().setOnKeyPressed(new EventHandler<Event>() {
			@Override
			public void handle(Event event) {
				if (event instanceof KeyEvent) {
					if (keyComb.match((KeyEvent) event)) {
						// When no row is selected, nothing is built and the clipboard is left
						// untouched.
						if (tableViewHistory.getSelectionModel().getSelectedItem() != null) {
							ObservableList<HistoryTableRowEntry> rows = tableViewHistory.getSelectionModel()
									.getSelectedItems();
							List<TableColumn<HistoryTableRowEntry, ?>> columns = tableViewHistory.getColumns();
							StringBuilder builder = new StringBuilder();
							// Each selected row becomes one line, in the order of the selection
							// list. For every column in the table's current order, the row is
							// asked for the value under that column's header text, and a tab is
							// appended after the value. For two columns holding "12" and "OK" the
							// line is "12\tOK\t\n", so every line ends in a tab before its
							// newline.
							for (HistoryTableRowEntry row : rows) {
								builder.append(columns.stream().map(col -> row.getColumnValue(col.getText()))
										.collect(() -> new StringBuilder(), (sb, value) -> sb.append(value).append("\t"),
												(left, right) -> left.append(right)));
								builder.append("\n");
							}
							// The whole text, one line per selected row, is handed to the
							// clipboard in a single call.
							PerformanceUtil.copyDataToSystemClipboard(builder.toString());
						}
					}
				}
			}

		});
	}

	/***
	 * This method works to bind the property for each table column with the model
	 * fields in HistoryTableRowEntry class
	 */
	private void setColumnDataSource() {

		// PropertyValueFactory finds each cell value by reflection on HistoryTableRowEntry, using
		// a method named after the property plus "Property" or the matching getter. A name that
		// matches neither leaves that column's cells empty.
		this.tableViewColumnPreviousHistory.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"previousHistory"));

		this.tableViewColumn0To15Minute.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"value0To15Minute"));

		this.tableViewColumn16To30Minute.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"value16To30Minute"));

		this.tableViewColumn31To45Minute.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"value31To45Minute"));

		this.tableViewColumn46To60Minute.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"value46To60Minute"));

		this.tableViewColumnStatus.setCellValueFactory(new PropertyValueFactory<HistoryTableRowEntry, String>(
				"status"));
	}

	// This is value should be passed to tl1
	public String getFacilityAidForTL1() {
		// These getters read whichever counts-table row is selected at the moment of the call, not
		// at the moment the dialog opened. controlTableView is null after disconnect, so they must
		// be called before the dialog closes.
		return this.controlTableView.getSelectedCountsTableRow().getAidForTL1();
	}

	// This is value should be showed to UI
	public String getFacilityAidForDisplay() {
		return this.controlTableView.getSelectedCountsTableRow().getName();
	}

	public String getMonitorType() {
		return this.controlTableView.getSelectedCountsTableRow().getMonitorType();
	}

	public String getLocation() {
		return this.controlTableView.getSelectedCountsTableRow().getLocation();
	}

	public String getDirection() {
		return this.controlTableView.getSelectedCountsTableRow().getDirection();
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	public PMCountsFxController getControllerPMCounts() {
		return controllerPMCounts;
	}

	public TableView<HistoryTableRowEntry> getTableViewHistory() {
		return tableViewHistory;
	}

	public TextField getTextBoxDirection() {
		return textBoxDirection;
	}

	public TextField getTextBoxFacility() {
		return textBoxFacility;
	}

	public TextField getTextBoxLocation() {
		return textBoxLocation;
	}

	public TextField getTextBoxMonitorType() {
		return textBoxMonitorType;
	}

	public TextField getTextBoxPreviousDay() {
		return textBoxPreviousDay;
	}

	public TextField getTextBoxTime() {
		return textBoxTime;
	}

	public HistoryDialogViewModel getModelHistoryDialogView() {
		return modelHistoryDialogView;
	}

	/**
	 * Close runs the same cleanup as dispose.
	 */
	@FXML
	void buttonCloseAction(ActionEvent event) {
		this.disconnect();
	}
	
	@FXML
	void buttonHelpAction(final ActionEvent event) {
		// The help window is opened through runAwtEventTask rather than directly on the JavaFX
		// thread. Its owner is the dialog reached through the counts table control's history
		// dialog control, so controlTableView must still be set.
		PerformanceUtil.runAwtEventTask(
			new Runnable() {
				@Override
				public void run() {
					HelpSystem.showHelpFor("tnui.express.r1.performancehistory.dialog",
							getControlTableView().getControlHistoryDialog().getPmCountDialog());
				}
			}
		);
	}

	/**
	 * This override method gets the resources bundle for locale and returns.
	 * 
	 * @return
	 */
	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	/**
	 * This override method reads the history fxml file and returns it as URL
	 * 
	 * @return
	 */
	@Override
	protected URL getViewURL() {
		// A leading slash makes Class.getResource resolve the path from the classpath root. It
		// returns null if the FXML is not found.
		return this.getClass().getResource(HISTORY_FXML_RESOURCE_PATH);
	}

	/**
	 * 
	 * this clears and nullifies the fields
	 */
	@Override
	public void disconnect() {
		// Each null check lets a later call skip the parts already released. Close followed by
		// dispose therefore passes through without touching a released model or table.
		if (this.getModelHistoryDialogView() != null) {
			this.getModelHistoryDialogView().clean();
			this.modelHistoryDialogView = null;
		}
		if (this.tableViewHistory != null) {
			// getItems() is the model's list set in bindComboDataSource, so clearing it empties
			// that list as well. Columns are removed before the table reference is dropped.
			this.tableViewHistory.getItems().clear();
			this.tableViewHistory.getColumns().clear();
			this.tableViewHistory = null;
		}
		this.controlTableView = null;
		this.controllerPMCounts = null;
		// super.dispose is called rather than dispose, because this class's dispose calls
		// disconnect and would loop back here.
		super.dispose();
	}

	/**
	 * To dispose the view
	 */
	@Override
	public void dispose() {
		// Routes disposal through disconnect, so closing and disposing do the same cleanup.
		disconnect();
	}
}
