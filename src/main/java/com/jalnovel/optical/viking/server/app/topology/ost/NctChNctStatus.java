/*
 * Network status values of an NCT record, each paired at class load with text from bundle under
 * its ENUM_NCTSTATUS key. toString returns that text rather than the constant name.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum NctChNctStatus implements OstTopologyServerResource {
    OK(bundle.getStringSafely("ENUM_NCTSTATUS.OK")),
    COMPLETE(bundle.getStringSafely("ENUM_NCTSTATUS.COMPLETE")),
    INCOMPLETE(bundle.getStringSafely("ENUM_NCTSTATUS.INCOMPLETE")),
    NOTREADY(bundle.getStringSafely("ENUM_NCTSTATUS.NOTREADY")),
    DISC(bundle.getStringSafely("ENUM_NCTSTATUS.DISC"));

    private final String displayStr;

    NctChNctStatus(String displayStr) {

        this.displayStr = displayStr;
    }

    @Override
    public String toString() {
        return this.displayStr;
    }
}
