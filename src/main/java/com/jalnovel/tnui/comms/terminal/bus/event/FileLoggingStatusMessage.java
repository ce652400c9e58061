/*
 * Carries one file logging state over the plugin bus. The bus checks logging first and error
 * second to choose which listener method to call.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import java.io.File;

/**
 * Logging to a file started, stopped for a reason, or failed.
 */
public class FileLoggingStatusMessage
{
    private final boolean logging;
    private final File file;
    private final String reason;
    private final Exception error;

    public FileLoggingStatusMessage(boolean logging, File file, String reason)
    {
        // No error is carried, so with logging false this message is read as a plain stop with its
        // reason.
        this(logging, file, reason, null);
    }

    public FileLoggingStatusMessage(boolean logging, File file, String reason, Exception error)
    {
        this.logging = logging;
        this.file = file;
        this.reason = reason;
        this.error = error;
    }

    public boolean isLogging()
    {
        return logging;
    }

    public File getFile()
    {
        return file;
    }

    public String getReason()
    {
        return reason;
    }

    public Exception getError()
    {
        return error;
    }
}
