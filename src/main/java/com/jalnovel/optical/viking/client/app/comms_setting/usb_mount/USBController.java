package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations.EditUSBParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations.MountUSBParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations.RetrieveUSBParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.usb_mount.tl1Operations.UnmountUSBParameters;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

/**
 * Controller class for the USB mount panel.
 */
public class USBController extends CommonCommsPanelController {
    /**
     * Read-only users get no button updates from list selection.
     */
    private Security security = null;
    private USBModel usbModel = null;
    private USBPanel usbMainPanel = null;
    private USBEditDialog usbEditDialog = null;

    /**
     * Must stay equal to the help id in USBEditDialog so both open the same help page.
     */
    private static final String helpId = "sm.ome.r12_6.editusbstate.dialog";

    /**
     * One shared instance is added and later removed, so it must stay the same object across start
     * and stop.
     */
    private ActionListener panelButtonsActionListener = new PanelButtonsActionListener();

    public USBController(Viking product, CommsSettingApplication commsApplication, Security security,
            UpdatePanel refreshPanel) {
        super(product, commsApplication, refreshPanel);
        this.security = security;
        // init() builds the panel and model before any other method uses them.
        init();
    }

    private void init() {
        usbMainPanel = new USBPanel(security);
        usbModel = new USBModel(product);
        // Every model data change redraws the view for the current shelf.
        usbModel.addDataChangeLister((DataChangeListenerI) () -> updateView());
    }

    @Override
    public void deActivatePanel() {
        if (usbMainPanel != null) {
            usbMainPanel.setEditButtonEnabled(false);
            usbMainPanel.setMountButtonEnabled(false);
            usbMainPanel.setUnmountButtonEnabled(false);
            usbMainPanel.setEnabled(false);
            usbMainPanel.getScrollPaneTable().setEnabled(false);
            // An empty list clears the table while the panel is inactive.
            usbModel.setData(new ArrayList<String>() {

            });
        }
    }

    @Override
    public void reActivatePanel() {
        if (usbMainPanel != null) {
            usbMainPanel.setEnabled(true);
            usbMainPanel.getScrollPaneTable().setEnabled(true);
        }

    }

    @Override
    public void update(String eventCommandCode) {
        // Only an ED-USB event closes the edit dialog, and only while it is visible.
        if ((eventCommandCode.equalsIgnoreCase("ED-USB")) && (usbEditDialog != null)) {
            if (usbEditDialog.isVisible()) {
                usbEditDialog.setBusy(false);
                usbEditDialog.setVisible(false);
                // Dropping the reference makes the next edit build a new dialog.
                usbEditDialog = null;
            }
        }
    }

    @Override
    public void cleanupDialogPanel() {
        if (usbEditDialog != null) {
            // Disposes the native window before the reference is dropped.
            usbEditDialog.dispose();
            usbEditDialog = null;
        }

    }

    @Override
    public void updateView() {
        usbModel.updateView(shelfNo);
        // The refresh panel shows the retrieval date stored for this shelf.
        refreshPanel.setDate(usbModel.getDate(shelfNo));

    }

    @Override
    public CommsDataPanel getPanel() {
        if (usbMainPanel == null) {
            usbMainPanel = new USBPanel(security);
        }
        return usbMainPanel;
    }

    @Override
    public void handleListSelectionEvent(ListSelectionEvent oEvent) {
        // Read-only users never get the buttons enabled from a selection change.
        if (security.isReadOnly()) {
            return;
        }
        // Only selection events from the USB table's own selection model change the buttons.
        if (oEvent.getSource() == usbMainPanel.getScrollPaneTable().getSelectionModel()) {
            usbMainPanel.setButtonsEnabled();
        }
    }

    @Override
    protected void startListners() {
        // The base listeners are started before the mount and unmount buttons are wired.
        super.startListners();
        // Add the Action listeners to the buttons on the main panel.
        usbMainPanel.addListenerToMountButton(panelButtonsActionListener);
        usbMainPanel.addListenerToUnmountButton(panelButtonsActionListener);
    }

    @Override
    protected void stopListners() {
        // Must remove the same listener instance that startListners added.
        super.stopListners();
        // Remove the Action listeners from the buttons on the main panel.
        usbMainPanel.removeListenerFromMountButton(panelButtonsActionListener);
        usbMainPanel.removeListenerFromUnmountButton(panelButtonsActionListener);
    }

    /**
     * This inner class is used for processing the input from the MOUNT and UNMOUNT panel buttons.
     */
    private final class PanelButtonsActionListener implements ActionListener {
        /** Handle the buttons on the main panel. */
        @Override
        public void actionPerformed(ActionEvent oEvent) {
            // Matched against localized bundle strings, so the button action commands must use the
            // same keys.
            if (oEvent.getActionCommand().equalsIgnoreCase(
                    DCNClientResource.clientBundle.getStringSafely("USB.Button.MOUNT.ACTION"))) {
                // Mount goes through the add path; there is no add dialog.
                USBController.this.handleApplicationAddAction();
            } else if (oEvent.getActionCommand().equalsIgnoreCase(DCNClientResource.clientBundle.getStringSafely(
                    "USB.Button.UNMOUNT.ACTION"))) {
                // Unmount goes through the delete path.
                USBController.this.executeDeleteOperation();
            }

        }
    }

    /**
     * This method creates the mount USB operation and executes it.
     */
    @Override
    public void handleApplicationAddAction() {
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getAddStatusText());
        OperationI operation = getAddOperation();
        // Marks the mount as a user-started operation before it runs.
        operation.setUserOperationType();
        // TL1 Operation
        operation.executeOperation();
    }

    @Override
    public String getEditDialogTitle() {
        return clientBundle.getStringSafely("Title.EditUSB");
    }

    @Override
    public String getEditDialogHelpID() {
        return helpId;
    }

    @Override
    public String getEditStatusText() {
        return clientBundle.getStringSafely("EditUSB");
    }

    @Override
    public String getAddStatusText() {
        return clientBundle.getStringSafely("MountUSB");
    }

    @Override
    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("UnmountUSB");
    }

    @Override
    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RtrvUSB");
    }

    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.RetrieveUSBError");
    }

    @Override
    public String getEditErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EditUSBError");
    }

    @Override
    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.AddUSBError");
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteUSBError");
    }

    @Override
    public String getWarningDialogText() {
        return clientBundle.getStringSafely("Warning USB");
    }

    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        // Set before the dialog is built or filled.
        EDIT_DIALOG_LAUNCHED = true;
        // The dialog is reused until update() or cleanupDialogPanel() clears it.
        if (usbEditDialog == null) {
            usbEditDialog = new USBEditDialog();
        }
        loadUSBEditDialog();
        return usbEditDialog;
    }

    private void loadUSBEditDialog() {
        if (usbEditDialog != null) {
            // Get the selected row
            int rowNo = usbMainPanel.getSelectedTableRow();
            // Column 0 holds the AID and column 1 the automount value, as USB_AUTOMOUNT_DATA.
            String aid = (String) usbModel.getValue(rowNo, 0);
            // This cast fails if column 1 holds any other type.
            USB_AUTOMOUNT_DATA automountValue = (USB_AUTOMOUNT_DATA) usbModel.getValue(rowNo, 1);

            usbEditDialog.setUSBValue(aid, automountValue);
        }
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        // Mount needs no input, so there is no add dialog, title or help id.
        return null;
    }

    @Override
    public String getAddDialogTitle() {
        return null;
    }

    @Override
    public String getAddDialogHelpID() {
        return null;
    }

    @Override
    public CommonCommsTableModel getModel() {
        if (usbModel == null) {
            usbModel = new USBModel(product);
        }
        return usbModel;
    }

    /**
     * This method is used for updating the data received due to a successful execution of Refresh operation.
     *
     */
    @Override
    protected void handleRetrieveCompletion(Operation operation) {
        // Other retrieve operations are ignored.
        if (operation instanceof RetrieveUSBParameters) {
            usbModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
            // The retrieval date is stored before the data update so the view shows the new date.
            usbModel.updateTL1Data(((RetrieveUSBParameters) operation).getUSBDataList(), shelfNo);
            updateView();
        }

    }

    /**
     * This method is used for updating the data due to a successful execution of Mount operation.
     *
     * @param operation
     *            Operation performed
     */
    @Override
    protected void handleAddCompletion(Operation operation) {
        if (operation instanceof MountUSBParameters) {
            // Each successful mount, edit or unmount is followed by a full re-retrieve.
            refresh(false);
        }
    }

    /**
     * This method is used for updating the data due to a successful execution of Edit operation.
     *
     * @param operation
     *            Operation performed
     */
    @Override
    protected void handleEditCompletion(Operation operation) {
        if (operation instanceof EditUSBParameters) {
            refresh(false);
        }
    }

    /**
     * This method is used for updating the data due to a successful execution of Unmount operation.
     *
     * @param operation
     *            Operation performed
     */
    @Override
    protected void handleDeleteCompletion(Operation operation) {
        if (operation instanceof UnmountUSBParameters) {
            refresh(false);
        }

    }

    /**
     * Creates the Refresh operation and returns it back to the caller.
     *
     * @return OperationI
     */
    @Override
    protected OperationI getRefreshOperation() {
        return new RetrieveUSBParameters(product, shelfNo, commandListener);
    }

    /**
     * Creates the Edit operation parameters, initializes the operation and returns it to the caller.
     *
     * @return OperationI
     */
    @Override
    protected OperationI getEditOperation() {
        // Get the selected row
        int rowNo = usbMainPanel.getSelectedTableRow();
        // Uses the selected row, so a row must be selected before editing.
        String aid = usbModel.getValueAt(rowNo, 0).toString();

        if (product.isBayIDSupported()) {
            // On bay-ID products the bay part is removed before the AID is sent.
            aid = product.suppressBayId(aid);
        }

        EditUSBParameters op = new EditUSBParameters(product, aid, commandListener);
        // Only changed values are sent; an unchanged dialog gives empty properties.
        op.setEditParametersParam(usbEditDialog.getTL1Properties());
        return op;
    }

    /**
     * Creates the Add operation parameters, initializes the operation and returns it to the caller.
     *
     * @return OperationI
     */
    @Override
    protected OperationI getAddOperation() {
        int rowNo = usbMainPanel.getSelectedTableRow();
        // Uses the same AID handling as edit, with the bay ID suppressed when supported.
        String aid = usbModel.getValueAt(rowNo, 0).toString();

        if (product.isBayIDSupported()) {
            aid = product.suppressBayId(aid);
        }
        return new MountUSBParameters(product, aid, commandListener);
    }

    /**
     * Creates the Delete operation, initializes the operation and returns it to the caller.
     *
     * @return OperationI
     */
    @Override
    protected OperationI[] getDeleteOperations() {
        int rowNo = usbMainPanel.getSelectedTableRow();
        String aid = usbModel.getValueAt(rowNo, 0).toString();

        if (product.isBayIDSupported()) {
            aid = product.suppressBayId(aid);
        }

        // Unmount is always one operation on the selected row.
        OperationI[] oprs = new OperationI[1];
        // Build the unmount operation for the selected row in the table.
        UnmountUSBParameters unmountOp = new UnmountUSBParameters(product, aid, commandListener);
        oprs[0] = unmountOp;
        return oprs;
    }

}
