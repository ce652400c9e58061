package com.sellara.optical.viking.sync.tl1.retrieve;

import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-TMG-MODE: the timing mode of each timing group with, where the group runs packet timing,
 * its clock type and profile.
 */
public class RetrieveTimingMode extends SyncCommand<SyncTimingMode> {

    /**
     * timingGroupAid is the AID the RTRV-TMG-MODE command is sent to.
     */
    public RetrieveTimingMode(Session session, String timingGroupAid) {
        super(COMMAND_RTRV_TMG_MODE, session, timingGroupAid);
    }

    @Override
    protected SyncTimingMode parseLine(TL1Line line) {
        // Each response line becomes one SyncTimingMode. Only MODE is converted to a TimingMode;
        // CLKTYPE and PROFILE are passed on as read.
        return new SyncTimingMode(TimingMode.fromString(line.getNamedItemValue("MODE")),
                line.getNamedItemValue("CLKTYPE"), line.getNamedItemValue("PROFILE"));
    }
}
