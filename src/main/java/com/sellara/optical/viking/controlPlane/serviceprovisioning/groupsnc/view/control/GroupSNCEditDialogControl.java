/*
 * Runs a JavaFX dialog that edits one or several group SNCs. It fills its fields from the
 * controller's current selection, tracks whether anything differs from that selection, and turns
 * the differences into GroupSNC edit requests sent back through GroupSNCController. After
 * construction the caller must invoke initialize, which stores the controller and runs initView;
 * initView calls setDialogState to fill the fields and handlePrimaryState to decide which fields
 * can be edited. Almost every field handler ends with handleOKApplyButtonsState(buttonState()), so
 * OK and Apply are enabled only while the form differs from the selected group. Layout and visible
 * fields depend on the control plane type (photonic, PROV_S or PROV_T) read from the controller.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCARD;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCReversion;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.IncludedSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

public class GroupSNCEditDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants {

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/EditGroupSNC.fxml";
	private GroupSNCTabViewControl groupSNCtabViewControl;
	private GroupSNCController groupSNCController;
	private AvailableSNCTableViewModel availableSNCTabView;
	private IncludedSNCTableViewModel includedSNCTabView;
	/**
	 * Label entry created in code, not by the FXML. initView adds it to column 1, row 2 of
	 * gridPaneContainer and limits it to 64 characters.
	 */
	private RestrictiveFxTextField labelTextField = new RestrictiveFxTextField();
	private ObservableList<String> groupSNCIndexList = FXCollections.observableArrayList();
	/**
	 * Shared tooltip instances. setDialogState attaches them to the routing list and NV routing
	 * list combos, but only when the label text looked up for the selected list is not empty.
	 */
	private Tooltip tooltip = new Tooltip();
	private Tooltip nvTooltip = new Tooltip();

	@FXML
	private TextField maxFreqDeadbandTextField;

	@FXML
	private TextField maxAdminWeightField;

	@FXML
	private GridPane gridPaneContainer;

	@FXML
	private AnchorPane mainAnchor;

	@FXML
	private Pane reversionPane;

	@FXML
	private ComboBox<String> pstComboField;

	@FXML
	private Label upperFreqFilterEdgeLabel;

	@FXML
	private TextField termNodeTextField;

	@FXML
	private ComboBox<String> minFreqComboField;

	@FXML
	private Button cancelBtn;

	@FXML
	private TextField shelfTextField;

	@FXML
	private TextField minFreqDeadbandTextField;

	@FXML
	private TextField idTextField;

	@FXML
	private TextField editTimeToRevertTextField;

	@FXML
	private TextField editBackOffPeriodTextField;

	@FXML
	private CheckBox mCResizeCheckBox;

	@FXML
	private Button addSNCBtn;

	@FXML
	private Button removeSNCBtn;

	@FXML
	private Button okBtn;

	@FXML
	private TableView<AvailableSNCTableRowEntry> includedSNCTable;

	@FXML
	private TableView<AvailableSNCTableRowEntry> availableSNCTable;

	@FXML
	private ComboBox<String> routingListComboField;

	@FXML
	private ComboBox<String> editNvroutingListComboField;

	@FXML
	private Label editNVRoutingListLabel;

	@FXML
	private CheckBox exclusiveCheckBoxField;

	@FXML
	private CheckBox editContiguousMcCheckBoxField;

	@FXML
	private CheckBox editInServiceTakeoverCheckBoxField;

	@FXML
	private Label editDTLExclusiveLabel;

	@FXML
	private ComboBox<String> editDTLExclusiveComboField;

	@FXML
	private ComboBox<String> editProtectionClassComboField;

	@FXML
	private ComboBox<String> editCapacityChangeModeComboField;

	@FXML
	private ComboBox<String> editMeshRestorationModeComboField;

	@FXML
	private TitledPane editConnectionParamTitledPane;

	@FXML
	private RadioButton editReversionTypeNoneRadioButton;

	@FXML
	private RadioButton editReversionTypeRevertiveRadioButton;

	@FXML
	private CheckBox editMeshRestorableCheckBox;

	@FXML
	private CheckBox editARDCheckBox;

	@FXML
	private Button applyBtn;

	@FXML
	private Button helpBtn;

	@FXML
	private ComboBox<String> maxFreqComboField;

	@FXML
	private Label provCCModeLabel;

	@FXML
	private ComboBox<String> provCCModeComboField;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCID;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLabel;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCCentralFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCRMTEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnMeshRestorable;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCID;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCMeshRestorable;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLabel;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCentralFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCRMTEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCurrentFrequency;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> availableColumnCurrentFrequency;

	/**
	 * Adapter that turns message keys such as WARNING_SNCG_OOS into the text shown in the
	 * confirmation dialogs.
	 */
	private ResourceAdapter bundle = SubNetworkResourceAdapter.bundle;

	/**
	 * Moves the selected available SNCs into the included table. The Add and Remove states are
	 * then re-evaluated, because the selections in both tables have just changed.
	 */
	@FXML
	void addSNCButtonAction(ActionEvent event) {
		addSNCToIncludeTable();
		addAvailableSNCTableChangeListener();
		addIncludedSNCTableChangeListener();
	}

	/**
	 * Reverse of addSNCButtonAction. The button states are refreshed afterwards, because the moved
	 * rows have left the included table's selection.
	 */
	@FXML
	void removeSNCButtonAction(ActionEvent event) {
		removeSNCFromIncludeTable();
		addIncludedSNCTableChangeListener();
		addAvailableSNCTableChangeListener();
	}

	/**
	 * Sends the edit and then closes the dialog. OK uses it both directly and after a YES in the
	 * confirmation dialog.
	 */
	private void performEditOK() {
		editGroupSNCOperation();
		dispose();
	}

	/**
	 * OK handler. It decides whether a confirmation is needed before the edit is sent and the
	 * dialog closes. If the user answers anything other than YES, nothing is sent and the dialog
	 * stays open.
	 */
	@FXML
	void okButtonAction(ActionEvent event) {
		//If multiple group selected then show warning message only when the OOS state is selected.
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
		// Several groups, or an empty selection, take this branch. Only the OOS warning applies
		// here, because member lists cannot be edited with more than one group selected. The
		// warning is raised as soon as one group is not already OOS-MA while OOS is picked. With
		// an empty selection the loop finds nothing and the edit runs straight away.
		if (selectedGroupSNCList.size() != 1) {
			boolean showOOSWarning = false;
			String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
			for (GroupSNCTableRowEntry groupSnc : selectedGroupSNCList) {
				String actualPMState = groupSnc.getPst();
				if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
						&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState)) {
					showOOSWarning = true;
					break;
			}
		}
			if (showOOSWarning) {
				showWarningDialogOnOkButton("Edit Group SNC", "WARNING_SNCG_OOS");
			} else {
				performEditOK();
			}
			// Returning here keeps the single-selection checks below from running for a multiple
			// selection.
			return;
		}
		//If single group selected then show warning message when the OOS state is selected or in case of contraction.
		GroupSNCTableRowEntry groupSnc = selectedGroupSNCList.get(0);
		String actualPMState = groupSnc.getPst();
		String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
		// Members as held by the row entry. They are compared with the included table's rows to
		// detect that the group has shrunk.
		List<String> previouslyAssociatedSNCs = groupSnc.getAssociatedSNCAids();
		// No warning is needed when the group SNC is already OOS-MA.
		if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
				&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState)) {
			showWarningDialogOnOkButton("Edit Group SNC", "WARNING_SNCG_OOS");
		} else if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
				&& lossInTrafficDueToContraction(previouslyAssociatedSNCs, includedSNCTabView.getIncludedSNCTableData())) {
			// The OOS check is tested before the contraction check, so at most one warning is
			// shown. Contraction means at least one former member is missing from the included
			// table.
			showWarningDialogOnOkButton("Edit Group SNC", "WARNING_SNCG_CONTRACTION");
		} else {
			performEditOK();
		}
	}

	/**
	 * Returns true as soon as any SNC ID that was a member before is absent from the included
	 * table. Adding members never makes it true. Example: before [A, B] and now [A, C] gives true,
	 * because B is gone; before [A] and now [A, B] gives false. An empty previous list always
	 * gives false.
	 */
	private boolean lossInTrafficDueToContraction(List<String> previouslyAssociatedSNCs,
			List<AvailableSNCTableRowEntry> nowAssociatedSNCs) {
		List<String> nowAssociatedSncIds = new ArrayList<String>();
		for (AvailableSNCTableRowEntry entry : nowAssociatedSNCs) {
			nowAssociatedSncIds.add(entry.getSncId());
		}
		for (String snc : previouslyAssociatedSNCs) {
			if (!nowAssociatedSncIds.contains(snc)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows a YES/NO confirmation titled with dialogTitle, whose text is the bundle string for the
	 * message key. Only YES runs performEditApply, which leaves the dialog open.
	 */
	private void showWarningDialogOnApplyButton(String dialogTitle, String message) {
		ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

			@Override
			  public void doConfirmOperation(PMFxAlertDialogs.Response response) {
				if (response.equals(PMFxAlertDialogs.Response.YES)) {
					performEditApply();
			}
		}

		}, "Confirmation", dialogTitle, bundle.getStringSafely(message));

	}

	/**
	 * Same as showWarningDialogOnApplyButton, but YES runs performEditOK, which also closes the
	 * dialog.
	 */
	private void showWarningDialogOnOkButton(String dialogTitle, String message) {
		ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

			@Override
			public void doConfirmOperation(PMFxAlertDialogs.Response response) {
				if (response.equals(PMFxAlertDialogs.Response.YES)) {
					performEditOK();
		}
			}

		}, "Confirmation", dialogTitle, bundle.getStringSafely(message));

	}

	/**
	 * Closes the dialog without sending any edit, because disconnect only disposes.
	 */
	@FXML
	void cancelButtonAction(ActionEvent event) {
		this.disconnect();
	}

	/**
	 * Disables OK and Apply before sending, so the same change cannot be sent twice. They come
	 * back only when a later field change makes buttonState return false.
	 */
	private void performEditApply() {
		this.okBtn.setDisable(true);
		applyBtn.setDisable(true);
		editGroupSNCOperation();
	}

	/**
	 * Apply handler. It follows the same decision path as okButtonAction, but a confirmed or
	 * direct edit keeps the dialog open for further changes.
	 */
	@FXML
	void applyButtonAction(ActionEvent event) {
		//If multiple group selected then show warning message only when the OOS state is selected.
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
		if (selectedGroupSNCList.size() != 1) {
			boolean showOOSWarning = false;
			String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
			for (GroupSNCTableRowEntry groupSnc : selectedGroupSNCList) {
				String actualPMState = groupSnc.getPst();
				if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
						&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState)) {
					showOOSWarning = true;
					break;
			}
		}
			if (showOOSWarning) {
				showWarningDialogOnApplyButton("Edit Group SNC", "WARNING_SNCG_OOS");
			} else {
				performEditApply();
			}
			return;
		}
		//If single group selected then show warning message when the OOS state is selected or in case of contraction.
		GroupSNCTableRowEntry groupSnc = selectedGroupSNCList.get(0);
		String actualPMState = groupSnc.getPst();
		String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
		List<String> previouslyAssociatedSNCs = groupSnc.getAssociatedSNCAids();
		// No warning is needed when the group SNC is already OOS-MA.
		if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
				&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState)) {
			showWarningDialogOnApplyButton("Edit Group SNC", "WARNING_SNCG_OOS");
		} else if (!SNCConstants.OOSMA.toString().equalsIgnoreCase(actualPMState)
				&& lossInTrafficDueToContraction(previouslyAssociatedSNCs, includedSNCTabView.getIncludedSNCTableData())) {
			showWarningDialogOnApplyButton("Edit Group SNC", "WARNING_SNCG_CONTRACTION");
		} else {
			performEditApply();
	}
	}

	@FXML
	void helpButtonAction(ActionEvent event) {
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsnceditdialog.window", this.getjDialog());
	}

	/**
	 * On a PST change the button state is refreshed first. handlePrimaryState then decides again
	 * which fields can be edited, because picking OOS unlocks the form for a group that is IS or
	 * OOS-AU.
	 */
	@FXML
	void pstChange(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
		handlePrimaryState();
	}

	/**
	 * On a routing list change, the combo's tooltip shows the selected list's label. The exclusive
	 * controls are then adjusted: photonic gets DTL exclusive options that fit the new list, while
	 * other types clear the exclusive check box whichever list is picked.
	 */
	@FXML
	void routingListChange(ActionEvent event) {
		String toolTipText = this.groupSNCController
				.getRoutingListLabel(getSelectedRoutinglist());
		if (!toolTipText.isEmpty()) {
			Tooltip.install(routingListComboField, new Tooltip(toolTipText));
		} else {
			Tooltip.uninstall(routingListComboField, new Tooltip(toolTipText));
		}
		// The items are checked before the selection is read. For photonic, a "None" list gets the
		// not-applicable exclusive options.
		if (!routingListComboField.getItems().isEmpty()
				&& routingListComboField.getSelectionModel()
						.getSelectedItem().equalsIgnoreCase("None")) {

			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
				setDTLExclusiveComboToNotApplicable();
		} else {
				getExclusiveCheckBoxField().setSelected(false);
			}
		} else {
			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
				setDTLExclusiveValues(getSelectedRoutinglist());
			} else {
				getExclusiveCheckBoxField().setSelected(false);
			}
		}
		// While media channel resize mode is on, the exclusive box is left as
		// disableNonDeadBandFields set it. Otherwise it is enabled only for a routing list other
		// than "None".
		if (!mCResizeCheckBox.isSelected()) {
			if (!routingListComboField.getItems().isEmpty()
					&& routingListComboField.getSelectionModel()
							.getSelectedItem().equalsIgnoreCase("None")) {
				getExclusiveCheckBoxField().setDisable(true);
		} else {
				getExclusiveCheckBoxField().setDisable(false);
		}
		}
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * On an NV routing list change, the tooltip is handled as in routingListChange and then the
	 * button state is refreshed.
	 */
	@FXML
	void nvRoutingListChange(ActionEvent event) {
		String nvToolTipText = this.groupSNCController
				.getNVRoutingListLabel(getSelectedNVRoutinglist());
		if (!nvToolTipText.isEmpty()) {
			Tooltip.install(editNvroutingListComboField, new Tooltip(nvToolTipText));
		} else {
			Tooltip.uninstall(editNvroutingListComboField, new Tooltip(nvToolTipText));
		}
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * This handler and the other plain combo and check box handlers below only need the OK/Apply
	 * state recomputed.
	 */
	@FXML
	void prttComboChange(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void ccModeComboChange(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void mrModeComboChange(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Choosing None disables the time-to-revert field before the button state is recomputed.
	 */
	@FXML
	void noneReversionRadioChange(ActionEvent event) {
		noneReversionRadioButtonHandling();
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Choosing Revertive enables time-to-revert again.
	 */
	@FXML
	void revertiveReversionRadioChange(ActionEvent event) {
		revertiveReversionRadioButtonHandling();
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void exclusiveCheckBoxAction(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Media channel resize mode makes the deadband fields and all other editable fields exclusive
	 * of each other. Turning it on resets the non-deadband fields to the model values, which
	 * discards edits in them, then locks them and unlocks the deadband fields. Turning it off
	 * resets and locks the deadband fields instead. A single request therefore carries either
	 * deadband changes or the other changes, not both.
	 */
	@FXML
	void mediaChannelCheckBoxAction(ActionEvent event) {
		if (mCResizeCheckBox.isSelected()) {
			setSNCGFieldsWithCurrModelValue();
			disableNonDeadBandFields(true);
			disableDeadBandFields(false);
		} else {
			setdDeadBandFieldsWithCurrModelValue();
			disableNonDeadBandFields(false);
			disableDeadBandFields(true);
		}
	}

	/**
	 * Locks or unlocks the lower and upper frequency deadband fields as a pair.
	 */
	private void disableDeadBandFields(boolean disable) {
		maxFreqDeadbandTextField.setDisable(disable);
		minFreqDeadbandTextField.setDisable(disable);
	}

	/**
	 * Locks or unlocks the non-deadband inputs together, including both SNC tables. The NV routing
	 * list and max admin weight are switched only for photonic. On unlock, the exclusive check box
	 * is re-evaluated so that a "None" routing list keeps it disabled.
	 */
	private void disableNonDeadBandFields(boolean disable) {
		this.labelTextField.setDisable(disable);
		this.routingListComboField.setDisable(disable);
		this.maxFreqComboField.setDisable(disable);
		this.minFreqComboField.setDisable(disable);
		this.exclusiveCheckBoxField.setDisable(disable);
		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			editNvroutingListComboField.setDisable(disable);
			maxAdminWeightField.setDisable(disable);
		}
		if (!disable)
			disEnableExclusiveCheckBox();

		availableSNCTable.setDisable(disable);
		includedSNCTable.setDisable(disable);
	}

	/**
	 * This method sets the dead band fields with current model value
	 *
	 */
	private void setdDeadBandFieldsWithCurrModelValue() {
		ObservableList<GroupSNCTableRowEntry> listGroupSnc = this.groupSNCController
				.getSelectedGroupSNCList();
		// Only a single selection has one set of deadband values to restore. With no group or
		// several groups selected, the fields keep their text.
		if(null!=listGroupSnc && listGroupSnc.size()==1) {
		GroupSNCTableRowEntry groupSNC = listGroupSnc.get(0);
			if (null != groupSNC) {
		maxFreqDeadbandTextField.setText(groupSNC.getMaxFreqDeadband());
		minFreqDeadbandTextField.setText(groupSNC.getMinFreqDeadband());
			}
		}
	}

	/**
	 * This method sets the fields with SNCG value
	 *
	 */
	private void setSNCGFieldsWithCurrModelValue() {
		ObservableList<GroupSNCTableRowEntry> listGroupSnc = this.groupSNCController
				.getSelectedGroupSNCList();
			// Restores the label, routing lists, frequencies and exclusive flag from the selected
			// row, and only when exactly one group is selected. Profiles containing NONE show as
			// "None"; others get the bay-shelf id appended, which matches how setDialogState fills
			// the combo.
			if (null != listGroupSnc && listGroupSnc.size()==1) {
		GroupSNCTableRowEntry groupSNC = listGroupSnc.get(0);
			if (null != groupSNC) {
			labelTextField.setText(groupSNC.getLabel());
			routingListComboField.getSelectionModel().select(groupSNC.getRoutingProfile().contains("NONE") ? "None"
					: ((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getRoutingProfile()));
			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
					.getCPType())) {
				editNvroutingListComboField.getSelectionModel().select(groupSNC.getNvRoutingProfile().contains("NONE") ? "None"
							: ((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getNvRoutingProfile()));
				maxAdminWeightField.setText(groupSNC.getMaxAdminWeight());
			}
			maxFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
			minFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
			exclusiveCheckBoxField.setSelected(
					groupSNC.getExclusive().equalsIgnoreCase("YES"));
				// Both member tables are rebuilt through the controller, so any SNCs the user
				// moved are put back.
				this.groupSNCController.populateIncludedSNCTable(groupSNC.getGroupSNCId());
				this.groupSNCController.populateAvailableSNCTableForEdit(this.getSelectedRemoteNode(),
						groupSNC.getGroupSNCId());
			}
		}
	}

	/**
	 * setUpperFreqCombo rebuilds the upper list so it starts one step above the new lower edge.
	 * This drops the previous upper selection if that value is no longer in the list.
	 */
	@FXML
	void minFreqChange(ActionEvent event) {
		setUpperFreqCombo();
		// Keep an upper frequency selected after the upper frequency list has been rebuilt
		if(null==maxFreqComboField.getSelectionModel().getSelectedItem()) {
			// The last entry is the highest value that does not exceed the band's max frequency.
			maxFreqComboField.getSelectionModel().selectLast();
		}
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void maxFreqChange(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Updates the reversion, ARD and mesh restoration mode controls before recomputing the button
	 * state.
	 */
	@FXML
	void meshRetorableChangeAction(ActionEvent event) {
		meshRestorableCheckBoxHandling();
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void ardChangeAction(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	@FXML
	void editExclusiveComboFieldChanged(ActionEvent event) {
		handleOKApplyButtonsState(buttonState());
	}

	public GroupSNCEditDialogControl() throws IOException {
		super();
	}

	@Override
	protected ResourceBundle getResources() {
		// Supplies no resource bundle; message text is taken from bundle instead.
		return null;
	}

	/**
	 * Supplies the location of this dialog's FXML view, resolved against this class.
	 */
	@Override
	protected URL getViewURL() {
		return this.getClass().getResource(FXML_RESOURCE_PATH);

	}

	@Override
	public void disconnect() {
		dispose();
	}

	/**
	 * Entry point after construction. The controller must be stored before initView runs, because
	 * initView and everything it calls read the selection and the control plane type through
	 * groupSNCController.
	 */
	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl,
			GroupSNCController groupSNCController) {
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		initView();

	}

	/**
	 * Finds the band of an SNC row from its local end point. The LEP is resolved to equipment in
	 * the equipment model, and that equipment's configured band type is mapped to a BandInfo.
	 * Returns null when the LEP is null or empty, or when no equipment is found. getSNCBandInfo
	 * does the same for SNCData.
	 */
	private OsrpConstants.BandInfo getBandInfo(AvailableSNCTableRowEntry sncTableRowEntry) {
		String localEndPoint = sncTableRowEntry.getLep();
		OsrpConstants.BandInfo sncBandInfo = null;
		if (localEndPoint != null && !localEndPoint.isEmpty()) {
			// get the equipment and corresponding band type for the SNC
			EquipmentModel equipmentModel = (EquipmentModel) this.groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
			EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
			if (equipment != null) {
				sncBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, (Viking)this.groupSNCController.getSession()).toString());
			}
		}
		return sncBandInfo;
	}

	/**
	 * Builds the dialog once. The controller is told about this view first. Then the fixed content
	 * is set up (label field, PST list, table bindings and columns), and then setDialogState fills
	 * in the values. The text listeners that refresh OK/Apply are added only after setDialogState,
	 * so filling the fields does not fire them. Both buttons therefore stay disabled until the
	 * user changes something.
	 */
	private void initView() {

		this.groupSNCController
				.updateGroupSNCEditDialogView(this);
		// Places the label field at column 1, row 2 of the grid.
		gridPaneContainer.add(labelTextField, 1, 2);
		labelTextField.setMaxLength(64);
		pstComboField.setItems(this.groupSNCController.getPSTValues());
		// Default PST. setDialogState replaces it with the group's state for a single selection,
		// or with "<No change>" for several.
		pstComboField.getSelectionModel().selectFirst();
		shelfTextField.setText(((Viking)this.groupSNCController.getProduct())
				.checkAndGetBayShelfID(String.valueOf(this.groupSNCController.getSelectedShelf().getShelfNumber())));
		// The tables show the view models' lists directly, so the add and remove actions edit
		// those lists and the tables follow.
		availableSNCTable.setItems(getAvailableSNCTabView()
				.getAvailableSNCTableData());
		includedSNCTable.setItems(getIncludedSNCTabView()
				.getIncludedSNCTableData());
		addAvailableTableColumnDataSource();
		addIncludedTableColumnDataSource();
		getAvailableSNCTable().getSelectionModel().setSelectionMode(
				SelectionMode.MULTIPLE);
		getIncludedSNCTable().getSelectionModel().setSelectionMode(
				SelectionMode.MULTIPLE);
		addAvailableSNCTableSelectionChangeListener();
		addGroupSNCTableChangeListener();
		setDialogState();
		handlePrimaryState();
		this.labelTextField.textProperty().addListener(
				(observable, oldValue, newValue) -> {
					handleOKApplyButtonsState(buttonState());
				});

		minFreqDeadbandTextField.textProperty().addListener(
				(observable, oldValue, newValue) -> {
					handleOKApplyButtonsState(buttonState());
				});
		maxFreqDeadbandTextField.textProperty().addListener(
				(observable, oldValue, newValue) -> {
					handleOKApplyButtonsState(buttonState());
				});
		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			this.editTimeToRevertTextField.textProperty().addListener(
					(observable, oldValue, newValue) -> {
						handleOKApplyButtonsState(buttonState());
					});
			this.editBackOffPeriodTextField.textProperty().addListener(
					(observable, oldValue, newValue) -> {
						handleOKApplyButtonsState(buttonState());
					});

				maxAdminWeightField.textProperty().addListener(
						(observable, oldValue, newValue) -> {
							handleOKApplyButtonsState(buttonState());
						});

				// Max admin weight accepts digits only
				maxAdminWeightField.addEventHandler(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent keyEvent) {
						// Consumes any typed character that is not one of the ten digits, so it
						// never reaches the field.
						if (!"0123456789".contains(keyEvent.getCharacter())) {
							keyEvent.consume();
						}
					}});
		}

		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
				.getCPType())) {
			// Photonic layouts move the upper frequency edge label and its deadband field to grid
			// row 13.
			GridPane.setRowIndex(this.upperFreqFilterEdgeLabel, 13);
			GridPane.setRowIndex(this.maxFreqDeadbandTextField, 13);
		}
			if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			// Collapse row 7 so that no empty space is shown between rows
				this.gridPaneContainer.getRowConstraints().get(7).setMinHeight(0);
				this.gridPaneContainer.getRowConstraints().get(7).setMaxHeight(0);
				this.gridPaneContainer.getRowConstraints().get(7).setPrefHeight(0);
				// PROV_S also hides the photonic-only controls; passing false makes them
				// invisible.
				hideAttributesForPROV(false);
		}

			// Every type except PROV_S and PROV_T hides the PROV capacity change mode row.
			if (!ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
					.getCPType())
					&& (!ControlPlaneType.PROV_T.equals(this.groupSNCController.getMainController().getCPType())))  {
				hideRestorationModeAttributesForPhotonic(false);
		}
	}

	/**
	 * Fills the form from the current selection and sets which controls are offered. OK and Apply
	 * start disabled. A single selection loads every value of that group. Several selections show
	 * "<No change>" for PST and disable everything else, because only the PST is edited for many
	 * groups at once. An empty list runs neither branch.
	 */
	private void setDialogState() {
		okBtn.setDisable(true);
		applyBtn.setDisable(true);
			if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			exclusiveCheckBoxField.setLayoutY(177);
		}
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList != null) {
			if (selectedGroupSNCList.size() == 1) {
				GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
								// Full model data for the group, needed to find the band of its
								// first member. When the model has no entry, the routing list
								// combo keeps whatever items it already had.
								GroupSNC groupSNCData = this.groupSNCController.getGroupSNCModel().getGroupSNCDataFromModel(groupSNC.getGroupSNCId());
					idTextField.setText(((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));
				labelTextField.setText(groupSNC.getLabel());

				pstComboField.getSelectionModel().select(
					ServiceProvisioningConstants.PRIMARY_STATE
						.getPrimaryStateFromString(groupSNC.getPst())
						.toString());
				termNodeTextField.setText(groupSNC.getTermNode());
				this.maxAdminWeightField.setText(groupSNC.getMaxAdminWeight());


								if(null != groupSNCData) {
									// Only routing lists whose working route is in the same band
									// as the group's members, and whose destination is the group's
									// term node, are offered.
									setRoutingListValues(getRoutingListAsPerBand(getGroupSNCBandInfo(groupSNCData), groupSNC.getTermNode()), groupSNC);
				}

				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {
					setNVRoutingListValues(groupSNC.getTermNode());

					nvTooltip.setText(this.groupSNCController
							.getNVRoutingListLabel(getSelectedNVRoutinglist()));
					if (!nvTooltip.getText().isEmpty()) {
						editNvroutingListComboField.setTooltip(nvTooltip);
					}

					// Each NV routing list entry reads "item (label)" when the controller has a
					// label for it. The entry that is currently selected also puts that label on
					// the combo's own tooltip.
					editNvroutingListComboField
							.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
								@Override
								public ListCell<String> call(ListView<String> list) {
									final ListCell<String> shelfComboCell = new ListCell<String>() {
										@Override
										public void updateItem(String item, boolean empty) {
											if (item != null) {
												super.updateItem(item, empty);
												setText(item.toString());
												String toolTipText = groupSNCController
														.getNVRoutingListLabel(item);
												if (!toolTipText.isEmpty()) {
													setTooltip(new Tooltip(toolTipText));
													if (editNvroutingListComboField
															.getSelectionModel()
															.getSelectedItem() != null
															&& editNvroutingListComboField
																	.getSelectionModel()
																	.getSelectedItem().equals(item)) {
														Tooltip.install(editNvroutingListComboField,
																new Tooltip(toolTipText));
													}
													setText(item.toString() + " (" + toolTipText + ")");
												}
											}
										}
									};

									return shelfComboCell;
								}
							});

					setProtectionClassValues();

					setCCmodeValues();
					setMRCCmodeValues();
				}

			if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
						.getCPType())
						|| ControlPlaneType.PROV_T.equals(this.groupSNCController.getMainController()
								.getCPType())) {
					setCCmodeValues();
					setMRCCmodeValues();
				}
				// Profiles containing NONE map to the "None" entry. Others get the bay-shelf id
				// appended, which is the same form used for the combo's items.
				routingListComboField.getSelectionModel().select(groupSNC.getRoutingProfile().contains("NONE") ? "None" : ((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getRoutingProfile()));

				// Photonic uses the DTL exclusive combo in place of the exclusive check box. Other
				// types hide the combo and set the check box from the stored YES/NO value.
				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
					exclusiveCheckBoxField.setVisible(false);
					setDTLExclusiveValues(getSelectedRoutinglist());
				} else {
					editDTLExclusiveLabel.setVisible(false);
					editDTLExclusiveComboField.setVisible(false);
					disEnableExclusiveCheckBox();
					exclusiveCheckBoxField.setSelected(
							groupSNC.getExclusive().equalsIgnoreCase("YES"));
				}

				tooltip.setText(this.groupSNCController
						.getRoutingListLabel(getSelectedRoutinglist()));
				if (!tooltip.getText().isEmpty()) {
					routingListComboField.setTooltip(tooltip);
				}

				// Routing list items carry the bay-shelf id. Each cell therefore converts the item
				// back to the logical-shelf AID before asking the controller for its label.
				routingListComboField
						.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
							@Override
							public ListCell<String> call(ListView<String> list) {
								final ListCell<String> shelfComboCell = new ListCell<String>() {
									@Override
									public void updateItem(String item, boolean empty) {
										if (item != null) {

											super.updateItem(item, empty);
											setText(item.toString());
											String toolTipText = groupSNCController
													.getRoutingListLabel(
															((Viking)groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(item).toString());
											if (!toolTipText.isEmpty()) {
												setTooltip(new Tooltip(toolTipText));
												if (routingListComboField.getSelectionModel()
														.getSelectedItem() != null
														&& routingListComboField
																.getSelectionModel()
																.getSelectedItem().equals(item)) {
													Tooltip.install(routingListComboField,
															new Tooltip(toolTipText));
												}
												setText(item.toString() + " (" + toolTipText + ")");
											}
										}
									}
								};
								return shelfComboCell;
							}
						});

				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {
					editNvroutingListComboField.getSelectionModel().select(groupSNC.getNvRoutingProfile().contains("NONE") ? "None"
							: ((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getNvRoutingProfile()));
				}
				minFreqDeadbandTextField.setText(groupSNC.getMinFreqDeadband());
				maxFreqDeadbandTextField.setText(groupSNC.getMaxFreqDeadband());

				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {

				// Only a stored "Yes" or "No" selects a radio button. The two handling calls then
				// enable or disable time-to-revert to match.
				editReversionTypeNoneRadioButton.setSelected(groupSNC.getReversion()
						.equalsIgnoreCase("No"));
				editReversionTypeRevertiveRadioButton.setSelected(groupSNC.getReversion()
						.equalsIgnoreCase("Yes"));
				noneReversionRadioButtonHandling();
				revertiveReversionRadioButtonHandling();
				editTimeToRevertTextField.setText(groupSNC.getTimeToRevert());
				editBackOffPeriodTextField.setText(groupSNC.getBackOffPeriod());
					editProtectionClassComboField.getSelectionModel().select(groupSNC.getPrtt());
				editCapacityChangeModeComboField.getSelectionModel().select(groupSNC.getCCmode());
				editMeshRestorationModeComboField.getSelectionModel().select(groupSNC.getMRCCmode());
				editMeshRestorableCheckBox.setSelected(groupSNC.getMeshRestore()
						.equalsIgnoreCase("YES"));
				editARDCheckBox.setSelected(groupSNC.getAboluteRouteDiversity()
						.equalsIgnoreCase("YES"));
				// ARD is offered only for a group that has a peer group.
				if(groupSNC.getPeerSNCG().isEmpty()) {
					editARDCheckBox.setVisible(false);
				}
				meshRestorableCheckBoxHandling();
				}
			if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
						.getCPType())
						|| ControlPlaneType.PROV_T.equals(this.groupSNCController.getMainController()
								.getCPType())) {
					provCCModeComboField.getSelectionModel().select(groupSNC.getCCmode());
				}
				// The tables are filled after the term node field is set, because the available
				// list is built for getSelectedRemoteNode.
				this.groupSNCController.populateIncludedSNCTable(groupSNC
						.getGroupSNCId());
				this.groupSNCController.populateAvailableSNCTableForEdit(
						getSelectedRemoteNode(), groupSNC.getGroupSNCId());

				// Recomputes Add and Remove for the freshly loaded tables.
				addAvailableSNCTableChangeListener();
				addIncludedSNCTableChangeListener();
				ObservableList<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTable()
						.getItems();
				// The frequency lists come from the band of the first included SNC. With no
				// included SNC, the frequency combos keep whatever items they had.
				if (includedSNCs.size() > 0) {
					AvailableSNCTableRowEntry firstSelectedItem = includedSNCs.get(0);
					if (firstSelectedItem != null) {
						OsrpConstants.BandInfo includedSncBandInfo = getBandInfo(firstSelectedItem);
						ObservableList<String> freqList = this.groupSNCController
								.getFreqValuesAsPerBand(includedSncBandInfo);
						// The band's last frequency is left out of the lower edge list.
						// setUpperFreqCombo starts one step above the lower edge, so this
						// guarantees the upper list always has at least one value.
						freqList.remove(freqList.size() - 1);
						minFreqComboField.setItems(freqList);
						minFreqComboField.getSelectionModel().select(
								groupSNC.getMinFreq());
						// The upper list is rebuilt only after the lower value is selected,
						// because it is derived from that selection.
						setUpperFreqCombo();
						maxFreqComboField.getSelectionModel().select(
								groupSNC.getMaxFreq());
					}
				}

			} else {
			// With several groups selected, every field except PST is locked.
			if (selectedGroupSNCList.size() > 1) {
					// Disable the fields on multiple selection of group SNCs,
					// except PST.

				idTextField.setEditable(false);
				idTextField.setDisable(true);
					// show the default <No Change> value if multiple SNCGs are
					// selected to edit
				pstComboField.getItems().add("<No change>");
				pstComboField.getSelectionModel().select("<No change>");

				termNodeTextField.setEditable(false);
				termNodeTextField.setDisable(true);

				exclusiveCheckBoxField.setDisable(true);
				exclusiveCheckBoxField.setSelected(false);
				addSNCBtn.setDisable(true);
				removeSNCBtn.setDisable(true);
					mCResizeCheckBox.setDisable(true);
					disableDeadBandFields(true);
					disableNonDeadBandFields(true);
					if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
								.getCPType())) {
						editReversionTypeNoneRadioButton.setSelected(false);
						editReversionTypeNoneRadioButton.setDisable(true);
						editReversionTypeRevertiveRadioButton.setSelected(false);
						editReversionTypeRevertiveRadioButton.setDisable(true);
						editTimeToRevertTextField.setEditable(false);
						editTimeToRevertTextField.setDisable(true);
						editBackOffPeriodTextField.setEditable(false);
						editBackOffPeriodTextField.setDisable(true);
						editProtectionClassComboField.setEditable(false);
						editProtectionClassComboField.setDisable(true);
						editCapacityChangeModeComboField.setEditable(false);
						editCapacityChangeModeComboField.setDisable(true);
						editMeshRestorationModeComboField.setEditable(false);
						editMeshRestorationModeComboField.setDisable(true);
						editMeshRestorableCheckBox.setDisable(true);
						editMeshRestorableCheckBox.setSelected(false);
						editARDCheckBox.setVisible(false);
						editARDCheckBox.setSelected(false);
					}
					if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
							.getCPType())
							|| ControlPlaneType.PROV_T.equals(this.groupSNCController.getMainController()
									.getCPType())) {
						provCCModeComboField.setEditable(false);
						provCCModeComboField.setDisable(true);
					}
				}
			}
		}

	}

	/**
	 * Decides which fields can be edited from the group's current state and the PST picked in the
	 * combo. For one group, the form unlocks when the group is OOS-MA, or when it is IS or OOS-AU
	 * and OOS has been picked; the media channel check box is then hidden and cleared. Otherwise
	 * the term node and deadband fields are locked, and IS or OOS-AU groups get the media channel
	 * check box for in-service deadband edits. Example: an IS group with IS picked gets the check
	 * box; switching the combo to OOS unlocks the form.
	 */
	private void handlePrimaryState() {
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList != null) {
			if (selectedGroupSNCList.size() == 1) {
				GroupSNCTableRowEntry groupSnc = selectedGroupSNCList.get(0);
				String actualPMState = groupSnc.getPst();
				String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
				if ("OOS-MA".equalsIgnoreCase(actualPMState)
						|| ((SNCConstants.IS.toString().equalsIgnoreCase(actualPMState)
						|| SNCConstants.OOSAU.toString().equalsIgnoreCase(actualPMState))
						&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState))) {
					termNodeTextField.setDisable(false);
					disableDeadBandFields(false);
					disableNonDeadBandFields(false);
					showMediaChannelCheckBox(false);
					if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
								.getCPType())) {
						editProtectionClassComboField.setDisable(false);
						editCapacityChangeModeComboField.setDisable(false);
						// Mesh restoration mode is unlocked only while mesh restorable is on.
						if (editMeshRestorableCheckBox.isSelected()) {
						editMeshRestorationModeComboField.setDisable(false);
					}
					}
				} else {
					termNodeTextField.setDisable(true);
					disableDeadBandFields(true);
					if (SNCConstants.OOSAU.toString().equalsIgnoreCase(groupSnc.getPst())
							|| SNCConstants.IS.toString().equalsIgnoreCase(groupSnc.getPst())) {
						showMediaChannelCheckBox(true);
					}
					if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
								.getCPType())) {
						editProtectionClassComboField.setDisable(true);
						editCapacityChangeModeComboField.setDisable(true);
						editMeshRestorationModeComboField.setDisable(true);
					}
				}
			} else if (selectedGroupSNCList.size() > 1) {
				termNodeTextField.setDisable(true);
				routingListComboField.setDisable(true);
				minFreqComboField.setDisable(true);
				maxFreqComboField.setDisable(true);
				disableDeadBandFields(true);
				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {
					editProtectionClassComboField.setDisable(true);
					editCapacityChangeModeComboField.setDisable(true);
					editMeshRestorationModeComboField.setDisable(true);
				} else if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
							.getCPType())
							|| ControlPlaneType.PROV_T.equals(this.groupSNCController.getMainController()
									.getCPType())) {
					provCCModeComboField.setDisable(true);
				}
			}
		}
	}

	/**
	 * Shows or hides the media channel check box. Grid row 10 is 25 high when shown and collapsed
	 * to 0 when hidden, so no gap remains. Hiding also clears the box. The grid's preferred size
	 * is 388 by 385 in both cases.
	 */
	private void showMediaChannelCheckBox(boolean show) {
		if (show) {
			mCResizeCheckBox.setVisible(true);

			this.gridPaneContainer.getRowConstraints().get(10).setMinHeight(25);
			this.gridPaneContainer.getRowConstraints().get(10).setMaxHeight(25);
			this.gridPaneContainer.getRowConstraints().get(10).setPrefHeight(25);
			this.gridPaneContainer.setPrefSize(388, 385);
		} else {
			mCResizeCheckBox.setVisible(false);
			mCResizeCheckBox.setSelected(false);
			this.gridPaneContainer.getRowConstraints().get(10).setMinHeight(0);
			this.gridPaneContainer.getRowConstraints().get(10).setMaxHeight(0);
			this.gridPaneContainer.getRowConstraints().get(10).setPrefHeight(0);
			this.gridPaneContainer.setPrefSize(388, 385);
		}
	}

	/**
	 * Prepares Available table columns
	 */
	private void addAvailableTableColumnDataSource() {
		// Binds each column to the row property of the given name through PropertyValueFactory.
		// The ID column sorts with the helper's AID comparator. The ID, LEP and remote EP cells
		// show their values with the bay-shelf id appended.
		columnSNCID.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"sncId"));
		columnSNCLabel.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"label"));
		columnSNCPST.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"pst"));
		columnSNCLEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"lep"));
		columnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"rmtep"));
		columnSNCCentralFrequency
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"frequency"));
		this.availableColumnCurrentFrequency
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"currentFrequency"));
		columnMeshRestorable.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
				"meshRestorable"));
		columnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
		setCellFactory(columnSNCID);
		setCellFactory(columnSNCLEP);
		setCellFactory(columnSNCRMTEP);
	}


	/**
	 * Prepares Included table columns
	 */
	private void addIncludedTableColumnDataSource() {
		// Same bindings as the available table, applied to the included table.
		includedColumnSNCID
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"sncId"));
		includedColumnSNCLabel
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"label"));
		includedColumnSNCLEP
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"lep"));
		includedColumnSNCRMTEP
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"rmtep"));
		includedColumnSNCPST
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"pst"));
		includedColumnCentralFrequency
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"frequency"));
		includedColumnCurrentFrequency
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"currentFrequency"));
		includedColumnSNCMeshRestorable
				.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry, String>(
						"meshRestorable"));
		includedColumnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
		setCellFactory(includedColumnSNCID);
		setCellFactory(includedColumnSNCLEP);
		setCellFactory(includedColumnSNCRMTEP);
	}

	/**
	 * Add SNC to included SNC table
	 */
	private void addSNCToIncludeTable() {

		availableSNCTable.getSelectionModel().getSelectedIndices();
		ObservableList<AvailableSNCTableRowEntry> selectedItems = availableSNCTable
				.getSelectionModel().getSelectedItems();
		// The selected items list follows the table's live selection. The rows are therefore added
		// to the included list before they are removed from the available list, which would
		// otherwise empty the selection first. The included list is then sorted by SNC AID.
		getIncludedSNCTabView().getIncludedSNCTableData().addAll(
				selectedItems);
		getAvailableSNCTabView().getAvailableSNCTableData().removeAll(
				selectedItems);
		getIncludedSNCTabView().getIncludedSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Remove SNC from included SNC table
	 */
	private void removeSNCFromIncludeTable() {

		includedSNCTable.getSelectionModel().getSelectedIndices();
		ObservableList<AvailableSNCTableRowEntry> selectedItems = includedSNCTable
				.getSelectionModel().getSelectedItems();
		// Reverse move with the same ordering. Rows are added to the available list and sorted
		// there before they are removed from the included list.
		this.getAvailableSNCTabView().getAvailableSNCTableData().addAll(
				selectedItems);
		this.getAvailableSNCTabView().getAvailableSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());

		getIncludedSNCTabView().getIncludedSNCTableData().removeAll(
				selectedItems);
		handleOKApplyButtonsState(buttonState());
	}

	/**
	 * Adds listener to available SNC table data selection
	 */
	private void addAvailableSNCTableSelectionChangeListener() {
		// Any change to the available table's selection re-evaluates the Add button.
		getAvailableSNCTable()
				.getSelectionModel()
				.getSelectedItems()
				.addListener(
						new ListChangeListener<AvailableSNCTableRowEntry>() {

							@Override
							public void onChanged(
									Change<? extends AvailableSNCTableRowEntry> arg0) {
								addAvailableSNCTableChangeListener();
							}
						});
	}

	/**
	 * Adds listener to included SNC table data selection
	 */
	private void addGroupSNCTableChangeListener() {
		// Any change to the included table's selection re-evaluates the Remove button.
		getIncludedSNCTable()
				.getSelectionModel()
				.getSelectedItems()
				.addListener(
						new ListChangeListener<AvailableSNCTableRowEntry>() {
							@Override
							public void onChanged(
									Change<? extends AvailableSNCTableRowEntry> arg0) {
								addIncludedSNCTableChangeListener();
							}
						});
	}

	/**
	 * Adds enable/disable state of ADD button
	 */
	private void addAvailableSNCTableChangeListener() {

		// Add is enabled while at least one available row is selected.
		if (getAvailableSNCTable().getSelectionModel().getSelectedItems()
				.size() >= 1) {
			addSNCBtn.setDisable(false);
		} else {
			addSNCBtn.setDisable(true);
		}

	}

	/**
	 * Adds enable/disable state of remove button
	 */
	private void addIncludedSNCTableChangeListener() {
		// Remove is enabled only when the group would keep at least one member. That requires two
		// or more included rows, at least one selected row, and not all rows selected. Example: 3
		// included with 2 selected enables it; 3 included with 3 selected, or only 1 included,
		// disables it.
		ObservableList<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTable()
				.getItems();
		if (includedSNCs.size() >= 2
				&& getIncludedSNCTable().getSelectionModel().getSelectedItems().size() >= 1
				&& includedSNCTable.getSelectionModel().getSelectedItems()
						.size() != includedSNCs.size()) {
			removeSNCBtn.setDisable(false);
		} else {
			removeSNCBtn.setDisable(true);
		}
	}

	public ObservableList<String> getGroupSNCIndexList() {
		return this.groupSNCIndexList;
	}

	public RestrictiveFxTextField getLabelTextField() {
		return labelTextField;
	}

	public TextField getMaxFreqDeadbandTextField() {
		return maxFreqDeadbandTextField;
	}

	public ComboBox<String> getPstComboField() {
		return pstComboField;
	}

	public TextField getTermNodeTextField() {
		return termNodeTextField;
	}

	public ComboBox<String> getMinFreqComboField() {
		return minFreqComboField;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public TextField getShelfTextField() {
		return shelfTextField;
	}

	public TextField getMinFreqDeadbandTextField() {
		return minFreqDeadbandTextField;
	}

	public TextField getIdTextField() {
		return idTextField;
	}

	public Button getAddSNCBtn() {
		return addSNCBtn;
	}



	public Button getRemoveSNCBtn() {
		return removeSNCBtn;
	}

	public Button getOkBtn() {
		return okBtn;
	}

	public ComboBox<String> getRoutingListComboField() {
		return routingListComboField;
	}

	public CheckBox getExclusiveCheckBoxField() {
		return exclusiveCheckBoxField;
	}

	public Button getApplyBtn() {
		return applyBtn;
	}

	public Button getHelpBtn() {
		return helpBtn;
	}

	public ComboBox<String> getMaxFreqComboField() {
		return maxFreqComboField;
	}

	/**
	 * Creates the view model on first use, so initView can bind the table to it before anything
	 * else touches it.
	 */
	public AvailableSNCTableViewModel getAvailableSNCTabView() {
		if (this.availableSNCTabView == null) {
			this.availableSNCTabView = new AvailableSNCTableViewModel();
		}

		return availableSNCTabView;
	}

	public IncludedSNCTableViewModel getIncludedSNCTabView() {
		if (this.includedSNCTabView == null) {
			this.includedSNCTabView = new IncludedSNCTableViewModel();
		}

		return includedSNCTabView;
	}

	/**
	 * The term node text; the available table is filled for this node.
	 */
	public String getSelectedRemoteNode() {
		return termNodeTextField.getText();
	}

	public String getSelectedPSTValue() {
		return pstComboField.getSelectionModel().getSelectedItem();
	}

	public String getSelectedRoutinglist() {
		return routingListComboField.getSelectionModel().getSelectedItem();
	}

	public String getSelectedNVRoutinglist() {
		return editNvroutingListComboField.getSelectionModel().getSelectedItem();
	}

	public TableView<AvailableSNCTableRowEntry> getAvailableSNCTable() {
		return availableSNCTable;
	}

	public TableView<AvailableSNCTableRowEntry> getIncludedSNCTable() {
		return includedSNCTable;
	}

	/**
	 * The displayed ID, which carries the bay-shelf id. getGroupSNCData converts it back to the
	 * logical-shelf AID.
	 */
	public String getSNCGAid() {
		return idTextField.getText();
	}

	/**
	 * This method sets the routing list id for routing combo box.
	 * @param routingLists
	 * @param sncg
	 */
	public void setRoutingListValues(ObservableList<String> routingLists, GroupSNCTableRowEntry sncg) {
		// Clears the old items, sorts the given list in place with AidComparator and makes it the
		// combo's item list. "None" is added at the top only when the group has no peer group, so
		// a group with a peer is never offered an empty routing list.
		if (!routingListComboField.getItems().isEmpty()
				&& routingListComboField.getItems().size() >= 1) {
			routingListComboField.getItems().clear();
		}
		routingLists.sort(new AidComparator());
		routingListComboField.setItems(routingLists);
			if (sncg.getPeerSNCG().isEmpty()) {
		routingListComboField.getItems().add(0, "None");
	}
	}

	/**
	 * NV routing lists for the term node, sorted, with "None" always first.
	 */
	public void setNVRoutingListValues(String termNode) {
		ObservableList<String> nvRoutingLists = groupSNCController
				.getNVRoutingList(termNode);
		if (!editNvroutingListComboField.getItems().isEmpty()) {
			editNvroutingListComboField.getItems().clear();
		}
		nvRoutingLists.sort(new AidComparator());
		editNvroutingListComboField.setItems(nvRoutingLists);
		editNvroutingListComboField.getItems().add(0, "None");
	}

	/**
	 * Offers HIGH then LOW and selects HIGH; setDialogState then selects the group's stored value.
	 */
	public void setProtectionClassValues() {
		ObservableList<String> protectionClassLists = FXCollections.observableArrayList();
		if (!editProtectionClassComboField.getItems().isEmpty()) {
			editProtectionClassComboField.getItems().clear();
		}
		protectionClassLists.add(ProtectionType.HIGH.getValue());
		protectionClassLists.add(ProtectionType.LOW.getValue());
		editProtectionClassComboField.setItems(protectionClassLists);
		editProtectionClassComboField.getSelectionModel().selectFirst();

	}

	/**
	 * Fills the capacity change mode combo with the display names from restorationSpeedModes.
	 * Photonic uses the photonic combo and other types use the PROV combo. The first entry stays
	 * selected until the stored mode is selected.
	 */
	public void setCCmodeValues() {
		ObservableList<String> modeList = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			if (!editCapacityChangeModeComboField.getItems().isEmpty()) {
				editCapacityChangeModeComboField.getItems().clear();
			}
			editCapacityChangeModeComboField.setItems(modeList);
			editCapacityChangeModeComboField.getSelectionModel().selectFirst();
		} else {
			if (!provCCModeComboField.getItems().isEmpty()) {
				provCCModeComboField.getItems().clear();
			}
			provCCModeComboField.setItems(modeList);
			provCCModeComboField.getSelectionModel().selectFirst();
		}
	}

	/**
	 * Mesh restoration mode exists only for photonic; other types leave the combo untouched.
	 */
	public void setMRCCmodeValues() {
		ObservableList<String> modeList = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
					.getCPType())) {
			if (!editMeshRestorationModeComboField.getItems().isEmpty()) {
				editMeshRestorationModeComboField.getItems().clear();
			}
			editMeshRestorationModeComboField.setItems(modeList);
			editMeshRestorationModeComboField.getSelectionModel().selectFirst();
		}
	}

	/**
	 * Passing true disables both buttons. Callers pass buttonState(), which is true when nothing
	 * differs from the selected group.
	 */
	private void handleOKApplyButtonsState(boolean buttonState) {
		this.okBtn.setDisable(buttonState);
			this.applyBtn.setDisable(buttonState);

	}

	/**
	 * This method invokes the edit model method to edit group SNC.
	 */
	private void editGroupSNCOperation() {
		// The controller receives null when several groups are selected with PST left at "<No
		// change>".
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		this.groupSNCController.editGroupSNC(
				getGroupSNCData(selectedGroupSNCList));
	}

	/**
	 * This method will validate the attributes and create GroupSNC objects
	 * with changed values in Edit Group SNC dialog to apply
	 * 
	 * @return GroupSNCs with changed values, or null when multiple group SNCs
	 *         are selected and PST is left unchanged.
	 */
	private List<GroupSNC> getGroupSNCData(
												   List<GroupSNCTableRowEntry> groupSNCList) {
		// For one group, a single GroupSNC is created with the logical-shelf AID from the ID
		// field, and only values that differ from the row entry are set on it. For several groups,
		// only the PST is sent, and only to groups whose state would change. A null or empty
		// selection gives an empty list.
		boolean dataChanged = false;
		List<GroupSNC> editableGroupSNCs = new ArrayList<GroupSNC>();
		if (groupSNCList != null && !groupSNCList.isEmpty()) {
			if (groupSNCList.size() == 1) {
		GroupSNC editedData = new GroupSNC(((Viking)this.groupSNCController.getProduct())
				.checkAndGetAIDWithLogicalShelf(idTextField.getText()).toString());
		GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);
		if (labelTextField.getText() != null
				&& !labelTextField.getText().equals(groupSNC.getLabel())) {
			dataChanged = true;
			editedData.setLabel(labelTextField.getText());
		}
		// OOS picked in the combo is sent as OOS-MA; any other state is sent as shown.
		if (pstComboField != null
				&& pstComboField.getSelectionModel().getSelectedItem() != null
				&& !pstComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(
						ServiceProvisioningConstants.PRIMARY_STATE
								.getPrimaryStateFromString(
										groupSNC.getPst()).toString())) {
			dataChanged = true;
			if (pstComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase("OOS"))
				editedData.setPrimaryState("OOS-MA");
			else
				editedData.setPrimaryState(pstComboField.getSelectionModel().getSelectedItem());
		}

		// The selected item is converted to the logical-shelf AID before it is compared with the
		// stored profile. "None" is sent as NONE- followed by the shelf number.
		if (routingListComboField != null
				&& routingListComboField.getSelectionModel()
							.getSelectedItem() != null
						&& !((Viking)this.groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(routingListComboField.getSelectionModel()
									.getSelectedItem()).toString().equalsIgnoreCase(groupSNC.getRoutingProfile())) {
			dataChanged = true;
			if (routingListComboField.getSelectionModel().getSelectedItem()
					.equalsIgnoreCase("None"))
				editedData.setRoute("NONE-"
						+ this.groupSNCController.getSelectedShelf()
								.getShelfNumber());
			else
				editedData.setRoute(((Viking)this.groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(
						routingListComboField.getSelectionModel().getSelectedItem()).toString());

		}

		// Editing Exclusive Field for Photonic.
		if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {

					// Photonic maps the DTL exclusive combo item to its TL1 option. If the group
					// was YES, WORKING and PREFERRED are sent as they are and DISABLE is sent as
					// NO. If it was NO, WORKING and WORKINGPROTECT are sent. For any other stored
					// value, the option is sent only when it differs, and DISABLE again becomes
					// NO.
					if (groupSNC.getExclusive().equalsIgnoreCase("YES")) {
						String _exclusiveValue = SNCConstants.DTLExclusiveOptions
								.getTl1Options(getExclusiveCombo()
										.getSelectionModel()
										.getSelectedItem().toString());
						if ("WORKING".equalsIgnoreCase(_exclusiveValue)) {
							editedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions
									.getTl1Options(getExclusiveCombo()
											.getSelectionModel()
											.getSelectedItem().toString()));
							dataChanged = true;
						} else if ("PREFERRED"
								.equalsIgnoreCase(_exclusiveValue)) {
							editedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions
									.getTl1Options(getExclusiveCombo()
											.getSelectionModel()
											.getSelectedItem().toString()));
							dataChanged = true;
						} else if ("DISABLE"
								.equalsIgnoreCase(_exclusiveValue)) {
							editedData.setRouteExclusive("NO");
							dataChanged = true;
						}
					} else if (groupSNC.getExclusive().equalsIgnoreCase("NO")) {
						String _exclusiveValue = SNCConstants.DTLExclusiveOptions
								.getTl1Options(getExclusiveCombo()
										.getSelectionModel()
										.getSelectedItem().toString());
						if ("WORKING".equalsIgnoreCase(_exclusiveValue)) {
							editedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions
									.getTl1Options(getExclusiveCombo()
											.getSelectionModel()
											.getSelectedItem().toString()));
							dataChanged = true;
						} else if ("WORKINGPROTECT"
								.equalsIgnoreCase(_exclusiveValue)) {
							editedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions
									.getTl1Options(getExclusiveCombo()
											.getSelectionModel()
											.getSelectedItem().toString()));
							dataChanged = true;
						}
					} else if (!groupSNC
							.getExclusive()
							.equalsIgnoreCase(
									SNCConstants.DTLExclusiveOptions
											.getTl1Options(getExclusiveCombo()
													.getSelectionModel()
													.getSelectedItem()
													.toString()))) {
						if (SNCConstants.DTLExclusiveOptions
								.getTl1Options(
										getExclusiveCombo()
												.getSelectionModel()
												.getSelectedItem()
												.toString())
								.equals("DISABLE")) {
					editedData.setRouteExclusive("NO");
				} else {
					editedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions
							.getTl1Options(getExclusiveCombo()
									.getSelectionModel()
									.getSelectedItem().toString()));
				}
				dataChanged = true;
				}
				}
				else if (exclusiveCheckBoxField != null
						&& !(exclusiveCheckBoxField.isSelected() ? "YES"
								: "NO").equalsIgnoreCase(groupSNC.getExclusive())) {
					// Other types send YES or NO from the check box, and only when it differs from
					// the stored value.
					dataChanged = true;
					editedData.setRouteExclusive(exclusiveCheckBoxField
							.isSelected() ? "YES" : "NO");
		}

		// Compared as strings but sent as numbers; the combo item is parsed with
		// Double.parseDouble.
		if (minFreqComboField != null
				&& minFreqComboField.getSelectionModel().getSelectedItem() != null
				&& !minFreqComboField.getSelectionModel().getSelectedItem()
						.equalsIgnoreCase(groupSNC.getMinFreq())) {
			dataChanged = true;
			editedData.setMinFreq(Double.parseDouble(minFreqComboField
					.getSelectionModel().getSelectedItem()));
		}

		if (maxFreqComboField != null
				&& maxFreqComboField.getSelectionModel().getSelectedItem() != null
				&& !maxFreqComboField.getSelectionModel().getSelectedItem()
						.equalsIgnoreCase(groupSNC.getMaxFreq())) {
			dataChanged = true;
			editedData.setMaxFreq(Double.parseDouble(maxFreqComboField
					.getSelectionModel().getSelectedItem()));
		}

		// Empty deadband text counts as unchanged. Text that is not a number throws
		// NumberFormatException from parseDouble here.
		if (minFreqDeadbandTextField != null
				&& !minFreqDeadbandTextField.getText().isEmpty()
				&& !minFreqDeadbandTextField.getText().equalsIgnoreCase(
						groupSNC.getMinFreqDeadband())){
			dataChanged = true;
			editedData.setDbMinFreq(Double.parseDouble(minFreqDeadbandTextField
					.getText()));
		}
		if (maxFreqDeadbandTextField != null
				&& !maxFreqDeadbandTextField.getText().isEmpty()
				&& !maxFreqDeadbandTextField.getText().equalsIgnoreCase(
						groupSNC.getMaxFreqDeadband())) {
			dataChanged = true;
			editedData.setdBMaxFreq(Double.parseDouble(maxFreqDeadbandTextField
					.getText()));
		}
		// includedDatachanged returns true when membership matches, so the negation means
		// membership changed. In that case the full list of included IDs is sent, not just the
		// difference.
		if (includedSNCTable != null
				&& !includedDatachanged(getIncludedSNCTable().getItems(),
						groupSNC.getAssociatedSNCAids())) {
			dataChanged = true;
			List<AvailableSNCTableRowEntry> includedSNCs = this
					.getIncludedSNCTabView()
					.getIncludedSNCTableData();
			List<String> includedSNCAIds = new ArrayList<String>();
			for (AvailableSNCTableRowEntry includedSNC : includedSNCs) {
				includedSNCAIds.add(includedSNC.getSncId());
			}
			editedData.setAssociatedSNCs(includedSNCAIds);

		}

		// Group SNC Max Admin Weight
		if ( maxAdminWeightField != null
			 && !maxAdminWeightField.getText().isEmpty()
			 && !maxAdminWeightField.getText().equalsIgnoreCase(
				 groupSNC.getMaxAdminWeight())) {
			// Empty admin weight text counts as unchanged; any other differing text is sent as it
			// stands.
			dataChanged = true;
			editedData.setMaxAdminWeight(maxAdminWeightField.getText());
		}

				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {

					if (editNvroutingListComboField != null
							&& editNvroutingListComboField.getSelectionModel()
									.getSelectedItem() != null
							&& !( (Viking)this.groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(editNvroutingListComboField.getSelectionModel()
											.getSelectedItem()).toString()
									.equalsIgnoreCase(groupSNC.getNvRoutingProfile())) {
				if (editNvroutingListComboField.getSelectionModel()
						.getSelectedItem().equalsIgnoreCase("None")) {
							dataChanged = true;
					editedData
							.setNvRoutingList("NONE-" + this.groupSNCController.getSelectedShelf().getShelfNumber());
				} else {
							dataChanged = true;
					editedData
					.setNvRoutingList( ( (Viking)
							this.groupSNCController.getProduct())
							.checkAndGetAIDWithLogicalShelf(
							editNvroutingListComboField
									.getSelectionModel()
									.getSelectedItem())
							.toString());
				}

					}

					// Reversion is sent only when the radio differs from the stored value. YES
					// changed to None sends SNC_NO_REVERT; NO changed to Revertive sends
					// SNC_DELAY.
					if (((groupSNC.getReversion().equalsIgnoreCase("YES") && editReversionTypeNoneRadioButton.isSelected()) || 
							(groupSNC.getReversion().equalsIgnoreCase("NO") && editReversionTypeRevertiveRadioButton.isSelected()))){

						if (editReversionTypeNoneRadioButton.isSelected()) {
				dataChanged = true;
							editedData.setSncgReversion(GroupSNCReversion.fromString("SNC_NO_REVERT"));
			} else if (editReversionTypeRevertiveRadioButton.isSelected()) {
				dataChanged = true;
							editedData.setSncgReversion(GroupSNCReversion.fromString("SNC_DELAY"));
			}
					}
					if (editTimeToRevertTextField != null
							&& !editTimeToRevertTextField.getText().isEmpty()
							&& !editTimeToRevertTextField.getText().equalsIgnoreCase(
									groupSNC.getTimeToRevert())) {
						dataChanged = true;
						editedData.setSncgTimeToRevert(editTimeToRevertTextField.getText());
					}
			if (editProtectionClassComboField != null
					&& editProtectionClassComboField.getSelectionModel()
							.getSelectedItem() != null
					&& !editProtectionClassComboField.getSelectionModel()
							.getSelectedItem()
							.equalsIgnoreCase(groupSNC.getPrtt())) {
						dataChanged = true;
						// HIGH maps to UNPROTECTED_HIGH; anything else maps to UNPROTECTED_LOW.
						editedData.setPrtt(ProtectionType.fromString(editProtectionClassComboField
								.getSelectionModel().getSelectedItem()
								.equalsIgnoreCase(ProtectionType.HIGH.getValue()) ? "UNPROTECTED_HIGH" : "UNPROTECTED_LOW"));
			}
			if (editCapacityChangeModeComboField != null
					&& editCapacityChangeModeComboField.getSelectionModel()
							.getSelectedItem() != null
					&& !editCapacityChangeModeComboField.getSelectionModel()
							.getSelectedItem()
							.equalsIgnoreCase(groupSNC.getCCmode())) {
						dataChanged = true;
						// The combo shows display names, so getRestorationSpeedModeKey turns the
						// name back into its key before sending.
						editedData.setCCmode(SNCConstants.getRestorationSpeedModeKey(editCapacityChangeModeComboField.getSelectionModel().getSelectedItem()));
			}
			if (editMeshRestorationModeComboField != null
					&& editMeshRestorationModeComboField.getSelectionModel()
							.getSelectedItem() != null
					&& !editMeshRestorationModeComboField.getSelectionModel()
							.getSelectedItem()
							.equalsIgnoreCase(groupSNC.getMRCCmode())) {
						dataChanged = true;
						editedData.setMRCCmode(SNCConstants.getRestorationSpeedModeKey(editMeshRestorationModeComboField.getSelectionModel().getSelectedItem()));
			}
			if (editBackOffPeriodTextField != null
					&& !editBackOffPeriodTextField.getText().isEmpty()
					&& !editBackOffPeriodTextField.getText().equalsIgnoreCase(
							groupSNC.getBackOffPeriod())) {
						dataChanged = true;
						editedData.setSncgBackOffPeriod(editBackOffPeriodTextField.getText());
			}
			// Compared as YES/NO against the stored value, but sent as ON/OFF.
			if (editMeshRestorableCheckBox != null
					&& !(editMeshRestorableCheckBox.isSelected() ? "YES"
							: "NO").equalsIgnoreCase(groupSNC.getMeshRestore())) {
						dataChanged = true;
						editedData.setMeshRestore(editMeshRestorableCheckBox.isSelected() ? "ON" : "OFF");
			}
						// ARD is sent only while mesh restorable is selected and the ARD box is
						// visible. setDialogState keeps the box hidden for groups without a peer
						// group.
						if ( editMeshRestorableCheckBox.isSelected() && editARDCheckBox != null && editARDCheckBox.isVisible()
							&& !(editARDCheckBox.isSelected() ? "YES"
							: "NO").equalsIgnoreCase(groupSNC.getAboluteRouteDiversity())) {
						dataChanged = true;
						editedData.setSncgARD(editARDCheckBox.isSelected() ? GroupSNCARD.fromString("ON") : GroupSNCARD.fromString("OFF"));
						   }

					}
					else if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
							.getCPType()))  {
						if (provCCModeComboField != null
								&& provCCModeComboField.getSelectionModel()
								.getSelectedItem() != null
								&& !provCCModeComboField.getSelectionModel()
								.getSelectedItem()
								.equalsIgnoreCase(groupSNC.getCCmode())) {
							dataChanged = true;
							editedData.setCCmode(SNCConstants.getRestorationSpeedModeKey(provCCModeComboField.getSelectionModel().getSelectedItem()));
						}
					}

		editableGroupSNCs.add(editedData);
	} else {
		// For several groups, each gets its own request keyed by its raw group SNC ID. The group
		// is looked up in the model to read its current primary state.
		for (GroupSNCTableRowEntry groupSNC : groupSNCList) {
				GroupSNC editedData = new GroupSNC(groupSNC.getGroupSNCId());
				GroupSNC selectedSNCG = this.groupSNCController
						.getGroupSNCModel()
						.getSNCGfromAid(groupSNC.getGroupSNCId());

				if (pstComboField != null
						&& pstComboField.getSelectionModel().getSelectedItem() != null) {
					// "<No change>" returns null for the whole call, so no group is edited.
					if (pstComboField.getSelectionModel().getSelectedItem()
							.equalsIgnoreCase("<No change>")) {
						return null;
		}
					// OOS is sent as OOS-MA only to groups that are not already OOS-MA. IS is sent
					// only to groups whose state contains neither "IS" nor "OOS-AU". Example:
					// picking IS for one OOS-MA group and one IS group sends a request for the
					// OOS-MA group only.
					if (pstComboField.getSelectionModel().getSelectedItem()
							.equalsIgnoreCase("OOS")
							&& !selectedSNCG.getPrimaryState().getValue()
									.equalsIgnoreCase("OOS-MA")) {
						editedData.setPrimaryState("OOS-MA");
						editableGroupSNCs.add(editedData);
					} else if (pstComboField.getSelectionModel()
							.getSelectedItem().equalsIgnoreCase("IS")
							&& (!selectedSNCG.getPrimaryState().getValue()
									.contains("IS") && !selectedSNCG
									.getPrimaryState().getValue()
									.contains("OOS-AU"))) {

						editedData.setPrimaryState(pstComboField
								.getSelectionModel().getSelectedItem());
						editableGroupSNCs.add(editedData);
		}
		        }
		}
		}
		}
		return editableGroupSNCs;
	}

	/**
	 * This method will just populate the primary state change
	 */
	public GroupSNC getGroupSNCDataForMultipleSNCG(
			GroupSNCTableRowEntry groupSNC) {
		// Builds a PST-only request keyed by the ID field's text. When the PST matches the group's
		// state, or the combo reads "No Change", the request is returned with no state set.
		// Otherwise OOS becomes OOS-MA and any other value is sent as shown.
		GroupSNC editedData = new GroupSNC(idTextField.getText());

		if (pstComboField != null
				&& pstComboField.getSelectionModel().getSelectedItem() != null
				&& !pstComboField.getSelectionModel().getSelectedItem()
						.equalsIgnoreCase(
								ServiceProvisioningConstants.PRIMARY_STATE
										.getPrimaryStateFromString(
												groupSNC.getPst()).toString())) {
			if (pstComboField.getSelectionModel().getSelectedItem()
					.equalsIgnoreCase("No Change")) {
				return editedData;
			}
			if (pstComboField.getSelectionModel().getSelectedItem()
					.equalsIgnoreCase("OOS"))
				editedData.setPrimaryState("OOS-MA");
			else
				editedData.setPrimaryState(pstComboField.getSelectionModel()
						.getSelectedItem());
		}
		return editedData;
	}

	/**
	 * Compares the dialog values with the selected group SNC.
	 * @return true when nothing has changed, i.e. OK and Apply stay disabled
	 */
	public boolean buttonState() {
		// Each check passes if the stored value is null or equals the control's value, and the
		// result is the AND of all checks. For several groups it stays true only while PST reads
		// "<No change>". It is also true when nothing is selected.
		boolean result = true;

		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList == null || selectedGroupSNCList.isEmpty()) {
			return result;
		}
		if (selectedGroupSNCList != null) {
			if (selectedGroupSNCList.size() == 1) {
				GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
				result = result
						&& (groupSNC.getLabel() == null || groupSNC.getLabel()
								.equals(labelTextField.getText().trim()));
					result = result
							&& (groupSNC.getPst() == null || ServiceProvisioningConstants.PRIMARY_STATE
									.getPrimaryStateFromString(
											groupSNC.getPst()).toString().equalsIgnoreCase(
											pstComboField.getSelectionModel().getSelectedItem()));
				result = result
						&& (groupSNC.getRoutingProfile() == null || groupSNC
								.getRoutingProfile().equalsIgnoreCase(
										routingListComboField.getSelectionModel().getSelectedItem()));
				result = result
						&& (groupSNC.getMinFreq() == null || groupSNC.getMinFreq()
								.equalsIgnoreCase(minFreqComboField.getSelectionModel().getSelectedItem()));

				result = result
						&& (groupSNC.getMaxFreq() == null || groupSNC.getMaxFreq()
								.equalsIgnoreCase(maxFreqComboField.getSelectionModel().getSelectedItem()));

				// Deadbands are compared as numbers, so "10" and "10.0" are equal. An empty field
				// passes. Text that does not parse leaves result as computed up to the check that
				// failed.
				try {
					result = result
							&& (groupSNC.getMinFreqDeadband() == null
									|| (Double
											.parseDouble(groupSNC
													.getMinFreqDeadband())
											- Double.parseDouble(minFreqDeadbandTextField.getText()) == 0.0)
									|| minFreqDeadbandTextField.getText().isEmpty()
									|| maxFreqDeadbandTextField.getText().isEmpty());

					result = result
							&& (groupSNC.getMaxFreqDeadband() == null
									|| (Double
											.parseDouble(groupSNC
													.getMaxFreqDeadband())
											- Double.parseDouble(maxFreqDeadbandTextField.getText()) == 0.0)
									|| maxFreqDeadbandTextField.getText().isEmpty()
									|| minFreqDeadbandTextField.getText().isEmpty());
				} catch (NumberFormatException exp) {
				}

				// includedDatachanged is true when the included rows hold the same IDs as the
				// stored members.
				result = result
						&& includedDatachanged(getIncludedSNCTable().getItems(),
								groupSNC.getAssociatedSNCAids());

				// An empty deadband field forces the result to true, which keeps OK and Apply
				// disabled until both fields have values.
				result = result
						|| minFreqDeadbandTextField.getText().isEmpty()
						|| maxFreqDeadbandTextField.getText().isEmpty();


				// Photonic-only checks. The mode combos show display names, so they are converted
				// to keys before comparing. An empty max admin weight counts as unchanged.
				if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
							.getCPType())) {
				result = result && (groupSNC.getNvRoutingProfile() == null
							|| groupSNC.getNvRoutingProfile().equalsIgnoreCase(
							editNvroutingListComboField.getSelectionModel().getSelectedItem()));
				result = result && (groupSNC.getReversion() == null
							|| groupSNC.getReversion().equalsIgnoreCase(
							editReversionTypeRevertiveRadioButton
							.isSelected() ? "YES" : "NO"));
				result = result && (groupSNC.getTimeToRevert() == null
							|| groupSNC.getTimeToRevert().equals(editTimeToRevertTextField.getText().trim()));
				result = result && (groupSNC.getBackOffPeriod() == null
							|| groupSNC.getBackOffPeriod().equals(editBackOffPeriodTextField.getText().trim()));
				result = result && (groupSNC.getPrtt() == null
							|| groupSNC.getPrtt().equalsIgnoreCase(
							editProtectionClassComboField.getSelectionModel().getSelectedItem()));
				result = result && (groupSNC.getCCmode() == null
							|| groupSNC.getCCmode().equalsIgnoreCase(SNCConstants.getRestorationSpeedModeKey(
							editCapacityChangeModeComboField.getSelectionModel().getSelectedItem())));
				result = result && (groupSNC.getMRCCmode() == null
							|| groupSNC.getMRCCmode().equalsIgnoreCase(SNCConstants.getRestorationSpeedModeKey(
							editMeshRestorationModeComboField.getSelectionModel().getSelectedItem())));
				result = result && (groupSNC.getMeshRestore() == null
							|| groupSNC.getMeshRestore().equalsIgnoreCase(
							editMeshRestorableCheckBox.isSelected() ? "YES" : "NO"));
				result = result && (groupSNC.getAboluteRouteDiversity() == null
							|| groupSNC.getAboluteRouteDiversity().equalsIgnoreCase(
							editARDCheckBox.isSelected() ? "YES" : "NO"));

				result = result	&& (groupSNC.getMaxAdminWeight() == null
							|| groupSNC.getMaxAdminWeight().equalsIgnoreCase(maxAdminWeightField.getText())
							|| maxAdminWeightField.getText().isEmpty());

				result = result	&& (groupSNC.getExclusive() == null
							|| groupSNC.getExclusive().equalsIgnoreCase(getExclusiveCombo().getSelectionModel().getSelectedItem()));
				}
					else {
					if (ControlPlaneType.PROV_S.equals(this.groupSNCController.getMainController()
							.getCPType()))  {
						result = result	&& (groupSNC.getCCmode() == null
								|| groupSNC.getCCmode().equalsIgnoreCase(SNCConstants.getRestorationSpeedModeKey(
								provCCModeComboField.getSelectionModel().getSelectedItem())));

						result = result	&& (groupSNC.getExclusive() == null
								|| groupSNC.getExclusive().equalsIgnoreCase(exclusiveCheckBoxField.isSelected() ? "YES" : "NO"));

						}

				}

			} else {
				// With several groups selected, only a PST other than "<No change>" enables the
				// buttons.
				result = "<No change>".equalsIgnoreCase(
						pstComboField.getSelectionModel().getSelectedItem());
			}
		}
		return result;
	}

	/**
	 * Returns true when the included SNC IDs and associatedAids hold the same IDs after both are
	 * sorted with the AID comparator, that is, when membership is unchanged. Order does not
	 * matter, but duplicates do. associatedAids is sorted in place. Example: current [B, A] and
	 * associated [A, B] both sort to [A, B], giving true.
	 */
	private boolean includedDatachanged(
			List<AvailableSNCTableRowEntry> currentSNCs,
			List<String> associatedAids) {
		List<String> currentAids = new ArrayList<String>();
		currentAids.sort(ControlPlaneHelper.getLagAidComparator());
		for (AvailableSNCTableRowEntry availSNC : currentSNCs) {
			currentAids.add(availSNC.getSncId());
		}
		currentAids.sort(ControlPlaneHelper.getLagAidComparator());
		associatedAids.sort(ControlPlaneHelper.getLagAidComparator());
		if (!currentAids.equals(associatedAids)) {
			return false;
		}
		return true;
	}

	/**
	 * Revert back to Original Values of SNCG
	 */
	public void repopulateEditDialog() {
		// Resets the dialog to the selected group's stored values and disables OK and Apply. The
		// rest runs only when exactly one group is selected: the member tables are rebuilt through
		// the controller and Add/Remove are re-evaluated.
		okBtn.setDisable(true);
					applyBtn.setDisable(true);
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {
			GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
								GroupSNC groupSNCData = this.groupSNCController.getGroupSNCModel().getGroupSNCDataFromModel(groupSNC.getGroupSNCId());
			idTextField.setText(((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));
			labelTextField.setText(groupSNC.getLabel());

			pstComboField.getSelectionModel().select(
					ServiceProvisioningConstants.PRIMARY_STATE
							.getPrimaryStateFromString(groupSNC.getPst())
							.toString());
			termNodeTextField.setText(groupSNC.getTermNode());
								if(null != groupSNCData) {
									setRoutingListValues(getRoutingListAsPerBand(getGroupSNCBandInfo(groupSNCData), groupSNC.getTermNode()), groupSNC);
							}

			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
			setNVRoutingListValues(groupSNC.getTermNode());
			setProtectionClassValues();
			}
			routingListComboField.getSelectionModel().select(
					((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getRoutingProfile()));
			if (!mCResizeCheckBox.isSelected()) {
				disEnableExclusiveCheckBox();
			}
			exclusiveCheckBoxField.setSelected(groupSNC.getExclusive()
					.equalsIgnoreCase("YES"));

			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
				editNvroutingListComboField.getSelectionModel().select(groupSNC.getNvRoutingProfile().contains("NONE") ? "None" :  groupSNC.getNvRoutingProfile());
			}
			minFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
			maxFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
			minFreqDeadbandTextField.setText(groupSNC.getMinFreqDeadband());
			maxFreqDeadbandTextField.setText(groupSNC.getMaxFreqDeadband());
			if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController()
						.getCPType())) {
				editReversionTypeNoneRadioButton.setSelected(groupSNC.getReversion()
						.equalsIgnoreCase("No"));
				editReversionTypeRevertiveRadioButton.setSelected(groupSNC.getReversion()
						.equalsIgnoreCase("Yes"));
				editTimeToRevertTextField.setText(groupSNC.getTimeToRevert());
				editBackOffPeriodTextField.setText(groupSNC.getBackOffPeriod());
				editProtectionClassComboField.getSelectionModel().select(groupSNC.getPrtt());
				// The mode combos hold display names, so the stored keys are mapped through
				// restorationSpeedModes before selecting.
				editCapacityChangeModeComboField.getSelectionModel().select(SNCConstants.restorationSpeedModes.get(groupSNC.getCCmode()));
				editMeshRestorationModeComboField.getSelectionModel().select(SNCConstants.restorationSpeedModes.get(groupSNC.getMRCCmode()));
					}
			this.groupSNCController.populateIncludedSNCTable(groupSNC
					.getGroupSNCId());
			this.groupSNCController.populateAvailableSNCTableForEdit(
					getSelectedRemoteNode(), groupSNC.getGroupSNCId());

			addAvailableSNCTableChangeListener();
			addIncludedSNCTableChangeListener();
		}
	}

	/**
	 * Disables the exclusive check box when the routing list is "None". A routing list must be
	 * selected before this is called.
	 */
	private void disEnableExclusiveCheckBox() {
		if (routingListComboField.getSelectionModel().getSelectedItem()
				.equalsIgnoreCase("None"))
			exclusiveCheckBoxField.setDisable(true);
		else
			exclusiveCheckBoxField.setDisable(false);
	}

	/**
	 * For Edit
	 */
	private void meshRestorableCheckBoxHandling() {
		// Applies the mesh restorable rules to the single selected group, which must exist. Groups
		// of type YES have mesh restorable and its mode locked. With mesh restorable on, Revertive
		// is allowed, ARD is shown for groups with a peer, the stored mode is selected again, and
		// the mode combo follows handlePrimaryState's editing rule. With it off, reversion is
		// forced to None, ARD is reset to its stored value and hidden, and both time-to-revert and
		// the mode combo are locked.
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController
				.getSelectedGroupSNCList();
		GroupSNCTableRowEntry groupSNC = null;
		if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {
			groupSNC = selectedGroupSNCList.get(0);
		}
		String actualPMState = groupSNC.getPst();
		String selectedPMState = pstComboField.getSelectionModel().getSelectedItem();
		if ("YES".equalsIgnoreCase(groupSNC.getType())) {
			editMeshRestorableCheckBox.setDisable(true);
			editMeshRestorationModeComboField.setDisable(true);
		}
		if (editMeshRestorableCheckBox.isSelected()) {
			editReversionTypeRevertiveRadioButton.setDisable(false);
			if(!groupSNC.getPeerSNCG().isEmpty()) {
			editARDCheckBox.setVisible(true);
			}
			revertiveReversionRadioButtonHandling();
					editMeshRestorationModeComboField.setDisable(false);
					editMeshRestorationModeComboField.getSelectionModel().select(groupSNC.getMRCCmode());
			if ("OOS-MA".equalsIgnoreCase(actualPMState)
					|| ((SNCConstants.IS.toString().equalsIgnoreCase(actualPMState)
					|| SNCConstants.OOSAU.toString().equalsIgnoreCase(actualPMState))
					&& SNCConstants.OOS.toString().equalsIgnoreCase(selectedPMState))) {
				editMeshRestorationModeComboField.setDisable(false);
			} else {
					editMeshRestorationModeComboField.setDisable(true);
			}
		} else {
			editReversionTypeRevertiveRadioButton.setDisable(true);
			editReversionTypeNoneRadioButton.setSelected(true);
			editARDCheckBox.setSelected(groupSNC.getAboluteRouteDiversity().equalsIgnoreCase("YES"));
			editARDCheckBox.setVisible(false);
			noneReversionRadioButtonHandling();
			editMeshRestorationModeComboField.setDisable(true);
		}
	}

	/**
	 * None disables time-to-revert; any other choice enables it.
	 */
	private void noneReversionRadioButtonHandling() {
		if (editReversionTypeNoneRadioButton.isSelected())
			editTimeToRevertTextField.setDisable(true);
		else
			editTimeToRevertTextField.setDisable(false);
	}

	/**
	 * Only enables the field; noneReversionRadioButtonHandling handles disabling it.
	 */
	private void revertiveReversionRadioButtonHandling() {
		if (editReversionTypeRevertiveRadioButton.isSelected()) {
			editTimeToRevertTextField.setDisable(false);
		}
	}

	/**
	 * Hides or shows the photonic-only controls according to isVisible. Grid row 6 is collapsed
	 * and the anchor height is fixed at 433 whatever the argument.
	 */
	public void hideAttributesForPROV(boolean isVisible) {
		this.editNVRoutingListLabel.setVisible(isVisible);
		this.editNvroutingListComboField.setVisible(isVisible);
		this.gridPaneContainer.getRowConstraints().get(6).setMinHeight(0);
		this.gridPaneContainer.getRowConstraints().get(6).setMaxHeight(0);
		this.gridPaneContainer.getRowConstraints().get(6).setPrefHeight(0);
		this.editConnectionParamTitledPane.setVisible(isVisible);
		this.columnMeshRestorable.setVisible(isVisible);
		this.includedColumnSNCMeshRestorable.setVisible(isVisible);
		this.reversionPane.setVisible(isVisible);
		this.mainAnchor.setMinHeight(433.0);
		this.mainAnchor.setMaxHeight(433.0);
	}

	/**
	 * Hides or shows the PROV capacity change mode controls. Grid row 12 is collapsed whatever the
	 * argument.
	 */
	public void hideRestorationModeAttributesForPhotonic(boolean isVisible) {
		this.provCCModeLabel.setVisible(isVisible);
		this.provCCModeComboField.setVisible(isVisible);

		this.gridPaneContainer.getRowConstraints().get(12).setMinHeight(0);
		this.gridPaneContainer.getRowConstraints().get(12).setMaxHeight(0);
		this.gridPaneContainer.getRowConstraints().get(12).setPrefHeight(0);

	}

	/**
	 * Rebuilds the upper frequency list from the selected lower frequency. The band is found from
	 * the first lower item, and both its max frequency and the selected value become integers by
	 * removing the dot. Entries start one step of 6250 above the selection and run up to the band
	 * max inclusive, each written back with a dot after the first three digits. Example:
	 * 191.331250 becomes 191331250, so the first entry is 191337500, shown as 191.337500. A lower
	 * value must be selected.
	 */
	private void setUpperFreqCombo() {
		if (!minFreqComboField.getItems().isEmpty()
				&& minFreqComboField.getItems().size() >= 1) {
			String lowerFrequency = minFreqComboField.getItems().get(
					0);
			OsrpConstants.BandInfo bandInfo = OsrpConstants.BandInfo
					.getBandInfoForLowerFreq(lowerFrequency);
			long upperBound = Long.parseLong(bandInfo.getMaxFreq().replace(
					".", ""));
			long lowerFrequencySelected = Long.parseLong(minFreqComboField
					.getSelectionModel().getSelectedItem().replace(".", ""));

			lowerFrequencySelected += 6250;
			ObservableList<String> freqList = FXCollections
					.observableArrayList();
			while (lowerFrequencySelected <= upperBound) {
				String temp = String.valueOf(lowerFrequencySelected);
				temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
				freqList.add(temp);
				lowerFrequencySelected += 6250;
			}
				maxFreqComboField.setItems(freqList);
		}

	}

	/**
	 * Public counterpart of getBandInfo, taking SNCData instead of a table row.
	 */
	public			OsrpConstants.BandInfo getSNCBandInfo(SNCData sncData) {
		String localEndPoint = sncData.getLEP();
		OsrpConstants.BandInfo sncBandInfo = null;
		if (localEndPoint != null && !localEndPoint.isEmpty()) {
			// get the equipment and corresponding band type for the SNC
			EquipmentModel equipmentModel = (EquipmentModel) this.groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
			EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
			if (equipment != null) {
				sncBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, (Viking)this.groupSNCController.getSession()).toString());
			}
		}
		return sncBandInfo;
	}

	/**
	 * The group's band, taken from its first associated member SNC; null when the group has no
	 * members. With null, getRoutingListAsPerBand keeps only lists whose route band is also null.
	 */
	public			OsrpConstants.BandInfo getGroupSNCBandInfo(GroupSNC groupSNC) {
		List<String> memberSNCAIDList = groupSNC.getAssociatedSNCAIDs();
		if (memberSNCAIDList.isEmpty()) {
			return null;
		}
		String memberSNCAID = memberSNCAIDList.get(0);
		SNCData memberSNC = this.groupSNCController.getGroupSNCModel().getSNCModel().getSncDataFromAID(memberSNCAID);
		return getSNCBandInfo(memberSNC);
	}

	/**
	 * Returns true if the DTL aid starts with 'CASC' i.e. cascade DTL
	 *
	 * @param aid
	 *            DTL aid
	 * @return boolean indicating cascade DTL associated
	 */
	private boolean isCascadedDTL(String aid) {
		if (null != aid && !aid.isEmpty()) {
			if (aid.startsWith("CASC")) {
				return true;
			}
		}
		return false;
	}

	public ComboBox<String> getExclusiveCombo() {
		return editDTLExclusiveComboField;
	}

	/**
	 * Picks the DTL exclusive options for the selected routing list text. Text starting with NONE,
	 * in any case, gets the not-applicable options. Text starting with DTL, with exactly one group
	 * selected, gets the SNCG-P options when the group's line type is YES and the DTL set options
	 * otherwise. Any other text leaves the items as they were. The combo is enabled in every case.
	 */
	private void setDTLExclusiveValues(Object selectedDTLSet) {
		GroupSNCTableRowEntry groupSnc = null;
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = this.groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList.size() == 1) {
			groupSnc = selectedGroupSNCList.get(0);
		}

			getExclusiveCombo().setDisable(false);
			if ((selectedDTLSet != null && selectedDTLSet.toString()
					.toUpperCase().startsWith("NONE"))) {
				setDTLExclusiveComboToNotApplicable();
			} else if ((null != groupSnc && selectedDTLSet != null)
				 	&& selectedDTLSet.toString().toUpperCase().startsWith("DTL")) {
				if ("YES".equalsIgnoreCase(groupSnc.getSncgLineType())) {
					setDTLExclusiveComboForSNCGP();
				} else {
					setDTLExclusiveComboForSNCG();
				}
			}

	}

	/**
	 * Selects the entry matching the stored exclusive value: NO shows "Preferred", YES shows "Work
	 * Protect Exclusive", and any other value goes through getDispOption. It acts only when
	 * exactly one group is selected.
	 */
	private void handleOldExlusiveValues() {
		GroupSNCTableRowEntry groupSnc = null;
		String	_exclusiveValues = "";
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = this.groupSNCController
				.getSelectedGroupSNCList();
		if (selectedGroupSNCList.size() == 1) {
			groupSnc = selectedGroupSNCList.get(0);
			_exclusiveValues  = groupSnc.getExclusive();
				if ("NO".equalsIgnoreCase(_exclusiveValues)) {
				getExclusiveCombo().getSelectionModel().select("Preferred");
			} else if ("YES".equalsIgnoreCase(_exclusiveValues)) {
				getExclusiveCombo().getSelectionModel().select(
						"Work Protect Exclusive");
			} else {
				getExclusiveCombo()
						.getSelectionModel()
						.select(SNCConstants.DTLExclusiveOptions
								.getDispOption(_exclusiveValues));
			}
		}

	}

	/**
	 * Replaces the combo's items with the options for a "None" routing list and selects the first
	 * one.
	 */
	private void setDTLExclusiveComboToNotApplicable() {
		ObservableList<String> list = FXCollections.observableArrayList();
		for (int i = 0; i < SNCConstants.DTLExclusiveOptions
				.getOptionsForNone().length; i++) {
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForNone()[i]);
		}
		getExclusiveCombo().setItems(list);
		if (list.size() > 0) {
			getExclusiveCombo().getSelectionModel().selectFirst();
		}
	}

	/**
	 * The stored value is selected only when the option list is not empty.
	 */
	private void setDTLExclusiveComboForSNCGP() {
		ObservableList<String> list = FXCollections.observableArrayList();
		for (int i = 0; i < SNCConstants.DTLExclusiveOptions
				.getOptionsForSNCP().length; i++) {
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForSNCP()[i]);
		}
		getExclusiveCombo().setItems(list);
		if (list.size() > 0) {
			handleOldExlusiveValues();
		}
	}

	private void setDTLExclusiveComboForSNCG() {
		ObservableList<String> list = FXCollections.observableArrayList();
		for (int i = 0; i < SNCConstants.DTLExclusiveOptions
				.getOptionsForDTLSET().length; i++) {
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForDTLSET()[i]);
		}
		getExclusiveCombo().setItems(list);
		if (list.size() > 0) {
			handleOldExlusiveValues();
		}
	}

	/**
	 * This method gets the required band and then returns all the routing lists
	 * with the required band
	 * @param requiredBand
	 * @param termNode
	 * @return
	 */
	private ObservableList<String> getRoutingListAsPerBand(
			OsrpConstants.BandInfo requiredBand, String termNode) {
		// Collects routing lists matching the band and term node. An entry is kept when its AID
		// contains DTLSET0, its destination node equals termNode ignoring case, and its working
		// route's band equals requiredBand. A null or empty list from the model gives an empty
		// result. Kept entries carry the bay-shelf id.
		ObservableList<String> routingListToAdd = FXCollections
				.observableArrayList();
		List<RoutingListsData> allDTLSet = this.groupSNCController.getGroupSNCModel()
				.populateRoutingLists();
		RoutesModel routesModel = this.groupSNCController.getGroupSNCModel().getSNCModel()
				.getRoutesModel();
		if (allDTLSet == null || allDTLSet.isEmpty()) {
			return routingListToAdd;
		}
		for (RoutingListsData routingListsData : allDTLSet) {
			if (!routingListsData.getAid().contains("DTLSET0")) {
				// only DTLSET0 entries are considered
						continue;
					}
			if (routingListsData.getDestinationNode() == null
					|| !routingListsData.getDestinationNode().equalsIgnoreCase(termNode)) {
						continue;
			}
			String workingRouteAid = routingListsData.getWorkingRoute();
			CascadedRoutesData cascData = null;
			RoutesData routesData = null;
			// For a cascaded working route (AID starting with CASC), the band comes from the first
			// DTL contained in the matching cascaded entry. If several entries match, the last one
			// wins.
			if (isCascadedDTL(workingRouteAid)) {
						List<CascadedRoutesData> listCascDTL = routingListsData.getCascRoutesData();
						for (CascadedRoutesData tempCascData : listCascDTL) {
					if (tempCascData.getAid().equals(workingRouteAid)) {
						cascData = tempCascData;
					}
				}
						routesData = routesModel.getRoutesData(cascData.getContainedDTList().get(0));
					} else {
						routesData = routesModel.getRoutesData(workingRouteAid);
			}
			OsrpConstants.BandInfo routeBandInfo = routesModel.getBandInfo(routesData);
					// Band values are compared by reference.
					if (routeBandInfo != requiredBand) {
				continue;
			}
			routingListToAdd.add(((Viking)this.groupSNCController.getProduct()).checkAndAppendBayShelfID(routingListsData.getAid()));
		}
		return routingListToAdd;
	}

	/**
	 * Cells display non-empty values with the bay-shelf id appended, and null or empty values as
	 * no text. Sorting still works on the raw property values.
	 */
	private void setCellFactory(TableColumn tableColumn) {
		tableColumn
				.setCellFactory(new Callback<TableColumn<AvailableSNCTableRowEntry, String>, TableCell<AvailableSNCTableRowEntry, String>>() {
				   @Override
				   public TableCell<AvailableSNCTableRowEntry, String> call(
					    final TableColumn<AvailableSNCTableRowEntry, String> param) {
					final TableCell<AvailableSNCTableRowEntry, String> cell = new TableCell<AvailableSNCTableRowEntry, String>() {
					    @Override
					    public void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if (t != null && !t.isEmpty()) {
							setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
						} else {
							setText(null);
						}
					    }
					};
					return cell;
				   }
			       });

	}

}
