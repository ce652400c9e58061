package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * type code for the DHCP relay agent mode enum (MODE)
 */
public class DHCPRAData extends TL1ParamValues implements VikingEnumResource{
	private static final long serialVersionUID = 1L;
	private static final String tl1ParamName = "MODE";
	
	public static final DHCPRAData  AUTO = new DHCPRAData(bundle.getStringSafely("DHCPRAMODE.AUTO"), "AUTO");
	public static final DHCPRAData  MANUAL = new DHCPRAData(bundle.getStringSafely("DHCPRAMODE.MANUAL"), "MANUAL");
	public static final DHCPRAData  OFF = new DHCPRAData(bundle.getStringSafely("DHCPRAMODE.OFF"), "OFF");
		
	/**
	 * The vector is filled in declaration order, which is also the order getValues returns.
	 */
	private static Vector values  = new Vector(3); 

	static {
		values.add (AUTO);
		values.add (MANUAL);
		values.add (OFF);
	}
	/**
	 * Constructor
	 * 
	 * @param displayValue
	 * @param tl1Value
	 */
	private DHCPRAData(String displayValue, String tl1Value) {
		super(displayValue, tl1Value);
	}

	/**
	 * @return the param name
	 */
	public static String getTl1ParamName() { 
		return tl1ParamName;
	}
	
	/**
	 * @return the values
	 */
	public static List getValues() {
		// A clone is returned so callers cannot change the shared list.
		return (List)values.clone(); 
	} 	
	
	/**
	 * Return an instance from a tl1Value
	 * 
	 * @param aTl1Value value to match
	 * 
	 * @return DHCPRAData
	 */
	public static DHCPRAData getInstance(String aTl1Value) { 
		return (DHCPRAData)TL1ParamValues.getInstance(aTl1Value, getValues() );
	}
	
}
