/*
 * Connects the SSH/SFTP hosts view to its model and to the shelf being shown. The constructor
 * builds the model, registers a listener on the member shelf model and picks the current shelf;
 * addListener then wires lazily created listeners onto the view. Refresh runs
 * RefreshSSHSFTPHostDetails through the model and reports back to this controller. Delete runs
 * DeleteSSHSFTPHostsOperation and reports to the inner CommandListener, which refreshes again on
 * success. setButtonState recomputes the buttons from the shelf's release, the CPL flag, the
 * user's security level and the table selection, while shelf selector events swap currentShelf and
 * either refresh or disable the view.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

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

/**
 * 
 * Respond to events from the SSHSFTPHostsView.
 *
 */

public class SSHSFTPHostsController implements KeysControllerI, SSHSFTPControllerI, CommandListenerI, SSHSFTPHostsResource {

	private Viking viking;
	private VikingSecurity userSecurity;
	private ManageKeysController manageKeysController;
	private MemberShelfModel memberModel = null;	
	private MemberShelfModelListenerI memberModelListener;
	private SSHSFTPHostsView view;
	private SSHSFTPHostsModel model;
	/**
	 * Shared state replaced by shelf selector events; each change is mirrored into
	 * model.setSelectedShelf, and the support checks and delete aid read it, so it must be
	 * non-null there.
	 */
	private MemberShelf currentShelf = null;
	private ShelfSelectorListener shelfSelectorListener;
	/**
	 * Cached listeners let removeListener detach the same instances that addListener attached.
	 */
	private ActionListener addListener;
	private ActionListener deleteListener;
	private ActionListener refreshListener;
	private CommandListener commandListener = null;
	private AddSSHSFTPHostsDlgController addDlgController;
	
	public SSHSFTPHostsController(Viking product, VikingSecurity security, ManageKeysController controller) {
		viking = product;
		userSecurity = security;
		manageKeysController = controller;
		// The model must exist before setSelectedShelf is called a few lines below.
		model = new SSHSFTPHostsModel(product, this);
		memberModel = ((VikingShelfModel) product.getShelfModel())
			.getMemberShelfModel();
		memberModelListener = new MemberShelfModelListener(product);
		memberModel.addModelListener((ModelListenerI) memberModelListener);
		// Starts on the shelf whose id the product reports; later shelf selector events replace
		// it.
		currentShelf = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getMemberShelf(product.getShelfID());
		model.setSelectedShelf(currentShelf);
		commandListener = new CommandListener();
		addDlgController = new AddSSHSFTPHostsDlgController(this,manageKeysController,product,security);
	}
	
	/**
	 * Recomputed on every isSupportedShelf call, so it only holds the last result.
	 */
	boolean supportedShelf = true;
	/**
	 * CPL shelves and releases older than 12.10 count as unsupported.
	 */
	private boolean isSupportedShelf()
	{
	  if( currentShelf.isCPLShelf( ) || !isSupportedRelease())
	  {
		  supportedShelf = false;
	  } else
	  {
		  supportedShelf = true;
	  }
	  return supportedShelf;
	}

	/**
	 * Release 12 needs sub-release 10 or higher, e.g. 12.9 gives false and 12.10 gives true; any
	 * release below 12 gives false, e.g. 11, and any above gives true, e.g. 13. Any exception
	 * counts as unsupported.
	 */
	private boolean isSupportedRelease() {
		try {
			if (currentShelf.getRelease() == 12) {
				if (currentShelf.getSubRelease() >= 10)
					return true;
				else
					return false;
			}
			if (currentShelf.getRelease() <= 12)
				return false;
			else
				return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Reads the view field directly, so getView must have run first or this throws.
	 */
	public void addListener() {
		view.getRefreshPanel().addActionListener(getRefreshButtonListener());
		view.getShelfSelectorPanel().getShelfSelector().addListener(
				getShelfSelectorListener());
		view.getAddButton().addActionListener(getAddButtonListener());
		view.getDeleteButton().addActionListener(getDeleteButtonListener());
		view.getTable().getSelectionModel().addListSelectionListener(getTableListener());
	}
	
	public void removeListener() {
		view.getRefreshPanel().removeActionListener(getRefreshButtonListener());
		view.getShelfSelectorPanel().getShelfSelector().removeListener(
				getShelfSelectorListener());
		view.getAddButton().removeActionListener(getAddButtonListener());
		view.getDeleteButton().removeActionListener(getDeleteButtonListener());
	}
	
	/**
	 * Created once, so every call returns the same instance and removal matches the earlier add.
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshListener == null) {
			refreshListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleRefreshButton();
				}
			};
		}
		return refreshListener;
	}
	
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
	
	private ActionListener getAddButtonListener() {
		if (addListener == null) {
			addListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleAddHostsButton();
				}
			};
		}
		return addListener;
	}
	
	/**
	 * Updated as a side effect of getSelectedHosts; handleDeleteButton sends whatever it last
	 * held.
	 */
	SSHSFTPHosts selectedHosts = null;
	private ListSelectionListener tableListener = null;

	private ListSelectionListener getTableListener() {
		if (tableListener == null) {
			tableListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					// Only decides the flag; setButtonState still applies the support and security
					// checks.
					if(getSelectedHosts() != null && currentShelf.isAvailable()) {
						setButtonState(true);
					} else {
						setButtonState(false);
					}
				}
			};
		}
		return tableListener;
	}

	private SSHSFTPHosts getSelectedHosts() {
		// Converts the view's selection to a model row, so sorting the table does not pick the
		// wrong host.
		int index = getView().getTable().getSelectedModelRow();
		selectedHosts = model.getSelectedRow(index);
		return selectedHosts;
	}

	private void setButtonState(boolean flag) {
		// Editing needs a security level above 3; reading keeps refresh enabled, anything lower disables the view.
		if( isSupportedShelf( ) && userSecurity.getCurrentLevel() > 3)
		{
			// Add stays enabled up to 20 hosts, e.g. 20 keeps it enabled and 21 disables it; a
			// null list, as before the first refresh, enables it.
			if (model.getHosts() != null) { 
                if (model.getHosts().size() <= 20)
                {
                    view.getAddButton().setEnabled(true);
                }
				else {
					view.getAddButton().setEnabled(false);
				}
			} else {
				view.getAddButton().setEnabled(true);
			}

			// Delete needs a selected row whose shelf field is set.
			if (getSelectedHosts() != null && getSelectedHosts().getShelf() != null) {
				view.getDeleteButton().setEnabled(true);
            } else {
				view.getDeleteButton().setEnabled(false);
			}
		} else if (isSupportedShelf( ) && userSecurity.getCurrentLevel() > 1) {
			view.getAddButton().setEnabled(false);
			view.getDeleteButton().setEnabled(false);
		} else {
			disableView( );
		}
	}
	
	/**
	 * Does nothing before getView has created the view.
	 */
	private void disableView() {
		if( view != null ) {
			view.getDeleteButton().setEnabled(false);
			view.getAddButton().setEnabled(false);
			view.getRefreshPanel().getButton().setEnabled(false);
			// An empty list clears the table, e.g. for an unsupported or unavailable shelf.
			if (model != null)
				model.setHostsData(new ArrayList<SSHSFTPHosts>());
		}
	}
	
	public void operationCancelled(Operation operation, Object userObj) {		
	}

	/**
	 * Completion of a refresh started by handleRefreshButton; the refresh time is shown only while
	 * still connected.
	 */
	public void operationCompleted(Operation operation, Object userObj) {
		manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.refresh.completed"));
		manageKeysController.setBusy(false);
		if( !manageKeysController.isDisconnected() )
		{
			getView().getRefreshPanel().setDate(model.getRefreshTime());	
		}
		setButtonState(true);
	}

	public void operationFailed(Operation operation, OperationError opError,
			Object userObj) {
		manageKeysController.setBusy(false);
		// Only refresh failures are handled here; delete failures go to CommandListener.
		if(operation instanceof RefreshSSHSFTPHostDetails) {
			manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.refresh.failed"));
			ArrayList<SSHSFTPHosts> hosts = model.getHosts();
			if (hosts != null) { 
			  // Empties the cached list in place and pushes it to the table, so stale rows are not
			  // shown after a failed refresh.
			  hosts.clear();
			  model.setHosts(hosts);
			}
			manageKeysController.showError(SSHSFTPHostsAdapter.getStringSafely("view.warning.message.title.operation.failed"),
					opError.userErrorText); 

			setButtonState(false);
		}
	}

	public void operationProgress(Operation operation,
			String progressDescription, Object userObj) {
	}

	public void operationStarted(Operation operation, Object userObj) {
	}

	public SSHSFTPHostsModel getModel() {
		return model;
	}

	/**
	 * Requires level above 3 and a host cached by an earlier getSelectedHosts call.
	 */
	public void handleDeleteButton() {
		if(userSecurity.getCurrentLevel() > 3  && selectedHosts != null ) {
			manageKeysController.setBusy(true);
			manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.delete"));
			// The aid is built from the shelf number, e.g. shelf 3 gives "SHELF-3".
			String aid = "SHELF-"+ currentShelf.getShelfNumber();
			System.err.println();
			// Results go to commandListener rather than this controller, so they do not take the
			// refresh handlers.
			new DeleteSSHSFTPHostsOperation(viking, aid, commandListener, selectedHosts).execute();
		} else {
			getView().getDeleteButton().setEnabled(false);
		}
	}

	public void handleEditButton() {	
	}

	public void handleRegenerateButton() {
	}

	public void handleCopyKeysButton() {
	}

	public void handlePasteKeysButton() {
	}

	public void handleuploadCertificateButton() {
	}

	/**
	 * Needs a supported shelf and a level above 1; the result arrives through this controller's
	 * operationCompleted or operationFailed.
	 */
	public void handleRefreshButton() {
		if( isSupportedShelf() )
		{
			if (userSecurity.getCurrentLevel() > 1) {
				manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.refresh"));
				RefreshSSHSFTPHostDetails op = new RefreshSSHSFTPHostDetails(model,
						userSecurity);
				op.add(this);
				model.execute(op);
			} else {
				disableView( );
			}
		} else
		{
			// An empty list clears the table for the unsupported shelf.
			model.setHostsData(new ArrayList<SSHSFTPHosts>());
			manageKeysController.setBusy(false);
		}
	}

	private ShelfSelectorListener getShelfSelectorListener() {		
		if (shelfSelectorListener == null)
			{			
				shelfSelectorListener =  new ShelfSelectorListener();				
			}
		return shelfSelectorListener;
	}

	/**
	 * Counts the selected model rows and rebuilds the button state.
	 */
	public void handleTableSelection() {
		int[] rows = view.getTable().getSelectedModelRows();		
		int rowNumber = view.getTable().getSelectedRow();
    	@SuppressWarnings("unused")
		SSHSFTPHosts rowObject = model.getSelectedRow(rowNumber);
		setButtonState(rows.length > 0);
	}
	
	public String getKeyName() {
		return SSHSFTPHostsAdapter.getStringSafely("Key.name");
	}

	/**
	 * After this the model, shelf and manageKeysController are null, so later events that reach
	 * the handlers would throw.
	 */
	@Override
	public void cleanUp() {
		if (memberModel != null && memberModelListener != null) {
			memberModel.removeModelListener((ModelListenerI) memberModelListener);
		}
		if (model != null) {
			model.dispose();
		}
		if (addDlgController != null) {
			addDlgController.cleanUp();
		}
		tableListener = null;
		shelfSelectorListener = null;
		currentShelf = null;
		manageKeysController = null;
		viking = null;
		model = null;
		addDlgController = null;
	}

	/**
	 * Creates the view on first call; addListener and disableView depend on it.
	 */
	public KeysViewI getView() {	
		if (view == null) {
			view = new SSHSFTPHostsView(this);
		}
		return view;
	}
	
	
	ManageKeysController getManageKeysController() {
		return manageKeysController;
	}
	
	/**
	 * Level above 3 opens the add dialog; otherwise the button is disabled.
	 */
	public void handleAddHostsButton() {
		if(userSecurity.getCurrentLevel() > 3) {
			addDlgController.showDialog();
		} else {
			getView().getAddButton().setEnabled(false);
		}
	}
	
	/**
	 * Only modelChanged acts; the other callbacks ignore their events.
	 */
	private class MemberShelfModelListener implements MemberShelfModelListenerI {

		private final Viking viking;

		private MemberShelfModelListener(
				Viking product) {
			this.viking = product;
		}

		/**
		 * Posts one handleTableSelection to the Swing event thread for each session-changed entry,
		 * so N entries queue N updates.
		 */
		private void handleChange(MemberShelfModelChanged change) {
			if (change == null) {
				return;
			}
			if (!change.getSessionChangedObjs().isEmpty()) {
				MemberShelfSessionChanged memberChanged = null;
				Iterator<MemberShelfSessionChanged> shelves = change
						.getSessionChangedObjs().iterator();
				while (shelves.hasNext()) {
					 memberChanged = shelves
							.next();
					Runnable updateButtons = new Runnable() {
						public void run() {
							 handleTableSelection();
							}
							};
							SwingUtilities.invokeLater(updateButtons);
					}

				}
			
		}
		
		public void modelDisposed(MemberShelfModel memberShelfModel,
				Object userObj) {
		}

		public void modelRefreshed(MemberShelfModel memberShelfModel,
				Object userObj) {
		}

		public void modelError(MemberShelfModel memberShelfModel, Object userObj) {
		}

		public void modelChanged(MemberShelfModel memberShelfModel,
				MemberShelfModelChanged change) {
			handleChange(change);

		}
	}
	
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {

		public void shelfAdded(MemberShelf shelf) {
		}

		public void shelfRemoved(MemberShelf shelf) {			
		}

		/**
		 * Reacts only to loss of access on the shelf being shown and clears the view.
		 */
		public void shelfLOA(MemberShelfSessionChanged change) {
			if (currentShelf != null
					&& currentShelf.equals(change.getMemberShelf())) {
				
				// Takes the event's instance, which equals the old one, so later reads see its
				// current state.
				currentShelf = change.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				disableView(); 
			}
		}

		/**
		 * On regained access to the shelf being shown, it reloads the hosts; handleRefreshButton
		 * still checks support and level.
		 */
		public void shelfGOA(MemberShelfSessionChanged change) {
			if (currentShelf != null
					&& currentShelf.equals(change.getMemberShelf())) {
				
				currentShelf = change.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				handleRefreshButton();
			}
		}

		public void shelfChanged(MemberShelf shelf) {
		}

		/**
		 * The new shelf must be non-null; an available non-CPL shelf is refreshed and any other
		 * shelf is disabled.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			currentShelf = newlySelectedShelf;
			model.setSelectedShelf(currentShelf);
			if (currentShelf.isAvailable()) {
				  if( currentShelf.isCPLShelf() )
					  {
					disableView();
					  }
				  else {
					handleRefreshButton();
					}			
			} else {
				disableView();
				}
		}
	}

	/**
	 * Receives the results of delete operations only.
	 */
	class CommandListener implements CommandListenerI {	
		public void operationCancelled(Operation operation, Object userObj) {
			
		}

		/**
		 * On a completed delete, drops the selected host from the local list and shows the result
		 * at once. It then refreshes from the device.
		 */
		public void operationCompleted(Operation operation, Object userObj) {			
			manageKeysController.setBusy(false);
			if (operation instanceof DeleteSSHSFTPHostsOperation) {
				manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.delete.completed"));	
				ArrayList<SSHSFTPHosts> sshSftpHosts = model.getHosts();
				if(sshSftpHosts.contains(selectedHosts)) ;
				// Reads the selection again; removal matches by SSHSFTPHosts.equals, which
				// compares toString texts.
				sshSftpHosts.remove(getSelectedHosts());
				model.setHostsData(sshSftpHosts);
				handleRefreshButton();
			} 
		}

		/**
		 * Shows the device's error text; the host list is left as it was.
		 */
		public void operationFailed(Operation operation, OperationError opError,
				Object userObj) 
		{
			manageKeysController.setBusy(false);
			if (operation instanceof DeleteSSHSFTPHostsOperation) {
				manageKeysController.setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.delete.failed"));
				manageKeysController.showError(SSHSFTPHostsAdapter.getStringSafely("view.warning.message.title.operation.failed"),
						opError.userErrorText); 
			} 
		}

		public void operationProgress(Operation operation,
				String progressDescription, Object userObj) {
			
		}

		public void operationStarted(Operation operation, Object userObj) {
			
		}
	}

	public  Viking getSession()
	{
		return viking;
	}
	
	VikingSecurity getUserSecurity( ) {
	    return userSecurity;
	}
}
