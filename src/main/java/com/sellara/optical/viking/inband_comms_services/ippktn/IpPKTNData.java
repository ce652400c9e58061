package com.sellara.optical.viking.inband_comms_services.ippktn;

/** An IP interface of the packet network of a shelf, with its role (such as LOOPBACK). */
public class IpPKTNData {

    private final String aid;
    private final String role;

    public IpPKTNData(String aid, String role) {
        this.aid = aid;
        // A missing role is stored as empty, so the table never shows null.
        this.role = role == null ? "" : role;
    }

    public String getAid() {
        return aid;
    }

    public String getRole() {
        return role;
    }

    /** The shelf of the AID, for example 3 of IP-3-2; -1 when it names none. */
    int getShelf() {
        String[] fields = aid.split("-");
        try {
            return fields.length > 1 ? Integer.parseInt(fields[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
