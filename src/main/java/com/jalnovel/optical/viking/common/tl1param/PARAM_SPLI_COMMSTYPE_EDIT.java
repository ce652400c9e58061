/*
 * Defines a one-value TL1 parameter enumeration for the SPLI comms-type edit field. Its header,
 * TL1 parameter name and single LOCAL value all come from the resource bundle. Static lookups go
 * through the inherited TL1ParamValues.getInstance, and the boolean accessors are tied to null
 * true and false values.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class PARAM_SPLI_COMMSTYPE_EDIT extends TL1ParamValues
                                      implements VikingEnumResource {

    private final static String columnHeader =
        bundle.getStringSafely("SPLI.COMMSTYPE_HEADER");
    private final static String tl1ParamName =
        bundle.getStringSafely("SPLI.COMMSTYPE_TL1PARAM");

    public final static PARAM_SPLI_COMMSTYPE_EDIT LOCAL =
        new PARAM_SPLI_COMMSTYPE_EDIT(bundle.getStringSafely("SPLI.LOCAL"), bundle.getStringSafely("SPLI.TL1.LOCAL"));

    /**
     * LOCAL is declared above this line, so it is already built when the static block adds it;
     * LOCAL is the only entry.
     */
    private static Vector values = new Vector(5);
    static {
        values.add(LOCAL);
    };

    private static final boolean _isBoolean = false;

    /**
     * Both boolean markers are null because the parameter is not boolean.
     */
    private static final PARAM_SPLI_COMMSTYPE_EDIT trueValue = null;
    private static final PARAM_SPLI_COMMSTYPE_EDIT falseValue = null;

    private PARAM_SPLI_COMMSTYPE_EDIT(String displayValue,
                                       String tl1Value) {
        super(displayValue, tl1Value);
    }


    public static String getColumnHeader() {
        return columnHeader;
    }


    public static String getTl1ParamName() {
        return tl1ParamName;
    }


    public static boolean isBoolean() {
        return _isBoolean;
    }


    public static List getValues() {
        // Returns a clone, so callers cannot change the shared static list.
        return (List)PARAM_SPLI_COMMSTYPE_EDIT.values.clone();
    }


    /**
     * Finds the entry whose TL1 value matches, searching a copy of the values list.
     */
    public static PARAM_SPLI_COMMSTYPE_EDIT getInstance(String aTl1Value) {
        return (PARAM_SPLI_COMMSTYPE_EDIT)TL1ParamValues.getInstance(aTl1Value,
                                                                     PARAM_SPLI_COMMSTYPE_EDIT.getValues());
    }


    /**
     * Both branches return null, since trueValue and falseValue are null.
     */
    public static PARAM_SPLI_COMMSTYPE_EDIT getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
            return PARAM_SPLI_COMMSTYPE_EDIT.trueValue;
        }
        else {
            return PARAM_SPLI_COMMSTYPE_EDIT.falseValue;
        }
    }


    /**
     * Always false: an instance is compared with the null trueValue, and equals(null) is false.
     */
    public boolean booleanValue() {
        return this.equals(PARAM_SPLI_COMMSTYPE_EDIT.trueValue);
    }
}
