/*
 * Pairs a facility with the model's PM type template of the same name and displays it as
 * shelf-slot, so shelf 1, slot 5 shows as 1-5.
 */
package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;

/**
 * The slot of a facility offered by a PM query, shown as shelf-slot.
 */
public class PMQueryFacilitySlot {

    public final FacilityI facility;

    public final PMTypeTemplate key;

    public PMQueryFacilitySlot(PMAttributeModel pmModel, PMTypeTemplate pmTypeTemplate, FacilityI facility)
            throws PMQueryUnknownTypeException {
        this.facility = facility;
        // The template is looked up by its toString, the PM type name, and the lookup's
        // PMQueryUnknownTypeException is passed on.
        key = pmModel.getPMTypeTemplate(pmTypeTemplate.toString());
    }

    @Override
    public String toString() {
        IdI id = facility.getId();
        return id.getShelfId() + "-" + id.getSlot();
    }
}
