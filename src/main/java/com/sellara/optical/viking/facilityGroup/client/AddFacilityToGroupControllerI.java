/*
 * Lets callers open the add-member flow for a view and pass on group model changes.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;

public interface AddFacilityToGroupControllerI {
    void modelChanged(FacGroupChangeInfoI change);

    void handleAdd(FacGroupView view);
}
