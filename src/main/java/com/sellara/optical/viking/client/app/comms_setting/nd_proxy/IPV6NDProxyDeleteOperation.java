/*
 * Builds the DLT-IP6ND-PROXY TL1 command for one AID and runs it, with no parameters besides the
 * AID.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * DLT-IP6ND-PROXY:uid:aid,Tid,CTAG;
 */
public class IPV6NDProxyDeleteOperation extends TL1Operation implements OperationI {

    public IPV6NDProxyDeleteOperation(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("DLT-IP6ND-PROXY");
        setAID(aid);
    }

    /**
     * Tags the operation as DELETE; the add and edit operations of this package use ADD and EDIT
     * the same way.
     */
    @Override
    public void setUserOperationType() {
        setUserObject("DELETE");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
