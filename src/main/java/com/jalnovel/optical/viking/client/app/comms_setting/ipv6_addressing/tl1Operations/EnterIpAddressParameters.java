/*
 * Builds an ENT-IPADDRESS TL1 operation for one address AID with the given listener registered.
 * The caller sets the address with setIpAddressParam and CIRCUIT, CARRIER and PREFIX, as the
 * dialog's getENTTL1Properties gives them, with setEnterParametersParam, then runs it with
 * executeOperation. setUserOperationType tags it ADD.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.utilities.ipaddress.IPAddressUtlity;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * ENT-IPADDRESS:uid:aid,Tid,CTAG:::IPADDR=..,CIRCUIT=..,CARRIER=..,PREFIX=..;
 */
public class EnterIpAddressParameters extends TL1Operation implements OperationI {

    public EnterIpAddressParameters(TL1Product product, String aid, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ENT-IPADDRESS");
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

    public void setIpAddressParam(String ipAddress) {
        // A null address adds no IPADDR parameter; any other address is quoted by IPAddressUtlity
        // before it is set.
        if (ipAddress != null) {
            setParameter("IPADDR", IPAddressUtlity.getIPV6inquotes(ipAddress));
        }
    }

    public void setEnterParametersParam(VikingProperties tl1Properties) {
        // Null properties leave the parameters as they are; otherwise the superclass turns them
        // into named TL1 parameters, which are set as one list.
        if (tl1Properties == null) {
            return;
        }
        ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        params.addAll((ArrayList) buildTL1NamedParameters(tl1Properties, 6));
        setParameters(params);
    }
}
