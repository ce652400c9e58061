package com.jalnovel.optical.viking.privateIP;

/**
 * TIDMAPData class is responsible for storing TID
 * and inetAdd values. It contains constructor to accept TID 
 * and IP address values and also provides getters. 
 */

public class TIDMAPData {

    private String inetAddress = null;
    private String tid = null;

    /**
     * Arguments are in TID-then-address order, the reverse of the field order above. Either value
     * may be null.
     */
    TIDMAPData(String tidVal, String ipAddressVal) {
        inetAddress = ipAddressVal;
        tid = tidVal;

    }

    public String getRNEIPVal() {
            return inetAddress;
    }

    public String getTID() {
            return tid;
    }
}
