package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * A command on one photonic connection (verb-CRS-rate:from,to:CTAG): the AIDs of its end points as
 * the commands name them, its changed parameters, its text and one error entry per failed AID.
 */
public abstract class PhotonicConnectionCommandSupport extends ConnectionTL1Operation {

    protected final PhotonicConnectionDataI photonicXcon;

    private final String verb;

    protected PhotonicConnectionCommandSupport(Session session, String verb, PhotonicConnectionDataI photonicConnection) {
        super(session);
        this.verb = verb;
        this.photonicXcon = photonicConnection;
        // With no connection, neither the command nor the AIDs are set.
        if (photonicConnection != null) {
            setCommand(verb + "-CRS-" + photonicConnection.getRate().getKey());
            setAID(getCommandAid(photonicConnection.getFromEndPoint(), photonicConnection.getFromAid()),
                    getCommandAid(photonicConnection.getToEndPoint(), photonicConnection.getToAid()));
        }
    }

    /**
     * @return the AID of the end point in a command: its payload AID, or, for equipment in a
     *         sub-slot (release 11 and above), its AID up to the first "(" (the AID itself when
     *         it has none); the AID given when there is no end point
     */
    static String getCommandAid(PhotonicEndPoint endPoint, String connectionAid) {
        if (endPoint == null) {
            return connectionAid;
        }
        EquipmentI eqp = endPoint.getEquipment();
        // Sub-slot equipment is addressed by its own AID without the bracketed part. For example,
        // "A-1-2(3)" becomes "A-1-2".
        if (eqp != null && eqp.getId() != null && eqp.getId().getSubSlotForRelease11AndAbove() > 0) {
            String aid = endPoint.getAID();
            // A null AID is returned as null.
            int bracket = aid == null ? -1 : aid.indexOf('(');
            return bracket < 0 ? aid : aid.substring(0, bracket);
        }
        return endPoint.getPayloadAid();
    }

    /** An operation of the same kind that only keys the error of one AID. */
    protected abstract PhotonicConnectionCommandSupport createErrorKey(Session session);

    /**
     * Adds the parameters to change, each as NAME=VALUE.
     */
    public void setChangedParam(Map<String, String> parameters) {
        if (parameters == null) {
            return;
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // Entries with a null name or value are skipped. The rest are added in the map's
            // iteration order.
            if (parameter.getKey() != null && parameter.getValue() != null) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, parameter.getKey(), parameter.getValue());
            }
        }
    }

    @Override
    protected String getLocalizedCommand() {
        // Without a connection, the text is looked up for the OCH rate.
        String rate = photonicXcon == null ? "OCH" : photonicXcon.getRate().getKey();
        return CommandResourceAdapter.resources.getStringSafely(verb + "-CRS-" + rate);
    }

    @Override
    protected void commandCompleted() {
        super.commandCompleted(photonicXcon);
    }

    /**
     * Each failing AID gets its own operation as key, so several errors from one response stay
     * distinct.
     */
    @Override
    protected void parseError(String errorAid, String rawError) {
        // The key operation carries only the failing AID. createErrorKey must return a new
        // operation for each call.
        PhotonicConnectionCommandSupport op = createErrorKey((Session) getSession());
        op.setAID(errorAid);
        if (errors == null) {
            errors = new OperationErrorHash();
        }
        errors.put(op, new OperationError(rawError, getUserError(rawError)));
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(getLocalizedCommand());
        if (aid != null) {
            buf.append(' ');
            // When a user object is set, its text is shown in place of the AID.
            buf.append(getUserObject() != null ? getUserObject().toString() : aid);
        }
        return buf.toString();
    }
}
