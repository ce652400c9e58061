package com.jalnovel.tnui.widgets;

//
//  Exception for checking Hex values
//
//

public class InvalidMacAddressException extends Exception {
  /**
   * Thrown for bad hex values; callers choose the message.
   */
  public InvalidMacAddressException() {
  }

  public InvalidMacAddressException(String s) {
    super(s);
  }
}
