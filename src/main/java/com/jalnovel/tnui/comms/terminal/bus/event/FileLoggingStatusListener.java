/*
 * Told by the plugin bus that logging to a file started, stopped for a reason, or failed.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import java.io.File;

public interface FileLoggingStatusListener
{
    void loggingStarted(File loggingLocation);

    void loggingStopped(String disabledReason);

    void loggingError(Exception e);
}
