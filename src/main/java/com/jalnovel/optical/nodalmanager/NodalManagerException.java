package com.jalnovel.optical.nodalmanager;

/**
 * This is an Exception class is thrown when a Nodal Manager related error occurs.
 */
public class NodalManagerException extends Exception
{

    /**
     * Constructor that takes a string for the exception
     * @param msg the message
     */
    public NodalManagerException(String msg)
    {
        // Only a message is kept; no cause is chained.
        super(msg);
    }


}
