package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Generic command builder model with a fixed set of generic TIDs, AIDs,
 * passwords and supported releases. Table lookups return null here and are
 * left to sub-classes.
 */
public class GenericCmdBldrModel implements TL1CmdBldrModel,TL1CmdBldrResource {

/* Constants identifying the generic TID and AID types */
public static final String	GENERIC_TID = "GenTID";
public static final String	GENERIC_AID = "GenAID";
/**
 * The setting is static but not final, so a single value serves every instance.
 */
private static String CONFIG_DIR = "/tl1cfg/";

/**
 * The caller gets this array itself, not a copy, so a change made through getGenericTIDsList is
 * seen by every caller. It holds 16 entries.
 */
private static final String[] TID_IDs= {
	"GenTID1", "GenTID2", "GenTID3", "GenTID4", "GenTID5", "GenTID6", "GenTID7", 
	"GenTID8", "GenTID9", "GenTID10", "GenTID11", "GenTID12", "GenTID13", 
	"GenTID14", "GenTID15", "GenTID16",
	};

/**
 * There are 18 entries, the same count as PASSWORDS. getGenericEQPIDsList returns this array
 * itself.
 */
private static final String[] AID_IDs = {
	"GenAID1", "GenAID2", "GenAID3", "GenAID4", "GenAID5", "GenAID6", "GenAID7", 
    "GenAID8", "GenAID9", "GenAID10", "GenAID11", "GenAID12", "GenAID13", "GenAID14", "GenAID15",
    "GenAID16","GenAID17", "GenAID18", 
	};

/**
 * Returned as is by getGenericPASSList. It holds 18 entries, like AID_IDs.
 */
private static final String[] PASSWORDS = {
	"PASSWORD1", "PASSWORD2", "PASSWORD3", "PASSWORD4", "PASSWORD5", "PASSWORD6", "PASSWORD7", 
    "PASSWORD8", "PASSWORD9", "PASSWORD10", "PASSWORD11", "PASSWORD12", "PASSWORD13", "PASSWORD14", "PASSWORD15",
    "PASSWORD16","PASSWORD17", "PASSWORD18", 
	};


private static final Release EX61 = new Release("REL0610A", "06",
 "10", 6, 1, 'A');
private static final Release EX70 = new Release("REL0700A", "07",
 "00", 7, 0, 'A');
private static final Release EX81 = new Release("REL0810A", "08",
 "10", 8, 1, 'A');
private static final Release EX90 = new Release("REL0900A", "09",
 "00", 9, 0, 'A');
private static final Release EX91 = new Release("REL0910A", "09",
 "10", 9, 1, 'A');
private static final Release EX101 = new Release("REL1010A", "10",
 "10", 10, 1, 'A');
private static final Release EX102 = new Release("REL1020A", "10",
 "20", 10, 2, 'A');
private static final Release EX103 = new Release("REL1030A", "10",
 "30", 10, 3, 'A');
private static final Release EX110 = new Release("REL1100A", "11",
 "00", 11, 0, 'A');
private static final Release EX111 = new Release("REL1110A", "11",
 "10", 11, 1, 'A');
/**
 * This has the same major 11 and minor 1 as EX111. It differs only in its name and its "12" code,
 * so a comparison on the numbers alone cannot tell the two apart.
 */
private static final Release EX1112 = new Release("REL1112A", "11",
 "12", 11, 1, 'A');
private static final Release EX115 = new Release("REL1150A", "11",
 "50", 11, 5, 'A');
private static final Release EX120 = new Release("REL1200A", "12",
 "00", 12, 0, 'A');
private static final Release EX121 = new Release("REL1210A", "12",
 "10", 12, 1, 'A');
private static final Release EX130 = new Release("REL1300A", "13",
 "00", 13, 0, 'A');
private static final Release EX140 = new Release("REL1400A", "14",
 "00", 14, 0, 'A');
private static final Release EX141 = new Release("REL1410A", "14",
 "10", 14, 1, 'A');
private static final Release EX150 = new Release("REL1500A", "15",
 "00", 15, 0, 'A');
private static final Release EX160 = new Release("REL1600A", "16",
 "00", 16, 0, 'A');
private static final Release EJ70 = new Release("REL0700J", "07",
 "00", 7, 0, 'J');
private static final Release EJ81 = new Release("REL0810J", "08",
 "10", 8, 1, 'J');
private static final Release EJ90 = new Release("REL0900J", "09",
 "00", 9, 0, 'J');
private static final Release EJ102 = new Release("REL1020J", "10",
 "20", 10, 2, 'J');
private static final Release EJ103 = new Release("REL1030J", "10",
 "30", 10, 3, 'J');
private static final Release EJ110 = new Release("REL1100J", "11",
 "00", 11, 0, 'J');
private static final Release EJ111 = new Release("REL1110J", "11",
 "10", 11, 1, 'J');
private static final Release EJ1112 = new Release("REL1112J", "11",
 "12", 11, 1, 'J');
private static final Release EJ115 = new Release("REL1150J", "11",
 "50", 11, 5, 'J');
private static final Release EJ120 = new Release("REL1200J", "12",
 "00", 12, 0, 'J');
private static final Release EJ121 = new Release("REL1210J", "12",
 "10", 12, 1, 'J');
private static final Release EJ130 = new Release("REL1300J", "13",
 "00", 13, 0, 'J');
private static final Release EJ140 = new Release("REL1400J", "14",
 "00", 14, 0, 'J');
private static final Release EJ141 = new Release("REL1410J", "14",
 "10", 14, 1, 'J');
private static final Release EJ150 = new Release("REL1500J", "15",
 "00", 15, 0, 'J');
private static final Release EJ160 = new Release("REL1600J", "16",
 "00", 16, 0, 'J');
private static final Release EC40 = new Release("REL0400C", "04",
 "00", 4, 0, 'C');
private static final Release OME10 = new Release("REL0100Z", "01",
 "00", 1, 0, 'Z');

/**
 * This is protected state for sub-classes; nothing in this class reads it.
 */
protected int genTIDsNumber;

/**
 * This one array is returned by both getNESupportedReleases and getReleasesFor, so every command
 * reports the same releases. The order is the listed order, not version order; for example EX120
 * comes after EX111. A sub-class may replace the array.
 */
protected Release[] supportedReleases = { EX61, EX70, EX81, EX90,
 EX91, EX101, EX102, EX103, EX110, EX111, EX1112, EX115, EX121,
 EX130, EX140, EX141, EX150, EX160, EJ70, EJ81, EJ90, EJ102,
 EJ103, EJ110, EJ111, EX120, EJ120, EJ1112, EJ115, EJ121, EJ130,
 EJ140, EJ141, EJ150, EJ160, EC40, OME10 };

protected Hashtable groupsTable;
protected Hashtable cmdIDsTable;
/**
 * Being static, this table is shared by all model instances.
 */
protected static Hashtable configTable;
protected ClassLoader releaseClassLoader;

/** Default Constructor */

public GenericCmdBldrModel() { }

public void init(){}

public void cleanUp() { }

public TL1Group createGroup(String keyName)
{

return null;
}

/**
 * A mapping of command id's to Groups and Commands.
 *
 * @return null in the generic model.
 */
public Hashtable getCmdIDsTable()
{
return null;
}

/**
 * @return the directory holding the TL1 configuration files.
 */
public String getConfigDir()
{
return CONFIG_DIR;
}

public Hashtable getConfigTable()
{
return null;
}

/**
 * @return the fixed list of generic AIDs.
 */
public String[] getGenericEQPIDsList()
{
return AID_IDs;
}

/**
 * @return the fixed list of generic TIDs.
 */
public String[] getGenericTIDsList()
{
return TID_IDs;
}

/**
 * @return the fixed list of generic passwords.
 */
public String[] getGenericPASSList()
{
return PASSWORDS;
} 

public TL1Group getGroupForCommand(String commandId)
{
return null;
}

public String getGroupKeyFor(String commandId)
{ return null; }

/**
 * A mapping of group IDs to Groups and Commands.
 *
 * @return null in the generic model.
 */
public Hashtable getGroupsTable()
{
return null;
}

public Hashtable getVerbsTable()
{ return null; }

/** 
 * @return null in the generic model.
 */
public Hashtable getStringsTable()
{

return null;
}

public ArrayList getTL1MessageSet()
{
return null;
}

public Hashtable getTL1PasswordMsg()
{
return null;
}

/**
 * @return the list of supported NE releases.     
 */
public Release[] getNESupportedReleases()
{
return supportedReleases;
}

/**
 * @return a single blank in the generic model.
 */
public String getReleaseCode(Release currentRelease)
{
// This returns a one-character blank, not an empty string, so callers that test for length 0 will
// not treat it as missing.
return " "; 
}

public Release[] getReleasesFor(String tlvCmd)
{ return supportedReleases; }

/**
 * Not used in the generic model.
 *
 * @param oUserSetRelease the release selected by the user.
 */
public void setOnRelease(Release oUserSetRelease)
{
}

public void setReleaseClassLoader(ClassLoader aClassLoader) {
    // The loader is only stored here; sub-classes read the protected field.
    releaseClassLoader = aClassLoader;
}
} // TL1CmdBldr/GenericCmdBldrModel
