package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.Command;

/**
 * Notification that an express command has completed.
 */
public interface ExpressCommandListener
{
    /**
     * Called when the command is sent.
     * 
     * @param command
     * @param messageToUser 
     */
    public void commandSent(Command command, String messageToUser);
    
    /**
     * Called when the command has finished without error. The message is the message
     * which summarizes the situation to the user.
     * 
     * @param command
     * @param messageToUser 
     */
    public void commandCompleted(Command command, String messageToUser);
    
    /**
     * Called when the command has finished with error. The message is the message
     * which summarizes the situation to the user.
     * 
     * @param command
     * @param messageToUser 
     */
    public void commandFailed(Command command, String messageToUser);
}
