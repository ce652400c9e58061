/*
 * Model contract giving raw inventory collections, whole or per card number, and circuit pack
 * lookups.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;

public interface InventoryModelI extends CommonModelI {
    // ----------------------- Methods -----------------------------------------

    public Collection getData();

    public Collection getData(int ccmCardNum);

    public CircuitPackI findCircuitPack(String circuitPackLabel);

    /**
     * Triplet lookup returns an array, so several packs may match.
     */
    public CircuitPackI[] findCircuitPack(IdI triplet);

}
