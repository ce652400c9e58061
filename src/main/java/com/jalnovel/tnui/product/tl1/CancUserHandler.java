package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;

import java.text.MessageFormat;

/**
 * TL1 handler for CANC-USER.
 */
public class CancUserHandler extends TL1LoginCommandHandler
  implements ResponseListener, ReportListener
{
    public void deregisterForAutoEvents()
    {
        // With no path, nothing was registered under this ID, so there is nothing to deregister.
        if (owner.getPath() == null)  
        {
            return;
        }
        String id = owner.getId();
        tl1Engine.deregister("CANC", id, this);
    }

    void destroy()
    {
        owner = null;
    }

    @Override
    public Object getNotificationPolicy()
    {
        // the processing in this method will change the state of the UI, so
        //just dispatch these message in the EventThread...
        return SWING_EVENT_THREAD;
    }

    @Override
    public void received(final Report event)
    {
        // owner is read here before the null check below, so this line requires a non-null owner.
        MessageFormat format = resources.getFormat("SessionDropped.message");
        Object[] args = {owner.getId()};
        String message = format.format(args);
        String comment = getReportComment(event);
        // The report's comment is appended after a blank line only when it is non-empty.
        if (comment != null && comment.length() > 0) 
            message += "\n\n" + comment;
        if (owner != null)  
            owner.dropSession(message, false);

    }

    protected String getReportComment(Report event) 
    {
        return (resources.getFormat("SessionDropped.timeout")).format(null);
    }

    @Override
    public void received(final Response r)
    {

        String errorMessage = null;
        String result = r.getCompletionCode();

        if (owner == null)
            return;

        // In a oneControl launch, a failed logout is not reported as an error.
        if (!result.equals("COMPLD") && !SiteManager.oneControlLaunch)
        {
            MessageFormat format = resources.getFormat("Product.LogoutError");
            Object[] args = {owner.getId()};
            errorMessage = format.format(args);
        }

        // The login state is cleared whatever the completion code is.
        owner.setLoginState(false, errorMessage);
    }

    public void registerForAutoEvents()
    {
        tl1Engine.register("CANC", owner.getId(), this);
    }

    public void send(final String userId)
    {
        TL1Identifier tid = (TL1Identifier)owner.getIdentifier();
        CommandTemplate cmd = new CommandTemplate("CANC-USER", tid.getTID());
        cmd.setAid(userId);
        // The command is sent only while the gateway is connected; otherwise send does nothing.
        if (owner.getGatewayI() != null && owner.getGatewayI().isConnected())
        {
            tl1Engine.send(cmd, this);
        } //end if
    } //end send

    @Override
    public void timedOut(final Response r)
    {
        if (owner != null) {
            MessageFormat format = resources.getFormat("Error.Timeout");
            Object[] args = {owner.getId()};
            owner.setLoginState(false, format.format(args));
        }
    }

    /**
     * The owner is passed to the superclass, which takes it as this handler's owner.
     */
    public CancUserHandler(final TL1Product owner)
    {
        super(owner);
    }

    /**
     * A handler that's owned by some session is asked by another session to
     * cancel the user.
     */
    public void sendDirect(final TL1Product session, String userId)
    {
//       The owner here is not the session.  The target TID comes from the
//       session, while the connection check uses the owner's gateway.
        TL1Identifier tid = (TL1Identifier)session.getIdentifier();
        // The target TID comes from the other session, but the connection check and the engine
        // belong to this handler's owner.
        CommandTemplate cmd = new CommandTemplate("CANC-USER", tid.getTID());
        cmd.setAid(userId);
        if (owner.getGatewayI() != null && owner.getGatewayI().isConnected())
        {
            //no response is reasonable
            tl1Engine.send(cmd);
        } //end if
    }
} //end CancUserHandler
