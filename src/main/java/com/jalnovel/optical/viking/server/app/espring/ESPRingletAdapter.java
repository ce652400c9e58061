package com.jalnovel.optical.viking.server.app.espring;

import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletFilter;
import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletObject;
import com.jalnovel.optical.viking.server.app.espring.espRinglet.ESPRingletModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the ringlets of the network element into the model: RTRV-RLS gives one line each,
 * its AID and its keyed values.
 */
public class ESPRingletAdapter {

    private final ESPRingletModel dataModel;

    public ESPRingletAdapter(ESPRingletModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Retrieves the ringlets, or, unless forced, tells the listeners of those the model holds
     * when it holds them already. The filter selects what the listeners read from the model.
     */
    public void requestRinglets(ESPRingletFilter filter, boolean forced) {
        // No command is sent: the listeners refresh from what the model already holds.
        if (!forced && dataModel.isPopulated()) {
            dataModel.fireModelRefreshed(filter);
            return;
        }
        // Cleared by setData on completion, or by commandFailed.
        dataModel.setRetrievalInProgress(true);
        // The lines gather here and reach the model only all together on completion, so a failed
        // retrieve leaves the previous ringlets in place.
        final List<ESPRingletObject> retrieved = new ArrayList<ESPRingletObject>();
        BasicTL1Operation retrieve = new BasicTL1Operation(dataModel.getSession(), dataModel) {
            @Override
            protected void parseLine(TL1Line line) {
                ESPRingletObject object = new ESPRingletObject();
                // Set before the keyed values, so a keyed value named AID would replace it.
                object.setPropertyValue("AID", line.getAID());
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    object.setPropertyValue(token.key, token.value);
                }
                retrieved.add(object);
            }

            @Override
            protected void commandCompleted() {
                // The model holds the new ringlets before the base operation finishes the command.
                dataModel.setData(retrieved);
                super.commandCompleted();
            }

            @Override
            protected void commandFailed(String rawError, String errorDescription) {
                // Cleared before the error is fired, so listeners see the retrieval as ended.
                dataModel.setRetrievalInProgress(false);
                dataModel.fireModelError(rawError);
                super.commandFailed(rawError, errorDescription);
            }
        };
        retrieve.setCommand("RTRV-RLS");
        retrieve.setAID("ALL");
        retrieve.execute();
    }
}
