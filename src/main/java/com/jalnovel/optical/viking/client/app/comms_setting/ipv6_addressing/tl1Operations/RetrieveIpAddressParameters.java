/*
 * Builds an RTRV-IPADDRESS TL1 operation over every address of one shelf. Each reply line the
 * superclass passes to parseLine becomes an IPAddressData, kept in reply order in one list.
 * getIpAddressDataList returns that list itself, not a copy, and cleanUp empties it, so a caller
 * must read it before cleanup.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IPAddressData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * RTRV-IPADDRESS:uid:IPADDR-n-ALL,Tid,CTAG; each reply line gives one IPv6 address: its AID and
 * IPADDR, CARRIER, CIRCUIT and PREFIX.
 */
public class RetrieveIpAddressParameters extends TL1Operation implements OperationI {

    private final ArrayList<Object> dataLines = new ArrayList<Object>();

    public RetrieveIpAddressParameters(TL1Product product, int shelfNo, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("RTRV-IPADDRESS");
        // For shelf 2 the AID is IPADDR-2-ALL.
        setAID("IPADDR-" + shelfNo + "-ALL");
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
        IPAddressData data = new IPAddressData();
        // The AID is item (0, 0) of the line. The other fields are read by name, and the carrier
        // text is mapped to its PARAM_LLSDCC_CARRIER instance.
        data.setAID(tl1Line.getItem(0, 0));
        data.setIPaddress(tl1Line.getNamedItemValue("IPADDR"));
        data.setCarrier(PARAM_LLSDCC_CARRIER.getInstance(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())));
        data.setCircuit(tl1Line.getNamedItemValue("CIRCUIT"));
        data.setPrefix(tl1Line.getNamedItemValue("PREFIX"));
        dataLines.add(data);
    }

    public ArrayList<Object> getIpAddressDataList() {
        return dataLines;
    }

    @Override
    protected void cleanUp() {
        dataLines.clear();
        super.cleanUp();
    }
}
