package com.jalnovel.optical.viking.externalalarms;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the external alarm inputs with RTRV-ATTR-ENV (a line per input:
 * {@code ENV-<shelf>-<contact>:<severity>,<type>,<description>}) into the model; the first
 * contact carries the site name of its shelf.
 */
public class ExternalAlarmController {

    private final Session session;

    private final ExternalAlarmModel model = new ExternalAlarmModel();

    private String siteName = "";

    public ExternalAlarmController(Session session) {
        this.session = session;
    }

    public ExternalAlarmModel getModel() {
        return model;
    }

    public String getSiteName() {
        return siteName;
    }

    /** @param nameParts the site name, or its fields as the AID of the first contact gives them */
    public void setSiteName(String... nameParts) {
        this.siteName = String.join("-", nameParts);
    }

    /** Retrieves the inputs; the listener learns when the model holds them. */
    public void retrieve(CommandListenerI listener) {
        final List<ExternalAlarm> alarms = new ArrayList<ExternalAlarm>();
        BasicTL1Operation op = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                alarms.add(new ExternalAlarm(line, ExternalAlarmController.this));
                ExternalAlarmController.this.model.setAlarms(alarms);
            }
        };
        op.setCommand("RTRV-ATTR-ENV");
        op.setAID("ALL");
        if (listener != null) {
            op.add(listener);
        }
        op.execute();
    }
}
