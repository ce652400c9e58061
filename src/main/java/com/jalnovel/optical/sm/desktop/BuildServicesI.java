package com.jalnovel.optical.sm.desktop;

import java.util.List;

/**
 * This interface is used by navigator to learn information about how it has
 * been built.
 */
public interface BuildServicesI {
    // Commonly used boolean properties that indicate
    // that a feature is supported
    public final static int SUPPORTS_CHALLENGE_RESPONSE = 1;
    /**
     * The feature keys are distinct small ints passed to isSupported(int), so a new key needs a
     * value not already used here.
     */
    public final static int SUPPORTS_SNMP = 2;
    public final static int SUPPORTS_COMMLOG = 3;
    public final static int SUPPORTS_TL1CB = 4;
    public final static int IS_OME = 5;
    public final static int IS_CPL = 6;

    /**
     * A string key, unlike the int keys above, so it is read through getProperty rather than
     * isSupported(int).
     */
    public final static String SUPPORTS_MULTIPLE_NODES = "Supports_Multiple_Nodes";

    /**
     * Determines if a feature you might care about is supported
     *
     * @param feature_key
     *            The key for the feature you are checking
     * @return boolean True if the feature is supported
     */
    public boolean isSupported(int feature_key);

    /**
     * Allows determination of if a specific product provides a feature
     *
     * @param family_type
     *            The interface name for the family to check
     * @param feature
     *            The identifier of the feature we are checking for support
     * @return boolean True if supported otherwise false
     */
    public boolean isSupported(String family_type, String feature);

    /**
     * This allows inspection for other case by case values
     *
     * @param key
     *            The key for what you are looking for
     * @return Object The value, if it exists otherwise null
     */
    public Object getProperty(String key);

    /**
     * Get any custom actions registered
     *
     * @return A list of the registered actions
     */
    public List getCustomActions();
    
    /**
     * Get the custom actions registered for a product family
     *
     * @param family_key
     *            The key of the family
     * @return A list of the registered actions
     */
    public List getCustomActions(String family_key);
    
    /**
     * Get the custom release tools registered for a product family
     *
     * @param family_key
     *            The key of the family
     * @return A list of the registered release tools
     */
    public List getCustomReleaseTools(String family_key);
}
