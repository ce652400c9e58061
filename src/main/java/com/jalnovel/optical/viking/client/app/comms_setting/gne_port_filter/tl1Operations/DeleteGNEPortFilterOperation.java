/*
 * Builds a TL1 operation that sends DLT-PORTFILTER-GNE for the given access identifier and
 * notifies the given listener. It sets no extra parameters, setUserOperationType tags it "DELETE",
 * and executeOperation runs the inherited execute.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * DLT-PORTFILTER-GNE:uid:aid,Tid,CTAG;
 */
public class DeleteGNEPortFilterOperation extends TL1Operation implements OperationI {
    public DeleteGNEPortFilterOperation(TL1Product product,
            String aid,
            CommandListenerI aListener) {

        super(product);
        add(aListener);
        setCommand("DLT-PORTFILTER-GNE");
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
