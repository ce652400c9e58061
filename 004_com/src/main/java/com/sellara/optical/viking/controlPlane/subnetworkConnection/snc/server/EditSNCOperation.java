package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Performs an ED-SNC command, to edit an existing SNC.
 * 
 * 
 */
public class EditSNCOperation extends BasicTL1Operation implements SubNetworkResourceAdapter {
  private static final String ED_SNC = "ED-SNC";

  /**
   * Sends ED-SNC to the given AID with the given parameter list.
   */
  public EditSNCOperation(Session session, String snc_AID, ArrayList<TL1CommandParameter> parms) {
    super(session);
    setAID(snc_AID);
    setCommand(ED_SNC);
    setParameters(parms);
  }

  /**
   * Called when the command has completed; delegates to super.commandCompleted() to fire the
   * command completed events.
   */
  @Override
  public void commandCompleted() {

    super.commandCompleted();

  }

  /**
   * Called when the command failed. If the error description is not contained in the raw error,
   * append it. That will provide the user with raw error (TL1) plus error description maintained
   * by the system.
   * 
   * @param rawError
   * @param errorDescription
   */
  @Override
  protected void commandFailed(String rawError, String errorDescription) {

    // Builds the message shown to the user. Raw error "X" with description "Y" gives "X\nY". If X
    // already contains Y, the result is just "X". If only one is non-null, that one is used. If
    // both are null, the result is null.
    String userError = null;
    if (rawError != null) {
      userError = rawError;
    }
    if (errorDescription != null) {
      if (userError == null) {
        userError = errorDescription;
      } else if (!userError.contains(errorDescription)) {
        userError = userError + "\n" + errorDescription;
      }
    }
    OperationError err = new OperationError(rawError, userError);
    OperationErrorHash errHash = new OperationErrorHash();
    // The error is keyed by this operation so the failure is tied to this ED-SNC step.
    errHash.put(this, err);
    commandFailed(err, errHash);
  }

  /**
   * Executes the command when edit data is given.
   */
  public void send(SNCData editsncData, int shelfId) {
    // A null editsncData sends nothing. Only the null check reads editsncData.
    if (null != editsncData) {
      super.execute();
    }
  }

}
