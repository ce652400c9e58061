/*
 * Defines the two automount settings, OFF and ON, each pairing a display text with a TL1 value,
 * both read from the resource bundle. getInstance resolves a TL1 AUTOMOUNT value back to one of
 * them by searching a copy of the values list through TL1ParamValues.getInstance. USBModel uses it
 * to read the AUTOMOUNT item of an ED-USB response.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * <code>USB_AUTOMOUNT_DATA</code> class holds the USB AUTOMOUNT enumuration
 * values
 * 
 */
public final class USB_AUTOMOUNT_DATA extends TL1ParamValues implements
        VikingEnumResource {

    private static final long serialVersionUID = 1L;

    /**
     * Key that USBModel.parseEditResponse passes to getNamedItemValue to fetch the automount
     * value.
     */
    private static final String tl1ParamName = "AUTOMOUNT"; //$NON-NLS-1$

    /**
     * AUTOMOUNT off
     */
    public static final USB_AUTOMOUNT_DATA OFF = new USB_AUTOMOUNT_DATA(
            bundle.getStringSafely("USB_AUTOMOUNT_DATA.OFF"), //$NON-NLS-1$
            bundle.getStringSafely("USB_AUTOMOUNT_DATA.TL1.OFF") //$NON-NLS-1$
            );

    /**
     * AUTOMOUNT on
     */
    public static final USB_AUTOMOUNT_DATA ON = new USB_AUTOMOUNT_DATA(
            bundle.getStringSafely("USB_AUTOMOUNT_DATA.ON"), //$NON-NLS-1$
            bundle.getStringSafely("USB_AUTOMOUNT_DATA.TL1.ON") //$NON-NLS-1$
            );

    /**
     * OFF and ON are declared above this field, so they are already built when the static block
     * adds them; moving them below would add nulls.
     */
    private static Vector<USB_AUTOMOUNT_DATA> values = new Vector<USB_AUTOMOUNT_DATA>(
            2);

    static {
        values.add(OFF);
        values.add(ON);
    }

    private USB_AUTOMOUNT_DATA(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static List<USB_AUTOMOUNT_DATA> getValues() {
        // The clone gives the caller its own Vector, so changes to the returned list leave the
        // shared values untouched.
        List<USB_AUTOMOUNT_DATA> returnList = (Vector<USB_AUTOMOUNT_DATA>) values
                .clone();
        return returnList;
    }

    public static USB_AUTOMOUNT_DATA getInstance(String aTl1Value) {
        USB_AUTOMOUNT_DATA returnInst = (USB_AUTOMOUNT_DATA) TL1ParamValues
                .getInstance(aTl1Value, getValues());
        return returnInst;
    }
}
