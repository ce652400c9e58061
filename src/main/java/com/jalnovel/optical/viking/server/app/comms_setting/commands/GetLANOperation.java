/*
 * Sends RTRV-LAN for every LAN entry on one shelf and turns each reply line into a LANData. parse
 * keeps its buffer across calls: it creates dataLines only when it is absent and appends the lines
 * drawn from parsedReplies. Only once the response reports completion is the collected array
 * handed to getLANCompleted, together with the reply date. On error the listener receives null
 * data and a null date along with the error text. cleanup clears both the buffer and the context.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_PORT;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

/**
 * Retrieve the LAN Data for the User Interface
 * <br>
 * <br>Included parameters are
 * <br> PARAM_LAN_CONFIG    config;
 * <br> PARAM_LAN_MACADDR   macaddr;
 * <br> PARAM_LAN_ANCTRL    anctrl;
 * <br> PARAM_LAN_NETDOMAIN netdomain;
 * <br>
 */
final class GetLANOperation extends DCNOperation
{
    /** The context of the command */
    private CommandContextI context;
    /** the shelf id */
    private int shelfId;
    /** result data */
    private Vector dataLines;

    /**
     * Create an RTRV-LAN command operation
     * @param shelf The shelf id
     * @param session  The NE session.
     * @param ctxt Command context
     */
    protected GetLANOperation(int shelf, Session session, CommandContextI ctxt)
    {
        super("RTRV-LAN", session);
        this.context = ctxt;
        this.shelfId = shelf;
        // The AID covers all entries on the shelf; for example, shelf 3 gives SHELF-3-ALL.
        setAID("SHELF-"+shelf+"-ALL");
    }

    @Override
    protected void sendErrorReply(String error)
    {
        if (this.context != null)
        {
            this.context.getCommandListener().getLANCompleted(this.shelfId, null, null, error, this.context, false);
        }
        cleanup();
    }

    protected void parse()
    {
        // The buffer is created lazily so that lines from earlier parse calls are kept. The
        // capacity of 8 is only an initial size.
        if (dataLines == null) dataLines = new Vector(8);
        TL1Line line;
        while (parsedReplies.hasMoreElements())
        {
            line = parsedReplies.nextElement();

            // Parse out the AID
            String tl1Aid = line.getItem(0, 0);
            VikingId tempId = new VikingId(tl1Aid, false, true);
            String aid = tempId.getDisplay();

            // Each enum is looked up from the line's named value. MACADDR is the one field kept as
            // a raw string.
            PARAM_LAN_CONFIG   config   = PARAM_LAN_CONFIG.getInstance(line.getNamedItemValue(PARAM_LAN_CONFIG.getTl1ParamName()));
            PARAM_LAN_OPER_CONFIG operConfig   = PARAM_LAN_OPER_CONFIG.getInstance(line.getNamedItemValue(PARAM_LAN_OPER_CONFIG.getTl1ParamName()));
            PARAM_LAN_ANCTRL   anctrl   = PARAM_LAN_ANCTRL.getInstance(line.getNamedItemValue(PARAM_LAN_ANCTRL.getTl1ParamName()));
            PARAM_LAN_NETDOMAIN netdom = PARAM_LAN_NETDOMAIN.getInstance(line.getNamedItemValue(PARAM_LAN_NETDOMAIN.getTl1ParamName()));
            PARAM_LAN_PORT     port     = PARAM_LAN_PORT.getInstance(line.getNamedItemValue(PARAM_LAN_PORT.getTl1ParamName()));
            dataLines.addElement(new LANData(aid, config, operConfig, line.getNamedItemValue("MACADDR"), anctrl, netdom, port));
        }
        // Until the response is complete, parsed lines stay buffered and nothing is reported.
        if (response.isComplete())
        {
            if (this.context != null)
            {
                // Passing an array of exactly the list's size means toArray fills and returns that
                // same array.
                LANData[] theData = new LANData[dataLines.size()];
                theData = (LANData[])dataLines.toArray(theData);
                this.context.getCommandListener().getLANCompleted(this.shelfId, theData, getDate(), null, this.context, false);
            }
            // Cleanup runs on completion even when the context is null, so the buffer is dropped
            // either way.
            cleanup();
        }
    }

    protected void cleanup()
    {
        dataLines = null;
        this.context = null;
    }
}
