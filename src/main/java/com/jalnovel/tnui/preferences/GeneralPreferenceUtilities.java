/*
 * Static helpers for reading and writing launcher and login preferences; the private constructor
 * means the class is never instantiated. Most getters build a PreferenceModel from a store, a key,
 * the allowed options and a fallback value. They then resolve it through
 * Utilities.getPreferenceValue and turn the resulting string into a boolean, by comparing it with
 * one fixed string, or into an int. The window-size pair bypasses PreferenceModel and works on the
 * ApplicationPreferencesI from Context. setLastWindowSize writes width and height under the
 * GeneralViewPrefPanel view store, and getLastWindowSize reads them back over the 840x640 default.
 * The view store, keys and options come from GeneralViewPrefPanel constants, so these helpers read
 * the same entries that panel saves.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.app.Context;

import java.awt.Dimension;

public class GeneralPreferenceUtilities {

    /**
     * Private so the class only serves its static methods.
     */
    private GeneralPreferenceUtilities() {
    }

    /**
     * Gets the default data directory from the preferences
     */
    public static String getDefaultDataDirectory() {
        // Passes the int 1 where the other models pass an options array, which selects a different
        // PreferenceModel constructor; the fallback comes from DataDirPrefPanel.
        PreferenceModel aModel = new PreferenceModel(DataDirPrefPanel.DIRECTORY_PREF_DATA, "Default Directory",
                1, DataDirPrefPanel.getDefaultForDefaultDirectory());

        return Utilities.getPreferenceValue(aModel);
    }
    
    /**
     * Obtains the default Number value.
     */
    public static String getDefaultNumber() {
        // One fixed string serves as the fallback for both the host name/address count and the
        // login NE count, so changing it changes both.
        return "5";
    }
    
    /**
     * Gets the maximum number of <host name/address> entries displayed.
     */
    public static String getHostNameAddressValue() {
        // Returns the raw string for the "Host Name Number" key in the login store; callers must
        // parse it themselves.
        PreferenceModel oModel = new PreferenceModel( 
                GeneralPreferencePanel.LOGIN_APP_PREF,
                    "Host Name Number",
                    GeneralPreferencePanel.OPTIONS,
                    getDefaultNumber() );
        return Utilities.getPreferenceValue( oModel );
    }
    
    /**
     * Obtains the default Window Size value.
     */
    public static Dimension getDefaultWindowSize() {
        return new Dimension(GeneralViewPrefPanel.DEFAULT_WINDOW_WIDTH,
                GeneralViewPrefPanel.DEFAULT_WINDOW_HEIGHT);
    }
    
    /**
     * gets the last used window size from the preferences. If not set, the
     * default is used.
     */
    public static Dimension getLastWindowSize() {
        // Starting from the default lets each dimension fall back on its own: stored width "1024"
        // with no stored height yields 1024x640.
        Dimension lastUsedSize = new Dimension(
                GeneralViewPrefPanel.DEFAULT_WINDOW_WIDTH,
                GeneralViewPrefPanel.DEFAULT_WINDOW_HEIGHT);

        String lastUsedWidth = null;
        String lastUsedHeight = null;
        ApplicationPreferencesI preferences = Context.getPreferencesServices();
        lastUsedWidth = preferences.getProperty(
                GeneralViewPrefPanel.VIEW_APP_PREF,
                GeneralViewPrefPanel.WINDOW_WIDTH_KEY);
        lastUsedHeight = preferences.getProperty(
                GeneralViewPrefPanel.VIEW_APP_PREF,
                GeneralViewPrefPanel.WINDOW_HEIGHT_KEY);

        // A null property means the width was never saved, so parsing is skipped and 840 stays.
        if (lastUsedWidth != null) {
            try {
                int width = Integer.parseInt(lastUsedWidth);
                // Any parseable int is taken as is, with no range check here; the 20-pixel minimum
                // is kept only when setLastWindowSize writes.
                lastUsedSize.width = width;
            }
            catch (NumberFormatException e) {
                // An unparseable stored width such as "wide" is overwritten with "840" so later
                // reads succeed; the returned width is 840 in this case too.
                preferences.putProperty(GeneralViewPrefPanel.VIEW_APP_PREF,
                        GeneralViewPrefPanel.WINDOW_WIDTH_KEY,
                        String.valueOf(
                                GeneralViewPrefPanel.DEFAULT_WINDOW_WIDTH));
            }
        }
        if (lastUsedHeight != null) {
            try {
                int height = Integer.parseInt(lastUsedHeight);
                lastUsedSize.height = height;
            }
            catch (NumberFormatException e) {
                // Same repair for height: an unparseable stored value becomes "640", and the
                // returned height stays 640.
                preferences.putProperty(GeneralViewPrefPanel.VIEW_APP_PREF,
                        GeneralViewPrefPanel.WINDOW_HEIGHT_KEY,
                        String.valueOf(
                                GeneralViewPrefPanel.DEFAULT_WINDOW_HEIGHT));
            }
        }
        return lastUsedSize;
    }

    /**
     * Obtains the maximum number of <ne name/address> entries displayed.
     */
    public static String getLoginNeValue() {
        PreferenceModel oModel = new PreferenceModel( 
                GeneralPreferencePanel.LOGIN_APP_PREF,
                    "Login NE Number",
                    GeneralPreferencePanel.OPTIONS, 
                    getDefaultNumber() );
        return Utilities.getPreferenceValue( oModel );
    }
    
    /**
     * Gets the maximum number of known host entries displayed.
     */
    public static String getKnownHostValue() {
        // Unlike the host and NE counts, the known-host count falls back to "100" rather than
        // getDefaultNumber.
        PreferenceModel oModel = new PreferenceModel( 
                GeneralPreferencePanel.LOGIN_APP_PREF,
                    "Known Host Number",
                    GeneralPreferencePanel.OPTIONS, 
                    "100" );
                return Utilities.getPreferenceValue( oModel );
    }
    
    /**
     * Gets the size of the status area.
     *
     */
    public static int getStatusAreaSize() {
        // Uses the same store and key as the panel's status model, with null options, so the
        // number the panel saves is what is read here.
        PreferenceModel aModel = new PreferenceModel(
                GeneralViewPrefPanel.VIEW_APP_PREF, 
                GeneralViewPrefPanel.STATUS_PREFKEY, 
                null,
                GeneralViewPrefPanel.DEFAULT_STATUS_SIZE);
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing value reaches
            // the fallback branch as well as a malformed one.
            return Integer.parseInt(Utilities.getPreferenceValue(aModel));
        } catch (NumberFormatException nfe) { // bad preference value
            try { // assumes default size is valid
                // DEFAULT_STATUS_SIZE is "10", so this normally returns 10; the literal below
                // agrees with it only while that constant stays "10".
                return Integer.parseInt(GeneralViewPrefPanel.DEFAULT_STATUS_SIZE);
            } catch (NumberFormatException e) { // Default size is invalid
                e.printStackTrace();
                return 10; // Return a staticly defined default
            }
        }
    }
    
    /**
     * sets the last used window size in the preferences.
     */
    public static void setLastWindowSize(Dimension windowSize) {
        int widthToSave;
        int heightToSave;
        // A null size, or either side under 20 pixels, replaces both sides with 840x640: 800x15
        // saves 840x640, not 800x640, while 20x20 is kept.
        if (windowSize != null && windowSize.width >= 20
                && windowSize.height >= 20) {
            widthToSave = windowSize.width;
            heightToSave = windowSize.height;
        }
        else {
            widthToSave = GeneralViewPrefPanel.DEFAULT_WINDOW_WIDTH;
            heightToSave = GeneralViewPrefPanel.DEFAULT_WINDOW_HEIGHT;
        }
        ApplicationPreferencesI preferences = Context.getPreferencesServices();
        // Written as decimal strings under the same keys that getLastWindowSize parses with
        // Integer.parseInt.
        preferences.putProperty(GeneralViewPrefPanel.VIEW_APP_PREF,
                GeneralViewPrefPanel.WINDOW_WIDTH_KEY,
                String.valueOf(widthToSave));
        preferences.putProperty(GeneralViewPrefPanel.VIEW_APP_PREF,
                GeneralViewPrefPanel.WINDOW_HEIGHT_KEY,
                String.valueOf(heightToSave));
    }

    
    /** Returns the login dialog option */
    public static boolean showNodalManagerOnLogin() {
        // The allowed values are the strings "true" and "false".
        String[] options = { Boolean.toString(true), Boolean.toString(false) };
        PreferenceModel aModel = new PreferenceModel(
                GeneralPreferencePanel.LOGIN_APP_PREF,
                "Show Nodal Mgr", options,
                LoginPreferencePanel.DEFAULT_SHOWNODALMGR);
        // True exactly when the resolved value equals DEFAULT_SHOWNODALMGR, so the result's
        // meaning follows that constant; a null value gives false because equals(null) is false.
        return LoginPreferencePanel.DEFAULT_SHOWNODALMGR.equals(Utilities
                .getPreferenceValue(aModel));
    }
    
    /** Return the accept unknown hosts on login option*/
    public static boolean acceptUnknownHostsAutomatically() {
        String[] options = { Boolean.toString(true), Boolean.toString(false)};
        PreferenceModel aModel = new PreferenceModel(
                GeneralPreferencePanel.LOGIN_APP_PREF,
                "Accept Unknown Hosts", options,
                LoginPreferencePanel.DEFAULT_ACCEPTUNKNOWNHOSTS);
        // Same pattern: true only when the value equals DEFAULT_ACCEPTUNKNOWNHOSTS, false for any
        // other value or null.
        return LoginPreferencePanel.DEFAULT_ACCEPTUNKNOWNHOSTS.equals(Utilities
            .getPreferenceValue(aModel));    
    }
    
    /** Returns the enable autologin option */
    public static boolean enableAutologin() {
        String[] options = { Boolean.toString(true), Boolean.toString(false)};
        PreferenceModel aModel = new PreferenceModel(
                GeneralPreferencePanel.LOGIN_APP_PREF,
                "Enable Autologin", options,
                LoginPreferencePanel.DEFAULT_ENABLEAUTOLOGIN);
        // Same pattern against DEFAULT_ENABLEAUTOLOGIN.
        return LoginPreferencePanel.DEFAULT_ENABLEAUTOLOGIN.equals(Utilities
            .getPreferenceValue(aModel));    
    }
        
    /**
     * Returns the Login manager startup option
     * @return boolean a boolean that indicates if the profile manager 
     *         should be started as default
     */
    public static boolean startupLoginProfileManager() {
        String[] options = { "LOGINDIALOG",
                "LOGINPROFILEMANAGER"};
        PreferenceModel oModel = new PreferenceModel(
                        GeneralPreferencePanel.LOGIN_APP_PREF, 
                        "Site Manager Startup Mode",
                        options,
                        "LOGINDIALOG" );
        // The constant is on the left so a null value gives false; "LOGINDIALOG" or any other
        // string also gives false.
        return "LOGINPROFILEMANAGER".equals( 
                Utilities.getPreferenceValue( oModel ) );
    
    }
    
    /**
     * Gets whether the default window size should be used.
     */
    public static boolean useDefaultWindowSize() {
        // Same store, key, options and fallback as GeneralViewPrefPanel.getWindowPrefModel, so
        // this reads what the panel's radio buttons save.
        String[] options = { GeneralViewPrefPanel.DEFAULT_WINDOW, GeneralViewPrefPanel.LAST_WINDOW };
        PreferenceModel aModel = new PreferenceModel(
                GeneralViewPrefPanel.VIEW_APP_PREF, 
                GeneralViewPrefPanel.WINDOW_PREFKEY,
                options,
                GeneralViewPrefPanel.DEFAULT_WINDOW);
        // DEFAULT_WINDOW is "true"; a stored "false" (LAST_WINDOW) returns false, the case where
        // getLastWindowSize supplies the size.
        return GeneralViewPrefPanel.DEFAULT_WINDOW.equals(Utilities.getPreferenceValue(aModel));
    }
}
