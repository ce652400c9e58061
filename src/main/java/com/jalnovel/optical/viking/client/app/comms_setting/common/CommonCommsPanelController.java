/*
 * A shared base controller for comms-setting panels: activate puts a subclass-supplied data panel
 * and table model into a container, wires listeners, and either starts a retrieve or shows the
 * cached data. Panel buttons open a subclass-built add or edit dialog, whose OK and Apply buttons
 * start add or edit operations, while delete buttons ask for confirmation and then start one or
 * more delete operations. Reports reaching commandListener are routed by the operation's user
 * object string: they update the status line with DONE or FAILED text, close the dialog or clear
 * its busy state, and show errors. Subclasses supply the panel, model, dialogs, operations, texts
 * and completion hooks, and cleanup releases them.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDescriptionModel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.client.app.comms_setting.lan.LanInfoModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class CommonCommsPanelController implements CommsPanelControllerI, AODataListenerI, DCNClientResource{

    protected Viking product = null;
    protected CommsSettingApplication commsApplication = null;
    /**
     * Only read in this class: it decides whether the dialog's OK and Apply buttons run the edit
     * or the add operation, which help id is shown, and which panel buttons Cancel re-enables.
     */
    protected boolean EDIT_DIALOG_LAUNCHED = false;
    /**
     * Set to false by the dialog's OK button and to true by its Apply button. When an ADD
     * completes, true keeps the dialog open and only clears its busy state, while false closes it.
     */
    protected boolean APPLY_USED = false;
    protected static final boolean TOP_TABLE = true;
    protected static final boolean BOTTOM_TABLE = false; 
    /**
     * Records which table the last button action came from. The top panel buttons set TOP_TABLE
     * and the bottom add, edit and delete buttons set BOTTOM_TABLE, each just before calling the
     * shared handler.
     */
    protected boolean targetTable = TOP_TABLE;
    protected boolean okWasClicked = false;  
    private CommsDataPanel dataPanel = null;
    private CommonCommsTableModel tabelModel = null;
    protected UpdatePanel refreshPanel = null;
    protected GenericEditDialog theDialog = null;
    private WarningDialog warningDialog = null; 
    protected WarningDialog errorDialog;
    /**
     * Suffixes appended to the subclass status texts when an operation completes or fails.
     */
    private static final String DONE = clientBundle.getStringSafely("DONE");
    private static final String FAILED = clientBundle.getStringSafely("FAILED");
    /**
     * Stays -1 until setShelfNumber is called. It is the key for the model's cached data in
     * activate and the shelf given to the control-group ids.
     */
    protected int shelfNo = -1;
    protected  CommsDescriptionModel commsDescription = null;       
    protected LLSDCCData llsdccCache[] = null;	
    private LanInfoModel lanInfoCachedModel = null;
	/**
	 * Counts delete operations that have been sent but have not yet reported back; the listener
	 * uses it to keep the activity indicator on until the last delete has finished.
	 */
	private int deleteOpsCount = 0;

    /**
     * Only stores references; the panel and the model are obtained later, in activate.
     */
    public CommonCommsPanelController(final Viking product, 
            final CommsSettingApplication commsApplication, final UpdatePanel refreshPanel) {
        this.product = product;
        this.commsApplication = commsApplication;
        this.refreshPanel = refreshPanel;
    }

    /**
     * Empties the container first, so when the subclass has no panel the container is simply left
     * empty. Otherwise listeners are wired, and a retrieve is started when the model holds no data
     * for the current shelf; if it does, updateView shows the cached data. updateUI at the end
     * makes the container show its new contents.
     */
    public void activate(JPanel container) {    	
        container.removeAll();
        dataPanel = getPanel();
        tabelModel = getModel();
        if(dataPanel != null){
            setPanelButtonListeners(); 
            if(tabelModel.getDate(shelfNo) == null)
                refresh(false);
            else
                updateView();
        	container.add(dataPanel, BorderLayout.CENTER);
        }
        container.updateUI();
    }

    private void setPanelButtonListeners() {    	
        dataPanel.getScrollPaneTable().setModel(tabelModel);
        dataPanel.addListSelectionListenerToTable(tableSelectionListener);
        startListners();
    }
    
    /**
     * Calls stopListners first so that repeated activations do not register the panel listeners,
     * or this controller as a data-change listener, twice. The bottom-table listeners are guarded
     * by their own fields instead: each is created and attached at most once per controller, and
     * only if its button exists and is visible at that moment. stopListners does not remove them.
     */
    protected void startListners() {
        stopListners();

        tabelModel.addDataChangeLister(this);
        
        dataPanel.addListenerToAddButton(panelButtonsActionListner);
        dataPanel.addListenerToEditButton(panelButtonsActionListner);
        dataPanel.addListenerToDeleteButton(panelButtonsActionListner);

        JButton botAddButton = dataPanel.getBottomAddButton();
        if (botAddButtonListener == null && botAddButton != null 
        		  && botAddButton.isVisible()) {
            botAddButtonListener = new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    targetTable = BOTTOM_TABLE;
                    handleApplicationAddAction();
                }
            };
            botAddButton.addActionListener(botAddButtonListener);
        }
        JButton botEditButton = dataPanel.getBottomEditButton();
        if (botEditButtonListener == null && botEditButton != null 
        		  && botEditButton.isVisible()) {
            botEditButtonListener = new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    targetTable = BOTTOM_TABLE;
                    handleApplicationEditAction();
                }
            };
            botEditButton.addActionListener(botEditButtonListener);
        }
        JButton botDeleteButton = dataPanel.getBottomDeleteButton();
        if (botDeleteButtonListener == null && botDeleteButton != null 
     		  && botDeleteButton.isVisible()) {
            botDeleteButtonListener = new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    targetTable = BOTTOM_TABLE;
                    executeDeleteOperation();
                }
            };
            botDeleteButton.addActionListener(botDeleteButtonListener);
        }

        BasicTable botTable = dataPanel.getDetailedTable();
        if (botSelectionListener == null && botTable != null) {
            botSelectionListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    handleBotSelectionChange(evt);
                }
            };
            botTable.getSelectionModel().addListSelectionListener(botSelectionListener);
        }
    }

    /**
     * Uses getPanel only as a presence check, then acts on the dataPanel field stored by activate.
     */
    public void handleBotSelectionChange(ListSelectionEvent evt){
        if(getPanel() == null){
            return;
        }
        dataPanel.setBotButtonsEnabled();
    }	

    /**
     * Dereferences both tabelModel and dataPanel, so it is only valid once activate has set them;
     * cleanup checks both before calling it.
     */
    protected void stopListners() {
        tabelModel.removeDataChangeLister(this);
        dataPanel.removeListenerFromAddButton(panelButtonsActionListner);
        dataPanel.removeListenerFromEditButton(panelButtonsActionListner);
        dataPanel.removeListenerFromDeleteButton(panelButtonsActionListner);    	
    }

    public void setShelfNumber(int shNo) {
        this.shelfNo = shNo;
    }

    public void setCommsDescriptionData(CommsDescriptionModel commsDescription)
    {
        this.commsDescription = commsDescription;
    }
    /*
     * No need to implement for all derived classes
     * */
    public void setIpableAIDS(Vector<Object> ipableAids) {}

    public void setLanData(final LanInfoModel lanInfoCachedModelData) {
        this.lanInfoCachedModel = lanInfoCachedModelData;    
    }

    public void setLlSdccData(final LLSDCCData[] llsdccCacheData) {
        this.llsdccCache = llsdccCacheData;    	
    }

    public LanInfoModel getLanData() {
        return lanInfoCachedModel;    
    }

    public LLSDCCData[] getLlSdccData()
    {
        return llsdccCache;
    }

    /**
     * Adds the product's id to a dialog title as context; with no product, a null id is passed to
     * the utility.
     */
    protected String getFormatedTitle(String title) {
        String id = product != null ? product.getId() : null;	    	    
        return WidgetUtilities.getDialogTitleWithContext(title, id);
    }

    /**
     * Parents the error dialog on the open edit dialog if there is one, and otherwise on the
     * application's frame. The dialog offers only OK, and the field is cleared after setVisible
     * returns.
     */
    protected void displayError(String errorWindowTitle, final String localizedError) {
        if ( theDialog != null ) {
            warningDialog = new WarningDialog(theDialog,
                    getFormatedTitle(errorWindowTitle),
                    localizedError,
                    Options.OK,
                    Options.ok,
                    OptionDialog.ERROR
            );   
        } else {
            warningDialog = new WarningDialog(
                    Context.getFrame(commsApplication), 
                    getFormatedTitle(errorWindowTitle),
                    localizedError, 
                    Options.OK,
                    OptionDialog.ERROR
            );            
        }
        warningDialog.setVisible(true);
        warningDialog = null;
    }

    /**
     * Shows a Yes/No warning with No as the default. With no open edit dialog, the given title is
     * not used and the localized "Warning" title is shown instead. The dialog is kept in
     * warningDialog so that isUserConfirmed can read the choice.
     */
    protected void displayWarning(String warningWindowTitle, final String localizedWarning) {
        if ( theDialog != null ) {
            warningDialog = new WarningDialog(theDialog,
                    getFormatedTitle(warningWindowTitle),
                    localizedWarning,
                    Options.YES_NO,
                    Options.no,
                    OptionDialog.WARNING
            );
        } else {
            warningDialog = new WarningDialog(
                    Context.getFrame(commsApplication),
                    getFormatedTitle(clientBundle.getStringSafely("Warning")),
                    localizedWarning,
                    Options.YES_NO,
                    Options.no,
                    OptionDialog.WARNING
            );
        }
        warningDialog.setVisible(true);        
    }

    /**
     * Reads the selected option straight after displayWarning returns, so the result reflects the
     * user's answer only if showing the dialog waits for it. Any answer other than Yes, including
     * closing the dialog, gives false, and the field is cleared either way.
     */
    protected boolean isUserConfirmed(String warningWindowTitle, final String localizedWarning) {
        displayWarning(warningWindowTitle, localizedWarning);
        if (warningDialog != null) {
            if (warningDialog.getSelectedOption() ==  Options.yes) {
                warningDialog = null;
                return true;
            }
            warningDialog = null;
        }
        return false;
    }

    /**
     * Lets the subclass release its dialog panel before the dialog is disposed. theDialog becomes
     * null in every case, which tells displayError and displayWarning that no dialog is open.
     */
    protected void cleanDialog() {
        cleanupDialogPanel();
        if (theDialog != null) {
            theDialog.dispose();
        }
        theDialog = null;   
    }

    /*
     * clean up allocated resources
     */
    public void cleanup() {
        // Listeners are removed first, while both references are still set, because stopListners
        // needs them. The model is then cleaned and released, and any open dialog is disposed.
        if (tabelModel != null && dataPanel != null) {
            stopListners();
        }
        if (tabelModel != null) {
            tabelModel.clean();
            tabelModel = null;
        }
        if (theDialog != null) {
            cleanDialog() ;
        }        
        if (dataPanel != null) {        	
            dataPanel = null;
        }        
    }  

    public abstract void deActivatePanel();

    public abstract void reActivatePanel();

    /**
     * The NE reported a change of the data of the panel; a panel that follows the changes itself
     * (through its model) has nothing to do here.
     */
    public void update(String eventCommandCode) {
        // the panels that need it handle the change
    }

    public abstract void cleanupDialogPanel();

    public abstract void updateView();

    public abstract CommsDataPanel getPanel();

    public abstract void handleListSelectionEvent(ListSelectionEvent evt);

    public abstract String getAddDialogTitle();

    public abstract String getEditDialogTitle();

    public abstract String getAddStatusText();

    public abstract String getEditStatusText();

    public abstract String getDeleteStatusText();

    public abstract String getAddDialogHelpID();

    public abstract String getEditDialogHelpID();

    public abstract String getAddErrorWindowTitle();

    public abstract String getEditErrorWindowTitle();

    public abstract String getDeleteErrorWindowTitle();

    /*
     * No need to implement for all derived classes
     * */
    public void setDataOld(boolean old) {
    }

    public abstract String getRetrieveStatusText();

    public abstract String getRetrieveErrorWindowTitle();

    public abstract GenericEditDialog getPopulatedAddDialog();

    public abstract GenericEditDialog getPopulatedEditDialog();

    public abstract CommonCommsTableModel getModel();

    protected abstract void handleRetrieveCompletion(final Operation operation);

    protected abstract OperationI getAddOperation();

    protected abstract OperationI getEditOperation();

    protected abstract OperationI[] getDeleteOperations();

    protected abstract OperationI getRefreshOperation();

    /**
     * Called from commandListener on an ADD completion, before the DONE status is shown and the
     * dialog is closed or its busy state cleared.
     */
    protected void handleAddCompletion(final Operation operation)  {
        // does nothing, override to use
    }

    /**
     * Called on an EDIT completion; the dialog is closed right afterwards, whatever APPLY_USED
     * holds.
     */
    protected void handleEditCompletion(final Operation operation) {
        // does nothing, override to use
    }

    /**
     * Called once for each completed DELETE operation, before the pending-delete count drops.
     */
    protected void handleDeleteCompletion(final Operation operation) {
        // does nothing, override to use
    }

    /**
     * Supplies the body of the delete confirmation question; subclasses may override it.
     */
    protected String getWarningDialogText() {
        return clientBundle.getStringSafely("Warning Only");
    }

    /**
     * By default wraps the single refresh operation in a one-element array. refresh runs each
     * element in order, so an override can return several.
     */
    protected OperationI[] getRefreshOperations() {
        final OperationI[] oprs = new OperationI[1];
        oprs[0] = getRefreshOperation();    	
        return oprs;    	
    }

    /**
     * The ipOrSnmp argument is not read here. The method shows activity and the retrieve status,
     * then starts every refresh operation; if there is none, the indicator is switched off and
     * nothing runs. DONE or FAILED arrives later through commandListener under the "RETRIEVE" user
     * object.
     */
    public void refresh(boolean ipOrSnmp)
    {
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getRetrieveStatusText());
        OperationI[] anOperationList = getRefreshOperations();
        if (anOperationList == null || anOperationList[0] == null || anOperationList.length < 1) {
            Context.showActivity(commsApplication, false);
            return;
        }
        for (OperationI operation : anOperationList) {
            operation.setUserOperationType();
            operation.executeOperation();
        }
    }

    /**
     * Marks the open dialog busy while the add runs. The listener clears that state on failure, or
     * on completion when Apply was used; otherwise the dialog is closed. If the subclass returns
     * no operation, busy and activity are reset at once.
     */
    protected void executeAddOperation() {
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getAddStatusText());
        if (theDialog != null && theDialog.isVisible()){
            theDialog.setBusy(true);
        }
        OperationI operation = getAddOperation();
        if (operation == null) {
            theDialog.setBusy(false);
            Context.showActivity(commsApplication, false);
            return;            
        }
        operation.setUserOperationType();
        operation.executeOperation();
    }

    /**
     * Follows the same flow as executeAddOperation, using the edit operation; a completed EDIT
     * always closes the dialog.
     */
    protected void executeEditOperation() {
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getEditStatusText());
        if (theDialog != null && theDialog.isVisible()){
            theDialog.setBusy(true);
        }

        OperationI operation = getEditOperation();
        if (operation == null) {
            theDialog.setBusy(false);
            Context.showActivity(commsApplication, false);
            return;            
        }
        operation.setUserOperationType();
        operation.executeOperation();
    }

    /**
     * Confirmation is asked only after the subclass has produced delete operations, so an empty
     * result gives no prompt. On Yes, each operation is counted in deleteOpsCount before it
     * starts. For example, three operations raise the count to 3, and the activity indicator stays
     * on until all three have reported back.
     */
    protected void executeDeleteOperation() {
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, getDeleteStatusText());
        OperationI[] anOperationList = getDeleteOperations();

        if (anOperationList == null || anOperationList.length < 1) {
            Context.showActivity(commsApplication, false);
            return;
        }
        if(!isUserConfirmed(
                getFormatedTitle(clientBundle.getStringSafely("Warning")),
                getWarningDialogText())) {
            Context.showActivity(commsApplication, false);
            return;            
        }
        for (OperationI operation : anOperationList) {            
            deleteOpsCount++;
            operation.setUserOperationType();
            operation.executeOperation();
        }
    }

    /**
     * Attaches one listener to the dialog objects at indexes 1, 2, 3 and 4.
     * dialogButtonsActionListener treats 1 as OK, 3 as Apply and 4 as Help; any other source,
     * including index 2, is handled as Cancel.
     */
    protected void addActionListenerToDialogButtons(GenericEditDialog moDialog, ActionListener oListener) {
        ((JButton) moDialog.getObject(1)).addActionListener(oListener);
        ((JButton) moDialog.getObject(3)).addActionListener(oListener);
        ((JButton) moDialog.getObject(2)).addActionListener(oListener);
        ((JButton) moDialog.getObject(4)).addActionListener(oListener);
    }

    /**
     * Both panel add buttons stay disabled while the dialog is open, and the dialog's OK or Cancel
     * enables them again. If the subclass returns a null dialog, the method stops before disabling
     * anything.
     */
    public void handleApplicationAddAction() {
        String sbDialogTitle = getAddDialogTitle();
        sbDialogTitle = getFormatedTitle(sbDialogTitle);
        theDialog = getPopulatedAddDialog();
        if(theDialog == null){
            return;
        }
        theDialog.setTitle(sbDialogTitle);
        getPanel().setBotAddButtonEnable(false);
    	getPanel().setAddButtonEnabled(false);
        addActionListenerToDialogButtons(theDialog, dialogButtonsActionListener);
        theDialog.setVisible(true);
    }

    /**
     * Works like the add action but for the edit buttons. Which operation the dialog's OK and
     * Apply run depends on EDIT_DIALOG_LAUNCHED, not on which method opened the dialog.
     */
    public void handleApplicationEditAction() {
        String sbDialogTitle = getEditDialogTitle();
        sbDialogTitle = getFormatedTitle(sbDialogTitle);        
        theDialog = getPopulatedEditDialog();
        if (theDialog == null) {return;}
        theDialog.setTitle(sbDialogTitle);
        getPanel().setBotEditButtonEnable(false);
    	getPanel().setEditButtonEnabled(false);
        addActionListenerToDialogButtons(theDialog, dialogButtonsActionListener);
        theDialog.setVisible(true);
    }       

    /**
     * Returns column 0 of every row of the cached LAN model, so setLanData must have been given a
     * model first; an empty model gives an empty array.
     */
    protected String[] getProvisionedLAN() {
        String data[] = new String[lanInfoCachedModel.getRowCount()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (String)lanInfoCachedModel.getValueAt(i, 0);
        }	
        return data;
    }

    /**
     * Returns a new vector with the display id on the current shelf of each entry in
     * DCNConstant.CONTROL_GROUP, keeping only ids not already in provVector, which is only read.
     * For example, if provVector holds one of two control-group display ids, the result holds just
     * the other.
     */
    protected Vector<Object> addControlGroupToVector(Vector<Object> provVector) {
        Vector<Object> controlGroupVector = new Vector<Object>();
        for(String controlGroup:DCNConstant.CONTROL_GROUP){
            VikingId controlId = new VikingId(controlGroup);
            controlId.setShelfId(shelfNo);
            String dispControlId = controlId.getDisplayCP(controlGroup);
            if(!provVector.contains(dispControlId))
                controlGroupVector.addElement(dispControlId);
        }
        return controlGroupVector;
    }

    private ActionListener botAddButtonListener;
    private ActionListener botEditButtonListener;
    private ActionListener botDeleteButtonListener;
    private ListSelectionListener selectionListener; 
    private ListSelectionListener botSelectionListener;

    /**
     * Tells the top buttons apart by comparing the event's action command, ignoring case, with the
     * localized Add and Edit labels; any other command is taken as delete.
     */
    private ActionListener panelButtonsActionListner = new ActionListener(){
        public void actionPerformed(ActionEvent oEvent) {
            targetTable = TOP_TABLE;
            if(oEvent.getActionCommand().equalsIgnoreCase(clientBundle.getStringSafely("Button.Add"))){
                handleApplicationAddAction();
            }else if(oEvent.getActionCommand().equalsIgnoreCase(clientBundle.getStringSafely("Button.Edit"))){
                handleApplicationEditAction();
            }else{
                executeDeleteOperation();
            }
        }
    };

    /**
     * OK starts the operation and re-enables the panel buttons at once, without waiting for the
     * result; the listener closes the dialog later. Apply starts the operation and leaves the
     * panel buttons disabled. Help shows the add or edit help topic, and Cancel re-enables the
     * buttons and disposes the dialog.
     */
    private ActionListener dialogButtonsActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent oEvent) {
            JButton oButton = (JButton)oEvent.getSource();
            if(oButton == theDialog.getObject(1)) //OK Button
            {
                APPLY_USED = false;
                if(EDIT_DIALOG_LAUNCHED){
                    executeEditOperation();
                    getPanel().setBotEditButtonEnable(true);
                    getPanel().setEditButtonEnabled(true);	
                } else {
                    executeAddOperation();
                    getPanel().setBotAddButtonEnable(true);
                    getPanel().setAddButtonEnabled(true);
                }
            } else if (oButton == theDialog.getObject(3)) { //Apply button
                APPLY_USED = true;
                if ( EDIT_DIALOG_LAUNCHED ) {
                    executeEditOperation();
                } else {
                    executeAddOperation();
                }
            } else if (oButton == theDialog.getObject(4)) { //Help button
                String helpId = EDIT_DIALOG_LAUNCHED ?
                                getEditDialogHelpID() : getAddDialogHelpID();
                HelpSystem.showHelpFor(helpId, theDialog);
            } else {	//Cancel Button
	        	if(EDIT_DIALOG_LAUNCHED){
	        		getPanel().setBotEditButtonEnable(true);
	        		getPanel().setEditButtonEnabled(true);	
	        	} else {
	        		getPanel().setBotAddButtonEnable(true);
	        		getPanel().setAddButtonEnabled(true);
	        	}
	            cleanDialog();
            }
        }
    };


    /**
     * Forwards top-table selection changes to the subclass.
     */
    private ListSelectionListener tableSelectionListener = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent  oEvent) {
        	handleListSelectionEvent(oEvent);
        }
    };


    /**
     * Routes operation reports by comparing the operation's user object with "RETRIEVE", "ADD",
     * "EDIT" and "DELETE"; a completion with any other user object only affects the activity
     * indicator. It is protected so that subclasses can reach it.
     */
    protected CommandListenerI commandListener = new CommandListenerI() {
        public void operationCancelled(final Operation operation, final Object obj)
        {
            // NA
        }
        public void operationCompleted(final Operation operation, final Object obj)
        {
            // Every completion turns the activity indicator off only when no delete is pending, so
            // a retrieve that finishes while deletes are outstanding leaves it on.
            if(operation.getUserObject().equals("RETRIEVE")) {
                handleRetrieveCompletion(operation);
                Context.showStatus(commsApplication, getRetrieveStatusText()+DONE);
            } else if(operation.getUserObject().equals("ADD")){
                handleAddCompletion(operation);
                Context.showStatus(commsApplication, getAddStatusText()+DONE);
                if(!APPLY_USED){
                    cleanDialog();
                } else if(theDialog != null){
                    theDialog.setBusy(false);
                }
            } else if(operation.getUserObject().equals("EDIT")){
                handleEditCompletion(operation);
                Context.showStatus(commsApplication, getEditStatusText()+DONE);
                cleanDialog();
            } else if(operation.getUserObject().equals("DELETE")){
                handleDeleteCompletion(operation);
                deleteOpsCount--;
                Context.showStatus(commsApplication, getDeleteStatusText()+DONE);               
            }
            // With three deletes pending, the first two completions bring the count down to 1 and
            // the indicator stays on; the third brings it to 0 and switches it off.
            if(deleteOpsCount == 0)
            Context.showActivity(commsApplication, false);
        }
        public void operationFailed(final Operation operation, final OperationError operationError, final Object obj)
        {
            // On any failure the indicator is turned off while the error dialog shows the
            // operation's user error text, and it is turned back on if deletes are still pending.
            // A failed delete also lowers the count, so it counts as having reported back.
            String errorDialogTitle = null;
            if(operation.getUserObject().equals("RETRIEVE")) {
                Context.showStatus(commsApplication, getRetrieveStatusText()+FAILED);
                errorDialogTitle = getRetrieveErrorWindowTitle();
            } else if(operation.getUserObject().equals("ADD")){
                Context.showStatus(commsApplication, getAddStatusText()+FAILED);
                if(theDialog != null && theDialog.isVisible()){
                    theDialog.setBusy(false);
                }
                errorDialogTitle = getAddErrorWindowTitle();
            } else if(operation.getUserObject().equals("EDIT")){
                Context.showStatus(commsApplication, getEditStatusText()+FAILED);
                if(theDialog.isVisible()){
                    theDialog.setBusy(false);
                }
                errorDialogTitle = getEditErrorWindowTitle();
            } else if(operation.getUserObject().equals("DELETE")){
                Context.showStatus(commsApplication, getDeleteStatusText()+FAILED);  
                deleteOpsCount--;
                errorDialogTitle = getDeleteErrorWindowTitle();
            }
            Context.showActivity(commsApplication, false);
            // displayError parents on theDialog when one is open, so add and edit errors appear
            // over the dialog, which stays open after a failure.
            displayError(errorDialogTitle, operationError.userErrorText);
            if(deleteOpsCount != 0)
            Context.showActivity(commsApplication, true);
        }
        public void operationProgress(final Operation operation, final String progressText, final Object obj)
        {
            // NA
        }
        public void operationStarted(final Operation operation, final Object obj)
        {
            // NA
        }
    };

}
