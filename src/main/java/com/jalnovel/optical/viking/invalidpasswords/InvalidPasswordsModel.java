package com.jalnovel.optical.viking.invalidpasswords;

import java.util.Vector;

/**
 * The list of passwords the network element refuses; new entries are checked against it.
 */
public class InvalidPasswordsModel {

  /**
   * The vector itself is returned, not a copy. Callers edit it in place, and RuleAlreadyExists
   * reads it live.
   */
  private Vector invalidPasswords = new Vector();

  public Vector getInvalidPasswords() {
    return invalidPasswords;
  }
}
