/*
 * Sends RTRV-SYS for AID ALL and, as parse reads the replies, gathers each line's named items into
 * a map. It then hands that map to the member shelf model under the shelf number taken from the
 * line's AID.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * RTRV-SYS: reads the system settings of every shelf and keeps them with the member shelves, one
 * reply line ("SHELF-n::NAME=VALUE,...") for each shelf.
 */
class TL1RtrvSys extends GeneralTL1Command {

    private final MemberShelfModel shelves;

    TL1RtrvSys(Viking viking, MemberShelfModel shelves) {
        super("RTRV-SYS", viking);
        this.shelves = shelves;
        setAID("ALL");
    }

    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            String[] aid = line.getCompoundItems(0, 0);
            // Skips comment lines and any line whose first item does not have exactly two compound
            // parts, so aid[1] is always there below.
            if (line.isCommentLine() || aid == null || aid.length != 2) {
                continue;
            }
            // A fresh map for each line, so the settings of one shelf never carry over to the
            // next.
            Map<String, String> settings = new HashMap<String, String>();
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                settings.put(token.key, token.value);
            }
            try {
                // If aid[1] is not a number, only this line is skipped; no shelf is changed and
                // later lines are still read.
                shelves.editMemberShelfPropertiesAndFireChange(Integer.parseInt(aid[1]), settings);
            } catch (NumberFormatException e) {
                // not the line of a shelf
            }
        }
    }
}
