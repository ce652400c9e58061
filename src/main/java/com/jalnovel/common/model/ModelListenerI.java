package com.jalnovel.common.model;

/**
 * These methods will fire events to this listener. Most clients who 
 * are using Models will use this interface.
 */
public interface ModelListenerI<ChangeType, ModelType>
{
    /**
     * This call dispatches change events of a model.
     * @param aModel The model that has been changed.
     * @param aEvent The change event.
     */
    public void modelChanged( ModelType aModel, ChangeType aEvent );

    /**
     * This method will get called when a model is disposed.
     * @param aModel The model that is to be disposed.
     * @param aEvent The reason why the model needs to be disposed. Can be null.
     */
    public void modelDisposed( ModelType aModel, Object aEvent );

    /**
     * This method will get called when an error occurs on the model.
     * @param aModel This is the model on which the error occurred.
     * @param error Any object that could help us determine what went wrong. This can be null.
     */
    public void modelError( ModelType aModel, Object error );

    /**
     * This call will dispatch refresh events to all listeners to a model.
     * @param aModel This is the model that has been refreshed and all the data should be reloaded from this model.
     * @param data Any object sent along with the refresh. Can be null.
     */
    public void modelRefreshed( ModelType aModel, Object data );
}
