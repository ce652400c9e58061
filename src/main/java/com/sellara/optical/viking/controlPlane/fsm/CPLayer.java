package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Layer a control plane runs on: L0 is the photonic layer (its TL1 verbs end in 0, as SNC0 or
 * DTL0), L1 the OTN and SONET/SDH layer.
 */
public enum CPLayer {
    /**
     * getCPLayerByAid tells these apart only by whether the verb ends in 0.
     */
    L0, L1
}
