/*
 * Wraps one RtrvSSLPubKey retrieval as a RefreshOperation. doOperation registers this object on
 * the retrieval and executes it. Each callback acts only on events from that retrieval, detaches
 * from it and passes the outcome on to this operation's own listeners. On completion the model is
 * filled before listeners are told.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.VikingSecurity;

import java.util.ArrayList;

/**
 * Retrieves the SSL public keys (all shelves, or the shelf of the AID set) into the model.
 */
class RefreshSSLKeysOperation extends RefreshOperation implements CommandListenerI {

    private final SSLKeysModel model;

    private final RtrvSSLPubKey retrieve;

    /**
     * Stays true unless setAID is called; it decides whether completion clears the model first.
     */
    private boolean allShelves = true;

    RefreshSSLKeysOperation(SSLKeysModel aModel, VikingSecurity security) {
        super(aModel.getSession(), aModel);
        model = aModel;
        retrieve = new RtrvSSLPubKey(aModel.getSession());
    }

    /**
     * Must be called before doOperation for the retrieval to be narrowed to one shelf.
     */
    void setAID(String aid) {
        allShelves = false;
        retrieve.setAID(aid);
    }

    @Override
    protected void doOperation() {
        retrieve.add(this);
        retrieve.execute();
    }

    public void operationCancelled(Operation operation, Object context) {
        if (retrieve == operation) {
            operation.remove(this);
            fireOperationCancelled(context);
        }
    }

    public void operationCompleted(Operation operation, Object context) {
        if (retrieve == operation) {
            operation.remove(this);
            // A full retrieval clears the list so shelves no longer reported are dropped; a
            // single-shelf retrieval leaves the other shelves' pairs in the model.
            if (allShelves) {
                model.clearKeyPairs();
            }
            model.addKeyPairs(new ArrayList<KeyPairI>(retrieve.getSSLKeys()));
            model.setRefreshTime(retrieve.getCompletionTime());
            // Fired after the keys and refresh time are set, so listeners read the new data.
            fireOperationCompleted(context);
        }
    }

    public void operationFailed(Operation operation, OperationError error, Object context) {
        if (retrieve == operation) {
            operation.remove(this);
            fireOperationFailed(error, context);
        }
    }

    public void operationProgress(Operation operation, String progress, Object context) {
    }

    public void operationStarted(Operation operation, Object context) {
    }
}
