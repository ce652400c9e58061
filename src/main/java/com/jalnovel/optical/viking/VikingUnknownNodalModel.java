package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.events.toggle.ToggleEventsController;
import com.jalnovel.tnui.comms.SerialPortAdapter;

/**
 * Specifies functionality for Shelf with unknown shelf type.
 */
public class VikingUnknownNodalModel extends VikingCommonNodalModel
{
	/**
	 * Constructor for VikingUnknownNodalModel
	 *
	 * @param product
	 */
	public VikingUnknownNodalModel(Viking product)
	{
		super(product);
	}
	
	/**
	 * Active alarms are always enabled; backup, release management and upgrade are enabled only
	 * when the shelf type may be an OME model.
	 */
	public void createActions()
	{
		Viking vProduct = ((Viking)getProduct());
		
		//Assume that the product is possibly an OME shelf.
		boolean enableIfPossiblyOME = VikingFactory.isOMEModelType(vProduct.getShelfType());
		
		// Set the default application if necessary
		if (defaultApplication == null || defaultApplication.length() == 0)
		{
			// Only fills in a default when none was set, so a configured default is kept.
			setDefaultApplication("ActiveAlarms");
		}
		addAction(getActiveAlarmsAction(), true);		
		addAction(getBackupRestoreAction(), enableIfPossiblyOME);
		addAction(getReleaseManagementAction(), enableIfPossiblyOME);
		addAction(getUpgradeAction(), enableIfPossiblyOME);
	}
	
	/**
	 * Sets default mode for Toggle Events controller.
	 *
	 */
	public void initialize()
	{
	    // Autonomous events default on unless the gateway talks through a serial port.
	    boolean defaultAutoRefresh = true;
	    
	    // Serial Port connection has limited bandwidth.  Turn off AutonomousEvents
	    // by default.
	    if (getProduct() != null &&
	        getProduct().getGatewayI() != null &&
	        getProduct().getGatewayI().getCommAdapter() instanceof SerialPortAdapter)
	    {
	        defaultAutoRefresh = false;
	    }
	    
        ToggleEventsController control = getToggleEventsApplication();
        // With no toggle-events application the default is simply not applied.
        if (control != null)
        {
            control.setEventToggle(defaultAutoRefresh);
        }
	}
}
