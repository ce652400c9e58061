package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * A configuration (template) of OTS slot sequence, as the user picks it, with the name of the
 * configuration group (template family) it belongs to.
 */
public class ConfigSpecUI {

    private final String name;
    private final String groupName;

    /**
     * The group name ties a configuration to its configuration group by name, not by reference.
     */
    public ConfigSpecUI(String name, String groupName) {
        this.name = name;
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return name;
    }
}
