package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.tnui.product.Product;

import java.util.Date;

/**
 * <code>BRReportListener</code> is used to listen for events
 */
class BRReportListener
      extends EventDrivenOperation {
  
  /**
   * Constructor.
   * @param ne Associated Product.
   * @param opListener OperationListener implementation.
   */
  public BRReportListener(Product ne, OperationListener opListener) {
    // An empty command name means this operation only listens for autonomous reports and sends no
    // command of its own.
    super("", ne, opListener);
  }
  
  /**
   * Forwards the event to the listener, prefixed with the raised or
   * cleared condition text.
   */
  @Override
  protected void eventReceived(String shelfAid,
                               String msg,
                               String conditionCode,
                               Date receivedTime) {
    String prefix = "";
    
    // SC marks a raised condition and CL a cleared one; any other code is forwarded with no
    // prefix.
    if("SC".equals(conditionCode)) {
      prefix = brmBundle.getStringSafely("CONDITION.RAISED");
    } else if("CL".equals(conditionCode)) {
      prefix = brmBundle.getStringSafely("CONDITION.CLEARED");
    }
    
    opListener.eventReceived(shelfAid, prefix + msg, receivedTime);
  }
  
  /**
   * Result handlers are empty because this listener never sends a command and so has no result to
   * report.
   */
  @Override
  protected void handleFullFailure(String localizedString) {
    // do nothing.
  }
  @Override
  protected void handleFullSuccess(String shelf) {
    // do nothing
  }
  @Override
  protected void handlePartialSuccess(String localizedString) {
    // do nothing.
  }
  @Override
  protected void handleError(String error) {
    // do nothing.
  }

  @Override
  public String getUICommandName() {
    return "";
  }
  
  @Override
  protected String getUniqueOpSubString() {
    // Returns a fixed, non-empty sub-string to distinguish this listener from command operations,
    // which return their own names.
    return "no-ops";
  }
}
