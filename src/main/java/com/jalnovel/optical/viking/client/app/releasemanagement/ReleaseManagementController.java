/*
 * Runs the release management window for one network element. The constructor checks the element,
 * its shelf model and its load model, builds the view, registers every listener through
 * addListenersToModelAndView and reads the connection state; disconnect later calls the same
 * method with false to remove them. Button listeners read the view, build a release operation, add
 * it to runningOperations and hand it to LoadUtilities for execution. Model callbacks and
 * per-operation command listeners then move onto the Swing thread, where they rebuild the tables,
 * write the status area and re-enable buttons through reevaluateButtons.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilitiesI;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.CancelReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.CheckReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseServerOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeleteReleaseWithFTPOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.DeliverReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.EnterReleaseServerOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.releasemanagement.SaveReleaseOperation;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.NetworkNodeModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.jcip.annotations.GuardedBy;

/**
 * Implementing LoadUtilitiesI lets the utils field, built with this controller, call back into it.
 * EventListenerI routes model events to eventReceived. The class's own itemStateChanged is empty;
 * checkbox reactions come from the listener built by getItemListener.
 */
public class ReleaseManagementController implements EventListenerI, ReleaseManagementResource, Application, LoadUtilitiesI, ItemListener{
	
	
	/**
	 * Taken from the view in the constructor and hidden by stop; it stays null when getView does
	 * not return a ReleaseManagementView.
	 */
	private ReleaseManagementTerminal terminal;
	
    /** Shelf Selector */
    protected ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListenerI() {
		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// A new shelf selection changes which rows apply, so the tables are rebuilt and the
			// buttons re-evaluated through updateView.
			updateView();
		}
		@Override
		public void shelfAdded(MemberShelf newShelf) {
		}
		@Override
		public void shelfChanged(MemberShelf changedShelf) {
		}
		@Override
		public void shelfRemoved(MemberShelf removedShelf) {
		}
		@Override
        public void shelfGOA(MemberShelfSessionChanged shelfSessionChange) {
            // A session gain or loss changes only whether the selected shelf can act, so buttons
            // are re-evaluated and the tables stay as they are.
            reevaluateButtons();
        }
		@Override
        public void shelfLOA(MemberShelfSessionChanged shelfSessionChange) {
		    reevaluateButtons();
        }

	};
    
    /**
     * Family names read from the bundle; the delete listener compares them with ne.getFamily(),
     * ignoring case, to decide whether a DeleteReleaseOperation carries the URL.
     */
    protected final String CPL =    releaseManagementBundle.getStringSafely("CPL");
    protected final String CPL3 = releaseManagementBundle.getStringSafely("CPL3");
    /**
     * Applied to every component of the view when getViewInstance first builds it.
     */
    public static final String HELP_ID = "tnui.express.r1.releasemanagement.window";
	
    /**
     * Listens to the load model and updates the view accordingly.
     */
    protected class LoadModelListener implements ModelListenerI<ModelChangedEvent,LoadModel>
    {
        @Override
        public void modelChanged(LoadModel notifyingModel, ModelChangedEvent modelChangedEvent)
        {
        	// Tables are rebuilt first, then the five-second background check that may empty
        	// runningOperations is scheduled.
        	updateView();
            checkRunningOperations();
        }
       
        @Override
        public void modelDisposed(LoadModel aModel, Object anObj) {}

        @Override
        public void modelRefreshed(LoadModel aModel, Object anObj) {
        	updateView();
            if (isApplicationVisible()) {
                // An OperationErrorHash or String payload marks a failed refresh; its text is
                // shown in an error dialog, and both status and dialog appear only while the
                // window is visible.
                if ((anObj instanceof OperationErrorHash) || (anObj instanceof String)) {
                    utils.showStatus(RETRIEVE_ALL_FAILURE);
                    utils.displayError(anObj.toString());
                } else {
                    utils.showStatus(RETRIEVE_ALL_SUCCESS);
                }
            }
            checkRunningOperations();
        }

        @Override
        public void modelError(LoadModel aModel, Object anObj) {
        	// Unlike modelRefreshed, the error dialog is shown even when the window is hidden, and
        	// runningOperations is not checked.
        	updateView();
            if (isApplicationVisible()) {
                utils.showStatus(RETRIEVE_ALL_FAILURE);
            }
            if ((anObj instanceof OperationErrorHash) || (anObj instanceof String))
                utils.displayError(anObj.toString());
        }
    }
    
    /** Common basis for listening to the state of an operation. */
    protected abstract class ReleaseManagementCommandListener implements CommandListenerI
    {
        /**
         * Messages chosen by each subclass from its bundle keys; they are shown when an operation
         * starts, completes or fails.
         */
        protected final String startedMsg;
        protected final String completionMsg;
        protected final String failureMsg;

        ReleaseManagementCommandListener(String inProgressMsg, String completionMsg, String failureMsg)
        {
            startedMsg = inProgressMsg;
            this.completionMsg = completionMsg;
            this.failureMsg = failureMsg;
        }

        @Override
        public void operationStarted(final Operation operation, final Object anObj)
        {
            // Model callbacks may arrive on any thread, so each one queues the matching rel* hook
            // on the Swing thread. The progress, completed, failed and cancelled entry points are
            // final, so subclasses change behaviour only through the hooks.
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationStarted(operation, anObj);
                    utils.updateCursor();
                }};
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }

        protected void relOperationStarted(Operation operation, Object anObj)
        {
            // The start message goes to both the status area and the status bar.
            addStatusMessage(startedMsg);
            utils.showStatus(startedMsg);
        }

        @Override
        public final void operationProgress(final Operation operation, final String anObj, final Object anObj2)
        {
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationProgress(operation, anObj, anObj2);
                }};
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }
        protected void relOperationProgress(Operation operation, String anObj, Object anObj2) {
            // An OperationErrorHash as the second payload is shown as an error dialog; the cursor
            // is refreshed on every progress report.
            if (anObj2 instanceof OperationErrorHash)
                utils.displayError(anObj2.toString());
            utils.updateCursor();
        }

        @Override
        public final void operationCompleted(final Operation operation, final Object anObj)
        {
            // Removal happens on the calling thread before the Swing work is queued, so the
            // operation leaves the shared list even if the hook runs later.
            runningOperations.remove(operation);
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCompleted(operation, anObj);
                }};
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }
        protected void relOperationCompleted(final Operation operation, final Object anObj)
        {
            addStatusMessage(completionMsg);
            utils.showStatus(completionMsg);
            utils.updateCursor();
        }
        @Override
        public final void operationFailed(final Operation operation, final OperationError opError, final Object anObj)
        {
            runningOperations.remove(operation);
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationFailed(operation, opError, anObj);
                }};
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }
        protected void relOperationFailed(Operation operation, OperationError opError,
                Object anObj)
        {
            // Message text comes from the constructor; an OperationErrorHash payload is passed
            // through formatPwdInURL before display, otherwise the OperationError is shown, and
            // with neither only the status message appears.
            addStatusMessage(failureMsg);
            utils.showStatus(failureMsg);
            utils.updateCursor();
            if (anObj instanceof OperationErrorHash) {
                utils.displayError(formatPwdInURL(anObj.toString()));
            } else if (opError != null) {
                utils.displayError(opError);
            }
        }
        @Override
        public final void operationCancelled(final Operation operation, final Object anObj)
        {
            runningOperations.remove(operation);
            Runnable runOnSwingThread = new Runnable() {
                @Override
                public void run() {
                    relOperationCancelled(operation, anObj);
                }};
            LoadUtilities.runThisOnSwingThread(runOnSwingThread);
        }
        /**
         * No message is written for a cancelled operation; the operation was already removed from
         * runningOperations.
         */
        protected void relOperationCancelled(Operation operation, Object anObj) {
        }
    }
    
    protected class DeleteReleaseFTPCommandListener extends ReleaseManagementCommandListener
    {
        protected DeleteReleaseFTPCommandListener() 
        {
            super(DELETE_SENT, DELETE_SUCCESS, DELETE_FAILURE);
        }

        @Override
        protected void relOperationProgress(Operation operation, String anObj, Object anObj2) {
            super.relOperationProgress(operation, anObj, anObj2);
            // Only progress reports whose code is "FTP" or "SFTP" have their text added to the
            // status area; other codes get just the base handling.
            if ("FTP".equals(anObj2)||"SFTP".equals(anObj2)) {
                addStatusMessage(anObj);
            }
        }
    }
    
    
    protected class DeleteReleaseCommandListener extends ReleaseManagementCommandListener
    {
        protected DeleteReleaseCommandListener() 
        {
            super(DELETE_SENT, DELETE_SUCCESS, DELETE_FAILURE);
        }
    }

    protected class CheckReleaseCommandListener extends ReleaseManagementCommandListener
    {
        protected CheckReleaseCommandListener() 
        {
            super(CHECK_SENT, CHECK_SUCCESS, CHECK_FAILURE);
        }
        @Override
		protected void relOperationProgress(Operation operation,
				String progressText, Object progressCode) {
			super.relOperationProgress(operation, progressText, progressCode);
			// Same filtering as the FTP delete listener: progress text reaches the status area
			// only for "FTP" or "SFTP" codes.
			if ("FTP".equals(progressCode)||"SFTP".equals(progressCode)) {
                addStatusMessage(progressText);
            }
		}
    }
    
    protected class DeliverReleaseCommandListener extends ReleaseManagementCommandListener
    {
        protected DeliverReleaseCommandListener() 
        {
            super(DELIVER_SENT, DELIVER_COMPLETED, DELIVER_FAILURE);
        }
        @Override
        protected void relOperationProgress(Operation operation, String anObj, Object anObj2) {
            super.relOperationProgress(operation, anObj, anObj2);
            // Delivery progress text is echoed to the status area under the same "FTP" or "SFTP"
            // rule.
            if ("FTP".equals(anObj2)||"SFTP".equals(anObj2)) {
                addStatusMessage(anObj);
            }
        }
    }
    
    protected class SaveReleaseCommandListener extends ReleaseManagementCommandListener
    {
        protected SaveReleaseCommandListener() 
        {
            // Save keeps the base behaviour: only start, completion and failure messages.
            super(SAVE_SENT, SAVE_COMPLETED, SAVE_FAILURE);
        }
    }
    
    protected class CancelReleaseCommandListener extends ReleaseManagementCommandListener
    {
        protected CancelReleaseCommandListener() 
        {
            // Shared by the release and IXP cancel buttons, because command listeners are
            // registered per operation class.
            super(CANCEL_SENT, CANCEL_SUCCESS, CANCEL_FAILURE);
        }
    }
    
    protected class SetReleaseServerCommandListener extends ReleaseManagementCommandListener
    {
        protected SetReleaseServerCommandListener() 
        {
            // Listens for EnterReleaseServerOperation, which the Set Server button sends.
            super(SET_RELEASE_SERVER_SENT, SET_RELEASE_SERVER_SUCCESS,
                  SET_RELEASE_SERVER_FAILURE);
        }
    }
    
    protected class DeleteReleaseServerCommandListener extends ReleaseManagementCommandListener
    {
        protected DeleteReleaseServerCommandListener() 
        {
            super(DELETE_RELEASE_SERVER_SENT, DELETE_RELEASE_SERVER_SUCCESS,
                  DELETE_RELEASE_SERVER_FAILURE);
        }
    }
    
    protected class CancelButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The area is emptied only once it holds more than 500 lines, checked by
			// statusAreaNeedsClearing.
			if (statusAreaNeedsClearing())
				clearStatusArea();

			// The aid comes from LoadUtilities with an empty default; the server buttons pass
			// "ALL" instead.
			String aid = utils.getOperationAid("");
			CancelReleaseOperation operation =
			    new CancelReleaseOperation(ne, aid);
			// The response count from LoadUtilities caps how many shelves the operation waits to
			// hear from.
			operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
			// Added before execution so that the command listener's removal on completion, failure
			// or cancel finds it.
			runningOperations.add(operation);
			utils.executeOperation(operation);
		}
	}
    
    protected class CheckButtonListener implements ActionListener {
		@Override
        public void actionPerformed(ActionEvent e) {
			if (statusAreaNeedsClearing())
				clearStatusArea();

			// When checkConnection or disconnect left isConnected false, nothing is sent, although
			// the status area may already have been cleared.
			if (!isConnected)
				return;

			// The protocol is lower-cased before the URL is read, and rememberURL then stores it
			// in the history and in preferences.
			formatURL();
			URLModel url = view.getUrl();
			rememberURL(url);

			String aid = utils.getOperationAid("");
			CheckReleaseOperation operation =
			    new CheckReleaseOperation(ne, aid, url);
			operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
	        String releaseNumber = view.getReleaseNumber();
	        // An empty release number field means the operation is sent without a release number
	        // parameter.
	        if (!"".equals(releaseNumber))
	              operation.setReleaseNumber(releaseNumber);
			runningOperations.add(operation);
			utils.executeOperation(operation);
		}
	}
    
    /**
     * Returns "" when either argument is null; otherwise fills the bundle pattern for keyName, so
     * args {3} turns a "{0}" placeholder into "3".
     */
    protected static String format(String keyName, Object[] keyNames) {
		String result = "";
		if (keyName != null && keyNames != null) {
			MessageFormat fmt = releaseManagementBundle.getFormat(keyName);
			result = fmt.format(keyNames);
		}
		return result;
	}
    
    protected class DeleteButtonListener implements ActionListener {
        /**
         * The button labels double as the values returned by displayDialog, so the chosen option
         * is found by comparing with these strings.
         */
        protected final String TIDC_DELETE_CONFIRMATION =
            ReleaseManagementResource.releaseManagementBundle.
                getStringSafely("TIDC_DELETE_CONFIRMATION");
       protected final String TIDC_MINIMAL_DELETE_CONFIRMATION =
                   ReleaseManagementResource.releaseManagementBundle.
                       getStringSafely("TIDC_MINIMAL_DELETE_CONFIRMATION");
        protected final String TIDC_DELETE_IXP_CONFIRMATION =
            ReleaseManagementResource.releaseManagementBundle.
                getStringSafely("TIDC_DELETE_IXP_CONFIRMATION");
        protected final String TIDC_DELETE_CURRENT_CONFIRMATION =
                ReleaseManagementResource.releaseManagementBundle.
                        getStringSafely("TIDC_DELETE_CURRENT_CONFIRMATION");
        protected final String TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION =
            ReleaseManagementResource.releaseManagementBundle.
                    getStringSafely("TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION");
        protected final String ALL_SHELVES =
            ReleaseManagementResource.releaseManagementBundle.getStringSafely("BUTTON.DELETE.ALL_SHELVES");
        protected final String MEMBERS_ONLY =
            ReleaseManagementResource.releaseManagementBundle.getStringSafely("BUTTON.DELETE.MEMBERS_ONLY");
                    @Override
        public void actionPerformed(ActionEvent e) {
            // One listener serves both the release table Delete button and the IXP Delete button;
            // the "DELETE_IXP" action command selects the IXP table as the source.
            String release = null;
            IXPRelease  ixpRelease = null;
            String shelfInTable = null;
            Integer shelfNumberInTable = null;
            boolean isSelectedReleaseCommitted=false;
            boolean memberShelf = false;
            boolean minimalDeleteChecked=view.isMinimalDeleteChecked();
            boolean deletingServicePack=false;
            // On the IXP path isSelectedReleaseCommitted stays false, so the current-release
            // confirmations never apply, and deletingServicePack makes isFTPSupportRequired return
            // false.
            if(e.getActionCommand().equalsIgnoreCase("DELETE_IXP")) {
                deletingServicePack=true;
                ixpRelease = view.getSelectedReleaseInIXPReleaseTable();
                release = ixpRelease.getName();
                shelfInTable =  view.getSelectedShelfInIXPReleaseTable();
                shelfNumberInTable = view.getSelectedShelfNumberInIXPReleaseTable();
            } else {
                release = view.getSelectedReleaseNameInReleaseTable();
                shelfInTable =  view.getSelectedShelfInReleaseTable();
                shelfNumberInTable = view.getSelectedShelfNumberInReleaseTable(); 
                isSelectedReleaseCommitted= view.isSelectedReleaseCommitted();
            }
            
            // The selector's value is replaced by the member shelf model's all-shelves entry, and
            // that entry is what the null check and the TIDc branch test.
            MemberShelf selectedShelf = getCurrentMemberShelf();
            MemberShelfModel myMemberShelfModel = ((ShelfModel) getNe().getShelfModel()).getMemberShelfModel();
            selectedShelf = myMemberShelfModel.getAllShelves();
            // A missing shelf, table selection or release name ends the action silently, before
            // any dialog.
            if (selectedShelf == null ||
                shelfInTable == null  ||
                shelfNumberInTable == null ||
                release == null) {
                return;
            }  

            // Defaults for a single-shelf delete; the dialogs below may switch to all shelves.
            String aid = "";
            int expectedResponses = 1;
            
            // With TIDc enabled and the all-shelves entry in use, the user chooses the scope. The
            // message follows this order: IXP confirmation first, then the current-release text
            // for a committed release, then the regular text, each in a minimal variant when
            // minimal delete is checked.
            if (selectedShelf.isAllShelves()&& model.isTIDcEnabled()) {
                Object [] args = new Object[1];
                args[0] = shelfNumberInTable;
                String onlyShelfButton = format("BUTTON.DELETE.ONLY_SHELF", args);
                
                
                Object selectedOption = null;
                // The members-only option is offered only when mixed TIDc is supported and the
                // view reports that all shelves match.
                if (model.isMixTidcSupported() && view.isAllSelvesMatched()) {
                    String[] options = {ALL_SHELVES, MEMBERS_ONLY, onlyShelfButton, Options.cancel};
                    if (e.getActionCommand().equalsIgnoreCase("DELETE_IXP")) {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_IXP_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                    } else if(isSelectedReleaseCommitted){
                        //if release is committed and selected then display TIDC_DELETE_CURRENT_CONFIRMATION
                        if (!minimalDeleteChecked) {
                            selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_CURRENT_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                        }else {
                            selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                        }
                    }else if (!minimalDeleteChecked) {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                    }else {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_MINIMAL_DELETE_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);
                    }
                } else {

                    String[] options = {ALL_SHELVES, onlyShelfButton, Options.cancel};
                    if (e.getActionCommand().equalsIgnoreCase("DELETE_IXP")) {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_IXP_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                    } else if(isSelectedReleaseCommitted){
                        //if release is committed and selected then display TIDC_DELETE_CURRENT_CONFIRMATION
                        if (!minimalDeleteChecked) {
                            selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_CURRENT_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                        }else {
                            selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_MINIMAL_DELETE_CURRENT_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                        }
                    }else if (!minimalDeleteChecked) {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_DELETE_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);  
                    }else {
                        selectedOption = utils.displayDialog(DELETE_TITLE, TIDC_MINIMAL_DELETE_CONFIRMATION, options, Options.cancel, WarningDialog.WARNING);
                    }
                }   
                // Closing the dialog returns null and is treated like Cancel.
                if (selectedOption == null || selectedOption.equals(Options.cancel)) {
                    return;   
                }
                // All shelves or members only sends an empty aid and allows 999 responses; members
                // only also sets the membershelf flag. Picking the single-shelf button targets the
                // shelf shown in the table and expects one response.
                if (selectedOption.equals(ALL_SHELVES) || selectedOption.equals(MEMBERS_ONLY)) {
                    aid = "";
                    expectedResponses = 999;
                    if (selectedOption.equals(MEMBERS_ONLY)) {
                        memberShelf = true;
                    }
                } else {
                    aid = shelfInTable;
                    expectedResponses = 1;
                }
            } else {
                
                // Without the scope choice a Yes/No dialog is used, with the same committed and
                // minimal selection of message.
                Object selectedOption = null;
                if(isSelectedReleaseCommitted){
                    if (!minimalDeleteChecked) {
                        selectedOption = utils.displayDialog(DELETE_TITLE, DELETE_CURRENT_CONFIRMATION_MSG,
                                                Options.YES_NO, Options.no, WarningDialog.WARNING);
                    } else{
                        selectedOption = utils.displayDialog(DELETE_TITLE, MINIMAL_DELETE_CONFIRMATION_MSG,
                                Options.YES_NO, Options.no, WarningDialog.WARNING); 
                    }
                } else if (!minimalDeleteChecked) {
                    selectedOption = utils.displayDialog(DELETE_TITLE, DELETE_CONFIRMATION_MSG,
                                                    Options.YES_NO, Options.no, WarningDialog.WARNING);
                } else{
                    selectedOption = utils.displayDialog(DELETE_TITLE, MINIMAL_DELETE_CONFIRMATION_MSG,
                                                     Options.YES_NO, Options.no, WarningDialog.WARNING); 
                }
                    if(selectedOption == null || selectedOption.equals(Options.no))
                        return;

                // With TIDc on, the shelf from the table is targeted; otherwise the aid stays
                // empty.
                if ( model.isTIDcEnabled())
                    aid = shelfInTable;
                else
                    aid = "";
                expectedResponses = 1;
            }

            // Clearing happens only after confirmation, so a cancelled delete leaves the status
            // area as it was.
            if (statusAreaNeedsClearing())
                clearStatusArea();

            // The URL is normalised and remembered even when the chosen operation type is built
            // without it.
            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);
            
            DeleteReleaseOperation operation = null;
            DeleteReleaseWithFTPOperation operationFTP = null;
            // The FTP variant is used when isFTPSupportRequired says so. Otherwise the URL is
            // included for CPL or CPL3 families (case ignored) or when mixed TIDc is supported.
            if(isFTPSupportRequired(deletingServicePack)) {
                operationFTP =  new DeleteReleaseWithFTPOperation(ne,
                        aid, release, view.getUrl());			
            } else {
                if (CPL.equalsIgnoreCase(ne.getFamily()) ||
                    CPL3.equalsIgnoreCase(ne.getFamily()) ||
                    model.isMixTidcSupported()) {
                    operation =
                        new DeleteReleaseOperation(ne,
                                                   aid, release, view.getUrl());
                } else {
                    operation =
                        new DeleteReleaseOperation(ne,
                                                   aid, release);
                }
            }
            
            // Exactly one of the two operations was built, so a null plain operation means the FTP
            // variant is sent.
            if(null == operation ) {
                proceedDeleteWithFTPOperation(memberShelf, minimalDeleteChecked, expectedResponses, operationFTP);
            } else {
                proceedDeleteOperation(memberShelf, minimalDeleteChecked, expectedResponses, operation);
            }
            
             
        }
    }
    /**
     * To check whether FTP Delete support is required 
     * @param deletingServicePack true if a service pack is being deleted
     * @return true if the delete has to be done with FTP support
     */
    private boolean isFTPSupportRequired(boolean deletingServicePack) {
        // IXP deletes never use the FTP variant.
        if(deletingServicePack) {
            return false;
        }
        MemberShelfModel myMemberShelfModel = ((ShelfModel) getNe()
                .getShelfModel()).getMemberShelfModel();
        List<MemberShelf> available = myMemberShelfModel.getAvailable();
        // The property is compared with equals(true), so only a Boolean TRUE counts as TIDc on.
        Object tidcEnabled = getNe().getProductProperty("TIDc");
        boolean isFTPRequired = false;
        // A full delete is one with the minimal delete checkbox unchecked.
        boolean isFullSelected = !view.getMinimalDeleteCheckBox().isSelected();
        String selectedRelease = view.getSelectedReleaseNameInReleaseTable();
        // The eighth character of the release table's selected name decides whether the combo
        // rules apply.
        boolean selectedReleaseIsCombo = selectedRelease.charAt(7) == 'C';
        // With TIDc on and all shelves selected, every available shelf is tried and the loop stops
        // at the first that needs FTP; a later shelf cannot reset a true result because of the
        // break.
        if (null != tidcEnabled 
                && tidcEnabled.equals(true)
                && getCurrentMemberShelf().isAllShelves()) {
            
            for (MemberShelf shelf : available) {
                if(selectedReleaseIsCombo) {
                    isFTPRequired = isFTPRequiredForCombo(isFullSelected, selectedRelease, shelf);
                } else if(isAllFTPCriteriaMatched(isFullSelected, shelf)) {
                    isFTPRequired =true;
                }
                if (isFTPRequired) {
                    break;
                }
            }
            return isFTPRequired;                    
        } 
        
        MemberShelf selectedShelf;
        // Otherwise a single shelf decides: the selector's item at index 1 when all shelves are
        // shown, or the selected shelf.
        if(getCurrentMemberShelf().isAllShelves()) {
            selectedShelf = (MemberShelf) view.getShelfSelector().getItemAt(1);
        } else {
            selectedShelf = getCurrentMemberShelf();
        }
        
        if(selectedReleaseIsCombo) {
            isFTPRequired = isFTPRequiredForCombo(isFullSelected, selectedRelease, selectedShelf);
        }  else if(isAllFTPCriteriaMatched(isFullSelected, selectedShelf)){
            return true;
        }        
        return isFTPRequired;
    }


    private boolean isAllFTPCriteriaMatched(boolean isFullSelected,
            MemberShelf shelf) {
        // FTP is needed for a plain release only on a CPL shelf, for a full delete of the release
        // that shelf currently runs.
        return shelf.isCPLShelf()&&
           isFullSelected &&
           selectedReleaseIsCurrent(shelf);
    }


    private boolean isFTPRequiredForCombo(boolean isFullSelected,
            String comboRelease, MemberShelf shelf) {
        // A combo needs FTP only on a CPL shelf, for a full delete, when the combo contains the
        // shelf's current release.
        if (shelf.isCPLShelf()) {
            boolean isComboHasCurrent = hasCPLCurrentRelease(comboRelease, shelf);
            return isFullSelected && isComboHasCurrent;                   
        }
        return false;
    }


    private boolean hasCPLCurrentRelease(String comboRelease, MemberShelf selectedShelf) {
        // The combo name maps to a set of release names in the model; no entry means the combo
        // cannot hold the current release.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        HashSet<String> releases = (HashSet) model.getComboReleaseList().get(comboRelease);
        if(null==releases) {
            return false;
        }
        Iterator<String> relIterator = releases.iterator();
        String release = null;
        // Stops at the first member whose eighth character is 'P'; when none matches, the
        // comparison uses whichever element the HashSet iteration visited last.
        while(relIterator.hasNext()) {
            release = relIterator.next().toString();
            if(release.charAt(7) == 'P'){
                break;
            }           
        }
        return (release).equals(LoadUtilities.getCurrentRelease(model, selectedShelf.getAID()));
    }


    private boolean selectedReleaseIsCurrent(MemberShelf selectedShelf) {
        // Current means the release table's selected name equals LoadUtilities.getCurrentRelease
        // for this shelf's AID.
        String selectedRelease = view.getSelectedReleaseNameInReleaseTable();
        String currentRelease = LoadUtilities.getCurrentRelease(model
                , selectedShelf.getAID());
        if (selectedRelease.equals(currentRelease)) {
            return true; 
        }
        return false;
    }

    private void proceedDeleteWithFTPOperation(boolean memberShelf,
            boolean minimalDeleteChecked, int expectedResponses,
            DeleteReleaseWithFTPOperation operation) {
        // The scope chosen in the dialog sets how many shelves may respond.
        operation.setMaxExpectedRespondingShelves(expectedResponses);
        Boolean minimalDeleteSupported = model.isMinimalDeleteSupported();
        // Minimal delete support may be unknown (null): then the flag is sent only when checked.
        // When supported it is always sent with the checkbox value, so TRUE with the box unchecked
        // sends false. When explicitly unsupported it is never sent.
        if (minimalDeleteSupported == null && minimalDeleteChecked) {
            operation.setMinimalParameter(minimalDeleteChecked);               
        } else if (minimalDeleteSupported != null && minimalDeleteSupported){
            operation.setMinimalParameter(minimalDeleteChecked);
        }
        Boolean membershelfSupported =  model.isMembershelfParameterSupported() ;
        // The membershelf flag is sent only when the model reports support for that parameter.
        if (membershelfSupported) {
            operation.setMembershelfParameter(memberShelf);
        }
        // Registering before execution lets the command listener remove it when the operation
        // ends.
        runningOperations.add(operation);
        utils.executeOperation(operation);
    }


    private void proceedDeleteOperation(boolean memberShelf,
            boolean minimalDeleteChecked, int expectedResponses,
            DeleteReleaseOperation operation) {
        // Same parameter rules as the FTP variant, applied to a DeleteReleaseOperation.
        operation.setMaxExpectedRespondingShelves(expectedResponses);
        Boolean minimalDeleteSupported = model.isMinimalDeleteSupported();
        if (minimalDeleteSupported == null && minimalDeleteChecked) {
            operation.setMinimalParameter(minimalDeleteChecked);               
        } else if (minimalDeleteSupported != null && minimalDeleteSupported){
            operation.setMinimalParameter(minimalDeleteChecked);
        }
        Boolean membershelfSupported =  model.isMembershelfParameterSupported() ;
        if (membershelfSupported) {
            operation.setMembershelfParameter(memberShelf);
        }
        runningOperations.add(operation);
        utils.executeOperation(operation);
    }


	/**
	 * Intentionally empty; the checkbox listener registered with the view is the one built by
	 * getItemListener.
	 */
	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		}
		
	public ItemListener getItemListener() {
	        // Builds a new listener on every call that keeps minimal delivery and full-load
	        // delivery mutually exclusive. Both states are read before any change, so the
	        // decisions use the state at event time. Example: minimal unchecked and full load
	        // checked runs reevaluateCheckboxes, then unchecks and disables minimal.
	        ItemListener myItemListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
		    boolean minimalDeliveryChecked = view.isMinimalDeliveryChecked();
		    boolean deliverFullLoadChecked = view.isDeliverFullLoadChecked();
		    if (minimalDeliveryChecked) {
                view.setDeliverFullLoadCheckBoxEnabled( false);
                view.setDeliverFullLoadChecked(false);
                }
		    // Once minimal is off, whether full load may be enabled depends on the URL and release
		    // number, so reevaluateCheckboxes decides.
		    if(!(minimalDeliveryChecked)) {
                reevaluateCheckboxes();
                }
		    if(deliverFullLoadChecked) {
                view.setMinimalDeliveryChecked(false);
                view.setMinimalDeliveryCheckBoxEnabled(false);
                }
		    if(!(deliverFullLoadChecked)) {
                view.setMinimalDeliveryCheckBoxEnabled(true);
                }
		}
	   };
	 return myItemListener;
	}
		    
	
	
    protected class AddButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (statusAreaNeedsClearing())
                clearStatusArea();
            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);

            // Delivery targets the shelves chosen through LoadUtilities, with an empty default
            // aid.
            String aid = utils.getOperationAid("");
            boolean minimalDeliveryChecked = view.isMinimalDeliveryChecked();

            // Declining the minimal delivery prompt stops here, after the URL has already been
            // remembered.
            if (!isMinimalDeliveryOkToPerform(minimalDeliveryChecked))
                return;

            DeliverReleaseOperation operation =
                new DeliverReleaseOperation(ne, aid, url);
            operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
            String releaseNumber = view.getReleaseNumber();
            if (!"".equals(releaseNumber))
               operation.setReleaseNumber(releaseNumber);
            // The same three-way rule as minimal delete: unknown support sends the flag only when
            // checked, known support always sends the checkbox value.
            Boolean minimalDeliverySupported = model.isMinimalDeliverySupported();
            boolean deliverFullLoadSupported = model.isMixTidcSupported();
            boolean deliverFullLoadChecked = view.isDeliverFullLoadChecked();

            if (minimalDeliverySupported == null && minimalDeliveryChecked) {
                operation.setMinimalParameter(minimalDeliveryChecked);
            } else if (minimalDeliverySupported != null &&
                           minimalDeliverySupported){
                operation.setMinimalParameter(minimalDeliveryChecked);
            }
            // The full-load flag is sent only when mixed TIDc is supported.
            if (deliverFullLoadSupported) {
                operation.setDeliverFullParameter(deliverFullLoadChecked);
            }
            runningOperations.add(operation);
            utils.executeOperation(operation);
        }
    }

    protected boolean isMinimalDeliveryOkToPerform(boolean minimalDeliveryChecked) {
        // No prompt is needed unless minimal delivery is checked, TIDc is on, no member is logged
        // in and the selector shows the ALL_AID entry.
        if (!minimalDeliveryChecked || !model.isTIDcEnabled() ||
                model.isMemberLoggedin() || !MemberShelf.ALL_AID.equals(view.getShelfSelector().getSelectedShelf().toString()) ) {
            return true;
        }
        boolean isHavingMember = false;
        SortedSet<MemberShelf> availableShelves = view.getShelfSelector().getAllShelves();
        // The prompt appears only if the selector holds at least one member shelf besides the
        // ALL_AID entry.
        for (MemberShelf mShelf : availableShelves) {
            if (!MemberShelf.ALL_AID.equals(mShelf.toString()) && mShelf.isMemberShelf()) {
                isHavingMember = true;
                break;
            }
        }
        if (!isHavingMember) {
            return true;
        }
        Object selectedOption = utils.displayDialog(ADD_TITLE, MINIMAL_DELIVERY_FOR_ALL_CNFG_MSG,
                Options.YES_NO, Options.no, WarningDialog.WARNING);
        // Closing the dialog or answering No cancels the delivery.
        if(selectedOption == null || selectedOption.equals(Options.no))
            return false;
        return true;
    }

    protected class SaveButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Save works on the table's selected shelf and release and always expects a single
            // response; it neither clears the status area nor checks the connection.
            String shelfInTable =  view.getSelectedShelfInReleaseTable();
            String release =  view.getSelectedReleaseNameInReleaseTable();

            if (shelfInTable == null || release == null)
                return;

            formatURL();
            URLModel url = view.getUrl();
            rememberURL(url);

            SaveReleaseOperation operation =
                new SaveReleaseOperation(ne, shelfInTable, release, url);
            operation.setMaxExpectedRespondingShelves(1);
            runningOperations.add(operation);
            utils.executeOperation(operation);
        }
    }

	protected class RefreshButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// refresh disables the Refresh button itself and runs the model query off the Swing
			// thread.
			refresh();
		}
	}

	protected class SetServerButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (statusAreaNeedsClearing())
				clearStatusArea();

			// Like Check, nothing is sent when isConnected is false.
			if (!isConnected)
				return;

			formatURL();
			URLModel url = view.getUrl();
			rememberURL(url);

			// Server operations default the aid to "ALL", and the release number comes from the
			// server field instead of the delivery field.
			String aid = utils.getOperationAid("ALL");
			EnterReleaseServerOperation operation = 
			    new EnterReleaseServerOperation(ne, aid, url);
			operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
	        String releaseNumber = view.getServerReleaseNumber();
	        if (!"".equals(releaseNumber))
	              operation.setReleaseNumber(releaseNumber);
			runningOperations.add(operation);
			utils.executeOperation(operation);
		}
	}
	
	protected class DeleteServerButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Confirmation comes first, so a declined request leaves the status area untouched; no
            // URL is involved.
            Object selectedOption = utils.displayDialog(DELETE_SERVER_TITLE, DELETE_SERVER_CONFIRMATION_MSG,
                                                Options.YES_NO, Options.no, WarningDialog.WARNING);
            if(selectedOption == null || selectedOption.equals(Options.no))
                    return;

            if (statusAreaNeedsClearing())
                clearStatusArea();

            String aid = utils.getOperationAid("ALL");
            DeleteReleaseServerOperation operation = 
                new DeleteReleaseServerOperation(ne, aid);
            operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
            runningOperations.add(operation);
            utils.executeOperation(operation);
        }
    }

	protected class ClearStatusActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Clears the area on request, regardless of the 500-line limit.
			clearStatusArea();
		}
	}

	protected class ShowLogsActionListener implements ActionListener {
	    @Override
        public void actionPerformed(ActionEvent e)
	    {
    		((ReleaseManagementView)getView()).showinSeparateWindow();
	    }
	}
	
	protected class URLActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// A changed URL affects both URL-dependent buttons and whether full-load delivery is
			// allowed.
			reevaluateButtons();
			reevaluateCheckboxes();
		}
	}
	
	protected class RelNumberActionListener implements KeyListener {
		@Override
		public void keyPressed(KeyEvent keyEvent) {
			//nothing to do
			
		}

		@Override
		public void keyReleased(KeyEvent keyEvent) {
			// The release number field changes full-load eligibility, so the checkboxes are
			// re-evaluated on each key release.
			reevaluateCheckboxes();
		}

		@Override
		public void keyTyped(KeyEvent keyEvent) {
			//nothing to do
			
		}
	}
	
	public void reevaluateCheckboxes()
	{
    // Full load is enabled only when minimal delivery is unchecked and either the release field is
    // empty and the URL tail matches REL and REL_TYPE, or an 11-character release number has
    // REL_TYPE at index 7.
    String urlValue = view.getUrl().toString();
    boolean minimalDeliveryChecked = view.isMinimalDeliveryChecked(); 
    int urlLength = urlValue.length();
    // URLs shorter than 11 characters cannot hold the tail checked below, so full load is disabled
    // and unchecked.
    if(urlLength >= 11) {
        String relnumberType = "";
        int relnumberLength = view.getReleaseNumber().length();        
        if(view.getReleaseNumber() !=null  && relnumberLength == 11 ) {
            relnumberType = view.getReleaseNumber().substring(7, 8);
        }
        // Offsets count from the end: for a 30-character URL, releaseSubstring is characters 19 to
        // 21 and releaseType is character 26.
        String releaseSubstring = urlValue.substring(urlLength - 11, urlLength - 8);
        String releaseType = urlValue.substring(urlLength - 4, urlLength - 3);
        if(((relnumberLength == 0 && releaseSubstring.equalsIgnoreCase(REL) && releaseType.equalsIgnoreCase(REL_TYPE)) || relnumberType.equals(REL_TYPE) ) && !(minimalDeliveryChecked)) {
          view.setDeliverFullLoadCheckBoxEnabled(true);   
        }
        else
        {
            view.setDeliverFullLoadCheckBoxEnabled(false);
            view.setDeliverFullLoadChecked(false);
        }
      }
    else
    {
        view.setDeliverFullLoadCheckBoxEnabled(false);
        view.setDeliverFullLoadChecked(false);
    }

	}
	
    protected class UrlDialogHelpActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Help is shown only for a button inside a Dialog; any other source writes a message
            // to standard error.
            if (view == null)
                return;
            if (e.getSource() != null && e.getSource() instanceof JComponent) {
                Container topContainer = ((JComponent) e.getSource()).getTopLevelAncestor();
                if (topContainer instanceof Dialog) {
                    HelpSystem.showHelpFor("sm.ome.r1.urleditor.dialog",(Dialog) topContainer); 
                    return;

                }
            }
            System.err.println(this.getClass().getName() + " : Could not determine the Dialog that contains the Help button!");
        }       
    }
	

    
	  //IXPManagement Buttons
    protected class AddIXPButtonListener implements ActionListener {
		/**
		 * IXP delivery sends minimal and full-load as false regardless of checkboxes or model
		 * support, and it sends no release number.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			if (statusAreaNeedsClearing())
				clearStatusArea();

			formatURL();
			URLModel url = view.getUrl();
			rememberURL(url);

			String aid = utils.getOperationAid("");
			DeliverReleaseOperation operation =
			    new DeliverReleaseOperation(ne, aid, url);
			operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
			operation.setMinimalParameter(false);
			operation.setDeliverFullParameter(false);
			runningOperations.add(operation);
			utils.executeOperation(operation);
		}
	}
    
    protected class IXPCancelButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (statusAreaNeedsClearing())
				clearStatusArea();

			String aid = utils.getOperationAid("");
			CancelReleaseOperation operation =
			    new CancelReleaseOperation(ne, aid);
			operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());
			runningOperations.add(operation);
			utils.executeOperation(operation);
		}
	}
	
	//Action Listeners
	protected ActionListener cancelReleaseActionListener = new CancelButtonListener();
	/**
	 * Listener instances are created once with the controller, so the same objects can be passed
	 * when deregistering in cleanUp, which then nulls them.
	 */
	protected ActionListener checkReleaseActionListener = new CheckButtonListener();
	protected ActionListener deleteReleaseActionListener = new DeleteButtonListener();
	protected ActionListener deliverReleaseActionListener = new AddButtonListener();
	protected ActionListener saveReleaseActionListener = new SaveButtonListener();
	protected ActionListener refreshActionListener = new RefreshButtonListener();
	protected ActionListener clearStatusActionListener = new ClearStatusActionListener();
	protected ActionListener urlActionListener = new URLActionListener();
	protected ActionListener urlDialogHelpActionListener = new UrlDialogHelpActionListener();
	protected ActionListener setServerActionListener = new SetServerButtonListener();
	protected ActionListener deleteServerActionListener = new DeleteServerButtonListener();
		
	//IXP Action Listeners
	protected ActionListener addIXPActionListener = new AddIXPButtonListener();
	protected ActionListener cancelIXPActionListener = new IXPCancelButtonListener();
	
	protected KeyListener relnumberActionListener = new RelNumberActionListener();
		
	
	/**
	 * Nulled by cleanUp; most methods assume it is set.
	 */
	protected Viking ne = null;
	/**
	 * Created lazily by getViewInstance; access goes through that method except where the view is
	 * known to exist.
	 */
	protected ReleaseManagementView view;
	protected final LoadModel model;
	/**
	 * Static, so the last used URL is shared by every controller instance; start pushes it into
	 * the view's history.
	 */
	protected static String lastUrl = null;
	/**
	 * Preference list under which URLs, with passwords cleared, are stored by rememberURL and read
	 * by setViewFromUrlInPref.
	 */
	protected AppPrefListData releaseManagementPref =
	    new AppPrefListData("ReleaseManagement", "URLList");

	//Command Listeners
	
	protected ReleaseManagementCommandListener deleteReleaseFTPCommandListener = new DeleteReleaseFTPCommandListener();
	/**
	 * Each listener is registered for one operation class, and the model routes an operation's
	 * callbacks by that class.
	 */
	protected ReleaseManagementCommandListener deleteReleaseCommandListener = new DeleteReleaseCommandListener();
	protected ReleaseManagementCommandListener checkReleaseCommandListener = new CheckReleaseCommandListener();
	protected ReleaseManagementCommandListener deliverReleaseCommandListener = new DeliverReleaseCommandListener();
	protected ReleaseManagementCommandListener saveReleaseCommandListener = new SaveReleaseCommandListener();
	protected ReleaseManagementCommandListener cancelReleaseCommandListener = new CancelReleaseCommandListener();
	protected ReleaseManagementCommandListener setReleaseServerCommandListener = new SetReleaseServerCommandListener();
	protected ReleaseManagementCommandListener deleteReleaseServerCommandListener = new DeleteReleaseServerCommandListener();
	
	protected ModelListenerI<ModelChangedEvent,LoadModel> releaseManagementModelListener = new LoadModelListener();
	/**
	 * Set by start and cleared by stop; status messages from model refreshes appear only while it
	 * is true.
	 */
	protected boolean applicationVisible = false;
	protected boolean applicationCreated = false;
	/**
	 * True when the security manager is not read-only; it gates the action buttons and which
	 * listeners are wired.
	 */
	protected boolean isAuthorized = false;
	/**
	 * Starts true and is recomputed by checkConnection at the end of the constructor; disconnect
	 * sets it false.
	 */
	protected boolean isConnected = true;
	protected static final String URL = "URL";      //used in formatPwdInURL
	/**
	 * REL and REL_TYPE are matched against the URL tail and the release number in
	 * reevaluateCheckboxes.
	 */
	protected static final String REL = "REL";     //used in reevaluateCheckboxes
	protected static final String REL_TYPE = "C"; //used in reevaluateCheckboxes
	/**
	 * Cached by getSupportedURLProtocols and cleared by cleanUp.
	 */
	protected ArrayList<String> supportedURLProtocols;
	
	 /**
     * Vector of operations that have been started by this manager
     * instance. Use synchronization on this vector if changes to it
     * are made.
     */
	@GuardedBy("itself")
    protected final Vector<Operation> runningOperations;

    /** Shared behavior container. */
    protected final LoadUtilities utils = new LoadUtilities(this);
    
    /** Hard-coded release name length for checking the type (partial or full). */
    protected final int RELEASE_NAME_LENGTH = 11;
  
	public ReleaseManagementController(Viking aNE, VikingSecurity aSecMngr) throws IllegalArgumentException
	{
		// Field initialisers, including utils built with this controller, have already run when
		// the body starts.
		ne = aNE;
		isAuthorized = !aSecMngr.isReadOnly();
		runningOperations = new Vector<Operation>();

		if (ne == null) {
			throw new IllegalArgumentException(
				"Release Management needs a valid NE");
		}
		// The shelf model must exist because the load model and the member shelf model are both
		// reached through it.
		if (ne.getShelfModel() == null) {
		    throw new IllegalArgumentException(
				"Release Management needs a NE with a valid shelf model");
        }
		model = ((ShelfModel) ne.getShelfModel()).getLoadModel();
		if (model == null) {
			throw new IllegalArgumentException(
				"Release Management needs a valid Load Model");
		}

		applicationCreated = true;
		// The view must exist before listener registration, since addListenersToModelAndView skips
		// all view wiring when view is null.
		getViewInstance();
		if(getView() instanceof ReleaseManagementView) {
		    terminal = ((ReleaseManagementView)getView()).terminal;
		}

		addListenersToModelAndView(true);
		checkConnection();
	}

    /**
     * Start this manager instance. If the model is already populated,
     * this method calls {@link #updateView()}, otherwise it initiates
     * a refresh of the model.
     *
     * @see #stop()
     */
    @Override
    public void start()
    {
        // Only the first call while hidden does work; a model not yet populated is queried instead
        // of drawn.
        if (!applicationVisible)
        {
            applicationVisible = true;
            if(lastUrl != null) {
                getViewInstance().addUrlToHistory(new URLModel(lastUrl));
            }
            reevaluateButtons();
            utils.updateCursor();
            if (model.isPopulated()) {
                updateView();
            } else {
                refresh();
            }
        }
    }

    /**
     * Stops the operation of this manager and hides the terminal.
     *
     * @see #start()
     */
    @Override
    public void stop()
    {
        // Hides the terminal and resets the cursor; listeners stay registered until disconnect.
        if (applicationVisible)
        {
            applicationVisible = false;
            if(terminal != null) {
                terminal.setVisible(false);
            }
            utils.updateCursor();
        }
    }

    /** Get the model behind this manager. */
    @Override    
    public LoadModel getModel()
    {
        return model;
    }

    @Override    
    public Viking getNe()
    {
        return ne;
    }
    
    
    @Override
    public ApplicationI getApplication()
    {
        return this;
    }
    
    @Override
    public boolean isApplicationCreated()
    {
        return applicationCreated;
    }

    @Override
    public boolean isApplicationVisible()
    {
        return applicationVisible;
    }

    public void addStatusMessage(String shelfAid, String msg) {
        // A null message is dropped and a null shelf aid writes the message without a prefix.
        if (msg == null)
            return;
        if (shelfAid == null) {
            addStatusMessage(msg);
            return;
        }
        String separator = ": ";
        // Capacity covers aid, separator and message; the bay ID form may grow past it.
        StringBuilder newMsg = new StringBuilder(shelfAid.length() +
                    separator.length() + msg.length());
            String cr = "";
            // A leading newline is moved ahead of the prefix, so "\nDone" for aid "S1" becomes
            // "\nS1: Done".
            if (msg.indexOf("\n") == 0) {
                msg = msg.substring(1);
                cr = "\n";
            }
            if (ne.isBayIDSupported()) {
                newMsg.append(cr).append(ne.appendBayId(shelfAid)).append(separator).append(msg);
            } else {
                newMsg.append(cr).append(shelfAid).append(separator).append(msg);
            }
        addStatusMessage(newMsg.toString());
    }

    protected void addStatusMessage(final String msg) {
        // Runs on the Swing thread. While the terminal is suspended, messages are buffered in its
        // suspended data with a trailing newline.
        Runnable runOnSwingThread = new Runnable() {
            @Override
            public void run() {
                if (msg == null)
                    return;
                if (getView() != null && ((ReleaseManagementView)getView()).terminal != null) {
                    if (!((ReleaseManagementView)getView()).terminal.isSuspended()) {
                        // The clear prompt appears once, when this message pushes the area past
                        // 500 lines; once over the limit, later messages are appended without it.
                        if (statusAreaNeedsClearing()) {
                            getViewInstance().addStatusMessage(msg);
                        } else {
                            getViewInstance().addStatusMessage(msg);
                            if (statusAreaNeedsClearing()) {
                                utils.displayDialog(MESSAGE_TITLE, CLEAR_STATUS_AREA, Options.OK, Options.ok, WarningDialog.WARNING);
                            }
                        }
                    } else {
                        ((ReleaseManagementView)getView()).terminal.getSuspendedData().add(msg + "\n");
                    }
                }
            }};
    
        LoadUtilities.runThisOnSwingThread(runOnSwingThread);
    }

	
	protected void refresh()
    {
		// Disabled immediately to block repeated refreshes; reevaluateButtons enables it again
		// once retrieval is finished.
		getViewInstance().enableRefreshButton(false);
        // The model is refreshed outside the Swing thread; the view is
        // updated on the Swing thread afterwards.
        Runnable notWithSwing = new Runnable() {
            @Override
            public void run() {
                // The model query blocks, so it runs off the Swing thread, and the "sent" status
                // follows on the Swing thread after it returns.
                model.refresh();
                Runnable withSwing = new Runnable() {
                    @Override
                    public void run() {
                        utils.showStatus(RETRIEVE_ALL_SENT);
                        reevaluateButtons();
                        utils.updateCursor();
                    }};
                LoadUtilities.runThisOnSwingThread(withSwing);
            }};
        LoadUtilities.runThisNotWithSwingThread(notWithSwing);
    }
	

    protected void clearStatusArea()
    {
    	getViewInstance().clearStatusArea();
    }


    /**
     * Check whether the user has left the URL field on the view
     * on empty state.
     * @return <code>true</code> if the URL field is empty, <code>false</code>
     * 	otherwise.
     */
    protected boolean isUrlEmpty()
    {
    	// A null model, a null URL string and an empty string all count as empty.
    	URLModel urlModel = getViewInstance().getUrl();
    	
    	if (urlModel == null)
    	    return true; 
    	
    	String urlString = urlModel.getUrl();
    	
		if (urlString == null)
		    return true; 
				
		return urlString.length() == 0;
    }


    /**
     * After waiting 5 seconds on a background thread, clears this
     * manager's runningOperations vector if the model has nothing
     * in progress.
     */
    protected void checkRunningOperations()
    {
        Runnable notWithSwing = new Runnable() {
            @Override
            public void run() {
                // The wait lets late responses arrive; an interrupt only ends the sleep early.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                if (model == null || runningOperations == null)
                    return;

                // The list is emptied only when the model reports nothing in progress; copy and
                // clear happen under the vector's lock.
                if (!model.isAnythingInProgress()) {
                    Vector<Operation> listCopy;
                    synchronized (runningOperations) {
                        listCopy = (Vector<Operation>) runningOperations.clone();
                        runningOperations.clear();
                    }
                    for(Operation operation: listCopy) {
                    }
                }
            }};
        LoadUtilities.runThisNotWithSwingThread(notWithSwing);
    }

    /**
     * Enable/disable the buttons based on the information currently
     * known by the model and the current URL in text field.
     */
	protected void reevaluateButtons()
	{
		ReleaseManagementView view = getViewInstance();
		boolean communicating = utils.isSelectedShelfCommunicating();
		boolean modelRetrievalFinished = model.isRetrievalFinished();

		// Clear is always available, whatever the other buttons' state.
		view.enableClearButton(true);


		//Reset all the buttons and fields
		if (!isAuthorized || !communicating || !modelRetrievalFinished) {
			view.enableCheckButton(false);
			view.enableAddButton(false);
            view.enableSaveButton(false);
			view.enableDeleteButton(false);
            view.enableCancelButton(false);
			view.enableSetServerButton(false);
			view.enableDeleteServerButton(false);
			//IXP Management buttons
			view.enableDeleteIXPButton(false);
			view.enableCancelIXPButton(false);
			view.enableAddIXPButton(false);

			view.enableEditButton(isAuthorized);
			view.enableRefreshButton(communicating && modelRetrievalFinished);
			return;
		}

		//Release Table Buttons
		if (isCurrentShelfInProgress()) {
			view.enableCheckButton(false);
			view.enableAddButton(false);
            view.enableSaveButton(false);
			view.enableSetServerButton(false);
			view.enableDeleteServerButton(false);
			//IXP Management Buttons
			view.enableDeleteIXPButton(false);
			view.enableAddIXPButton(false);
            // Enable cancel button only if the shelf selected on UI is checking/delivering
            // or if a save is in progress && Save Current release is supported.
           view.enableCancelButton(isCurrentShelfCheckingOrDelivering() || ( model.isSaveReleaseSupported() && view.isSaveInProgress()) );
			//IXP Management Buttons
			view.enableCancelIXPButton(isCurrentShelfCheckingOrDelivering());
			view.enableRefreshButton(model.isRetrievalFinished());
		} else {
			//Release Table Buttons
			view.enableCancelButton(false);
			view.enableRefreshButton(modelRetrievalFinished);
            // With the shelf idle, every URL-based action needs a non-empty URL.
            boolean urlPopulated = !isUrlEmpty();
            view.enableCheckButton(urlPopulated);
            view.enableAddButton(urlPopulated);
            view.enableSetServerButton(urlPopulated);
            //IXP Management Buttons
            view.enableCancelIXPButton(urlPopulated);
            view.enableAddIXPButton(urlPopulated);
            
            boolean releaseRowSelected = view.getReleaseTable().getSelectedRowCount() > 0;
            boolean saveSupported = model.isSaveReleaseSupported();
            view.enableSaveButton(urlPopulated && releaseRowSelected && saveSupported);
            
            // okayToEnableDeleteReleaseButton handles the rules for committed, partial and
            // incomplete releases.
            view.enableDeleteButton(okayToEnableDeleteReleaseButton());
			 
            boolean deleteServerFlag = false;
            MemberShelf shelf = null;
            MemberShelf selectedShelf = view.getShelfSelector().getSelectedItem(); 
			// Removing the available shelves leaves the visible ones that are not available; their
			// AIDs, when isAvailable is false, are collected so that those shelves' server rows
			// are ignored.
			SortedSet<MemberShelf> visibleShelves = view.getShelfSelector().getVisibleShelves();
			SortedSet<MemberShelf> availableShelves = view.getShelfSelector().getAvailableShelves();
			visibleShelves.removeAll(availableShelves);
            
			SortedSet<String> unAvailableShelves = new TreeSet<String>();
            
			Iterator<MemberShelf> itr = visibleShelves.iterator();
            while(itr.hasNext()) {
				shelf = itr.next();
				if (!shelf.isAvailable())
					unAvailableShelves.add(shelf.getAID());
			}

            // Delete Server is enabled by the first server row of a usable shelf whose status is
            // accessible, error or SFTP error.
            Vector<ReleaseServerTableData> tableData = ReleaseServerTableModel.getTableData(model, selectedShelf);
            int rowCount = tableData.size();
            for(int row=0; row<rowCount; row++) {
                ReleaseServerTableData serverData = tableData.get(row);
				if (!unAvailableShelves.contains(serverData.getShelf())) {
                    String releaseServerStatus = serverData.getReleaseServerStatus();
                    if (serverData != null && 
                            ( releaseServerStatus.equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_ACCESSIBLE) ||
                              releaseServerStatus.equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_ERROR)      ||
                              releaseServerStatus.equals(ReleaseManagementResource.RELEASE_SERVER_STATUS_SFTP_ERROR))) {  
                        deleteServerFlag = true;
                        break;
                    }
				}
			}
            view.enableDeleteServerButton(deleteServerFlag);
            enableMinimalDeleteCheckBox();
    			//IXP Management Buttons
    		view.enableDeleteIXPButton(okayToEnableDeleteIXPReleaseButton());
		}
	}
	
	/**
	 * Shared by the release, server and IXP tables; any selection change re-evaluates the buttons.
	 */
	protected ListSelectionListener tableListener = new ListSelectionListener() {		
		@Override
		public void valueChanged(ListSelectionEvent e) {
			reevaluateButtons();
		}
	};
	
	protected void addListenersToModelAndView(boolean isListener)
	{
		// The same method registers (true) and deregisters (false). Authorised-only controls are
		// wired only when isAuthorized; Refresh, release number, IXP delete, Clear and the shelf
		// selector are always wired.
		if (view != null)
		{
		    // Used to know whether to register/deregister Authorized user specific actions
	        //Buttons		
			if(isAuthorized)
			{
			  view.addListenerToCancelButton(cancelReleaseActionListener, isListener);
			  view.addListenerToCheckButton(checkReleaseActionListener, isListener);
			  view.addListenerToDeleteButton(deleteReleaseActionListener, isListener);
			  view.addListenerToAddButton(deliverReleaseActionListener, isListener);
			  view.addListenerToSaveButton(saveReleaseActionListener, isListener);
			  view.addListenerToURL(urlActionListener, isListener);
			  view.addListenerToUrlEditorHelpButton(urlDialogHelpActionListener, isListener);
			  view.addListenerToSetServerButton(setServerActionListener, isListener);
			  view.addListenerToDeleteServerButton(deleteServerActionListener, isListener);

			  view.addTableListSelectionListener(view.getReleaseTable(), tableListener, isListener);
			  view.addTableListSelectionListener(view.getServerTable(), tableListener, isListener);
			  view.addTableListSelectionListener(view.getIXPTable(), tableListener, isListener);
	          //Buttons
	          view.addListenerToIXPAddButton(addIXPActionListener, isListener);
	          view.addListenerToIXPCancelButton(cancelIXPActionListener, isListener);
	          view.addListnerToCheckbox(getItemListener(),isListener);
			}
			view.addListenerToRelnumber(relnumberActionListener , isListener);
			view.addListenerToRefreshButton(refreshActionListener , isListener);
			
			view.addListenerToIXPDeleteButton(deleteReleaseActionListener, isListener);
			
			view.addListenerToClearStatusButton(clearStatusActionListener, isListener);
			
            // Shelf Selector
            view.addListenerToShelfSelector(shelfSelectorListener, isListener);
		}

		// Model listeners are handled even when no view exists.
		model.addEventListener(this, isListener);
		model.addModelListener(releaseManagementModelListener, isListener);
		//Commands Listeners
		model.addCommandListener(DeleteReleaseWithFTPOperation.class, deleteReleaseFTPCommandListener, isListener);
		model.addCommandListener(DeleteReleaseOperation.class, deleteReleaseCommandListener, isListener);
		model.addCommandListener(CheckReleaseOperation.class, checkReleaseCommandListener, isListener);
		model.addCommandListener(DeliverReleaseOperation.class, deliverReleaseCommandListener, isListener);
		model.addCommandListener(SaveReleaseOperation.class, saveReleaseCommandListener, isListener);
		model.addCommandListener(CancelReleaseOperation.class, cancelReleaseCommandListener, isListener);
		model.addCommandListener(EnterReleaseServerOperation.class, setReleaseServerCommandListener, isListener);
		model.addCommandListener(DeleteReleaseServerOperation.class, deleteReleaseServerCommandListener, isListener);
	}

    protected void cleanUp()
    {
		// Listeners are removed while view is still set, because deregistration goes through the
		// view; the view is nulled last.
		if (view != null) {
			view.setVisible(false);
		}

    	utils.cleanUp();

	    addListenersToModelAndView(false);

		if(view != null) {
			view.cleanUp();
			HelpSystem.setHelpID(view ,null);
		}
		
    	if (supportedURLProtocols != null) {
    	    supportedURLProtocols.clear();
    	    supportedURLProtocols = null;
    	}
    	
	    cancelReleaseActionListener = null;
		checkReleaseActionListener = null;
		deleteReleaseActionListener = null;
		deliverReleaseActionListener = null;
		saveReleaseActionListener = null;
		refreshActionListener = null;
		clearStatusActionListener = null;
		urlActionListener = null;
		urlDialogHelpActionListener = null;
		setServerActionListener = null;
		deleteServerActionListener = null;
		//IXP Action Listeners
		addIXPActionListener = null;
		cancelIXPActionListener = null;
		relnumberActionListener = null;
		ne = null;
		view = null;
		
    }


    /**
     * Checks whether the currently selected shelf is checking or
     * delivering a release. When all shelves are selected, any shelf
     * checking or delivering counts.
     * 
     * @return <code>true</code> if the selected shelf is checking or
     * 	delivering; <code>false</code> otherwise, or if it cannot be
     * 	determined.
     */
    protected boolean isCurrentShelfCheckingOrDelivering()
    {
        // When TIDc is off, the model data has only one shelf inside.
        if (!model.isTIDcEnabled())
        {
            // With TIDc off the data holds one shelf. Empty data returns false silently, while a
            // null along the chain is logged and also returns false.
            try {
            	return model.getData().iterator().next().getUpgradeState().isCheckingOrDeliveringRelease();
            } catch (NoSuchElementException e) {
            } catch (NullPointerException e) {
                Context.logError(e);
            }
            return false;
        }
        // Normal TIDc checks follow

        // Security against null shelves
        MemberShelf selectedShelf = getCurrentMemberShelf();
        // No view or no selection means no shelf can be checked.
        if (selectedShelf == null)
            return false;
        
        // A single shelf has its own state inside ShelfLoadData, so get that
        if (!selectedShelf.isAllShelves()) 
        {
            // A single shelf is matched by AID; a shelf missing from the data counts as idle.
            Collection<ShelfLoadData> allShelvesData = model.getData();
            for (Iterator<ShelfLoadData> i = allShelvesData.iterator();
                 i.hasNext(); )
            {
                ShelfLoadData data = i.next();
                if (data.getShelfAid().equals(selectedShelf.getAID()))
                	return data.getUpgradeState().isCheckingOrDeliveringRelease();
            }
            // Searched a shelf but could not find it from queried data.
            return false;
        }

        // All shelves: go through all the shelves to see if any of
        // them is checking or delivering.
        Collection<ShelfLoadData> allShelvesData = model.getData();
        // For all shelves, the first shelf checking or delivering is enough.
        for (Iterator<ShelfLoadData> i = allShelvesData.iterator();
             i.hasNext(); )
        {
            ShelfLoadData data = i.next();
            if (data.getUpgradeState().isCheckingOrDeliveringRelease())
                return true;
        }

        return false;
    }
    
    
    /**
     * Checks whether an operation is in progress on the currently
     * selected shelf. When all shelves are selected, any shelf with
     * an operation in progress counts.
     * 
     * @return <code>true</code> if an operation is in progress on the
     * 	selected shelf; <code>false</code> otherwise, or if it cannot
     * 	be determined.
     */
    protected boolean isCurrentShelfInProgress() {
        // When TIDc is off, the model data has only one shelf inside.
        if (!model.isTIDcEnabled())
        {
            try {
            	// Same structure as isCurrentShelfCheckingOrDelivering, but tests isInProgress.
            	return model.getData().iterator().next().getUpgradeState().isInProgress();
            } catch (NoSuchElementException e) {
            } catch (NullPointerException e) {
                Context.logError(e);
            }
            return false;
        }
        // Normal TIDc checks follow

        // Security against null shelves
        MemberShelf selectedShelf = getCurrentMemberShelf();
        if (selectedShelf == null)
            return false;
        
        // A single shelf has its own state inside ShelfLoadData, so get that
        if (!selectedShelf.isAllShelves()) 
        {
            Collection<ShelfLoadData> allShelvesData = model.getData();
            for (Iterator<ShelfLoadData> i = allShelvesData.iterator();
                 i.hasNext(); )
            {
                ShelfLoadData data = i.next();
                if (data.getShelfAid().equals(selectedShelf.getAID()))
                	return data.getUpgradeState().isInProgress();
            }
            // Searched a shelf but could not find it from queried data.
            return false;
        }

        // All shelves: go through all the shelves to see if any of
        // them has an operation in progress.
        Collection<ShelfLoadData> allShelvesData = model.getData();
        for (Iterator<ShelfLoadData> i = allShelvesData.iterator();
             i.hasNext(); )
        {
            ShelfLoadData data = i.next();
            // This loop tolerates shelves whose upgrade state is null by treating them as idle.
            if (data.getUpgradeState() != null 
            		&& data.getUpgradeState().isInProgress())
                return true;
        }

        return false;
    }
    
	protected void enableMinimalDeliveryCheckBox() {
		Boolean minimalDeliverySupported =
			model.isMinimalDeliverySupported();
		// Unknown support (null) is treated as supported.
		boolean checkBoxEnabled = (minimalDeliverySupported == null ||
								   minimalDeliverySupported);
		getViewInstance().setMinimalDeliveryCheckBoxEnabled(checkBoxEnabled);
	}

	protected void enableFullDeliveryCheckBox() {
		// Full load always starts disabled; reevaluateCheckboxes enables it when the URL or
		// release number qualifies.
		getViewInstance().setDeliverFullLoadCheckBoxEnabled(false);
	}

	protected void enableMinimalDeleteCheckBox() {
		Boolean minimalDeleteSupported =
			model.isMinimalDeleteSupported();
		// As with delivery, unknown minimal delete support leaves the checkbox enabled.
		boolean checkBoxEnabled = (minimalDeleteSupported == null ||
								   minimalDeleteSupported);
		getViewInstance().setMinimalDeleteCheckBoxEnabled(checkBoxEnabled);
	}
    
	protected ReleaseManagementView getViewInstance()
	{
		// Built once. view is assigned before the setup calls, because setViewFromUrlInPref
		// returns early while it is null. Minimal delivery starts checked when supported or
		// unknown; full load and minimal delete start unchecked.
		if (view == null) {
            ArrayList<String> urlProtocols = getSupportedURLProtocols();
            boolean isNetworkConnection = !ne.getPath().isDirectConnection();
			view = new ReleaseManagementView(true, isNetworkConnection, urlProtocols, ne);
			view.setSaveButtonVisible(model.isSaveReleaseSupported());
                        view.setIXPManagementTabEnabled(model.isIXPSupported());
			HelpSystem.setHelpIDForAll(getView(), HELP_ID);
			setViewFromUrlInPref();
   		    Boolean minimalDeliverySupported =
				model.isMinimalDeliverySupported();
			boolean defaultValue = (minimalDeliverySupported == null ||
									minimalDeliverySupported);
			view.setMinimalDeliveryChecked(defaultValue);
			view.setDeliverFullLoadChecked(false);
			view.setMinimalDeleteChecked(false); 
			enableMinimalDeliveryCheckBox();
			enableFullDeliveryCheckBox();
			enableMinimalDeleteCheckBox();
		}
		return view;
	}
    
    protected ArrayList<String> getSupportedURLProtocols()
    {
        // Protocols are copied from the ShelfModel when it has one; otherwise ftp, file and sftp
        // are used. The list is cached until cleanUp clears it.
        if (supportedURLProtocols == null) {
            // retrieve from the shelf model
            if (ne != null) {
                NetworkNodeModel shelfModel = ne.getShelfModel();
                if (shelfModel instanceof ShelfModel) {
                    supportedURLProtocols =
                    	new ArrayList<String>((
                                 (ShelfModel) shelfModel).getURLProtocols());
                }
            }

            // If still null, hard code the values here.
            if (supportedURLProtocols == null) {
                supportedURLProtocols = new ArrayList<String>();
                supportedURLProtocols.add("ftp");
                supportedURLProtocols.add("file");
                supportedURLProtocols.add("sftp");
            }
        }
        return supportedURLProtocols;
    }

    
    protected boolean statusAreaNeedsClearing()
    {
    	// 500 lines is the limit shared by the listeners' clearing and the prompt in
    	// addStatusMessage.
    	return (getViewInstance().getStatusAreaLineCount() > 500);
    }
    
    
    /**
     * check for "ftp", "sftp" and "file". Convert to lower case if found in mixed case
     **/
    protected void formatURL()
    {
        // Only ftp, sftp and file in mixed case are lower-cased and written back, so "FTP" becomes
        // "ftp"; other protocols are left as typed. Requires an existing view.
        URLModel url = view.getUrl();
        if (url != null) {
            String protocol = url.getProtocol();
            if (protocol != null) {
                if ("ftp".equalsIgnoreCase(protocol) && 
                        !"ftp".equals(protocol)) {
                    url.setProtocol("ftp");
                    view.setUrl(url);
                }
                
                if ("sftp".equalsIgnoreCase(protocol) &&
                        !"sftp".equals(protocol)) {
                    url.setProtocol("sftp");
                    view.setUrl(url);
                }
                
                if ("file".equalsIgnoreCase(protocol) &&
                        !"file".equals(protocol)) {
                    url.setProtocol("file");
                    view.setUrl(url);
                }
            }
        }
    }
    
    
    /**
     * This method searches for any pieces of the message that
     * are in URL format and removes the password from all of them.
     * @return the original message, with the passwords removed
     * 	from all URL's in the message.
     */
    public String formatPwdInURL(String msg)
    {
    	// Don't alloc more space than the original msg - the passwords
    	// won't get any longer, so the msg inserts just become shorter
    	StringBuffer newMsgBuffer = new StringBuffer(msg.length());
    	// Each pass copies text up to the quote after the next "URL", then the URL re-rendered by
    	// URLModel.toString. For URL="a";rest the quote is at 4, the semicolon at 7,
    	// substring(5,6) is "a", and the result is unchanged.
    	StringBuffer msgBuffer = new StringBuffer(msg);
    	
    	int urlIndex = msgBuffer.indexOf(URL);
    	while (msgBuffer.length()>0 && urlIndex > -1) {
    		// Find the opening quote after which the URL follows
            int urlStartIndex = msgBuffer.indexOf("\"",
            		msgBuffer.indexOf(URL))+1;
            
            // indexOf returned -1, so there is no quote after "URL" and the rest is copied
            // unchanged.
            if(0==urlStartIndex) break;
            // Find the semicolon that follows the URL
            int urlEndIndex = msgBuffer.indexOf(";", urlStartIndex);
            // Temporary object created to remove the password
            URLModel newModel = new URLModel(
            		msgBuffer.substring(urlStartIndex,
            				urlEndIndex - 1));
            // Copy the message and the cleaned version of the URL up to
            // this point
            newMsgBuffer.append(msgBuffer.substring(0, urlStartIndex));
            newMsgBuffer.append(newModel.toString());
            // Remove the processed part of the msgBuffer
            msgBuffer = msgBuffer.delete(0, urlEndIndex-1);
    		urlIndex = msgBuffer.indexOf(URL);    		
    	}
    	
    	// Tack the last part of the msg on
    	newMsgBuffer.append(msgBuffer);
    	return newMsgBuffer.toString();
    }
    
    
    protected void rememberURL(URLModel url)
    {
		// lastUrl and the view history keep the URL as given; only the copy stored in preferences
		// has its password cleared.
		lastUrl = url.getUrl();
    	view.addUrlToHistory(url);

    	URLModel urlNoPw = new URLModel(url.getUrl());
    	urlNoPw.setPassword("");
    	ApplicationPreferencesI pref = Context.getPreferencesServices();
		pref.addListValue(releaseManagementPref, urlNoPw.getUrl());
    }
    
    
    protected void setViewFromUrlInPref()
    {
    	if (view == null)
    	    return;
       	ApplicationPreferencesI pref = Context.getPreferencesServices();
		Collection urlColl = pref.getList(releaseManagementPref);
		if (urlColl == null)
		    return;
		    
		Iterator urlIter = urlColl.iterator();

		// Only String entries whose protocol is in the supported list are added to the history.
		while(urlIter.hasNext()) {
		    Object urlString = urlIter.next();
		    if (urlString != null && urlString instanceof String) {
		    	URLModel newModel = new URLModel((String)urlString);
		    	String protocol = newModel.getProtocol();
		    	if (getSupportedURLProtocols().contains(protocol)) {
				    view.appendUrlToHistory(newModel);
				}
		    }
		}    	
    }

	protected boolean checkConnection()
	{
		boolean result = false;
		// Connected only when the element is logged in and its gateway exists and reports a
		// connection.
		if (ne != null && ne.isLoggedIn()) {
			GatewayI gateway = ne.getGatewayI();
			if (gateway != null)
				result = gateway.isConnected();
		}

		isConnected = result;

		return result;
	}

    public boolean isThisHost(String host) 
    {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            // Matches the local host name ignoring case, otherwise each local address's text form
            // exactly; lookup or permission failures give false.
            if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
                return true;
            } else {
                InetAddress addresses[] = InetAddress.getAllByName(localHost.getHostName());
                for (int i = 0; i < addresses.length; i++) {
                    if (addresses[i].getHostAddress().compareTo(host) == 0) {
                        return true;
                    }
                }
                return false;
            }
        } catch (UnknownHostException e) {
        } catch (SecurityException e) {
        }
        return false;
    }

    
	/**
	 * Stops the application. Listeners are removed and the view is
	 * cleaned up.
	 */
	@Override
	public void disconnect() {
		// Marks the controller disconnected before cleanUp removes listeners and drops the view
		// and element.
		isConnected = false;
		cleanUp();
	}

    @Override
    public String getTitle()
	{
		return RELEASEMANAGEMENT_TITLE;
    }

	@Override
	public Component getView() {
		return getViewInstance();
	}
	
    @Override
    public MemberShelf getCurrentMemberShelf() {
        // Returns null once cleanUp has removed the view.
        if ( view == null )
            return null;
        return view.getShelfSelector().getSelectedItem();
    }

    
    protected void setServerRadioButtonState() {
        // Server 1 is forced on and both radio buttons are disabled; updateView reapplies this on
        // every refresh.
        view.getServer1Radiobutton().setSelected(true);
        view.getServer1Radiobutton().setEnabled(false);
        view.getServer2Radiobutton().setEnabled(false);
    }
    
    protected void updateView()
    {
    	Runnable runOnSwingThread = new Runnable() {
            @Override
            public void run() {
        		// Tables are built for the all-shelves entry, not the current selection, on the
        		// Swing thread.
        		MemberShelfModel myMemberShelfModel = ((ShelfModel) getNe().getShelfModel()).getMemberShelfModel();
        		Vector<ReleaseManagementTableData> tableData = ReleaseManagementTableModel.getTableData(model, myMemberShelfModel.getAllShelves());
        		Vector<ReleaseServerTableData> serverData = ReleaseServerTableModel.getTableData(model,myMemberShelfModel.getAllShelves());
        		Vector<IXPReleaseTableData> ixpData = IXPReleaseTableModel.getTableData(model, myMemberShelfModel.getAllShelves());

        		view.setReleaseTableData(tableData);
        		view.setServerTableData(serverData);
        		view.setIXPReleaseTableData(ixpData);
                reevaluateButtons();
                setServerRadioButtonState();
                utils.updateCursor();
                view.setUpdateDate(model.getRefreshTime());
            }};
        LoadUtilities.runThisOnSwingThread(runOnSwingThread);
    }
    
    @Override
    @Deprecated
    public void eventReceived(String aCondType, String aCondDescr, Date aReceivedTime) {
        // The deprecated variant only prints a stack trace so that stray calls are visible.
        String error = "SHOULD NOT BE CALLED: ReleaseManagementController.eventReceived(" +
                        aCondType + ", " + aCondDescr + ", " + aReceivedTime + ")";
        Exception e = new RuntimeException(error);
        e.printStackTrace();
    }
    
    @Override
    public void eventReceived(String shelf, String condType, String condDescr, Date receivedTime) {
        // Only "SWFTDWN" conditions reach the status area, prefixed with the reporting shelf.
        if ("SWFTDWN".equals(condType)) {
			addStatusMessage(shelf, condDescr);
		}
	}
    
    /**
     * Check whether it is ok to enable the Delete release button for the
     * selected table record.
     *  
     * @return OK to enable - true | false
     */
    protected boolean okayToEnableDeleteReleaseButton() {

        if (view == null) {
            return false;
        }

        boolean releaseRowSelected = view.getReleaseTable().getSelectedRowCount() > 0;
        
        // Without save support, a selected row is enough to allow deletion.
        if (!model.isSaveReleaseSupported()) {
            return releaseRowSelected;
        }

        /*
         * Save Current Release specific checks
         */
        if (releaseRowSelected == false) {
            return false;
        }

        /*
         * A release that is not committed can always be deleted. A committed
         * release needs either a partial or incomplete load or a URL.
         */
        if (view.isSelectedReleaseCommitted() == false) {
            // An uncommitted release can always be deleted; a committed one needs a partial or
            // incomplete load, or a URL.
            return true;
        }

        boolean partialOrIncomplete = view.isSelectedReleasePartialOrIncomplete(); 
        boolean urlPopulated = !isUrlEmpty();
        return partialOrIncomplete || urlPopulated;
    }

    protected boolean okayToEnableDeleteIXPReleaseButton() {
        if (view == null) {
            return false;
        }

        boolean releaseRowSelected = view.getIXPTable().getSelectedRowCount() > 0;

        if (releaseRowSelected == false) {
            return false;
        }

        // A selection that does not map to a model row disables the button.
        int selectedRow = view.getSelectedRowInIXPModel();
        if(selectedRow == -1) { return false; }
        
        IXPRelease ixpRelease = view.getSelectedReleaseInIXPReleaseTable();
        boolean inactive = false;
        // Only an IXP release whose status equals INACTIVE, ignoring case, may be deleted.
        if(ixpRelease != null && ixpRelease.getStatus().equalsIgnoreCase(ReleaseManagementResource.INACTIVE)) {
             inactive = true;    
        }
        return inactive;
    }

}
