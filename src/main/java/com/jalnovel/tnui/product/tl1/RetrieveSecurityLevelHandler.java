/*
 * Sends RTRV-SECU-UPC, or a code chosen by the caller, with the owner's user id as the AID, and
 * reports the user's security level through the owner's handleSecurity. A reply passes item 1 of
 * block 1. Failures pass "0", or "1" on flow control outside a one-control launch, and may first
 * set a login message from ProductResourceBundle.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

public class RetrieveSecurityLevelHandler extends InputCommand {

	protected TL1Product owner;

	protected static ResourceBundleAdapter resources;

	static {
		String baseName = "com.jalnovel.tnui.product.tl1.ProductResourceBundle";
		resources = new ResourceBundleAdapter(baseName);
	}

	public void destroy() {
		owner = null;
		super.destroy();
	}

	public void flowControlled() {
		if (SiteManager.oneControlLaunch) {
			owner.handleSecurity("0"); // don't show an error for one control
										// launch
		} else {
			owner.setLoginResultMessage(resources.getString("Security.Error"));
			owner.handleSecurity("1");
		}
	}

	public void handleError(String code) {

		String sessionError = owner.handleError(code);
		// code must not be null here. SARB shows the owner's own error text; other codes show
		// Security.Error only when the owner returned a message and this is not a one-control
		// launch.
		if (code.equalsIgnoreCase("SARB")) {
			owner.setLoginResultMessage(sessionError);
		} else if (sessionError != null && !SiteManager.oneControlLaunch) {
			owner.setLoginResultMessage(resources.getString("Security.Error"));
		}
		owner.handleSecurity("0");
	}

	public void handleTimeOut() {
		if (!SiteManager.oneControlLaunch) {
			owner.setLoginResultMessage(resources.getString("Security.Error"));
		}
		owner.handleSecurity("0");
	}

	public void parse() {
		TL1Line data = parsedReplies.nextElement();
		owner.handleSecurity(data.getItem(1, 1));
	}

	public void send() {
		setAID(owner.getUserId());
		super.send();
	}

	public RetrieveSecurityLevelHandler(TL1Product product) {
		super("RTRV-SECU-UPC", product);
		owner = product;
	}

	public RetrieveSecurityLevelHandler(String code, TL1Product product) {
		super(code, product);
		owner = product;
	}
}
