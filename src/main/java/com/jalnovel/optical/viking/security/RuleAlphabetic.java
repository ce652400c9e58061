package com.jalnovel.optical.viking.security;

/**
 * A 'Password: alphabetic character' Rule. This rule fails if the password has no letter.
 */
public class RuleAlphabetic extends PasswordRule implements SecurityDefaultsResourceAdapter {
    public RuleAlphabetic() {
        super(bundle.getStringSafely("rule.alphabetic"));
    }

    /**
     * Character.isLetter accepts letters of any script, not just A to Z. An empty password fails.
     */
    public boolean passRule(String pw) {
        for (char c : pw.toCharArray()) {
            if (Character.isLetter(c)) {
                return true;
            }
        }
        return false;
    }
}
