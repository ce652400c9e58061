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

/**
 * This class handles the events performed on the Regroom Group SNC Dialog.
 *
 */
public class GroupSNCRegroomDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants {

    /**
     * The FXML resource.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/RegroomGroupSNC.fxml";

    /**
     * The help id.
     */
    public static final String myHelpID_SNCGEDITDIALOG = "sm.6500.r11.6.groupsnceditdialog.window";

    /**
     * The Group SNC Tab View control.
     */
    private GroupSNCTabViewControl groupSNCtabViewControl;

    /**
     * The Group SNC controller.
     */
    private GroupSNCController groupSNCController;

    /**
     * The SNC model.
     */
    private SNCModel sncModel;
    /**
     * This text field holds Regrooming label.
     */
    private RestrictiveFxTextField regroomLabelTextField = new RestrictiveFxTextField();
    /**
     * This text field holds Regrooming group SNC Id.
     */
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
    private CheckBox rhpCapabilityCheckBoxField;

    /**
     * This method retrieves Regrooming text field values and pass to Controller
     * for further process.
     *
     * @param event
     */
    @FXML
    void regroomBtnAction(final ActionEvent event) {
        // The regroom request is sent before the dialog closes. The dialog closes whatever the
        // result of that request.
        regroomGroupSNCOperation();

        dispose();
    }

    /**
     * This method closes the Regroom dialog box.
     *
     * @param event
     */
    @FXML
    void cancelBtnAction(final ActionEvent event) {
        dispose();
    }

    /**
     * Getting Help for Regrooming Dialog page.
     *
     * @param event
     */
    @FXML
    void helpBtnAction(final ActionEvent event) {
        HelpSystem.showHelpFor("sm.6500.r12.1.groupsncregroom.window", this.getjDialog());
    }

    @FXML
    void lowerFreqComboAction(final ActionEvent event) {

        setUpperFreqCombo();
    }

    /**
     * Default constructor.
     *
     * @throws IOException
     *             if the load fails.
     */
    public GroupSNCRegroomDialogControl() throws IOException {

    }

    @Override
    protected ResourceBundle getResources() {
        // Returning null means no resource bundle is supplied for loading the view.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sellara.optical.viking.controlPlane.
     * ControlPlaneAbstractDialogControl#getViewURL()
     */
    @Override
    protected URL getViewURL() {
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        dispose();
    }

    @FXML
    void permSNCGCheckBoxSelectAction(final ActionEvent event) {

        permCheckBoxHandling();
    }

    @FXML
    void rhpCapabilityCheckBoxSelectAction(final ActionEvent event) {
        // Permanent and RHP exclude each other. Selecting RHP locks the permanent checkbox, and
        // selecting permanent locks RHP on photonic.
        rhpCapabilityCheckBoxField.setDisable(false);
        if (rhpCapabilityCheckBoxField.isSelected()) {
            permanentSncgCheckBoxField.setDisable(true);
        } else {
            permanentSncgCheckBoxField.setDisable(false);
        }
    }

    /**
     * Handling the Check box disability based on whether the group SNC is
     * permanent.
     */
    private void permCheckBoxHandling() {
        if (permanentSncgCheckBoxField.isSelected()) {
            addMeshRestorationModeComboField.setDisable(true);

            // RHP is only disabled here on the photonic control plane, so on other types it keeps
            // whatever state it already had.
            if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController().getCPType())) {
                rhpCapabilityCheckBoxField.setDisable(true);
            }

        } else {
            addMeshRestorationModeComboField.setDisable(false);

            if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController().getCPType())) {
                // When the group is not permanent, RHP stays disabled unless three conditions all
                // hold: node-level RHP is enabled, home DTL is active ("YES"), and mesh restore is
                // not "NO".
                rhpCapabilityCheckBoxField.setDisable(
                        !groupSNCController.getGroupSNCModel().getSNCModel().isNodeLevelRHPEnabled(groupSNCController.getApplication().getController().getCpTypeInfo())
                        || !getGroupSnc().getHomeDTLAct().equalsIgnoreCase("YES") || getGroupSnc().getMeshRestore().equalsIgnoreCase("NO"));
            }
        }
    }

    public void initialize(final GroupSNCTabViewControl groupSNCtabViewControl, final GroupSNCController groupSNCController) {
        this.groupSNCController = groupSNCController;

        this.groupSNCtabViewControl = groupSNCtabViewControl;

        sncModel = getSncModel();

        initView();
    }

    /**
     * Returns SNC Model
     *
     * @return sncModel
     */
    private SNCModel getSncModel() {

        Session session = groupSNCController.getSession();

        VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();

        SNCModel sncModel = shelfModel.getSNCModel();

        return sncModel;
    }

    private GroupSNCTableRowEntry getGroupSnc() {
        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();

        GroupSNCTableRowEntry groupSNC = null;

        // A group is only returned when exactly one is selected. With no selection or several
        // selections the result is null.
        if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {
            groupSNC = selectedGroupSNCList.get(0);
        }

        return groupSNC;

    }

    /**
     * Returns first Snc as per the selected group SNC
     *
     * @return firstSncData
     */
    private SNCData getSnc() {

        GroupSNCTableRowEntry groupSNC = getGroupSnc();

        // This expects initView to be reached with exactly one group selected, and that group to
        // have at least one member AID. Otherwise getGroupSnc returns null, or get(0) throws.
        List<String> groupSncMemberList = groupSNC.getAssociatedSNCAids();

        // First element from groupSNC
        String firstSncID = groupSncMemberList.get(0);

        SNCData firstSncData = null;

        final List<SNCData> sncList = sncModel.getSNCData();

        for (int i = 0; i < sncList.size(); i++) {

            // The AID comparison ignores case. The result stays null when no SNC in the model
            // matches, and getBandInfo then gives a null band.
            if (firstSncID.equalsIgnoreCase(sncList.get(i).getAid())) {

                firstSncData = sncList.get(i);
                break;
            }
        }

        return firstSncData;
    }

    private void initView() {
        // The label field is built in code rather than in FXML so that its 64-character limit can
        // be enforced. It is placed at column 1, row 0 of the grid.
        regroomGridPaneContainer.add(regroomLabelTextField, 1, 0);
        // the band type of the selected group snc is taken from the local
        // endpoint of its first member SNC.
        SNCData sncData = getSnc();
        // The band info is null when there is no first member SNC, or it has no local endpoint or
        // no equipment is found for it. A null band offers the full frequency list.
        OsrpConstants.BandInfo bandInfo = getBandInfo(sncData);

        ObservableList<String> freqList = (bandInfo != null) ? groupSNCController.getFreqValuesAsPerBand(bandInfo)
                : groupSNCController.getFreqValues();

        upperFreqComboField.setItems(groupSNCController.getFreqValues());
        upperFreqComboField.getSelectionModel().selectLast();
        // The last band frequency is dropped from the lower list so that there is always at least
        // one higher value to pick as the upper frequency. An empty list from the controller would
        // throw here. The lower list comes from the band of the first member SNC, while the upper
        // list comes from the unfiltered frequency values.
        freqList.remove(freqList.size() - 1);

        lowerFreqComboField.setItems(freqList);
        lowerFreqComboField.getSelectionModel().selectFirst();

        regroomLabelTextField.setMaxLength(64);

        setProtectionClassValues();
        setCCMode();
        setMRMode();
        // for populating the values in the dialog.
        setDialogState();
    }

    private OsrpConstants.BandInfo getBandInfo(final SNCData sncData) {
        String localEndPoint = (sncData != null) ? sncData.getLEP() : null;
        OsrpConstants.BandInfo sncBandInfo = null;
        if (localEndPoint != null && !localEndPoint.isEmpty()) {
            EquipmentModel equipmentModel = (EquipmentModel) groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
            if (equipment != null) {
                sncBandInfo = OsrpConstants.BandInfo.getBandInfo(
                        PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, (Viking) groupSNCController.getSession()).toString());
            }

        }
        return sncBandInfo;
    }

    /**
     * This method populate the values current selected group SNC.
     */
    private void setDialogState() {
        // Check if exactly one group is selected

        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();

        if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {

            GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);

            regroomIdTextField.setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));

            regroomLabelTextField.setText(groupSNC.getLabel());

            // populate values in dialog..
            lowerFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
            upperFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
            protectionClassComboField.getSelectionModel().select(groupSNC.getPrtt());

            if ("YES".equalsIgnoreCase(groupSNC.getType())) {
                permanentSncgCheckBoxField.setSelected(true);
            } else {
                permanentSncgCheckBoxField.setSelected(false);
            }

            addCapacityChangeModeComboField.getSelectionModel().select(groupSNC.getCCmode());
            addMeshRestorationModeComboField.getSelectionModel().select(groupSNC.getMRCCmode());
            rhpCapabilityCheckBoxField.setSelected(groupSNC.getRhpCapability().equalsIgnoreCase("YES"));
            // The permanent checkbox must be locked before permCheckBoxHandling runs, so that both
            // locks reflect the stored values when the dialog opens.
            permanentSncgCheckBoxField.setDisable(rhpCapabilityCheckBoxField.isSelected());

            permCheckBoxHandling();

        }
    }

    /**
     *
     * This method populates the values to the capacity change mode combo in
     * the group SNC regroom dialog.
     *
     */
    private void setCCMode() {

        // SETTING ALL the modes in regrooming dailog irrespective of OTN
        // version.
        ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());

        // The capacity change mode combo is only filled on the photonic control plane. On other
        // types it keeps whatever the FXML defined.
        if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController().getCPType())) {

            // Adding the items in the dialog for CCmode.
            if (!addCapacityChangeModeComboField.getItems().isEmpty()) {
                addCapacityChangeModeComboField.getItems().clear();
            }
            addCapacityChangeModeComboField.setItems(ccmodeLists);
            addCapacityChangeModeComboField.getSelectionModel().selectFirst();
        }

    }

    /**
     * This method populates the values to the mesh restoration mode combo in
     * the group SNC regroom dialog.
     *
     */
    private void setMRMode() {
        // SETTING ALL the modes in regrooming dailog irrespective of OTN
        // version.
        ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());

        // As with the capacity change mode, this combo is only filled on the photonic control
        // plane.
        if (ControlPlaneType.PHOTONIC.equals(this.groupSNCController.getMainController().getCPType())) {

            // Adding the items in the dialog for mesh restoration mode.
            if (!addMeshRestorationModeComboField.getItems().isEmpty()) {
                addMeshRestorationModeComboField.getItems().clear();
            }

            addMeshRestorationModeComboField.setItems(ccmodeLists);
            addMeshRestorationModeComboField.getSelectionModel().selectFirst();

        }

    }

    /**
     * This method populates the values to the protection class in group SNC.
     */

    private void setProtectionClassValues() {
        ObservableList<String> protectionClassLists = FXCollections.observableArrayList();

        if (!protectionClassComboField.getItems().isEmpty()) {
            protectionClassComboField.getItems().clear();
        }

        protectionClassLists.add(ProtectionType.HIGH.getValue());
        protectionClassLists.add(ProtectionType.LOW.getValue());

        protectionClassComboField.setItems(protectionClassLists);
        protectionClassComboField.getSelectionModel().selectFirst();
    }

    /**
     * This method passes the changed values of the selected group SNC to the
     * controller for regrooming.
     */

    private void regroomGroupSNCOperation() {
        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();
        groupSNCController.regroomGroupSNC(getGroupSNCData(selectedGroupSNCList));
    }

    /**
     * Getting user input from Dialog box for Regrooming group SNC. It fills
     * the editableGroupSNCs with only the values the user changed from the
     * selected group SNC.
     *
     * @param groupSNCList
     * @return
     */
    private List<GroupSNC> getGroupSNCData(final List<GroupSNCTableRowEntry> groupSNCList) {
        List<GroupSNC> editableGroupSNCs = new ArrayList<GroupSNC>();
        // The result is empty unless exactly one group is selected, so the controller receives an
        // empty list in that case.
        if (groupSNCList != null && !groupSNCList.isEmpty() && (groupSNCList.size() == 1)) {
            // The ID is converted back from its displayed form, which may carry a bay and shelf
            // prefix, into an AID with the logical shelf.
            GroupSNC editedData = new GroupSNC(((Viking) groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(regroomIdTextField.getText()).toString());
            GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);

            // for setting minimum freq.
            if (lowerFreqComboField != null && lowerFreqComboField.getSelectionModel().getSelectedItem() != null
                    && !lowerFreqComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getMinFreq())) {
                // The selected text is parsed as a double, and it is compared to the stored value
                // as text without regard to case. Formatting differences alone therefore count as
                // a change.
                editedData.setMinFreq(Double.parseDouble(lowerFreqComboField.getSelectionModel().getSelectedItem()));
            }

            // for setting maximum freq.
            if (upperFreqComboField != null && upperFreqComboField.getSelectionModel().getSelectedItem() != null
                    && !upperFreqComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getMaxFreq())) {
                editedData.setMaxFreq(Double.parseDouble(upperFreqComboField.getSelectionModel().getSelectedItem()));
            }

            // for setting protection class.
            if (protectionClassComboField != null && protectionClassComboField.getSelectionModel().getSelectedItem() != null
                    && !protectionClassComboField.getSelectionModel().getSelectedItem().equalsIgnoreCase(groupSNC.getPrtt())) {
                if (ProtectionType.HIGH.getValue().equalsIgnoreCase(protectionClassComboField.getSelectionModel().getSelectedItem())) {
                    editedData.setPrtt(ProtectionType.HIGH);
                } else {
                    editedData.setPrtt(ProtectionType.LOW);
                }
            }

            // for setting group SNC type.
            String selectionValue = "NO";

            // This reads the checkbox before the null check below is made, so that later check
            // never guards this line.
            if (permanentSncgCheckBoxField.isSelected()) {
                selectionValue = "YES";
            }
            // set the sncgpLineType based on the user selection:
            // PERM if the user wants a perm sncg, DYNAMIC otherwise.
            if (permanentSncgCheckBoxField != null && !selectionValue.equalsIgnoreCase(groupSNC.getType())) {
                if (permanentSncgCheckBoxField.isSelected()) {
                    editedData.setSncgpLineType("PERM");
                } else {
                    editedData.setSncgpLineType("DYNAMIC");
                }
            }

            // for setting CC mode.
            String ccmode = "";
            // The mode defaults to an empty string so that the comparison below cannot fail on
            // null.
            if (null != addCapacityChangeModeComboField.getSelectionModel().getSelectedItem()) {
                ccmode = addCapacityChangeModeComboField.getSelectionModel().getSelectedItem();
            }
            if (addCapacityChangeModeComboField != null && addCapacityChangeModeComboField.getSelectionModel().getSelectedItem() != null
                    && !ccmode.equalsIgnoreCase(groupSNC.getCCmode())) {
                editedData.setCCmode(ccmode);
            }

            // For setting Mesh Restoration
            String mrmode = "";
            if (null != addMeshRestorationModeComboField.getSelectionModel().getSelectedItem()) {
                mrmode = addMeshRestorationModeComboField.getSelectionModel().getSelectedItem().toString();
            }
            if (addMeshRestorationModeComboField != null && addMeshRestorationModeComboField.getSelectionModel().getSelectedItem() != null
                    && !mrmode.equalsIgnoreCase(groupSNC.getMRCCmode())) {
                editedData.setMRCCmode(mrmode);
            }

            // To handle the scenario of editing the Label Name
            String regroomLabelText = regroomLabelTextField.getText().toString();
            // The label comparison is case-sensitive, unlike the other fields. A null label on the
            // group would throw here.
            if (!groupSNC.getLabel().equals(regroomLabelText)) {
                editedData.setLabel(regroomLabelText);
            }

            // Setting for rhp
            String selectionValueForRHP = "NO";

            if (rhpCapabilityCheckBoxField.isSelected()) {
                selectionValueForRHP = "YES";
            }

            // RHP is only sent when the group reported an RHP value at all; an empty stored value
            // means the change is never sent. A null stored value would throw.
            if (rhpCapabilityCheckBoxField != null && !groupSNC.getRhpCapability().equals("") && !selectionValueForRHP.equalsIgnoreCase(groupSNC.getRhpCapability())) {
                editedData.setRhpCapability(selectionValueForRHP);
            }
            editableGroupSNCs.add(editedData);
        }
        return editableGroupSNCs;
    }

    /**
     * Fills the upper frequency combo with the range of frequencies above the
     * selected lower frequency.
     */
    private void setUpperFreqCombo() {

        // Dropping the decimal point turns the selected frequency into an integer, so "191.325000"
        // becomes 191325000. This only works while every entry has the same number of digits after
        // the point.
        long lowerFreq = Long.parseLong(lowerFreqComboField.getSelectionModel().getSelectedItem().replace(".", ""));
        // The upper list starts one step above the lower selection, so the upper frequency can
        // never equal the lower one. For example, 191325000 + 6250 gives 191331250.
        lowerFreq = lowerFreq + 6250;

        ObservableList<String> freqList = FXCollections.observableArrayList();

        final long maxFreq = 196125000;
        final long incValue = 6250;

        // The bound is inclusive, so the last entry is exactly the maximum when the steps reach
        // it. If the lower value already sits at or above the maximum, the list stays empty.
        while (lowerFreq <= maxFreq) {
            String temp = String.valueOf(lowerFreq);
            // The point goes back in after the first three digits, so 191331250 becomes
            // "191.331250". This only holds for values with exactly three digits before the point.
            temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
            freqList.add(temp);
            lowerFreq = lowerFreq + incValue;
        }

        // This replaces the upper list built in initView, which leaves the upper combo with no
        // selection. If the user never picks a new upper value, no maximum frequency is sent.
        upperFreqComboField.setItems(freqList);

    }

}
