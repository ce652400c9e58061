package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CNEContainer extends CContainer
{
	public enum State {PRESENT_AND_PROV, MISMATCH, PRESENT_NOT_PROV, PROV_NOT_PRESENT, UNKNOWN_NOT_PROV, UNKNOWN_PROV, EMPTY}
	
	public CNEContainer()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CNEContainer(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CNEContainer(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CNEContainer(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}
	
	/**
	 * Walks up while parents are NE containers and stops at the first non-container, giving null
	 * if no NE lies above.
	 */
	public CNE getNE()
	{
		return (this instanceof CNE) ? (CNE)this :
			((parent instanceof CNEContainer) ? ((CNEContainer)parent).getNE() : null);
	}

	/**
	 * A shelf counts as the parent shelf only when its own parent is the NE.
	 */
	public CShelf getParentShelf()
	{
		return ((this instanceof CShelf) && (parent instanceof CNE)) ? (CShelf)this :
			((parent instanceof CNEContainer) ? ((CNEContainer)parent).getParentShelf() : null);
	}
	
	/**
	 * Sets the combined "main.sub" value only when both parts are present and non-empty; otherwise
	 * any earlier value is left unchanged.
	 */
	public void setRelease()
	{
		String release = getProperty(CStatic.RELEASE_MAIN, String.class);
		if ((release != null) && !release.isEmpty()) {
			String sub = getProperty(CStatic.RELEASE_SUB, String.class);
			if ((sub != null) && !sub.isEmpty()) {
				addProperty(CStatic.RELEASE, release + "." + sub);
			}
		}
	}
	
	public void setVersion()
	{
		String version = getProperty(CStatic.VERSION_MAIN, String.class);
		if ((version != null) && !version.isEmpty()) {
			String sub = getProperty(CStatic.VERSION_SUB, String.class);
			if ((sub != null) && !sub.isEmpty()) {
				addProperty(CStatic.VERSION, version + "." + sub);
			}
		}
	}
	
	public Collection<CAlarm> getAlarms()
	{
		return new ArrayList <CAlarm> (0);
	}

	/**
	 * Throws if the element has no AID. Types with no graphic give null.
	 */
	public CGraphic getGraphic()
	{
    	String aidType = getAID().getType();
    	if (aidType.equals("EMPTY") || aidType.equals("FIBER") || aidType.equals("FILLER") || aidType.equals("IO")) {
    		return null;
    	}
    	return new CGraphicCircuitPack(aidType, getProperty(CStatic.PEC, String.class));
	}

	/**
	 * Gives the element itself if it is an NE or a shelf, otherwise the nearest shelf above it;
	 * gives null for any element that is not an NE container.
	 */
	public static CNEContainer getNEContainer(CElement element)
	{
		CNEContainer neContainer = null;
		if (element instanceof CNEContainer) {
			neContainer = (element instanceof CNE) ? (CNEContainer)element : null;
			if (neContainer == null) {
				neContainer = (element instanceof CShelf) ? (CShelf)element : null;
				if (neContainer == null) {
					neContainer = ((CNEContainer)element).getParent(CShelf.class, true);
				}
			}
		}
		return neContainer;
	}

}
