package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.connections.photonic.server.CommandResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * 
 * Specialization of the BasicOperation that handles TL1 messages as strings.
 */
public class ConnectionTL1Operation extends BasicTL1Operation
{
    /**
     * errors reported for the command, may be null
     */
    protected OperationErrorHash errors;

    /**
     * @param session Object
     * @param model Object 
     */
    public ConnectionTL1Operation(Object session, Object model)
    {
        super(session, model);
    }

    /**
     * @param session Object
     */
    public ConnectionTL1Operation(Object session)
    {
        super(session);
    }

    /**
     * Returns the localized error text if there is one, otherwise the 
     * error text of the parent class.
     * @param rawError String
     * @return String
     */
    @Override
    protected String getUserError(String rawError)
    {
        String userErr = super.getUserError(rawError);
        // The raw error text is used as the lookup key; getting the key back unchanged is taken to
        // mean no localized text exists.
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);
        if (localErr.equals(rawError))
        {
            return userErr;
        }
        return localErr;
    }

    //
    // TL1 error handling
    //

    /**
     * @param line
     */
    protected void parsePartialErrorLine(TL1Line line)
    {
        String errorAid = line.getBlock(0);
        String rawError;

        rawError = line.getBlock(1);
        parseError(errorAid, rawError);
    }

    /**
     * To be implemented by child classes.
     * 
     * @param errorAid
     * @param rawError
     */
    protected void parseError(String errorAid, String rawError)
    {
        Context.logError(this.getClass().getName()
                + ": parseError() must be implemented in child class");
    }

    /**
     * @param line
     * @see com.jalnovel.optical.viking.util.BasicTL1Operation#parseLine(com.jalnovel.tnui.protocol.tl1.TL1Line)
     */
    @Override
    protected void parseLine(TL1Line line)
    {
        // Only quoted response lines carry an error AID and error text, so all other lines are
        // ignored.
        if (!line.isQuotedLine())
        {
            return;
        }
        // Block 0 is the error AID and block 1 is the raw error code.
        parseError(line.getBlock(0), line.getBlock(1));
    }

    /**
     * @param seconds
     */
    @Override
    public void setTimeout(int seconds)
    {
        super.setTimeout(seconds);
    }

    /**
     * Reports the failure through the error hash when one is set.
     * 
     * @param rawError
     *            String
     * @param errorDescription
     *            String
     */
    @Override
    protected void commandFailed(String rawError, String errorDescription)
    {
        if (errors != null)
        {
            // The error is recorded in the shared hash with its localized text instead of going
            // through the plain failure path.
            OperationError err = new OperationError(rawError,
                    getUserError(rawError));
            super.commandFailed(err, errors);
        }
        else
        {
            super.commandFailed(rawError, errorDescription);
        }
    }
}
