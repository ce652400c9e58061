package com.jalnovel.common.preferences;

import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * 
 * This is an Implementation of the Java Preferences API.
 */
public class XMLPreferences extends AbstractPreferences
{

    private Map<String, String> prefs = null;

    private Map<String, XMLPreferences> children = null;

    private boolean saved;

    /**
     * Construct a XMLPreferences node with the given parent and name.
     * 
     * @param parent
     *            Parent for this node
     * @param name
     *            Name for this node
     */
    public XMLPreferences(final AbstractPreferences parent, final String name)
    {
        super(parent, name);
        this.prefs = new TreeMap<String, String>();
        this.children = new TreeMap<String, XMLPreferences>();
        // Marks the node as newly created for AbstractPreferences, which uses it when firing
        // node-change events.
        this.newNode = true;
        // A fresh node holds nothing unsaved until putSpi records a change.
        this.saved = true;
 
       
    }

    /**
     * Put with key and value.
     * @param key The key.
     * @param value The value.
     */
    protected void putSpi(final String key, final String value)
    {
    	if (prefs.containsKey(key))
        {           
            // An equal value counts as unchanged, so neither the stored value nor the saved flag
            // changes.
            if (!prefs.get(key).equals(value))
            {
                prefs.put(key, value);
                setSaved(Boolean.FALSE);
            }         
        }
        else
        {
            prefs.put(key, value);
            // New keys added during file import stay marked as saved; keys added afterwards mark
            // the node as needing a save.
            if (XMLPreferencesFactory.getPreferencesFile().isInitilizing()  )
            {
                setSaved(Boolean.TRUE);
            }
            else
            {
                setSaved(Boolean.FALSE);
            }
        }
      
       
    }

    /**
     * Get for the key value.
     * @param key The key.
     * @return The value or null.
     */
    
    protected String getSpi(final String key)
    {
        // Returning null lets AbstractPreferences.get fall back to the caller's default.
        if (prefs.containsKey(key))
        {
            return (prefs.get(key));
        }
        return null;
    }

    /**
     * Remove for this key.
     * @param key The key.
     */
    
    protected void removeSpi(final String key)
    {
        prefs.remove(key);
        try
        {
            // Every removal writes the whole subtree to the file at once; a backing-store failure
            // is only printed.
            flush();
        }
        catch (final BackingStoreException e)
        {
            System.err.println("XMLPreferences.removeSpi(): BackingStoreException oberved....");  //$NON-NLS-1$
        }
    }

    /**
     * Clears the properties of this node and flushes the preferences.
     * @throws BackingStoreException If the backing store fails.
     */
    
    protected void removeNodeSpi() throws BackingStoreException
    {
        // Only this node's values are cleared; AbstractPreferences removes the children before
        // calling this.
        prefs.clear();
        flush();
    }

    /**
     * An array of keys is returned representing this preference node.
     * @return String[] An array of String objects.
     * @throws BackingStoreException If the backing store fails.
     */
    
    protected String[] keysSpi() throws BackingStoreException
    {
        return prefs.keySet().toArray(new String[prefs.keySet().size()]);
    }

    /**
     * The children for this node are returned.
     * @return Array of String objects.
     * @throws BackingStoreException If the backing store fails.
     */
    
    protected String[] childrenNamesSpi() throws BackingStoreException
    {
        // Children created through childSpi are never stored in this map, so this always returns
        // an empty array.
        return children.keySet().toArray(new String[children.keySet().size()]);
    }

    /**
     * Create the child node.
     * @param name The node name.
     * @return The new node.
     */
    
    protected XMLPreferences childSpi(final String name)
    {
        return new XMLPreferences(this, name);
    }

    /**
     * Sync the preferences.
     * @throws BackingStoreException If the backing store fails.
     */
    
    protected void syncSpi() throws BackingStoreException
    {
        // Sync only fetches the shared preferences file; nothing is reloaded from disk.
        XMLPreferencesFactory.getPreferencesFile();
    }

    
    /**
     * Builds the node path as dot-terminated names from below the root, for example
     * "com.jalnovel.tnui.".
     */
    private void getPath(final StringBuilder sb)
    {
        final XMLPreferences parent = (XMLPreferences) parent();
        if (parent == null)
        {
            return;
        }
        parent.getPath(sb);
        sb.append(name()).append('.');
    }

    /**
     * Save the preferences to the preferences file.
     * @throws BackingStoreException If the backing store fails.
     */
    
    protected void flushSpi() throws BackingStoreException
    {
        
        final PreferencesFile preferencesFile = XMLPreferencesFactory.getPreferencesFile();      
        // Saving always exports the fixed subtree from the root, not just this node.
        preferencesFile.savePreferences(this);
    	
    
    }
    /**
     * 
     * @return True this node has been saved.
     */
    public boolean isSaved()
    {
        return saved;
    }
    /**
     * 
     * @param saved True if this node has been saved.
     */
    public void setSaved(final boolean saved)
    {
        this.saved = saved;
    }
    

}
