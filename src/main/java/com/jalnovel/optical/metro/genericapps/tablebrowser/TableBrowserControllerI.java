package com.jalnovel.optical.metro.genericapps.tablebrowser;

import com.jalnovel.common.widgets.table.BasicTableModel;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;

/**
 * A controller for creating standard table browser dialogs.
 * 
 * Concrete classes must implement each abstract method.
 */
public interface TableBrowserControllerI {

    //////////////////////Methods to access the filtering criteria//////////////////////
    
    /**
     * Accessor method for the show panel
     * @return JPanel Panel for adding additional filters on the results
     */
    public JPanel getShowPanel();
    
    /**
     * Accessor method for the description of the filters
     * @return String The description of the filters
     */
    public String getShowDescription();
    
    /**
     * Accessor method for the show panel title
     * @return String Caption of the panel containing the filter fields 
     */
    public String getShowPanelTitle();
    
    /**
     * Assign a listener to changes in the show description.
     * @param aListener The listener to add.
     */
    public void addShowDescriptionListener( ChangeListener aListener);
    
    /**
     * Remove a listener from the show description changes.
     * @param aListener The listener to remove.
     */
    public void removeShowDescriptionListener( ChangeListener aListener);
    
    /**
     * Accessor method for the description of the list of items
     * @return String The description of the list of items
     */
    public String getTableDescription();
    
    ///////////////////Methods to access or set the type of information displayed/////
    
    /**
     * Accessor method for the model of this table
     */
    public BasicTableModel getTableModel();
    
    /**
     * Accessor method for the selection model of the table
     * @return ListSelectionModel The selection model
     */
    public ListSelectionModel getTableSelectionModel();
    
    //////////////////////////Methods to support the button panel////////////////////
     /**
     * Return the add action.
     * 
     * This method can return a null value as long as there is no add object 
     * functionality.
     */
    public Action getAddAction();
    
    /**
     * Return the edit action.
     * 
     * This method can return a null value as long as there is no edit object 
     * functionality.
     */
    public Action getEditAction();
    
    /**
     * Return the delete action.
     * 
     * This method can return a null value as long as there is no delete object 
     * functionality.
     */
    public Action getDeleteAction();
    
    
    /**
     * Return the refresh action.
     * 
     * This method can return a null value as long as there is no refresh panel
     * functionality.
     */
    public Action getRefreshAction();
    
    /**
     * Return the partial refresh action.
     * 
     * This method can return a null value as long as there is no partial refresh
     * functionality.
     */
    public Action getPartialRefreshAction();
    
    /** 
     * Accessor method for the NE timestamp used flag
     */
    public boolean isNETimestampUsed();
    
    //////////////////////////Methods to access any property sheets//////////////////// 
    
    /**
     * Accessor method for the panel for viewing the data
     * @return JPanel Panel for viewing and executing on the results
     */
    public JPanel[] getPropertyPanels();
    
    /**
     * Return the listener to use when intercepting an object's commit and/or change 
     * event, when the property panel is embedded in a dialog.
     * 
     * This method must return a valid value.
     */
    public ChangeListener getPanelChangeListener();
}
