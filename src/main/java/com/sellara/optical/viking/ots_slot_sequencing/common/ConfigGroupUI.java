package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ShelfType;

import java.util.List;

/**
 * A configuration group (template family) of OTS slot sequences, as the user picks it: the OTS
 * configuration type and subtype it creates and the shelves it applies to.
 */
public class ConfigGroupUI {

    private final ConfigGroup configGroup;
    private final String otsCfgType;
    private final String otsSubtype;

    /**
     * The configuration type and subtype are passed in, not read from the group. Only the name and
     * the shelf types come from it.
     */
    public ConfigGroupUI(ConfigGroup configGroup, String otsCfgType, String otsSubtype) {
        this.configGroup = configGroup;
        this.otsCfgType = otsCfgType;
        this.otsSubtype = otsSubtype;
    }

    /**
     * The name and the shelf types are read from the group on each call, so the group must not be
     * null.
     */
    public String getName() {
        return configGroup.getName();
    }

    public String getOtsCfgType() {
        return otsCfgType;
    }

    public String getOtsSubtype() {
        return otsSubtype;
    }

    public List<ShelfType> getSupportedShelfTypes() {
        return configGroup.getShelfTypes().getShelfType();
    }

    @Override
    public String toString() {
        return getName();
    }
}
