/*
 * Builds the ED-NVDTL-SET TL1 command that changes an existing non-viable list set, addressed as
 * NVDTLSET-<shelf>-<id> like the add operation. LABEL is always sent, converted through the
 * session, while NVDTLS is sent only when it is not empty.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;

import java.util.ArrayList;

/**
 * Edit NV lists operation implementation class
 * 
 */
public class EditNVListsOperation extends BasicTL1Operation implements RoutingProfileConstants {
    private Viking mySession = null;

    /**
     * constructor to get command details
     * 
     * @param aModel
     * @param editnvlData
     * @param shelfId
     */
    public EditNVListsOperation(NonViableListsModel aModel, NVListsData editnvlData, int shelfId) {
        super(aModel.getSession());
        mySession = (Viking) aModel.getSession();
        setAID("NVDTLSET-" + shelfId + "-" + editnvlData.getAddEditId());

        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(1);

        // An empty NVDTLS value leaves the parameter out, so such an edit sends only the label.
        if (!editnvlData.getNVListsDTLData().isEmpty()) {
            parms.add(new TL1CommandParameter(6, "NVDTLS", editnvlData
                    .getNVListsDTLData()));
        }

        // LABEL is added after NVDTLS, so the parameter order here is the reverse of the add
        // command's.
        parms.add(new TL1CommandParameter(6, "LABEL",
                addQuotes(editnvlData.getAddEditLabel())));

        setParameters(parms);
        setCommand("ED-NVDTL-SET");
    }

    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }
}
