package com.jalnovel.optical.viking.connections.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;

/**
 * Adds (ENT), edits (ED) or deletes (DLT) an ODU cross-connection: the command names the payload
 * rate of its "from" end point (ENT-CRS-ODU2), its AIDs the two end points. An addition gives the
 * connection type and, where set, the switch mate and the circuit id; an edit gives the circuit id.
 */
public class ODUConnectionOperation extends ConnectionTL1Operation {

    public static final String ADD = "ENT";

    public static final String EDIT = "ED";

    public static final String DELETE = "DLT";

    private final CrossConnection connection;

    public ODUConnectionOperation(ConnectionsModel model, String verb, CrossConnection connection) {
        super(model.session, model);
        this.connection = connection;
        // The command names the rate of the "from" end only. connection, from and to must not be
        // null.
        setCommand(verb + "-CRS-" + connection.from.getPayloadRate().getKey());
        setAID(connection.from.getAID(), connection.to.getAID());
        if (ADD.equals(verb)) {
            // The connection type goes in block 0 of the positional parameters, and only when
            // adding.
            setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, connection.type.getType());
            if (connection.mate != null) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SWMATE", connection.mate.getAID());
            }
        }
        // The circuit id is sent on additions and edits when it is non-empty. A delete never
        // carries it.
        if (!DELETE.equals(verb) && connection.connId != null && connection.connId.length() > 0) {
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "CKTID", getQuotedString(connection.connId));
        }
    }

    public CrossConnection getConnection() {
        return connection;
    }

    @Override
    protected void parseError(String errorAid, String rawError) {
        if (errors == null) {
            errors = new OperationErrorHash();
        }
        // Errors are keyed by the AID text of the failure.
        errors.put(errorAid, new OperationError(rawError, getUserError(rawError)));
    }
}
