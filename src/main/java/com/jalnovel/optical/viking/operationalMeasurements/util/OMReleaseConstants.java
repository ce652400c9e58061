package com.jalnovel.optical.viking.operationalMeasurements.util;

/**
 * Marks the classes of the operational measurements application that depend on the release of
 * the network element.
 */
public interface OMReleaseConstants {
}
