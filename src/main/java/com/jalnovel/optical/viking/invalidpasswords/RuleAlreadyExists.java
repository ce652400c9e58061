package com.jalnovel.optical.viking.invalidpasswords;

import com.jalnovel.optical.viking.security.PasswordRule;
import com.jalnovel.optical.viking.security.SecurityDefaultsResourceAdapter;

/**
 * Fails for a password that is already in the invalid passwords list.
 */
class RuleAlreadyExists extends PasswordRule implements SecurityDefaultsResourceAdapter {

  private InvalidPasswordsModel model;

  RuleAlreadyExists(InvalidPasswordsModel model) {
    super(bundle.getStringSafely("rule.alreadyExists"));
    this.model = model;
  }

  public boolean passRule(String password) {
    // Vector.contains compares with equals, so the match is exact and case-sensitive.
    return !model.getInvalidPasswords().contains(password);
  }
}
