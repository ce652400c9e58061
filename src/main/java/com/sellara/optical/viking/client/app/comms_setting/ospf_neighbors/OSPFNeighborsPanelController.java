/*
 * Connects the OSPF neighbors panel, its table model and the retrieve operation for one shelf. The
 * only operation is refresh: getRefreshOperation builds an OSPFNeighborsRetrieveOperation, and
 * handleRetrieveCompletion stores its rows and completion time in the model and then redraws
 * through updateView. The model and panel are created lazily by getModel and getPanel, and
 * updateView and handleRetrieveCompletion use tableModel without a null check, so getModel must
 * run first. Add, edit and delete hooks return null.
 */
package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

/**
 * Controller for OSPF
 */

public final class OSPFNeighborsPanelController extends CommonCommsPanelController {
    /**
     * Set only by getModel; stays null until that is called.
     */
    private OSPFNeighborsInfoModel tableModel = null;
    private OSPFNeighborsPanel viewPanel = null;
    private Security security = null;

    /**
     * Constructor
     * 
     * @param product
     * @param commsApplication
     * @param security
     * @param refreshPanel
     */
    public OSPFNeighborsPanelController(Viking product, CommsSettingApplication commsApplication, Security security, UpdatePanel refreshPanel) {
        super(product, commsApplication, refreshPanel);
        this.security = security;
    }

    @Override
    public void deActivatePanel() {
        // Nothing to disable or clear if the panel or model was never created.
        if ((null != viewPanel) && (null != tableModel)) {

            // Disables the table and empties the model by passing an empty list, so stale
            // neighbors are not shown while the panel is inactive.
            viewPanel.getScrollPaneTable().setEnabled(false);
            // clear the table model
            tableModel.setData(new ArrayList<String>() {
            });
        }
    }

    @Override
    public void reActivatePanel() {
        if (viewPanel != null) {
            viewPanel.setEnabled(true);
            viewPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    public void cleanupDialogPanel() {
    }

    @Override
    public void update(String eventCommandCode) {
        // Nothing to do here.
    }

    /**
     * Pushes the current shelf's rows and retrieval date to the view; throws if getModel has not
     * created tableModel yet.
     */
    @Override
    public void updateView() {
        // This sets up the table on the Panel
        tableModel.updateView(shelfNo);
        // This sets up the refresh date on the Panel
        refreshPanel.setDate(tableModel.getDate(shelfNo));
    }

    @Override
    public CommsDataPanel getPanel() {

        // The panel is created once and reused on later calls.
        if (viewPanel == null) {
            viewPanel = new OSPFNeighborsPanel(security);
        }
        return viewPanel;
    }

    @Override
    public void handleListSelectionEvent(@SuppressWarnings("unused") ListSelectionEvent oEvent) {
        // we don't support edit on OSPFNeighbors.
        // Leaving the empty method definitions is enough.
    }

    // OSPFNeighbors supports only REFRESH.

    @Override
    public String getAddStatusText() {
        // Every add, edit and delete hook returns null because this panel supports only refresh.
        return null;
    }

    @Override
    public String getEditStatusText() {
        return null;
    }

    @Override
    protected OperationI getAddOperation() {
        return null;
    }

    @Override
    protected OperationI getEditOperation() {
        return null;
    }

    @Override
    protected OperationI[] getDeleteOperations() {
        return null;
    }

    @Override
    protected OperationI getRefreshOperation() {

        // Each refresh builds a new operation for the current shelfNo, so a shelf change takes
        // effect on the next refresh.
        return new OSPFNeighborsRetrieveOperation(product, shelfNo, commandListener);
    }

    @Override
    public String getDeleteStatusText() {
        return null;
    }

    @Override
    public String getAddErrorWindowTitle() {
        return null;
    }

    @Override
    public String getEditErrorWindowTitle() {
        return null;
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return null;
    }

    @Override
    public String getRetrieveStatusText() {

        return clientBundle.getStringSafely("RtrvOSPFNeighbors");
    }

    @Override
    public String getRetrieveErrorWindowTitle() {
        return clientBundle.getStringSafely("RtrvOSPFNeighborsError");
    }

    @Override
    public String getAddDialogTitle() {
        return null;
    }

    @Override
    public String getEditDialogTitle() {
        return null;
    }

    @Override
    public String getAddDialogHelpID() {
        return null;
    }

    @Override
    public String getEditDialogHelpID() {
        return null;
    }

    @Override
    public CommonCommsTableModel getModel() {
        // The model is created on the first call; later calls return the same instance.
        if (tableModel == null) {
            tableModel = new OSPFNeighborsInfoModel(product);
        }
        return tableModel;
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
        return null;
    }

    @Override
    public GenericEditDialog getPopulatedEditDialog() {
        return null;
    }

    @Override
    protected void handleRetrieveCompletion(Operation operation) {
        // Completions of any other operation type are ignored.
        if (!(operation instanceof OSPFNeighborsRetrieveOperation)) {
            return;
        }

        // The date is stored before the rows so that updateView shows the retrieval time matching
        // the new data.
        tableModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
        tableModel.updateTL1Data(((OSPFNeighborsRetrieveOperation) operation).getOSPFNeighborsData(), shelfNo);

        // Redraws the table and refresh date from the model just updated.
        updateView();
    }

}
