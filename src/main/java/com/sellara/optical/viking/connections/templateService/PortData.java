package com.sellara.optical.viking.connections.templateService;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * What a connection service template provisions on one port: the facility type, the card and its
 * profile, the port's role in a paired profile, and whether only 100G over the 101 backplane is
 * needed.
 */
public class PortData {

    private final EquipmentI equipment;
    /**
     * This is the only mutable field, so a template can change the facility type after the port
     * data is built.
     */
    private String facilityType;
    private final String eqptProfile;
    private final String role;
    private final boolean only100GrequiredWith101BP;

    /**
     * No argument is checked, so null values are stored exactly as given.
     */
    public PortData(EquipmentI equipment, String facilityType, String eqptProfile, String role,
            boolean only100GrequiredWith101BP) {
        this.equipment = equipment;
        this.facilityType = facilityType;
        this.eqptProfile = eqptProfile;
        this.role = role;
        this.only100GrequiredWith101BP = only100GrequiredWith101BP;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getEqptProfile() {
        return eqptProfile;
    }

    public String getRole() {
        return role;
    }

    public boolean isOnly100GrequiredWith101BP() {
        return only100GrequiredWith101BP;
    }
}
