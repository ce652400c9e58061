package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/** DISC-TACC-ETH: the test access session delete of an Ethernet port, addressed by the whole port. */
public class TL1TestAccessEthSessionDelete extends TL1TestAccessSessionDelete {

    public TL1TestAccessEthSessionDelete(TestAccessConnectionModel model, TestAccessSession session, EndPoint tap) {
        super("DISC-TACC-ETH", model, session, tap);
        // The AID is the whole tap end point as text; a null tap throws here.
        setAID(tap.toString());
    }
}
