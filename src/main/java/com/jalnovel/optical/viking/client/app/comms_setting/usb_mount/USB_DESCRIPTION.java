/*
 * Defines six failure descriptions that a USB entry can report, from NO_ERROR to EMPTY. Each pairs
 * a display text from the resource bundle with a TL1 value. getInstance maps a DESC value back to
 * its constant by searching a copy of the values list through TL1ParamValues.getInstance. The list
 * order set in the static block is the order getValues returns.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class USB_DESCRIPTION extends TL1ParamValues implements
        VikingEnumResource {

    private static final long serialVersionUID = 1L;

    /**
     * Name of the TL1 parameter that carries the description, returned by getTl1ParamName.
     */
    private static final String tl1ParamName = "DESC"; //$NON-NLS-1$

    /**
     * NO_ERROR
     */
    public static final USB_DESCRIPTION NO_ERROR = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.NO_ERROR"), //$NON-NLS-1$
            bundle.getStringSafely("USB_DESCRIPTION.TL1.NO_ERROR") //$NON-NLS-1$
            );

    /**
     * HOST_ERROR
     */
    public static final USB_DESCRIPTION HOST_ERROR = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.HOST_ERROR"), //$NON-NLS-1$
            bundle.getStringSafely("USB_DESCRIPTION.TL1.HOST_ERROR") //$NON-NLS-1$
            );

    /**
     * NOT_SUPPORTED
     */
    public static final USB_DESCRIPTION NOT_SUPPORTED = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.NOT_SUPPORTED"), //$NON-NLS-1$
            bundle.getStringSafely("USB_DESCRIPTION.TL1.NOT_SUPPORTED") //$NON-NLS-1$
            );

    /**
     * MOUNT_FAIL
     */
    public static final USB_DESCRIPTION MOUNT_FAIL = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.MOUNT_FAIL"), //$NON-NLS-1$
            bundle.getStringSafely("USB_DESCRIPTION.TL1.MOUNT_FAIL") //$NON-NLS-1$
            );

    /**
     * DISABLED
     */
    public static final USB_DESCRIPTION DISABLED = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.DISABLED"), //$NON-NLS-1$
            bundle.getStringSafely("USB_DESCRIPTION.TL1.DISABLED") //$NON-NLS-1$
            );

    /**
     * EMPTY
     */
    public static final USB_DESCRIPTION EMPTY = new USB_DESCRIPTION(
            bundle.getStringSafely("USB_DESCRIPTION.EMPTY"), //$NON-NLS-1$
            ""); //$NON-NLS-1$

    /**
     * Initial capacity of 6 matches the six constants added in the static block; the constants are
     * declared first, so none is null when added.
     */
    private static Vector<USB_DESCRIPTION> values = new Vector<USB_DESCRIPTION>(
            6);

    static {
        // This add order is the order getValues returns.
        values.add(NO_ERROR);
        values.add(HOST_ERROR);
        values.add(NOT_SUPPORTED);
        values.add(MOUNT_FAIL);
        values.add(DISABLED);
        values.add(EMPTY);
    }

    private USB_DESCRIPTION(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static List<USB_DESCRIPTION> getValues() {
        // A shallow copy: callers get their own list holding the same shared constants.
        List<USB_DESCRIPTION> returnList = (Vector<USB_DESCRIPTION>) values
                .clone();
        return returnList;
    }

    public static USB_DESCRIPTION getInstance(String aTl1Value) {
        // Passes the DESC value and a fresh copy of the list to TL1ParamValues.getInstance and
        // casts the result back to USB_DESCRIPTION.
        USB_DESCRIPTION returnInst = (USB_DESCRIPTION) TL1ParamValues
                .getInstance(aTl1Value, getValues());
        return returnInst;
    }
}
