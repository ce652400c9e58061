package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * This operation wraps the Add HostKey command. Upon success it launches the refresh of the SSH/SFTP host details.
 *
 */
class AddSSHSFTPHostOperation extends Operation implements CommandListenerI {

    /** timeout. */
    private static final int ADD_SSHSFTPHOSTS_TIMEOUT = 300;

    /** operation objects. */
    private final RefreshSSHSFTPHostDetails refreshSSHOperation;
    private final BasicTL1Operation addOperation;

    /**
     * create add and refresh operation.
     *
     * @param aModel
     *            session model
     * @param security
     *            user security
     * @param sshsftpHosts
     *            host entry to add
     */
    AddSSHSFTPHostOperation(final SSHSFTPHostsModel aModel, final VikingSecurity security,
            final SSHSFTPHosts sshsftpHosts) {
        // This operation runs against the session taken from the model it reports to.
        super(aModel.getSession(), aModel);
        this.addOperation = new BasicTL1Operation(aModel.getSession());
        this.addOperation.setCommand("ENT-SSH-HOSTKEY");
        // The timeout value 300 is passed unchanged to BasicTL1Operation.
        this.addOperation.setTimeout(ADD_SSHSFTPHOSTS_TIMEOUT);

        // set the public key
        String publicKey = sshsftpHosts.getPublicKey();
        publicKey = "\"" + publicKey + "\""; // surround with double-quotes
        if ((null != publicKey) && (publicKey.length() > 0)) {
            // KEY, PORT and HOST all go into parameter block 6 of the ENT-SSH-HOSTKEY command.
            this.addOperation.setParameter(6, "KEY", publicKey);
        }

        // set the ssh port
        String sshPort = sshsftpHosts.getSshPort();
        if ((null != sshPort) && (sshPort.length() > 0)) {
            // The port is sent unquoted. An empty port leaves PORT out of the command.
            this.addOperation.setParameter(6, "PORT", sshPort);
        }

        // set the IP Address
        String hostIP = sshsftpHosts.gethostIP();
        hostIP = "\"" + hostIP + "\""; // surround with double-quotes
        if ((null != hostIP) && (hostIP.length() > 0)) {
            this.addOperation.setParameter(6, "HOST", hostIP);
        }

        // The refresh targets the same shelf AID as the add, so it re-reads the host details of
        // the shelf that just changed.
        this.refreshSSHOperation = new RefreshSSHSFTPHostDetails(aModel, security);
        final VikingId keyAid = sshsftpHosts.getAid();
        // set the aid
        final String aid = "SHELF-" + keyAid.toString();

        // The AID is "SHELF-" followed by the VikingId text. For example, an id that prints as "2"
        // gives "SHELF-2".
        this.addOperation.setAID(aid);
        this.refreshSSHOperation.setAID(aid);
    }

    /**
     * a listener method that is called when an operation that was the being executed was cancelled.
     *
     * @param operation
     *            This is the reference to the operation where the event occurred.
     * @param userObject
     *            This is an object that can be set when the command was sent. A reference can be saved in the userObject field of
     *            the CommandParameters object that was used when the command was executed.
     */
    public void operationCancelled(final Operation operation, final Object userObject) {
        // Events from any other operation are ignored. This object listens only to its own two
        // child operations.
        if ((this.addOperation == operation) || (this.refreshSSHOperation == operation)) {
            operation.remove(this);
            fireOperationCancelled(userObject);
        }
    }

    /**
     * a listener method that reports to listeners when a operation has completed.
     *
     * @param operation
     *            The operation that has completed.
     * @param userObject
     *            A user object that can be associated with this completion.
     */
    public void operationCompleted(final Operation operation, final Object userObject) {
        // Success of the add does not finish this operation. It starts the refresh and
        // re-registers as its listener, so listeners of this operation see completion only after
        // the refresh ends.
        if (this.addOperation == operation) {
            operation.remove(this);
            // Register before execute so a refresh that completes at once still reports back here.
            this.refreshSSHOperation.add(this);
            this.refreshSSHOperation.execute();
        } else if (this.refreshSSHOperation == operation) {
            operation.remove(this);
            fireOperationCompleted(userObject);
        }
    }

    /**
     * a listener method that reports to listeners when a operation has failed.
     *
     * @param operation
     *            The operation that has failed.
     * @param errorInfo
     *            The error reported by the failed operation.
     * @param userObject
     *            An user object reference returned by the operation's originator.
     */
    public void operationFailed(final Operation operation, final OperationError errorInfo, final Object userObject) {
        // Only a failed add is reported as a failure. Nothing was added, so no refresh is started.
        if (this.addOperation == operation) {
            operation.remove(this);
            fireOperationFailed(errorInfo, userObject);
        } else if (this.refreshSSHOperation == operation) {
            // the add succeeded but the refresh failed; report completion
            // carrying the refresh error
            operation.remove(this);
            // A refresh failure is reported as completion, not failure, because the host key was
            // already added. The failed refresh is carried in an OperationErrorHash as the
            // completion user object.
            final OperationErrorHash allErrors = new OperationErrorHash();
            allErrors.put(operation, userObject);
            fireOperationCompleted(allErrors);
        }
    }

    /**
     * a listener method that is called upon progress in the execution of an operation.
     *
     * @param operation
     *            Reference to the operation.
     * @param progressText
     *            Text describing the progress.
     * @param userObject
     *            This is an object that can be set when the command was sent. A reference can be saved in the userObject field of
     *            the CommandParameters object that was used when the command was executed.
     */
    public void operationProgress(final Operation operation, final String progressText, final Object userObject) {
    }

    /**
     * a listener method that reports that an operation has started
     *
     * @param operation
     *            The operation that has started.
     * @param userObject
     *            A user object that can be associated with this completed operation.
     */
    public void operationStarted(final Operation operation, final Object userObject) {
        // No implementation needed (and nothing to fire yet).
        // This operation only fires relevant events.
    }

    /**
     * Cancelling is not supported; does nothing.
     */
    @Override
    public void cancel() {
    }

    /**
     * Override the execute method to fire notice.
     *
     * @see com.jalnovel.common.model.Operation#execute()
     */
    @Override
    public void execute() {
        if (getOperationType() == "cancel") {
            return;
        }

        // Started is fired before the add runs, so listeners always see started before any
        // completed, failed or cancelled event.
        fireOperationStarted(null);
        // Register before execute so an add that finishes synchronously still reaches
        // operationCompleted and starts the refresh.
        this.addOperation.add(this);
        this.addOperation.execute();
    }

    /**
     * Nothing to undo.
     */
    public void undo() {
    }
}
