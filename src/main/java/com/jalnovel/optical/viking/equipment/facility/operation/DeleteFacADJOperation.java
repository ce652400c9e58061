package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Deletes an adjacency facility: the adjacency types ADJ-TX, ADJ-RX and ADJPEER are all deleted
 * with DLT-ADJ on their AID.
 */
class DeleteFacADJOperation extends DeleteFacOperation {

    /**
     * Adds no behaviour: DeleteFacOperation does all the work with the arguments as given.
     */
    DeleteFacADJOperation(Session session, String facType, String aid, ArrayList acceptableErrors) {
        super(session, facType, aid, acceptableErrors);
    }
}
