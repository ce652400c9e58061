/*
 * Contract for removing a list of members from a facility group, given the group they belong to.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.FacGroupI;

import java.util.List;

public interface RmvFacilityFrmGroupControllerI {
    void handleRemove(FacGroupI facGrp,List<FacGroupMember> memberToRmv );

}
