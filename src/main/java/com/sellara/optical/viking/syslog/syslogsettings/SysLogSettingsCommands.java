/*
 * Base for the syslog settings TL1 commands. parse hands the response to handleResponse. Errors,
 * time-outs and flow control each become one message that is logged after getErrorLogString and
 * then passed to fireError. Each subclass also gets the model and an operation id.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Base of the syslog settings TL1 commands: errors, time-outs and flow control go to fireError.
 */
abstract class SysLogSettingsCommands extends InputCommand
{
    private final SyslogSettingsModel sysSettingsModel;

    private final String id;

    protected SysLogSettingsCommands(String name, Session session, SyslogSettingsModel model, String id)
    {
        super(name, session);
        this.sysSettingsModel = model;
        this.id = id;
    }

    protected abstract String getErrorLogString();

    protected abstract void handleResponse();

    protected abstract void fireError(String error);

    @Override
    protected void parse()
    {
        handleResponse();
    }

    @Override
    protected void handleError(String error)
    {
        // Reports only when the inherited operation field is null; otherwise nothing is logged or
        // fired here. The session must be a Viking, or the cast throws.
        if (operation == null)
        {
            report(((Viking) session).handleError(getErrorDescription(), error));
        }
    }

    @Override
    protected void handleTimeOut()
    {
        if (operation == null)
        {
            String message = session.handleTimeout();
            // A null time-out message means nothing is reported.
            if (message != null)
            {
                report(message);
            }
        }
    }

    @Override
    protected void flowControlled()
    {
        if (operation == null)
        {
            report(session.handleFlowControl());
        }
    }

    private void report(String message)
    {
        // The log line is the error log string, a colon and the message.
        Context.logError(getErrorLogString() + ": " + message);
        fireError(message);
    }

    protected String getOperationId()
    {
        return id;
    }

    protected SyslogSettingsModel getSysSettingsModel()
    {
        return sysSettingsModel;
    }
}
