package com.sellara.optical.viking.inband_comms_services.interfaces;

/** An in-band communication interface (IBC-shelf-index) of a shelf. */
public class IBCData {

    /**
     * Of the form IBC-shelf-index. getShelf needs the second field to be a number.
     */
    private final String aid;
    private final String status;
    private final String macAddress;
    private final String networkDomain;

    public IBCData(String aid, String status, String macAddress, String networkDomain) {
        this.aid = aid;
        this.status = status;
        this.macAddress = macAddress;
        this.networkDomain = networkDomain;
    }

    public String getAid() {
        return aid;
    }

    public String getStatus() {
        return status;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNetworkDomain() {
        return networkDomain;
    }

    /** The shelf of the AID, for example 3 of IBC-3-2. */
    int getShelf() {
        return Integer.parseInt(aid.split("-")[1]);
    }
}
