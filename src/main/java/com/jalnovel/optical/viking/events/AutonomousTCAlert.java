package com.jalnovel.optical.viking.events;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An autonomous threshold crossing alert (TCA) of a Viking network element.
 */
public class AutonomousTCAlert extends VikingEvents {

    /**
     * Read as VikingEvents reads it, with the output code of its report.
     */
    public AutonomousTCAlert(Session session, TL1Line line, String outputCode) {
        super(session, line, outputCode);
    }
}
