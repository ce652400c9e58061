package com.jalnovel.optical.viking.authenticationmode.model;

/**
 * Sends new CLI, GRPC and TL1 authentication modes for the selected shelf; a null argument leaves
 * that interface out of the command.
 */
public class AMSetAuthMode extends AuthenticationCommand implements
		AuthenticationModeResourceAdapter {

	/**
	 * The sent values are kept so the model is only updated once the device accepts the command.
	 */
	String cliVal = null;
	String grpcVal = null;
	String tl1Val = null;

	public AMSetAuthMode(AuthModeModel model, String cliAuthMode,
			String grpcAuthMode, String tl1AuthMode) {
		super("SET-AUTH-MODE", model.getSession(), model, "SET-AUTH-MODE");

		cliVal = cliAuthMode;
		grpcVal = grpcAuthMode;
		tl1Val = tl1AuthMode;

		setAID(model.getSelectedShelf().getAID());

		if (cliAuthMode != null) {
			// All three parameters are set at position 6 under different names, one per interface.
			setParameter(6, AMResourceBundle.getStringSafely("CLI"),
					cliAuthMode);
		}

		if (grpcAuthMode != null) {
			setParameter(6, AMResourceBundle.getStringSafely("GRPC"),
					grpcAuthMode);
		}

		if (tl1AuthMode != null) {
			setParameter(6, AMResourceBundle.getStringSafely("TL1"),
					tl1AuthMode);
		}
	}

	/**
	 * Called when a TL1 response is received for this command. Once the
	 * response is complete, the values that were sent are stored in the model
	 * and the operation is reported as completed.
	 */
	@Override
	protected void handleResponse() {
		if (this.response.isComplete()) {
			if (cliVal != null) {
				getauthModeModel().setCliAuthMode(cliVal);
			}

			if (grpcVal != null) {
				getauthModeModel().setGrpcAuthMode(grpcVal);
			}

			if (tl1Val != null) {
				getauthModeModel().setTL1AuthMode(tl1Val);
			}

			// Completion is fired only for a complete response, after the model already holds the
			// new values.
			getauthModeModel().fireOperationCompleted(getOperationId());
		}

	}

	@Override
	protected String getErrorLogString() {
		return AMResourceBundle.getStringSafely("ERROR_SET_AUTH_MODE");
	}

	@Override
	protected String getOperationId() {
		return "SET-AUTH-MODE";
	}

}
