/*
 * Holds one LLDP table row: its AID, service state and carrier, plus eighteen further string
 * attributes, all stored exactly as passed with no parsing or checks. A row can be built in full,
 * from just AID, service and carrier with the rest left null, or as a field-by-field copy of
 * another row. Only service and carrier can change afterwards, and removeExcessValues trims a full
 * row back to the three-field form.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

public class LLDPDataModel {

    /**
     * Identifies the row; no setter exists, so it is fixed at construction.
     */
    private String aid;
    /**
     * Service state; with carrier, the only value a setter can change.
     */
    private String service;
    private PARAM_LLSDCC_CARRIER carrier;
    /**
     * First of eighteen attribute fields that only constructors set and removeExcessValues clears;
     * any of them may be null.
     */
    private String macAddress;
    private String lldpChassisIdSubtype;
    private String chassisMACAddress;
    private String lldpPortIDSubtype;
    private String portIDMACAddress;
    private String lldpTTL;
    private String portDescription;
    private String portIDIFName;
    private String systemName;
    private String systemCapability;
    private String enableCapability;
    private String managementAddressSubtype;
    private String managementIPAddress;
    private String managementInterfaceNumberSubtype;
    private String managementInterfaceNumber;
    private String managementOID;
    private String organization;
    private String systemDescription;

    /**
     * Assigns every argument directly; nulls are accepted and no value is validated.
     */
    public LLDPDataModel(String aid, String service,
            PARAM_LLSDCC_CARRIER carrier, String macAddress,
            String lldpChassisIdSubtype, String chassisMACAddress,
            String lldpPortIDSubtype, String portIDMACAddress, String lldpTTL,
            String portDescription, String portIDIFName, String systemName,
            String systemCapability, String enableCapability,
            String managementAddressSubtype, String managementIPAddress,
            String managementInterfaceNumberSubtype,
            String managementInterfaceNumber, String managementOID,
            String organization, String systemDescription) {

        this.aid = aid;
        this.service = service;
        this.carrier = carrier;
        this.macAddress = macAddress;
        this.lldpChassisIdSubtype = lldpChassisIdSubtype;
        this.chassisMACAddress = chassisMACAddress;
        this.lldpPortIDSubtype = lldpPortIDSubtype;
        this.portIDMACAddress = portIDMACAddress;
        this.lldpTTL = lldpTTL;
        this.portDescription = portDescription;
        this.portIDIFName = portIDIFName;
        this.systemName = systemName;
        this.systemCapability = systemCapability;
        this.enableCapability = enableCapability;
        this.managementAddressSubtype = managementAddressSubtype;
        this.managementIPAddress = managementIPAddress;
        this.managementInterfaceNumberSubtype = managementInterfaceNumberSubtype;
        this.managementInterfaceNumber = managementInterfaceNumber;
        this.managementOID = managementOID;
        this.organization = organization;
        this.systemDescription = systemDescription;

    }
    
    /**
     * Leaves all eighteen extra attributes null, the same state removeExcessValues produces.
     */
    public LLDPDataModel(String aid, String service,
            PARAM_LLSDCC_CARRIER carrier) {

        this.aid = aid;
        this.service = service;
        this.carrier = carrier;

    }

    /**
     * Copies through the getters, so the copy shares the original's String and carrier references;
     * a later setService or setCarrier on either object replaces that field only in the object it
     * is called on. orig must not be null.
     */
    public LLDPDataModel(LLDPDataModel orig) {
        this.aid = orig.getAid();
        this.service = orig.getService();
        this.carrier = orig.getCarrier();
        this.macAddress = orig.getMacAddress();
        this.lldpChassisIdSubtype = orig.getLldpChassisIdSubtype();
        this.chassisMACAddress = orig.getChassisMACAddress();
        this.lldpPortIDSubtype = orig.getLldpPortIDSubtype();
        this.portIDMACAddress = orig.getPortIDMACAddress();
        this.lldpTTL = orig.getLldpTTL();
        this.portDescription = orig.getPortDescription();
        this.portIDIFName = orig.getPortIDIFName();
        this.systemName = orig.getSystemName();
        this.systemCapability = orig.getSystemCapability();
        this.enableCapability = orig.getEnableCapability();
        this.managementAddressSubtype = orig.getManagementAddressSubtype();
        this.managementIPAddress = orig.getManagementIPAddress();
        this.managementInterfaceNumberSubtype = orig
                .getManagementInterfaceNumberSubtype();
        this.managementInterfaceNumber = orig.getManagementInterfaceNumber();
        this.managementOID = orig.getManagementOID();
        this.organization = orig.getOrganization();
        this.systemDescription = orig.getSystemDescription();
    }

    /**
     * Getters return the stored reference unchanged; everything except the first three may be null
     * after the short constructor or removeExcessValues.
     */
    public String getAid() {
        return aid;
    }

    public String getService() {
        return service;
    }

    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getLldpChassisIdSubtype() {
        return lldpChassisIdSubtype;
    }

    public String getChassisMACAddress() {
        return chassisMACAddress;
    }

    public String getLldpPortIDSubtype() {
        return lldpPortIDSubtype;
    }

    public String getPortIDMACAddress() {
        return portIDMACAddress;
    }

    public String getLldpTTL() {
        return lldpTTL;
    }

    public String getPortDescription() {
        return portDescription;
    }

    public String getPortIDIFName() {
        return portIDIFName;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemCapability() {
        return systemCapability;
    }

    public String getEnableCapability() {
        return enableCapability;
    }

    public String getManagementAddressSubtype() {
        return managementAddressSubtype;
    }

    public String getManagementIPAddress() {
        return managementIPAddress;
    }

    public String getManagementInterfaceNumberSubtype() {
        return managementInterfaceNumberSubtype;
    }

    public String getManagementInterfaceNumber() {
        return managementInterfaceNumber;
    }

    public String getManagementOID() {
        return managementOID;
    }

    public String getOrganization() {
        return organization;
    }

    public String getSystemDescription() {
        return systemDescription;
    }

    /**
     * Replaces the service in place, leaving AID and all other fields untouched.
     */
    public void setService(String service) {
        this.service = service;
    }

    public void setCarrier(PARAM_LLSDCC_CARRIER carrier) {
        this.carrier = carrier;
    }

    /**
     * Nulls every field except aid, service and carrier; for example a row built with all 21
     * arguments afterwards matches, field for field, one built with only its first three. Calling
     * it again changes nothing.
     */
    public void removeExcessValues() {
        macAddress = null;
        lldpChassisIdSubtype = null;
        chassisMACAddress = null;
        lldpPortIDSubtype = null;
        portIDMACAddress = null;
        lldpTTL = null;
        portDescription = null;
        portIDIFName = null;
        systemName = null;
        systemCapability = null;
        enableCapability = null;
        managementAddressSubtype = null;
        managementIPAddress = null;
        managementInterfaceNumberSubtype = null;
        managementInterfaceNumber = null;
        managementOID = null;
        organization = null;
        systemDescription = null;
    }

}
