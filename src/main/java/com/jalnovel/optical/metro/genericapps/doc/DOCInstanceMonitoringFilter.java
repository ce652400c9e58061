/*
 * Filters DOCInstance objects by the shelf id and slot of their AID, comparing the filter's SHELF
 * and INSTANCE string properties with the decimal text of those numbers; getKey builds a text key
 * from the same two properties.
 */
package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.sm.utils.Id;

/**
 * Filter for {@link DOCInstance} object.
 */
public class DOCInstanceMonitoringFilter extends DOCMonitoringFilter<DOCInstance, String> {

    /**
     * Constructor.
     * 
     * @param aShelf shelf.
     * @param aInstance instance.
     * @param aMonitorInterval monitor interval.
     */
    public DOCInstanceMonitoringFilter(String aShelf, String aInstance, int aMonitorInterval) {
        super(aShelf, aInstance, aMonitorInterval);
    }

    @Override
    public String getKey() {
        // The key has the form SHELF:<shelf> INSTANCE:<instance>, with a null value written as
        // ALL, so a null property and an ALL property give the same key.
        StringBuilder key = new StringBuilder(SHELF_KEY);
        key.append(':');

        String shelf = this.getProperty(SHELF_KEY);
        if (null == shelf) {
            shelf = MonitoringModelFilterI.ALL;
        }
        key.append(shelf);
        key.append(' ');
        key.append(INSTANCE_KEY);
        key.append(':');

        String instance = this.getProperty(INSTANCE_KEY);
        if (null == instance) {
            instance = MonitoringModelFilterI.ALL;
        }
        key.append(instance);

        return key.toString();
    }

    @Override
    public boolean isIncluded(DOCInstance aObj) {
        Id docAID = aObj.getAID();
        if (null == docAID) {
            return false;
        }
        // A null or ALL shelf accepts the object at once, so the instance property is then never
        // checked.
        Object shelfObj = this.getProperty(SHELF_KEY);
        if (null == shelfObj) {
            return true;
        }
        if (MonitoringModelFilterI.ALL.equals(shelfObj)) {
            return true;
        }
        // Shelf ids are compared as decimal text, so a filter shelf of "02" never matches shelf 2.
        String docShelf = Integer.toString(docAID.getShelfId());
        if (!shelfObj.equals(docShelf)) {
            return false;
        }

        Object instanceObj = this.getProperty(INSTANCE_KEY);
        if (null == instanceObj) {
            return true;
        }

        if (MonitoringModelFilterI.ALL.equals(instanceObj)) {
            return true;
        }

        String docInstance = Integer.toString(docAID.getSlot());

        return (instanceObj.equals(docInstance));
    }
}
