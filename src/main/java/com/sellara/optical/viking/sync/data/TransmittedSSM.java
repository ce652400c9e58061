package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncUtils;

/**
 * The Collection of Supported Transmitted SSM Values.
 */
public enum TransmittedSSM {

    /**
     * Transmitted SSM is Disabled.
     */
    DISABLE("DISABLE"),
    
    /**
     * EEC Option is 1.
     */
    EEC1("EEC1"),
    
    /**
     * EEC Option is 2.
     */
    EEC2("EEC2");

    /**
     * Returns the Enum Type from String Representation.
     *
     * @param value The String Representation of the Enum
     * @return The Appropriate Enum Type
     */
    public static TransmittedSSM fromString(final String value) {
        if (value != null) {
            switch(value.toUpperCase().trim()) {
                case "EEC1":
                    return EEC1;
                case "EEC2":
                    return EEC2;
                case "DISABLE":
                    return DISABLE;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    /**
     * String Representation of the Enum Value.
     */
    private String value;

    /*
     * Constructor
     */
    private TransmittedSSM(final String value) {
        this.value = value;
    }

    /**
     * Returns the String Representation of the Value.
     *
     * @return The String Representation of the Value
     */
    public final String getValue() {
        return this.value;
    }

}
