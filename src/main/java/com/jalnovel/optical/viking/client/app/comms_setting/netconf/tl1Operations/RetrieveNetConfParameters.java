package com.jalnovel.optical.viking.client.app.comms_setting.netconf.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.NETCONF_STATE_DATA;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.NetConfData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Retrieve Netconf service parameters from the shelf.
 * 
 */
public class RetrieveNetConfParameters extends TL1Operation implements OperationI {

    /** Netconf parameters retrieved per shelf AID */
    @GuardedBy("itself")
    private final Map<String, NetConfData> shelfNetConfParam = Collections
            .synchronizedMap(new HashMap<String, NetConfData>());

    /**
     * Constructor
     * 
     * @param product
     *            the product operating on
     * @param aListener
     *            the command listener for this operation
     */
    public RetrieveNetConfParameters(TL1Product product, String shelfAid, CommandListenerI aListener) {
        super(product);
        this.add(aListener);
        setCommand("RTRV-NETCONF");
        setAID(shelfAid);
        // The map is already empty in a new instance, so this clear has no effect at construction
        // time.
        shelfNetConfParam.clear();
    }

    /**
     * Invoked each time a line is parsed from response.
     * 
     * @param line
     *            The TL1Line parsed from response.
     */
    @Override
    protected void parseLine(TL1Line line) {
        try {
            // Get the parameters of each line of parameter info parsed from the message
            String shelfAid = line.getItem(0, 0);
            NETCONF_STATE_DATA stateData = NETCONF_STATE_DATA.getInstance(line
                    .getNamedItemValue(NETCONF_STATE_DATA.getTl1ParamName()));
           
            // insert into the Map in order to update the table data
            shelfNetConfParam.put(shelfAid, new NetConfData(shelfAid, stateData));
        } catch (RuntimeException e) {
            // A malformed line is logged and skipped so the remaining lines of the response are
            // still parsed.
            Context.logError("RetrieveNetConf: encountered problems parsing response", e);
        }
    }

    /**
     * Get a list of all available Netconf parameters
     * 
     * @return a list of all available Netconf parameters [key: aid , value: NetConfData]
     */
    @GuardedBy("itself")
    public Map<String, NetConfData> getAllNetConfConfigParam() {
        // Returns the live synchronized map, not a copy; callers iterating it must synchronize on
        // the map itself.
        return shelfNetConfParam;
    }

    @Override
    protected void cleanUp() {
        // Entries are cleared before the superclass cleanup, so the map is empty once the
        // operation is cleaned up.
        shelfNetConfParam.clear();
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
