/*
 * Callback a window implements so the Help menu can ask it for context help.
 */
package com.jalnovel.tnui;

public interface HelpMenuSupported {

    void setContextHelp();
}
