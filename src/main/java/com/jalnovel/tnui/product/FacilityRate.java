/*
 * Facility rate as a Constant, holding the payload rates it supports, its native payload rate and
 * whether it is a timing reference.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.Constant;

public class FacilityRate extends Constant
{
	public PayloadRate[] supportedPayloads;
	public final boolean timingReference;
	public final PayloadRate nativeRate;

	public
	FacilityRate( String myName, String localized, PayloadRate[] rates, PayloadRate topRate, boolean timingRef )
	{
		super( myName, localized );
		supportedPayloads = rates;
		nativeRate = topRate;
		timingReference = timingRef;
	}

	public
	FacilityRate( String myName, String localized, PayloadRate[] rates, boolean timingRef )
	{
		super( myName, localized );
		supportedPayloads = rates;
		// Without an explicit top rate, the first supported payload becomes native. A null or
		// empty list gives a null native rate.
		nativeRate = ( rates == null  || rates.length == 0 )
						? null
						: rates[0];
		timingReference = timingRef;
	}

	public boolean isPayloadRateSupported(PayloadRate rate)
	{
		// A missing or empty payload list, or a null rate, gives false. Otherwise the list is
		// scanned with equals.
		if ( supportedPayloads  == null || supportedPayloads.length == 0 || rate == null )
		{
			return false;
		}

		for ( int i = 0; i < supportedPayloads.length; i++ )
		{
			if ( supportedPayloads[i].equals(rate) )
			{
				return true;
			}
		}
		return false;
	}
}
