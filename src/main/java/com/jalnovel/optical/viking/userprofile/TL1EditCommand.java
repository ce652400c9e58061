package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * The <code>TL1EditCommand</code> class sends a TL1 command to edit a user.
 */
class TL1EditCommand extends InputCommand implements VikingUsrPrflResource {

	private VikingUsrPrflModel model;

	private UserProfile user;

	/**
	 * Handle flow control by reporting it as an error to the view.
	 */
	protected void flowControlled() {
		// With no adapter attached the error is dropped silently; the same rule applies to every
		// report below.
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().editError(0,
					session.handleFlowControl());
		}
	}

	/**
	 * Handle any errors in the command by reporting them as errors to the
	 * view.
	 */
	protected void handleError(String error) {
		int code = 0;
		String message = null;
		// Map specific error codes to their messages.
		if (error.equals("PIUI")) {
			code = 9;
			message = "nonExistentUser";
		} else if (error.equals("IPNV")) {
			// For IPNV, the last reply line wins; the session's generic message is used only when
			// there were no reply lines.
			while (parsedReplies.hasMoreElements()) {
				message = parsedReplies.nextElement().getLineData();
			}
			if (message == null)
				message = session.handleError(error);
		} else {
			message = session.handleError(error);
		}
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().editError(code, message);
		}
	}

	/**
	 * Handle a time out in the command by reporting it as an error to the
	 * view.
	 */
	protected void handleTimeOut() {
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().editError(0, "timeout");
		}
	}

	/**
	 * Parse completes the command by updating the model with the edited user
	 * and reporting completion to the view.
	 */
	protected void parse() {
		// Giving a new password with a known account status resets the status to ASSIGNED before
		// the model is updated.
		if (user.getPassword() != null
				&& user.getAccountStatus() != null)
			user.setAccountStatus(vikingUsrPrflResources
					.getStringSafely("ASSIGNED"));
		if (model.mcAdapter != null) {
			model.editUser(user.getUserId(), user);
			model.mcAdapter.getController().editCompleted();
		}
	}

	TL1EditCommand(VikingUsrPrflModel myModel, UserProfile usr) {

		super("ED-SECU-USER", myModel.getSession());
		model = myModel;
		user = usr;
		setAID(user.getUserId());
		// Password parameters are sent only when both password and confirmation are set, so an
		// edit without them leaves the password unchanged.
		if (user.getPassword() != null && user.getConfirmationPassword() != null) {
			// A TL1Product session converts each password with stringToTL1 before it goes in;
			// other sessions get the raw text.
			if (myModel.getSession() instanceof TL1Product) {
				this.setParameter(5, 1, ((TL1Product)myModel
								.getSession()).stringToTL1(user.getPassword()));
				this.setParameter(5, 2,
						((TL1Product)myModel.getSession())
						.stringToTL1(user.getConfirmationPassword()));
			} else {
				this.setParameter(5, 1, user.getPassword());
				this.setParameter(5, 2,
						user.getConfirmationPassword());
			}
		}
		this.setParameter(5, 3,
				user.getPrivilegeCode().toString());
		this.setParameter(6, "TMOUTA", vikingUsrPrflResources
						.getStringSafely(user.getTimeout()));
		// TMOUT is sent only for a positive interval; zero or negative sends TMOUTA alone.
		if (user.getTimeoutInterval().intValue() > 0)
			this.setParameter(6, "TMOUT", user
							.getTimeoutInterval().toString());
		this.setParameter(6, "PAGESTAT", user
						.getExpiryStatusString());
		this.setParameter(6, "PAGE", user
						.getExpiryPeriod().toString());
		this.setParameter(6, "PCND", user
						.getWarningPeriod().toString());
		this.setParameter(6, "MINW", user
						.getChangePeriod().toString());
		this.setParameter(6, "ACCRSTAT", user
						.getValidationStatusString());
		this.setParameter(6, "ACCR", user
						.getValidationPeriod().toString());
		// A null use-defaults status is stored as false on the profile itself before USEDFLT is
		// built, so the value sent is never null.
		if (user.getUseDefaultsStatus() == null)
			user.setUseDefaultsStatus(false);
		this.setParameter(6, "USEDFLT",
				vikingUsrPrflResources.getStringSafely(user
						.getUseDefaultsStatusString()));
		this.setParameter(6, "USERTYPE",
				vikingUsrPrflResources.getStringSafely(user.getEditUserType()));
	}
}
