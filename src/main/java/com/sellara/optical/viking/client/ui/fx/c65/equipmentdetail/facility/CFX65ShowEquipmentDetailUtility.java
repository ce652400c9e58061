package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;

/**
 * What the equipment details of the shelf view need from the Equipment &amp; Facility
 * application: the data model of the NE's equipment and facilities, and the facility controller
 * of a card and of one of its facility rates, which give the columns and parameters shown.
 */
public final class CFX65ShowEquipmentDetailUtility {

    private CFX65ShowEquipmentDetailUtility() {
    }

    private static Viking getViking(CNE ne) {
        // The NE's "Object" property holds its Viking.
        return ne.getProperty("Object", Viking.class);
    }

    /** The equipment and facility model of the NE; the container shown (card or port) belongs to it. */
    public static EquipmentFacilityModelI getEquipmentModel(CNEContainer container, CNE ne) {
        Viking viking = getViking(ne);
        // A new model is built on every call. The shelf model must be a VikingShelfModel, or the
        // cast fails.
        return new EquipmentFacilityModel(viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(),
                null, null, null, null, null, null);
    }

    /** The facility controller of the card, as the Equipment &amp; Facility application would choose it. */
    public static FacilityControllerAdapter getController(CNE ne, EquipmentI equipment) {
        EquipmentFacilityModelI model = getEquipmentModel(null, ne);
        DefaultEquipmentController controller = new DefaultEquipmentController(getViking(ne), model,
                CFX65Application.getMainApplication().getVikingSecurity());
        // The factory must return a FacilityControllerAdapter for this card, or the cast fails.
        return (FacilityControllerAdapter) controller.getFacilityControllerFactory().getController(model, equipment);
    }

    /**
     * The controller of the facilities of the rate: for an OTN card, the one of its facility
     * controllers that names the rate, else the one naming none; for other cards the card's own.
     */
    public static FacilityControllerAdapter getCurrentFacilityController(FacilityControllerAdapter controller,
            EquipmentI equipment, FacilityRateI rate) {
        // A controller that is not an OTN card controller is returned unchanged, and its equipment
        // is not set.
        if (!(controller instanceof GenericCardController)) {
            return controller;
        }
        GenericFacilityController fallback = null;
        for (GenericFacilityController facilityController : ((GenericCardController) controller).getFacilityControllers()) {
            String facilityString = facilityController.getFacilityString();
            // A facility string equal to the rate's key or its command verb wins at once, even
            // over an earlier empty one. The facility strings must be non-null.
            if (facilityString.equals(rate.getKey()) || facilityString.equals(rate.getCommandVerb())) {
                fallback = facilityController;
                break;
            }
            // Only the first controller that names no facility is kept, and only while no exact
            // match has been found.
            if (facilityString.isEmpty() && fallback == null) {
                fallback = facilityController;
            }
        }
        if (fallback != null) {
            // Its parameters are read for the equipment shown.
            fallback.setEquipment(equipment);
        }
        // Null when no controller matches and none names an empty facility.
        return fallback;
    }
}
