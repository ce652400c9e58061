package com.sellara.optical.viking.photonicChMgmt.controller;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonicChMgmt.model.commands.EditDocOperation;

import java.util.Map;

/**
 * The DOC tab's work on the network element: edits of a DOC's settings and primary state, and
 * the retrieval of a DOC again through the DOC model.
 */
public class DocFxController {

    private final Viking product;

    private final DocModel docModel;

    public DocFxController(Viking product, DocModel docModel) {
        this.product = product;
        this.docModel = docModel;
    }

    public Viking getProduct() {
        return product;
    }

    public DocModel getDocModel() {
        return docModel;
    }

    /**
     * The TL1 command name comes from the DOC parameter bundle, and the operation runs on execute.
     */
    public void editDoc(String docId, Map<String, String> changedParameters) {
        new EditDocOperation(product, docModel, changedParameters, docId,
                DOCParamResource.bundle.getStringSafely("TL1_COMMAND.ED_DOC")).execute();
    }

    /** RST-DOC puts the DOC in service, RMV-DOC out of service. */
    public void editPrimaryState(String docId, String primaryState) {
        // Any state other than exactly IS, null included, sends RMV-DOC.
        String command = "IS".equals(primaryState) ? "TL1_COMMAND.RST_DOC" : "TL1_COMMAND.RMV_DOC";
        new EditDocOperation(product, docModel, docId, DOCParamResource.bundle.getStringSafely(command)).execute();
    }

    /**
     * start passes ALL to retrieve every DOC.
     */
    public void refreshDocData(String docId) {
        docModel.retrieveDoc(docId);
    }
}
