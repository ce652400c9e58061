/*
 * Sends RTRV-NETYPE with a timeout of 360 and passes items 1, 2 and 3 of block 0 to the owner's
 * handleType. Every failure path ends with handleType(null, null, null). A command error may first
 * set the owner's oneCLaunchError, and for SARB it shows an always-on-top error dialog.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import javax.swing.SwingUtilities;

public class RetrieveType extends InputCommand {

	private TL1Product owner;

	public void destroy() {
		owner = null;
		super.destroy();
	}

	public void flowControlled() {
		owner.handleType(null, null, null);
	}

	public void handleError(String code) {

		// Both checks run only when errorDescription is set: the OMEA text sets oneCLaunchError to
		// 1 and marks SiteManager.loggedInOnce, otherwise an IITA code sets it to 2.
		if (errorDescription != null)
			// One C Launch specific. So inspecting the error code actually
			// received to get details
			if (errorDescription.contains("Communication failed with OMEA")) {
				owner.oneCLaunchError = 1;
				if (!SiteManager.loggedInOnce) {
					SiteManager.loggedInOnce = true;
				}
			} else if (code.equals("IITA")) {
				owner.oneCLaunchError = 2;
			}
		if (code.equalsIgnoreCase("SARB")) { // Status, All Resources Busy
			String message = "Status, All Resources Busy\nThe number of outstanding user requests for this type of command has reached the limit. Please try again later.";
			Runnable showSARBLaunchError = new Runnable() {
				public void run() {
					ErrorDialog SARBErrorDialog = new ErrorDialog(
							Context.getFrame(), "Login Error",
							"Status, All Resources Busy\nThe number of outstanding user requests for this type of command has reached the limit. Please try again later.");
					SARBErrorDialog.setAlwaysOnTop(true);
					SARBErrorDialog.show();
					SARBErrorDialog = null;
				}
			};
			// The dialog must be built on the event dispatch thread. It runs directly when already
			// on that thread, otherwise it is queued, so handleType below may run before the
			// dialog appears.
			if (SwingUtilities.isEventDispatchThread()) {
				showSARBLaunchError.run();
			} else {
				SwingUtilities.invokeLater(showSARBLaunchError);
			}
		}
		owner.handleType(null, null, null);
	}

	public void handleTimeOut() {
		owner.handleType(null, null, null);
	}

	public void parse() {
		TL1Line data = parsedReplies.nextElement();
		owner.handleType(data.getItem(0, 1), data.getItem(0, 2),
				data.getItem(0, 3));
	}

	/**
	 * Command to retrieve some identifying info about the NE.
	 * 
	 * @param product
	 *            owner
	 */
	public RetrieveType(TL1Product product) {
		super("RTRV-NETYPE", product, 1, false);
		owner = product;
		setTimeOut(360);
	}
}
