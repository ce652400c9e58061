package com.jalnovel.common.model;

/**
 * This class is the base class for any operation that needs to be executed when refreshing a model. If the model is unbound, then this : 
 * will not try and call operations on the object model because they will never be able to refresh a model.
 */
public abstract class RefreshOperation extends Operation
{
    /**
     * Create a new refresh operation. 
     * 
     * @param aSession The session in which to get objects 
     * @param aModelObject The model object that will be refreshed if this operation succeeds.
     */
    public RefreshOperation( Object aSession, ModelOperationI aModelObject )
    {
        // The model may be null. In that case execute runs without checking for a retrieval in
        // progress.
        super( aSession, aModelObject );
    }

    /**
     * Override the parent cancel method. This only marks this operation as cancelled.
     */
    @Override
    public void cancel()
    {
        // Set the Object cancelled state.
        setOperationType( "cancel" );
    }

    /**
     * This operation will execute all the underlying commands.
     */
    @Override
    public void execute()
    {
        // Always make this operation executed.
        setOperationType( "execute" );

        // If there is a model, then we check one important aspect
        // before performing the functions. Otherwise, we just do it.
        if ( model == null )
        {
            // With no model, nothing guards against two runs overlapping.
            fireOperationStarted( null );
            doOperation();
        }

        // But if the model is not null, then only execute it on cases where there is NOT : a retrieval that is in progress.
        else if ( ( (ModelOperationI) model ).isRetrievalFinished() == true )
        {
            // If there is not a pending retrieval operation in progress, then this operation : should execute.
            ( (ModelOperationI) model ).setModelPopulated( false );
            ( (ModelOperationI) model ).setRetrievalInProgress( true );
            fireOperationStarted( null );

            // really make this latest thing happen.
            doOperation();
        }
    }

    /**
     * Sub-classes should implement the actual contents of their underlying operation.
     */
    protected abstract void doOperation();

    /**
     * This only marks this operation as undone.
     */
    @Override
    public void undo()
    {
        // Set up that this operation should be undone.
        setOperationType( "undo" );
    }

    /**
     * The status of this operation has been cancelled. The model retrieval is marked as finished before the listeners are notified.
     */
    @Override
    public void fireOperationCancelled( Object data )
    {
        // Every end state clears the in-progress flag before the listeners run, so a listener can
        // start a new refresh straight away.
        if ( model != null )
            ( (ModelOperationI) model ).setRetrievalInProgress( false );

        super.fireOperationCancelled( data );
    }

    /**
     * The status of this operation has been completed. The model is marked as populated and its retrieval as finished before the
     * listeners are notified.
     */
    @Override
    public void fireOperationCompleted( Object data )
    {
        if ( model != null )
        {
            ( (ModelOperationI) model ).setModelPopulated( true );
            ( (ModelOperationI) model ).setRetrievalInProgress( false );
        }

        super.fireOperationCompleted( data );
    }

    /**
     * The status of this operation has failed. The model retrieval is marked as finished before the listeners are notified.
     */
    @Override
    public void fireOperationFailed( OperationError operationError, Object data )
    {
        if ( model != null )
            ( (ModelOperationI) model ).setRetrievalInProgress( false );

        super.fireOperationFailed( operationError, data );
    }
}
