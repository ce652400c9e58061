package com.jalnovel.optical.viking.security;

/**
 * A 'Password: Principal/Slot-ID' Rule. This rule fails if the password
 * contains the user's user id. Must be constructed with the supplied userID
 * String used for evaluation.
 * 
 */
public class RuleContainsUserId extends PasswordRule implements SecurityDefaultsResourceAdapter {
    
    private String userID;

    public RuleContainsUserId(String userId) {
        super(bundle.getStringSafely("rule.userID"));
        this.userID = userId;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.security.PasswordRule#passRule(java.lang.String)
     */
    public boolean passRule(String pw) {
        // Case-insensitive substring match, so userId "bob" rejects "xBOBx"; a null userID throws
        // here.
        return pw.toLowerCase().indexOf(userID.toLowerCase()) < 0;
    }
}
