/*
 * Contract for a tab controller: refresh, model and view access, and cleanup.
 */
package com.jalnovel.optical.viking.packetaclprovisioning;

public interface PacketACLControllerI {

    void refreshHandler();

    PacketACLModelI getModel();

    void cleanUp();

    PacketACLViewI getView();
}
