/*
 * Runs the SSH/SFTP users tab of the manage-keys screen. It builds the model, creates the view on
 * first request and wires the refresh, add, delete, table-selection and shelf-selector listeners.
 * Retrieve results return through this class's own CommandListenerI methods and delete results
 * through the inner CommandListener; both clear the ManageKeysController busy flag and set its
 * status. setButtonState decides what the user may press from the shelf's support, a security
 * level above 3, the user count and the selected row. getView must create the view before
 * addListener, removeListener or cleanUp run, since those read the view field directly.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SSHSFTPUsersController implements
                                   KeysControllerI,
                                   SSHSFTPUsersControllerI,
                                   CommandListenerI,
                                   SSHSFTPUsersResource {

    /* Attributes */
    private Viking viking;
    /**
     * Security level above 3 gates refresh, add, delete and every enabled button state.
     */
    private VikingSecurity userSecurity;

    private ManageKeysController manageKeysController;
    private MemberShelfModel memberModel = null;
    private MemberShelfModelListenerI memberModelListener;

    private SSHSFTPUsersView view;
    private SSHSFTPUsersModel model;
    /**
     * Replaced by shelf-selector and session events, and each time passed on to
     * model.setSelectedShelf so that both hold the same shelf.
     */
    private MemberShelf currentShelf = null;

    private ShelfSelectorListener shelfSelectorListener;
    private ActionListener addListener, deleteListener, refreshListener;
    private CommandListener commandListener = null;
    private AddSSHSFTPUsersDlgController addDlgController;
    private ListSelectionListener tableListener = null;

    /**
     * Written as a side effect of getSelectedUser; handleDeleteButton and the delete completion
     * read this cached value rather than the table.
     */
    private SshSftpUser selectedUser = null;

    /**
     * Constructor for SSHSFTPUsersController
     * 
     * @param ne
     * @param userSecurity
     * @param controller
     */
    public SSHSFTPUsersController(Viking ne,
        VikingSecurity userSecurity,
                                  ManageKeysController controller){

        viking = ne;
        this.userSecurity = userSecurity;
        manageKeysController = controller;
        model = new SSHSFTPUsersModel(ne, this);

        // Casts the session's shelf model to VikingShelfModel to reach its member shelf model; a
        // different shelf model type would fail here with a ClassCastException.
        memberModel = ((VikingShelfModel) ne.getShelfModel()).getMemberShelfModel();
        // Registered with the member shelf model so that session changes re-evaluate the button
        // states. It is removed in cleanUp.
        memberModelListener = this.new MemberShelfModelListener(ne);
        memberModel.addModelListener((ModelListenerI) memberModelListener);
        
        // The tab starts on the member shelf that matches the session's own shelf ID.
        this.currentShelf =
                ((VikingShelfModel) ne.getShelfModel()).getMemberShelfModel().getMemberShelf(ne.getShelfID());
        model.setSelectedShelf(currentShelf);

        // Receives only delete results; retrieve results come to this controller itself.
        this.commandListener = new CommandListener();

        // Created once here and cleaned up in cleanUp; handleAddUsersButton reuses it for each
        // dialog.
        addDlgController =
                new AddSSHSFTPUsersDlgController(this,
                                                 manageKeysController,
                                                 ne,
                                                 userSecurity);
    }

    /*
     * Only non-CPL shelves on release 12 sub release 10 or later are supported.
     */
    boolean supportedShelf = true;
    
    /**
     * Recomputes the result on every call and also stores it in supportedShelf; currentShelf must
     * be non-null. Example: a non-CPL shelf on release 12, sub release 10 gives true; a CPL shelf
     * gives false at any release.
     */
    private boolean isSupportedShelf(){
    		if(!currentShelf.isCPLShelf() && (isSupportedRelease())){
    			this.supportedShelf = true;
    		}else{
    			this.supportedShelf = false;
    		}
    	
    	return supportedShelf;
    }
    
    /**
     * Release 12 needs sub release 10 or more, below 12 is refused and above 12 is accepted.
     * Examples: 12 with 9 gives false, 11 gives false, 13 gives true. Any exception from the shelf
     * getters counts as unsupported.
     */
    private boolean isSupportedRelease(){
		try {
			if ((currentShelf.getRelease() == 12)) {
				if (currentShelf.getSubRelease() >= 10) {
					return true;
				}
				return false;
			} else if (currentShelf.getRelease() <= 12) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

    // Add Listeners
    // --------------------------------------------------------------------------------------------------------
    public void addListener() {
        // Reads the view field directly, so getView must have created the view first. Each getter
        // hands back its cached listener, which lets removeListener detach the same objects.
        view.getRefreshPanel().addActionListener(getRefreshButtonListener());
        view.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectorListener());
        view.getAddButton().addActionListener(getAddButtonListener());
        view.getDeleteButton().addActionListener(getDeleteButtonListener());

        view.getTable().getSelectionModel().addListSelectionListener(getTableListener());

    }

    // Remove Listeners
    // --------------------------------------------------------------------------------------------------------
    public void removeListener() {
        // Detaches the refresh, shelf-selector, add and delete listeners.
        view.getRefreshPanel().removeActionListener(getRefreshButtonListener());
        view.getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectorListener());
        view.getAddButton().removeActionListener(getAddButtonListener());
        view.getDeleteButton().removeActionListener(getDeleteButtonListener());

    }

    // Refresh Button Listener
    // --------------------------------------------------------------------------------------------------------
    private ActionListener getRefreshButtonListener() {
        // Created lazily and cached, so repeated add and remove calls work on one instance; the
        // delete and add getters below follow the same pattern.
        if (refreshListener == null) {
            refreshListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	handleRefreshButton();
                }
            };
        }
        return refreshListener;
    }

    // Delete Button Listener
    // --------------------------------------------------------------------------------------------------------
    private ActionListener getDeleteButtonListener() {
        if (deleteListener == null) {
            deleteListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    handleDeleteButton();
                }
            };
        }
        return deleteListener;
    }

    // Add Button Listener
    // --------------------------------------------------------------------------------------------------------
    private ActionListener getAddButtonListener() {
        if (addListener == null) {
            addListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    handleAddUsersButton();
                }
            };
        }
        return addListener;
    }

    // Table Selection Listener
    // --------------------------------------------------------------------------------------------------------
    private ListSelectionListener getTableListener() {
        if (tableListener == null) {
            tableListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    /* test if the current shelf is available */
                    if (!currentShelf.isAvailable()) {
                        setButtonState(false);
                    } else {
                        setButtonState(true);
                    }
                }
            };

        }
        return tableListener;
    }

    /* Set Button States */
    private void setButtonState(boolean enable) {

    		 // Editing needs a supported shelf and a security level above 3. Otherwise the whole
    		 // view is disabled and its data is cleared, even when enable is true. A false enable
    		 // (an unavailable shelf or a failed refresh) keeps add and delete off.
    		 if(this.isSupportedShelf()  && (userSecurity.getCurrentLevel() > 3)){
    			 // disable add button when more than 20 users exist
    		        if ((model.getSshSftpUserList() != null)) {
    		            // Example: with 20 users, add follows enable; with 21, add is forced off.
    		            if (model.getSshSftpUserList().size() <= 20)
    		                view.getAddButton().setEnabled(enable);
    		            else
    		                view.getAddButton().setEnabled(false);
    		        } else {
    		            // With no retrieved list yet (or only blank rows from populateBlankList,
    		            // which do not set this list), add follows enable.
    		            view.getAddButton().setEnabled(enable);
    		        }

    		        // disable delete button when selectedUser is null or it's shelf is null,
    		        if (getSelectedUser() == null || getSelectedUser().getShelf() == null) {
    		            // Calling getSelectedUser here also refreshes selectedUser, which the
    		            // delete handler relies on.
    		            view.getDeleteButton().setEnabled(false);
    		        } else {
    		            view.getDeleteButton().setEnabled(enable);
    		        }

    		 }else{
    			 disableView();
    		 }

    }

    /**
     * Maps the table selection to the model row and asks the model for that user. getUserAt
     * returns null when there is no list or the row is past the end. A negative row makes the list
     * lookup throw, and getUserAt catches that and also returns null.
     */
    private SshSftpUser getSelectedUser() {
        /* 0-indexed selected row */
        int selectedRow = getView().getTable().getSelectedModelRow();
        /* Get the user for the selected row */
        selectedUser = model.getSelectedRow(selectedRow);
        return selectedUser;
    }

    /**
     * Turns off all three buttons and clears the table. setSshSftpUserData(null) empties the table
     * model's list in place; when that list came from setSshSftpUsersList it is the same object
     * getSshSftpUserList returns, so that list is emptied too.
     */
    private void disableView() {
        if (view != null) {
            view.getDeleteButton().setEnabled(false);
            view.getAddButton().setEnabled(false);
            view.getRefreshPanel().getButton().setEnabled(false);
            // clear the model
            if(model != null){
            	model.setSshSftpUserData(null);
            }
        }
    }

    /**
     * Not registered with any operation started here.
     */
    @Override
    public void operationCancelled(Operation operation, Object id) {

    }

    /**
     * Reached through op.add(this) in handleRefreshButton. It runs for any operation type.
     */
    @Override
    public void operationCompleted(Operation operation, Object id) {
        // update the keys tab status message
        manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.refresh.completed"));
        // allow user to use Manage Keys UI
        manageKeysController.setBusy(false);
        
        // The refresh time is shown only while the manage-keys controller reports a connection.
        if (!manageKeysController.isDisconnected())
            getView().getRefreshPanel().setDate(model.getRefreshTime());
        // set Refresh button states
        setButtonState(true);

    }

    @Override
    public void operationFailed(Operation operation,
                                OperationError operationError,
                                Object id) {
        // Busy is cleared for any failed operation, before the type check.
        manageKeysController.setBusy(false);
        // listen to the Refresh Operation
        if (operation instanceof RtrvSshSftpUsersOperations) {

            // operation refresh operation failed
            manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.refresh.failed"));

            // The retrieved list is emptied in place and set again, so the table and the 20-user
            // count both see zero rows.
            List<SshSftpUser> users = model.getSshSftpUserList();
            // checking if the model contains any previous data
            if ((users != null)) {
                // if previously data, then clear the list
                users.clear();

                // setting blank list into model
                model.setSshSftpUsersList(users);
            }

            manageKeysController.showError(SSHSFTPUsersAdapter.getStringSafely("view.warning.message.title.operation.failed"),
                                           operationError.userErrorText);

            // A false enable leaves add and delete off. An unsupported shelf or a security level
            // of 3 or less still disables the whole view.
            setButtonState(false);
        }
    }

    @Override
    public void operationProgress(Operation operation,
                                  String stage,
                                  Object id) {
        // not used here

    }

    @Override
    public void operationStarted(Operation operation, Object id) {
        // not used
    }

    @Override
    public SSHSFTPUsersModel getModel() {
        return model;
    }

    @Override
    public void handleDeleteButton() {
    	 // Uses the cached selectedUser rather than re-reading the table. The result arrives on
    	 // commandListener, which clears busy. Without the security level or a selection, delete
    	 // is simply switched off.
    	 if(userSecurity.getCurrentLevel() > 3 && selectedUser != null){
    		        // block the Manage Keys UI while deleting
    		        manageKeysController.setBusy(true);

    		        // update the keys tab status message
    		        manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.delete"));

    		        DeleteSshSftpUserOperation op =
    		            new DeleteSshSftpUserOperation(viking,
    		                                           selectedUser.getShelf(),
    		                                           commandListener,
    		                                           selectedUser.getUserID());
    		        op.execute();
    	 }else{
    		 this.getView().getDeleteButton().setEnabled(false);
    	 }
   }

    /**
     * The edit, certificate, regenerate, copy and paste handlers below do nothing for this tab.
     */
    @Override
    public void handleEditButton() {

    }

    @Override
    public void handleuploadCertificateButton() {

    }

    @Override
    public void handleRegenerateButton() {

    }

    @Override
    public void handleCopyKeysButton() {

    }

    @Override
    public void handlePasteKeysButton() {

    }

    @Override
    public void handleRefreshButton() {

	// Refresh itself checks support and security, so shelf events can call it without checking
	// first. The else branch clears busy so a refused refresh does not leave the tab blocked.
	if (isSupportedShelf() && (userSecurity.getCurrentLevel() > 3)) {
	    // block the Manage Keys UI while refreshing
	    manageKeysController.setBusy(true);

	    // update the keys tab status message
	    manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.refresh"));

	    // The controller is added as listener before the model runs the operation, so its
	    // completion and failure land in operationCompleted and operationFailed above.
	    RtrvSshSftpUsersOperations op = new RtrvSshSftpUsersOperations(model, userSecurity);

	    op.add(this);

	    model.execute(op);
	} else {
	    disableView();
	    manageKeysController.setBusy(false);
	}

    }

    /**
     * populate the table with blank rows if no data to add
     */
    public void populateBlankList() {
        // Fills the table with 20 placeholder users. getValue shows "" for any field that returns
        // null. addSshSftpUserData does not set the model's user list, so the 20-user limit in
        // setButtonState ignores these rows.
        List<SshSftpUser> users = new ArrayList<SshSftpUser>();

        SshSftpUser sshSftpUsers;

        for (int i = 0; i < 20; i++) {
            sshSftpUsers = new SshSftpUser();
            users.add(sshSftpUsers);
        }

        model.addSshSftpUserData(users);
    }

    /**
     * listens to Shelf Selector Events
     * 
     * @return
     */
    private ShelfSelectorListener getShelfSelectorListener() {
        // Lazily created and cached for the same reason as the button listeners.
        if (shelfSelectorListener == null) {
            shelfSelectorListener = new ShelfSelectorListener();
        }

        return shelfSelectorListener;
    }

    @Override
    public void handleTableSelection() {
        // get the row selected from the table
        int selectedRow = view.getTable().getSelectedRow();

        // The looked-up user is not kept; setButtonState reads the selection again through
        // getSelectedUser and the table's model row.
        model.getSelectedRow(selectedRow);

        // As on a table selection, add and delete stay off while the shelf is unavailable; delete
        // also needs a selected user.
        setButtonState(currentShelf.isAvailable());
    }

    @Override
    public String getKeyName() {
        return SSHSFTPUsersAdapter.getStringSafely("Key.name");
    }

    /**
     * Order: the model is disposed, the dialog is cleaned up and listeners are detached; the last
     * step needs the view to exist. The member-model listener is then removed and references are
     * nulled, so the controller cannot be used after this.
     */
    @Override
    public void cleanUp() {

        if (model != null) {
            model.dispose();
        }

        if (addDlgController != null) {
            addDlgController.cleanUp();
        }

        removeListener();

        if (memberModel != null) {
            memberModel.removeModelListener((ModelListenerI) memberModelListener);
        }

        tableListener = null;
        shelfSelectorListener = null;
        currentShelf = null;
        manageKeysController = null;
        viking = null;
        model = null;
        addDlgController = null;

    }

    @Override
    public KeysViewI getView() {
        // The view is built with this controller the first time it is asked for and reused after
        // that.
        if (view == null) {
            view = new SSHSFTPUsersView(this);
        }

        return view;
    }

    // --------------------------------------------------
    // SHELF EVENT LISTENER
    // --------------------------------------------------
    /**
     * listens to events of change of shelf
     * 
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {

        public void shelfAdded(MemberShelf shelfAdded) {
            // not used
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
            // not used
        }

        /**
         * Reacts only when the event is about the current shelf (by equals). It takes the event's
         * shelf object as the new current shelf, then disables and clears the view.
         */
        public void shelfLOA(MemberShelfSessionChanged session) {
            if (currentShelf != null) {
                if (currentShelf.equals(session.getMemberShelf())) {
                    currentShelf = session.getMemberShelf();
                    model.setSelectedShelf(currentShelf);
                    disableView();
                }

            }
        }

        /**
         * Same match as shelfLOA, but refreshes instead; handleRefreshButton decides whether the
         * shelf may actually be read.
         */
        public void shelfGOA(MemberShelfSessionChanged session) {
            if (currentShelf != null) {
                if (currentShelf.equals(session.getMemberShelf())) {
                    currentShelf = session.getMemberShelf();
                    model.setSelectedShelf(currentShelf);
                    handleRefreshButton();
                }

            }
        }

        @Override
        public void shelfChanged(MemberShelf shelf) {
        }

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        	// The new shelf must be non-null. Example: an available CPL shelf disables the view,
        	// an available non-CPL shelf triggers a refresh (which still checks the release), and
        	// an unavailable shelf disables the view.
        	currentShelf = newlySelectedShelf;
            model.setSelectedShelf(currentShelf);
            
            if(currentShelf.isAvailable()){
                if(currentShelf.isCPLShelf()){
                    disableView();
                }else{
                handleRefreshButton();
                }
            }else{
                disableView();
            }
        }

    }

    // -----------------------------------------------------------------------------------------------------
    // Listener for the delete user operation
    class CommandListener implements CommandListenerI {

        @Override
        public void operationCancelled(Operation operation, Object id) {

        }

        @Override
        public void operationCompleted(Operation operation, Object id) {
            // Busy is cleared for any operation; the status and list update happen only for
            // deletes.
            manageKeysController.setBusy(false);
            // update the keys tab status message
            if (operation instanceof DeleteSshSftpUserOperation) {
                manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.delete.completed"));

                // Expects a list from an earlier retrieve. It removes the cached selectedUser and
                // sets the list again so the table redraws and the user count drops by one.
                List<SshSftpUser> users = model.getSshSftpUserList();
                users.remove(selectedUser);
                model.setSshSftpUsersList(users);
            }

        }

        @Override
        public void operationFailed(Operation operation,
                                    OperationError error,
                                    Object id) {
            // Unlike the retrieve failure, the list is kept and button states are not recomputed.
            manageKeysController.setBusy(false);
            // update the keys tab status message
            if (operation instanceof DeleteSshSftpUserOperation) {
                manageKeysController.setStatus(SSHSFTPUsersAdapter.getStringSafely("view.status.delete.failed"));
                manageKeysController.showError(SSHSFTPUsersAdapter.getStringSafely("view.warning.message.title.operation.failed"),
                                               error.userErrorText);
            }

        }

        @Override
        public void operationProgress(Operation operation,
                                      String status,
                                      Object id) {

        }

        @Override
        public void operationStarted(Operation operation, Object id) {

        }
    }

    /**
     * Registered on the member shelf model in the constructor and removed in cleanUp.
     */
    private class MemberShelfModelListener implements
                                          MemberShelfModelListenerI {

        private final Viking viking;

        private MemberShelfModelListener(Viking vkwNE){
            this.viking = vkwNE;
        }

        /* handles any member shelf model events */
        private void handleChange(MemberShelfModelChanged event) {
            // Each session-changed entry queues one handleTableSelection on the event thread, and
            // the entry itself is not inspected. Example: an event with 3 entries queues 3
            // identical button updates; an empty set queues none.
            if (event != null) {

                if (!event.getSessionChangedObjs().isEmpty()) {

                    for (Iterator<MemberShelfSessionChanged> iter =
                            event.getSessionChangedObjs().iterator();
                         iter.hasNext(); ) {

                        MemberShelfSessionChanged memberChanged =
                            iter.next();

                        // Update the button states
                        Runnable updateButtons = new Runnable() {
                            public void run() {
                                handleTableSelection();
                            }
                        };

                        SwingUtilities.invokeLater(updateButtons);

                    }
                }
            }
        }

        @Override
        public void modelDisposed(MemberShelfModel model, Object id) {

        }

        @Override
        public void modelRefreshed(MemberShelfModel model, Object id) {

        }

        @Override
        public void modelError(MemberShelfModel model, Object id) {

        }

        @Override
        public void modelChanged(MemberShelfModel model,
                                 MemberShelfModelChanged event) {
            handleChange(event);
        }

    }

    public Viking getSession() {
        return viking;
    }

    /**
     * Returns null once cleanUp has run.
     */
    ManageKeysController getManageKeysController() {
        return this.manageKeysController;
    }

    /**
     * Method handles the add button click event
     */
    public void handleAddUsersButton() {
    	 // Opens the add dialog only above security level 3; otherwise the add button is switched
    	 // off.
    	 if(userSecurity.getCurrentLevel() > 3){
    		 addDlgController.showDialog();
    	 }else{
    		 getView().getAddButton().setEnabled(false);
    	 }
        
    }

	public VikingSecurity getUserSecurity() {
		return userSecurity;
	}
	
}
