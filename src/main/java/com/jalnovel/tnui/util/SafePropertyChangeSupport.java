package com.jalnovel.tnui.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
* The {@code SafePropertyChangeSupport} class is basically the same as the {@code PropertyChangeSupport} class except
* that exceptions thrown by listeners are caught and printed so that the remaining listeners are still notified.
*
* @see java.beans.PropertyChangeSupport
*/
public final class SafePropertyChangeSupport
{
  /**
   * This object is passed as the event source in every event built by the convenience fire
   * methods.
   */
  private final Object source;
  /**
   * Each array is replaced on change and never modified in place. firePropertyChange can therefore
   * iterate a snapshot without holding the lock.
   */
  private final Map<String, PropertyChangeListener[]> propertyListener = new HashMap<>(13);
  private static final PropertyChangeListener[] EMPTY_CHANGE_LISTENER = new PropertyChangeListener[0];

  // Global (i.e. listen to all attributes)
  private PropertyChangeListener[] all = EMPTY_CHANGE_LISTENER;

  /**
  * Constructs a <code>SafePropertyChangeSupport</code> object.
  *
  * @param source
  *          The object to be given as the source property in <code>firePropertyChange</code> events.
  */
  public SafePropertyChangeSupport(Object source)
  {
    this.source = source;
  }

  /*
  * Fires a new <code>PropertyChangeEvent</code>.
  *
  * @param propertyName
  *          The programmatic name of the property being changed.
  * @param oldValue
  *          The old value of the property.
  * @param newValue
  *          The new value of the property.
  */
  public void firePropertyChange(String propertyName, int oldValue, int newValue)
  {
        // Values are boxed so the equality test in firePropertyChange can suppress events where
        // old equals new.
        PropertyChangeEvent event = new PropertyChangeEvent(this.source, propertyName,
            new Integer(oldValue), new Integer(newValue));
        firePropertyChange(event);
     }

  /*
  * Fires a new <code>PropertyChangeEvent</code>.
  *
  * @param propertyName
  *          The programmatic name of the property being changed.
  * @param oldValue
  *          The old value of the property.
  * @param newValue
  *          The new value of the property.
  */
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
  {
    PropertyChangeEvent event = new PropertyChangeEvent(this.source, propertyName, oldValue, newValue);
    firePropertyChange(event);
 }

  /*
  * Fires a new <code>PropertyChangeEvent</code>.
  *
  * @param propertyName
  *          The programmatic name of the property being changed.
  * @param oldValue
  *          The old value of the property.
  * @param newValue
  *          The new value of the property.
  */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    PropertyChangeEvent event = new PropertyChangeEvent(this.source, propertyName, oldValue, newValue);
    firePropertyChange(event);
  }
  
  /*
  * Answers whether any listeners are listening to this property
  *
  * @param propertyName
  *          The programmatic name of the property being changed.
  */
  public boolean hasListeners(String propertyName)
  {
    // Global listeners count for every property name, including ones never registered
    // individually.
    if (all.length > 0)
      {
      return true;
      }
    PropertyChangeListener[] list = this.propertyListener.get(propertyName);
    // After the last listener of a property is removed, an empty array can remain in the map, so
    // the length is checked as well.
    if (list != null && list.length > 0)
      {
      return true;
      }
    return false;
  }

   /*
  * Dispose of this item, removing all of its listeners
  *
  */
  public void dispose()
    {
    // Global listeners are reset to the shared empty array rather than null, so firing after
    // dispose is a no-op.
    if(propertyListener != null)
      propertyListener.clear();
    all = EMPTY_CHANGE_LISTENER;
    }
	
  /**
   * Returns a modifiable copy, empty for null. The extra capacity of 5 leaves room for an add
   * without growing the list.
   */
  private static Collection asCollection(Object[] source)
   {
    if (source == null)
      return new ArrayList();
    Collection result = new ArrayList(source.length + 5);
    for (int index = 0; index < source.length; index++)
      result.add(source[index]);
    return result;
    }
	
  /**
  * Adds a <code>PropertyChangeListener</code> listener. The listener will be invoked for all properties.
  *
  * @param l
  *          The <code>PropertyChangeListener</code> to be added.
  */
  public synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (l == null) {
      return;
      }
    
    // Works on a copy and then publishes a new array. A fire already iterating the old array is
    // not affected.
    Collection temp = asCollection(all);
    if (!temp.contains(l))
      {
      temp.add(l);
      all = (PropertyChangeListener[]) temp.toArray(EMPTY_CHANGE_LISTENER);
      }
   }

  /**
  * Removes a <code>PropertyChangeListener</code> listener.
  *
  * @param l
  *          The <code>PropertyChangeListener</code> to be removed.
  */
  public synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (l == null) {
      return;
      }
    
    Collection temp = asCollection(all);
    if (temp.contains(l))
      {
      temp.remove(l);
      all = (PropertyChangeListener[]) temp.toArray(EMPTY_CHANGE_LISTENER);
      }
  }

  /**
  * Returns a collection of property change listeners for a property.
  *
  * @param property
  *          The programmatic name of the property being listened to
  * @return a modifiable copy of the listeners registered for the property.
  */
  private Collection getPropertyListeners(String property)
    {
    PropertyChangeListener[] list = this.propertyListener.get(property);
    return asCollection(list);
    }

  /**
  * Adds a <code>PropertyChangeListener</code> listener for a specific property. The listener will be invoked only
  * when a call on <code>firePropertyChange</code> names that specific property.
  *
  * @param property
  *          The programmatic name of the property that was changed.
  * @param l
  *          The <code>PropertyChangeListener</code> to be invoked.
  */
  public synchronized void addPropertyChangeListener(String property, PropertyChangeListener l)
  {
    // A null property is ignored, so it never becomes a map key. This matches firePropertyChange,
    // which drops events without a name.
    if (l == null || property == null)
      {
      return;
      }
    
    Collection temp = getPropertyListeners(property);
    if (!temp.contains(l))
      {
      temp.add(l);
      PropertyChangeListener[] many = (PropertyChangeListener[]) temp.toArray(EMPTY_CHANGE_LISTENER);      
      this.propertyListener.put(property, many);
      }
    
  }

  /**
  * Removes a <code>PropertyChangeListener</code> for a specific property. After this call the listener is no longer
  * invoked when a call on <code>firePropertyChange</code> names this property.
  *
  * @param property
  *          The programmatic name of the property that was changed.
  * @param l
  *          The <code>PropertyChangeListener</code> to be removed.
  */
  public synchronized void removePropertyChangeListener(String property, PropertyChangeListener l)
  {
    if (l == null || property == null)
      {
      return;
      }
    
    // Same copy-and-replace rule as for adding, so a concurrent fire keeps its old snapshot.
    Collection temp = getPropertyListeners(property);
    if (temp.contains(l))
      {
      temp.remove(l);
      PropertyChangeListener[] many = (PropertyChangeListener[]) temp.toArray(EMPTY_CHANGE_LISTENER);
      this.propertyListener.put(property, many);
      }
  }

  /**
  * Reports a bound property update to listeners that have been registered to track updates of all properties or a property with the specified
  * name.
  * <p>
  * No event is fired if the property name is null or the old and new values are equal.
  *
  * @param evt
  *          The <code>PropertyChangeEvent</code> object.
  */
  public void firePropertyChange(PropertyChangeEvent evt)
  {
    // Not synchronized, but for the lookup in the property map. It relies on listener arrays being
    // replaced, never mutated, during add and remove.
    Object oldVal = evt.getOldValue();
    Object newVal = evt.getNewValue();
    String name = evt.getPropertyName();
    
    if (name == null) {
      return;
      }
    
    // Covers both values being null and both being the same instance.
    if (oldVal == newVal) {
      return;
      }
    
    if (oldVal != null)
      {
      if (oldVal.equals(newVal))
        {
        return;
        }
      // Also checks equality in the reverse direction, so an event fires only if both equals calls
      // return false.
      if (newVal != null && newVal.equals(oldVal))
        {
        return;
        }
      }
    
    // Reads the field once so this loop sees one consistent array even if a listener is added
    // meanwhile.
    PropertyChangeListener[] list = all;
    for (int index = 0; index < list.length; index++)
      {
      try
        {
        list[index].propertyChange(evt);
      }
      catch (Exception ex)
        {
        // Swallow this and keep notifying.
          ex.printStackTrace();
        }
     }
    
    // Listeners for a specific property are notified after all global listeners.
    synchronized (this)
      {
      list = this.propertyListener.get(name);
      }
    
    if (list == null) {
      return;
      }
    
    for (int index = 0; index < list.length; index++)
      {
      try
        {
        list[index].propertyChange(evt);
      }
      catch (Exception ex)
        {
        // Swallow this and keep notifying.
          ex.printStackTrace();
        }
      }
    }

}
