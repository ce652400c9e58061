package com.sellara.optical.viking.visualization.slg.model;

/**
 * The model of the graphic of a sub-shelf (DSM) hosted by a circuit pack.
 */
public class DSMSLGModel extends GenSLGModel {

    private final CircuitPackData circuitPackData;

    /**
     * @param circuitPackData what the hosting pack says about the sub-shelf
     */
    public DSMSLGModel(CircuitPackData circuitPackData) {
        // The hosting pack's data is kept as given and returned as is by getCircuitPackData.
        this.circuitPackData = circuitPackData;
    }

    public CircuitPackData getCircuitPackData() {
        return circuitPackData;
    }
}
