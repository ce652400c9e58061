package com.jalnovel.optical.viking.client.app.comms_setting.ospfv3_router;

/**
 * One OSPFv3 router of a shelf: its AID and router ID.
 */
public class OSPFV3RouterData {

    private final String aid;

    private final String routerId;

    /**
     * Both values are kept as given, null included, and cannot change after construction.
     */
    public OSPFV3RouterData(String aid, String routerId) {
        this.aid = aid;
        this.routerId = routerId;
    }

    public String getAid() {
        return aid;
    }

    public String getRouterId() {
        return routerId;
    }
}
