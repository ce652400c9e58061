package com.sellara.optical.viking.visualization.slg.view;

import java.awt.Frame;

/**
 * The modal error dialog of the shelf level graphics, with its single OK button.
 */
public class ErrorDialog extends com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Passes every argument unchanged to the generic error dialog it extends.
     */
    public ErrorDialog(Frame frame, String title, Object message) {
        super(frame, title, message);
    }
}
