package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.delegate.ODUConnectionsEventDelegate;
import com.jalnovel.optical.viking.connections.odu.client.ODUUnprocessedAOsPool;
import com.jalnovel.optical.viking.connections.server.ODUConnectionOperation;
import com.jalnovel.optical.viking.connections.server.RetrieveODUConnectionsOperation;
import com.jalnovel.tnui.util.Domain;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ODU cross-connections of a network element, retrieved from it (one retrieve a payload rate
 * of the ODU kind that its facilities carry) and kept up to date from its autonomous events; the
 * connections added, edited and deleted here are sent to it, then retrieved again. Listeners are
 * told of each connection added, changed or removed (model changed, with the connection), of the
 * end of a retrieval (model refreshed) and of a retrieval that failed (model error).
 */
public class ConnectionsModel extends CommonFilterModel<CrossConnection, Object, Object, Session, ConnectionsModel> {

    /** The session of the network element. */
    public final Session session;

    private final Viking product;
    private final List<CrossConnection> connections = new ArrayList<CrossConnection>();
    private final ODUUnprocessedAOsPool oduUnprocessedAOsPool = new ODUUnprocessedAOsPool();

    public ConnectionsModel(Viking product) {
        super(product);
        this.product = product;
        // The product serves as the session of the network element as well.
        this.session = product;
        // Registration happens once, here, and only when the shelf model is a VikingShelfModel. A
        // model built before that gets no autonomous events.
        registerForDBCHG();
    }

    /** The cross-connections that other sessions add, edit and delete come to the ODU connections delegate. */
    private void registerForDBCHG() {
        Object shelfModel = product == null ? null : product.getShelfModel();
        if (shelfModel instanceof VikingShelfModel) {
            // Only database-change reports for the add, edit and delete cross-connection commands
            // are passed on.
            EventRequestCriteria criteria = new EventRequestCriteria();
            criteria.setReptType("REPT DBCHG");
            criteria.setKeys(new String[] {"ENT-CRS", "ED-CRS", "DLT-CRS"});
            criteria.setCaller(this);
            criteria.setParser(DBCHGEventParser.class);
            ((VikingShelfModel) shelfModel).getAutoEventHandler().registerForEvents(ODUConnectionsEventDelegate.class, criteria);
        }
    }

    public Viking getProduct() {
        return product;
    }

    /** @return the equipment model of the network element, or null when it has none yet */
    public EquipmentModelI getEquipmentModel() {
        Object shelfModel = product == null ? null : product.getShelfModel();
        return shelfModel instanceof VikingShelfModel ? ((VikingShelfModel) shelfModel).getEquipmentModel() : null;
    }

    /** @return the cross-connection types of the network element */
    public Domain getSupportedCrossConnectTypes() {
        return CrossConnectionConstants.allCrossConnectTypes;
    }

    /** @return the events waiting for the facilities of their end points */
    public ODUUnprocessedAOsPool getOduUnprocessedAOsPool() {
        return oduUnprocessedAOsPool;
    }

    /** @return every connection */
    public Collection<CrossConnection> getData() {
        synchronized (connections) {
            // The list is copied under the lock, so callers iterate without holding it and do not
            // see later changes.
            return new ArrayList<CrossConnection>(connections);
        }
    }

    @Override
    public Collection<CrossConnection> getData(ModelFilterI<CrossConnection> filter) {
        List<CrossConnection> result = new ArrayList<CrossConnection>();
        for (CrossConnection connection : getData()) {
            // A null filter includes every connection.
            if (filter == null || filter.isIncluded(connection)) {
                result.add(connection);
            }
        }
        return result;
    }

    /** Includes every connection: the model retrieves them all. */
    private final ModelFilter<CrossConnection> all = new ModelFilter<CrossConnection>() {
        @Override
        public boolean isIncluded(CrossConnection connection) {
            return true;
        }
    };

    /**
     * @return a retrieve of the connections for each ODU payload rate that the facilities of the
     *         equipment model carry
     */
    @Override
    public ArrayList getRetrieveOperations(ModelFilterI filter) {
        ArrayList operations = new ArrayList();
        EquipmentModelI equipmentModel = getEquipmentModel();
        // With no equipment model yet, no retrieve is built and a refresh reads nothing.
        if (equipmentModel != null) {
            for (Object rate : equipmentModel.getFacilityModel().getCurrentPayloadRates()) {
                VikingPayloadRateI vikingRate = CrossConnectionLogic.getVikingPayloadRateIObject((PayloadRateI) rate);
                // Rates that are not ODU, or not known as Viking rates, get no retrieve.
                if (vikingRate != null && vikingRate.isODURate()) {
                    operations.add(new RetrieveODUConnectionsOperation(this, (PayloadRateI) rate));
                }
            }
        }
        return operations;
    }

    /** Retrieves all the connections again; the listeners are told when they have arrived. */
    public void refresh() {
        applyFilter(ModelFilter.ALL, all, true);
    }

    /**
     * The connections of a payload rate have been retrieved: they replace those of that rate.
     */
    public void retrieved(PayloadRateI rate, List<CrossConnection> retrieved) {
        synchronized (connections) {
            // The loop runs over a copy because removing from the list being iterated would throw.
            // Connections with no "from" end point match no rate, so a retrieve never drops them.
            // The rate must not be null.
            for (CrossConnection kept : new ArrayList<CrossConnection>(connections)) {
                if (kept.from != null && rate.equals(kept.from.getPayloadRate())) {
                    connections.remove(kept);
                }
            }
            for (CrossConnection connection : retrieved) {
                // insert drops duplicates. It takes the same lock again, which Java allows for the
                // thread already holding it.
                insert(connection);
            }
        }
    }

    /**
     * Sends an addition, edit or deletion of a connection to the network element; once it
     * completes, the connections are retrieved again.
     *
     * @param verb ODUConnectionOperation.ADD, EDIT or DELETE
     * @return the operation, running
     */
    public ODUConnectionOperation change(String verb, CrossConnection connection) {
        ODUConnectionOperation operation = new ODUConnectionOperation(this, verb, connection);
        execute(operation);
        return operation;
    }

    @Override
    public void operationCompleted(Operation operation, Object attachement) {
        super.operationCompleted(operation, attachement);
        // Only a completed add, edit or delete triggers a refresh. Refreshing after a retrieve as
        // well would retrieve again without end.
        if (operation instanceof ODUConnectionOperation) {
            refresh();
        }
    }

    /**
     * @return the connection kept that equals the one given, or null
     */
    public CrossConnection has(CrossConnection connection) {
        if (connection == null) {
            return null;
        }
        synchronized (connections) {
            for (CrossConnection kept : connections) {
                // The test uses equals, which looks at type and end points, not the circuit id.
                if (kept.equals(connection)) {
                    return kept;
                }
            }
        }
        return null;
    }

    /**
     * @return the connection kept with the same "from" and "to" end points (by AID) as the one
     *         given, whatever its type, or null
     */
    public CrossConnection getConnectionWithMatchingEndpoints(CrossConnection connection) {
        if (connection == null) {
            return null;
        }
        synchronized (connections) {
            for (CrossConnection kept : connections) {
                if (sameAid(kept.from, connection.from) && sameAid(kept.to, connection.to)) {
                    return kept;
                }
            }
        }
        return null;
    }

    private static boolean sameAid(ConnectionEndPoint first, ConnectionEndPoint second) {
        if (first == null || second == null) {
            // Two missing end points match; a missing one never matches a present one.
            return first == second;
        }
        String firstAid = first.getAID();
        String secondAid = second.getAID();
        // AIDs are compared ignoring case, and two null AIDs match.
        return firstAid == null ? secondAid == null : firstAid.equalsIgnoreCase(secondAid);
    }

    /**
     * @param payloadAid the payload AID of an end point
     * @param shelfId the shelf of the end point
     * @return a connection with an end point (from, to or mate) of that payload AID on that shelf, or null
     */
    public CrossConnection getConnectionForPayloadAID(String payloadAid, int shelfId) {
        if (payloadAid == null) {
            return null;
        }
        synchronized (connections) {
            for (CrossConnection kept : connections) {
                // End points are checked as from, to, then mate, and the first connection in list
                // order wins.
                for (ConnectionEndPoint endPoint : new ConnectionEndPoint[] {kept.from, kept.to, kept.mate}) {
                    if (endPoint != null && payloadAid.equalsIgnoreCase(endPoint.getPayloadAID())
                            && isOnShelf(endPoint, shelfId)) {
                        return kept;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isOnShelf(ConnectionEndPoint endPoint, int shelfId) {
        EquipmentI eqp = endPoint.getEquipment();
        IdI id = eqp == null ? null : eqp.getId();
        // An end point with no equipment or no id counts as being on any shelf.
        return id == null || id.getShelfId() == shelfId;
    }

    /**
     * Adds a connection (nothing happens when an equal one is kept already).
     */
    public void insert(CrossConnection connection) {
        if (connection == null) {
            return;
        }
        synchronized (connections) {
            // The check and the add share one lock, so two threads cannot both add the same
            // connection.
            if (has(connection) == null) {
                connections.add(connection);
            }
        }
    }

    /**
     * Removes the connection kept that equals the one given.
     *
     * @return true when one was removed
     */
    public boolean remove(CrossConnection connection) {
        synchronized (connections) {
            CrossConnection kept = has(connection);
            return kept != null && connections.remove(kept);
        }
    }

    /**
     * Adds a connection to the network element (ENT-CRS); it is shown once retrieved again.
     */
    public void addCC(CrossConnection connection) {
        // Nothing is added to the list here; the connection appears after the retrieve that
        // follows the operation.
        if (connection == null || has(connection) != null) {
            return;
        }
        change(ODUConnectionOperation.ADD, connection);
    }

    /**
     * Tells the listeners that a connection was added, changed or removed.
     *
     * @param connection the connection
     * @param filterKey the key of the filters concerned ("ALL" for all)
     */
    public void fireDataSynched(CrossConnection connection, String filterKey) {
        fireModelChanged(connection);
    }

    /**
     * Tells the listeners that the connections have all been read.
     */
    public void fireRetrievalCompleted() {
        fireModelRefreshed(this);
    }

    /**
     * After an ODU connection on an OTM2 facility of an FMOTR card changes, the facility changes
     * too: the connections using it are shown again.
     *
     * @param endPoint an end point of the connection, or null
     */
    public void syncOTM2FacilityOnOTNFMOTR(ConnectionEndPoint endPoint) {
        if (endPoint == null) {
            return;
        }
        FacilityI facility = endPoint.getFacility();
        EquipmentI eqp = endPoint.getEquipment();
        String facAid = facility == null ? null : facility.getAID();
        String eqpAid = eqp == null ? null : eqp.getAID();
        // The match is made on AID text, ignoring case: the facility AID must start with "OTM2"
        // and the equipment AID must contain "FMOTR".
        if (facAid == null || eqpAid == null || !facAid.toUpperCase().startsWith("OTM2")
                || !eqpAid.toUpperCase().contains("FMOTR")) {
            return;
        }
        // The end point's display is updated first, because each connection builds its text from
        // the display of its end points.
        endPoint.evaluateEndpointDisplay();
        for (CrossConnection connection : getData()) {
            // This compares references, so only connections holding this very end point object are
            // updated, not ones with an equal end point.
            if (connection.from == endPoint || connection.to == endPoint || connection.mate == endPoint) {
                CrossConnectionLogic.evaluateCrossConnectionDisplay(connection);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        synchronized (connections) {
            connections.clear();
        }
        // The pool is cleared after the connections, once super.dispose has run.
        oduUnprocessedAOsPool.clear();
    }
}
