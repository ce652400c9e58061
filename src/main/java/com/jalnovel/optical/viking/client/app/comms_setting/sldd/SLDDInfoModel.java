package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;

import java.util.Date;

/**
 * The shelf level data distribution settings of the selected shelf (RTRV-SLDD): its admin state,
 * configuration and scope. The SLDD page listens to it and shows them.
 */
public class SLDDInfoModel extends CommsTableModel {

    private static final long serialVersionUID = 1L;

    private String adminState = "-";

    private PARAM_SLDD_CONFIG configuration;

    private String scope;

    public SLDDInfoModel(CommsSettingController controller, SLDDPanelController panelController) {
        super(controller);
        // There is one table column; the other settings are read through the getters below.
        addColumn(clientBundle.getStringSafely("Label.AdminState"), 289);
        table_column_size = 1;
    }

    public void setSLDDData(int shelfId, SLDDData data, Date updated, boolean dataFresh) {
        // The settings are reset before anything is read, so null data shows "-" and empty
        // settings. The date is set only when data is present.
        adminState = "-";
        configuration = null;
        scope = null;
        if (data != null) {
            setDate(shelfId, updated, dataFresh);
            // A missing admin state keeps "-".
            if (data.getAdminState() != null) {
                adminState = data.getAdminState();
            }
            configuration = data.getConfig();
            scope = data.getScopeId();
        }
        // This runs for null data too, so the cleared values reach the listeners.
        invokeTableDataChanged();
    }

    /** The admin state as the page shows it: enabled, disabled, or "-" when unknown. */
    public String getServerString() {
        // Only "ON" and "OFF" are mapped; any other value, "-" included, is shown as "-".
        if ("ON".equals(adminState)) {
            return PARAM_FTP_SERVER.ENABLED.toString();
        } else if ("OFF".equals(adminState)) {
            return PARAM_FTP_SERVER.DISABLED.toString();
        }
        return "-";
    }

    public PARAM_SLDD_CONFIG getConfiguration() {
        return configuration;
    }

    public String getScope() {
        return scope;
    }
}
