package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

/**
 * 
 * This interface provides the mechanism to be notified when the bird beak has
 * been clicked.
 * 
 * Implementors of this interface will be called. The implementors can listen
 * to click events from the bird beak.
 * 
 */
public interface BirdBeakListener {

    /**
     * This method will be called when one of the bird beaks is clicked.
     */
    void birdBeakClicked();
}
