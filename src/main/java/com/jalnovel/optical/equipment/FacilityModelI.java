package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;

public interface FacilityModelI extends CommonModelI
{
    /**
     * Takes one of the FacilityI family codes.
     */
    FacilityI[] getFacilities(int aFacilityFamily);

    FacilityI[] getFacilities(IdI equipmentId);

    /**
     * Lookup by the TL1 access identifier string.
     */
    FacilityI getFacility(String aid);

    /* returns a collection of all of the facilites in the model */
    Collection getData();

    /* returns a collection of all of the facilites in the model */
    public Collection getData(int retrievalMode);

    /**
     * Payload rates that are in use now.
     */
    public Collection getCurrentPayloadRates();
    
    /* returns a collection of all of the facility types in Provsioned state*/
    public Collection getProvisionedFacTypes();
}
