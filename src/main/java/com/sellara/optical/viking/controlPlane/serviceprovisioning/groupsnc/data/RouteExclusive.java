/*
 * Lists the accepted route-exclusivity settings, each with a key equal to its constant name and a
 * display value. Only NO and YES have mixed-case display values.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;

public enum RouteExclusive
{
	NO("NO", "No"),
	YES("YES", "Yes"),
	DISABLE("DISABLE", "DISABLE"),
	PREFERRED("PREFERRED", "PREFERRED"),
	WORKING("WORKING", "WORKING"),
	WORKINGPROTECT("WORKINGPROTECT", "WORKINGPROTECT");
	
	private String key;
	private String value;

	private RouteExclusive(final String key, final String value)
	{
		this.key = key;
		this.value = value;
	}

	public static RouteExclusive fromString(final String value)
	{
		if (value != null)
		{
			// Matching ignores case and surrounding spaces, so ' yes ' gives YES. Null or any
			// other text falls through to the IllegalArgumentException below.
			switch (value.toUpperCase().trim())
			{
			case "NO":
				return NO;

			case "YES":
				return YES;
				
			case "DISABLE":
				return DISABLE;
				
			case "PREFERRED":
				return PREFERRED;
				
			case "WORKING":
				return WORKING;
				
			case "WORKINGPROTECT":
				return WORKINGPROTECT;
			}
		}
		throw new IllegalArgumentException(FsmUtils.getStringValue(value));
	}
	
	public final String getValue()
	{
		return value;
	}

	public String getKey()
	{
		return key;
	}

}
