package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

/**
 * This class is the listener for the GW system
 * identifier request.
 *
 */
public class IdHandler implements ResponseListener
{
    /**
     * Delivers the GW sid
     * @param r the response
     */
    @Override
	public void received(Response r)
    {
        // Flow control error, no sid available
        if ("RL".equals(r.getAcknowledgmentCode())) //$NON-NLS-1$
        {
            // On a flow control rejection the ID is still set, to an empty string, so callers
            // waiting on it are not left without a value.
            myGateway.setID(""); //$NON-NLS-1$
            Context.logError("A flow control error occurred while retrieving Gateway System Identifier."); //$NON-NLS-1$
        }
        else
        {
            // The sid may come back quoted; a leading quote is taken to mean a trailing one too,
            // so both ends are stripped. An empty sid would throw at charAt(0).
            String tid = r.getSid();
            char c = tid.charAt(0);
            if (c == '"')
            {
                tid = tid.substring(1, tid.length() - 1);
            }
            myGateway.setID(tid);
        }
    }

    /**
     * Sets the ID to an empty string.
     * @param dummy not used
     */
    @Override
	public void timedOut(Response dummy)
    {
        // A timeout is handled like a flow control error: the gateway ID becomes empty rather than
        // staying unset.
        myGateway.setID(""); //$NON-NLS-1$
    }

    /**
     * Returns the Notification Thread
     * @return the proper event thread
     */
    @Override
	public Object getNotificationPolicy()
    {
        // Responses are delivered on the Swing event thread, so the gateway may be touched from UI
        // code.
        return ResponseListener.SWING_EVENT_THREAD;
    }

    /**
     * Constructor
     */
    public IdHandler()
    {
    }

    // The Gateway
    protected GatewayI myGateway;

    /**
     * Constructor
     * @param gateway the product
     */
    public IdHandler(GatewayI gateway)
    {
        myGateway = gateway;
    }

    /**
     * Sends the request
     * @param timeout the command timeout
     */
    public void send(int timeout)
    {
        // The gateway path's language engine must be a TL1Engine; any other engine fails the cast.
        TL1Engine tl1 = (TL1Engine)myGateway.getPath().
        getLanguageEngine();
        // This handler is the listener, so the reply arrives in received or timedOut.
        tl1.send(new CommandTemplate("RTRV-HDR"), this, timeout); //$NON-NLS-1$
    }
}
