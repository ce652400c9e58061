/*
 * Defines the three mount states, MOUNTED, UNMOUNTED and EMPTY, each pairing a display text from
 * the resource bundle with a TL1 value. getInstance maps a TL1 value back to its constant.
 * USBPanel.setButtonsEnabled compares the selected row's status with these constants to decide
 * whether Mount and Unmount can be used.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class USB_STATUS_DATA extends TL1ParamValues implements
        VikingEnumResource {

    private static final long serialVersionUID = 1L;

    /**
     * Parameter name returned by getTl1ParamName for status values.
     */
    private static final String tl1ParamName = "MOUNTED"; //$NON-NLS-1$

    /**
     * MOUNTED
     */
    public static final USB_STATUS_DATA MOUNTED = new USB_STATUS_DATA(
            bundle.getStringSafely("USB_STATUS_DATA.MOUNTED"), //$NON-NLS-1$
            bundle.getStringSafely("USB_STATUS_DATA.TL1.MOUNTED") //$NON-NLS-1$
            );

    /**
     * UNMOUNTED
     */
    public static final USB_STATUS_DATA UNMOUNTED = new USB_STATUS_DATA(
            bundle.getStringSafely("USB_STATUS_DATA.UNMOUNTED"), //$NON-NLS-1$
            bundle.getStringSafely("USB_STATUS_DATA.TL1.UNMOUNTED") //$NON-NLS-1$
            );

    /**
     * EMPTY
     */
    public static final USB_STATUS_DATA EMPTY = new USB_STATUS_DATA(
            bundle.getStringSafely("USB_STATUS_DATA.EMPTY"), //$NON-NLS-1$
            bundle.getStringSafely("USB_STATUS_DATA.TL1.EMPTY") //$NON-NLS-1$
            );

    private static Vector<USB_STATUS_DATA> values = new Vector<USB_STATUS_DATA>(
            3);

    static {
        // Add order sets the order getValues returns; the constants are declared above, so none is
        // null here.
        values.add(MOUNTED);
        values.add(UNMOUNTED);
        values.add(EMPTY);
    }

    private USB_STATUS_DATA(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static List<USB_STATUS_DATA> getValues() {
        // A copy, so callers can reorder or trim the list without touching the shared one.
        List<USB_STATUS_DATA> returnList = (Vector<USB_STATUS_DATA>) values
                .clone();
        return returnList;
    }

    public static USB_STATUS_DATA getInstance(String aTl1Value) {
        // Resolves a TL1 status value through TL1ParamValues.getInstance over a fresh copy of the
        // three constants and casts the result back.
        USB_STATUS_DATA returnInst = (USB_STATUS_DATA) TL1ParamValues
                .getInstance(aTl1Value, getValues());
        return returnInst;
    }
}
