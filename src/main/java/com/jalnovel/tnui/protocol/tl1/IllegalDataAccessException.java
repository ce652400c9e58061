package com.jalnovel.tnui.protocol.tl1;

/**
 *
 *     An <code>IllegalDataAccessException</code> is an unchecked exception
 *     signalling an illegal access to data.
 */
public class IllegalDataAccessException extends RuntimeException {
  /**
   *      Creates the exception without a detailed message.
   */
  public IllegalDataAccessException() { }

  /**
   *      Creates the exception with a detailed message.
   *
   * @param detailedMessage the detailed message explaining the exception.
   */
  public IllegalDataAccessException (final String detailedMessage) {
    // The message is kept as the detail text; since this is unchecked, callers need not declare
    // it.
    super(detailedMessage);
  }
} // eof
