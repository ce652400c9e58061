/*
 * Lists password rules, reports those a password breaks, and judges validity.
 */
package com.jalnovel.optical.viking.security;

import java.util.Vector;

public interface PasswordChecker {
    abstract Vector getRules();
    abstract Vector rulesBroken(String password);
    abstract boolean isPasswordValid(String password);
}
