/*
 * Builds an ordered list of TL1 operations that applies one edit to a co-routed SNC and then reads
 * it back. The constructor takes the "pst" entry out of the edited values. From it and from what
 * remains, it decides whether to send an edit, a state change (RST-CRSNC for IS, RMV-CRSNC for
 * OOS), or both, and in which order. A retrieve for the same AID is always appended last, with the
 * shelf's co-routed SNC model.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RstSNCOperation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

public class EditMultipleCRSNCOperation extends RefreshMultipleOperation {
    
    private CoroutedSNCModel model;
    
    public EditMultipleCRSNCOperation(Session session, CoroutedSNCData editedData) {
        super(session);
        VikingShelfModel vsm = (VikingShelfModel) ((Viking) session).getShelfModel();
        model = vsm.getCoroutedSNCModel();
        
        // One operation at a time with abort on failure, so the list order below is the order the
        // steps take, and a failed edit or state change stops the ones after it.
        setParallelOperations(1);
        setAbortOnFailure(true);
        
        String aid = editedData.getAid();
        
        ArrayList<BasicTL1Operation> operations = new ArrayList<>(3);
        
        // PST changes have to be called later
        Map<String, String> crsncDataMap = editedData.getCRSNCDataList();
        String pst = crsncDataMap.get("pst");
        // Removing "pst" keeps the state value out of the edit command; only the remaining
        // parameters go to EditCoroutedSNCOperation.
        crsncDataMap.remove("pst");
        
        // An empty pst with no other changes matches none of the branches and yields only the
        // retrieve.
        if (pst == null || (pst.isEmpty() && !crsncDataMap.isEmpty())) { // Normal edit with no PST action
            operations.add(new EditCoroutedSNCOperation(session, aid, crsncDataMap));
        } else {
            if (pst != null && !pst.isEmpty() && crsncDataMap.isEmpty()) { // PST change only
                if (pst.equals(SNCConstants.IS.getKey())) {
                    operations.add(new RstSNCOperation(session, aid, "RST-CRSNC"));
                } else if (pst.equals(SNCConstants.OOS.getKey())) {
                    operations.add(new RstSNCOperation(session, aid, "RMV-CRSNC"));
                }
            } else if (pst != null && !pst.isEmpty() && !crsncDataMap.isEmpty()) { // PST change with other parameter change
                // Example: pst equal to the IS key plus a label change gives Edit, RST-CRSNC,
                // Retrieve; with the OOS key the order is RMV-CRSNC, Edit, Retrieve.
                if (pst.equals(SNCConstants.IS.getKey())) { // First edit, then RST to IS
                    operations.add(new EditCoroutedSNCOperation(session, aid, crsncDataMap));
                    operations.add(new RstSNCOperation(session, aid, "RST-CRSNC"));
                } else if (pst.equals(SNCConstants.OOS.getKey())) { // RMV to OOS, then edit
                    operations.add(new RstSNCOperation(session, aid, "RMV-CRSNC"));
                    operations.add(new EditCoroutedSNCOperation(session, aid, crsncDataMap));
                }
            }
        }
       
        operations.add(new RetrieveCRSNCOperation(session, model, aid));
        
        setOperations(operations);
    }
}
