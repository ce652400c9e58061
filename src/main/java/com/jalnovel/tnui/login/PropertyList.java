/*
 * Holds string properties in a Hashtable guarded by the instance monitor, and copies or merges
 * them into another list. copyInto and mergeInto take a class-wide lock before the two instance
 * locks, and copyInto keeps the target's larger numeric "Timestamp" and ORs the "Blocklogin"
 * flags.
 */
package com.jalnovel.tnui.login;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Manages a list of string properties. Reads and writes of the
 * underlying table are synchronized on this instance.
 * 
 * @see Hashtable
 */
public class PropertyList {
    private Hashtable<String, String> myNewPropTable = new Hashtable<String, String>();
    /**
     * Taken before both instance locks, so two threads copying between the same pair in opposite
     * directions cannot each hold one instance lock while waiting for the other.
     */
    private static final Object COPY_LOCK = new Object();

    public void copyInto(PropertyList oCopee) {
        synchronized (COPY_LOCK) {
        synchronized (this) {
            synchronized (oCopee) {
                String ts1 = getStringProperty("Timestamp");
                String ts2 = oCopee.getStringProperty("Timestamp");
                
                String block1 = getStringProperty("Blocklogin");
                String block2 = oCopee.getStringProperty("Blocklogin");
                
                // The source overwrites every shared key in the target, so the checks below
                // restore values afterwards; e.g. source Timestamp "5", target "9": putAll writes
                // "5", then "9" is put back. A non-numeric timestamp throws NumberFormatException
                // out of this method.
                oCopee.myNewPropTable.putAll(myNewPropTable);                
                
                //Keep the newer timestamp of the target
                if ((ts1!=null) && (ts2!=null) && (Integer.valueOf(ts2).intValue() > Integer.valueOf(ts1).intValue()))
                {
                    oCopee.setProperty("Timestamp", ts2);
                }
                
                //Keep the blocklogin flag up if either side has login blocked
                if ((block1!=null) && (block2!=null))
                {
                    // Only when both sides have the flag: "false" and "true" give "true".
                    oCopee.setProperty("Blocklogin", Boolean.toString(Boolean.parseBoolean(block1) || Boolean.parseBoolean(block2)) );                    
                }
            }
        }
        }
    }

    public void mergeInto(PropertyList oCopee) {
        synchronized (COPY_LOCK) {
        synchronized (this) {
            synchronized (oCopee) {
                // Copied into a Vector so removeAll does not alter this list's own key set, which
                // is backed by the table.
                Collection<String> keysToMerge = new Vector<String>(keySet());
                //Only copy the properties that oCopee does not have yet
                keysToMerge.removeAll(oCopee.keySet());
                Iterator<String> keys = keysToMerge.iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    oCopee.setProperty(key, this.getStringProperty(key));
                }
            }
        }
        }
    }

    public String getStringProperty(String strPropName) {
        // Hashtable rejects null keys, so a null name returns null without a lookup.
        if (strPropName == null)
            return null;

        String strProp = null;

        synchronized (this) {
            strProp = myNewPropTable.get(strPropName);
        }

        return strProp;
    }

    /**
     * @deprecated use {@link #keySet()} instead
     */
    public Enumeration propertyNames() {
        Hashtable tempTable = null;
        synchronized (this) {
            tempTable = new Hashtable<String, String>(myNewPropTable);
        }
        return tempTable.keys();
    }
    
    /**
     * @return hash key set
     */
    public Set<String> keySet()
    {
    	// Returns the table's own key set, read without this instance's lock; removing a key from
    	// it removes the property.
    	return myNewPropTable.keySet();
    }
    
  public void removeAll()
  {
    synchronized (this) {
      if (myNewPropTable != null)
        myNewPropTable.clear();
    }
  }
  
    public String removeProperty(String strPropName) {
        if (strPropName == null)
            return null;

        String value;
        synchronized (this) {
            value = myNewPropTable.remove(strPropName);
        }

        return value;
    }

    public String setProperty(String strPropName, String strProp) {
        String oRet = null;

        // A null value is never stored; removeProperty clears a name.
        if ((strPropName == null) || (strProp == null))
            return oRet;

        synchronized (this) {
            String oldStrProp = myNewPropTable.get(strPropName);
            // Returns the new value only when the stored one changed; setting "x" twice returns
            // "x" then null, and the second call writes nothing.
            if (!strProp.equals(oldStrProp)) {
                myNewPropTable.put(strPropName, strProp);
                oRet = strProp;
            }
        }

        return oRet;
    }
}
