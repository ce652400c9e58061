package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The key events block of an OTDR trace (SOR) file: the events found on the fiber and the loss
 * and return loss measured end to end. A block made without values has no events.
 */
public class KeyEventsBlock {

    /**
     * Always the length of keyEvents, fixed at construction.
     */
    private final int numberOfKeyEvent;
    private final KeyEvent[] keyEvents;
    /**
     * The file's value divided by 1000.
     */
    private final double endToEndLoss;
    /**
     * Two marker positions when SorReader reads the block; empty in a block made without values.
     */
    private final int[] endToEndMarkerPositions;
    private final double opticalReturnLoss;
    private final int[] opticalReturnLossMarkerPositions;

    public KeyEventsBlock() {
        this(new KeyEvent[0], 0d, new int[0], 0d, new int[0]);
    }

    public KeyEventsBlock(KeyEvent[] keyEvents, double endToEndLoss, int[] endToEndMarkerPositions,
            double opticalReturnLoss, int[] opticalReturnLossMarkerPositions) {
        // keyEvents must not be null; its length is read here.
        this.numberOfKeyEvent = keyEvents.length;
        this.keyEvents = keyEvents;
        this.endToEndLoss = endToEndLoss;
        this.endToEndMarkerPositions = endToEndMarkerPositions;
        this.opticalReturnLoss = opticalReturnLoss;
        this.opticalReturnLossMarkerPositions = opticalReturnLossMarkerPositions;
    }

    public int getNumberOfKeyEvent() {
        return numberOfKeyEvent;
    }

    public KeyEvent[] getKeyEvents() {
        return keyEvents;
    }

    public double getEndToEndLoss() {
        return endToEndLoss;
    }

    public int[] getEndToEndMarkerPositions() {
        return endToEndMarkerPositions;
    }

    public double getOpticalReturnLoss() {
        return opticalReturnLoss;
    }

    public int[] getOpticalReturnLossMarkerPositions() {
        return opticalReturnLossMarkerPositions;
    }
}
