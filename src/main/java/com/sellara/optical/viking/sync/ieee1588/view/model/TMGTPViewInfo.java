/*
 * Holds the values shown for one port as JavaFX string properties that a view can bind to or
 * observe, plus a plain timing-group aid string. Each xxxProperty method creates its
 * SimpleStringProperty on first call, with this object as bean and an empty string as start value,
 * and keeps it so later calls return the same instance. Getters and setters delegate to those
 * methods, so a read or write creates the property if needed, and a changed value notifies
 * attached listeners. The timing-group aid bypasses this scheme and is a simple field.
 */
package com.sellara.optical.viking.sync.ieee1588.view.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class TMGTPViewInfo
{
	private StringProperty aid;
	private StringProperty clockAid;
	private StringProperty interfaceId;
	private StringProperty packetSync;
	private StringProperty syncGrant;
	private StringProperty drespGrant;
	private StringProperty annGrant;
	private StringProperty portState;
	
	/**
	 * Declared apart from the first group, but created and exposed the same lazy way.
	 */
	private StringProperty masterOnly;
	private StringProperty localPriority;
	private StringProperty annTO;
	private StringProperty delayAsymm;
	private StringProperty erbestClkId;
	private StringProperty erbestPortNum;
	private StringProperty mcastAddr;

	/**
	 * Not observable: starts as null and changes to it raise no events, unlike the empty-string
	 * default of the properties.
	 */
	private String timingGroupAid;

	/**
	 * Keeping the created property in the field means a binding made before setAid still reflects
	 * the value set later.
	 */
	public StringProperty aidProperty()
	{
		if (aid == null)
		{
			aid = new SimpleStringProperty(this, "aid", "");			
		}
		return aid;
	}

	public StringProperty clockAidProperty()
	{
		if (clockAid == null)
		{
			clockAid = new SimpleStringProperty(this, "clockAid", "");			
		}
		return clockAid;
	}

	public StringProperty interfaceIdProperty()
	{
		if (interfaceId == null)
		{
			interfaceId = new SimpleStringProperty(this, "interfaceId", "");			
		}
		return interfaceId;
	}

	public StringProperty packetSyncProperty()
	{
		if (packetSync == null)
		{
			packetSync = new SimpleStringProperty(this, "packetSync", "");			
		}
		return packetSync;
	}

	public StringProperty syncGrantProperty()
	{
		if (syncGrant == null)
		{
			syncGrant = new SimpleStringProperty(this, "syncGrant", "");			
		}
		return syncGrant;
	}

	public StringProperty drespGrantProperty()
	{
		if (drespGrant == null)
		{
			drespGrant = new SimpleStringProperty(this, "drespGrant", "");			
		}
		return drespGrant;
	}
	
	public StringProperty annGrantProperty()
	{
		if (annGrant == null)
		{
			annGrant = new SimpleStringProperty(this, "annGrant", "");			
		}
		return annGrant;
	}
	
	public StringProperty masterOnlyProperty()
	{
		if (masterOnly == null)
		{
			masterOnly = new SimpleStringProperty(this, "masterOnly", "");			
		}
		return masterOnly;
	}
	
	public StringProperty localPriorityProperty()
	{
		if (localPriority == null)
		{
			localPriority = new SimpleStringProperty(this, "localPriority", "");			
		}
		return localPriority;
	}
	
	public StringProperty annTOProperty()
	{
		if (annTO == null)
		{
			annTO = new SimpleStringProperty(this, "annTO", "");			
		}
		return annTO;
	}
	
	public StringProperty portStateProperty()
	{
		if (portState == null)
		{
			portState = new SimpleStringProperty(this, "portState", "");			
		}
		return portState;
	}
	
	
	
	public StringProperty delayAsymmProperty()
	{
		if (delayAsymm == null)
		{
			delayAsymm = new SimpleStringProperty(this, "delayAsymm", "");			
		}
		return delayAsymm;
	}
	
	public StringProperty erbestClkIdProperty()
	{
		if (erbestClkId == null)
		{
			// The name getName reports is ErbestClkId with a capital E, while the field is
			// erbestClkId; ErbestPortNum follows the same pattern.
			erbestClkId = new SimpleStringProperty(this, "ErbestClkId", "");			
		}
		return erbestClkId;
	}
	
	public StringProperty erbestPortNumProperty()
	{
		if (erbestPortNum == null)
		{
			erbestPortNum = new SimpleStringProperty(this, "ErbestPortNum", "");			
		}
		return erbestPortNum;
	}
	
	public StringProperty mcastAddrProperty()
	{
		if (mcastAddr == null)
		{
			// The property name is McastAddr, capitalised unlike the field and accessors.
			mcastAddr = new SimpleStringProperty(this, "McastAddr", "");			
		}
		return mcastAddr;
	}
		
	/**
	 * Returns null until setTimingGroupAid is called, since no property or default value stands
	 * behind it.
	 */
	public String getTimingGroupAid()
	{
		return timingGroupAid;
	}

	public void setTimingGroupAid(String timingGroupAid)
	{
		this.timingGroupAid = timingGroupAid;
	}

	public String getAid()
	{
		return aidProperty().get();
	}
	
	public void setAid(String aid)
	{
		aidProperty().set(aid);
	}

	public String getClockAid()
	{
		return clockAidProperty().get();
	}
	
	public void setClockAid(String clockAid)
	{
		clockAidProperty().set(clockAid);
	}

	public String getInterfaceId()
	{
		return interfaceIdProperty().get();
	}
	
	public void setInterfaceId(String interfaceId)
	{
		interfaceIdProperty().set(interfaceId);
	}
	
	public String getPacketSync()
	{
		return packetSyncProperty().get();
	}
	
	public void setPacketSync(String packetSync)
	{
		packetSyncProperty().set(packetSync);
	}
	
	public String getSyncGrant()
	{
		return syncGrantProperty().get();
	}
	
	public void setSyncGrant(String syncGrant)
	{
		syncGrantProperty().set(syncGrant);
	}
	
	/**
	 * The getter is spelled getDespGrant while the setter is setDrespGrant. Both go through
	 * drespGrantProperty, so they share one value.
	 */
	public String getDespGrant()
	{
		return drespGrantProperty().get();
	}
	
	public void setDrespGrant(String despGrant)
	{
		drespGrantProperty().set(despGrant);
	}
	
	public String getAnnGrant()
	{
		return annGrantProperty().get();
	}
	
	public void setAnnGrant(String annGrant)
	{
		annGrantProperty().set(annGrant);
	}
	
	public String getMasterOnly()
	{
		return masterOnlyProperty().get();
	}
	
	public void setMasterOnly(String masterOnly)
	{
		masterOnlyProperty().set(masterOnly);
	}
	
	public String getLocalPriority()
	{
		return localPriorityProperty().get();
	}
	
	public void setLocalPriority(String localPriority)
	{
		localPriorityProperty().set(localPriority);
	}
	
	public String getAnnTO()
	{
		return annTOProperty().get();
	}
	
	public void setAnnTO(String annTO)
	{
		annTOProperty().set(annTO);
	}
	
	
	public String getDelayAsymm() 
	{
		return delayAsymmProperty().get();
	}

	/**
	 * The parameter is named delayCorr, but it is stored in the delayAsymm property and read back
	 * by getDelayAsymm.
	 */
	public void setDelayAsymm(String delayCorr) 
	{
		delayAsymmProperty().set(delayCorr);
	}

	public String getErbestClkId() 
	{
		return erbestClkIdProperty().get();
	}

	public void setErbestClkId(String erbestClkId) 
	{
		erbestClkIdProperty().set(erbestClkId);
	}

	public String getErbestPortNum() 
	{
		return erbestPortNumProperty().get();
	}

	public void setErbestPortNum(String erbestPortNum) 
	{
		erbestPortNumProperty().set(erbestPortNum);
	}
	
	public String getMcastAddr() 
	{
		return mcastAddrProperty().get();
	}

	public void setMcastAddr(String mcastAddr) 
	{
		mcastAddrProperty().set(mcastAddr);
	}
	
	
	

	/**
	 * portState was the eighth field declared, but its accessors come last; they still read
	 * through portStateProperty and create it on first use.
	 */
	public String getPortState()
	{
		return portStateProperty().get();
	}


	/**
	 * If portState has been bound with bind, this set throws a RuntimeException. Setting the same
	 * string again raises no change event.
	 */
	public void setPortState(String portState)
	{
		portStateProperty().set(portState);
	}
}
