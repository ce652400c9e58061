/*
 * Provides a JavaFX edit form, hosted in a Swing JDialog, for changing the settings of one TMGTP
 * entry of a timing group. The caller must call setConnector and setDialog before initialize,
 * because initialize reads lists from the connector and registers help on the dialog. initialize
 * fills the combo boxes, shows the current values and then enables the action handlers through the
 * processListeners flag. After that, every edit re-checks whether any value differs from the
 * original, and the OK button is enabled only when one does. OK sends both the original and the
 * edited info to the connector, shows any returned errors in a separate dialog, and disposes this
 * dialog.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.MasterOnly;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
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

import javafx.beans.InvalidationListener;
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

/**
 * The TMGTPEditControl class provides the controls which edits the
 * parameters of the TMGTP.
 *
 */

public class TMGTPEditControl extends SyncUIControl {

    /**
     * Resolved on the classpath by getViewURL through getClass().getResource.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/TMGTPEditView.fxml"; //$NON-NLS-1$

    @FXML
    private Button cancelButton;

    @FXML
    private Button helpButton;

    @FXML
    private ComboBox<String> interfaceComboBox;

    @FXML
    private Button okButton;

    @FXML
    private ComboBox<String> packetSyncComboBox;

    @FXML
    private TextField tmgtpAidTextField;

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
    private Label tmgtpAidLabel;

    @FXML
    private Label interfaceLabel;

    @FXML
    private Label packetSyncLabel;

    @FXML
    private Label delayCorrLabel;

    @FXML
    private Label tmgtpPortNumberLabel;

    @FXML
    private GridPane gridPane;

    /**
     * Not injected from FXML: getDelayCorrTextField creates it on first use and addTextFields
     * places it in the grid.
     */
    private RangeNumberTextField delayCorrTextField;

    private RangeNumberTextField localPriorityTextField;

    /**
     * Refilled from the connector in initialize and in handlePortListChanged, where it decides
     * whether this entry's port still exists.
     */
    private ArrayList<String> tmgtpPortList;

    /** Flag to check Listeners. */
    private boolean processListeners;

    /** list for interface combobox. */
    private ArrayList<String> interfaceList;

    /** {@link IEEEConnector} instance. */
    protected IEEEConnector connector;

    /** {@link JDialog} instance. */
    private JDialog dialog;

    /** TMGTPViewInfo instance. */
    private TMGTPViewInfo tmgtpViewInfo;

    /** TimingGroup Aid. */
    private String selectedTimingGroupAid;

    @FXML
    void handleOkButtonAction(ActionEvent event) {
        // Both buttons stay disabled so the request cannot be sent twice; they are never
        // re-enabled because the dialog is disposed at the end of this method.
        okButton.setDisable(true);
        cancelButton.setDisable(true);
        List<ErrorInfo> errorList = new ArrayList<>();
        TMGTPViewInfo newInfo = new TMGTPViewInfo();

        String aid = tmgtpViewInfo.getAid();
        String clockAid = tmgtpViewInfo.getClockAid();
        String packetSync = packetSyncComboBox.getSelectionModel().getSelectedItem();
        String interfaceAid = interfaceComboBox.getSelectionModel().getSelectedItem();
        String masterOnly = masterOnlyComboBox.getSelectionModel().getSelectedItem();
        String localPriority = localPriorityTextField.getText();
        String delayAsymm = delayCorrTextField.getText();
        String mcastAddr = mcastAddrComboBox.getSelectionModel().getSelectedItem();

        // The aid and clock aid come from the original info, since the aid field is disabled and
        // the clock aid is not shown for editing.
        newInfo.setAid(aid);
        newInfo.setClockAid(clockAid);
        newInfo.setPacketSync(packetSync);
        newInfo.setInterfaceId(interfaceAid);
        // IEEE V2
        if ("G8275_1".equals(connector.getTimingMode(selectedTimingGroupAid).getProfile())) {
            // The V2 values are copied only for the G8275_1 profile; for any other profile they
            // stay unset in newInfo.
            newInfo.setLocalPriority(localPriority);
            newInfo.setMasterOnly(masterOnly);
            newInfo.setDelayAsymm(delayAsymm);
            newInfo.setMcastAddr(mcastAddr);

        }

        // A null or empty response is treated as success, so no error dialog is built.
        List<ErrorInfo> response = connector.modifyTmgvtp(tmgtpViewInfo, newInfo);
        if (response != null && !response.isEmpty()) {
            errorList.addAll(response);
        }
        if (!errorList.isEmpty()) {
            try {
                // Show Error Dialog
                SyncErrorDialogControl control = new SyncErrorDialogControl();
                Scene scene = new Scene(control);
                JFXPanel fxPanel = new JFXPanel();
                fxPanel.setScene(scene);
                // When the bundle lacks the key, the title falls back to "Error", and the aid is
                // then appended, giving "Error-" followed by the aid.
                String titleString = IEEEConstants.bundle.containsKey("sync.error.dialog.title") ? IEEEConstants.bundle
                        .getString("sync.error.dialog.title") : "Error"; //$NON-NLS-1$ //$NON-NLS-2$

                titleString = titleString + "-" + tmgtpViewInfo.getAid(); //$NON-NLS-1$
                JDialog dialog = SyncUtils.wrapInJDialog(fxPanel, titleString, 500, 350);

                WidgetUtilities.center(Context.getFrame(), dialog);
                // the controller need the dialog for help
                control.setDialog(dialog);
                control.initialize(errorList);
                // The local variable dialog shadows the field, so TMGTPEditControl.this.dialog is
                // needed to hide the edit dialog while the error dialog is shown.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setVisible(true);
                        TMGTPEditControl.this.dialog.setVisible(false);
                    }
                });
            } catch (IOException ex) {
                // A failure to build the error dialog is only logged at debug level; the edit
                // dialog is still disposed below.
                Log.debug("Error while displaying the Sync Error Dialog", ex);
            }
        }
        // Runs in both the success and the error path; because invokeLater runs tasks in order,
        // disposal follows the task that shows the error dialog.
        disposeDialog();
    }

    @FXML
    void handleCanelButtonAction(ActionEvent event) {
        // Closes without sending anything to the connector.
        disposeDialog();
    }

    @FXML
    void handleHelpButtonAction(ActionEvent event) {
        // Uses the same help id that initializeHelp registers for the dialog's components.
        HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.edit.tmgtp.dialog", dialog);
    }

    @FXML
    void handleInterfaceComboBoxAction(ActionEvent event) {
        // processListeners is false while initialize fills and selects values, so these handlers
        // do nothing until setup is complete.
        if (processListeners) {
            enableDisableOkButton();
        }
    }

    @FXML
    void handlePacketSyncComboBoxAction(ActionEvent event) {
        if (processListeners) {
            enableDisableOkButton();
        }
    }

    @FXML
    void handleMcastAddrComboBoxAction(ActionEvent event) {
        if (processListeners) {
            enableDisableOkButton();
        }
    }

    @FXML
    void handleMasterOnlyComboBoxAction(ActionEvent event) {
        if (processListeners) {
            enableDisableOkButton();
        }
    }

    /**
     * Constructor.
     */
    public TMGTPEditControl() throws IOException {
        // The lists are created once here and reused; initialize and the change handlers clear and
        // refill them rather than replacing them.
        interfaceList = new ArrayList<String>();
        tmgtpPortList = new ArrayList<String>();
    }

    @Override
    protected ResourceBundle getResources() {
        return IEEEConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /**
     * Sets the IEEEConnector so that it is accessible via this control.
     *
     * @param connector
     *            the {@link IEEEConnector} instance.
     */
    public void setConnector(final IEEEConnector connector) {
        this.connector = connector;
    }

    /**
     * Sets the dialog for which this control was loaded.
     *
     * @param dialog
     *            the dialog for the control
     */
    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Initialize the control with the parameter View Information.
     *
     * @param tmgtpViewInfo
     *            The tmgtpViewInfo object
     * @param selectedTimingGroupAid
     *            The TimingGroup Aid
     */
    public void initialize(TMGTPViewInfo tmgtpViewInfo, String selectedTimingGroupAid) {
        // The current interface is added first, ahead of the connector's list, so it can be
        // selected even if that list does not contain it.
        processListeners = false;
        this.selectedTimingGroupAid = selectedTimingGroupAid;
        interfaceList.clear();
        interfaceList.add(tmgtpViewInfo.getInterfaceId());
        interfaceList.addAll(connector.getInterfaceList(this.selectedTimingGroupAid));
        tmgtpPortList.clear();
        tmgtpPortList.addAll(connector.getTmgtpPortList(selectedTimingGroupAid));
        // Both map listeners run for any change in the connector's maps, but they act only when
        // the connector reports an update.
        connector.getTimingGroupInterfaceMap().addListener(interfaceListChangeListener);
        connector.getTimingGroupProvisionedTmgtpMap().addListener(tmgtpPortListChangeListener);
        // This must be set before initView, because initTmgtpEditView and changePresent read it.
        this.tmgtpViewInfo = tmgtpViewInfo;
        initView();
        initializeHelp();
        processListeners = true;
    }

    /**
     * Initializes the view.
     */
    private void initView() {
        // Order matters: the range fields are created before they are placed in the grid, the
        // items are filled before the values are selected, and the text listeners are attached
        // only after the text is set. The final check then starts with OK disabled, since nothing
        // has changed yet.
        enableDisableComponents();
        initViewForProfile();
        initTmgtpEditView();
        initListeners();
        enableDisableOkButton();
    }

    /**
     * Returns the local priority field, creating it on first use.
     */
    private RangeNumberTextField getLocalPriorityTextField() {
        // Accepts values from 1 to 255, with "0" as the third argument.
        if (null == localPriorityTextField) {
            localPriorityTextField = new RangeNumberTextField(
                    new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
        }
        return localPriorityTextField;
    }

    /**
     * Returns the delay correction field, creating it on first use.
     */
    private RangeNumberTextField getDelayCorrTextField() {
        if (null == delayCorrTextField) {
            // Accepts values from -1000 to 1000, with "0" as the third argument.
            delayCorrTextField = new RangeNumberTextField(
                    new EquipmentFacilityModel.RangedNumericParameter("-1000", "1000", "0", true));
        }
        return delayCorrTextField;
    }

    /**
     * Adds the tool tips for this control.
     */
    private void addTooltips() {
        // Called only for G8275_1 and only after addTextFields, so both fields exist by then.
        localPriorityTextField.setTooltip(
                new Tooltip(IEEEConstants.bundle.getString("sync.clock.dialog.local.priority.prefixRange"))); //$NON-NLS-1$
        delayCorrTextField.setTooltip(
                new Tooltip(IEEEConstants.bundle.getString("sync.clock.tmgtp.delaycorr.prefixRange"))); //$NON-NLS-1$
    }

    private void initListeners() {
        // The cast picks the InvalidationListener overload of addListener, so the lambda is not
        // ambiguous; every keystroke re-checks the OK button.
        localPriorityTextField.textProperty().addListener((InvalidationListener) e -> enableDisableOkButton());
        delayCorrTextField.textProperty().addListener((InvalidationListener) e -> enableDisableOkButton());
    }

    /**
     * Initializes the view for the user selected Timing profile.
     */
    private void initViewForProfile() {
        // The range fields are added to the grid for every profile; for G8265_1 they were already
        // hidden by enableDisableComponents.
        addTextFields();
        interfaceComboBox.getItems().clear();
        interfaceComboBox.getItems().addAll(interfaceList);
        packetSyncComboBox.getItems().clear();
        packetSyncComboBox.getItems().addAll(PacketSync.PACKET_SYNC_VALUES.keySet());
        String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
        // Only G8275_1 fills the master-only and multicast combo boxes; G8265_1 and any other
        // profile leave them empty.
        switch (profile) {
            case "G8275_1":
                addTooltips();
                masterOnlyComboBox.getItems().clear();
                masterOnlyComboBox.getItems().addAll(MasterOnly.MASTER_ONLY_VALUES.keySet());
                mcastAddrComboBox.getItems().clear();
                mcastAddrComboBox.getItems().addAll(IEEEConstants.MCAST_ADDR_VALUES);
                break;
            case "G8265_1":
            // fall-through
            default:
        }
    }

    /**
     * Adds the text fields.
     */
    private void addTextFields() {
        // Column 1, rows 4 and 5 lie inside the rows 3 to 9 that hideIEEEV2Fields collapses for
        // G8265_1.
        gridPane.add(getLocalPriorityTextField(), 1, 4);
        GridPane.setMargin(localPriorityTextField, new Insets(10d));
        gridPane.add(getDelayCorrTextField(), 1, 5);
        GridPane.setMargin(delayCorrTextField, new Insets(10d));
    }

    /**
     * Initializes the view with Tmgtp information provided.
     */
    private void initTmgtpEditView() {
        tmgtpAidTextField.setText(tmgtpViewInfo.getAid());
        packetSyncComboBox.getSelectionModel().select(tmgtpViewInfo.getPacketSync());
        interfaceComboBox.getSelectionModel().select(tmgtpViewInfo.getInterfaceId());
        // IEEE V2
        masterOnlyComboBox.getSelectionModel().select(tmgtpViewInfo.getMasterOnly());
        // The V2 values are set whatever the profile; for G8265_1 these controls are hidden and
        // their combo boxes have no items.
        localPriorityTextField.setText(tmgtpViewInfo.getLocalPriority());
        delayCorrTextField.setText(tmgtpViewInfo.getDelayAsymm());
        mcastAddrComboBox.getSelectionModel().select(tmgtpViewInfo.getMcastAddr());
    }

    /**
     * Enables or disables the Ok button depending on the input data.
     */
    private void enableDisableOkButton() {
        // Evaluated after each combo box action once setup is done, and after every change to the
        // two range fields.
        if (changePresent()) {
            okButton.setDisable(false);
        } else {
            okButton.setDisable(true);
        }
    }

    /**
     * Returns true if there are any changes to the parameters of the tmgtp.
     *
     * @return true if there are any changes to the parameters of the tmgtp.
     */
    private boolean changePresent() {
        // A field counts as changed only if its original value is not blank and differs from the
        // current input. For example, an original local priority of "5" and a typed "6" returns
        // true, while a blank original delay with a typed "10" does not count.
        if ((StringUtils.isNotBlank(tmgtpViewInfo.getInterfaceId())
                && !tmgtpViewInfo.getInterfaceId().equals(interfaceComboBox.getSelectionModel().getSelectedItem()))
                || (StringUtils.isNotBlank(tmgtpViewInfo.getPacketSync())
                        && !tmgtpViewInfo.getPacketSync().equals(packetSyncComboBox.getSelectionModel().getSelectedItem()))

                || (StringUtils.isNotBlank(tmgtpViewInfo.getMasterOnly())
                        && !tmgtpViewInfo.getMasterOnly().equals(masterOnlyComboBox.getSelectionModel().getSelectedItem()))
                || (StringUtils.isNotBlank(tmgtpViewInfo.getLocalPriority())
                        && !tmgtpViewInfo.getLocalPriority().equals(localPriorityTextField.getText()))
                || (StringUtils.isNotBlank(tmgtpViewInfo.getDelayAsymm())
                        && !tmgtpViewInfo.getDelayAsymm().equals(delayCorrTextField.getText()))
                || (StringUtils.isNotBlank(tmgtpViewInfo.getMcastAddr())
                        && !tmgtpViewInfo.getMcastAddr().equals(mcastAddrComboBox.getSelectionModel().getSelectedItem()))) {
            return true;
        }
        return false;
    }

    /**
     * Initializes the help IDs.
     */
    private void initializeHelp() {
        // Needs the dialog from setDialog; initialize calls this after initView.
        HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.edit.tmgtp.dialog");
    }

    /** Listeners for updating Interface combo box or list. */
    private MapChangeListener<String, List<String>> interfaceListChangeListener = new MapChangeListener<String, List<String>>() {
        // Rebuilds the interface items whenever the connector's timing-group interface map
        // changes.
        @Override
        public void onChanged(
                javafx.collections.MapChangeListener.Change<? extends String, ? extends List<String>> change) {
            updateInterfaceComboBox();
        }
    };

    /**
     * Checks on any change to the connector's provisioned-TMGTP map whether this entry's port
     * still exists.
     */
    private MapChangeListener<String, List<String>> tmgtpPortListChangeListener = new MapChangeListener<String, List<String>>() {

        @Override
        public void onChanged(
                javafx.collections.MapChangeListener.Change<? extends String, ? extends List<String>> change) {
            handlePortListChanged();
        }
    };

    /**
     * Updates the interface list and interface combo box according to the list received from the connector.
     */
    protected void updateInterfaceComboBox() {
        // Both conditions are needed: setup must be finished, and the connector must report a new
        // interface list. An empty list hides the dialog without disposing it.
        if (processListeners && connector.isInterfaceListUpdated()) {
            interfaceList.clear();
            interfaceList.addAll(connector.getInterfaceList(selectedTimingGroupAid));
            if (interfaceList.isEmpty()) {
                dialog.setVisible(false);
            } else {
                // The selection is cleared before the items are replaced, then the original
                // interface is selected again. Unlike initialize, this refreshed list does not put
                // the current interface first.
                interfaceComboBox.getSelectionModel().clearSelection();
                interfaceComboBox.getItems().clear();
                interfaceComboBox.getItems().addAll(interfaceList);
                interfaceComboBox.getSelectionModel().select(tmgtpViewInfo.getInterfaceId());
            }
        }
    }

    /**
     * Handles the change in port list by receiving the list from the {@link IEEEConnector};
     */
    private void handlePortListChanged() {
        if (processListeners && connector.isPortListUpdated()) {
            tmgtpPortList.clear();
            tmgtpPortList.addAll(connector.getTmgtpPortList(selectedTimingGroupAid));
            // Takes the fourth dash-separated part of the aid when there are more than three
            // parts, and otherwise the third. For example, "A-B-C-D" gives "D" and "A-B-C" gives
            // "C"; the aid must have at least three parts.
            String[] aidParts = tmgtpViewInfo.getAid().split("-"); //$NON-NLS-1$
            if (!tmgtpPortList.contains(aidParts.length > 3 ? aidParts[3] : aidParts[2])) {
                // If the port is no longer in the connector's list, the dialog is closed without
                // saving.
                disposeDialog();
            }
        }
    }

    /**
     * Enables or disables the fields depending on the timing profile currently selected.
     */
    private void enableDisableComponents() {
        // The aid identifies the entry being edited and is never editable.
        tmgtpAidTextField.setDisable(true);
        String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();
        switch (profile) {
            // Calling the getters here creates the range fields before addTextFields runs, so
            // hiding them works on the same instances that are later added to the grid.
            case "G8265_1":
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
            // fall through
            default:
        }

    }

    /**
     * Hides the IEEE Version2 parameters.
     */
    private void hideIEEEV2Fields() {
        // Rows 3 through 9 are collapsed to zero height so the hidden V2 controls take no space;
        // the FXML grid must define at least ten row constraints, or get() throws.
        gridPane.getRowConstraints().get(3).setMinHeight(0d);
        gridPane.getRowConstraints().get(3).setMaxHeight(0d);
        gridPane.getRowConstraints().get(4).setMinHeight(0d);
        gridPane.getRowConstraints().get(4).setMaxHeight(0d);
        gridPane.getRowConstraints().get(5).setMinHeight(0d);
        gridPane.getRowConstraints().get(5).setMaxHeight(0d);
        gridPane.getRowConstraints().get(6).setMinHeight(0d);
        gridPane.getRowConstraints().get(6).setMaxHeight(0d);
        gridPane.getRowConstraints().get(7).setMinHeight(0d);
        gridPane.getRowConstraints().get(7).setMaxHeight(0d);
        gridPane.getRowConstraints().get(8).setMinHeight(0d);
        gridPane.getRowConstraints().get(8).setMaxHeight(0d);
        gridPane.getRowConstraints().get(9).setMinHeight(0d);
        gridPane.getRowConstraints().get(9).setMaxHeight(0d);
    }

    private void disposeDialog() {
        // FXML handlers run on the JavaFX application thread, so disposing the Swing dialog is
        // posted to the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
