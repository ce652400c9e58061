package com.jalnovel.optical.viking.client.app.comms_setting.nd_table;

/**
 * One neighbour of the neighbour discovery table: its MAC and IPv6 addresses and the circuit it
 * was discovered on.
 */
public class NDTableData {

    private final String macAddress;
    private final String ipv6Address;
    private final String circuit;

    /**
     * The argument order is MAC, IPv6 address, circuit. All are Strings, so a swap compiles
     * unnoticed.
     */
    public NDTableData(String macAddress, String ipv6Address, String circuit) {
        this.macAddress = macAddress;
        this.ipv6Address = ipv6Address;
        this.circuit = circuit;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIPV6Address() {
        return ipv6Address;
    }

    public String getCircuit() {
        return circuit;
    }
}
