package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Release;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ExpressCmdBldrModel implements TL1CmdBldrModel, TL1CmdBldrResource {

	// GenTID is a tag in the config files for the TID.
	public final static String GENERIC_TID = "GenTID";
	// GenAID is a tag in the config files for AID parameters
	public final static String GENERIC_AID = "GenAID";
	protected static String configDir = "/tl1cfg/express/";
	protected static String fileNameHead = "tl1class";
	protected static String fileNameExtension = ".cfg";
	private static final String[] TID_IDs =
		{
			"GenTID1",
			"GenTID2",
			"GenTID3",
			"GenTID4",
			"GenTID5",
			"GenTID6",
			"GenTID7",
			"GenTID8",
			"GenTID9",
			"GenTID10",
			"GenTID11",
			"GenTID12",
			"GenTID13",
			"GenTID14",
			"GenTID15",
			"GenTID16" };
	private static final String[] AID_IDs =
		{
			"GenAID1",
			"GenAID2",
			"GenAID3",
			"GenAID4",
			"GenAID5",
			"GenAID6",
			"GenAID7",
			"GenAID8",
			"GenAID9",
			"GenAID10",
			"GenAID11",
			"GenAID12",
			"GenAID13",
			"GenAID14",
			"GenAID15",
			"GenAID16",
			"GenAID17",
			"GenAID18" };
	private static final String[] PASSWORDS =
		{
			"PASSWORD1",
			"PASSWORD2",
			"PASSWORD3",
			"PASSWORD4",
			"PASSWORD5",
			"PASSWORD6",
			"PASSWORD7",
			"PASSWORD8",
			"PASSWORD9",
			"PASSWORD10",
			"PASSWORD11",
			"PASSWORD12",
			"PASSWORD13",
			"PASSWORD14",
			"PASSWORD15",
			"PASSWORD16",
			"PASSWORD17",
			"PASSWORD18" };
	/* List of supported Releases.
	The Name is of the form REL<version><subversion><qualifier>
	Qualifier: J = JDS SONET, C = JDS CableStream
	*/
	protected static final Release EX61 = new Release("REL0610A", "06", "10", 6, 1, 'A');
	protected static final Release EX70 = new Release("REL0700A", "07", "00", 7, 0, 'A');
	protected static final Release EX71 = new Release("REL0710A", "07", "10", 7, 1, 'A');
	protected static final Release EX81 = new Release("REL0810A", "08", "10", 8, 1, 'A');
	protected static final Release EX90 = new Release("REL0900A", "09", "00", 9, 0, 'A');
	protected static final Release EX91 = new Release("REL0910A", "09", "10", 9, 1, 'A');
	protected static final Release EX101 = new Release("REL1010A", "10", "10", 10, 1, 'A');
	protected static final Release EX102 = new Release("REL1020A", "10", "20", 10, 2, 'A');
	protected static final Release EX103 = new Release("REL1030A", "10", "30", 10, 3, 'A');
	protected static final Release EX110 = new Release("REL1100A", "11", "00", 11, 0, 'A');
	protected static final Release EX111 = new Release("REL1110A", "11", "10", 11, 1, 'A');
	protected static final Release EX1112 = new Release("REL1112A", "11", "12", 11, 1, 'A');
	protected static final Release EX115 = new Release("REL1150A", "11", "50", 11, 5, 'A');
	protected static final Release EX120 = new Release("REL1200A", "12", "00", 12, 0, 'A');
	protected static final Release EX121 = new Release("REL1210A", "12", "10", 12, 1, 'A');
	protected static final Release EX130 = new Release("REL1300A", "13", "00", 13, 0, 'A');
	protected static final Release EX140 = new Release("REL1400A", "14", "00", 14, 0, 'A');
	protected static final Release EX141 = new Release("REL1410A", "14", "10", 14, 1, 'A');
	protected static final Release EX150 = new Release("REL1500A", "15", "00", 15, 0, 'A');
	protected static final Release EX160 = new Release("REL1600A", "16", "00", 16, 0, 'A');
	protected static final Release EJ70 = new Release("REL0700J", "07", "00", 7, 0, 'J');
	protected static final Release EJ71 = new Release("REL0710J", "07", "10", 7, 1, 'J');
	protected static final Release EJ81 = new Release("REL0810J", "08", "10", 8, 1, 'J');
	protected static final Release EJ90 = new Release("REL0900J", "09", "00", 9, 0, 'J');
	protected static final Release EJ102 = new Release("REL1020J", "10", "20", 10, 2, 'J');
	protected static final Release EJ103 = new Release("REL1030J", "10", "30", 10, 3, 'J');
	protected static final Release EJ110 = new Release("REL1100J", "11", "00", 11, 0, 'J');
	protected static final Release EJ111 = new Release("REL1110J", "11", "10", 11, 1, 'J');
	protected static final Release EJ1112 = new Release("REL1112J", "11", "12", 11, 1, 'J');
	protected static final Release EJ115 = new Release("REL1150J", "11", "50", 11, 5, 'J');
	protected static final Release EJ120 = new Release("REL1200J", "12", "00", 12, 0, 'J');
	protected static final Release EJ121 = new Release("REL1210J", "12", "10", 12, 1, 'J');
	protected static final Release EJ130 = new Release("REL1300J", "13", "00", 13, 0, 'J');
	protected static final Release EJ140 = new Release("REL1400J", "14", "00", 14, 0, 'J');
	protected static final Release EJ141 = new Release("REL1410J", "14", "10", 14, 1, 'J');
	protected static final Release EJ150 = new Release("REL1500J", "15", "00", 15, 0, 'J');
	protected static final Release EJ160 = new Release("REL1600J", "16", "00", 16, 0, 'J');
	protected static final Release EC40 = new Release("REL0400C", "04", "00", 4, 0, 'C');
	protected Release[] supportedReleases =
		{
			EX61,
			EX70,
			EX71,
			EX81,
			EX90,
			EX91,
			EX101,
			EX102,
			EX103,
			EX110,
			EX111,
			EX1112,
			EX115,
			EJ70,
			EJ71,
			EJ81,
			EJ90,
			EJ102,
			EJ103,
			EJ110,
			EJ111,
			EJ1112,
			EJ115,
			EX120,
			EJ120,
			EX121,
			EJ121,
			EX130,
			EJ130,
			EX140,
			EJ140,
			EX141,
			EJ141,
			EX150,
			EJ150,
			EX160,
			EJ160,
			EC40 };
	// List of group names
	protected static final String ALARM_AND_EVENT_REPORTING = "ALARM_AND_EVENT_REPORTING";
	protected static final String ATM_MANAGEMENT = "ATM_MANAGEMENT";
	protected static final String COMMUNICATIONS = "COMMUNICATIONS";
	protected static final String CROSS_CONNECT = "CROSS_CONNECT";
	protected static final String ENVIRONMENTAL_ALARMS = "ENVIRONMENTAL_ALARMS";
	protected static final String EQUIPMENT_PROVISIONING = "EQUIPMENT_PROVISIONING";
	protected static final String FACILITY_PROVISIONING = "FACILITY_PROVISIONING";
	protected static final String INITIALIZATION = "INITIALIZATION";
	protected static final String IPT_MANAGEMENT = "IPT_MANAGEMENT";
	protected static final String LOOPBACK_AND_SIGNAL_GEN = "LOOPBACK_AND_SIGNAL_GEN";
	protected static final String NP_PROVISIONING = "NP_PROVISIONING";
	protected static final String PERFORMANCE_MONITORING = "PERFORMANCE_MONITORING";
	protected static final String PROTECTION_SWITCHING = "PROTECTION_SWITCHING";
	protected static final String ROLLOVER = "ROLLOVER";
	protected static final String SECURITY_AND_ADMIN = "SECURITY_AND_ADMIN";
	protected static final String SNMP_MANAGEMENT = "SNMP_MANAGEMENT";
	protected static final String SYNCHRONIZATION = "SYNCHRONIZATION";
	protected static final String TARP_PROVISIONING = "TARP_PROVISIONING";
	protected static final String TBOS = "TBOS";
	protected static final String BLSR_RING_MANAGEMENT = "BLSR_RING_MANAGEMENT";
	// Default shelf code, the first part of the release code
	protected String shelfCode = "E";
	// The list of TL1 messages
	protected ArrayList messageSet = null;
	protected static int genTIDsNumber = 0;
	// key = the group name, value = the TL1Group
	protected Hashtable groupsTable;
	// key = the command name, value = the group name
	protected static Hashtable cmdIDsTable;
	// key = the group name, value = the config file name
	protected static Hashtable configTable;
	// OME implementation
	protected ArrayList searchStringsSet = new ArrayList();
	// ArrayList verbsSet will be the list of OMETL1Groups
	protected ArrayList verbsSet;
	protected Hashtable stringsTable;
	protected Hashtable verbsTable;
	// the maximum number of search strings
	protected static int StringSearchMAX = 5;

	
	protected ClassLoader releaseClassLoader;
	public ExpressCmdBldrModel() {};

	/**
	 * frees up the memory and system resources associated 
	 * with the models.
	 */
	public void cleanUp() {
		// Both tables are static, so clearing them here also clears them for every other instance.
		// After this, any lookup or getGroupsTable() call sees null until initialize() runs again.
		cmdIDsTable = null;
		configTable = null;
		Enumeration anEnum = groupsTable.elements();
		TL1Group gr;
		while (anEnum.hasMoreElements()) {
			gr = (TL1Group) anEnum.nextElement();
			(gr.getCmdsList()).removeAllElements();
			gr = null;
		}
		groupsTable = null;
	}
	
	/**
	* creates a TL1Group.
	* Will be called only in init() methods
	* @param key the key that will be used to access the TL1Group
	* from the Groups hashtable
	* @return the created TL1Group with the given key
	*/
	public TL1Group createGroup(String key) {
		return new TL1Group(key, (String) configTable.get(key));
	}

	/* 
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getCmdIDsTable()
	 */
	public Hashtable getCmdIDsTable() {
		return cmdIDsTable;
	}

	/* 
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getConfigDir()
	 */
	public String getConfigDir() {
		return configDir;
	}

	/**
	 * getter
	 * @return the configTable.
	 */
	public Hashtable getConfigTable() {
		return configTable;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getGenericEQPIDsList()
	 */
	public String[] getGenericEQPIDsList() {
		// This returns the shared static array itself, so changes made by a caller are seen by
		// every instance.
		return AID_IDs;
	};

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getGenericTIDsList()
	 */
	public String[] getGenericTIDsList() {
		return TID_IDs;
	};

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getGenericPASSList()
	 */
	public String[] getGenericPASSList() {
		return PASSWORDS;
	};

	/**
	 * 
	 * It is possible to have a command in two groups but
	 * for the moment we don't have to handle this case so
	 * it's simplest when exactly one group is reported:
	 * 
	 * 	@param cmdName the class name of the command
	 * 	@return the TL1Group for the given command or null if not found.
	 */
	public TL1Group getGroupForCommand(String cmdName) {
		// Throws if called before initialize() or after cleanUp(), because cmdIDsTable is null
		// then.
		String key = (String) cmdIDsTable.get(cmdName);
		if (key != null)
			return (TL1Group) groupsTable.get(key);
		else {
			Context.logError("WARRNING:TL1CmdBldrModel: Unsupported command: " + cmdName);
			return null;
		}
	}

	/* 
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getGroupKeyFor(java.lang.String)
	 */
	public String getGroupKeyFor(String cmdName) {
		return (String) cmdIDsTable.get(cmdName);
	}

	/**
	 * @return the groupsTable.
	 */
	public Hashtable getGroupsTable() {
		return groupsTable;
	}

	/**sets the list of TL1 messages used by the OME implementation.
	*/
	public void setCommandList(ArrayList messages) {
		messageSet = messages;
	};

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getTL1PasswordMsg()
	 */
	public Hashtable getTL1PasswordMsg() {
		// The model supplies no password messages. Callers must handle null.
		return null;
	};

	/* (non-Javadoc)
	  * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#getTL1MessageSet()
	  */
	public ArrayList getTL1MessageSet() {
		// This always returns null, even after setCommandList. The message list is used only
		// internally, for search and verbs.
		return null;
	};
	/**
	 * returns the list of supported releases
	 * @return <code>Release[]</code> the list of supported releases
	 */
	public Release[] getNESupportedReleases() {
		return supportedReleases;
	};

	/**
	 * get the String format of the release code
	 * @param oRelease the release of the element
	 * @return <code>String</code> the release code
	 */
	public String getReleaseCode(Release oRelease) {
		return getReleaseCode(oRelease, shelfCode);
	}
	/**
	 * get the String format of the release code
	 * @param oRelease the release of the element
	 * @param shelfCode the shelf code prefixed to the release code
	 * @return <code>String</code> the release code
	 */
	protected String getReleaseCode(Release oRelease, String shelfCode) {
		// Note: format of the release code is as follows:
		// <shelfCode><qualifier><release><first digit of subversion>
		//   qualifier is:
		//   - C for JDS CableStream
		//   - J for JDS SONET (also used for S)
		//   - D for DEV Cable Stream
		//   - L
		//   - X otherwise
		char configQualifier = 'X'; // If qualifier is not C, J, D, L or S
		String subVersion = "";
		// A null release, or a null or empty shelf code, gives "" instead of a partial code.
		if (oRelease == null || shelfCode == null || "".equals(shelfCode))
			return "";

		StringBuffer relCode = new StringBuffer(shelfCode);
		int release = oRelease.getRelease();
		subVersion = oRelease.getSubVersion();
		char qualifier = oRelease.getQualifier();
		// Only the first character of the subversion is kept, so "10" and "12" both give "1".
		// EX111 and EX1112 therefore map to the same release code. An empty subversion string
		// would throw here.
		String subRelease = subVersion.toString().substring(0, 1);
		// 'A' and any other unlisted qualifier keep the default 'X'. 'S' is folded into 'J' below.
		if (qualifier == 'C' || qualifier == 'J' || qualifier == 'D' || qualifier == 'L') {
			configQualifier = qualifier;
		} else if (qualifier == 'S') {
			configQualifier = 'J';
		}

		// Worked example: shelf code "E" with EX121 (release 12, subversion "10", qualifier 'A')
		// gives "E" + 'X' + 12 + "1" = "EX121", which the check below turns into "EX120". EJ70
		// gives "EJ70".
		relCode = relCode.append(configQualifier).append(release).append(subRelease);
		// for a 121 load, the release cfg file is the 120.x cfg
		if ((relCode != null)
			&& (relCode.toString() != null)
			&& (relCode.toString().indexOf("121") >= 0)) {
			// it's 121 or 12.1 load. Use the 120.x cfg file instead
			String realCode = relCode.toString();
			// The match is on any "121" inside the whole code, not only the release digits. Only
			// the first occurrence is replaced.
			realCode = realCode.replaceFirst("121", "120");
			return realCode;
		} else {
			return relCode.toString();
		}
	}

	protected void initCmdConfigIDsTable() {
		// The table is static, so it is shared by every instance and rebuilt on each initialize().
		cmdIDsTable = new Hashtable(400);
		String cmdID = "";
		// config files are numbered from 1 and read until one is missing
		int index = 1;
		String nameHeader = fileNameHead;
		String ext = fileNameExtension;
		StringBuffer fileNamePrefix = new StringBuffer();
		boolean nextLineIsCommand = false;
		boolean moreFiles = true;
		fileNamePrefix.append(getConfigDir()).append(nameHeader);
		while (moreFiles) {
			StringBuffer fileName = new StringBuffer();
			fileName = fileName.append(fileNamePrefix).append(index).append(ext);
			try {
				InputStream in = getClass().getResourceAsStream(fileName.toString());
				if (in != null) {

					BufferedReader br = new BufferedReader(new InputStreamReader(in));

					String line;
					while ((line = br.readLine()) != null) {
						line = line.trim();
						if (line.equals("")) {
							continue;
						}
						int delimiterIndex = 0;
						// A "COMMAND=" line gives the group value, which is the text between the
						// prefix and the first '|'. The key is taken from the following non-blank
						// line. If the '|' is missing, the value becomes "?" and that same line is
						// then treated as the key line when a command line is pending.
						if (line.startsWith("COMMAND=")) {
							delimiterIndex = line.indexOf("|");
							if (delimiterIndex != -1) {
								cmdID = line.substring("COMMAND=".length(), delimiterIndex);
								nextLineIsCommand = true;
								// the command key is on the next line
								continue;
							} else {
								Context.logError("Unexpected format for " + line + " in " + fileName.toString());
								cmdID = "?";

							}
						}
						if (nextLineIsCommand) {
							nextLineIsCommand = false;
							delimiterIndex = line.indexOf("|");
							String cmdKey;
							if (delimiterIndex != -1) {
								cmdKey = line.substring(0, delimiterIndex);

							} else {
								Context.logError("Unexpected format for " + line + " in " + fileName.toString());
								cmdKey = "?";
							}
							// A key already in the table is overwritten, so a command that appears
							// in two files ends up in the group of the later file.
							cmdIDsTable.put(cmdKey, cmdID);
						}
					}
					// The streams are closed only on a normal read. If readLine throws, they stay
					// open and the scan stops.
					in.close();
					br.close();
					index++;
				} else {
					// A missing file is reported as an error only while its index is within the
					// number of configured groups. The first missing file always ends the scan, so
					// later numbered files are never read.
					if (index <= configTable.size()) {
						Context.logError("ExpressCmdBldrModel: missing config file " + fileName);
						Context.logError("All other files following this are ignored.");
					}
					moreFiles = false;
				}
			} catch (IOException ex) {
				moreFiles = false;
				Context.logError("ExpressCmdBldrModel:initCmdConfigIDsTable():  file " + fileName + ": ex= " + ex);
			}
		}
	}

	/**
	 * The order of the puts below fixes the file numbering, starting at 1. ATM_MANAGEMENT maps to
	 * file 2. NP_PROVISIONING and BLSR_RING_MANAGEMENT get no file. Inserting a group shifts the
	 * numbers of every group after it.
	 */
	protected void initConfigTable() {
		// config files are numbered in the order of the groups
		int id = 1;
		if (configTable == null)
			configTable = new Hashtable(19);
		else
			configTable.clear();
		// For example, the first group maps to "/tl1cfg/express/tl1class1.cfg".
		String fileName = getConfigDir() + fileNameHead;
		configTable.put(ALARM_AND_EVENT_REPORTING, fileName + (id++) + fileNameExtension);
		configTable.put(ATM_MANAGEMENT, fileName + (id++) + fileNameExtension);
		configTable.put(COMMUNICATIONS, fileName + (id++) + fileNameExtension);
		configTable.put(CROSS_CONNECT, fileName + (id++) + fileNameExtension);
		configTable.put(ENVIRONMENTAL_ALARMS, fileName + (id++) + fileNameExtension);
		configTable.put(EQUIPMENT_PROVISIONING, fileName + (id++) + fileNameExtension);
		configTable.put(FACILITY_PROVISIONING, fileName + (id++) + fileNameExtension);
		configTable.put(INITIALIZATION, fileName + (id++) + fileNameExtension);
		configTable.put(IPT_MANAGEMENT, fileName + (id++) + fileNameExtension);
		configTable.put(LOOPBACK_AND_SIGNAL_GEN, fileName + (id++) + fileNameExtension);
		configTable.put(PERFORMANCE_MONITORING, fileName + (id++) + fileNameExtension);
		configTable.put(PROTECTION_SWITCHING, fileName + (id++) + fileNameExtension);
		configTable.put(ROLLOVER, fileName + (id++) + fileNameExtension);
		configTable.put(SECURITY_AND_ADMIN, fileName + (id++) + fileNameExtension);
		configTable.put(SNMP_MANAGEMENT, fileName + (id++) + fileNameExtension);
		configTable.put(SYNCHRONIZATION, fileName + (id++) + fileNameExtension);
		configTable.put(TARP_PROVISIONING, fileName + (id++) + fileNameExtension);
		configTable.put(TBOS, fileName + (id++) + fileNameExtension);
	}

	/**
	 * init all the groups.
	 *
	 * 	For each category key
	 * 		-- Create a TL1Group with its config file name.
	 *		-- Add the resulting TL1Group to the Groups Map (with the category key)
	 *
	 */
	protected void initGroups() {
		if (groupsTable == null)
			groupsTable = new Hashtable(19);
		else
			groupsTable.clear();
		groupsTable.put(ALARM_AND_EVENT_REPORTING, createGroup(ALARM_AND_EVENT_REPORTING));
		groupsTable.put(ATM_MANAGEMENT, createGroup(ATM_MANAGEMENT));
		groupsTable.put(COMMUNICATIONS, createGroup(COMMUNICATIONS));
		groupsTable.put(CROSS_CONNECT, createGroup(CROSS_CONNECT));
		groupsTable.put(ENVIRONMENTAL_ALARMS, createGroup(ENVIRONMENTAL_ALARMS));
		groupsTable.put(EQUIPMENT_PROVISIONING, createGroup(EQUIPMENT_PROVISIONING));
		groupsTable.put(FACILITY_PROVISIONING, createGroup(FACILITY_PROVISIONING));
		groupsTable.put(INITIALIZATION, createGroup(INITIALIZATION));
		groupsTable.put(IPT_MANAGEMENT, createGroup(IPT_MANAGEMENT));
		groupsTable.put(LOOPBACK_AND_SIGNAL_GEN, createGroup(LOOPBACK_AND_SIGNAL_GEN));
		groupsTable.put(PERFORMANCE_MONITORING, createGroup(PERFORMANCE_MONITORING));
		groupsTable.put(PROTECTION_SWITCHING, createGroup(PROTECTION_SWITCHING));
		groupsTable.put(ROLLOVER, createGroup(ROLLOVER));
		groupsTable.put(SECURITY_AND_ADMIN, createGroup(SECURITY_AND_ADMIN));
		groupsTable.put(SNMP_MANAGEMENT, createGroup(SNMP_MANAGEMENT));
		groupsTable.put(SYNCHRONIZATION, createGroup(SYNCHRONIZATION));
		groupsTable.put(TARP_PROVISIONING, createGroup(TARP_PROVISIONING));
		groupsTable.put(TBOS, createGroup(TBOS));
	}

	/**
	 * The order matters. Groups need the config table, and the command scan uses its size to
	 * decide whether a missing file is an error.
	 */
	protected void initialize() {
		initConfigTable();
		initGroups();
		initCmdConfigIDsTable();
		// OME implementation
		initSearchStrings();
	}

	/**
	 * Initialize the search string for the OME implementation:
	 * - creates the search strings lookup tables
	 * - creates an intermediate group for each search string typed
	 *     :this is to keep consistent with the group organization
	 */
	protected void initSearchStrings() {

		TL1CommandModelXML emptMessage =
			buildemptyTL1message(tl1CmdBldrResources.getString("SEARCH_NOT_INITIATED"));
		ArrayList tempStringSet = new ArrayList();

		// This creates StringSearchMAX placeholder groups, keyed "<search string #1>" through
		// "<search string #5>". Each one holds a single empty message.
		for (int i = 0; i < StringSearchMAX; i++) {
			String omeSearchKey = new String("<search string #" + String.valueOf(i + 1) + ">");
			OMETL1Group new_searchGroup = new OMETL1Group(omeSearchKey);
			new_searchGroup.addCommand(emptMessage);
			tempStringSet.add(new_searchGroup);
		}
		searchStringsSet = tempStringSet;
		// insert to the hashtable
		int stringsize = searchStringsSet.size();
		// Each lookup table is sized so that it stays under the default 0.75 load factor. For
		// example, 5 strings give (int)(5/0.75)+1 = 7.
		int hashtable_size = (int) (stringsize / 0.75) + 1;
		if (stringsTable == null)
			stringsTable = new Hashtable(hashtable_size);
		// make sure to clear the strings table
		stringsTable.clear();
		for (int i = 0; i < stringsize; i++) {
			OMETL1Group omeString = (OMETL1Group) searchStringsSet.get(i);
			String omeStringKey = omeString.getKey();
			stringsTable.put(omeStringKey, omeString);
		}

	}

	protected void initVerbsTable() {

		verbsSet = constructVerbSet();
		// insert to the hashtable
		int verbsize = verbsSet.size();
		int hashtable_size = (int) (verbsize / 0.75) + 1;
		if (verbsTable == null)
			verbsTable = new Hashtable(hashtable_size);
		// make sure to clear the verbs table
		verbsTable.clear();
		for (int i = 0; i < verbsize; i++) {
			OMETL1Group omeVerb = (OMETL1Group) verbsSet.get(i);
			String omeVerbKey = omeVerb.getKey();
			verbsTable.put(omeVerbKey, omeVerb);
		}
	}

	/**
	 * Builds a dummy TL1Message with the given label
	 * - message strings (verbs, parameters, ...) are not needed.
	 * Returns the built message
	 */
	public TL1CommandModelXML buildemptyTL1message(String search_msg) {

		// get the empty message
		String my_groupkey = "";
		String my_label = search_msg;
		// The placeholder message claims a single release so that it carries a non-empty releases
		// field.
		String my_releases = "OME10-0|";
		String my_description = "Enter search string in Category combo box";
		String my_syntax = "";
		String my_format = "";
		TL1CommandModelXML emptyMessage =
			new TL1CommandModelXML(my_groupkey, my_label, my_releases, my_description);
		emptyMessage.setSyntax(my_syntax);
		emptyMessage.setFormat(my_format);
		// the parameter model
		TL1ParameterModel[] paramArray = new TL1ParameterModel[0];
		emptyMessage.setparamArray(paramArray);
		return emptyMessage;
	}
	/**
	 * Builds the TL1Group of the messages whose labels contain the given
	 * string (case-insensitive).
	 * Re-inserts it in place of the original string's group, and updates
	 * the strings table.
	 * 
	 * 	@param searchString the key to be matched
	 * 	@param searchNumber the search string index
	 * 	@param originalString the string whose group is replaced
	 * 	@return the search status message
	 */
	public String buildSearchTL1Group(String searchString, int searchNumber, String originalString) {
		// check for number out-of-bound
		if (searchNumber > (StringSearchMAX - 1))
			return tl1CmdBldrResources.getString("SEARCH_STATUS_ERROR");
		// check for the originalString occurrence
		// If the the requested string occurs before,
		//   - don't consume one place in the remainings,
		//   - just replace the old one.
		int originalString_index = -1;
		int omeStringsSetSize = searchStringsSet.size();
		for (int i = 0; i < omeStringsSetSize; i++) {
			OMETL1Group tl1_group = (OMETL1Group) searchStringsSet.get(i);
			String tl1_groupkey = tl1_group.getKey();
			// A search string that is already a key, compared without regard to case, returns
			// success without touching anything. This test runs before the originalString test, so
			// an earlier match wins.
			if (searchString.equalsIgnoreCase(tl1_groupkey))
				// the requested string found so return
				// original string won't be referenced
				// originalString_index is of no use in this case
				return tl1CmdBldrResources.getString("SEARCH_STATUS_COMPLD");
			else if (originalString.equalsIgnoreCase(tl1_groupkey)) {
				// the requested orignal string found to be replaced.
				originalString_index = i;
			}
		}
		if (originalString_index == -1)
			// original string not found even to be replaced
			//   . should not happen
			return tl1CmdBldrResources.getString("SEARCH_STATUS_ERROR");
		// else
		OMETL1Group searchGroup = new OMETL1Group(searchString);
		boolean match_found = false;
		int messageSize;
		// messageSet must have been set with setCommandList, or this call throws.
		messageSize = messageSet.size();
		// check for empty TL1MessageSet - shouldn't be, just to be safe
		if ((messageSize == 0) || (omeStringsSetSize == 0))
			return tl1CmdBldrResources.getString("SEARCH_STATUS_ERROR");
		for (int i = 0; i < messageSize; i++) {
			TL1CommandModel omeMessage = (TL1CommandModel) messageSet.get(i);
			String tl1_label = omeMessage.label;
			// The match ignores case and looks for the search string anywhere in the label. An
			// empty search string matches every message.
			int string_index = tl1_label.toUpperCase().indexOf(searchString.toUpperCase());
			if (string_index != -1) {
				// the whole sequence exists.
				searchGroup.addCommand(omeMessage);
				match_found = true;
			}
		}
		// check for empty group
		if (!match_found) {
			// empty, for safety
			searchGroup.addCommand(
				buildemptyTL1message(tl1CmdBldrResources.getString("SEARCH_NOT_FOUND")));
		}
		// replace the old one for the old string
		searchStringsSet.set(originalString_index, searchGroup);
		updateStrings();
		return tl1CmdBldrResources.getString("SEARCH_STATUS_COMPLD");
	}
	/**
	 * Parses the entire TL1MessageSet and constructs the Groups ordered
	 * by verbs. 
	 * - Note that one message serves only one parent group.
	 * - For each message,
	 * 	- get the correct verb from the label
	 *	- search for this verb group
	 *	- if not found then create a new one
	 * 	- put the message inside
	 * 	- put the group back into its parent group ArrayList
	 * 
	 */
	protected ArrayList constructVerbSet() {

		ArrayList verbSet = new ArrayList();
		int omeMessageSize = messageSet.size();
		for (int i = 0; i < omeMessageSize; i++) {
			TL1CommandModel omeMessage = (TL1CommandModel) messageSet.get(i);
			String omeLabel = omeMessage.label;
			// Each label must contain '-'. Otherwise the index is -1 and substring throws.
			int verb_end_index = omeLabel.indexOf('-');
			String omeVerbkey = omeLabel.substring(0, verb_end_index);
			boolean verbfound = false;
			// compare the verb against the keys of the verb groups found so far
			int verbSetsize;
			if ((verbSet == null) || (verbSet.isEmpty()))
				verbSetsize = 0;
			else
				verbSetsize = verbSet.size();
			// Verb groups are matched without regard to case. A group is keyed by the spelling of
			// the first label that created it, and groups keep first-seen order.
			for (int n = 0; n < verbSetsize; n++) {
				OMETL1Group omeGroup = (OMETL1Group) verbSet.get(n);
				if (omeVerbkey.equalsIgnoreCase(omeGroup.getKey())) {
					omeGroup.addCommand(omeMessage);
					verbSet.set(n, omeGroup);
					verbfound = true;
					break;
				}
			}
			// check if verb found
			if (!verbfound) {
				// verb not found, so create a new one
				OMETL1Group new_omeGroup = new OMETL1Group(omeVerbkey);
				new_omeGroup.addCommand(omeMessage);
				verbSet.add(new_omeGroup);
			}
		}
		return verbSet;
	}

	/**Update the strings lookup table from the searchStringsSet.
	 */
	protected void updateStrings() {

		// insert to the hashtable
		int stringsize = searchStringsSet.size();
		int hashtable_size = (int) (stringsize / 0.75) + 1;
		if (stringsTable == null)
			stringsTable = new Hashtable(hashtable_size);
		// make sure to clear the strings table
		stringsTable.clear();
		for (int i = 0; i < stringsize; i++) {
			OMETL1Group omeString = (OMETL1Group) searchStringsSet.get(i);
			String omeStringKey = omeString.getKey();
			stringsTable.put(omeStringKey, omeString);
		}
	}
	/**
	 * getter
	 * @return the stringsTable.
	 */
	public Hashtable getStringsTable() {
		return stringsTable;
	}

	/**
	 * getter
	 * @return the verbsTable.
	 */
	public Hashtable getVerbsTable() {
		// The verb table is built once, on first use, from the messageSet that is current at that
		// moment. Later calls to setCommandList do not rebuild it.
		if (verbsSet == null) {
			// init verbs table
			initVerbsTable();
		}

		return verbsTable;
	}

	/* 
	 * @see com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrModel#setOnRelease(com.jalnovel.tnui.product.Release)
	 */
	public void setOnRelease(Release relType) {
		// nothing to do

	}
	public void init() {
		initialize();
	}
	
	
	public void setReleaseClassLoader(ClassLoader releaseClassLoader){
		
		this.releaseClassLoader = releaseClassLoader;
		
	}
}
