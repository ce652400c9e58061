/*
 * Builds an RTRV-LLDP request covering every LLDP entry on one shelf and collects the reply. Each
 * response line is parsed into one LLDPDataModel and appended to lldpDataList, which callers read
 * through getLldpDataList once the operation has run. cleanUp empties that list before the
 * inherited cleanup, so results must be taken before then.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.lldp.LLDPDataModel;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

import net.jcip.annotations.GuardedBy;

public class RetrieveLLDPParameters extends TL1Operation implements OperationI {
    @GuardedBy("itself")
    private final ArrayList<Object> lldpDataList = new ArrayList<Object>();

    public RetrieveLLDPParameters(TL1Product product, int shelfNo, CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("RTRV-LLDP");
        // For shelf 2 the AID is SHELF-2-ALL.
        setAID("SHELF-" + shelfNo + "-ALL");
        lldpDataList.clear();
    }

    /**
     * This method parses out the LLDP TL1 response data.
     * 
     * @param tl1Line
     *            The current TL1Line object to be parsed.
     */
    protected void parseLine(final TL1Line tl1Line) {
        try {

            final String aid = tl1Line.getItem(0, 0);
            final PARAM_LLSDCC_CARRIER carrier = PARAM_LLSDCC_CARRIER.getInstance(tl1Line.getNamedItemValue("CARRIER"));

            // The argument order must match the LLDPDataModel constructor, and it follows the same
            // order as the LLDPInfoModel columns.
            final LLDPDataModel data = new LLDPDataModel(aid, tl1Line.getNamedItemValue("SERVICE"), carrier, tl1Line.getNamedItemValue("SRCMACADDR"),
                    tl1Line.getNamedItemValue("CHASSISIDSUBTYPE"), tl1Line.getNamedItemValue("CHASSISIDMACADDR"), tl1Line.getNamedItemValue("PORTIDSUBTYPE"), tl1Line.getNamedItemValue("PORTIDMACADDR"),
                    tl1Line.getNamedItemValue("LLDPTTL"), tl1Line.getNamedItemValue("PORTDESCRIPTION"), tl1Line.getNamedItemValue("PORTIDIFNAME"),
                    tl1Line.getNamedItemValue("SYSTEMNAME"), tl1Line.getNamedItemValue("SYSCAP"), tl1Line.getNamedItemValue("ENABLECAP"), tl1Line.getNamedItemValue("MGMTADDRSUBTYPE"),
                    tl1Line.getNamedItemValue("MGMTADDRIP"), tl1Line.getNamedItemValue("MGMTINTSUBTYPE"), tl1Line.getNamedItemValue("MGMTINTNUM"), tl1Line.getNamedItemValue("MGMTOID"),
                    tl1Line.getNamedItemValue("ORGANIZATION"), tl1Line.getNamedItemValue("SYSTEMDESCRIPTION")

            );
            lldpDataList.add(data);

        } catch (final RuntimeException e) {
            // A RuntimeException while parsing is logged and drops only this line, so later lines
            // are still parsed.
            Context.logError("RetrieveLLDP: encountered problems parsing response", e);
        }

    }

    /**
     * Returns a reference to the LLDP Parameters data
     */
    @GuardedBy("itself")
    public ArrayList<Object> getLldpDataList() {
        // Returns the live list, not a copy, so the caller sees later additions and the clear done
        // by cleanUp.
        return lldpDataList;
    }

    /**
     * This method sets a unique name for this operation.
     */
    public void setUserOperationType() {
        setUserObject("RETRIEVE");
    }

    /**
     * This method executes this operation.
     */
    public void executeOperation() {
        execute();
    }

    /**
     * This method cleans up the LLDP parameters.
     */
    protected void cleanUp() {
        lldpDataList.clear();
        super.cleanUp();
    }

}
