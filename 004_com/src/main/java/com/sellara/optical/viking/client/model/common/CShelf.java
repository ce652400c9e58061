package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CShelf extends CNEContainer
{
	/**
	 * Created on the first setAlarms call; until then the shelf reports no alarms.
	 */
	protected CContainer alarmList;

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
	
	@Override
	public Collection <CAlarm> getAlarms()
	{
		ArrayList <CAlarm> alarms = new ArrayList <CAlarm> ();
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
    	return new CGraphicShelf(pec);
	}
}
