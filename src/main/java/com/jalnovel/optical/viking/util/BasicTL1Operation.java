package com.jalnovel.optical.viking.util;

/**
 * TL1 operation that the NE applications extend or run as it is: all the sending, parsing and
 * error handling is TL1Operation's.
 */
public class BasicTL1Operation extends TL1Operation
{
    public BasicTL1Operation(Object aSession)
    {
        super(aSession);
    }

    /**
     * Both constructors only pass their arguments on to TL1Operation.
     */
    public BasicTL1Operation(Object aSession, Object aModel)
    {
        super(aSession, aModel);
    }
}
