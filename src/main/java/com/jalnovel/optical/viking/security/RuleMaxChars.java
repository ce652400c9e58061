package com.jalnovel.optical.viking.security;

/**
 * A 'Password: Max characters' Rule. This rule fails if the password exceeds
 * the given maximum length.
 * 
 */
public class RuleMaxChars extends PasswordRule implements SecurityDefaultsResourceAdapter {
    /**
     * Zero or negative, including the no-argument constructor, falls back to a limit of 10
     * characters.
     */
    private int maxLength;

    public RuleMaxChars() {
        super(bundle.getStringSafely("rule.maxChars"));
    }

    public RuleMaxChars(int max) {
        super(bundle.getStringSafely("rule.maxChars"));
        this.maxLength = max;
    }

    public RuleMaxChars(int max, String ruleString) {
        super(ruleString);
        this.maxLength = max;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.security.PasswordRule#passRule(java.lang.String)
     */
    public boolean passRule(String pw) {
        int len = pw.length();
        // A positive maxLength is an inclusive limit; e.g. max 8 accepts 8 characters and rejects
        // 9.
        if (maxLength > 0){
            return len <= maxLength;
        }else{
            return len <= 10;
        }
    }

}
