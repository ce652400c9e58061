package com.sellara.optical.viking.visualization.zui.lib;

/**
 * Id of a group of modules, such as the modules highlighted together.
 */
public class GroupModuleId extends GenericModuleId {

    public enum GroupType {
        HIGHLIGHT
    }

    private final GroupType groupType;

    public GroupModuleId(String[] idSegments, GroupType groupType) {
        super(idSegments);
        // The group type is not part of equals or hashCode. Ids with the same segments match
        // whatever their type.
        this.groupType = groupType;
    }

    public GroupType getGroupType() {
        return this.groupType;
    }
}
