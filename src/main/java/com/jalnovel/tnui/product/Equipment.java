package com.jalnovel.tnui.product;

/**
* A Equipment represents part of the associated Firmware.
*/
public abstract class Equipment
{
	public final Id id;
	public final EquipmentType type;
	public PrimaryState primaryState;
	public String[] secondaryState;
	public final Facility[] facilities;

	public
	Equipment( Id myId, EquipmentType myType )
	{
		id = myId;
		type = myType;
		primaryState = null;
		secondaryState = null;
		facilities = ( type.maxNumberOfFacilities == 0 )
						? null
						: new Facility[type.maxNumberOfFacilities];
	}

	public	Equipment( Id myId, EquipmentType myType, int ports, PrimaryState primary, String[] secondary )
	{
		id = myId;
		type = myType;
		primaryState = primary;
		secondaryState = secondary;
		// Here the port count, not the type's maximum, sets the number of facility slots.
		facilities = ( ports == 0 )
						? null
						: new Facility[ports];
	}

	public	Equipment( Id myId, EquipmentType myType, PrimaryState primary, String[] secondary )
	{
		id = myId;
		type = myType;
		primaryState = primary;
		secondaryState = secondary;
		facilities = ( type.maxNumberOfFacilities == 0 )
						? null
						: new Facility[type.maxNumberOfFacilities];
	}

	public boolean equals( Object obj )
	{
		if ( obj == null || (obj instanceof Equipment) == false )
		{
			return false;
		}

		if ( obj == this )
		{
			return true;
		}

		Equipment equip = (Equipment) obj;
		if ( type.equals( equip.type ) )
		{
			// A null id equals only another null id.
			return ( id == null && equip.id == null )
						||
						( id != null && id.equals( equip.id ) );
		}

		return false;
	}

	private String aid = null;

	/**
	* Returns the AID of the Equipment in TL1 Format.
	*
	* @return the AID of the Equipment in TL1 Format.
	*/
	public String getAID()
	{
		// The AID is built once and cached; id and type are final, so it cannot change.
		if ( aid == null )
		{
			StringBuffer result = new StringBuffer( type.key );
			if ( id != null )
			{
				result.append( '-' );
				result.append( id.toString() );
			}
			aid = result.toString();
		}
		return aid;
	}

	/**
	* Returns the MI AID of the Equipment for display.
	*
	* @return the MI AID of the Equipment for display.
	*/
	public String getAIDDisplay()
	{
		StringBuffer result = new StringBuffer( type.display );
		if ( id != null )
		{
			result.append( '-' );
			result.append( id.toString() );
		}
		return result.toString();
	}


	/**
	* Returns true if some facilities are defined, false otherwise.
	*
	* @return true if some facilities are defined, false otherwise.
	*/
	public boolean hasFacilities()
	{
		if (facilities != null)
		{
			for (int i=0; i<facilities.length; i++)
			{
				if (facilities[i] != null)
				return true;
				}
		}
		return false;
	}


	public boolean querySecondaryState(String aString)
	{
		// Throws if secondaryState is null.
		for (int i=0; i<secondaryState.length; i++)
		{
			if (secondaryState[i] != null && secondaryState[i].equals(aString))
			{
				return true;
			}
		}
		return false;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer( type.toString() );
		if ( id != null )
		{
			result.append( '-');
			result.append( id.toString() );
		}
		return result.toString();
	}
}
