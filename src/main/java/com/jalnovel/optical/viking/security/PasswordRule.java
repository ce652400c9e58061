package com.jalnovel.optical.viking.security;

/**
 * Base of all password rules; stringRep is the text shown to the user for the rule, returned by
 * toString.
 */
public abstract class PasswordRule {

    protected String stringRep;
    
    public PasswordRule(String ruleString){
        stringRep = ruleString;
    }

    /**
     * Returns true when the password satisfies the rule; subclasses assume a non-null password.
     */
    abstract public boolean passRule(String password);

    /**
     * toString: Since toString is just a textual represenation, this is not a case where internationalization is required.
     * @see Object#toString()
     */
    public String toString() {
        return stringRep;
    }

}
