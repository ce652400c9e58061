package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.RefreshOperation;

/**
 * This class acts as the controller and responsible for cancelling support for NE/NP operation.
 *
 */
public abstract class GeneralRefreshOperation extends RefreshOperation {

    private final String toString;

    public GeneralRefreshOperation(Object aSession, ModelOperationI aModel, String toStringString) {
        super(aSession, aModel);
        this.toString = toStringString;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.model.BasicOperation#execute()
     */
    @Override
    public void execute() {
        // can't do anything useful to cancel...
        if ("cancel" == getOperationType()) {
            return;
        } else {
            super.execute();
        }

    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.model.BasicOperation#undo()
     */
    @Override
    public void undo() {
        // The refresh changes nothing that needs reversing, so undo just cancels it.
        cancel();
    }

    @Override
    public String toString() {
        if (toString != null) {
            return toString;
        } else {
            return super.toString();
        }
    }

}
