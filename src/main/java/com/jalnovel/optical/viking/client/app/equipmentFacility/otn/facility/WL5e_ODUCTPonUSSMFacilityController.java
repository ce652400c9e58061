package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

/**
 * Controller for ODUCTP rate on WL5e cards with the USSM
 */
public class WL5e_ODUCTPonUSSMFacilityController extends ODUCTPonUSSMFacilityController {

    
    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext the context
     */
    public WL5e_ODUCTPonUSSMFacilityController(
        EquipmentFacilityModelI eqpFacModel,
        EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    /**
     * {@inheritDoc}
     * 
     * <P>
     * Override this implementation to figure out our extra params
     */
    @Override
    public String getExtraToFetchParams() {
        // Fetch params equal the extra value, so both paths give the same string.
        return getExtraValue();
    }
    
    @Override
    protected String getExtraValue() {
        // Starts empty rather than null, so with no selected facility the result is "" and never
        // null.
        String extra = "";

        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (!selectedFacs.isEmpty()) {
            // The type comes from this equipment directly, without looking up a carrier for
            // pluggables.
            String type = EquipmentAndFacilityUtil.getType(equipment);
            extra += type;
            FacilityI currentFac = selectedFacs.get(0);
            if (currentFac.getRate().getKey().equals("ODUCTP")) {
                if ("ODUFLEX".equals(
                    currentFac.getAttributes()
                        .getPropertyValue("RATE")
                        .toString())) {
                    extra += "_ODUFLEX";
                }
                // No underscore is added before TERMINATED, so a terminated ODUFLEX gives for
                // example TYPE4_ODUFLEXTERMINATED and a plain one TYPE4TERMINATED.
                if (EFPUtils.isTerminatedODUCTP(currentFac)) {
                    extra += "TERMINATED";
                }
            }
        }
        return extra;
    }

}
