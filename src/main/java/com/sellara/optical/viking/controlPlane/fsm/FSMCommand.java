package com.sellara.optical.viking.controlPlane.fsm;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of {@link InputCommand} for Finite State Machine command.
 *
 * @param <DataType>
 *            the type of data that the command returns.
 */
public abstract class FSMCommand<DataType> extends InputCommand
{

    /** The listener peers. */
    private List<FSMCommandListener<Map<String, DataType>>> listeners;

    /**
     * Instantiates a new fSM command.
     *
     * @param command
     *            the command
     * @param session
     *            the session
     * @param aid
     *            the aid
     */
    public FSMCommand(String command, Session session, String aid)
    {
        super(command, session);
        setAID(aid);
        listeners = new ArrayList<FSMCommandListener<Map<String, DataType>>>();
    }

    /**
     * Adds the listener.
     *
     * @param listener
     *            the listener to add.
     */
    public void addCommandListener(FSMCommandListener<Map<String, DataType>> listener)
    {
        listeners.add(listener);
    }

    @Override
    protected void handleError(String error)
    {
        String userErr = session.handleError(error);

        if (errorDescription != null)
        {
            userErr = error + "\n" + errorDescription; //$NON-NLS-1$
        }

        for (FSMCommandListener<Map<String, DataType>> listener : listeners)
        {
            // Each listener receives the message and the command's AID with the bay and shelf
            // added.
            listener.handleTL1Error(userErr, ((Viking) session).checkAndAppendBayShelfID(FsmUtils.getStringValue(this.fullCommand.getAID())));
        }
    }

    @Override
    protected void flowControlled()
    {
        session.handleFlowControl();
    }

    @Override
    protected void handleTimeOut()
    {
        session.handleTimeout();
    }

    @Override
    protected void parse()
    {
        Map<String, DataType> result = new HashMap<String, DataType>();
        while (parsedReplies.hasMoreElements())
        {
            try
            {
                TL1Line line = parsedReplies.nextElement();
                String aid = line.getAID();
                DataType data = parseLine(line);

                result.put(aid, data);
            }
            catch (Exception ex)
            {
                continue;
            }
        }
        for (FSMCommandListener<Map<String, DataType>> listener : listeners)
        {
            listener.handleTL1Complete(result);
        }
    }

    /**
     * Parses the line.
     *
     * @param line
     *            the line to parse.
     * @return a DataType object parsed.
     */
    protected abstract DataType parseLine(TL1Line line);

}
