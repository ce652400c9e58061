/*
 * Controller for a JavaFX view, hosted in a Swing dialog, that adds a TMGTP entry to the selected
 * timing group. initialize copies the group's interface list and already-provisioned port list
 * from the connector and registers map listeners. It then builds the view for the timing profile,
 * G8265_1 or G8275_1. The OK handler packs the fields into a TMGTPInfo, sends it through
 * connector.addTmgvtp, shows an error dialog if errors come back, and disposes this dialog. OK
 * stays disabled while the port number is blank or already provisioned, and the listeners keep
 * both lists current once processListeners is true.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.MasterOnly;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.MapChangeListener;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;

public class TMGTPAddControl extends SyncUIControl {

    /* FXML Controls */
    @FXML
    private Button cancelButton;

    @FXML
    private ComboBox<String> interfaceComboBox;

    @FXML
    private Button helpButton;

    @FXML
    private Button okButton;

    @FXML
    private GridPane gridPane;

    @FXML
    private ComboBox<String> packetSyncComboBox;

    @FXML
    private TextField clkAidTextField;

    @FXML
    private ComboBox<String> masterOnlyComboBox;

    @FXML
    private ComboBox<String> mcastAddrComboBox;

    @FXML
    private Label mcastAddrLabel;

    @FXML
    private Label localPriorityLabel;

    @FXML
    private Label masterOnlyLabel;

    @FXML
    private Label clkAidLabel;

    @FXML
    private Label interfaceLabel;

    @FXML
    private Label packetSyncLabel;

    @FXML
    private Label delayCorrLabel;

    @FXML
    private Label tmgtpPortNumberLabel;

    /**
     * Not FXML-injected, unlike the fields above; it is built lazily by its getter and placed into
     * the grid by addTextFields, as are the other two range fields.
     */
    private RangeNumberTextField delayCorrTextField;

    private RangeNumberTextField localPriorityTextField;

    private RangeNumberTextField tmgtpPortNumberTextField;

    /**
     * Stays false during initialize so that map-change callbacks arriving mid-setup do not refresh
     * lists or touch controls before they exist.
     */
    private boolean processListeners;

    /**
     * Interface AIDs for the selected timing group, copied from the connector and used to fill
     * interfaceComboBox.
     */
    private ArrayList<String> interfaceList;

    /**
     * Port numbers already provisioned in the group; a port number found here disables OK, which
     * blocks duplicates.
     */
    private ArrayList<String> tmgtpPortList;

    /**
     * Clock AID from the connector; its third dash-separated part is read as a port number in
     * G8265_1 and passed to getTmgtpAid in G8275_1.
     */
    private String clockAid;

    private IEEEConnector connector;

    /**
     * Swing dialog hosting this view. initializeHelp, called from initialize, passes it on, so
     * setDialog should run first.
     */
    private JDialog dialog;

    private TMGTPInfo tmgtpInfo;

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/TMGTPAddView.fxml";

    @FXML
    void handleOkButtonAction(ActionEvent event) {
        // Both buttons are disabled at once so that a second click cannot submit the same entry
        // again while the request runs.
        okButton.setDisable(true);
        cancelButton.setDisable(true);
        List<ErrorInfo> errorList = new ArrayList<>();
        // Remains null if the profile matches neither case below.
        String tmgtpAid = null;
        // This local shadows the clockAid field, so the G8275_1 branch uses this.clockAid to reach
        // the connector's value.
        String clockAid = clkAidTextField.getText();
        String packetSync = packetSyncComboBox.getSelectionModel().getSelectedItem();
        String interfaceAid = interfaceComboBox.getSelectionModel().getSelectedItem();
        String masterOnly = masterOnlyComboBox.getSelectionModel().getSelectedItem();
        String localPriority = localPriorityTextField.getText();
        String delayCorr = delayCorrTextField.getText();
        String mcastAddr = mcastAddrComboBox.getSelectionModel().getSelectedItem();
        tmgtpInfo = new TMGTPInfo();

        // Switching on a String throws NullPointerException if getProfile returns null.
        String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
        switch (profile) {
            case "G8265_1":
                tmgtpAid = connector.getTmgtpAid(tmgtpPortNumberTextField.getText());
                break;
            case "G8275_1":
                // For a clock AID of the form x-y-z, split("-")[2] yields z; the G8275_1-only
                // fields are set only in this branch.
                tmgtpAid = connector.getTmgtpAid(tmgtpPortNumberTextField.getText(), this.clockAid.split("-")[2]);
                tmgtpInfo.setLocalPriority(localPriority);
                tmgtpInfo.setMasterOnly(masterOnly);
                tmgtpInfo.setDelayCorr(delayCorr);
                tmgtpInfo.setMcastAddr(mcastAddr);
                break;
        }
        tmgtpInfo.setAid(tmgtpAid);
        tmgtpInfo.setClockAid(clockAid);
        tmgtpInfo.setPacketSync(packetSync);
        tmgtpInfo.setInterfaceId(interfaceAid);
        // A null or empty result means the add succeeded; any entries are shown to the user below.
        List<ErrorInfo> response = connector.addTmgvtp(tmgtpInfo);
        if (response != null && !response.isEmpty()) {
            errorList.addAll(response);
        }
        // Show error dialog
        if (!errorList.isEmpty()) {
            try {
                SyncErrorDialogControl control = new SyncErrorDialogControl();
                Scene scene = new Scene(control);
                JFXPanel fxPanel = new JFXPanel();
                fxPanel.setScene(scene);
                // The title falls back to "Error" when the bundle lacks the key, and the TMGTP AID
                // is appended to it.
                String titleString = IEEEConstants.bundle.containsKey("sync.error.dialog.title")
                        ? IEEEConstants.bundle.getString("sync.error.dialog.title") : "Error";
                titleString = titleString + "-" + tmgtpInfo.getAid();
                final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, titleString, 500, 350);
                WidgetUtilities.center(Context.getFrame(), dialog);
                control.setDialog(dialog);
                control.initialize(errorList);
                // Show dialog
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setVisible(true);
                        TMGTPAddControl.this.dialog.setVisible(false);
                    }
                });
            } catch (IOException ex) {
                Log.debug("Error while displaying the Sync Error Dialog", ex);
            }
        }
        // Runs on both the success and the error path, so the add dialog always closes after one
        // submission.
        disposeDialog();
    }

    @FXML
    void handleCancelButtonAction(ActionEvent event) {
        disposeDialog();
    }

    @FXML
    void handleHelpButtonAction(ActionEvent event) {
        HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.add.tmgtp.dialog", dialog);
    }

    /**
     * Set by initialize and read by every profile lookup; the connector is keyed by this AID.
     */
    String selectedTimingGroupAid = null;

    public TMGTPAddControl() throws IOException {
        interfaceList = new ArrayList<>();
        tmgtpPortList = new ArrayList<>();
    }

    @Override
    protected ResourceBundle getResources() {
        return IEEEConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
    }

    public void initialize(IEEEConnector connector, String selectedTimingGroupAid) {
        // Listener processing is switched off for the whole setup and only re-enabled as its last
        // step.
        processListeners = false;
        this.connector = connector;
        this.selectedTimingGroupAid = selectedTimingGroupAid;
        interfaceList.clear();
        // The lists are loaded before initView because initViewForProfile fills the combo box from
        // interfaceList and enableDisableOkButton reads tmgtpPortList.
        interfaceList.addAll(this.connector.getInterfaceList(selectedTimingGroupAid));
        tmgtpPortList.clear();
        tmgtpPortList.addAll(this.connector.getTmgtpPortList(selectedTimingGroupAid));
        this.connector.getTimingGroupInterfaceMap().addListener(interfaceListChangeListener);
        this.connector.getTimingGroupProvisionedTmgtpMap().addListener(tmgtpPortListChangeListener);
        clockAid = this.connector.getClockAid();
        initView();
        initListeners();
        initializeHelp();
        processListeners = true;
    }

    private void initView() {
        // enableDisableComponents runs first and may create the range fields. addTextFields inside
        // initViewForProfile creates them in any case, and the fields must exist before
        // enableDisableOkButton reads the port field.
        enableDisableComponents();
        initViewForProfile();
        enableDisableOkButton();
    }

    private RangeNumberTextField getTgmtpPortNumberTextField() {
        // Created once; later calls return the same instance. Its upper bound of 512 matches the
        // count at which updateTmgtpPortTextField hides the dialog.
        if (null == tmgtpPortNumberTextField) {
            tmgtpPortNumberTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("1", String.valueOf(512), "0", false));
        }
        return tmgtpPortNumberTextField;
    }

    private RangeNumberTextField getLocalPriorityTextField() {
        if (null == localPriorityTextField) {
            localPriorityTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
        }
        return localPriorityTextField;
    }

    private RangeNumberTextField getDelayCorrTextField() {
        if (null == delayCorrTextField) {
            delayCorrTextField = new RangeNumberTextField(new EquipmentFacilityModel.RangedNumericParameter("-1000", "1000", "0", true));
        }
        return delayCorrTextField;
    }

    /**
     * Called only in the G8275_1 case, after addTextFields has created all three fields.
     */
    private void addTooltips() {
        tmgtpPortNumberTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.portNumber.prefixRange")));
        localPriorityTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.local.priority.prefixRange")));
        delayCorrTextField.setTooltip(new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.delaycorr.prefixRange")));
    }

    private void initListeners() {
        // Only the port number affects whether OK is allowed, so no other field has a listener.
        tmgtpPortNumberTextField.textProperty().addListener(e -> {
            enableDisableOkButton();
        });
    }

    private void enableDisableComponents() {
        String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
        // G8265_1 fixes the clock AID and port, both derived from the clock AID, and hides and
        // collapses the G8275_1-only rows. G8275_1 instead hides the clock AID field and collapses
        // its row.
        switch (profile) {
            case "G8265_1":
                clkAidTextField.setDisable(true);
                getTgmtpPortNumberTextField().setDisable(true);
                localPriorityLabel.setVisible(false);
                getLocalPriorityTextField().setVisible(false);
                masterOnlyLabel.setVisible(false);
                masterOnlyComboBox.setVisible(false);
                delayCorrLabel.setVisible(false);
                getDelayCorrTextField().setVisible(false);
                mcastAddrLabel.setVisible(false);
                mcastAddrComboBox.setVisible(false);
                hideIEEEV2Fields();
                break;
            case "G8275_1":
                clkAidTextField.setVisible(false);
                clkAidLabel.setVisible(false);
                hideIEEEFields();
                break;
        }
    }

    private void hideIEEEFields() {
        // Hiding a node leaves its row's space in the layout; forcing min and max height to zero
        // removes the gap.
        gridPane.getRowConstraints().get(0).setMinHeight(0);
        gridPane.getRowConstraints().get(0).setMaxHeight(0);
    }

    private void hideIEEEV2Fields() {
        // Collapses rows 4 to 10, so the FXML grid must define at least eleven row constraints or
        // get(10) throws IndexOutOfBoundsException.
        gridPane.getRowConstraints().get(4).setMinHeight(0);
        gridPane.getRowConstraints().get(4).setMaxHeight(0);
        gridPane.getRowConstraints().get(5).setMinHeight(0);
        gridPane.getRowConstraints().get(5).setMaxHeight(0);
        gridPane.getRowConstraints().get(6).setMinHeight(0);
        gridPane.getRowConstraints().get(6).setMaxHeight(0);
        gridPane.getRowConstraints().get(7).setMinHeight(0);
        gridPane.getRowConstraints().get(7).setMaxHeight(0);
        gridPane.getRowConstraints().get(8).setMinHeight(0);
        gridPane.getRowConstraints().get(8).setMaxHeight(0);
        gridPane.getRowConstraints().get(9).setMinHeight(0);
        gridPane.getRowConstraints().get(9).setMaxHeight(0);
        gridPane.getRowConstraints().get(10).setMinHeight(0);
        gridPane.getRowConstraints().get(10).setMaxHeight(0);
    }

    private void initViewForProfile() {
        addTextFields();
        interfaceComboBox.getItems().clear();
        interfaceComboBox.getItems().addAll(interfaceList);

        packetSyncComboBox.getItems().clear();
        packetSyncComboBox.getItems().addAll(PacketSync.PACKET_SYNC_VALUES.keySet());
        // Packet sync defaults to OFF and the first interface is preselected.
        packetSyncComboBox.getSelectionModel().select(PacketSync.OFF.getValue());
        interfaceComboBox.getSelectionModel().select(0);
        String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
        switch (profile) {
            case "G8265_1":
                clkAidTextField.setText(clockAid);
                // The port is taken from the third dash-separated part of the clock AID and cannot
                // be edited, because the field was disabled earlier.
                tmgtpPortNumberTextField.setText(clockAid.split("-")[2]);
                break;
            case "G8275_1":
                addTooltips();
                // Left blank so that OK stays disabled until the user types a port number.
                tmgtpPortNumberTextField.clear();
                // Local priority defaults to 128 and delay correction to 0; the first master-only
                // and multicast address entries are preselected.
                localPriorityTextField.setText("128");
                delayCorrTextField.setText("0");
                masterOnlyComboBox.getItems().addAll(MasterOnly.MASTER_ONLY_VALUES.keySet());
                masterOnlyComboBox.getSelectionModel().select(0);
                mcastAddrComboBox.getItems().addAll(IEEEConstants.MCAST_ADDR_VALUES);
                mcastAddrComboBox.getSelectionModel().select(0);
                break;
            default:
                break;
        }
    }

    private void addTextFields() {
        // The three range fields go into column 1, at rows 1, 5 and 6, each with a 10-pixel
        // margin.
        gridPane.add(getTgmtpPortNumberTextField(), 1, 1);
        GridPane.setMargin(tmgtpPortNumberTextField, new Insets(10.0));
        gridPane.add(getLocalPriorityTextField(), 1, 5);
        GridPane.setMargin(localPriorityTextField, new Insets(10.0));
        gridPane.add(getDelayCorrTextField(), 1, 6);
        GridPane.setMargin(delayCorrTextField, new Insets(10.0));
    }

    private void initializeHelp() {
        HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.add.tmgtp.dialog");
    }

    /**
     * Fires on any change to the connector's interface map; updateInterfaceComboBox decides
     * whether to act.
     */
    private MapChangeListener<String, List<String>> interfaceListChangeListener = new MapChangeListener<String, List<String>>() {
        @Override
        public void onChanged(Change<? extends String, ? extends List<String>> change) {
            updateInterfaceComboBox();
        }
    };

    private MapChangeListener<String, List<String>> tmgtpPortListChangeListener = new MapChangeListener<String, List<String>>() {
        @Override
        public void onChanged(Change<? extends String, ? extends List<String>> change) {
            updateTmgtpPortTextField();
        }
    };

    private void enableDisableOkButton() {
        okButton.setDisable(false);
        // Example: with "5" provisioned, the text " 5 " trims to "5" and is found, so OK stays
        // disabled; blank text disables it too.
        if (StringUtils.isBlank(tmgtpPortNumberTextField.getText()) || tmgtpPortList.contains(tmgtpPortNumberTextField.getText().trim())) {
            okButton.setDisable(true);
        }
    }

    protected void updateInterfaceComboBox() {
        // Acts only after setup and only when the connector reports that its interface list
        // changed.
        if (processListeners && connector.isInterfaceListUpdated()) {
            interfaceList.clear();
            interfaceList.addAll(connector.getInterfaceList(selectedTimingGroupAid));
            if (interfaceList.isEmpty()) {
                // With no interfaces left, nothing can be chosen, so the dialog is hidden.
                dialog.setVisible(false);
            }
            else {
                // Selection is cleared before the items are replaced, then the first new entry is
                // selected.
                interfaceComboBox.getSelectionModel().clearSelection();
                interfaceComboBox.getItems().clear();
                interfaceComboBox.getItems().addAll(interfaceList);
                interfaceComboBox.getSelectionModel().select(0);
            }
        }
    }

    protected void updateTmgtpPortTextField() {
        if (processListeners && connector.isPortListUpdated()) {
            tmgtpPortList.clear();
            tmgtpPortList.addAll(connector.getTmgtpPortList(selectedTimingGroupAid));
            // All 512 ports provisioned means no free port remains, so the dialog is hidden; OK is
            // still re-evaluated against the new list.
            if (tmgtpPortList.size() == 512) {
                dialog.setVisible(false);
            }
            enableDisableOkButton();
        }
    }

    private void disposeDialog() {
        // FXML handlers run on the JavaFX thread, so the Swing dialog is disposed on the Swing
        // event thread through invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
