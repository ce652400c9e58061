/*
 * Reads the authentication mode of each management interface from the selected shelf. It sends
 * RTRV-AUTH-MODE to that shelf's AID and copies the CLI, GRPC, FTP, REST and TL1 values from the
 * parsed reply lines into the shared AuthModeModel.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class AMRtrvAuthMode extends AuthenticationCommand implements
		AuthenticationModeResourceAdapter {

	public AMRtrvAuthMode(String cmd, Session mySession, AuthModeModel model,
			String action) {
		super("RTRV-AUTH-MODE", model.getSession(), model, "RTRV-AUTH-MODE");
		// A shelf must already be selected on the model before this command is built, because the
		// target AID is read from it here.
		setAID(model.getSelectedShelf().getAID());
	}

	@Override
	protected void handleResponse() {
		String AuthenticationMode_cli = null;
		String AuthenticationMode_grpc = null;
		String AuthenticationMode_ftp = null;
		String AuthenticationMode_rest = null;
		String AuthenticationMode_tl1 = null;

		// Each reply line overwrites all five model fields, so when several lines arrive the
		// values from the last line are the ones kept.
		while (parsedReplies.hasMoreElements()) {
			TL1Line reply = parsedReplies.nextElement();
			AuthenticationMode_cli = reply.getNamedItemValue("CLI");
			getauthModeModel().setCliAuthMode(AuthenticationMode_cli);

			AuthenticationMode_grpc = reply.getNamedItemValue("GRPC");
			getauthModeModel().setGrpcAuthMode(AuthenticationMode_grpc);

			AuthenticationMode_ftp = reply.getNamedItemValue("FTP");
			getauthModeModel().setFtpAuthMode(AuthenticationMode_ftp);

			AuthenticationMode_rest = reply.getNamedItemValue("REST");
			getauthModeModel().setRestAuthMode(AuthenticationMode_rest);

			AuthenticationMode_tl1 = reply.getNamedItemValue("TL1");
			getauthModeModel().setTL1AuthMode(AuthenticationMode_tl1);

		}

	}

	@Override
	protected String getErrorLogString() {
		return AMResourceBundle.getStringSafely("ERROR_RTRV_AUTH_MODE");
	}

}
