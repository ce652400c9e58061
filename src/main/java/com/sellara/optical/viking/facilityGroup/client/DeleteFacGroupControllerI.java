/*
 * Contract for starting a confirmed delete of one given facility group.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.FacGroupI;

public interface DeleteFacGroupControllerI {
    void handleDelete(FacGroupI facGrp);

}
