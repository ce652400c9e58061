package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1Model;
import com.jalnovel.tnui.protocol.Session;

/**
 * Sends SPLI commands for the session given to the constructor.
 */
public class SPLIModel extends TL1Model
{
    private static final String DLT_SPLI = "DLT-SPLI";

    public SPLIModel(Session oSession)
    {
        super(oSession);
    } // end of SPLIModel()

    protected void deleteSPLI(TL1CommandListener cmdListener, MemberShelf currentShelf)
    {
        // Runs DLT-SPLI against the selected shelf's AID with the listener for completion.
        // currentShelf must not be null.
        doCommand(DLT_SPLI, currentShelf.getAID(), cmdListener, 110);
    } // end of deleteSPLI()

}
