package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** CONN-TACC-ETH: the test access session add of an Ethernet port, addressed by the whole port. */
public class TL1TestAccessEthSessionAdd extends TL1TestAccessSessionAdd {

    public TL1TestAccessEthSessionAdd(TestAccessConnectionModel model, TestAccessSession session) {
        super("CONN-TACC-ETH", model, session);
        // Runs after the superclass constructor, which must already have set taSession.
        setEthTestAccessHeader(this, taSession);
    }
}
