package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

/**
 * An IPv6 address of a shelf, a row of the IP addresses table: its AID, the circuit and carrier
 * it is on, the address and its prefix length.
 */
public class IPAddressData {

    /**
     * Every field starts null and is set one by one by the retrieve parser. Nothing here checks or
     * parses a value.
     */
    private String aid;
    private String ipAddress;
    private PARAM_LLSDCC_CARRIER carrier;
    private String circuit;
    /**
     * Prefix length is kept as the reply's text, e.g. "64", and is never parsed into a number
     * here.
     */
    private String prefix;

    public String getAID() {
        return aid;
    }

    public void setAID(String aid) {
        this.aid = aid;
    }

    public String getIPaddress() {
        return ipAddress;
    }

    public void setIPaddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }

    public void setCarrier(PARAM_LLSDCC_CARRIER carrier) {
        this.carrier = carrier;
    }

    public String getCircuit() {
        return circuit;
    }

    public void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
