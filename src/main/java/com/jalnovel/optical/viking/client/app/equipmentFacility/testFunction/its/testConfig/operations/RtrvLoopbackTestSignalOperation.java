/*
 * Asks the network element for the facility under test, named by its rate and AID, and reads the
 * loopback direction out of the reply. The constructor builds the command, and parseLine records
 * any LPBKTYPE value seen. commandCompleted then passes that value and the facility's text to the
 * controller on the Swing event thread, before the base class finishes the command.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import javax.swing.SwingUtilities;

/**
 * RTRV-&lt;rate&gt; on the facility of the test set: the direction of its active loopback
 * (LPBKTYPE), which the test configuration screen draws; none when the reply has no loopback.
 */
public class RtrvLoopbackTestSignalOperation extends BasicTL1Operation {

    private final FacilityI facility;

    private final ITSConfigController controller;

    /**
     * Holds the last LPBKTYPE value parsed, and keeps its initial value when no reply line names
     * one.
     */
    private String loopbackType = "";

    public RtrvLoopbackTestSignalOperation(Session session, FacilityI facility, ITSConfigController controller) {
        super(session);
        this.facility = facility;
        this.controller = controller;
        // The verb follows the facility's rate key, so a rate whose key is X gives RTRV-X.
        setCommand("RTRV-" + facility.getRate().getKey());
        setAID(facility.getAID());
    }

    @Override
    protected void parseLine(TL1Line line) {
        String type = line.getNamedItemValue("LPBKTYPE");
        if (type != null) {
            loopbackType = type;
        }
    }

    @Override
    protected void commandCompleted() {
        // Copied into a final local so the lambda captures the value as it stands when the command
        // completes.
        final String status = loopbackType;
        SwingUtilities.invokeLater(() -> controller.setLBStatus(status, facility.toString()));
        super.commandCompleted();
    }
}
