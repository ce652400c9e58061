package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * A piece of the power equalization data: a network element, an OTS, a card or a facility.
 */
public interface PEQDataI {

    /**
     * Updates the ASE data from a facility; data without ASE has nothing to update.
     *
     * @return whether the data was updated
     */
    default boolean updateASE(FacilityI fac, PEQDataI data) {
        // The default reports that nothing changed; data with ASE must override it.
        return false;
    }

    /** Builds the ASE grids of the data; data without ASE has none. */
    default void generateAseGrids() {
    }
}
