/*
 * Holds a maximum string length parsed from a string, defaulting to 1 when the argument is null or
 * not an integer; a malformed value is logged, not thrown.
 */
package com.jalnovel.common.selfdescription.util;

import com.jalnovel.tnui.app.Context;

import net.jcip.annotations.Immutable;

@Immutable
public class RangedStringParameter {
	private final int maxLength;
    public static final int RANGEABLE_STRING_VALUES_SIZE = 1;

	public RangedStringParameter(String aMaxLength) {
		int localLength = 1;
		try {
			if (aMaxLength!=null)	 localLength = Integer.parseInt(aMaxLength);				
		}
		catch(NumberFormatException ex) {
			Context.logError("Malformed number value: " + getClass().toString() + ex.toString());
		}
		maxLength = localLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

}
