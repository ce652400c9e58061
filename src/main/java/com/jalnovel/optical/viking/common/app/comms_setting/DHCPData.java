/*
 * Holds one DHCP setting: the AID, IP address, net mask, gateway, server parameter and the default
 * and maximum lease. The values are set once in a constructor and exposed only through getters,
 * with no setters. The copy constructor takes each field from another instance.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_DHCP_SERVER;

public class DHCPData {
    private String gateway;
    private String ipAddress;
    private String netMask;
    private PARAM_DHCP_SERVER server;
    private String aidOW;
    private String defaultLease;
    /**
     * Both leases are kept as given strings and are never parsed or range-checked here.
     */
    private String maxLease;

    public DHCPData(String aidOW, String ipAddress, String netMask, String gateway,
            PARAM_DHCP_SERVER server, String defaultLease, String maxLease) {
        this.aidOW = aidOW;
        this.ipAddress = ipAddress;
        this.netMask = netMask;
        this.gateway = gateway;
        this.server = server;
        this.defaultLease = defaultLease;
        this.maxLease = maxLease;
    }

    /**
     * Copies each field reference as is, so a null original throws NullPointerException.
     */
    public DHCPData(DHCPData original) {
        aidOW = original.aidOW;
        ipAddress = original.ipAddress;
        netMask = original.netMask;
        gateway = original.gateway;
        server = original.server;
        defaultLease = original.defaultLease;
        maxLease = original.maxLease;
    }

    /**
     * Returns the aidOW value given to the constructor.
     */
    public String getAid() {
        return aidOW;
    }


    public String getDefaultLease() {
        return defaultLease;
    }


    public String getGateway() {
        return gateway;
    }


    public String getIpAddress() {
        return ipAddress;
    }


    public String getMaxLease() {
        return maxLease;
    }


    public String getNetMask() {
        return netMask;
    }

    public PARAM_DHCP_SERVER getServer() {
        return server;
    }
}
