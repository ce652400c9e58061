/*
 * Builds a TL1 operation that sends ENT-PORTFILTER-GNE for one access identifier and reports to
 * the given listener. setUserOperationType tags it "ADD". Named parameters passed to
 * setEnterParametersParam become the command's parameter list, so they belong in place before
 * executeOperation runs the inherited execute.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

public class AddGNEPortFilterOperation extends TL1Operation implements OperationI {

    public AddGNEPortFilterOperation(TL1Product product,
            String aid,
            CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ENT-PORTFILTER-GNE");
        setAID(aid);
    }

    @Override
    public void setUserOperationType() {
        setUserObject("ADD");
    }

    @Override
    public void executeOperation() {
        execute();
    }

    public void setEnterParametersParam(VikingProperties entTl1Properties) {

        // A null property set returns early and leaves any parameters set earlier in place rather
        // than clearing them.
        if (entTl1Properties == null) {
            return;
        }
        ArrayList<TL1CommandParameter> params = new ArrayList<>();
        // The built parameters are copied into a new list, so setParameters gets a new list on
        // each call.
        params.addAll((ArrayList) buildTL1NamedParameters(entTl1Properties, 6));
        setParameters(params);
    }
}
