/*
 * Holds the NDP settings of one shelf: shelf ID, admin state, NDP version and node ID. Only the
 * admin state can be changed after construction, through setAdminState. The copy constructor
 * routes through the main one.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

public class NDPData {

    private String shelfId;
    private String adminState;
    private String ndpVersion;
    private String nodeID;

    public NDPData(String aid, String adminState, String ndpVersion, String nodeID) {
        // The aid argument is stored as the shelf ID, which getShelfId returns.
        shelfId = aid;
        this.adminState = adminState;
        this.ndpVersion = ndpVersion;
        this.nodeID = nodeID;

    }
    
    public NDPData(NDPData orig) {
        // Reads the four values through the getters, so a null original throws
        // NullPointerException.
        this(orig.getShelfId(),orig.getAdminState(),orig.getNdpVersion(),orig.getNodeID());
    }


    /**
     * @return the ndpVersion
     */
    public String getNdpVersion() {
        return ndpVersion;
    }


    public String getNodeID() {
        return nodeID;
    }

    public String getShelfId() {
        return shelfId;
    }

    /**
     * @return the adminState
     */
    public String getAdminState() {
        return adminState;
    }

    /**
     * @param adminState the adminState to set
     */
    public void setAdminState(String adminState) {
        this.adminState = adminState;
    }

    /* Override toString() to be suitable for debug print out. */
    public String toString() {
        // Only the admin state is printed, even though the buffer is sized for more.
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("TL1 adminState = " + getAdminState());
        return buffer.toString();
    }

}
