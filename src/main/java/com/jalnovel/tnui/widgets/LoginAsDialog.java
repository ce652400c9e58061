/*
 * Adapts the shared login dialog to this package: every constructor hands its arguments unchanged
 * to the matching superclass constructor.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.app.Context;

import java.awt.Frame;

public class LoginAsDialog extends com.jalnovel.common.widgets.dialog.LoginAsDialog {
    public LoginAsDialog() {
        // The owner frame is taken from the application Context rather than passed in by the
        // caller.
        super(Context.getFrame());
    }

    public LoginAsDialog(final Frame frame) {
        super(frame);
    }

    public LoginAsDialog(final Frame frame, final String title) {
        super(frame, title);
    }

    public LoginAsDialog(final Frame frame, final boolean modal) {
        super(frame, modal);
    }

    public LoginAsDialog(final Frame frame, final String title, final boolean showChalResp) {
        super(frame, title, showChalResp);
    }

    public LoginAsDialog(final Frame frame, final boolean modal, final boolean showChalResp) {
        super(frame, modal, showChalResp);
    }
}
