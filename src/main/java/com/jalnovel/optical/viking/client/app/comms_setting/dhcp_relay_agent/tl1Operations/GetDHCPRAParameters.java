/*
 * Sends RTRV-RA-DHCP for "SHELF-n", so shelf 1 gives "SHELF-1". It turns each response line into a
 * DHCPRAInfoData keyed by the line's first item. Entries are stored in a synchronized map read
 * through getAllConfigParam. A line that throws a RuntimeException while parsing is logged and
 * skipped, so the map holds only lines that parsed. cleanUp does not clear the map, so results
 * stay readable after base cleanup.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAData;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.DHCPRAInfoData;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class GetDHCPRAParameters extends TL1Operation implements DCNServerResource, OperationI {

    @GuardedBy("itself")
    private final Map<String, String> DHCPRAConfigParam = Collections.synchronizedMap(new HashMap<>());

    @GuardedBy("itself")
    private final Map<String, DHCPRAInfoData> shelfConfigParam = Collections.synchronizedMap(new HashMap<>());


    public GetDHCPRAParameters(TL1Product product, int shelfNo, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("RTRV-RA-DHCP");
        setAID("SHELF-" + shelfNo);
        DHCPRAConfigParam.clear();
        shelfConfigParam.clear();

    }

    @Override
    protected void parseLine(TL1Line line) {
        try {
            // Item 0,0 is the shelf AID used as the key; a repeated AID overwrites the earlier
            // entry.
            String shelfAid = line.getItem(0, 0);
            // The named value is looked up under the name DHCPRAData supplies and converted by
            // getInstance.
            DHCPRAData dhcpData = DHCPRAData.getInstance(line
                    .getNamedItemValue(DHCPRAData.getTl1ParamName()));
            DHCPRAInfoData dhcpInfo = new DHCPRAInfoData(shelfAid, dhcpData);
            shelfConfigParam.put(shelfAid, dhcpInfo);
        } catch (RuntimeException e) {
            Context.logError("encountered problems parsing response", e);
        }
    }

    @GuardedBy("itself")
    public Map<String, DHCPRAInfoData> getAllConfigParam()
    {
        return shelfConfigParam;
    }

   
    /**
     * Only delegates, unlike the server-list retrieval, so parsed entries survive cleanup.
     */
    @Override
    protected void cleanUp() {
        // And call the base class cleanUp() method.
        super.cleanUp();
    }

    @Override
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
