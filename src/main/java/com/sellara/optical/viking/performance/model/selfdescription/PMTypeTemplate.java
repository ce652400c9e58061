package com.sellara.optical.viking.performance.model.selfdescription;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The PM type template of the performance application: what the self-description says about a PM
 * type (see the template it extends), and the order in which the monitor types of the type are
 * listed.
 */
public class PMTypeTemplate extends com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate {

    private final List<String> monitorTypesSortOrder;

    public PMTypeTemplate(NESelfDescription sd, String pmRoot, String pmType) {
        super(sd, pmRoot, pmType);
        SDRequest request = new SDRequest(sd);
        // pmRoot must end with its own separator; only the slash after the type is added here.
        String path = pmRoot + pmType + "/";
        List<String> order = request.getListOfString(path + "MONITOR_TYPES_SORT_ORDER");
        // Without MONITOR_TYPES_SORT_ORDER, the types keep the order of the MONITOR_TYPES list.
        if (order == null) {
            order = request.getListOfString(path + "MONITOR_TYPES");
        }
        // Never null: an empty list when the self-description gives neither list.
        monitorTypesSortOrder = order == null ? new ArrayList<String>() : order;
    }

    /** @return the monitor types of this PM type in the order the network element lists them */
    public List<String> getMonitorTypesSortOrder() {
        return monitorTypesSortOrder;
    }
}
