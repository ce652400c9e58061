package com.jalnovel.optical.viking.security;

/**
 * A 'Password: Unsupported characters' Rule. This rule fails if the password
 * contains a control character or one of the unsupported characters.
 * 
 */
public class RuleUnsupportedChars extends PasswordRule implements SecurityDefaultsResourceAdapter {
    /**
     * Default set is semicolon, colon, ampersand, comma, space and question mark; the
     * three-argument constructor replaces it.
     */
    private String unsupportedCharacters = ";:&, ?";

    public RuleUnsupportedChars() {
        super(bundle.getStringSafely("rule.unsupportedChars"));
    }

    public RuleUnsupportedChars(String ruleString) {
        super(ruleString);
    }

    public RuleUnsupportedChars(String ruleString, String uChars) {
        super(ruleString);
        this.unsupportedCharacters = uChars;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.security.PasswordRule#passRule(java.lang.String)
     */
    public boolean passRule(String pw) {

        // check for unprintable and unsupported characters
        char[] chars = pw.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Control characters are always rejected, whatever unsupportedCharacters holds.
            if (Character.isISOControl(c)) {
                return false;
            }
            // A null character set disables the list check, leaving only the control-character
            // check.
            if (unsupportedCharacters != null && unsupportedCharacters.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }
}
