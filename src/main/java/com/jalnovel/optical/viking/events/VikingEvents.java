package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An autonomous event of a Viking network element (a REPT EVT or similar line), read as
 * {@link VikingAlarm} reads it with the output code of its report. The lines carry the shelf id.
 */
public class VikingEvents extends VikingAlarm {

    /**
     * @param session the session of the network element
     * @param line the line of the event
     * @param outputCode the output code of the report (such as "REPT EVT")
     */
    public VikingEvents(Session session, TL1Line line, String outputCode) {
        // The output code goes to VikingAlarm with the line; AutonomousTCAlert passes its own code
        // in through this constructor.
        super(session, line, outputCode, true);
    }
}
