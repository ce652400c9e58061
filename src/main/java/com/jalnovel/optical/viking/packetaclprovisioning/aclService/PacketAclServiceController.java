package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLController;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLControllerI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLModelI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * 
 * This class controls the communication between models and views for Packet ACL
 * service
 * 
 * 
 */
public class PacketAclServiceController implements PacketACLResourceI,
		PacketACLControllerI, ApplicationI {

	/**
	 * The model being controlled.
	 */
	private PacketAclServiceModel model;

	private Session session;

	/**
	 * 
	 * ActionListener objects
	 */
	private ActionListener editUserButtonListener = null;

	private ActionListener okButtonListener;

	private ActionListener cancelButtonListener;

	private ActionListener helpButtonListener;

	private ActionListener serviceComboListener;

	/** View object. */
	private PacketAclServiceView serviceView = null;

	/**
	 * Shelf browser panel.
	 */
	protected ShelfSelectorPanel shelfIdPanel;

	/**
	 * The shelf being controlled.
	 */
	private MemberShelf currentShelf = null;

	private boolean isbuttonEnabled = true;

	/**
	 * Dialog that displays messages to the user (warning, errors...).
	 */

	private OptionDialog messageDialog;

	/**
	 * list of classes to field shelf specific events.
	 */
	private ShelfSelectorListener shelfSelectorListener;

	PacketACLController myController = null;

	// ************************************************************************
	// Public methods
	// ************************************************************************

	/**
	 * Constructor for the controller.
	 * 
	 * @param oProduct
	 *            The product, also the session with the TL1 agent.
	 * @param security
	 *            security settings of the user
	 * @param controller
	 *            parent Packet ACL controller
	 */
	public PacketAclServiceController(Product oProduct, Security security , PacketACLController controller) {
		session = oProduct;
		myController = controller;
		// Read-only users never get an enabled Edit button (see createView and retrieveCompleted).
		isbuttonEnabled = security.isReadOnly() == true ? false : true;
		// The current shelf is resolved before createView(), which dereferences it to decide the
		// Edit button state.
		currentShelf = ((VikingShelfModel) oProduct.getShelfModel())
				.getMemberShelfModel().getMemberShelf(
						((Viking) oProduct).getShelfID());
		// The model must exist before the view and listeners are created, because both use it.
		createModel();
		createView();
		addListeners();

	}

	public Session getSession() {
		return session;
	}

	/**
	 * 
	 * this class handles the shelf listener events
	 * 
	 * 
	 */
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {
		public void shelfAdded(MemberShelf shelfAdded) {
			setShelfValue();
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
			// currentShelf is not null-checked here, unlike in shelfLOA and shelfGOA.
			if (currentShelf.equals(shelfRemoved)) {
				serviceView.getEdit().setEnabled(false);
				model.removeShelfList(shelfRemoved.getAID());
			}
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {

			if (null != currentShelf
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				// The equal shelf is re-stored so later commands use the instance carrying the new
				// session state.
				currentShelf = sessionChange.getMemberShelf();
				serviceView.getEdit().setEnabled(false);
			}
		}

		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			if ((null != currentShelf)
					&& (currentShelf.equals(sessionChange.getMemberShelf()))) {
				currentShelf = sessionChange.getMemberShelf();
				// When the session comes back, data is reloaded; retrieveCompleted re-enables
				// Edit.
				retrieve();
			}
		}

		public void shelfChanged(MemberShelf shelf) {
		}

		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// A null selection keeps the previous shelf but still disables Edit.
			if (newlySelectedShelf != null)
				currentShelf = newlySelectedShelf;

			if ((newlySelectedShelf != null)
					&& (newlySelectedShelf.isAvailable())) {
				retrieve();
			} else {
				serviceView.getEdit().setEnabled(false);
			}
		}
	}

	private void addListeners() {
		if (null != serviceView) {
			serviceView.getEdit().addActionListener(getEditButtonListener());
		}
	}

	private void removeListeners() {
		if (null != serviceView) {
			// The same cached listener instance is needed, or the removal would not match the one
			// that was added.
			serviceView.getEdit()
					.removeActionListener(getEditButtonListener());
		}
	}

	/**
	 * Dialog buttons are wired only while the edit dialog is open; removeDialogListener undoes
	 * this on Cancel and on completion.
	 */
	protected void addDialogListener() {
		serviceView.getOkButton().addActionListener(getOkButtonListener());
		serviceView.getCancelButton().addActionListener(
				getCancelButtonListener());
		serviceView.getHelpButton().addActionListener(getHelpButtonListener());
		serviceView.getServiceCombo().addActionListener(
				getServiceComboListener());
	}

	protected void removeDialogListener() {
		serviceView.getOkButton().removeActionListener(getOkButtonListener());
		serviceView.getCancelButton().removeActionListener(
				getCancelButtonListener());
		serviceView.getHelpButton().removeActionListener(
				getHelpButtonListener());
		serviceView.getServiceCombo().removeActionListener(
				getServiceComboListener());
	}

	public ShelfSelectorListener getShelfSelectorListener() {
		if (shelfSelectorListener == null) {
			shelfSelectorListener = new ShelfSelectorListener();
		}
		return shelfSelectorListener;
	}

	/**
	 * Handles runtime exceptions that may occur in event handling, prints
	 * information about the exception.
	 * 
	 * @param exception
	 *            runtime exception
	 */
	void handleException(RuntimeException exception) {
		Context.logError("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.err);
	}

	private ActionListener getServiceComboListener() {
		if (serviceComboListener == null) {
			serviceComboListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						ValidateEditServicecombo();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};

		}
		return serviceComboListener;
	}

	void populate() {
		// Throws NullPointerException if the service is null. Any value other than ENABLE or
		// DISABLE, including the empty string set by clearModel, shows as "Temporary".
		if (model.getService().equals("ENABLE")) {
			serviceView.serviceTextField.setText("Enable");
		} else if (model.getService().equals("DISABLE")) {
			serviceView.serviceTextField.setText("Disable");
		} else {
			serviceView.serviceTextField.setText("Temporary");
		}
	}

	/**
	 * Disables the Ok button while the selected service matches the current
	 * one.
	 */
	private void ValidateEditServicecombo() {

		if (null != serviceView) {
			// The combo labels must match these exact strings. Selecting the current service
			// disables OK, so a no-change commit cannot be sent.
			if ((model.getService().equals("ENABLE") && serviceView
					.getServiceCombo().getSelectedItem().equals("Enable"))
					|| (model.getService().equals("DISABLE") && serviceView
							.getServiceCombo().getSelectedItem()
							.equals("Disable"))
					|| (model.getService().equals("TEMPORARY") && serviceView
							.getServiceCombo().getSelectedItem()
							.equals("Temporary"))) {
				serviceView.getOkButton().setEnabled(false);
			} else {
				serviceView.getOkButton().setEnabled(true);
			}
		}
	}

	/**
	 * This method implements action listener for the Edit button
	 * 
	 * @return ActionListener
	 */
	private ActionListener getEditButtonListener() {
		if (editUserButtonListener == null) {
			editUserButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						editButtonClicked();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return editUserButtonListener;
	}

	/**
	 * This method loads the data on the Edit dialog
	 * 
	 */
	private void loadServiceData() {
		if (null != serviceView && null != model) {
			serviceView.setAclService(model.getService());
		}
	}

	/**
	 * This method handles Edit button event.
	 * 
	 */
	public void editButtonClicked() {
		// check if the view exists
		if (null != serviceView) {
			loadServiceData();
			serviceView.showEditDialog(Context.getFrame(this));
		}
	}

	/**
	 * This method implements ActionListener of Ok button.
	 * 
	 * @return ActionListener
	 */
	private ActionListener getOkButtonListener() {
		if (okButtonListener == null) {
			okButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The service is stored in the model before the command is built, because
						// the commit reads it from the model.
						OkButtonClicked();
						myController.setBusy(true);
						myController
								.setStatus(PacketACLResourceI.bundle
										.getStringSafely("status.PacketACLStatusEdit"));
						// The dialog stays open until editCompleted closes it. On failure it
						// remains open for another try.
						model.sendTL1EditCommand(currentShelf);
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return okButtonListener;
	}

	/**
	 * This method handles Ok button click event. It stores the service
	 * selected in the combo box into the model.
	 * 
	 */
	private void OkButtonClicked() {
		String service = null;
		if (null != serviceView) {
			// Any selection other than Enable or Disable is sent as TEMPORARY.
			if (serviceView.getServiceCombo().getSelectedItem().equals(
					"Enable")) {
				service = "ENABLE";
			} else if (serviceView.getServiceCombo().getSelectedItem().equals(
					"Disable")) {
				service = "DISABLE";
			} else {
				service = "TEMPORARY";
			}
			model.setService(service);
		}
	}

	/**
	 * This method implements ActionListener of Cancel button.
	 * 
	 * @return ActionListener
	 */

	private ActionListener getCancelButtonListener() {
		if (cancelButtonListener == null) {
			cancelButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Listeners are detached before disposal so that a reopened dialog does
						// not fire the handlers twice.
						removeDialogListener();
						if (null != serviceView) {
							if (null != serviceView.editACLDialog) {
								serviceView.editACLDialog.setVisible(false);
								serviceView.editACLDialog.dispose();
							}
						}
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return cancelButtonListener;
	}

	/**
	 * This method implements ActionListener of Help button.
	 * 
	 * @return ActionListener
	 */

	private ActionListener getHelpButtonListener() {
		if (helpButtonListener == null) {
			helpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						handlePacketAclServiceHelpButton(serviceView
								.getEditACLDialog());
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return helpButtonListener;
	}

	/**
	 * This method handles Help button clicked event for Edit dialog.
	 * 
	 * @param dialog ACLEditDialog
	 */
	private void handlePacketAclServiceHelpButton(JDialog dialog) {
		HelpSystem.showHelpFor(
				"sm.ome.r14_0.packetaclserviceedit.dialog", dialog);
	}

	public void disconnect() {
		cleanUp();
	}

	public PacketACLViewI getView() {
		return serviceView;
	}

	/**
	 * @see PacketACLControllerI#refreshHandler()
	 */
	public void refreshHandler() {
		retrieve();
	}

	/**
	 * Causes the model to retrieve the Packet ACL services information from
	 * the TL1 agent.
	 */
	void retrieve() {
		// Does nothing until both a shelf and a model exist, for example after cleanUp has nulled
		// the model.
		if ((null != currentShelf) && (null != model)) {
			// Old values are cleared first so that a failed retrieve does not leave stale service
			// text on screen.
			clearModel();
			// Status and busy updates are shown only once the parent controller has started.
			if (myController.isStarted()) {
				myController
						.setStatus(bundle
								.getStringSafely("status.PacketACLStatusRetrieve"));
				myController.setBusy(true);
			}
			// Edit stays disabled until retrieveCompleted re-enables it.
			serviceView.getEdit().setEnabled(false);
			model.sendTL1RetrieveCommand(currentShelf);
		}

	}

	void clearModel() {
		model.setService("");
		serviceView.serviceTextField.setText(model.getService());
	}

	public void cleanUp() {
		// release all resources
		removeListeners();
		// Order matters: listeners and the dialog go first, then the model, then the view. Help
		// IDs are cleared while the session is still set, before it is nulled.
		if ((null != serviceView) && (null != serviceView.editACLDialog)) {
			serviceView.editACLDialog.setVisible(false);
			serviceView.editACLDialog.dispose();
		}
		if (null != messageDialog) {
			messageDialog.setVisible(false);
		}
		if (null != model) {
			model.dispose();
			model = null;
		}
		if (null != serviceView) {
			setHelpIds(null);
			serviceView.dispose();
			serviceView = null;
		}
		session = null;

	}

	public PacketACLModelI getModel() {
		return model;
	}

	public MemberShelf getCurrentShelf() {
		return currentShelf;
	}

	public void setCurrentShelf(MemberShelf currentShelf) {
		this.currentShelf = currentShelf;
	}

	// ************************************************************************
	// private methods
	// ************************************************************************

	/**
	 * Creates a request to create a new model.
	 */
	private void createModel() {

		model = new PacketAclServiceModel(this, session);
	}

	/**
	 * 
	 * Creates a request to create a new view.
	 */
	private void createView() {
		serviceView = new PacketAclServiceView(this, session);
		serviceView.getEdit().setEnabled(isbuttonEnabled
				&& !currentShelf.isCPLShelf());
	}

	public String getTitle() {
		return bundle.getStringSafely("ACLStatusApplicationTitle");
	}

	/**
	 * Called when the model has completed retrieving the attributes from the
	 * TL1 agent.
	 */
	void retrieveCompleted() {
		populate();

		myController
				.setStatus(bundle
						.getStringSafely("status.PacketACLStatusRetrieveDone"));

		// As in createView, Edit stays disabled for CPL shelves after a retrieve.
		serviceView.getEdit().setEnabled(isbuttonEnabled
				&& !currentShelf.isCPLShelf());

		if (myController.isStarted()) {
			myController.setBusy(false);
		}
	}

	/**
	 * Called when the model command retrieving the attributes fails. Displays
	 * returned error message.
	 * 
	 * @param errorMsg
	 *            TL1 error message such as 'MISSING PARAMETERS' or 'INVALID
	 *            PARAMETERS'.
	 */

	void retrieveCompletedFailure(String errorMsg) {
		// Busy is cleared even when the controller has not started or no message is given.
		myController.setBusy(false);
		if (myController.isStarted() && errorMsg != null) {
			serviceView.getEdit().setEnabled(false);
			showError(errorMsg);
			myController
					.setStatus(bundle
							.getStringSafely("status.PacketACLStatusRetrieveFailed"));
		}

	}

	/**
	 * Class use to filter shelves that can be displayed in shelf selector
	 */
	protected static class ShelfSelectorFilter implements
			ShelfSelectorFilterI {
		public boolean includeShelf(MemberShelf shelf) {
			// Every shelf is offered in the selector.
			return true;
		}
	}

	/**
	 * Displays an error as a pop-up Warning dialog. Should any unhandled
	 * exceptions happen during event handling, this is the method that should
	 * be used to inform the user.
	 * 
	 * @param errorText
	 *            displayed error
	 */
	private void showError(String errorText) {
		if (myController.isStarted()) {
			// The dialog reference is held only while show() runs, so that cleanUp can hide it in
			// the meantime.
			messageDialog = new WarningDialog(Context.getFrame(this), getTitle()
					+ " - " + session, errorText
					+ bundle.getStringSafely("SP1_Message"),
					Options.OK, WarningDialog.ERROR);
			messageDialog.show();
			messageDialog = null;
		}

	}

	/**
	 * Displays status message.
	 * 
	 * @param statusMessage
	 *            message
	 */
	public void showStatus(String statusMessage) {
		try {
			if ((serviceView != null) && (myController.isStarted())) {
				Context.showStatus(this, statusMessage);
			}
		} catch (RuntimeException e) {
			handleException(e);
		}
	}

	public void shelfAdded(MemberShelf shelfAdded) {
		setShelfValue();
	}

	private void setShelfValue() {
	}

	public void shelfLOA(MemberShelfSessionChanged sessionChange) {
		if (null != currentShelf
				&& currentShelf.equals(sessionChange.getMemberShelf())) {
			currentShelf = sessionChange.getMemberShelf();
		}

	}

	public void shelfGOA(MemberShelfSessionChanged sessionChange) {
		if (currentShelf != null
				&& currentShelf.equals(sessionChange.getMemberShelf())) {
			currentShelf = sessionChange.getMemberShelf();
		}
	}

	public void shelfChanged(MemberShelf shelf) {
	}

	public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
		currentShelf = newlySelectedShelf;
		// Throws NullPointerException on a null selection; the inner listener guards against this
		// case.
		if (newlySelectedShelf.isAvailable()) {
			retrieve();
		}
	}

	void handleTableSelectionChange() {

	}

	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfIdPanel == null) {
			shelfIdPanel = new ShelfSelectorPanel(
					(Viking) getSession(),
					new ShelfSelectorFilter(),
					ShelfSelectorPanel.LabelLocation.TOP);

			// Configure the selector
			shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
			// Shelves on mismatched releases remain selectable.
			shelfIdPanel.getShelfSelector()
					.setSupportMismatchedReleases(true);
			shelfIdPanel.getShelfSelector().registerChanges();

		}
		return shelfIdPanel;
	}

	/**
	 * This method sets help id's on the application views.
	 * 
	 * @param helpString
	 *            String
	 */
	private void setHelpIds(String helpString) {
		if (null != session) {
			HelpSystem.setHelpIDForAll(serviceView, ((Product) session)
					.getHelpReference(), helpString);
		}
	}

	void editCompleted() {
		removeDialogListener();
		// The dialog is hidden before retrieve() so the refreshed data is not shown behind an open
		// dialog. It is disposed afterwards.
		serviceView.editACLDialog.setVisible(false);
		myController.setBusy(false);
		if (myController.isStarted()) {
			myController.setStatus(bundle
					.getStringSafely("status.PacketACLStatusEditDone"));
			// re-retrieve data
			retrieve();
		}
		if ((null != serviceView) && (null != serviceView.editACLDialog)) {
			serviceView.editACLDialog.setVisible(false);
			serviceView.editACLDialog.dispose();
		}

	}

	/**
	 * Called when the model command fails. Clears the busy state and displays
	 * the returned error message.
	 * 
	 * @param errorMsg
	 *            TL1 error message such as 'MISSING PARAMETERS' or 'INVALID
	 *            PARAMETERS'.
	 */
	void editCompletedFailure(String errorMsg) {
		myController.setBusy(false);
		// The edit dialog is left open so the user can correct the choice and retry.
		if (myController.isStarted() && errorMsg != null) {
			showError(errorMsg);
			myController
					.setStatus(bundle
							.getStringSafely("status.PacketACLStatusEditFailed"));
		}

	}

	/**
	 * 
	 * @return PacketAclServiceView
	 */
	public PacketAclServiceView getServiceView() {
		return serviceView;
	}
}
