package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the resize of an SNC to a new bit rate stands. A resize runs through the edit command and
 * the events the network element reports, so its state is kept here by SNC AID between them;
 * making a state registers it. An SNC with no resize running is in
 * {@link ResizeState#INITIAL_STATE}.
 */
public class SNCResizeState {

    /**
     * One entry per SNC AID. The map is concurrent because the edit and the events that move the
     * state may run on other threads than the readers.
     */
    private static final Map<String, SNCResizeState> STATES = new ConcurrentHashMap<String, SNCResizeState>();

    private final String sncId;
    private final String bitRate;
    /**
     * Volatile, so a state set by one thread is seen by readers on others.
     */
    private volatile ResizeState state;

    /**
     * Starts following the resize of the SNC.
     *
     * @param sncId the AID of the SNC
     * @param bitRate the bit rate the SNC is resized to
     * @param state the TL1 text of the state the resize starts in
     */
    public SNCResizeState(String sncId, String bitRate, String state) {
        this.sncId = sncId;
        this.bitRate = bitRate;
        ResizeState parsed = ResizeState.fromString(state);
        // Unknown or null state text starts the resize in INITIAL_STATE.
        this.state = parsed == null ? ResizeState.INITIAL_STATE : parsed;
        if (sncId != null) {
            // A new resize for the same AID replaces the earlier entry along with its bit rate.
            STATES.put(sncId, this);
        }
    }

    /**
     * @return the state of the resize of the SNC, {@link ResizeState#INITIAL_STATE} when none runs
     */
    public static ResizeState getResizeState(String sncId) {
        SNCResizeState resize = sncId == null ? null : STATES.get(sncId);
        return resize == null ? ResizeState.INITIAL_STATE : resize.state;
    }

    /**
     * Moves the resize of the SNC to the state. Going back to {@link ResizeState#INITIAL_STATE}
     * ends the resize; a state for an SNC with no resize running is ignored.
     */
    public static void setResizeState(String sncId, ResizeState newState) {
        if (sncId == null) {
            return;
        }
        // A null state ends the resize just as INITIAL_STATE does.
        if (newState == null || ResizeState.INITIAL_STATE.equals(newState)) {
            STATES.remove(sncId);
            return;
        }
        SNCResizeState resize = STATES.get(sncId);
        // No entry is made here. Only the constructor starts following an SNC.
        if (resize != null) {
            resize.state = newState;
        }
    }

    /**
     * @return the bit rate the SNC is resized to, null when no resize runs
     */
    public static String getBitRate(String sncId) {
        SNCResizeState resize = sncId == null ? null : STATES.get(sncId);
        return resize == null ? null : resize.bitRate;
    }

    public String getSncId() {
        return sncId;
    }

    public ResizeState getState() {
        return state;
    }
}
