/*
 * Channel status values, each holding display text fetched from bundle under its ENUM_CHSTATUS key
 * when the enum loads.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum NctChChStatus implements OstTopologyServerResource {
    TSTF(bundle.getStringSafely("ENUM_CHSTATUS.TSTF")),
    OK(bundle.getStringSafely("ENUM_CHSTATUS.OK")),
    UEQ(bundle.getStringSafely("ENUM_CHSTATUS.UEQ")),
    SDEA(bundle.getStringSafely("ENUM_CHSTATUS.SDEA")),
    FAF(bundle.getStringSafely("ENUM_CHSTATUS.FAF")),
    MEA(bundle.getStringSafely("ENUM_CHSTATUS.MEA"));

    private final String displayStr;

    NctChChStatus(String displayStr) {

        this.displayStr = displayStr;
    }

    @Override
    public String toString() {
        // Returns the localized text, so valueOf on this output can throw; use name() to get the
        // constant.
        return this.displayStr;
    }
}
