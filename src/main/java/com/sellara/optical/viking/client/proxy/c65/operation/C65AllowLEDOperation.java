package com.sellara.optical.viking.client.proxy.c65.operation;

import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * ALW-MSG-LED: the network element reports the LEDs of the AID from now on; the answer gives the
 * current state of each LED, which the LED model keeps.
 */
public class C65AllowLEDOperation extends TL1Operation {

    private final C65LEDDataModel ledModel;

    public C65AllowLEDOperation(Viking viking, C65LEDDataModel ledModel, String aid) {
        super(viking);
        this.ledModel = ledModel;
        setCommand("ALW-MSG-LED");
        setAID(aid);
    }

    /**
     * Answer lines that lack an AID or a STATE are skipped, so the model keeps the last known
     * state of those LEDs.
     */
    @Override
    protected void parseLine(TL1Line line) {
        String state = line.getNamedItemValue("STATE");
        if (line.getAID() != null && state != null) {
            ledModel.setLEDState(line.getAID(), state);
        }
    }
}
