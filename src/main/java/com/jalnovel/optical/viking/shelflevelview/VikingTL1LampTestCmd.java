package com.jalnovel.optical.viking.shelflevelview;

import com.jalnovel.optical.metro.genericapps.lamptest.StatusListener;
import com.jalnovel.optical.metro.genericapps.lamptest.TL1LampTestCmd;
import com.jalnovel.tnui.protocol.Session;

/**
 * The lamp test command of this platform, addressed to a shelf, slot or port AID and carrying the
 * flash state (ON/OFF) in its parameters.
 */
public class VikingTL1LampTestCmd extends TL1LampTestCmd {

    /**
     * All behaviour comes from TL1LampTestCmd; the command text, session and listener are passed
     * on unchanged.
     */
    public VikingTL1LampTestCmd(String lampTest, Session session, StatusListener listener) {
        super(lampTest, session, listener);
    }
}
