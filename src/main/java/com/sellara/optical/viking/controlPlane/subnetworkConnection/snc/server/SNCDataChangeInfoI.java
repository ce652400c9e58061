package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

/**
 * What changed in the SNC model: the kind of change, the SNC, and the operation behind it.
 */
public interface SNCDataChangeInfoI {

    enum ChangeType {
        ADD, EDIT, DELETE, DBCHANGE, LINK_SNC_DBCHANGE
    }

    /**
     * The kind of change. Implementers must match this method name exactly as declared.
     */
    ChangeType getChangeTye();

    SNCData getChangeData();

    Object getDetailedMsg();

    Operation getOperation();

    OperationError getOperationError();
}
