/*
 * Builds RTRV-SNCG for one AID and turns each reply line into a new GroupSNC keyed by the line's
 * AID. Each object is filled from the named items, then from the two state positions of block 3.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-SNCG: reads group SNCs, one GroupSNC per response line, its states from the state block.
 */
public class RetrieveSNCGCommand extends SNCGCommand<GroupSNC> {

    public RetrieveSNCGCommand(Session session, String aid) {
        super("RTRV-SNCG", session, aid);
    }

    @Override
    protected GroupSNC parseLine(TL1Line line) {
        GroupSNC gSNC = new GroupSNC(line.getAID());
        GroupSNCEventDelegate.setNamedItems(gSNC, line);
        String pst = line.getItem(3, 0);
        // A null or empty state leaves the state on the new object as it was set before this step.
        if (pst != null && !pst.isEmpty()) {
            gSNC.setPrimaryState(pst);
        }
        String sst = line.getItem(3, 1);
        if (sst != null && !sst.isEmpty()) {
            gSNC.setSecondaryState(sst);
        }
        return gSNC;
    }
}
