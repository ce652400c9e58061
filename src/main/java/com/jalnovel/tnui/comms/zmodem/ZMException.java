/*
 * Reports a failed ZModem transfer as an IOException, so ordinary I/O error handling also catches
 * it.
 */
package com.jalnovel.tnui.comms.zmodem;

import java.io.IOException;

/**
 * A ZModem transfer failed.
 */
public class ZMException extends IOException
{
    private static final long serialVersionUID = 1L;

    public ZMException(String message)
    {
        super(message);
    }
}
