package com.jalnovel.optical.viking.common.app.layer2Service.endPoint;

/**
 * Which of the virtual circuit end points to retrieve: those of a shelf, slot and port ("ALL" for every one).
 */
public class VCEndPointFilter {

    private final String shelf;

    private final String slot;

    private final String port;

    public VCEndPointFilter(String shelf, String slot, String port) {
        this.shelf = shelf;
        this.slot = slot;
        this.port = port;
    }

    public String getShelf() {
        return shelf;
    }

    public String getSlot() {
        return slot;
    }

    public String getPort() {
        return port;
    }
}
