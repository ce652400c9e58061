/*
 * Drives the dialog that sets an alarm profile as active. initialize stores the controller,
 * creates a new dialog model and fills the profile and facility combos from the active-profiles
 * tab's table selection. It then lets the controller finish the view and attaches a key listener
 * to the profile combo. OK hands this control to the controller, which reads the user's choices
 * through the getters, and then tears the dialog down; Cancel only tears it down. Tear-down cleans
 * the model, clears the model and controller references set by initialize, and disposes the
 * dialog.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.AlarmActiveProfileViewControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.dialogs.AlarmProfileSetAsActiveProfileDialogModel;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class AlarmProfileSetAsActiveDialogControl extends
		PerformanceAbstractDialogControl implements AlarmProfileConstantI {
	/**
	 * Classpath location of the FXML layout, resolved against this class in getViewURL.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/alarms/alarmprofile/view/control/dialogs/fxml/AlarmProfileSetAsActiveDialog.fxml";

	/**
	 * Set by initialize and cleared by disconnect; the OK handler, initView and
	 * getFacilityCombinations all dereference it, so initialize must run first.
	 */
	private AlarmProfileFxController controllerAlarmProfileFx;

	/**
	 * A new model is created on every initialize; disconnect cleans it and drops the reference.
	 */
	private AlarmProfileSetAsActiveProfileDialogModel modelSetAsActiveProfileDialog;

	@FXML
	private Label labelInstance;

	@FXML
	private ComboBox<String> comboProfile;

	@FXML
	private TextField textType;

	@FXML
	private Button buttonOk;

	@FXML
	private ComboBox<String> comboFacility;

	@FXML
	private Label tryFacilityCombinationLabel;

	@FXML
	private CheckBox checkboxMultipleShelves;

	@FXML
	void buttonOkAction(ActionEvent event) {
		// Runs before disconnect because disconnect nulls the controller reference and cleans the
		// model that this call may still read.
		controllerAlarmProfileFx.setAsActiveProfile(this);
		disconnect();
	}

	@FXML
	void buttonCancelAction(ActionEvent event) {
		disconnect();
	}

	@FXML
	void buttonHelpAction(ActionEvent event) {
		// HelpSystem is invoked from a task passed to XFXUtil.runSwingTask instead of being called
		// directly in this FX event handler.
		XFXUtil.runSwingTask(new Runnable() {
			@Override
			public void run() {
				HelpSystem.showHelpFor("sm.ome.r1210.setactiveprofile.dialog",
						getPmCountDialog());
			}
		});
	}

	@FXML
	void comboFacilityAction(ActionEvent event) {
		String selectedFacility = comboFacility.getSelectionModel()
				.getSelectedItem();
		// The multiple-shelves checkbox can only be used with the "ALL" facility; any other choice
		// unchecks and disables it, so a tick left over from an earlier "ALL" choice cannot go
		// through with a specific facility.
		if ("ALL".equals(selectedFacility)) {
			checkboxMultipleShelves.setDisable(false);
		} else {
			checkboxMultipleShelves.setSelected(false);
			checkboxMultipleShelves.setDisable(true);
		}
	}

	public AlarmProfileSetAsActiveDialogControl() throws IOException {
		super();
	}

	private void initViewModel() {
		modelSetAsActiveProfileDialog = new AlarmProfileSetAsActiveProfileDialogModel();
	}

	/**
	 * The profile items come from the new model, and the facility combo is filled before the
	 * controller's own view setup runs.
	 */
	private void initView(AlarmActiveProfileViewControl controlAlarmActiveProfilesTab) {
		comboProfile.setItems(modelSetAsActiveProfileDialog.getProfiles());
		handleComboFacilityCombo(controlAlarmActiveProfilesTab);
		controllerAlarmProfileFx.initializeSetAsActiveProfileDialogView(this);
	}

	/**
	 * Offers either the selected row's facility (or a multiple selection marker),
	 * or the computed facility combinations when many rows or all rows across
	 * several shelves are selected.
	 */
	private void handleComboFacilityCombo(AlarmActiveProfileViewControl controlAlarmActiveProfilesTab){
		// Computed combinations are offered when more than 25 rows are selected, or when the model
		// has more than one shelf and every table row is selected. For example, 30 selected rows,
		// or 4 of 4 rows with 2 shelves, take the else branch; 3 of 10 rows with 1 shelf stay
		// here.
		if (!((controlAlarmActiveProfilesTab.getTableViewActiveProfiles()
				.getSelectionModel().getSelectedIndices().size() > 25) || ((controllerAlarmProfileFx
				.getModelAlarmProfile().getShelves().size() > 1) && controlAlarmActiveProfilesTab.getTableViewActiveProfiles()
				.getItems().size() == controlAlarmActiveProfilesTab
				.getTableViewActiveProfiles().getSelectionModel()
				.getSelectedIndices().size()))) {
			// Exactly one selected row offers that row's facility AID in TL1 format; any other
			// count, including zero, offers the "Multiple Selection" marker.
			if (controlAlarmActiveProfilesTab.getTableViewActiveProfiles()
					.getSelectionModel().getSelectedIndices().size() == 1) {
				// Items are appended to whatever the combo already holds, unlike the else branch,
				// which replaces the whole list.
				comboFacility
						.getItems()
						.add(controlAlarmActiveProfilesTab
								.getTableViewActiveProfiles()
								.getSelectionModel().getSelectedItem()
								.getFacilityAidTL1Format());
				comboFacility.getSelectionModel().selectFirst();
			} else {
				comboFacility.getItems().add("Multiple Selection");
				comboFacility.getSelectionModel().selectFirst();
			}

		} else {
			// If the computed list is empty, selectFirst leaves the selection empty and
			// getSelectedFacilityCombination returns null.
			comboFacility
					.setItems(getFacilityCombinations(controlAlarmActiveProfilesTab));
			comboFacility.getSelectionModel().selectFirst();
		}
	}

	private void addSelectUserKeyListenerForCombos() {
		// Key releases on the profile combo are handled by SelectUserKeyComboBoxListener; the
		// facility combo gets no such listener.
		SelectUserKeyComboBoxListener listenerForProfile = new SelectUserKeyComboBoxListener(
				comboProfile);
		comboProfile.setOnKeyReleased(listenerForProfile);
	}

	/**
	 * @return the modelSetAsActiveProfileDialog
	 */
	public AlarmProfileSetAsActiveProfileDialogModel getModelSetAsActiveProfileDialog() {
		return modelSetAsActiveProfileDialog;
	}

	/**
	 * @return the selected profile
	 */
	public String getSelectedProfile() {
		return comboProfile.getSelectionModel().getSelectedItem();
	}

	/**
	 * @return the comboProfile
	 */
	public ComboBox<String> getComboProfile() {
		return comboProfile;
	}

	/**
	 * @return the textType
	 */
	public TextField getTextType() {
		return textType;
	}

	/**
	 * @return the labelInstance
	 */
	public Label getLabelInstance() {
		return labelInstance;
	}

	/**
	 * 
	 * @param controlAlarmActiveProfilesTab
	 * @param controllerAlarmProfileFx
	 */
	public void initialize(
			AlarmActiveProfileViewControl controlAlarmActiveProfilesTab,
			AlarmProfileFxController controllerAlarmProfileFx) {
		// The controller must be stored before initView, which calls it both directly and through
		// handleComboFacilityCombo.
		this.controllerAlarmProfileFx = controllerAlarmProfileFx;
		initViewModel();
		initView(controlAlarmActiveProfilesTab);
		addSelectUserKeyListenerForCombos();
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// The null check lets a second disconnect skip clean once the model reference has been
		// cleared.
		if (modelSetAsActiveProfileDialog != null) {
			modelSetAsActiveProfileDialog.clean();
		}
		this.modelSetAsActiveProfileDialog = null;
		this.controllerAlarmProfileFx = null;
		dispose();
	}

	@Override
	protected ResourceBundle getResources() {
		return null;
	}

	/**
	 * @return the buttonOk
	 */
	public Button getButtonOk() {
		return buttonOk;
	}

	/**
	 * @return the comboFacility
	 */
	public ComboBox<String> getComboFacility() {
		return comboFacility;
	}

	/**
	 * 
	 * @return the selected facility combination
	 */
	public String getSelectedFacilityCombination() {
		return comboFacility.getSelectionModel().getSelectedItem();
	}

	/**
	 * @return the tryFacilityCombinationLabel
	 */
	public Label getTryFacilityCombinationLabel() {
		return tryFacilityCombinationLabel;
	}

	/**
	 * @return the checkboxMultipleShelves
	 */
	public CheckBox getCheckboxMultipleShelves() {
		return checkboxMultipleShelves;
	}

	/**
	 * Builds progressively narrower "-ALL" patterns from the tab's current type, slot, subslot and
	 * port and the controller's selected shelf. For example, with type T, shelf 2, slot 5 and
	 * subslot 1, and with a port set, the list is "T-2-ALL", "T-2-5-ALL", "T-2-5-1-ALL".
	 */
	private ObservableList<String> getFacilityCombinations(AlarmActiveProfileViewControl controlAlarmActiveProfilesTab) {
		ObservableList<String> facilityCombinationList = FXCollections
				.observableArrayList();
		facilityCombinationList.clear();
		// A table holding exactly one row always contributes that row's facility, even for the
		// Security and Common classes that get nothing else.
		if (controlAlarmActiveProfilesTab.getTableViewActiveProfiles().getItems().size() == 1) {
			facilityCombinationList.add(controlAlarmActiveProfilesTab
					.getTableViewActiveProfiles().getItems().get(0)
					.getFacilityAidTL1Format());
		}
		// The Security and Common alarm classes get no shelf, slot or port patterns.
		if (!("Security".equals(controllerAlarmProfileFx
				.getSelectedAlarmClass()) || "Common"
				.equals(controllerAlarmProfileFx.getSelectedAlarmClass()))) {
			if ((controllerAlarmProfileFx.getModelAlarmProfile().getShelves()
					.size() > 1)
					&& (controlAlarmActiveProfilesTab.getTableViewActiveProfiles()
							.getItems().size() == controlAlarmActiveProfilesTab
							.getTableViewActiveProfiles().getSelectionModel()
							.getSelectedIndices().size())) {
				// Plain "ALL" is offered only when the model has several shelves and the whole
				// table is selected. It is the value that enables the multiple-shelves checkbox.
				facilityCombinationList.add("ALL");
			}
			if ("ALL".equals(controlAlarmActiveProfilesTab
					.getSelectedType())) {
				// A type of "ALL" gives a single shelf-wide pattern, e.g. shelf 1 gives
				// "SHELF-1-ALL", and no slot-level entries.
				facilityCombinationList.add("SHELF" + "-"
						+ controllerAlarmProfileFx.getSelectedShelfId()
						+ "-" + "ALL");
			} else {
				if (null != controlAlarmActiveProfilesTab.getSelectedSlot()) {
					facilityCombinationList
							.add(controlAlarmActiveProfilesTab
									.getSelectedType()
									+ "-"
									+ controllerAlarmProfileFx
											.getSelectedShelfId()
									+ "-" + "ALL");
					// A slot of "ALL" stops at the type-and-shelf pattern already added.
					if (!"ALL".equals(controlAlarmActiveProfilesTab.getSelectedSlot())) {
						if (null != controlAlarmActiveProfilesTab
								.getSelectedSubSlot()) {
							facilityCombinationList
									.add(controlAlarmActiveProfilesTab
											.getSelectedType()
											+ "-"
											+ controllerAlarmProfileFx
													.getSelectedShelfId()
											+ "-"
											+ controlAlarmActiveProfilesTab
													.getSelectedSlot()
											+ "-" + "ALL");
							// The subslot-level pattern needs both a specific subslot and a
							// selected port.
							if (!"ALL".equals(controlAlarmActiveProfilesTab
									.getSelectedSubSlot())
									&& (null != controlAlarmActiveProfilesTab
											.getSelectedPort())) {
								facilityCombinationList
										.add(controlAlarmActiveProfilesTab
												.getSelectedType()
												+ "-"
												+ controllerAlarmProfileFx
														.getSelectedShelfId()
												+ "-"
												+ controlAlarmActiveProfilesTab
														.getSelectedSlot()
												+ "-"
												+ controlAlarmActiveProfilesTab
														.getSelectedSubSlot()
												+ "-" + "ALL");
							}
						} else if (null != controlAlarmActiveProfilesTab
								.getSelectedPort()) {
							// With no subslot but a selected port, the slot-level pattern is added
							// instead.
							facilityCombinationList
									.add(controlAlarmActiveProfilesTab
											.getSelectedType()
											+ "-"
											+ controllerAlarmProfileFx
													.getSelectedShelfId()
											+ "-"
											+ controlAlarmActiveProfilesTab
													.getSelectedSlot()
											+ "-" + "ALL");
						}
					}
				}
			}
		}
		return facilityCombinationList;
	}
}
