package com.jalnovel.optical.metro.genericapps.tablebrowser;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTable;

import java.util.Date;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * A class for building a standard table browser dialog.
 * It creates a TableBrowserView and wires it to a TableBrowserControllerI.
 */
public class TableBrowserApplication {
    /**
     * Option to locate the refresh panel in the top region. This option works with the bottom
     * region reserved for description and properties
     */
    public final static int REFRESH_LOCATION_IN_TOP_PANEL = 0;
    /**
     * Option to locate the refresh panel in the bottom region. This option works with the top
     * region reserved for description and properties
     */
    public final static int REFRESH_LOCATION_AT_BOTTOM = 1;
    
    /** ResourceBundle */
    protected ResourceAdapter bundle;
    
    /** View of the control. */
    protected TableBrowserView view;
    /** Controller for storing table column information */
    private TableBrowserControllerI nongenericControl;
    
    /** Dialog title */
    protected String title;
    /** Listener to show description */
    private ChangeListener showDescriptionListener;
    /**
     * Either REFRESH_LOCATION_IN_TOP_PANEL or REFRESH_LOCATION_AT_BOTTOM; it is read only when the
     * view is first built.
     */
    protected int refreshLocation;
    private boolean viewUsesSplitPane = false;
    private boolean viewUsesSimpleShowPanel;
    
    /**
     * Default Constructor
     */
    public TableBrowserApplication() {
        this(null, REFRESH_LOCATION_AT_BOTTOM, false, false);
    }
    /**
     * Constructor
     * @param control For storing table column information
     */
    public TableBrowserApplication( TableBrowserControllerI control) {
        this(control, REFRESH_LOCATION_AT_BOTTOM, false, false);
    }
    
    /**
     * Constructor
     * @param control For storing table column information
     * @param aRefreshLocation Location of the refresh panel at top or bottom
     */
    public TableBrowserApplication( TableBrowserControllerI control, int aRefreshLocation) {
        this(control, aRefreshLocation, false, false);
    }
    
    /**
     * Constructor
     * @param control For storing table column information
     * @param aRefreshLocation Location of the refresh panel at top or bottom
     * @param useSplitPane Whether table button panel uses split pane
     * @param useSimpleShowPanel Whether Shown panel is non-editable 
     */
    public TableBrowserApplication( TableBrowserControllerI control, int aRefreshLocation, boolean useSplitPane, boolean useSimpleShowPanel) {
        super();
        
        // Runs before the fields below are set, so an overriding initialize sees a null control
        // and default options.
        initialize();
        
        nongenericControl = control;
        refreshLocation = aRefreshLocation;
        viewUsesSplitPane = useSplitPane;
        viewUsesSimpleShowPanel = useSimpleShowPanel;
    }
    
    /**
     * Initialization.
     */
    protected void initialize() {
        bundle = new ResourceAdapter("com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserResources",
            TableBrowserApplication.class.getClassLoader());
        
        // Initialize the default title:
        title = bundle.getStringSafely( "cnxt.base.title" );
        
        // Reads the control only when the event fires, so after setControl it follows whichever
        // control is attached.
        showDescriptionListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (view != null && nongenericControl != null) {
                    view.setAdditionalFilterText( nongenericControl.getShowDescription() );
                    view.setTableDescription( nongenericControl.getTableDescription() );
                }
            }
        };
    }
    
    /**
     * Dispose of this dialog's resources.
     */
    public void dispose() {
        if ( view != null ) {
            // Detaches the control while the view still exists, so its listeners and panels are
            // removed from the view.
            setControl( null );     // clean up all listeners
            view.dispose( );
            view = null;
        }
        
        if (nongenericControl != null) {
            nongenericControl = null;
        }
    }
    
    /**
     * Accessor method for the title of this component 
     */
    public String getBaseTitle() {
        return title;
    }
    
    /**
     * Accessor method for the view. The view is created on first use
     * and the current control, if any, is attached to it.
     */
    public JPanel getView() {
        // Built lazily. The refresh location and the split-pane and simple-show-panel options
        // therefore take effect only if they were set before the first call.
        if (view == null) {
            view = new TableBrowserView( refreshLocation, viewUsesSplitPane, viewUsesSimpleShowPanel);
            
            // Assign the control to the view as the last step:
            if (nongenericControl != null) {
                addControlToView();
            }
        }
        return view;
    }
    
    /**
     * Accessor method for the list of objects
     * @return BasicTable The table widget used for the browser
     */
    public BasicTable getTable() {
        return ((TableBrowserView)getView()).getTable();
    }
    
    /**
     * Accessor method for the selection model of objects
     * @return ListSelectionModel The selection model
     */
    public ListSelectionModel getTableSelectionModel() {
        return ((TableBrowserView)getView()).getTableSelectionModel();
    }
    
    // set and clear refresh date methods
    public Date getRefreshDate() { 
        return ((TableBrowserView)getView()).getRefreshDate();
    }
    
    public void setRefreshDate(Date aTimeStamp) {
        ((TableBrowserView)getView()).setRefreshDate(aTimeStamp);
    }
    
    public void clearRefreshDate() {
        ((TableBrowserView)getView()).clearRefreshDate();
    }
    
    /**
     * Accessor method for the dialog. This is used by the Controller class.
     */
    public TableBrowserControllerI getControl() {
        return nongenericControl;
    }
    
    /**
     * Initialize the dialog for the given control.
     */
    public void setControl( TableBrowserControllerI control) {
        // if view not created yet, then nothing more to do at this time
        if (view == null) {
            nongenericControl = control;
            
        } else {    // view created, so continue
            // Setting the same control again does nothing more than revalidate; a different one is
            // fully detached before the new one is attached.
            if ( nongenericControl != control ) {
                removeControlFromView();
                nongenericControl = control;
                addControlToView();
            }
            view.validate( );
        }
    }   // setControl( )
    
    /**
     * Adds a non-empty control to the TableBrowserView. 
     */
    protected void addControlToView() {
        if (nongenericControl == null) {
            return;
        }
        
        // Initialize the storage and model:
        view.setTableModel( nongenericControl.getTableModel());
        view.setTableSelectionModel( nongenericControl.getTableSelectionModel());
        
        // Initialize the filter panel:
        JPanel aPanel = nongenericControl.getShowPanel();
        
        // The filter area, add, edit, delete and refresh controls are shown only when the control
        // supplies a non-null panel or action.
        view.setFilterVisible( aPanel != null);
        view.setFilterPanel( aPanel);
        view.setFilterCaption( nongenericControl.getShowPanelTitle());
        view.setAdditionalFilterText( nongenericControl.getShowDescription());
        nongenericControl.addShowDescriptionListener( showDescriptionListener);
        if (aPanel != null) {
            view.setTableDescription( nongenericControl.getTableDescription());
        }
        aPanel = null;
        
        // Initialize the buttons:
        Action anAction = nongenericControl.getAddAction();
        
        view.setAddVisible( anAction != null);
        view.setAddAction( anAction);
        
        anAction = nongenericControl.getEditAction();
        view.setEditVisible( anAction != null);
        view.setEditAction( anAction);
        
        anAction = nongenericControl.getDeleteAction();
        view.setDeleteVisible( anAction != null);
        view.setDeleteAction( anAction);
        
        anAction = nongenericControl.getRefreshAction();
        view.setRefreshPanelVisible( anAction != null);
        view.setRefreshAction( anAction);
        anAction = null;
        
        anAction = nongenericControl.getPartialRefreshAction();
        view.setPartialRefreshVisible( anAction != null);
        view.setPartialRefreshAction( anAction);
        anAction = null;
        
        // Initialize the NETimestamp options:
        view.setRefreshNETipUsed( nongenericControl.isNETimestampUsed());
        view.clearRefreshDate();
        
        
        // Initialize the panels displayed:
        JPanel[] panels = nongenericControl.getPropertyPanels();
        // The property area is shown only when the array is non-null and holds at least one
        // non-null panel.
        boolean displayPropertyArea = panels != null;
        boolean aPanelExists = false;
        if (panels != null) {
            for (int i=0; i<panels.length; i++) {
                if (panels[i] != null) {
                    view.addPropertyPanel( panels[i]);
                    aPanelExists = true;
                }
            }
        }
        displayPropertyArea &= aPanelExists;
        view.setPropertyAreaVisible( displayPropertyArea);
        
        // Finally, attach listeners:
        view.addPropertyChangeListener( nongenericControl.getPanelChangeListener());
    }
    
    /**
     * Removes a non-empty control from the TableBrowserView.
     */
    protected void removeControlFromView() {
        if (nongenericControl == null) {
            return;
        }
        
        // Initialize the filter panel:
        view.setFilterPanel( null);
        // Must use the same listener instance that addControlToView registered, or the control
        // keeps notifying this view.
        nongenericControl.removeShowDescriptionListener( showDescriptionListener);
        
        // Initialize the storage and model:
        view.setTableModel( new DefaultTableModel( ));
        view.setTableSelectionModel( new DefaultListSelectionModel());
        view.setTableDescription( null);
        
        // Initialize the buttons:
        view.setAddAction( null);
        view.setEditAction( null);
        view.setDeleteAction( null);
        
        // Initialize the NETimestamp options:
        view.setRefreshNETipUsed( false);
        view.setPartialRefreshVisible( false);
        view.setPartialRefreshAction( null);
        view.setRefreshAction( null);
        view.clearRefreshDate();
        
        // Initialize the button panel:
        view.setButtonPanel( null);
        
        // Initialize the panels displayed:
        JPanel[] panels = nongenericControl.getPropertyPanels();
        if (panels != null) {
            for (int i=0; i<panels.length; i++) {
                if (panels[i] != null) {
                    view.removePropertyPanel( panels[i]);
                }
            }
        }
        
        // Finally, remove listeners:
        view.removePropertyChangeListener( nongenericControl.getPanelChangeListener());
    }                                       
    
    /**
     * Sets whether the auto-refresh button is available, through the refresh
     * panel controller of the view.
     */
    public void setAutoRefreshVisible( boolean enabled) {        
        ((TableBrowserView)getView()).getRefreshPanelController().setAutoRefreshVisible( enabled);
    }   
    
    /**
     * Sets whether the partial-refresh button is available, through the refresh
     * panel controller of the view.
     */
    public void setPartialRefreshVisible( boolean enabled) {      
        ((TableBrowserView)getView()).getRefreshPanelController().setPartialRefreshVisible( enabled);
    }   
    
    protected TableBrowserControllerI getNongenericControl() {
        return nongenericControl;
    }
    
    protected void setNongenericControl(TableBrowserControllerI aNongenericControl) {
        nongenericControl = aNongenericControl;
    }
}
