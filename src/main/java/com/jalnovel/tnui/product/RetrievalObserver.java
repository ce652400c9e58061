package com.jalnovel.tnui.product;

/**
 * When an object is interested in knowing the status of the model's data
 * retrieval it should be an observer of the shared model. When the user is to be
 * notified of some progress in this case an operation at
 * retrievalProgress(String) with the string indicating what is being done to
 * retrieve the model's data. When the data retrieval is completed, call
 * retrievalCompleted() When an error occurs when attempting to retrieve the
 * model's data call retrievalError(ModelError) with the ModelError indicating
 * the nature of the error.
 */
public interface RetrievalObserver {
    /**
     * Method for notifying user of retrieval progress
     * 
     * @param model
     *            the model that is being retrieved
     * @param message
     *            The string representing the progress you want to pass to the
     *            listener.
     */
    void retrievalProgress(SharedModel model, String message);

    /**
     * Method for notifying user that retrieval had completed
     * 
     * @param model
     *            the model that is being retrieved
     */
    void retrievalCompleted(SharedModel model);

    /**
     * Method for notifying user of retrieval error
     * 
     * @param model
     *            the model that is being retrieved
     * @param error
     *            The object representing the error to pass to the listener.
     */
    void retrievalError(SharedModel model, ModelError error);
}
