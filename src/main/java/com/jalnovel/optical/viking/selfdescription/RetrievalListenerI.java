package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.selfdescription.NESelfDescription;

/**
 * Callbacks for a self-description retrieval. Failure carries plain error text rather than an
 * OperationError, and progress carries a plain int amount.
 */
public interface RetrievalListenerI
{

    /**
     * Notification that a retrieval is starting.
     * 
     */
    public abstract void retrievalStarted();

    /**
     * Notification that a retrieval was cancelled.
     * 
     */
    public abstract void retrievalCancelled();

    /**
     * Notification that a retrieval has completed successfully.
     * 
     * @param neDescription
     *            the description
     */
    public abstract void retrievalCompleted(NESelfDescription neDescription);

    /**
     * Notification that a retrieval failed.
     * 
     * @param anError
     *            the error text
     */
    public abstract void retrievalFailed(String anError);

    /**
     * Notification that a retrieval has progressed.
     * 
     * @param aMessage
     *            a message describing the progress
     * @param anAmount
     *            the progress amount
     */
    public abstract void retrievalProgress(String aMessage,
                                           int anAmount);
}
