package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the data model for the InfoScreen window
 * 
 */
public class ShelfInfoModel extends CommonModel {

    /**
     * The key to store and get the shelf number from an system containing single or multiple shelves.
     */
    public static final String SHELF_NUMBER = "SHELF_NUMBER";

    /**
     * The key to store and get the shelf id from the system (may be multi shelf system) e.g. TIDC=London.Emax:1
     */
    public static final String TIDC = "TIDC";

    /**
     * The key to store and get whether the shelf is the primary shelf of a consolidated system.
     */
    public static final String PRIMARY = "PRIMARY";

    /**
     * Attribute keys as they appear in the shelf reply's name-value items.
     */
    public static final String OPT_SYS_ID = "OSID";

    public static final String TX_PATH_ID = "TXPATHID";

    public static final String SITE_ID = "SITEID";

    public static final String SITE_NAME = "SITENAME";

    /**
     * Constants for some attributes
     */
    private final String DISABLE = "DISABLE";

    /**
     * The shelfData represents data from the shelf, and contains information about the shelf.
     */
    private HashMap<String, String> shelfData;

    /**
     * The value for UNKNOWN Shelf NUMBER.
     */
    private static final int UNKNOWN_SHELF_NUMBER = Integer.MAX_VALUE;
    
    /**
     * Constructs an empty Shelf Model without a session.
     */
    protected ShelfInfoModel() {
        this.shelfData = new HashMap<String, String>();
    }

    /**
     * Constructs the Shelf Model with the given Session object.
     * 
     * @param aSession - the TL1 session
     */
    public ShelfInfoModel(Session aSession) {
        super(aSession);
        this.shelfData = new HashMap<String, String>();
    }

    /**
     * Dispose the internal data of the model.
     */
    public void dispose() {
        // After dispose, shelfData is null and every accessor returns empty results instead of
        // failing.
        super.dispose();
        if (this.shelfData != null) {
            this.shelfData.clear();
            this.shelfData = null;
        }
    }

    /**
     * Return all the info about this shelf values.
     * 
     * @return A collection (set) containing the collection.
     */
    public Collection<String> getData() {
        Collection<String> result = null;

        if (this.shelfData != null) {
            result = this.shelfData.values();
        }
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * Get a cloned map of the keys and values.
     * 
     * @return the cloned map or an empty one if none.
     */
    public Map<String, String> getMap() {
        Map<String, String> result = null;

        if (this.shelfData != null) {
            // A shallow copy, so callers can change the returned map without touching the model.
            result = (Map<String, String>) this.shelfData.clone();
        }
        if (result == null) {
            result = Collections.emptyMap();
        }
        return result;
    }

    public String getData(String shelfKey) {
        if (this.shelfData != null) {
            String data = this.shelfData.get(shelfKey);
            if (data != null) {
                return data;
            }
        }
        // Missing keys and a disposed model both give "", never null.
        return "";
    }

    /**
     * Indicate if the options / shelf is configured for consolidation. This simply looks at the TIDC value for it.
     * 
     * @return true if consolidation is used/configured.
     */
    public boolean isConsolidatedShelf() {
        String data = this.getData(TIDC);
        // Consolidated means TIDC is set and is not DISABLE, compared without case.
        return data.length() != 0 && !this.DISABLE.equalsIgnoreCase(data);
    }

    /**
     * Indicate whether or not the shelf is the primary shelf of a consolidated system.
     * 
     * @return true if consolidated and primary shelf.
     */
    public boolean isPrimaryShelf() {
        String data = this.getData(PRIMARY);
        // A consolidated shelf counts as primary unless PRIMARY is DISABLE, so an empty PRIMARY
        // still means primary.
        return this.isConsolidatedShelf() && !this.DISABLE.equalsIgnoreCase(data);
    }

    /**
     * Indicate whether or not the shelf is a member shelf of a consolidated system.
     * 
     * @return true if member shelf.
     */
    public boolean isMemberShelf() {
        String data = this.getData(PRIMARY);
        return this.isConsolidatedShelf() && this.DISABLE.equalsIgnoreCase(data);
    }

    /**
     * @return the shelf number, or UNKNOWN_SHELF_NUMBER if it is not a valid number.
     */
    public int getShelfNumber() {
        String data = getData(SHELF_NUMBER);
        try {
            // Surrounding spaces or a decimal value, as in " 2" or "2.0", throw and count as
            // unknown.
            return new Integer(data).intValue();
        } catch (NumberFormatException e) {
        }
        return UNKNOWN_SHELF_NUMBER;
    }


    /**
     * Set a single key and data into the map. This method should be used by whatever wants to update the data and particular cell in the
     * table.
     */
    public void setData(String shelfKey, String shelfValue) {
        if (this.shelfData != null) {
            String value = shelfValue;
            // Nulls are stored as "" so getData never hands out null.
            if (value == null) {
                value = "";
            }
            this.shelfData.put(shelfKey, value);
            // Normalised after the put, e.g. "03" becomes "3" and "x" becomes "2147483647".
            if (SHELF_NUMBER.equals(shelfKey)) {
                // store the shelf number in its normalized integer form
                this.shelfData.put(SHELF_NUMBER, String.valueOf(getShelfNumber()));
            }
        }
    }

    /**
     * Clear all the data including the times and the result map.
     */
    public void clearData() {
        if (this.shelfData != null) {
            this.shelfData.clear();
        }
    }

    /**
     * Replace all the shelf data with the given map, then normalize the shelf number.
     * 
     * @param allShelfData the new shelf data, may be null
     */
    public void setData(Map<String, String> allShelfData) {
        if (this.shelfData != null) {
            // clear previous data
            this.shelfData.clear();
            // add the all shelf data
            if (allShelfData != null) {
                this.shelfData.putAll(allShelfData);
            }
            // put a shelf number
            this.shelfData.put(SHELF_NUMBER, String.valueOf(getShelfNumber()));
        }
    }

    public boolean isShelfNumberValid() {
        return (getShelfNumber() != UNKNOWN_SHELF_NUMBER);
    }

}
