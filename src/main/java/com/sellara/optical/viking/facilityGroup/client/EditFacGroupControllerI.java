/*
 * Contract for opening an edit session on a model and the view whose selected row is edited.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;

public interface EditFacGroupControllerI {
    void handleEdit(AbstractFacGroupModel model,FacGroupView facGroupView);

}
