/*
 * Holds one LAN port's TL1 parameter objects, its aid, MAC address and an optional service string,
 * and exposes each through a getter; no setters are shown. The three constructors chain: the
 * seven-argument one passes null as the service to the eight-argument one. That one first runs the
 * four-argument constructor for the base fields and then fills the rest, so any field not given
 * stays null.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_PORT;

/**
 * LAN port configuration row: the configured and operational settings plus the MAC address.
 */
public class LANData {

    private PARAM_LAN_CONFIG config;
    private PARAM_LAN_OPER_CONFIG operConfig;
    private String aid;
    private String macAddress;
    /**
     * This field and the next two stay null when the four-argument constructor is used.
     */
    private PARAM_LAN_ANCTRL anctrl;
    private PARAM_LAN_NETDOMAIN netDomain;
    private PARAM_LAN_PORT port;
    private String service;

    public LANData(String aid, PARAM_LAN_CONFIG config,
            PARAM_LAN_OPER_CONFIG operConfig, String macAddress) {
        this.aid = aid;
        this.config = config;
        this.operConfig = operConfig;
        this.macAddress = macAddress;
    }

    public LANData(String aid, PARAM_LAN_CONFIG config, PARAM_LAN_OPER_CONFIG operConfig, String macAddress,
            PARAM_LAN_ANCTRL anctrl, PARAM_LAN_NETDOMAIN netDomain, PARAM_LAN_PORT port) {
        // Passing null here gives the same result as calling the eight-argument constructor with a
        // null service.
        this(aid, config, operConfig, macAddress, anctrl, netDomain, port, null);
    }

    /**
     * @param service the service of the port (the device type of a WSC port), or null
     */
    public LANData(String aid, PARAM_LAN_CONFIG config, PARAM_LAN_OPER_CONFIG operConfig, String macAddress,
            PARAM_LAN_ANCTRL anctrl, PARAM_LAN_NETDOMAIN netDomain, PARAM_LAN_PORT port, String service) {
        // Sets the four base fields first, so the rest of this constructor only assigns what the
        // four-argument form leaves null.
        this(aid, config, operConfig, macAddress);
        this.anctrl = anctrl;
        this.netDomain = netDomain;
        this.port = port;
        this.service = service;
    }


    public String getAid() {
        return aid;
    }


    public PARAM_LAN_CONFIG getConfig() {
        return config;
    }

    public String getMacAddress() {
        return macAddress;
    }


    public PARAM_LAN_OPER_CONFIG getOperConfig() {
        return operConfig;
    }

    /**
     * Returns null for instances built with the four-argument constructor; the same holds for
     * getNetDomain, getPort and getService.
     */
    public PARAM_LAN_ANCTRL getAnctrl() {
        return anctrl;
    }

    public PARAM_LAN_NETDOMAIN getNetDomain() {
        return netDomain;
    }

    public PARAM_LAN_PORT getPort() {
        return port;
    }

    public String getService() {
        return service;
    }
}
