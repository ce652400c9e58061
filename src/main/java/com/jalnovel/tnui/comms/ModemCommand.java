package com.jalnovel.tnui.comms;

/**
 * ModemCommand is a class designed to coordinate the sending of commands to the
 * modem and the synchronous listening for responses.
 */

public class ModemCommand implements CommAdapterListener
{
    //------------------------------------------------------------------------//
    // Modem Adapter Instance

    private ModemAdapter adapter;

    //------------------------------------------------------------------------//
    // Sent command

    private String command;
    /**
     * Both this field and timeout are replaced on every send.
     */
    private String[] validResults;
    private int timeout;

    //------------------------------------------------------------------------//
    // Received variables

    private String buffer;
    /**
     * Stays null until a listed reply is found in the buffer.
     */
    private String result;

    //------------------------------------------------------------------------//
    //Constructor

    /**
     * The sole constructor for the class.
     */
    public ModemCommand(ModemAdapter modemAdapter)
    {
        this.adapter = modemAdapter;
    }

    //------------------------------------------------------------------------//
    // Synchronous listening

    /**
     * Synchronously listen for the timeout period for the response. Returns the
     * response or throws an exception for NO RESPONSE or UNEXPECTED RESPONSE.
     */
    private synchronized String listen() throws CommAdapterException
    {
        try
        {
            // With a timeout of 0 or less there is no wait at all, so only a reply that has
            // already arrived can be returned.
            if (timeout > 0)
            {
                wait(timeout);
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace(System.err);
        }
        // No listed reply was found. An empty buffer means the modem sent nothing; otherwise it
        // sent text that is not in the list.
        if (result == null)
        {
            if (buffer.length() == 0)
            {
                throw new CommAdapterException("modem.no response");
            }
            else
            {
                throw new CommAdapterException("modem.unexpected response");
            }
        }
        return result;
    }

    //------------------------------------------------------------------------//
    // Receive data

    //Receive data into the buffer. Notify the listening thread when a valid result is found.
    public synchronized void received(String data)
    {
        buffer += data;

        // The modem's echo of the command is cut out of the buffer, so echoed text is not taken as
        // the reply.
        int echo = buffer.indexOf(command);
        if (echo > 0)
        {
            buffer = buffer.substring(0, echo) + buffer.substring(echo + command.length(), buffer.length());
        }
        // Replies are checked in array order and the first match wins. The order of validResults
        // matters when one reply contains another, as "NO CARRIER" does not but future entries
        // might.
        for (int i = 0; i < validResults.length; i++)
        {
            int code = buffer.toString().indexOf(validResults[i]);
            if (code >= 0)
            {
                result = validResults[i];
                // Wakes listen before its timeout ends.
                notify();
                break;
            }
        }
    }

    //------------------------------------------------------------------------//
    // Commands

    /**
     * Send a command through the adapter and listen for the response. Returns
     * the response or throws an exception for NO RESPONSE or UNEXPECTED
     * RESPONSE.
     */
    public String send(String command, String[] validResults, int timeout) throws CommAdapterException
    {
        //Set up command variables
        this.command = command;
        // The command state is set before the listener is added, so incoming data is always
        // matched against this command.
        this.validResults = validResults;
        this.timeout = timeout;
        //Initialize result variables    
        result = null;
        buffer = "";
        //Send command to Modem Adapter
        adapter.addCommAdapterListener(this);
        // The write happens after registration, so a fast reply is not missed.
        adapter.write(command);
        //Synchronously listen for the timeout period for the response
        try
        {
            listen();
        }
        finally
        {
            // The listener is removed even on failure, so later traffic cannot change a finished
            // command.
            adapter.removeCommAdapterListener(this);
        }
        return result;
    }

    //------------------------------------------------------------------------//
}
//---------------------------------------------------------------------------//
