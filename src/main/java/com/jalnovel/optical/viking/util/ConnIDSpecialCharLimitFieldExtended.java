package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.ConnIDSpecialCharLimitField;

/**
 * Connection identifier field of a connection dialog for one NE: blocks the characters a TL1
 * connection identifier cannot hold and lets the dialog's key listener pass keys on to it.
 */
public class ConnIDSpecialCharLimitFieldExtended extends ConnIDSpecialCharLimitField
{
    /**
     * The session is not used, so every field is built the same whatever the session.
     */
    public ConnIDSpecialCharLimitFieldExtended(Session session)
    {
        super();
    }
}
