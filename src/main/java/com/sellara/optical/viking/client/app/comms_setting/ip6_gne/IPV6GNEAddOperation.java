/*
 * Builds the ENT-IP6GNE TL1 command for one AID, takes its named parameters from a properties set
 * and runs it, reporting to the listener given.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * ENT-IP6GNE:uid:aid,Tid,CTAG:::CONFIG=..,ACCESS=..;
 */
public class IPV6GNEAddOperation extends TL1Operation implements OperationI {

    /**
     * Registers the listener, then fixes the command code and the target AID; parameters are added
     * later through setEnterParametersParam.
     */
    public IPV6GNEAddOperation(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ENT-IP6GNE");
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

    /**
     * A null properties set returns early and leaves the parameters untouched; otherwise the named
     * parameters built from it are passed to setParameters as one list.
     */
    public void setEnterParametersParam(VikingProperties entTl1Properties) {
        if (entTl1Properties == null) {
            return;
        }
        ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        params.addAll((ArrayList) buildTL1NamedParameters(entTl1Properties, 6));
        setParameters(params);
    }
}
