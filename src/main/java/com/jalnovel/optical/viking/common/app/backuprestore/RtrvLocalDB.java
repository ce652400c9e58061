/*
 * Pairs a slot AID with a status string; both are final, set once in the constructor and only read
 * through getters.
 */
package com.jalnovel.optical.viking.common.app.backuprestore;

import net.jcip.annotations.Immutable;

@Immutable
public class RtrvLocalDB {
    private final String slotAid;
    private final String status;

    public RtrvLocalDB(String slotAid, String status) {
        super();
        this.slotAid = slotAid;
        this.status = status;
    }
    public String getSlotAid() {
        return slotAid;
    }
    public String getStatus() {
        return status;
    }
}
