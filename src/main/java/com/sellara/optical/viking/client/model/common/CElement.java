/*
 * Base class for model nodes: a key, a link to the parent container and an optional property map
 * created by the first addProperty. Accessors return null or a default while the map is absent.
 * The AID tests all go through getAID and getAIDType, so an element without an AID property
 * answers false to every AID type test. Equality and hashing use the key alone.
 */
package com.sellara.optical.viking.client.model.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class CElement implements Serializable
{
	protected    String                   key;
	protected    CContainer               parent;
	protected    HashMap <String, Object> properties;
	
	public CElement()
	{
		this(null, null);
	}
	
	public CElement(String key)
	{
		this(key, null);
	}
	
	public CElement(String key, HashMap <String, Object> properties)
	{
		setKey        (key);
		addProperties (properties);
	}
	
	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * Returns a fresh copy, so callers can change it without touching the element; with no map the
	 * copy is empty.
	 */
	public Map<String, Object> getProperties()
	{
		HashMap <String, Object> p = new HashMap <String, Object> ();
		if (properties != null) {
			p.putAll(properties);
		}
		return p;
	}

	public int getPropertiesSize()
	{
		return properties != null ? properties.size() : 0;
	}

	/**
	 * Keeps the given map itself, not a copy, and replaces any earlier one, so later changes made
	 * through the caller's map show here; null drops all properties.
	 */
	public void addProperties(HashMap <String, Object> properties)
	{
		this.properties = properties;
	}

	public Object getProperty(String key)
	{
		return properties != null ? properties.get(key) : null;
	}

	/**
	 * A stored value of another type makes cast throw, and that is caught, so a missing key and a
	 * wrong type both give null.
	 */
	public <T> T getProperty(String key, Class <T> klass)
	{
		if (properties != null) {
			try {
				return klass.cast(properties.get(key));
			} catch (Exception x) {}
		}
		return null;
	}

	/**
	 * A null key or value is ignored and gives null; otherwise the result is the value it
	 * replaced, or null if the key was new.
	 */
	public Object addProperty(String key, Object value)
	{
		Object o = null;
		if ((key != null) && (value != null)) {
			if( properties == null) {
				properties = new HashMap <String, Object> ();
			}
			o = properties.put(key, value);
		}
		return o;
	}

	public Object removeProperty(String key)
	{
		Object o = null;
		if ((key != null) && (properties != null)) {
			o = properties.remove(key);
		}
		return o;
	}

	public CContainer getParent()
	{
		return parent;
	}

	/**
	 * The immediate parent is tested first; with recursive the search goes on upward from it, so
	 * the nearest matching ancestor wins. A null parent ends the search with null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends CContainer> T getParent(Class <T> klass, boolean recursive)
	{
		CContainer parent = getParent();
		if (klass.isInstance(parent)) {
			return klass.cast(parent);
		} else if (recursive && (parent instanceof CContainer)) {
			return parent.getParent(klass, recursive);
		}
		return null;
	}
	
	/**
	 * Builds the name from the top down: each ancestor below the network puts its own full name in
	 * front, giving "A [x]  B [y]  " with two spaces after each part. A missing display string
	 * shows as null inside the brackets.
	 */
	public String getFullName()
	{
		String s1 = CStatic.getElementName(getClass()) + " [" + getProperty(CStatic.DISPLAY_STRING, String.class) + "]  ";
		CContainer container = getParent();
		if ((container != null) && !(container instanceof CNetwork)) {
			s1 = container.getFullName() + s1;
		}
		return s1;
	}
	
	public CAID getAID()
	{
		return getProperty(CStatic.AID, CAID.class);
	}
	
	public String getAIDType()
	{
		CAID aid = getAID();
		return (aid != null) ? aid.getType() : "";
	}
	
	public  String getPEC()
	{
		return getProperty(CStatic.PEC, String.class);
	}
	
	public  String getDisplayString()
	{
		CAID aid = getAID();
		return (aid != null) ? aid.toString() : "<undefined>";
	}
	
	/**
	 * Two elements are equal when their keys match; an element with a null key equals no element,
	 * and its hashCode is 0.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return ((key != null) && (obj instanceof CElement)) ? key.equals(((CElement)obj).key) : false;
	}
	
	@Override
	public int hashCode()
	{
		return (key != null) ? key.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(getClass().getSimpleName());
		sbuf.append(CUtil.getStringEnclosed("key", key));
		sbuf.append(CUtil.getStringEnclosed("parent", (parent != null) ? parent.key : ""));
		sbuf.append((properties != null) ? " " + properties.toString() : "");
		return new String(sbuf);
	}

	/**
	 * @return whether the element's AID is of the type, e.g. "SP"
	 */
	public boolean isAIDType(String type)
	{
		// With no AID, getAIDType gives "", so this is false for any non-empty type.
		return getAIDType().equals(type);
	}

	/**
	 * @return whether no equipment is reported in the element (it has no PEC)
	 */
	public boolean isEmpty()
	{
		// A PEC made only of spaces counts as empty.
		String pec = getPEC();
		return (pec == null) || pec.trim().isEmpty();
	}

	public boolean isFan()
	{
		return isAIDType("FAN");
	}

	public boolean isPWR()
	{
		return isAIDType("PWR");
	}

	public boolean isMIC()
	{
		return isAIDType("MIC");
	}

	public boolean isMPO()
	{
		return isAIDType("MPO");
	}

	public boolean isFiller()
	{
		return isAIDType("FILLER");
	}

	public boolean isFilled()
	{
		return isAIDType("FILLED");
	}

	public boolean isUnknown()
	{
		return isAIDType("UNKNOWN");
	}

	public boolean isAP()
	{
		return isAIDType("AP");
	}

	public boolean isCTM()
	{
		return isAIDType("CTM");
	}

	public boolean isSM()
	{
		return isAIDType("SM");
	}
}
