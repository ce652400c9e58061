package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;

public interface AddFacGroupControllerI {

    /**
     * Stores the shelf, builds the dialog and shows it; the shelf must parse as an integer for IDs
     * to be listed.
     */
    public void handleAdd(String shelf);

    /**
     * This method is invoked from the Facility Group controller when the Model
     * changes. The model will change when i.e. Facility Group creation or
     * deletion will happen.
     *
     * @param change
     *            is a set of changed value of Facility Group
     */

    public void modelChanged(FacGroupChangeInfoI change);

}
