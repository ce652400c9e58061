package com.jalnovel.optical.nodalmanager.interfaces;

import java.beans.PropertyChangeListener;

/**
 * Lets listeners follow named property changes on a NodalModel.
 */
public interface NodalModelPropertyChangeI {

    /**
     * Property name used to signal that menu data changed.
     */
    String MENUCHANGE         = "MENUCHANGE";


  /**
   * Adds a PropertyChangeListener for a specific property. The listener will
   * be invoked only when a call on firePropertyChange names that specific
   * property.
   * @param propertyName the name of the property to listen on.
   * @param l a PropertyChangeListener to be added.
   */
  void addPropertyChangeListener(String propertyName, PropertyChangeListener l);

  /**
   * Removes a PropertyChangeListener for a specific property.
   * @param propertyName the name of the property that was listened on.
   * @param l the PropertyChangeListener to be removed.
   */
  void removePropertyChangeListener(String propertyName, PropertyChangeListener l);



}
