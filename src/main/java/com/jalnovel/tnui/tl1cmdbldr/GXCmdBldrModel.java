/*
 * Configures the express command-builder model for the GX shelf: shelf code G, configuration files
 * under /tl1cfg/gx/, and a fixed list of supported releases. initGroups and initConfigTable fill
 * the inherited groupsTable and configTable with the same 17 group keys, and configTable maps each
 * key to a numbered configuration file path. getReleasesFor answers with the release list for one
 * exact NE type string and null for every other.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

import java.util.Hashtable;

public class GXCmdBldrModel extends ExpressCmdBldrModel
{
    private static String GX_SHELF_CODE = "G";

    private static String gxConfigDir =  "/tl1cfg/gx/";

    /**
     * getNESupportedReleases and getReleasesFor both return this same static array instance, in
     * the order written here.
     */
    private static final Release gxReleases[] =
    {
    		EX81, EX90, EJ90,
    		EX101,
    		EX102, EJ102,
    		EX103, EJ103,
    		EX110, EJ110,
    		EX120, EJ120,
    		EX121, EJ121,
    		EX130, EJ130,
    		EX140, EJ140,
    		EX141, EJ141,
    		EX150, EJ150,
    		EX160, EJ160
    };

    public GXCmdBldrModel()
    {
        super();
       // Assigned after super() returns, so anything the parent constructor does runs before
       // shelfCode becomes G.
       shelfCode = GX_SHELF_CODE;

    }

    /*
     * Returns the path of the configuration file directory.
     */
    public String getConfigDir()
    {
		return gxConfigDir;
    }



    /**
     * Returns the releases supported by this NE.
     */
    public Release[] getNESupportedReleases()
    {
    	return gxReleases;
    }

    public Release[] getReleasesFor(String neType)
    {
        // neType must not be null, since equals is called on it; the match is exact and
        // case-sensitive.
        if (neType.equals("OPTera Metro 3500"))
            return gxReleases;

        // Returns null rather than an empty array for every other NE type, so callers have to
        // check for null.
        return null;
    }

    /**
     * Initializes the group selector to contain a selection for all the GX
     * groups.
     */
    protected void initGroups()
    {
        // Created on first use and cleared on each call, so a repeated call rebuilds the groups
        // instead of adding to old ones.
        if (groupsTable == null)
            groupsTable = new Hashtable(17);

        groupsTable.clear ();

        // Create the groups.
        groupsTable.put("ALARM_AND_EVENT_REPORTING",
		createGroup ("ALARM_AND_EVENT_REPORTING"));

        groupsTable.put("COMMUNICATIONS",
		 createGroup ("COMMUNICATIONS"));

    	groupsTable.put("CROSS_CONNECT",
		 createGroup ("CROSS_CONNECT"));

    	groupsTable.put("ENVIRONMENTAL_ALARMS",
		createGroup ("ENVIRONMENTAL_ALARMS"));

        groupsTable.put("EQUIPMENT_PROVISIONING",
		createGroup ("EQUIPMENT_PROVISIONING"));

        groupsTable.put("FACILITY_PROVISIONING",
		createGroup ("FACILITY_PROVISIONING"));

        groupsTable.put("INITIALIZATION",
		createGroup ("INITIALIZATION"));

        groupsTable.put("IPT_MANAGEMENT",
		createGroup ("IPT_MANAGEMENT"));

        groupsTable.put("LOOPBACK_AND_SIGNAL_GEN",
		createGroup ("LOOPBACK_AND_SIGNAL_GEN"));

        groupsTable.put("PERFORMANCE_MONITORING",
		createGroup ("PERFORMANCE_MONITORING"));

        groupsTable.put("PROTECTION_SWITCHING",
		createGroup ("PROTECTION_SWITCHING"));

        groupsTable.put("ROLLOVER",
		createGroup ("ROLLOVER"));

        groupsTable.put("SECURITY_AND_ADMIN",
		createGroup ("SECURITY_AND_ADMIN"));

        groupsTable.put("SYNCHRONIZATION",
		createGroup ("SYNCHRONIZATION"));

        groupsTable.put("TARP_PROVISIONING",
		createGroup ("TARP_PROVISIONING"));

        groupsTable.put("TBOS",
		createGroup ("TBOS"));
    	
    	groupsTable.put("BLSR_RING_MANAGEMENT",
    	      createGroup("BLSR_RING_MANAGEMENT"));
    }

    /**
     * Initializes configTable with the hard-coded set of config files relevant
     * for this Command Builder.
     */
    protected void initConfigTable ()
    {

		  int id = 1;

          if (configTable == null)
              configTable = new Hashtable(18);

		  configTable.clear();
		  // Paths are getConfigDir() + fileNameHead + number + fileNameExtension, so an overriding
		  // getConfigDir changes every path.
		  String fileName = getConfigDir() + fileNameHead;

		  configTable.put("ALARM_AND_EVENT_REPORTING",
		  fileName + (id++) + fileNameExtension);

		  // This extra increment skips number 2: ALARM_AND_EVENT_REPORTING gets 1, COMMUNICATIONS
		  // 3, CROSS_CONNECT 4, and so on up to BLSR_RING_MANAGEMENT at 18. Adding, removing or
		  // moving a put shifts every later group to a different file.
		  id++;

		  configTable.put("COMMUNICATIONS",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("CROSS_CONNECT",
		  fileName + (id++) + fileNameExtension);

	      configTable.put("ENVIRONMENTAL_ALARMS",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("EQUIPMENT_PROVISIONING",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("FACILITY_PROVISIONING",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("INITIALIZATION",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("IPT_MANAGEMENT",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("LOOPBACK_AND_SIGNAL_GEN",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("PERFORMANCE_MONITORING",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("PROTECTION_SWITCHING",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("ROLLOVER",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("SECURITY_AND_ADMIN",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("SYNCHRONIZATION",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("TARP_PROVISIONING",
		  fileName + (id++) + fileNameExtension);

		  configTable.put("TBOS",
		  fileName + (id++) + fileNameExtension);
		  
		  // Keys here must match those in initGroups so each group finds its configuration file.
		  configTable.put("BLSR_RING_MANAGEMENT",
		  fileName + (id++) + fileNameExtension);

    }
}
