/*
 * Holds one clock's settings and status as plain strings. It is built either all at once by the
 * full constructor or empty and then filled through setters. No field is validated or parsed, so
 * numeric values such as priorities and holdover time stay as text and may be null. The announce
 * receipt timeout is stored in annTo but is read and written only through
 * get/setAnnounceReceiptTimeout.
 */
package com.sellara.optical.viking.sync.ieee1588.data;

public class ClockInfo {
	private String timingGroupId;
	private String aid;
	private String domain;
	private String priority1;
	private String priority2;
	private String clockId;
	private String parentClock;
	private String frequencyTraceable;
	private String localPriority;
	private String ebestClkId;
	private String ebestPortNum;
	private String holdoverTime;
	private String maxStepsRemoved;
	private String annTo;

	/**
	 * Leaves every field null until the matching setter runs.
	 */
	public ClockInfo() {
	}
	
	/**
	 * The argument order differs from the field order: clockId comes third, before domain. Every
	 * parameter is a String, so swapping two of them still compiles; passing a domain such as "4"
	 * in third place stores it as clockId.
	 */
	public ClockInfo(String timingGroupId, String aid, String clockId, String domain, String priority1,
			String priority2, String parentClock, String frequencyTraceable, String localPriority, String ebestClkId,
			String ebestPortNum, String holdoverTime, String maxStepsRemoved, String annTo) {
		this.timingGroupId = timingGroupId;
		this.aid = aid;
		this.domain = domain;
		this.priority1 = priority1;
		this.priority2 = priority2;
		this.clockId = clockId;
		this.parentClock = parentClock;
		this.frequencyTraceable = frequencyTraceable;
		this.localPriority = localPriority;
		this.ebestClkId = ebestClkId;
		this.ebestPortNum = ebestPortNum;
		this.holdoverTime = holdoverTime;
		this.maxStepsRemoved = maxStepsRemoved;
		this.annTo = annTo;
	}

	public String getTimingGroupId() {
		return timingGroupId;
	}

	public void setTimingGroupId(String timingGroupId) {
		this.timingGroupId = timingGroupId;
	}

	public String getAid() {
		return aid;
	}

	public String getDomain() {
		return domain;
	}

	public String getPriority1() {
		return priority1;
	}

	public String getPriority2() {
		return priority2;
	}

	public String getClockId() {
		return clockId;
	}

	public String getParentClock() {
		return parentClock;
	}

	public String getFrequencyTraceable() {
		return frequencyTraceable;
	}

	public String getLocalPriority() {
		return localPriority;
	}

	public String getEbestClkId() {
		return ebestClkId;
	}

	public String getEbestPortNum() {
		return ebestPortNum;
	}

	public String getHoldoverTime() {
		return holdoverTime;
	}

	public String getMaxStepsRemoved() {
		return maxStepsRemoved;
	}

	/**
	 * This is the only getter for annTo; TMGTPInfo names its equivalent getAnnTo.
	 */
	public String getAnnounceReceiptTimeout() {
		return annTo;
	}
	
	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	public void setPriority1(String priority1) {
		this.priority1 = priority1;
	}

	public void setPriority2(String priority2) {
		this.priority2 = priority2;
	}

	public void setClockId(String clockId) {
		this.clockId = clockId;
	}

	public void setParentClock(String parentClock) {
		this.parentClock = parentClock;
	}

	public void setFrequencyTraceable(String frequencyTraceable) {
		this.frequencyTraceable = frequencyTraceable;
	}

	public void setLocalPriority(String localPriority) {
		this.localPriority = localPriority;
	}

	public void setEbestClkId(String ebestClkId) {
		this.ebestClkId = ebestClkId;
	}

	public void setEbestPortNum(String ebestPortNum) {
		this.ebestPortNum = ebestPortNum;
	}

	public void setHoldoverTime(String holdoverTime) {
		this.holdoverTime = holdoverTime;
	}

	public void setMaxStepsRemoved(String maxStepsRemoved) {
		this.maxStepsRemoved = maxStepsRemoved;
	}

	/**
	 * Stores the value into annTo without a range check, so a value outside
	 * IEEEConstants.MIN_ANNTO_VAL..MAX_ANNTO_VAL ("3".."255") is kept exactly as given.
	 */
	public void setAnnounceReceiptTimeout(String annTo) {
		this.annTo = annTo;
	}

}
