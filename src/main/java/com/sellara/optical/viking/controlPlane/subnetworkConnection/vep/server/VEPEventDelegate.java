/*
 * Applies database change events about virtual end points to the VEP model. The event system
 * supplies the caller and the event through setCaller and setData before it calls update. update
 * handles ENT-VEP, DLT-VEP and ED-VEP and then fires a DBCHANGE model change. Other commands,
 * events from this session and an unpopulated model are ignored.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the database change events of virtual end points made by other sessions to the VEP
 * model.
 */
public class VEPEventDelegate implements ModelEventDelegateI {

    private VEPModel model;
    private DBCHGEventReport data;

    /**
     * Any caller that is not a VEPModel is ignored, which leaves model unchanged.
     */
    public void setCaller(Object caller) {
        if (caller instanceof VEPModel) {
            model = (VEPModel) caller;
        }
    }

    /**
     * Throws ClassCastException unless the report is a DBCHGEventReport.
     */
    public void setData(AutoEventReport data) {
        this.data = (DBCHGEventReport) data;
    }

    public void setProduct(Product product) {
    }

    private Map<String, String> getDataRow() {
        Map<String, String> row = new HashMap<String, String>();
        TL1Line line = data.getData();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        return row;
    }

    /**
     * Events from this session and events that arrive before the model is populated are dropped
     * without any model change.
     */
    public void update() {
        if (data.isSameSession() || !model.isPopulated()) {
            return;
        }
        String command = data.getCmdCode();
        // Only the first AID of the event is used.
        String aid = data.getAids()[0];
        if ("ENT-VEP".equals(command)) {
            model.addVEPData(new VEPData(aid, getDataRow()));
        } else if ("DLT-VEP".equals(command)) {
            model.removeDataFromModelData(aid);
        } else if ("ED-VEP".equals(command)) {
            model.editProcess(aid, getDataRow());
        } else {
            // Other commands return before fireModelChanged, so the listeners hear nothing.
            return;
        }
        model.fireModelChanged("DBCHANGE");
    }
}
