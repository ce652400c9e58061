package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Zero Touch Provisioning data model.
 * 
 */
public class ZeroTouchProvisioningModel extends CommonCommsTableModel implements DCNClientResource {

    /**
     * Unique Serial Version UID.
     */
    private static final long serialVersionUID = 0x00000001L;

    /**
     * Summary column.
     */
    public static final int SUMMARY_COL = 0;

    /**
     * Mapping containing data from TL1.
     */
    private Map<String, ArrayList<String>> tl1DataMap = new HashMap<String, ArrayList<String>>();


    /**
     * Constructor .
     * 
     * @param viking
     *        - Viking class object.
     */
    public ZeroTouchProvisioningModel(Viking viking) {
        super(viking);
       }

    /**
     * Add data from TL1 {@link Map}.
     * 
     * @param data
     *        - containing TL1 data.
     */
    public void updateTL1Data(Map<String, ArrayList<String>> data) {
        // Merges by shelf key: a shelf present in the new data is replaced whole, other shelves
        // are kept.
        tl1DataMap.putAll(data);
    }
    
    public ArrayList<String> getZTPSummary(String shelfId) {
        // Returns null for a shelf with no retrieved data; callers must handle it.
        return tl1DataMap.get(shelfId);
    }


    /**
     * Lines are not parsed here; data arrives already grouped through updateTL1Data().
     */
    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {

    }


    /**
     * No table cells are served; the summary is shown as text, not in a table.
     */
    public Object getValue(int row, int column) {

        return null;
    }


    /**
     * Clears every shelf at once.
     */
    public void clean() {
        tl1DataMap.clear();
    }


}   // ZeroTouchProvisioningModel
