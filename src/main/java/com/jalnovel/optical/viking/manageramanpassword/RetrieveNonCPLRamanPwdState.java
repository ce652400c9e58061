/*
 * A variant of the Raman password-state retrieval that reads the TARGPOWPASSWORD field instead of
 * the parent's key. The command, the target shelf and the error reporting all come from
 * RetrieveRamanPwdState.
 */
package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveNonCPLRamanPwdState extends RetrieveRamanPwdState
{
    //keys
    private static final String TARGPOWPASSWORD = "TARGPOWPASSWORD";
    
    public RetrieveNonCPLRamanPwdState(Viking aSession, RetrieveRamanPwdHandlerI handler)
    {
        super(aSession, handler);
    }
    
    /**
     * Only the first reply line is read. "SET" reports true, any other value reports false, and a
     * missing key leaves the handler uncalled.
     */
    protected void parse()
    {
        if (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            String data = line.getNamedItemValue(TARGPOWPASSWORD);
            if (data != null)
            {
                handler.setPwdStatus("SET".equals(data));
            }        
        }
    }
}
