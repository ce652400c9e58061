/*
 * Defines the two fixed values of the NETCONF STATE parameter. Each one pairs a display string
 * from the bundle with the TL1 value "OFF" or "ON". getInstance maps a TL1 value back to one of
 * them through the inherited lookup over the values list.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * 
 *	<p>
 *   Class used to store the value for the parameter STATE of the NETCONF feature
 *  <p>
 *
 */
public final class NETCONF_STATE_DATA extends TL1ParamValues implements VikingEnumResource {
	private static final long serialVersionUID = 1L;
	private static final String tl1ParamName = "STATE";
    public static final NETCONF_STATE_DATA DISABLED = new NETCONF_STATE_DATA(bundle.getStringSafely("NetConf_STATE.OFF"), "OFF");
    public static final NETCONF_STATE_DATA ENABLED = new NETCONF_STATE_DATA(bundle.getStringSafely("NetConf_STATE.ON"), "ON");

    private NETCONF_STATE_DATA(String displayValue, String tl1Value) {
         super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
    
    /**
     * Holds DISABLED then ENABLED. getValues returns a clone, so callers that change the list they
     * receive leave this lookup list untouched.
     */
    private static Vector<NETCONF_STATE_DATA> values = new Vector<NETCONF_STATE_DATA>(2);
    static {
    values.add(DISABLED);
    values.add(ENABLED);
    }
    public static List getValues() {
      return (List) values.clone();
    }

    public static NETCONF_STATE_DATA getInstance(String aTl1Value) {
        return (NETCONF_STATE_DATA) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

}
