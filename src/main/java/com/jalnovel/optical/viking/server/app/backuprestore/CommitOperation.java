package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Class defining the commit operation.
 */
class CommitOperation extends EventDrivenOperation {
  /**
   * Constructor.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   */
  protected CommitOperation(Product ne,
                            OperationListener opListener) {
    super("CMMT-PROV",
          ne,
          opListener);
  }
  
  @Override
  public String getUICommandName() {
    return brmBundle.getStringSafely("OP.COMMIT");
  }
  
  @Override
  protected String getUniqueOpSubString() {
    return "COMMIT";
  }
  
  @Override
  protected void handleFullSuccess(String shelf) {
    if (opListener != null) {
      opListener.commitCompleted(true, null);
    }
    cleanUp();
  }
  @Override
  protected void handlePartialSuccess(String locMsg) {
    if (opListener != null) {
      opListener.commitCompleted(true, locMsg);
    }
    cleanUp();
  }
  @Override
  protected void handleFullFailure(String locMsg) {
    if (opListener != null) {
      opListener.commitCompleted(false, locMsg);
    }
    cleanUp();
  }  
  @Override
  protected void handleError(String error) {
    if (opListener != null) {
      opListener.commitCompleted(false, localizeError(error));
    }
    cleanUp();
  }
  
  /**
   * Handles a report and detects a restart of the login shelf.
   */
  @Override
  public void received(Report report) {
    // Copied before super.received, which may end the operation and clear or change opListener.
    OperationListener opListenerCopy = opListener;
    super.received(report);
    if (report == null) {
      return;
    }
    
    TL1Parser parser = new TL1Parser(report);
    if (parser.hasMoreElements()) {
      TL1Line tl1Line = parser.nextElement();
      
      String ccde = tl1Line.getItem(1, 0);
      // A cleared condition is never treated as a restart notice.
      if("CL".equals(ccde)) {
        // Ignore as its a condition clearing message.
        return;
      }
      
      String aid = tl1Line.getBlock(0);
      
      boolean loginShelf = isLoginShelf(aid);
      
      String msg = tl1Line.getBlock(2).toUpperCase();
      
      // An empty message cannot signal a restart, so nothing further is done.
      if("".equals(msg)) {
        return;
      }
      
      boolean restartMsg = msg.contains("WILL NOW RESTART") || 
        msg.contains("RESTART IN PROGRESS");
      
      // If the commit was applied to the login shelf and the shelf is
      // going to restart, inform the listener and clean up.
      if(loginShelf && restartMsg) {
        if(opListenerCopy != null) {
          // inform the listener that the commit completed successfully
          if (opListener != null) {
            // A restart of the login shelf means the commit took effect, so success is reported
            // before the restart notice.
            opListener.commitCompleted(true, null);
          }
          opListenerCopy.loginShelfRestarting();
        }
        // we dont want to send any other messages out of this class...
        opListenerCopy = null;
        cleanUp();
      }
    }
  }

  /**
   * Method to evaluate if the indicated shelf is the login shelf.
   * @param shelfAid Aid of shelf to evaluate.
   * @return True if login shelf else false.
   */
  private boolean isLoginShelf(String shelfAid) {
    // Defaults to true, so an aid that is null or does not start with SHELF counts as the login
    // shelf.
    boolean isLoginShelf = true;
    if (shelfAid != null && shelfAid.startsWith("SHELF")) {
      if (!(session instanceof Viking)) return true;
      
      Viking ne = (Viking) session;
      int loginShelfNumber = ne.getShelfID();
      
      // A shelf ID of Integer.MAX_VALUE is treated as the login shelf
      // so that cleanup occurs.
      if(loginShelfNumber == Integer.MAX_VALUE) {
        // Integer.MAX_VALUE counts as a match for any shelf, so a restart message always triggers
        // cleanup.
        return true;
      }   
      // For example, shelf ID 3 gives "SHELF-3", which must match the aid exactly.
      String loginShelfAid = "SHELF-" + loginShelfNumber;
      isLoginShelf = loginShelfAid.equals(shelfAid);
    }
    return isLoginShelf;
  }
} // End of CommitOperation class.
