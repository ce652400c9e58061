/*
 * Marker interface with no members; it only types the model's data.
 */
package com.jalnovel.optical.viking.reconfig.model;

public interface ReconfigDataI {
}
