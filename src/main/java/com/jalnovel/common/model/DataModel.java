package com.jalnovel.common.model;

import java.util.Collection;
import java.util.Date;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * The state fields are guarded by this object's monitor, so every access goes through a
 * synchronized getter or setter. cancel, execute and undo are not synchronized.
 */
@ThreadSafe
public abstract class DataModel<DataType, SessionType> implements ModelOperationI
{
    /**
     * The time this model was last refreshed.
     */
    @GuardedBy( "this" )
    protected Date refreshTime;

    /**
     * time the model was last modified.
     */
    @GuardedBy( "this" )
    protected Date modifiedTime;

    /**
     * check if there is a retrieval outstanding.
     */
    @GuardedBy( "this" )
    protected boolean retrieveInProgress = false;

    /**
     * Flag set when this model has been populated.
     */
    @GuardedBy( "this" )
    protected boolean populated = false;

    /**
     * This is the current session for this modeled object.
     */
    @GuardedBy( "this" )
    protected SessionType session;

    /**
     * Default constructor for this class. By default, there is no data in this model.
     */
    protected DataModel()
    {
        // The model starts with no session, null refresh and modified times, not populated, and no
        // retrieval in progress.
        super();
    }

    /**
     * Package-private hook called by connectionDown after dispose. It does nothing here.
     */
    void cleanAll()
    {
        // empty method does nothing
    }

    public void dispose()
    {
        // empty method does nothing
    }

    /**
     * Get the last time that this model was updated. Updated is a ambiguous term to this class. Some sub-classes might not care about
     * either adding, removing, or modifying.
     * @return The time this model was last changed.
     */
    public synchronized Date getModifiedTime()
    {
        return modifiedTime;
    }

    /**
     * This will return the last time the Modeled data was refreshed or populated. If the data has never been refreshed, null is returned.
     * @return A date representing the last time this model was refreshed.
     */
    public synchronized Date getRefreshTime()
    {
        return refreshTime;
    }

    /**
     * Are there objects currently stored in the Model. It is important to note : that an empty model object can be the result of a
     * Modeled object truly being : empty, or the fact that no retrievals have been executed on this Modeled size.
     */
    public synchronized boolean isPopulated()
    {
        return populated;
    }

    /**
     * This will allow the caller to know whether any retrievals are still in progress since sending the model.
     */
    public synchronized boolean isRetrievalFinished()
    {
        // Stays true until setRetrievalInProgress(true) is called. RefreshOperation checks this
        // before it starts a new retrieval.
        return !retrieveInProgress;
    }

    /**
     * This sets the modeled time to the time provided for argument. 
     *
     * @param time This is the time to set the modified time to.
     */
    public synchronized void setModifiedTime( Date time )
    {
        modifiedTime = time;
    }

    /**
     * This sets the refresh time and the modified time to the given time.
     * @param time This is the time to set the refresh time to.
     */
    public synchronized void setRefreshTime( Date time )
    {
        // Set the refresh time to the passed in value
        refreshTime = time;

        // Set the modified time to the same value. There is an issue that the refresh could be 
        // set for an object before it is actually executed. So, the modified time has to be
        // is reset to prevent this update from being missed.
        modifiedTime = time;
    }

    /**
     * Create a model bound to the given session.
     * 
     * @param aSession The session in which to get objects 
     */
    public DataModel( SessionType aSession )
    {
        super();

        session = aSession;
    }

    /**
     * This operation calls the cancel method on the <code>Operation</code>.
     * @param anOperation The operation to be cancelled.
     */
    public void cancel( Operation anOperation )
    {
        if ( anOperation != null )
            anOperation.cancel();
    }

    /**
     * This will execute an operation. If the operation throws a runtime exception, the stack trace
     * is printed and the operation fires a failure.
     * @param anOperation The operation that is to be executed.
     */
    public void execute( Operation anOperation )
    {
        if ( anOperation != null )
        {
            try
            {
                anOperation.execute();
            }
            catch ( RuntimeException chucks )
            {
                // The wrapper is built only to print the operation's name together with the
                // cause's stack trace. It is never thrown.
                RuntimeException pain = new RuntimeException( "The operation: " + anOperation.toString()
                        + " could not execute.\n" + chucks.toString(), chucks );
                pain.printStackTrace();

                // The RuntimeException is turned into a failure event, so execute never rethrows
                // it. Either message may be null.
                OperationError o = new OperationError( chucks.getMessage(), chucks.getLocalizedMessage() );

                anOperation.fireOperationFailed( o, null );
            }
        }
    }

    /**
     * Get the data of this model.
     * @return May or may not return a list of items.
     */
    public abstract Collection<DataType> getData();

    /**
     * Set the models populated flag.
     * @param aFlag True for populated. False, otherwise.
     */
    public synchronized void setModelPopulated( boolean aFlag )
    {
        populated = aFlag;
    }

    /**
     * Set the models retrieve flag.
     */
    public synchronized void setRetrievalInProgress( boolean aFlag )
    {
        retrieveInProgress = aFlag;
    }

    /**
     * This operation calls the undo method on the <code>Operation</code>. 
     * @param anOperation The operation to be undone.
     */
    public void undo( Operation anOperation )
    {
        if ( anOperation != null )
            anOperation.undo();
    }

    /**
     * Call this if the CComNM connection is disconnected. This will dispose and clean the model data.
     */
    public void connectionDown()
    {
        // dispose runs before cleanAll. Both are no-ops in this class.
        dispose();
        cleanAll();
    }

    /**
     * Call this if the CComNM connection is re-connected.
     */
    public void connectionUp()
    {

    }
}
