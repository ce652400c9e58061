package com.jalnovel.tnui.widgets;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is a basic implementation of the <code>ComboBoxModel</code> interface.
 * <code>BasicComboBoxModel</code> uses a <code>DefaultListModel</code> to contain the list
 * of items available in the model and a <code>Vector</code> to contain 
 * a list of all the change listeners.
 * 
 */
public class BasicComboBoxModel extends DefaultListModel implements ComboBoxModel 
{
    /**
     * Contains the current selection.
     */
    private Object selection;
    
    /**
     * Contains the list of objects listening for changes to the selection. 
     */
    private Vector changeListeners = new Vector(4);
    
    /**
     * Constructs an empty <code>BasicComboBoxModel</code> object.
     */
    public BasicComboBoxModel() 
    {
    }
    
    /**
     * Constructs a <code>BasicComboBoxModel</code> object initialized with an 
     * array of objects. 
     * 
     * @param items The array of objects to use for the model.
     */
    public BasicComboBoxModel(Object items[])  
    {
        
        // A null array leaves the model empty.
        if(items != null) 
        {
        
            for(int i = 0; i < items.length; i++) 
            {
                addElement(items[i]);
            }
        }
    }
    
    /**
     * Constructs a <code>BasicComboBoxModel</code> object initialized with a
     * <code>BasicComboBoxModel</code> object. The current selection is set to the
     * selection of the given model.
     * 
     * @param data The model to copy values from.
     */
    public BasicComboBoxModel(BasicComboBoxModel data) 
    {
        
        if(data != null) 
        {
            
            Enumeration e = data.elements();
            
            while(e.hasMoreElements()) 
            {
                addElement(e.nextElement());
            }
            
            // The selected object is shared by reference with the source model, and it need not be
            // one of the copied elements.
            selection = data.selection;
        }
    }
    
    /**
     * Adds a listener to be notified anytime the selection changes from a call to 
     * the <code>setSelectedItem()</code> method.
     * 
     * @param l The <code>ChangeListener</code> to add to the list of listeners.
     */
    public void addChangeListener(ChangeListener l) 
    {
        
        // Adding the same listener twice has no effect, so each listener is notified only once per
        // change.
        if(!changeListeners.contains(l)) 
        {
            changeListeners.addElement(l);
        }
    }
    
    /**
     * Returns the current selected object for the combobox.
     * 
     * @return Object The current selected object for the combobox.
     */
    @Override
    public Object getSelectedItem() 
    {
        return selection;
    }
    
    /**
     * Removes a listener from the list of change listeners.
     * 
     * @param l The <code>ChangeListener</code> to remove from the list of listeners.
     */
    public void removeChangeListener(ChangeListener l) 
    {
        
        if(changeListeners.contains(l)) 
        {
            changeListeners.removeElement(l);
        }
    }
    
    /**
     * Sets the current selection to the given object and notifies 
     * all change listeners the selected item has been changed.
     * 
     * @param anItem The new object to set as the current selection. 
     */
    @Override
    public void setSelectedItem(Object anItem) 
    {
        
        // An equal selection causes no notification. When the current selection is null, every
        // call notifies, including setting null again.
        if((selection  != null && selection.equals(anItem)) ) 
        {
            return; // Do nothing
        }
        
        // Otherwise, go ahead and change the selection
        selection = anItem;
        // One event object is shared by all listeners, which are called in the order they were
        // added.
        ChangeEvent event = new ChangeEvent(this);
        Enumeration anEnum = changeListeners.elements();
            
        while(anEnum.hasMoreElements()) 
        {
            ChangeListener listener = (ChangeListener)anEnum.nextElement();
            listener.stateChanged(event);
        }
    }
}
