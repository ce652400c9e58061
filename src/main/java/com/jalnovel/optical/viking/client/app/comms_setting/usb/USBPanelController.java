/*
 * USB page controller that shows USBData rows for the selected shelf and lets the user delete the
 * selected entry. getPanel builds the model and view on first use and registers this controller
 * for USBData deliveries. refresh sends a check request, and dataReceived loads the reply into the
 * model. The delete button goes through executeDeleteOperation, which reads the selected row from
 * the model and sends deleteUSB for the current shelf. The add and edit hooks return empty strings
 * or null. Deactivation clears the table only when the model's shelf differs from the selected
 * one.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.common.app.comms_setting.USBData;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Controller for the USB page of the CommsSettingApplication. Creates and contains data pertaining
 * to the USB.
 * 
 */
public class USBPanelController extends CommsPanelController
{
    // Panel components
    private USBInfoModel tableModel = null;

    /**
     * Null until getPanel runs; activation methods skip their work while it is null.
     */
    private USBPanel     viewPanel  = null;


    /**
     * Constructor
     * 
     * @param theProduct Runtime Product Object
     * @param theSecurity Runtime Security Object
     * @param theController NE Application's Controller
     * @param theDcnEventHandler communication handler object
     * @param theApplication NE Application's Application object
     */
    public USBPanelController(final Product theProduct, final Security theSecurity, final CommsSettingController theController,
            final DCNEventWrapper theDcnEventHandler, final Application theApplication)
    {
        super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);
    }

    @Override
    public void dataReceived(final int shelfId, final Object[] data, final Date retrieveTime, final boolean dataFresh)
    {
        // Only USBData arrays are accepted; an empty one still replaces the rows. dataFresh is not
        // used.
        if (data instanceof USBData[])
        {
            isDataOld = false;
            tableModel.setData(shelfId, data, retrieveTime);
        }
    }

    @Override
    protected void deActivatePanel()
    {
        if (viewPanel != null)
        {
            // The add and delete buttons are always disabled, but the panel and table are disabled
            // only when the shelf has changed. In that case, the old shelf's rows are also cleared
            // if any remain.
            viewPanel.setDeleteButtonEnabled(false);
            viewPanel.setAddButtonEnabled(false);

            if (isShelfChanged())
            {
                viewPanel.setEnabled(false);
                viewPanel.getScrollPaneTable().setEnabled(false);

                if (viewPanel.getScrollPaneTable().getModel().getRowCount() != 0)
                {
                    tableModel.clearData();
                }
            }
        }
    }

    @Override
    protected String getDeleteErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.DeleteUSBError");
    }

    @Override
    protected String getDeleteStatusText()
    {
        return clientBundle.getStringSafely("DeleteUSB");
    }

    @Override
    protected CommsDataPanel getPanel()
    {
        if (viewPanel == null)
        {
            // The model is bound to the table before registering, so deliveries to dataReceived
            // find the model in place.
            tableModel = new USBInfoModel(mainController);
            viewPanel = new USBPanel(security);
            viewPanel.getScrollPaneTable().setModel(tableModel);
            dcnEventHandler.registerDataListener(USBData.class, this);
        }

        return viewPanel;
    }

    @Override
    protected String getRetrieveErrorWindowTitle(final ClientOperation operation)
    {
        // Only the USB check has a localized error title; other operations show their toString.
        if (ClientOperation.CHK_USB.equals(operation))
        {
            return clientBundle.getStringSafely("Title.ChkUSBError");
        }
        return operation.toString();
    }

    @Override
    protected String getRetrieveStatusText(final ClientOperation operation)
    {
        // The same rule applies to status text: CHK_USB is localized, and anything else falls back
        // to toString.
        if (ClientOperation.CHK_USB.equals(operation))
        {
            return clientBundle.getStringSafely("ChkUSB");
        }
        return operation.toString();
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
    protected void handleDeleteButton()
    {
        // Delete needs no confirmation dialog here; the selected row is sent straight away.
        executeDeleteOperation();
    }

    @Override
    protected boolean isShelfChanged()
    {
        if (tableModel == null)
        {
            return false;
        }

        // Integer.MAX_VALUE marks "no shelf selected". If the model holds shelf 2 and nothing is
        // selected, 2 differs from MAX_VALUE and the result is true.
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

    @Override
    protected void reActivatePanel()
    {
        if (viewPanel != null)
        {
            // Only add and the table are restored; the delete button disabled by deActivatePanel
            // stays off.
            viewPanel.setAddButtonEnabled(true);
            viewPanel.setEnabled(true);
            viewPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    protected void refresh(final boolean refreshType)
    {
        // refreshType is ignored; each refresh forces a new check.
        executeCheckOperation(true);
    }

    private void executeCheckOperation(final boolean forcedRefresh)
    {
        // Status text is shown before the request. The call assumes a shelf is selected, because
        // getCurrentShelfSelected is not checked for null.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getRetrieveStatusText(ClientOperation.CHK_USB));
        dcnEventHandler.getUSB(mainController.getCurrentShelfSelected().getShelfNumber(), this, forcedRefresh);
    }

    @Override
    protected void executeDeleteOperation()
    {
        // usbProxyData is null when the selected row value is not a USBData, and it is passed to
        // deleteUSB as is.
        final USBData usbProxyData = getSelectedUSBData();
        dcnEventHandler.deleteUSB(mainController.getCurrentShelfSelected().getShelfNumber(), usbProxyData, this);
    }

    private USBData getSelectedUSBData()
    {
        USBData usbData = null;

        final BasicTable usbTable = viewPanel.getScrollPaneTable();
        final int selectedRow = usbTable.getSelectedRow();

        // The row index comes from the view's selection and is handed straight to the model's
        // getRowValueAt.
        final Object obj = tableModel.getRowValueAt(selectedRow);

        if (obj instanceof USBData)
        {
            usbData = (USBData) obj;
        }
        return usbData;
    }

    @Override
    protected boolean validateValues(final boolean dialog_type)
    {
        // No add or edit dialog exists, so validation never succeeds.
        return false;
    }

    @Override
    protected String getAddDialogHelpID()
    {
        return "";
    }

    @Override
    protected String getAddDialogTitle()
    {
        return "";
    }

    @Override
    protected String getAddErrorWindowTitle()
    {
        return "";
    }

    @Override
    protected String getAddNoMoreAIDText()
    {
        return "";
    }

    @Override
    protected String getAddStatusText()
    {
        // Add feature not available for this table
        return "";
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
    protected String getEditDialogHelpID()
    {
        return "";
    }

    @Override
    protected String getEditDialogTitle()
    {
        // Edit feature not available for this table
        return "";
    }

    @Override
    protected String getEditErrorWindowTitle()
    {
        // Edit feature not available for this table
        return "";
    }

    @Override
    protected String getEditNoMoreAIDText()
    {
        // Edit feature not available for this table
        return "";
    }

    @Override
    protected String getEditStatusText()
    {
        // Edit feature not available for this table
        return "";
    }

    @Override
    protected JPanel getPopulatedAddDialogPanel()
    {
        // No add dialog panel is built for USB entries; the same holds for the edit panel below.
        return null;
    }

    @Override
    protected JPanel getPopulatedEditDialogPanel()
    {
        return null;
    }

    @Override
    protected void handleDialogActionEvent(final ActionEvent e,
            final boolean dialog_type)
    {

    }

    @Override
    protected void handleDialogKeyEvent(final KeyEvent e, final boolean dialog_type)
    {

    }
}
