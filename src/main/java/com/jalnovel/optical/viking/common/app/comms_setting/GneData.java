/*
 * Holds the gateway network element settings of one shelf: its AID, configuration, access, group,
 * primary choice and GNE subnet name. Each is set once in the constructor and read back through
 * plain getters, and no field changes afterwards.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_ACCESS;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_PRIMARY;

/**
 * Gateway network element (GNE) settings of one shelf.
 */
public class GneData {

    private final String aid;
    private final PARAM_GNE_CONFIG configuration;
    private final PARAM_GNE_ACCESS access;
    private final String group;
    private final PARAM_GNE_PRIMARY primary;
    private final String gneSubnetName;

    /**
     * Stores each value as given, with no checks, so any of them may be null and its getter then
     * returns null.
     */
    public GneData(String aid, PARAM_GNE_CONFIG configuration, PARAM_GNE_ACCESS access, String group,
            PARAM_GNE_PRIMARY primary, String gneSubnetName) {
        this.aid = aid;
        this.configuration = configuration;
        this.access = access;
        this.group = group;
        this.primary = primary;
        this.gneSubnetName = gneSubnetName;
    }

    public String getAid() {
        return this.aid;
    }

    public PARAM_GNE_CONFIG getConfiguration() {
        return this.configuration;
    }

    public PARAM_GNE_ACCESS getAccess() {
        return this.access;
    }

    public String getGroup() {
        return this.group;
    }

    public PARAM_GNE_PRIMARY getPrimary() {
        return this.primary;
    }

    public String getGNESubnetName() {
        return this.gneSubnetName;
    }
}
