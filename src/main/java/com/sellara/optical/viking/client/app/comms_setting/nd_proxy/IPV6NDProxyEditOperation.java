/*
 * Builds the ED-IP6ND-PROXY TL1 command for one AID, takes the changed values from a properties
 * set and runs it, reporting to the listener given.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * ED-IP6ND-PROXY:uid:aid,Tid,CTAG:::IPADDR=..;
 */
public class IPV6NDProxyEditOperation extends TL1Operation implements OperationI {

    public IPV6NDProxyEditOperation(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ED-IP6ND-PROXY");
        setAID(aid);
    }

    /**
     * Marks the operation as an EDIT through setUserObject.
     */
    @Override
    public void setUserOperationType() {
        setUserObject("EDIT");
    }

    @Override
    public void executeOperation() {
        execute();
    }

    /**
     * Does nothing on a null properties set; otherwise the named parameters built from it go to
     * setParameters as one list.
     */
    public void setEditParametersParam(VikingProperties tl1Properties) {
        if (tl1Properties == null) {
            return;
        }
        ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        params.addAll((ArrayList) buildTL1NamedParameters(tl1Properties, 6));
        setParameters(params);
    }
}
