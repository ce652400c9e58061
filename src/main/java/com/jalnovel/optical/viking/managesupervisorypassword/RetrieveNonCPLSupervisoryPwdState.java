/*
 * Parses the first reply line's SUPERVISORYPASSWORD item and reports to the handler whether the
 * password is set.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveNonCPLSupervisoryPwdState extends RetrieveSupervisoryPwdState
{
    private static final String SUPERVISORYPASSWORD = "SUPERVISORYPASSWORD";
    
    public RetrieveNonCPLSupervisoryPwdState(Viking aSession, RetrieveSupervisoryPwdHandlerI handler){
        super(aSession, handler);
    }
    
    protected void parse()
    {
        if (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            String data = line.getNamedItemValue(SUPERVISORYPASSWORD);
            if (data != null)
            {
                // Only the exact value "SET" counts as true; a missing item or empty replies
                // report nothing.
                handler.setPwdStatus("SET".equals(data));
            }
        }
    }
}
