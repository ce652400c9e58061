package com.jalnovel.tnui.comms.terminal.bus;

import java.awt.datatransfer.Clipboard;

/**
 * A visual plugin that copies its text to a clipboard and pastes from one.
 */
public interface VisualTransferPlugin extends VisualPlugin
{
    /**
     * Takes the clipboard to use, so the caller chooses which one.
     */
    void copy(Clipboard clipboard);

    void paste(Clipboard clipboard);
}
