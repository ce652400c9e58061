package com.sellara.optical.viking.controlPlane;

/**
 * An application that follows the shelf chosen in the other control plane applications of its
 * session.
 */
public interface ControlPlaneShelfSelectionListenerIntf {

    /**
     * Called with the shelf ID newly chosen in another control plane application of the session.
     */
    void appLevelShelfIDChanged(String shelfId);
}
