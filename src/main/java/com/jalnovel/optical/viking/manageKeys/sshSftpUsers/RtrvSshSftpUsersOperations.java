package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.VikingSecurity;

/**
 * Refresh wrapper that runs RtrvSshSftpUsers, relays its outcome to its own listeners, and loads
 * the results into the model when it completes.
 */
public class RtrvSshSftpUsersOperations extends RefreshOperation implements CommandListenerI {

	private SSHSFTPUsersModel sshSftpUsersModel;

	private final RtrvSshSftpUsers rtrvSshSftpAuthUsers;

	private final VikingSecurity userSecurity;

	public RtrvSshSftpUsersOperations(SSHSFTPUsersModel aModel, VikingSecurity security) {
		super(aModel.getSession(), aModel);
		sshSftpUsersModel = aModel;
		userSecurity = security;
		rtrvSshSftpAuthUsers = new RtrvSshSftpUsers(aModel.getSession(), aModel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.RefreshOperation#doOperation()
	 */
	@Override
	protected void doOperation() {

		// This compares references, not string contents, so it matches only when getOperationType
		// returns that same String instance.
		if (getOperationType() == "cancel") {
			return;
		}
		// Registers first so no callback from execute is missed; each outcome handler deregisters
		// again, so a later run does not add a duplicate listener.
		rtrvSshSftpAuthUsers.add(this);
		rtrvSshSftpAuthUsers.execute();
	}

	// ----------------------------------------------------------------
	// &&&&& CommandListenerI
	// ----------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common
	 * .model.Operation, java.lang.Object)
	 */
	@Override
	public void operationCancelled(Operation operation, Object obj) {
		// Callbacks from any other operation are ignored.
		if (rtrvSshSftpAuthUsers == operation) {
			operation.remove(this);
			super.fireOperationCancelled(obj);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common
	 * .model.Operation, java.lang.Object)
	 */
	@Override
	public void operationCompleted(Operation operation, Object obj) {
		if (rtrvSshSftpAuthUsers == operation) {
			operation.remove(this);
			fireOperationCompleted(obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common
	 * .model.Operation, com.jalnovel.common.model.OperationError,
	 * java.lang.Object)
	 */
	@Override
	public void operationFailed(Operation operation, OperationError operationError, Object obj) {
		if (rtrvSshSftpAuthUsers == operation) {
			operation.remove(this);
			super.fireOperationFailed(operationError, obj);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common
	 * .model.Operation, java.lang.String, java.lang.Object)
	 */
	@Override
	public void operationProgress(Operation operation, String progressText, Object obj) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common
	 * .model.Operation, java.lang.Object)
	 */
	@Override
	public void operationStarted(Operation operation, Object obj) {
	}

	@Override
	public void fireOperationCompleted(Object obj) {
		// Get rid of ALL the old data in the model.

		if (sshSftpUsersModel.getSshSftpUserList() != null) {
			// Clearing first matters: if the model already holds this same retrieval list,
			// clearing it would also empty the new data. The list passed next belongs to the one
			// RtrvSshSftpUsers instance, so repeated runs keep adding to it.
			sshSftpUsersModel.getSshSftpUserList().clear();
		}
		// Now get the data from the TL1 command and put it into the
		// model.
		sshSftpUsersModel.setSshSftpUsersList(rtrvSshSftpAuthUsers.getSshSftpUserList());
		// The refresh time comes from the retrieval itself, not from when the model was updated.
		sshSftpUsersModel.setRefreshTime(rtrvSshSftpAuthUsers.getCompletionTime());

		// Now signal the world that we have done it.
		super.fireOperationCompleted(obj);
	}

	/**
	 * Overrides the shelf AID computed from the model at construction.
	 */
	void setAID(String aid) {
		rtrvSshSftpAuthUsers.setAID(aid);
	}
}
