/*
 * Supplies English strings for the consolidated alarms screens as a ListResourceBundle, pairing
 * each key with a column label, tooltip, category label or help topic ID. Keys that end in a bare
 * dot map to an empty string, so a key whose suffix is empty still resolves instead of failing the
 * lookup.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import java.util.ListResourceBundle;

/**
 * AlarmsResources 
 * Auxiliary collection of Consolidated Alarms resource strings.
 */
public class AlarmsResources extends ListResourceBundle {

	/**
	 * Each row is a key and value pair. The two Alarms.help keys hold help topic identifiers
	 * rather than display text.
	 */
	public static final Object[][] contents = {

	{ "Alarms.alarmTable.dateTime", "Date, Time" },
	
	{ "Alarms.alarmTable.dateTimeToolTip", "Date: yyyy-mm-dd, Time: hh:mm:ss"},

	{ "Alarms.alarmTable.key", "Key"}, 

	{ "Alarms.alarmTable.activeStatus", "Active Status" }, 
	
	{ "Alarms.alarmTable.alarmId", "Alarm ID"}, 
	
	{ "Alarms.alarmTable.title", "Consolidated Alarms" },
	
	{ "Alarms.aidType.com", "Data communication" },   
	
	{ "Alarms.aidType.call", "Call" },
	
	{ "Alarms.aidType.env", "Environmental" }, 
	
	{ "Alarms.aidType.eqpt", "Equipment" },
	 
	{ "Alarms.aidType.fac", "Facility" }, 
	
	{ "Alarms.aidType.slk", "Signaling adjacency" }, 
	
	{ "Alarms.aidType.secu", "Security" }, 
	
	{ "Alarms.aidType.tmg", "TMG" }, 
	
	{ "Alarms.aidType.", "" },	

	{ "Alarms.service.sa", "Service affecting" }, 
	
	{ "Alarms.service.nsa", "Not service affecting" }, 
	
	{ "Alarms.service.na", "NSA" },

	{ "Alarms.service.", "" },
	
	{ "Alarms.loc.nend", "Near end" },
	
	{ "Alarms.loc.fend", "Far end" },
	
	{ "Alarms.loc.na", "-" },
	
	{"Alarms.loc.", "" },
	
	{ "Alarms.dir.na", "Not applicable" },	

	{ "Alarms.dir.rcv", "Receive" },	

	{ "Alarms.dir.trmt", "Transmit" }, 
	
	{ "Alarms.dir.null", "-" }, 
	
	{ "Alarms.dir.", "" }, 
	
	{ "Alarms.advisorButton", "How to Clear..." }, 
	
	{ "Alarms.closeButton", "Close" }, 
	
	{ "Alarms.alarmFiltering", "Alarm Filtering" },
	
	{ "Alarms.help.main", "tools.consolidatedalarms"},
	
	{ "Alarms.help.advanced", "tools.consolidatedalarms.advanced.dialog"}
	
	
	

	};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
