package com.sellara.optical.viking.controlPlane.fsm;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

/**
 * The control plane type of one shelf, as the control plane FSM model hands it out; it is a
 * ControlPlaneHelper.CPTypeInfo, so the applications that take that type take it too. A
 * provisioning only shelf learns its exact type from its OSRP node type through setProvCPType.
 */
public class CPTypeInfo extends ControlPlaneHelper.CPTypeInfo {

    /**
     * This is volatile because setProvCPType may change it while other threads read it. getCpType
     * returns this field, so callers see the changed type.
     */
    private volatile ControlPlaneType cpType;

    public CPTypeInfo(int shelfId, ControlPlaneType cpType) {
        super(String.valueOf(shelfId), cpType);
        this.cpType = cpType;
    }

    @Override
    public ControlPlaneType getCpType() {
        return cpType;
    }

    /** Sets the OSRP node type (one of the node type values of the control plane constants) of a provisioning only shelf. */
    public void setProvCPType(String osrpNodeType) {
        // Only a provisioning only shelf changes type; a PHOTONIC, OTN or SONET_SDH info keeps the
        // type it was made with. The node type is matched ignoring case. Any other value, null
        // included, gives PROV_S.
        if (cpType == ControlPlaneType.PROV_S || cpType == ControlPlaneType.PROV_T
                || cpType == ControlPlaneType.PROV_CS) {
            if ("6500_T".equalsIgnoreCase(osrpNodeType)) {
                cpType = ControlPlaneType.PROV_T;
            } else if ("6500_CS".equalsIgnoreCase(osrpNodeType)) {
                cpType = ControlPlaneType.PROV_CS;
            } else {
                cpType = ControlPlaneType.PROV_S;
            }
        }
    }
}
