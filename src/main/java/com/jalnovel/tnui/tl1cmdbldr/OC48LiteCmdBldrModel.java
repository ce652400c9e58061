/*
 * Model with shelf code "L" that supplies two fixed releases, a configuration directory, a short
 * code for each release, and twelve command groups whose keys match the keys of twelve numbered
 * configuration files. initConfigTable and initGroups rebuild their tables on every call, reusing
 * the table objects inherited from ExpressCmdBldrModel, so repeated calls never leave stale
 * entries.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

import java.util.Hashtable;

public class OC48LiteCmdBldrModel extends ExpressCmdBldrModel {

	private static final String OC48LITE_SHELF_CODE = "L";

	private static final Release LX10 = new Release("REL0100L",
			"01", "00", 1,
			0, 'L');// REL0100L
	private static final Release LX11 = new Release("REL0110L",
			"01", "01", 1,
			1, 'L');// REL0110L
	
	/**
	 * getNESupportedReleases returns this array itself, so every caller shares the same instance.
	 */
	private static final Release[] oc48LiteReleases = {LX10, LX11}; 

	/**
	 * Static and not final; getConfigDir reads it on each call, and initConfigTable puts it in
	 * front of every file name it builds.
	 */
	protected static String oc48LiteConfigDir = "/tl1cfg/oc48lite/";

	public OC48LiteCmdBldrModel() {
		// Sets the inherited shelfCode field.
		shelfCode = OC48LITE_SHELF_CODE;
	}

	/**
	 * Get the h/w configuration directory
	 */
	@Override
	public String getConfigDir() {
		return oc48LiteConfigDir;
	}

	/**
	 * Get the releases this NE supports.
	 */
	public Release[] getNESupportedReleases() {
		return oc48LiteReleases;
	}

	/**
	 * The code is "L", then the mapped qualifier, the release number and the first character of
	 * the sub-version; a release with qualifier 'L', release 1 and sub-version "01" gives "LX10".
	 */
	public String getReleaseCode(Release oRelease) {
	      char qualifier = oRelease.getQualifier();
	      int release = oRelease.getRelease();
	      String subVersion = oRelease.getSubVersion();
	      // Needs a non-empty sub-version, since substring(0, 1) throws on an empty string.
	      String subRelease = subVersion.toString().substring(0, 1);

	      StringBuffer relCode = new StringBuffer("L");
	      // Only 'L' and 'S' are remapped, to 'X' and 'J'; any other qualifier is appended
	      // unchanged.
	      if ((qualifier == 'L'))
	      {
	         qualifier = 'X';

	      }
	      if ((qualifier == 'S'))
	      {
	         qualifier = 'J';

	      }
	      relCode = relCode.append(qualifier).append(release).append(subRelease);

	      return relCode.toString();
	}

	/**
	 * Initialize config table (TL1Config files mapping and labels)
	 */
	protected void initConfigTable() {
		int id = 1;
		// The table is created once, then cleared so a rebuild starts empty.
		if (configTable == null) {
			configTable = new Hashtable<String, String>(12);
		}
		configTable.clear();

		// Files are numbered 1 to 12 in the order of the put calls below, so reordering them
		// changes which file each key points to.
		String fileName = getConfigDir() + fileNameHead;
		configTable.put("ALARM_AND_EVENT_REPORTING", fileName
				+ (id++) + fileNameExtension);
		configTable.put("COMMUNICATIONS", fileName + (id++)
				+ fileNameExtension);
		configTable.put("CROSS_CONNECT", fileName + (id++)
				+ fileNameExtension);
		configTable.put("ENVIRONMENTAL_ALARMS", fileName
				+ (id++) + fileNameExtension);
		configTable.put("EQUIPMENT_PROVISIONING", fileName
				+ (id++) + fileNameExtension);
		configTable.put("FACILITY_PROVISIONING", fileName
				+ (id++) + fileNameExtension);
		configTable.put("INITIALIZATION", fileName + (id++)
				+ fileNameExtension);
		configTable.put("LOOPBACK_AND_SIGNAL_GEN", fileName
				+ (id++) + fileNameExtension);
		configTable.put("PERFORMANCE_MONITORING", fileName
				+ (id++) + fileNameExtension);
		configTable.put("PROTECTION_SWITCHING", fileName
				+ (id++) + fileNameExtension);
		configTable.put("SECURITY_AND_ADMIN", fileName
				+ (id++) + fileNameExtension);
		configTable.put("TARP_PROVISIONING", fileName + (id++)
				+ fileNameExtension);

	}

	/**
	 * Initialize groups
	 */
	protected void initGroups() {

		// Uses the same twelve keys as initConfigTable.
		if (groupsTable == null) {
			groupsTable = new Hashtable<String, TL1Group>(17);
		}
		groupsTable.clear();
		groupsTable.put("ALARM_AND_EVENT_REPORTING",
				createGroup("ALARM_AND_EVENT_REPORTING"));
		groupsTable.put("COMMUNICATIONS",
				createGroup("COMMUNICATIONS"));
		groupsTable.put("CROSS_CONNECT",
				createGroup("CROSS_CONNECT"));
		groupsTable.put("ENVIRONMENTAL_ALARMS",
				createGroup("ENVIRONMENTAL_ALARMS"));
		groupsTable.put("EQUIPMENT_PROVISIONING",
				createGroup("EQUIPMENT_PROVISIONING"));
		groupsTable.put("FACILITY_PROVISIONING",
				createGroup("FACILITY_PROVISIONING"));
		groupsTable.put("INITIALIZATION",
				createGroup("INITIALIZATION"));
		groupsTable.put("LOOPBACK_AND_SIGNAL_GEN",
				createGroup("LOOPBACK_AND_SIGNAL_GEN"));
		groupsTable.put("PERFORMANCE_MONITORING",
				createGroup("PERFORMANCE_MONITORING"));
		groupsTable.put("PROTECTION_SWITCHING",
				createGroup("PROTECTION_SWITCHING"));
		groupsTable.put("SECURITY_AND_ADMIN",
				createGroup("SECURITY_AND_ADMIN"));
		groupsTable.put("TARP_PROVISIONING",
				createGroup("TARP_PROVISIONING"));

	}

}
