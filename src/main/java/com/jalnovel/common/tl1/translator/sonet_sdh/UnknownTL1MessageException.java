/*
 * Checked exception declared by the translate methods and translateToken, with an optional message
 * text.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

public class UnknownTL1MessageException extends Exception
{
    public UnknownTL1MessageException()
    {

    }

    public UnknownTL1MessageException(String message)
    {
        super(message);
    }
}
