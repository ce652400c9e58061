/*
 * Reads a shelf's IP version settings with RTRV-COMMS-SETTING and keeps them current from REPT
 * DBCHG reports of ED-COMMS-SETTING. Both paths store the IPV4, IPV6 and IPV6CAPABLE values in
 * fields and copy them into product properties named by the shelf AID plus a suffix. Both then
 * enable or disable the "ipaclprovisioning" action depending on whether IPV4 is ON. Every
 * constructor registers this listener with the product's TL1Engine under its TID, and updates keep
 * arriving until deregisterForAutoEvents is called. All UI changes run on the Swing event thread.
 */
package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 ***************************************************
 *
 * Operation to retrieve IP Version parameter.
 *
 ***************************************************
 */

public class RetrieveIPVersionParameters extends TL1Operation implements
    ReportListener {

  /**
   * These are the last values seen from either a response or a report. The IPV6, IPV4 and shelfAid
   * fields are accessed through synchronized accessors.
   */
  private String IPV6Param;
  private String IPV4Param;
  private String IPV6Capable;
  private String shelfAid;

  private static final String ED_VERB = "ED-COMMS-SETTING";
  private static final String REPT_DBCHG = "REPT DBCHG";
  TL1Product product;

  /**
   **********************************************************
   * 
   * Constructor. Stores the product if it is a TL1Product, sets up the
   * RTRV-COMMS-SETTING command and registers for autonomous events.
   * 
   **********************************************************
   */
  public RetrieveIPVersionParameters(Object product) {
    super(product);
    if (product instanceof TL1Product) {
      this.product = (TL1Product) product;
    }
    setCommand("RTRV-COMMS-SETTING");
    registerForAutoEvents();

  }

  /**
   **********************************************************
   * 
   * Constructor. Stores the product, sets up the RTRV-COMMS-SETTING command
   * and registers for autonomous events.
   * 
   **********************************************************
   */
  public RetrieveIPVersionParameters(Viking product) {
    super(product);
    if (product instanceof Viking) {
      this.product = product;
    }
    setCommand("RTRV-COMMS-SETTING");
    registerForAutoEvents();
  }

  /**
   **********************************************************
   * 
   * Constructor. Stores the product, sets up the RTRV-COMMS-SETTING command
   * and registers for autonomous events.
   * 
   **********************************************************
   */
  public RetrieveIPVersionParameters(TL1Product product) {
    super(product);
    this.product = product;
    setCommand("RTRV-COMMS-SETTING");
    registerForAutoEvents();
  }

  /**
   **********************************************************
   * 
   * Constructor. Stores the product, sets up the RTRV-COMMS-SETTING command
   * for the given shelf and registers for autonomous events.
   * 
   **********************************************************
   */
  public RetrieveIPVersionParameters(TL1Product product, String shelfAid) {
    super(product);
    this.product = product;
    // Sets the AID to target one shelf. The other constructors send the command without setting an
    // AID.
    setAID(shelfAid);
    setCommand("RTRV-COMMS-SETTING");
    registerForAutoEvents();
  }

  /**
   **********************************************************
   * 
   * Parses the TL1Line.
   * 
   **********************************************************
   */
  protected void parseLine(TL1Line line) {

    try {
      new HashMap<String, String>();

      // A line is handled only when it has blocks and block 1 is not empty. The first item of
      // block 0 is the shelf AID and becomes the property prefix, so an AID of SHELF-1 gives
      // SHELF-1IPV4Enabled.
      if (line.getBlockCount() > 0) {
        if (line.getItemCount(1) > 0) {
          String shelfAid = line.getItem(0, 0);
          setShelfAid(shelfAid);
          // Keys are matched ignoring case, and unrelated keys are skipped. A key missing from
          // this line leaves that field at the value from an earlier line or report.
          while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            if (token.key.equalsIgnoreCase("IPV4")) {
              setIPV4Param(token.value);
            }
            else if (token.key.equalsIgnoreCase("IPV6")) {
              setIPV6Param(token.value);
            }
            else if (token.key.equalsIgnoreCase("IPV6CAPABLE")) {
              setIPV6Capable(token.value);
            }
          }
          // Properties are written once all name items are parsed.
          product.setProductProperty(shelfAid + "IPV4Enabled",
              getIPV4Param());
          product.setProductProperty(shelfAid + "IPV6Enabled",
              getIPV6Param());
          product.setProductProperty(shelfAid + "IPV6Capable",
              getIPV6Capable());

          // The action is enabled only when IPV4 is ON, ignoring case. Any other value, including
          // null, disables it.
          if ("ON".equalsIgnoreCase(getIPV4Param())) {
            enabledIPACLApp();
          }
          else {
            disabedIPACLApp();
          }

        }
      }

    }
    catch (RuntimeException e) {
      Context.logError(
          "RetrieveIpVersion: encountered problems parsing response", e);
    }

  }

  /**
   **********************************************************
   * 
   * Specialized cleanup() method. Delegates to super.cleanup().
   * 
   **********************************************************
   */
  protected void cleanUp() {
    super.cleanUp();
  }

  public synchronized String getIPV6Param() {
    return IPV6Param;
  }

  public synchronized void setIPV6Param(String iPV6Param) {
    IPV6Param = iPV6Param;
  }

  public synchronized String getIPV4Param() {
    return IPV4Param;
  }

  public synchronized void setIPV4Param(String iPV4Param) {
    IPV4Param = iPV4Param;
  }

  public synchronized String getShelfAid() {
    return shelfAid;
  }

  public synchronized void setShelfAid(String shelfAid) {
    this.shelfAid = shelfAid;
  }

  /**
   **********************************************************
   * 
   * Registers with TL1Engine for REPT events.
   * 
   **********************************************************
   */
  protected void registerForAutoEvents() {
    // Registration is keyed by output code and the product's TID, and the cast requires the
    // product to be a Viking. deregisterForAutoEvents must use the same TID.
    TL1Engine tl1 = (TL1Engine) product.getPath().getLanguageEngine();
    String id = ((Viking) product).getTID().getTID();
    tl1.register(REPT_DBCHG, id, this);
  }

  /**
   **********************************************************
   * 
   * Deregisters with TL1Engine to stop receiving REPT events.
   * 
   **********************************************************
   */
  public void deregisterForAutoEvents() {
    TL1Engine tl1 = (TL1Engine) product.getPath().getLanguageEngine();
    String id = ((Viking) product).getTID().getTID();
    tl1.deregister(REPT_DBCHG, id, this);
  }

  /**
   **********************************************************
   * Implements ReportListener. Handles DBCHG reports.
   **********************************************************
   */
  public void received(Report report) {
    TL1Parser parser = new TL1Parser(report);
    if (REPT_DBCHG.equals(report.getOutputCode())) {
      while (parser.hasMoreElements()) {
        TL1Line line = parser.nextElement();

        // Only ED-COMMS-SETTING lines are handled, and block 2 supplies the shelf AID.
        if (line.getBlock(1).equals(ED_VERB)) {

          String shelfAid = line.getBlock(2);
          setShelfAid(shelfAid);
          String IPV4Param = line.getNamedItemValue("IPV4");
          // Unlike parseLine, a property is updated only for keys present in the report. A report
          // that changes only IPV6 leaves IPV4, and the decision at 708 then uses the IPV4 value
          // stored earlier.
          if (IPV4Param != null) {
            setIPV4Param(IPV4Param);
            product
                .setProductProperty(shelfAid + "IPV4Enabled", getIPV4Param());
          }
          String IPV6Param = line.getNamedItemValue("IPV6");
          if (IPV6Param != null) {
            setIPV6Param(IPV6Param);
            product
                .setProductProperty(shelfAid + "IPV6Enabled", getIPV6Param());
          }
          String IPV6Capable = line.getNamedItemValue("IPV6CAPABLE");
          if (IPV6Capable != null) {
            setIPV6Capable(IPV6Capable);
            product.setProductProperty(shelfAid + "IPV6Capable",
                getIPV6Capable());
          }

          if ("ON".equalsIgnoreCase(getIPV4Param())) {
            enabledIPACLApp();
          }
          else {
            disabedIPACLApp();
          }

        }
      }
    }

  }

  public void enabledIPACLApp() {
    // When called off the event thread, the Runnable is queued with invokeLater; on the event
    // thread it runs at once. Either way the model and view are touched only on the event thread.
    Runnable cleanUpAction = new Runnable() {
      public void run() {

        // If the product has no model or no ipaclprovisioning action, nothing happens.
        if ((product.getModel() != null)
            && (product.getModel().getAction("ipaclprovisioning") != null)) {

          SecureAction action = product.getModel()
              .getAction("ipaclprovisioning");
          action.setEnabled(true);

          // Only an ApplicationAction has an application view, and its view is shown when both
          // application and view exist.
          if (action instanceof ApplicationAction) {
            Application application = (Application) action.getApplicationI();
            if ((application != null) && (application.getView() != null)) {
              application.getView().setVisible(true);
            }
          }
        }
      }
    };

    if (!SwingUtilities.isEventDispatchThread()) {

      SwingUtilities.invokeLater(cleanUpAction);
    }
    else {
      cleanUpAction.run();
    }
  }

  public void disabedIPACLApp() {
    Runnable cleanUpAction = new Runnable() {
      public void run() {

        if ((product.getModel() != null)
            && (product.getModel().getAction("ipaclprovisioning") != null)) {

          SecureAction action = product.getModel()
              .getAction("ipaclprovisioning");
          action.setEnabled(false);

          if (action instanceof ApplicationAction) {
            Application application = (Application) action.getApplicationI();
            if ((application != null) && (application.getView() != null)) {
              application.getView().setVisible(false);
            }
          }

          // Checked separately from the ApplicationAction case, so an action of both kinds is both
          // hidden and disconnected.
          if (action instanceof DialogAction) {

            DialogAction dialog = (DialogAction) action;
            dialog.disconnect();
          }

        }
      }
    };

    if (!SwingUtilities.isEventDispatchThread()) {

      SwingUtilities.invokeLater(cleanUpAction);
    }
    else {
      cleanUpAction.run();
    }
  }

  /**
   * Unlike the other accessors, these two are not synchronized.
   */
  public String getIPV6Capable() {
    return IPV6Capable;
  }

  public void setIPV6Capable(String iPV6Capable) {
    IPV6Capable = iPV6Capable;
  }

}
