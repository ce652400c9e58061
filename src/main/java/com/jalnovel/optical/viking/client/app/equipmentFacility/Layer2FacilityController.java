package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of the layer 2 (Ethernet switching) facilities of a photonic card: the
 * facility tab of the photonic cards, without the adjacency handling of their add dialog (a layer
 * 2 port has no far-end address).
 */
public class Layer2FacilityController extends PhotonicFacilityController {

    /**
     * Adds no behaviour of its own; every part of the layer 2 facility tab comes from
     * PhotonicFacilityController.
     */
    public Layer2FacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }
}
