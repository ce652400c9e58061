/*
 * Kind of equipment as a Constant, holding how many facilities it can carry and which facility
 * rates they use. Ports map to zero-based facility slots. The superPort and rate arguments are
 * ignored in these methods, so only the plain port number matters.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.Constant;

public class EquipmentType extends Constant
{
	public final int maxNumberOfFacilities;
	public final FacilityRate[] associatedFacilityRate;

	public EquipmentType(String name, String localized)
	{
		super(name, localized);
		// A zero count here makes Equipment leave its facilities array null.
		maxNumberOfFacilities = 0;
		associatedFacilityRate = null;
	}

	public EquipmentType(String name, String localized, FacilityRate[] facility, int maxNumber)
	{
		super(name, localized);
		associatedFacilityRate = facility;
		maxNumberOfFacilities = maxNumber;
	}

	public EquipmentType(String name, String localized, FacilityRate facility, int facilities)
	{
		super(name, localized);
		maxNumberOfFacilities = facilities;
		associatedFacilityRate = new FacilityRate[1];
		associatedFacilityRate[0] = facility;
	}

	public  int getFacilityIndex( FacilityRate target, int superPort, int port )
	{
		return getFacilityIndex( target, port );
	}



	public int getFacilityIndex( FacilityRate target, int port )
	{
		// Example: port 3 gives index 2, and getPortIndex turns 2 back into 3. Port 0 also gives
		// index 0, which maps back to port 1.
		return ( port == 0 )
					? 0
					: port - 1;
	}
	public int getPortIndex( FacilityRate rate, int facilityIndex )
	{
		return facilityIndex + 1;
	}

	public int getNumberOfFacilities( FacilityRate target )
	{
		return maxNumberOfFacilities;
	}

	public int getNumberOfFacilities( FacilityRate target, int superPort )
	{
		return this.getNumberOfFacilities( target );
	}
}
