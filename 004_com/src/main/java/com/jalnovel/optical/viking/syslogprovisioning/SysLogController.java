package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SysLogController implements SysLogResourceAdapter, Application, RetrievalObserver, OperationObserver
{
	// model
	private SysLogModel model = null;

	// view
	private SysLogView view = null;

	// edit dialog controller
	private SysLogServerEditController serverEditController = null;

	// listeners
	private ActionListener serverEditButtonListener = null;

	private ActionListener refreshButtonListener = null;

	private ListSelectionListener tableListener = null;

	private ShelfSelectorListener shelfSelectorListener;

	private MemberShelf currentShelf = null;

	protected class ShelfSelectorListener implements ShelfSelectorListenerI
	{

		public void shelfAdded(MemberShelf memberShelfObject)
		{
			// The shelf is recorded even when unavailable, so a later shelfRemoved can match it.
			currentShelf = memberShelfObject;
			if (memberShelfObject.isAvailable())
			{
				refreshActions();
			}
			else
			{
				view.getServerTable().removeAll();
				view.getRefreshPanel().setEnabled(false);
			}
		}


		public void shelfRemoved(MemberShelf memberShelfObject)
		{
			if (currentShelf != null && currentShelf.equals(memberShelfObject))
			{
				view.getServerTable().removeAll();
				view.getRefreshPanel().setEnabled(false);
			}
		}


		public void shelfChanged(MemberShelf memberShelfObject)
		{
			// do nothing by default, as this listener will only
			// really care when a shelf has changed availability
		}


		public void shelfLOA(MemberShelfSessionChanged memberShelfSesionChangeObject)
		{
			// Loss and gain of association only matter for the shelf currently shown; the model is
			// re-pointed at the event's shelf object before the view changes.
			if (currentShelf != null && currentShelf.equals(memberShelfSesionChangeObject.getMemberShelf()))
			{
				currentShelf = memberShelfSesionChangeObject.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				disableView();
			}
		}


		public void shelfGOA(MemberShelfSessionChanged memberShelfSesionChangeObject)
		{
			if (currentShelf != null && currentShelf.equals(memberShelfSesionChangeObject.getMemberShelf()))
			{
				currentShelf = memberShelfSesionChangeObject.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				refreshActions();
			}
		}


		public void selectedShelfChanged(MemberShelf memberShelfObject)
		{
			currentShelf = memberShelfObject;
			model.setSelectedShelf(currentShelf);
			if (currentShelf.isAvailable())
			{

				refreshActions();
			}
			else
			{
				disableView();
			}
		}
	}

	private String errorMsg;

	private WarningDialog warningDialog = null;

	private boolean stopped;

	private boolean busy;

	private Viking ne = null;

	private boolean firstTime = false;

	private boolean isbuttonEnabled = false;


	/**
	 * Constructor
	 */
	public SysLogController(Viking node, VikingSecurity oSecurity)
	{

		this.ne = node;
		// Read-only users never get an enabled edit button from setTableData or initialize.
		isbuttonEnabled = !oSecurity.isReadOnly();
		// initialize must run before the edit controller is built; firstTime is set last so
		// start() performs the first retrieval.
		initialize();
		serverEditController = new SysLogServerEditController(this);
		firstTime = true;

	}


	public void disconnect()
	{
		removeListeners();
		if (serverEditController != null)
		{
			serverEditController.dispose();
			serverEditController = null;
		}
		if (warningDialog != null)
		{
			warningDialog.setVisible(false);
			warningDialog = null;
		}
		if (model != null)
		{
			model.clear();
			model = null;

		}
		if (view != null)
		{
			view.dispose();
			view = null;
		}
		// Turns off the activity indicator if disconnect happens mid-retrieval.
		if (busy)
		{
			Context.showActivity(this, false);
		}

		errorMsg = null;
		ne = null;
	}


	/**
	 * Get the shelf selector change listener.
	 */

	private ShelfSelectorListener getShelfSelectorListener()
	{
		if (shelfSelectorListener == null)
		{
			shelfSelectorListener = new ShelfSelectorListener();
		}
		return shelfSelectorListener;
	}


	/**
	 * This method retrieves the action listener for the edit button.
	 */
	private ActionListener getServerEditButtonListener()
	{
		if (serverEditButtonListener == null)
		{
			serverEditButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					serverEditController.showServerEditDialog();
				}
			};
		}
		return serverEditButtonListener;
	}


	/**
	 * To get the Action lisener call refreshActions.
	 */
	private ActionListener getRefreshButtonListener()
	{
		if (refreshButtonListener == null)
		{
			refreshButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{

					refreshActions();
				}
			};
		}
		return refreshButtonListener;
	}


	/**
	 * This method retrieves the selection listener for the server table.
	 */
	private ListSelectionListener getTableListener()
	{
		if (tableListener == null)
		{
			tableListener = new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					SyslogServer oServer = getServerSelection();
					// The edit button needs both a selected row and an available shelf.
					if ((oServer != null) && model.getSelectedShelf().isAvailable())
					{
						view.getServerEditButton().setEnabled(isbuttonEnabled);
					}
					else
					{
						view.getServerEditButton().setEnabled(false);
					}
				}
			};
		}
		return tableListener;
	}


	SyslogServer getServerSelection()
	{
		SyslogServer oServer = null;
		// A negative row means no selection, giving null.
		if (view.getServerTable().getSelectedModelRow() >= 0)
			oServer = model.getServer(view.getServerTable().getSelectedModelRow());

		return oServer;
	}


	public String getTitle()
	{

		return SLSPResourceBundle.getStringSafely("SLSP_NAME");
	}


	/**
	 * Build the view if needed. This method is required by the Application interface.
	 */

	public SysLogView getView()
	{
		if (view == null)
		{
			view = new SysLogView(this);
		}

		return view;
	}


	/**
	 * Initialize the controller.
	 */
	private void initialize()
	{

		getSLSPModel();

		getView();

		registerListeners();

		// Builds the model and view first, since the selected shelf is read from the view and
		// written to the model.
		MemberShelf selectedItem = view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		model.setSelectedShelf(selectedItem);

		getView().getServerEditButton().setEnabled(isbuttonEnabled);
	}


	SysLogModel getSLSPModel()
	{

		if (model == null)
		{
			model = new SysLogModel(ne, this);
		}

		return model;
	}


	protected void refreshActions()
	{
		showStatus(SLSPResourceBundle.getStringSafely("RETRIEVING_SLSP"));
		setBusy(true);
		try
		{
			// Errors are reset per refresh; the controller registers as retrieval observer for
			// this one refresh and removes itself on completion.
			errorMsg = null;
			model.add((RetrievalObserver) this);
			model.refresh();
		}
		catch (RuntimeException e)
		{
			// On failure the busy state is cleared here because retrievalCompleted will not
			// arrive.
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}


	/**
	 * Register to get the listener instances.
	 */
	private void registerListeners()
	{
		view.addServerEditButtonListener(getServerEditButtonListener());

		view.addRefreshButtonListener(getRefreshButtonListener());

		view.addServerTableSelectionListener(getTableListener());

		view.addShelfSelectorListener(getShelfSelectorListener());
	}


	/**
	 * This function helps to remove all the listeners that is initially registered by the Syslog Provisioning Controller.
	 */
	private void removeListeners()
	{
		if (view != null)
		{
			if (serverEditButtonListener != null)
			{
				view.removeServerEditButtonListener(getServerEditButtonListener());
				serverEditButtonListener = null;
			}

			if (refreshButtonListener != null)
			{
				view.removeRefreshButtonListener(getRefreshButtonListener());
				refreshButtonListener = null;
			}

			if (tableListener != null)
			{
				view.removeServerTableSelectionListener(getTableListener());
				tableListener = null;
			}

			if (shelfSelectorListener != null)
			{
				view.removeShelfSelectorListener(getShelfSelectorListener());
				shelfSelectorListener = null;
			}
		}
	}


	/**
	 * Called whenever the retrieving of the model is completed. Updates the view table with the data from the model, followed by updating the refresh time on the view. Updates the button accordingly. Overrides RetrievalObserver.
	 */
	public void retrievalCompleted(SharedModel aModel)
	{
		if (view != null)
		{
			try
			{
				// Unregistering first keeps one observer registration per refresh.
				model.remove((RetrievalObserver) this);
				setTableData();
				view.updateRefreshTime(aModel.getRefreshTime());
				// Accumulated errors from retrievalError are shown once, after the table is filled
				// with whatever servers arrived.
				if (errorMsg == null)
					showStatus(SLSPResourceBundle.getStringSafely("RETRIEVING_SLSP_DONE"));
				else
				{
					showError(SLSPResourceBundle.getStringSafely("REFRESH_ERROR_TITLE"), errorMsg);
					showStatus(SLSPResourceBundle.getStringSafely("RETRIEVE_SYSLOG_SERVER_FAILED"));
				}
			}
			catch (RuntimeException e)
			{
				e.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}


	/**
	 * This function will pass data from the SlspModel to the table used to display the data in the view.
	 */
	void setTableData()
	{
		SyslogServer oTempServer = null;
		int iServerSize = getSLSPModel().getServerList().size();

		// The table gets copies, so edits in the view do not change the model's list.
		Vector<SyslogServer> localizedList = new Vector<SyslogServer>(iServerSize);

		for (SyslogServer oServer : getSLSPModel().getServerList())
		{
			oTempServer = new SyslogServer(oServer);
			localizedList.add(oTempServer);
		}
		view.getServerTableModel().setRowData(localizedList);

		// Size is never negative, so this branch is never taken; the selection check decides.
		if (iServerSize < 0)
			view.getServerEditButton().setEnabled(false);
		else if (getServerSelection() == null)
			view.getServerEditButton().setEnabled(false);
		else
			view.getServerEditButton().setEnabled(isbuttonEnabled);
	}


	protected void showError(String sTitle, String sMessage)
	{
		if (view != null && !isStopped())
		{
			warningDialog = new WarningDialog(Context.getFrame(this), sTitle, sMessage, Options.OK, OptionDialog.ERROR);
			// until the dialog box is closed, we can't do anything else; therefore, we can't control when it
			// terminates.
			// thus, need to reset warningDialog - this doesn't work well if we have multiple windows open
			warningDialog.show();
			// show() blocks until closed, so the field is only set while the dialog is open.
			warningDialog = null;
		}
	}


	/**
	 * Collects the error messages to be displayed later. Overrides RetrievalObserver.
	 */
	public void retrievalError(SharedModel aModel, ModelError error)
	{
		if (view != null)
		{
			// Messages are joined by newlines, skipping any text already contained in errorMsg, so
			// repeats show once.
			if (errorMsg == null)
				errorMsg = error.userErrorText;
			else if (errorMsg.indexOf(error.userErrorText) < 0)
				errorMsg = errorMsg + "\n" + error.userErrorText;

		}
	}


	public void retrievalProgress(SharedModel aModel, String message)
	{
	}


	/**
	 * Called when the application starts
	 */
	public void start()
	{
		stopped = false;
		Context.showStatus(this, "");
		// Only the first start triggers a retrieval; later starts only restore the activity
		// indicator if still busy.
		if (firstTime)
		{
			// retrieve the data the first time around only
			refreshActions();
			firstTime = false;
		}
		else
		{
			if (busy)
				Context.showActivity(this, true);
		}

	}


	/**
	 * Called when the application stops
	 */
	public void stop()
	{
		Context.showStatus(this, "");
		stopped = true;
		if (busy)
			Context.showActivity(this, false);
	}


	boolean isStopped()
	{
		return stopped;
	}


	protected void setBusy(boolean flag)
	{
		// The activity indicator is toggled only on a real change and while the view exists; when
		// stopped the flag still updates but nothing is shown.
		if (busy != flag && view != null)
		{
			if (!isStopped())
			{
				Context.showActivity(this, flag);
			}
			busy = flag;
		}
	}


	void showStatus(String sMessage)
	{
		if (view != null && !isStopped())
		{
			Context.showStatus(this, sMessage);
		}
	}


	Session getNe()
	{
		return ne;
	}


	/**
	 * Called when operation successful on operation completion
	 */
	public void operationCompleted(SharedModel aModel, Object oKey)
	{
		if (view != null)
		{
			try
			{
				if (RTRV_SYSLOG_SERVER.equals(oKey))
				{
					model.remove((OperationObserver) this);
					showStatus(SLSPResourceBundle.getStringSafely("RETRIEVING_SLSP_DONE"));
				}

			}
			catch (RuntimeException e)
			{
				e.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}


	/**
	 * Called when operation failed on operation completion
	 */
	public void operationError(SharedModel model, ModelError error)
	{
		try
		{
			// Only failures of the retrieve operation are handled; other operation errors are
			// ignored here.
			if (RTRV_SYSLOG_SERVER.equals(error.actionText))
			{
				model.remove((OperationObserver) this);
				showError(SLSPResourceBundle.getStringSafely("RETRIEVE_SYSLOG_SERVER_ERROR_TITLE"), error.userErrorText);
				setBusy(false);
			}
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}


	/**
	 * Returns session for TL1 command. Required by Application.
	 */
	public Session getSession()
	{
		return ne;
	}


	/**
	 * Set all the fields to a disabled state and clear the view.
	 */
	void disableView()
	{
		((CachedTableModel) getView().getServerTable().getModel()).setRowData(null);

		getView().getServerEditButton().setEnabled(false);
		getView().getRefreshPanel().setDate(null);
		getView().getRefreshPanel().getButton().setEnabled(false);

	}


	public SysLogServerEditController getServerEditController()
	{
		return serverEditController;
	}
}
