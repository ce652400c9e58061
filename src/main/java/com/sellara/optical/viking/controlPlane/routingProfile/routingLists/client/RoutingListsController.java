/*
 * Drives the routing lists screen of a shelf. It reads routing lists, routes and cascaded routes
 * from the session's RoutingListsModel and shows them in a main table with a destination filter,
 * plus a details table of the selected list's routes, and it sends add, edit and delete commands
 * back to the model. The Add and Edit dialogs let the user move routes between an available table
 * and an included table, where the first included row is the working route and the remaining rows
 * are joined with '&' as protection routes. Model callbacks rebuild the tables and restore the
 * details selection. cpTypeInfo and the shelf number scope every model query, index carries the
 * row being deleted to the DELETE callback, and oldEditData is the edit baseline; the constructor
 * resolves the shelf or starts a retry timer, and cleanUp detaches listeners and stops that timer.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.AddNVListsDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Listens to the routing lists model through ModelListenerI and to app-level shelf id changes
 * through ControlPlaneShelfSelectionListenerIntf. Several methods are protected hooks: the view
 * factory, the dialog builders and the delete and confirmation steps. modelChanged also accepts
 * NVListsData and addRoutesToIncludedRoutes checks for AddNVListsDialog, so the same flow serves
 * the non-viable lists screen.
 */
public class RoutingListsController implements RoutingProfileResourceAdapter, ModelListenerI, RoutingProfileConstants, ControlPlaneShelfSelectionListenerIntf {
    /** The view. */
    private RoutingListsView routingListsView;
    /** The application controller.*/
    protected RoutingProfileMainController appController;
    /**
     * The listener for the destination combo of the add dialog.
     */
    private ItemListener selectDestinationComboListener;
    /**
     * Each action listener below is created on the first call to its getter and then reused, so
     * removeListeners can pass the same instance that addListener attached.
     */
    private ActionListener addButtonListener;
    private ActionListener editButtonListener;
    private ActionListener retrieveButtonListener;
    private ActionListener refreshButtonListener;
    private ActionListener deleteButtonListener;
    private ActionListener addAddDownButtonListener;
    private ActionListener addRemoveUpButtonListener;
    private ActionListener editAddDownButtonListener;
    private ActionListener editRemoveUpButtonListener;
    private ActionListener addCancelButtonListener;
    private ActionListener editCancelButtonListener;
    private ActionListener addDialogOkButtonListener;
    private ActionListener addDialogApplyButtonListener;
    private ActionListener routingListsAddDialogHelpButtonListener;
    private ActionListener editDialogApplyButtonListener;
    private ActionListener routingListsEditDialogHelpButtonListener;
    private ActionListener editDialogOkButtonListener;
    private ItemListener idComboListener;
    
    /**
     * Reassigned every time an add or edit dialog is built, so it holds the listener of the most
     * recently built dialog of either kind.
     */
    private TableRowListener availableRoutesTableListener = null;    
    private TableRowListener includedRoutesTableListener = null;
    
    /**
     * Both dialogs are rebuilt on every launch and stay null until the first one; the add dialog
     * is only hidden by OK, so the field keeps pointing at it for later ADD and refresh callbacks.
     */
    private RoutingListAddDialogView addRoutingListsDialog;
    private RoutingListEditDialogView  editRoutingListsDialog;
    /** The RoutingLists model. */
    private RoutingListsModel routingListsModel;
    
    /** The RoutingLists table model which provides the table data. */
    protected RoutingListsTableModel routingListsTableModel;
    
    /**
     * Points at the available-routes model of whichever dialog was built or populated last; the
     * add dialog's Apply reloads this model rather than asking the dialog again.
     */
    protected AvailableRoutesTableModel availableTableModel;
    
    private IncludedRoutesTableModel    includedTableModel;
    
    protected RoutingListRoutesTableModel  rlRoutesTableModel;
    
    /** The routing lists table listener. */
    private TableRowListener routingListsTableListener = null;
    
    /** The shelf selector component listener. */
    private ShelfSelectorListenerI shelfSelectionListener = null;
    
    /** The current selected shelf model. */
    protected MemberShelf currentShelf = null;
    
    /** The Viking application. */
    private Viking product;
    
    /** The confirmation dialog. */
    private WarningDialog confirmationDlg = null;
    
    private   List<RoutesData>      includedRoutesData     =   new ArrayList<RoutesData>();
    
    protected WarningDialog warningDialog;
    
    /**
     * Baseline for edit change detection, taken when the edit dialog opens and again after each
     * Apply.
     */
    private   RoutingListsData         oldEditData;
    
    /**
     * Model row of the first selected routing list, written by routingListsDelete before
     * confirmation and read by the DELETE branch of modelChanged to find the row to drop.
     */
    protected int index;
    /**
     * Stays -1 until a shelf number is first known; the shelf selector's action listener rebuilds
     * the screen only after this has been set and the number has changed.
     */
    private int        previousSelectedShelf=-1;
    
    /**
     * Shelf numbers that have OSRP, read once in the constructor; getShelfNumber falls back to the
     * first entry when the selector has no selection.
     */
    protected List<Integer> shelvesWithOsrp;
    
    /**
     * Used only while no shelf number is known at construction; cleanUp cancels both.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private static String REFRESH_DTLSET = "Refresh DTLSET";
    
    /**
     * Volatile because reinitCPTypeInfo writes it from the retry timer's thread as well as from
     * the Swing event thread, and the table and model queries on the event thread must see the
     * latest value.
     */
    protected volatile CPTypeInfo cpTypeInfo = CPTypeInfo.getDefaultCPTypeInfo();
    /**
     * Set by appLevelShelfIDChanged so that the following selectedShelfChanged does not publish
     * the same shelf id back to the other applications; selectedShelfChanged clears it after each
     * change.
     */
    protected volatile boolean isUpdateOtherApp = false;
    private ActionListener showDialogButtonListener;
    
    /**
     * Both route models are used here only to build the cascaded normal links dialog controller.
     */
    private RoutesModel routesModel;
    
    private CascadedRoutesModel cascRoutesModel;
    
    /**
     * The listener for Cascaded Routes table.
     */
    private TableRowListener routingDetailsTableListener = null;
    

    /**
     * Order matters: the view must exist before getSelectedShelf and getShelfNumber read its shelf
     * selector, and cpTypeInfo must be set before populateDestinationCombo and sendRetrieve query
     * the model with it.
     */
    public RoutingListsController(RoutingProfileMainController routingProfileMainController,CascadedRoutesModel cascRoutesModell,RoutesModel routesModell) {
        appController= routingProfileMainController; 
        product   =   appController.getProduct();
        routingListsView = createRoutingListsView(product);
        currentShelf = getSelectedShelf();
        routingListsModel = getRoutingListsModel();
        routesModel=routesModell;
        cascRoutesModel=cascRoutesModell;
        shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
        // Asks the model to fetch only when it is not yet populated, at least one shelf runs OSRP
        // and the selected shelf is available; an already populated model is shown as it is.
        if(!routingListsModel.isPopulated() && shelvesWithOsrp.size()>=1 && currentShelf!=null && currentShelf.isAvailable()){
            routingListsModel.handleRefreshRequest();
        }
        
        // getShelfNumber returns -1 only when nothing is selected and no OSRP shelf exists; in
        // that case the CP info keeps its default and the retry timer resolves it later.
        int shelfNo = getShelfNumber();
        if(shelfNo!=-1){
            reinitCPTypeInfo();
            previousSelectedShelf=getShelfNumber();
        }else {
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }
        // Registered before the first table fill, so refresh results requested above reach
        // modelRefreshed.
        routingListsModel.addModelListener(this);  
        // Temporary; the first setTableData call replaces it with the view's own table model.
        routingListsTableModel = new RoutingListsTableModel();
        addListener(); 
        // The combo is filled only when there is an OSRP shelf and an available selected shelf;
        // otherwise it stays empty and sendRetrieve then sees a null destination and shows the
        // table unfiltered.
        if(shelvesWithOsrp.size()>=1 && currentShelf!=null && currentShelf.isAvailable()){
            populateDestinationCombo();
        }
        sendRetrieve();
        updateRefreshTime();
        // With no OSRP shelf or no selected shelf, all action buttons start disabled;
        // updateViewBasedOnShelf enables them again once an available shelf is selected.
        if(shelvesWithOsrp.size()==0 || getSelectedShelf()==null ){
            disableView();
        }
        addShelfSelectorActionListener();
     // add shelf id selection listener
        ControlPlaneHelper.addShelfIdSelectionListener(product.toString(), this);
        //get current shelf context and set shelf ID
        String cShelfContext=ControlPlaneHelper.getCurrentShelfContext(product.toString());
        // Applies a shelf already chosen in another application of the same product, so this
        // screen opens on that shelf.
        if(cShelfContext!=null)
            setShelfContext(cShelfContext);
        
    }
   
    /**
     * Creates the view the controller drives; the non-viable lists controller gives its own.
     */
    protected RoutingListsView createRoutingListsView(Viking aProduct) {
        return new RoutingListsView(aProduct);
    }

    /**
     * The control plane type info in the form the table models and dialogs of the routing lists
     * take: the FSM model's info, or one made from the shelf and type.
     */
    protected com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getFsmCPTypeInfo() {
        // If cpTypeInfo already is the fsm subtype it is returned as it is; otherwise a new one is
        // built from the current shelf number, which may be -1, and the same CP type.
        if (cpTypeInfo instanceof com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo) {
            return (com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo) cpTypeInfo;
        }
        return new com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo(getShelfNumber(),
                cpTypeInfo.getCpType());
    }

    protected void reinitCPTypeInfo(){
        // Looks the info up for this product and the current shelf number; it is called whenever
        // the shelf changes so that later destination, route and ID queries are scoped to that
        // shelf.
        cpTypeInfo=CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
    }
    /**
     * Retries after a delay until a shelf number is known, then refreshes the model.
     */
    private void startRefreshTimer(int retry){
        // Each attempt creates a new named Timer and schedules one run 4000 ms later. A run that
        // still finds no shelf number schedules the next attempt with one fewer retry, so the
        // shelf is checked at most TIMER_RETRY_COUNT times before the timer gives up.
        timer = new Timer(REFRESH_DTLSET);
        timerTask = new TimerTask() {
            int nRetry = retry;
            public void run() {
                if (nRetry > 0) {                    
                    try{
                        // Once a number exists, the CP info is rebuilt, the model is refreshed
                        // only when that shelf has OSRP, and previousSelectedShelf is recorded so
                        // the selector listener starts comparing against it.
                        if(getShelfNumber()!=-1){
                            reinitCPTypeInfo();
                            List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
                            if(shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(getShelfNumber())){
                                getRoutingListsModel().handleRefreshRequest(); 
                            }                              
                            previousSelectedShelf=getShelfNumber();
                        }else{
                            startRefreshTimer(--nRetry);
                        }
                    }catch (Exception e) {
                    }                  
                }
            }
        };       
       timer.schedule(timerTask, 4000);
    }
    /**
     * Update Date and Time
     */
    public void updateRefreshTime(){
        // Shows the date the model reports for its last retrieval on the refresh panel.
        getRoutingListsView().getRefreshPanelController().getRefreshPanel().setDate(getRoutingListsModel().getDate());
    }
    
    /**
     * This method adds the necessary listeners to the UI components.
     */
    public void addListener() {        
        // Every listener is fetched through its getter; removeListeners mirrors this list call for
        // call, so an added listener should be added there as well.
        if (getRoutingListsView() != null) {          
            getRoutingListsView().getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());          
            getRoutingListsView().getAddButton().addActionListener(getAddButtonListener());
            getRoutingListsView().getEditButton().addActionListener(getEditButtonListener());
            getRoutingListsView().getDeleteButton().addActionListener(getDeleteButtonListener());
            getRoutingListsView().getRetrieveButton().addActionListener(getRetrieveButtonListener());
            getRoutingListsView().getRefreshPanelController().getRefreshPanel().addActionListener(getRefreshButtonListener());
            getRoutingListsView().getTable().addTableRowListener(getRoutingListsTableListener());
            getRoutingListsView().getShowDialogButon().addActionListener(getshowDialogButtonListener());
            getRoutingListsView().getRoutingListsRoutesTable().addTableRowListener(getRoutingDetailsTableListener());
        }       
    }
   
    public synchronized void populateDestinationCombo(){
        // The selection is kept by position, not by name. For example, with All, A, B, C and index
        // 3 (C) selected, new nodes A, C give All, A, C and index 3 is no longer restored; new
        // nodes B, C, D restore index 3, which now shows D.
        int selectedIndex=getRoutingListsView().getDestinationNodeCombo().getSelectedIndex();

	    List<String> temp = null;
	    
	    temp = getRoutingListsModel().getDestinationNodes(cpTypeInfo);
        // A TreeSet sorts the names and drops duplicates, e.g. n2, n1, n2 become n1, n2; "All" is
        // always added ahead of them as item 0.
        TreeSet<String> dest = new TreeSet<String>(temp);
        getRoutingListsView().getDestinationNodeCombo().removeAllItems();
        getRoutingListsView().getDestinationNodeCombo().addItem("All");
        Iterator<String> it = dest.iterator();
        while(it.hasNext()){
            getRoutingListsView().getDestinationNodeCombo().addItem(it.next());
        }
        if(selectedIndex!=-1 && selectedIndex<getRoutingListsView().getDestinationNodeCombo().getItemCount())
            getRoutingListsView().getDestinationNodeCombo().setSelectedIndex(selectedIndex);
  
    }
    
    /**
     * Plain routes come from the routing lists model, scoped by the given CP info; the cascaded
     * lookup below works the same way.
     */
    public List<RoutesData> getAllRoutesData(CPTypeInfo cpTypeInfo){
        return routingListsModel.getRoutesData(cpTypeInfo);
    }
    
    private List<CascadedRoutesData> getAllCascData(CPTypeInfo cpTypeInfo){
        return routingListsModel.getCascRoutesList(cpTypeInfo);
       
    }
    /**
     * Gets the RoutingLists view.
     * 
     * @return the RoutingLists view
     */
    public RoutingListsView getRoutingListsView() {
        // Normally the constructor has already built the view; if not, it is built here with the
        // Add button enabled from appController.isReadOnlyPermission().
        if (routingListsView == null) {
            routingListsView = createRoutingListsView(appController.getProduct());
            routingListsView.getAddButton().setEnabled(appController.isReadOnlyPermission());
        }
        return routingListsView;
    }
    
    /**
     * Gets the Add button listener.
     * 
     * @return the Add button listener
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                    launchAddRoutingListsDialog();
                 }
            };
        }
        return addButtonListener;
    }
    
    /**
     * Gets the Selected Destination Item listener.
     * 
     * @return the Select Destination Item listener
     */
    protected ItemListener getSelectedDestinationComboListener() {
        if (selectDestinationComboListener == null) {
            selectDestinationComboListener  =   new ItemListener() {                
                public void itemStateChanged(ItemEvent e) {
                    // Reloads the available routes for the newly chosen destination, using the add
                    // dialog currently stored in the field.
                    populateAvailableRoutesTable(getAddDialog());
                }
            };
        }
        return selectDestinationComboListener;
    }
    
    /**
     * Gets the Edit button listener.
     * 
     * @return the Edit button listener
     */
    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                    launchEditRoutingListsDialog();
                 }
            };
        }
        return editButtonListener;
    }
    
    /**
     * Gets the Retrieve button listener.
     * 
     * @return the retrieveList button listener
     */
    private ActionListener getRetrieveButtonListener() {
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     // sendRetrieve re-reads the model's data for cpTypeInfo into the table and
                     // reapplies the destination filter; unlike the refresh button, it makes no
                     // refreshShelfData call.
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("Dialog.retrieveRoutingLists"));
                     sendRetrieve();
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("Dialog.retrieveRoutingLists.done"));
                 }
            };
        }
        return retrieveButtonListener;
    }
    
    /**
     * Gets the Refresh button listener.
     * 
     * @return the refresh button listener
     */
    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("Dialog.retrieveRoutingLists"));
                     // Goes through handleRefreshButton, which calls refreshShelfData on the model
                     // for the current shelf, and then re-enables the refresh panel.
                     getLaunchRetrieveAction();
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("Dialog.retrieveRoutingLists.done"));
                 }
            };
        }
        return refreshButtonListener;
    }
    
    /**
     * Return a <code>ActionListener</code> fired when the <code>Delete</code> button is selected.
     * 
     * @return an <code>ActionListener</code> for a <code>Delete</code> operation
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    routingListsDelete();
                    }
            };
        }
        return deleteButtonListener;
    }
    
    /**
     * Handle the Routing Lists Delete functionality
     */
    protected void routingListsDelete(){
        // Shows the delete status, then asks for confirmation; only a Yes answer sends anything.
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.delete"));
        String title = resources.getStringSafely("Dialog.deleteRoutingLists");
        String message = resources.getStringSafely("RoutingLists.dialog.warning.msg.delete");
        List<Integer> selectedRowsIndex = getRoutingListsView().getTable().getSelectedModelRows();
        // Needs at least one selected row. The first selected model row is saved in index before
        // the dialog opens, because the DELETE callback later uses it.
        index= selectedRowsIndex.get(0);
        // check if DELETE is confirmed
        boolean choice = popupConfirmation(title, message);
        // yes: send delete
        if (choice) {
            deleteRoutingLists();
        }else{
            Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.delete.canceled"));
        } 
    }
    /*
     * Confirm the selection
     */
    protected boolean popupConfirmation( String title, String text ) {
        // default is NO
        boolean retVal = false;
        // Warning dialog with Yes and No, with No as the default option.
        confirmationDlg = new WarningDialog( Context.getFrame(appController), title,
                                     text, Options.YES_NO, Options.no,
                                     OptionDialog.WARNING);
        confirmationDlg.show();
        // Returns true only when the chosen option is Options.yes; a null choice, e.g. closing the
        // dialog, counts as No.
        if (confirmationDlg.getSelectedOption() != null) {
            retVal = (confirmationDlg.getSelectedOption() == Options.yes);
        }
        confirmationDlg = null;
        return retVal;
    }
    private void validateRoutingListsDelete(ArrayList<RoutingListsData> dtlSetList) {
        // All chosen lists go to the model in one call.
        getRoutingListsModel().deleteMultipleRoutingLists(dtlSetList);
    }
    /**
     * Send the <code>delete</code> message to the agent.
     */
	protected void deleteRoutingLists() {
	    List<Integer> selectedRowsIndex = routingListsView.getTable().getSelectedModelRows();    
	    // Returns without a status message when the selection was emptied after confirmation.
	    if(selectedRowsIndex.size()== 0 )
	        return;
	    ArrayList<RoutingListsData> dtlSetList = new ArrayList<RoutingListsData>(selectedRowsIndex.size()-1);
	    List<RoutingListsData> rDataList = routingListsView.getTableModel().getData();
	    int selectedRowCount=0;
	    // Index of the last visible row, used below to move the selection up after a delete at the
	    // bottom of the table.
	    int rowCount = routingListsView.getTable().getVisibleRowCount()-1;
	    // Selected rows are walked from last to first, so after the loop selectedRowCount holds
	    // the first selected model row.
	    for (int i = selectedRowsIndex.size() - 1; i >= 0; i--) {
	        selectedRowCount= selectedRowsIndex.get(i);
	        RoutingListsData rListData = rDataList.get(selectedRowCount);
	        // now save the ID to be deleted
	        getRoutingListsModel().setChangedData(rListData);
	        dtlSetList.add(rListData);
	    }
	    // If the first selected row is the last visible row and not row 0, the row above is
	    // selected before the delete is sent; e.g. 5 visible rows give rowCount 4, and a selection
	    // of [4] selects row 3.
	    if (routingListsView.getTableModel() != null && rowCount == selectedRowCount && selectedRowCount!= 0) {
            // Select previous list element after deletion 
           routingListsView.getTable().getTable().setRowSelectionInterval(rowCount-1, rowCount-1);         
           }    
       validateRoutingListsDelete( dtlSetList);
       Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.delete.done"));
   }
    /*
     * Handle the refresh button.
     */
    private void handleRefreshButton() {
        refresh(true);
    }
    /*
     * Refresh the table.
     */
    private void refresh(boolean manualRefresh){
        // refreshShelfData runs when the model is not yet populated or when the refresh is manual;
        // handleRefreshButton always passes true, so the refresh button always fetches.
        if(!routingListsModel.isPopulated() || manualRefresh){
            routingListsModel.refreshShelfData(getShelfNumber()); 
        }
       
    }
    public Viking getProduct() {
        return appController.getProduct();
    }
    public Session getSession() {
        return appController.getSession();
    }
   
    
    protected ItemListener getIdComboItemListener () {
        if(idComboListener==null){
            idComboListener=new ItemListener() {
                public void itemStateChanged(ItemEvent arg0) {
                    // Enables OK and Apply once an ID is selected and at least one route is
                    // included; this listener never disables them, which the two move methods do.
                    if(getAddDialog().getIdCombo().getComponent().getSelectedItem()!=null && getAddDialog().getIncludedRoutesTableModel().getData().size() > 0){
                        getAddDialog().getOkButton().setEnabled(true);
                        getAddDialog().getApplyButton().setEnabled(true);
                    }
                }            
            };
        }
        return idComboListener;
    }
    /**
     * Creates a routingLists add dialog.
     */
    protected void createAddRoutingListsDialog() {
        // A new dialog is built on every Add click and stored in the field, so all the
        // getAddDialog calls in listeners and callbacks reach this latest instance.
        addRoutingListsDialog=  new RoutingListAddDialogView((JFrame) SwingUtilities.getRoot(routingListsView), true,this);
        // Reads the selector's item directly, so a shelf must be selected for the dialog to be
        // built.
        int selectedShelfNumber = routingListsView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();
        addRoutingListsDialog.getShelfText().setText(Integer.toString(selectedShelfNumber));
        // The destination combo is filled first because populateAvailableRoutesTable reads its
        // selected item; the item listener is attached only afterwards, so filling the combo does
        // not trigger it.
        addDialogPopulateDestinationCombo(routingListsModel,addRoutingListsDialog);
        populateAvailableRoutesTable(addRoutingListsDialog);    
        addRoutingListsDialog.getDestinationNodeCombo().addItemListener(getSelectedDestinationComboListener());        
        // Valid IDs come from the model for the current CP info; the first one is placed in the
        // combo's editor and then selected.
        addRoutingListsDialog.getIdComboModel().setData(routingListsModel.getValidIdData(cpTypeInfo));
        Object firstItem=addRoutingListsDialog.getIdCombo().getComponent().getItemAt(0);
        addRoutingListsDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);
        // setSelectedIndex(0) throws when there are no valid IDs; the exception is caught so the
        // dialog still opens, with no ID selected.
        try{
            addRoutingListsDialog.getIdCombo().getComponent().setSelectedIndex(0);
        }catch(RuntimeException ex){
            
        }
        availableTableModel =addRoutingListsDialog.getAvailableRoutesTableModel();
	    addRoutingListsDialog.getAvailableRoutesTable().addTableRowListener(getAddAvailableRoutesTableListener());
	    addRoutingListsDialog.getIncludedRoutesTable().addTableRowListener(getAddIncludedRoutesTableListener());
	    addRoutingListsDialog.getAddDownButton().addActionListener(getAddDialogAddDownButtonListener());
	    addRoutingListsDialog.getRemoveUp().addActionListener(getAddDialogRemoveUpButtonListener());
	    addRoutingListsDialog.getCancelButton().addActionListener(getAddCancelButtonListener());
	    addRoutingListsDialog.getOkButton().addActionListener(getAddRoutingListsDialogOkButtonListener());
	    addRoutingListsDialog.getApplyButton().addActionListener(getAddRoutingListsDialogApplyButtonListener());
	    addRoutingListsDialog.getHelpButton().addActionListener(getRoutingListsAddDialogHelpListener());
	    // Attached after the first ID has been selected, so that initial selection does not enable
	    // OK or Apply.
	    addRoutingListsDialog.getIdCombo().getComponent().addItemListener(getIdComboItemListener());
	    // All four action buttons start disabled; the table row listeners and the move methods
	    // enable them as routes are selected and moved.
	    addRoutingListsDialog.getOkButton().setEnabled(false);
	    addRoutingListsDialog.getApplyButton().setEnabled(false);
	    addRoutingListsDialog.getRemoveUp().setEnabled(false);
	    addRoutingListsDialog.getAddDownButton().setEnabled(false);
	    HelpSystem.setHelpIDForAll( addRoutingListsDialog, resources.getStringSafely("addRoutingListsDialog"));
    }  
    
    /**
     * Gets the Add Available Routes Table Row Listener.
     * 
     * @return the procted TableRowListener
     */
    protected TableRowListener getAddAvailableRoutesTableListener(){
        // A new listener is made on every call; Add Down is enabled exactly when the available
        // table reports a non-empty selection.
        availableRoutesTableListener = new TableRowListener() { 
            public void rowsVisible(int rowCount) {}            
            public void rowsSelected(List<Integer> modelRowIndexes) {
                if(!modelRowIndexes.isEmpty()){
                    getAddDialog().getAddDownButton().setEnabled(true);
                }else{
                    getAddDialog().getAddDownButton().setEnabled(false);
                }
            }
        };
        return availableRoutesTableListener;
    }
    /**
     * Gets the Edit Available Routes Table Row Listener.
     * 
     * @return the procted TableRowListener
     */
    protected TableRowListener getEditAvailableRoutesTableListener(){
        // Enables Add Down on every selection event of the edit dialog's available table,
        // including one with no rows.
        availableRoutesTableListener = new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
                    getEditDialog().getAddDownButton().setEnabled(true);
            }
        };
        return availableRoutesTableListener;
    }
    
    /**
     * Gets the Add Included Routes Table Row Listener.
     * 
     * @return the procted TableRowListener
     */
    protected TableRowListener getAddIncludedRoutesTableListener(){
        // Enables Remove Up on every selection event of the add dialog's included table.
        includedRoutesTableListener = new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
                    getAddDialog().getRemoveUp().setEnabled(true);
            }
        };
        return includedRoutesTableListener;
    }
    
    /**
     * Gets the Edit Included Routes Table Row Listener.
     * 
     * @return the procted TableRowListener
     */
    protected TableRowListener getEditIncludedRoutesTableListener(){
        includedRoutesTableListener = new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
               // Remove Up stays disabled while model row 0 is among the selected rows, so in the
               // edit dialog the first included route, which getEditDialogWorkingValues reads as
               // the working route, cannot be moved back.
               if( getEditDialog().getIncludedRoutesTable().getSelectedModelRows().contains(0)){
                   getEditDialog().getRemoveUp().setEnabled(false);
               }else{
                   getEditDialog().getRemoveUp().setEnabled(true);
               }
               
            }
        };
        return includedRoutesTableListener;
    }
    /**
     * Gets the AddDialog RemoveUp Button Listener.
     * 
     * @return the procted AddDialogRemoveUpButton Listener
     */
    protected ActionListener getAddDialogRemoveUpButtonListener() {
        if (addRemoveUpButtonListener == null) {
            addRemoveUpButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {              
                     // Remove Up moves the selected included route back to the available table,
                     // subject to the working-route check in addRoutesToAvailableRoutes.
                     addRoutesToAvailableRoutes();                   
                 }
            };
        }
        return addRemoveUpButtonListener;
    }    
    
    /**
     * Gets the Add Dialog AddDown Button Listener.
     * 
     * @return the procted AddDialogAddDownButton Listener
     */
    protected ActionListener getAddDialogAddDownButtonListener() {
        if (addAddDownButtonListener == null) {
            addAddDownButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     // The destination combo is locked as soon as Add Down is pressed, so all
                     // included routes share one destination; addRoutesToAvailableRoutes unlocks
                     // it when the included table becomes empty.
                     getAddDialog().getDestinationNodeCombo().setEnabled(false);
                     addRoutesToIncludedRoutes();
                 }
            };
        }
        return addAddDownButtonListener;
    }
    
    /**
     * Gets the Add Dialog Cancel Button Listener.
     * 
     * @return the Add Dialog Cancel Button Listener
     */
    protected ActionListener getAddCancelButtonListener() {
        if (addCancelButtonListener == null) {
            addCancelButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                    // Cancel disposes the dialog and empties both route tables before the status
                    // line is updated.
                    addDialogCancelAction();
                    Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("RoutingLists.status.add.canceled"));
                 }                
            };
        }
        return addCancelButtonListener;
    }
    
    /**
     * Gets the Edit Dialog Cancel Button Listener.
     * 
     * @return the Edit Dialog Cancel Button Listener
     */
    protected ActionListener getEditCancelButtonListener() {
        if (editCancelButtonListener == null) {
            editCancelButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     editDialogCancelAction();
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("RoutingLists.status.edit.canceled"));
                 }
            };
        }
        return editCancelButtonListener;
    }
    /**
     * Gets the Ok Button Listener.
     * 
     * @return the Ok Button Listener
     */
    protected ActionListener getAddRoutingListsDialogOkButtonListener() {
        if (addDialogOkButtonListener == null) {
            addDialogOkButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     // OK sends the add and then only hides the dialog; the field keeps the
                     // instance, so the ADD callback can still reload its ID list and clear its
                     // busy state.
                     getAddDialog().setBusy( true );
                     validateAddRoutingListsDialog(); 
                     getAddDialog().setBusy( false );
                     getAddDialog().setVisible(false);
                 }
            };
        }
        return addDialogOkButtonListener;
    }
    
    /**
     * Gets the Apply button listener.
     * 
     * @return the Apply button listener
     */
    protected ActionListener getAddRoutingListsDialogApplyButtonListener() {
        if (addDialogApplyButtonListener == null) {
            addDialogApplyButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("RoutingLists.status.add"));
                     getAddDialog().setBusy( true );   
                     // After the add is sent, the dialog stays open for another entry: the
                     // available table is reloaded for the same destination, the included table
                     // and label are cleared, the destination combo is unlocked, and OK, Apply and
                     // Remove Up are disabled.
                     validateAddRoutingListsDialog();
                     String destination=(String)getAddDialog().getDestinationNodeCombo().getSelectedItem();
                     String currentNodeName = routingListsModel.getLocalOsrpNodeName(cpTypeInfo);
                     availableTableModel.setTableData(getRoutesListData(currentNodeName, destination), getProduct());
                     getAddDialog().getIncludedRoutesTableModel().clearTable();
                     getAddDialog().getLabelText().setText("");
                     Context.showStatus(appController, RoutingProfileResourceAdapter.resources.getStringSafely("RoutingLists.status.add.done"));
                     getAddDialog().getDestinationNodeCombo().setEnabled(true);
                     getAddDialog().getApplyButton().setEnabled(false);
                     getAddDialog().getOkButton().setEnabled(false);
                     getAddDialog().getRemoveUp().setEnabled(false);
                     getAddDialog().setBusy( false );
                    
                 }
            };
        }
        return addDialogApplyButtonListener;
    }    
    
    /**
     * Gets handles the Add Dialog Help Button Listener.
     * 
     * @return the  handles the Add Dialog Help Button Listener
     */
    protected ActionListener getRoutingListsAddDialogHelpListener() {
        if (routingListsAddDialogHelpButtonListener == null) {
            routingListsAddDialogHelpButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     showHelpForAddDialog();
                 }
            };
        }
        return routingListsAddDialogHelpButtonListener;
    }    
    /**
     * Gets the Apply button listener.
     * 
     * @return the Apply button listener
     */
    protected ActionListener getEditRoutingListsDialogApplyButtonListener() {
        if (editDialogApplyButtonListener == null) {
            editDialogApplyButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     getEditDialog().setBusy( true );
                     validateEditRoutingListsDialog();
                     // After sending, the current dialog data becomes the new baseline, so a
                     // second Apply with no further change sends nothing.
                     setOldEditData();
                     getEditDialog().setBusy( false );
                 }
            };
        }
        return editDialogApplyButtonListener;
    }
    /**
     * Gets handles the Edit Dialog Help Button Listener.
     * 
     * @return the  handles the Edit Dialog Help Button Listener
     */
    protected ActionListener getRoutingListsEditDialogHelpListener() {
        if (routingListsEditDialogHelpButtonListener == null) {
            routingListsEditDialogHelpButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     showHelpForEditDialog();
                     }
            };
        }
        return routingListsEditDialogHelpButtonListener;
    }    
    
    /**
     * Gets the remove from dialog button listener.
     * 
     * @return the remove from dialog button listener
     */
    protected ActionListener getEditRemoveUpButtonListener() {
        if (editRemoveUpButtonListener == null) {
            editRemoveUpButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {               
                     addEditDialogRoutesToAvailableRoutes();                 
                 }
            };
        }
        return editRemoveUpButtonListener;
    }    
    
    /**
     * Gets the Edit Dialog AddDown Button Listener.
     * 
     * @return the procted EditDialogAddDownButton Listener
     */
    protected ActionListener getEditAddDownButtonListener() {
        if (editAddDownButtonListener == null) {
            editAddDownButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {                         
                         // Adding a route to the edit dialog always enables OK and Apply, since
                         // the included set has changed.
                         addEditDialogRoutesToIncludedRoutes();
                         getEditDialog().getOkButton().setEnabled(true);
                         getEditDialog().getApplyButton().setEnabled(true);                    
                 }
            };
        }
        return editAddDownButtonListener;
    }
    
    /**
     * Gets the Ok Button Listener.
     * 
     * @return the Ok Button Listener
     */
    protected ActionListener getEditRoutingListsDialogOkButtonListener() {
        if (editDialogOkButtonListener == null) {
            editDialogOkButtonListener = new ActionListener() {
                 public void actionPerformed(ActionEvent ae) {
                     getEditDialog().setBusy( true );
                     // Unlike the add dialog's OK, this one disposes the edit dialog after
                     // sending.
                     validateEditRoutingListsDialog();                  
                     getEditDialog().dispose();
                     getEditDialog().setBusy( false );                    
                 }
            };
        }
        return editDialogOkButtonListener;
    }    
    
    /**
     *  Handle the RoutingLists Dialog add operation
     */
    public void validateAddRoutingListsDialog(){
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.add"));
        // Sends the dialog's collected data together with the selected shelf number; the status
        // texts are shown before and after the request is sent.
        getRoutingListsModel().addRoutingListsCommand(addRoutingListsDialog.getAddRoutingListsData(),getSelectedShelf().getShelfNumber());
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.add.done"));

   }
    
    /**
     *  Handle the RoutingLists Dialog edit operation
     */
    public void validateEditRoutingListsDialog(){
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.edit"));
        Context.showStatus(appController, resources.getStringSafely("Edit_in_Progress"));
        // An edit is sent only if the label or the protection route string differs from
        // oldEditData; e.g. an unchanged label "L1" and unchanged protection "A&B" send nothing,
        // yet the done status is still shown.
        if(!oldEditData.getAddEditLabel().equals(editRoutingListsDialog.getEditRoutingListsData().getAddEditLabel()) || !
            oldEditData.getAddEditProtectionRoute().equals(editRoutingListsDialog.getEditRoutingListsData().getAddEditProtectionRoute())){
            getRoutingListsModel().editRoutingListsCommand(editRoutingListsDialog.getEditRoutingListsData(),getSelectedShelf().getShelfNumber());
           }
        Context.showStatus(appController, resources.getStringSafely("RoutingLists.status.edit.done"));

    }
    public String getWorking(){
        // The first included row is the working route, so at least one route must be included.
        List<CascDTLAndRoutesData> addData = addRoutingListsDialog.getIncludedRoutesTableModel().getData();
        return addData.get(0).getAid();
    }
 
    /**
     *Protection Selection  
     */
    public  String getProtection(){        
        // Skips the first row and joins the other AIDs with '&', cutting the trailing '&'; e.g.
        // rows W, P1, P2 give "P1&P2", and a list holding only W gives an empty string.
        List<CascDTLAndRoutesData> addData = addRoutingListsDialog.getIncludedRoutesTableModel().getData();        
        Iterator<CascDTLAndRoutesData> it = addData.iterator();
        StringBuffer strBuf = new StringBuffer();
        StringBuilder protection = new StringBuilder();
        String protectionValues="";
        it.next();
        if(it.hasNext()){
            while(it.hasNext()){
                protection.append(it.next().getAid());
                protection.append("&");
            }
            strBuf.append(protection);
            
            protectionValues=strBuf.substring(0,protection.length()-1);
            return protectionValues;
        }
        return "";
    }
  //logic for edit.
    public String getEditDialogWorkingValues(){
        List<CascDTLAndRoutesData> addData = editRoutingListsDialog.getIncludedRoutesTableModel().getData();        
        return addData.get(0).getAid();
  }
    
    /**
     * Same '&' join as getProtection, but a list holding only the working route yields "NONE-"
     * followed by the shelf id that ControlPlaneHelper takes from the working AID.
     */
    public  String getEditDialogProtectionValues(){        
        List<CascDTLAndRoutesData> addData = editRoutingListsDialog.getIncludedRoutesTableModel().getData();        
        Iterator<CascDTLAndRoutesData> it = addData.iterator();
        StringBuilder protection = new StringBuilder();
        String protectionValues="";
        CascDTLAndRoutesData workDtl = it.next();
        if(it.hasNext()){
            while(it.hasNext()){
                protection.append(it.next().getAid());
                protection.append("&");
            }
            protectionValues=protection.substring(0,protection.length()-1);
        }else {
            protectionValues="NONE-"+ControlPlaneHelper.getShelfIdFromAid(workDtl.getAid());
        }
        return protectionValues;
        
    }
    
    /**
     * clear table data if user cancels the Add and Edit dialog.
     */
    
    public void addDialogCancelAction(){
           // Disposes the dialog and empties the data lists of both route tables; the dialog
           // object itself stays in the field.
           getAddDialog().dispose();
           getAddDialog().getAvailableRoutesTableModel().getData().clear();
           getAddDialog().getIncludedRoutesTableModel().getData().clear();
    }
    
    public void editDialogCancelAction(){
        getEditDialog().dispose();
        getEditDialog().getAvailableRoutesTableModel().getData().clear();
        getEditDialog().getIncludedRoutesTableModel().getData().clear();
    }
    /**
     * Sets the routes towards the selected destination node into the Available Routes table.
     */
    public void populateAvailableRoutesTable(RoutingListAddDialogView addDialog){
        // The local OSRP node is the start node and the combo's selected item is the destination;
        // availableTableModel is repointed to this dialog's model before it is filled.
        String currentNodeName = routingListsModel.getLocalOsrpNodeName(cpTypeInfo);
        String destination=(String)addDialog.getDestinationNodeCombo().getSelectedItem();
        availableTableModel = addDialog.getAvailableRoutesTableModel();
        availableTableModel.setTableData(getRoutesListData(currentNodeName,destination), getProduct());
    }
    
    /**
     * converts and retrieves RoutesData to CascDTLAndRoutesData
     */
    private List<CascDTLAndRoutesData> getRoutesListData(String currentNode,String destination){
        // Plain routes come first: a route matches when its terminal node equals the destination
        // and the first comma-separated field of its DTL data equals the current node, both
        // ignoring case. E.g. DTL data "N1,N2,N3" with current node "n1" and terminal "N3" matches
        // destination "n3". Cascaded routes to the same destination are appended after them.
        List<CascDTLAndRoutesData> routesDestinationData = new ArrayList<CascDTLAndRoutesData>();
        for (Iterator iter = getAllRoutesData(cpTypeInfo).iterator(); iter.hasNext();) {         
            RoutesData rData = (RoutesData) iter.next();
            
            String[]    dtlData =   rData.getDtlData().split(",");
            
            String      availableDtl    =   dtlData[0];
            
            String routesTermination = rData.getTerminalNodeName();
            if(destination.equalsIgnoreCase(routesTermination) && availableDtl.equalsIgnoreCase(currentNode)){              
                routesDestinationData.add(new CascDTLAndRoutesData(rData));
            }
        }
        routesDestinationData.addAll(getCascDTLData(destination));
        return routesDestinationData;
        
    }
    
    protected List<CascDTLAndRoutesData> getCascDTLData(String destination){
        List<CascDTLAndRoutesData> cascList = new ArrayList<CascDTLAndRoutesData>();
        // Cascaded routes are added only when the CP info is applicable for L0, and their
        // destination is compared case-sensitively, unlike the plain routes above.
        if(ControlPlaneHelper.isApplicableForL0(cpTypeInfo)){
            for(CascadedRoutesData cascData: getAllCascData(cpTypeInfo)){
                if(cascData.getDestinationNode().equals(destination))
                    cascList.add(new CascDTLAndRoutesData(cascData));
            }
        }
        return cascList;
    }
    
    public void addRoutesToIncludedRoutes(){ 
         // Only the first selected available row is moved.
         List<Integer> selectedIndex = getAddDialog().getAvailableRoutesTable().getSelectedModelRows();
         int index = selectedIndex.get(0);
            List<CascDTLAndRoutesData> temp = getAddDialog().getAvailableRoutesTableModel().getData();
            CascDTLAndRoutesData rdata = temp.get(index);
            // The first route put into an empty included table becomes the working route: a
            // MANUAL_SWITCH DTL is refused there with an error dialog unless this is the
            // non-viable lists add dialog. Routes added later go in without this check.
            if(getAddDialog().getIncludedRoutesTableModel().getRowCount()<=0){
                if ("MANUAL_SWITCH".equals(rdata.getDtlType()) && !((getAddDialog()) instanceof AddNVListsDialog ) ) {                    
                    confirmationDlg = new  WarningDialog( Context.getFrame(appController), "Error", 
                            resources.getStringSafely("RoutingLists.error.message"), 
                            Options.OK, null, OptionDialog.ERROR );
                    confirmationDlg.setVisible(true);
                   confirmationDlg = null; 
                }else{
                    getAddDialog().getIncludedRoutesTableModel().addRow(rdata, getProduct());
                    getAddDialog().getAvailableRoutesTableModel().removeRow(rdata);
                }           
            }else{
                getAddDialog().getIncludedRoutesTableModel().addRow(rdata, getProduct());
                getAddDialog().getAvailableRoutesTableModel().removeRow(rdata);
            }
            // After a move, row 0 of the available table is selected, so repeated Add Down clicks
            // keep moving routes in order.
            if(getAddDialog().getAvailableRoutesTableModel().getRowCount()>0){
                getAddDialog().getAvailableRoutesTable().getTable().setRowSelectionInterval(0,0);
            }
            // Remove Up waits for a fresh selection in the included table.
            getAddDialog().getRemoveUp().setEnabled(false);
            getAddDialog().getAddDownButton().requestFocus();
            if( getAddDialog().getAvailableRoutesTableModel().getRowCount()== 0 || getAddDialog().getAvailableRoutesTableModel().getRowCount()<0)
                getAddDialog().getAddDownButton().setEnabled(false);
            // OK and Apply need both a selected ID and a non-empty included table; the last check
            // overrides the ID check, e.g. when a MANUAL_SWITCH refusal left the included table
            // empty.
            if(getAddDialog().getIdCombo().getComponent().getSelectedItem()==null){
                getAddDialog().getOkButton().setEnabled(false);
                getAddDialog().getApplyButton().setEnabled(false);
            }else{
                getAddDialog().getOkButton().setEnabled(true);
                getAddDialog().getApplyButton().setEnabled(true);
            }
            if(getAddDialog().getIncludedRoutesTableModel().getData().size()== 0){              
               getAddDialog().getOkButton().setEnabled(false);
               getAddDialog().getApplyButton().setEnabled(false);
            }
        
    }
    
    public void addRoutesToAvailableRoutes(){ 
        RoutingListAddDialogView addRoutingListsDialog =getAddDialog();
        List<Integer> selectedIndex = addRoutingListsDialog.getIncludedRoutesTable().getSelectedModelRows(); 
        // Nothing happens without a selection in the included table; the available table's
        // selection is cleared so Add Down does not act on a stale row.
        if(selectedIndex.size()>0){
            addRoutingListsDialog.getAvailableRoutesTable().getTable().clearSelection();
            int index = selectedIndex.get(0);
            List<CascDTLAndRoutesData> includedRoutesData = addRoutingListsDialog.getIncludedRoutesTableModel().getData();
            CascDTLAndRoutesData rdata = includedRoutesData.get(index);
            // Removing the working route (row 0) while other routes remain would make row 1 the
            // working route, so it is refused with the same error when row 1 is a MANUAL_SWITCH
            // DTL.
            if(includedRoutesData.size()>1 && index == 0){
                CascDTLAndRoutesData rData1= includedRoutesData.get(index+1);
                if ("MANUAL_SWITCH".equals(rData1.getDtlType())) {
                    confirmationDlg = new  WarningDialog( Context.getFrame(appController), "Error", 
                            resources.getStringSafely("RoutingLists.error.message"), 
                            Options.OK, null, OptionDialog.ERROR );
                    confirmationDlg.setVisible(true);
                    confirmationDlg = null;                       
                }else{                    
                    addRoutingListsDialog.getAvailableRoutesTableModel().addRow(rdata);
                    addRoutingListsDialog.getIncludedRoutesTableModel().removeRow(rdata);
                }            
        }else{
            addRoutingListsDialog.getAvailableRoutesTableModel().addRow(rdata);
            addRoutingListsDialog.getIncludedRoutesTableModel().removeRow(rdata);
        }
        // Remove Up is disabled once the included table is empty.
        if( addRoutingListsDialog.getIncludedRoutesTableModel().getRowCount()== 0 || addRoutingListsDialog.getIncludedRoutesTableModel().getRowCount()<0)
            addRoutingListsDialog.getRemoveUp().setEnabled(false);
        if(addRoutingListsDialog.getIdCombo().getComponent().getSelectedItem()==null){
            addRoutingListsDialog.getOkButton().setEnabled(false);
            addRoutingListsDialog.getApplyButton().setEnabled(false);
        }else{
            addRoutingListsDialog.getOkButton().setEnabled(true);
            addRoutingListsDialog.getApplyButton().setEnabled(true);
        }
        // With no routes left, OK and Apply are disabled and the destination combo is unlocked, so
        // another destination can be chosen.
        if(addRoutingListsDialog.getIncludedRoutesTableModel().getData().size()== 0){        
           addRoutingListsDialog.getOkButton().setEnabled(false);
           addRoutingListsDialog.getApplyButton().setEnabled(false);
           getAddDialog().getDestinationNodeCombo().setEnabled(true);
        }
      }
        
    }
    /**
     * Get the working routes of the selected routing list.
     */
    public List<CascDTLAndRoutesData> getIncludedWorkingValues(){
        RoutingListsData rlData =getRoutingListsSelection();
        // The working AID is looked up among the plain routes first and among the cascaded routes
        // only when no plain route matched.
        String working= rlData.getWorkingRoute();
        List<CascDTLAndRoutesData> routesWorking =new ArrayList<CascDTLAndRoutesData>();
        List<CascDTLAndRoutesData> tList= getRoutesList(working);
        if(tList.size()==0)
           tList= getCascRoutesList(working);
        routesWorking.addAll(tList);
        return routesWorking;
    }
    /**
     * Get the protection routes of the selected routing list.
     */
    public List<CascDTLAndRoutesData> getIncludedProtectionValues(){
        RoutingListsData rlData =getRoutingListsSelection();
        String protection=   rlData.getProtectionRoute();
        List<CascDTLAndRoutesData> routesProtection =new ArrayList<CascDTLAndRoutesData>();
        // The protection string is split on '&' and each AID is resolved like the working one, in
        // order; e.g. "P1&P2" gives the rows for P1 followed by those for P2.
        List<String> protect = StringParser.split(protection,'&',true);
        for (Iterator<String> itp = protect.iterator(); itp.hasNext();) {
            String pro = itp.next();
            List<CascDTLAndRoutesData> pList = getRoutesList(pro);
            if(pList.size()==0)
                 pList = getCascRoutesList(pro);
            routesProtection.addAll(pList);
        }
        return routesProtection;        
    }
    
    /**
     * Working rows come first and protection rows after them, the order that the included tables
     * and getEditDialogWorkingValues rely on.
     */
    public List<CascDTLAndRoutesData> getIncludedData(){
        List<CascDTLAndRoutesData> routesWorking = getIncludedWorkingValues();
        List<CascDTLAndRoutesData> routesProtection= getIncludedProtectionValues();
        List<CascDTLAndRoutesData> allRoutes = new ArrayList<CascDTLAndRoutesData>();
        allRoutes.addAll(routesWorking);
        allRoutes.addAll(routesProtection);
        return allRoutes;
    }
    
   public void addEditDialogRoutesToIncludedRoutes(){           
            // Moves the first selected available row with no destination or MANUAL_SWITCH check;
            // in the edit dialog the destination is shown as fixed text.
            List<Integer> selectedIndex = getEditDialog().getAvailableRoutesTable().getSelectedModelRows();
            int index = selectedIndex.get(0);
            List<CascDTLAndRoutesData> temp = getEditDialog().getAvailableRoutesTableModel().getData();
            CascDTLAndRoutesData rdata = temp.get(index);
            getEditDialog().getIncludedRoutesTableModel().addRow(rdata, getProduct());
            getEditDialog().getAvailableRoutesTableModel().removeRow(rdata); 
            // Both move buttons are disabled after the move until the tables report a new
            // selection.
            getEditDialog().getAddDownButton().setEnabled(false);
            getEditDialog().getRemoveUp().setEnabled(false);
            if( getEditDialog().getAvailableRoutesTableModel().getRowCount()<= 0 )
                getEditDialog().getAddDownButton().setEnabled(false);
    }
    
    public void addEditDialogRoutesToAvailableRoutes(){
            // Needs a selected included row; moving any route back always enables OK and Apply.
            List<Integer> selectedIndex = getEditDialog().getIncludedRoutesTable().getSelectedModelRows();
            int index = selectedIndex.get(0);
            List<CascDTLAndRoutesData> includedRoutesData = getEditDialog().getIncludedRoutesTableModel().getData();
            CascDTLAndRoutesData rdata = includedRoutesData.get(index);
            getEditDialog().getAvailableRoutesTableModel().addRow(rdata);
            getEditDialog().getIncludedRoutesTableModel().removeRow(rdata);
            getEditDialog().getRemoveUp().setEnabled(false);
            getEditDialog().getOkButton().setEnabled(true);
            getEditDialog().getApplyButton().setEnabled(true);
            
    }
    
    public List<RoutesData> getIncludedRoutesData(){
        return includedRoutesData;
    }
    
    /**
     * Sets the destination node names into mulitple destination combo.
     */
    public void addDialogPopulateDestinationCombo(RoutingListsModel model,RoutingListAddDialogView addDialog){
        // Uses destNodeNames, a different model query from the one behind the main screen's combo;
        // the names are sorted and de-duplicated, there is no "All" entry, and the first name is
        // selected.
        List<String> temp = model.destNodeNames(cpTypeInfo);
        TreeSet<String> sortedNames = new TreeSet<String>(temp);
        Iterator<String> it=sortedNames.iterator();
        while(it.hasNext()){
            addDialog.getDestinationNodeCombo().addItem(it.next());
        }
        int count=  addDialog.getDestinationNodeCombo().getItemCount();
        if(count>0)
            addDialog.getDestinationNodeCombo().setSelectedIndex(0);
        
    }
    
    /**
     * Creates a routingLists Edit dialog.
     */
    protected void createEditRoutingListsDialog() {       
        // Needs a selected routing list, whose data fills the ID, label and destination fields.
        editRoutingListsDialog=  new RoutingListEditDialogView((JFrame) SwingUtilities.getRoot(routingListsView), true,this );
        int selectedShelfNumber = routingListsView.getShelfSelectorPanel().getShelfSelector().getSelectedItem().getShelfNumber();
        editRoutingListsDialog.getShelfText().setText(Integer.toString(selectedShelfNumber));
        RoutingListsData rlData =getRoutingListsSelection();
        // The ID shown is the third '-'-separated field of the list's AID; e.g. "X-Y-Z" gives "Z".
        List<String> tempId = StringParser.split(rlData.getAid(),'-',true);
        String id= tempId.get(2);
        editRoutingListsDialog.getId().setText(id);
        editRoutingListsDialog.getLabelText().setText(rlData.getLabel());
        editRoutingListsDialog.getDestinationNodeText().setText(rlData.getDestinationNode());
        availableTableModel = editRoutingListsDialog.getAvailableRoutesTableModel();
        editRoutingListsDialog.getAvailableRoutesTable().addTableRowListener(getEditAvailableRoutesTableListener());
        editRoutingListsDialog.getIncludedRoutesTable().addTableRowListener(getEditIncludedRoutesTableListener());
        editRoutingListsDialog.getAddDownButton().addActionListener(getEditAddDownButtonListener());
        editRoutingListsDialog.getRemoveUp().addActionListener(getEditRemoveUpButtonListener());
        editRoutingListsDialog.getCancelButton().addActionListener(getEditCancelButtonListener());
        editRoutingListsDialog.getOkButton().addActionListener(getEditRoutingListsDialogOkButtonListener());
        editRoutingListsDialog.getHelpButton().addActionListener(getRoutingListsEditDialogHelpListener());
        editRoutingListsDialog.getApplyButton().addActionListener(getEditRoutingListsDialogApplyButtonListener());
        // Available routes are filled before the included ones; both derive from the currently
        // selected routing list.
        populateEditAvailbleRoutesTable();
        populateEditIncludedRoutesTable(editRoutingListsDialog);
        editRoutingListsDialog.getRemoveUp().setEnabled(false);
        // The baseline is taken after the tables are filled, so it reflects the list's current
        // working and protection routes.
        oldEditData=editRoutingListsDialog.getEditRoutingListsData();
        // Add Down starts disabled while the included table holds 21 rows or fewer; the available
        // table's row listener enables it on the next selection.
        if(editRoutingListsDialog.getIncludedRoutesTableModel().getRowCount()<=21)
            editRoutingListsDialog.getAddDownButton().setEnabled(false);
        HelpSystem.setHelpIDForAll( editRoutingListsDialog,resources.getStringSafely("editRoutingListsDialog"));
    }
    /**
     * Sets the routes in to Available routes Table
     */
    public void populateEditAvailbleRoutesTable(){
        RoutingListsData rlData =getRoutingListsSelection();       
        String Destination = rlData.getDestinationNode();
        List<CascDTLAndRoutesData> routesDestinationData = new ArrayList<CascDTLAndRoutesData>();
        List<CascDTLAndRoutesData> routesDestinationData1 = new ArrayList<CascDTLAndRoutesData>();
        String currentNodeName = routingListsModel.getLocalOsrpNodeName(cpTypeInfo);
        // Starts from every route towards the list's destination and collects the included entries
        // whose AID matches one of them; e.g. candidates A, B, C with B included leave A and C
        // after removeAll.
        List<CascDTLAndRoutesData> rList = getRoutesListData(currentNodeName,Destination);
        routesDestinationData.addAll(rList);
        for(Iterator obj = routesDestinationData.iterator();obj.hasNext();){
            CascDTLAndRoutesData rData1 = (CascDTLAndRoutesData)obj.next();  
            for(Iterator obj1 = getIncludedData().iterator();obj1.hasNext();){
                CascDTLAndRoutesData rData2 = (CascDTLAndRoutesData)obj1.next();
                if(rData2.getAid().equals(rData1.getAid())){
                    routesDestinationData1.add(rData2);
                }
            }              
          }
       routesDestinationData.removeAll(routesDestinationData1);
       // If no candidate is left, the available table keeps what the dialog was built with.
       if(routesDestinationData.size()!=0){
        availableTableModel = editRoutingListsDialog.getAvailableRoutesTableModel();
        availableTableModel.setTableData(routesDestinationData, getProduct());
       }
    } 
   public void populateEditIncludedRoutesTable(RoutingListEditDialogView editDialog){
       includedTableModel = editDialog.getIncludedRoutesTableModel();
       // Fills the included table with the working rows followed by the protection rows of the
       // selected list.
       includedTableModel.setTableData(getIncludedData(), getProduct());
   }
    /**
     * Launch the Add RoutingLists  dialog.
     */
    protected void launchAddRoutingListsDialog() {
        // The dialog is built fresh, centred over the application frame, and then shown.
        createAddRoutingListsDialog();
        // center the dialog relative to higher window
        WidgetUtilities.center(Context.getFrame(appController), getAddDialog());
        getAddDialog().setVisible(true);
    }
    
    /**
     * Launch the Edit RoutingLists  dialog.
     */
    protected void launchEditRoutingListsDialog() {
        createEditRoutingListsDialog();
        // center the dialog relative to higher window
        WidgetUtilities.center(Context.getFrame(appController), getEditDialog());
        getEditDialog().setVisible(true);
    }
    
    
    /**
     * Get the Retrieve action.
     */
    protected void getLaunchRetrieveAction() {
        // Always forces a refreshShelfData call and then re-enables the refresh panel.
        handleRefreshButton();
        getRoutingListsView().getRefreshPanelController().getRefreshPanel().setEnabled(true);

    }
 
    /**
     * Gets the Routing Lists Table Row Listener.
     * 
     * @return the procted TableRowListener
     */
    private TableRowListener getRoutingListsTableListener() {
        // Edit needs exactly one selected row and an available current shelf; Delete accepts
        // several rows but also needs an available shelf. When allowed, both follow
        // appController.isReadOnlyPermission(), and the details panel is updated on every
        // selection change.
        routingListsTableListener = new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
                if (modelRowIndexes.isEmpty()) {
                    getRoutingListsView().getEditButton().setEnabled(false);
                    getRoutingListsView().getDeleteButton().setEnabled(false);
                } else {
                    if(modelRowIndexes.size() == 1 && currentShelf!=null && currentShelf.isAvailable()){
                       getRoutingListsView().getEditButton().setEnabled(appController.isReadOnlyPermission());
                    }else{
                       getRoutingListsView().getEditButton().setEnabled(false);             
                     }
                    if(currentShelf!=null && currentShelf.isAvailable()){
                        getRoutingListsView().getDeleteButton().setEnabled(appController.isReadOnlyPermission());
                      }  
                    
                }
                updateDetailsPanel(modelRowIndexes);
            }
        };
        return routingListsTableListener;
    }
    
    public void updateDetailsPanel(List<Integer> rowIndex){
        // With exactly one selected row, its AID, label and destination are shown and its routes
        // are resolved; any other count clears the fields and the routes table.
        if(rowIndex.size()==1){
            int index= rowIndex.get(0);
            List<RoutingListsData> rlData = routingListsView.getTableModel().getData();
            RoutingListsData rlData1 = rlData.get(index);
            List<RoutingListsData> rList = new ArrayList<RoutingListsData>();
            rList.add(rlData1);
            routingListsView.getIdText().setText(rlData1.getAid());
          
            routingListsView.getRoutingListsDetailsLabelText().setText(rlData1.getLabel());
            routingListsView.getRoutingListsDetailsDestinationNodeText().setText(rlData1.getDestinationNode());
            String detailsWorking =rlData1.getWorkingRoute();
            String detailsProtection = rlData1.getProtectionRoute();
            List<CascDTLAndRoutesData> allRoutes = new ArrayList<CascDTLAndRoutesData>();
            // Resolves the working route and then each '&'-separated protection route, trying
            // plain routes before cascaded ones, so the details table lists the working route
            // first.
            List<CascDTLAndRoutesData> tList = getRoutesList(detailsWorking);
            if(tList.size()==0)
                tList= getCascRoutesList(detailsWorking);
                allRoutes.addAll(tList);
            List<String> protect = StringParser.split(detailsProtection,'&',true);
            for (Iterator<String> itp = protect.iterator(); itp.hasNext();) {
                 String pro = itp.next();               
                 List<CascDTLAndRoutesData> list =getRoutesList(pro);
                 if(list.size()==0)
                     list = getCascRoutesList(pro);
                 allRoutes.addAll(list);
                 
              }
           rlRoutesTableModel= routingListsView.getRoutingListRoutesTableModel();
           rlRoutesTableModel.setTableData(allRoutes, getProduct());
        }else {
            routingListsView.getIdText().setText("");
            routingListsView.getRoutingListsDetailsLabelText().setText("");
            routingListsView.getRoutingListsDetailsDestinationNodeText().setText("");
            routingListsView.getRoutingListsDetailsLabelText().setToolTipText(null);
            if(routingListsView.getRoutingListRoutesTableModel() != null){
                routingListsView.getRoutingListRoutesTableModel().clearTable();
            }
        }
    }
    
    private List<CascDTLAndRoutesData> getRoutesList(String workOrProtect){
        List<CascDTLAndRoutesData> allRoutes = new ArrayList<CascDTLAndRoutesData>();
        for (Iterator obj = getAllRoutesData(cpTypeInfo).iterator(); obj.hasNext();) {
       
            RoutesData rData = (RoutesData) obj.next() ;
            // Exact, case-sensitive AID match against all plain routes; every matching route is
            // returned.
            if(rData.getAid().equals(workOrProtect))
                allRoutes.add(new CascDTLAndRoutesData(rData));
       }
        return allRoutes;
        
    }
    
    private List<CascDTLAndRoutesData> getCascRoutesList(String workOrProtect){
        List<CascDTLAndRoutesData> allRoutes = new ArrayList<CascDTLAndRoutesData>();
        // Returns no cascaded routes when the CP info is not applicable for L0.
        if(ControlPlaneHelper.isApplicableForL0(cpTypeInfo)){
            for (Iterator obj = getAllCascData(cpTypeInfo).iterator(); obj.hasNext();) {       
                CascadedRoutesData rData = (CascadedRoutesData) obj.next() ;
                if(rData.getAid().equals(workOrProtect))                    
                    allRoutes.add(new CascDTLAndRoutesData(rData));
            }
        }
        return allRoutes;
        
    }
    
    /**
     * 
     * Method sets the Routing Lists data to table.
     */
    public synchronized void setTableData(){
        // The field is repointed to the view's own table model before it is filled, so after the
        // first fill getRoutingListsTableModel returns the model the table shows.
        routingListsTableModel = routingListsView.getTableModel();
        routingListsTableModel.setTableData(getRoutingListsModel().getData(cpTypeInfo), getFsmCPTypeInfo(), getProduct());
    }
    
    /**
     * Gets the selection row from RoutingLists table.
     * 
     * @return the RoutingListsData for single row selection
     */
    public RoutingListsData getRoutingListsSelection(){
        List<Integer> selectedRows = routingListsView.getTable().getSelectedModelRows();
        // Reads the first selected row before checking the size, so a selection must exist; it
        // returns the first selected routing list.
        int index= selectedRows.get(0);
        List<RoutingListsData> rData = routingListsView.getTableModel().getData();
        RoutingListsData selectedData = rData.get(index);
        if(routingListsView.getTable().getSelectedModelRows().size() > 0)
            return selectedData;
        else
            return null;
    }
    
    public int getSelectedRows(){
        // Needs a selection; returns the first selected model row.
        List<Integer> selectedRows = routingListsView.getTable().getSelectedModelRows();
        return selectedRows.get(0);
        
    }
    
    /**
     * Reloads the table data and applies the destination filter.
     */
    protected synchronized void sendRetrieve() {
        setTableData();
        String destiNode=(String) routingListsView.getDestinationNodeCombo().getSelectedItem();
        // A specific destination filters on the Destination column with EQUALS; a null item or
        // "All" removes the filter.
        if (destiNode!=null && !"All".equals(destiNode)) {
            TableFilterPredicate destfilter = new TableFilterPredicate("Destination", TableFilterPredicate.Operator.EQUALS, destiNode, TableFilterPredicate.Conjunction.NONE, null);
            routingListsView.getTable().setFilter(destfilter);
        }else{
            routingListsView.getTable().setFilter(null);
        }
    }
    
    /**
     * Gets the Routing Lists model.
     * 
     * @return the Routing Lists model of the shelf model.
     */
    public RoutingListsModel getRoutingListsModel() {
       // Takes the model from the session's shelf model on every call and stores it in the field,
       // so routingListsModel follows whatever model the session currently holds.
       VikingShelfModel sm = (VikingShelfModel) ((Viking)getSession()).getShelfModel();
       routingListsModel = sm.getRoutingListsModel();
       return routingListsModel;
    }
    
    /**
     * Launch the retrieve action.
     */
    protected void launchRetrieveAction() {
        Context.showStatus(appController, resources.getStringSafely("Dialog.retrieveRoutingLists"));
        // Shows the retrieve status and asks the model to refresh.
        getRoutingListsModel().handleRefreshRequest();
    }    

    public ShelfSelectorListenerI getShelfSelectionListener(){
        if(shelfSelectionListener==null){
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }
    /**
     * The shelf selector component listener for handling shelf events.
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter { 
        
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // The shelf is published to the other applications only when the change started in
            // this selector; a change applied from appLevelShelfIDChanged just clears the flag.
            if (!isUpdateOtherApp && newlySelectedShelf != null) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(),
                        String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            isUpdateOtherApp = false;
        }
        
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // When a shelf becomes available again, the view re-checks the selected shelf and
            // refreshes if it changed.
            updateViewBasedOnShelf();
        }
        
        /**
         * On LOA of the current shelf, clears the selection and disables the view.
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange){
           // Reacts only when the lost shelf is the current one; the event's shelf object replaces
           // it, then the selection is cleared and the view is disabled.
           if(currentShelf!=null && currentShelf.equals(sessionChange.getMemberShelf())){
                currentShelf=sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                getRoutingListsView().getTable().clearSelection();
                disableView();
            }
        } 
    }
    

    protected void setSelectedShelf(MemberShelf shelf){
        currentShelf=shelf;
    }
    
    /**
     * Clears the selection and disables Add, Edit, Delete, Retrieve and the refresh panel; the
     * table contents stay visible.
     */
    public void disableView(){
        getRoutingListsView().getTable().clearSelection();
        getRoutingListsView().getAddButton().setEnabled(false);
        getRoutingListsView().getEditButton().setEnabled(false);
        getRoutingListsView().getDeleteButton().setEnabled(false);
        getRoutingListsView().getRetrieveButton().setEnabled(false);
        getRoutingListsView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
    }
    
    protected MemberShelf getSelectedShelf(){
        return getRoutingListsView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }
    
    /**
     * Returns the selected shelf's number, else the first OSRP shelf, else -1; e.g. no selection
     * with OSRP shelves [3, 7] gives 3.
     */
    private int getShelfNumber() {
        MemberShelf shelf = getSelectedShelf();
        int shelfNo = -1;
        if (shelf != null) {
            shelfNo = shelf.getShelfNumber();
        } else if (shelf == null && !shelvesWithOsrp.isEmpty()) {
            shelfNo = shelvesWithOsrp.get(0);
        }
        return shelfNo;
    }
    
    
    /**get selected Shelf details */
    public int  getSelectedShelfFilterValue(){
        // Reads the selector's selected shelf directly, so a shelf must be selected.
        return routingListsView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber();
           
    }
    
    public void modelChanged(Object aModel,Object obj ) {
        String changeType;        
        // The change type comes from RoutingListsData, NVListsData, or the object itself when it
        // is a String such as "DELETE".
        if(obj instanceof RoutingListsData){
            RoutingListsData myInfo = (RoutingListsData)obj;
            changeType = myInfo.getChangeType();
        }else if(obj instanceof NVListsData){
            NVListsData myInfo = (NVListsData)obj;
            changeType = myInfo.getChangeType();
        }
        else{
            changeType=(String)obj;
        }
        // The routes table's selection and data are captured before any branch runs, so the
        // selection can be mapped onto the rebuilt rows afterwards.
        List<Integer> selectedRows = getRoutingListsView().getRoutingListsRoutesTable().getSelectedModelRows();    
        List<CascDTLAndRoutesData> oldData = getRoutingListsView().getRoutingListRoutesTableModel().getData();    
        
      if(changeType.equals("DELETE")){
          // Does nothing when the model's size equals index, e.g. 3 lists with index 3; this
          // return also skips the selection restore below.
          if(routingListsModel.getData().size() == index)
              return;
          List<RoutingListsData> temp = getRoutingListsView().getTableModel().getData();
          RoutingListsData tempdata = temp.get(index);
          String aid =tempdata.getAid();
          // Removes the list by its AID from the model data, updates the table model at that
          // index, then rebuilds the destination combo and the details panel.
          getRoutingListsModel().removeDataFromModelData(aid);
          getRoutingListsTableModel().update(index);
          getRoutingListsView().getTable().clearSelection();
          populateDestinationCombo();
          updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows()); 
      }
      if(changeType.equals("ADD")){
          // After an add, the shelf's lists are requested again, the add dialog's valid IDs are
          // reloaded from the model and its busy state is cleared.
          getRoutingListsModel().handleRoutingListsRequest(getSelectedShelf().getShelfNumber());
          getAddDialog().getIdComboModel().setData(getRoutingListsModel().getValidIdData(cpTypeInfo));
          getRoutingListsView().getTable().clearSelection();
          getAddDialog().setBusy(false);
          updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows()); 
      }
      if(changeType.equals("EDIT")){           
          // After an edit, the shelf's lists are requested again and the edit dialog's busy state
          // is cleared.
          getRoutingListsModel().handleRoutingListsRequest(getSelectedShelf().getShelfNumber());
          getEditDialog().setBusy(false);
          updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows()); 
      }
      if(changeType.equals("DBCHANGE")){
          // Rebuilds the table, the combo and the details panel from the model's current data
          // without issuing a new request.
          setTableData();
          populateDestinationCombo();
          updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
      }
      List<CascDTLAndRoutesData> newData = getRoutingListsView().getRoutingListRoutesTableModel().getData();
      // ControlPlaneHelper maps the old selected rows onto the new routes data, so the details
      // selection survives a rebuild where possible.
      getRoutingListsView().getRoutingListsRoutesTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
      // Handled after the restore above, so for this type the restore sees unchanged details data
      // and the panel is rebuilt afterwards.
      if(changeType.equals("ROUTES_EDIT_UPDATE")){
          updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
       }
    }

    /**
     * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object, java.lang.Object)
     */
    public void modelDisposed(Object aModel, Object obj ) {
        
    }

    /**
     * This is called when a model is refreshed.
     * 
     * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang.Object, java.lang.Object)
     */
    public void modelRefreshed(Object aModel, Object obj ) {
        
        // Accepts both the routing lists model and the non-viable lists model, so one handler
        // serves both screens.
        if(aModel instanceof RoutingListsModel || aModel instanceof NonViableListsModel){
           
            List<Integer> selectedRows = getRoutingListsView().getRoutingListsRoutesTable().getSelectedModelRows();    
            List<CascDTLAndRoutesData> oldData = getRoutingListsView().getRoutingListRoutesTableModel().getData();    
               
                // Updates the refresh date, the combo and the filtered table in that order,
                // because sendRetrieve reads the combo's selected destination.
                getRoutingListsView().getRefreshPanelController().getRefreshPanel().setDate(getRoutingListsModel().getDate());
                populateDestinationCombo();
                sendRetrieve();
                  // The add dialog, if one was ever built, gets the refreshed valid IDs and has
                  // its first ID selected.
                  if(getAddDialog()!=null){
                    getAddDialog().getIdComboModel().setData(routingListsModel.getValidIdData(cpTypeInfo));
                    getAddDialog().repaint();
                    getAddDialog().getIdCombo().getComponent().setSelectedIndex(0);
                }
                  // The details panel is rebuilt and the previous routes-table selection is mapped
                  // onto the new rows.
                  updateDetailsPanel(getRoutingListsView().getTable().getSelectedModelRows());
                  List<CascDTLAndRoutesData> newData = getRoutingListsView().getRoutingListRoutesTableModel().getData();
                  getRoutingListsView().getRoutingListsRoutesTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
            }
    }

    /**
     * This is called when a model change results in an error.
     * 
     * @see com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object, java.lang.Object)
     */
    public void modelError(Object aModel, Object obj) {
        String errorLogText = "";
        // Only an OperationError supplies text; any other object shows an empty message. The
        // activity indicator is turned off afterwards.
        if (obj != null && obj instanceof OperationError) {
            errorLogText = ((OperationError) obj).userErrorText;
        }
        displayError(errorLogText,obj);
        Context.showActivity(appController, false);
    }
    
    /**
     * Show the error in a dialog.
     * 
     * @param message
     *            the message
     */
    protected void displayError(String message, Object obj) {
       
            // Error dialog titled "Error" with a single OK option.
            confirmationDlg = new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK, null,OptionDialog.ERROR);
            confirmationDlg.setVisible(true);
            confirmationDlg = null;        
    }
    
    /**
     * Remove all the listeners.
     */
    protected void removeListeners(){
        if(getRoutingListsView()!=null){
            // Each remove call mirrors an add call in addListener and obtains its listener through
            // the same getter.
            getRoutingListsView().getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectionListener());
            getRoutingListsView().getAddButton().removeActionListener(getAddButtonListener());
            getRoutingListsView().getEditButton().removeActionListener(getEditButtonListener());
            getRoutingListsView().getDeleteButton().removeActionListener(getDeleteButtonListener());
            getRoutingListsView().getRetrieveButton().removeActionListener(getRetrieveButtonListener());
            getRoutingListsView().getRefreshPanelController().getRefreshPanel().removeActionListener(getRefreshButtonListener());
            getRoutingListsView().getTable().removeTableRowListener(getRoutingListsTableListener());
            getRoutingListsView().getShowDialogButon().removeActionListener(getshowDialogButtonListener());
            getRoutingListsView().getRoutingListsRoutesTable().removeTableRowListener(getRoutingDetailsTableListener());
            }
                
    }
    
    public void cleanUp(){
        // Detaches listeners, clears the model taken from the session's shelf model, and stops the
        // retry timer by cancelling the task first, then cancelling and purging the timer.
        removeListeners();
        routingListsModel.clear(); 
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer!=null){
            timer.cancel();
            timer.purge(); 
            timer=null;
        }
    }
    
    /** Updates the view for the currently selected shelf. */
    public void updateViewBasedOnShelf() {
        // The selector's list is refreshed first. A newly selected available shelf that differs
        // from currentShelf becomes current, triggers a model refresh and re-enables the buttons;
        // a missing or unavailable shelf becomes current and disables the view; the same available
        // shelf changes nothing.
        getRoutingListsView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = getSelectedShelf();       
        if(selectedShelf!=null && selectedShelf.isAvailable() && selectedShelf!= currentShelf){
            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            launchRetrieveAction();
            getRoutingListsView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            getRoutingListsView().getRetrieveButton().setEnabled(true);
            routingListsView.getAddButton().setEnabled(appController.isReadOnlyPermission());
            getRoutingListsView().getTable().clearSelection();
        }else if(selectedShelf==null || !selectedShelf.isAvailable()){
            currentShelf = selectedShelf;
            disableView();
        }       
    }
    
    /**
     * Stores the current edit dialog data as the baseline for change detection.
     */
    protected void setOldEditData() {
        // Called after an edit Apply, so the next Apply compares against what was just sent.
        this.oldEditData = editRoutingListsDialog.getEditRoutingListsData();
    }
    
    public RoutingListAddDialogView getAddDialog(){
        // Null until the first Add click; afterwards it is the most recently built add dialog.
        return  addRoutingListsDialog ;
        
    }
    public RoutingListEditDialogView getEditDialog(){
        return  editRoutingListsDialog ;
        
    }

    /**
     * @return the routingListsTableModel
     */
    public RoutingListsTableModel getRoutingListsTableModel() {
        return routingListsTableModel;
    }
    
    /**
     * Show Help System
     */
    protected void showHelpForAddDialog() {
        HelpSystem.showHelpFor(resources.getStringSafely("addRoutingListsDialog"), getAddDialog());
    }
    protected void showHelpForEditDialog() {
        HelpSystem.showHelpFor(resources.getStringSafely("editRoutingListsDialog"), getEditDialog());
    }
    protected void addShelfSelectorActionListener(){
        // The check runs later on the event thread through invokeLater, after the current action
        // event has been handled.
        getRoutingListsView().getShelfSelectorPanel().getShelfSelector().addActionListener( new ActionListener() { 
          public void actionPerformed(ActionEvent e) { 
              SwingUtilities.invokeLater(new Runnable(){
                  public void run() { 
                      // Rebuilds only when a shelf was recorded before and its number changed,
                      // e.g. 3 to 5; while previousSelectedShelf is still -1 nothing happens, and
                      // the retry timer records it instead.
                      if( (previousSelectedShelf!= -1) && (previousSelectedShelf!=getShelfNumber())){
                         reInitUI();
                      }
                  }
                  private void reInitUI(){
                      // The CP info is rebuilt first because the combo and table queries use it;
                      // the new shelf number is recorded last.
                      reinitCPTypeInfo();
                      populateDestinationCombo();
                      setTableData();
                      getRoutingListsView().getTable().clearSelection();
                      previousSelectedShelf = getShelfNumber();
                  }
              });
            }
        });
        
    }
    
    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        // The flag is set first, so that if setShelf leads to selectedShelfChanged, the id is not
        // published back to the other applications.
        isUpdateOtherApp = true;
        setShelfContext(shelfId);
    }
    
    private void setShelfContext(String shelfId) {
      // Ignored while the selector has no items.
      if (getRoutingListsView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0){
        getRoutingListsView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
      }
    }
    
    public CPTypeInfo getCPTypeInfo(){
        return cpTypeInfo;
    }
    
    /**
     * Return a <code>ActionListener</code> fired when the show dialog button is selected.
     * 
     * @return an <code>ActionListener</code> that launches the cascaded normal links dialog
     */
    protected ActionListener getshowDialogButtonListener() {
        if (showDialogButtonListener == null) {
            showDialogButtonListener = new ActionListener() {
                public void actionPerformed( ActionEvent ae ) {
                    // Opens a cascaded normal links dialog for the single selected row of the
                    // routes table, giving it both route models and the fsm CP info; with no
                    // single selection nothing happens.
                    CascDTLAndRoutesData cascadedDataSelection = getCascadedDataSelection();
                    if(cascadedDataSelection!=null){
                        String aid = cascadedDataSelection.getAid();
                        CascadedNormalLinksDialogController cascadedNormalLinkController;
                        cascadedNormalLinkController = new CascadedNormalLinksDialogController(routesModel,cascRoutesModel,aid,getFsmCPTypeInfo(), getProduct());
                        cascadedNormalLinkController.launchCascadedNormalLinksDialog();
                    }
                    }
            };
        }
        return showDialogButtonListener;
    } 
    
    public CascDTLAndRoutesData getCascadedDataSelection(){
        List<Integer> selectCascadedRoutes = getRoutingListsView().getRoutingListsRoutesTable().getSelectedModelRows();
        // Returns the routes-table row only when exactly one row is selected, otherwise null.
        if(selectCascadedRoutes.size()==1){
            int index= selectCascadedRoutes.get(0);
            List<CascDTLAndRoutesData> lData = getRoutingListsView().getRoutingListRoutesTableModel().getData();
            
            return lData.get(index);
        }            
        else
            return null;
        
    }
    /**
     * Gets the Routes Table Row Listener for Cascaded Normal Link.
     * 
     * @return the procted TableRowListener
     */
    private TableRowListener getRoutingDetailsTableListener() {
        routingDetailsTableListener = new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
                // Reads the table's own selection rather than the argument; the Show dialog button
                // is enabled exactly when one route row is selected.
                List<Integer> selectCascadedRoutes = getRoutingListsView().getRoutingListsRoutesTable().getSelectedModelRows();
                if(selectCascadedRoutes.size()==1){
                    getRoutingListsView().getShowDialogButon().setEnabled(true);
                  }else{
                      getRoutingListsView().getShowDialogButon().setEnabled(false);
                
                  }
                }
            };
        return routingDetailsTableListener;
        }
    
}
