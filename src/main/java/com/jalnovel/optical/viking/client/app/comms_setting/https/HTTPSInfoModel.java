package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;

import java.util.Date;

/**
 * 
 * This class is the Info model of HTTPS in Communication Settings.
 * 
 */
public class HTTPSInfoModel extends CommsTableModel implements DCNClientResource {

    /** serial version UID */
    private static final long serialVersionUID = -394425837591311902L;

    /**
     * EMPTY_STRING
     */
    public final static String EMPTY_STRING = clientBundle.getStringSafely("Server.Empty");

    /**
     * http Server status in String
     */
    private String httpServerStatus = EMPTY_STRING;

    /**
     * https Server status in String
     */
    private String httpsServerStatus = EMPTY_STRING;

    /**
     * enabled server enumeration
     */
    public enum ServerEnabled {
        /**
         * NONE means the statuses could not be classified, such as before any data arrives;
         * BOTHDISABLED means at least one server reported OFF and neither reported ON.
         */
        HTTP, HTTPS, BOTH, NONE, BOTHDISABLED
    };
    
    /** the number of columns */
    private final static int TABLE_COLUMN_SIZE = 2;

    /**
     * The current activation servers.
     */
    private ServerEnabled enabledServer;

    /**
     * Constructor
     * 
     * @param controller
     *            the Controller which handles the interaction between Model,
     *            View, other Controllers
     */
    public HTTPSInfoModel(CommsSettingController controller) {
        super(controller);
        // Starts at NONE; getServerEnabled recomputes this field on every call, so the initial
        // value is only what is held before the first call.
        enabledServer = ServerEnabled.NONE;
        addColumn(clientBundle.getStringSafely("Column.HTTP.ServerActiveState"), 300);
        addColumn(clientBundle.getStringSafely("Column.HTTPS.ServerActiveState"), 300);
        // Set after the two addColumn calls so the base class's column count agrees with the two
        // columns just added.
        super.table_column_size = TABLE_COLUMN_SIZE;
    }

    /**
     * sets the HTTPS Data
     * 
     * @param shelfId
     *            unique shelf ID number
     * @param httpsData
     *            the HTTPS data object
     * @param retrieveTime
     *            the date data set
     * @param dataFresh
     *            shows whether this data was just downloaded or is a previous
     *            download from the server
     */

    public void setHTTPSData(int shelfId, HTTPSData httpsData, Date retrieveTime, boolean dataFresh) {
        // A null data object leaves both statuses and the date unchanged, and listeners are still
        // notified.
        if (httpsData != null) {
            setDate(shelfId, retrieveTime, dataFresh);
            // A null status keeps the previous value, so a partial update changes only the state
            // that was sent.
            if (httpsData.getHttpState() != null) {
                httpServerStatus = httpsData.getHttpState();
            }

            if (httpsData.getHttpsState() != null) {
                httpsServerStatus = httpsData.getHttpsState();
            }

        }
        this.invokeTableDataChanged();
    }

    /**
     * Gets the HTTP server status
     * 
     * @return httpServerStatus the HTTP server status
     */
    String getHttpServerStatus() {
        return httpServerStatus;
    }

    /**
     * Gets the HTTPS server status
     * 
     * @return httpsServerStatus the HTTPS server status
     */
    String getHttpsServerStatus() {
        return httpsServerStatus;
    }

    /**
     * Gets the Server Enable status
     * 
     * @return enabledServer current server 
     */
    public ServerEnabled getServerEnabled() {
        // The result comes only from the two stored status strings compared with the bundle's ON
        // and OFF texts. For example, HTTP ON with HTTPS OFF gives HTTP; OFF with an unrecognised
        // value gives BOTHDISABLED; two unrecognised values give NONE.
        enabledServer = ServerEnabled.NONE;
        if (this.getHttpServerStatus().equals(clientBundle.getStringSafely("Server.ON"))) {
            if (this.getHttpsServerStatus().equals(clientBundle.getStringSafely("Server.ON"))) {
                enabledServer = ServerEnabled.BOTH;
            } else {
                enabledServer = ServerEnabled.HTTP;
            }
        }else if (this.getHttpsServerStatus().equals(clientBundle.getStringSafely("Server.ON"))) {
            enabledServer = ServerEnabled.HTTPS;
        } else if (this.getHttpServerStatus().equals(clientBundle.getStringSafely("Server.OFF")) || this.getHttpsServerStatus().equals(clientBundle.getStringSafely("Server.OFF"))){
            enabledServer = ServerEnabled.BOTHDISABLED;
        }
    return enabledServer;
    }
}
