/*
 * Maps command names to the category text that an audit log entry is filed under. A static
 * initializer builds the whole table once, when the class is first initialized, by calling
 * createMap. createMap fills a HashMap with explicit put calls and returns a read-only view, which
 * becomes MY_MAP. Callers use getAuditLogString, which does an exact-key lookup and returns null
 * for any name not listed. No name is parsed or matched by prefix, so commands that share a verb
 * or a suffix can fall under different categories, and each new command needs its own put line.
 */
package com.jalnovel.tnui.comms;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no constructor and no instance fields, so an instance carries no state of its own; the
 * table and its lookup are reached through static members.
 */
public class OneControlAuditLogMap implements OneControlAuditDefinitions {

	/**
	 * Holds the read-only view returned by createMap. Being final, the reference cannot be
	 * reassigned, and because the view is unmodifiable, any put or remove through it throws
	 * UnsupportedOperationException instead of altering a category.
	 */
	private static final Map<String, String> MY_MAP;

	static {
		// The JVM runs this block once, under its class-initialization lock, before
		// getAuditLogString can execute, so every lookup from any thread sees the table only after
		// all of its entries have been added.
		MY_MAP = createMap();
	}

	/**
	 * Builds the read-only table of TL1 command names to audit log
	 * categories.
	 */
	private static Map<String, String> createMap() {
		// A plain HashMap is enough here because the map is filled on one thread during class
		// initialization and is never written afterwards. If a key is put a second time, the later
		// value replaces the earlier one. So if two lines ever gave the same command different
		// categories, the line further down would decide the lookup result.
		Map<String, String> result = new HashMap<String, String>();
		// These log commands share one category: getAuditLogString("RTRV-LOG"), "SAV-LOG" or
		// "CANC-LOG" each return "Card Log Change". "SAV-LOG-STATUS" is a separate key further
		// down under Diagnostic Config Changed, because matching is on the whole string, not on a
		// prefix.
		result.put("RTRV-LOG", "Card Log Change");
		result.put("SAV-LOG", "Card Log Change");
		result.put("CANC-LOG", "Card Log Change");
		// Both restart variants share one category, so getAuditLogString("INIT-COLD") returns
		// "Card Restart" just as "INIT-WARM" does. Other INIT- commands get their category from
		// their own keys, such as "INIT-TST" under Test Config Changed.
		result.put("INIT-WARM", "Card Restart");
		result.put("INIT-COLD", "Card Restart");
		// The ENT, DLT and ED forms of DTL and CASCDTL all land in "DLT Change". A name that adds
		// a suffix is a different key: "ED-DTL" returns "DLT Change", while "ED-DTL-SET" returns
		// "DLTSET Change" from the next run.
		result.put("ENT-DTL", "DLT Change");
		result.put("DLT-DTL", "DLT Change");
		result.put("ED-DTL", "DLT Change");
		result.put("DLT-CASCDTL", "DLT Change");
		result.put("ED-CASCDTL", "DLT Change");
		result.put("ENT-CASCDTL", "DLT Change");
		// The -DTL-SET and -NVDTL-SET variants get their own category, distinct from the plain DTL
		// entries above. For example, getAuditLogString("DLT-NVDTL-SET") returns "DLTSET Change",
		// and an unlisted spelling such as "DLT-NVDTL" returns null.
		result.put("ENT-DTL-SET", "DLTSET Change");
		result.put("DLT-DTL-SET", "DLTSET Change");
		result.put("ED-DTL-SET", "DLTSET Change");
		result.put("ENT-NVDTL-SET", "DLTSET Change");
		result.put("ED-NVDTL-SET", "DLTSET Change");
		result.put("DLT-NVDTL-SET", "DLTSET Change");
		// Every OPR-LPBK key in this run maps to "Loopback Test", and every RLS-LPBK key in the
		// next run maps to "Loopback Test Stopped". A facility added to one run needs a twin line
		// in the other if its start and stop are to be logged alike.
		result.put("OPR-LPBK-ETH", "Loopback Test");
		result.put("OPR-LPBK-ETH10G", "Loopback Test");
		result.put("OPR-LPBK-ETHN", "Loopback Test");
		result.put("OPR-LPBK-FLEX", "Loopback Test");
		result.put("OPR-LPBK-OC1", "Loopback Test");
		result.put("OPR-LPBK-OC3", "Loopback Test");
		result.put("OPR-LPBK-OC12", "Loopback Test");
		result.put("OPR-LPBK-OC48", "Loopback Test");
		result.put("OPR-LPBK-OC192", "Loopback Test");
		result.put("OPR-LPBK-OC768", "Loopback Test");
		// Release counterparts of the loopback commands above, one per facility suffix:
		// getAuditLogString("RLS-LPBK-OC48") returns "Loopback Test Stopped", while
		// "OPR-LPBK-OC48" returns "Loopback Test".
		result.put("RLS-LPBK-ETH", "Loopback Test Stopped");
		result.put("RLS-LPBK-ETH10G", "Loopback Test Stopped");
		result.put("RLS-LPBK-ETHN", "Loopback Test Stopped");
		result.put("RLS-LPBK-FLEX", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC1", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC3", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC12", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC48", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC192", "Loopback Test Stopped");
		result.put("RLS-LPBK-OC768", "Loopback Test Stopped");
		// From here the loopback entries are written in operate/release pairs per facility, so
		// each facility keeps its two categories side by side. For example, "OPR-LPBK-E1" gives
		// "Loopback Test" and "RLS-LPBK-E1" gives "Loopback Test Stopped".
		result.put("OPR-LPBK-E1", "Loopback Test");
		result.put("RLS-LPBK-E1", "Loopback Test Stopped");
		result.put("OPR-LPBK-E3", "Loopback Test");
		result.put("RLS-LPBK-E3", "Loopback Test Stopped");
		result.put("OPR-LPBK-T1", "Loopback Test");
		result.put("RLS-LPBK-T1", "Loopback Test Stopped");
		result.put("OPR-LPBK-EC1", "Loopback Test");
		result.put("RLS-LPBK-EC1", "Loopback Test Stopped");
		result.put("OPR-LPBK-T3", "Loopback Test");
		result.put("RLS-LPBK-T3", "Loopback Test Stopped");
		result.put("OPR-LPBK-OTM2", "Loopback Test");
		result.put("RLS-LPBK-OTM2", "Loopback Test Stopped");
		result.put("OPR-LPBK-OTM3", "Loopback Test");
		result.put("RLS-LPBK-OTM3", "Loopback Test Stopped");
		result.put("OPR-LPBK-OTM", "Loopback Test");
		result.put("RLS-LPBK-OTM", "Loopback Test Stopped");
		result.put("OPR-LPBK-FC", "Loopback Test");
		result.put("RLS-LPBK-FC", "Loopback Test Stopped");
		result.put("OPR-LPBK-ETH100", "Loopback Test");
		result.put("RLS-LPBK-ETH100", "Loopback Test Stopped");
		result.put("OPR-LPBK-STM1E", "Loopback Test");
		result.put("RLS-LPBK-STM1E", "Loopback Test Stopped");

		// Same operate/release pairing for the TTP suffixes. "OPR-LPBK-ODUTTP" gives "Loopback
		// Test", whereas the shorter "OPR-LPBK-ODU" is a separate key filed under Test Config
		// Changed near the end of the table.
		result.put("OPR-LPBK-OTUTTP", "Loopback Test");
		result.put("RLS-LPBK-OTUTTP", "Loopback Test Stopped");
		result.put("OPR-LPBK-STTP", "Loopback Test");
		result.put("RLS-LPBK-STTP", "Loopback Test Stopped");
		result.put("OPR-LPBK-ETTP", "Loopback Test");
		result.put("RLS-LPBK-ETTP", "Loopback Test Stopped");
		result.put("OPR-LPBK-ODUTTP", "Loopback Test");
		result.put("RLS-LPBK-ODUTTP", "Loopback Test Stopped");

		// Both lamp commands return "Operate Lamp Test", so getAuditLogString("OPR-LAMP-FLASH")
		// and getAuditLogString("OPR-LAMP-TEST") give identical text.
		result.put("OPR-LAMP-FLASH", "Operate Lamp Test");
		result.put("OPR-LAMP-TEST", "Operate Lamp Test");
		result.put("OPR-LAMP-FLASH", "Operate Lamp Test");
		result.put("OPR-LAMP-TEST", "Operate Lamp Test");
		// Every OSRP command in this run returns "OSRP Changed", whichever verb it uses and
		// whether it names the node, a line or a link. For example, "RMV-OSRP-LINE" and
		// "DLT-OSRP-LINK" both give that string.
		result.put("ENT-OSRP", "OSRP Changed");
		result.put("ED-OSRP", "OSRP Changed");
		result.put("DLT-OSRP", "OSRP Changed");
		result.put("ED-OSRP-NODE", "OSRP Changed");
		result.put("ENT-OSRP-LINE", "OSRP Changed");
		result.put("ED-OSRP-LINE", "OSRP Changed");
		result.put("RMV-OSRP-LINE", "OSRP Changed");
		result.put("RST-OSRP-LINE", "OSRP Changed");
		result.put("DLT-OSRP-LINE", "OSRP Changed");
		result.put("ENT-OSRP-LINK", "OSRP Changed");
		result.put("ED-OSRP-LINK", "OSRP Changed");
		result.put("DLT-OSRP-LINK", "OSRP Changed");
		// The INIT-REG commands for each facility type all map to "PM Bin changed", written with a
		// lowercase c, and callers receive that text exactly as stored. "INIT-REG-ALL" is just
		// another key; a lookup on it does not stand in for the per-facility keys.
		result.put("INIT-REG-RAMAN", "PM Bin changed");
		result.put("INIT-REG-VOA", "PM Bin changed");
		result.put("INIT-REG-OPTMON", "PM Bin changed");
		result.put("INIT-REG-AMP", "PM Bin changed");
		result.put("INIT-REG-ALL", "PM Bin changed");
		result.put("INIT-REG-OC1", "PM Bin changed");
		result.put("INIT-REG-OC3", "PM Bin changed");
		result.put("INIT-REG-OC12", "PM Bin changed");
		result.put("INIT-REG-OC48", "PM Bin changed");
		result.put("INIT-REG-OC192", "PM Bin changed");
		result.put("INIT-REG-OC768", "PM Bin changed");
		result.put("INIT-REG-OTM2", "PM Bin changed");
		result.put("INIT-REG-OTM3", "PM Bin changed");
		result.put("INIT-REG-OTM", "PM Bin changed");
		result.put("INIT-REG-ETH10G", "PM Bin changed");
		result.put("INIT-REG-T1", "PM Bin changed");
		result.put("INIT-REG-E1", "PM Bin changed");
		result.put("INIT-REG-EC1", "PM Bin changed");
		result.put("INIT-REG-T3", "PM Bin changed");
		result.put("INIT-REG-E3", "PM Bin changed");
		result.put("INIT-REG-STS1", "PM Bin changed");
		result.put("INIT-REG-STS3C", "PM Bin changed");
		result.put("INIT-REG-STS12C", "PM Bin changed");
		result.put("INIT-REG-STS24C", "PM Bin changed");
		result.put("INIT-REG-STS48C", "PM Bin changed");
		result.put("INIT-REG-STS192C", "PM Bin changed");
		result.put("INIT-REG-ETH", "PM Bin changed");
		result.put("INIT-REG-ETH100", "PM Bin changed");
		result.put("INIT-REG-ETHN", "PM Bin changed");
		result.put("INIT-REG-FC", "PM Bin changed");
		result.put("INIT-REG-FLEX", "PM Bin changed");
		result.put("INIT-REG-WAN", "PM Bin changed");
		result.put("INIT-REG-COS", "PM Bin changed");
		result.put("INIT-REG-CHMON", "PM Bin changed");
		result.put("INIT-REG-STM1E", "PM Bin changed");
		result.put("INIT-REG-VT1", "PM Bin changed");
		result.put("INIT-REG-VT2", "PM Bin changed");

		// The TTP, PTP and TCM forms of INIT-REG also map to "PM Bin changed". "INIT-REG-TCM"
		// returns that text, while the INIT-OM keys further down go to Operational Measurements
		// Config Changed.
		result.put("INIT-REG-PTP", "PM Bin changed");
		result.put("INIT-REG-OTUTTP", "PM Bin changed");
		result.put("INIT-REG-STTP", "PM Bin changed");
		result.put("INIT-REG-ETTP", "PM Bin changed");
		result.put("INIT-REG-ODUTTP", "PM Bin changed");
		result.put("INIT-REG-ODUCTP", "PM Bin changed");
		result.put("INIT-REG-TCM", "PM Bin changed");

		// This command has a category of its own: getAuditLogString("ED-AUTOEQUIP") returns "Shelf
		// Auto Equipping Changed".
		result.put("ED-AUTOEQUIP", "Shelf Auto Equipping Changed");
		// The switch operate/release commands and the SET commands in this run share
		// "Synchronization Config Changed". For example, "RLS-SYNCSW" and "SET-TMG-MODE" give the
		// same category.
		result.put("OPR-BITSOUTSW", "Synchronization Config Changed");
		result.put("OPR-SYNCSW", "Synchronization Config Changed");
		result.put("RLS-BITSOUTSW", "Synchronization Config Changed");
		result.put("RLS-SYNCSW", "Synchronization Config Changed");
		result.put("SET-BITS-IN", "Synchronization Config Changed");
		result.put("SET-BITS-OUT", "Synchronization Config Changed");
		result.put("SET-SYNCSTIN", "Synchronization Config Changed");
		result.put("SET-SYNCSTOUT", "Synchronization Config Changed");
		result.put("SET-TMG-MODE", "Synchronization Config Changed");
		result.put("SET-TMREFIN", "Synchronization Config Changed");
		// The six PROV commands in this run, whatever their verb, are grouped under
		// "Backup/Restore Config Changed". For example, "VALD-PROV" and "CMMT-PROV" return the
		// same string.
		result.put("CANC-PROV", "Backup/Restore Config Changed");
		result.put("CHK-PROV", "Backup/Restore Config Changed");
		result.put("CMMT-PROV", "Backup/Restore Config Changed");
		result.put("RST-PROV", "Backup/Restore Config Changed");
		result.put("SAV-PROV", "Backup/Restore Config Changed");
		result.put("VALD-PROV", "Backup/Restore Config Changed");
		// The commands in this run, including the four ALMPROFILE setters and "SEND-IMSG", return
		// "Alarm Config Changed". For example, getAuditLogString("OPR-ACO-ALL") yields that
		// string.
		result.put("CLR-ALM-SECU", "Alarm Config Changed");
		result.put("OPR-ACO-ALL", "Alarm Config Changed");
		result.put("SEND-IMSG", "Alarm Config Changed");
		result.put("SET-ALMPROFILE-ACTIVE", "Alarm Config Changed");
		result.put("SET-ALMPROFILE-ATTR", "Alarm Config Changed");
		result.put("SET-ALMPROFILE-DFLT", "Alarm Config Changed");
		result.put("SET-ALMPROFILE-NAME", "Alarm Config Changed");
		result.put("SET-ATTR-ENV", "Alarm Config Changed");
		// The BLSRMAP commands share "BLSR Config Changed". ADD, DLT, ED, ENT and EXG verbs are
		// all listed, so "EXG-BLSRMAP-SYSID" resolves the same as "ENT-BLSRMAP".
		result.put("ADD-BLSRMAP-ID", "BLSR Config Changed");
		result.put("DLT-BLSRMAP", "BLSR Config Changed");
		result.put("DLT-BLSRMAP-ID", "BLSR Config Changed");
		result.put("ED-BLSRMAP-LABEL", "BLSR Config Changed");
		result.put("ENT-BLSRMAP", "BLSR Config Changed");
		result.put("EXG-BLSRMAP-ID", "BLSR Config Changed");
		result.put("EXG-BLSRMAP-SYSID", "BLSR Config Changed");
		// The commands from here through the ENT- run below all return "Comms Config Changed".
		// This first run holds the CMMT, CRTE and DLT forms, so "DLT-IPACL-LISTALL" gives that
		// category.
		result.put("CMMT-IPACL-LIST", "Comms Config Changed");
		result.put("CRTE-SSL-PUBKEY", "Comms Config Changed");
		result.put("DLT-ARP-PROXY", "Comms Config Changed");
		result.put("DLT-GNE", "Comms Config Changed");
		result.put("DLT-GRE", "Comms Config Changed");
		result.put("DLT-IISIS-CIRCUIT", "Comms Config Changed");
		result.put("DLT-IISIS-RDENTRY", "Comms Config Changed");
		result.put("DLT-IISIS-ROUTER", "Comms Config Changed");
		result.put("DLT-IP", "Comms Config Changed");
		result.put("DLT-IPACL-LIST", "Comms Config Changed");
		result.put("DLT-IPACL-LISTALL", "Comms Config Changed");
		result.put("DLT-IPFILTER", "Comms Config Changed");
		result.put("DLT-IPNAT", "Comms Config Changed");
		result.put("DLT-IPSTATICRT", "Comms Config Changed");
		result.put("DLT-LAN", "Comms Config Changed");
		result.put("DLT-LLSDCC", "Comms Config Changed");
		result.put("DLT-NDP-LINK", "Comms Config Changed");
		result.put("DLT-NE-LIST", "Comms Config Changed");
		result.put("DLT-OSPF-CIRCUIT", "Comms Config Changed");
		result.put("DLT-OSPF-RDENTRY", "Comms Config Changed");
		result.put("DLT-OSPF-ROUTER", "Comms Config Changed");
		result.put("DLT-PORTMIRROR", "Comms Config Changed");
		result.put("DLT-RP-IPNAT", "Comms Config Changed");
		result.put("DLT-WSC", "Comms Config Changed");
		// ED- forms in the same category: "ED-TELNET" and "ED-TL1GW" both return "Comms Config
		// Changed". Each key stands alone; for example, "ENT-HTTP" is not listed and returns null
		// even though "ED-HTTP" is.
		result.put("ED-DBRS", "Comms Config Changed");
		result.put("ED-DHCP", "Comms Config Changed");
		result.put("ED-FTP", "Comms Config Changed");
		result.put("ED-GNE", "Comms Config Changed");
		result.put("ED-HTTP", "Comms Config Changed");
		result.put("ED-IP", "Comms Config Changed");
		result.put("ED-IPACL", "Comms Config Changed");
		result.put("ED-LAN", "Comms Config Changed");
		result.put("ED-LLSDCC", "Comms Config Changed");
		result.put("ED-NAT", "Comms Config Changed");
		result.put("ED-NDP", "Comms Config Changed");
		result.put("ED-ODBR", "Comms Config Changed");
		result.put("ED-OSPF-CIRCUIT", "Comms Config Changed");
		result.put("ED-OSPF-ROUTER", "Comms Config Changed");
		result.put("ED-PPP", "Comms Config Changed");
		result.put("ED-TELNET", "Comms Config Changed");
		result.put("ED-TL1GW", "Comms Config Changed");
		result.put("ED-ULSDCC", "Comms Config Changed");
		result.put("ED-WSC", "Comms Config Changed");
		// ENT- forms, also "Comms Config Changed". For example, "ENT-IPSTATICRT" and
		// "DLT-IPSTATICRT" yield the same text, so adding and deleting that object are filed
		// together.
		result.put("ENT-ARP-PROXY", "Comms Config Changed");
		result.put("ENT-GNE", "Comms Config Changed");
		result.put("ENT-GRE", "Comms Config Changed");
		result.put("ENT-IISIS-CIRCUIT", "Comms Config Changed");
		result.put("ENT-IISIS-RDENTRY", "Comms Config Changed");
		result.put("ENT-IISIS-ROUTER", "Comms Config Changed");
		result.put("ENT-IP", "Comms Config Changed");
		result.put("ENT-IPACL-LIST", "Comms Config Changed");
		result.put("ENT-IPFILTER", "Comms Config Changed");
		result.put("ENT-IPNAT", "Comms Config Changed");
		result.put("ENT-IPSTATICRT", "Comms Config Changed");
		result.put("ENT-LAN", "Comms Config Changed");
		result.put("ENT-LLSDCC", "Comms Config Changed");
		result.put("ENT-NDP-LINK", "Comms Config Changed");
		result.put("ENT-NE-LIST", "Comms Config Changed");
		result.put("ENT-OSPF-CIRCUIT", "Comms Config Changed");
		result.put("ENT-OSPF-RDENTRY", "Comms Config Changed");
		result.put("ENT-OSPF-ROUTER", "Comms Config Changed");
		result.put("ENT-PORTMIRROR", "Comms Config Changed");
		result.put("ENT-RP-IPNAT", "Comms Config Changed");
		result.put("ENT-WSC", "Comms Config Changed");
		// The commands from here to the ENT- run ending before "OPR-DBFRZ" all return "Cross
		// Connect Changed". Keys ending in "VTn" store that literal lowercase n, so only the exact
		// string "CMMT-ROLL-VTn" matches, and "CMMT-ROLL-VT1" returns null.
		result.put("CMMT-ROLL-STS1", "Cross Connect Changed");
		result.put("CMMT-ROLL-STS12C", "Cross Connect Changed");
		result.put("CMMT-ROLL-STS192C", "Cross Connect Changed");
		result.put("CMMT-ROLL-STS24C", "Cross Connect Changed");
		result.put("CMMT-ROLL-STS3C", "Cross Connect Changed");
		result.put("CMMT-ROLL-STS48C", "Cross Connect Changed");
		result.put("CMMT-ROLL-VTn", "Cross Connect Changed");
		// DLT forms of the CRS, FCC, ROLL and VCP commands. For example, "DLT-CRS-ODUCTP" returns
		// "Cross Connect Changed", while "DLT-ODUCTP" further down is a distinct key under
		// Equipment/Facility Change.
		result.put("DLT-CRS-CTP", "Cross Connect Changed");
		result.put("DLT-CRS-OCH", "Cross Connect Changed");
		result.put("DLT-CRS-ODU", "Cross Connect Changed");
		result.put("DLT-CRS-ODUCTP", "Cross Connect Changed");
		result.put("DLT-CRS-OTM2", "Cross Connect Changed");
		result.put("DLT-CRS-PHYS", "Cross Connect Changed");
		result.put("DLT-CRS-STS1", "Cross Connect Changed");
		result.put("DLT-CRS-STS12C", "Cross Connect Changed");
		result.put("DLT-CRS-STS192C", "Cross Connect Changed");
		result.put("DLT-CRS-STS24C", "Cross Connect Changed");
		result.put("DLT-CRS-STS3C", "Cross Connect Changed");
		result.put("DLT-CRS-STS48C", "Cross Connect Changed");
		result.put("DLT-CRS-VTn", "Cross Connect Changed");
		result.put("DLT-FCC", "Cross Connect Changed");
		result.put("DLT-FCC-ROW", "Cross Connect Changed");
		result.put("DLT-ROLL-STS1", "Cross Connect Changed");
		result.put("DLT-ROLL-STS12C", "Cross Connect Changed");
		result.put("DLT-ROLL-STS192C", "Cross Connect Changed");
		result.put("DLT-ROLL-STS24C", "Cross Connect Changed");
		result.put("DLT-ROLL-STS3C", "Cross Connect Changed");
		result.put("DLT-ROLL-STS48C", "Cross Connect Changed");
		result.put("DLT-ROLL-VTn", "Cross Connect Changed");
		result.put("DLT-VCP", "Cross Connect Changed");
		// "ED-CRS-ODU" returns "Cross Connect Changed", "ED-ODU" is listed under
		// Equipment/Facility Change, and "ED-FFP-ODU" under Protection Config Changed. Keys that
		// share the ODU suffix can therefore reach three different categories.
		result.put("ED-CRS-CTP", "Cross Connect Changed");
		result.put("ED-CRS-OCH", "Cross Connect Changed");
		result.put("ED-CRS-ODU", "Cross Connect Changed");
		result.put("ED-CRS-ODUCTP", "Cross Connect Changed");
		result.put("ED-CRS-STS1", "Cross Connect Changed");
		result.put("ED-CRS-STS12C", "Cross Connect Changed");
		result.put("ED-CRS-STS192C", "Cross Connect Changed");
		result.put("ED-CRS-STS24C", "Cross Connect Changed");
		result.put("ED-CRS-STS3C", "Cross Connect Changed");
		result.put("ED-CRS-STS48C", "Cross Connect Changed");
		result.put("ED-CRS-VTn", "Cross Connect Changed");
		result.put("ED-FCC", "Cross Connect Changed");
		result.put("ED-ROLL-STS1", "Cross Connect Changed");
		result.put("ED-ROLL-STS12C", "Cross Connect Changed");
		result.put("ED-ROLL-STS192C", "Cross Connect Changed");
		result.put("ED-ROLL-STS24C", "Cross Connect Changed");
		result.put("ED-ROLL-STS3C", "Cross Connect Changed");
		result.put("ED-ROLL-STS48C", "Cross Connect Changed");
		result.put("ED-ROLL-VTn", "Cross Connect Changed");
		// ENT forms, also "Cross Connect Changed". "ENT-CRS-VCE" is not in this run; it maps to
		// "Layer 2 Config Changed" further down.
		result.put("ENT-CRS-CTP", "Cross Connect Changed");
		result.put("ENT-CRS-OCH", "Cross Connect Changed");
		result.put("ENT-CRS-ODU", "Cross Connect Changed");
		result.put("ENT-CRS-ODUCTP", "Cross Connect Changed");
		result.put("ENT-CRS-OTM2", "Cross Connect Changed");
		result.put("ENT-CRS-PHYS", "Cross Connect Changed");
		result.put("ENT-CRS-STS1", "Cross Connect Changed");
		result.put("ENT-CRS-STS12C", "Cross Connect Changed");
		result.put("ENT-CRS-STS192C", "Cross Connect Changed");
		result.put("ENT-CRS-STS24C", "Cross Connect Changed");
		result.put("ENT-CRS-STS3C", "Cross Connect Changed");
		result.put("ENT-CRS-STS48C", "Cross Connect Changed");
		result.put("ENT-CRS-VTn", "Cross Connect Changed");
		result.put("ENT-FCC", "Cross Connect Changed");
		result.put("ENT-FCC-ROW", "Cross Connect Changed");
		result.put("ENT-ROLL-STS1", "Cross Connect Changed");
		result.put("ENT-ROLL-STS12C", "Cross Connect Changed");
		result.put("ENT-ROLL-STS192C", "Cross Connect Changed");
		result.put("ENT-ROLL-STS24C", "Cross Connect Changed");
		result.put("ENT-ROLL-STS3C", "Cross Connect Changed");
		result.put("ENT-ROLL-STS48C", "Cross Connect Changed");
		result.put("ENT-ROLL-VTn", "Cross Connect Changed");
		result.put("ENT-VCP", "Cross Connect Changed");
		// "OPR-DBFRZ" and "SAV-LOG-STATUS" share "Diagnostic Config Changed". "SAV-LOG-STATUS" is
		// distinct from "SAV-LOG", which returns "Card Log Change" from the top of the table.
		result.put("OPR-DBFRZ", "Diagnostic Config Changed");
		result.put("SAV-LOG-STATUS", "Diagnostic Config Changed");
		// The ED and ENT forms of ACCESS-ENCRYP return "Encryption Config Changed", while
		// "DLT-ACCESS-ENCRYP" is listed under "Shelf Config Changed". The verbs of one object can
		// therefore span categories, and each key has to be checked on its own.
		result.put("ED-ACCESS-ENCRYP", "Encryption Config Changed");
		result.put("ENT-ACCESS-ENCRYP", "Encryption Config Changed");
		// Start of the largest category, "Equipment/Facility Change", which runs through
		// "SET-RAMAN-OVERRIDE" and covers ENT, ED, DLT, RMV and RST forms for equipment, shelves
		// and many facility suffixes. For example, "ENT-EQPT" and "RST-EQPT" both return it.
		result.put("ENT-EQPT", "Equipment/Facility Change");
		result.put("ED-EQPT", "Equipment/Facility Change");
		result.put("DLT-EQPT", "Equipment/Facility Change");
		result.put("RMV-EQPT", "Equipment/Facility Change");
		result.put("RST-EQPT", "Equipment/Facility Change");
		result.put("ED-EQPTMODE", "Equipment/Facility Change");
		result.put("ENT-SHELF", "Equipment/Facility Change");
		result.put("DLT-SHELF", "Equipment/Facility Change");
		result.put("ED-SHELF", "Equipment/Facility Change");
		result.put("INVK-DELAY", "Equipment/Facility Change");
		result.put("ED-SITE-DSM", "Equipment/Facility Change");
		result.put("ED-CASC-GRP", "Equipment/Facility Change");
		result.put("DLT-USB", "Equipment/Facility Change");
		result.put("CHK-USB", "Equipment/Facility Change");
		result.put("RMV-DOC", "Equipment/Facility Change");
		result.put("RST-DOC", "Equipment/Facility Change");
		result.put("ED-DOC", "Equipment/Facility Change");
		result.put("ED-DOC-CH", "Equipment/Facility Change");
		result.put("ED-DOC-CLASS", "Equipment/Facility Change");
		result.put("ED-DISP", "Equipment/Facility Change");
		result.put("ENT-AMP", "Equipment/Facility Change");
		result.put("DLT-AMP", "Equipment/Facility Change");
		result.put("RMV-AMP", "Equipment/Facility Change");
		result.put("RST-AMP", "Equipment/Facility Change");
		result.put("ED-AMP", "Equipment/Facility Change");
		result.put("ENT-ADJ", "Equipment/Facility Change");
		result.put("ED-ADJ-FIBER", "Equipment/Facility Change");
		result.put("ED-ADJ", "Equipment/Facility Change");
		result.put("DLT-ADJ", "Equipment/Facility Change");
		result.put("ED-ADJ-LINE", "Equipment/Facility Change");
		result.put("ED-ADJ-TX", "Equipment/Facility Change");
		result.put("ED-ADJ-RX", "Equipment/Facility Change");
		result.put("RMV-CHC", "Equipment/Facility Change");
		result.put("RST-CHC", "Equipment/Facility Change");
		result.put("ED-CHC", "Equipment/Facility Change");
		result.put("INIT-CHC-POWERPROFILE", "Equipment/Facility Change");
		// ENT, ED, DLT, RMV and RST are each listed for both ETH and ETH100, so "RMV-ETH100"
		// returns "Equipment/Facility Change". The same five verbs for WAN follow.
		result.put("DLT-ETH", "Equipment/Facility Change");
		result.put("DLT-ETH100", "Equipment/Facility Change");
		result.put("ED-ETH", "Equipment/Facility Change");
		result.put("ED-ETH100", "Equipment/Facility Change");
		result.put("ENT-ETH", "Equipment/Facility Change");
		result.put("ENT-ETH100", "Equipment/Facility Change");
		result.put("RMV-ETH", "Equipment/Facility Change");
		result.put("RMV-ETH100", "Equipment/Facility Change");
		result.put("RST-ETH", "Equipment/Facility Change");
		result.put("RST-ETH100", "Equipment/Facility Change");
		result.put("ED-WAN", "Equipment/Facility Change");
		result.put("ENT-WAN", "Equipment/Facility Change");
		result.put("DLT-WAN", "Equipment/Facility Change");
		result.put("RMV-WAN", "Equipment/Facility Change");
		result.put("RST-WAN", "Equipment/Facility Change");

		// ETH10G and ETHN get the same five verbs. These keys are independent of "OPR-LPBK-ETH10G"
		// and "INIT-REG-ETH10G", which resolve to the loopback and PM categories instead.
		result.put("DLT-ETH10G", "Equipment/Facility Change");
		result.put("RST-ETH10G", "Equipment/Facility Change");
		result.put("RMV-ETH10G", "Equipment/Facility Change");
		result.put("ED-ETH10G", "Equipment/Facility Change");
		result.put("ENT-ETH10G", "Equipment/Facility Change");
		result.put("DLT-ETHN", "Equipment/Facility Change");
		result.put("RST-ETHN", "Equipment/Facility Change");
		result.put("RMV-ETHN", "Equipment/Facility Change");
		result.put("ED-ETHN", "Equipment/Facility Change");
		result.put("ENT-ETHN", "Equipment/Facility Change");

		// The LAG entries, including the LAG-PORT pair, all return "Equipment/Facility Change".
		// The FFP forms such as "ENT-FFP-LAG" are separate keys under Protection Config Changed.
		result.put("ENT-LAG", "Equipment/Facility Change");
		result.put("DLT-LAG", "Equipment/Facility Change");
		result.put("ED-LAG", "Equipment/Facility Change");
		result.put("RMV-LAG", "Equipment/Facility Change");
		result.put("RST-LAG", "Equipment/Facility Change");
		result.put("ENT-LAG-PORT", "Equipment/Facility Change");
		result.put("DLT-LAG-PORT", "Equipment/Facility Change");

		// The five FC verbs each map to "Equipment/Facility Change"; "SET-TH-FC" is not here and
		// gives "Performance Config Changed".
		result.put("DLT-FC", "Equipment/Facility Change");
		result.put("RST-FC", "Equipment/Facility Change");
		result.put("RMV-FC", "Equipment/Facility Change");
		result.put("ED-FC", "Equipment/Facility Change");
		result.put("ENT-FC", "Equipment/Facility Change");

		// FLEX uses the same five verbs in a different order. The order of put calls does not
		// affect lookups while each key is distinct.
		result.put("ENT-FLEX", "Equipment/Facility Change");
		result.put("ED-FLEX", "Equipment/Facility Change");
		result.put("DLT-FLEX", "Equipment/Facility Change");
		result.put("RST-FLEX", "Equipment/Facility Change");
		result.put("RMV-FLEX", "Equipment/Facility Change");

		// The OC blocks from here repeat the DLT, ED, ENT, RMV and RST pattern for OC1, OC3, OC12,
		// OC48, OC192 and OC768, so "RST-OC768" returns "Equipment/Facility Change".
		result.put("DLT-OC1", "Equipment/Facility Change");
		result.put("ED-OC1", "Equipment/Facility Change");
		result.put("ENT-OC1", "Equipment/Facility Change");
		result.put("RMV-OC1", "Equipment/Facility Change");
		result.put("RST-OC1", "Equipment/Facility Change");

		result.put("DLT-OC3", "Equipment/Facility Change");
		result.put("ED-OC3", "Equipment/Facility Change");
		result.put("ENT-OC3", "Equipment/Facility Change");
		result.put("RMV-OC3", "Equipment/Facility Change");
		result.put("RST-OC3", "Equipment/Facility Change");

		result.put("DLT-OC12", "Equipment/Facility Change");
		result.put("ED-OC12", "Equipment/Facility Change");
		result.put("ENT-OC12", "Equipment/Facility Change");
		result.put("RMV-OC12", "Equipment/Facility Change");
		result.put("RST-OC12", "Equipment/Facility Change");

		result.put("DLT-OC48", "Equipment/Facility Change");
		result.put("ED-OC48", "Equipment/Facility Change");
		result.put("ENT-OC48", "Equipment/Facility Change");
		result.put("RMV-OC48", "Equipment/Facility Change");
		result.put("RST-OC48", "Equipment/Facility Change");

		result.put("DLT-OC192", "Equipment/Facility Change");
		result.put("ED-OC192", "Equipment/Facility Change");
		result.put("ENT-OC192", "Equipment/Facility Change");
		result.put("RMV-OC192", "Equipment/Facility Change");
		result.put("RST-OC192", "Equipment/Facility Change");

		// OC768 also has loopback, INIT-REG and SET-TH keys, but no FFP key is listed for it, so
		// getAuditLogString("ENT-FFP-OC768") returns null while "ENT-FFP-OC48" returns "Protection
		// Config Changed".
		result.put("DLT-OC768", "Equipment/Facility Change");
		result.put("ED-OC768", "Equipment/Facility Change");
		result.put("ENT-OC768", "Equipment/Facility Change");
		result.put("RMV-OC768", "Equipment/Facility Change");
		result.put("RST-OC768", "Equipment/Facility Change");

		// The E1, E3, T1, EC1 and T3 blocks each list ENT, ED, DLT, RMV and RST, all under
		// "Equipment/Facility Change"; "ED-T1" is one example.
		result.put("ENT-E1", "Equipment/Facility Change");
		result.put("ED-E1", "Equipment/Facility Change");
		result.put("DLT-E1", "Equipment/Facility Change");
		result.put("RMV-E1", "Equipment/Facility Change");
		result.put("RST-E1", "Equipment/Facility Change");

		result.put("ENT-E3", "Equipment/Facility Change");
		result.put("ED-E3", "Equipment/Facility Change");
		result.put("DLT-E3", "Equipment/Facility Change");
		result.put("RMV-E3", "Equipment/Facility Change");
		result.put("RST-E3", "Equipment/Facility Change");

		result.put("ENT-T1", "Equipment/Facility Change");
		result.put("ED-T1", "Equipment/Facility Change");
		result.put("DLT-T1", "Equipment/Facility Change");
		result.put("RMV-T1", "Equipment/Facility Change");
		result.put("RST-T1", "Equipment/Facility Change");

		result.put("ENT-EC1", "Equipment/Facility Change");
		result.put("ED-EC1", "Equipment/Facility Change");
		result.put("DLT-EC1", "Equipment/Facility Change");
		result.put("RMV-EC1", "Equipment/Facility Change");
		result.put("RST-EC1", "Equipment/Facility Change");

		result.put("ENT-T3", "Equipment/Facility Change");
		result.put("ED-T3", "Equipment/Facility Change");
		result.put("DLT-T3", "Equipment/Facility Change");
		result.put("RMV-T3", "Equipment/Facility Change");
		result.put("RST-T3", "Equipment/Facility Change");

		// The STM1E block is followed by "OPR-RCFG", which has no facility suffix but is filed in
		// the same category.
		result.put("DLT-STM1E", "Equipment/Facility Change");
		result.put("ED-STM1E", "Equipment/Facility Change");
		result.put("ENT-STM1E", "Equipment/Facility Change");
		result.put("RMV-STM1E", "Equipment/Facility Change");
		result.put("RST-STM1E", "Equipment/Facility Change");
		result.put("OPR-RCFG", "Equipment/Facility Change");

		// OTM2 has two keys beyond the five verbs, "INIT-DISPSCAN-OTM2" and "MEAS-RAWBER-OTM2",
		// both returning "Equipment/Facility Change"; OTM3 follows with the five verbs only.
		result.put("ENT-OTM2", "Equipment/Facility Change");
		result.put("ED-OTM2", "Equipment/Facility Change");
		result.put("DLT-OTM2", "Equipment/Facility Change");
		result.put("RMV-OTM2", "Equipment/Facility Change");
		result.put("RST-OTM2", "Equipment/Facility Change");
		result.put("INIT-DISPSCAN-OTM2", "Equipment/Facility Change");
		result.put("MEAS-RAWBER-OTM2", "Equipment/Facility Change");
		result.put("ENT-OTM3", "Equipment/Facility Change");
		result.put("ED-OTM3", "Equipment/Facility Change");
		result.put("DLT-OTM3", "Equipment/Facility Change");
		result.put("RMV-OTM3", "Equipment/Facility Change");
		result.put("RST-OTM3", "Equipment/Facility Change");

		// OTM, OSC and OPTMON blocks. Entries for one suffix are not always adjacent:
		// "INIT-DISPSCAN-OTM" appears further down in this category, so search by key before
		// adding a line, to avoid overriding an existing entry.
		result.put("ENT-OTM", "Equipment/Facility Change");
		result.put("ED-OTM", "Equipment/Facility Change");
		result.put("DLT-OTM", "Equipment/Facility Change");
		result.put("RMV-OTM", "Equipment/Facility Change");
		result.put("RST-OTM", "Equipment/Facility Change");
		result.put("RMV-OSC", "Equipment/Facility Change");
		result.put("RST-OSC", "Equipment/Facility Change");
		result.put("ED-OSC", "Equipment/Facility Change");
		result.put("ENT-OSC", "Equipment/Facility Change");
		result.put("DLT-OSC", "Equipment/Facility Change");
		result.put("ENT-OPTMON", "Equipment/Facility Change");
		result.put("DLT-OPTMON", "Equipment/Facility Change");
		result.put("RMV-OPTMON", "Equipment/Facility Change");
		result.put("RST-OPTMON", "Equipment/Facility Change");
		result.put("ED-OPTMON", "Equipment/Facility Change");
		// Only the ED forms of VT and STS are filed here. Other verbs on these suffixes fall
		// elsewhere, for example "ENT-CRS-STS1" under Cross Connect Changed and "SET-TH-STS1"
		// under Performance Config Changed, and "ENT-STS1" is not listed, so it returns null.
		result.put("ED-VT1", "Equipment/Facility Change");
		result.put("ED-VT2", "Equipment/Facility Change");
		result.put("ED-STS1", "Equipment/Facility Change");
		result.put("ED-STS3C", "Equipment/Facility Change");
		result.put("ED-STS12C", "Equipment/Facility Change");
		result.put("ED-STS24C", "Equipment/Facility Change");
		result.put("ED-STS48C", "Equipment/Facility Change");
		result.put("ED-STS192C", "Equipment/Facility Change");
		// The VOA and RAMAN blocks list the five verbs each. "SET-RAMAN-PASSWORD" is also filed in
		// this category, not with the security setters further down.
		result.put("ENT-VOA", "Equipment/Facility Change");
		result.put("DLT-VOA", "Equipment/Facility Change");
		result.put("RMV-VOA", "Equipment/Facility Change");
		result.put("RST-VOA", "Equipment/Facility Change");
		result.put("ED-VOA", "Equipment/Facility Change");
		result.put("ENT-RAMAN", "Equipment/Facility Change");
		result.put("DLT-RAMAN", "Equipment/Facility Change");
		result.put("RMV-RAMAN", "Equipment/Facility Change");
		result.put("RST-RAMAN", "Equipment/Facility Change");
		result.put("ED-RAMAN", "Equipment/Facility Change");
		result.put("SET-RAMAN-PASSWORD", "Equipment/Facility Change");
		// The OTC entries, including "OPR-CALIB-OTC", map to "Equipment/Facility Change".
		result.put("RMV-OTC", "Equipment/Facility Change");
		result.put("RST-OTC", "Equipment/Facility Change");
		result.put("ED-OTC", "Equipment/Facility Change");
		result.put("OPR-CALIB-OTC", "Equipment/Facility Change");
		result.put("ENT-OTC", "Equipment/Facility Change");
		// PTP with its five verbs, then ED forms for OTUTTP, STTP and ETTP, then full verb sets
		// for ODUTTP and ODUCTP. The ENT, DLT, RMV and RST forms for OTUTTP, STTP and ETTP appear
		// later in the same category.
		result.put("ENT-PTP", "Equipment/Facility Change");
		result.put("ED-PTP", "Equipment/Facility Change");
		result.put("DLT-PTP", "Equipment/Facility Change");
		result.put("RMV-PTP", "Equipment/Facility Change");
		result.put("RST-PTP", "Equipment/Facility Change");
		result.put("ED-OTUTTP", "Equipment/Facility Change");
		result.put("ED-STTP", "Equipment/Facility Change");
		result.put("ED-ETTP", "Equipment/Facility Change");
		result.put("ENT-ODUTTP", "Equipment/Facility Change");
		result.put("ED-ODUTTP", "Equipment/Facility Change");
		result.put("DLT-ODUTTP", "Equipment/Facility Change");
		result.put("RMV-ODUTTP", "Equipment/Facility Change");
		result.put("RST-ODUTTP", "Equipment/Facility Change");
		result.put("ENT-ODUCTP", "Equipment/Facility Change");
		result.put("ED-ODUCTP", "Equipment/Facility Change");
		result.put("DLT-ODUCTP", "Equipment/Facility Change");
		result.put("RMV-ODUCTP", "Equipment/Facility Change");
		result.put("RST-ODUCTP", "Equipment/Facility Change");
		// TCM has its five verbs here, while "INIT-REG-TCM" returns "PM Bin changed" and
		// "SET-TH-TCM" returns "Performance Config Changed".
		result.put("ENT-TCM", "Equipment/Facility Change");
		result.put("ED-TCM", "Equipment/Facility Change");
		result.put("DLT-TCM", "Equipment/Facility Change");
		result.put("RMV-TCM", "Equipment/Facility Change");
		result.put("RST-TCM", "Equipment/Facility Change");

		// The IDLER block uses the same five verbs, all under "Equipment/Facility Change".
		result.put("RMV-IDLER", "Equipment/Facility Change");
		result.put("RST-IDLER", "Equipment/Facility Change");
		result.put("ED-IDLER", "Equipment/Facility Change");
		result.put("ENT-IDLER", "Equipment/Facility Change");
		result.put("DLT-IDLER", "Equipment/Facility Change");

		// TELEMETRY, OTDR and EQPTGRP entries. Unlike the loopback keys, "OPR-OTDR" and "RLS-OTDR"
		// share one category, so a lookup cannot tell their start from their stop.
		result.put("RMV-TELEMETRY", "Equipment/Facility Change");
		result.put("RST-TELEMETRY", "Equipment/Facility Change");
		result.put("ED-TELEMETRY", "Equipment/Facility Change");
		result.put("OPR-OTDR", "Equipment/Facility Change");
		result.put("RLS-OTDR", "Equipment/Facility Change");
		result.put("SET-OTDR-BSLN", "Equipment/Facility Change");
		result.put("ENT-EQPTGRP", "Equipment/Facility Change");
		result.put("ED-EQPTGRP", "Equipment/Facility Change");
		result.put("DLT-EQPTGRP", "Equipment/Facility Change");
		result.put("SET-EQPTGRP", "Equipment/Facility Change");
		result.put("CLR-EQPTGRP", "Equipment/Facility Change");
		// ODU appears in this category only with ED, RMV and RST; "ENT-ODU" is not a key and
		// returns null.
		result.put("ED-ODU", "Equipment/Facility Change");
		result.put("RMV-ODU", "Equipment/Facility Change");
		result.put("RST-ODU", "Equipment/Facility Change");

		// A mixed run in rough alphabetical order. It completes entries begun above: "DLT-CHC" and
		// "ENT-CHC" join the CHC keys listed earlier, and the DLT, ENT and RMV forms of ETTP,
		// OTUTTP and STTP are added.
		result.put("ED-AMPMON", "Equipment/Facility Change");
		result.put("CANC-OCH-LINKDATA", "Equipment/Facility Change");
		result.put("CMMT-SSCBIAS-CHC", "Equipment/Facility Change");
		result.put("DLT-AMPMON", "Equipment/Facility Change");
		result.put("DLT-CHC", "Equipment/Facility Change");
		result.put("DLT-DISP", "Equipment/Facility Change");
		result.put("DLT-ETTP", "Equipment/Facility Change");
		result.put("DLT-FTTP", "Equipment/Facility Change");
		result.put("DLT-IP-ENCRYP", "Equipment/Facility Change");
		result.put("DLT-OTUTTP", "Equipment/Facility Change");
		result.put("DLT-PC", "Equipment/Facility Change");
		result.put("DLT-REPEATERINFO", "Equipment/Facility Change");
		result.put("DLT-SPLI", "Equipment/Facility Change");
		result.put("DLT-SSC", "Equipment/Facility Change");
		result.put("DLT-STTP", "Equipment/Facility Change");
		result.put("DLT-TELEMETRY", "Equipment/Facility Change");
		result.put("ED-FTTP", "Equipment/Facility Change");
		result.put("ED-IP-ENCRYP", "Equipment/Facility Change");
		result.put("ED-PC", "Equipment/Facility Change");
		result.put("ED-SSC", "Equipment/Facility Change");
		result.put("ED-VCP", "Equipment/Facility Change");
		result.put("ENT-AMPMON", "Equipment/Facility Change");
		result.put("ENT-CHC", "Equipment/Facility Change");
		result.put("ENT-ETTP", "Equipment/Facility Change");
		result.put("ENT-FTTP", "Equipment/Facility Change");
		result.put("ENT-IP-ENCRYP", "Equipment/Facility Change");
		result.put("ENT-OTUTTP", "Equipment/Facility Change");
		result.put("ENT-PC", "Equipment/Facility Change");
		result.put("ENT-REPEATERINFO", "Equipment/Facility Change");
		result.put("ENT-SSC", "Equipment/Facility Change");
		result.put("ENT-STTP", "Equipment/Facility Change");
		result.put("ENT-TELEMETRY", "Equipment/Facility Change");
		result.put("INIT-DISPSCAN-OTM", "Equipment/Facility Change");
		result.put("RMV-ETTP", "Equipment/Facility Change");
		result.put("RMV-LCAS", "Equipment/Facility Change");
		result.put("RMV-OTUTTP", "Equipment/Facility Change");
		result.put("RMV-STTP", "Equipment/Facility Change");

		// RST forms for ETTP, LCAS, OTUTTP and STTP, then "SET-RAMAN-OVERRIDE", the last key in
		// the Equipment/Facility Change category.
		result.put("RST-ETTP", "Equipment/Facility Change");
		result.put("RST-LCAS", "Equipment/Facility Change");
		result.put("RST-OTUTTP", "Equipment/Facility Change");
		result.put("RST-STTP", "Equipment/Facility Change");
		result.put("SET-RAMAN-OVERRIDE", "Equipment/Facility Change");

		// These three keys share "External Controls Config Changed". "SET-ATTR-CONT",
		// "SET-ATTR-ENV" and "SET-ATTR-CSA" differ only in their suffix, yet map to external
		// controls, alarm and security respectively.
		result.put("OPR-EXT-CONT", "External Controls Config Changed");
		result.put("RLS-EXT-CONT", "External Controls Config Changed");
		result.put("SET-ATTR-CONT", "External Controls Config Changed");
		// Commands from here through the DFLT setters return "Layer 2 Config Changed", starting
		// with the DLT forms. "DLT-CRS-VCE" belongs here even though most CRS keys are cross
		// connects.
		result.put("DLT-BWPRF", "Layer 2 Config Changed");
		result.put("DLT-CRS-VCE", "Layer 2 Config Changed");
		result.put("DLT-DMPRF", "Layer 2 Config Changed");
		result.put("DLT-DROPPRF", "Layer 2 Config Changed");
		result.put("DLT-FDBSTATIC", "Layer 2 Config Changed");
		result.put("DLT-MA", "Layer 2 Config Changed");
		result.put("DLT-MD", "Layer 2 Config Changed");
		result.put("DLT-MEP", "Layer 2 Config Changed");
		result.put("DLT-MIP", "Layer 2 Config Changed");
		result.put("DLT-PBTLIST-RANGE", "Layer 2 Config Changed");
		result.put("DLT-PFE", "Layer 2 Config Changed");
		result.put("DLT-QGRP", "Layer 2 Config Changed");
		result.put("DLT-RGRPLIST-RANGE", "Layer 2 Config Changed");
		result.put("DLT-RLE", "Layer 2 Config Changed");
		result.put("DLT-RLS", "Layer 2 Config Changed");
		result.put("DLT-RMEP", "Layer 2 Config Changed");
		result.put("DLT-RNE", "Layer 2 Config Changed");
		result.put("DLT-RNS", "Layer 2 Config Changed");
		result.put("DLT-RPR", "Layer 2 Config Changed");
		result.put("DLT-RXCOSPRF", "Layer 2 Config Changed");
		result.put("DLT-SCHPRF", "Layer 2 Config Changed");
		result.put("DLT-SPAN-RPR", "Layer 2 Config Changed");
		result.put("DLT-TNE", "Layer 2 Config Changed");
		result.put("DLT-TNEMAP", "Layer 2 Config Changed");
		result.put("DLT-TNS", "Layer 2 Config Changed");
		result.put("DLT-TRK", "Layer 2 Config Changed");
		result.put("DLT-TXCOSPRF", "Layer 2 Config Changed");
		result.put("DLT-VCE", "Layer 2 Config Changed");
		result.put("DLT-VCEMAP", "Layer 2 Config Changed");
		result.put("DLT-VCS", "Layer 2 Config Changed");
		// ED forms in the same category; for example, "ED-OAM-RPR" and "ED-L2MGMT" both return
		// "Layer 2 Config Changed".
		result.put("ED-BWPRF", "Layer 2 Config Changed");
		result.put("ED-CRS-VCE", "Layer 2 Config Changed");
		result.put("ED-DMPRF", "Layer 2 Config Changed");
		result.put("ED-DROPPRF", "Layer 2 Config Changed");
		result.put("ED-L2MGMT", "Layer 2 Config Changed");
		result.put("ED-MD", "Layer 2 Config Changed");
		result.put("ED-MEP", "Layer 2 Config Changed");
		result.put("ED-OAM-RPR", "Layer 2 Config Changed");
		result.put("ED-PFE", "Layer 2 Config Changed");
		result.put("ED-PRTSCHED", "Layer 2 Config Changed");
		result.put("ED-QGRP", "Layer 2 Config Changed");
		result.put("ED-RLE", "Layer 2 Config Changed");
		result.put("ED-RLS", "Layer 2 Config Changed");
		result.put("ED-RNE", "Layer 2 Config Changed");
		result.put("ED-RNGLT-RPR", "Layer 2 Config Changed");
		result.put("ED-RNS", "Layer 2 Config Changed");
		result.put("ED-RPR", "Layer 2 Config Changed");
		result.put("ED-RXCOSPRF", "Layer 2 Config Changed");
		result.put("ED-RPR", "Layer 2 Config Changed");
		result.put("ED-RXCOSPRF", "Layer 2 Config Changed");
		result.put("ED-SCHPRF", "Layer 2 Config Changed");
		result.put("ED-SPAN-RPR", "Layer 2 Config Changed");
		result.put("ED-TNE", "Layer 2 Config Changed");
		result.put("ED-TNEMAP", "Layer 2 Config Changed");
		result.put("ED-TNS", "Layer 2 Config Changed");
		result.put("ED-TXCOSPRF", "Layer 2 Config Changed");
		result.put("ED-VCE", "Layer 2 Config Changed");
		result.put("ED-VCS", "Layer 2 Config Changed");
		// ENT forms, also "Layer 2 Config Changed"; "ENT-PBTLIST-RANGE" and "ENT-RGRPLIST-RANGE"
		// are matched with their full hyphenated names.
		result.put("ENT-BWPRF", "Layer 2 Config Changed");
		result.put("ENT-CRS-VCE", "Layer 2 Config Changed");
		result.put("ENT-DMPRF", "Layer 2 Config Changed");
		result.put("ENT-DROPPRF", "Layer 2 Config Changed");
		result.put("ENT-FDBSTATIC", "Layer 2 Config Changed");
		result.put("ENT-MA", "Layer 2 Config Changed");
		result.put("ENT-MD", "Layer 2 Config Changed");
		result.put("ENT-MEP", "Layer 2 Config Changed");
		result.put("ENT-MIP", "Layer 2 Config Changed");
		result.put("ENT-PBTLIST-RANGE", "Layer 2 Config Changed");
		result.put("ENT-PFE", "Layer 2 Config Changed");
		result.put("ENT-QGRP", "Layer 2 Config Changed");
		result.put("ENT-RGRPLIST-RANGE", "Layer 2 Config Changed");
		result.put("ENT-RLE", "Layer 2 Config Changed");
		result.put("ENT-RLS", "Layer 2 Config Changed");
		result.put("ENT-RMEP", "Layer 2 Config Changed");
		result.put("ENT-RNE", "Layer 2 Config Changed");
		result.put("ENT-RNS", "Layer 2 Config Changed");
		result.put("ENT-RPR", "Layer 2 Config Changed");
		result.put("ENT-RXCOSPRF", "Layer 2 Config Changed");
		result.put("ENT-SCHPRF", "Layer 2 Config Changed");
		result.put("ENT-SPAN-RPR", "Layer 2 Config Changed");
		result.put("ENT-TNE", "Layer 2 Config Changed");
		result.put("ENT-TNEMAP", "Layer 2 Config Changed");
		result.put("ENT-TNS", "Layer 2 Config Changed");
		result.put("ENT-TRK", "Layer 2 Config Changed");
		result.put("ENT-TXCOSPRF", "Layer 2 Config Changed");
		result.put("ENT-VCE", "Layer 2 Config Changed");
		result.put("ENT-VCEMAP", "Layer 2 Config Changed");
		result.put("ENT-VCS", "Layer 2 Config Changed");
		// "INIT-FDB", "OPR-MEP-LBM", "REPT-OAM-RPR" and the RMV and RST forms stay in the Layer 2
		// category, not the test or loopback ones, so "RLS-MEP-LBM" returns "Layer 2 Config
		// Changed".
		result.put("INIT-FDB", "Layer 2 Config Changed");
		result.put("OPR-MEP-LBM", "Layer 2 Config Changed");
		result.put("OPR-OAM-RPR", "Layer 2 Config Changed");
		result.put("REPT-OAM-RPR", "Layer 2 Config Changed");
		result.put("RLS-MEP-LBM", "Layer 2 Config Changed");
		result.put("RLS-OAM-RPR", "Layer 2 Config Changed");
		result.put("RMV-MEP", "Layer 2 Config Changed");
		result.put("RMV-PFE", "Layer 2 Config Changed");
		result.put("RMV-RPR", "Layer 2 Config Changed");
		result.put("RMV-TNE", "Layer 2 Config Changed");
		result.put("RMV-TNS", "Layer 2 Config Changed");
		result.put("RMV-VCE", "Layer 2 Config Changed");
		result.put("RMV-VCS", "Layer 2 Config Changed");
		result.put("RST-MEP", "Layer 2 Config Changed");
		result.put("RST-PFE", "Layer 2 Config Changed");
		result.put("RST-RPR", "Layer 2 Config Changed");
		result.put("RST-TNE", "Layer 2 Config Changed");
		result.put("RST-TNS", "Layer 2 Config Changed");
		result.put("RST-VCE", "Layer 2 Config Changed");
		result.put("RST-VCS", "Layer 2 Config Changed");
		// Six DFLT setters, one per object type, close the Layer 2 category.
		result.put("SET-BWPRF-DFLT", "Layer 2 Config Changed");
		result.put("SET-DMPRF-DFLT", "Layer 2 Config Changed");
		result.put("SET-QGRP-DFLT", "Layer 2 Config Changed");
		result.put("SET-RXCOSPRF-DFLT", "Layer 2 Config Changed");
		result.put("SET-SCHPRF-DFLT", "Layer 2 Config Changed");
		result.put("SET-TXCOSPRF-DFLT", "Layer 2 Config Changed");
		// Commands on releases, upgrades, service packs and release servers return "Load
		// Management Changed"; for example, "INVK-UPGRD" and "DLVR-RELEASE" give the same text.
		result.put("APPLY-SRVPACK", "Load Management Changed");
		result.put("CANC-RELEASE", "Load Management Changed");
		result.put("CANC-UPGRD", "Load Management Changed");
		result.put("CHK-RELEASE", "Load Management Changed");
		result.put("CHK-UPGRD", "Load Management Changed");
		result.put("CMMT-UPGRD", "Load Management Changed");
		result.put("DLT-RELEASE", "Load Management Changed");
		result.put("DLT-RELEASE-SERVER", "Load Management Changed");
		result.put("DLVR-RELEASE", "Load Management Changed");
		result.put("ENT-RELEASE-SERVER", "Load Management Changed");
		result.put("INVK-UPGRD", "Load Management Changed");
		result.put("LOAD-UPGRD", "Load Management Changed");
		result.put("RMV-SRVPACK", "Load Management Changed");
		result.put("SAV-RELEASE", "Load Management Changed");
		// The MEMBER verbs return "Member Config Changed". "REPT EVT SESSION" is stored with
		// spaces, so only that spelling matches, and a hyphenated "REPT-EVT-SESSION" returns null.
		result.put("DLT-MEMBER", "Member Config Changed");
		result.put("ED-MEMBER", "Member Config Changed");
		result.put("ENT-MEMBER", "Member Config Changed");
		result.put("REPT EVT SESSION", "Member Config Changed");
		result.put("RMV-MEMBER", "Member Config Changed");
		result.put("RST-MEMBER", "Member Config Changed");
		// These four keys return "Network Config Changed"; "OPR-RTD" and "RLS-RTD" share it, so
		// the lookup does not separate operate from release.
		result.put("BLD-NCT-CH", "Network Config Changed");
		result.put("NCT-CH", "Network Config Changed");
		result.put("OPR-RTD", "Network Config Changed");
		result.put("RLS-RTD", "Network Config Changed");
		// The INIT-OM commands for each listed suffix return "Operational Measurements Config
		// Changed"; the two wrapped put calls below differ only in layout.
		result.put("INIT-OM-COS", "Operational Measurements Config Changed");
		result.put("INIT-OM-ETH", "Operational Measurements Config Changed");
		result.put("INIT-OM-ETH100",
				"Operational Measurements Config Changed");
		result.put("INIT-OM-ETH10G",
				"Operational Measurements Config Changed");
		result.put("INIT-OM-ETHN", "Operational Measurements Config Changed");
		result.put("INIT-OM-ETTP", "Operational Measurements Config Changed");
		result.put("INIT-OM-FLEX", "Operational Measurements Config Changed");
		result.put("INIT-OM-LAG", "Operational Measurements Config Changed");
		result.put("INIT-OM-MEP", "Operational Measurements Config Changed");
		result.put("INIT-OM-MIP", "Operational Measurements Config Changed");
		result.put("INIT-OM-RLE", "Operational Measurements Config Changed");

		// The remaining INIT-OM keys, for RPR, TNE, VCE and WAN, use the same category.
		result.put("INIT-OM-RPR", "Operational Measurements Config Changed");
		result.put("INIT-OM-TNE", "Operational Measurements Config Changed");
		result.put("INIT-OM-VCE", "Operational Measurements Config Changed");
		result.put("INIT-OM-WAN", "Operational Measurements Config Changed");
		// The three OTS verbs return "OTS Config Changed".
		result.put("DLT-OTS", "OTS Config Changed");
		result.put("ENT-OTS", "OTS Config Changed");
		result.put("ED-OTS", "OTS Config Changed");
		// The PMCONFIG edits return "Performance Config Changed", and so do the SET-TH threshold
		// setters that follow, which gives two differently named command families one category.
		result.put("ED-PMCONFIG-ALL", "Performance Config Changed");
		result.put("ED-PMCONFIG-OTM", "Performance Config Changed");
		result.put("ED-PMCONFIG-OTM2", "Performance Config Changed");
		result.put("ED-PMCONFIG-OTM3", "Performance Config Changed");
		result.put("ED-PMCONFIG-OTUTTP", "Performance Config Changed");
		result.put("ED-PMCONFIG-VT1", "Performance Config Changed");
		result.put("ED-PMCONFIG-VT2", "Performance Config Changed");

		// SET-TH keys begin here; "SET-TH-ALL" is a key of its own, and a lookup on it does not
		// imply anything about "SET-TH-AMP" or the rest.
		result.put("SET-TH-ALL", "Performance Config Changed");
		result.put("SET-TH-AMP", "Performance Config Changed");
		result.put("SET-TH-CHMON", "Performance Config Changed");
		result.put("SET-TH-E1", "Performance Config Changed");

		result.put("SET-TH-E3", "Performance Config Changed");
		result.put("SET-TH-EC1", "Performance Config Changed");
		result.put("SET-TH-ETH", "Performance Config Changed");
		result.put("SET-TH-ETH100", "Performance Config Changed");
		result.put("SET-TH-ETH10G", "Performance Config Changed");
		result.put("SET-TH-ETHN", "Performance Config Changed");
		result.put("SET-TH-ETTP", "Performance Config Changed");

		// Suffixes here are ordered as plain strings, which puts OC12 and OC192 before OC3.
		// Lookups do not depend on this order.
		result.put("SET-TH-FC", "Performance Config Changed");
		result.put("SET-TH-FLEX", "Performance Config Changed");
		result.put("SET-TH-OC1", "Performance Config Changed");
		result.put("SET-TH-OC12", "Performance Config Changed");
		result.put("SET-TH-OC192", "Performance Config Changed");
		result.put("SET-TH-OC3", "Performance Config Changed");
		result.put("SET-TH-OC48", "Performance Config Changed");
		result.put("SET-TH-OC768", "Performance Config Changed");
		result.put("SET-TH-ODU", "Performance Config Changed");
		result.put("SET-TH-ODUCTP", "Performance Config Changed");
		result.put("SET-TH-ODUTTP", "Performance Config Changed");
		result.put("SET-TH-OPTMON", "Performance Config Changed");
		result.put("SET-TH-OTM", "Performance Config Changed");
		result.put("SET-TH-OTM2", "Performance Config Changed");
		result.put("SET-TH-OTM3", "Performance Config Changed");
		result.put("SET-TH-OTUTTP", "Performance Config Changed");
		result.put("SET-TH-PTP", "Performance Config Changed");
		result.put("SET-TH-RAMAN", "Performance Config Changed");
		result.put("SET-TH-STM1E", "Performance Config Changed");

		// STS and TTP threshold setters; "SET-TH-STS48C" returns "Performance Config Changed",
		// while "ED-STS48C" returns "Equipment/Facility Change".
		result.put("SET-TH-STS1", "Performance Config Changed");
		result.put("SET-TH-STS12C", "Performance Config Changed");
		result.put("SET-TH-STS192C", "Performance Config Changed");
		result.put("SET-TH-STS24C", "Performance Config Changed");
		result.put("SET-TH-STS3C", "Performance Config Changed");
		result.put("SET-TH-STS48C", "Performance Config Changed");
		result.put("SET-TH-STTP", "Performance Config Changed");
		result.put("SET-TH-T1", "Performance Config Changed");

		result.put("SET-TH-T3", "Performance Config Changed");
		result.put("SET-TH-TCM", "Performance Config Changed");
		result.put("SET-TH-VOA", "Performance Config Changed");
		result.put("SET-TH-VT1", "Performance Config Changed");
		result.put("SET-TH-VT2", "Performance Config Changed");
		result.put("SET-TH-WAN", "Performance Config Changed");
		// Protection commands start here and run through the SCHED-EX block, all returning
		// "Protection Config Changed". ALW-EX is listed for EQPT, FLEX and the OC and OTM
		// suffixes.
		result.put("ALW-EX-EQPT", "Protection Config Changed");
		result.put("ALW-EX-FLEX", "Protection Config Changed");
		result.put("ALW-EX-OC1", "Protection Config Changed");
		result.put("ALW-EX-OC12", "Protection Config Changed");
		result.put("ALW-EX-OC192", "Protection Config Changed");
		result.put("ALW-EX-OC3", "Protection Config Changed");
		result.put("ALW-EX-OC48", "Protection Config Changed");
		result.put("ALW-EX-OTM", "Protection Config Changed");
		result.put("ALW-EX-OTM2", "Protection Config Changed");
		result.put("ALW-EX-OTM3", "Protection Config Changed");

		// DLT-FFP forms per suffix; for example, "DLT-FFP-PROTGRP" and "DLT-FFP-LAG" both give
		// "Protection Config Changed".
		result.put("DLT-FFP-EQPT", "Protection Config Changed");
		result.put("DLT-FFP-ETH", "Protection Config Changed");
		result.put("DLT-FFP-FLEX", "Protection Config Changed");
		result.put("DLT-FFP-LAG", "Protection Config Changed");
		result.put("DLT-FFP-OC1", "Protection Config Changed");
		result.put("DLT-FFP-OC12", "Protection Config Changed");
		result.put("DLT-FFP-OC192", "Protection Config Changed");
		result.put("DLT-FFP-OC3", "Protection Config Changed");
		result.put("DLT-FFP-OC48", "Protection Config Changed");
		result.put("DLT-FFP-OPTMON", "Protection Config Changed");
		result.put("DLT-FFP-OTM", "Protection Config Changed");
		result.put("DLT-FFP-OTM2", "Protection Config Changed");
		result.put("DLT-FFP-OTM3", "Protection Config Changed");

		result.put("DLT-FFP-PROTGRP", "Protection Config Changed");
		// ED-FFP forms; this run also lists ODU, so "ED-FFP-ODU" returns "Protection Config
		// Changed".
		result.put("ED-FFP-EQPT", "Protection Config Changed");
		result.put("ED-FFP-ETH", "Protection Config Changed");
		result.put("ED-FFP-FLEX", "Protection Config Changed");
		result.put("ED-FFP-LAG", "Protection Config Changed");
		result.put("ED-FFP-OC1", "Protection Config Changed");
		result.put("ED-FFP-OC12", "Protection Config Changed");
		result.put("ED-FFP-OC192", "Protection Config Changed");
		result.put("ED-FFP-OC3", "Protection Config Changed");
		result.put("ED-FFP-OC48", "Protection Config Changed");
		result.put("ED-FFP-ODU", "Protection Config Changed");
		result.put("ED-FFP-OPTMON", "Protection Config Changed");
		result.put("ED-FFP-OTM", "Protection Config Changed");
		result.put("ED-FFP-OTM2", "Protection Config Changed");
		result.put("ED-FFP-OTM3", "Protection Config Changed");
		result.put("ED-FFP-PROTGRP", "Protection Config Changed");
		// ENT-FFP forms, same category; "ENT-FFP-OPTMON" is one example.
		result.put("ENT-FFP-EQPT", "Protection Config Changed");
		result.put("ENT-FFP-ETH", "Protection Config Changed");
		result.put("ENT-FFP-FLEX", "Protection Config Changed");
		result.put("ENT-FFP-LAG", "Protection Config Changed");
		result.put("ENT-FFP-OC1", "Protection Config Changed");
		result.put("ENT-FFP-OC12", "Protection Config Changed");
		result.put("ENT-FFP-OC192", "Protection Config Changed");
		result.put("ENT-FFP-OC3", "Protection Config Changed");
		result.put("ENT-FFP-OC48", "Protection Config Changed");
		result.put("ENT-FFP-OPTMON", "Protection Config Changed");
		result.put("ENT-FFP-OTM", "Protection Config Changed");
		result.put("ENT-FFP-OTM2", "Protection Config Changed");
		result.put("ENT-FFP-OTM3", "Protection Config Changed");
		result.put("ENT-FFP-PROTGRP", "Protection Config Changed");
		// EX-SW keys cover the same suffixes as ALW-EX above; "EX-SW-OTM3" returns "Protection
		// Config Changed".
		result.put("EX-SW-EQPT", "Protection Config Changed");
		result.put("EX-SW-FLEX", "Protection Config Changed");
		result.put("EX-SW-OC1", "Protection Config Changed");
		result.put("EX-SW-OC12", "Protection Config Changed");
		result.put("EX-SW-OC192", "Protection Config Changed");
		result.put("EX-SW-OC3", "Protection Config Changed");
		result.put("EX-SW-OC48", "Protection Config Changed");
		result.put("EX-SW-OTM", "Protection Config Changed");
		result.put("EX-SW-OTM2", "Protection Config Changed");
		result.put("EX-SW-OTM3", "Protection Config Changed");
		// INH-EX keys, one per suffix listed in the ALW-EX run, also under "Protection Config
		// Changed".
		result.put("INH-EX-EQPT", "Protection Config Changed");
		result.put("INH-EX-FLEX", "Protection Config Changed");
		result.put("INH-EX-OC1", "Protection Config Changed");
		result.put("INH-EX-OC12", "Protection Config Changed");
		result.put("INH-EX-OC192", "Protection Config Changed");
		result.put("INH-EX-OC3", "Protection Config Changed");
		result.put("INH-EX-OC48", "Protection Config Changed");
		result.put("INH-EX-OTM", "Protection Config Changed");
		result.put("INH-EX-OTM2", "Protection Config Changed");
		result.put("INH-EX-OTM3", "Protection Config Changed");
		// OPR-PROTNSW keys also reach RPR, the STS sizes and VTn. "OPR-PROTNSW-VTn" matches only
		// with the literal lowercase n.
		result.put("OPR-PROTNSW-EQPT", "Protection Config Changed");
		result.put("OPR-PROTNSW-ETH", "Protection Config Changed");
		result.put("OPR-PROTNSW-FLEX", "Protection Config Changed");
		result.put("OPR-PROTNSW-LAG", "Protection Config Changed");
		result.put("OPR-PROTNSW-OC1", "Protection Config Changed");
		result.put("OPR-PROTNSW-OC12", "Protection Config Changed");
		result.put("OPR-PROTNSW-OC192", "Protection Config Changed");
		result.put("OPR-PROTNSW-OC3", "Protection Config Changed");
		result.put("OPR-PROTNSW-OC48", "Protection Config Changed");
		result.put("OPR-PROTNSW-ODU", "Protection Config Changed");
		result.put("OPR-PROTNSW-OPTMON", "Protection Config Changed");
		result.put("OPR-PROTNSW-OTM", "Protection Config Changed");
		result.put("OPR-PROTNSW-OTM2", "Protection Config Changed");
		result.put("OPR-PROTNSW-OTM3", "Protection Config Changed");
		result.put("OPR-PROTNSW-PROTGRP", "Protection Config Changed");
		result.put("OPR-PROTNSW-RPR", "Protection Config Changed");
		result.put("OPR-PROTNSW-STS1", "Protection Config Changed");

		result.put("OPR-PROTNSW-STS12C", "Protection Config Changed");
		result.put("OPR-PROTNSW-STS192C", "Protection Config Changed");
		result.put("OPR-PROTNSW-STS24C", "Protection Config Changed");
		result.put("OPR-PROTNSW-STS3C", "Protection Config Changed");
		result.put("OPR-PROTNSW-STS48C", "Protection Config Changed");
		result.put("OPR-PROTNSW-VTn", "Protection Config Changed");
		// RLS-PROTNSW keys, which add RLE, so "RLS-PROTNSW-RLE" returns "Protection Config
		// Changed" while "OPR-PROTNSW-RLE" is not listed and returns null.
		result.put("RLS-PROTNSW-EQPT", "Protection Config Changed");
		result.put("RLS-PROTNSW-ETH", "Protection Config Changed");
		result.put("RLS-PROTNSW-FLEX", "Protection Config Changed");
		result.put("RLS-PROTNSW-LAG", "Protection Config Changed");
		result.put("RLS-PROTNSW-OC1", "Protection Config Changed");
		result.put("RLS-PROTNSW-OC12", "Protection Config Changed");
		result.put("RLS-PROTNSW-OC192", "Protection Config Changed");
		result.put("RLS-PROTNSW-OC3", "Protection Config Changed");
		result.put("RLS-PROTNSW-OC48", "Protection Config Changed");
		result.put("RLS-PROTNSW-ODU", "Protection Config Changed");
		result.put("RLS-PROTNSW-OPTMON", "Protection Config Changed");
		result.put("RLS-PROTNSW-OTM", "Protection Config Changed");
		result.put("RLS-PROTNSW-OTM2", "Protection Config Changed");
		result.put("RLS-PROTNSW-OTM3", "Protection Config Changed");
		result.put("RLS-PROTNSW-PROTGRP", "Protection Config Changed");
		result.put("RLS-PROTNSW-RLE", "Protection Config Changed");
		result.put("RLS-PROTNSW-RPR", "Protection Config Changed");

		result.put("RLS-PROTNSW-STS1", "Protection Config Changed");
		result.put("RLS-PROTNSW-STS12C", "Protection Config Changed");
		result.put("RLS-PROTNSW-STS192C", "Protection Config Changed");
		result.put("RLS-PROTNSW-STS24C", "Protection Config Changed");
		result.put("RLS-PROTNSW-STS3C", "Protection Config Changed");
		result.put("RLS-PROTNSW-STS48C", "Protection Config Changed");
		result.put("RLS-PROTNSW-VTn", "Protection Config Changed");
		// RMV and RST forms for FFP-PROTGRP, then SCHED-EX keys, which close the Protection Config
		// Changed category.
		result.put("RMV-FFP-PROTGRP", "Protection Config Changed");
		result.put("RST-FFP-PROTGRP", "Protection Config Changed");
		result.put("SCHED-EX-EQPT", "Protection Config Changed");
		result.put("SCHED-EX-FLEX", "Protection Config Changed");
		result.put("SCHED-EX-OC1", "Protection Config Changed");
		result.put("SCHED-EX-OC12", "Protection Config Changed");
		result.put("SCHED-EX-OC192", "Protection Config Changed");
		result.put("SCHED-EX-OC3", "Protection Config Changed");
		result.put("SCHED-EX-OC48", "Protection Config Changed");
		result.put("SCHED-EX-OTM", "Protection Config Changed");
		result.put("SCHED-EX-OTM2", "Protection Config Changed");
		result.put("SCHED-EX-OTM3", "Protection Config Changed");
		// The security commands through "ED-SSL-SRVR" return "Security Config Changed". For
		// example, "SET-SSH-PUBKEY" and "UPLD-SRVR-CERT" give the same text, whereas
		// "CRTE-SSL-PUBKEY" above is filed under Comms Config Changed.
		result.put("ALW-SECU-CID", "Security Config Changed");
		result.put("ALW-SECU-USER", "Security Config Changed");
		result.put("CHK-SSH-KEYS", "Security Config Changed");
		result.put("CRTE-SSH-KEYS", "Security Config Changed");
		result.put("DLT-BANNER", "Security Config Changed");
		result.put("DLT-SECU-BADPID", "Security Config Changed");
		result.put("DLT-SECU-USER", "Security Config Changed");
		result.put("ED-RADIUS-ACCOUNTING", "Security Config Changed");
		result.put("ED-RADIUS-PROXY", "Security Config Changed");
		result.put("ED-SECU", "Security Config Changed");
		result.put("ED-SECU-PID", "Security Config Changed");
		result.put("ED-SECU-PWDRLS", "Security Config Changed");
		result.put("ED-SECU-USER", "Security Config Changed");
		result.put("ED-SSH", "Security Config Changed");
		result.put("ENT-CHALLENGE-RESPONSE", "Security Config Changed");
		result.put("ENT-SECU-BADPID", "Security Config Changed");
		result.put("ENT-SECU-USER", "Security Config Changed");
		result.put("INH-SECU-USER", "Security Config Changed");
		result.put("SET-ATTR-CSA", "Security Config Changed");
		result.put("SET-ATTR-REMACCT", "Security Config Changed");
		result.put("SET-ATTR-REMAUTH", "Security Config Changed");
		result.put("SET-ATTR-SECUDFLT", "Security Config Changed");
		result.put("SET-BANNER-LINE", "Security Config Changed");
		result.put("SET-CHALLENGE-SECRET", "Security Config Changed");
		result.put("SET-REMAUTH-ALTERNATE", "Security Config Changed");
		result.put("SET-SSH-PRIVKEY", "Security Config Changed");
		result.put("SET-SSH-PUBKEY", "Security Config Changed");
		result.put("SET-SYSLOG-SERVER", "Security Config Changed");
		result.put("SET-SYSLOG-SETTINGS", "Security Config Changed");
		result.put("SET-AUTH-DFLT", "Security Config Changed");
		result.put("SET-AUTH-MODE", "Security Config Changed");
		result.put("SET-TACACS-SRVR", "Security Config Changed");
		result.put("UPLD-CERT-AUTH", "Security Config Changed");
		result.put("UPLD-SRVR-CERT", "Security Config Changed");
		result.put("ED-SSL-SRVR", "Security Config Changed");
		// These five keys return "Shelf Config Changed". "TOPO-SWT" and "ED-TOPO-SWT" are separate
		// keys with the same value.
		result.put("DLT-ACCESS-ENCRYP", "Shelf Config Changed");
		result.put("ED-TOPO-SWT", "Shelf Config Changed");
		result.put("ED-WL-RULES", "Shelf Config Changed");
		result.put("INH-MSG-ALL", "Shelf Config Changed");
		result.put("TOPO-SWT", "Shelf Config Changed");
		// ENT, ED and DLT of TOPO-SLOTSEQ and TOPO-TIDSLOTSEQ return "Slot Sequencing Changed".
		result.put("DLT-TOPO-SLOTSEQ", "Slot Sequencing Changed");
		result.put("DLT-TOPO-TIDSLOTSEQ", "Slot Sequencing Changed");
		result.put("ED-TOPO-SLOTSEQ", "Slot Sequencing Changed");
		result.put("ED-TOPO-TIDSLOTSEQ", "Slot Sequencing Changed");
		result.put("ENT-TOPO-SLOTSEQ", "Slot Sequencing Changed");
		result.put("ENT-TOPO-TIDSLOTSEQ", "Slot Sequencing Changed");
		// The SNMP, trap destination and user keys return "SNMP Config Changed"; "DLT-USER-USM" is
		// one example.
		result.put("DLT-USER-USM", "SNMP Config Changed");
		result.put("ED-SNMP", "SNMP Config Changed");
		result.put("ED-TRAP-DEST", "SNMP Config Changed");
		result.put("ED-USER-CMNTY", "SNMP Config Changed");
		result.put("ED-USER-USM", "SNMP Config Changed");
		result.put("ENT-TRAP-DEST", "SNMP Config Changed");
		result.put("ENT-USER-USM", "SNMP Config Changed");
		// The SNC, VEP and CRSNC commands return "SubNetwork connection Changed", written with a
		// lowercase c, as stored.
		result.put("ENT-SNC", "SubNetwork connection Changed");
		result.put("ED-SNC", "SubNetwork connection Changed");
		result.put("RMV-SNC", "SubNetwork connection Changed");
		result.put("RST-SNC", "SubNetwork connection Changed");
		result.put("DLT-SNC", "SubNetwork connection Changed");
		result.put("CLR-SNC-DIAG", "SubNetwork connection Changed");
		result.put("ENT-VEP", "SubNetwork connection Changed");
		result.put("ED-VEP", "SubNetwork connection Changed");
		result.put("DLT-VEP", "SubNetwork connection Changed");
		result.put("ADD-CRSNC-MEMBER", "SubNetwork connection Changed");
		result.put("CLR-CRSNC-DIAG", "SubNetwork connection Changed");
		result.put("DLT-CRSNC", "SubNetwork connection Changed");
		result.put("DLT-CRSNC-MEMBER", "SubNetwork connection Changed");
		result.put("ED-CRSNC", "SubNetwork connection Changed");
		result.put("ENT-CRSNC", "SubNetwork connection Changed");
		result.put("RMV-CRSNC", "SubNetwork connection Changed");
		result.put("RST-CRSNC", "SubNetwork connection Changed");
		// The commands through "OPR-LICENSE-AUDIT" return "System Config Changed". "REPT AD" is
		// stored with a space, so only that exact string matches.
		result.put("CMMT-BULK", "System Config Changed");
		result.put("DLT-AD-MANUAL", "System Config Changed");
		result.put("DLT-SAOS", "System Config Changed");
		result.put("ED-AD-MANUAL", "System Config Changed");
		result.put("ED-DAT", "System Config Changed");
		result.put("ED-SAOS", "System Config Changed");
		result.put("ED-SYS", "System Config Changed");
		result.put("ED-TOD-MODE", "System Config Changed");
		result.put("ENT-AD-MANUAL", "System Config Changed");
		result.put("ENT-SAOS", "System Config Changed");
		result.put("OPR-TOD-SYNC", "System Config Changed");
		result.put("REPT AD", "System Config Changed");
		result.put("SET-CLLI", "System Config Changed");
		result.put("SET-NODE-TYPE", "System Config Changed");
		result.put("SET-SID", "System Config Changed");
		result.put("SET-TOD-SER", "System Config Changed");

		// The license server and audit keys extend the System Config Changed category.
		result.put("SET-LICENSE-SERVER", "System Config Changed");
		result.put("OPR-LICENSE-AUDIT", "System Config Changed");
		// The commands through "SAV-TSTSIG-DATA" return "Test Config Changed". Case counts:
		// "CONN-TACC-STS3c" is stored with a lowercase c, so "CONN-TACC-STS3C" returns null.
		result.put("CHG-ACCMD-ETH", "Test Config Changed");
		result.put("CHG-ACCMD-STS1", "Test Config Changed");
		result.put("CHG-ACCMD-STS12C", "Test Config Changed");
		result.put("CHG-ACCMD-STS3C", "Test Config Changed");
		result.put("CHG-ACCMD-VTn", "Test Config Changed");
		result.put("CONN-TACC-ETH", "Test Config Changed");
		result.put("CONN-TACC-PLD", "Test Config Changed");
		result.put("CONN-TACC-STS1", "Test Config Changed");
		result.put("CONN-TACC-STS12C", "Test Config Changed");
		result.put("CONN-TACC-STS3c", "Test Config Changed");
		result.put("CONN-TACC-VTn", "Test Config Changed");
		result.put("CONN-TSTSIG", "Test Config Changed");
		result.put("CONN-TSTSIG-T1", "Test Config Changed");
		result.put("DISC-TACC", "Test Config Changed");
		result.put("DISC-TACC-ETH", "Test Config Changed");
		result.put("DISC-TSTSIG-T1", "Test Config Changed");
		result.put("INIT-TST", "Test Config Changed");
		result.put("OPER-TSTSIG", "Test Config Changed");
		// The ODU loopback commands are filed here, not under the loopback categories, so
		// "OPR-LPBK-ODU" returns "Test Config Changed" while "OPR-LPBK-ODUTTP" returns "Loopback
		// Test".
		result.put("OPR-LPBK-ODU", "Test Config Changed");
		result.put("REPT-INITZN", "Test Config Changed");
		result.put("REPT-STAT", "Test Config Changed");
		result.put("RLS-LPBK-ODU", "Test Config Changed");
		result.put("SAV-OCH-LINKDATA", "Test Config Changed");
		result.put("SAV-TSTSIG-DATA", "Test Config Changed");
		// The three TODRPROFILE verbs return "TODR Changed", the last category added.
		result.put("DLT-TODRPROFILE", "TODR Changed");
		result.put("ED-TODRPROFILE", "TODR Changed");
		result.put("ENT-TODRPROFILE", "TODR Changed");

		// Wraps the filled HashMap in a read-only view. The HashMap itself is referenced only by
		// the local variable, so after this returns, its entries can be read but not changed
		// through MY_MAP.
		return Collections.unmodifiableMap(result);
	}

	/**
	 * @param command
	 *            TL1 command name
	 * @return the audit log category of the command, or null if it is not
	 *         mapped
	 */
	public static String getAuditLogString(String command) {
		// A single HashMap lookup through the read-only view, matched with String.equals, so case
		// and separators count: "ED-EQPT" returns "Equipment/Facility Change" while "ed-eqpt"
		// returns null. HashMap accepts null keys and none was put, so a null command also returns
		// null instead of throwing.
		return MY_MAP.get(command);
	}

}
