package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

/** A change of an OTN protection group, as the provisioning model hands it to its listeners. */
public interface OTNProtChangeDataI {

    /**
     * The kinds of change a listener can be told of.
     */
    enum ChangeType {
        ADD, EDIT, DELETE
    }

    /**
     * Which of ADD, EDIT or DELETE the change is.
     */
    ChangeType getChangeTye();

    OTNProtData getChangeData();

    /** The TL1 command that made the change. */
    String getCmdCode();

    Object getDetailedMsg();

    /** The operation that made the change, or null for a change of another session. */
    Operation getOperation();

    OperationError getOperationError();
}
