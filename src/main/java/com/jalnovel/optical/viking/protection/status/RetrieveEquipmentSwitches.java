/*
 * Sends RTRV-PROTNSW for one kind and AID, and turns each quoted reply line into one setStatus
 * call. Only MBR, SWSTATUS, SWEND, SWREASON and ACTIVE are read; other items are ignored.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the protection switch status of equipment (RTRV-PROTNSW-EQPT) or of facilities of one
 * kind (RTRV-PROTNSW-&lt;verb&gt;) and hands each member's status to the model.
 */
public class RetrieveEquipmentSwitches extends RetrieveStatusCommand {

    private final String type;

    public RetrieveEquipmentSwitches(Session session, EquipmentProtectionModel model, String aid) {
        this(session, "EQPT", aid, model);
    }

    public RetrieveEquipmentSwitches(Session session, String verb, String aid, EquipmentProtectionModel model) {
        super("RTRV-PROTNSW-" + verb, session, model);
        setAID(aid);
        // The type shown in progress is the AID up to its first dash: "X-1-ALL" gives "X". An AID
        // with no dash, or one starting with a dash, is used whole.
        type = aid.indexOf('-') > 0 ? aid.substring(0, aid.indexOf('-')) : aid;
    }

    protected String getProgressMessage(int lines) {
        return bundle.format("received special equipment status", new Object[] { lines, type });
    }

    protected void parseLine(TL1Line tl1Line) {
        // Fields missing from a line stay empty, which EquipmentChannel shows as not applicable.
        // An empty MBR makes setStatus use the line AID as the member.
        String mbr = "";
        String swStatus = "";
        String swEnd = "";
        String swReason = "";
        String active = "";
        while (tl1Line.hasMoreNameItems()) {
            TL1Token item = tl1Line.getNextNameItem();
            // Keys are trimmed but values are passed on as received.
            String key = item.key.trim();
            if (key.equals("MBR")) {
                mbr = item.value;
            } else if (key.equals("SWSTATUS")) {
                swStatus = item.value;
            } else if (key.equals("SWEND")) {
                swEnd = item.value;
            } else if (key.equals("SWREASON")) {
                swReason = item.value;
            } else if (key.equals("ACTIVE")) {
                active = item.value;
            }
        }
        statusModel.setStatus(tl1Line.getAID(), mbr, swStatus, swEnd, swReason, active);
    }
}
