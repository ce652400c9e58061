package com.jalnovel.optical.viking.security;

/**
 * A 'Password: Minimum character count' Rule. This rule fails if the password
 * does not have between minimum and maximum characters, inclusive.
 *  
 */
public class RuleNumChars extends PasswordRule implements SecurityDefaultsResourceAdapter {
    
    private int minimum;
    private int maximum;

    public RuleNumChars(int min, int max, String errorStart, String errorEnd) {
        // Builds the message as start text, min, "and", max, end text, e.g. "... 6 and 10 ...".
        super(errorStart + " " + Integer.toString(min) + " and "
                + Integer.toString(max) + " " + errorEnd);
        this.minimum = min;
        this.maximum = max;
    }

    public RuleNumChars(int min, int max) {
        this(min, max, bundle.getStringSafely("rule.charCount.start"), bundle.getStringSafely("rule.charCount.end"));
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.security.PasswordRule#passRule(java.lang.String)
     */
    public boolean passRule(String pw) {
        int len = pw.length();
        // Inclusive on both ends; if min exceeds max, every password fails.
        return len >= minimum && len <= maximum;
    }

}
