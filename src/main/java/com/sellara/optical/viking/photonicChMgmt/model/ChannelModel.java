package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.model.commands.ChannelActionOperation;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;

import java.util.Collection;
import java.util.Collections;

/**
 * Reports the channel actions (add, delete, activate) it runs to its listeners, each with its
 * operation; the channels themselves are held by the tables that show them, not here.
 */
public class ChannelModel extends CommonModel<PhotonicChannelData, Viking, ChannelActionOperation, ChannelModel> {

    public ChannelModel(Viking viking) {
        super(viking);
    }

    @Override
    public Collection<PhotonicChannelData> getData() {
        return Collections.emptyList();
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        // Only channel actions reach the listeners, with the operation itself as the change. They
        // are told before the superclass handles the completion. Any other operation goes straight
        // to the superclass.
        if (operation instanceof ChannelActionOperation) {
            fireModelChanged((ChannelActionOperation) operation);
        }
        super.operationCompleted(operation, attachment);
    }
}
