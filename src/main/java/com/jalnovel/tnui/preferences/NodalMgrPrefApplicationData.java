package com.jalnovel.tnui.preferences;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * Nodal manager preference application data.
 *
 */
class NodalMgrPrefApplicationData implements PrefResource, Comparable {
    /**
     * Stays null when the format resource is missing; display then falls back to the title alone.
     */
    MessageFormat FORMAT = null;

    /** The title */
    private String title;

    /** The menu name */
    private String menuName;

    /** key */
    private String key;

    /** The display */
    private String display;

    /**
     * Constructor.
     * 
     * @param aMenuName
     *            the menu name
     * @param aTitle
     *            the title
     * @param aKey
     *            the key
     */
    NodalMgrPrefApplicationData(String aMenuName, String aTitle, String aKey) throws IllegalArgumentException {
        try {
            FORMAT = pBundle.getFormat("View.Nodal.ApplicationFormat");
        }
        catch (MissingResourceException theException) {
        	theException.printStackTrace();
        }

        // pre-assign
        display = "";

        menuName = aMenuName;
        title = aTitle;
        key = aKey;

        // The key must be non-empty because equals() and hashCode() rely on it.
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Null key not allowed");
        }

        if (menuName == null) {
            menuName = "";
        }
        // An empty or null title is replaced by the key, so display is never empty.
        if (title == null || title.length() == 0) {
            title = key;
        }
        if (FORMAT == null) {
            display = title;
        }
        else {
            display = FORMAT.format(new Object[] { menuName, title });
        }

    } // end-of-NodalMgrPrefApplicationData

    /**
     * Get the key
     * 
     * @return String
     */
    public String getKey() {
        return key;

    } // end-of-getKey

    /**
     * Get the title
     * 
     * @return String
     */
    public String getTitle() {
        return title;

    } // end-of-getTitle

    /**
     * Get the menu name
     * 
     * @return String
     */
    public String getMenuName() {
        return menuName;

    } // end-of-getMenuName

    /**
     * Return the display string
     */
    public String toString() {
        return display;

    } // end-of-toString

    /**
     * Compare by display string
     * 
     * @return int
     */
    public int compareTo(Object theObject) {
        if (theObject instanceof NodalMgrPrefApplicationData) {
            // Ordering is by display string, while equals() compares keys. Two items can therefore
            // compare as 0 and still not be equal.
            return display.compareTo(((NodalMgrPrefApplicationData) theObject).display);
        }
        // Any other object counts as smaller, so instances of this class sort after it.
        return 1;

    } // end-of-compareTo

    /**
     * Equal if the keys are equal
     */
    public boolean equals(Object theObject) {
        if (theObject instanceof NodalMgrPrefApplicationData) {
            return key.equals(((NodalMgrPrefApplicationData) theObject).key);
        }
        return false;

    } // end-of-equals

    /**
     * hashCode, consistent with equals
     * 
     * @return int
     */
    public int hashCode() {
        return key.hashCode();

    } // end-of-hashCode

} // end-of-class NodalMgrPrefApplicationData
