package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * This class contains the RTRV-EXTSID command.
 * RTRV-EXTSID : Return a network elements extended TID name for dynamic E&S.
 */
public class TL1RtrvExtendedName extends InputCommand {

  private TL1Product owner;

  /**
   * Clean up.
   */
  @Override
  public void destroy() {
    owner = null;
    super.destroy();
  }

  /**
   * Construct an TL1RtrvExtendedName for this Product.
   *
   * @param product  the TL1Product this command is created for
   */
  public TL1RtrvExtendedName(final TL1Product product) {
    // Passes the command name and owner; the meaning of 1 and false is defined by InputCommand.
    super("RTRV-EXTSID", product, 1, false);
    owner = product;
  }

  /**
   * Parse RTRV-EXTSID reply
   */
  @Override
  protected void parse() {
    try {
      while (parsedReplies.hasMoreElements()) {
        /* Pick up the extended TID Name from the NE Response */
        final TL1Line line = parsedReplies.nextElement();
        final String extndNEName = line.getNamedItemValue("EXTSID");
        // Blank or whitespace-only values are skipped so only a real name reaches the product; the
        // first usable line wins and later replies are ignored.
        if (extndNEName != null && !extndNEName.trim().equalsIgnoreCase("")) {
          owner.handleExtendedTIDName(extndNEName);
          return;
        }
      }
    } catch (final RuntimeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handle an error notification from the product.
   *
   * @param error the negative acknowledgement notification received
   */
  @Override
  protected void handleError(final String error) {
    // Errors are forwarded only while a session is attached; otherwise they are dropped.
    if (session != null) {
      session.handleError(error);
    }
  }

  /**
   * This Command is not flow controlled.
   */
  @Override
  protected void flowControlled() {
  }

  /**
   * We do nothing to handle the timeout.
   */
  @Override
  protected void handleTimeOut() {
  }
}
