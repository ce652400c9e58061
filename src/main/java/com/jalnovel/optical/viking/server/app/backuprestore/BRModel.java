package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Model class that represents the backup and restore model.
 */
public class BRModel {
  // Vector to keep track of pending operations, so that they can be
  // cancelled when a cancel operation is executed.
  private Vector<OpData> pendingOperations = new Vector<OpData>(3);
  /**
   * Only one report listener exists per model; it is never put in pendingOperations, so a cancel
   * leaves it running and only cleanup() stops it.
   */
  private BRReportListener reportListenerOp = null;
  
  /**
   * Creates a listener.
   * @param ne The associated Product.
   * @param opListener The associated listener.
   */
  public void startListening(Product ne, OperationListener opListener) {
    // Create and start a listener.
    // there can be only one pending report listener operation.
    if (reportListenerOp != null) {
      // A second call while a listener exists is ignored, so the listener passed in that call
      // never receives events.
      return;
    }
    OpData opData = new OpData(opListener);
    // The listener is built before setOperation so OpData can wrap it; the operation
    // back-reference is filled in afterwards.
    reportListenerOp = new BRReportListener(ne, opData);
    opData.setOperation(reportListenerOp);
  }
  
  /**
   * Cleans up the pending operations and the report listener
   * when the model is no longer used.
   */
  public void cleanup() {
    // Pending operations are only forgotten here, not cancelled, so their callbacks may still
    // arrive and will reach the original listeners.
    pendingOperations.clear();
    if (reportListenerOp != null) {
      // Only the report listener is cleaned up; a later startListening call can then create a new
      // one because the field is reset to null.
      reportListenerOp.cleanUp();
    }
    reportListenerOp = null;
  }
  
  /**
   * Creates and executes an operation to send the cancel provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListeners.
   * @param shelfAid Associated shelf aid.
   */
  public void executeCancelOperation(Product ne, 
                                     OperationListener opListener,
                                     String shelfAid) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getCancelOperation(ne, opData, shelfAid);
    opData.setOperation(op);
    // The cancel operation is sent before the pending ones are cancelled, and it is never added to
    // pendingOperations, so it cannot cancel itself.
    op.send();
    
    // Cancel and remove any pending operations since cancel was executed.
    Vector pendingOperationsCopy = (Vector)pendingOperations.clone();
    // Iterating a clone is required because cancel() can call back into OpData.handleCancel, which
    // removes entries from pendingOperations and would otherwise break the iteration.
    for(Iterator i = pendingOperationsCopy.iterator(); i.hasNext();) {
      OpData aOpData = (OpData)i.next();
      aOpData.operation.cancel();
    }
    pendingOperationsCopy.clear();
    // Cleared after the loop because an operation whose cancel does not call handleCancel would
    // otherwise stay pending.
    pendingOperations.clear();
  }
  
  /**
   * Creates and executes an operation to send the check provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   * @param url Associated URLModel.
   * @param chkAlarm Indicates whether or not to perform an alarm check.
   */
  public void executeCheckOperation(Product ne, 
                                    OperationListener opListener,
                                    String shelfAid, 
                                    URLModel url, 
                                    boolean chkAlarm) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getCheckOperation(ne,
                                                        opData,
                                                        shelfAid,
                                                        url,
                                                        chkAlarm);
    opData.setOperation(op);
    // Added before send() so that a reply arriving during send() finds the entry and removes it,
    // rather than leaving a stale entry behind.
    pendingOperations.add(opData);
    op.send();
  }
  
  /**
   * Creates and executes an operation to send the check provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   * @param url Associated URLModel.
   * @param chkAlarm Indicates whether or not to perform an alarm check.
   * @param dbType Indicates what is the database type set by operator.
   */
  public void executeCheckOperation(Product ne, 
                                    OperationListener opListener,
                                    String shelfAid, 
                                    URLModel url, 
                                    boolean chkAlarm,
                                    String dbType) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getCheckOperation(ne,
                                                        opData,
                                                        shelfAid,
                                                        url,
                                                        chkAlarm,
                                                        dbType);
    opData.setOperation(op);
    pendingOperations.add(opData);
    op.send();
  }  
  
  /**
   * Creates and executes an operation to send the commit provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   */
  public void executeCommitOperation(Product ne, 
                                     OperationListener opListener,
                                     String shelfAid) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getCommitOperation(ne,
                                                         opData,
                                                         shelfAid);
    opData.setOperation(op);
    pendingOperations.add(opData);
    op.send();
  }
  
  /**
   * Creates and executes an operation to send the restore provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   * @param url Associated URLModel.
   * @param chkAlarm Indicates whether or not to perform an alarm check.
   * @param chkTid Indicates whether or not to perform a TID check.
   * @param prefix The idprefix.
   */
  public void executeRestoreOperation(Product ne, 
                                      OperationListener opListener,
                                      String shelfAid, 
                                      URLModel url, 
                                      boolean chkAlarm,
                                      boolean chkTid,
                                      String prefix,
                                      Boolean chkComms,
                                      Integer shelfNumber,
                                      String maxTransfer,
                                      Boolean restorePath) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getRestoreOperation(ne,
                                                          opData,
                                                          shelfAid,
                                                          url,
                                                          chkAlarm,
                                                          chkTid,
                                                          prefix,
                                                          chkComms,
                                                          shelfNumber,
                                                          maxTransfer,
                                                          restorePath);
    opData.setOperation(op);
    pendingOperations.add(opData);
    op.send();
  }
  
  /**
   * Creates and executes an operation to get a list of 
   * provisioning states from the NE.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   */
  public void executeRetrieveStateOperation(Product ne,
                                            OperationListener opListener,
                                            String shelfAid) {
    // The shelfAid argument is not passed on; the retrieve runs for the whole NE.
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getRetrieveStateOperation(ne,
                                                                opData);
    opData.setOperation(op);
    // Retrieve, validate and local database retrieval are not tracked as pending, so a cancel
    // operation does not cancel them.
    op.send();
  }
  
  public void executeRetrieveLocalDBOperation(Product ne,
                                            OperationListener opListener,
                                            String shelfAid) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getRetrieveLocalDBOperation(ne,
                                                                opData);
    opData.setOperation(op);
    op.send();
  }
  
  public void executeRestoreLocalDBOperation(Product ne,
                                            OperationListener opListener,
                                            String slotAid) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getRestoreLocalDBOperation(ne, opData, slotAid);
    opData.setOperation(op);
    // Restoring the local database is tracked, so a cancel operation will cancel it.
    pendingOperations.add(opData);
    op.send();
  }
  
  /**
   * Creates and executes an operation to send the save provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   * @param url Associated URLModel.
   * @param chkAlarm Indicates whether or not to perform an alarm check.
   * @param prefix The idprefix.
   */
  public void executeSaveOperation(Product ne, 
                                   OperationListener opListener,
                                   String shelfAid, 
                                   URLModel url, 
                                   boolean chkAlarm,
                                   String prefix,
                                   Boolean chkComms,
                                   String maxTransfer) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getSaveOperation(ne,
                                                       opData,
                                                       shelfAid,
                                                       url,
                                                       chkAlarm,
                                                       prefix,
                                                       chkComms,
                                                       maxTransfer);
    opData.setOperation(op);
    pendingOperations.add(opData);
    op.send();
  }
  
  /**
   * Creates and executes an operation to send the validate provisioning
   * command.
   * @param ne Associated Product.
   * @param opListener Associated OperationListener.
   * @param shelfAid Associated shelf aid.
   */
  public void executeValidateOperation(Product ne, 
                                       OperationListener opListener,
                                       String shelfAid) {
    OpData opData = new OpData(opListener);
    BROperation op = OperationFactory.getValidateOperation(ne,
                                                           opData,
                                                           shelfAid);
    opData.setOperation(op);
    op.send();
  }
  
  
  
  /**
   * Inner class that represents the data used for this class.
   */
  private class OpData
                implements OperationListener {
    private BROperation operation;
    private OperationListener listener;
    
    /**
     * Constructor.
     * @param listener The associated OperationListener.
     */
    OpData(OperationListener listener) {
      this.listener = listener;
    }
    
    /**
     * Associates an operaion with this class.
     * @param operation Associated BROperation.
     */
    void setOperation(BROperation operation) {
      // Must be called before the operation can reply; executeCancelOperation dereferences
      // operation for every pending entry.
      this.operation = operation;
    }
    
    public void flowControlled(BROperation operation) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.flowControlled(operation);
    }
    
    public void handleTimeOut(BROperation operation) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.handleTimeOut(operation);
    }
    
    public void handleCancel(BROperation operation) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.handleCancel(operation);
    }

    public void eventReceived(String shelfAid, String msg, Date receivedTime) {
      listener.eventReceived(shelfAid, msg, receivedTime);
    }
  
    public void cancelCompleted(boolean someSuccessful, String error) {
      listener.cancelCompleted(someSuccessful, error);
    }

    public void checkCompleted(boolean someSuccessful,
                               String lines[], 
                               String error) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.checkCompleted(someSuccessful, lines, error);
    }
    
    public void checkCompleted(boolean someSuccessful, String error) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.checkCompleted(someSuccessful, error);
    }

    public void commitCompleted(boolean someSuccessful, String error) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.commitCompleted(someSuccessful, error);
    }

    public void loginShelfRestarting() {
      listener.loginShelfRestarting();
    }

    public void restoreCompleted(boolean someSuccessful, 
                                 String error, 
                                 String shelf) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.restoreCompleted(someSuccessful, error, shelf);
    }

    public void saveCompleted(boolean someSuccessful, String error) {
      // Cleanup any pending operations.
      pendingOperations.remove(this);
      listener.saveCompleted(someSuccessful, error);
    }

    public void validateCompleted(boolean someSuccessful, 
                                  String[] lines, 
                                  String error) {
      // Validate and restore-local-database completions do not remove the entry, because validate
      // is never added and restore-local-database is cleared only by cleanup or cancel.
      listener.validateCompleted(someSuccessful, lines, error);
    }
    
    public void retrieveStateCompleted(ArrayList<ProvState> stateData, 
                                       Date retrievedTime, 
                                       String error) {
      listener.retrieveStateCompleted(stateData, retrievedTime, error);
    }

    public void retrieveLocalDBCompleted(ArrayList<RtrvLocalDB> statusDataList, 
        Date retrievedTime, 
        String error) {
     listener.retrieveLocalDBCompleted(statusDataList, retrievedTime, error);
}

    public void restoreLocalDBCompleted(boolean someSuccessful, String error) {
      listener.restoreLocalDBCompleted(someSuccessful, error);
    }    
  } // end of OpData class.
} // end of BRModel class.
