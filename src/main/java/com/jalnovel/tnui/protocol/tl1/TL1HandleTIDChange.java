package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Session;

/**
 * Takes a network element over to its new target identifier after a SET-SID. The product that
 * supports this registers its handler with setHandleTIDchange.
 */
public abstract class TL1HandleTIDChange
{
    /**
     * One handler for the whole process. Until a subclass sets one, the getter returns null.
     */
    private static TL1HandleTIDChange handler;

    public static synchronized TL1HandleTIDChange getHandleTIDchange()
    {
        return handler;
    }

    protected static synchronized void setHandleTIDchange(TL1HandleTIDChange aHandler)
    {
        handler = aHandler;
    }

    public abstract void handleTIDchange(Session session, String newTID);
}
