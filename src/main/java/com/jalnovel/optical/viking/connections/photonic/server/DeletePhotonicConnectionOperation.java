package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Deletes a photonic connection (DLT-CRS-rate:from,to:CTAG).
 * <p>
 * The same type also stands for a single failed AID when errors are recorded.
 */
public class DeletePhotonicConnectionOperation extends ConnectionTL1Operation {

    private PhotonicConnectionDataI photonicXcon;

    /**
     * @param session the session of the network element
     * @param photonicConnection the connection
     */
    public DeletePhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session);
        this.photonicXcon = photonicConnection;
        setCommand("DLT-CRS-" + photonicConnection.getRate().getKey());
        setAID(PhotonicConnectionCommandSupport.getFromAid(photonicConnection),
                PhotonicConnectionCommandSupport.getToAid(photonicConnection));
    }

    /**
     * Used only to key error entries; the command methods must not be called on it.
     */
    public DeletePhotonicConnectionOperation(Session session) {
        super(session);
    }

    public PhotonicConnectionDataI getPhotonicConnection() {
        return photonicXcon;
    }

    /**
     * Adds the parameters to change, each as NAME=VALUE.
     */
    public void setChangedParam(Map<String, String> parameters) {
        if (parameters == null) {
            return;
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getKey() != null && parameter.getValue() != null) {
                setParameter(6, parameter.getKey(), parameter.getValue());
            }
        }
    }

    /**
     * Adds the ACTIVE parameter of the connection when asked to.
     */
    public void setActiveRequired(boolean isActiveRequired) {
        if (isActiveRequired && photonicXcon != null) {
            setParameter(6, "ACTIVE", photonicXcon.getActive());
        }
    }

    protected String getLocalizedCommand() {
        if (photonicXcon == null) {
            return CommandResourceAdapter.resources.getStringSafely("DLT-CRS-OCH");
        }
        return CommandResourceAdapter.resources.getStringSafely("DLT-CRS-" + photonicXcon.getRate().getKey());
    }

    protected void commandCompleted() {
        super.commandCompleted(photonicXcon);
    }

    /**
     * Each failing AID gets its own operation as key, so several errors from one response stay
     * distinct.
     */
    @Override
    protected void parseError(String errorAid, String rawError) {
        DeletePhotonicConnectionOperation op = new DeletePhotonicConnectionOperation((Session) getSession());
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
            buf.append(getUserObject() != null ? getUserObject().toString() : aid);
        }
        return buf.toString();
    }
}
