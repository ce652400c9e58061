package com.jalnovel.optical.viking.util;

/**
 * How one TL1 command of a TL1Model ended. The error text is the raw TL1 error; flow control and
 * time-out are flagged apart.
 */
public class TL1CommandResult
{
    public final int miId;
    public final boolean mbSuccess;
    public final boolean mbFlowControlled;
    public final boolean mbTimeOut;
    public final String msErrorText;
    public final Object moUserData;

    public TL1CommandResult(int id, boolean success, Object userData)
    {
        this(id, success, null, userData);
    }

    public TL1CommandResult(int id, boolean success, String errorText, Object userData)
    {
        miId = id;
        mbSuccess = success;
        msErrorText = errorText;
        moUserData = userData;
        // Both flags come from matching the error text against TL1Operation's markers; a null
        // error text, as on success, sets neither.
        mbFlowControlled = TL1Operation.FLOW_CONTROLLED.equals(errorText);
        mbTimeOut = TL1Operation.TIME_OUT.equals(errorText);
    }
}
