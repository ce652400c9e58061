package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionType;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * Constants of the cross-connect views. The cross-connect types are those of
 * {@link CrossConnectionConstants}.
 */
public final class Constants {

    /** One way. */
    public static final CrossConnectionType ONEWAY = CrossConnectionConstants.ONEWAY;
    /** Two way. */
    public static final CrossConnectionType TWOWAY = CrossConnectionConstants.TWOWAY;

    /** Every cross-connect type, in display order. */
    public static final CrossConnectionType[] crossConnectTypeConstants =
            CrossConnectionConstants.crossConnectTypeConstants;

    /** Every cross-connect type, to look one up by its CCT value. */
    public static final Domain allCrossConnectTypes = CrossConnectionConstants.allCrossConnectTypes;

    /** Activity of a cross-connect that carries no test access session. */
    public static final Constant idle = new Constant("IDLE", "Idle");

    /**
     * Holds constants only, so it has no instances.
     */
    private Constants() {
    }
}
