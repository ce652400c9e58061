/*
 * Builds the DLT-IP6GNE TL1 command for one AID and runs it, with no parameters besides the AID.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * DLT-IP6GNE:uid:aid,Tid,CTAG;
 */
public class IPV6GNEDeleteOperation extends TL1Operation implements OperationI {

    public IPV6GNEDeleteOperation(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("DLT-IP6GNE");
        setAID(aid);
    }

    /**
     * Tags the operation as DELETE through setUserObject, the same way the add operation uses ADD.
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
