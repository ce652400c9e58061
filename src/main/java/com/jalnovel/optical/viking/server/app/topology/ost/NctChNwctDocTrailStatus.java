/*
 * Complete or incomplete state of the DOC trails in an NCT record; toString returns the
 * ENUM_NWCTDOCTRAILSTATUS text read from bundle.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum NctChNwctDocTrailStatus implements OstTopologyServerResource {
    COMPLETE(bundle.getStringSafely("ENUM_NWCTDOCTRAILSTATUS.COMPLETE")),
    INCOMPLETE(bundle.getStringSafely("ENUM_NWCTDOCTRAILSTATUS.INCOMPLETE"));

    private final String displayStr;

    NctChNwctDocTrailStatus(String displayStr) {

        this.displayStr = displayStr;
    }

    @Override
    public String toString() {
        return this.displayStr;
    }
}
