package com.jalnovel.optical.viking.common.app.espring.espRinglet;

/**
 * Selects the ringlets whose AID, after its type, matches the given parts in order (shelf, slot,
 * port and so on); ALL matches any value.
 */
public class ESPRingletFilter {

    private final String[] aidParts;

    public ESPRingletFilter(String... aidParts) {
        this.aidParts = aidParts;
    }

    public boolean accept(ESPRingletObject object) {
        Object aid = object.getPropertyValue("AID");
        // A null AID yields no parts, so only a filter made entirely of ALL accepts it.
        String[] parts = aid == null ? new String[0] : aid.toString().split("-");
        for (int i = 0; i < aidParts.length; i++) {
            // parts[0] is the type, so the filter starts at parts[1]. ALL also matches a missing
            // part. For AID "R-1-2", filter ("1", "ALL", "ALL") accepts and filter ("2") rejects.
            if (!"ALL".equals(aidParts[i]) && (parts.length <= i + 1 || !parts[i + 1].equals(aidParts[i]))) {
                return false;
            }
        }
        return true;
    }
}
