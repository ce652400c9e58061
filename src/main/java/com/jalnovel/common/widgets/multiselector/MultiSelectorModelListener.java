package com.jalnovel.common.widgets.multiselector;

import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;

/**
 * Receives notifications from MultiSelectorModel. Calls arrive synchronously on the thread that
 * changed the model.
 */
public interface MultiSelectorModelListener {
    /**
     * @param data the data that was changed
     */
    void modelChanged(Constant data);

    /**
     * @param selectedChannels the channels that were selected
     */
    void channelsSelected(ArrayList selectedChannels);

}
