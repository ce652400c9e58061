/*
 * Sends ED-FFP-PROTGRP for one group AID with a parameter list the caller builds. When the command
 * fails, the raw error and the error description are merged into a single user message. That
 * message is reported through an OperationError keyed by this operation.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Edit operation for protection group
 */
public class EditOTNProtectionOperation extends BasicTL1Operation
  implements OTNProtProvResources {

  private static final String ED_FFP_PROTGRP = "ED-FFP-PROTGRP";

  /**
   * Create a new OTNProtectionGroup Edit operation.
   *
   * @param session
   * @param prot_AID
   *          The Protection Group AID
   * @param parms
   */
  public EditOTNProtectionOperation(final Session session,
      final String prot_AID, final ArrayList < TL1CommandParameter > parms) {
    super(session);
    setAID(prot_AID);
    setCommand(ED_FFP_PROTGRP);
    setParameters(parms);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.jalnovel.optical.viking.util.BasicTL1Operation#commandCompleted()
   */
  @Override
  public void commandCompleted() {
    // Only delegates; the base completion handling is unchanged.
    super.commandCompleted();
  }

  @Override
  protected void commandFailed(final String rawError,
    final String errorDescription) {

    // Merge rules: raw "X" with description "Y" gives "X\nY"; a description already inside the raw
    // text is not repeated; a null raw uses the description; both null leaves the message null.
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
    // The raw text is kept apart from the merged message, and the hash maps this operation to its
    // error for the overloaded commandFailed.
    final OperationError err = new OperationError(rawError, userError);
    final OperationErrorHash errHash = new OperationErrorHash();
    errHash.put(this, err);
    commandFailed(err, errHash);
  }

}
