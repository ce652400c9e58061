/*
 * Builds a DLT-IPADDRESS TL1 operation for one address AID with the given listener registered.
 * executeOperation runs it, and setUserOperationType tags it DELETE.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * DLT-IPADDRESS:uid:aid,Tid,CTAG;
 */
public class DeleteIpAddressParameters extends TL1Operation implements OperationI {

    public DeleteIpAddressParameters(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("DLT-IPADDRESS");
        setAID(aid);
    }

    @Override
    public void setUserOperationType() {
        setUserObject("DELETE");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
