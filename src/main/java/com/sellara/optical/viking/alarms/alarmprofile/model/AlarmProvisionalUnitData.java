package com.sellara.optical.viking.alarms.alarmprofile.model;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * Data structure for Provisioned Unit
 */
public class AlarmProvisionalUnitData implements AlarmProfileConstantI {
    private String shelf;
    private String slot;
    private String subSlot = "0";
    private String port;
    private String subPort = "0";
    private String aid;
    private String alarmClass;
    private String type;
    private boolean isEquipment = false;
    private boolean isRing = false;
    private boolean isVcatEnabled = false;

    /**
     * Constructor
     *
     * @param aid String
     * @param alarmClass String
     * @param eqpt EquipmentI
     */
    public AlarmProvisionalUnitData(String aid, String alarmClass, EquipmentI eqpt) {
        this.aid = aid;
        this.alarmClass = alarmClass;
        type = eqpt.getEqpBaseString();
        creatShelfLevelInputs(eqpt);
    }
    /**
     * Constructor
     *
     * @param aid String
     * @param alarmClass String
     * @param fac FacilityI
     */
    public AlarmProvisionalUnitData(String aid, String alarmClass, FacilityI fac) {
        this.aid = aid;
        this.alarmClass = alarmClass;
        // The type is the text before the first "-" in the AID, for example OTM2 from OTM2-1-3-1.
        type = aid.split("-")[0];
        creatShelfLevelInputs(fac);
    }

    /**
     * Constructor
     * @param aid String
     * @param alarmClass String
     */
    public AlarmProvisionalUnitData(String aid, String alarmClass) {
        this.aid = aid;
        this.alarmClass = alarmClass;
        type = aid.split("-")[0];
        createShelfLevelInput();
    }
    /**
     * Constructor
     *
     * @param aid String
     * @param type String
     * @param alarmClass String
     */
    public AlarmProvisionalUnitData(String aid, String type, String alarmClass) {
        this.aid = aid;
        this.alarmClass = alarmClass;
        this.type = type;
        createShelfLevelInput();
    }
    /**
     * This method is to return port
     * based on whether the id.isIOPSPort returns true or false.
     * If true return the TL1port otherwise the port number as a string.
     *
     * @param id - Id
     * @return the port
     */
    private String getPortAsPerIOPS(Id id) {
        if (id.isIOPSPort()) {
            return id.getTL1Port();
        }
        // IOPS ports keep their TL1 text form, and all other ports use the numeric port.
        return Integer.toString(id.getPort());
    }
    /**
     * Fills the shelf level fields from the AID.
     */
    private void createShelfLevelInput() {
        // The flags passed here match those in the other creat methods, so all constructors parse
        // the AID the same way.
        Id id = new VikingId(aid, false, true);
        shelf = id.getShelfId() + "";
        slot = id.getSlotString();
        subSlot = id.getSubSlotString();
        port = getPortAsPerIOPS(id);
        subPort = id.getSubPortString();
    }

    private void creatShelfLevelInputs(EquipmentI eqpt) {
        // When the equipment has no id, shelf, slot and port stay null and the sub slot stays "0".
        if (eqpt.getId() != null) {
            Id id = new VikingId(eqpt.getAID(), false, true);
            shelf = id.getShelfId() + "";
            // The shelf is hidden in this id's display, while a host-link id keeps its shelf, so
            // the slot string drops the local shelf but keeps the host one.
            id.setDisplayShelfID(false);
            if (id.getHLinkId() != null) {
                ((Id)id.getHLinkId())
                .setDisplayShelfID(true);
            }
            slot = id.getSlotString();
            subSlot = id.getSubSlotString();
            port = getPortAsPerIOPS(id);
        }
    }
    /**
     * This method is used to create the shelf level input data from Facility.
     *
     * @param fac - FacilityI
     */
    private void creatShelfLevelInputs(FacilityI fac) {
        Id id = new VikingId(fac.getAID(), false, true);
        shelf = id.getShelfId() + "";
        if (fac.getMode() != null) {
            setPortMode(fac.getMode().toString());
        }
        slot = id.getSlotString();
        subSlot = id.getSubSlotString();
        port = getPortAsPerIOPS(id);
        // The id's display string is split on "-" to take sub port parts straight from the AID
        // text.
        String[] idArray = id.toString().split("-");
        if (fac.getRate().toString().startsWith("CHC")
                || fac.getRate().toString().startsWith("ADJPEER")
                || fac.getRate().toString().startsWith("FLEXI")
                || PerformanceConstantsI.facilityTypesODU.contains(fac
                        .getRate().toString()))
        {
            // For these rates the sub port is the last AID field. NMCC uses the last two, so for
            // example ...-5-7 gives "5-7".
            subPort = idArray[idArray.length - 1];
        } else if (fac.getRate().toString().startsWith("NMCC")) {
            subPort = idArray[idArray.length - 2] + "-"
                    + idArray[idArray.length - 1];
        } else {
            subPort = id.getSubPortString();
        }
    }
    private void setPortMode(String mode){
        // Port mode is not stored
    }

    /**
     * This method is used to get the Shelf Name.
     *
     * @return The name of shelf.
     */
    public String getShelf() {
        return shelf;
    }

    /**
     * This method is used to get the Slot Name.
     *
     * @return The name of slot.
     */
    public String getSlot() {
        return slot;
    }

    /**
     * Gets the sub slot, "NONE" when it is "0".
     *
     * @return the sub slot
     */
    public String getSubSlot() {
        // This getter overwrites the stored value, so after the first call the field holds "NONE"
        // rather than "0".
        if (subSlot.equals("0")) {
            subSlot = "NONE";
        }
        return subSlot;
    }

    /**
     * This method is used to get the Port Name.
     *
     * @return The name of port.
     */
    public String getPort() {
        return port;
    }

    /**
     * Gets the sub port, "NONE" when it is "0".
     *
     * @return the sub port
     */
    public String getSubPort() {
        // Like getSubSlot, this replaces the stored "0" with "NONE" on first read.
        if (subPort.equals("0")) {
            subPort = "NONE";
        }
        return subPort;
    }

    /**
     * Gets the alarm class.
     *
     * @return the alarm class
     */
    public String getAlarmClass() {
        return alarmClass;
    }

    /**
     * Gets the aid.
     *
     * @return the aid
     */
    public String getAid() {
        return aid;
    }

    /**
     * This method is used to get the Facility related data corresponding to a
     * provisioned Unit.
     *
     * @return The name of facility type.
     */
    public String getType() {
        return type;
    }

    /**
     * This method is used to set the Facility type data corresponding to a provisioned Unit.
     *
     * @param type - String
     */
    public void setType(String type) {
        this.type = type;
    }
}
