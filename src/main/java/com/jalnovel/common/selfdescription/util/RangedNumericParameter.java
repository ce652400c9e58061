/*
 * Holds a numeric range parsed from strings: minimum, maximum, decimal places and whether
 * negatives are allowed, all fixed once built. Every constructor ends in the String/boolean one,
 * which falls back to defaults for absent or malformed values.
 */
package com.jalnovel.common.selfdescription.util;

import com.jalnovel.tnui.app.Context;

import java.util.List;

import net.jcip.annotations.Immutable;

@Immutable
public class RangedNumericParameter {
	private final double minValue;
	private final double maxValue;
	private final int decimalPlaces;
	private final boolean supportsNegative;
    public static final int RANGEABLE_NUMBER_VALUES_SIZE = 4;

	public RangedNumericParameter(String aMinValue, String aMaxValue, String aDecimalPlaces, boolean aSupportsNegative) {
		// Defaults used when an argument is null or parsing fails: min and max both 1, no decimal
		// places, no negatives.
		double localMinValue = 1;
		double localMaxValue = 1;
		int localDecimalPlaces = 0;
		boolean localSupportsNegative = false;
		// One try covers all parses, so a malformed value keeps its own default and every later
		// one's; min "abc" leaves max, decimal places and the negative flag at 1, 0 and false even
		// when those are valid.
		try {
			if (aMinValue!=null)	 localMinValue = Double.parseDouble(aMinValue);
			if (aMaxValue!=null)	 localMaxValue = Double.parseDouble(aMaxValue);
			if (aDecimalPlaces!=null) {
				localDecimalPlaces = Integer.parseInt(aDecimalPlaces);
				// A negative count such as -2 becomes 0.
				if (localDecimalPlaces<0) localDecimalPlaces=0;				
			}
			localSupportsNegative = aSupportsNegative;				
		}
		catch(NumberFormatException ex) {
			Context.logError("Malformed number value: " + getClass().toString() + ex.toString());
		}
		minValue = localMinValue;
		maxValue = localMaxValue;
		decimalPlaces = localDecimalPlaces;
		supportsNegative = localSupportsNegative;
	}


	public RangedNumericParameter(String aMinValue, String aMaxValue, String aDecimalPlaces, Boolean aSupportsNegative) {
		this(aMinValue, aMaxValue, aDecimalPlaces,(aSupportsNegative==null?false:aSupportsNegative));
	}

	public RangedNumericParameter(String[] contents) throws IndexOutOfBoundsException,NullPointerException {
		// Index 3 counts as true only for "true" in any case.
		this(contents[0],contents[1],contents[2],Boolean.parseBoolean(contents[3]));
	}

	public RangedNumericParameter(List<String> contents) throws IndexOutOfBoundsException,NullPointerException {
		this(contents.get(0),contents.get(1),contents.get(2),Boolean.parseBoolean(contents.get(3)));
	}

	public int getDecPlaces() {
		return decimalPlaces;
	}
	public double getMaxValue() {
		return maxValue;
	}
	public double getMinValue() {
		return minValue;
	}
	public boolean isSupportsNegative() {
		return supportsNegative;
	}

}
