/*
 * Wraps a generic Port in the OST domain and holds the optical site data for it: its IDs, shelf
 * type, topology configuration, hardware status, docking state, two neighbour port IDs, OTS
 * instance, and the flex config and autoroute values. Every constructor builds the Port first and
 * passes itself as the port's extension, so the Port and this object point at each other for their
 * whole life. The full constructors then fill the fields and report the port to the node's domain
 * extension. Most setters mark the Port modified after changing a field.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;

public class OstSitePort implements PortExtentionInterface {
    /**
     * Returned as the display and canonical ID when no port ID is set, and used as the flex config
     * default by the constructor that has no flex config argument.
     */
    private static final String EMPTY_STR = "";

    //
    // IDs
    //
    private String osId; // OS object Id
    private OstPortId ostPortId;

    //
    // Data provided in OT topology information
    //
    private TopoOstShelfType shelfType;
    private TopoOstTopoConfig topoConfig;
    private TopoOstStatus status; // HW status
    private String docState; // DOCKED/MIGRATION
    private OstPortId neighbor1; // OSport1
    private OstPortId neighbor2; // OSport2
    Integer otsInstance; // LDID of OTS

    //
    // Data derived from NCT
    //
    private String flexConfig;
    private String autoroute;

    /**
     * Final, and created in every constructor through the two-argument one; getPort, getRemotePort
     * and the marking setters all go through it.
     */
    private final Port port;

    /**
     * Creates only the Port and leaves every site field null, without notifying the node's domain
     * extension; duplicatePort uses it this way and then fills the fields itself.
     */
    public OstSitePort(final String id, final Node theNode) {
        port = new Port(Domain.OST, this, id, theNode);
    }

    public OstSitePort(final String id, final Node theNode, final String osId,
            final OstPortId ostPortId, final TopoOstShelfType shelfType,
            final TopoOstTopoConfig topoConfig, final TopoOstStatus status,
            final String docState, final OstPortId neighbor1,
            final OstPortId neighbor2, final Integer otsInstance) {

        this(id, theNode);

        this.osId = osId;
        this.ostPortId = ostPortId;
        this.shelfType = shelfType;
        this.topoConfig = topoConfig;
        this.status = status;
        this.docState = docState;
        this.neighbor1 = neighbor1;
        this.neighbor2 = neighbor2;
        this.otsInstance = otsInstance;
        // This constructor takes no flex config, so it sets the empty string instead of leaving
        // null; autoroute stays null.
        this.flexConfig = EMPTY_STR; // default

        // Called last, after every field is assigned, so the domain extension receives a fully
        // filled port.
        theNode.getDomainExtention().portAdded(getPort());
    }

    public OstSitePort(final String id, final Node theNode, final String osId,
            final OstPortId ostPortId, final TopoOstShelfType shelfType,
            final TopoOstTopoConfig topoConfig, final TopoOstStatus status,
            final String docState, final OstPortId neighbor1,
            final OstPortId neighbor2, final Integer otsInstance,
            final String flexConfig, final String autoroute) {
        this(id, theNode);

        this.osId = osId;
        this.ostPortId = ostPortId;
        this.shelfType = shelfType;
        this.topoConfig = topoConfig;
        this.status = status;
        this.docState = docState;
        this.neighbor1 = neighbor1;
        this.neighbor2 = neighbor2;
        this.otsInstance = otsInstance;
        this.flexConfig = flexConfig;
        this.autoroute = autoroute;

        theNode.getDomainExtention().portAdded(getPort());
    }

    @Override
    public Port duplicatePort(final Node duplicatedNode) {
        // The clone keeps the same unique ID, so it stands for the same port inside the duplicated
        // node.
        final String id = getPort().getUniqueId();
        final OstSitePort deepClone = new OstSitePort(id, duplicatedNode);

        // Construct/deep clone the OS
        deepClone.docState = this.docState;
        // Port IDs get new OstPortId objects, so reassigning the original's IDs does not affect
        // the clone; enums and strings are immutable and shared.
        deepClone.neighbor1 = new OstPortId(this.neighbor1);
        deepClone.neighbor2 = new OstPortId(this.neighbor2);
        deepClone.osId = this.osId;
        deepClone.ostPortId = new OstPortId(this.ostPortId);
        deepClone.shelfType = this.shelfType;
        deepClone.status = this.status;
        deepClone.topoConfig = this.topoConfig;
        deepClone.flexConfig = this.flexConfig;

        final Port duplicatedPort = deepClone.getPort();
        // Attributes held on the generic Port are copied after the site fields, and the clone's
        // Port, not its extension, is returned.
        duplicatedPort.duplicateAttributes(getPort());

        return duplicatedPort;
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.
     * PortExtentionInterface#getDisplayString()
     */
    @Override
    public String getDisplayString() {
        // A port with no port ID shows as the empty string, for example right after the
        // two-argument constructor.
        if (ostPortId == null) {
            return EMPTY_STR;
        }
        return ostPortId.toString();
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.
     * PortExtentionInterface#getCanonicalId()
     */
    @Override
    public String getCanonicalId() {
        // Canonical ID and display string are the same text, so two ports with equal port IDs have
        // equal canonical IDs.
        return getDisplayString();
    }

    @Override
    public void setName(final String portName) {
        // The name is parsed into a new OstPortId and stored through setOstPortId, which already
        // marks the port modified, so it is marked twice.
        setOstPortId(new OstPortId(portName));
        port.setModified();
    }

    //
    // Getter/Setters
    //

    public String getDocState() {
        return docState;
    }

    public void setDocState(final String docState) {
        this.docState = docState;
        port.setModified();
    }

    public String getOsId() {
        return osId;
    }

    /**
     * Unlike most setters here, this one and the two neighbour setters do not call setModified.
     */
    public void setOsId(final String osId) {
        this.osId = osId;
    }

    public OstPortId getOstPortId() {
        return ostPortId;
    }

    public void setOstPortId(final OstPortId ostPortId) {
        this.ostPortId = ostPortId;
        port.setModified();
    }

    public TopoOstShelfType getShelfType() {
        return shelfType;
    }

    public void setShelfType(final TopoOstShelfType shelfType) {
        this.shelfType = shelfType;
        port.setModified();
    }

    public Integer getOTSInstance() {
        return otsInstance;
    }

    public TopoOstStatus getStatus() {
        return status;
    }

    public void setStatus(final TopoOstStatus status) {
        this.status = status;
        port.setModified();
    }

    public TopoOstTopoConfig getTopoConfig() {
        return topoConfig;
    }

    public void setTopoConfig(final TopoOstTopoConfig topoConfig) {
        this.topoConfig = topoConfig;
        port.setModified();
    }

    public OstPortId getNeighbor1() {
        return neighbor1;
    }

    public void setNeighbor1(final OstPortId neighbor1) {
        this.neighbor1 = neighbor1;
    }

    public OstPortId getNeighbor2() {
        return neighbor2;
    }

    public void setNeighbor2(final OstPortId neighbor2) {
        this.neighbor2 = neighbor2;
    }

    public Port getPort() {
        return port;
    }

    public Port getRemotePort() {
        // Gives the first remote port linked to the wrapped Port, as the generic Port reports it.
        return port.getFirstRemotePort();
    }

    public String getFlexConfig() {
        return flexConfig;
    }

    public String getAutoroute() {
        return autoroute;
    }
}
