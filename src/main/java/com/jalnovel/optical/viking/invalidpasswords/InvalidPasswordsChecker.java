/*
 * Checks a candidate password against an ordered list of four rules built once in the constructor:
 * a 128-character limit, a set of forbidden characters, the system-ID rule, and a rule that checks
 * the model for an existing entry. isPasswordValid stops at the first rule that fails, while
 * rulesBroken evaluates every rule and collects the failures so a caller can report each message.
 */
package com.jalnovel.optical.viking.invalidpasswords;

import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.optical.viking.security.PasswordRule;
import com.jalnovel.optical.viking.security.RuleMaxChars;
import com.jalnovel.optical.viking.security.RuleSystemIDs;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.optical.viking.security.SecurityDefaultsResourceAdapter;

import java.util.Vector;

class InvalidPasswordsChecker
  implements PasswordChecker, SecurityDefaultsResourceAdapter {

  private Vector rules;
  
  /**
   * Joined into one string of five forbidden characters, which goes with ErrorMessage to the
   * unsupported-character rule.
   */
  private String unsupportedCharacters =   ";" + 
                                           ":" + 
                                           "&" +
                                           "," +
                                           "?";
                                           
  private String ErrorMessage =
    "Passwords cannot contain a semicolon(;), colon(:), ampersand(&), comma(,), question mark(?) or any control characters.";
  
  InvalidPasswordsChecker(InvalidPasswordsModel model) {
    // The capacity of 3 only sizes the Vector at first; four rules are added, so it grows.
    rules = new Vector(3);
    RuleMaxChars defMax = new RuleMaxChars(128, bundle
                                           .getStringSafely("rule.128maxChars"));
    
    rules.addElement(defMax);
    rules.addElement(new RuleUnsupportedChars(ErrorMessage, unsupportedCharacters));
    rules.addElement(new RuleSystemIDs());
    rules.addElement(new RuleAlreadyExists(model));
  }

  // ###########################################################################
  // ### Public Methods
  // ###########################################################################
  public Vector getRules() {
    return rules;
  }

  public boolean isPasswordValid(String input) {
    boolean retVal = true;

    // Because retVal is part of the loop condition, evaluation ends at the first failing rule and
    // later rules are never called.
    for (int i = 0; i < rules.size() && retVal; i++) {
      PasswordRule rule = (PasswordRule) rules.elementAt(i);
      retVal = rule.passRule(input);
    }
    return retVal;
  }

  /**
   * Unlike isPasswordValid, this checks every rule; an input that passes all of them yields an
   * empty Vector, not null.
   */
  public Vector rulesBroken(String input) {
    Vector broken = new Vector();
    int size = rules.size();
    for (int i = 0; i < size; i++) {
      PasswordRule rule = (PasswordRule) rules.elementAt(i);
      if (!rule.passRule(input)) {
        broken.addElement(rule);
      }
    }
    return broken;
  }

}
