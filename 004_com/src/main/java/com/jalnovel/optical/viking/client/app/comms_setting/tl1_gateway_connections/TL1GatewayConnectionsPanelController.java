/*
 * Drives a read-only table of TL1 gateway connections for the currently selected shelf. getPanel
 * builds the table model and view together on first use and registers this controller for
 * TL1GatewayConnectionsData deliveries. refresh asks the DCN event handler for the selected
 * shelf's connections, and dataReceived loads the returned rows into the model. The add, edit and
 * delete hooks do nothing, return empty text or return null, so retrieval is the only working
 * operation. deActivatePanel uses isShelfChanged, which compares the shelf the model holds with
 * the selected shelf, to clear rows left over from another shelf.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.tl1_gateway_connections;

import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.common.app.comms_setting.TL1GatewayConnectionsData;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JPanel;

public final class TL1GatewayConnectionsPanelController extends CommsPanelController
{

    // Panel components
    private TL1GatewayConnectionsInfoModel tableModel = null;

    /**
     * Created alongside tableModel in getPanel; reActivatePanel and deActivatePanel do nothing
     * while it is still null.
     */
    private TL1GatewayConnectionsPanel viewPanel      = null;

  
    /**
     * Shared return value for every status text, window title and help ID that this table has no
     * use for.
     */
    public static final String EMPTY_STR = "";
   


    public TL1GatewayConnectionsPanelController(final Product theProduct, final Security theSecurity, final CommsSettingController theController,
            final DCNEventWrapper theDcnEventHandler, final Application theApplication)
    {
        super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);
    }

    @Override
    protected void cleanTypeController()
    {

    }

    @Override
    protected void cleanupAddDialogPanel()
    {

    }

    @Override
    protected void cleanupEditDialogPanel()
    {

    }

    @Override
    protected CommsDataPanel getPanel()
    {
        // The null check lets the model, view and listener registration happen once per
        // controller. The model is attached to the table before the listener is registered, so any
        // delivery to dataReceived finds a model in place.
        if (viewPanel == null)
        {
            tableModel = new TL1GatewayConnectionsInfoModel(mainController);

           
            viewPanel = new TL1GatewayConnectionsPanel(security);
            

            viewPanel.getScrollPaneTable().setModel(tableModel);

           

            dcnEventHandler.registerDataListener(TL1GatewayConnectionsData.class, this);
        }

        return viewPanel;
    }

    @Override
    protected Date getTableModelDate()
    {
        if (tableModel == null)
        {
            return null;
        }

        return tableModel.getDate();
    }

    @Override
    protected String getAddStatusText()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getEditStatusText()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getDeleteStatusText()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getRetrieveStatusText(final ClientOperation operation)
    {
        // Only the TL1 connections retrieval has a bundle string; any other operation falls back
        // to its toString.
        if (ClientOperation.RTRV_TL1GW_CONNECTIONS.equals(operation))
        {
            return clientBundle.getStringSafely("RtrvTL1GatewayConnectionsTable");
        }

        return operation.toString();
    }

    @Override
    protected String getAddNoMoreAIDText()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getEditNoMoreAIDText()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getAddErrorWindowTitle()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getEditErrorWindowTitle()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getDeleteErrorWindowTitle()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getRetrieveErrorWindowTitle(final ClientOperation operation)
    {
        // As with the status text, only the connections retrieval has a localized title; other
        // operations show their toString.
        if (ClientOperation.RTRV_TL1GW_CONNECTIONS.equals(operation))
        {
            return clientBundle.getStringSafely("Title.RTRVTL1GatewayConnectionsTableError");
        }

        return operation.toString();
    }

    @Override
    protected String getAddDialogTitle()
    {
        return getFormatedTitle(EMPTY_STR);
    }

    @Override
    protected String getEditDialogTitle()
    {
        return getFormatedTitle(EMPTY_STR);
    }

    @Override
    protected String getAddDialogHelpID()
    {
        return EMPTY_STR;
    }

    @Override
    protected String getEditDialogHelpID()
    {
        return EMPTY_STR;
    }

    @Override
    protected void refresh(final boolean refreshType)
    {
        // refreshType is ignored; every refresh is a forced retrieval.
        executeRetrieveOperation(true);
    }

    private void executeRetrieveOperation(final boolean forcedRefresh)
    {
        // The activity indicator and status text are shown before the request goes out, so the
        // user sees feedback while the reply is pending.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getRetrieveStatusText(ClientOperation.RTRV_TL1GW_CONNECTIONS));
        // This assumes a shelf is selected; unlike isShelfChanged, it does not check
        // getCurrentShelfSelected for null. The reply comes back through dataReceived, because
        // this controller is passed as the listener.
        dcnEventHandler.getTL1GatewayConnections(mainController.getCurrentShelfSelected().getShelfNumber(), this, forcedRefresh);
    }

    @Override
    protected JPanel getPopulatedAddDialogPanel()
    {
        return null;
    }

    @Override
    protected JPanel getPopulatedEditDialogPanel()
    {
        return null;
    }

    @Override
    protected void handleDialogActionEvent(final ActionEvent e, final boolean dialog_type)
    {

    }

    @Override
    protected void handleDialogKeyEvent(final KeyEvent e, final boolean dialog_type)
    {
    }

    @Override
    protected void adjustAddDialog()
    {

    }

    @Override
    protected void adjustEditDialog()
    {
    }

    @Override
    protected boolean validateValues(final boolean dialog_type)
    {
        // No add or edit dialog is built, so there are never values to accept.
        return false;
    }

    @Override
    protected void handleDeleteButton()
    {
        
    }

   
    @Override
    public void dataReceived(final int shelfId, final Object[] data, final Date retrieveTime, final boolean dataFresh)
    {
        // The array type check ignores deliveries of other data kinds. An empty
        // TL1GatewayConnectionsData array still passes and replaces the rows. dataFresh is not
        // used.
        if (data instanceof TL1GatewayConnectionsData[])
        {
            isDataOld = false;
            tableModel.setData(shelfId, data, retrieveTime);
        }
    }
    

    @Override
    public void reActivatePanel()
    {
        if (viewPanel != null)
        {
            // All four controls are re-enabled, including the delete button, even though
            // handleDeleteButton does nothing.
            viewPanel.setDeleteButtonEnabled(true);
            viewPanel.setAddButtonEnabled(true);
            viewPanel.setEnabled(true);
            viewPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    public void deActivatePanel()
    {
        if (viewPanel != null)
        {
            // Everything is disabled first. If the model holds a different shelf than the one
            // selected, the panel and table are enabled again and the old rows are dropped, so
            // another shelf's connections never stay on screen.
            viewPanel.setDeleteButtonEnabled(false);
            viewPanel.setAddButtonEnabled(false);
            viewPanel.setEnabled(false);
            viewPanel.getScrollPaneTable().setEnabled(false);

            if (isShelfChanged())
            {
                viewPanel.setEnabled(true);
                viewPanel.getScrollPaneTable().setEnabled(true);

                // clearData is skipped when the table already has no rows.
                if (viewPanel.getScrollPaneTable().getModel().getRowCount() != 0)
                {
                    tableModel.clearData();
                }
            }
        }
    }

    @Override
    protected boolean isShelfChanged()
    {
        if (tableModel == null)
        {
            return false;
        }

        // Integer.MAX_VALUE stands for "no shelf selected". For example, if the model holds shelf
        // 1 and nothing is selected, MAX_VALUE differs from 1 and the method returns true. Before
        // any model exists, it returns false.
        int selectedShelf = Integer.MAX_VALUE;

        if (mainController.getCurrentShelfSelected() != null)
        {
            selectedShelf = mainController.getCurrentShelfSelected().getShelfNumber();
        }

        if (tableModel.getShelfId() == selectedShelf)
        {
            return false;
        }

        return true;
    }
}
