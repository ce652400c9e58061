/*
 * Loads the routes of one group SNC into a routes dialog. The constructor resolves the
 * member-shelf model from the session and starts retrieval at once. A retrieval clears the
 * dialog's table, checks that the shelf named in the group SNC AID is available, and then sends an
 * asynchronous retrieve command. The listener gets the resulting list, stores it and passes it to
 * the view.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCRouteData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.RetrieveSNCGRouteCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCRoutesDialogControl;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

public class SNCGRoutesController {
    private Session session;
    private MemberShelfModel memberShelfModel;

    /**
     * Group SNC AID given at construction. Later retrievals use the ID passed to
     * retrieveGroupSNCRoutesData instead.
     */
    private String gSNCId;
    /**
     * Holds the last list delivered by the listener, and stays null until the first completion.
     */
    private List<GroupSNCRouteData> sncRoutesData;

    private GroupSNCRoutesDialogControl routesView;

    /**
     * Constructor this Class
     * 
     * @param session
     * @param gSNC
     * @param routesView
     * 
     */
    public SNCGRoutesController(Session session, String gSNC, GroupSNCRoutesDialogControl routesView) {
        this.session = session;
        this.gSNCId = gSNC;

        // The session must be a Viking instance whose shelf model is a VikingShelfModel, or this
        // cast throws.
        VikingShelfModel vikingShelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
        this.memberShelfModel = vikingShelfModel.getMemberShelfModel();

        this.routesView = routesView;

        // Runs after routesView is set, because retrieval clears the view first. The listener
        // field is already non-null here, since instance initializers run before the constructor
        // body.
        retrieveGroupSNCRoutesData(gSNC);

    }

    /**
     * Clears the table first, so an unavailable shelf or a failed command leaves it empty rather
     * than showing stale routes.
     */
    public void retrieveGroupSNCRoutesData(String groupSNCAId) {
        // clean table at beginning of TL1 and at the end
        this.routesView.cleanRoutesTable();

        // The shelf ID taken from the AID must parse as an integer, or parseInt throws
        // NumberFormatException.
        MemberShelf memberShelf = this.memberShelfModel.getMemberShelf(Integer.parseInt(ControlPlaneHelper.getShelfIdFromAid(groupSNCAId)));

        // A missing or unavailable shelf sends nothing, and the table stays cleared.
        if (memberShelf != null && memberShelf.isAvailable()) {

            RetrieveSNCGRouteCommand rtrvSNCGRoutes = new RetrieveSNCGRouteCommand(this.session, groupSNCAId);

            rtrvSNCGRoutes.addCommandListener(rtrvSNCGRoutesListener);

            rtrvSNCGRoutes.send();

        }
    }

    /**
     * 
     * Listener of RetrieveSNCGRouteCommand Command.
     * 
     */
    private FSMCommandListener<List<GroupSNCRouteData>> rtrvSNCGRoutesListener = new FSMCommandListener<List<GroupSNCRouteData>>() {

        // Errors are ignored, so the table keeps the state set when retrieval began.
        public void handleTL1Error(String error, Object userData) {

        }

        public void handleTL1Complete(List<GroupSNCRouteData> data) {
            // Clears again before filling, so routes shown since the first clear are not
            // duplicated. An empty result skips this and passes the empty list to initView.
            if (data.size() != 0) {
                routesView.cleanRoutesTable();
            }

            sncRoutesData = data;
            routesView.initView(sncRoutesData);

        }
    };

}
