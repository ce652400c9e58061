package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * A composite operation that invokes the add SSH SFTP user TL1 command. A
 * basic TL1 operation is first executed. If it completes successfully, then
 * the list of SSH SFTP users is then retrieved to get the complete updated
 * list.
 *
 */
public class AddSSHSFTPUserOperation extends Operation implements
        CommandListenerI {

    private final BasicTL1Operation addOperation;

    private final RtrvSshSftpUsersOperations retrieveSSHSFTPUsersOperation;

    /**
     * The constructor builds the TL1 add and retrieve operations.
     *
     * @param model
     *            SSH SFTP users model
     * @param security
     * @param aid
     * @param userID
     * @param publickKey
     */
    AddSSHSFTPUserOperation(final SSHSFTPUsersModel model,
            final VikingSecurity security, final String aid,
            final String userID, final String publickKey) {
        // The composite shares the model's session with both child operations, so they run against
        // the same network element.
        super(model.getSession(), model);

        this.addOperation = new BasicTL1Operation(model.getSession());
        this.addOperation.setCommand("ENT-SSH-AUTHUSER");
        this.retrieveSSHSFTPUsersOperation = new RtrvSshSftpUsersOperations(
                model, security);
        this.addOperation.setAID(aid);
        // The user ID and key are wrapped in double quotes to send them as quoted TL1 strings; a
        // value that itself contains a quote is not escaped.
        this.addOperation.setParameter("USERID", '"' + userID + '"');
        this.addOperation.setParameter("KEY", '"' + publickKey + '"');

    }

    @Override
    public void operationCancelled(final Operation operation,
            final Object obj) {
        // This listener only reacts to its own two children, and it detaches first so that a
        // repeat notification cannot be forwarded twice.
        if ((this.addOperation == operation)
                || (this.retrieveSSHSFTPUsersOperation == operation)) {
            operation.remove(this);
            this.fireOperationCancelled(obj);
        }
    }

    @Override
    public void operationCompleted(final Operation operation, final Object obj) {
        if (this.addOperation == operation) {
            operation.remove(this);

            // The retrieve is chained only after a successful add, so the user list is refreshed
            // only once the new user exists.
            this.retrieveSSHSFTPUsersOperation.add(this);
            this.retrieveSSHSFTPUsersOperation.execute();
        } else if (this.retrieveSSHSFTPUsersOperation == operation) {
            operation.remove(this);

            this.fireOperationCompleted(obj);
        }
    }

    @Override
    public void operationFailed(final Operation operation,
            final OperationError operationError, final Object obj) {
        if (this.addOperation == operation) {
            operation.remove(this);

            this.fireOperationFailed(operationError, obj);
        } else if (this.retrieveSSHSFTPUsersOperation == operation) {
            operation.remove(this);

            // A failed refresh still reports completion, because the add already succeeded; the
            // error is wrapped in an OperationErrorHash keyed by the failing operation.
            final OperationErrorHash allErrors = new OperationErrorHash();
            allErrors.put(operation, obj);
            this.fireOperationCompleted(allErrors);
        }
    }

    @Override
    public void operationProgress(final Operation operation,
            final String progressText, final Object obj) {
    }

    @Override
    public void operationStarted(final Operation operation, final Object obj) {
    }

    @Override
    public void cancel() {
        // Empty method. No code necessary.
    }

    @Override
    public void execute() {
        // This compares references, not string contents, so it matches only when the same interned
        // "cancel" instance was stored.
        if (this.getOperationType() == "cancel") { // NOPMD
            return;
        }

        this.fireOperationStarted(null);
        this.addOperation.add(this);
        this.addOperation.execute();
    }

    public void undo() {
        // Empty method. No code necessary.
    }

}
