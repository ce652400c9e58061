package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;

/**
 * LAN port configuration row: the configured and operational settings plus the MAC address.
 */
public class LANData {

    private PARAM_LAN_CONFIG config;
    private PARAM_LAN_OPER_CONFIG operConfig;
    private String aid;
    private String macAddress;

    public LANData(String aid, PARAM_LAN_CONFIG config,
            PARAM_LAN_OPER_CONFIG operConfig, String macAddress) {
        this.aid = aid;
        this.config = config;
        this.operConfig = operConfig;
        this.macAddress = macAddress;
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
}
