package com.jalnovel.common.widgets.dialog;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Mimics the JOptionPane; the dialogs of this package build on it.
 */
public abstract class OptionDialog extends com.jalnovel.tnui.widgets.OptionDialog implements Options {

    /**
     * INFO is an alias of the inherited INFORM icon, not a separate image.
     */
    public static final ImageIcon INFO = INFORM;

    protected OptionDialog(final Frame frame, final String title, final boolean modal) {
        super(frame, title, modal);
    }

    protected OptionDialog(final JDialog dialog, final String title, final boolean modal) {
        super(dialog, title, modal);
    }

    /**
     * Creates a warning dialog without showing it.
     */
    public static WarningDialog createWarning(final Frame frame, final String title,
            final Object message, final Object[] options, final Object focus) {
        // The result is always modal, as every WarningDialog is; the caller decides when to show
        // it.
        return new WarningDialog(frame, title, message, options, focus, WARNING);
    }

    /**
     * Creates an error dialog without showing it.
     */
    public static WarningDialog createError(final Frame frame, final String title,
            final Object message, final Object[] options, final Object focus) {
        // Differs from createWarning only in the icon.
        return new WarningDialog(frame, title, message, options, focus, ERROR);
    }
}
