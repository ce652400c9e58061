package com.jalnovel.common.preferences;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Makes the Java Preferences API keep its nodes as XMLPreferences, saved to and loaded from the
 * preferences file. It is registered as the PreferencesFactory service.
 */
public class XMLPreferencesFactory implements PreferencesFactory
{
    /**
     * Two separate root objects, so the user and system trees never share a node.
     */
    private static final Preferences USER_ROOT = new XMLPreferences(null, "");

    private static final Preferences SYSTEM_ROOT = new XMLPreferences(null, "");

    /**
     * Created when the class loads and shared by every node of both roots.
     */
    private static final PreferencesFile PREFERENCES_FILE = new PreferencesFile();

    public Preferences userRoot()
    {
        return USER_ROOT;
    }

    public Preferences systemRoot()
    {
        return SYSTEM_ROOT;
    }

    /**
     * @return the preferences file shared by all the preference nodes
     */
    public static PreferencesFile getPreferencesFile()
    {
        return PREFERENCES_FILE;
    }
}
