package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.util.Arrays;
import java.util.HashMap;

/**
 * This class is used to load and save the Preferences in the application.
 * It provides synchronized access to the backing store.
 *
 */
public class PreferenceTable
{
    private ApplicationPreferencesI prefServices;
    private AppPrefData appPrefData = null;
    private String[] propertyKeys;
    private HashMap preferences;

    /**
     * Constructs a preference table with the given AppPrefData
     * and the specified keys.
     *
     * @param appPref the AppPrefData
     * @param prefPropertyKeys the keys held by this table.
     */
    public PreferenceTable(AppPrefData appPref, String[] prefPropertyKeys)
    {
        prefServices = Context.getPreferencesServices();
        appPrefData = appPref;

        propertyKeys = prefPropertyKeys;
        // The caller's array is sorted in place; put depends on this order for its binary search.
        Arrays.sort(propertyKeys);
        preferences = new HashMap(propertyKeys.length);
   }

    /**
     * Returns the preference for this key.
     *
     * @return the preference for this key.
     */
    public synchronized String get(String key)
    {
        return (String)preferences.get(key);
    }

    /** Sets a preference for a key that corresponds to a key
     *  passed in the PreferenceTable constructor. */
    public synchronized void put(String key, String preference)
    {
        // Null or empty keys and values are ignored, so an entry can never be cleared through put.
        if (key == null || key.length() ==  0 || preference == null || preference.length() == 0)
            return;


        int result = Arrays.binarySearch(propertyKeys, key);
        // Keys not given to the constructor are silently dropped.
        if (result < 0 || result >= propertyKeys.length)
            return;

        preferences.put(key, preference);
    }

    public synchronized void load()
    {
        //  If in FINGERPRINT mode don't load any preferences
        if (SiteManager.FINGERPRINT_MODE)
            return;

        // Only this table's keys are copied; keys missing from the store keep their current
        // in-memory values.
        HashMap tempPrefs = prefServices.getAllPropertyKeyValues(appPrefData);

        if (tempPrefs != null)
        {
            Object data = null;
            for (int i = 0; i < propertyKeys.length; i++)
            {
                data = tempPrefs.get(propertyKeys[i]);
                if (data != null)
                {
                    preferences.put(propertyKeys[i], data);
                }
            }
        }
    }

    /**
     * Commits the values of this table to the backing store.
     */
    public synchronized void save()
    {
        //  If in FINGERPRINT mode don't save any preferences
        if (SiteManager.FINGERPRINT_MODE)
            return;

        // The whole map is written at once, and nothing is written until at least one key is set.
        if (!preferences.isEmpty())
            prefServices.putProperty(appPrefData, preferences);
    }


}
