package com.sellara.optical.viking.otnprotection.otnprotectionstatus.server;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Operates a protection switch on a member of an OTN protection group; the parameters hold the
 * group unit, the member facility and the switch command under the status table's column names.
 */
public class OperateOTNSwitchOperation extends BasicTL1Operation implements OTNProtStatusResources {

    public OperateOTNSwitchOperation(Session session, Map<String, String> params) {
        super(session);
        setCommand("OPR-PROTNSW-PROTGRP");
        // The map is keyed by the status table's column titles, so each value is looked up through
        // the same bundle keys the table uses.
        setAID(params.get(bundle.getStringSafely("OTNProtStatus.unit")));
        // The switch command goes at position 0 of one parameter block.
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, params.get(bundle.getStringSafely("OTNProtStatus.switch")));
        // The member facility goes under the name MBR in a separate parameter block.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MBR", params.get(bundle.getStringSafely("OTNProtStatus.channel")));
    }
}
