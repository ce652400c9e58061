package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base-class for TL1 operations that report completion as REPT EVT COM events.
 */

abstract class EventDrivenOperation extends InputCommand
implements BROperation, ReportListener, BRMResource
{
  protected OperationListener opListener;

  /**
   * Keep a local reference to the NE being operated upon
   * because super's reference is made null when it is cancelled
   * or times out
   */
  protected Product ne;
  /**
   * Number of REPT EVT COM events that must arrive before a final handler runs; set by setAID, so
   * it stays 0 until setAID is called and then the first event completes the operation.
   */
  private int expectedRespondingShelves;
  /**
   * Reset to 0 by send(); incremented once per classified event, so a duplicate event from the
   * same shelf counts twice.
   */
  private int shelvesResponded;
  private boolean atLeastOneSuccess;
  private boolean atLeastOneFailure;
  /**
   * Shelf AID to localized failure text; a second failure from the same shelf replaces the first
   * entry.
   */
  private Map<String, String> errorCodes =
    new HashMap<String, String>();

  protected abstract void handleFullFailure(String locMsg);
  protected abstract void handlePartialSuccess(String locMsg);
  protected abstract void handleFullSuccess(String shelfAid);


  protected EventDrivenOperation(String cmd, Product ne,
                                 OperationListener opListener) {
    super(cmd, ne);
    this.ne = ne;
    this.opListener = opListener;
    // Registering in the constructor means events are delivered from creation until cleanUp
    // deregisters them.
    registerForEvents(true);
  }

  /*
   * (non-Javadoc)
   * @see com.jalnovel.tnui.protocol.tl1.InputCommand#send()
   */
  @Override
  public void send() {
    //override the timeout with this operation's own value
    setTimeOut(getTimeout());
    // Tally state is reset before sending so that a resent operation does not carry counts or
    // errors from an earlier run.
    shelvesResponded = 0;
    atLeastOneSuccess = false;
    atLeastOneFailure = false;
    errorCodes.clear();
    super.send();
  }

  /**
   * @param aid
   */
  @Override
  public void setAID(String aid) {
    super.setAID(aid);

    /*
     * expectedRespondingShelves is essentially a flag which allows
     * us to handle the case of one event (TIDc disabled, or AID specified)
     * or several events (TIDc enabled and ALL targeted).  The value is kept
     * as an int in case we ever need to be able to specify an exact
     * number of shelves we wish to wait to respond.
     */
    expectedRespondingShelves = getNumberExpectedResponses(aid);

  }

  /**
   * Any NE other than a Viking, or a missing or non-Boolean "TIDc" property, counts as disabled.
   */
  private boolean isTIDcEnabled() {
    if (ne instanceof Viking) {
      Object tidcEnabled = ((Viking)ne).getProductProperty("TIDc");
      if (tidcEnabled instanceof Boolean) {
        return ((Boolean)tidcEnabled).booleanValue();
      }
    }
    return false;
  }

  /**
   * Falls back to 1 whenever the member shelf list can't be read or is empty, so at least one
   * event is always awaited.
   */
  private int getNumberCommunicatingShelves() {
    if (ne instanceof Viking) {
      NetworkNodeModel nnm = ((Viking)ne).getShelfModel();
      if (nnm instanceof ShelfModel) {
        MemberShelfModel msm =
          ((ShelfModel)nnm).getMemberShelfModel();
        if (msm != null) {
          int availableShelves = msm.getAvailable().size();
          if (availableShelves >= 1) {
            return availableShelves;
          }
        }
      }
    }
    return 1;
  }

  /**
   * Interpret the aid passed into the setAID() method
   * and provide an index of how many EVT COM statements
   * to prepare the software to receive.
   * The default case is one.
   * @param aid
   * @return number of expected responding shelves
   */
  private int getNumberExpectedResponses(String aid) {
    // Only an empty or null AID with TIDc enabled waits for several shelves; for example, 3
    // available shelves means 3 events are needed.
    if (!isTIDcEnabled()) {
      return 1;
    }
    if ((aid == null) || "".equals(aid)) {
      return getNumberCommunicatingShelves();
    }
    else {
      return 1;
    }
  }

  /**
   * Override this for different timeouts.. should only be overridden if you
   * know exactly how long these operations take, or this will be the static
   * default value, hard-coded instead of cached in a property file, based on
   * your best estimate.
   * @return number of seconds which the system should allow this command
   * to wait before it times out.
   */
  int getTimeout() {
    return 120;
  }

  @Override
  public void cleanUp() {
    // Deregistration must run before ne is cleared, because registerForEvents returns early when
    // ne is null.
    registerForEvents(false);
    ne = null;
    opListener = null;
    // errorCodes is null after the first cleanUp, so a call to received after cleanup that reaches
    // shelfFailedToComplete would throw; received returns early while opListener is null.
    if (errorCodes != null) {
      errorCodes.clear();
      errorCodes = null;
    }
  }

  protected String localizeError(String neError) {
    String locErr = "";
    try {
      // A bundle key that is not found drops into the NE's own error handling; ne must still be
      // non-null at that point.
      locErr = brmBundle.getString(neError);
    }
    catch (Exception ex) {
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


  /**
   * @param originalString
   * @return localized string
   */
  protected String localizedEventMsg(String originalString) {
    if (originalString == null) {
      return "";
    }
    if ("".equals(originalString)) {
      return "";
    }
    try {
      // Each substring offset equals the length of its prefix, e.g. "Backup included for" is 19
      // characters, so only the text after the prefix is kept and appended to the localized
      // prefix.
      if (originalString.startsWith("Backup included for")) {
        return brmBundle.getStringSafely("Backup included for") +
               originalString.substring(19);
      }
      else if (originalString.startsWith("Backup saved from")) {
        return brmBundle.getStringSafely("Backup saved from") +
               originalString.substring(17);
      }
      else if (originalString.startsWith("Retrieving database file")) {
        return brmBundle.getStringSafely("Retrieving database file") +
               originalString.substring(24);
      }
      else if (originalString.startsWith("Sending database file")) {
        return brmBundle.getStringSafely("Sending database file") +
               originalString.substring(21);
      }
    }
    catch (Exception ex) {
      // treat this as error, since the bundle is indexed by events, not error
      // strings
      return brmBundle.getStringSafely(originalString);
    }
    return brmBundle.getStringSafely(originalString);
  }

  /*
   * (non-Javadoc)
   * @see com.jalnovel.tnui.protocol.tl1.InputCommand#parse()
   */
  @Override
  public void parse() {
    // No need to parse in this class
    // Data from Response is processed through autonomous events
  }

  /*
   * (non-Javadoc)
   * @see com.jalnovel.tnui.protocol.tl1.ReportListener#received(com.jalnovel.tnui.protocol.tl1.Report)
   */
  @Override
  public void received(Report report) {
    if (report == null) {
      return;
    }
    // A null listener means cleanUp has already run, so events that arrive late are ignored.
    if (opListener == null)  {
      return;
    }
    TL1Parser parser = new TL1Parser(report);
    // There are at least 2 lines : headers and data
    if (parser.hasMoreElements()) {
      // Second line is data from report
      TL1Line tl1Line = (parser.nextElement());
      String msg = tl1Line.getItem(2, 0);
      String upperCaseMsg = msg.toUpperCase();
      if("".equals(msg)) {
        return;
      }
      // "S/R" must be surrounded by non-letters, so it is not matched when it forms part of a
      // longer word.
      String searchString = "[^A-Z]S/R[^A-Z]";
      Pattern searchP = Pattern.compile(searchString);
      Matcher searchM = searchP.matcher(upperCaseMsg);
      boolean containsSslashR = searchM.find();
      boolean containsDatabase = upperCaseMsg.contains("DATABASE");

      // Events that mention neither a database nor S/R belong to other activity on the same TID
      // and are not counted.
      if (!containsDatabase && !containsSslashR) {
        return;
      }
      // Event message types
      // - success completed
      // - failure with reason described in msg
      // -- CORRUPT
      // -- NOT IN VALID STATE
      // -- BLOCKED
      // -- FAILED

      String shelfAid = tl1Line.getBlock(0);
      String conditionCode = tl1Line.getItem(1, 1);

      eventReceived(shelfAid, msg, conditionCode, getDate());

      String locMsg = localizedEventMsg(msg);
      msg = msg.toUpperCase();
      // Failure tests come before success tests, so a message containing both "FAILED" and
      // "COMPLETED" is counted as a failure.
      if (msg.contains(" IS CORRUPT")) {
        shelfFailedToComplete(shelfAid, locMsg);
      }
      else if (msg.contains("NOT IN VALID STATE")) {
        shelfFailedToComplete(shelfAid, locMsg);
      }
      else if (msg.contains("FAILED")) {
        shelfFailedToComplete(shelfAid, locMsg);
      }
      else if (msg.contains("ACTION BLOCKED")) {
        shelfFailedToComplete(shelfAid, locMsg);
      }
      // success messages are different for different commands
      else if (msg.contains("COMPLETED")
               || msg.contains("PASSED")) {
        shelfCompletedSuccessfully(shelfAid);
      }
      // a shelf announcing its restart is treated as a success
      else if (msg.contains("WILL NOW RESTART")
               || msg.contains("RESTART IN PROGRESS")) {
        shelfCompletedSuccessfully(shelfAid);
      }
    }
  }

  private void shelfCompletedSuccessfully(String shelfAid) {
    atLeastOneSuccess = true;
    shelvesResponded++;
    // Uses >= so that events arriving after the expected count re-run the final handler.
    if (shelvesResponded >= expectedRespondingShelves) {
      if (atLeastOneFailure) {
        handlePartialSuccess(getErrorString());
      }
      else {
        handleFullSuccess(shelfAid);
      }
    }
  }

  private void shelfFailedToComplete(String shelfAid, String localizedMsg) {
    atLeastOneFailure = true;
    errorCodes.put(shelfAid, localizedMsg);
    shelvesResponded++;
    if (shelvesResponded >= expectedRespondingShelves) {
      if (atLeastOneSuccess) {
        handlePartialSuccess(getErrorString());
      }
      else {
        handleFullFailure(getErrorString());
      }
    }
  }

  private String getErrorString() {
    // Returns null when there are no failures, so handlePartialSuccess can receive null.
    if (errorCodes.size() == 0) {
      return null;
    }
    StringBuilder returnString = new StringBuilder();
    for (Iterator<String> i = errorCodes.keySet().iterator();
         i.hasNext();) {
      String shelfAid = i.next();
      String error = errorCodes.get(shelfAid);
      // Casts to Viking without checking; an NE of any other type throws here.
      if (((Viking)ne).isBayIDSupported()) {
        shelfAid = ((Viking)ne).appendBayId(shelfAid);
      }
      returnString.append(shelfAid).append(": ").append(error).append("\n");
    }
    return returnString.toString();
  }

  protected abstract String getUniqueOpSubString();

  protected void eventReceived(String shelfAid, String msg,
                               String conditionCode, Date receivedTime) {
  }

  /**
   * Both registering and deregistering are keyed by the NE's TID; an NE without a TL1 identifier
   * receives no events.
   */
  protected void registerForEvents(boolean reg) {
    if (ne == null) {
      return;
    }
    if (!(ne.getIdentifier() instanceof TL1Identifier)) {
      System.out.println(
          "EventDrivenOperation.registerForEvents identifier is not TID-type");
      return;
    }
    String tid = ((TL1Identifier)ne.getIdentifier()).getTID();
    try {
      if (reg) {
        tl1.register("REPT EVT COM", tid, this);
      }
      else {
        tl1.deregister("REPT EVT COM", tid, this);
      }
    }
    catch (Exception ex) {
      Context.logError(ex);
    }
  }
}
