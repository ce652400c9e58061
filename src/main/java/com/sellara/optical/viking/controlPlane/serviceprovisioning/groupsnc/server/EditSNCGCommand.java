package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * ED-SNCG on one group SNC; its parameters are set by the edit command set. Completion hands back
 * the edited group.
 */
public class EditSNCGCommand extends SNCGCommand<GroupSNC> {

    private final GroupSNC editedGroupSNC;

    public EditSNCGCommand(Session session, GroupSNC groupSNC) {
        super("ED-SNCG", session, groupSNC.getAid());
        this.editedGroupSNC = groupSNC;
    }

    @Override
    protected GroupSNC parseLine(TL1Line line) {
        // Every response line yields the same GroupSNC that was passed in; nothing is read from
        // the reply, so completion reports the values that were sent.
        return editedGroupSNC;
    }
}
