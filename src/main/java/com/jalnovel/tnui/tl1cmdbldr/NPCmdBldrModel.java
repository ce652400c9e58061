/*
 * NP variant of the express command-builder model. It sets the inherited shelf code to "NP",
 * points config lookups at the NP config directory and lists the NP releases it supports. It
 * builds release codes from the shelf code and a release. It also fills two tables keyed by the
 * same eight command-group names: one maps each group to a numbered config file, the other maps
 * each group to the result of createGroup.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Release;

import java.util.Hashtable;

public class NPCmdBldrModel extends ExpressCmdBldrModel {
    /** The String representation of the the shelf code (NP Shelf). */
    private static final String NP_STHELF_CODE = "NP";

    private static final String npConfigDir = "/tl1cfg/np/";

    /**
     * Supported NP releases.
     */

    private final static Release[] npReleases = {EX61, EX70, EX71, EX81,
                                                 EX90, EX91, EX101
                                                 , EX102, EX103, EX110, EX111, EX1112,
                                                 EX115,
                                                 EJ115, EX120, EX121, EX130,
                                                 EX140, EJ140, EX141, EJ141,
                                                 EX150, EJ150,
                                                 EX160, EJ160
    };

    public NPCmdBldrModel() {
        // Sets the inherited shelf code so code shared with the parent model sees "NP".
        shelfCode = NP_STHELF_CODE;
    }

    public String getConfigDir() {
        return npConfigDir;
    }

    public Release[] getNESupportedReleases() {
        return npReleases;
    }

    // Builds the release code from the shelf code, the release and the first sub-version character.
    public String getReleaseCode(Release oRelease) {
        // Starts from the shelf code, so a null release yields just "NP".
        StringBuffer relCode = new StringBuffer(NP_STHELF_CODE);
        if (oRelease != null) {
            int release = oRelease.getRelease();
            String subVersion = oRelease.getSubVersion();
            oRelease.getQualifier();
            // Uses only the first sub-version character, so the sub-version must be non-empty.
            // Release 12 with sub-version "1" gives "NP121".
            String subRelease = subVersion.toString().substring(0, 1);

            relCode = relCode.append(release).append(subRelease);
        }
        // Release 12.1 uses the 12.0 code.
        if ((relCode != null) && (relCode.toString() != null) &&
                (relCode.toString().indexOf("121") >= 0)) {
            String realCode = relCode.toString();
            // Rewrites the first "121" to "120", so release 12.1 yields "NP120" and shares the
            // 12.0 code.
            realCode = realCode.replaceFirst("121", "120");
            return realCode;
        }
        else {
            return relCode.toString();
        }
    }

    protected void initConfigTable() {
        // Each put post-increments this counter, so the order of the puts fixes the file numbers.
        // ALARM_AND_EVENT_REPORTING gets 1 and BLSR_RING_MANAGEMENT gets 8, and reordering the
        // puts would change which file each group maps to.
        int id = 1;
        if (configTable == null) {
            configTable = new Hashtable(8);
        }
        // Clearing first lets repeated calls rebuild the table rather than keep stale entries.
        configTable.clear();
        String fileName = getConfigDir() + fileNameHead;
        configTable.put("ALARM_AND_EVENT_REPORTING",
                        fileName + id++ + fileNameExtension);
        configTable.put("COMMUNICATIONS",
                        fileName + id++ + fileNameExtension);
        configTable.put("FACILITY_PROVISIONING",
                        fileName + id++ + fileNameExtension);
        configTable.put("INITIALIZATION",
                        fileName + id++ + fileNameExtension);
        configTable.put("NP_PROVISIONING", fileName + id++ + fileNameExtension);
        configTable.put("SECURITY_AND_ADMIN",
                        fileName + id++ + fileNameExtension);
        configTable.put("TARP_PROVISIONING",
                        fileName + id++ + fileNameExtension);
        configTable.put("BLSR_RING_MANAGEMENT",
                        fileName + id++ + fileNameExtension);
    }

    protected void initGroups() {
        if (groupsTable == null) {
            groupsTable = new Hashtable(8);
        }
        // Cleared each call, as in initConfigTable. It uses the same eight group keys that the
        // config table uses.
        groupsTable.clear();
        groupsTable.put("ALARM_AND_EVENT_REPORTING",
                        createGroup("ALARM_AND_EVENT_REPORTING"));
        groupsTable.put("COMMUNICATIONS", createGroup("COMMUNICATIONS"));
        groupsTable.put("FACILITY_PROVISIONING",
                        createGroup("FACILITY_PROVISIONING"));
        groupsTable.put("INITIALIZATION", createGroup("INITIALIZATION"));
        groupsTable.put("NP_PROVISIONING", createGroup("NP_PROVISIONING"));
        groupsTable.put("SECURITY_AND_ADMIN",
                        createGroup("SECURITY_AND_ADMIN"));
        groupsTable.put("TARP_PROVISIONING",
                        createGroup("TARP_PROVISIONING"));
        groupsTable.put("BLSR_RING_MANAGEMENT",
                        createGroup("BLSR_RING_MANAGEMENT"));
    }
}
