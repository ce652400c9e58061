package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * A TL1 command on one group SNC.
 *
 * @param <DataType> the data each response line gives
 */
public abstract class SNCGCommand<DataType> extends FSMCommand<DataType> {

    public SNCGCommand(String command, Session session, String aid) {
        super(command, session, aid);
    }

    /**
     * @return the values as one TL1 list, joined with '&amp;'
     */
    public String listToTL1(List<String> values) {
        // An empty list gives an empty string. Values are not escaped, so a value holding '&'
        // reads back as two items.
        return String.join("&", values);
    }
}
