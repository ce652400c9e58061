package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import java.util.Vector;

/**
 * Receives the result of one check run; it is called once per run, after RTRV-IP completes or
 * fails.
 */
public interface NetmaskProvCheckListenerI
{
	/**
	 * Callback for notifying the completion of COMMS netmask provision
	 * check
	 * 
	 * @param checkPassed whether the bad netmask precheck passed
	 * @param badIPSubnetList the set of "bad" settings 
	 * @param isVersionLoad whether the upgrade is a version load
	 */
	void netmaskProvCheckCompleted(
			boolean checkPassed, 
			Vector<IPStaticRouteData> badIPSubnetList, 
			boolean isVersionLoad);
	
}
