package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Control plane type of a shelf: DERIVED OSRP runs OTN or SONET/SDH, PHOTONIC the photonic layer,
 * and a provisioning only shelf is one of the PROV types after its OSRP node type.
 */
public enum ControlPlaneType {
    OTN(CPLayer.L1, "OTN"),
    SONET_SDH(CPLayer.L1, "SONET/SDH"),
    PHOTONIC(CPLayer.L0, "Photonic"),
    /**
     * All provisioning only types are on L0, so on a shelf whose first L0 type is a PROV type, a
     * verb ending in 0 resolves to it.
     */
    PROV_S(CPLayer.L0, "Provisioning Only"),
    PROV_T(CPLayer.L0, "Provisioning Only (T)"),
    PROV_CS(CPLayer.L0, "Provisioning Only (CS)");

    private final CPLayer layer;
    private final String label;

    ControlPlaneType(CPLayer layer, String label) {
        this.layer = layer;
        this.label = label;
    }

    public CPLayer getCPLayer() {
        return layer;
    }

    @Override
    public String toString() {
        return label;
    }
}
