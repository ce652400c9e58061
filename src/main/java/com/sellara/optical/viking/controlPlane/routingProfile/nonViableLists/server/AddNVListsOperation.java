/*
 * Builds the ENT-NVDTL-SET TL1 command that creates a non-viable list set from form data. The
 * constructor sets the AID, a converted LABEL and the raw NVDTLS value, then the command name, all
 * held by the base class.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;

import java.util.ArrayList;

/**
 * Add NV lists operation implementation class
 * 
 */
public class AddNVListsOperation extends BasicTL1Operation implements RoutingProfileConstants {
    private Viking mySession = null;

    /**
     * constructor to get command details
     * 
     * @param aModel
     *            model to get session
     * @param addNVListsData
     * @param shelfId
     */
    public AddNVListsOperation(NonViableListsModel aModel, NVListsData addNVListsData, int shelfId) {
        super(aModel.getSession());
        mySession = (Viking) aModel.getSession();

        // The AID joins the shelf and the list id, e.g. shelf 1 and id 5 give NVDTLSET-1-5.
        setAID("NVDTLSET-" + shelfId + "-" + addNVListsData.getAddEditId());

        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);

        // Only the label goes through the session's TL1 string conversion; the NVDTLS list is sent
        // exactly as stored.
        parms.add(new TL1CommandParameter(6, "LABEL",
                addQuotes(addNVListsData.getAddEditLabel())));

        parms.add(new TL1CommandParameter(6, "NVDTLS", addNVListsData
                .getNVListsDTLData()));

        setParameters(parms);
        setCommand("ENT-NVDTL-SET");
    }

    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }
}
