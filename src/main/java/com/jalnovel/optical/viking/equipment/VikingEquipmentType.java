/*
 * Holds the capabilities of one equipment type, set through the constructor; setters for module
 * support, shelf number, pluggable facility retrieval and the default provisioning type change
 * them later. Most methods return a stored field, and a few derive values from them: facilities
 * per rate, the port range, the sub-slot count and the supported slots. Apart from a null facility
 * rate array, which becomes empty, the lists and arrays are kept as given and handed back without
 * copies, so callers share them with this instance.
 */
package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The capabilities of one kind of equipment as the network element describes them. The key is the
 * AID type (e.g. TRM, PSFP); the display values follow the shelf operation mode.
 */
public class VikingEquipmentType extends Constant implements EquipmentTypeI, VikingEquipmentTypeI, Cloneable {

    /**
     * Never null after construction. Its length divides maxNumberOfFacilities among the rates in
     * getNumberOfFacilities.
     */
    private FacilityRateI[] facilityRates;
    /**
     * Also the length of the array built by getSupportedFacilitiesRange, so a negative value would
     * make that method throw NegativeArraySizeException.
     */
    private int maxNumberOfFacilities;
    private boolean supportsRestartCold;
    private boolean supportsRestartWarm;
    private boolean supportsAdd;
    private boolean supportsEdit;
    private boolean supportsDelete;
    private boolean supportsUPSR;
    private boolean supports1Plus1;
    private boolean supports1PLUS1TPT;
    private boolean supportsBLSR;
    private boolean supports1FORN;
    private boolean supportsMultipleConcurrentFacRates;
    private boolean pluggable;
    private boolean commonAid;
    private boolean multiplePECs;
    private boolean lineClientDependent;
    private boolean supportsAutoDiscovery;
    private boolean remote;
    private boolean is2150SubComponent;
    private boolean moduleSupported;
    private boolean portViewSupported;
    /**
     * Taken from the constructor but can be replaced through setShelfNumber.
     */
    private int shelfNumber;
    /**
     * Also serves as the sub-slot count that getMaxSubSlots returns when moduleSupported is set.
     */
    private int cardSpan;
    private int cardWidth;
    private boolean supportsLampTest;
    private boolean supportsLampFlashTest;
    private String slotType;
    private boolean supportsInserviceReplacement;
    /**
     * Chooses whether getSupportedSlots returns cardReplacementSlots or an empty array.
     */
    private boolean specialSlots;
    private boolean supportsFDB;
    private boolean supportsIP;
    private List<String> supportedConnectionRates;
    private List<String> supportedConnectionTypes;
    private List<String> associatedIO;
    private List<String> supportedControlPlaneTypes;
    private List<String> supportedSonetCpPECs;
    private List<String> supportedSonetCpAddDropFacTypes;
    private List<String> supportedOtnCpPECs;
    private List<String> supportedOtnCpAddDropFacTypes;
    private boolean cardReplacement;
    private int[] cardReplacementSlots;
    /**
     * The constructor does not set this, so it stays null until setDefaultProvType is called.
     */
    private ConstantI defaultProvType;
    /**
     * The constructor does not set this, so it stays false until setEqptSupportsPluggableFacility
     * is called.
     */
    private boolean eqptSupportsPluggableFacility;

    /**
     * Each argument is stored in the field of the same name. Many neighbouring parameters share a
     * type, so an argument in the wrong position still compiles and silently sets the wrong
     * capability. The order must therefore match the callers exactly.
     */
    public VikingEquipmentType(String key, String sonet, String sdh, String sdhj, FacilityRateI[] facilityRates,
            int maxNumberOfFacilities, boolean supportsRestartCold, boolean supportsRestartWarm, boolean supportsAdd,
            boolean supportsEdit, boolean supportsDelete, boolean supportsUPSR, boolean supports1Plus1,
            boolean supports1PLUS1TPT, boolean supportsBLSR, boolean supports1FORN,
            boolean supportsMultipleConcurrentFacRates, boolean pluggable, boolean commonAid, boolean multiplePECs,
            boolean lineClientDependent, boolean supportsAutoDiscovery, boolean remote, boolean is2150SubComponent,
            boolean moduleSupported, boolean portViewSupported, int shelfNumber, int cardSpan, int cardWidth,
            boolean supportsLampTest, boolean supportsLampFlashTest, String slotType,
            boolean supportsInserviceReplacement, boolean specialSlots, boolean supportsFDB, boolean supportsIP,
            List<String> supportedConnectionRates, List<String> supportedConnectionTypes, List<String> associatedIO,
            List<String> supportedControlPlaneTypes, List<String> supportedSonetCpPECs,
            List<String> supportedSonetCpAddDropFacTypes, List<String> supportedOtnCpPECs,
            List<String> supportedOtnCpAddDropFacTypes, boolean cardReplacement, int[] cardReplacementSlots) {
        // Gives the key and the three display strings to Constant; the key is what
        // isEquipmentGroup tests.
        super(key, sonet, sdh, sdhj);
        // A null array becomes an empty one, so the loop in getNumberOfFacilities and callers of
        // getAssociatedFacilityRate never meet null.
        this.facilityRates = facilityRates == null ? new FacilityRateI[0] : facilityRates;
        this.maxNumberOfFacilities = maxNumberOfFacilities;
        this.supportsRestartCold = supportsRestartCold;
        this.supportsRestartWarm = supportsRestartWarm;
        this.supportsAdd = supportsAdd;
        this.supportsEdit = supportsEdit;
        this.supportsDelete = supportsDelete;
        this.supportsUPSR = supportsUPSR;
        this.supports1Plus1 = supports1Plus1;
        this.supports1PLUS1TPT = supports1PLUS1TPT;
        this.supportsBLSR = supportsBLSR;
        this.supports1FORN = supports1FORN;
        this.supportsMultipleConcurrentFacRates = supportsMultipleConcurrentFacRates;
        this.pluggable = pluggable;
        this.commonAid = commonAid;
        this.multiplePECs = multiplePECs;
        this.lineClientDependent = lineClientDependent;
        this.supportsAutoDiscovery = supportsAutoDiscovery;
        this.remote = remote;
        this.is2150SubComponent = is2150SubComponent;
        this.moduleSupported = moduleSupported;
        this.portViewSupported = portViewSupported;
        this.shelfNumber = shelfNumber;
        this.cardSpan = cardSpan;
        this.cardWidth = cardWidth;
        this.supportsLampTest = supportsLampTest;
        this.supportsLampFlashTest = supportsLampFlashTest;
        this.slotType = slotType;
        this.supportsInserviceReplacement = supportsInserviceReplacement;
        this.specialSlots = specialSlots;
        this.supportsFDB = supportsFDB;
        this.supportsIP = supportsIP;
        this.supportedConnectionRates = supportedConnectionRates;
        this.supportedConnectionTypes = supportedConnectionTypes;
        this.associatedIO = associatedIO;
        this.supportedControlPlaneTypes = supportedControlPlaneTypes;
        this.supportedSonetCpPECs = supportedSonetCpPECs;
        this.supportedSonetCpAddDropFacTypes = supportedSonetCpAddDropFacTypes;
        this.supportedOtnCpPECs = supportedOtnCpPECs;
        this.supportedOtnCpAddDropFacTypes = supportedOtnCpAddDropFacTypes;
        this.cardReplacement = cardReplacement;
        this.cardReplacementSlots = cardReplacementSlots;
    }

    public FacilityRateI[] getAssociatedFacilityRate() {
        return facilityRates;
    }

    public int getMaxNumberOfFacilities() {
        return maxNumberOfFacilities;
    }

    /**
     * The number of facilities of the given rate on this equipment; the facility type is not
     * needed to tell the rates apart.
     */
    public int getNumberOfFacilities(ConstantI aFacilityType, FacilityRateI aFacilityRate) {
        // Rates are matched with equals, and the facility type argument plays no part in the
        // choice.
        for (FacilityRateI rate : facilityRates) {
            if (rate.equals(aFacilityRate)) {
                // The facilities are split evenly among the rates, and integer division drops any
                // remainder. For example, a maximum of 8 with a single rate gives 8, and a maximum
                // of 8 with three rates gives 8 / 3 = 2 for whichever rate matches.
                return facilityRates.length == 1 ? maxNumberOfFacilities : maxNumberOfFacilities / facilityRates.length;
            }
        }
        // Reached when the rate is not among this type's rates, which includes every call when the
        // array is empty.
        return 0;
    }

    public boolean getSupportsRestartCold() {
        return supportsRestartCold;
    }

    public boolean getSupportsRestartWarm() {
        return supportsRestartWarm;
    }

    public boolean getSupportsAdd() {
        return supportsAdd;
    }

    public boolean getSupportsEdit() {
        return supportsEdit;
    }

    public boolean getSupportsDelete() {
        return supportsDelete;
    }

    public boolean getSupportsUPSR() {
        return supportsUPSR;
    }

    public boolean getSupports1Plus1() {
        return supports1Plus1;
    }

    public boolean getSupports1PLUS1TPT() {
        return supports1PLUS1TPT;
    }

    public boolean getSupportsBLSR() {
        return supportsBLSR;
    }

    public boolean getSupports1FORN() {
        return supports1FORN;
    }

    public boolean getSupportsMultipleConcurrentFacRates() {
        return supportsMultipleConcurrentFacRates;
    }

    public boolean isPluggable() {
        return pluggable;
    }

    public boolean isCommonAid() {
        return commonAid;
    }

    public boolean hasMultiplePECs() {
        return multiplePECs;
    }

    public boolean isLineClientDependent() {
        return lineClientDependent;
    }

    public boolean isSupportsAutoDiscovery() {
        return supportsAutoDiscovery;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean is2150SubComponent() {
        return is2150SubComponent;
    }

    public boolean isModuleSupported() {
        return moduleSupported;
    }

    public void setModuleSupported(boolean moduleSupported) {
        this.moduleSupported = moduleSupported;
    }

    public boolean isPortViewSupported() {
        return portViewSupported;
    }

    public int getShelfNumber() {
        return shelfNumber;
    }

    public void setShelfNumber(int shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    public int getCardSpan() {
        return cardSpan;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public boolean getSupportsLampTest() {
        return supportsLampTest;
    }

    public boolean getSupportsLampFlashTest() {
        return supportsLampFlashTest;
    }

    public String getSlotType() {
        return slotType;
    }

    public boolean getSupportsInserviceReplacement() {
        return supportsInserviceReplacement;
    }

    public boolean getSupportsFDB() {
        return supportsFDB;
    }

    public boolean getSupportsIP() {
        return supportsIP;
    }

    public List<String> getSupportedConnectionRates() {
        return supportedConnectionRates;
    }

    public List<String> getSupportedConnectionTypes() {
        return supportedConnectionTypes;
    }

    public List<String> getAssociatedIO() {
        return associatedIO;
    }

    public List<String> getSupportedControlPlaneTypes() {
        return supportedControlPlaneTypes;
    }

    public List<String> getSupportedSonetCpPECs() {
        return supportedSonetCpPECs;
    }

    public List<String> getSupportedSonetCpAddDropFacTypes() {
        return supportedSonetCpAddDropFacTypes;
    }

    public List<String> getSupportedOtnCpPECs() {
        return supportedOtnCpPECs;
    }

    public List<String> getSupportedOtnCpAddDropFacTypes() {
        return supportedOtnCpAddDropFacTypes;
    }

    /** True when the facilities of this equipment are retrieved on the plugs it carries. */
    public boolean getEqptSupportsPluggableFacility() {
        return eqptSupportsPluggableFacility;
    }

    public void setEqptSupportsPluggableFacility(boolean supported) {
        eqptSupportsPluggableFacility = supported;
    }

    /** The port numbers that may hold facilities, 1 to the maximum number of facilities. */
    public int[] getSupportedFacilitiesRange() {
        // Port numbers start at 1, not 0. For example, a maximum of 4 yields {1, 2, 3, 4}, and a
        // maximum of 0 yields an empty array.
        int[] range = new int[maxNumberOfFacilities];
        for (int i = 0; i < range.length; i++) {
            range[i] = i + 1;
        }
        return range;
    }

    public int getMaxSubSlots() {
        // Equipment without module support has no sub-slots. For example, a cardSpan of 2 gives 2
        // when moduleSupported is true and 0 otherwise; setModuleSupported can flip this after
        // construction.
        return moduleSupported ? cardSpan : 0;
    }

    public int[] getSupportedSlots() {
        // When specialSlots is set, the stored array itself is returned, so changes a caller makes
        // to it reach this instance. Otherwise a new empty array is returned on each call.
        return specialSlots ? cardReplacementSlots : new int[0];
    }

    public void setDefaultProvType(ConstantI provType) {
        defaultProvType = provType;
    }

    public ConstantI getDefaultProvType() {
        return defaultProvType;
    }

    public String toString(ConstantI aFacilityType) {
        // With no facility type, the result is the plain toString. With one, the type's text is
        // appended after a single space.
        return aFacilityType == null ? toString() : toString() + " " + aFacilityType;
    }

    public boolean isEquipmentGroup() {
        // The prefix test is case-sensitive and looks only at the key, never at the display
        // strings.
        return getKey().startsWith("EQPTGRP");
    }

    public List getSupportedPluggables() {
        // When associatedIO is null, a fresh empty list is returned and not stored, so anything a
        // caller adds to it is lost.
        return associatedIO == null ? new ArrayList<String>() : associatedIO;
    }

    /**
     * Declared to return Object, so callers must cast the result back to VikingEquipmentType.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so the checked exception is wrapped as an unchecked
            // one rather than declared on the method.
            throw new IllegalStateException(e);
        }
    }
}
