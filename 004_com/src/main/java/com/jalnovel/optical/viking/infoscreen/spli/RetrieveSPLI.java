/*
 * Sends an RTRV-SPLI command for the controller's current shelf and turns each reply line into a
 * table row of node, shelf, localized status and match count. Rows are collected in one list for
 * the life of the command. Only once the response is complete is that list handed to the
 * controller, which redraws the table and stamps the refresh time.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RetrieveSPLI extends GeneralTL1Command
{
    private ResourceAdapter spliResources =
            new ResourceAdapter("infoscreen.spli.general", this.getClass().getClassLoader());
    private SPLIController controller;

    private static final String RTRV_SPLI = "RTRV-SPLI";
    private static final String SPLI_STATUS = "SPLISTATUS";
    private static final String SPLI_ID = "SPLI_ID";
    private static final String NUM_SPLI_MATCHES = "NUMSPLIMATCHES";
    private static final String SPLI_STATUS_REL = "RELIABLE";
    @SuppressWarnings("unused")
    private static final String SPLI_STATUS_UNREL = "UNRELIABLE";

    /**
     * Rows built by parse(). The same list object is passed to the table model, which keeps it, so
     * the table shows this list rather than a copy.
     */
    private List<ArrayList<String>> retrievedDataList;

    public RetrieveSPLI(Viking aSession, SPLIController controller)
    {
        super(RTRV_SPLI, aSession);

        retrievedDataList = Collections.synchronizedList(new ArrayList<ArrayList<String>>(5));

        this.controller = controller;
        // The controller must already have a current shelf here, because its AID is read without a
        // null check.
        setAID(controller.getCurrentShelf().getAID());
    }

    protected void parse()
    {
        String spliID = "";
        String spliStatus = "";
        String spliMatches = "";
        String data = null;
        String node = "";
        String shelf = "";

        try
        {
            while (parsedReplies.hasMoreElements())
            {

                TL1Line line = (TL1Line) parsedReplies.nextElement();
                ArrayList<String> spliTableRow = new ArrayList<String>();

                data = line.getNamedItemValue(SPLI_ID);
                if (data != null)
                {
                    spliID = data;
                    // The last dash-separated piece is the shelf and everything before the final
                    // dash is the node. For NODE-A-5 the shelf is 5 and the node is NODE-A: length
                    // 8 minus 1 minus 1 gives 6 characters. An id with no dash makes substring
                    // throw, and the catch below ends the loop.
                    String temp[] = spliID.split("-");
                    shelf = temp[temp.length - 1];
                    node = spliID.substring(0, spliID.length() - 1 - shelf.length());
                    spliTableRow.add(node);
                    spliTableRow.add(shelf);
                }

                data = line.getNamedItemValue(SPLI_STATUS);
                if (data != null)
                {
                    spliStatus = data;
                    // Only the exact value RELIABLE gets the reliable label; any other status text
                    // gets the unreliable one.
                    if (spliStatus.equals(SPLI_STATUS_REL))
                        spliTableRow.add(spliResources.getString("InfoScr.Table.Column.STATUS_REL"));
                    else
                        spliTableRow.add(spliResources.getString("InfoScr.Table.Column.STATUS_UNREL"));
                }

                data = line.getNamedItemValue(NUM_SPLI_MATCHES);
                if (data != null)
                {
                    spliMatches = data;
                    spliTableRow.add(spliMatches);
                }

                // Locks the list itself, which is also the monitor the synchronized wrapper uses.
                synchronized (retrievedDataList)
                {
                    retrievedDataList.add(spliTableRow);
                }
            }

        }
        catch (RuntimeException e)
        {
            // A runtime failure ends the loop. Rows added before it stay in the list and are still
            // shown if the response is complete.
            e.printStackTrace();
        } // end of try-catch

        if (response.isComplete())
        {
            try
            {
                controller.updateSPLIView(retrievedDataList);
                controller.refreshPanel(response.getDateAndTime());
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            } // end of try-catch

        } // end of if ()

    } // end of parse()

}
