package com.jalnovel.common.model;

import java.util.Collection;
import java.util.Date;

/**
 * A model that holds a collection of DataType, reports changes as ChangeType, and lets listeners
 * be added and removed through the inherited listener methods.
 */
public interface CommonModelI<DataType, ChangeType, ModelType> extends AddRemoveModelListenerI<ChangeType, ModelType>
{
    /**
     * This operation will call the <code>Operation</code> cancel method.
     * 
     * @param anOperation The operation that is to be cancelled.
     */
    public void cancel(Operation anOperation);

    /**
     * This operation will execute the given operation. If this model subscribes to <code>Operation</code> events, then this will also
     * fire to those listeners.
     * 
     * @param operating The operation that is to be executed.
     */
    public void execute(Operation operating);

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
     * Add a command listener to the Model
     * @param aListener The new listener to be added.
     * @param commandType, this should be the class of the potential type of commands that are executed on the data for this model.
     */
    public void addCommandListener(Class commandType, CommandListenerI aListener);

    /**
     * Remove a command listener from the Model
     * @param aListener The listener to be removed.
     * @param commandType, this should be the class of the potential type of commands that are executed on the data for this model.
     */
    public void removeCommandListener(Class commandType, CommandListenerI aListener);

    /**
     * This will return the last time the Modeled data was changed since the last refresh.
     * @return A date representing the last time this model was changed.
     */
    public Date getModifiedTime();

    /**
     * This will return the last time the Modeled data was refreshed or populated.
     * @return A date representing the last time this model was refreshed.
     */
    public Date getRefreshTime();

    /**
     * Return the collection of data held by this model.
     * 
     * @return The data of this model.
     */
    public Collection<DataType> getData();
}
