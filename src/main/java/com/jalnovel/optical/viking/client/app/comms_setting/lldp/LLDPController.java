/*
 * Drives the LLDP tab of the comms settings view: it lazily builds the table panel and its model,
 * keeps the edit button in step with row selection and the user's read-only flag, and fills one
 * reusable edit dialog from the selected row. getRefreshOperation builds a retrieval for the
 * current shelfNo, and handleRetrieveCompletion pushes the result and its completion time into the
 * model before redrawing. getEditOperation sends the dialog's TL1 properties for the selected AID,
 * and an "ED-LLDP" update event closes the dialog. getPanel and getModel must run before the other
 * methods, which use both fields without null checks; the add and delete hooks all return null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations.EditLLDPParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations.RetrieveLLDPParameters;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class LLDPController extends CommonCommsPanelController {

    /**
     * Created lazily by getModel; updateView, handleRetrieveCompletion and the edit paths
     * dereference it without a null check.
     */
    private LLDPInfoModel lldpInfoModel;

    /**
     * Created lazily by getPanel; read by selection handling and by both edit paths.
     */
    private LLDPPanel lldpPanel;
    
    /**
     * Dialog currently in use, or null; kept between launches so getPopulatedEditDialog can reuse
     * it, and cleared by update on an ED-LLDP event and by cleanupDialogPanel.
     */
    LLDPEditDialog lldpEditDialog = null;
    
    /**
     * Passed to the panel when it is built and checked for read-only access on every selection
     * change.
     */
    private Security security;
    
    /**
     * Help ID returned for the edit dialog; LLDPEditDialog applies the same string to its own
     * components.
     */
    private static final String helpId = "sm.ome.r12_72.editlldp.dialog";

    public LLDPController(Viking product,
            CommsSettingApplication commsApplication, Security security, UpdatePanel refreshPanel, VikingElement myElement) {
        // Only the security object is kept here; product, application and refresh panel go to the
        // superclass.
        super(product, commsApplication, refreshPanel);

        this.security = security;
    }

    /**
     * Greys out the panel and table, disables editing and empties the model with an empty list;
     * does nothing until both panel and model exist.
     */
    @Override
    public void deActivatePanel() {

        if (lldpInfoModel != null && lldpPanel != null) {
            lldpPanel.setEditButtonEnabled(false);
            lldpPanel.setEnabled(false);
            lldpPanel.getScrollPaneTable().setEnabled(false);
            lldpInfoModel.setData(new ArrayList<String>() {
            });
        }
    }

    /**
     * Re-enables the panel and table but not the edit button, which stays off until a selection
     * event or cleanupDialogPanel turns it on.
     */
    @Override
    public void reActivatePanel() {
        
        if (lldpPanel != null) {
            lldpPanel.setEnabled(true);
            lldpPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    /**
     * Only ED-LLDP events are acted on, matched case-insensitively, so the code must not be null.
     * A visible dialog is cleared of its busy state, hidden and dropped so the next edit builds a
     * new one; a hidden dialog stays referenced.
     */
    @Override
    public void update(String eventCommandCode) {

        if (eventCommandCode.equalsIgnoreCase("ED-LLDP")) {
            if (lldpEditDialog != null && lldpEditDialog.isVisible()) {
                lldpEditDialog.setBusy(false);
                lldpEditDialog.setVisible(false);
                lldpEditDialog = null;
            }

        }
    }

    /**
     * Disposes any dialog and turns the edit button back on; it assumes the panel exists whenever
     * a dialog does.
     */
    @Override
    public void cleanupDialogPanel() {

        if (lldpEditDialog != null) {
            lldpEditDialog.dispose();
            lldpEditDialog = null;
            lldpPanel.setEditButtonEnabled(true);
        }
    }

    /**
     * Redraws the model for the current shelf, then shows that shelf's stored retrieval date on
     * the refresh panel.
     */
    @Override
    public void updateView() {

        lldpInfoModel.updateView(shelfNo);
        refreshPanel.setDate(lldpInfoModel.getDate(shelfNo));
    }

    @Override
    public CommsDataPanel getPanel() {

        if (lldpPanel == null) {
            lldpPanel = new LLDPPanel(security);
        }
        return lldpPanel;
    }

    /**
     * The event source must be a DefaultListSelectionModel or the cast throws; single selection is
     * forced again on every event. Edit is enabled only when a row is selected and the user is not
     * read-only, so a read-only user selecting a row still sees it disabled.
     */
    @Override
    public void handleListSelectionEvent(ListSelectionEvent e) {

        DefaultListSelectionModel dm = (DefaultListSelectionModel) e
                .getSource();
        dm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (!dm.isSelectionEmpty() && !security.isReadOnly()) {
            lldpPanel.setEditButtonEnabled(true);
        } else {
            lldpPanel.setEditButtonEnabled(false);
        }

    }

    

    /**
     * The add and delete hooks here all return null; only edit and retrieve supply titles, status
     * texts and help.
     */
    @Override
    public String getAddDialogTitle() {

        return null;
    }

    @Override
    public String getEditDialogTitle() {

        return clientBundle.getString("Title.EditLLDP");
    }

    @Override
    public String getAddStatusText() {
        return null;
    }

    @Override
    public String getEditStatusText() {

        return clientBundle.getString("EditLLDP");
    }

    @Override
    public String getDeleteStatusText() {
        return null;
    }

    @Override
    public String getAddDialogHelpID() {
   
        return null;
    }
    
    @Override
    public String getEditDialogHelpID() {

        return helpId;
    }

    @Override
    public String getAddErrorWindowTitle() {

        return null;
    }

    @Override
    public String getEditErrorWindowTitle() {

        return clientBundle.getStringSafely("Title.EditLLDPError");
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return null;
    }

    @Override
    public String getRetrieveStatusText() {
        return clientBundle.getStringSafely("RtrvLLDP");
    }

    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.RTRVLLDPError");
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        return null;
    }
    
    /**
     * Sets the inherited EDIT_DIALOG_LAUNCHED flag, creates the dialog on first use, and refills
     * it on every call so a reused dialog shows the currently selected row.
     */
    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        
        EDIT_DIALOG_LAUNCHED = true;
        
        if (lldpEditDialog == null) {
            lldpEditDialog = new LLDPEditDialog();
        }
        
        populateEditDialog();
        return lldpEditDialog;
    }
    
    /**
     * Reads AID, service and carrier from columns 0, 1 and 2 of the selected row; carrier stays an
     * Object so the dialog can test it for absence.
     */
    private void populateEditDialog() {

        if (lldpEditDialog != null) {

            int rowNo = lldpPanel.getSelectedTableRow();

            String aid = (String) lldpInfoModel.getValue(rowNo, 0);
            String serviceStatus = (String) lldpInfoModel.getValue(rowNo, 1);
            Object carrier = lldpInfoModel.getValue(rowNo, 2);
            
            lldpEditDialog.setEditDialogValue(aid, serviceStatus, carrier);
        }
    }

    @Override
    public CommonCommsTableModel getModel() {
        if (lldpInfoModel == null) {
            lldpInfoModel = new LLDPInfoModel(product);
        }
        return lldpInfoModel;
    }

    /**
     * Other operation types are ignored. The completion time is stored for the shelf before the
     * data, so the updateView call that follows shows the new date beside the new rows.
     */
    @Override
    protected void handleRetrieveCompletion(Operation operation) {
        if (!(operation instanceof RetrieveLLDPParameters))
            return;

        lldpInfoModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
        lldpInfoModel.updateTL1Data(
                ((RetrieveLLDPParameters) operation).getLldpDataList(),
                shelfNo);

        updateView();
    }

    @Override
    protected OperationI getAddOperation() {
        return null;
    }

    /**
     * Needs a selected row and an existing dialog; the AID comes from column 0 through toString,
     * and the dialog's SERVICE and optional CARRIER properties become the edit parameters.
     */
    @Override
    protected OperationI getEditOperation() {

        int rowNo = lldpPanel.getSelectedTableRow();

        String aid = lldpInfoModel.getValueAt(rowNo, 0).toString();

        EditLLDPParameters op = new EditLLDPParameters(product, aid,
                commandListener);
        op.setEditParametersParam(lldpEditDialog.getTL1Properties());
        return op;
    }

    @Override
    protected OperationI[] getDeleteOperations() {
        return null;
    }

    /**
     * Builds a fresh retrieval for the current shelfNo on each call, reporting through the
     * inherited commandListener.
     */
    @Override
    protected OperationI getRefreshOperation() {
        RetrieveLLDPParameters op = new RetrieveLLDPParameters(product,
                shelfNo,
                commandListener);
        return op;
    }
}
