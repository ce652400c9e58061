package com.jalnovel.optical.viking.client.app.comms_setting;

import java.util.Objects;

/**
 * Wraps an AID object, a facility or a plain AID string, so it can be mapped to its bay
 * qualified display string and back without losing the original object. The wrapper shows as the
 * AID it wraps.
 */
public class AidObjectWrapper {

    private final Object originalObject;

    public AidObjectWrapper(Object aid) {
        this.originalObject = aid;
    }

    /**
     * @return the wrapped AID object
     */
    public Object getOriginalObject() {
        return originalObject;
    }

    @Override
    public String toString() {
        // A null AID shows as an empty string.
        return originalObject == null ? "" : originalObject.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Wrappers are equal when their AIDs are equal, two nulls included, so a fresh wrapper of
        // the same AID finds the same map entry. hashCode follows the same rule.
        if (other instanceof AidObjectWrapper) {
            return Objects.equals(originalObject, ((AidObjectWrapper) other).originalObject);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(originalObject);
    }
}
