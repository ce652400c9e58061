/*
 * Does all its work in the constructor. It asks the user to confirm regrooming the selected SNC
 * and, on yes, hands the SNC controller a change set that holds only RTEOPR=REGROOM. On no,
 * nothing happens. No state is kept in fields, so each regroom builds a new instance.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Regrooms the selected SNC onto a new route (ED with RTEOPR=REGROOM) once the user confirms.
 */
public class SNCRegroomController {

    public SNCRegroomController(Map<String, String> osrpRemoteNodesType, ArrayList<VEPData> vepData,
            EquipmentModel eqptModel, Session session, SNCView view, SNCModel model, SNCController controller,
            SNCData sncData, String signalType) {
        // The session must be a Viking or the cast throws; the bay and shelf form of the AID is
        // used only in the confirmation text.
        String aid = ((Viking) session).checkAndAppendBayShelfID(sncData.getAid());
        if (ControlPlaneHelper.popupConfirmation("Regroom SNC", "Regroom the SNC " + aid + " ?", view)) {
            HashMap<String, String> newValues = new HashMap<String, String>();
            newValues.put("RTEOPR", "REGROOM");
            // The SNCData passed carries the plain AID and an empty property map, not the
            // properties of the selected SNC.
            controller.regroomExecution(newValues, new SNCData(sncData.getAid(), new HashMap<String, String>()));
        }
    }
}
