package com.sellara.optical.viking.sync.view.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * A member equipment of a timing group as the synchronization views show it; AIDs carry the bay
 * when the network element shows bays.
 */
public class TimingGroupInfo {

    private String equipmentAid;

    private VikingId equipmentId;

    private String timingGroupName;

    /**
     * The bay is appended only when a product is given and supports bay IDs; otherwise the AID is
     * kept as is.
     */
    private static String display(String aid, Viking product) {
        return product != null && product.isBayIDSupported() ? product.appendBayId(aid) : aid;
    }

    public void setEquipmentAid(String aid, Viking product) {
        // The id is built from the raw AID, before any bay is appended. MainWindowControl takes
        // the shelf number it filters on from this id.
        this.equipmentId = new VikingId(aid, false, true);
        this.equipmentAid = display(aid, product);
    }

    public String getEquipmentAid() {
        return equipmentAid;
    }

    public VikingId getEquipmentId() {
        return equipmentId;
    }

    public void setTimingGroupName(String aid, Viking product) {
        // Holds the display form, and MainWindowControl passes exactly this text to the connector
        // lookups.
        this.timingGroupName = display(aid, product);
    }

    public String getTimingGroupName() {
        return timingGroupName;
    }
}
