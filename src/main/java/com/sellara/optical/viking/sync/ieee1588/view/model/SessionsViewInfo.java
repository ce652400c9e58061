/*
 * Holds the values shown for one session as JavaFX string properties for a view to bind to or
 * observe. Each property method creates its SimpleStringProperty on first call, using this object
 * as bean, its field name as property name and an empty string as start value. It then keeps the
 * property, so the same instance comes back on every later call. Get and set pairs delegate to
 * those methods, so any read or write creates the property on demand, and a changed value notifies
 * listeners. Every value here is observable; the class has no plain fields.
 */
package com.sellara.optical.viking.sync.ieee1588.view.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class SessionsViewInfo
{
	/**
	 * All fields start null, and only their own property method assigns them. A field is therefore
	 * non-null once that method, or its getter or setter, has run.
	 */
	private StringProperty aid;
	private StringProperty gmClockId;
	private StringProperty srcPortNum;
	private StringProperty gmClockClass;
	private StringProperty gmClockAccuracy;
	private StringProperty gmOffScaledLogVar;
	private StringProperty gmPriority1;
	private StringProperty gmPriority2;
	private StringProperty gmStepsRemoved;
	private StringProperty srcClockId;
	
	/**
	 * This second group is created and exposed in the same lazy way. Its accessors appear before
	 * those of the group above, and declaration order has no effect on behaviour.
	 */
	private StringProperty gmrAnn;
	private StringProperty gmrDresp;
	private StringProperty gmrSync;
	private StringProperty ipAddr;
	private StringProperty rdgDresp;
	private StringProperty rdgAnn;
	private StringProperty rdgSync;

	/**
	 * Returns the same SimpleStringProperty on every call after the first, so a binding taken
	 * before any setAid still tracks later values.
	 */
	public StringProperty aidProperty()
	{
		if (aid == null)
		{
			aid = new SimpleStringProperty(this, "aid", "");			
		}
		return aid;
	}

	public StringProperty gmrAnnProperty()
	{
		if (gmrAnn == null)
		{
			gmrAnn = new SimpleStringProperty(this, "gmrAnn", "");			
		}
		return gmrAnn;
	}
	
	
	public StringProperty gmrDrespProperty()
	{
		if (gmrDresp == null)
		{
			gmrDresp = new SimpleStringProperty(this, "gmrDresp", "");			
		}
		return gmrDresp;
	}
	
	
	public StringProperty gmrSyncProperty()
	{
		if (gmrSync == null)
		{
			gmrSync = new SimpleStringProperty(this, "gmrSync", "");			
		}
		return gmrSync;
	}
	
	public StringProperty rdgDrespProperty()
	{
		if (rdgDresp == null)
		{
			rdgDresp = new SimpleStringProperty(this, "rdgDresp", "");			
		}
		return rdgDresp;
	}
	
	public StringProperty rdgAnnProperty()
	{
		if (rdgAnn == null)
		{
			rdgAnn = new SimpleStringProperty(this, "rdgAnn", "");			
		}
		return rdgAnn;
	}
	
	public StringProperty rdgSyncProperty()
	{
		if (rdgSync == null)
		{
			rdgSync = new SimpleStringProperty(this, "rdgSync", "");			
		}
		return rdgSync;
	}
	
	public StringProperty ipAddrProperty()
	{
		if (ipAddr == null)
		{
			ipAddr = new SimpleStringProperty(this, "ipAddr", "");			
		}
		return ipAddr;
	}

	/**
	 * Reads through aidProperty, so a session that was never set reports an empty string, not
	 * null.
	 */
	public String getAid()
	{
		return aidProperty().get();
	}
	
	public void setAid(String aid)
	{
		aidProperty().set(aid);
	}

	public String getGmrAnn()
	{
		return gmrAnnProperty().get();
	}

	public void setGmrAnn(String gmrAnn)
	{
		gmrAnnProperty().set(gmrAnn);
	}
	
	public String getGmrDresp()
	{
		return gmrDrespProperty().get();
	}

	public void setGmrDresp(String gmrDresp)
	{
		gmrDrespProperty().set(gmrDresp);
	}
	
	public String getGmrSync()
	{
		return gmrSyncProperty().get();
	}

	public void setGmrSync(String gmrSync)
	{
		gmrSyncProperty().set(gmrSync);
	}
	
	public String getRdgAnn()
	{
		return rdgAnnProperty().get();
	}

	public void setRdgAnn(String rdgAnn)
	{
		rdgAnnProperty().set(rdgAnn);
	}
	
	/**
	 * The getter is named getRdgDrespClock while the setter is setRdgDresp. Both use
	 * rdgDrespProperty, so a value written with one is read back with the other.
	 */
	public String getRdgDrespClock()
	{
		return rdgDrespProperty().get();
	}

	public void setRdgDresp(String rdgDrespClock)
	{
		rdgDrespProperty().set(rdgDrespClock);
	}
	
	public String getRdgSync()
	{
		return rdgSyncProperty().get();
	}

	public void setRdgSync(String rdgSync)
	{
		rdgSyncProperty().set(rdgSync);
	}
	
	public String getIpAddr()
	{
		return ipAddrProperty().get();
	}

	/**
	 * A set with a value equal to the current one, compared with equals, raises no change event. A
	 * bound ipAddr property rejects the set with a RuntimeException.
	 */
	public void setIpAddr(String ipAddr)
	{
		ipAddrProperty().set(ipAddr);
	}
	
	
	
	/**
	 * Until setGmClockId runs, anything bound to this property shows an empty string.
	 */
	public StringProperty gmClockIdProperty()
	{
		if (gmClockId == null)
		{
			gmClockId = new SimpleStringProperty(this, "gmClockId", "");			
		}
		return gmClockId;
	}
	public StringProperty srcPortNumProperty()
	{
		if (srcPortNum == null)
		{
			srcPortNum = new SimpleStringProperty(this, "srcPortNum", "");			
		}
		return srcPortNum;
	}
	
	public StringProperty gmClockClassProperty()
	{
		if (gmClockClass == null)
		{
			gmClockClass = new SimpleStringProperty(this, "gmClockClass", "");			
		}
		return gmClockClass;
	}

	public StringProperty gmClockAccuracyProperty()
	{
		if (gmClockAccuracy == null)
		{
			gmClockAccuracy = new SimpleStringProperty(this, "gmClockAccuracy", "");			
		}
		return gmClockAccuracy;
	}
	
	public StringProperty gmOffScaledLogVarProperty()
	{
		if (gmOffScaledLogVar == null)
		{
			gmOffScaledLogVar = new SimpleStringProperty(this, "gmOffScaledLogVar", "");			
		}
		return gmOffScaledLogVar;
	}
	
	public StringProperty gmPriority1Property()
	{
		if (gmPriority1 == null)
		{
			gmPriority1 = new SimpleStringProperty(this, "gmPriority1", "");			
		}
		return gmPriority1;
	}
	
	public StringProperty gmPriority2Property()
	{
		if (gmPriority2 == null)
		{
			gmPriority2 = new SimpleStringProperty(this, "gmPriority2", "");			
		}
		return gmPriority2;
	}

	public StringProperty gmStepsRemovedProperty()
	{
		if (gmStepsRemoved == null)
		{
			gmStepsRemoved = new SimpleStringProperty(this, "gmStepsRemoved", "");			
		}
		return gmStepsRemoved;
	}
	
	public StringProperty srcClockIdProperty()
	{
		if (srcClockId == null)
		{
			srcClockId = new SimpleStringProperty(this, "srcClockId", "");			
		}
		return srcClockId;
	}

	public String getGmClockId()
	{
		return gmClockIdProperty().get();
	}
	
	/**
	 * The parameter is clkId, as in setSrcClockId below, but this setter writes only gmClockId;
	 * mixing up the two calls swaps the grandmaster and source identities without any error.
	 */
	public void setGmClockId(String clkId)
	{
		gmClockIdProperty().set(clkId);
	}
	
	public String getSrcPortNum()
	{
		return srcPortNumProperty().get();
	}
	
	public void setSrcPortNum(String portNum)
	{
		srcPortNumProperty().set(portNum);
	}
	
	public String getGmClockClass()
	{
		return gmClockClassProperty().get();
	}

	public void setGmClockClass(String clkClass)
	{
		gmClockClassProperty().set(clkClass);
	}

	public String getGmOffScaledLogVar()
	{
		return gmOffScaledLogVarProperty().get();
	}
	
	/**
	 * The value is kept as passed, with no parsing or range check, so any string, including null,
	 * is accepted.
	 */
	public void setGmOffScaledLogVar(String offScaledLogVar)
	{
		gmOffScaledLogVarProperty().set(offScaledLogVar);
	}

	public String getGmClockAccuracy()
	{
		return gmClockAccuracyProperty().get();
	}
	
	public void setGmClockAccuracy(String clkAccuracy)
	{
		gmClockAccuracyProperty().set(clkAccuracy);
	}

	public String getGmPriority1()
	{
		return gmPriority1Property().get();
	}

	public void setGmPriority1(String priority1)
	{
		gmPriority1Property().set(priority1);
	}

	public String getGmPriority2()
	{
		return gmPriority2Property().get();
	}

	public void setGmPriority2(String priority2)
	{
		gmPriority2Property().set(priority2);
	}

	public String getGmStepsRemoved()
	{
		return gmStepsRemovedProperty().get();
	}

	public void setGmStepsRemoved(String stepsRemoved)
	{
		// The steps-removed count is held as text, so a caller comparing counts must parse it; an
		// empty string is what an unset object returns.
		gmStepsRemovedProperty().set(stepsRemoved);
	}

	public String getSrcClockId()
	{
		return srcClockIdProperty().get();
	}

	/**
	 * The last pair writes srcClockId, which is separate from gmClockId even though both setters
	 * name their parameter clkId.
	 */
	public void setSrcClockId(String clkId)
	{
		srcClockIdProperty().set(clkId);
	}
}
