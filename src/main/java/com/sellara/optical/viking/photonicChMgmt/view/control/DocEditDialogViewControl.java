/*
 * Backs a JavaFX dialog that edits the settings of one DOC row chosen in the DOC tab. The row is
 * copied into the form by populateDocInstance, which also records the loaded values used to
 * restore fields. Listeners on every combo and text field call isdataChange. It compares the form
 * against the model row, rebuilds changedActionMap with TL1 values, and enables OK only when
 * something differs. buttonOkAction then sends the primary-state change and the parameter map
 * through DocFxController in an order that depends on the target state, and refreshes the row.
 */
package com.sellara.optical.viking.photonicChMgmt.view.control;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResourceAdapter;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.DocFxController;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;
import com.sellara.optical.viking.photonics.PhotonicsAbstractDialogControl;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;

/**
 * 
 * PhotonicChMgmt Controller class related to DOC tab.
 * 
 */
public class DocEditDialogViewControl extends PhotonicsAbstractDialogControl implements PhotonicChMgmtResourceAdapter, PhotonicChMgmtConstantsI {


	/**
	 * Resolved against this class's resources by getViewURL, so the path is absolute within the
	 * classpath.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/photonicChMgmt/view/fxml/DocTabEditSettingView.fxml";
	private DocFxController docFxController;

	private DocTabViewControl docTabView;
	/**
	 * Parameter name to new value, built only by isdataChange and read by the OK handler; it stays
	 * null until isdataChange has run once.
	 */
	private Map<String, String> changedActionMap;

	/**
	 * TL1 value meaning disabled for auto-delete, compared in updateFieldsEnable against the
	 * values mapped from the combo selections.
	 */
	private static final String TL1_AUTODEL_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODEL.DISABLE");
	private static final String TL1_AUTODELONLOS_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODELLOS.DISABLE");

	@Override
	protected ResourceBundle getResources() {
		return resourceBundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}


	@Override
	public void disconnect() {
		dispose();

	}

	/**
	 * Returned by getDocAidList; nothing in this class fills it.
	 */
	private ObservableList<String> docAidList = FXCollections.observableArrayList();

	@FXML
	private ComboBox<String> primaryStateCombo;

	@FXML
	private ComboBox<String> automationModeCombo;

	@FXML
	private ComboBox<String> autoAddChannelsCombo;

	@FXML
	private ComboBox<String> autoDeleteChannelsCombo;

	@FXML
	private Label autoDelOnLOSLabel;

	@FXML
	private ComboBox<String> autoDeleteOnFaultCombo;

	@FXML
	private TextField docIdField;

	@FXML
	private Label degradeHoldOffLabel;
	@FXML
	private TextField degradeHoldOffField;

	@FXML
	private Label interopReoptDelayLabel;

	@FXML
	private TextField interopReoptDelayField;

	@FXML
	private Button buttonOk;

	@FXML
	private Button buttonCancel;

	@FXML
	private Button buttonHelp;



	/**
	 * Loaded hold-off text, captured by populateSelectedData and written back when the hold-off
	 * field is disabled.
	 */
	private String holdOffDefaultValue = null;

	/**
	 * Overwritten by populateSelectedData with the row's value.
	 */
	private String reoptDelayDefaultValue = "12";

	/**
	 * Loaded auto-delete-on-LOS selection, restored in updateFieldsEnable when auto-delete is
	 * switched to its disabled value.
	 */
	private Object autoDelOnLOSDefaultSelection = null;

	@FXML
	void buttonOkAction(final ActionEvent event) {
		boolean isHideDialog = true;

		// The primary-state branch uses containment, not equality, on the row's stored state
		// string. A selection contained in the stored state counts as unchanged, and only the
		// parameter edits are sent.
		if(!docTabView.getDocFxController().getDocModel().getDocTableRowEntry(docIdField.getText()).getPrimaryState().contains(getSelectedPrimaryState())) {
			// An empty map means isdataChange saw only the primary state differ, because the state
			// is never put in the map.
			if(getChangedActionMap().size() == 0) {
				// only state is edited
				docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
			} else {
				// When moving to IS, the parameters are edited before the state; for any other
				// target state, the state is edited first.
				if(getSelectedPrimaryState().equals("IS")) {
					// The OTS id is derived by replacing "DOC" with "OTS" in the suppress-bay id.
					// A Foreign Line or Foreign Line Enhanced mode on an OTS that is not
					// fixed-grid is rejected here even if the mode itself was not edited.
					if(!isRoadmFixOts(getSelectedDoc().getSuppressBayId().replace("DOC", "OTS")) && 
							(getSelectedAutomationMode().equals("Foreign Line") || 
							getSelectedAutomationMode().equals("Foreign Line Enhanced"))) {
						displayFlexUnsupportedDocModeError();
						// Keeps the dialog open so the user can pick another mode; nothing is sent
						// in this case.
						isHideDialog = false;
					} else {
						docFxController.editDoc(docIdField.getText(), getChangedActionMap());
						docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
					}
				} else {
					docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
					docFxController.editDoc(docIdField.getText(), getChangedActionMap());
				}
			}
		} else {
			if(getChangedActionMap().size() > 0) {
				if(!isRoadmFixOts(getSelectedDoc().getSuppressBayId().replace("DOC", "OTS")) && 
						(getSelectedAutomationMode().equals("Foreign Line") ||
						getSelectedAutomationMode().equals("Foreign Line Enhanced"))) {
					displayFlexUnsupportedDocModeError();
					isHideDialog = false;
				} else {
					docFxController.editDoc(docIdField.getText(), getChangedActionMap());
				}
			}
		}

		// Runs in every path, including the rejected one, so the tab re-reads the row after each
		// OK press.
		docFxController.refreshDocData(docIdField.getText());
		if(isHideDialog) {
			hideDialog();	
		}
	}

	private void displayFlexUnsupportedDocModeError() {
		Alert alert = new Alert(Alert.AlertType.ERROR,"DOC Mode " + getSelectedAutomationMode() + " is not supported for flex-grid. " +
				"You must change the DOC Mode in order to proceed.", ButtonType.OK);
		alert.showAndWait();
	}

	@FXML
	void buttonCancelAction(final ActionEvent event) {
		hideDialog();
	}


	@FXML
	void buttonHelpAction(final ActionEvent event) {
		// The help id comes from the owning tab, and the dialog's window is passed as the help
		// window's owner.
		HelpSystem.showHelpFor(docTabView.getDocEditdialogHelpId(), getjDialog());
	}

	public DocEditDialogViewControl(final DocFxController docFxController, final DocTabViewControl docTabControl) throws IOException {
		this.docFxController = docFxController;
		this.docTabView = docTabControl;
	}

	/**
	 * Called by FXMLLoader after field injection. Combos must be filled before listeners are
	 * added, and OK starts disabled until an edit is detected.
	 */
	@FXML
	public void initialize() {
		docIdField.setDisable(true);
		populateDefaultValues();
		addComboListener();
		addHoldOffTextChangeListener();
		addReoptDelayTextChangeListener();
		disableButton(true);
		setTooltip();
	}

	private void populateDefaultValues() {
		primaryStateCombo.getItems().addAll(primaryStateComboVal);
		automationModeCombo.getItems().addAll(automationModeComboVal);
		autoAddChannelsCombo.getItems().addAll(enabledDisabledComboVal);
		autoDeleteChannelsCombo.getItems().addAll(enabledDisabledComboVal);
		autoDeleteOnFaultCombo.getItems().addAll(enabledDisabledComboVal);
	}


	private void setTooltip() {
		buttonCancel.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.editdoc.tooltip.cancel.button")));
		buttonHelp.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.editdoc.tooltip.help.button")));
		buttonOk.setTooltip(new Tooltip(PhotonicChMgmtUtil.getValueFromResource("photonicChMgmt.doc.editdoc.tooltip.ok.button")));
	}

	/**
	 * For a fixed-grid ROADM OTS the fixed list replaces the combo items, unless the current mode
	 * is Foreign Line Speed Enhanced, which leaves the items untouched. Otherwise the flex list is
	 * used. A current Foreign Line or Foreign Line Enhanced mode is appended so the loaded value
	 * can still be shown, although OK will refuse it.
	 */
	void populateAutomationModeComboValues() {
		PhotonicControllerData selectedRow = getSelectedDoc();
		String otsId = selectedRow.getSuppressBayId().replace("DOC", "OTS");
		if(!selectedRow.getValue("DOCMODE").equals("Foreign Line Speed Enhanced") && isRoadmFixOts(otsId)) {
			automationModeCombo.getItems().clear();
			automationModeCombo.getItems().addAll(automationModeComboValFixOts);
			automationModeCombo.setValue(selectedRow.getValue("DOCMODE"));
		}
		if(!isRoadmFixOts(otsId)) {
			automationModeCombo.getItems().clear();
			automationModeCombo.getItems().addAll(automationModeComboValFlexOts);
			if("Foreign Line".equals(selectedRow.getValue("DOCMODE")) || "Foreign Line Enhanced".equals(selectedRow.getValue("DOCMODE")))
				automationModeCombo.getItems().add(selectedRow.getValue("DOCMODE"));
			automationModeCombo.setValue(selectedRow.getValue("DOCMODE"));
		}
	}

	/**
	 * Looks up the OTS in the shelf model of the product selected in navigation. It returns true
	 * only when SUBTYPE is exactly "ROADM" and ACTCTRLMODE is exactly "50".
	 */
	private boolean isRoadmFixOts(String otsId) {
		final Viking product = (Viking) (Context.getNavigationServicesI().getSelectedProduct());
		final VikingShelfModel shelfModel = (VikingShelfModel) (Object) product.getShelfModel();
		final OTSModel otsModel = shelfModel.getOTSModel();
		VikingId otsAid = new VikingId(otsId, false, true);
		return "ROADM".equals(otsModel.getData(otsAid).getPropertyValue("SUBTYPE")) &&
				"50".equals(otsModel.getData(otsAid).getPropertyValue("ACTCTRLMODE")); 
	}

	/**
	 * Setting the combo values fires their listeners, which recompute the OK state as each field
	 * is filled. The three defaults are captured last, so they hold the loaded row values.
	 */
	private void populateSelectedData(final PhotonicControllerData selectedRow) {
		docIdField.setText(selectedRow.getAid());
		primaryStateCombo.setValue(getPrimaryState( selectedRow.getPrimaryState()));
		automationModeCombo.setValue(selectedRow.getValue("DOCMODE"));
		autoAddChannelsCombo.setValue(selectedRow.getValue("DOCAUTOADD"));
		autoDeleteChannelsCombo.setValue(selectedRow.getValue("DOCAUTODEL"));
		autoDeleteOnFaultCombo.setValue(selectedRow.getValue("DOCAUTODELLOS"));
		degradeHoldOffField.setText(selectedRow.getValue("DOCAUTODELLOSHOLDOFF"));
		interopReoptDelayField.setText(selectedRow.getValue("INTEROPREOPTDELAY"));
		autoDelOnLOSDefaultSelection = autoDeleteOnFaultCombo.getValue();
		holdOffDefaultValue = degradeHoldOffField.getText();
		reoptDelayDefaultValue = interopReoptDelayField.getText();
	}

	/**
	 * The flag is true when called from the auto-delete-on-LOS listener and false from the
	 * auto-delete listener. Auto-delete mapped to its disabled TL1 value turns enableAutoDelOnLOS
	 * off, which also turns hold-off off. Null combos or null mapped values leave the related
	 * defaults at true.
	 */
	void updateFieldsEnable(final boolean paramBoolean) {
		boolean enableAutoDelOnLOS = true;
		boolean enableHoldOff = true;

		if (autoDeleteChannelsCombo != null) {
			Object val = PhotonicChMgmtUtil.getTl1Value(autoDeleteChannelsCombo.getSelectionModel().getSelectedItem());
			if (val != null) {
				enableAutoDelOnLOS = !TL1_AUTODEL_DISABLE.equals(val);
			}
		}

		if (autoDeleteOnFaultCombo != null) {
			// Resetting the value can fire the auto-delete-on-LOS listener, which re-enters this
			// method with the flag true.
			if(!enableAutoDelOnLOS && autoDelOnLOSDefaultSelection != null)
				autoDeleteOnFaultCombo.setValue(autoDelOnLOSDefaultSelection.toString());
			final Object val = PhotonicChMgmtUtil.getTl1Value(autoDeleteOnFaultCombo.getSelectionModel().getSelectedItem());
			if (val != null) {
				if(!val.equals(TL1_AUTODEL_DISABLE)) {
					autoDeleteOnFaultCombo.setDisable(!enableAutoDelOnLOS);
					if (autoDelOnLOSLabel != null) {
						autoDelOnLOSLabel.setDisable(!enableAutoDelOnLOS);
					}
				}
				// Hold-off is usable only while auto-delete is enabled and auto-delete-on-LOS is
				// not at its disabled value.
				enableHoldOff = enableAutoDelOnLOS && !TL1_AUTODELONLOS_DISABLE.equals(val);

				// Applies only for the LOS combo's own change on products that support bay ids.
				// Its disabled value locks the combo, and any other value re-enables it when
				// auto-delete allows.
				if(paramBoolean && docFxController.getProduct().isBayIDSupported()) {
					if(TL1_AUTODELONLOS_DISABLE.equals(val))
						autoDeleteOnFaultCombo.setDisable(true);
					else if(enableAutoDelOnLOS) {
						autoDeleteOnFaultCombo.setDisable(false);
					}
				}
			}
		}
		// degrade hold-off
		if (degradeHoldOffField != null) {
			// Restoring the loaded text before disabling means a disabled field never leaves a
			// hold-off edit in changedActionMap.
			if(!enableHoldOff)
				degradeHoldOffField.setText(holdOffDefaultValue);
			degradeHoldOffField.setDisable(!enableHoldOff);
			if (degradeHoldOffLabel != null) {
				degradeHoldOffLabel.setDisable(!enableHoldOff);
			}

		}

	}

	/**
	 * Hold-off accepts whole numbers 1 to 120. The OK state is computed from the new text before
	 * validation. A rejected value is replaced by oldValue, which fires this listener again and
	 * recomputes OK. For example, typing 3 after "12" gives "123", which is over 120 and reverts
	 * to "12".
	 */
	private void addHoldOffTextChangeListener(){
		degradeHoldOffField.textProperty().addListener((observable, oldValue, newValue) -> {
			if(getSelectedDocAid() != null)
				disableButton(!isdataChange(getSelectedDocAid()));
			try {
				if (Integer.parseInt(degradeHoldOffField.getText()) <= 0 || Integer.parseInt(degradeHoldOffField.getText()) > 120) {
					degradeHoldOffField.setText(oldValue);
				}
			} catch (NumberFormatException ex) {
				// Empty text is kept but disables OK. Other unparsable text, such as a number too
				// large for int, reverts to the previous value.
				if(degradeHoldOffField.getText() != null && degradeHoldOffField.getText().length() == 0)
					disableButton(true);
				else
					degradeHoldOffField.setText(oldValue);
			}
		});

		// Drops typed non-digit characters before they reach the field; pasted text is still
		// handled by the text listener.
		degradeHoldOffField.addEventFilter(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>() {
			@Override public void handle(final KeyEvent inputevent) {
				if (!inputevent.getCharacter().matches("\\d")) {
					inputevent.consume();
				}
			}
		});
	}

	/**
	 * Same scheme as the hold-off field, but the allowed range is 0 to 30, so "0" is accepted here
	 * while hold-off rejects it.
	 */
	private void addReoptDelayTextChangeListener(){
		interopReoptDelayField.textProperty().addListener((observable, oldValue, newValue) -> {
			if(getSelectedDocAid() != null)
				disableButton(!isdataChange(getSelectedDocAid()));
			try {
				if (Integer.parseInt(interopReoptDelayField.getText()) < 0 || Integer.parseInt(interopReoptDelayField.getText()) > 30) {
					interopReoptDelayField.setText(oldValue);
				}
			} catch (NumberFormatException ex) {
				if(interopReoptDelayField.getText() != null && interopReoptDelayField.getText().length() == 0)
					disableButton(true);
				else
					interopReoptDelayField.setText(oldValue);
			}
		});

		interopReoptDelayField.addEventFilter(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>() {
			@Override public void handle(final KeyEvent inputevent) {
				if (!inputevent.getCharacter().matches("\\d")) {
					inputevent.consume();
				}
			}
		});
	}
	private void addComboListener() {
		addComboProperty(primaryStateCombo);
		addComboProperty(automationModeCombo);
		addComboProperty(autoAddChannelsCombo);
		addDelCombo();
		addDelOnFaultCombo();
	}

	/**
	 * Refreshes dependent field enablement before the OK state, so any values reset by
	 * updateFieldsEnable are included in the comparison.
	 */
	private void addDelCombo() {
		autoDeleteChannelsCombo.valueProperty().addListener((observable, oldValue, newValue) -> {
			updateFieldsEnable(false);
			disableButton(!isdataChange(getSelectedDoc().getAid()));
		});
	}

	private void addDelOnFaultCombo() {
		autoDeleteOnFaultCombo.valueProperty().addListener((observable, oldValue, newValue) -> {
			updateFieldsEnable(true);
			disableButton(!isdataChange(getSelectedDoc().getAid()));
		});
	}

	/**
	 * Skips the OK check while no row is selected.
	 */
	private void addComboProperty(ComboBox<String> comboBox) {
		comboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
			if(getSelectedDoc() != null)
				disableButton(!isdataChange(getSelectedDoc().getAid()));
		});
	}

	public ObservableList<String> getDocAidList() {
		return docAidList;
	}

	public String getSelectedDocAid() {
		return docIdField.getText();
	}

	public String getSelectedPrimaryState() {
		return primaryStateCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutomationMode() {
		return automationModeCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoAddChannels() {
		return autoAddChannelsCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoDeleteChannels() {
		return autoDeleteChannelsCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoDeleteOnFault() {
		return autoDeleteOnFaultCombo.getSelectionModel().getSelectedItem();
	}

	public String getDegradeHoldOffValue() {
		return degradeHoldOffField.getText();
	}

	public String getInteropReoptDelayValue() {
		return interopReoptDelayField.getText();
	}

	public void disableButton(final boolean flag) {
		buttonOk.setDisable(flag);
	}


	/**
	 * Rebuilds changedActionMap on each call and returns whether any field differs from the model
	 * row. A missing row returns false with an empty map. The primary state sets the result but is
	 * never added to the map. Combo values are stored as TL1 values, while the two text fields are
	 * stored as typed.
	 */
	public boolean isdataChange(final String oldAid) {
		changedActionMap = new HashMap<>();
		final PhotonicControllerData row = docTabView.getDocFxController().getDocModel().getDocTableRowEntry(oldAid);
		if(row == null)
			return false;
		boolean dataChange = false;
		// The row's state is normalized first, so a stored state that merely starts with the
		// second combo entry still compares equal.
		if(!getPrimaryState(row.getPrimaryState()).equals(getSelectedPrimaryState())) {
			dataChange = true;
		}
		if(!row.getValue("DOCMODE").equals(getSelectedAutomationMode())) {
			changedActionMap.put("DOCMODE", PhotonicChMgmtUtil.getTl1Value(getSelectedAutomationMode()));
			dataChange = true;
		}
		if(!row.getValue("DOCAUTOADD").equals(getSelectedAutoAddChannels())) {
			changedActionMap.put("DOCAUTOADD", PhotonicChMgmtUtil.getTl1Value(getSelectedAutoAddChannels()));
			dataChange = true;
		}
		if(!row.getValue("DOCAUTODEL").equals(getSelectedAutoDeleteChannels())) {
			changedActionMap.put("DOCAUTODEL", PhotonicChMgmtUtil.getTl1Value(getSelectedAutoDeleteChannels()));
			dataChange = true;
		}
		if(!row.getValue("DOCAUTODELLOS").equals(getSelectedAutoDeleteOnFault())) {
			changedActionMap.put("DOCAUTODELLOS", PhotonicChMgmtUtil.getTl1Value(getSelectedAutoDeleteOnFault()));
			dataChange = true;
		}

		if(!row.getValue("DOCAUTODELLOSHOLDOFF").equals(getDegradeHoldOffValue())) {
			changedActionMap.put("DOCAUTODELLOSHOLDOFF", getDegradeHoldOffValue());
			dataChange = true;
		}

		if(!row.getValue("INTEROPREOPTDELAY").equals(getInteropReoptDelayValue())) {
			changedActionMap.put("INTEROPREOPTDELAY", getInteropReoptDelayValue());
			dataChange = true;
		}

		return dataChange;
	}


	private String getPrimaryState(final String pState) {
		// Maps any state beginning with the second combo entry onto that exact entry; other states
		// pass through unchanged.
		return pState.startsWith(primaryStateComboVal[1]) ? primaryStateComboVal[1] : pState;
	}

	/**
	 * Leaves the form untouched when no row is selected.
	 */
	public void populateDocInstance() {
		final PhotonicControllerData selectedRow = getSelectedDoc();
		if(selectedRow == null)
			return;
		populateSelectedData(selectedRow);
	}

	PhotonicControllerData getSelectedDoc() {
		// Uses the first selected row of the DOC tab; any further selected rows are ignored.
		return docTabView.getSelectedDocRowEntry().get(0);
	}

	public Map<String,String> getChangedActionMap(){
		return changedActionMap;
	}
}
