/*
 * Drives the LAG tab: it binds the table, member lists and combo boxes to one LagTabViewModel,
 * filters and sorts the LAG rows by shelf and index, and turns button clicks into calls on the
 * LagFxController or into add and edit dialogs. initialize must run first, after the FXML fields
 * are injected, because every handler uses the controller, the model or the filtered list that it
 * sets up. Selecting rows fills the active and reserved member lists from the controller's
 * selected LAG data and decides whether Edit and Delete are usable.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.controlPlane.ControlPlaneAbstarctUIControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller.LagFxController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model.LagGroupsTableRowEntry;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model.LagTabViewModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

public class LagTabViewControl extends ControlPlaneAbstarctUIControl {

	/**
	 * Absolute classpath path with a leading slash, resolved by getViewURL through
	 * Class.getResource.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/osrpProvisioning/lag/view/fxml/LagTabView.fxml";

	/**
	 * Help identifiers passed to the add and edit dialogs when they are launched.
	 */
	public static final String myHelpID_LAGADDDIALOG = "sm.6500.r11.1.osrpaddlaggroupdialog.window";
	public static final String myHelpID_LAGEDITDIALOG = "sm.6500.r11.1.osrpeditlaggroupdialog.window";

	private LagFxController lagFxController;
	private LagTabViewModel modelLagTabView;
	private LagAddDialogViewControl controlLagAddDialogview;
	/**
	 * Filtering layer over the model's row list, created in setTableViewFilter and narrowed by
	 * updateTableViewFilter, so it stays null until initialize has run.
	 */
	FilteredList<LagGroupsTableRowEntry> filteredData;
	private LagEditDialogViewControl controlLagEditDialogView;

	@FXML
	private ComboBox<MemberShelf> comboShelf;

	@FXML
	private ComboBox<String> comboIndex;

	@FXML
	private Button buttonAdd;

	@FXML
	private Button buttonEdit;

	@FXML
	private Button buttonDelete;

	@FXML
	private Button buttonRetrieve;

	@FXML
	private Button buttonRefresh;

	@FXML
	private TextField textFieldRefresh;

	@FXML
	private TableColumn<LagGroupsTableRowEntry, String> columnLabel;

	@FXML
	private TableColumn<LagGroupsTableRowEntry, String> columnHelloState;

	@FXML
	private TableColumn<LagGroupsTableRowEntry, String> columnOsrpLagAid;

	@FXML
	private TableColumn<LagGroupsTableRowEntry, String> columnAssociatedSnc;

	@FXML
	private ListView<String> listViewActiveMembers;

	@FXML
	private TableView<LagGroupsTableRowEntry> tableViewOsrpLag;

	@FXML
	private ListView<String> listViewReservedMembers;

	public LagTabViewControl() throws IOException {

	}

	@FXML
	void buttonRetrieveAction(ActionEvent event) {

		// Applies the current shelf and index choice to the table; nothing is fetched here, only
		// the visible rows change.
		updateTableViewFilter();

	}

	@FXML
	void comboShelfAction(ActionEvent event) {
		// An empty selection is not forwarded, so the controller keeps its previous shelf.
		if (getSelectedShelfCombo() != null) {
			lagFxController.setSelectedShelf(getSelectedShelfCombo());
		}
	}

	@FXML
	void comboIndexAction(ActionEvent event) {
	}

	@FXML
	void buttonAddAction(ActionEvent event) throws IOException {
		// A fresh dialog control is built on every click and given this view and the controller,
		// so the dialog can read the current selection and call back into the tab.
		controlLagAddDialogview = new LagAddDialogViewControl();
		controlLagAddDialogview.initialize(this, lagFxController);
		controlLagAddDialogview.launchFxDialog("Add LAG Group",
				myHelpID_LAGADDDIALOG, 350, 240,
				lagFxController.getParentWindow());
	}

	@FXML
	void buttonEditAction(ActionEvent event) throws IOException {
		controlLagEditDialogView = new LagEditDialogViewControl();
		controlLagEditDialogView.initialize(this, lagFxController);
		controlLagEditDialogView.launchFxDialog("Edit Lag Group",
				myHelpID_LAGEDITDIALOG, 350, 200,
				lagFxController.getParentWindow());
	}

	@FXML
	void buttonDeleteAction(ActionEvent event) {
		// Only checks that some row is selected; the confirmation and the delete itself run inside
		// the task handed to XFXUtil.runSwingTask.
		if (getSelectedLag() != null) {
			XFXUtil.runSwingTask(new Runnable() {
				@Override
				public void run() {
					String response = ControlPlaneHelper.showConfirmationDialog(
							"Confirm - Delete LAG",
							"Do you want to delete the selected LAG group(s)?",
							lagFxController.getApplication());
					// Only an answer equal to "Yes", in any letter case, triggers deleteLag; any
					// other answer leaves the LAGs untouched.
					if (response.equalsIgnoreCase("Yes")) {
						lagFxController.deleteLag();
					}
				}
			});
		}
	}

	@FXML
	void buttonRefreshAction(ActionEvent event) {

		lagFxController.refreshLagData();
	}

	public void initialize(LagFxController controller) {
		this.lagFxController = controller;
		// Order matters: the model must exist before its lists are bound, the filter must be built
		// after setDataSource because it replaces the table items, and the listener needs the
		// buttons and model ready.
		initViewModel();
		setDataSource();
		setTableViewFilter();
		addLagGroupsTableChangeListener();
	}

	private void addLagGroupsTableChangeListener() {
		// Multiple selection lets Delete act on several rows at once, while Edit is limited to a
		// single row.
		tableViewOsrpLag.getSelectionModel().setSelectionMode(
				SelectionMode.MULTIPLE);
		tableViewOsrpLag
				.getSelectionModel()
				.selectedItemProperty()
				.addListener(
						(observable, oldValue, newValue) -> {
							// Edit and Delete are only enabled when a row is selected and the
							// controller's isReadOnlyPermission returns true; otherwise both are
							// disabled.
							if (newValue != null
									&& lagFxController.isReadOnlyPermission()) {
								buttonEdit.setDisable(false);
								buttonDelete.setDisable(false);
								// Member lists are emptied first so they never show members of an
								// earlier selection.
								modelLagTabView.getActiveMembers().clear();
								modelLagTabView.getReservedMembers()
										.clear();
								ObservableList<LagGroupsTableRowEntry> selectedLags = getSelectedLags();
								boolean disable = false;
								// With exactly one row, the controller is pointed at that row's
								// AID and its active and reserved members are copied in; if the
								// controller has no data for it, the lists stay empty.
								if (selectedLags.size() == 1) {
									lagFxController
											.setSelectedLagData(newValue
													.getOsrpLagAid());
									if (lagFxController
											.getSelectedLagData() != null) {
										modelLagTabView
												.getActiveMembers()
												.addAll(lagFxController
														.getSelectedLagData()
														.getActiveMembers());
										modelLagTabView
												.getReservedMembers()
												.addAll(lagFxController
														.getSelectedLagData()
														.getReservedMembers());
									}
									// A LAG whose associated SNC text starts with "SNC" cannot be
									// deleted, so Delete is turned off while Edit stays on.
									if (newValue.getAssociatedSnc() != null
											&& newValue
													.getAssociatedSnc()
													.startsWith("SNC"))
										disable = true;
								} else {
									buttonEdit.setDisable(true);
									modelLagTabView.getActiveMembers()
											.clear();
									modelLagTabView.getReservedMembers()
											.clear();
									// With several rows, Edit is off and Delete is off if any one
									// row has an SNC; for example, rows with SNC values "SNC-1"
									// and null give disable = true.
									for (LagGroupsTableRowEntry selectedLagRow : selectedLags) {
										if (selectedLagRow
												.getAssociatedSnc() != null
												&& selectedLagRow
														.getAssociatedSnc()
														.startsWith("SNC"))
											disable = true;
									}
								}
								buttonDelete.setDisable(disable);

							} else {
								buttonEdit.setDisable(true);
								buttonDelete.setDisable(true);
							}
						});

	}

	private void setTableViewFilter() {
		// The predicate p -> true shows every row until Retrieve sets a narrower one.
		filteredData = new FilteredList<>(
				modelLagTabView.getLagGroupsTableData(), p -> true);
		SortedList<LagGroupsTableRowEntry> sortedData = new SortedList<>(
				filteredData);
		// Binding the sorted list's comparator to the table's lets column-header sorting work
		// through the filter.
		sortedData.comparatorProperty().bind(
				tableViewOsrpLag.comparatorProperty());
		tableViewOsrpLag.setItems(sortedData);

	}

	private void setDataSource() {
		// These table items are replaced in setTableViewFilter; the lists bound here are the
		// model's own instances, so later changes to them show up in the controls.
		tableViewOsrpLag.setItems(modelLagTabView.getLagGroupsTableData());
		listViewActiveMembers.setItems(modelLagTabView.getActiveMembers());
		listViewReservedMembers.setItems(modelLagTabView.getReservedMembers());
		comboShelf.setItems(modelLagTabView.getShelves());
		comboIndex.setItems(modelLagTabView.getLagIndexList());
		addColumnDataSource();
	}

	private void initViewModel() {
		// Keeps an existing model if initialize is called again, so the lists already bound are
		// not swapped out.
		if (modelLagTabView == null) {
			modelLagTabView = new LagTabViewModel();
		}

	}

	private void addColumnDataSource() {

		// Each name must match a getter on LagGroupsTableRowEntry; with no matching property
		// method on the row, PropertyValueFactory reads, for example, "osrpLagAid" through
		// getOsrpLagAid.
		columnOsrpLagAid
				.setCellValueFactory(new PropertyValueFactory<LagGroupsTableRowEntry, String>(
						"osrpLagAid"));
		columnLabel
				.setCellValueFactory(new PropertyValueFactory<LagGroupsTableRowEntry, String>(
						"label"));
		columnHelloState
				.setCellValueFactory(new PropertyValueFactory<LagGroupsTableRowEntry, String>(
						"helloState"));
		columnAssociatedSnc
				.setCellValueFactory(new PropertyValueFactory<LagGroupsTableRowEntry, String>(
						"associatedSnc"));
		// Sorting on the AID column uses the helper's comparator instead of natural string order.
		columnOsrpLagAid.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	public void updateTableViewFilter() {

		// A shelf must be selected, since its number is read directly; for example, shelf 3 with
		// index "5" gives "OSRPLAG-3-5", while index "ALL" gives "OSRPLAG-3-ALL", which the
		// predicate treats as no filter, so rows of every shelf show.
		final String filteredAid = "OSRPLAG-"
				+ getSelectedShelfCombo().getShelfNumber() + "-"
				+ comboIndex.getSelectionModel().getSelectedItem();

		filteredData.setPredicate(rowData -> {
			// No specific LAG selected ("ALL"): show every row.
			if (filteredAid == null || filteredAid.isEmpty()
					|| filteredAid.contains("ALL")) {
				return true;
			}
			// Otherwise, only rows whose AID equals the built string exactly stay visible.
			if (rowData.getOsrpLagAid().equals(filteredAid)) {
				return true;
			}
			return false;
		});

	}

	public void setSelectShelfCombo(MemberShelf shelf) {
		// Selection is skipped only when the combo has no items list.
		if (comboShelf.getItems() != null) {
			comboShelf.getSelectionModel().select(shelf);
		}
	}

	public MemberShelf getSelectedShelfCombo() {
		return comboShelf.getSelectionModel().getSelectedItem();
	}

	public LagGroupsTableRowEntry getSelectedLag() {
		return tableViewOsrpLag.getSelectionModel().getSelectedItem();
	}

	public ObservableList<LagGroupsTableRowEntry> getSelectedLags() {
		// Live list from the selection model, used by the listener to tell a single selection from
		// a multiple one.
		return tableViewOsrpLag.getSelectionModel().getSelectedItems();
	}

	public String getSelectedIndex() {
		return comboIndex.getSelectionModel().getSelectedItem();
	}

	public TableView<LagGroupsTableRowEntry> getTableViewOsrpLag() {
		return this.tableViewOsrpLag;
	}

	public LagTabViewModel getModelLagTabView() {
		return modelLagTabView;
	}

	public ComboBox<MemberShelf> getComboShelf() {
		return comboShelf;
	}

	public ComboBox<String> getComboIndex() {
		return comboIndex;
	}

	public TextField getTextFieldRefresh() {
		return textFieldRefresh;
	}

	@Override
	protected ResourceBundle getResources() {
		return OsrpResourceAdapter.resourceBundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// Clears the model's table, member and index lists; the shelf list is kept.
		this.modelLagTabView.clean();

	}

	/**
	 * Selecting rows afterwards can still re-enable Edit and Delete through the selection
	 * listener; Add, Retrieve and Refresh stay off.
	 */
	public void disableButtons() {
		buttonAdd.setDisable(true);
		buttonEdit.setDisable(true);
		buttonDelete.setDisable(true);
		buttonRetrieve.setDisable(true);
		buttonRefresh.setDisable(true);
	}

	public Button getAddButton() {
		return this.buttonAdd;
	}

}
