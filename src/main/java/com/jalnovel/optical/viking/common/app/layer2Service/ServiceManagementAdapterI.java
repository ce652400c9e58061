package com.jalnovel.optical.viking.common.app.layer2Service;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels.TunnelSegmentFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.optical.viking.server.app.pbt.pfe.PFEModel;
import com.jalnovel.tnui.protocol.Session;

/**
 * What the layer 2 service and PBT applications ask of the network element: the retrieval and
 * provisioning of end points, tunnel end points and segments, provider forwarding entries, and
 * the profiles and equipment they are built on. What is retrieved, and what fails, its listeners hear.
 */
public interface ServiceManagementAdapterI {

    /**
     * Listeners hear every result and failure; no request returns anything.
     */
    void addListener(ServiceManagementListenerI listener);

    void removeListener(ServiceManagementListenerI listener);

    /** Turns the handling of the autonomous messages of the services on or off. */
    void enableEvents(boolean enable);

    /**
     * Reports the cards that end points and entries can be set up on; the number the screens pass
     * (2 for end points and entries, 1 for tunnel end points) asks for the same cards.
     */
    void requestAvailableEndPointEquipment(int requester);

    void requestAvailableTunnelEndPointEquipment(int requester);

    /**
     * The profiles reach listeners through retrieved, with BWPRF as the request.
     */
    void refreshBandwidthProfiles(boolean force);

    void refreshBandwidthProfiles(String shelf, boolean force);

    /**
     * The result reaches listeners through retrieved, with RPR as the request.
     */
    void refreshRPRModel(boolean force);

    /**
     * The profiles reach listeners through retrieved, with TXCOSPRF as the request.
     */
    void refreshTXCOSProfiles(boolean force);

    /**
     * The profiles reach listeners through retrieved, with RXCOSPRF as the request.
     */
    void refreshRXCOSProfiles(boolean force);

    /**
     * The result or the failure comes back with this filter as the request. Filters compare by
     * value, so an equal filter matches it.
     */
    void requestEndPoints(VCEndPointFilter filter, boolean force);

    void requestTunnelEndPoints(TunnelEndPointFilter filter, boolean force);

    void requestTunnelSegments(TunnelSegmentFilter filter, boolean noPendingCheck);

    /**
     * The entries come back through retrieved or failed, with this filter as the request.
     */
    void requestEndPoints(PFEFilter filter, boolean force);

    /**
     * A failure reaches failed with this end point itself as the request. The same holds for the
     * edit and delete calls.
     */
    void addEndPoint(VCEndPoint endPoint);

    void editEndPoint(VCEndPoint endPoint);

    void deleteEndPoint(VCEndPoint endPoint);

    void addTunnelEndPoint(TunnelEndPoint endPoint);

    void editTunnelEndPoint(TunnelEndPoint endPoint);

    void deleteTunnelEndPoint(TunnelEndPoint endPoint);

    void addEndPoint(PFEObject entry);

    void editEndPoint(PFEObject entry);

    void deleteEndPoint(PFEObject entry);

    PFEModel getPfeModel();

    /** @return the protection of the facilities (an even slot's ports may be 1+1 protected) */
    ProtectionProvisioningI getFFPModel();

    /** @return the card that carries the end point given */
    EquipmentI findEqpt(String endPointAid, Session session);
}
