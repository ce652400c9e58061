/*
 * Drives the JavaFX dialog that regrooms the one group SNC selected in the group SNC table. The
 * caller must run initialize after the FXML fields are injected. It reads the SNC model from the
 * session's shelf model, fills the frequency, protection class and mode choices, then copies the
 * selected group's current values into the fields. Frequency choices follow the band of the
 * group's first member SNC. Pressing Regroom builds a GroupSNC with the group ID plus only the
 * fields that differ from the selected row, hands it to the controller's regroomGroupSNC, and
 * closes the dialog.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class GroupSNCRegroomDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants{
    /**
     * Resolved against this class by getViewURL, so the FXML file must sit at this classpath
     * location.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/RegroomGroupSNC.fxml";

    public static final String myHelpID_SNCGEDITDIALOG = "sm.6500.r11.6.groupsnceditdialog.window";

    private GroupSNCTabViewControl groupSNCtabViewControl;
    private GroupSNCController groupSNCController;
    /**
     * Set once in initialize; getSnc reads it, so it is null until initialize has run.
     */
    private SNCModel sncModel;

    /**
     * Built in code rather than injected from FXML; initView places it in grid column 1, row 0 and
     * limits it to 64 characters.
     */
    private RestrictiveFxTextField regroomLabelTextField = new RestrictiveFxTextField();

    @FXML
    private TextField regroomIdTextField;

    @FXML
    private GridPane regroomGridPaneContainer;

    @FXML
    private ComboBox<String> lowerFreqComboField;

    @FXML
    private ComboBox<String> upperFreqComboField;

    @FXML
    private Button regroomBtn;

    @FXML
    private Button regroomCancelBtn;

    @FXML
    private Button regroomHelpBtn;

    @FXML
    private ComboBox<String> protectionClassComboField;

    @FXML
    private ComboBox<String> addCapacityChangeModeComboField;

    @FXML
    private ComboBox<String> addMeshRestorationModeComboField;

    @FXML
    private CheckBox permanentSncgCheckBoxField;

    @FXML
    void regroomBtnAction(ActionEvent event) {
    	// Nothing is checked before sending, and the dialog closes even when the selection was not
    	// a single group and nothing was sent.
    	regroomGroupSNCOperation();
    	dispose();
    }

    @FXML
    void cancelBtnAction(ActionEvent event) {
    	dispose();
    }

    @FXML
    void helpBtnAction(ActionEvent event) {
        // Shows the group SNC regroom help topic, owned by this dialog's window.
        HelpSystem.showHelpFor("sm.6500.r12.1.groupsncregroom.window", getjDialog());
    }

    @FXML
    void lowerFreqComboAction(ActionEvent event) {
    	setUpperFreqCombo();
    }

    /**
     * Public - Default Constructor
     *
     * @throws IOException
     */
    public GroupSNCRegroomDialogControl() throws IOException {
    }

	@Override
	protected ResourceBundle getResources() {
		// No resource bundle is supplied for the view.
		return null;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// Disconnecting simply closes the dialog.
		dispose();
	}

	@FXML
	void permSNCGCheckBoxSelectAction(ActionEvent event) {
		permCheckBoxHandling();
	}

	/**
	 * A permanent group takes no mesh restoration mode, so that combo is disabled while the
	 * permanent box is ticked and re-enabled when it is cleared.
	 */
	private void permCheckBoxHandling(){
		if (permanentSncgCheckBoxField.isSelected()){
			addMeshRestorationModeComboField.setDisable(true);
		}else{
			addMeshRestorationModeComboField.setDisable(false);
		}
	}

	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController) {
		// The controller must be stored first, because getSncModel reads the session through it,
		// and initView needs both the controller and sncModel.
		this.groupSNCController = groupSNCController;
        this.groupSNCtabViewControl = groupSNCtabViewControl;
        this.sncModel = getSncModel();
        initView();
    }

	private SNCModel getSncModel(){
    	Session session = groupSNCController.getSession();
    	// The session must be a Viking and its shelf model a VikingShelfModel, or these casts
    	// throw ClassCastException.
    	VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
    	SNCModel sncModel = shelfModel.getSNCModel();
    	return sncModel;
    }

	private GroupSNCTableRowEntry getGroupSnc(){
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
		GroupSNCTableRowEntry groupSNC = null;
		// Returns null unless exactly one group is selected, so both an empty and a multiple
		// selection give null.
		if((selectedGroupSNCList != null) && (selectedGroupSNCList.size() == 1)){
			groupSNC = selectedGroupSNCList.get(0);
		}
		return groupSNC;
	}

	private SNCData getSnc(){
		GroupSNCTableRowEntry groupSNC = getGroupSnc();
		// The group must have at least one associated SNC AID, otherwise get(0) throws.
		List<String>groupSncMemberList = groupSNC.getAssociatedSNCAids();
		String firstSncID = groupSncMemberList.get(0);
		SNCData firstSncData = null;
		List<SNCData> sncList = sncModel.getSNCData();
		// Does a linear scan and stops at the first SNC whose AID matches the first member AID,
		// ignoring case.
		for(int i=0;i<sncList.size();i++){
			if(firstSncID.equalsIgnoreCase(sncList.get(i).getAid())){
				firstSncData = sncList.get(i);
				break;
			}
		}

		return firstSncData;
	}

	private void initView() {
		regroomGridPaneContainer.add(regroomLabelTextField, 1, 0);

		// This needs exactly one selected group. Otherwise getSnc meets a null value and throws.
		// A first member SNC missing from the SNC model gives a null band, and a null band offers
		// the full frequency list.
		SNCData sncData = getSnc();

		OsrpConstants.BandInfo bandInfo = getBandInfo(sncData);
		ObservableList<String> freqList = (bandInfo != null) ? groupSNCController.getFreqValuesAsPerBand(bandInfo)
				: groupSNCController.getFreqValues();
		// The upper list always holds the full frequency list, never the band-filtered one, with
		// its highest entry preselected.
		upperFreqComboField.setItems(groupSNCController.getFreqValues());
		upperFreqComboField.getSelectionModel().selectLast();
		// Dropping the last entry keeps the lower bound below the highest frequency. This throws
		// if the list is empty.
		freqList.remove(freqList.size() - 1);
		lowerFreqComboField.setItems(freqList);
		lowerFreqComboField.getSelectionModel().selectFirst();

		regroomLabelTextField.setMaxLength(64);
		// Choice lists are filled before setDialogState, so the selected group's values can then
		// be selected over these defaults.
		setProtectionClassValues();
		setCCMode();
		setMRMode();
		setDialogState();
	}

	/**
	 * Works out the band from the equipment behind the SNC's local end point. Returns null when
	 * there is no SNC, or the end point is empty or has no equipment.
	 */
	private OsrpConstants.BandInfo getBandInfo(SNCData sncData) {
		EquipmentI equipment;
		String localEndPoint = (sncData != null) ? sncData.getLEP() : null;
		OsrpConstants.BandInfo sncBandInfo = null;
		if((localEndPoint != null) && (!localEndPoint.isEmpty())){
			// Reads the equipment model through the controller's group SNC model, not through the
			// sncModel field.
			EquipmentModel equipmentModel =  (EquipmentModel) groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
			equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
			if (equipment != null) {
				// The band type read from the equipment configuration is turned into a string and
				// looked up as a BandInfo.
				sncBandInfo = OsrpConstants.BandInfo
						.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, (Viking) groupSNCController.getSession())
								.toString());
			}
		}
		return sncBandInfo;
	}

	private void setDialogState() {
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
		if((selectedGroupSNCList != null) && (selectedGroupSNCList.size() == 1)){
			GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
			// The ID field shows the group ID with the bay/shelf ID added; getGroupSNCData
			// reverses this before sending.
			regroomIdTextField.setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));
			regroomLabelTextField.setText(groupSNC.getLabel());
			lowerFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
			upperFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
			protectionClassComboField.getSelectionModel().select(groupSNC.getPrtt());
			// A group type of "YES" (any case) marks a permanent group.
			if("YES".equalsIgnoreCase(groupSNC.getType())){
			permanentSncgCheckBoxField.setSelected(true);
			}else{
				permanentSncgCheckBoxField.setSelected(false);
			}
			addCapacityChangeModeComboField.getSelectionModel().select(groupSNC.getCCmode());
			addMeshRestorationModeComboField.getSelectionModel().select(groupSNC.getMRCCmode());
			// Re-applies the mesh restoration enable state to match the checkbox that was just
			// set.
			permCheckBoxHandling();
		}
	}

	private void setCCMode() {
		// Capacity change and mesh restoration modes both offer the restoration speed mode values.
		ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());

		// The list is only replaced for a photonic control plane. Any other type leaves the combo
		// with whatever items it already has.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			if (!addCapacityChangeModeComboField.getItems().isEmpty()) {
				addCapacityChangeModeComboField.getItems().clear();
			}
			addCapacityChangeModeComboField.setItems(ccmodeLists);
			addCapacityChangeModeComboField.getSelectionModel().selectFirst();
		}
    }
	private void setMRMode() {
		ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());

		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			if (!addMeshRestorationModeComboField.getItems().isEmpty()) {
				addMeshRestorationModeComboField.getItems().clear();
			}
			addMeshRestorationModeComboField.setItems(ccmodeLists);
			addMeshRestorationModeComboField.getSelectionModel().selectFirst();
		}
	}

	private void setProtectionClassValues() {
		ObservableList<String> protectionClassLists = FXCollections.observableArrayList();

		if (!protectionClassComboField.getItems().isEmpty()) {
			protectionClassComboField.getItems().clear();
		}

		// HIGH is added first, so it is the default until setDialogState selects the group's own
		// protection class.
		protectionClassLists.add(ProtectionType.HIGH.getValue());
		protectionClassLists.add(ProtectionType.LOW.getValue());

		protectionClassComboField.setItems(protectionClassLists);
		protectionClassComboField.getSelectionModel().selectFirst();
	}

	private void regroomGroupSNCOperation(){
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
		// Sends a list of one GroupSNC, or an empty list when the selection is not exactly one
		// group.
		groupSNCController.regroomGroupSNC(getGroupSNCData(selectedGroupSNCList));
	}

	private List<GroupSNC> getGroupSNCData(List<GroupSNCTableRowEntry> groupSNCList) {
		List<GroupSNC> editableGroupSNCs = new ArrayList<>();
		if(groupSNCList != null && !groupSNCList.isEmpty() && (groupSNCList.size() == 1)){
			// The displayed ID is turned back into an AID with the logical shelf before it becomes
			// the key of the edit.
			GroupSNC editedData = new GroupSNC(((Viking)groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(regroomIdTextField.getText()).toString());
			GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);
			// Frequencies are compared as text with the row's values, ignoring case, and are
			// parsed to double only when they differ; an unparsable selection throws
			// NumberFormatException.
			if(lowerFreqComboField != null && lowerFreqComboField.getSelectionModel().getSelectedItem() != null && !lowerFreqComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getMinFreq())){
				editedData.setMinFreq(Double.parseDouble(lowerFreqComboField.getSelectionModel().getSelectedItem()));
			}
			if(upperFreqComboField != null && upperFreqComboField.getSelectionModel().getSelectedItem() != null && !upperFreqComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getMaxFreq())){
				editedData.setMaxFreq(Double.parseDouble(upperFreqComboField.getSelectionModel().getSelectedItem()));
			}
			if(protectionClassComboField != null && protectionClassComboField.getSelectionModel().getSelectedItem() != null && !protectionClassComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getPrtt())){
				// Any selected class other than HIGH is sent as LOW.
				if(ProtectionType.HIGH.getValue().equalsIgnoreCase(protectionClassComboField.getSelectionModel().getSelectedItem())){
					editedData.setPrtt(ProtectionType.HIGH);
				}else{
					editedData.setPrtt(ProtectionType.LOW);
				}
			}
			// The checkbox is mapped to the row's "YES"/"NO" form for comparison, but a change is
			// sent as line type "PERM" or "DYNAMIC".
			String selectionValue = "NO";
			if(permanentSncgCheckBoxField.isSelected()){
				selectionValue = "YES";
			}
			if(permanentSncgCheckBoxField != null && !(selectionValue).equalsIgnoreCase(groupSNC.getType())){
				if(permanentSncgCheckBoxField.isSelected()){
					editedData.setSncgpLineType("PERM");
				}else{
					editedData.setSncgpLineType("DYNAMIC");
				}
			}
			String ccmode = "";
			if(null != addCapacityChangeModeComboField.getSelectionModel().getSelectedItem()){
				ccmode = addCapacityChangeModeComboField.getSelectionModel().getSelectedItem();
			}
			// A mode is sent only when one is selected and it differs from the row's value,
			// ignoring case.
			if(addCapacityChangeModeComboField != null && addCapacityChangeModeComboField.getSelectionModel().getSelectedItem() != null && !ccmode.equalsIgnoreCase(groupSNC.getCCmode())){
				editedData.setCCmode(ccmode);
			}
			String mrmode = "";
			if(null != addMeshRestorationModeComboField.getSelectionModel().getSelectedItem()){
				mrmode = addMeshRestorationModeComboField.getSelectionModel().getSelectedItem().toString();
			}
			if(addMeshRestorationModeComboField != null && addMeshRestorationModeComboField.getSelectionModel().getSelectedItem() != null && !mrmode.equalsIgnoreCase(groupSNC.getMRCCmode())){
				editedData.setMRCCmode(mrmode);
			}
			String regroomLabelText = regroomLabelTextField.getText().toString();
			// The label is compared with equals, so a change of letter case alone still counts as
			// an edit, unlike the other fields.
			if(!groupSNC.getLabel().equals(regroomLabelText)){
				editedData.setLabel(regroomLabelText);
			}
			editableGroupSNCs.add(editedData);
		}
		return editableGroupSNCs;
    }

	// Rebuilds the upper frequency choices, stepping upwards from just above the selected lower frequency.
	private void setUpperFreqCombo(){
		// The selected text must be digits with one dot, scaled like the 196125000 bound: for
		// example, "193.100000" gives 193100000. A missing selection throws NullPointerException.
		long lowerFreq = Long.parseLong((lowerFreqComboField.getSelectionModel().
				getSelectedItem()).replace(".", ""));
		// Starting one 6250 step above the lower value keeps the upper bound strictly greater. For
		// example, 193100000 becomes 193106250.
		lowerFreq += 6250L;
		ObservableList<String> freqList = FXCollections.observableArrayList();
		// Each value up to and including 196125000 is added. If the lower value is already within
		// 6250 of that bound, the list ends up empty.
		for (; lowerFreq <= 196125000L; lowerFreq += 6250L){
			String temp = String.valueOf(lowerFreq);
			// Puts the dot back after the first three digits, so 193106250 is shown as
			// "193.106250"; this assumes three digits before the dot.
			temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
			freqList.add(temp);
		}
		// Replaces the upper choices outright, so the upper selection made in initView is not
		// carried over.
		upperFreqComboField.setItems(freqList);
	}
}
