package com.jalnovel.optical.viking.server.app.ethOAM;

import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAFilter;
import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAObject;
import com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA.EthOAMMAModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the maintenance associations of the network element into the model: RTRV-MA gives one line each,
 * its AID and its keyed values.
 */
public class EthOAMMAAdapter<T extends EthOAMMAModel> {

    private final T dataModel;

    public EthOAMMAAdapter(T dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Retrieves the maintenance associations, or, unless forced, tells the listeners of those the model holds
     * when it holds them already. The filter selects what the listeners read from the model.
     */
    public void requestMAs(EthOAMMAFilter filter, boolean forced) {
        // No command is sent: the listeners refresh from the associations the model already holds.
        if (!forced && dataModel.isPopulated()) {
            dataModel.fireModelRefreshed(filter);
            return;
        }
        // Cleared by setData on completion, or by commandFailed.
        dataModel.setRetrievalInProgress(true);
        // The lines gather here and reach the model only all together on completion; a failure
        // keeps the previous associations.
        final List<EthOAMMAObject> retrieved = new ArrayList<EthOAMMAObject>();
        BasicTL1Operation retrieve = new BasicTL1Operation(dataModel.getSession(), dataModel) {
            @Override
            protected void parseLine(TL1Line line) {
                EthOAMMAObject object = new EthOAMMAObject();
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
                // The model is updated before the base operation finishes the command.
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
        retrieve.setCommand("RTRV-MA");
        retrieve.setAID("ALL");
        retrieve.execute();
    }
}
