/*
 * Runs RTRV-IP6ND-PROXY on the NDPROXY-n-ALL AID of one shelf and gathers each reply line as a row
 * in the {AID, CIRCUIT, IPADDR} layout of NDProxyInfoModel.toRow.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * RTRV-IP6ND-PROXY:uid:NDPROXY-n-ALL,Tid,CTAG; each reply line gives one row: AID, CIRCUIT and
 * IPADDR.
 */
public class IPV6NDProxyRetrieveOpeartion extends TL1Operation implements OperationI {

    private final ArrayList<Object> dataLines = new ArrayList<Object>();

    public IPV6NDProxyRetrieveOpeartion(TL1Product product, int shelfNo, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("RTRV-IP6ND-PROXY");
        // For shelf 2 the AID is NDPROXY-2-ALL.
        setAID("NDPROXY-" + shelfNo + "-ALL");
    }

    @Override
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    @Override
    public void executeOperation() {
        execute();
    }

    @Override
    protected void parseLine(TL1Line tl1Line) {
        // The AID comes from getItem(0, 0) of the reply line; CIRCUIT and IPADDR are read by name
        // inside toRow.
        dataLines.add(NDProxyInfoModel.toRow(tl1Line.getItem(0, 0), tl1Line));
    }

    public ArrayList<Object> getNDProxyData() {
        return dataLines;
    }

    @Override
    protected void cleanUp() {
        // Rows are cleared before the base cleanup, so the list handed out by getNDProxyData is
        // emptied too.
        dataLines.clear();
        super.cleanUp();
    }
}
