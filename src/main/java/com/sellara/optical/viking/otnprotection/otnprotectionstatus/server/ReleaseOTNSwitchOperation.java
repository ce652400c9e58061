package com.sellara.optical.viking.otnprotection.otnprotectionstatus.server;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Releases the protection switch on a member of an OTN protection group; the parameters hold the
 * group unit and the member facility under the status table's column names.
 */
public class ReleaseOTNSwitchOperation extends BasicTL1Operation implements OTNProtStatusResources {

    public ReleaseOTNSwitchOperation(Session session, Map<String, String> params) {
        super(session);
        setCommand("RLS-PROTNSW-PROTGRP");
        // The unit value is looked up under the status table's column title.
        setAID(params.get(bundle.getStringSafely("OTNProtStatus.unit")));
        // Only the member is sent, under the name MBR. A release takes no switch command.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MBR", params.get(bundle.getStringSafely("OTNProtStatus.channel")));
    }
}
