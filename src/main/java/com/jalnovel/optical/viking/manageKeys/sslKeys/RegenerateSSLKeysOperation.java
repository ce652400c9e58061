/*
 * Performs an SSL key regeneration as a two-step chain: a CRTE-SSL-PUBKEY TL1 command built from
 * the new key pair, followed on success by a RefreshSSLKeysOperation that reloads the model's key
 * information. It listens to both child operations and turns their outcomes into its own events. A
 * failed create is reported as a failure and skips the refresh. A failed refresh is reported as a
 * completion that carries an OperationErrorHash, so listeners must inspect the completion result.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;

class RegenerateSSLKeysOperation extends Operation implements CommandListenerI {

  /**
   * Passed to setTimeout for the create command only; the refresh keeps its own timeout.
   */
  private static final int CREATE_KEYS_TIMEOUT = 300;

  private final BasicTL1Operation createOperation;

  private final RefreshSSLKeysOperation refreshSSLOperation;

  private final String DOUBLE_QUOTE = "\"";

  RegenerateSSLKeysOperation(SSLKeysModel aModel, VikingSecurity security,
                             SSLKeyPair newSSLKeyPair) {
    super(aModel.getSession(), aModel);

    // operation to create the keys
    createOperation = new BasicTL1Operation(aModel.getSession());

    // set the TL1 command
    createOperation.setCommand("CRTE-SSL-PUBKEY");

    createOperation.setTimeout(CREATE_KEYS_TIMEOUT);
    // Each parameter goes into TL1 block 6 and is added only when set, so an empty type, a key
    // size of 0 or an empty common name is left out of the command.
    String keyType = newSSLKeyPair.getKeyType();
    if (keyType != null && keyType.length() > 0) {
      createOperation.setParameter(6, "KEYTYPE", keyType);
    }
    int keySize = newSSLKeyPair.getKeySize();
    if (keySize > 0) {
      createOperation.setParameter(6, "KEYSIZE", Integer.toString(keySize));
    }
    String commonName = newSSLKeyPair.getCmnName();
    if (commonName != null && commonName.length() > 0) {
      // Wrapped in double quotes so it is sent as a quoted string; for example abc becomes "abc".
      createOperation.setParameter(6, "CMN", DOUBLE_QUOTE + commonName
          + DOUBLE_QUOTE);
    }

    // refresh operation to update the model's SSL keys info
    // once the keys have been created
    refreshSSLOperation = new RefreshSSLKeysOperation(aModel, security);

    // Both operations get the same AID, including its type, so the refresh reads back the keys of
    // the shelf that was just regenerated.
    VikingId keyAid = newSSLKeyPair.getAid();
    String aid = keyAid.getIdWithType();
    createOperation.setAID(aid);

    refreshSSLOperation.setAID(aid);

  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation,java.lang.Object)
   */
  public void operationCancelled(Operation operation, Object obj) {
    // Events from anything other than the two child operations are ignored; each handler detaches
    // this listener from the child before forwarding.
    if (createOperation == operation || refreshSSLOperation == operation) {
      operation.remove(this);
      fireOperationCancelled(obj);
    }
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,java.lang.Object)
   */
  public void operationCompleted(Operation operation, Object obj) {
    // Completing the create step does not complete this operation; listeners hear of completion
    // only after the refresh finishes.
    if (createOperation == operation) {
      operation.remove(this);

      // execute the refresh operation once the keys have been created
      refreshSSLOperation.add(this);
      refreshSSLOperation.execute();
    }
    else if (refreshSSLOperation == operation) {
      operation.remove(this);
      fireOperationCompleted(obj);
    }
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation,com.jalnovel.common.model.OperationError,java.lang.Object)
   */
  public void operationFailed(Operation operation,
                              OperationError operationError, Object obj) {
    if (createOperation == operation) {
      operation.remove(this);
      fireOperationFailed(operationError, obj);

      //
      // Don't execute a refresh operation on failure
      // of the create operation
      //
    }
    else if (refreshSSLOperation == operation) {
      operation.remove(this);

      // fire op Completed with an error hash holding the refresh error
      OperationErrorHash allErrors = new OperationErrorHash();
      // The error hash maps the failed refresh operation to its result object.
      allErrors.put(operation, obj);
      fireOperationCompleted(allErrors);
    }
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,java.lang.String,java.lang.Object)
   */
  public void operationProgress(Operation operation, String progressText,
                                Object obj) {
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation,java.lang.Object)
   */
  public void operationStarted(Operation operation, Object obj) {
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.Operation#cancel()
   */
  public void cancel() {
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.Operation#execute()
   */
  public void execute() {
    // When the operation type is "cancel", this returns before firing any event or starting the
    // create step.
    if (getOperationType() == "cancel") {
      return;
    }
    // Listeners get the started event before the create command is sent; the refresh is started
    // later, from operationCompleted.
    fireOperationStarted(null);
    createOperation.add(this);
    createOperation.execute();
  }

  /* (non-Javadoc)
   * @see com.jalnovel.common.model.Operation#undo()
   */
  public void undo() {
  }

}
