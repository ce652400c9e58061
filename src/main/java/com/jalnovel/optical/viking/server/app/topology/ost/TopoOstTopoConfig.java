/*
 * Lists the topology configurations, each with a label read from the shared resource bundle when
 * the enum loads; toString returns that label, so match values by name().
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum TopoOstTopoConfig implements OstTopologyServerResource {
    UNKNOWN(bundle.getStringSafely("ENUM_TOPOCONFIG.UNKNOWN")), // $Public
    LINEAR(bundle.getStringSafely("ENUM_TOPOCONFIG.LINEAR")), // $Public
    RING(bundle.getStringSafely("ENUM_TOPOCONFIG.RING")), // $Public
    DIOADM(bundle.getStringSafely("ENUM_TOPOCONFIG.DIOADM")), // $Public
    ;

    private final String displayStr;

    TopoOstTopoConfig(final String displayStr) {
        this.displayStr = displayStr;
    }

    @Override
    public String toString() {
        return displayStr;
    }
}
