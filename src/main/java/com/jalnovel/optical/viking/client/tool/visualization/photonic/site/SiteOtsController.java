package com.jalnovel.optical.viking.client.tool.visualization.photonic.site;

/**
 * The OTS pair that a photonic connection is being made between from the site OTS view: the AIDs
 * of the OTS of each end and the LIM card type chosen on each, which narrow the end points the
 * photonic connection dialog offers. Null when the dialog was not opened from an OTS pair.
 */
public final class SiteOtsController {

    /**
     * Volatile makes each write visible to other threads, but the four fields are read and written
     * one at a time, not as one unit.
     */
    public static volatile String fromOtsAid;
    public static volatile String toOtsAid;
    public static volatile String limCardFirstOTS;
    public static volatile String limCardSecondOTS;

    private SiteOtsController() {
    }
}
