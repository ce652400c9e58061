/*
 * Callback interface through which backup and restore operations report their outcome. Operations
 * in this package call the first three methods on flow control, timeout or cancel, and then clean
 * up. Each command reports its finish through its own completion method. Most completion methods
 * carry a success flag and a localized message.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;

import java.util.ArrayList;
import java.util.Date;

/**
 * Listener for TL1 communications-driven operations such as backup or restore.
 *
 *
 */

public interface OperationListener
{
  public void flowControlled(BROperation op);
  public void handleTimeOut(BROperation op);
  public void handleCancel(BROperation op);

  /**
   * Takes a shelf AID, the raw event text and the time the event arrived.
   */
  public void eventReceived(String shelfAid, String msg, Date receivedTime);

  public void cancelCompleted(boolean success, String msg);
  public void checkCompleted(boolean success, String msg);
  public void checkCompleted(boolean success, String[] dbMsg, String failureMsg);
  public void commitCompleted(boolean success, String msg);
  public void loginShelfRestarting();
  public void restoreLocalDBCompleted(boolean success, String msg);
  public void restoreCompleted(boolean success, String msg, String shelfAid);
  public void saveCompleted(boolean success, String msg);
  public void validateCompleted(boolean success, String[] dbMsg, String failureMsg);

  /**
   * Delivers parsed results together with the time the event arrived and the AID it concerns.
   */
  public void retrieveStateCompleted(ArrayList<ProvState> states, Date eventReceivedTime, String aid);
  public void retrieveLocalDBCompleted(ArrayList<RtrvLocalDB> databases, Date eventReceivedTime,
                                       String aid);


}
