package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ShelfType;

import java.util.ArrayList;
import java.util.List;

/**
 * A template family the create OTS dialog offers: its name, the OTS subtype it makes, and the
 * configuration group of the slot sequencing rules that gives its configuration type and the
 * shelf types it supports.
 */
public class OtsTemplateFamily {

    private final String name;
    private final String otsSubtype;
    private final ConfigGroup configGroup;

    public OtsTemplateFamily(String name, String otsSubtype, ConfigGroup configGroup) {
        this.name = name;
        this.otsSubtype = otsSubtype;
        this.configGroup = configGroup;
    }

    public String getName() {
        return name;
    }

    public String getOtsSubtype() {
        return otsSubtype;
    }

    /** The configuration type of the OTS, the name of its configuration group. */
    public String getOtsCfgType() {
        // Without a configuration group the type is the empty string, not null.
        return configGroup == null ? "" : configGroup.getName();
    }

    public List<ShelfType> getSupportedShelfTypes() {
        // A missing group or shelf type list gives a new empty list. Otherwise the group's own
        // list is returned as it is.
        return configGroup == null || configGroup.getShelfTypes() == null ? new ArrayList<ShelfType>()
                : configGroup.getShelfTypes().getShelfType();
    }

    @Override
    public String toString() {
        return name;
    }
}
