/*
 * Password rule, labelled from the shared bundle, that rejects two reserved names.
 */
package com.jalnovel.optical.viking.security;

public class RuleSystemIDs extends PasswordRule implements SecurityDefaultsResourceAdapter {
    
    public RuleSystemIDs() {
        super(bundle.getStringSafely("rule.systemIDs"));
    }

    public boolean passRule(String pw) {
        // Only a whole, case-blind match fails: "admin" fails, "admin1" passes.
        return !(pw.equalsIgnoreCase("ADMIN") || pw.equalsIgnoreCase("SURVEIL"));
    }
}
