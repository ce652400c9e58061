package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * One entry of the SLDD list of a shelf.
 */
public class SLDDListData {

    private final int shelfId;
    private final String aid;
    private final String scopeId;

    public SLDDListData(int shelfId, String aid, String scopeId) {
        this.shelfId = shelfId;
        this.aid = aid;
        this.scopeId = scopeId;
    }

    /**
     * Copies the three fields. The strings are immutable, so the copy does not depend on the
     * original.
     */
    public SLDDListData(SLDDListData orig) {
        this(orig.shelfId, orig.aid, orig.scopeId);
    }

    public int getShelfId() {
        return shelfId;
    }

    /** @return the AID of the entry */
    public String getAid() {
        return aid;
    }

    /** @return the scope id of the entry, or null */
    public String getScopeId() {
        return scopeId;
    }

    @Override
    public String toString() {
        // With AID "A" and scope "2" this gives "A (2)". With a null scope it gives just "A", and
        // a null AID prints as "null".
        return aid + (scopeId == null ? "" : " (" + scopeId + ")");
    }
}
