package com.jalnovel.optical.viking.preferences;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.preferences.PreferenceModel;

/**
 * Utilities for accessing BayID preferences.
 */
public class BayIDPrefUtilities {

    /**
     * used to decide whether or not to display bay and shelf name.
     *
     */
    private static String bayShelfDiaplay = null;

    private static final String EMPTY_STRING = "";

    /**
     * Hidden constructor for utility classes.
     */
    private BayIDPrefUtilities() {

    }

    /**
     * Returns true if  should show Bay and Shelf name, false otherwise. A detemination
     * needs to be done as to whether or not the preference key has been persisted; if it has not,
     * the release specific default value is used.
     *
     * @return true if bayShelfDiaplayOn
     */
    public static boolean useBayShelfDisplay() {
        // The result is cached in a static field for the life of the class, so later preference
        // changes are not seen by this method.
        if (bayShelfDiaplay == null) {
            final String bayShelfPref =  Context.getPreferencesServices().getProperty(
                    BayIDPrefPanel.BAY_ID_PREF,
                    BayIDPrefPanel.SM_BAYID_DISPLAY_KEY + ".selectedItem");
            if (bayShelfPref == null) {
                bayShelfDiaplay = EMPTY_STRING;
            } else {
                bayShelfDiaplay = bayShelfPref;
            }
            // A missing, empty or DISABLED value falls back to the release default. The model
            // built here is not kept.
            if (BayIDPrefPanel.DISABLED.equals(bayShelfDiaplay)
                    || EMPTY_STRING.equals(bayShelfDiaplay)) {
                new PreferenceModel(
                        BayIDPrefPanel.BAY_ID_PREF,
                        BayIDPrefPanel.SM_BAYID_DISPLAY_KEY, new String[] {
                                BayIDPrefPanel.TRUE, BayIDPrefPanel.FALSE },
                        BayIDPrefPanel.DEFAULT_BAYID_DISPLAY);
                bayShelfDiaplay = BayIDPrefPanel.DEFAULT_BAYID_DISPLAY;
            }
        }
        // Boolean.valueOf is true only for "true", ignoring case; any other string gives false.
        return Boolean.valueOf(
                bayShelfDiaplay).booleanValue();
    }
}
