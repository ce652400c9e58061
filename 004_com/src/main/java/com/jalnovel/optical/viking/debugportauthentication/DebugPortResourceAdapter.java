/*
 * Supplies the Debug Port Authentication classes with their resource bundle, the TL1 parameter
 * keys and localized labels. Interface fields are implicitly public, static and final, so each
 * bundle lookup runs once, when the interface is initialized.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * This interface provides resources for the Debug Port Authentication feature
 */
public interface DebugPortResourceAdapter {

    /**
     * The resource adapter for the Debug Port Authentication resource bundle
     */
    ResourceAdapter bundle = new ResourceAdapter(
            "debugportauthentication.general", DebugPortResourceAdapter.class
                    .getClassLoader());

    /**
     * Parameter keys that EdSecu is sent with and that RtrvSecu matches in reply name items.
     */
    public final static String DEBUGAUTH = "DEBUGAUTH";

    public final static String LIMITHOSTONLY = "LIMITHOSTONLY";

    String ENABLE = bundle.getStringSafely("combobox.enable");

    String DISABLE = bundle.getStringSafely("combobox.disable");

    String ON = bundle.getStringSafely("combobox.on");

    String OFF = bundle.getStringSafely("combobox.off");

    String ENABLED = bundle.getStringSafely("status.enabled");

    String DISABLED = bundle.getStringSafely("status.disabled");

    /**
     * RtrvSecu compares the LIMITHOSTONLY reply value with this localized text to choose between
     * ON and OFF.
     */
    String Yes = bundle.getStringSafely("status.yes");

    String No = bundle.getStringSafely("status.no");

    int SHELF_COLUMN_INDEX = 0;

    int STATUS = 1;

    public final static String ALL = "ALL";
}
