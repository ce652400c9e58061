package com.jalnovel.tnui.protocol.snmp;

/**
 * This interface maintains a single static reference to an error resources
 * object that can be used by all enterprise-specific error events that are derived 
 * from the ErrorEvent Class.
 */
public interface SnmpErrorResources
{
	/**
	 * An interface field is implicitly static and final, so one ErrorResources instance is shared
	 * by every implementing class.
	 */
	ErrorResources errorBundle = new ErrorResources();
}
