/*
 * Pairs a name with a string value, both fixed at construction; the constructor stores either one
 * as given, including null.
 */
package com.jalnovel.optical.utilities.datastructures;

/** A name and its string value. */
public class NameAndStringValue {

    private final String name;
    private final String value;

    public NameAndStringValue(final String theName, final String theValue) {
        name = theName;
        value = theValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
