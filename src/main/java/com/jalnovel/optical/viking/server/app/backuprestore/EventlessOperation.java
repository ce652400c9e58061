package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.product.Product;

/**
 * Base-class used by commands that do not generate events; these commands
 * need not subclass the event-driven class
 *
 */
abstract class EventlessOperation extends TIDCBroadcastInputCommand implements BROperation,
BRMResource
{
  /**
   * Nulled by cleanUp; after that, listener callbacks are skipped.
   */
  protected OperationListener opListener;

  /**
   * Keep a local reference to the NE being operated upon
   * because super's reference is made null when it is cancelled
   * or times out
   */
  protected Product ne;

  public EventlessOperation(String cmd, Product ne,
                            OperationListener opListener) {
    super(cmd, ne);
    this.opListener = opListener;
    this.ne = ne;
  }

  /*
   * (non-Javadoc)
   * @see com.jalnovel.optical.viking.server.app.backuprestore.BROperation#cleanUp()
   */
  @Override
  public void cleanUp() {
    opListener = null;
    ne = null;
  }

  /**
   * Command errors are passed through the BRM bundle before the user sees them.
   */
  @Override
  protected String getUserError(String rawError) {
    return localizeError(rawError);
  }

  protected String localizeError(String neError) {
    String locErr = "";
    try {
      locErr = brmBundle.getString(neError);
    }
    catch (Exception ex) {
      // Relies on ne still being set; after cleanUp this throws NullPointerException.
      locErr = ne.handleError(neError);
    }
    return locErr;
  }

  @Override
  public void flowControlled() {
    if (opListener != null) {
      opListener.flowControlled(this);
    }
    cleanUp();
  }

  @Override
  public void handleTimeOut() {
    if (opListener != null) {
      opListener.handleTimeOut(this);
    }
    cleanUp();
  }

  @Override
  public void cancel() {
    if (opListener != null) {
      opListener.handleCancel(this);
    }
    cleanUp();
  }
}
