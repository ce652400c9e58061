/*
 * Supplies a window size as a Dimension when asked.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import java.awt.Dimension;

public interface WindowSizeListener
{
    Dimension getWindowSize();
}
