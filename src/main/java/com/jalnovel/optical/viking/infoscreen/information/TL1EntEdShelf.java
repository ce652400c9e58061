package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;

import java.util.Map;

/**
 * ENT-SHELF or ED-SHELF: adds a shelf or changes its settings, one NAME=VALUE parameter each.
 */
public class TL1EntEdShelf extends GeneralTL1Command {

    /**
     * The command is passed in, so one class serves both ENT-SHELF and ED-SHELF. The AID is always
     * a single shelf.
     */
    public TL1EntEdShelf(String command, Viking viking, int shelf) {
        super(command, viking);
        setAID("SHELF-" + shelf);
    }

    /**
     * Every parameter goes into block 6, in the map's iteration order.
     */
    public void setBlk6Parameters(Map<String, String> parameters) {
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            setParameter(6, parameter.getKey(), parameter.getValue());
        }
    }

    protected void parse() {
    }
}
