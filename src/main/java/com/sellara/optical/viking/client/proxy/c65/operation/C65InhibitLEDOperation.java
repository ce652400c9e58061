package com.sellara.optical.viking.client.proxy.c65.operation;

import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;

/**
 * INH-MSG-LED: the network element stops reporting the LEDs of the AID.
 */
public class C65InhibitLEDOperation extends TL1Operation {

    public C65InhibitLEDOperation(Viking viking, C65LEDDataModel ledModel, String aid) {
        // The LED model goes to the base operation; this class reads no answer lines itself.
        super(viking, ledModel);
        setCommand("INH-MSG-LED");
        setAID(aid);
    }
}
