package com.sellara.optical.viking.visualization.slg.context.services;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;

import java.util.List;

/**
 * Service giving the circuit packs of a shelf and opening the product's equipment views.
 */
public interface EquipmentServiceI {

    /**
     * @param shelfId the shelf
     * @return the circuit packs in the slots and sub-slots of the shelf; each knows its place
     *         through its graphic id
     */
    List<CircuitPack> getCircuitPacks(int shelfId);

    /**
     * Opens the product's equipment view on the equipment with the given host id.
     */
    void launchEquipmentOnHost(Object hostId);
}
