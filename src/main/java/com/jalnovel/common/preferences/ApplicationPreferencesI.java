package com.jalnovel.common.preferences;

import com.jalnovel.common.preferences.view.PreferenceViewManagerI;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Gateway interface for application preferences.
 * @see ApplicationPreferences
 */
public interface ApplicationPreferencesI 
{

    /**
     * Method adds new values to the top of the list. A check is made on whether
     * duplicates are allowed via the application list object. If maximum list
     * size is reached the value at the end of the list will be discarded.
     * 
     * @param appListName
     *            The list name that contains the preferences
     * @param newListValue
     *            The value to be added to the list
     * @throws IllegalArgumentException
     *             if the list name provided is null otherwise if the list
     *             argument is null.
     */
    public void addListValue(AppPrefListData appListName, String newListValue);

    /**
     * Returns a Collection of list values ordered by time the list values were
     * added.
     * 
     * @param appListName
     *            The list name that contains the preferences
     * @return Collection of list values in index order. A return value of null means
     *         the call failed.
     * @throws IllegalArgumentException
     *             if the list name provided is null otherwise if the list
     *             argument is null.
     */
    public Collection getList(AppPrefListData appListName);

    /**
     * Method to save a property in the application's preference node.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @param propertyKey
     *            The property's key to store
     * @param propertyValue
     *            The property's value of the key
     */
    public void putProperty(AppPrefData appPropName, String propertyKey, 
            String propertyValue);
    
    /**
     * Method to save a boolean property in the application's preference node.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @param propertyKey
     *            The property's key to store
     * @param propertyBoolean  Flag value to be store in preferences
     */
    public void putPropertyBoolean(AppPrefData appPropName, String propertyKey, 
            Boolean propertyBoolean);

    /**
     * Method to put the entire property Map into an applicatin 
     * preference node.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @param propertyKeyValues
     *            A reference to a Map of the property key/values to be stored
     */
    public void putProperty(AppPrefData appPropName, Map propertyKeyValues);
    
    /**
     * This method retrieves the associated property value of
     * the key provided.  A null will be returned if the method fails.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @param propertyKey
     *            The key to be retrieved
     * @return The value associated with the key
     */
    public String getProperty(AppPrefData appPropName, String propertyKey);
    
    /**
     * This method retrieves the associated property boolean value of
     * the key provided.  A null will be returned if the method fails.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @param propertyKey
     *            The key to be retrieved
     * @return The value associated with the key
     */
    public Boolean getPropertyBoolean(AppPrefData appPropName, String propertyKey);

    /**
     * This method retrieves all the property keys and their associated values for an application node.
     * The call fails everything will return a null otherwise, an even empty hashmap will be returns.
     * 
     * @param appPropName
     *            the preference name and associated application node
     * @return The key/value associated with the list of keys and their values
     */
    public HashMap getAllPropertyKeyValues(AppPrefData appPropName);
    
    /**
     * Removes entire preference list.
     * @param appListName  An instance of an AppPrefListData
     * @throws IllegalArgumentException  if the application name is null 
     */
    public void removeList(AppPrefListData appListName) throws IllegalArgumentException;

    /**
     * Removes a preference value from the list
     * @param appListName     The list name that contains the preferences
     * @param listValue  The value to be removed
     * @throws IllegalArgumentException  if the application name is null or empty string
     */
    public void removeListValue(AppPrefListData appListName, String listValue) throws IllegalArgumentException;

    /**
     * This will remove the entire key and its values 
     * @param appPropName           -  the preference name and associated application node
     * @param propertyKey           The key to be removed
     * @throws IllegalArgumentException  if the application name is null or empty string otherwise if the key 
     *                                   argument is null. 
     */
    public void removePropertyKey(AppPrefData appPropName, String propertyKey) throws IllegalArgumentException;
    
    /**
     * Removes all entries (and sub-directories) for this appPropName 
     * @param appPropName    -  the preference name and associated application node
     * @throws IllegalArgumentException  if the application name is null or empty string
     */

    public void removeAllPropertyKeyValues(AppPrefData appPropName) throws IllegalArgumentException;

    /**
     * Removes the current preference- which could have lists and properties
     * @param appPropName  the preference name and associated application node
     */
    public void removeProperty(AppPrefData appPropName) throws IllegalArgumentException;
    
    /**
     * Reports whether the preferences functionality is available.
     *
     * @return True if and only if all aspects of preference functionality  
     * are available, otherwise false.
     */
    public boolean isAvailable();
    
    /**
     * Method to return the location of the preferences directory so 
     * property files can be saved in this location
     * 
     * @return Return the file reference for the preferences directory
     * @throws IOException  -  Thrown if a access error occurs
     */
    public File getPreferencesDirectory() throws IOException;
    
    /**
     * @return The PreferenceViewManagerI registered with this instance of
     * preferences. Can return null without any side effects.
     */
    public PreferenceViewManagerI getPreferenceViewManager();
}
