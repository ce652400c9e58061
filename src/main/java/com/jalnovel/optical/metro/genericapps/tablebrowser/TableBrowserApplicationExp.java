package com.jalnovel.optical.metro.genericapps.tablebrowser;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/**
 * A class for building a standard table browser dialog. Inside its control (a parent class 
 * variable), if defined, can be used to manipulate a table model.
 */
public class TableBrowserApplicationExp extends TableBrowserApplication {
    
    /**
     * Default Constructor
     */
    public TableBrowserApplicationExp() {
        super();
    }
    
    /**
     * Constructor
     * @param control For storing table column information
     */
    public TableBrowserApplicationExp( TableBrowserControllerExpI control) {
        super( control);
    }
    
    /**
     * Constructor
     * @param control For storing table column information
     * @param aRefreshLocation Location of the refresh panel at top or bottom
     */
    public TableBrowserApplicationExp( TableBrowserControllerExpI control, int aRefreshLocation) {
        super(control, aRefreshLocation);
    }
    
    /**
     * Constructor
     * @param control For storing table column information
     * @param aRefreshLocation Location of the refresh panel at top or bottom
     * @param useSplitPane Whether table button panel uses split pane
     * @param useSimpleShowPanel Whether Shown panel is non-editable 
     */
    public TableBrowserApplicationExp( TableBrowserControllerExpI control, int aRefreshLocation, boolean useSplitPane, boolean useSimpleShowPanel) {
        super( control, aRefreshLocation, useSplitPane, useSimpleShowPanel);
    }
    
    /**
     * Adds a non-empty control to the TableBrowserView. 
     */
    protected void addControlToView() {
        TableBrowserControllerI tbci = getControl();
        if (tbci == null) {
            return;
        }
        
        // The base method runs first; the alternate button panel then replaces the default one.
        // removeControlFromView clears it with setButtonPanel(null).
        super.addControlToView();
        
        // get alternate button panel
        if (tbci instanceof TableBrowserControllerExpI) {
            JPanel aPanel = ((TableBrowserControllerExpI)tbci).getAlternateButtonPanel();
            // A null alternate panel leaves the default button panel in place.
            if (aPanel != null) {
                view.setButtonPanel( aPanel);
            }
        }
    }
    
    /**
     * Replaces the table model shown by the view with a new one.
     */
    public void setTableModel( AbstractTableModel oTableModel) {
        // The view must already exist, meaning getView() has been called; this method does not
        // create it.
        view.setTableModel( oTableModel);
        view.validate( );
    }
}
