/*
 * Sends one RTRV-CRS command for a payload rate with the AID ALL, and builds a connection from
 * each quoted response line whose two end points resolve to known facilities. A line naming an
 * unknown facility is dropped. The collected list goes to the connections model only in
 * commandCompleted, before the base completion runs.
 */
package com.jalnovel.optical.viking.connections.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the cross-connections of one ODU payload rate (RTRV-CRS-rate, all of them). Each line
 * of the answer, "FROM,TO:CCT:CKTID=...,SWMATE=...,TS=...", becomes a connection between the
 * facilities that the equipment model holds; the model is given them once the answer is complete.
 */
public class RetrieveODUConnectionsOperation extends BasicTL1Operation {

    private final ConnectionsModel connectionsModel;

    private final PayloadRateI rate;

    /**
     * Filled by parseLine across all response lines, and read only once the command completes.
     */
    private final List<CrossConnection> connections = new ArrayList<CrossConnection>();

    public RetrieveODUConnectionsOperation(ConnectionsModel connectionsModel, PayloadRateI rate) {
        super(connectionsModel.session, connectionsModel);
        this.connectionsModel = connectionsModel;
        this.rate = rate;
        setCommand("RTRV-CRS-" + rate.getKey());
        setAID("ALL");
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Only quoted lines carry connection records, so header and other lines are skipped.
        if (!line.isQuotedLine()) {
            return;
        }
        ConnectionEndPoint from = endPoint(line.getItem(0, 0));
        ConnectionEndPoint to = endPoint(line.getItem(0, 1));
        // Both ends are needed, but the switch mate may be null because endPoint returns null for
        // a missing SWMATE.
        if (from == null || to == null) {
            return;
        }
        String cktid = line.getNamedItemValue("CKTID");
        // Quotes are stripped from the circuit id and a missing one becomes empty; block 1 is
        // looked up as the connection type.
        CrossConnection connection = new CrossConnection(cktid == null ? "" : cktid.replace("\"", ""), from, to,
                endPoint(line.getNamedItemValue("SWMATE")), CrossConnectionConstants.find(line.getBlock(1)));
        String slots = line.getNamedItemValue("TS");
        // TS is preferred and TRIBSLOT is read only when TS is absent, so a line with neither sets
        // null.
        connection.setTributarySlots(slots == null ? line.getNamedItemValue("TRIBSLOT") : slots);
        CrossConnectionLogic.evaluateCrossConnectionDisplay(connection);
        connections.add(connection);
    }

    /** @return the end point on the facility of that AID, or null when the equipment model has none */
    private ConnectionEndPoint endPoint(String aid) {
        FacilityI facility = aid == null ? null : CrossConnectionLogic.findFacility(aid.trim(), connectionsModel);
        if (facility == null) {
            return null;
        }
        EquipmentI equipment = CrossConnectionLogic.findEquipment(facility, connectionsModel.getEquipmentModel());
        // The end point keeps the trimmed AID, and its payload id is left null.
        return new ConnectionEndPoint(equipment, facility, null, rate, aid.trim());
    }

    @Override
    protected void commandCompleted() {
        // The model receives the full list, which is empty when no line resolved, before the base
        // class completes the operation.
        connectionsModel.retrieved(rate, connections);
        super.commandCompleted();
    }
}
