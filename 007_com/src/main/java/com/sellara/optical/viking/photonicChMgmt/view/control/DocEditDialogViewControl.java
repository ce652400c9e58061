/*
 * Runs a JavaFX dialog that edits the settings of one row taken from the DOC tab's selected
 * entries. initialize fills the combo boxes from constant arrays and attaches listeners.
 * populateDocInstance then copies the first selected row into the fields and records default
 * values for two of them. Each later edit makes a listener re-run isdataChange, which compares the
 * fields with the stored row, rebuilds changedActionMap and enables or disables OK. buttonOkAction
 * sends the primary state and the changed parameters to docFxController, refreshes that row and
 * hides the dialog.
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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;

public class DocEditDialogViewControl extends PhotonicsAbstractDialogControl implements
		PhotonicChMgmtResourceAdapter, PhotonicChMgmtConstantsI {

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/photonicChMgmt/view/fxml/DocTabEditSettingView.fxml";

	private DocFxController docFxController;
	private DocTabViewControl docTabView;
	/**
	 * Replaced by a new map on every isdataChange call, so it always reflects the latest
	 * comparison. It holds only the parameters that differ, keyed by parameter name and converted
	 * with getTl1Value, except the hold-off, which is kept as raw text. It stays null until
	 * isdataChange first runs.
	 */
	private Map<String, String> changedActionMap; 
	/**
	 * The TL1 "disable" values for auto-delete and for auto-delete-on-LOS, compared in
	 * updateFieldsEnable with getTl1Value of the combo selections.
	 */
	private static final String TL1_AUTODEL_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODEL.DISABLE");
	private static final String TL1_AUTODELONLOS_DISABLE = DOCParamResource.bundle.getStringSafely("TL1_PARAM.DOCAUTODELLOS.DISABLE");

	private ObservableList<String> docAidList = FXCollections.observableArrayList();

	/**
	 * Snapshots taken in populateSelectedData. updateFieldsEnable writes them back when it
	 * disables a control, so that control returns to the row's stored value.
	 */
	private String holdOffDefaultValue = null;
	private Object autoDelOnLOSDefaultSelection = null; 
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
	private Button buttonOk;

	@FXML
	private Button buttonCancel;

	@FXML
	private Button buttonHelp;

	@FXML
	void buttonOkAction(ActionEvent event) {
		// contains is a substring test of the stored state against the selection. If the state
		// differs, the call order depends on the target: with no parameter changes only the state
		// is sent; when moving to "IS" the parameters go first and the state second; otherwise the
		// state goes first.
		if((!((docTabView.getDocFxController().getDocModel().getDocTableRowEntry(docIdField.getText()).getPrimaryState()).contains(getSelectedPrimaryState())))){
			if(getChangedActionMap().size()==0){
				docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
			}
			else if(getSelectedPrimaryState().equals("IS")){
				docFxController.editDoc(docIdField.getText(), getChangedActionMap());
				docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
			}else {
				docFxController.editPrimaryState(docIdField.getText(), getSelectedPrimaryState());
				docFxController.editDoc(docIdField.getText(), getChangedActionMap());
			}
		}else if(getChangedActionMap().size()>0) {
			docFxController.editDoc(docIdField.getText(), getChangedActionMap());
		}


		// Runs even when nothing was sent.
		docFxController.refreshDocData(docIdField.getText());
		hideDialog();

	}

	@FXML
	void buttonCancelAction(ActionEvent event) {
		hideDialog();
	}

	@FXML
	void buttonHelpAction(ActionEvent event) {
		// The help ID comes from the tab view, and help opens over this dialog's window.
		HelpSystem.showHelpFor(docTabView.getDocEditdialogHelpId(), getjDialog());
	}


	public DocEditDialogViewControl(DocFxController docFxController,DocTabViewControl docTabControl) throws IOException {
		this.docFxController=docFxController;
		this.docTabView=docTabControl;
	}


	@FXML
	public void initialize() {
		// Read-only, because its text is the key that every row lookup and getSelectedDocAid use.
		docIdField.setDisable(true);
		populateDefaultValues();
		addComboListener();
		addHoldOffTextChangeListener();
		// OK starts disabled and is enabled only when a listener finds a difference from the
		// stored row.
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
	 * When DOCMODE is not "Foreign Line Speed Enhanced" and the OTS is not ROADM flex, the mode
	 * list is swapped for automationModeComboValFixOts and the row's mode is reselected. The OTS
	 * ID is made by replacing every "DOC" in the suppress bay ID with "OTS", so "DOC-1-2" becomes
	 * "OTS-1-2".
	 */
	void populateAutomationModeComboValues(){
		PhotonicControllerData selectedRow=getSelectedDoc();
		String otsId=selectedRow.getSuppressBayId().replace("DOC", "OTS");
		if(!selectedRow.getValue("DOCMODE").equals("Foreign Line Speed Enhanced") && !isRoadmFlexOts(otsId)){
			automationModeCombo.getItems().clear();
			automationModeCombo.getItems().addAll(automationModeComboValFixOts);
			automationModeCombo.setValue(selectedRow.getValue("DOCMODE"));
		}
	}

	//true when the OTS is a ROADM subtype with an ACTCTRLMODE of 12.5
	private boolean isRoadmFlexOts(String otsId) {
		// Reads the OTS data from the shelf model of the product selected in navigation, cast to
		// the Viking types.
		Viking product = (Viking) Context.getNavigationServicesI().getSelectedProduct();
		VikingShelfModel shelfModel=(VikingShelfModel)product.getShelfModel();
		OTSModel otsModel=shelfModel.getOTSModel();
		VikingId otsAid = new VikingId(otsId, false, true);
		// ACTCTRLMODE is compared with the literal on the left, so a missing value yields false.
		return otsModel.getData(otsAid).getPropertyValue("SUBTYPE").equals("ROADM") &&
				"12.5".equals(otsModel.getData(otsAid).getPropertyValue("ACTCTRLMODE"));
	}



	private void populateSelectedData(PhotonicControllerData selectedRow) {
		docIdField.setText(selectedRow.getAid()); 		
		// Normalised with getPrimaryState so that the value matches a combo entry.
		primaryStateCombo.setValue(getPrimaryState(selectedRow.getPrimaryState()));
		automationModeCombo.setValue(selectedRow.getValue("DOCMODE"));
		autoAddChannelsCombo.setValue(selectedRow.getValue("DOCAUTOADD"));
		autoDeleteChannelsCombo.setValue(selectedRow.getValue("DOCAUTODEL"));
		autoDeleteOnFaultCombo.setValue(selectedRow.getValue("DOCAUTODELLOS"));
		degradeHoldOffField.setText(selectedRow.getValue("DOCAUTODELLOSHOLDOFF"));
		// Taken after every field is set, so the snapshots hold the row's values and not whatever
		// listeners changed while the fields were being filled.
		autoDelOnLOSDefaultSelection =autoDeleteOnFaultCombo.getValue();
		holdOffDefaultValue = degradeHoldOffField.getText();
	}

	/**
	 * Auto-delete-on-LOS is enabled only while auto-delete is not its TL1 disable value, and
	 * hold-off only while both are enabled. The parameter is true when called from the on-fault
	 * listener. For example, choosing the disabled auto-delete restores the on-fault snapshot,
	 * disables that combo unless its value equals TL1_AUTODEL_DISABLE, and resets and disables the
	 * hold-off.
	 */
	void updateFieldsEnable(boolean paramBoolean) {
		boolean enableAutoDelOnLOS = true;
		boolean enableHoldOff = true;
		if (autoDeleteChannelsCombo != null) {
			Object selection =PhotonicChMgmtUtil.getTl1Value(autoDeleteChannelsCombo.getSelectionModel().getSelectedItem());
			if (selection != null) {
				enableAutoDelOnLOS = !TL1_AUTODEL_DISABLE.equals(selection);
			}
		}
		if (autoDeleteOnFaultCombo != null) {
			if(!enableAutoDelOnLOS&&(autoDelOnLOSDefaultSelection!=null)){
				// setValue fires the on-fault listener, which calls this method again with true
				// before this call goes on.
				autoDeleteOnFaultCombo.setValue(autoDelOnLOSDefaultSelection.toString());
			}
			Object selection =PhotonicChMgmtUtil.getTl1Value(autoDeleteOnFaultCombo.getSelectionModel().getSelectedItem());
			if (selection != null) {
				// The combo and label are toggled only when the on-fault value differs from the
				// auto-delete disable string.
				if(!selection.equals(TL1_AUTODEL_DISABLE)){
					autoDeleteOnFaultCombo.setDisable(!enableAutoDelOnLOS);
					if (autoDelOnLOSLabel != null) {
						autoDelOnLOSLabel.setDisable(!enableAutoDelOnLOS);
					}
				}
				enableHoldOff = enableAutoDelOnLOS && !TL1_AUTODELONLOS_DISABLE.equals(selection);
				// Only when the on-fault combo triggered the call and the product supports bay
				// IDs: an on-fault value of disabled locks that combo.
				if(paramBoolean && docFxController.getProduct().isBayIDSupported()){
					if(TL1_AUTODELONLOS_DISABLE.equals(selection)){
						autoDeleteOnFaultCombo.setDisable(true);
					}else if(enableAutoDelOnLOS){
						autoDeleteOnFaultCombo.setDisable(false);
					}
				}
			}
		}
		if (degradeHoldOffField != null) {
			if(!enableHoldOff){
				// Restores the row's hold-off text, so a disabled field never shows as a pending
				// change.
				degradeHoldOffField.setText((holdOffDefaultValue));
			}   
			degradeHoldOffField.setDisable(!enableHoldOff);
			if (degradeHoldOffLabel != null) {
				degradeHoldOffLabel.setDisable(!enableHoldOff);
			}
		}
	}

	private void addHoldOffTextChangeListener() {
		// Each text change first re-evaluates OK. Then a number outside 1 to 120 inclusive is
		// reverted: "0" and "121" go back to oldValue, while "120" stays. Empty text cannot be
		// parsed, so it disables OK and remains empty. Any other unparsable text is reverted. Each
		// revert fires this listener again with the old text.
		degradeHoldOffField.textProperty().addListener((observable, oldValue, newValue) -> {
			if(getSelectedDocAid()!=null)
				disableButton(!isdataChange(getSelectedDocAid())); 

			try {
				if(Integer.parseInt(degradeHoldOffField.getText())<= 0 || Integer.parseInt(degradeHoldOffField.getText()) > 120){
					degradeHoldOffField.setText(oldValue);
				}   
			}
			catch(NumberFormatException e) {
				if(degradeHoldOffField.getText()!=null && degradeHoldOffField.getText().length() == 0)
					disableButton(true);
				else
					degradeHoldOffField.setText(oldValue);

			}
		});
		// Consumes every typed character that is not a single digit before it reaches the field.
		// Text set by other means is still checked by the listener above.
		degradeHoldOffField.addEventFilter(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>(){
			@Override
			public void handle(KeyEvent inputevent) {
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
		// The two delete combos get their own listeners, because changing them must also re-run
		// updateFieldsEnable.
		addDelCombo();

		addDelOnFaultCombo();		

	}

	private void addDelCombo() {
		autoDeleteChannelsCombo.valueProperty().addListener((observable, oldValue, newValue) -> {
			// false tells updateFieldsEnable that the change came from the auto-delete combo and
			// not from the on-fault combo.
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


	private void addComboProperty(ComboBox<String> comboBox) {
		comboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
			// Skips the check while no row is selected.
			if(getSelectedDoc()!= null)
				disableButton(!isdataChange(getSelectedDoc().getAid())); 
		});
	}



	public ObservableList<String> getDocAidList() {
		return docAidList;
	}

	public String getSelectedDocAid()
	{
		return docIdField.getText();
	}
	public String getSelectedPrimaryState()
	{
		return primaryStateCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutomationMode()
	{
		return automationModeCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoAddChannels()
	{
		return autoAddChannelsCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoDeleteChannels()
	{
		return autoDeleteChannelsCombo.getSelectionModel().getSelectedItem();
	}

	public String getSelectedAutoDeleteOnFault()
	{
		return autoDeleteOnFaultCombo.getSelectionModel().getSelectedItem();
	}

	public String getDegradeHoldOffValue()
	{
		return degradeHoldOffField.getText();
	}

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
		// Closing the connection disposes the whole dialog.
		dispose();
	}

	public void disableButton(boolean flag){
		buttonOk.setDisable(flag);
	}

	/**
	 * The map is recreated before the lookup, so an unknown AID leaves it empty and returns false.
	 * A primary-state difference sets the flag but is not put in the map, because buttonOkAction
	 * sends it separately. Combo selections are compared with the row's display values.
	 */
	public boolean isdataChange(String oldAid) { 
		changedActionMap= new HashMap<String,String>();
		PhotonicControllerData row = docTabView.getDocFxController().getDocModel().getDocTableRowEntry(oldAid);
		if (row == null) {
			return false;
		}
		boolean dataChange=false;

		if (!(getPrimaryState(row.getPrimaryState()).equals(getSelectedPrimaryState()))) { 
			dataChange = true;
		}
		if (!(row.getValue("DOCMODE").equals(getSelectedAutomationMode()))) {
			changedActionMap.put("DOCMODE",PhotonicChMgmtUtil.getTl1Value(getSelectedAutomationMode()));
			dataChange = true;
		}

		if (!(row.getValue("DOCAUTOADD").equals(getSelectedAutoAddChannels()))) {
			changedActionMap.put("DOCAUTOADD",PhotonicChMgmtUtil.getTl1Value(getSelectedAutoAddChannels()));
			dataChange = true;
		}
		if(!(row.getValue("DOCAUTODEL").equals(getSelectedAutoDeleteChannels()))){
			changedActionMap.put("DOCAUTODEL",PhotonicChMgmtUtil.getTl1Value(getSelectedAutoDeleteChannels()));
			dataChange = true;
		}
		if (!(row.getValue("DOCAUTODELLOS").equals(getSelectedAutoDeleteOnFault()))) {
			changedActionMap.put("DOCAUTODELLOS",PhotonicChMgmtUtil.getTl1Value(getSelectedAutoDeleteOnFault()));
			dataChange = true;
		}
		if (!(row.getValue("DOCAUTODELLOSHOLDOFF").equals(getDegradeHoldOffValue()))) {
			changedActionMap.put("DOCAUTODELLOSHOLDOFF",getDegradeHoldOffValue());
			dataChange = true;
		}
		return dataChange;
	}

	private String getPrimaryState(String pState){
		// Any stored state that starts with the second combo entry collapses to that entry. Every
		// other state is returned unchanged.
		return (pState.startsWith(primaryStateComboVal[1])) ? primaryStateComboVal[1] : pState;
	}
	/**
	 * Leaves the fields untouched when the first selected row is null.
	 */
	public void populateDocInstance() {
		PhotonicControllerData selectedRow=getSelectedDoc();
		if(selectedRow==null)
			return;
		populateSelectedData(selectedRow);
	}

	PhotonicControllerData getSelectedDoc() {
		// Only the first of the tab's selected rows is edited.
		return docTabView.getSelectedDocRowEntry().get(0);
	}
	public Map<String, String> getChangedActionMap() {
		return changedActionMap;
	}


}
