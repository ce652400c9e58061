/*
 * Holds the attributes of one virtual connection point as strings, plus a typed AID and a slot
 * count. The TL1 constructor reads each attribute from a response line by its named item and
 * parses the AID. The no-argument constructor leaves every field unset for a dialog to fill in.
 * Only six fields have setters: AID, rate, bit rate, GEP, GEP name and label. The rest can only be
 * filled from a TL1 line.
 */
package com.sellara.optical.viking.connections.vcp.common;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * One virtual connection point as RTRV-VCP reports it, or as the add dialog builds it.
 */
public class VCPApplicationData {

    /**
     * Null until set when the no-argument constructor is used.
     */
    private VCPAIDData aid;
    private String rate;
    private String bitRate;
    private String gep;
    private String gepName;
    private String label;
    private String applicationType;
    private String selector;
    private String size;
    private String supportingConnection;
    private String usageState;
    private String direction;
    private String baseHo;
    private String oduflexType;
    private String clientType;
    private Integer numTribSlots;
    private String tolerance;

    public VCPApplicationData() {
    }

    /**
     * The line's AID must have the VCP-shelf-id form that VCPAIDData.parse reads, otherwise
     * parsing throws before any attribute is read.
     */
    public VCPApplicationData(TL1Line line) {
        aid = VCPAIDData.parse(line.getAID());
        rate = line.getNamedItemValue("RATE");
        bitRate = line.getNamedItemValue("BITRATE");
        gep = line.getNamedItemValue("GEP");
        gepName = line.getNamedItemValue("GEPNAME");
        label = line.getNamedItemValue("LABEL");
        applicationType = line.getNamedItemValue("APPTYPE");
        selector = line.getNamedItemValue("SELECTOR");
        size = line.getNamedItemValue("SIZE");
        supportingConnection = line.getNamedItemValue("SUPPCONN");
        usageState = line.getNamedItemValue("USAGESTATE");
        direction = line.getNamedItemValue("DIRECTION");
        baseHo = line.getNamedItemValue("BASEHO");
        oduflexType = line.getNamedItemValue("ODUFLEXTYPE");
        clientType = line.getNamedItemValue("CLIENTTYPE");
        String slots = line.getNamedItemValue("NUMTS");
        // A missing or empty NUMTS gives 0, whereas an object built with the no-argument
        // constructor keeps null here. Any other value must be a whole number, or Integer.valueOf
        // throws NumberFormatException.
        numTribSlots = slots == null || slots.isEmpty() ? Integer.valueOf(0) : Integer.valueOf(slots);
        tolerance = line.getNamedItemValue("TOLERANCE");
    }

    public VCPAIDData getAID() {
        return aid;
    }

    public void setAID(VCPAIDData aid) {
        this.aid = aid;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public String getGep() {
        return gep;
    }

    public void setGep(String gep) {
        this.gep = gep;
    }

    public String getGepName() {
        return gepName;
    }

    public void setGepName(String gepName) {
        this.gepName = gepName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getSelector() {
        return selector;
    }

    public String getSize() {
        return size;
    }

    public String getSupportingConnection() {
        return supportingConnection;
    }

    public String getUsageState() {
        return usageState;
    }

    public String getDirection() {
        return direction;
    }

    public String getBaseHo() {
        return baseHo;
    }

    public String getOduflexType() {
        return oduflexType;
    }

    public String getClientType() {
        return clientType;
    }

    public Integer getNumTribSlots() {
        return numTribSlots;
    }

    public String getTolerance() {
        return tolerance;
    }
}
