/*
 * Builds an ED-LLSDCC TL1 command that changes the LLSDCC named by the entry's TL1 AID. It adds
 * L2INFO, L2SIDE, carrier and LANPORT only when they are set, and unlike creation it applies no
 * command-version check. Success from parse or failure from sendErrorReply is reported once
 * through editLLSDCCCompleted, and then the context is cleared.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edit a line LLSDCC to the Shelf
 * <br> PARAM_LLSDCC_CARRIER   carrier;
 */

final class EditLLSDCCOperation extends DCNOperation
{
    /** The context of the command */
    private CommandContextI context;

    /**
     * Create an ED-LLSDCC command operation
     * @param session  The NE session.
     */
    protected EditLLSDCCOperation(Session session, LLSDCCData selected, CommandContextI ctxt)
    {
        super("ED-LLSDCC", session);
        this.context = ctxt;
        String aid = selected.getTl1AID();
        setAID(aid);
        if (selected.getL2Info() != null)
        {
            // L2INFO is trimmed and skipped when blank, whereas LANPORT further down is passed
            // untrimmed whenever it is non-null, even when it is empty.
            String l2info = selected.getL2Info().trim();
            if (l2info.length() > 0) setParameter(6, "L2INFO", l2info);
        }
        PARAM_LLSDCC_L2SIDE l2side = selected.getL2Side();
        if (l2side != null) setParameter(6, PARAM_LLSDCC_L2SIDE.getTl1ParamName(), l2side.getTL1Value());
        PARAM_LLSDCC_CARRIER carrier  = selected.getCarrier();
        if (carrier != null) setParameter(6, PARAM_LLSDCC_CARRIER.getTl1ParamName(), carrier.getTL1Value());
        if (selected.getLanPort() != null)
        {
            setParameter(6, "LANPORT", selected.getLanPort());
        }
    }

    @Override
    protected void sendErrorReply(String error)
    {
        if (this.context != null)
        {
            this.context.getCommandListener().editLLSDCCCompleted(error, this.context);
        }
        cleanup();
    }

    /**
     * Reaching parse is treated as success, and the reply lines are not read.
     */
    protected void parse()
    {
        if (this.context != null)
        {
            this.context.getCommandListener().editLLSDCCCompleted(null, this.context);
        }
        cleanup();
    }

    protected void cleanup()
    {
        this.context = null;
    }
}
