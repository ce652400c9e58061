/*
 * Builds an ENT-LLSDCC TL1 command that creates an LLSDCC from an LLSDCCData entry, adding only
 * the parameters that have values. Which parameters are eligible depends on the command version
 * the NE reports. Carrier and protocol are always eligible. L2INFO, L2SIDE, FCS mode, TCONNECT,
 * network domain and LANPORT are added only when that version is at least 12000. The outcome
 * reaches addLLSDCCCompleted once, from parse or sendErrorReply, and then cleanup drops the
 * context.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_FCS_MODE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_TCONNECT;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

/**
 * Add a line LLSDCC to the Shelf
 * <br>
 * <br>Parameters are
 * <br> PARAM_LLSDCC_CARRIER   carrier;
 * <br> PARAM_LLSDCC_PROTOCOL   protocol;
 * <br>Newer command versions also take L2INFO, L2SIDE, FCS mode, TCONNECT, network domain and LANPORT.
 */
final class AddLLSDCCOperation extends DCNOperation
{
    /** The context of the command */
    private CommandContextI context;

    /**
     * Create an ENT-LLSDCC command operation
     * @param ne  The NE session.
     */
    protected AddLLSDCCOperation(Session ne, LLSDCCData selected, CommandContextI ctxt)
    {
        super("ENT-LLSDCC", ne);
        this.context = ctxt;
        // The session is cast to Product to look up the command version. This needs the session
        // object to also be a Product, or the cast throws ClassCastException.
        CommsBaseDescriptionModel dn = new CommsBaseDescriptionModel((Product)ne);
        int cmdVer = dn.getCommandVersion("ENT-LLSDCC");

        PARAM_LLSDCC_CARRIER carrier  = selected.getCarrier();
        String aid = selected.getTl1AID();
        setAID(aid);
        if (carrier != null) setParameter(6, PARAM_LLSDCC_CARRIER.getTl1ParamName(), carrier.getTL1Value());
        PARAM_LLSDCC_PROTOCOL protocol = selected.getProtocol();
        if (protocol != null) setParameter(6, PARAM_LLSDCC_PROTOCOL.getTl1ParamName(), protocol.getTL1Value());
        // Below this version only the AID, carrier and protocol are sent. Any newer fields set on
        // selected are dropped without notice.
        if (cmdVer >= 12000)
        {
        	if (selected.getL2Info() != null)
        	{
        		// L2INFO is trimmed and skipped when blank. The mate AID and LANPORT below get no
        		// such check and are sent as-is whenever they are non-null.
        		String l2info = selected.getL2Info().trim();
        		if (l2info.length() > 0) setParameter(6, "L2INFO", l2info);
        	}
        	PARAM_LLSDCC_L2SIDE l2side = selected.getL2Side();
        	if (l2side != null) setParameter(6, PARAM_LLSDCC_L2SIDE.getTl1ParamName(), l2side.getTL1Value());
        	PARAM_LLSDCC_FCS_MODE fcsMode = selected.getFcsMode();
        	if (fcsMode != null) setParameter(6,PARAM_LLSDCC_FCS_MODE.getTl1ParamName(), fcsMode.getTL1Value());
        	String tcon = selected.getMateTl1Aid();
        	if (tcon != null) setParameter(6, PARAM_LLSDCC_TCONNECT.getTl1ParamName(), tcon);
	        PARAM_NETWORK_DOMAIN netdom = selected.getNetDomain();
	        if (netdom != null) setParameter(6, PARAM_NETWORK_DOMAIN.getTl1ParamName(), netdom.getTL1Value());
            String lanport = selected.getLanPort();
            if (lanport != null) setParameter(6, "LANPORT", lanport);
        }
    }

    @Override
    protected void sendErrorReply(String error)
    {
        if (this.context != null)
        {
            this.context.getCommandListener().addLLSDCCCompleted(error, this.context);
        }
        cleanup();
    }

    protected void parse()
    {
        // A null context means this operation has already reported. Reaching parse counts as
        // success, so no reply lines are read.
        if (this.context != null)
        {
            this.context.getCommandListener().addLLSDCCCompleted(null, this.context);
        }
        cleanup();
    }

    protected void cleanup()
    {
        this.context = null;
    }
}
