package com.jalnovel.optical.shelf;

import com.jalnovel.common.widgets.ResourceAdapter;

public final class ShelfOperationMode {
    /**
     * Built before the constants below, because static initializers run in text order and each
     * constant reads its display text from this adapter.
     */
    private static final ResourceAdapter resources = new ResourceAdapter(
            "com.jalnovel.optical.shelf.ShelfResources",
            ShelfOperationMode.class.getClassLoader());

    public static final ShelfOperationMode UNKNOWN = new ShelfOperationMode(
            "UNKNOWN", resources.getStringSafely("UNKNOWN"));
    public static final ShelfOperationMode SONET = new ShelfOperationMode(
            "SONET", resources.getStringSafely("SONET"));
    public static final ShelfOperationMode SDH = new ShelfOperationMode("SDH",
            resources.getStringSafely("SDH"));
    public static final ShelfOperationMode NONE = new ShelfOperationMode("NONE",
            resources.getStringSafely("NONE"));
    public static final ShelfOperationMode SDHJ = new ShelfOperationMode(
            "SDHJ", resources.getStringSafely("SDHJ"));

    private String key; // Identifying key of the mode

    private String display; // String displayed to the user

    /**
     * Private, so the five constants are the only instances and identity comparison with == is
     * enough.
     */
    private ShelfOperationMode(String key, String display) {
        this.key = key;
        this.display = display;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return display;
    }

    /**
     *
     * @param mode
     *            String The name of the mode. This can be the toString or
     *            getKey string for one of very mode. We attempt to be a littler
     *            forgiving and convert things that match ignoring case
     * @return ShelfOperationMode The correct mode or UNKNOWN if none of the
     *         explicit modes match
     */
    public static ShelfOperationMode findMode(String mode) {
        // Null or unmatched input falls through to UNKNOWN, since equalsIgnoreCase returns false
        // for null. SDH is tested before SDHJ, but neither string matches the other ignoring case,
        // so the order does not change the result.
        if (SDH.getKey().equalsIgnoreCase(mode)
                || SDH.toString().equalsIgnoreCase(mode)) {
            return SDH;
        } else if (SONET.getKey().equalsIgnoreCase(mode)
                || SONET.toString().equalsIgnoreCase(mode)) {
            return SONET;
        } else if (SDHJ.getKey().equalsIgnoreCase(mode)
                || SDHJ.toString().equalsIgnoreCase(mode)) {
            return SDHJ;
        } else if (NONE.getKey().equalsIgnoreCase(mode)
                || NONE.toString().equalsIgnoreCase(mode))
            return NONE;
        else
            return UNKNOWN;
    }
}
