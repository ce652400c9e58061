/*
 * Builds a DLT-CASCDTL command addressed by the cascaded route's AID; the session and model go to
 * BasicTL1Operation.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one cascaded DTL (DLT-CASCDTL).
 */
public class DeleteCascadedRoutesOperation extends BasicTL1Operation {

    public DeleteCascadedRoutesOperation(CascadedRoutesModel model, Session session, CascadedRoutesData routesData) {
        super(session, model);
        setCommand("DLT-CASCDTL");
        setAID(routesData.getAid());
    }
}
