package com.jalnovel.tnui.product;

/**
* A Facility represents part of the network.
*/
public
abstract class Facility
{
	public final FacilityRate rate;
	public final Id id;
	public PrimaryState primaryState;
	public String[] secondaryState;
	public Bandwidth bandwidth;
	protected String aid = null;

	public
	Facility( FacilityRate myRate, Id myID, PrimaryState pst,  String[] sst )
	{
		rate = myRate;
		id = myID;
		primaryState = pst;
		secondaryState = sst;
	}

	/*
	* Returns true is target is of Facility type and has the same 'key', false otherwise.
	*
	* The 'key' is based on it AID, therefore, Facilities on different Cards can be the same in this context.
	*/
	public boolean equals(Object target)
	{
		if (target == null)
		{
			return false;
		}

		if (target instanceof Facility == false)
		{
			return false;
		}

		if (target == this)
		{
			return true;
		}

		return this.getAID().equals(((Facility) target).getAID());
	}

	/*
	* Returns a hash code consistent with equals(), based on the AID.
	*/
	public int hashCode()
	{
		return this.getAID().hashCode();
	}



	/**
	* Returns the AID of the Facility in TL1 Format.
	*
	* @return the AID of the Facility in TL1 Format.
	*/
	public String getAID()
	{
		// The AID is cached on first use; rate and id are final, so it stays valid.
		if ( aid == null )
		{
			StringBuffer result = new StringBuffer( rate.key );
			result.append( '-' );
			result.append( id.toString() );
			aid = result.toString();
		}
		return aid;
	}

	/**
	* Returns true if target represents the same unique Facility, false otherwise.
	*
	* This is NOT the same as equals()
	*
	* @param target the facility to match against.
	*
	* @return true if target represents the same unique Facility, false otherwise.
	*/
	public boolean matches( Facility target )
	{
		if ( target == null )
		{
			return false;
		}

		if ( target == this )
		{
			return true;
		}

		return this.getAID().equals( target.getAID() );
	}

	public String toString()
	{
		StringBuffer temp = new StringBuffer(rate.toString());
		temp.append('-');
		temp.append(id.toString());
		return temp.toString();
	}
}
