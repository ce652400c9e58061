package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;

/**
 * A BLSR port extension instance to a Port
 */
public class BLSRPort implements PortExtentionInterface {

    public static final String EMPTY_STR = "";

    // The facility AID can be of SM or Viking style, ftr.ch.sub.sub (sub.sub)
    private String facilityAID = null;
    /**
     * Only ever cleared, in setFacility.
     */
    private String aidWithShelfId = null;
    private FacilityI facility = null;
    private final Port port; // Facility/Port maps 1-1
    private ProtSwitchStatus switchStatus = null;

    /**
     * Constructor for a port extension
     * @param id for this port extension
     * @param theNode port container object
     */
    public BLSRPort(final String id,
                    final Node theNode) {
        this.port = new Port(Domain.BLSR, this, id, theNode); // Delegate
    }

    /**
     * @return the class representing the facility from the product
     */
    public FacilityI getFacility() {
        return this.facility;
    }

    /**
     * @param theFacility the product facility class for this BLSR port
     */
    public void setFacility(final FacilityI theFacility) {
        this.facility = theFacility;
        // A new facility replaces the AID with the facility's own string form and reclassifies the
        // port in the parent node.
        this.aidWithShelfId = null;
        if (this.facility != null)
            this.setFacilityAID(this.facility.toString());
        this.port.setModified();
    }

    /**
     * This method assumes the PortExtension is associated to the delegate node
     * while invoking this method.
     * @param aid facility name associated to this port
     */
    @Override
    public void setName(final String aid) {
        this.setFacilityAID(aid);
        this.port.setModified();
    }

    /**
     * Allow design, test and usage to use the node it belongs to
     * while setting the facility name.
     * @param aid facility name
     */
    private void setFacilityAID(final String aid) {
        this.facilityAID = aid;
        final NodeExtentionInterface obj = this.port.getNode().getDomainExtention();
        // If the parent is not a BLSR node, the AID is stored but not classified.
        if ( !(obj instanceof BLSRNode) ) return;
        // Inform the parent node so it can classify the port as even or odd
        ((BLSRNode)obj).setPortName(this.port);
    }

    /**
     * @return the delegate port for this port extension
     */
    public Port getPort() {
        return this.port;
    }

    /**
     * This a convenience method assuming the first port found in the list is
     * the correct destination
     * @return the remote port of the delegate port
     */
    public Port getRemotePort() {
        return this.port.getFirstRemotePort();
    }

    /**
     * @return protection switch status
     */
    public ProtSwitchStatus getSwitchStatus() {
        return this.switchStatus;
    }

    /**
     * @param switchStatus to set for the port.
     */
    public void setSwitchStatus(final ProtSwitchStatus switchStatus) {
        this.switchStatus = switchStatus;
    }

    /***
     * This where to get the port name as displayed on the UI. The UI always
     * expets the facility format as used by the product class (Viking or SM)
     */
    @Override
    public String getDisplayString() {
        if (this.facility != null) {
            return this.facility.toString();
        }
        // The facility's name takes precedence; the raw AID is only shown when no facility is
        // resolved.
        return this.facilityAID;
    }

    /**
     * @return a SONET facility AID
     */
    @Override
    public String getCanonicalId() {
        // The SONET AID comes from the facility when present, otherwise from converting the stored
        // AID.
        if (this.facility != null)
            return this.facility.getAID();
        return BLSRUtilities.convertToSonet(this.facilityAID);
    }

    /**
     * Two ports are equal if their SONET correspondence has the same SONET
     * AID. The equality check is 
     * not done by the parent node since the parent node may not even be set and thus needs to
     * be handled here before checking the ports together.
     * 
     * @param obj object to compare to
     * @return true if the SONET representations are the same. False if the AID is wrong (null) or if the two AIDs are different
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ( !(obj instanceof BLSRPort) ) {
            return false;
        }
        final String objPortStr = ((BLSRPort) obj).getCanonicalId();
        final String myPortStr = this.getCanonicalId();
        // Ports without a usable AID are never equal to one another, not even when both are blank;
        // only the same instance matches.
        if (myPortStr == null || BLSRPort.EMPTY_STR.equals(myPortStr) || objPortStr == null || BLSRPort.EMPTY_STR.equals(objPortStr)) {
            return false;
        }
        return myPortStr.equals(objPortStr);
    }

    @Override
    public int hashCode() {
        final String sonetAID = this.getCanonicalId();
        // With no canonical id the identity hash is used, which agrees with equals rejecting such
        // ports.
        if (sonetAID == null)
            return super.hashCode();
        return sonetAID.hashCode();
    }

    /**
     * Duplicate this port and abstract attributes found in this port.
     * @param duplicatedNode node the port belongs to
     * @return the duplicated port
     */
    @Override
    public Port duplicatePort(final Node duplicatedNode) {
        final String id = this.getPort().getUniqueId();
        final BLSRPort deepClone = new BLSRPort(id, duplicatedNode);
        deepClone.facilityAID = this.facilityAID;
        // setFacility may overwrite facilityAID with the facility's string, so the copy of the raw
        // AID must happen first.
        deepClone.setFacility(this.facility);
        deepClone.switchStatus = this.switchStatus;
        final Port duplicatedPort = deepClone.getPort();
        duplicatedPort.duplicateAttributes(this.getPort());
        // Runs after duplicateAttributes so the new node classifies the copied port as odd or
        // even.
        deepClone.setFacilityAID(deepClone.facilityAID); // Register the port with the duplicated node
        return duplicatedPort;
    }
}
