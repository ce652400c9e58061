package com.jalnovel.optical.viking.security;

/**
 * A 'Password: numeric character' Rule. This rule fails if the password has no digit.
 */
public class RuleNumeric extends PasswordRule implements SecurityDefaultsResourceAdapter {
    public RuleNumeric() {
        super(bundle.getStringSafely("rule.numeric"));
    }

    /**
     * Character.isDigit accepts decimal digits of any script. An empty password fails.
     */
    public boolean passRule(String pw) {
        for (char c : pw.toCharArray()) {
            if (Character.isDigit(c)) {
                return true;
            }
        }
        return false;
    }
}
