package com.jalnovel.common.model;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.util.ArrayList;
import java.util.Map;

/**
 * This operation takes a arrayList of <code>Operation</code>s and executes them, a limited number at a time. As an option, the 
 * failure of a single operation will abort the remaining operations.
 */
public class RefreshMultipleOperation extends RefreshOperation implements CommandListenerI
{
    /**
     * Throttle on how many operations to execute concurrently. The zero or negative values disable the throttle and all operations are 
     * started immediately. All others will be throttled to the specified value.
     */
    public static int DEFAULT_CONCURRENT_OPERATIONS = 5;

    /**
     * This is the list of operations that are to be performed either in parallel or in sequence.
     */
    private ArrayList operationList;

    /**
     * This is the list of errors received from the executed operations.
     */
    protected OperationErrorHash failedOperations;

    /**
     * Maximum number of operations that may be started at the same time.  
     * If <= 0 or > operationList.size then this value is ignored.
     */
    private int parallelOperations = DEFAULT_CONCURRENT_OPERATIONS;

    /**
     * Number of operations whose results are still expected.
     */
    private int operationsToReceive = 0;

    /**
     * Number of executed operations.
     */
    private int executedOperationIndex = 0;

    /**
     * If true the current operation exit and call allOperationsCompleted().
     */
    protected boolean operationAborted = false;

    /**
     * Keep track if all operations fail.  
     * Failed operations will not generate an operationFailed call if no operations were successful.
     */
    protected boolean atLeastOneOperationComplete = false;

    /**
     * If true the remaining operations will not be started if a single operation fails.
     */
    private boolean abortOnFailure = false;

    /**
     * Default constructor.
     * @param session Session to use.
     */
    public RefreshMultipleOperation( Object session )
    {
        // Built without a model, so no refresh time or model event is set when the run ends.
        super( session, null );
    }

    /**
     * Create the operation for a model.
     * @param session Session to use. 
     * @param model The model object that will be refreshed if this operation succeeds.
     */
    public RefreshMultipleOperation( Object session, Object model )
    {
        // The model must implement ModelOperationI, or this cast throws ClassCastException.
        // fireModelEvent also casts it to ModelSynchNoteI.
        super( session, (ModelOperationI) model );
    }

    /**
     * This will set the arrayList of operations to be executed.
     * @param arrayList
     */
    public void setOperations( ArrayList arrayList )
    {
        // The list is used as given, not copied. cleanUp clears it, which empties the caller's
        // list too.
        operationList = arrayList;
    }

    /**
     * Add an operation to this RefreshMultipleOperation
     * @param op
     */
    public void addOperation( Operation op )
    {
        if ( operationList == null )
        {
            operationList = new ArrayList();
        }
        operationList.add( op );
    }

    /**
     * Set maximum number of operations to send to service concurrently.  
     * Operations are started in the order of the operationList.
     * @param num Maximum amount of operations to send to service concurrently, or <= 0 for no throttle.
     */
    public void setParallelOperations( int num )
    {
        parallelOperations = num;
    }

    /**
     * If set to true and a single operation fails, then start no further operations and skip to operation completion.
     * @param abort <code>true</code> to abort on failure. <code>false</code> to continue to execute the operations.
     */
    public void setAbortOnFailure( boolean abort )
    {
        abortOnFailure = abort;
    }

    /**
     * Start the first batch of operations, or complete at once if there are none. Synchronized
     * with executeNext, which an operation that completes meanwhile calls from another thread.
     */
    protected synchronized void doOperation()
    {
        // If the operation has been cancelled, then just return now.
        if ( getOperationType() == "cancel" )
            return;

        // The flags are reset each run, so a reused operation does not carry over the previous
        // run's outcome.
        atLeastOneOperationComplete = false;
        operationAborted = false;

        if ( operationList == null || operationList.size() == 0 )
        {
            allOperationsCompleted();
        }
        else
        {
            operationsToReceive = operationList.size();
            executedOperationIndex = 0;

            int initialSend = parallelOperations;
            // For example, with 12 operations and a throttle of 5, the first 5 start now and each
            // result starts the next one. A throttle of 0 or less, or one above 12, starts all 12.
            if ( initialSend <= 0 || initialSend > operationsToReceive )
            {
                initialSend = operationsToReceive;
            }

            while ( executedOperationIndex < initialSend && !operationAborted )
            {
                Operation op = (Operation) operationList.get( executedOperationIndex );

                // Pass this operation's user object on to the sub-operation.
                op.setUserObject( userObject );
                // This object registers as the listener before each operation runs, so a result
                // reported synchronously is still received.
                op.add( this );
                // The index is incremented before execute, because a synchronous result calls
                // executeNext, which reads this index.
                executedOperationIndex++;
                op.execute();
            }
        }
    }

    /**
     * This will return the amount of operations that are associated with this multiple operating object.
     * @return The number of operations that are in this object.
     */
    public int getNumberOfOperations()
    {
        if ( operationList != null )
            return operationList.size();

        return 0;
    }

    /**
     * Execute the next operation
     * If there are no more operations to execute allOperationsCompleted()
     */
    protected synchronized void executeNext()
    {
        // If the operation has been cancelled or aborted, then just return now.
        // No more operations will be attempted.
        if ( operationAborted || getOperationType() == "cancel" )
            return;

        // Every callback that reaches here accounts for exactly one result. When the count hits
        // zero, the run ends.
        operationsToReceive--;

        // Starting the next operation in place of the finished one keeps the number in flight at
        // the throttle.
        if ( executedOperationIndex < operationList.size() )
        {
            Operation op = (Operation) operationList.get( executedOperationIndex );
            // Pass this operation's user object on to the sub-operation.
            op.setUserObject( userObject );
            op.add( this );
            executedOperationIndex++;
            op.execute();
        }

        else if ( operationsToReceive == 0 )
            allOperationsCompleted();
    }

    /**
     * Report the overall result once all operations have finished or the run was aborted.
     */
    protected void allOperationsCompleted()
    {
        // If the operation has been cancelled, then just return now.
        if ( getOperationType() == "cancel" )
        {
            return;
        }

        //set model ready for next retrieval if there have been any successful operations
        //or if there were no failures, unless the execution was aborted.
        if ( ( failedOperations == null || atLeastOneOperationComplete ) && !operationAborted )
        {
            if ( model instanceof ModelOperationI )
                ( (ModelOperationI) model ).setRefreshTime( getCompletionTime() );

            // fireOperationCompleted in RefreshOperation marks the model populated and the
            // retrieval finished before listeners run.
            fireOperationCompleted( failedOperations );
            fireModelEvent( true );

        }
        else
        {
            // All operations failed.
            fireOperationFailed( new OperationError( "ALL", "ALL" ), failedOperations );
            fireModelEvent( false );
        }
        // cleanUp clears the list, so a later execute with no new operations completes at once.
        cleanUp();
    }

    /**
     * Set the approriate model event
     * @param success True if the operation equal to success, false equals failed.
     */
    protected void fireModelEvent( boolean success )
    {
        if ( model == null )
            return;
        // A refresh event still carries any errors collected, which may be null.
        if ( success )
            ( (ModelSynchNoteI) model ).fireModelRefreshed( failedOperations );
        else
            ( (ModelSynchNoteI) model ).fireModelError( failedOperations );
    }

    /**
     * Release the operation list and the collected errors.
     */
    protected void cleanUp()
    {
        if ( operationList != null )
        {
            operationList.clear();
            operationList = null;
        }
        failedOperations = null;
    }

    /**
     * A sub-operation has been cancelled. The next operation is executed.
     */
    public void operationCancelled( Operation anOperation, Object data )
    {
        // Deregistration comes first, so this object does not hear from the same operation again
        // if it is reused.
        anOperation.remove( this );

        // If the operation has been cancelled or aborted, then just return now.
        // No more operations will be attempted.
        if ( operationAborted || getOperationType() == "cancel" )
            return;

        executeNext();
    }

    /**
     * The status of this operation has been completed.
     */
    public synchronized void operationCompleted( Operation anOperation, Object data )
    {
        anOperation.remove( this );
        fireOperationProgress( anOperation.toString() + " complete", null );

        // If the operation has been cancelled or aborted, then just return now.
        // No more operations will be attempted.
        if ( operationAborted || getOperationType() == "cancel" )
            return;

        atLeastOneOperationComplete = true;

        // Collect the errors reported along with the completion.
        if ( data != null && data instanceof OperationErrorHash )
        {
            if ( failedOperations == null )
                failedOperations = new OperationErrorHash();
            failedOperations.putAll( (Map) data );
        }
        // The completion time of the last finished operation becomes the refresh time at the end.
        setCompletionTime( anOperation.getCompletionTime() );

        executeNext();
    }

    /**
     * A sub-operation has failed. Its error is recorded and progress is reported with a copy
     * of the errors collected so far.
     */
    public synchronized void operationFailed( Operation anOperation, OperationError operationError, Object data )
    {
        anOperation.remove( this );

        if ( failedOperations == null )
            failedOperations = new OperationErrorHash();

        if ( data == null )
            failedOperations.put( anOperation, operationError );
        else if ( data instanceof OperationErrorHash )
            failedOperations.putAll( (Map) data );

        // Report a copy of the errors so far, tagged with the failed operation.
        OperationErrorHash failedOperationsList = (OperationErrorHash) failedOperations.clone();
        failedOperationsList.setUserData( anOperation );
        fireOperationProgress( anOperation.toString() + " failed", failedOperationsList );

        // If the operation has been cancelled or aborted, then just return now.
        // No more operations will be attempted.
        if ( operationAborted || getOperationType() == "cancel" )
            return;

        // Abort on a PLNA error, or when configured to abort and operations remain.
        if ( "PLNA".equals( operationError.errorLogText ) || abortOnFailure && executedOperationIndex < operationList.size() )
        {
            operationAborted = true;
            allOperationsCompleted();
        }
        else
        {
            executeNext();
        }
    }

    /**
     * The current progress of this operation is just that it has been started. Data could return a number, or a string, or an object or 
     * something like that indicating progress. 
     */
    public void operationStarted( Operation anOperation, Object data )
    {
        // Section not needed because doOperation() sets up next
        // operation.
    }

    /**
     * The status of this operation has been updated. The semantics of the operation and state is specific to the operation.
     */
    public void operationProgress( Operation anOperation, String changeState, Object data )
    {
        // Section not needed because doOperation() sets up next
        // operation.
    }

    /**
     * Cancel this operation, notify the listeners and release the operation list.
     */
    public void cancel()
    {

        // Cancel the function.
        super.cancel();

        // No data is passed with the cancel event.
        fireOperationCancelled( null );
        // cancel marks the operation cancelled before notifying listeners, so callbacks that
        // arrive later return early.
        cleanUp();
    }

    /**
     * Special quoting rules are applied to apas model names. Therefore, getQuotedString does not work in all cases.
     * @param str
     */
    public String getQuotedString( String str )
    {
        // Only double quotes and backslashes are escaped. The result is wrapped in double quotes.
        String escapedChars = "\"\\";
        StringBuffer retBuf = new StringBuffer( "\"" );
        retBuf.append( WidgetUtilities.escapeCharacters( str, escapedChars ) );
        retBuf.append( '"' );
        return retBuf.toString();
    }
}
