/*
 * Sends CANC-PROV through the event-driven base class and reports each outcome as one
 * cancelCompleted call, true for full or partial success and false for failure or error, then
 * cleans up. BRModel sends it before cancelling its pending operations, without adding it to that
 * list.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.tnui.product.Product;

/**
 * Defines the cancel operation.
 */
class CancelOperation
      extends EventDrivenOperation {

  /**
   * Constructor.
   * @param ne The associated Product.
   * @param opListener Associated listener.
   */
  public CancelOperation(Product ne, OperationListener opListener) {
      super("CANC-PROV", ne, opListener);
  }
  
  @Override
  public String getUICommandName() {
    return brmBundle.getStringSafely("OP.CANCEL");
  }

  @Override
  protected String getUniqueOpSubString() {
    return "CANCEL";
  }
  
  @Override
  protected void handleFullSuccess(String shelf) {
    if (opListener != null) {
      opListener.cancelCompleted(true, null);
    }
    // Runs even with no listener, so the operation is always released.
    cleanUp();
  }
  @Override
  protected void handlePartialSuccess(String locMsg) {
    if (opListener != null) {
      opListener.cancelCompleted(true, locMsg);
    }
    cleanUp();
  }
  @Override
  protected void handleFullFailure(String locMsg) {
    if (opListener != null) {
      opListener.cancelCompleted(false, locMsg);
    }
    cleanUp();
  }
  @Override
  protected void handleError(String error) {
    if (opListener != null) {
      // The raw error is localized here, while the other handlers already receive localized text.
      opListener.cancelCompleted(false, localizeError(error));
    }
    cleanUp();
  }  
} // end of cancel operation.
