package com.jalnovel.optical.metro.genericapps.doc;

/**
 * This interface is published by the controller of the 
 * filter panel and consumed by any controllers that own
 * the panel.
 */
public interface ControlMonitoringListenerI
{
	/**
	 * This is called from the {@link ControlMonitoringPanel} 
	 * when it needs to communicate to another consumer that 
	 * the selection of the filter has been altered. This is just a 
	 * notification from view up to higher tiers.
	 *  
	 * @param selectedFilter the filter controlled by the panel; this may be <code>null</code>.
	 */
	public void selectionChange(Object[][] selectedFilter);
	
	/**
	 * This is called when monitoring of the data is started or stopped, 
	 * which is used by the monitoring panel when it needs to inform the 
	 * other controller listening, usually responsible for a table. This 
	 * is an implicit request from panel up to higher tiers.
	 * 
	 * @param selectedFilter the filter controlled by the panel
	 * @param startMonitoring <code>true</code> to start monitoring; 
	 *                        <code>false</code> to stop monitoring
	 */
	public void monitor(Object[][] selectedFilter, boolean startMonitoring);
}
