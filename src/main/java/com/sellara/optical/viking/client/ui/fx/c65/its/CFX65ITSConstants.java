package com.sellara.optical.viking.client.ui.fx.c65.its;

/**
 * Texts of the integrated test set (ITS) windows opened from the shelf level view.
 */
public final class CFX65ITSConstants {

    public static final String INTEGRATED_TEST_SET = "Integrated Test Set";
    public static final String SELECT_FACILITY = "Select the facility for the ITS tests:";
    public static final String OK_BUTTON = "OK";
    public static final String CANCEL_BUTTON = "Cancel";
    public static final String FONT = "Tahoma";

    /**
     * The class only holds constants; the private constructor keeps it from being created.
     */
    private CFX65ITSConstants() {
    }
}
