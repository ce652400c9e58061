package com.jalnovel.optical.viking.client.app.comms_setting.telnet;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.TelnetData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;

import java.util.Date;

/**
 * The model for updating the UI for telnet server data.
 */
public class TelnetInfoModel extends CommsTableModel implements
                                                    DCNClientResource {

    /** max number of Telnet session allowed. */
    private String numSession = "-";

    /** idle timeout value */
    private String timeout = "-";

    /** Telnet server state */
    private String server = "-";

    /** Constant for number of columns in telnet table */
    protected final int TABLE_COLUMN_SIZE = 3;

    /**
     * Constructs a Telnet information model.
     * 
     * @param parent the comms setting controller
     */
    public TelnetInfoModel(CommsSettingController parent) {
        super(parent);
        // Column widths are 277, 300 and 277, in the order server, max sessions, idle timeout.
        addColumn(clientBundle.getStringSafely("Column.Telnet.Server"),
            277);
        addColumn(clientBundle.getStringSafely("Column.MaxNumOfTelnetSession"),
            300);
        addColumn(clientBundle.getStringSafely("Column.IdleTimeout"),
            277);

        // Stores the column count in the superclass field; it must match the three addColumn calls
        // above.
        table_column_size = TABLE_COLUMN_SIZE;
    }

    /**
     * Retrieve and save data.
     * 
     * @param shelfId the shelf id
     * @param telnetInfo the telnet data transfer object
     * @param retrieveTime the time of retrieval of query
     * @param dataFresh whether the data is fresh
     */
    public void setTelnetData(int shelfId, TelnetData telnetInfo,
        Date retrieveTime, boolean dataFresh) {

        // Resets before reading, so missing values show "-". The server resets to null rather than
        // "-", so getServerString reports enabled when no server value arrives.
        numSession = "-";
        timeout = "-";
        server = null;

        if (telnetInfo != null) {
            // The retrieval date is only recorded when data is present; with null telnetInfo the
            // previous date is kept while the values are cleared.
            setDate(shelfId, retrieveTime, dataFresh);

            if (telnetInfo.getMaxSessions() != null) {
                numSession = telnetInfo.getMaxSessions();
            }

            if (telnetInfo.getIdleTimeout() != null) {
                timeout = telnetInfo.getIdleTimeout();
            }

            if (telnetInfo.getServer() != null) {
                server = telnetInfo.getServer();
            }
        }

        // Fires the change on every call, including null input, so listeners such as the data
        // panel refresh to the reset values.
        invokeTableDataChanged();
    }

    /**
     * Get maximum number of sessions.
     * 
     * @return the number
     */
    public String getNumSession() {
        return numSession;
    }

    /**
     * Get idle timeout.
     * 
     * @return the idle timeout
     */
    public String getTimeout() {
        return timeout;
    }

    /**
     * Get server state
     * 
     * @return the server state
     */
    public String getServer() {
        return server;
    }

    /**
     * Convert server string from TL1 format to UI format
     * 
     * @return UI format server state String
     */
    public String getServerString() {
        // Only an exact match with the TL1 disabled value counts as disabled. Null, "-" or any
        // other string maps to enabled. The FTP server parameter supplies both the values and the
        // labels.
        if (PARAM_FTP_SERVER.DISABLED.getTL1Value().equals(server)) {
            return PARAM_FTP_SERVER.DISABLED.toString();
        }
        else {
            return PARAM_FTP_SERVER.ENABLED.toString();
        }
    }
}
