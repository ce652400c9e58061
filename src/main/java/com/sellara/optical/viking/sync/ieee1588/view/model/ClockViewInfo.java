/*
 * Holds the values shown for one clock as JavaFX string properties that a view can bind to or
 * observe, plus a plain timing-group aid string that raises no events. Each xxxProperty method
 * builds its SimpleStringProperty on first call, with this object as bean and an empty string as
 * start value. It then keeps that property in its field, so later calls return the same instance.
 * The get and set pairs go through those methods, so a read or write creates the property when
 * needed, and a changed value notifies whatever listeners or bindings are attached.
 */
package com.sellara.optical.viking.sync.ieee1588.view.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/* 
 * The bunch of properties that can be associated with a Clock
 */
public class ClockViewInfo 
{
	/**
	 * Every property field stays null until its own xxxProperty method first runs; getters and
	 * setters never touch the field directly, so they cannot see the null.
	 */
	private StringProperty aid;
	private StringProperty domain;
	private StringProperty priority1;
	private StringProperty priority2;
	private StringProperty clockId;
	private StringProperty parentClock;
	private StringProperty frequencyTraceable;
	private StringProperty localPriority;
	private StringProperty ebestClkId;
	private StringProperty ebestPortNum;
	private StringProperty holdoverTime;
	private StringProperty maxStepsRemoved;
	private StringProperty annTo;

	/**
	 * A plain String, not a property, so it starts as null rather than an empty string, and
	 * changing it notifies no listener.
	 */
	private String timingGroupAid;

	/**
	 * Because the property is kept after creation, a table cell or binding handed this object
	 * early still sees every later setAid. A new object reports an empty aid until then.
	 */
	public StringProperty aidProperty()
	{
		if (aid == null)
		{
			aid = new SimpleStringProperty(this, "aid", "");			
		}
		return aid;
	}

	public StringProperty domainProperty()
	{
		if (domain == null)
		{
			domain = new SimpleStringProperty(this, "domain", "");			
		}
		return domain;
	}

	public StringProperty priority1Property()
	{
		if (priority1 == null)
		{
			priority1 = new SimpleStringProperty(this, "priority1", "");			
		}
		return priority1;
	}

	public StringProperty priority2Property()
	{
		if (priority2 == null)
		{
			priority2 = new SimpleStringProperty(this, "priority2", "");			
		}
		return priority2;
	}

	public StringProperty clockIdProperty()
	{
		if (clockId == null)
		{
			clockId = new SimpleStringProperty(this, "clockId", "");			
		}
		return clockId;
	}

	public StringProperty parentClockProperty()
	{
		if (parentClock == null)
		{
			parentClock = new SimpleStringProperty(this, "parentClock", "");			
		}
		return parentClock;
	}

	public StringProperty frequencyTraceableProperty()
	{
		if (frequencyTraceable == null)
		{
			frequencyTraceable = new SimpleStringProperty(this, "frequencyTraceable", "");			
		}
		return frequencyTraceable;
	}

	public StringProperty localPriorityProperty()
	{
		if (localPriority == null)
		{
			localPriority = new SimpleStringProperty(this, "localPriority", "");			
		}
		return localPriority;
	}

	public StringProperty ebestClkIdProperty()
	{
		if (ebestClkId == null)
		{
			// The name given here, which getName reports, is EbestClkId with a capital E, unlike
			// the field; EbestPortNum below follows the same pattern.
			ebestClkId = new SimpleStringProperty(this, "EbestClkId", "");			
		}
		return ebestClkId;
	}

	public StringProperty ebestPortNumProperty()
	{
		if (ebestPortNum == null)
		{
			ebestPortNum = new SimpleStringProperty(this, "EbestPortNum", "");			
		}
		return ebestPortNum;
	}

	public StringProperty holdoverTimeProperty()
	{
		if (holdoverTime == null)
		{
			holdoverTime = new SimpleStringProperty(this, "holdoverTime", "");			
		}
		return holdoverTime;
	}
	
	public StringProperty maxStepsRemovedProperty()
	{
		if (maxStepsRemoved == null)
		{
			maxStepsRemoved = new SimpleStringProperty(this, "maxStepsRemoved", "");			
		}
		return maxStepsRemoved;
	}
	
	public StringProperty annToProperty()
	{
		if (annTo == null)
		{
			// The reported property name is annTO, while the field and accessors spell it annTo.
			annTo = new SimpleStringProperty(this, "annTO", "");			
		}
		return annTo;
	}

	/**
	 * Plain field access, untouched by any property: returns null until setTimingGroupAid has been
	 * called.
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
	
	/**
	 * Writes through the property. If aid has been bound with bind, SimpleStringProperty rejects
	 * the set with a RuntimeException. Passing null stores null, so getAid then returns null
	 * instead of an empty string.
	 */
	public void setAid(String aid)
	{
		aidProperty().set(aid);
	}
	
	public String getAnnTo()
	{
		return annToProperty().get();
	}
	
	public void setAnnTo(String annTo)
	{
		annToProperty().set(annTo);
	}
	
	public String getDomain()
	{
		return domainProperty().get();
	}
	
	public void setDomain(String domain)
	{
		domainProperty().set(domain);
	}
	
	public String getPriority1()
	{
		return priority1Property().get();
	}
	
	public void setPriority1(String priority1)
	{
		priority1Property().set(priority1);
	}
	
	public String getPriority2()
	{
		return priority2Property().get();
	}
	
	public void setPriority2(String priority2)
	{
		priority2Property().set(priority2);
	}
	
	public String getClockId()
	{
		return clockIdProperty().get();
	}
	
	public void setClockId(String clockId)
	{
		clockIdProperty().set(clockId);
	}
	
	public String getParentClock()
	{
		return parentClockProperty().get();
	}
	
	public void setParentClock(String parentClock)
	{
		parentClockProperty().set(parentClock);
	}
	
	/**
	 * These accessors are spelled Tracable, but they read and write the same value as
	 * frequencyTraceableProperty.
	 */
	public String getFrequencyTracable()
	{
		return frequencyTraceableProperty().get();
	}
	
	public void setFrequencyTracable(String frequencyTracable)
	{
		frequencyTraceableProperty().set(frequencyTracable);
	}
	
	public String getLocalPriority()
	{
		return localPriorityProperty().get();
	}
	
	public void setLocalPriority(String localPriority)
	{
		localPriorityProperty().set(localPriority);
	}
	
	public String getEbestClkId()
	{
		return ebestClkIdProperty().get();
	}
	
	public void setEbestClkId(String ebestClkId)
	{
		ebestClkIdProperty().set(ebestClkId);
	}
	
	public String getHoldoverTime()
	{
		return holdoverTimeProperty().get();
	}
	
	public void setHoldoverTime(String holdoverTime)
	{
		holdoverTimeProperty().set(holdoverTime);
	}
	
	/**
	 * Stored as text exactly as passed: nothing here parses or range-checks it, so a non-numeric
	 * string is accepted.
	 */
	public String getMaxStepsRemoved()
	{
		return maxStepsRemovedProperty().get();
	}
	
	public void setMaxStepsRemoved(String maxStepsRemoved)
	{
		maxStepsRemovedProperty().set(maxStepsRemoved);
	}

	/**
	 * Placed after the other pairs but behaves the same way: it reads through
	 * ebestPortNumProperty, creating the property on first use.
	 */
	public String getEbestPortNum()
	{
		return ebestPortNumProperty().get();
	}

	public void setEbestPortNum(String ebestPortNum)
	{
		ebestPortNumProperty().set(ebestPortNum);
	}
}
