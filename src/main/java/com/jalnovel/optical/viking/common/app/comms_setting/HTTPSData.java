/*
 * Holds a shelf AID with its HTTP and HTTPS state strings. The values are set in a constructor and
 * then only read through getters.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.client.app.comms_setting.https.HTTPSInfoModel;

public class HTTPSData {
    private String httpState;
    private String httpsState;
    private String shelfAid;

    /**
     * The two states are stored exactly as given, with no check on their values.
     */
    public HTTPSData(String aid, String httpStatus, String httpsStatus) {
        shelfAid = aid;
        httpState = httpStatus;
        httpsState = httpsStatus;
    }

    public HTTPSData(String aid, HTTPSInfoModel.ServerEnabled server) {
        shelfAid = aid;
        if (server.equals(HTTPSInfoModel.ServerEnabled.BOTH)) {

        }
    }
    
    /**
     * Copies each field reference from the original, which must not be null.
     */
    public HTTPSData(HTTPSData original) {
        shelfAid = original.shelfAid;
        httpState = original.httpState;
        httpsState = original.httpsState;
    }


    public String getHttpState() {
        return httpState;
    }


    public String getHttpsState() {
        return httpsState;
    }


    public String getShelfAid() {
        return shelfAid;
    }

}
