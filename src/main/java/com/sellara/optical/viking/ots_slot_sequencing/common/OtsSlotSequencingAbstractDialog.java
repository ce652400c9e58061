package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.awt.event.ActionListener;

/**
 * What the OTS slot sequencing dialogs share: their buttons' listeners, showing and disposing.
 */
public interface OtsSlotSequencingAbstractDialog {

    void addOkActionListener(ActionListener listener);

    void addCancelActionListener(ActionListener listener);

    void addHelpActionListener(ActionListener listener);

    /**
     * These match the java.awt.Window methods of the same name, so a Swing dialog meets them by
     * inheritance.
     */
    void setVisible(boolean visible);

    void dispose();
}
