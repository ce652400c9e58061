/*
 * Builds backup and restore operations for a network element. For most operations, the caller's
 * AID is applied only when the element's TIDc property is true and the AID is not null. Otherwise
 * the command keeps its own default AID. The two retrieve operations take no AID. The
 * local-database restore always gets the slot AID.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.product.Product;

/**
 * Factory for all commands that can execute on the BRM class
 */

public class OperationFactory
{

  /**
   * True only when the "TIDc" property is a Boolean true. A null element, a missing property or a
   * non-Boolean value such as the String "true" all give false.
   */
  public static boolean isTIDcEnabled(Product ne) {
    if (ne != null) {
      Object tidcEnabled = ne.getProductProperty("TIDc");
      if (tidcEnabled instanceof Boolean) {
        return ((Boolean)tidcEnabled).booleanValue();
      }
    }
    return false;
  }

  /**
   * With TIDc disabled the caller's AID is dropped, so the command goes out with its default AID.
   */
  public static BROperation getCancelOperation(Product ne, OperationListener opListener, String aid) {
    CancelOperation operation = new CancelOperation(ne, opListener);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  public static BROperation getCheckOperation(Product ne, OperationListener opListener, String aid, URLModel url,
                                              boolean chkAlarm) {
    CheckOperation operation = new CheckOperation(ne, opListener, url, chkAlarm);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  /**
   * Same as the overload above, but it also passes dbType to the operation.
   */
  public static BROperation getCheckOperation(Product ne, OperationListener opListener, String aid, URLModel url,
                                              boolean chkAlarm, String dbType) {
    CheckOperation operation = new CheckOperation(ne, opListener, url, chkAlarm, dbType);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  public static BROperation getCommitOperation(Product ne, OperationListener opListener, String aid) {
    CommitOperation operation = new CommitOperation(ne, opListener);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  /**
   * The restore options are passed to the operation unchanged; only the AID follows the TIDc rule.
   */
  public static BROperation getRestoreOperation(Product ne, OperationListener opListener, String aid,
                                                URLModel url, boolean chkAlarm, boolean chkTid, String prefix, Boolean chkComms,
                                                Integer shelfNumber, String maxTransfer, Boolean restorePath) {
    RestoreOperation operation =
      new RestoreOperation(ne, opListener, url, chkAlarm, chkTid, prefix, chkComms, shelfNumber, maxTransfer, restorePath);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  /**
   * No AID is set, whatever the TIDc state.
   */
  public static BROperation getRetrieveStateOperation(Product ne, OperationListener opListener) {
    return new RetrieveStateOperation(ne, opListener);
  }

  public static BROperation getRetrieveLocalDBOperation(Product ne, OperationListener opListener) {
    return new RetrieveLocalDBOperation(ne, opListener);
  }

  /**
   * @param slotAid the ALM slot aid, never TIDc
   */
  public static BROperation getRestoreLocalDBOperation(Product ne, OperationListener opListener, String slotAid) {
    RestoreLocalDBOperation operation = new RestoreLocalDBOperation(ne,
      opListener);
    // Set even when TIDc is disabled. For this event-driven operation, setAID also sets how many
    // completion events to wait for. A non-empty slot AID always waits for one event.
    operation.setAID(slotAid);
    return operation;
  }


  public static BROperation getSaveOperation(Product ne, OperationListener opListener, String aid,
                                             URLModel url, boolean chkAlarm, String prefix, Boolean chkComms,
                                             String maxTransfer) {
    SaveOperation operation = new SaveOperation(ne, opListener, url, chkAlarm, prefix, chkComms, maxTransfer);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

  public static BROperation getValidateOperation(Product ne, OperationListener opListener, String aid) {
    ValidateOperation operation = new ValidateOperation(ne, opListener);
    if (isTIDcEnabled(ne)) {
      if (aid != null) {
        operation.setAID(aid);
      }
    }
    return operation;
  }

}
