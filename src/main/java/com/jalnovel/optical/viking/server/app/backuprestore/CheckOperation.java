package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

import java.util.Vector;

/**
 * Defines the check provisioning operation.
 */
class CheckOperation
      extends EventDrivenOperation {

  /**
   * The initial capacity is 65 lines and grows by 10, sized for a typical check reply.
   */
  private Vector<String> linesVector = new Vector<String>(65,10);
  private Viking viking;
  // URL as sent to the node and URL as shown in the log
  private String clearUrlString;
  private String uiUrlString;
  
  /**
   * Constructor.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param url Associated URLModel object.
   * @param chkAlarm Indicates if an alarm check should be performed
   *        (true means performed).
   */
  public CheckOperation(Product   ne,
                        OperationListener opListener,
                        URLModel  url,
                        boolean   chkAlarm) {
    
    super("CHK-PROV",
          ne,
          opListener);
    
    // viking stays null for other products, and parse() then keeps lines unchanged; the dbType
    // constructor never sets it.
    if (ne instanceof Viking) {
      viking = (Viking)ne;
    }
    clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
    uiUrlString = TL1Util.getQuotedString(url.toString().trim());
    
    // Parameters of the full command.
    setParameter(6, "URL", clearUrlString);
    // Alarm checking is sent as Y or N.
    setParameter(6, "CHKALM", (chkAlarm) ? "Y" : "N");
  }
  
  /**
   * Constructor.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param url Associated URLModel object.
   * @param chkAlarm Indicates if an alarm check should be performed
   *        (true means performed).
   * @param dbType Indicates what is the database type set by operator.
   */
  public CheckOperation(Product   ne,
                        OperationListener opListener,
                        URLModel  url,
                        boolean   chkAlarm, String dbType) {
    
    super("CHK-PROV",
          ne,
          opListener);
    
    clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
    uiUrlString = TL1Util.getQuotedString(url.toString().trim());
    
    // Parameters of the full command.
    setParameter(6, "URL", clearUrlString);
    setParameter(6, "CHKALM", (chkAlarm) ? "Y" : "N");
    setParameter(6, "DBTYPE", dbType);
  }
  
  @Override
  protected String getStringToLog() {
    // if the command sent to the node contains a clear URL, then for logging
    // purpose, the parameter needs to be made encrypted.
    setParameter(6, "URL", null);
    setParameter(6, "URL", uiUrlString);
    String logString = fullCommand.toString();
    setParameter(6, "URL", null);
    setParameter(6, "URL", clearUrlString);
    return logString;
  }
  
  @Override
  public String getUICommandName() {
    return brmBundle.getStringSafely("OP.CHECK");
  }

  @Override
  protected String getUniqueOpSubString() {
    return "CHECK";
  }
    
  @Override
  protected void handleFullSuccess(String shelf) {
    if (opListener != null) {
      opListener.checkCompleted(true, null);
    }
    cleanUp();
  }
  @Override
  protected void handlePartialSuccess(String locMsg) {
    if (opListener != null) {
      opListener.checkCompleted(true, locMsg);
    }
    cleanUp();
  }
  @Override
  protected void handleFullFailure(String locMsg) {
    if (opListener != null) {
      opListener.checkCompleted(false, locMsg);
    }
    cleanUp();
  }
  @Override
  protected void handleError(String error) {
    if (opListener != null) {
      // A non-empty error description from the reply is preferred over the localized form of the
      // raw error code.
      if (getErrorDescription() != null && ! getErrorDescription().isEmpty()) {
        opListener.checkCompleted(false, getErrorDescription());
      } else {
        opListener.checkCompleted(false, localizeError(error));
      }
    }
    cleanUp();
  }
  
  /**
   * Cleans up the resources associated with this operation
   */
  @Override
  public void cleanUp() {
    super.cleanUp();
  }
  
  /**
   * Collects the reply lines and reports them once the response is complete.
   */
  @Override
  public void parse() {
    // parse may run several times on a partial response; lines are added up in linesVector until
    // the response is complete.
    while (parsedReplies.hasMoreElements()) {
      TL1Line tl1Line = parsedReplies.nextElement();
      String aLine = tl1Line.getLineData().trim();
      if (viking != null && viking.isBayIDSupported()) {
        aLine = viking.getErrorMessageForDisplay(aLine);
      }
      linesVector.add(aLine);
    }
    // Success is reported with the collected lines even when an error description is present; the
    // listener gets both.
    if (response.isComplete()) {
      if (opListener != null) {
        String linesArray[] = new String[linesVector.size()];
        linesArray = linesVector.toArray(linesArray);
        String userError = getErrorDescription();
        opListener.checkCompleted(true, linesArray, userError);
      }
      // Cleanup here.
      cleanUp();
    }
  }
} // End of CheckOperation class.
