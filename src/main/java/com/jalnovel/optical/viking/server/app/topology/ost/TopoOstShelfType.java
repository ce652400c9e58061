/*
 * Lists the OST shelf types, each with a display label read from the shared resource bundle when
 * the enum loads; toString returns that label, so use name() as a stable key.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum TopoOstShelfType implements OstTopologyServerResource {
    AMP(bundle.getStringSafely("ENUM_SHELFTYPE.AMP")), // $Public
    CHA(bundle.getStringSafely("ENUM_SHELFTYPE.CHA")), // $Public
    CCA(bundle.getStringSafely("ENUM_SHELFTYPE.CCA")), // $Public
    DGE(bundle.getStringSafely("ENUM_SHELFTYPE.DGE")), // $Public
    ;

    private final String displayStr;

    TopoOstShelfType(final String displayStr) {
        this.displayStr = displayStr;

    }

    @Override
    public String toString() {
        return displayStr;
    }
}
