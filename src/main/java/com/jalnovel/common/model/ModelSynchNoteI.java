package com.jalnovel.common.model;

/**
 * This interface allows clients to notify that the model has changed.
 */
public interface ModelSynchNoteI<ChangeType, ModelType> extends AddRemoveModelListenerI<ChangeType, ModelType>
{
    /**
     * Fire Model Disposed
     * @param data
     */
    public void fireModelDisposed( Object data );

    /**
     * Fire Model Refreshed
     * @param data
     */
    public void fireModelRefreshed( Object data );

    /**
     * Fire an event to let people know that a particular change has occurred.
     * @param anEvent The change event that is to be notified.
     */
    public void fireModelChanged( ChangeType anEvent );

    /**
     * Fire Model Error
     * @param error
     */
    public void fireModelError( Object error );

}
