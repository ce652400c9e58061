package com.jalnovel.optical.cpl;

import com.jalnovel.optical.viking.VikingCommonNodalModel;
import com.jalnovel.optical.viking.events.toggle.ToggleEventsController;
import com.jalnovel.tnui.comms.SerialPortAdapter;

/**
 * Nodal model for a CPL node of unknown model type.
 */
public class CPLUnknownNodalModel extends VikingCommonNodalModel
{
    /**
     * Constructor
     * 
     * @param product
     *            CPL object
     */
    public CPLUnknownNodalModel(CPL product)
    {
        super(product);
    }

    /**
     * Sets the default application and registers the node actions.
     */
    public void createActions()
    {
        CPL vProduct = (CPL)getProduct();

        // The result of this call is discarded.
        CPLFactory.isCPLModelType(vProduct.getShelfType());
        // A default application that is already set and not empty is kept; otherwise it becomes
        // ActiveAlarms.
        if (this.defaultApplication == null || this.defaultApplication.length() == 0)
            this.setDefaultApplication("ActiveAlarms");

        this.addAction(getActiveAlarmsAction(), true);
        this.addAction(getBackupRestoreAction(), true);
        this.addAction(getReleaseManagementAction(), true);
        this.addAction(getUpgradeAction(), true);
    }

    /**
     * Sets the initial event toggle; auto refresh is off for serial port connections
     */
    public void initialize()
    {
        // Events are auto refreshed unless the gateway uses a serial port adapter; the null checks
        // make a missing product or gateway fall back to auto refresh.
        boolean defaultAutoRefresh = true;
        if (this.getProduct() != null && this.getProduct().getGatewayI() != null &&
                this.getProduct().getGatewayI().getCommAdapter() instanceof SerialPortAdapter)
        {
            defaultAutoRefresh = false;
        }

        ToggleEventsController control = getToggleEventsApplication();
        // Without a toggle events application the default is not applied.
        if (control != null)
        {
            control.setEventToggle(defaultAutoRefresh);
        }                        
    }
}
