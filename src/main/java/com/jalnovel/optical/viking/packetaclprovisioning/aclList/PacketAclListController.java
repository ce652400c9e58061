package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLController;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLControllerI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI;
import com.jalnovel.optical.viking.packetaclprovisioning.aclService.PacketAclServiceController;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * This class is the controller for the model, view, and sub-controllers
 */
public class PacketAclListController implements PacketACLResourceI, PacketACLControllerI{

	/**
	 * The table model.
	 */
	private PacketAclListModel model;
	private Session session;
	private PacketAclListView view;
	private ActionListener refreshButtonListener;
	private ActionListener editButtonListener;
	private PacketAclListEditDialogController aclListEditDialogController = null;
	private ShelfSelectorListener shelfSelectorListener;
	private MemberShelf currentShelf = null;
	private boolean isbuttonEnabled = false;
	private OptionDialog messageDialog;
	private PacketACLController parentController = null;
	/**
	 * The packet acl service controller.
	 */
	PacketAclServiceController packetAclServiceController = null;

	/**
	 * Constructor.
	 * @param oProduct The Session object for TL1 communication
	 * @param security The security object
	 * @param controller The parent controller of the PacketAclListController
	 */
	public PacketAclListController(Product oProduct, Security security, PacketACLController controller) {
		session = oProduct;
		parentController = controller;
		// Read-only users never get an enabled edit button; this flag is reused on every later
		// enable.
		isbuttonEnabled = !(security.isReadOnly());
		aclListEditDialogController = new PacketAclListEditDialogController(oProduct, this);
		// Start with the shelf of the session
		currentShelf = ((VikingShelfModel)oProduct.getShelfModel()).getMemberShelfModel().getMemberShelf(((Viking)oProduct).getShelfID());
		// The service controller must come from the parent before addListeners, which registers
		// its shelf listener.
		packetAclServiceController = parentController.getPacketAclServiceController();
		createModel();
		createView();
		addListeners();

		enablebuttons(isbuttonEnabled);

		// Refreshing the selector fires shelf events that trigger the first retrieve, so listeners
		// must already be added.
		view.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
	}

	/**
	 * Shelf selector listener.
	 * This listens for shelf selector events and calls the retrieve and view update methods as appropriate.
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	 */
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {

	    /**
	     * Reacts to actual shelf being added to list.
	     * @param shelfAdded The newly added {@link MemberShelf}.
	     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	     */
		public void shelfAdded(MemberShelf shelfAdded) {
			currentShelf = shelfAdded;
			if (shelfAdded.isAvailable()) {
				retrieve();
			} else {
				// An unavailable shelf still becomes current, but the table is cleared instead of
				// retrieved.
				removeViewOnLOA();
			}
		}

	    /**
	     * Reacts to the deletion of shelf.
	     * @param shelfRemoved The NE shelf that has been deleted.
	     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	     */
		public void shelfRemoved(MemberShelf shelfRemoved) {
			if (currentShelf != null && currentShelf.equals(shelfRemoved)) {
				removeViewOnLOA();
			}
		}

	    /**
	     * Reacts to a shelf going OOC
	     * @param sessionChange The newly changed {@link MemberShelfSessionChanged} event.
	     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	     */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
				// The shelf from the event replaces the stored one so later checks see its new
				// session state.
				currentShelf = sessionChange.getMemberShelf();
				removeViewOnLOA();
				if(aclListEditDialogController.getAddView() != null) {
					// An open edit dialog is closed too, since it cannot commit to a shelf that
					// lost association.
					aclListEditDialogController.removeEditViewOnLOA();
				}
			}
		}

	    /**
	     * Reacts to a shelf coming in-service.
	     * @param sessionChange The newly changed {@link MemberShelfSessionChanged} event.
	     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	     */
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			if(currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())){
				currentShelf = sessionChange.getMemberShelf();
				retrieve();
				enablebuttons(isbuttonEnabled);
			}
		}

	    /**
	     * shelfChanged
	     * @param shelf The changed {@link MemberShelf}.
	     * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
	     */
		public void shelfChanged(MemberShelf shelf) {
		}

		/**
		 * Set the selected shelf.
		 * @param newlySelectedShelf The new shelf which is selected.
		 *
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {

			currentShelf = newlySelectedShelf;
			if (newlySelectedShelf.isAvailable()) {
				retrieve();
				enablebuttons(isbuttonEnabled);
			} else {
				removeViewOnLOA();
			}
		}
	}

	/**
	 * Clean up of resources.
	 * Disposes of the session view, model and command sets.
	 * <br><b>Note</b>:This method must be called when closing Packet ACL or disconnecting.
	 */
	@Override
	public void cleanUp(){
		if(packetAclServiceController != null){
			packetAclServiceController.disconnect();
		}

		if(aclListEditDialogController != null){
			aclListEditDialogController.disconnect();
		}
		if (messageDialog != null) {
			// Listeners are removed only while a dialog is open; messageDialog is nulled after
			// each dialog closes.
			removeListeners();
			messageDialog.setVisible(false);
		}
		if (model != null) {
			model.dispose();
			model = null;
		}
		if (view != null) {
			// Help ids are cleared while the view still exists and the session is still set, since
			// setHelpIds skips a null session.
			setHelpIds(null); // Must be done before view is disposed below.
			view.dispose();
			view = null;
		}
		// After this the controller cannot retrieve or show titled errors; nulling is done last
		// because earlier steps need it.
		session = null;
	}

	/**
	 * Creates the table model.
	 * <br>
	 * Constructs the PacketAclListModel model with this controller and a sorting map
	 * that prevents sorting during register updates.
	 */
	private void createModel()
	{
		SortedTableMap aSorter = new SortedTableMap(){
			@Override
			public void sort(int[] columns, boolean[] ascending) {
			// While an update is in progress the requested order is only recorded, so rows are not
			// re-sorted mid-update.
			if (updateInProgress) {
				setSortOrder(columns, ascending);
			} else {
				super.sort(columns, ascending);
			}
		}
		};
		model = new PacketAclListModel(this, session, aSorter);
	}

	/**
	 * Retrieves the table model.
	 *
	 * @return PacketAclListModel
	 *            The {@link PacketAclListModel} model
	 */
	public PacketAclListModel getModel() {
		// Recreates the model lazily after cleanUp has nulled it.
		if (model == null){
			createModel();
		}
		return model;
	}

	/**
	 * createView
	 */
	private void createView() {
		view = new PacketAclListView(this);
		// The model must exist first; createModel runs before createView in the constructor.
		view.getTable().setModel(model);
		setHelpIds("sm.ome.r14_0.packetaclList.window");
		if (view.getTable().getTableHeader() instanceof BasicTableHeader) {
			((BasicTableHeader)view.getTable().getTableHeader()).setSelectedColumn(0, true);
		}
	}

	/**
	 * Disconnect from the session TL1 agent.
	 * <br> This dialog will not send commands via a session model.
	 * The overall disconnect will be handled by a different view.
	 */
	public void disconnect() {
		cleanUp();
	}

	/**
	 * Shows a new error message dialog.
	 *
	 * @param errorText The text to be displayed in the error message dialog.
	 */
	private void showError(String errorText) {
		// Dialogs are only shown once the parent has started, so errors during startup are
		// dropped.
		if (parentController.isStarted()) {
			messageDialog = new WarningDialog(Context.getFrame(parentController), getTitle() + " - " + session, errorText +
				bundle.getStringSafely("SP1_Message"), Options.OK, WarningDialog.ERROR);
			messageDialog.show();
			messageDialog = null;
		}
	}

	/**
	 * Gets the title.
	 *
	 * @return The title to be displayed in the app.
	 */
	public String getTitle(){
		return bundle.getStringSafely("ACLListApplicationTitle");
	}

	/**
	 * get View
	 *
	 * @return view
	 *            The PacketAclListView.
	 */
	@Override
	public PacketACLViewI getView(){
		return view;
	}

	/**
	 * Reacts to a refresh button click and/or retrieves fresh data from the model.
	 */
	public void refreshHandler() {
		if(view != null) {
			view.getTable().clearSelection();
		}
		// currentShelf is assumed non-null here, unlike in retrieve.
		if( (currentShelf.isAvailable()) ) {
			retrieve();
			packetAclServiceController.refreshHandler();
		}
		else
			parentController.setBusy(false);
	}

	/**
	 * retrieve
	 */
	void retrieve() {

		// After cleanUp the model is null, so a late retrieve request does nothing.
		if( currentShelf != null && model != null ) {
			if (parentController.isStarted()) {
				parentController.setStatus(bundle.getStringSafely("status.PacketACLRetrieve"));
			}
			// Busy stays set until retrieveCompleted or retrieveCompletedFailure clears it.
			parentController.setBusy(true);
			model.sendTL1RetrieveCommand(currentShelf);
		}
	}

	/**
	 * This method is called when the model retrieve completes.
	 * The method updates the associated view once the model retrieve command is successful.
	 */
	void retrieveCompleted() {

		updateRefreshPanel();
		if( view != null ) {
			view.getRefreshPanel().setEnabled(true);
			parentController.setBusy(false);
		}
		// Focus goes to the first row when rows exist, so selection and focus follow each
		// retrieve.
		setFocus();
		if (parentController.isStarted()) {
			parentController.setStatus(bundle.getStringSafely("status.PacketACLRetrieveDone"));
			enablebuttons(isbuttonEnabled);
		}
	}

	/**
	 * This method is called when the model retrieve fails.
	 * The method updates the associated view and shows the error.
	 * @param errorMsg The error message, or null for none.
	 */
	void retrieveCompletedFailure(String errorMsg)
	{
		updateRefreshPanel();
		// Busy is cleared even with no view, so a failed retrieve never leaves the parent busy.
		parentController.setBusy(false);
		if( view != null) {
			parentController.setBusy(false);
		}
		setFocus();
		// A null message leaves the buttons and status as they were and shows no dialog.
		if (parentController.isStarted() && errorMsg != null) {
			view.getEditButton().setEnabled(false);
			view.getRefreshPanel().setEnabled(false);
			showError(errorMsg);
			parentController.setStatus(bundle.getStringSafely("status.PacketACLRetrieveFailed"));
		}
	}

	/**
	 * Sets the focus to the Refresh button or table.
	 * <br><b>Note:</b>The focus will be on table if the table has data, else it will be on the Refresh button.
	 */
	private void setFocus() {

		if (view != null && model != null) {
			if (model.getRowCount() > 0) {
				// Selecting row 0 needs at least one row, which the row count check ensures.
				view.getTable().setRowSelectionInterval(0,0);
				view.getTable().requestFocusInWindow();
			} else {
				view.getRefreshPanel().getButton().requestFocusInWindow();
			}
		}
	}

	/**
	 * Retrieves the current {@link MemberShelf} associated with this list.
	 *
	 * @return MemberShelf
	 *            The NE membershelf.
	 */
	public MemberShelf getCurrentShelf(){
		return currentShelf;
	}

	/**
	 * Resets the shelf selector to the user selection on its next refresh when closing the app.
	 */
	public void closeApp() {
		view.getShelfSelectorPanel().getShelfSelector().resetToUserSelectionOnNextRefresh();
	}

	/**
	 * Updates the retrieve date displayed in the {@link PacketAclListView}.
	 */
	private void updateRefreshPanel() {

		if( view != null && model != null ) {
			// A missing timestamp clears the shown date rather than showing a stale one.
			if(model.getTimeStamp() == null) {
				view.getRefreshPanel().clearDate();
			}else {
				view.getRefreshPanel().setDate(model.getTimeStamp());
			}
		}
	}

	/**
	 * Sets the help identifier for the dialog.
	 *
	 * @param helpString
	 *            A string to append to the help Id.
	 */
	private void setHelpIds (String helpString){
		if (session != null) {
			HelpSystem.setHelpIDForAll(view, ((Product)session).getHelpReference(), helpString);
		}
	}

	/**
	 * Get the PacketAclListEditDialogController.
	 *
	 * @return aclListEditDialogController
	 *            The {@link PacketAclListEditDialogController}.
	 */
	public PacketAclListEditDialogController getServiceEditController() {
		return aclListEditDialogController;
	}

	/**
	 * Return the seleted row count
	 *
	 * @return The number of selected table rows.
	 */
	public int getSelectedRowCount() {
		return view.getTable().getSelectedRowCount();
	}

	/**
	 * Get the current frame.
	 *
	 * @return The frame of the parent controller.
	 */
	Frame getFrame() {
		return Context.getFrame(parentController);
	}

	/**
	 * Edit button listener.
	 *
	 * @return ActionListener  The edit button event listener.
	 */
	private ActionListener getEditButtonListener() {
		if (editButtonListener == null) {
			editButtonListener = new ActionListener() {

				/*
				 * (non-Javadoc)
				 *
				 * @see
				 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
				 * ActionEvent)
				 */
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// The dialog is told the shelf at click time because the selection may
						// have changed since the last open.
						aclListEditDialogController.setCurrentShelf(currentShelf);
						aclListEditDialogController.launchAddACLListDialog();
					}
					catch (RuntimeException e1) {
						// Runtime failures in the handler are printed rather than allowed to
						// escape the event thread.
						handleException(e1);
					}
				}
			};
		}
		return editButtonListener;
	}

	/**
	 * get RefreshButton Listener
	 *
	 * @return refreshButtonListener
	 *            The listener for refresh button.
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				/*
				 * (non-Javadoc)
				 *
				 * @see
				 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
				 * ActionEvent)
				 */
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						refreshHandler();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return refreshButtonListener;
	}

	/**
	 * Add generic listeners to the view.
	 *
	 * @see #removeListeners()
	 */
	private void addListeners()
	{
		if (view != null ) {
			view.getRefreshPanel().addActionListener( getRefreshButtonListener() );
			view.getEditButton().addActionListener(getEditButtonListener());
			view.getShelfSelectorPanel().getShelfSelector().addListener( getShelfSelectorListener() );
			// The service controller's listener shares this selector, so both tables follow the
			// same shelf.
			view.getShelfSelectorPanel().getShelfSelector().addListener( packetAclServiceController.getShelfSelectorListener() );
		}
	}

	/**
	 * Remove all listeners from the view.
	 *
	 * @see #addListeners()
	 */
	private void removeListeners() {
		if (view != null ) {
			view.getRefreshPanel().removeActionListener( getRefreshButtonListener() );
			view.getEditButton().removeActionListener(getEditButtonListener());
			view.getShelfSelectorPanel().getShelfSelector().removeListener( getShelfSelectorListener() );
			// Removal must mirror addListeners exactly; the cached listeners make the same
			// instances removable.
			view.getShelfSelectorPanel().getShelfSelector().removeListener( packetAclServiceController.getShelfSelectorListener() );
		}
	}

	/**
	 * Processes Runtime exceptions. This just sends exceptions to standard error.
	 *
	 * @param exception The exception to be displayed on standard error.
	 */
	void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	/**
	 * Shows a new warning message dialog and returns a boolean if the user chooses to continue.
	 *
	 * @param title
	 *            The title to be displayed in the warning message dialog.
	 * @param text
	 *            The text to be displayed in the warning message dialog.
	 * @return boolean True if user wants to continue otherwise False.
	 */
	boolean showWarning(String title, String text) {
		boolean result = false;
		if (view != null && parentController.isStarted()) {
			messageDialog = new WarningDialog (getFrame(), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
			messageDialog.show();
			// Anything other than an explicit yes, including closing the dialog, counts as no;
			// with no view or not started the result is false.
			result = messageDialog.getSelectedOption() == Options.yes;
			messageDialog = null;
		}
		return result;
	}

	/**
	 * Get the session.
	 *
	 * @return Session
	 *            The session object
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * Retrieve the shelf selector listener object
	 *
	 * @return {@link ShelfSelectorListener}
	 */
	protected ShelfSelectorListener getShelfSelectorListener() {
		if (shelfSelectorListener == null) {
			shelfSelectorListener = new ShelfSelectorListener();
		}
		return shelfSelectorListener;
	}

	/**
	 * Enable/Disable the buttons.
	 */
	public void enablebuttons(boolean isEnabled){
		// CPL shelves never allow editing whatever the security level; a null shelf also disables
		// the button.
		if((currentShelf != null) && !currentShelf.isCPLShelf()){
			view.getEditButton().setEnabled(isEnabled);
		}
		else{
			view.getEditButton().setEnabled(false);
		}
	}

	/**
	 * Get packetacl controller object
	 * @return {@link PacketACLController}
	 */
	protected PacketACLController getParentController() {
		return parentController;
	}

	/**
	 * This method is called for removing the view upon shelf LOA.
	 */
	void removeViewOnLOA() {
		// Assumes model and view are still present; calling this after cleanUp would fail.
		model.clear();
		view.getTable().removeAll();
		view.getRefreshPanel().setDate(null);
		// The refresh panel stays disabled until a later retrieve path re-enables the buttons.
		view.getRefreshPanel().setEnabled(false);
		view.getEditButton().setEnabled(false);
	}

}
