package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

/**
 * An IPv6 address of a circuit as RTRV-IPADDRESS gives it: the circuit, its carrier, the address
 * and its prefix length.
 */
public final class IPData {

    private final String circuit;
    private final String carrier;
    private final String ipAddress;
    private final String prefix;

    /**
     * The argument order is circuit, carrier, address, prefix. All are Strings, so a swap compiles
     * unnoticed.
     */
    IPData(String circuit, String carrier, String ipAddress, String prefix) {
        this.circuit = circuit;
        this.carrier = carrier;
        this.ipAddress = ipAddress;
        this.prefix = prefix;
    }

    public String getCircuit() {
        return circuit;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPrefix() {
        return prefix;
    }
}
