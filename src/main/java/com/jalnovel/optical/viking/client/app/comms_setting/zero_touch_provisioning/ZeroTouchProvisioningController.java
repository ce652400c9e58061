/*
 * Links the zero touch provisioning view to its two models and to its TL1 operations. A refresh
 * issues two retrieves. When each one completes, its result goes into its own model, and the
 * panel's admin state field and summary text are redrawn. The admin state edit dialog is built
 * lazily and filled from the admin state model; its entered properties become the edit operation,
 * and a SET-ZTP event closes it. All per-shelf data is looked up under "SHELF-" plus the shelf
 * number. cleanup clears both models and drops the panels, which getPanel and getModel then
 * rebuild on demand.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations.EditZTPAdmitStateParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations.GetZTPAdminStateParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations.ZeroTouchProvisioningRetrieveOperation;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import javax.swing.event.ListSelectionEvent;

public final class ZeroTouchProvisioningController extends CommonCommsPanelController {
    private ZeroTouchProvisioningPanel ztpPanel = null;
    private ZeroTouchProvisioningModel ztpModel = null;
    /**
     * Admin state model. It is the one getModel hands to the shared comms framework, and the only
     * model that init gives a data change listener.
     */
    private ZTPAdminStateModel ztpAdminStateModel = null;
    /**
     * Edit dialog. It stays null until getPopulatedEditDialog builds it, and is set back to null
     * when a SET-ZTP event closes it, and by cleanupDialogPanel and cleanup.
     */
    private ZTPAdminStatePanel ztpAdminStatePanel = null;
    private Security security = null;

    public ZeroTouchProvisioningController(Viking viking, CommsSettingApplication commsApplication, Security security, UpdatePanel refreshPanel) {
        super(viking, commsApplication, refreshPanel);
        // Stored before init runs, because init builds the panel with it.
        this.security = security;
        init();

    }

    private void init() {
        ztpPanel = new ZeroTouchProvisioningPanel(security);
        ztpAdminStateModel = new ZTPAdminStateModel(product);
        ztpModel = new ZeroTouchProvisioningModel(product);
        // Only the admin state model gets a listener, so its changes redraw the admin state field;
        // the summary text is redrawn only through updateView.
        ztpAdminStateModel.addDataChangeLister(new DataChangeListener());
    }

    /**
     * Listener for data model changes. The details panel is updated.
     */
    private class DataChangeListener implements DataChangeListenerI {
        public void update() {
            updateZTPAdminState();
        }
    }

    public void update(String eventCommandCode) {
        // The match ignores case. The dialog is hidden and dropped only when it is showing; a
        // hidden dialog is kept and reused by the next getPopulatedEditDialog.
        if (eventCommandCode.equalsIgnoreCase("SET-ZTP")) {
            if (ztpAdminStatePanel != null && ztpAdminStatePanel.isVisible()) {
                ztpAdminStatePanel.setBusy(false);
                ztpAdminStatePanel.setVisible(false);
                ztpAdminStatePanel = null;
            }
        }

    }

    /**
     * see CommonCommsController 
     * @return GenericEditDialog ztpAdminStatePanel 
     */
    public GenericEditDialog getPopulatedEditDialog() {
        // Inherited flag, raised on every call before the dialog is built or reused.
        EDIT_DIALOG_LAUNCHED = true;
        // An existing dialog is reused, but loadZTPAdminStateEditDialog still refills it so it
        // shows the model's current value instead of what was last entered.
        if (ztpAdminStatePanel == null) {
            ztpAdminStatePanel = new ZTPAdminStatePanel(true);
        }
        loadZTPAdminStateEditDialog();
        return ztpAdminStatePanel;
    }

    /**
     * Loads the ZTPAdminState edit dialog panel with the currently selected ZTP
     * Admin State.
     */
    private void loadZTPAdminStateEditDialog() {
        if (ztpAdminStatePanel != null) {
            // The lookup key is "SHELF-" plus the shelf number, e.g. shelf 3 gives "SHELF-3"; the
            // summary lookup and the edit operation use the same form.
            ztpAdminStatePanel.setZTPAdminStateValue(ztpAdminStateModel.getZTPAdminStateStatus("SHELF-" + shelfNo));
        }
    }

    /**
     * see CommmonCommsController
     */
    public void updateView() {
        // Order of redraw: retrieval date, then admin state field, then summary text.
        refreshPanel.setDate(ztpModel.getDate(shelfNo));
        updateZTPAdminState();
        updateZTPSummary();

    }

    /**
     * Sets the ZTP Admin State status in the details panel.
     */
    public void updateZTPAdminState() {
        // toString is called on the looked-up status, so the model must hold an entry for this
        // shelf key before this runs.
        ztpPanel.getAdminStateField().setText(ztpAdminStateModel.getZTPAdminStateStatus("SHELF-" + shelfNo).toString());
    }

    public void deActivatePanel() {
        // The null check covers the time after cleanup has dropped the panel; reActivatePanel
        // mirrors these three calls with true.
        if (ztpPanel != null) {
            ztpPanel.setEditButtonEnabled(false);   
            ztpPanel.setEnabled(false); 
            ztpPanel.getScrollPaneTable().setEnabled(false);
        }
    }

    public void reActivatePanel() {
        if (ztpPanel != null) {
            ztpPanel.setEditButtonEnabled(true);    
            ztpPanel.setEnabled(true);
            ztpPanel.getScrollPaneTable().setEnabled(true);
        }
    }
    /**
     * see CommonCommsPanelController
     */
    public CommsDataPanel getPanel() {
        if (ztpPanel == null) {
            ztpPanel = new ZeroTouchProvisioningPanel(security);
        }
        return ztpPanel;
    }

    /**
     * see CommonCommsPanelController
     */
    public CommonCommsTableModel getModel() {
        // Rebuilt lazily after cleanup; a model made here gets no DataChangeListener, unlike the
        // one init builds.
        if (ztpAdminStateModel == null) {
            ztpAdminStateModel = new ZTPAdminStateModel(product);
        }
        return ztpAdminStateModel;
    }

    /**
     * see CommonCommsPanelController
     */
    protected void handleRetrieveCompletion(Operation operation) {
        // The two checks are independent, so each retrieve result updates only its own model. A
        // summary retrieve ends in updateView, which also redraws the date and admin state, while
        // an admin state retrieve redraws only the field.
        if (operation instanceof ZeroTouchProvisioningRetrieveOperation) {
            ztpModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
            ztpModel.updateTL1Data(((ZeroTouchProvisioningRetrieveOperation) operation).getAllConfigParam());
            updateView();
        }
        if (operation instanceof GetZTPAdminStateParameters) {
            ztpAdminStateModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
            ztpAdminStateModel.updateTL1Data(((GetZTPAdminStateParameters) operation).getAllConfigParam());
            updateZTPAdminState();
        }

    }

    /**
     * Synchronized on the controller, so one message and its newline are appended together without
     * another caller's text between them; a null message is skipped.
     */
    public synchronized void addStatusMessage(String msg) {
        if (msg != null) {
            ztpPanel.getTextArea().append(msg);
            ztpPanel.getTextArea().append("\n");
        }
    }

    public void updateZTPSummary() {
        // Old text is cleared first, then one line is appended per summary entry. The summary
        // model must hold a list for the shelf key, because the loop iterates the returned list
        // directly.
        ztpPanel.getTextArea().setText("");
        for (String msg : ztpModel.getZTPSummary("SHELF-" + shelfNo)) {
            addStatusMessage(msg);
        }
    }

    /**
     * see CommonCommsPanelController
     */
    protected OperationI getRefreshOperation() {
        // This view supplies its refreshes through getRefreshOperations instead.
        return null;
    }

    /**
     * see CommonCommsPanelController
     */
    protected OperationI getEditOperation() {
        // Relies on the edit dialog existing, that is, on getPopulatedEditDialog having run.
        // Unlike the retrieves, this operation gets the "SHELF-"-prefixed id.
        EditZTPAdmitStateParameters op = new EditZTPAdmitStateParameters(product, "SHELF-" + shelfNo, commandListener);
        op.setEditParametersParam(ztpAdminStatePanel.getTL1Properties());
        return op;
    }

    /**
     * see CommonCommsPanelController
     */
    protected OperationI getAddOperation() {
        return null;
    }

    /**
     * see CommonCommsPanelController
     */
    protected OperationI[] getDeleteOperations() {
        return null;
    }

    /**
     * see CommonCommsPanelController
     */
    protected OperationI[] getRefreshOperations() {
        // Two retrieves per refresh: admin state at index 0 and the summary at index 1. Both take
        // the bare shelf number and share commandListener.
        OperationI oprs[] = new OperationI[2];
        GetZTPAdminStateParameters ztpAdminstateOp = new GetZTPAdminStateParameters(product, shelfNo, commandListener);
        ZeroTouchProvisioningRetrieveOperation ztpStatsOp = new ZeroTouchProvisioningRetrieveOperation(product,
                shelfNo, commandListener);
        oprs[0] = ztpAdminstateOp;
        oprs[1] = ztpStatsOp;
        return oprs;
    }

    public void cleanup() {
        // Each model is cleared before its reference is dropped. The panels are only dereferenced
        // here, not disposed as in cleanupDialogPanel. The superclass cleanup runs last.
        if (ztpModel != null) {
            ztpModel.clean();
            ztpModel = null;
        }
        if (ztpAdminStateModel != null) {
            ztpAdminStateModel.clean();
            ztpAdminStateModel = null;
        }
        if (ztpPanel != null) {
            ztpPanel = null;
        }
        if (ztpAdminStatePanel != null) {
            ztpAdminStatePanel = null;
        }
        super.cleanup();
    }

    public void cleanupDialogPanel() {
        if (ztpAdminStatePanel != null) {
            // The dialog window is disposed before the reference is dropped, so the next
            // getPopulatedEditDialog builds a fresh one.
            ztpAdminStatePanel.dispose();
            ztpAdminStatePanel = null;
        }
    }

    /**
     * see CommonCommssPanelController
     */
    public String getAddDialogHelpID() {

        // Add and delete are not offered in this view: their help ID, dialog, titles, status texts
        // and operations all return null.
        return null;
    }

    /**
     * see CommonCommssPanelController
     */
    public GenericEditDialog getPopulatedAddDialog() {
        return null;
    }

    /**
     * see CommonCommssPanelController
     */
    public String getEditDialogHelpID() {

        return "sm.ome.r12_3.editZTPAdminState.dialog";
    }
    public String getAddDialogTitle() {
        return null;
    }

    public String getEditDialogTitle() {
        return clientBundle.getStringSafely("Title.EditZTPAdminState");
    }

    public String getAddErrorWindowTitle() {
        return null;
    }

    public String getEditErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EditZTPAdminStateError");
    }

    public String getDeleteErrorWindowTitle() {
        return null;
    }

    public String getAddStatusText() {
        return null;
    }

    public String getEditStatusText() {
        // Reuses the edit dialog title key as the status text.
        return clientBundle.getStringSafely("Title.EditZTPAdminState");
    }
    public String getDeleteStatusText() {
        return null;
    }

    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.RTRVZTPError");
    }

    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RetrieveZTP");
    }

    /**
     * Left empty, because the panel removes the inherited table, so there is no row selection to
     * react to.
     */
    public void handleListSelectionEvent(ListSelectionEvent e) {

    }
}
