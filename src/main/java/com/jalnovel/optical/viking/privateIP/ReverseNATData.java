package com.jalnovel.optical.viking.privateIP;

/**
 * ReverseNATData class is responsible for storing IP Address
 * and DCN port values. It contains constructor to accept IP address 
 * and DCN Port values and also provides getters. 
 */

public class ReverseNATData {

    private String ipAddress = null;
    private String port = null;

    /**
     * Package-private; only reply parsing in this package builds these. Either value may be null
     * if the reply lacked that field.
     */
    ReverseNATData(String ipAddressValue, String portValue) {
        ipAddress = ipAddressValue;
        port = portValue;
    }

    public String getRNEIP() {
         return ipAddress;
    }

    public String getDCNPort() {
            return port;
    }

}
