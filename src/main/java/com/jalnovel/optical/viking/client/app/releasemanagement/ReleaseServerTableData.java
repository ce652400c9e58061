/*
 * Holds one row of the Release Server table as four strings: shelf, server status, server and
 * server ID, each read and written through package-private accessors.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

/**
 * One row's worth of data in the Release Server table.
 */
class ReleaseServerTableData {

    /**
     * Starts null unless the one-argument constructor supplies it, while the other three fields
     * start empty.
     */
    private String shelf = null;

    private String releaseServerStatus = "";

    private String releaseServer = "";

    private String serverID = "";

    /**
     * A simple constructor
     */
    ReleaseServerTableData() {
    }

    /**
     * Runs the no-argument constructor first, then sets only the shelf.
     */
    ReleaseServerTableData(String s) {
        this();
        shelf = s;
    }


    String getReleaseServer() {
        return releaseServer;
    }

    void setServer(String server) {
        releaseServer = server;
    }

    String getReleaseServerStatus() {
        return releaseServerStatus;
    }

    void setServerStatus(String serverStatus) {
        releaseServerStatus = serverStatus;
    }


    String getShelf() {
        return shelf;
    }

    void setShelf(String shelf) {
        this.shelf = shelf;
    }

    String getReleaseServerID() {
        return serverID;
    }

    void setReleaseServerID(String type) {
        serverID = type;
    }

}
