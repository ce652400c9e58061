/*
 * Lists the two hardware status values; toString gives the bundle label, not the constant name.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum TopoOstStatus implements OstTopologyServerResource {
    OK(bundle.getStringSafely("ENUM_STATUS.OK")), // $Public
    PROBLEM(bundle.getStringSafely("ENUM_STATUS.PROBLEM")), // $Public
    ;

    private final String displayStr;

    TopoOstStatus(final String displayStr) {
        this.displayStr = displayStr;
    }

    @Override
    public String toString() {
        return displayStr;
    }
}
