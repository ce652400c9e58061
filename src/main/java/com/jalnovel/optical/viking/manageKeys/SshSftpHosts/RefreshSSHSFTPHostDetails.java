/*
 * Refresh operation that runs one RtrvSSHsftpHosts and relays its outcome. doOperation registers
 * this object on the retrieve and executes it. Each completion, failure or cancel from that
 * retrieve unregisters this object and is forwarded to the refresh's own listeners. On completion,
 * the model's host list and refresh time are replaced with the retrieve's results before listeners
 * are told.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.VikingSecurity;

class RefreshSSHSFTPHostDetails extends RefreshOperation implements CommandListenerI {

	private final SSHSFTPHostsModel sshsftpHostsModel;
	private final RtrvSSHsftpHosts hostKeyOperation;
	private final VikingSecurity userSecurity;

	RefreshSSHSFTPHostDetails(SSHSFTPHostsModel aModel, VikingSecurity security) {
		super(aModel.getSession(), aModel);
		sshsftpHostsModel = aModel;
		userSecurity = security;
		// The retrieve is built once here with the AID of the model's selected shelf and is reused
		// by every doOperation; setAID can point it at another AID.
		hostKeyOperation = new RtrvSSHsftpHosts(aModel.getSession(),sshsftpHostsModel);
	}

	@Override
	protected void doOperation() {
		if (getOperationType()=="cancel") {
			return;
		}
		
		hostKeyOperation.add(this);
		hostKeyOperation.execute();
		
	}

	@Override
	public void operationCancelled(Operation operation, Object aContext) {
		// Only events from its own retrieve are relayed; removing this listener first keeps the
		// add in doOperation from registering it twice on the next refresh.
		if(hostKeyOperation == operation) {
			operation.remove(this);
			fireOperationCancelled(aContext);
		}
		
	}

	@Override
	public void operationCompleted(Operation operation, Object aContext) {
		if(hostKeyOperation==operation) {
			operation.remove(this);
			fireOperationCompleted(aContext);
		}
		
	}

	@Override
	public void operationFailed(Operation aOperation, OperationError anError, Object aContext) {
		if(hostKeyOperation == aOperation){
			aOperation.remove(this);
			fireOperationFailed(anError, aContext);
		}
	}

	@Override
	public void operationProgress(Operation aOperation, String progressComment, Object aContext) {
		
	}

	@Override
	public void operationStarted(Operation aOperatio, Object aContext) {
		
	}
	
	@Override
	public void fireOperationCompleted(Object aContext) {
		// The model is updated before super notifies listeners, so those listeners read the new
		// hosts and time.
		if(sshsftpHostsModel.getHosts()!=null) {
			sshsftpHostsModel.getHosts().clear();
		}
		sshsftpHostsModel.setHosts(hostKeyOperation.getsshsftpHosts());
		sshsftpHostsModel.setRefreshTime(hostKeyOperation.getCompletionTime());
		super.fireOperationCompleted(aContext);
	}
	
	void setAID(String aid){
		hostKeyOperation.setAID(aid);
	}
	
}
