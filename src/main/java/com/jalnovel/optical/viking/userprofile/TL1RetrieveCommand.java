package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sends RTRV-SECU-USER for all users and shows them in the model. A line gives the user ID, its
 * privilege code last in the block after it, as ENT-SECU-USER and ED-SECU-USER send it, and the
 * settings those commands set, by the names and values they set them with (TMOUTA, TMOUT,
 * PAGESTAT, PAGE, PCND, MINW, ACCRSTAT, ACCR, USEDFLT, USERTYPE).
 */
class TL1RetrieveCommand extends InputCommand implements VikingUsrPrflResource, UsrPrflResource {

	private final VikingUsrPrflModel model;

	private final List<UserProfile> users = new ArrayList<UserProfile>();

	TL1RetrieveCommand(VikingUsrPrflModel myModel) {
		super("RTRV-SECU-USER", myModel.getSession());
		model = myModel;
		setAID("ALL");
	}

	protected void parse() {
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			// Only quoted lines carry users; other lines are skipped.
			if (line.isQuotedLine()) {
				users.add(parseUser(line));
			}
		}
		// Users build up over partial replies and reach the model only when the reply is complete,
		// and not at all after disconnect has cleared mcAdapter.
		if (response.isComplete() && model.mcAdapter != null) {
			model.setUsers(users);
			Date date = getDate();
			// When the reply has no date, the local time is used.
			model.mcAdapter.getController().retrieveCompleted(date == null ? new Date() : date);
		}
	}

	protected void handleError(String error) {
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().showStatus(session.handleError(error));
		}
	}

	protected void flowControlled() {
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().showStatus(session.handleFlowControl());
		}
	}

	protected void handleTimeOut() {
		if (model.mcAdapter != null) {
			model.mcAdapter.getController().showStatus(session.handleTimeout());
		}
	}

	/** @return the user of a line of the reply */
	static UserProfile parseUser(TL1Line line) {
		String[] codes = line.getItems(1);
		// The last item of block 1; for example, items A, B, 3 give 3. No items give null, which
		// number turns into 0.
		String upc = codes == null || codes.length == 0 ? null : codes[codes.length - 1];
		String useDefaults = line.getNamedItemValue("USEDFLT");
		// The reply carries no password, so the password and confirmation are null.
		return new UserProfile(line.getAID(), null, null, number(upc), null,
				is(line.getNamedItemValue("TMOUTA"), vikingUsrPrflResources.getStringSafely("Yes")),
				number(line.getNamedItemValue("TMOUT")),
				is(line.getNamedItemValue("PAGESTAT"), usrPrflResources.getStringSafely("On")),
				number(line.getNamedItemValue("PAGE")), number(line.getNamedItemValue("PCND")),
				number(line.getNamedItemValue("MINW")),
				is(line.getNamedItemValue("ACCRSTAT"), usrPrflResources.getStringSafely("On")),
				number(line.getNamedItemValue("ACCR")), null, userType(line.getNamedItemValue("USERTYPE")),
				useDefaults == null ? null : is(useDefaults, vikingUsrPrflResources.getStringSafely("Yes")));
	}

	private static Boolean is(String value, String yes) {
		// A null value gives false; the comparison ignores case.
		return Boolean.valueOf(yes.equalsIgnoreCase(value));
	}

	/** @return the number, 0 when there is none */
	private static Integer number(String value) {
		try {
			// Surrounding spaces are dropped, so " 15 " gives 15; null or non-numeric text gives
			// 0.
			return Integer.valueOf(value.trim());
		} catch (RuntimeException e) {
			return Integer.valueOf(0);
		}
	}

	/** @return the user type that the dialogs offer whose TL1 value is the one given */
	private static String userType(String value) {
		// This maps the TL1 value back to the key the dialogs use; an unknown value is returned as
		// it is.
		for (Object type : UserProfile.User_Profile_Values) {
			if (vikingUsrPrflResources.getStringSafely(type.toString()).equalsIgnoreCase(value)) {
				return type.toString();
			}
		}
		return value;
	}
}
