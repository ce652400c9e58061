package com.jalnovel.common.model;

import java.util.Date;

/**
 * The methods from this interface are utilized for REFRESHING models when dealing with operations.
 */
public interface ModelOperationI
{
    /**
     * This operation will call the <code>Operation</code> cancel method.
     * @param anOperation The operation that is to be cancelled.
     */
    public void cancel( Operation anOperation );

    /**
     * This operation will execute the given operation. If this model subscribes to <code>Operation</code> events, then this will also :
     * fire to those listeners.
     * @param anOperation The operation that is to be executed.
     */
    public void execute( Operation anOperation );

    /**
     * Are there objects currently stored in the Model.  It is important to note that an empty model object can be the result of a 
     * Modeled object truly being empty, or the fact that no retrievals have been executed on this Modeled size.  
     */
    public boolean isPopulated();

    /**
     * This will allow the caller to know whether any retrievals are still in progress since sending the model.
     */
    public boolean isRetrievalFinished();

    /**
     * Set the models populated flag.
     * @param aFlag True for populated. False, otherwise.
     */
    public void setModelPopulated( boolean aFlag );

    /**
     * This method sets the refresh time to the time passed as the argument. This value gets used to determine the value returned by :
     * getRefreshTime().
     * 
     * @param time This is the time to assign as the refresh time.
     */
    public void setRefreshTime( Date time );

    /**
     * This method sets the modify time to the time passed as the argument. This value gets used to determine the value returned by 
     * getModifiedTime().
     * 
     * @param time This is the time to assign as the modify time.
     */
    public void setModifiedTime( Date time );

    /**
     * Set the models retreival flag that is on. This should be called from subclasses.
     * @param aFlag <code>true</code> to be set, <code>false</code> to be unset.
     */
    public void setRetrievalInProgress( boolean aFlag );

    /**
     * This operation will undo the given operation (as per the <code>Operation</code> undo method.
     * @param anOperation The operation that is to be undone.
     */
    public void undo( Operation anOperation );
}
