/*
 * Drives the JavaFX tab where a user picks a TID, then a WSSOPM, retrieves an ASE channel plan
 * into a sortable table, ticks rows and then creates NMCC/CHC entries or applies ASE creation.
 * Button and combo handlers delegate the work to the power-equalization controller reached through
 * the main window control. initialize must run before any handler, since it stores that window and
 * builds the view model that the combos and table read their lists from. Row ticks decide which
 * action buttons are enabled: Create NMCC/CHC needs a ticked row whose overlap is "No", and Apply
 * needs a ticked row with overlap "Yes" and target switch selector "3".
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.ase;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASEInstantiationTabViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASETableRowEntry;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.tnui.AlarmSeverity;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

public class ASEInstantiationTabControl extends PEQAbstractUIControl {

	/**
	 * Leading slash makes the FXML path absolute on the classpath rather than relative to this
	 * class's package.
	 */
	private static final String FXML_RESOURCE_PATH 	= "/com/sellara/optical/viking/submarine/powerEq/view/fxml/ase/ASEInstantiationTabView.fxml";
	/**
	 * Null until initialize is called, so every handler and getSelectedWssopm depend on initialize
	 * having run first.
	 */
	private PEQMainWindowControl 				controlEqMainWindow;
	private ASEInstantiationTabViewModel 		modelASEInstantiation;

	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	@FXML
	private AnchorPane anchorPaneASEInsTab;

	@FXML
	private ComboBox<String> comboTid;

	@FXML
	private Label labelTid;

	@FXML
	private ComboBox<String> comboWSSOPM;

	@FXML
	private Label labelWSSOPMAid;

	@FXML
	private TableView<ASETableRowEntry> tableViewASE;

	@FXML
	private TableColumn<ASETableRowEntry, CheckBox> tableColumnRowSelection;

	@FXML
	private TableColumn<ASETableRowEntry, Integer> tableColumnChannelIndex;

	@FXML
	private TableColumn<ASETableRowEntry, Integer> tableColumnAseNumber;

	@FXML
	private TableColumn<ASETableRowEntry, Double> tableColumnCenterFrequency;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnOverlap;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnCHCAid;

	@FXML
	private TableColumn<ASETableRowEntry, Integer> tableColumnTargetSwitchSelector;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnNMCCAid;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnControlSSC;

	@FXML
	private TableColumn<ASETableRowEntry, Double> tableColumnBaseTargetPower;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnNMCCControllerOutputPower;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnExpectedChannelPower;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnChannelPower;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnMinTrafficGuardBand;

	@FXML
	private TableColumn<ASETableRowEntry, String> tableColumnMaxTrafficGuardBand;

	@FXML
	private Button buttonCreateNMCCCHC;

	@FXML
	private Button buttonApply;

	@FXML
	private Label labelLastRefresh;

	@FXML
	private TextField textFieldLastRefreshTime;

	@FXML
	private Button buttonRefresh;

	@FXML
	private Button buttonRetrieve;

	@FXML
	private Button buttonHelp;

	public ASEInstantiationTabControl() throws IOException {
	}

	// #############################################################################################
	/*
	 * Help button
	 */
	@FXML
	void buttonHelpAction(final ActionEvent event) {
		// Passes the application's view as the owner of the help display, with null as the second
		// argument.
		HelpSystem.showHelpFor(getControlEqMainWindow().getApplicationPowerEq().getView(), null);
	}

	// #############################################################################################
	/*
	 * Apply button
	 */
	@FXML
	void buttonApplyAction(final ActionEvent event) {
		// Apply is enabled only by the tick logic in bindTableRowSelection, so this runs only
		// after a qualifying row has been ticked.
		getControlEqMainWindow().getControllerPowerEq().applyASECreation();
	}

	/**
	 * Enables apply button.
	 *
	 * @param isEnable true to enable the button, false to disable it
	 */
	public void enableApplyButton(final boolean isEnable) {
		// Inverts the flag because JavaFX buttons expose a disable property, not an enable one.
		getButtonApply().disableProperty().set(!isEnable);
	}

	// #############################################################################################
	/*
	 * Create NMCC/CHC button
	 */
	@FXML
	void buttonCreateNmccChcAction(final ActionEvent event) {
		getControlEqMainWindow().getControllerPowerEq().createChcNmcc();
	}

	// #############################################################################################

	@FXML
    /*
	 * Retrieve button: populates the ASE channel plan table
	 */
	void buttonRetrieveAction(final ActionEvent event) {
		// Retrieve can only fire while a WSSOPM is chosen, because its disable property is bound
		// in bindRetrieveButtonProperties.
		getControlEqMainWindow().getControllerPowerEq().populateAseChannelPlanTable();
	}

	// #############################################################################################
	/*
	 * Refresh button
	 */
	@FXML
	void buttonRefreshAction(final ActionEvent event) {
		getControlEqMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getRefreshTime();
	}

	// #############################################################################################

	/*
	 * Action for Select TID ComboBox
	 */
	@FXML
	void comboTidAction(final ActionEvent event) {
		// Passes this control so the controller can refill the WSSOPM combo for the newly chosen
		// TID.
		getControlEqMainWindow().getControllerPowerEq().populateWssopms(getSelectedTid(), this);
	}

	// #############################################################################################

	/*
	 * Action for Select WSSOPM ComboBox
	 */
	@FXML
	void comboWSSOPMAction(final ActionEvent event) {
		// A new WSSOPM invalidates the loaded channel plan, so the model is cleaned and both
		// action buttons are disabled until rows are retrieved and ticked again.
		final ASEInstantiationTabControl controlAseInstControl = getControlEqMainWindow().getControlASEInstantiationTab();
		controlAseInstControl.getModelASEInstantiation().clean();
		buttonCreateNMCCCHC.setDisable(true);
		buttonApply.setDisable(true);
	}

	// #############################################################################################
	/*
	 * Action for Last Refresh TextField
	 */
	@FXML
	void textFieldLastRefreshTimeAction(final ActionEvent event) {

	}

	// #############################################################################################

	public void initialize(final PEQMainWindowControl controlEqMainWindow) {
		// Must be stored before the view is built, because the handlers wired by the FXML reach
		// the controller through this field.
		this.controlEqMainWindow = controlEqMainWindow;
		// The model comes before the view because bindProperties and bindTableDataSource read its
		// lists.
		initializeViewModel();
		initializeView();
	}

	// #############################################################################################

	private void initializeViewModel() {
		modelASEInstantiation = new ASEInstantiationTabViewModel();
	}

	// #############################################################################################

	private void initializeView() {
		bindProperties();
		bindDataSource();
	}

	// #############################################################################################

	private void bindDataSource() {
		bindRetrieveButtonProperties();
		bindTableDataSource();
		bindTableRowSelection();
		bindTableColumnComparator();
	}

	// #############################################################################################
	private void bindRetrieveButtonProperties() {
		// Because the disable property is bound here, calling setDisable on the Retrieve button
		// elsewhere would throw; its state follows only the WSSOPM combo value.
		buttonRetrieve.disableProperty().bind(comboWSSOPM.valueProperty().isNull());
	}

	// #############################################################################################

	private void bindTableColumnComparator() {
		// Center frequency is the only column given a custom comparator and the only one put in
		// the initial sort order.
		tableColumnCenterFrequency.setComparator(new IdComparator());
		tableColumnCenterFrequency.setSortType(TableColumn.SortType.ASCENDING);
		// Putting the column into the sort order makes the table start out sorted by center
		// frequency ascending instead of in insertion order.
		getTableViewASE().getSortOrder().add(tableColumnCenterFrequency);
	}

	// #############################################################################################

	private void bindTableRowSelection() {

		// The header check box ticks or clears every row, and each row check box updates the
		// header back.
		final CheckBox checkBox_header_column = new CheckBox();
		checkBox_header_column.setSelected(false);
		tableColumnRowSelection.setGraphic(checkBox_header_column);
		checkBox_header_column.setOnAction(event ->{
			final List<ASETableRowEntry>tableRows = new ArrayList<>();
			// Despite the names, these flags are true when a button should be enabled; each is
			// negated when passed to setDisable.
			boolean isCreateNMCCCHCDisable = false;
			boolean isApplyDisable = false;

			// The new state of the header box, applied to every row below.
			Boolean selection = ((CheckBox)event.getSource()).isSelected();

			for(ASETableRowEntry row: getModelASEInstantiation().getASETableData()){
				row.setCheckBoxSelection(selection);
				if(row.getAse()!= null){
					row.getAse().setSelected(selection);
				}
				// While ticking all, this becomes true once any row has overlap "No"; while
				// clearing all it stays false. Example: two rows with overlaps "Yes" and "No"
				// ticked all gives true, so Create NMCC/CHC is enabled.
				isCreateNMCCCHCDisable = (selection && (isCreateNMCCCHCDisable || ("No".equals(row.getOverlap()))));
				// True only when ticking all and some row has overlap "Yes" with target switch
				// selector "3"; clearing all leaves it false, so Apply is disabled.
				isApplyDisable = (selection && (isApplyDisable || ("Yes".equals(row.getOverlap()) && "3".equals(row.getTargetSwitchSelectorCHC()))));
				tableRows.add(row);
			}

			buttonCreateNMCCCHC.setDisable(!isCreateNMCCCHCDisable);
			buttonApply.setDisable(!isApplyDisable);
			// Clearing and re-adding the same rows fires list change events, so the table redraws
			// and the row check boxes are rebuilt from the updated selection state.
			getModelASEInstantiation().getASETableData().clear();
			getModelASEInstantiation().getASETableData().addAll(tableRows);
		});


		// A new CheckBox is built on each call, so its state must be copied from the row's stored
		// selection rather than kept in the box itself.
		tableColumnRowSelection.setCellValueFactory(
				(cellData)->{

					ASETableRowEntry row = cellData.getValue();
					CheckBox checkBox = new CheckBox();
					// Each tick stores the choice on the row and on its ASE object, if present,
					// then rescans the whole table to set the header box and both buttons.
					checkBox.setOnAction(event ->{

						Boolean selection = ((CheckBox)event.getSource()).isSelected();
						row.setCheckBoxSelection(selection);
						if(row.getAse()!= null){
							row.getAse().setSelected(selection);
						}
						boolean allRowSelection = true;
						boolean isCreateNMCCCHCDisable = false;
						boolean isApplyDisable = false;

						for(ASETableRowEntry eachRow: getModelASEInstantiation().getASETableData()){
							// The header box shows ticked only when every row reports selected;
							// one unticked row clears it.
							allRowSelection = allRowSelection && eachRow.isSelected();
							// Create NMCC/CHC stays enabled while at least one selected row has
							// overlap "No".
							isCreateNMCCCHCDisable = isCreateNMCCCHCDisable || (eachRow.isSelected() && "No".equals(eachRow.getOverlap()));
							// Apply stays enabled while at least one selected row has overlap
							// "Yes" and target switch selector "3", the same rows highlighted in
							// the ASE number column.
							isApplyDisable = isApplyDisable || (eachRow.isSelected() && "Yes".equals(eachRow.getOverlap()) && "3".equals(eachRow.getTargetSwitchSelectorCHC()));
						}

						checkBox_header_column.setSelected(allRowSelection);
						buttonCreateNMCCCHC.setDisable(!isCreateNMCCCHCDisable);
						buttonApply.setDisable(!isApplyDisable);
					});

					checkBox.setAlignment(Pos.CENTER);
					// Restores the tick from the row, because the box is recreated whenever the
					// table asks for the cell value again.
					checkBox.selectedProperty().setValue(row.getCheckBoxSelection().getValue());
					return new SimpleObjectProperty<>(checkBox);
				}
				);

	}

	// #############################################################################################

	private void bindTableDataSource() {

		// The table shows a sorted view of the model's list, so rows added to or removed from the
		// model show up without resetting the items.
		final SortedList<ASETableRowEntry> sortedItems = new SortedList<>(getModelASEInstantiation().getASETableData());
		getTableViewASE().setItems(sortedItems);
		// Multiple selection concerns the table's own row highlight and is separate from the row
		// check boxes.
		getTableViewASE().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Each name must match a property or getter on ASETableRowEntry; a mismatch leaves that
		// column empty instead of failing.
		tableColumnChannelIndex.setCellValueFactory(new PropertyValueFactory<>("channelIndex"));
		tableColumnAseNumber.setCellValueFactory(new PropertyValueFactory<>("aseNumber"));
		tableColumnCenterFrequency.setCellValueFactory(new PropertyValueFactory<>("centerFrequency"));
		tableColumnOverlap.setCellValueFactory(new PropertyValueFactory<>("overlap"));
		tableColumnCHCAid.setCellValueFactory(new PropertyValueFactory<>("chcAid"));
		tableColumnTargetSwitchSelector.setCellValueFactory(new PropertyValueFactory<>("targetSwitchSelectorCHC"));
		tableColumnNMCCAid.setCellValueFactory(new PropertyValueFactory<>("nmccAid"));
		tableColumnControlSSC.setCellValueFactory(new PropertyValueFactory<>("controlSSC"));
		tableColumnBaseTargetPower.setCellValueFactory(new PropertyValueFactory<>("baseTargetPower"));
		tableColumnNMCCControllerOutputPower.setCellValueFactory(new PropertyValueFactory<>("nmccControllerOutputPower"));
		tableColumnExpectedChannelPower.setCellValueFactory(new PropertyValueFactory<>("expectedChannelPower"));
		tableColumnChannelPower.setCellValueFactory(new PropertyValueFactory<>("channelPower"));
		tableColumnMinTrafficGuardBand.setCellValueFactory(new PropertyValueFactory<>("minTrafficGuardBand"));
		tableColumnMaxTrafficGuardBand.setCellValueFactory(new PropertyValueFactory<>("maxTrafficGuardBand"));
		// Without this binding, clicking a column header would change the table's comparator but
		// leave the SortedList order unchanged.
		sortedItems.comparatorProperty().bind(getTableViewASE().comparatorProperty());

		tableColumnAseNumber.setCellFactory(new Callback<TableColumn<ASETableRowEntry, Integer>, TableCell<ASETableRowEntry, Integer>>() {
			@Override
			public TableCell<ASETableRowEntry, Integer> call(final TableColumn<ASETableRowEntry, Integer> param) {
				return new TableCell<ASETableRowEntry, Integer>() {

					@Override
					public void updateItem(final Integer item, final boolean empty) {
						super.updateItem(item, empty);
						final TableRow<ASETableRowEntry> row = getTableRow();

						// Highlights the ASE number of rows whose target switch selector is "3"
						// and whose overlap is "Yes", the same condition that enables Apply.
						if((null != row) && (null!= row.getItem()) && "3".equals(row.getItem().getTargetSwitchSelectorCHC()) && "Yes".equals(row.getItem().getOverlap())){
							// The six hex digits of the colour code are used as the CSS hex
							// colour after "#".
							setStyle("-fx-background-color:#" + AlarmSeverity.getColorCode("COLOR_ALARM_WARNING", 0, 6) + ";-fx-text-fill: black");
						}else{
							// Cells are reused for other rows while scrolling, so the style must
							// be reset or a highlight would stick to the wrong row.
							setStyle("");
						}
						// Empty or null cells show blank text instead of "null".
						setText(item !=null ? item.toString():"");
					}
				};
			}
		});
	}

	// #############################################################################################

	private void bindProperties() {
		getComboTid().setItems(getModelASEInstantiation().getTids());
		getComboWSSOPM().setItems(getModelASEInstantiation().getWssopms());
		// With empty lists at startup, selectFirst selects nothing and the combo value stays null,
		// which keeps Retrieve disabled.
		getComboTid().getSelectionModel().selectFirst();
		getComboWSSOPM().getSelectionModel().selectFirst();
	}

	// #############################################################################################

	@Override
	protected ResourceBundle getResources() {
		return PEQUtils.resourcesEqTool;
	}

	// #############################################################################################

	@Override
	protected URL getViewURL() {
		// Returns null if the FXML resource is not on the classpath.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	// #############################################################################################

	@Override
	public void disconnect() {

	}

	// #############################################################################################
	// Getters


	public PEQMainWindowControl getControlEqMainWindow() {
		return controlEqMainWindow;
	}

	public ComboBox<String> getComboTid() {
		return comboTid;
	}

	public ComboBox<String> getComboWSSOPM() {
		return comboWSSOPM;
	}


	public ASEInstantiationTabViewModel getModelASEInstantiation() {
		return modelASEInstantiation;
	}

	public String getSelectedTid() {
		return getComboTid().getSelectionModel().getSelectedItem();
	}

	public String getSelectedWssopm() {
		String selectedWssopm = getComboWSSOPM().getSelectionModel().getSelectedItem();
		// Requires the selected TID to be a key in the repository's TID map; if its product
		// supports bay IDs, the WSSOPM name is passed through suppressBayId before being returned.
		if(getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap().get(getSelectedTid()).getProduct().isBayIDSupported()){
			selectedWssopm = getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap().get(getSelectedTid()).getProduct().suppressBayId(selectedWssopm);
		}
		return selectedWssopm;
	}

	public TableView<ASETableRowEntry> getTableViewASE() {
		return tableViewASE;
	}

	public Button getButtonCreateNMCCCHC() {
		return buttonCreateNMCCCHC;
	}

	public Button getButtonApply() {
		return buttonApply;
	}

}
