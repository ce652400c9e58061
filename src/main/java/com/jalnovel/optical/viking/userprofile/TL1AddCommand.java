/*
 * Builds a TL1 ENT-SECU-USER command that creates one user account from a UserProfile. The user id
 * becomes the AID. Block 5 holds the password, its confirmation and the privilege code. Block 6
 * holds keyword settings for timeout, password ageing, validation, defaults and user type. When
 * the model has an adapter, success adds the user to the model, while errors, timeouts and flow
 * control send an error code and text to the adapter's controller.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Wraps a ENT-SECU-USER command
 * 
 */
class TL1AddCommand extends InputCommand implements VikingUsrPrflResource {

	/**
	 * Shared with the owning model; when its mcAdapter is null, no controller is notified and a
	 * successful reply does not add the user.
	 */
	private VikingUsrPrflModel model;

	private UserProfile user;

	protected void flowControlled() {
		if (null != model.mcAdapter) {
			model.mcAdapter.getController().addError(0,
					session.handleFlowControl());
		}

	}

	/**
	 * Maps the reply code to an error code and message: IIAC gives 2, PIUI gives 1, SLEM gives 8,
	 * and any other code gives 0.
	 */
	protected void handleError(String error) {
		int errorCode = 0;
		String errorString = null;
		if ("IIAC".equals(error)) {
			errorCode = 2;
			if (session != null && session instanceof Viking) {
				String errordesc = getErrorDescription();
				// A description equal to the generic IIAC text counts as empty, so a
				// shelf-specific message key is used instead.
				if (errordesc.equalsIgnoreCase("Input, Invalid ACcess identifier")) {
					errordesc = "";
				}
				if (errordesc.isEmpty()) {
					if (((Viking) session).isCPLShelf()){
						errorString = "invalidUserId";
					}
					else{
						errorString = "invalidHDUserId";

					}              

				} else
					errorString = getErrorDescription();
			}
		} else if ("PIUI".equals(error)) {
			errorCode = 1;
			errorString = "existingUserId";
		} else if ("SLEM".equals(error)) {
			errorCode = 8;
			if (session != null && session instanceof Viking) {
				if (((Viking) session).isTSeriesShelf()) {
					errorString = "userLimit500";
				} else {
					errorString = "userLimit200";
				}
			}
			// Runs after the shelf check and overrides it, so release 3 gives "userLimit" even on
			// a T-series shelf; releases 0 and 5 keep the shelf-based key.
			if (session instanceof Viking) {
				int rel = ((Viking) session).getRelease();
				if ((rel > 0) && (rel < 5)) {
					errorString = "userLimit";
				}
			}
		} else if ("IPNV".equals(error)) {
			// use the last reply line as the error text
			while (parsedReplies.hasMoreElements()) {
				errorString = parsedReplies.nextElement().getLineData();
			}
			
			// When there are no reply lines, the session supplies the text.
			if (errorString == null) {
				errorString = session.handleError(error);
			}
			
		} else {
			errorString = session.handleError(error);
		}
		if (null != model.mcAdapter) {
			model.mcAdapter.getController().addError(errorCode, errorString);
		}

	}

	protected void handleTimeOut() {
		if (null != model.mcAdapter) {
			model.mcAdapter.getController().addError(0,
					session.handleTimeout());
		}

	}

	protected void parse() {
		if (null != model.mcAdapter) {
			model.addUser(user, true);
		}
	}

	/**
	 * Every profile getter used below must return non-null, or the toString and intValue calls
	 * throw.
	 */
	TL1AddCommand(VikingUsrPrflModel myModel, UserProfile usr) {
		super("ENT-SECU-USER", myModel.getSession());
		model = myModel;
		user = usr;
		setAID(user.getUserId());
		// Passwords go through stringToTL1 only for TL1Product sessions; otherwise they are sent
		// as stored.
		if (myModel.getSession() instanceof TL1Product) {
			setParameter(5, 0,
					((TL1Product) myModel.getSession())
							.stringToTL1(user.getPassword()));
			setParameter(5, 1,
					((TL1Product) myModel.getSession())
							.stringToTL1(user.getConfirmationPassword()));
		} else {
			setParameter(5, 0, user.getPassword());
			setParameter(5, 1, user
					.getConfirmationPassword());
		}

		setParameter(5, 2, user.getPrivilegeCode()
				.toString());
		setParameter(6, "TMOUTA",
				vikingUsrPrflResources.getStringSafely(user.getTimeout()));

		// TMOUT is omitted for an interval of 0 or less.
		if (user.getTimeoutInterval().intValue() > 0)
			setParameter(6, "TMOUT", user
					.getTimeoutInterval().toString());
		setParameter(6, "PAGESTAT", user
				.getExpiryStatusString());
		setParameter(6, "PAGE",
				user.getExpiryPeriod().toString());
		setParameter(6, "PCND", user
				.getWarningPeriod().toString());
		setParameter(6, "MINW", user
				.getChangePeriod().toString());
		setParameter(6, "ACCRSTAT", user
				.getValidationStatusString());
		setParameter(6, "ACCR", user
				.getValidationPeriod().toString());

		// This must come before USEDFLT is built so that it sends the false string; it also
		// changes the caller's profile.
		if (user.getUseDefaultsStatus() == null) {
			// defaults to false
			user.setUseDefaultsStatus(false);
		}

		setParameter(6, "USEDFLT", vikingUsrPrflResources
				.getStringSafely(user.getUseDefaultsStatusString()));
		setParameter(6, "USERTYPE", user.getUserType()
				.toUpperCase());
	}

}
