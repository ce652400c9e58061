package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;

/**
 * A facility offered by a PM query, with the PM type template of its type.
 */
public class PMQueryFacility {

    public final FacilityI facility;

    public final PMTypeTemplate key;

    public PMQueryFacility(PMAttributeModel pmModel, PMTypeTemplate pmTypeTemplate, FacilityI facility)
            throws PMQueryUnknownTypeException {
        this.facility = facility;
        // The template is looked up again by name in the model; an unknown name throws, and no
        // object is built.
        key = pmModel.getPMTypeTemplate(pmTypeTemplate.toString());
    }

    @Override
    public String toString() {
        return facility.toString();
    }
}
