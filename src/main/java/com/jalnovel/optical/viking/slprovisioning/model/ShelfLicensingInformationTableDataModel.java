package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingResourceI;

import java.util.Vector;

/**
 * One table row stored as a Vector, in fixed slot order: shelf, feature, consume, arrears,
 * description, policy, order, capacityRemainder. Slot indexes 0 to 7 are what the getters and the
 * table's column positions read, so the add order here must not change.
 */
public class ShelfLicensingInformationTableDataModel extends Vector implements ShelfLicensingResourceI {

    /**
     * Creates a new ShelfLicensingInformationTableDataModel instance
     * 
     * @param shelf
     *            shelf(member shelf) associated with SLLIT
     * @param feature
     *            feature(Activation Key) associated with SLLIT
     * @param consume
     *            consume the SLLI
     * @param description
     *            description associated with SLLIT
     */
    public ShelfLicensingInformationTableDataModel(String shelf, String feature,
            String consume, String arrears, String description, String policy,
            String order, String capacityRemainder) {
        // Initial capacity 11 is only a size hint; the row holds exactly eight elements after
        // construction.
        super(11);
        addElement(shelf);
        addElement(feature);
        addElement(consume);
        addElement(arrears);
        addElement(description);
        addElement(policy);
        addElement(order);
        addElement(capacityRemainder);
    }

    /**
     * Gets the shelf from this row.
     * 
     * @return The shelf in string form.
     */
    public synchronized String getShelf() {
        // A null slot reads back as an empty string, so callers never get null from these getters.
        if (get(0) == null) {
            return "";
        }
        return get(0).toString();
    }

    /**
     * Gets the feature from this row.
     * 
     * @return The feature in string form.
     */
    public synchronized String getFeature() {
        if (get(1) == null) {
            return "";
        }
        return get(1).toString();
    }

    /**
     * Gets the consume from this row.
     * 
     * @return The consume in string form.
     */
    public synchronized String getConsume() {
        if (get(2) == null) {
            return "";
        }
        return get(2).toString();
    }

    /**
     * Gets the arrears from this row.
     * 
     * @return The arrears in string form.
     */
    public synchronized String getArrears() {
        if (get(3) == null) {
            return "";
        }
        return get(3).toString();
    }

    /**
     * Gets the description from this row.
     * 
     * @return The description in string form.
     */
    public synchronized String getDescription() {
        if (get(4) == null) {
            return "";
        }
        return get(4).toString();
    }

    /**
     * Gets the policy from this row.
     * 
     * @return The policy in string form.
     */
    public synchronized String getPolicy() {
        if (get(5) == null) {
            return "";
        }
        return get(5).toString();
    }

    /**
     * Gets the order from this row.
     * 
     * @return The order in string form.
     */
    public synchronized String getOrder() {
        if (get(6) == null) {
            return "";
        }
        return get(6).toString();
    }

    /**
     * Gets the capacityRemainder from this row.
     * 
     * @return The capacityRemainder in string form.
     */
    public synchronized String getCapacityRemainder() {
        if (get(7) == null) {
            return "";
        }
        return get(7).toString();
    }

}
