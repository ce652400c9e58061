/*
 * Sub-shelf node of the NE model tree. Its getAlarms copies the alarms of the nearest shelf above
 * it, and a static helper fills stub attributes from the element's key.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Has no alarms of its own. It reports every alarm of the nearest enclosing shelf, so sub-shelves
 * of one shelf all return the same list.
 */
public class CSubShelf extends CNEContainer
{
	public CSubShelf()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CSubShelf(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CSubShelf(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CSubShelf(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}
	
	@Override
	public Collection <CAlarm> getAlarms()
	{
		ArrayList <CAlarm> alarms = new ArrayList <CAlarm> ();
		// The recursive search climbs past any non-shelf parents; with no shelf above, an empty
		// list is returned.
		CShelf shelf = getParent(CShelf.class, true);
		if (shelf != null) {
			// CShelf.getAlarms gives only the shelf's own alarms, not those of its children.
			Collection <CAlarm> collection = shelf.getAlarms();
			for (CAlarm alarm : collection) {
				alarms.add(alarm);
			}
		}
		return alarms;
	}

	public static CSubShelf createStubAttributes(CSubShelf subShelf, String pec, CGraphicSubShelf.Type type)
	{
		if (subShelf != null) {
			subShelf.addProperty(CStatic.AID, new CAID(subShelf.getKey()));
			subShelf.addProperty(CStatic.DISPLAY_STRING, subShelf.getKey());
			subShelf.addProperty(CStatic.NAME, subShelf.getKey());
			subShelf.addProperty(CStatic.PEC, pec);
			// Unlike the shelf helper, the type stored here is a CGraphicSubShelf.Type value
			// rather than a string; a null type is skipped.
			subShelf.addProperty(CStatic.TYPE, type);
		}
		return subShelf;
	}
}
