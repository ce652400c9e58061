package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;

/**
 * A power equalization algorithm, run against the power equalization model.
 */
public interface PEQAlgoI {

    /**
     * The model this algorithm reads its data from and reports its progress, errors and refreshes
     * to.
     */
    PEQModel getModelPowerEq();
}
