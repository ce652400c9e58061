/*
 * Carries one change of the group SNC model as three lists: added, modified and deleted group
 * SNCs, fixed at construction. The lists are kept as passed, with no copy and no null check, so
 * each getter returns the caller's own list and any later change to it shows through.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;

import java.util.List;

/**
 * The group SNCs added, modified and deleted by one change of the group SNC model.
 */
public class GroupSNCModelChanged {

    private final List<GroupSNC> addedObjs;
    private final List<GroupSNC> modifiedObjs;
    private final List<GroupSNC> deletedObjs;

    public GroupSNCModelChanged(List<GroupSNC> addedObjs, List<GroupSNC> modifiedObjs,
            List<GroupSNC> deletedObjs) {
        this.addedObjs = addedObjs;
        this.modifiedObjs = modifiedObjs;
        this.deletedObjs = deletedObjs;
    }

    public List<GroupSNC> getAddedObjs() {
        return addedObjs;
    }

    public List<GroupSNC> getModifiedObjs() {
        return modifiedObjs;
    }

    public List<GroupSNC> getDeletedObjs() {
        return deletedObjs;
    }
}
