/*
 * Holds one shelf's SSH settings as three display strings and exposes them as a three-column table
 * model. setSSHData replaces all three values and then fires a table-data-changed event, which
 * prompts listeners such as SSHDataPanel to re-read the getters.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;

import java.util.Date;

public class SSHInfoModel extends CommsTableModel implements DCNClientResource {
    /**
     * "-" is the placeholder shown until data arrives.
     */
    private String numSession = "-";

    private String timeout = "-";

    private String server = "-";
    
    protected final int TABLE_COLUMN_SIZE = 3;

    // *******************************
    // Constructor
    // *******************************
    public SSHInfoModel(CommsSettingController controller) {
        super(controller);
        // ***************************
        // Table columns
        // ***************************
        addColumn(clientBundle.getStringSafely("Column.SSH.NumSession"), 300);
        addColumn(clientBundle.getStringSafely("Column.SSH.IdleTimeout"), 277);
        addColumn(clientBundle.getStringSafely("Column.SSH.Server"), 277);

        table_column_size = TABLE_COLUMN_SIZE;
    }

    public void setSSHData(int shelfID, SSHData data, Date time, boolean dataFresh) {
        // Reset first, so null data or a null field shows "-" instead of the previous values.
        numSession = "-";
        timeout = "-";
        server = "-";

        if (data != null) {
            setDate(shelfID, time, dataFresh);
            if (data.getMaxSessions() != null)
                numSession = data.getMaxSessions();
            if (data.getIdleTimeout() != null)
                timeout = data.getIdleTimeout();
            if (data.getServer() != null)
                server = data.getServer();
        }

        // Fired even for null data, so listeners also fall back to placeholders.
        invokeTableDataChanged();
    }

    public String getNumSession() {
        return numSession;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getServer() {
        return server;
    }

    public String getServerString() {
        // For example, a server equal to ENABLED.getTL1Value() yields ENABLED.toString(); any
        // other value, including "-", yields "-".
        if (PARAM_FTP_SERVER.ENABLED.getTL1Value().equals(server))
            return PARAM_FTP_SERVER.ENABLED.toString();
        if (PARAM_FTP_SERVER.DISABLED.getTL1Value().equals(server))
            return PARAM_FTP_SERVER.DISABLED.toString();
        return "-";
    }
}
