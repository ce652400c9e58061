package com.jalnovel.common.model;

import java.util.HashMap;

/**
 * This class is the base class for consolidating multiple Models into a single Model for data.
 */
@SuppressWarnings( { "unchecked", "rawtypes" } )
public abstract class ConsolidatedModel<DataType, ChangeType, ModelKeyType, SessionType, ModelType> extends CommonModel<DataType, SessionType, ChangeType, ModelType> implements ModelListenerI<ModelType, ChangeType>
{
    /**
     * This is the collection of models that we are consolidating together.
     */
    private HashMap<ModelKeyType, ModelSynchNoteI> data;

    /**
     * Get the map of consolidated models, created on first use. Change this map to change the underlying data model.
     * Don't use this for anything else.
     */
    protected HashMap<ModelKeyType, ModelSynchNoteI> getConsolidatedModel()
    {
        // The map is created lazily, so this getter never returns null. Unsynchronized, so first
        // use from two threads could create two maps.
        if ( data == null )
            data = new HashMap<ModelKeyType, ModelSynchNoteI>();

        return data;
    }

    /**
     * Remove a model from the consolidated model. If this value does not exist, then nothing is done. This will also remove the 
     * listeners that were added when adding to this model.
     * @param key This is the hashable and unique key that is associated with the model that will be removed from the ConsolidatedModel.
     */
    public void removeModel( ModelKeyType key )
    {
        // The null check can never fail, because the getter always creates the map. A missing key
        // is a silent no-op.
        if ( (getConsolidatedModel() != null) && (getConsolidatedModel().containsKey( key )) )
        {
            // Retrieve the model that we are going to remove.
            ModelSynchNoteI model = getConsolidatedModel().get( key );

            // Remove this listener on the model first. 
            model.removeModelListener( this );

            // Remove the item from the map.
            getConsolidatedModel().remove( key );
        }
    }

    /**
     * Add a model to the consolidated model and listen to it. If a model is already registered under the key, nothing is done.
     * @param key This is the hashable and unique key that is associated with the model that will be added to the ConsolidatedModel.
     */
    public void addModel( ModelKeyType key, ModelSynchNoteI model )
    {
        // only add this model if the key is not in use yet.
        if ( !getConsolidatedModel().containsKey( key ) )
        {
            // Add this as a listener now to the new model.
            model.addModelListener( this );

            // Add the model to the consolidated model.
            getConsolidatedModel().put( key, model );
        }
    }

    /**
     * Add a listener to the model that is contained in this consolidated model.
     * @param key This is the hashable and unique key that is associated with the model.
     * @param listener a model listener.
     */
    public void addModelListener( ModelKeyType key, ModelListenerI listener )
    {
        // An unknown key returns null from the map, so the listener is quietly not added.
        ModelSynchNoteI aModel = getConsolidatedModel().get( key );
        if ( aModel != null )
            aModel.addModelListener( listener );
    }

    /**
     * Remove a listener to the model that is contained in this consolidated model.
     * @param key This is the hashable and unique key that is associated with the model.
     * @param listener a model listener.
     */
    public void removeModelListener( ModelKeyType key, ModelListenerI listener )
    {
        // An unknown key is ignored, the same as in addModelListener.
        ModelSynchNoteI aModel = getConsolidatedModel().get( key );
        if ( aModel != null )
            aModel.removeModelListener( listener );
    }
}
