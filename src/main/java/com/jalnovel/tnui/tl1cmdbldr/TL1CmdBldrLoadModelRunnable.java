/*
 * Runnable that shows a loading step in the controller's view: it shows the glass pane when the
 * given cursor is the wait cursor, hides it for any other cursor, then shows the message in the
 * status area.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import java.awt.Cursor;

class TL1CmdBldrLoadModelRunnable implements Runnable {

    final TL1CmdBldrController controller;
    private String msg;
    private Cursor cursor;

    TL1CmdBldrLoadModelRunnable(
            TL1CmdBldrController controller, String theMsg, Cursor theCursor) {
        super();

        this.controller = controller;

        msg = theMsg;
        cursor = theCursor;
    }


    public void run() {
        if (controller.myView != null) {
            // A null cursor or a null view leaves the glass pane as it is; the status message is
            // still shown.
            if (cursor != null) {
                controller.myView.getGlassPane()
                        .setVisible(cursor.getType() == Cursor.WAIT_CURSOR);
            }
        }

        controller.showStatus(msg);
    }


}
