package com.jalnovel.optical.viking;

import com.jalnovel.optical.sm.tools.generalBroadcast.tl1.GBTL1Command;
import com.jalnovel.optical.sm.tools.generalBroadcast.tl1.GBTL1Handler;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * This handler differs from GBTL1Handler in that it does not assume that the GBTL1 command applies to the whole NE. It
 * loops over the subtending shelves and sends out as many commands as are necessary, attempting to send the string to
 * each shelf once.
 */
class VikingGBTL1Handler extends GBTL1Handler {

    /**
     * {@inheritDoc}
     */
    VikingGBTL1Handler(final String msg, final Session mySession) {
        super(msg, mySession);
    }

    /**
     * Breaks the string up into chunks and checks for loose backslashes, then adds a command per chunk for each
     * available shelf other than the logged in one. A loose backslash is one that is at the end of the message or one
     * that is not immediately preceded by another backslash.
     */
    @Override
    public void send() {
        if (message != null && message.trim().length() > 0) {
            final ArrayList<String> extraAIDs = new ArrayList<String>();
            // The logged-in shelf is skipped because the base handler already sends the message to
            // it.
            final int loggedInShelf = ((Viking) session).getShelfID();

            final ShelfModel shelfModel = (ShelfModel) ((Viking) session).getShelfModel();
            final List<MemberShelf> availableShelves = shelfModel.getMemberShelfModel().getAvailable();
            for (final MemberShelf shelf : availableShelves) {
                if (shelf.getShelfNumber() != loggedInShelf) {
                    extraAIDs.add(shelf.getAID());
                }
            }
            // With no other shelves, no extra commands are added and only the base send runs.
            if (!extraAIDs.isEmpty()) {
                String tempMsg = message.trim();

                // Convert Unicode message to TL1
                try {
                    // If conversion fails, the trimmed message is sent unconverted.
                    tempMsg = ((TL1Product) session).stringToTL1(tempMsg);
                } catch (final RuntimeException ex) {
                    // keep the unconverted message
                }

                while (tempMsg != null && tempMsg.length() > 0) {
                    String nextPart = tempMsg;
                    // limit the chunk to the maximum message length
                    if (nextPart.length() > maxMessageLength) {
                        nextPart = nextPart.substring(0, maxMessageLength);
                    }
                    // is there whitespace here?
                    final int end = nextPart.lastIndexOf(' ');
                    // A chunk is split at its last space only when more text follows, so words are
                    // not cut in the middle.
                    if (end > 0 && tempMsg.length() != nextPart.length()) {
                        nextPart = nextPart.substring(0, end);
                        nextPart = nextPart.trim();
                    } else if (nextPart.endsWith("\\") && !nextPart.endsWith("\\\\")) {
                        nextPart = nextPart.substring(0, (nextPart.length() - 1));
                        nextPart = nextPart.trim();
                    }
                    if (nextPart.length() == 0) {
                        break;
                    }

                    // Each chunk is added once per extra shelf AID, so the command count is chunks
                    // times shelves.
                    for (String aid : extraAIDs) {
                        final GBTL1Command command = new GBTL1Command(nextPart, session);
                        command.setAID(aid);
                        add(command);
                    }
                    // The remaining text starts after the chunk; the trim then removes the space
                    // at the split.
                    tempMsg = tempMsg.substring(nextPart.length());
                    tempMsg = tempMsg.trim();
                }
            }
        }
        super.send();
    }

}
