package com.jalnovel.optical.viking.pm.util;

/**
 * Helpers of the PM applications.
 */
public final class PMUtils {

    private PMUtils() {
    }

    /**
     * @param facilityType a facility type or AID
     * @return whether it is a low order facility (VT1, VT2, VC11, VC12)
     */
    public static boolean isFacilityLowOrder(String facilityType) {
        // A prefix test, so an AID starting with one of these types also matches; null gives
        // false.
        return facilityType != null && (facilityType.startsWith("VT1") || facilityType.startsWith("VT2")
                || facilityType.startsWith("VC11") || facilityType.startsWith("VC12"));
    }
}
