/*
 * Holds the authentication-mode state for one selected member shelf and starts the TL1 commands
 * that read and change it. retrieve() checks the shelf type and release, then sends a retrieval
 * command set whose replies fill the per-interface fields through the setters here.
 * editAthentication() sends the default-mode change and the CLI/GRPC/TL1 change as separate
 * command sets. setSelectedShelf must be called before either of these, since both read the shelf,
 * and TL1 errors come back through fireOperationError to the matching edit sub-controller.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.authenticationmode.AMResourceI;
import com.jalnovel.optical.viking.authenticationmode.AuthenticationModeController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;

import java.util.Enumeration;

public class AuthModeModel extends SharedModel implements AMResourceI {

	/**
	 * Stays null until setSelectedShelf is called.
	 */
	private MemberShelf shelf = null;
	private String defaultAuthMode;
	private String cliAuthMode;
	private String ftpAuthMode;
	private String grpcAuthMode;
	private String restAuthMode;
	private String tL1AuthMode;
	private AuthenticationModeController controller = null;

	/**
	 * These action names are matched against ModelError.actionText in fireOperationError to decide
	 * which edit controller receives the error.
	 */
	public static final String RTRV_AUTH_DFLT = "RTRV-AUTH-DFLT";
	public static final String RTRV_AUTH_MODE = "RTRV-AUTH-MODE";
	public static final String SET_AUTH_DFLT = "SET-AUTH-DFLT";
	public static final String SET_AUTH_MODE = "SET-AUTH-MODE";

	Viking session = null;

	@Override
	public Viking getSession() {
		return session;
	}

	public AuthModeModel(Viking session,
			AuthenticationModeController amcontroller) {
		super(session);
		this.session = session;
		this.controller = amcontroller;
		initialize();
	}

	/**
	 * Retrieve the Authentication mode data
	 */
	public void retrieve() {
		// CPL shelves and releases below 12.10 get the same CPL_NOT_SUPPORT_ERROR status text
		// instead of a retrieval.
		if (!getSelectedShelf().isCPLShelf() && isSupportedRelease()) {
			clear();
			AuthenticationModeRtrvCommandSet retrieval = new AuthenticationModeRtrvCommandSet(
					this);
			retrieval.addCommand();
			retrieval.send();
		} else {
			controller.showStatus(AMResourceBundle
					.getStringSafely("CPL_NOT_SUPPORT_ERROR"));
			// No command is sent on this path, so no reply will arrive to end the busy state, and
			// it is cleared here.
			controller.setBusy(false);
		}
	}

	/**
	 * Returns true for release 12 with sub-release 10 or more, and for any release above 12. For
	 * example, 12.9 gives false, 12.10 gives true, 13.0 gives true and 11.x gives false. Any
	 * exception thrown while reading the shelf or its release, including when no shelf is
	 * selected, yields false.
	 */
	private boolean isSupportedRelease() {
		// Supported from R12.10 and above only
		try {
			if (this.getSelectedShelf().getRelease() == 12) {
				if (this.getSelectedShelf().getSubRelease() >= 10) {
					return true;
				} else {
					return false;
				}
			} else if (this.getSelectedShelf().getRelease() > 12) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	void clear() {

	}

	public String getDefaultAuthMode() {
		return defaultAuthMode;
	}

	public void setDefaultAuthMode(String defaultAuthMode) {
		// Keeps only the text after the first colon, so "X:TACACS" is stored as "TACACS". A value
		// with no colon gives indexOf -1, and -1 + 1 = 0 keeps the whole string. The argument must
		// not be null.
		this.defaultAuthMode = defaultAuthMode.substring(defaultAuthMode
				.indexOf(":") + 1);
	}

	public String getCliAuthMode() {
		return cliAuthMode;
	}

	public void setCliAuthMode(String cliAuthMode) {
		this.cliAuthMode = cliAuthMode;
	}

	public String getFtpAuthMode() {
		return ftpAuthMode;
	}

	public void setFtpAuthMode(String ftpAuthMode) {
		this.ftpAuthMode = ftpAuthMode;
	}

	public String getGrpcAuthMode() {
		return grpcAuthMode;
	}

	public void setGrpcAuthMode(String grpcAuthMode) {
		this.grpcAuthMode = grpcAuthMode;
	}

	public String getRestAuthMode() {
		return restAuthMode;
	}

	public void setRestAuthMode(String restAuthMode) {
		this.restAuthMode = restAuthMode;
	}

	public String getTL1AuthMode() {
		return tL1AuthMode;
	}

	public void setTL1AuthMode(String tL1AuthMode) {
		this.tL1AuthMode = tL1AuthMode;
	}

	/**
	 * A null argument leaves that mode unchanged. The default mode is sent only when it differs
	 * from the stored value. The mode command is sent whenever any of CLI, GRPC or TL1 is
	 * non-null, even if it equals the current value. On an unsupported release nothing is sent and
	 * no status is shown.
	 */
	public void editAthentication(String newDfltAuthMode,
			String newCLIauthMode, String newGRPCauthMode, 
			String newTL1authMode) {

		if (isSupportedRelease()) {
			// set Default Authentication mode
			if (newDfltAuthMode != null
					&& !newDfltAuthMode.equals(this.getDefaultAuthMode())) {

				AuthenticationModeEditCommandSet cSet = new AuthenticationModeEditCommandSet(
						this);
				AMSetAuthDflt cSetdflt = new AMSetAuthDflt(this, newDfltAuthMode);
				cSet.add(cSetdflt);
				cSet.send();
			}

			// set CLI, GRPC, TL1 Authentication mode
			if ((newCLIauthMode != null || newGRPCauthMode != null || newTL1authMode != null)) {

				AuthenticationModeEditCommandSet cSet = new AuthenticationModeEditCommandSet(
						this);
				AMSetAuthMode csetAuthMode = new AMSetAuthMode(this,
						newCLIauthMode, newGRPCauthMode, newTL1authMode);
				cSet.add(csetAuthMode);
				cSet.send();
			}
		}

	}

	/**
	 * Combines the same six mode fields that equals compares, with null counted as 0. Shelf,
	 * session and controller are left out of both.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cliAuthMode == null) ? 0 : cliAuthMode.hashCode());
		result = prime * result
				+ ((defaultAuthMode == null) ? 0 : defaultAuthMode.hashCode());
		result = prime * result
				+ ((ftpAuthMode == null) ? 0 : ftpAuthMode.hashCode());
		result = prime * result
				+ ((grpcAuthMode == null) ? 0 : grpcAuthMode.hashCode());
		result = prime * result
				+ ((restAuthMode == null) ? 0 : restAuthMode.hashCode());
		result = prime * result
				+ ((tL1AuthMode == null) ? 0 : tL1AuthMode.hashCode());
		return result;
	}

	/**
	 * Two models are equal when all six mode strings match, where two nulls count as a match.
	 * Unlike hashCode, the shelf is not considered.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AuthModeModel other = (AuthModeModel) obj;
		if (cliAuthMode == null) {
			if (other.cliAuthMode != null)
				return false;
		} else if (!cliAuthMode.equals(other.cliAuthMode))
			return false;
		if (defaultAuthMode == null) {
			if (other.defaultAuthMode != null)
				return false;
		} else if (!defaultAuthMode.equals(other.defaultAuthMode))
			return false;
		if (ftpAuthMode == null) {
			if (other.ftpAuthMode != null)
				return false;
		} else if (!ftpAuthMode.equals(other.ftpAuthMode))
			return false;
		if (grpcAuthMode == null) {
			if (other.grpcAuthMode != null)
				return false;
		} else if (!grpcAuthMode.equals(other.grpcAuthMode))
			return false;
		if (restAuthMode == null) {
			if (other.restAuthMode != null)
				return false;
		} else if (!restAuthMode.equals(other.restAuthMode))
			return false;
		if (tL1AuthMode == null) {
			if (other.tL1AuthMode != null)
				return false;
		} else if (!tL1AuthMode.equals(other.tL1AuthMode))
			return false;
		return true;
	}

	/**
	 * This model offers no enumerable rows, so it returns null here and getSize returns 0.
	 */
	@Override
	public Enumeration getData() {
		return null;
	}

	public int getSize() {
		return 0;
	}

	private void initialize() {

	}

	public void setSelectedShelf(MemberShelf shelf) {
		this.shelf = shelf;
	}

	public MemberShelf getSelectedShelf() {
		return this.shelf;
	}

	/* Used for Firing TL1 Errors received */
	@Override
	public void fireOperationError(ModelError error) {

		// Errors are routed by the action text of the failed command. Errors from any action other
		// than SET-AUTH-MODE or SET-AUTH-DFLT are dropped, including errors from retrieval.
		if (SET_AUTH_MODE.equals(error.actionText)) {
			this.controller.getAuthModeEditController().operationError(this,
					error);
		}

		if (SET_AUTH_DFLT.equals(error.actionText)) {
			this.controller.getAuthModeDefaultEditController().operationError(
					this, error);
		}

	}
}
