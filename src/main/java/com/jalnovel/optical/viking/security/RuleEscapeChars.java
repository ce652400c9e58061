package com.jalnovel.optical.viking.security;

/**
 * A 'Password: ESCAPE character specification' Rule. This rule fails if
 * password contains a " or \ character that is not escaped by an
 * immediately preceding \.
 * 
 */
public class RuleEscapeChars  extends PasswordRule implements SecurityDefaultsResourceAdapter {

    public RuleEscapeChars() {
        super(bundle.getStringSafely("rule.escapeChars"));
    }

    public RuleEscapeChars(String ruleString) {
        super(ruleString);
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.security.PasswordRule#passRule(java.lang.String)
     */
    public boolean passRule(String pw) {
        // Scans right to left so each quote or backslash is checked against the character before
        // it, and an escaped pair is consumed as one unit.
        char[] chars = pw.toCharArray();
        int start = 0;
        int end = chars.length - 1;
        // if the password is enclosed in quotation marks, ignore the
        // first and last characters
        if (end > 0 && chars[start] == '"' && chars[end] == '"') {
            start++;
            end--;
        }

        for (int i=end; i>=start; i--){
            char c = chars[i];
            if (c == '"' || c =='\\') {
                // A special character at the first scanned position has nothing before it to
                // escape it.
                if (i <= start) {
                    // 1-length escape, or escapes right before trailing quote
                    return false;
                }
                // Only a backslash escapes; e.g. a\"b passes, a"b fails, and \\ is one escaped
                // backslash.
                if (chars[i-1] != '\\') {
                    return false;
                }
                // pass the escaped character
                --i;
            }
        }
        return true;
    }
}
