/*
 * Shelf node of the NE model tree. It finds its IO panel, reports its number and type, and lists
 * its top-level circuit packs. That listing merges physical and provisioned views so each AID id
 * appears once. It also reads and adds alarms directly on the inherited alarm container, and
 * builds a fresh shelf graphic on each call.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CShelf extends CNEContainer
{
	public CShelf()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CShelf(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CShelf(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CShelf(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}
	
	public CSubShelf getAccessPanel()
	{
		return null;
	}
	
	public CSubShelf getBackPlane()
	{
		return null;
	}

	public CSubShelf getFanHousing()
	{
		return null;
	}

	public CNEContainer getIOPanel()
	{
		// Searches the whole subtree, since recursive is true, and returns the first IO-type
		// container in the order getElements yields them.
		for (CNEContainer container : getElements(CNEContainer.class, true)) {
			if (container.isAIDType("IO")) {
				return container;
			}
		}
		return null;
	}

	public boolean isPrimary()
	{
		// Only a Boolean TRUE counts; a missing property or the string "true" gives false.
		return Boolean.TRUE.equals(getProperty("Primary"));
	}

	public boolean getAvailability()
	{
		return Boolean.TRUE.equals(getProperty("Availability"));
	}

	public int getNumber()
	{
		CAID aid = getAID();
		// Gives -1 when the shelf carries no CAID.
		return (aid != null) ? aid.getShelf() : -1;
	}

	public boolean is6500T()
	{
		String type = getProperty(CStatic.TYPE, String.class);
		// Any type starting with "6500T" passes, including "6500T 24 Slot"; is6500T24 needs the
		// exact string.
		return (type != null) && type.startsWith("6500T");
	}

	public boolean is6500T24()
	{
		return "6500T 24 Slot".equals(getProperty(CStatic.TYPE, String.class));
	}

	/**
	 * The top level circuit packs of the shelf, provisioned ones before the physical ones of the
	 * same AID id, which are left out, in AID order.
	 */
	public List <CCircuitPack> getCPLCircuitPacks()
	{
		return getCircuitPacks(false);
	}

	public List <CCircuitPack> getPassiveCircuitPacks()
	{
		return getCircuitPacks(true);
	}

	private List <CCircuitPack> getCircuitPacks(boolean passiveOnly)
	{
		List <CCircuitPack> list = new ArrayList <CCircuitPack> ();
		List <CCircuitPack> all = getElements(CCircuitPack.class, true);
		// Boolean.compare(false, true) is negative, so provisioned packs (negated to false) move
		// to the front; the sort is stable, so packs keep their relative order otherwise.
		all.sort((a, b) -> Boolean.compare(!a.isProvisioned(), !b.isProvisioned()));
		List <String> ids = new ArrayList <String> ();
		for (CCircuitPack cp : all) {
			// The first pack seen for an AID id wins, so after the sort a provisioned pack hides
			// its physical twin; submodules never enter the list.
			if (!cp.isSubModule() && (!passiveOnly || cp.isPassive()) && !ids.contains(cp.getAIDID())) {
				ids.add(cp.getAIDID());
				list.add(cp);
			}
		}
		// Packs without a CAID sort first under COMPARATOR_AID.
		list.sort(CStatic.COMPARATOR_AID);
		return list;
	}

	/**
	 * @return the shelves in the order of their AIDs
	 */
	public static List <CShelf> getShelfOrdered(List <CShelf> shelves)
	{
		// Sorts a copy, so the caller's list keeps its order.
		List <CShelf> list = new ArrayList <CShelf> (shelves);
		Collections.sort(list, CStatic.COMPARATOR_AID);
		return list;
	}

	public static CShelf createStubAttributes(CShelf shelf, String pec, String type)
	{
		if (shelf != null) {
			// The key is parsed as the AID and also reused as display string and name; addProperty
			// skips a null pec or type, keeping any earlier value.
			shelf.addProperty(CStatic.AID, new CAID(shelf.getKey()));
			shelf.addProperty(CStatic.DISPLAY_STRING, shelf.getKey());
			shelf.addProperty(CStatic.NAME, shelf.getKey());
			shelf.addProperty(CStatic.PEC, pec);
			shelf.addProperty(CStatic.TYPE, type);
			shelf.addProperty("Availability", Boolean.TRUE);
		}
		return shelf;
	}
	
	@Override
	public Collection <CAlarm> getAlarms()
	{
		ArrayList <CAlarm> alarms = new ArrayList <CAlarm> ();
        // Reads the alarm container's map directly, so the order follows that map, and only this
        // shelf's own alarms are returned, never those of children.
        if ((alarmList != null) && (alarmList.map != null)) {
            for (CElement element : alarmList.map.values()) {
                if (element instanceof CAlarm) {
                    alarms.add((CAlarm)element);
                }
            }
        }
		return alarms;
	}
	
	public boolean hasAlarms()
	{
		// True once the alarm container holds at least one element of any kind.
		return (alarmList != null) && (alarmList.map != null) && (alarmList.map.size() > 0);
	}

	/**
	 * Adds to any alarms already held instead of replacing them; a null collection changes
	 * nothing.
	 */
	public void setAlarms(Collection <CAlarm> alarms)
	{
		if (alarms != null) {
			if (alarmList == null) {
				alarmList = new CAlarmContainer();
			}
			for (CAlarm alarm : alarms) {
				alarmList.addElement(alarm);
			}
		}
	}
	
	/**
	 * getBackPlane here always returns null, so the graphic is built for the default "CPL" family.
	 */
	@Override
	public CGraphic getGraphic()
	{
		CSubShelf subShelf = getBackPlane();
		String pec = (subShelf != null) ? subShelf.getProperty(CStatic.PEC, String.class) : null;
    	// Builds a new graphic on every call and, unlike CNEContainer.getGraphic, never stores it
    	// in the "Graphic" property.
    	return new CGraphicShelf(pec);
	}
}
