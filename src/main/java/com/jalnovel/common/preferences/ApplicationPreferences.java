package com.jalnovel.common.preferences;

import com.jalnovel.common.preferences.view.PreferenceViewManagerI;
import com.jalnovel.optical.viking.preferences.OME6500PrefUtilities;
import com.jalnovel.tnui.SiteManager;

import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import net.jcip.annotations.GuardedBy;

/**
 * Base class for preferences.
 * 
 */
public class ApplicationPreferences implements ApplicationPreferencesI
{
    private static final String PREFS_SEPERATOR = "/";

    private PreferencesFile preferencesFile = null;

    private Preferences userRoot = null;

    private static final String defaultValue = "";

    private static final Boolean defaultBooleanValue = false;

    private static final java.lang.Object critical_section = new Object();

    /**
     * The manager for preference views.
     */
    @GuardedBy("this")
    private PreferenceViewManagerI pvManager = null;

    @GuardedBy("critical_section")
    /* The path for the preference directory */
    private String preferencePath = "";

    /* Reference for the user preference node */
    @GuardedBy("critical_section")
    private Preferences userNode = null;

    /* A true value means the preference file is available */
    @GuardedBy("critical_section")
    private boolean available = false;

    /* A true value means the make directory failed and recorded */
    @GuardedBy("critical_section")
    private boolean mkDirFailedAndRecorded = false;

    /**
     * Constructor.
     * @param userConfigPath - The path to the user's configuration file.
     */
    public ApplicationPreferences(String userConfigPath)
    {
        //Check to see if we need to enable time zone editing
        OME6500PrefUtilities.enableTimeZoneEditing();
        // The field is always null at this point, so the shared preferences file from the factory
        // is always used.
        if (this.preferencesFile == null)
        {
            this.preferencesFile = XMLPreferencesFactory.getPreferencesFile();
        }
        // The config path is set on the shared file object, so it applies to every
        // ApplicationPreferences that uses that file.
        this.preferencesFile.setUserConfigPath(userConfigPath);
    }

    /**
     * Method adds new values to the top of the list. A check is made on whether
     * duplicates are allowed via the application list object. If maximum list
     * size is reached the value at the end of the list will be discarded.
     * 
     * @param prefList -
     *            The list name that contains the preferences
     * @param newListValue -
     *            The value to be added to the list
     * @throws IllegalArgumentException -
     *             if the list name provided is null otherwise if the list
     *             argument is null.
     */
    public void addListValue(AppPrefListData prefList, String newListValue) throws IllegalArgumentException
    {
        // One static lock serialises every preference read and write across all instances. It is
        // shared because the user node and preferences file are shared.
        synchronized (critical_section)
        {
            // Only the application name is checked here. An empty list name still passes this
            // check.
            if (!isPrefNameValid(prefList))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name or list name");
            }
            
            if (newListValue == null)
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null list value");
            }
            int maximumListSize = prefList.getMaxmimumListSize();
            // Lists live in a child node named after the list, under the application node. Each
            // index is a key ("0", "1", ...).
            XMLPreferences applicationPreferences = loadPreferences(prefList);
            listHandler(newListValue, maximumListSize, prefList.isDuplicatesAllowed(), applicationPreferences);
            try
            {
               // Only this one node is flushed. Unlike the put methods, the whole user node is not
               // saved through the preferences file here.
               applicationPreferences.flushSpi();
            } 
            catch (BackingStoreException e)
            {
               e.printStackTrace();
            }

        }
    }

    /**
     * Adds a value to the top of the list stored in the given node and
     * rewrites the list in order.
     * 
     * @param newListValue - The value to be added to the list
     * @param maximumListSize - The maximum allowed size of the list
     * @param duplicatesAllowed - A false value removes an old entry of the new value
     * @param applicationPreferences - The node holding the list
     */
    private void listHandler(String newListValue, int maximumListSize, boolean duplicatesAllowed,
            Preferences applicationPreferences) throws IllegalArgumentException
    {
        // Rebuilds the list from the stored keys, puts the new value at index 0, and rewrites the
        // entries as keys "0".."max-1".
        String oldPropertyValue = "";
        String[] keyList = null;
        /* Allocate the array list with all "null" values. */
        List listValues = new ArrayList(maximumListSize);
        for (int i = 0; i < maximumListSize; i++)
        {
            // These null slots let stored entries be placed by their numeric key, whatever order
            // keys() returns them in.
            listValues.add(i, null);
        }
        try
        {
            keyList = applicationPreferences.keys();
        }
        catch (BackingStoreException bsEx)
        {
            System.err.println("1. Preferences operation failed: list of keys not accessible from the backing store.");
            return;
        } 
        catch (IllegalStateException ise)
        {  
            System.err.println("1. Preferences operation failed: No keys.\n" + ise.getMessage()
                    + "  Node = " + applicationPreferences.toString());
            
                return;
        } 
                
        /* Load all previous values, */
        for (int i = 0; i < keyList.length; i++) 
        {
            // Keys are expected to be decimal indices; they are parsed as such.
            Integer propertyIndex = new Integer(keyList[i]);
            try 
            {
                oldPropertyValue = applicationPreferences.get(keyList[i], "");
            }
            catch (IllegalStateException ise)
            {
                System.err.println("1. Preferences operation failed: Using default.\n" + ise.getMessage()
                        + "  Node = " + applicationPreferences.toString());
                oldPropertyValue = "";
            }
            try
            {
                //overwrite @ i 
                listValues.set(propertyIndex, oldPropertyValue);
            }
            catch (IndexOutOfBoundsException e)
            {
                // Keys beyond the maximum list size are ignored
            }
        }

        /*
         * If duplicates not allowed, remove old entry of the new value
         */
        if (!duplicatesAllowed)
        {
            // Removes only the first stored occurrence of the value.
            listValues.remove(newListValue);
        }

        /* add the new value at top of the list */
        listValues.add(0, newListValue);

        /* write the list in order */
        int counter = 0;
        // Example with max 3 and stored a,b,c, adding b without duplicates: [a,c] becomes [b,a,c],
        // then written as 0=b, 1=a, 2=c. Adding d with duplicates allowed gives [d,a,b,c]; only
        // d,a,b are written and c is dropped.
        for (int i = 0; i < listValues.size(); i++) // may have null entries
        {
            Object obj = listValues.get(i);
            // Null slots (indices that had no key) are skipped, so the written list is compacted
            // and renumbered from 0.
            if (obj != null)
            {
                // Has a value
                if (counter >= maximumListSize)
                {
                    // Stops once max entries are written. The list can hold max+1 items after the
                    // insert at 0.
                    return;
                }
                try
                {
                    applicationPreferences.put(Integer.valueOf(counter)
                            .toString(), (String) obj);
                }
                catch (IllegalStateException ise)
                {
                    System.err.println("2. Preferences operation failed: No keys.\n" + ise.getMessage()
                        + "  Node = " + applicationPreferences.toString());
                    return;
                } 
                counter++;
            }
        }
    }

    /** 
     * Removes all child nodes and keys of the given preference node.
     * 
     * @param prefs - the node to clean
     */
    private void cleanApplPreference(Preferences prefs) {
        // A null node is a no-op.
        if (prefs == null) {
            return;
        }
        Preferences prefS = prefs;
        try {
            String[] childnames = prefS.childrenNames();
            for (int i = 0; i < childnames.length; i++) {
                try {
                    // Child nodes are removed before the node's own keys are cleared.
                    prefS.node(childnames[i]).removeNode();
                }
                catch (IllegalStateException ise) {
                    // Treat like a file not found. Carry on.
                }
            }
            prefS.clear();
        }
        catch (BackingStoreException bsEx) {
            System.err
                    .println("Preferences operation failed: unable to clear preferences from the backing store.");
        }
        catch (IllegalStateException ise) {
            // Treat like a file not found. Carry on.
        }

    }
    
    /**
     * Returns a Collection of list values ordered by time the list values were
     * added.
     * 
     * @param appList -
     *            The list name that contains the preferences
     * @return Collection of list values in index order. A return value of null means
     *         the call failed.
     * @throws IllegalArgumentException -
     *             if the list name provided is null otherwise if the list
     *             argument is null.
     */
    public Collection getList(AppPrefListData appList)
    {
        // Returns the stored entries in key order with gaps removed, so the result has at most max
        // entries. It returns null on a load or backing-store failure.
        synchronized (critical_section)
        {
            if (!isPrefNameValid(appList))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name or list name");
            }
            
            int maximumListSize = appList.getMaxmimumListSize();
            /* Allocate the array list with all "null" values. */
            ArrayList propertyList = new ArrayList(maximumListSize);
            for (int i = 0; i < maximumListSize; i++)
            {
                propertyList.add(i, null);
            }
            
            Preferences applicationPreferences = loadPreferences(appList);
            if (applicationPreferences == null) 
            {
                return null;
            }
            try 
            {
                String[] keyList = applicationPreferences.keys();
                for (int i = 0; i < keyList.length; i++) 
                {
                    // Each key is used as a slot position. Keys must parse as integers and be
                    // below the maximum list size.
                    Integer propertyIndex = new Integer(keyList[i]);
                    String oldPropertyValue = "";
                    try 
                    {
                        oldPropertyValue = applicationPreferences.get(keyList[i], "");
                    }
                    catch (IllegalStateException ise) {
                        System.err.println("2. Preferences operation failed: Using default.\n" + ise.getMessage()
                                + "  Node = " + applicationPreferences.toString());
                        oldPropertyValue = "";
                    }
                    
                    // replace default values with actual values
                    propertyList.set(propertyIndex, oldPropertyValue);
                }
                                
                // purge null 
                while (propertyList.contains(null)) {
                                // Removing every null compacts the list. For example, keys 0 and 2
                                // with max 3 give a two-element list.
                                propertyList.remove(null);
                            }                    
            }
            catch (BackingStoreException bsEx)
            {
                System.err.println("2. Preferences operation failed: list of keys not accessible from the backing store.");
                return null;
            } 
            catch (IllegalStateException ise)
            {  
                System.err.println("3. Preferences operation failed: Using default.\n" + ise.getMessage()
                        + "  Node = " + applicationPreferences.toString());
                
                    return null;
            } 
            return propertyList;
        }
   }
    
    
    /**
     * Puts a new keyed value in the application node.
     *
     * @param prefPropertyName - the prefence name and associated application node
     * @param propertyKey      - The property's key to store
     * @param propertyBoolean  - The property's value of the key
     * @throws IllegalArgumentException - if the applicatin name is null or empty string
     *                                    otherwise if the key/value argument is null.
     */
    public void putPropertyBoolean(AppPrefData prefPropertyName, String propertyKey,
            Boolean propertyBoolean) throws IllegalArgumentException 
    {
        // Booleans are stored through the node's boolean put, and read back with
        // getPropertyBoolean.
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name");
            }
            // An empty key is rejected along with null key or value.
            if (propertyKey == null || propertyBoolean == null || 
                    propertyKey.equals(""))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key or value or empty string property key provided");
            }
    
            XMLPreferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return;
            }
            try
            {
                applicationPreferences.putBoolean(propertyKey, propertyBoolean);
            }
            catch (IllegalStateException ise)
            {
                System.err.println("1. Preferences operation failed: Not stored.\n" + ise.getMessage()
                        + "  Node = " + Preferences.userRoot().toString());
                return;
            } 
            
            // The whole user node is written through the preferences file. This happens only
            // outside initialisation and only while the node is not yet marked saved. Setting the
            // flag afterwards skips later saves on this node until something clears it.
            if (!preferencesFile.isInitilizing() && !applicationPreferences.isSaved())
            {
                preferencesFile.savePreferences(getUserNode());
                applicationPreferences.setSaved(Boolean.TRUE);
            }
        }
    }

    
    /**
     * Puts a new keyed value in the application node.
     * 
     * @param prefPropertyName -
     *            the prefence name and associated application node
     * @param propertyKey -
     *            The property's key to store
     * @param propertyValue -
     *            The property's value of the key
     * @throws IllegalArgumentException -
     *             if the appication name is null or empty string otherwise if
     *             the key/value argument is null.
     */
    public void putProperty(AppPrefData prefPropertyName, 
            String propertyKey, String propertyValue) throws IllegalArgumentException 
    {
        // The same rules as the boolean form apply: key and value must be non-null and the key
        // non-empty.
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name");
            }
            if (propertyKey == null || propertyValue == null || 
                    propertyKey.equals(""))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key or value or empty string property key provided");
            }
    
            XMLPreferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return;
            }
            try
            {
                applicationPreferences.put(propertyKey, propertyValue);
            }
            catch (IllegalStateException ise)
            {
                System.err.println("1. Preferences operation failed: Not stored.\n" + ise.getMessage()
                        + "  Node = " + Preferences.userRoot().toString());
                return;
            } 
            
            // The save-once rule is the same as in putPropertyBoolean.
            if (!preferencesFile.isInitilizing() && !applicationPreferences.isSaved())
            {
                preferencesFile.savePreferences(getUserNode());
                applicationPreferences.setSaved(Boolean.TRUE);
            }
        }
    }

    /**
     * Puts new map of entries to the application node.
     * 
     * @param prefPropertyName -
     *            the prefence name and associated application node
     * @param propertyKeyValues -
     *            A reference to a Map of the property key/values to be stored
     * @throws IllegalArgumentException -
     *             If the app name is null or black,
     *             if there are no keys in the map.
     */
    public void putProperty(AppPrefData prefPropertyName, Map propertyKeyValues) throws IllegalArgumentException
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name");
            }
            
            // An empty map is rejected. A null map fails here with a NullPointerException rather
            // than an IllegalArgumentException.
            if (propertyKeyValues.isEmpty()) 
            {
                throw new IllegalArgumentException();
            }
    
            XMLPreferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return;
            }
            // The same save-once rule as the single-value put applies after all entries are
            // written.
            propertyHandler(propertyKeyValues, applicationPreferences);       
            if (!preferencesFile.isInitilizing() && !applicationPreferences.isSaved())
            {
                preferencesFile.savePreferences(getUserNode());
                applicationPreferences.setSaved(Boolean.TRUE);
            }
        }
    }

    /**
     * Utility method to put the key/values of a map in the provided 
     * java perferences node
     * @param propertyKeyValues  The map of key values
     * @param applicationPreferences  Java perferences node to write to
     */
    private void
    propertyHandler(Map propertyKeyValues, Preferences applicationPreferences)
    {    	
            // We do not want write TimeZone data. Current limitation allows.
            // Therefore invalidate the operation.
        if (OME6500PrefUtilities.ATT_Release 
                && applicationPreferences.absolutePath().contains("TimeZone")
                && 
                (
                        (OME6500PrefUtilities.enableTimeZoneModificationForATT == false)
                      || (SiteManager.oneControlLaunch == true)
                ))
        {
            // The whole map is silently discarded when all of these hold: the release flag is set,
            // the node path contains "TimeZone", and either modification is not enabled or the
            // oneControl launch flag is set.
            return;
        }
        
        // Iterate over the keys an place them into the node.
        Set keyValueSet = propertyKeyValues.entrySet();
        // Keys and values are stored using their toString() form, so non-String map entries are
        // accepted.
        Iterator itrKeyValueSet = keyValueSet.iterator();
        while (itrKeyValueSet.hasNext())
        { 
        	Map.Entry mapEntry = (Map.Entry)itrKeyValueSet.next();
        	String key = mapEntry.getKey().toString();
            String value = mapEntry.getValue().toString();
 
                    // A failure on one entry is logged, and the remaining entries are still
                    // written.
                    try
                    {
                        applicationPreferences.put(key, value);
                    }
                    catch (IllegalStateException ise)
                    {
                        System.err.println("2. Preferences operation failed: Not stored.\n" + ise.getMessage() 
                                + "  Node = " + applicationPreferences.toString());
                    }
        }
    }
        
    /**
     * Retrieves the property value associated with the key provided. A null
     * will be returned if the method fails.
     * 
     * @param prefPropertyName -
     *            the prefence name and associated application node
     * @param propertyKey -
     *            The key to be retrieved
     * @return The value associated with the key
     * @throws IllegalArgumentException -
     *             if the application name is null otherwise if the key
     *             argument is null.
     */
    public String getProperty(AppPrefData prefPropertyName, String propertyKey) throws IllegalArgumentException
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provide for application name");
            }
            
            if (propertyKey == null)
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key provided");
            }
            
            // A missing key returns the empty string, not null. Null is returned only when the
            // node cannot be loaded.
            Preferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return null;
            }
            String propertyValue;
            try
            {
                propertyValue = applicationPreferences.get(propertyKey, defaultValue);
            }
            catch (IllegalStateException ise)
            {
                System.err.println("4. Preferences operation failed: Using default.\n" + ise.getMessage()
                        + "  Node = " + applicationPreferences.toString());
                propertyValue = defaultValue;
            } 
            return propertyValue;
        }
    }

    /**
     * Retrieves the property boolean value associated with the key provided. A null
     * will be returned if the method fails.
     * 
     * @param prefPropertyName -
     *            the prefence name and associated application node
     * @param propertyKey -
     *            The key to be retrieved
     * @return The value associated with the key
     * @throws IllegalArgumentException -
     *             if the application name is null otherwise if the key
     *             argument is null.
     */
    public Boolean getPropertyBoolean(AppPrefData prefPropertyName, String propertyKey) throws IllegalArgumentException
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provide for application name");
            }
            
            if (propertyKey == null)
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key provided");
            }
            
            // A missing key returns false (the default); null is returned only when the node
            // cannot be loaded.
            Preferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return null;
            }
            Boolean propertyValue;
            try
            {
                propertyValue = applicationPreferences.getBoolean(propertyKey, defaultBooleanValue);
            }
            catch (IllegalStateException ise)
            {
                System.err.println("4. Preferences operation failed: Using default.\n" + ise.getMessage()
                        + "  Node = " + applicationPreferences.toString());
                propertyValue = defaultBooleanValue;
            } 
            return propertyValue;
        }
    }
    
    /**
     * Retrieves all the property keys and their associated values for an application node.
     * The propertyValue of each key is retrieved indivudually.
     * A null will be returned if the call fails.
     * 
     * @param prefPropertyName -
     *            the prefence name and associated application node
     * @return The key/value associated with the list of keys and the propertyValue
     * @throws IllegalArgumentException -
     *             if the application name is null
     */
    public HashMap getAllPropertyKeyValues(AppPrefData prefPropertyName)
    {
        synchronized (critical_section)
        {
            // A node with no keys gives an empty map. Null means the node could not be loaded or
            // its keys could not be read.
            HashMap KeyValuePropertyMap = new HashMap();
            
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants or empty string provided for application name");
            }
            
            Preferences applicationPreferences = loadPreferences(prefPropertyName);
            if (applicationPreferences == null)
            {
                return null;
            }
    
            try
            {
                String[] keyList = applicationPreferences.keys();
                String propertyValue;
                for (int i = 0; i < keyList.length; i++)
                {
                    try
                    {
                        propertyValue = applicationPreferences.get(keyList[i], defaultValue);
                    }
                    catch (IllegalStateException ise)
                    {
                        System.err.println("5. Preferences operation failed: Using default.\n" + ise.getMessage()
                                + "  Node = " + applicationPreferences.toString());
                        propertyValue = defaultValue;
                    } 
                    KeyValuePropertyMap.put(keyList[i], propertyValue);
                }
                return KeyValuePropertyMap;
            }
            catch (BackingStoreException bsEx)
            {
                System.err.println("3. Preferences operation failed: list of keys not accessible from the backing store.");
                return null;
            } 
        }
    }

    /**
     * Creates or loads the preference for the application.
     * 
     * @param prefName -
     *            The name for the application
     * @return - The application preferences, or null if the node could not be loaded
     * @throws IllegalArgumentException -
     *             if the node path is invalid.
     */
    private XMLPreferences loadPreferences(AppPrefData prefName) throws IllegalArgumentException
    {
        // Resolves the application node, or for list data its child node named after the list. The
        // node is created if it does not exist yet.
        Preferences applicationPreferences = null;
        String appName = prefName.getApplicationNameString();
        try
        {
            if (prefName instanceof AppPrefListData)
            {
                // A list is being processed
                applicationPreferences = getUserNode().node(appName).node(
                        ((AppPrefListData) prefName).getListNameString());
            }
            else
            {
                applicationPreferences = getUserNode().node(appName);
            }
        }
        catch (IllegalStateException ise)
        {
             System.err.println("7. Preferences operation failed: Using default.\n" + ise.getMessage()
                    + "  Node = " + applicationPreferences);
             return null;
        } 

        // The user node is assumed to produce XMLPreferences nodes, since callers rely on
        // flushSpi, isSaved and setSaved.
        return (XMLPreferences) applicationPreferences;
    }

    /**
     * Creates the directory for the preferences file
     * 
     * @return True if the operation was a success, otherwise false
     */
    private boolean makeDirectory() {
        // Creates the directory and any missing parents.
        File fileName = new File(preferencePath);

        if (!fileName.exists()) { // file doesn't exist
            boolean makeDir = fileName.mkdirs(); // make directorys if needed

            if (makeDir == false) {
                // The failure is reported only once per instance, so repeated calls do not flood
                // stderr.
                if (mkDirFailedAndRecorded == false) {
                    mkDirFailedAndRecorded = true;
                    System.err
                            .println("1. Preference operation failed: unable to create the preference directory "
                                    + preferencePath);
                }
                return false;
            }
        }
        @SuppressWarnings("unused")
        FilePermission fileDir = new FilePermission("PreferencePath*",
                "read, write");
        return true;
    }

    /**
     * Determines if the preference name provided is valid.
     * 
     * @param prefName -
     *            The name for the applicaton/list preference
     * @return True if prefence name is valid otherwise false
     */
    private boolean isPrefNameValid(AppPrefData prefName)
    {
        // Valid means non-null data with a non-empty application name. The list name is not
        // examined.
        return (prefName == null || ("".equals(prefName
                .getApplicationNameString())) ? false : true);
    }
    
    /* Reports whether the preferences functionality is available */
    public boolean isAvailable() {
        // Delegates to the preferences file. The remove methods return early without doing
        // anything when this is false.
        return (preferencesFile.isAvailable());
    }

    /**
     * Method to return the location of the preferences directory so property
     * files can be saved in this location
     * 
     * @return Return the file reference for the preferences directory
     * @throws IOException -
     *             Thrown if a access error occurs
     */
    public File getPreferencesDirectory() throws IOException {
        return preferencesFile.getPreferencesDirectory();
    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.preferences.ApplicationPreferencesI#getPreferenceViewManager()
     */
    synchronized public PreferenceViewManagerI getPreferenceViewManager() {
        return pvManager;
    }

    /**
     * Replacing a manager with a different one calls clean() on the old one first. Setting the
     * same instance again does nothing.
     */
    synchronized public void setPreferenceViewManager(PreferenceViewManagerI aManager){
        // Do we have something else associated with this preference object?
        if ( aManager != pvManager ) {
            // Yes we do, so clean it up
            if ( pvManager != null ) {
                pvManager.clean();
            }
            pvManager = aManager;
        }
    }

    private Preferences getUserNode() {
        // Null until setUserNode is called with a class. Every load resolves its node from this
        // one.
        return userNode;
    }

    /**
     * Set the user node from which all application preferences are relative.
     *  
     * @param userNodeFromClassPackage The user node as retrieved from the
     * excepting class's package. 
     */
    synchronized public void setUserNode(Class userNodeFromClassPackage) {
        // The lock order is this, then critical_section. Any code taking both locks must use the
        // same order to avoid deadlock.
        synchronized (critical_section){
            if ( userNodeFromClassPackage == null ) {
                // Passing null clears the user node.
                userNode = null;
                return;
            }
            // The node is chosen from the class's package and then filled from the preferences
            // file, so stored values are present before the first read.
            userNode = Preferences.userNodeForPackage( userNodeFromClassPackage );
            XMLPreferencesFactory.getPreferencesFile().loadPreferences(userNode);
        }
    }

    /**
     * Removes entire preference list.
     * @param prefList               The list name that contains the preferences
     * @throws IllegalArgumentException  if the application name is null or empty string
     */
    public void removeList(AppPrefListData prefList) throws IllegalArgumentException
    {
        // Uses the "application/list" path as an application name, so the list's own node is
        // removed through removeProperty.
        AppPrefData apd = new AppPrefData(prefList.getApplicationNameString() + 
                "/" + prefList.getListNameString());
        removeProperty(apd);
    }

    /**
     * Removes value from the list- will also compresss the list
     * @param prefList        The list name that contains the preferences
     * @param listElement     The value to remove
     * @throws IllegalArgumentException  if the application name is null or empty string
     */
    public void removeListValue(AppPrefListData prefList, String listElement) 
        throws IllegalArgumentException
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefList))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants provided or empty string provide for application name or list name");
            }

            if (listElement == null)
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key provided");
            }
            // getList takes the same lock again; Java monitors are reentrant, so this does not
            // block.
            ArrayList oldList = (ArrayList) getList(prefList);
            
            // Return if not found in list
            if (oldList != null && oldList.contains(listElement))
            {
                // Only the first occurrence is removed. The rest are renumbered 0..n-1 in their
                // existing order; for example, removing b from [a,b,c] gives 0=a, 1=c.
                oldList.remove(listElement);
                HashMap mapOfValues = new HashMap();
                for (int i = 0; i < oldList.size(); i++)
                {
                    mapOfValues.put(Integer.valueOf(i).toString(),
                            oldList.get(i));
                }
                AppPrefData apd = new AppPrefData(prefList
                        .getApplicationNameString()
                        + "/" + prefList.getListNameString());
                // The list node is removed before the renumbered values are written, so no stale
                // higher-numbered keys remain.
                removeAllPropertyKeyValues(apd);
                // When the removed value was the only entry, the list node is left removed and
                // nothing is rewritten.
                if (!mapOfValues.isEmpty()) { // map could be empty
                    putProperty(apd, mapOfValues);
                }
            }
        }
    }

    /**
     * This will remove the entire key and its values 
     * @param prefPropertyName           -  the prefence name and associated application node
     * @param propertyKey           The key to be removed
     * @throws IllegalArgumentException  if the application name is null or empty string otherwise if the key 
     *                                   argument is null. 
     */
    public void removePropertyKey(AppPrefData prefPropertyName, String propertyKey)
    throws IllegalArgumentException
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants provided or empty string provide for application name or list name");
            }
    
            if (propertyKey == null)
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null property key provided");
            }
    
            if (!isAvailable()) {
                return;
            }
            try
            {
                Preferences applicationPreferences = loadPreferences(prefPropertyName);
                if (applicationPreferences == null) 
                {
                    return;
                }
                // Removing a key that is not present has no effect.
                applicationPreferences.remove(propertyKey);
            }
            catch (IllegalArgumentException iae)
            {
                System.err.println("1. Preferences operation failed: unable to remove preference node and all properties:" + prefPropertyName.getApplicationNameString());
            }
            catch (IllegalStateException ise) 
            {
            // Ignore this node removal
            }
        }
    }
    
    /**
     * Removes all entries (and sub-directories) for this appPropName 
     * @param prefPropertyName    -  the prefence name and associated application node
     * @throws IllegalArgumentException  if the application name is null or empty string
     */

    public void removeAllPropertyKeyValues(AppPrefData prefPropertyName) throws IllegalArgumentException 
    {
        synchronized (critical_section)
        {
            if (!isPrefNameValid(prefPropertyName))
            {
                throw new IllegalArgumentException(
                        "Preference operation failed: null preference constants provided or empty string provide for application name or list name");
            }
    
            if (!isAvailable() ) {
                // Nothing to remove 
                return;
            }
            try
            {
                // Get the application node
                Preferences applicationPreferences = loadPreferences(prefPropertyName);
    
                // Remove the application node and all its properties
                applicationPreferences.removeNode();
            }
            catch (IllegalArgumentException iae)
            {
                System.err.println("2. Preferences operation failed: unable to remove preference node and all properties:" + prefPropertyName.getApplicationNameString());
            }
            catch (IllegalStateException ise) 
            {
            // Ignore this node removal
            }
            catch (BackingStoreException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the preference node and everything below it.
     * @param appPropName - the preference name and associated application node
     */
    public void removeProperty(AppPrefData appPropName)
    throws IllegalArgumentException {
        synchronized (critical_section){
            if (!isPrefNameValid(appPropName)){
                throw new IllegalArgumentException(
                "Preference operation failed: null preference constants provided or empty string provide for application name or list name");
            }
            
            if (!isAvailable() ) {
                // Nothing to remove
                return;
            }
            try {
                Preferences applicationPreferences = loadPreferences(appPropName);
                try {
                    // Removes the node and all of its child nodes, including any lists under an
                    // application node.
                    applicationPreferences.removeNode();
                }
                catch (BackingStoreException e) {
                    System.err.println("4. Preferences operation failed: unable to remove preference node and all properties:" +
                    appPropName.getApplicationNameString());
                }
            }
            catch (IllegalArgumentException iae) {
                System.err.println("4. Preferences operation failed: unable to remove preference node and all properties:" +
                appPropName.getApplicationNameString());
            }
            catch (IllegalStateException ise) {
                // The meaning depends on the caller, so it is ignored.
            }
        }    
    }
}
