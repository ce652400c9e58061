package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Base of the models that send single TL1 commands for a session and report each one by its
 * command ID. A model that is a TL1ModelListener reads the response lines itself; the outcome goes
 * to it (with the command listener as user data) or else straight to the command listener, on
 * the Swing event thread.
 */
public class TL1Model
{
    protected Session moSession;

    public TL1Model(Session oSession)
    {
        moSession = oSession;
    }

    protected void doCommand(String verb, String aid, final TL1CommandListener listener, final int commandId)
    {
        // Decided once per command. When the model is not a TL1ModelListener, response lines are
        // dropped.
        final TL1ModelListener reader = (this instanceof TL1ModelListener) ? (TL1ModelListener) this : null;
        BasicTL1Operation op = new BasicTL1Operation(moSession)
        {
            // This is per operation, so handleInitialProcessing runs once per command, just before
            // its first line. It is stamped with the time that line arrives, in the default locale
            // format.
            private boolean first = true;

            @Override
            protected void parseLine(TL1Line line)
            {
                if (reader != null)
                {
                    if (first)
                    {
                        reader.handleInitialProcessing(commandId, DateFormat.getDateTimeInstance().format(new Date()), true);
                        first = false;
                    }
                    reader.handleRepsonseLine(commandId, line);
                }
            }
        };
        op.setCommand(verb);
        op.setAID(aid);
        op.add(new CommandListenerI()
        {
            public void operationCompleted(Operation operation, Object obj)
            {
                // The listener removes itself so the operation does not call it again.
                operation.remove(this);
                report(new TL1CommandResult(commandId, true, listener));
            }

            public void operationFailed(Operation operation, OperationError error, Object obj)
            {
                operation.remove(this);
                // The error log text becomes msErrorText, from which TL1CommandResult flags flow
                // control and time-out.
                report(new TL1CommandResult(commandId, false, error.errorLogText, listener));
            }

            public void operationCancelled(Operation operation, Object obj)
            {
                // Cancellation reports nothing to either listener.
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj)
            {
            }

            public void operationStarted(Operation operation, Object obj)
            {
            }

            private void report(final TL1CommandResult result)
            {
                // Without a reader, the command listener must not be null, or the call on the
                // event thread fails.
                final TL1CommandListener target = (reader != null) ? reader : listener;
                // Listeners are called on the Swing event thread, so they may touch Swing
                // components.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        target.handleTL1Complete(result);
                    }
                });
            }
        });
        // The command is sent only after the completion listener is in place.
        op.execute();
    }

    /** Releases what the model holds; the model is not used afterwards. */
    public void dispose()
    {
    }
}
