package com.jalnovel.tnui.product;

/**Interface for observing operations issued against a SharedModel.
 */
public interface OperationObserver {
    /**Notification when an operation completes against a model.
     *@param aModel Model on which operation was completed.
     *@param aResult anObject recived back from the model.
     */
    public void operationCompleted(SharedModel aModel, Object aResult);
    
    /**Notification when an operation fails against a model.
     *@param aModel Model on which operation was to complete.
     *@param aModelError Object describing particulars of error.
     */
    public void operationError(SharedModel aModel, ModelError aModelError);
}
