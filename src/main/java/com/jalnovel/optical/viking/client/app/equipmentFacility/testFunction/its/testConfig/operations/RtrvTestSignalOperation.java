/*
 * Reads the test signal of one AID and hands it to the shared ITSConfigModel. Each reply line is
 * parsed into a fresh ITSProperties of named values. On completion, the model receives that object
 * and a refresh time, and the controller refills its list on the Swing event thread. If no line
 * was parsed, the model and screen are left untouched.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSProperties;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * RTRV-TSTSIG on a facility: the test signal of its integrated test set. The named values of the
 * reply become the test signal of the model, and the results table of the screen is filled again.
 */
public class RtrvTestSignalOperation extends BasicTL1Operation {

    private final ITSConfigModel itsModel;

    private final ITSConfigController controller;

    /**
     * Stays null until a reply line is parsed, so it also tells commandCompleted whether there is
     * anything to store.
     */
    private ITSProperties retrieved;

    public RtrvTestSignalOperation(Session session, ITSConfigModel model, String aid, ITSConfigController controller) {
        super(session, model);
        this.itsModel = model;
        this.controller = controller;
        setCommand("RTRV-TSTSIG");
        setAID(aid);
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Each line starts a new object, so when a reply has several lines, only the named items
        // of the last one reach the model.
        retrieved = new ITSProperties();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // Each value is wrapped as a Constant. A repeated name within one line keeps its last
            // value, since the map replaces earlier entries.
            retrieved.ITSData.put(token.key, new Constant(token.value));
        }
    }

    @Override
    protected void commandCompleted() {
        // Model and screen are updated before the base class completes, so listeners of the
        // operation see the new data.
        if (retrieved != null) {
            itsModel.setRetrivedData(retrieved);
            itsModel.setRefreshTime(new Date());
            SwingUtilities.invokeLater(controller::setListValues);
        }
        super.commandCompleted();
    }
}
