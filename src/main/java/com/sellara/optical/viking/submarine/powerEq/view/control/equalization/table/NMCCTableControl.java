/*
 * Drives a JavaFX table of NMCC rows loaded from FXML. It shows the rows from its view model
 * through a sorted list, puts a checkbox column in front, and colours each row by channel type.
 * The checkboxes push selection down into each row's nmcc object, its parent and its child SSCs.
 * initialize must run before the table is used, because it creates the model and then binds the
 * view to it.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableViewModel;
import com.jalnovel.common.widgets.table.IdComparator;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

public class NMCCTableControl extends PEQAbstractUIControl implements PEQConstantsI{

	/**
	 * The URL for the view's FXML.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/table/NMCCTableView.fxml";

	/**
	 * control for the facility pane control
	 */
	private FacilityPaneControl controlFacilityPane;

	/**
	 * model for NMCC table view
	 */
	private NMCCTableViewModel modelNmccTable;

	@FXML
	private TableView<NMCCTableRowEntry> tableViewNMCC;

	@FXML
	private TableColumn<NMCCTableRowEntry, CheckBox> tableColumnRowSelection;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnPfib;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnChannelType;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnEstimatedPower;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnControlSsc;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnRefBw;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnWidth;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnNMCCID;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnTxPower;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnTargetPower;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnRxPower;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnGainEvol;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnTargetLoss;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnCentralFreq;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnMinFreq;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnMaxFreq;

	@FXML
	private TableColumn<NMCCTableRowEntry, String> tableColumnPfibDelta;

	/**
	 * constructor for NMCCTable UI
	 */
	public NMCCTableControl() throws IOException {
	}

	/**
	 * initialization of nmcc table control
	 */
	public void initialize(FacilityPaneControl controlFacilityPane) {
		this.controlFacilityPane = controlFacilityPane;

		// The model must exist before initView, since binding reads its row list through
		// getModelNmccTable.
		initViewModel();

		initView();
	}

	/**
	 * initialization of view model for nmcc table control
	 */
	private void initViewModel() {

		modelNmccTable = new NMCCTableViewModel();

	}

	/**
	 * initializes the view with view data
	 */
	private void initView() {

		bindDataSource();

	}

	/**
	 * binds the view to data
	 */
	private void bindDataSource() {

		bindTableDataSource();

		bindTableRowSelection();

		bindTableRowColor();

		bindTableColumnComparator();

	}

	/**
	 * binds the table to table data list
	 */
	private void bindTableDataSource() {

		// Wraps the model list without copying it, so rows added to or removed from the model show
		// up in the table.
		SortedList<NMCCTableRowEntry> sortedItems = new SortedList<>(getModelNmccTable().getNmccTableData());

		getTableViewNMCC().setItems(sortedItems);

		// Lets the user select several rows at once, separate from the checkbox selection.
		getTableViewNMCC().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Each factory reads the row entry's property by the given name, so the string must match
		// a property on NMCCTableRowEntry.
		tableColumnNMCCID.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("aidNMCC"));

		tableColumnChannelType
				.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("channelTypeNMCC"));

		tableColumnCentralFreq.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("centralFreqNMCC"));

		tableColumnMinFreq.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("minFreqNMCC"));

		tableColumnMaxFreq.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("maxFreqNMCC"));

		tableColumnWidth.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("widthInGHzNMCC"));

		tableColumnTargetPower
				.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("targetPowerNMCC"));

		tableColumnTargetLoss.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("targetLossNMCC"));

		tableColumnTxPower.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("powerTxNMCC"));

		tableColumnRxPower.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("powerRxNMCC"));

		tableColumnPfib.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("pfibNMCC"));

		tableColumnGainEvol.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("gainEvolutionNMCC"));

		tableColumnRefBw.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("referenceBwNMCC"));

		tableColumnControlSsc
				.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("controlSscNMCC"));

		tableColumnEstimatedPower
				.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("estimatedPowerNMCC"));

		tableColumnPfibDelta
				.setCellValueFactory(new PropertyValueFactory<NMCCTableRowEntry, String>("pfibDeltaNMCC"));

		// Binding to the table's comparator makes header clicks and the sort order set in
		// bindTableColumnComparator reorder the sorted view while the model list keeps its own
		// order.
		sortedItems.comparatorProperty().bind(getTableViewNMCC().comparatorProperty());

	}

	/**
	 * binds the row selection in table
	 */
	private void bindTableRowSelection() {

		// Header checkbox that selects or clears every row at once; row checkboxes set it back in
		// their own handler.
		CheckBox checkBox_header_column = new CheckBox();

		checkBox_header_column.setSelected(false);

		tableColumnRowSelection.setGraphic(checkBox_header_column);

		// Applies the header's state to every model row: the row flag always, and the nmcc object,
		// its parent and its child SSCs only when the row has an nmcc.
		checkBox_header_column.setOnAction(event -> {

			List<NMCCTableRowEntry> tableRows = new ArrayList<>();

			for (NMCCTableRowEntry row : getModelNmccTable().getNmccTableData()) {

				// Read inside the loop, but it is the same header state for every row.
				Boolean selection = ((CheckBox) event.getSource()).isSelected();

				row.setCheckBoxSelection(selection);

				if (row.getNmcc() != null) {
					row.getNmcc().setIsSelected(selection);

					row.getNmcc().getPeqDataFacilityParentCHC().setIsSelected(selection);

					row.getNmcc().updateSelctionForChildSSCs(selection);
				}

				tableRows.add(row);

			}

			// re-adding the rows refreshes the row checkboxes
			getModelNmccTable().getNmccTableData().clear();

			// With an empty model the loop does nothing and only the header changes state.
			getModelNmccTable().getNmccTableData().addAll(tableRows);

		});

		// A fresh checkbox is built each time the cell value is asked for, so its state comes from
		// the row entry rather than from an earlier checkbox.
		tableColumnRowSelection.setCellValueFactory(cellData -> {

			NMCCTableRowEntry row = cellData.getValue();

			CheckBox checkBox = new CheckBox();

			checkBox.setOnAction(checkBoxEvent -> {

				Boolean selection = ((CheckBox) checkBoxEvent.getSource()).isSelected();

				row.setCheckBoxSelection(selection);

				if (row.getNmcc() != null) {
					row.getNmcc().setIsSelected(selection);

					row.getNmcc().getPeqDataFacilityParentCHC().setIsSelected(selection);

					row.getNmcc().updateSelctionForChildSSCs(selection);

				}

				// The header ends up checked only if every model row reports isSelected; an empty
				// list leaves it true.
				boolean allRowSelection = true;

				for (NMCCTableRowEntry eachRow : getModelNmccTable().getNmccTableData()) {

					allRowSelection = allRowSelection && eachRow.isSelected();

				}

				checkBox_header_column.setSelected(allRowSelection);

			});

			checkBox.setAlignment(Pos.CENTER);

			// Sets the initial state without firing the action handler, so this step does not
			// change the nmcc objects.
			checkBox.selectedProperty().setValue(row.getCheckBoxSelection().getValue());

			return new SimpleObjectProperty<CheckBox>(checkBox);
		});

	}

	/**
	 * binds the table row color in table based on the channel type
	 */
	private void bindTableRowColor() {

		// Colours the whole row, not just this cell, by setting the row's text colour from the
		// channel type.
		tableColumnChannelType.setCellFactory(new Callback<TableColumn<NMCCTableRowEntry, String>, TableCell<NMCCTableRowEntry, String>>() {

			@Override
			public TableCell<NMCCTableRowEntry, String> call(TableColumn<NMCCTableRowEntry, String> param) {

				return new TableCell<NMCCTableRowEntry, String>() {

					@Override
					protected void updateItem(String item, boolean empty) {
						super.updateItem(item, empty);
						TableRow<NMCCTableRowEntry> tableRow = getTableRow();

						if (!empty) {

							// Clamps a negative cell index to 0 so the lookup below still gets a
							// row.
							int currentIndex = indexProperty().getValue() < 0 ? 0 : indexProperty().getValue();

							// Reads from the table's items, which is the sorted list, so the type
							// matches the row shown at this index.
							String type = param.getTableView().getItems().get(currentIndex).getChannelTypeNMCC();

							// ASE is green, SLIC10 blue, TRAFFIC black and NONE grey; any other
							// type falls through to red. The text is set in every branch.
							if (type.equalsIgnoreCase(TypeChannel.ASE.toString())) {
								tableRow.setStyle("-fx-text-background-color: green");
								setText(item);
							} else if (type.equalsIgnoreCase(TypeChannel.SLIC10.toString())) {
								tableRow.setStyle("-fx-text-background-color: blue");
								setText(item);
							} else if (type.equalsIgnoreCase(TypeChannel.TRAFFIC.toString())) {
								tableRow.setStyle("-fx-text-background-color: black");
								setText(item);
							} else if (type.equalsIgnoreCase(TypeChannel.NONE.toString())) {
								tableRow.setStyle("-fx-text-background-color: grey");
								setText(item);
							} else {
								tableRow.setStyle("-fx-text-background-color: red");
								setText(item);
							}

						} else {
							// Cells are reused, so an empty cell must clear the row style it may
							// have set for an earlier item.
							tableRow.setStyle(null);
							setText(null);
						}
					}
				};
			}
		});

	}

	/**
	 * binds the sorting of column
	 */
	private void bindTableColumnComparator() {

		// Both the ID and the central frequency columns sort with IdComparator instead of plain
		// string order.
		tableColumnNMCCID.setComparator(new IdComparator());

		tableColumnCentralFreq.setComparator(new IdComparator());
		tableColumnCentralFreq.setSortType(TableColumn.SortType.DESCENDING);
		// Putting the column in the sort order at setup makes the table open sorted by central
		// frequency, highest first, through the comparator bound earlier.
		getTableViewNMCC().getSortOrder().add(tableColumnCentralFreq);
	}

	@Override
	protected ResourceBundle getResources() {
		// Shares one resource bundle from PEQUtils rather than loading a bundle for this view.
		return PEQUtils.resourcesEqTool;
	}

	@Override
	protected URL getViewURL() {
		// Resolves the FXML path against this class, so the file must sit at that path in the
		// packaged resources.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {

	}

	/*--------------------------getters------------------------*/

	/**
	 * @return the controlFacilityPane
	 */
	public FacilityPaneControl getControlFacilityPane() {
		return controlFacilityPane;
	}

	/**
	 * @return the tableColumnRowSelection
	 */
	public TableColumn<NMCCTableRowEntry, CheckBox> getTableColumnRowSelection() {
		return tableColumnRowSelection;
	}

	/**
	 * @return the tableColumnWidth
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnWidth() {
		return tableColumnWidth;
	}

	/**
	 * @return the tableColumnNMCCID
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnNMCCID() {
		return tableColumnNMCCID;
	}

	/**
	 * @return the tableColumnChannelType
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnChannelType() {
		return tableColumnChannelType;
	}

	/**
	 * @return the tableColumnTxPower
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnTxPower() {
		return tableColumnTxPower;
	}

	/**
	 * @return the tableViewNMCC
	 */
	public TableView<NMCCTableRowEntry> getTableViewNMCC() {
		// Injected from the FXML file, so this is null until the view has been loaded.
		return tableViewNMCC;
	}

	/**
	 * @return the tableColumnPfib
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnPfib() {
		return tableColumnPfib;
	}

	/**
	 * @return the tableColumnRxPower
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnRxPower() {
		return tableColumnRxPower;
	}

	/**
	 * @return the tableColumnGainEvol
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnGainEvol() {
		return tableColumnGainEvol;
	}

	/**
	 * @return the tableColumnTargetLoss
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnTargetLoss() {
		return tableColumnTargetLoss;
	}

	/**
	 * @return the tableColumnCentralFreq
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnCentralFreq() {
		return tableColumnCentralFreq;
	}

	/**
	 * @return the tableColumnEstimatedPower
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnEstimatedPower() {
		return tableColumnEstimatedPower;
	}

	/**
	 * @return the tableColumnControlSsc
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnControlSsc() {
		return tableColumnControlSsc;
	}

	/**
	 * @return the tableColumnRefBw
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnRefBw() {
		return tableColumnRefBw;
	}

	/**
	 * @return the tableColumnTargetPower
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnTargetPower() {
		return tableColumnTargetPower;
	}

	/**
	 * @return the modelNmccTable
	 */
	public NMCCTableViewModel getModelNmccTable() {
		// Null until initialize has run initViewModel.
		return modelNmccTable;
	}

	/**
	 * @return the tableColumnMinFreq
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnMinFreq() {
		return tableColumnMinFreq;
	}

	/**
	 * @return the tableColumnMaxFreq
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnMaxFreq() {
		return tableColumnMaxFreq;
	}

	/**
	 * @return the tableColumnPfibDelta
	 */
	public TableColumn<NMCCTableRowEntry, String> getTableColumnPfibDelta() {
		return tableColumnPfibDelta;
	}

}
