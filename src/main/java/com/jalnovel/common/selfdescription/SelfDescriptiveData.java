package com.jalnovel.common.selfdescription;

import java.io.Serializable;

/**
 * Contains Data that allows a spot to correctly categorize all services into
 * there appropriate locations.
 *
 */
public class SelfDescriptiveData implements Serializable 
{
	/**
	 * These defaults are overwritten by every constructor, and the no-argument constructor sets
	 * all three to null.
	 */
	private String type = ""; // Type is what the spot expects?  ie Some Interface
	private Object value = null; // Value of type
	private String from = ""; // Who is publishing this service
	
	protected SelfDescriptiveData()
	{
		type = null;
		value = null;
		from = null;
	}
	
	/**
	 * A null param throws NullPointerException before any field is set.
	 */
	protected SelfDescriptiveData(SelfDescriptiveData param) throws NullPointerException
	{
		this(param.type, param.value, param.from);
	}

	/**
	 * Constructor that sets,type, and from...  Where to find object that implements type.
	 */
	public SelfDescriptiveData(String type, String from) throws NullPointerException
	{
		this(type, null, from);
	}

	/**
	 * Constructor to set type and value - what the object is.
	 */
	public SelfDescriptiveData(String theType, Object theValue, String fromLoc) throws NullPointerException
	{
		// These checks test the fields, which still hold their "" initializers at this point, not
		// the parameters, so they never throw here and null arguments are stored.
		if(type == null)
		{			
			throw new NullPointerException("type");
		}

		if(from == null)
		{
			throw new NullPointerException("from");
		}
		type = theType;
		value = theValue;
		from = fromLoc;
	}

	/**
	 * Accessor.
	 * @return from
	 */
	public String getFrom() throws NullPointerException
	{
		if(from == null)
		{
			throw new NullPointerException("");
		}

		return(from);
	}

	/**
	 * Accessor.
	 * @return type
	 */
	public String getType() throws NullPointerException
	{
		if(type == null)
		{
			throw new NullPointerException("");
		}
		
		return(type);
	}

	/**
	 * Accessor.
	 * @return value
	 */
	public Object getValue() throws NullPointerException
	{
		// Throws instead of returning null, so data built without a value cannot be read back
		// through this accessor.
		if(value == null)
		{
		 	throw new NullPointerException("");
		}
		
		return(value);
	}

	/**
	 * Mutator
	 * @param newFrom
	 */
	protected void setFrom(String newFrom) throws NullPointerException
	{
		if(newFrom == null)
		{
		 	throw new NullPointerException("");
		}

		from = newFrom;
	}

	/**
	 * Mutator
	 * @param newType
	 */
	protected void setType(String newType) throws NullPointerException
	{
		if(newType == null)
		{
		 	throw new NullPointerException("");
		}

		type = newType;
	}

	/**
	 * Mutator
	 * @param newValue
	 */
	public void setValue(Object newValue) throws NullPointerException
	{
		if(newValue == null)
		{
		 	throw new NullPointerException("");
		}

		value = newValue;
	}

	public String toString()
	{
		// Reads the fields directly, so null parts print as "null" rather than throwing.
		return("Descriptive data from <" + from + ">type=<" + type + ">value=<" + value + ">");
	}

}
