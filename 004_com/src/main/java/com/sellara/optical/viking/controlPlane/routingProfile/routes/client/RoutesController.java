/*
 * Drives the routes tab of a control-plane routing profile screen: it wires listeners onto
 * RoutesView and the add, edit and wavelength dialogs, turns user actions into RoutesModel
 * requests, and rebuilds the table, combos and details panel when the model reports back through
 * modelChanged, modelRefreshed or modelError. Requests are answered asynchronously, so several
 * flows span two calls. A hop added in the add dialog sends a remote-links request that the
 * RMTLINKS reply completes, and a delete records the selected row in index for the DELETE reply.
 * Fields such as cpTypeInfo, currentNodeName, linksData, ldata, toNode and alreadyIncludedNodes
 * carry state between these halves. The selected shelf, kept in step with other applications
 * through ControlPlaneHelper, decides which shelf's data is shown and whether the view's buttons
 * are enabled.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for backing up the Routes View.
 */
public class RoutesController implements RoutingProfileConstants,
		ModelListenerI, ControlPlaneShelfSelectionListenerIntf {

	RoutesView routesView;
	private RoutingProfileMainController appController;
	/**
	 * Snapshot of the edit dialog's data taken when the dialog opens and again after each Apply;
	 * validateEditRoutesDialog compares its label with the dialog's current label to decide
	 * whether an edit command is sent.
	 */
	private AddRoutesData oldEditData;
	private ActionListener addButtonListener, editButtonListener,
			deleteButtonListener, retrieveButtonListener,
			refreshButtonListener, addDownButtonListener,
			removeLastButtonListener, routesDialogOkButtonListener,
			routesDialogApplyButtonListener, routesDialogHelpButtonListener;
	private ItemListener assoFailHopNodeComboListener,
			selectNodeComboListener, selectNeighborComboListener;
	private ActionListener cancelButtonListener, usageTypeComboListerner;
	private ItemListener destinationNodeListener, idComboListener;
	private AddRoutesDialogView addRoutesDialog;
	private EditRoutesDialogView editRoutesDialog;
	private ActionListener editRoutesCancelButtonListener,
			editRoutesDialogOkButtonListener, editRoutesDialogHelpButtonListener, editRoutesDialogApplyButtonListener;
	protected RoutesModel routesModel;
	private RoutesTableModel routesTableModel;
	private AvailableHopsTableModel availableTableModel;
	private HopsTableModel hopsTableModel;
	private TableRowListener routesTableListener = null;
	private TableRowListener availableHopsTableListener = null;
	private ShelfSelectorListenerI shelfSelectionListener = null;
	private MemberShelf currentShelf = null;
	private Viking product;
	private WarningDialog confirmationDlg = null;
	private String currentNodeName = "";
	/**
	 * All links, remote first and then local, as built by getAllLinks; rePopulate reads this
	 * cached list, so it reflects the last refresh in the constructor,
	 * getAssociatedFailLinksForNode, or a LOCALLINKS or NODES reply.
	 */
	private List<LinksData> linksData;
	private List<LinksData> includedHopsData = new ArrayList<LinksData>();
	private String toNode;
	private VikingShelfModel sm;
	/**
	 * Origin node names of every hop currently in the included-hops table, rebuilt after each add
	 * or remove so that neighbour candidates already on the route are left out of the neighbour
	 * combo.
	 */
	private List<String> alreadyIncludedNodes = new ArrayList<String>();
	/**
	 * The hop most recently moved into the included table; the RMTLINKS reply in modelChanged
	 * reads it, so it must stay unchanged between addHopsToIncludedHops and that reply.
	 */
	private LinksData ldata;
	private int selectedShelfNumber;
	/**
	 * First selected model row at the moment routeDeleteWarning ran; the DELETE branch of
	 * modelChanged falls back to this position when the reply does not carry the deleted
	 * RoutesData.
	 */
	private int index;
	private NodesModel nodesModel;
	private LocalLinksView localLinksView;
	/**
	 * Last From Node / To Node predicate built by initialFilter for an OTN layer; the OVPN ID key
	 * listener wraps it again on every key release, so it must be set before the user types an
	 * OVPN id.
	 */
	private TableFilterPredicate currentRoutesFilter = null;
	/**
	 * Shelf number the view was last initialised for; stays -1 until initViewAsPerCPType or a
	 * shelf-change re-init runs, and while it is -1 the shelf selector's action listener skips
	 * re-initialising.
	 */
	private int previousSelectedShelf = -1;
	private List<Integer> shelvesWithOsrp;
	/**
	 * Starts as the default type info and is replaced by reinitCPTypeInfo once a shelf number is
	 * known; every model query in this class passes it, so lists read before that point use the
	 * default.
	 */
	private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo
			.getDefaultCPTypeInfo();
	/**
	 * Set when a shelf change comes in from another application so that the resulting
	 * selectedShelfChanged call does not publish the same shelf id back; the listener clears it
	 * afterwards.
	 */
	private volatile boolean isUpdateOtherApp = false;
	/**
	 * Holds only the latest retry Timer, since startRefreshTimer creates a new one per attempt;
	 * cleanUp cancels whichever is stored here.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	private static String REFRESH_ROUTES_TIMER = "Refresh Routes Timer";
	private static final Cursor WAIT_CURSOR = Cursor
			.getPredefinedCursor(Cursor.WAIT_CURSOR);
	private static final Cursor DEF_CURSOR = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Order matters here: the view must exist before the selected shelf is read, and
	 * getRoutesModel assigns the shelf model field on its first call, which the nodesModel line
	 * reads. With no shelf number yet, component visibility comes from the default type info and a
	 * retry timer waits for a shelf. Nodes are requested only when none are loaded and an
	 * available OSRP shelf is selected; otherwise the node name and links are read at once.
	 * Finally the controller registers for application-level shelf id changes and applies any
	 * shelf context already stored for this product.
	 */
	public RoutesController(RoutingProfileMainController niCntrl) {
		this.appController = niCntrl;
		product = this.appController.getProduct();
		this.routesView = getRoutesView();
		currentShelf = getSelectedShelf();
		shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product)
				.getShelvesWithOsrp();
		routesModel = getRoutesModel();
		routesModel.addModelListener(this);
		nodesModel = sm.getOsrpNodeModel();
		routesTableModel = new RoutesTableModel();
		// getShelfNumber returns -1 only when no shelf is selected and no shelf has OSRP, so the
		// timer branch covers views opened before shelf data is known.
		if (getShelfNumber() != -1) {
			initViewAsPerCPType();
		} else {
			setCompVisibility();
			setCursor(WAIT_CURSOR);
			startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
		}
		// When nodes are requested, currentNodeName and linksData stay unset here and are filled
		// by the NODES reply in modelChanged.
		if (!nodesModel.isPopulated() && shelvesWithOsrp.size() >= 1
				&& currentShelf != null && currentShelf.isAvailable()) {
			routesModel.handleNodesRequest();
		} else {
			currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
			linksData = getAllLinks();
		}
		addListener();
		if (shelvesWithOsrp.size() >= 1 && currentShelf != null
				&& currentShelf.isAvailable()) {
			this.populateDestinationCombo();
			this.populateSourceCombo();
		}
		updateRefreshTime();

		// Runs after the combos are filled so that a view with no OSRP shelf or no selected shelf
		// ends with its action buttons disabled.
		if (shelvesWithOsrp.size() == 0 || currentShelf == null) {
			disableView();
		}
		addShelfSelectorActionListener();
		ControlPlaneHelper.addShelfIdSelectionListener(product.toString(), this);
		String cShelfContext = ControlPlaneHelper
				.getCurrentShelfContext(product.toString());
		if (cShelfContext != null) {
			setShelfContext(cShelfContext);
		}
	}

	private void setCursor(Cursor cursor) {
		routesView.setCursor(cursor);
	}

	/**
	 * Copies the model's last retrieval date into the refresh panel so the displayed time matches
	 * the data in the table.
	 */
	public void updateRefreshTime() {
		getRoutesView().getRefreshPanelController().getRefreshPanel()
				.setDate(getRoutesModel().getDate());
	}

	/**
	 * Derives the type info from the product name and the current shelf number; callers that need
	 * shelf-specific lists must run this before querying the model.
	 */
	private void reinitCPTypeInfo() {
		cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(
				product.toString(), getShelfNumber());
	}

	/**
	 * Retrieves routes and reads the node name and links with the type info current on entry, then
	 * recomputes the type info for the selected shelf and lays out the components for that shelf
	 * type. Recording previousSelectedShelf at the end arms the shelf selector's re-init check.
	 */
	private void initViewAsPerCPType() {
		routesModel.retrieveRoutes();
		currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
		linksData = getAllLinks();
		currentShelf = getSelectedShelf();
		reinitCPTypeInfo();

		ControlPlaneHelper.CPShelfType shelfType = ControlPlaneHelper.CPTypeInfo
				.getCPShelfType(cpTypeInfo);
		routesView.handleComponentDisplay(shelfType);
		previousSelectedShelf = getShelfNumber();
	}

	/**
	 * Waits 4 seconds and initializes the view once a shelf number is known,
	 * otherwise schedules another attempt until the retries are used up.
	 * 
	 * @param retry
	 *            number of attempts left
	 */
	private void startRefreshTimer(int retry) {
		// Each attempt runs its body on the Swing event thread through invokeLater, 4000 ms after
		// scheduling. A found shelf initialises the view, restores the cursor and resets tab
		// visibility; otherwise a new timer is started with one fewer attempt. Example with retry
		// 2: the first check fails and calls startRefreshTimer(1); that check fails and calls
		// startRefreshTimer(0), whose run only restores the default cursor, about 12 seconds after
		// the first call.
		timer = new Timer(REFRESH_ROUTES_TIMER);
		timerTask = new TimerTask() {
			int nRetry = retry;

			@Override
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
				try {
					if (nRetry > 0) {
						if (getShelfNumber() != -1) {
							initViewAsPerCPType();
							setCursor(DEF_CURSOR);
							reinitTabView();
						} else {
							// The pre-decrement passes the reduced count, so the chain ends once a
							// task starts with zero attempts left.
							startRefreshTimer(--nRetry);
						}
					} else {
						setCursor(DEF_CURSOR);
					}
				} catch (Exception ex) {

				}
					}
				});
			}
		};
		timer.schedule(timerTask, 4000);
	}

	/**
	 * Attaches the main view's listeners; the listener getters cache most instances so
	 * removeRoutesViewListener can detach the same objects.
	 */
	private void addListener() {
		if (routesView != null) {
			routesView.getAddButton().addActionListener(getAddButtonListener());
			routesView.getEditButton().addActionListener(
					getEditButtonListener());
			routesView.getShelfSelectorPanel().getShelfSelector()
					.addListener(getShelfSelectionListener());
			routesView.getRetrieveButton().addActionListener(
					getRetrieveButtonListener());
			routesView.getRefreshPanelController().getRefreshPanel()
					.addActionListener(getRefreshButtonListener());
			routesView.getDestinationNodeCombo().addItemListener(
					getDestinationNodeComboListener());
			routesView.getTable()
					.addTableRowListener(getRoutesTableListener());
			routesView.getDeleteButton().addActionListener(
					getDeleteButtonListener());
			routesView.getWavelenthGridButton().addActionListener(
					this.getRoutesDetailPanelWLButtonListener());
		}
	}

	/**
	 * Called from createEditRoutesDialog after each new edit dialog is built; the listener getters
	 * return cached instances that read the editRoutesDialog field, so they always act on the
	 * latest dialog.
	 */
	private void addListenerForEditRoutesDialog() {
		editRoutesDialog.getEditRoutesCancelButton().addActionListener(
				getEditRoutesCancelButtonListener());
		editRoutesDialog.getEditRoutesOkButton().addActionListener(
				getEditRoutesOkButtonListener());
		editRoutesDialog.getEditRoutesHelpButton().addActionListener(
				getEditRoutesHelpButtonListener());
		editRoutesDialog.getEditRoutesApplyButton().addActionListener(
				getEditRoutesApplyButtonListener());
	}

	/**
	 * This method is used to remove all the listeners from the component.
	 */
	private void removeRoutesViewListener() {

		if (routesView != null) {
			routesView.getAddButton().removeActionListener(
					getAddButtonListener());
			routesView.getShelfSelectorPanel().getShelfSelector()
					.removeListener(getShelfSelectionListener());
			routesView.getRetrieveButton().removeActionListener(
					getRetrieveButtonListener());
			routesView.getRefreshPanelController().getRefreshPanel()
					.removeActionListener(getRefreshButtonListener());
			routesView
					.getDestinationNodeCombo()
					.removeItemListener(getDestinationNodeComboListener());
			routesView.getTable().removeTableRowListener(
					getRoutesTableListener());
			routesView.getDeleteButton().removeActionListener(
					getDeleteButtonListener());
		}
	}

	/**
	 * This method is used to populate the destination node names in the
	 * Routes View.
	 */
	private synchronized void populateDestinationCombo() {
		int selectedIndex = routesView.getDestinationNodeCombo()
				.getSelectedIndex();
		routesView.getDestinationNodeCombo().removeAllItems();
		routesView.getDestinationNodeCombo().addItem("All");
		List<String> temp = routesModel.getDestinationNodes(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		Iterator<String> iterator = nodes.iterator();

		while (iterator.hasNext()) {
			String name = iterator.next();
			routesView.getDestinationNodeCombo().addItem(name);
		}
		if (selectedIndex != -1
				&& selectedIndex < routesView.getDestinationNodeCombo()
						.getItemCount()) {
			routesView.getDestinationNodeCombo().setSelectedIndex(selectedIndex);
		}
	}

	/**
	 * This method is to initialize the Routes View.
	 * 
	 * @return routesView
	 */
	public RoutesView getRoutesView() {
		// Created lazily on first use; the Add button is enabled according to the controller's
		// isReadOnlyPermission value.
		if (routesView == null) {
			routesView = new RoutesView(appController.getProduct());
			routesView.getAddButton().setEnabled(
					appController.isReadOnlyPermission());
		}
		return routesView;
	}

	/**
	 * Action Listener for the Add Button in the Routes view.
	 * 
	 * @return The ActionListener for the Add Button.
	 */
	private ActionListener getAddButtonListener() {
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						launchRoutesDialog();

					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				}
			};
		}
		return addButtonListener;
	}

	/**
	 * Action Listener for the CANCEL button in the Edit Routes dialog.
	 * 
	 * @return The ActionListener for the CANCEL Button.
	 */
	private ActionListener getEditRoutesCancelButtonListener() {
		if (editRoutesCancelButtonListener == null) {
			editRoutesCancelButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Disposes the edit dialog without sending anything, then reports the cancel
					// on the status bar.
					routesEditDialogCancelButtonActionPerformed();
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit.canceled"));

				}
			};
		}
		return editRoutesCancelButtonListener;
	}

	/**
	 * Action Listener for the OK button in the Edit Routes dialog.
	 * 
	 * @return The ActionListener for the OK button.
	 */
	private ActionListener getEditRoutesOkButtonListener() {
		if (editRoutesDialogOkButtonListener == null) {
			editRoutesDialogOkButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// The dialog is marked busy while the edit goes out; validateEditRoutesDialog
					// only sends a command when the label has changed, then the dialog is hidden
					// and disposed.
					editRoutesDialog.setBusy(true);
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit"));
					validateEditRoutesDialog(editRoutesDialog
							.getAddRoutesData());
					editRoutesDialog.setVisible(false);
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit.done"));
					editRoutesDialog.setBusy(false);
					editRoutesDialog.dispose();
				}
			};
		}
		return editRoutesDialogOkButtonListener;
	}

	/**
	 * Action Listener for the HELP button in the Edit Routes dialog.
	 * 
	 * @return The ActionListener for the HELP button.
	 */
	private ActionListener getEditRoutesHelpButtonListener() {
		if (editRoutesDialogHelpButtonListener == null) {
			editRoutesDialogHelpButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					HelpSystem
							.showHelpFor(
									RoutingProfileResourceAdapter.resources
											.getStringSafely("editRoutesDialog"),
									editRoutesDialog);
				}
			};
		}
		return editRoutesDialogHelpButtonListener;
	}

	/**
	 * Action Listener for the APPLY button in the Edit Routes dialog.
	 * 
	 * @return The ActionListener for the APPLY button.
	 */
	private ActionListener getEditRoutesApplyButtonListener() {
		if (editRoutesDialogApplyButtonListener == null) {
			editRoutesDialogApplyButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Unlike OK, Apply keeps the dialog open and refreshes oldEditData afterwards,
					// so a second Apply with the same label sends nothing.
					editRoutesDialog.setBusy(true);
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit"));
					validateEditRoutesDialog(editRoutesDialog
							.getAddRoutesData());
					oldEditData = editRoutesDialog.getAddRoutesData();
					Context.showStatus(
							appController,
							RoutingProfileResourceAdapter.resources
									.getStringSafely("Routes.status.edit.done"));
					editRoutesDialog.setBusy(false);
				}
			};
		}
		return editRoutesDialogApplyButtonListener;
	}

	/**
	 * Action Performed by CANCEL button of Edit Routes dialog.
	 */
	private void routesEditDialogCancelButtonActionPerformed() {
		editRoutesDialog.dispose();
	}

	/**
	 * Sends an edit for the selected shelf only when the dialog's label differs from the label
	 * held in oldEditData; an unchanged label produces a status message and no request. The EDIT
	 * reply in modelChanged then re-requests routes and clears the dialog's busy state.
	 */
	public void validateEditRoutesDialog(AddRoutesData addroutesData) {
		Context.showStatus(appController,
				resources.getStringSafely("Routes.status.edit"));

		if (!oldEditData.getDtlLabel().equals(
				editRoutesDialog.getAddRoutesData().getDtlLabel())) {
			getRoutesModel().editRoutesCommand(
					editRoutesDialog.getAddRoutesData(),
					getSelectedShelf().getShelfNumber());
		}

	}

	/**
	 * Action Listener for the Edit Button in the Routes view.
	 * 
	 * @return The ActionListener for the Edit Button.
	 */
	private ActionListener getEditButtonListener() {
		if (editButtonListener == null) {
			editButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						launchEditDialog();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return editButtonListener;
	}

	/**
	 * Action Listener for the Delete Button in the Routes view.
	 * 
	 * @return The ActionListener for the Delete Button.
	 */
	private ActionListener getDeleteButtonListener() {
		// Exceptions from the delete flow are logged through handleException rather than printed
		// like the other button listeners.
		if (deleteButtonListener == null) {
			deleteButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {

						routeDeleteWarning();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return deleteButtonListener;
	}

	/**
	 * Action Listener for the Retrieve Button in the Routes view.
	 * 
	 * @return The ActionListener for the Retrieve Button.
	 */
	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Dialog.retrieveRoutes"));
						// Retrieve only re-reads the model into the table and applies the source
						// and destination filters; it sends no request itself.
						retrieveAction();
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Dialog.retrieveRoutes.done"));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				}
			};
		}
		return retrieveButtonListener;
	}

	/**
	 * Action Listener for the Refresh Button in the Routes view.
	 * 
	 * @return The ActionListener for the Refresh Button.
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Dialog.retrieveRoutes"));
						// Refresh, in contrast to Retrieve, asks the model to reload the shelf's
						// data through handleRefreshButton.
						getLaunchRetrieveAction();
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Dialog.retrieveRoutes.done"));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				}
			};
		}
		return refreshButtonListener;
	}

	/**
	 * Action Listener for the Type Combo in the Add Routes Dialog.
	 */
	private ActionListener getUsageTypeComboListener() {
		if (usageTypeComboListerner == null) {
			usageTypeComboListerner = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						// Shows the associated-failure-hop panel when the add dialog reports a
						// changed usage type value, and hides it otherwise.
						getUsageTypeCondition();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return usageTypeComboListerner;
	}

	/**
	 * Item Listener for the Destination Node Combo in the Routes view.
	 * 
	 * @return the ItemListener for the Combo.
	 */
	private ItemListener getDestinationNodeComboListener() {
		if (destinationNodeListener == null) {
			destinationNodeListener = new ItemListener() {

				public void itemStateChanged(ItemEvent event) {

				}
			};
		}
		return destinationNodeListener;
	}

	/**
	 * Records the first selected model row in the index field before asking for confirmation,
	 * because the DELETE reply may need it; this relies on at least one row being selected, which
	 * the routes table listener ensures by enabling Delete only with a selection.
	 */
	protected void routeDeleteWarning() {
		Context.showStatus(appController,
				resources.getStringSafely("Routes.status.delete"));
		String title = resources.getStringSafely("Dialog.deleteRoute");
		String message;

		message = resources.getStringSafely("Routes.dialog.warning.msg.delete");

		List<Integer> selectedRowsIndex = routesView.getTable()
				.getSelectedModelRows();
		index = selectedRowsIndex.get(0);
		boolean choice = this.popupConfirmation(title, message);
		if (choice) {
			this.deleteRoutes();
		} else {
			Context.showStatus(appController,
					resources.getStringSafely("Routes.status.delete.canceled"));
		}

	}

	/**
	 * The dialog defaults to No; its selected option is read after show() returns, and a null
	 * option, such as closing the window without choosing, counts as No. The field is cleared
	 * afterwards so no dialog reference is kept.
	 */
	protected boolean popupConfirmation(String title, String text) {

		boolean retVal = false;

		confirmationDlg = new WarningDialog(Context.getFrame(appController),
				title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
		confirmationDlg.show();

		if (confirmationDlg.getSelectedOption() != null) {
			retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		}
		confirmationDlg = null;
		return retVal;
	}

	/**
	 * Activity is switched on here and switched off when the model answers through modelChanged or
	 * modelError; the done status is shown as soon as the request is sent.
	 */
	private void validateRoutesDelete(ArrayList<RoutesData> routeList) {
		Context.showActivity(appController, true);
		getRoutesModel().deleteMultipleRoutes(routeList);
		Context.showStatus(appController,
				resources.getStringSafely("Routes.status.delete.done"));
	}

	/**
	 * Collects the selected routes from the last selected row to the first, marking each as
	 * changed in the model. After the loop selectedRowCount holds the first selected model row,
	 * and if it equals the visible row count minus one and is not zero, selection moves up by one.
	 * Example: 5 visible rows gives rowCount 4; a first selected row of 4 selects row 3.
	 */
	private void deleteRoutes() {
		List<Integer> selectedRowsIndex = routesView.getTable()
				.getSelectedModelRows();
		if (selectedRowsIndex.size() == 0)
			return;
		ArrayList<RoutesData> routeList = new ArrayList<RoutesData>(
				selectedRowsIndex.size() - 1);
		List<RoutesData> rDataList = routesView.getTableModel().getData();
		int selectedRowCount = 0;
		int rowCount = routesView.getTable().getVisibleRowCount() - 1;
		for (int i = selectedRowsIndex.size() - 1; i >= 0; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			RoutesData rowItem = rDataList.get(selectedRowCount);
			getRoutesModel().setChangedData(rowItem);
			routeList.add(rowItem);
		}
		if (routesView.getTableModel() != null && rowCount == selectedRowCount
				&& selectedRowCount != 0) {
			routesView.getTable().getTable()
					.setRowSelectionInterval(rowCount - 1, rowCount - 1);
		}

		validateRoutesDelete(routeList);
	}

	void getUsageTypeCondition() {
		boolean flag = addRoutesDialog.getChangedValue();
		addRoutesDialog.setAssociatedFailureHopsPanelVisible(flag);
	}

	/**
	 * This method is responsible for handling the Refresh button.
	 */
	private void handleRefreshButton() {
		refresh(true);
	}

	/**
	 * Launches retrieve action.
	 */
	void launchRetrieveAction() {
		getRoutesModel().retrieveRoutes();
	}

	/**
	 * Reloads shelf data when the model is not yet populated or when the user asked for it; the
	 * only caller passes true, so a refresh always goes out.
	 */
	private void refresh(boolean manualRefresh) {
		if (!(routesModel.isPopulated()) || manualRefresh) {
			routesModel.refreshShelfData(getShelfNumber());
		}
	}

	/**
	 * 
	 * @return the Product
	 */
	Viking getProduct() {
		return appController.getProduct();
	}

	/**
	 * 
	 * @return Session
	 */
	public Session getSession() {
		return appController.getSession();
	}

	/**
	 * 
	 * @return all links data
	 */
	public List<LinksData> getAllLinks() {
		List<LinksData> localLinks = routesModel.getLocalLinks(cpTypeInfo);
		List<LinksData> rmtLinks = routesModel.getRmtLinksData(cpTypeInfo);
		List<LinksData> allLinks = new ArrayList<LinksData>();
		if (rmtLinks != null) {
			allLinks.addAll(rmtLinks);
			if (localLinks != null) {
				for (LinksData link : localLinks) {
					String aid = link.getKey();
					List<String> tempDetails = StringParser.split(aid, '-',
							true);
					String id = tempDetails.get(2);
					link.setOrigLinkId(id);
					allLinks.add(link);
				}
			}
		}
		return allLinks;

	}

	/**
	 * Asks the model for remote and local links first; the LOCALLINKS reply later refreshes the
	 * id, neighbour, starting node and failure-hop combos and the available hops table. The dialog
	 * is created with the shelf selected in the main view, and OK, Apply and Add Down start
	 * disabled until an id and a hop are chosen.
	 */
	private void createRoutesDialog() {
		routesModel.handleRmtLinksRequest();
		routesModel.handleLinksRequest();
		addRoutesDialog = new AddRoutesDialogView(
				(JFrame) SwingUtilities.getRoot(routesView), true, this,
				cpTypeInfo);
		currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
		availableTableModel = addRoutesDialog.getAvailableHopsTableModel();
		addRoutesDialog.getUsageTypeComboBox().addActionListener(
				getUsageTypeComboListener());

		selectedShelfNumber = routesView.getShelfSelectorPanel()
				.getShelfSelector().getSelectedItem().getShelfNumber();

		addRoutesDialog.getShelfText().setText(
				Integer.toString(selectedShelfNumber));
		addRoutesDialog.getSelectNeighborCombo().addItemListener(
				getSelectNeighborComboListener());
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItemListener(
				getAssocFailHopNodeComboListener());
		addRoutesDialog.getStartingNodeCombo().addItemListener(
				getStartingNodeComboListener());
		addRoutesDialog.getWavelenthGridButton().addActionListener(
				this.getAddDialogWLButtonListener());
		addDialogAssociatedFailHopPopulation();
		addDialogPopulateStartingNodeCombo();
		addRoutesDialog.getIdComboModel().setData(
				routesModel.getValidIdData(cpTypeInfo));
		// Puts the first valid id into the id combo's editor so the field is not blank when the
		// dialog opens.
		Object firstItem = addRoutesDialog.getIdCombo().getComponent()
				.getItemAt(0);
		addRoutesDialog.getIdCombo().getComponent().getEditor()
				.setItem(firstItem);
		addRoutesDialog.getAvailableHopsTable().addTableRowListener(
				getAvailableHopsTableListener());
		addRoutesDialog.getAddDownButton().addActionListener(
				getAddDownButtonListener());
		addRoutesDialog.getRemoveLast().addActionListener(
				getRemoveLastButtonListener());
		addRoutesDialog.getCancelButton().addActionListener(
				getCancelButtonListener());
		addRoutesDialog.getOkButton().addActionListener(
				getRoutesDialogOkButtonListener());
		addRoutesDialog.getApplyButton().addActionListener(
				getRoutesDialogApplyButtonListener());
		addRoutesDialog.getIdCombo().getComponent()
				.addItemListener(getIdComboItemListener());
		addRoutesDialog.getHelpButton().addActionListener(
				getRoutesDialogHelpListener());
		setButtonState(false);
		addRoutesDialog.getRemoveLast().setEnabled(false);
		addRoutesDialog.getAddDownButton().setEnabled(false);
		// JComboBox throws IllegalArgumentException when index 0 is selected in an empty list, so
		// an empty id list is tolerated here.
		try {
			addRoutesDialog.getIdCombo().getComponent().setSelectedIndex(0);
		} catch (RuntimeException ex) {

		}

		// Every key release re-wraps the stored route filter with the typed OVPN id; the lock on
		// the dialog matches initialFilter so the stored filter is not replaced mid-update.
		addRoutesDialog.getOVPNIdTextField().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				synchronized (addRoutesDialog) {
					setOVPNIDFilterForOTN(currentRoutesFilter);
				}
			}

		});
		HelpSystem.setHelpIDForAll(addRoutesDialog,
				resources.getStringSafely("addRoutesDialog"));
	}

	/**
	 * Fills the neighbour combo with the model's local nodes, sorted by TreeSet and de-duplicated,
	 * excluding empty names and the current OSRP node, then selects the first entry.
	 */
	synchronized void addDialogPopulateSelectNeighborCombo() {

		addRoutesDialog.getSelectNeighborCombo().removeAllItems();

		List<String> node = routesModel.getLocalNodes(cpTypeInfo);
		Set<String> nodeSet = new TreeSet<String>(node);
		Iterator<String> iterator = nodeSet.iterator();

		while (iterator.hasNext()) {

			String nodeName = iterator.next();
			if (!"".equals(nodeName) && (!nodeName.equals(currentNodeName))) {
				addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
			}
		}
		int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();

		addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
	}

	/**
	 * Neighbours of the chosen starting node come from local links when it is the current OSRP
	 * node and from remote links otherwise. Only links whose origin is the starting node and whose
	 * remote node name is non-blank count, and the names are sorted and de-duplicated by TreeSet.
	 */
	private void updateDialogPopulateSelectNeighborCombo() {

		addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		String startNode = addRoutesDialog.getStartingNodeCombo()
				.getSelectedItem().toString();
		List<LinksData> node = new ArrayList<LinksData>();
		if ((addRoutesDialog.getStartingNodeCombo().getSelectedItem())
				.toString().equals(currentNodeName)) {
			node = routesModel.getLocalLinks(cpTypeInfo);
		} else {
			node = routesModel.getRmtLinksData(cpTypeInfo);

		}
		Set<String> nodeSet = new TreeSet<String>();

		for (LinksData lData : node) {
			if ((lData.getOrigNodeName().equals(startNode))
					&& (lData.getRemoteNodeName() != null && !""
							.equals(lData.getRemoteNodeName().trim()))) {
				nodeSet.add(lData.getRemoteNodeName());
			}
		}

		Iterator<String> iterator = nodeSet.iterator();

		while (iterator.hasNext()) {

			String neighbourNode = iterator.next();
			addRoutesDialog.getSelectNeighborCombo().addItem(neighbourNode);
		}
		int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();

		if (count > 0) {
			addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);

		}
	}

	/**
	 * The starting node listener is detached during the rebuild so that clearing and adding items
	 * does not trigger neighbour and filter updates, then reattached. Remote nodes are
	 * de-duplicated through a HashSet and the current OSRP node is preselected when the combo has
	 * entries.
	 */
	private synchronized void addDialogPopulateStartingNodeCombo() {
		addRoutesDialog.getStartingNodeCombo().removeItemListener(
				getStartingNodeComboListener());

		addRoutesDialog.getStartingNodeCombo().removeAllItems();
		List<String> node = routesModel.getRemoteNodes(cpTypeInfo);
		HashSet<String> item = new HashSet<String>(node);
		Iterator<String> iterator = item.iterator();

		while (iterator.hasNext()) {

			String nodeName = iterator.next();
			addRoutesDialog.getStartingNodeCombo().addItem(nodeName);
		}

		int count = addRoutesDialog.getStartingNodeCombo().getItemCount();

		if (count > 0)
			addRoutesDialog.getStartingNodeCombo().setSelectedItem(
					currentNodeName);
		addRoutesDialog.getStartingNodeCombo().addItemListener(
				getStartingNodeComboListener());
	}

	/**
	 * Detaches the add dialog listeners before the dialog is hidden or disposed; the neighbour
	 * combo, OK, Apply, Cancel and Help listeners are not detached here.
	 */
	private void removeAddRoutesDialogListener() {
		addRoutesDialog.getUsageTypeComboBox().removeActionListener(
				getUsageTypeComboListener());
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().removeItemListener(
				getAssocFailHopNodeComboListener());
		addRoutesDialog.getStartingNodeCombo().removeItemListener(
				getStartingNodeComboListener());
		addRoutesDialog.getAvailableHopsTable().removeTableRowListener(
				getAvailableHopsTableListener());
		addRoutesDialog.getAddDownButton().removeActionListener(
				getAddDownButtonListener());
		addRoutesDialog.getRemoveLast().removeActionListener(
				getRemoveLastButtonListener());
		addRoutesDialog.getIdCombo().getComponent()
				.removeItemListener(getIdComboItemListener());
	}

	/**
	 * To change the status of ok and apply button in Add Routes Dialog.
	 */
	void setButtonState(boolean flag) {
		addRoutesDialog.getOkButton().setEnabled(flag);
		addRoutesDialog.getApplyButton().setEnabled(flag);
	}

	private void enableStartNodeCombo(boolean isEnable) {
		addRoutesDialog.getStartingNodeCombo().setEnabled(isEnable);
	}

	/**
	 * Builds "From Node" = fromNode AND "To Node" = selected neighbour for the available hops
	 * table. For example, fromNode "N1" with neighbour "N2" shows only links from N1 to N2. For an
	 * OTN layer the predicate is stored and wrapped with the OVPN ID filter; other layers apply it
	 * directly.
	 */
	void initialFilter(String fromNode) {
		String neighborNode = (String) addRoutesDialog
				.getSelectNeighborCombo().getSelectedItem();
		TableFilterPredicate filter1 = new TableFilterPredicate(
				"To Node", TableFilterPredicate.Operator.EQUALS,
				neighborNode, TableFilterPredicate.Conjunction.NONE, null);
		TableFilterPredicate filter = new TableFilterPredicate(
				"From Node", TableFilterPredicate.Operator.EQUALS,
				fromNode, TableFilterPredicate.Conjunction.AND, filter1);
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(
				ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			synchronized (addRoutesDialog) {
				currentRoutesFilter = filter;
				setOVPNIDFilterForOTN(currentRoutesFilter);
			}
		} else {
			addRoutesDialog.getAvailableHopsTable().setFilter(filter);
		}

	}

	/**
	 * Normalises the typed OVPN id before filtering: "" stays "", any text equal to zero such as
	 * "000" becomes "0", and "0042" becomes "42". Double.parseDouble throws NumberFormatException
	 * for non-numeric text, which leaves the previous filter in place.
	 */
	private void setOVPNIDFilterForOTN(TableFilterPredicate filter) {
		String ovpnIdFldTxt = addRoutesDialog.getOVPNIdTextField().getText();
		String noLeadingZerosOvpnIdTxt;
		if ("".equals(ovpnIdFldTxt)) {
			noLeadingZerosOvpnIdTxt = ovpnIdFldTxt;
		} else if (Double.parseDouble(ovpnIdFldTxt) == 0) {
			noLeadingZerosOvpnIdTxt = "0";
		} else {
			noLeadingZerosOvpnIdTxt = ovpnIdFldTxt.replaceFirst("^0*", "");

		}
		addRoutesDialog.getAvailableHopsTable().setFilter(
				new TableFilterPredicate("OVPN ID",
						TableFilterPredicate.Operator.EQUALS,
						noLeadingZerosOvpnIdTxt,
						TableFilterPredicate.Conjunction.AND, filter));
	}

	/**
	 * Turns OK and Apply on once an id is selected and at least one hop is included; this listener
	 * never turns them off.
	 */
	private ItemListener getIdComboItemListener() {
		if (idComboListener == null) {
			idComboListener = new ItemListener() {

				public void itemStateChanged(ItemEvent event) {

					if ((addRoutesDialog.getIdCombo().getComponent()
							.getSelectedItem() != null)
							&& (addRoutesDialog.getIncludedHopsTableModel()
									.getData().size() > 0)) {
						setButtonState(true);
					}
				}
			};
		}
		return idComboListener;
	}

	/**
	 * Enables Add Down only while an available hop row is selected; a new listener instance is
	 * built on each call.
	 */
	private TableRowListener getAvailableHopsTableListener() {
		availableHopsTableListener = new TableRowListener() {

			public void rowsVisible(int rowCount) {
			}

			public void rowsSelected(List<Integer> modelRowIndexes) {
				if (!modelRowIndexes.isEmpty()) {
					addRoutesDialog.getAddDownButton().setEnabled(true);
				} else {
					addRoutesDialog.getAddDownButton().setEnabled(false);
				}
			}
		};
		return availableHopsTableListener;
	}

	private ActionListener getRemoveLastButtonListener() {
		if (removeLastButtonListener == null) {
			removeLastButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						addHopsToAvailableHops();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return removeLastButtonListener;
	}

	/**
	 * Add Down moves the selected available hop into the route; the rest of that flow finishes
	 * when the RMTLINKS reply reaches modelChanged.
	 */
	private ActionListener getAddDownButtonListener() {
		if (addDownButtonListener == null) {
			addDownButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						addHopsToIncludedHops();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return addDownButtonListener;
	}

	private ActionListener getRoutesDialogOkButtonListener() {
		if (routesDialogOkButtonListener == null) {
			routesDialogOkButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add"));
						// After sending the add, OK detaches the dialog listeners, hides the
						// dialog and disposes it; the ADD reply later refreshes the id combo and
						// routes.
						addRoutesDialog.setBusy(true);
						validateAddRoutesDialog(addRoutesDialog
								.getAddRoutesData());
						removeAddRoutesDialogListener();
						addRoutesDialog.setVisible(false);
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add.done"));
						addRoutesDialog.setBusy(false);
						addRoutesDialog.dispose();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return routesDialogOkButtonListener;
	}

	private ActionListener getRoutesDialogApplyButtonListener() {
		if (routesDialogApplyButtonListener == null) {
			routesDialogApplyButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						// Apply sends the route and then resets the dialog for another one:
						// buttons off, available links reloaded, starting node and neighbour
						// combos rebuilt, filter reset to the current node and included hops
						// cleared.
						addRoutesDialog.setBusy(true);
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add"));
						validateAddRoutesDialog(addRoutesDialog
								.getAddRoutesData());
						addRoutesDialog.getApplyButton().setEnabled(false);
						addRoutesDialog.getOkButton().setEnabled(false);
						addRoutesDialog.getRemoveLast().setEnabled(false);
						addRoutesDialog.getOVPNIdTextField().setEnabled(true);
						availableTableModel.setTableData(getAllLinks());
						addDialogPopulateStartingNodeCombo();
						addDialogPopulateSelectNeighborCombo();
						initialFilter(currentNodeName);
						enableStartNodeCombo(true);
						addRoutesDialog.getIncludedHopsTableModel().clearTable();
						
						// The associated failure hop controls are reset only for layers other than
						// SONET/SDH, with the usage type back at its first entry and the link
						// combo disabled.
						if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(
								ControlPlaneHelper.CPShelfType.SONET_SDH
										.getLayer())){							
							addDialogAssociatedFailHopPopulation();
							populateAssociatedFailNodeLinks();
							addRoutesDialog.getUsageTypeComboBox().setSelectedIndex(0);
							addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().setEnabled(
									false);
						}
						
						
						addRoutesDialog.getLabelText().setText("");
						Context.showStatus(
								appController,
								RoutingProfileResourceAdapter.resources
										.getStringSafely("Routes.status.add.done"));
						addRoutesDialog.setBusy(false);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return routesDialogApplyButtonListener;
	}

	private ActionListener getRoutesDialogHelpListener() {
		if (routesDialogHelpButtonListener == null) {
			routesDialogHelpButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						HelpSystem.showHelpFor(
								RoutingProfileResourceAdapter.resources
										.getStringSafely("addRoutesDialog"),
								addRoutesDialog);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return routesDialogHelpButtonListener;
	}

	/**
	 * Sends the add command for the selected shelf using the dialog's current data, and switches
	 * activity on until the model replies.
	 */
	public void validateAddRoutesDialog(AddRoutesData addRoutesData) {
		Context.showActivity(appController, true);
		getRoutesModel().addRoutesCommand(addRoutesDialog.getAddRoutesData(),
				getSelectedShelf().getShelfNumber());
	}

	private ItemListener getAssocFailHopNodeComboListener() {
		if (assoFailHopNodeComboListener == null) {
			assoFailHopNodeComboListener = new ItemListener() {

				public void itemStateChanged(ItemEvent event) {

					// Choosing "None" empties and disables the failure link combo; any other node
					// refills it with that node's usable links and enables it.
					if ("None".equals(addRoutesDialog
							.getAssocFailureHopOSRPNodeCombo()
							.getSelectedItem())) {
						addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
								.removeAllItems();
						addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
								.setEnabled(false);
					} else {
						populateAssociatedFailNodeLinks();
						addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
								.setEnabled(true);
					}
				}
			};
		}
		return assoFailHopNodeComboListener;
	}

	private ItemListener getStartingNodeComboListener() {
		if (selectNodeComboListener == null) {
			selectNodeComboListener = new ItemListener() {

				// Changing the starting node rebuilds its neighbours, reloads all links into the
				// available table and filters them from the new starting node.
				public void itemStateChanged(ItemEvent e) {
					updateDialogPopulateSelectNeighborCombo();
					availableTableModel.setTableData(getAllLinks());
					initialFilter(addRoutesDialog.getStartingNodeCombo()
							.getSelectedItem().toString());
				}
			};
		}
		return selectNodeComboListener;
	}

	private ActionListener getAddDialogWLButtonListener() {

		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				try {
					launchAvailableWavelengthDialog("CONF", addRoutesDialog
							.getWavelengthText().getText());
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private ActionListener getRoutesDetailPanelWLButtonListener() {

		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				try {
					launchAvailableWavelengthDialog("DISPLAY", routesView
							.getWavelengthText().getText());
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		};

	}

	/**
	 * Launches Available Wavelength Dialog
	 * 
	 * @param mode
	 *            "CONF" to select a grid, "DISPLAY" to only show it
	 */
	public void launchAvailableWavelengthDialog(String mode, String wlString) {

		// In "CONF" mode, OK copies the dialog's hex grid string into the add dialog's wavelength
		// field and disposes the dialog; "DISPLAY" hides the selection panel. Any other mode shows
		// the dialog as built.
		WavelengthDialog dialog = new WavelengthDialog(
				(JFrame) SwingUtilities.getRoot(getRoutesView()), mode,
				wlString);
		if (mode.equals("CONF")) {
			dialog.getOkButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addRoutesDialog.getWavelengthText().setText(
							dialog.getWLGridHexString());
					dialog.dispose();
				}

			});
		} else if (mode.equals("DISPLAY")) {
			dialog.hideSelectPanel();
		}
		WidgetUtilities.center(Context.getFrame(), dialog);
		dialog.setVisible(true);

	}

	private ItemListener getSelectNeighborComboListener() {
		if (selectNeighborComboListener == null) {
			selectNeighborComboListener = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					populateAvailbleHopsTable();

				}
			};
		}
		return selectNeighborComboListener;

	}

	/**
	 * With no hops included the route starts at the starting node; otherwise it continues from
	 * toNode, the far end of the last included hop.
	 */
	void populateAvailbleHopsTable() {
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0) {
			initialFilter(addRoutesDialog.getStartingNodeCombo()
					.getSelectedItem().toString());
		} else {
			initialFilter(toNode);
		}

	}

	private ActionListener getCancelButtonListener() {
		if (cancelButtonListener == null) {
			cancelButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						cancelButtonAction();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return cancelButtonListener;
	}

	/**
	 * populate data into combo
	 */
	void populateAssociatedFailNodeLinks() {
		List<String> temp = getAssociatedFailLinksForNode();
		Collections.sort(temp, new IdComparator());
		addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().removeAllItems();
		for (String link : temp) {
			addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().addItem(
					link);
		}
	}

	/**
	 * The first local node entry is taken as this node. If the selected failure-hop node is this
	 * node, the result holds origin link ids of links starting there; otherwise it holds remote
	 * link ids of links ending at that node. Links whose hello state is the down or attempt state
	 * are skipped either way. linksData is also refreshed here.
	 */
	private List<String> getAssociatedFailLinksForNode() {
		String nodeName = (String) addRoutesDialog
				.getAssocFailureHopOSRPNodeCombo().getSelectedItem();

		String lName = ((LocalNodesData) nodesModel
				.getLocalNodesList(cpTypeInfo).get(0)).getosrpNodeName();
		List<String> associatedLinks = new ArrayList<String>();
		linksData = getAllLinks();
		for (LinksData lData : linksData) {
			if (lName.equalsIgnoreCase(nodeName)) {
				if (nodeName.equalsIgnoreCase(lData.getOrigNodeName())
						&& !lData.getHelloState().equalsIgnoreCase(
								LinksContants.LINK_DOWN_STATE)
						&& !lData.getHelloState().equalsIgnoreCase(
								LinksContants.LINK_ATTEMPT_STATE)) {
					associatedLinks.add(lData.getOrigLinkId());
				}
			} else {
				if (nodeName.equals(lData.getRemoteNodeName())
						&& !lData.getHelloState().equalsIgnoreCase(
								LinksContants.LINK_DOWN_STATE)
						&& !lData.getHelloState().equalsIgnoreCase(
								LinksContants.LINK_ATTEMPT_STATE)) {
					associatedLinks.add(lData.getRemoteLinkId());
				}
			}
		}
		return associatedLinks;
	}

	/**
	 * Builds the hop list as "node,link" pairs separated by '&'.
	 */
	public String getDTLData() {
		String hopsDetails = "";
		List<LinksData> addData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		if (addData != null) {
			Iterator<LinksData> it = addData.iterator();
			StringBuilder hop = new StringBuilder();
			while (it.hasNext()) {
				LinksData link = it.next();
				String nodeName = link.getOrigNodeName();
				String linkId = link.getOrigLinkId();
				hop.append(nodeName).append(",").append(linkId);
				if (it.hasNext()) {
					hop.append("&");
				}
			}
			hopsDetails = hop.toString();
		}
		return hopsDetails;
	}

	/**
	 * Returns the remote node of the last included hop, so the included hops table must not be
	 * empty when this is called.
	 */
	public String getTerminalNode() {
        String termNode = "";
		List<LinksData> includedData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		int size = includedData.size();
		LinksData ldata = includedData.get(size - 1);
		termNode = ldata.getRemoteNodeName();
		return termNode;
	}

	/**
	 * This method is for cancelButton action of addRouteDialog
	 */
	void cancelButtonAction() {
		removeAddRoutesDialogListener();
		addRoutesDialog.getAvailableHopsTableModel().getData().clear();
		addRoutesDialog.getIncludedHopsTableModel().getData().clear();
		addRoutesDialog.dispose();
		Context.showStatus(appController,
				resources.getStringSafely("Routes.status.add.canceled"));
	}

	/**
	 * Moves the first selected available hop into the included table, then rebuilds
	 * alreadyIncludedNodes from every included hop's origin node. The dialog is marked busy and
	 * the available table emptied while remote links for the hop's far node are requested; the
	 * RMTLINKS reply clears busy, repopulates the neighbours and refills the table. The OVPN id
	 * field is locked once a hop is included.
	 */
	public void addHopsToIncludedHops() {
		List<Integer> selectedIndex = addRoutesDialog.getAvailableHopsTable()
				.getSelectedModelRows();
		int index = selectedIndex.get(0);
		List<LinksData> temp = addRoutesDialog.getAvailableHopsTableModel()
				.getData();
		ldata = temp.get(index);
		addRoutesDialog.getIncludedHopsTableModel().addRow(ldata);
		temp = addRoutesDialog.getIncludedHopsTableModel().getData();
		if (alreadyIncludedNodes != null) {
			alreadyIncludedNodes.clear();
		}
		for (LinksData linksData : temp) {
			alreadyIncludedNodes.add(linksData.getOrigNodeName());
		}
		addRoutesDialog.setBusy(true);
		addRoutesDialog.getAvailableHopsTableModel().clearTable();
		routesModel.handleRmtLinksRequest(selectedShelfNumber,
				ldata.getRemoteNodeName());
		addRoutesDialog.getOVPNIdTextField().setEnabled(false);
	}

	/**
	 * Makes the new hop's far node the current end of the route and offers as neighbours the
	 * remote nodes of cached links starting there, sorted by TreeSet, excluding empty names and
	 * nodes already on the route. Example: hops from N1 and N2 ending at N3, with N3 linking to N2
	 * and N4, offer only N4.
	 */
	void rePopulate(LinksData ldata, List<String> presentNodes) {
		toNode = ldata.getRemoteNodeName();
		List<String> remoteNodes = new ArrayList<String>();
		for (LinksData data : linksData) {
			if (data.getOrigNodeName().equals(toNode)) {
				remoteNodes.add(data.getRemoteNodeName());
			}
		}
		addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		Set<String> nodes = new TreeSet<String>(remoteNodes);
		Iterator<String> iterator = nodes.iterator();
		while (iterator.hasNext()) {
			String nodeName = iterator.next();

			if (!presentNodes.contains(nodeName)
					&& !"".equals(nodeName)) {

				addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
			}
		}
		int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();
		if (count > 0) {
			addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
		}
		initialFilter(toNode);
	}

	/**
	 * Makes the removed hop's origin node the route's end again and recomputes its neighbours from
	 * freshly fetched links. While hops remain only nodes already on the route are excluded; when
	 * the route is empty the current OSRP node is also excluded, as it is the starting point. The
	 * row-count test is true exactly when the count is positive.
	 */
	void rePopulateForRemove(LinksData ldata, List<String> alreadyPresentNodes) {
		toNode = ldata.getOrigNodeName();
		List<String> remoteNodes = new ArrayList<String>();
		for (LinksData data : getAllLinks()) {
			if (data.getOrigNodeName().equals(toNode)) {
				remoteNodes.add(data.getRemoteNodeName());
			}
		}
		addRoutesDialog.getSelectNeighborCombo().removeAllItems();
		Set<String> nodes = new TreeSet<String>(remoteNodes);
		Iterator<String> iterator = nodes.iterator();
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() != 0 &&addRoutesDialog.getIncludedHopsTableModel().getRowCount() >= 0) {
			while (iterator.hasNext()) {
				String nodeName = iterator.next();
				if (!alreadyPresentNodes.contains(nodeName)
						&& !"".equals(nodeName)) {
				
					addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
				}
			}
		} else {
			while (iterator.hasNext()) {
				String nodeName = iterator.next();

				if (!alreadyPresentNodes.contains(nodeName)
						&& !"".equals(nodeName)
						&& !(nodeName.equals(currentNodeName))) {
				
					addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
				}
			}
		}
		int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();
		if (count > 0) {
			addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
		}
		initialFilter(toNode);
	}

	/**
	 * Removes the last included hop, rebuilds alreadyIncludedNodes, restores the neighbour combo
	 * and filter from the removed hop's origin, and reloads available links for that node. With no
	 * hops left, Remove Last is disabled and the OVPN id field and starting node combo are
	 * unlocked. OK and Apply end up enabled only when an id is selected and at least one hop
	 * remains.
	 */
	public void addHopsToAvailableHops() {
		int size = addRoutesDialog.getIncludedHopsTableModel().getRowCount();
		List<LinksData> includedHopsData = addRoutesDialog
				.getIncludedHopsTableModel().getData();
		int index = size - 1;
		LinksData ldata = includedHopsData.get(index);
		addRoutesDialog.getIncludedHopsTableModel().removeRow(ldata);

		List<LinksData> temp = addRoutesDialog.getIncludedHopsTableModel()
				.getData();
		alreadyIncludedNodes.clear();
		for (LinksData linksData : temp) {
			alreadyIncludedNodes.add(linksData.getOrigNodeName());
		}
		rePopulateForRemove(ldata, alreadyIncludedNodes);
		addRoutesDialog.getAvailableHopsTableModel().setTableDataAfterDelete(
				ldata.getOrigNodeName(), getAllLinks());
		if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0
				|| addRoutesDialog.getIncludedHopsTableModel().getRowCount() < 0) {
			addRoutesDialog.getRemoveLast().setEnabled(false);
			addRoutesDialog.getOVPNIdTextField().setEnabled(true);
			enableStartNodeCombo(true);
		}

		if (addRoutesDialog.getIdCombo().getComponent().getSelectedItem() == null) {
			setButtonState(false);
		} else {
			setButtonState(true);
		}
		if (addRoutesDialog.getIncludedHopsTableModel().getData().size() == 0) {
			setButtonState(false);
			enableStartNodeCombo(true);
		}

	}

	public List<LinksData> getIncludedHopsData() {
		return includedHopsData;
	}

	/**
	 * The failure-hop node listener is detached during the rebuild so the combo's changes do not
	 * repopulate links; "None" is placed first and selected, followed by the de-duplicated remote
	 * nodes.
	 */
	synchronized void addDialogAssociatedFailHopPopulation() {
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().removeItemListener(
				getAssocFailHopNodeComboListener());
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().removeAllItems();
		List<String> node = routesModel.getRemoteNodes(cpTypeInfo);
		HashSet<String> item = new HashSet<String>(node);
		Iterator<String> iterator = item.iterator();
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItem("None");
		while (iterator.hasNext()) {
			String nodeName = iterator.next();
			addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItem(nodeName);
		}
		int count = addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
				.getItemCount();
		if (count > 0) {
			addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
					.setSelectedIndex(0);
		}
		addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItemListener(
				getAssocFailHopNodeComboListener());
	}

	/**
	 * Creates the add dialog only if none exists yet, with the current type info;
	 * createRoutesDialog builds a fresh one on each launch instead.
	 */
	public AddRoutesDialogView getAddRoutesDialog() {
		if (addRoutesDialog == null) {
			addRoutesDialog = new AddRoutesDialogView(
					(JFrame) SwingUtilities.getRoot(routesView), true, this,
					cpTypeInfo);
		}
		return addRoutesDialog;
	}

	/*
	 * @return routesTableListener for the table in the Routes view
	 */
	private TableRowListener getRoutesTableListener() {
		// With no selection Edit, Delete and the wavelength button are off. Edit is enabled to the
		// isReadOnlyPermission value only for exactly one row on an available shelf, Delete
		// likewise for any number of rows on an available shelf, and the wavelength button for any
		// selection. The details panel is updated for every selection change.
		routesTableListener = new TableRowListener() {

			public void rowsVisible(int rowCount) {
			}

			public void rowsSelected(List<Integer> modelRowIndexes) {
				if (modelRowIndexes.isEmpty()) {
					routesView.getEditButton().setEnabled(false);
					routesView.getDeleteButton().setEnabled(false);
					routesView.getWavelenthGridButton().setEnabled(false);
				} else {
					if (modelRowIndexes.size() == 1
							&& getSelectedShelf() != null
							&& getSelectedShelf().isAvailable()) {
						routesView.getEditButton().setEnabled(
								appController.isReadOnlyPermission());

					} else {
						routesView.getEditButton().setEnabled(false);
					}
					if (getSelectedShelf() != null
							&& getSelectedShelf().isAvailable()) {
						routesView.getDeleteButton().setEnabled(
								appController.isReadOnlyPermission());
					}
					routesView.getWavelenthGridButton().setEnabled(true);
				}
				updateDetailsPanel(modelRowIndexes);
			}
		};
		return routesTableListener;
	}

	/**
	 * Fills the details panel only for a single selected row and clears it otherwise. A dtl type
	 * of "NONE" shows as "None" and any other as "Manual Switch To Protect". The OVPN id shown is
	 * that of the local link named in the route's hop entry for this OSRP node, or "-1" when there
	 * is none.
	 */
	public void updateDetailsPanel(List<Integer> rowIndex) {
		if (rowIndex.size() == 1) {
			int index = rowIndex.get(0);
			List<RoutesData> rData = routesView.getTableModel().getData();
			RoutesData rData1 = rData.get(index);
			routesView.getIdText().setText(rData1.getAid());
			routesView.getRoutesDetailsLabelText()
					.setText(rData1.getDtlLabel());
			if ("NONE".equals(rData1.getDtlType())) {
				routesView.getDetailsUsageTypeText().setText("None");
			} else {
				routesView.getDetailsUsageTypeText().setText(
						"Manual Switch To Protect");
			}
			routesView.getWavelengthText().setText(
					rData1.getWavelengthGridVector());
			routesView.getDestinationText().setText(
					rData1.getTerminalNodeName());
			routesView.getDetailsAssocFailureHopOSRPLinkText().setText(
					rData1.getAssociatedFailureNodeLinkId());
			routesView.getDetailsAssocFailureHopOSRPNodeText().setText(
					rData1.getAssociatedFailureNodeName());
			// The associated failure hop panel shows only for usage type None on a layer other
			// than SONET/SDH with a non-empty failure node name.
			if (("None").equals(routesView.getDetailsUsageTypeText().getText())
					&& !cpTypeInfo.getCPLayer().equalsIgnoreCase(
							ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())&&(!((rData1.getAssociatedFailureNodeName()).isEmpty()))) {
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(true);

			} else {
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						false);
			}
			Map<String, String> tempHops = rData1.getHopsDetails();
			hopsTableModel = routesView.getHopsTableModel();
			hopsTableModel.populateTable(tempHops, getAllLinks());			
			routesView.getOVPNIdTextField().setText(
					getLocalLinkOVPNId(tempHops.get(routesModel.getOsrpNodeName(cpTypeInfo))));
			
		} else {
			routesView.getIdText().setText("");
			routesView.getRoutesDetailsLabelText().setText("");
			routesView.getDetailsUsageTypeText().setText("");
			routesView.getWavelengthText().setText("");
			routesView.getDestinationText().setText("");
			routesView.getWavelenthGridButton().setEnabled(false);
			routesView.getDetailsAssocFailureHopOSRPLinkText().setText("");
			routesView.getDetailsAssocFailureHopOSRPNodeText().setText("");
			routesView.getRoutesDetailsLabelText().setToolTipText(null);
			// Both texts were cleared just above, so this test holds and the failure hop panel is
			// hidden.
			if ((routesView.getDetailsAssocFailureHopOSRPLinkText().getText()
					.equals(""))
					&& (routesView.getDetailsAssocFailureHopOSRPNodeText()
							.getText().equals(""))) {
				routesView.getDetailsUsageTypeText().setText("");
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						false);
			} else {
				routesView.getDetailsUsageTypeText().setText("");
				routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(
						true);
			}
			if (hopsTableModel != null) {
				hopsTableModel.clearTable();
			}
			routesView.getOVPNIdTextField().setText("");

		}
	}

	/*
	 * Returns the OVPN id of the local link with the given id, or "-1" if
	 * there is none.
	 */
	private String getLocalLinkOVPNId(String linkId) {
		// Matches the link id case-insensitively against the local links; the first match wins,
		// and a null id or no match yields "-1".
		String ovpnId = "-1";
		if (linkId != null) {
			List<LinksData> localLinks = routesModel.getLocalLinks(cpTypeInfo);
			for (LinksData lData : localLinks) {
				if (lData.getId().equalsIgnoreCase(linkId)) {
					ovpnId = lData.getOVPNId();
					break;
				}
			}
		}
		return ovpnId;
	}

	/**
	 * Replaces the table contents with the model's routes for the current type info; the view's
	 * filter is applied separately by retrieveAction.
	 */
	private synchronized void setTableData() {
		routesTableModel = routesView.getTableModel();
		routesTableModel.populateTable(getRoutesModel().getData(cpTypeInfo),
				cpTypeInfo);
	}

	/**
	 * 
	 * @return routesData-selected row
	 */
	RoutesData getRoutesSelection() {
		List<Integer> selectedRows = routesView.getTable()
				.getSelectedModelRows();
		int index = selectedRows.get(0);
		List<RoutesData> rData = routesView.getTableModel().getData();
		RoutesData selectedData = rData.get(index);
		if (routesView.getTable().getSelectedModelRows().size() > 0) {
			return selectedData;

		} else {
			return null;
		}
	}

	private List<RoutesData> getRouteData() {
		return routesView.getTableModel().getData();
	}

	public int getSelectedRow() {
		List<Integer> selectedRows = routesView.getTable()
				.getSelectedModelRows();
		int index = selectedRows.get(0);
		return index;
	}

	private void launchRoutesDialog() {
		createRoutesDialog();
		WidgetUtilities.center(Context.getFrame(appController), addRoutesDialog);
		addRoutesDialog.setVisible(true);

	}

	private void launchEditDialog() {

		createEditRoutesDialog();
		WidgetUtilities.center(Context.getFrame(appController),
				editRoutesDialog);
		editRoutesDialog.setVisible(true);

	}

	/**
	 * Fills the edit dialog from the selected route, then captures oldEditData so later label
	 * changes can be detected.
	 */
	private void createEditRoutesDialog() {
		editRoutesDialog = new EditRoutesDialogView(
				(JFrame) SwingUtilities.getRoot(routesView), true, this,
				cpTypeInfo);
		HelpSystem.setHelpIDForAll(editRoutesDialog,
				resources.getStringSafely("editRoutesDialog"));
		RoutesData routesData = getRoutesSelection();
		editRoutesDialog.getId().setText(routesData.getId());
		editRoutesDialog.getRoutesLabelText()
				.setText(routesData.getDtlLabel());
		editRoutesDialog.setTitle("Edit " + routesData.getAid());
		oldEditData = editRoutesDialog.getAddRoutesData();
		addListenerForEditRoutesDialog();
		HelpSystem.setHelpIDForAll(editRoutesDialog,
				resources.getStringSafely("editroutesDialog"));
	}

	private void getLaunchRetrieveAction() {
		handleRefreshButton();
		routesView.getRefreshPanelController().getRefreshPanel()
				.setEnabled(true);

	}

	/**
	 * Reloads the table and filters it by the source and destination combos, where "All" or no
	 * selection means no condition. Example: source "N1" and destination "N2" give Destination =
	 * N2 AND Source = N1; both "All" leaves the predicate null.
	 */
	private void retrieveAction() {

		String neighborNode = (String) routesView.getDestinationNodeCombo()
				.getSelectedItem();
		String sourceNode = (String) routesView.getSourceNodeCombo()
				.getSelectedItem();		
		setTableData();
		TableFilterPredicate currentPredicate = null;
		if ((sourceNode != null) && !("All".equals(sourceNode))) {
			currentPredicate = new TableFilterPredicate("Source",
					TableFilterPredicate.Operator.EQUALS, sourceNode,
					TableFilterPredicate.Conjunction.NONE, null);
		}
		if ((neighborNode != null) && !("All".equals(neighborNode))) {
			currentPredicate = new TableFilterPredicate("Destination",
					TableFilterPredicate.Operator.EQUALS, neighborNode,
					currentPredicate == null ? TableFilterPredicate.Conjunction.NONE
							: TableFilterPredicate.Conjunction.AND,
					currentPredicate);
		}
		routesView.getTable().setFilter(currentPredicate);
	}

	/**
	 * On first call, fetches the shelf model from the session and takes the routes model from it,
	 * also storing the shelf model for the constructor.
	 */
	public RoutesModel getRoutesModel() {
		if (routesModel == null) {
			sm = (VikingShelfModel) ((Viking) getSession())
					.getShelfModel();
			routesModel = (RoutesModel) sm.getRoutesModel();
		}
		return routesModel;
	}

	public ShelfSelectorListenerI getShelfSelectionListener() {
		if (shelfSelectionListener == null) {
			shelfSelectionListener = new ShelfSelectorListener();
		}
		return shelfSelectionListener;
	}

	private class ShelfSelectorListener extends
			ControlPlaneHelper.ShelfSelectorListenerAdapter {
		/**
		 * Publishes the new shelf id to other applications unless the change originated from one
		 * of them, then always resets the flag.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			if (!isUpdateOtherApp && newlySelectedShelf != null) {
				ControlPlaneHelper.setShelfIDForAppLevel(
						product.toString(),
						String.valueOf(newlySelectedShelf.getShelfNumber()));
			}
			isUpdateOtherApp = false;

		}

		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			updateViewBasedOnShelf();
		}

		/**
		 * Reacts only when the shelf that lost its session is the one currently shown, clearing
		 * the selection and disabling the view.
		 */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			if ((currentShelf != null)
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				getRoutesView().getTable().clearSelection();
				disableView();
			}
		}
	}

	/**
	 * Turns off every action button and the refresh panel; Edit is covered by clearing the
	 * selection, which the table listener treats as no selection.
	 */
	void disableView() {
		getRoutesView().getTable().clearSelection();
		getRoutesView().getAddButton().setEnabled(false);
		getRoutesView().getDeleteButton().setEnabled(false);
		getRoutesView().getRetrieveButton().setEnabled(false);
		getRoutesView().getWavelenthGridButton().setEnabled(false);
		getRoutesView().getRefreshPanelController().getRefreshPanel()
				.setEnabled(false);
	}

	/**
	 * With a selection on an available shelf, Delete is enabled, Edit only for a single row, and
	 * Add follows isReadOnlyPermission. Without a selection Delete and Edit are off and Add
	 * follows the permission only when the shelf is available.
	 */
	private void initializeButton() {
		if (routesView.getTable().getSelectedModelRows().size() > 0
				&& getSelectedShelf() != null
				&& getSelectedShelf().isAvailable()) {
			routesView.getDeleteButton().setEnabled(true);
			routesView.getAddButton().setEnabled(
					appController.isReadOnlyPermission());
			if (routesView.getTable().getSelectedModelRows().size() == 1) {
				routesView.getEditButton().setEnabled(true);
			} else {
				routesView.getEditButton().setEnabled(false);
			}
		} else {
			routesView.getDeleteButton().setEnabled(false);
			routesView.getEditButton().setEnabled(false);
			if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
				routesView.getAddButton().setEnabled(
						appController.isReadOnlyPermission());
			} else {
				routesView.getAddButton().setEnabled(false);
			}
		}
	}

	private MemberShelf getSelectedShelf() {
		return (getRoutesView().getShelfSelectorPanel().getShelfSelector()
				.getSelectedItem());
	}

	/**
	 * Falls back to the first shelf with OSRP when nothing is selected and returns -1 when no such
	 * shelf exists. Example: no selection with OSRP shelves [2, 5] returns 2.
	 */
	private int getShelfNumber() {
		int shelfNo = -1;
		MemberShelf shelf = getSelectedShelf();
		if (shelf != null) {
			shelfNo = shelf.getShelfNumber();
		} else if ((shelf == null) && !shelvesWithOsrp.isEmpty()) {
			shelfNo = shelvesWithOsrp.get(0);
		}
		return shelfNo;
	}

	void setSelectedShelf(MemberShelf shelf) {
		this.currentShelf = shelf;
	}

	/**
	 * This method is used to listen the responses from Server.
	 * 
	 * @param aModel
	 * @param obj
	 */
	public void modelChanged(Object aModel, Object obj) {
		String changeType;
		if (obj instanceof RoutesData) {
			RoutesData myInfo = (RoutesData) obj;
			changeType = myInfo.getChangeType();
		} else {
			changeType = (String) obj;
		}
		if (changeType.equals("DELETE")) {
			getRoutesView().getRefreshPanelController().getRefreshPanel()
					.setDate(getRoutesModel().getDate());
			List<RoutesData> temp = getRoutesView().getTableModel().getData();
			// Takes the deleted route from the response when it carries one. Otherwise it reads the
			// row at the field index, which routeDeleteWarning set to the first selected model row
			// before the delete went out; that row is matched by position, so the table must not be
			// reordered or refiltered between the request and this response.
			RoutesData tempdata = (obj instanceof RoutesData) ? (RoutesData) obj
					: temp.get(index);
			String aid = tempdata.getAid();
			getRoutesModel().removeDataFromModelData(aid);
			setTableData();
			routesView.getTable().clearSelection();
			populateDestinationCombo();
			populateSourceCombo();
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
			

		}

		// ADD and EDIT both re-request the shelf's routes; the refreshed data arrives later
		// through modelRefreshed. ADD also needs the add dialog to exist because it refreshes that
		// dialog's ids and state.
		if (changeType.equals("ADD")) {
			routesModel.handleRoutesRequest(getSelectedShelf().getShelfNumber());
			addRoutesDialog.getIdComboModel().setData(
					routesModel.getValidIdData(cpTypeInfo));
			setButtonState(false);
			addRoutesDialog.setBusy(false);
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
			
		}

		if (changeType.equals("EDIT")) {
			routesModel.handleRoutesRequest(getSelectedShelf().getShelfNumber());
			editRoutesDialog.setBusy(false);
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
			
		}
		if (changeType.equals("DBCHANGE")) {
			setTableData();
			populateDestinationCombo();
			populateSourceCombo();
			updateDetailsPanel(routesView.getTable().getSelectedModelRows());
			
		}
		// Completes addHopsToIncludedHops: ldata and alreadyIncludedNodes must still describe the
		// hop just added. The available table is refilled for the hop's far node, Remove Last is
		// enabled and the starting node locked once hops exist, and OK and Apply follow the id
		// selection and hop count. Add Down is always left disabled until a new row is selected.
		if (changeType.equals("RMTLINKS")) {

			addRoutesDialog.setBusy(false);
			rePopulate(ldata, alreadyIncludedNodes);
			addRoutesDialog
					.getAvailableHopsTableModel()
					.setTableDataAfterAdd(ldata.getRemoteNodeName(),
							getAllLinks(), alreadyIncludedNodes);
			addRoutesDialog.getAvailableHopsTable().getTable().repaint();

			if (addRoutesDialog.getAvailableHopsTableModel().getRowCount() == 0
					|| addRoutesDialog.getAvailableHopsTableModel()
							.getRowCount() < 0) {
				addRoutesDialog.getAddDownButton().setEnabled(false);
				
			}
			if (addRoutesDialog.getIncludedHopsTableModel().getRowCount() > 0) {
				addRoutesDialog.getRemoveLast().setEnabled(true);
				enableStartNodeCombo(false);
			}
			if ((addRoutesDialog.getIdCombo().getComponent().getSelectedItem()) == null) {
				setButtonState(false);
			} else {
				setButtonState(true);
			}
			if (addRoutesDialog.getIncludedHopsTableModel().getData().size() == 0) {
				setButtonState(false);
			}
			addRoutesDialog.getAddDownButton().setEnabled(false);

		}
		// Replies that arrive with no add dialog open are ignored; otherwise the dialog's combos,
		// the link cache and the available table are rebuilt and filtered from the current node.
		if (changeType.equals("LOCALLINKS")) {
			if (addRoutesDialog == null) {
				return;
			}
			addRoutesDialog.getIdComboModel().setData(
					routesModel.getValidIdData(cpTypeInfo));
			addDialogPopulateSelectNeighborCombo();
			addDialogPopulateStartingNodeCombo();
			addDialogAssociatedFailHopPopulation();
			linksData = getAllLinks();
			availableTableModel.setTableData(linksData);
			initialFilter(currentNodeName);
		}
		if (changeType.equals("NODES")) {
			currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
			linksData = getAllLinks();
		}
		Context.showActivity(appController, false);
	}

	public void modelDisposed(Object aModel, Object obj) {
	}

	/**
	 * Runs after a retrieve or refresh: updates the date for a selected shelf, rebuilds both node
	 * combos, reloads and filters the table, refreshes the add dialog's id list if one exists, and
	 * redraws the details panel.
	 */
	public void modelRefreshed(Object aModel, Object obj) {
		Context.showActivity(appController, false);
		if (getSelectedShelf() != null) {
			getRoutesView().getRefreshPanelController().getRefreshPanel()
					.setDate(getRoutesModel().getDate());
		}
		populateDestinationCombo();
		populateSourceCombo();
		retrieveAction();
		if (addRoutesDialog != null) {
			addRoutesDialog.getIdComboModel().setData(
					routesModel.getValidIdData(cpTypeInfo));
			addRoutesDialog.repaint();
			addRoutesDialog.getIdCombo().getComponent().setSelectedIndex(0);
		}
		updateDetailsPanel(routesView.getTable().getSelectedModelRows());

	}

	/**
	 * Expects obj to be an OperationError; its user text is shown in an error dialog, and activity
	 * and the add dialog's busy state are cleared so the user can retry.
	 */
	public void modelError(Object aModel, Object obj) {

		String errorLogText = ((OperationError) obj).userErrorText;
		displayError(errorLogText, obj);
		Context.showActivity(appController, false);
		if (addRoutesDialog != null) {
			addRoutesDialog.setBusy(false);
		}
	}

	private void displayError(String message, Object obj) {
		confirmationDlg = new WarningDialog(Context.getFrame(appController),
				"Error", message, Options.OK, null, OptionDialog.ERROR);
		confirmationDlg.setVisible(true);
		confirmationDlg = null;
	}

	void handleException(RuntimeException exception) {
		Context.logError(exception);
	}

	/**
	 * Detaches view listeners, clears the model and stops the pending retry timer so no further
	 * task calls back into this controller.
	 */
	public void cleanUp() {

		removeRoutesViewListener();
		routesModel.clear();
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * A newly available shelf that differs from the current one triggers a retrieve and re-enables
	 * the buttons; a missing or unavailable shelf disables the view. Reselecting the same
	 * available shelf only refreshes the details panel.
	 */
	public void updateViewBasedOnShelf() {
		getRoutesView().getShelfSelectorPanel().getShelfSelector()
				.refreshDisplayList();
		MemberShelf selectedShelf = getSelectedShelf();
		updateDetailsPanel(routesView.getTable().getSelectedModelRows());
		if (selectedShelf != null && selectedShelf.isAvailable()
				&& selectedShelf != this.currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(currentShelf);
			this.launchRetrieveAction();
			initializeButton();
			getRoutesView().getRefreshPanelController().getRefreshPanel()
					.setEnabled(true);
			getRoutesView().getRetrieveButton().setEnabled(true);
			getRoutesView().getTable().clearSelection();
			routesView.getAddButton().setEnabled(
					appController.isReadOnlyPermission());
		} else if (selectedShelf == null || !selectedShelf.isAvailable()) {
			this.currentShelf = selectedShelf;
			disableView();
		}
	}

	private void addShelfSelectorActionListener() {
		getRoutesView().getShelfSelectorPanel().getShelfSelector()
				.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Runs on the event queue after the selector's action event, and
						// re-initialises only when an earlier shelf was recorded and the shelf
						// number has changed.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								if ((previousSelectedShelf != -1)
										&& (previousSelectedShelf != getShelfNumber())) {
									reInitUI();
								}
							}

							// Recomputes the type info first because every later step queries the
							// model with it: tabs, node name, component layout, details, combos
							// and table; the new shelf number is recorded at the end.
							private void reInitUI() {
								reinitCPTypeInfo();
								reinitTabView();
								currentNodeName = routesModel
										.getOsrpNodeName(cpTypeInfo);
								ControlPlaneHelper.CPShelfType shelfType = ControlPlaneHelper.CPTypeInfo
										.getCPShelfType(cpTypeInfo);
								routesView.handleComponentDisplay(shelfType);
								updateDetailsPanel(routesView.getTable()
										.getSelectedModelRows());
								populateDestinationCombo();
								populateSourceCombo();
								retrieveAction();
								routesView.getTable().clearSelection();
								previousSelectedShelf = getShelfNumber();
							}
						});

					}
				});

	}

	/**
	 * For L0-applicable type info all three tabs end up visible; otherwise the non-viable DTL and
	 * cascaded routes tabs are hidden and the routing lists tab is left as it was.
	 */
	private void reinitTabView() {
		if (ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
			// The tabs are hidden first and shown again afterwards.
			appController.setTabVisibility(
					"Routing Lists", false);
			appController.setTabVisibility(
					"Non-viable DTL Lists", false);
			appController.setTabVisibility(
					"Cascaded Routes", true);

			appController.setTabVisibility(
					"Routing Lists", true);
			appController.setTabVisibility(
					"Non-viable DTL Lists", true);

		} else {
			appController.setTabVisibility(
					"Non-viable DTL Lists", false);
			appController.setTabVisibility(
					"Cascaded Routes", false);
		}
	}

	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		isUpdateOtherApp = true;
		setShelfContext(shelfId);
	}

	/**
	 * The shelf is selected only when the selector already has entries; otherwise the id is
	 * ignored.
	 */
	private void setShelfContext(String shelfId) {
		if (getRoutesView().getShelfSelectorPanel().getShelfSelector()
				.getItemCount() > 0) {
			getRoutesView().getShelfSelectorPanel().getShelfSelector()
					.setShelf(shelfId);
		}
	}

	public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
		return cpTypeInfo;
	}

	/**
	 * This method is used to populate the sourceNodeName in the Routes View.
	 */
	private synchronized void populateSourceCombo() {
		ControlPlaneHelper.CPShelfType shelfType = ControlPlaneHelper.CPTypeInfo
				.getCPShelfType(cpTypeInfo);
		if (shelfType != null) {
			if (ControlPlaneHelper.CPShelfType.PHOTONIC.equals(shelfType)
					|| ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY
							.equals(shelfType)) {
				int selectedIndex = routesView.getSourceNodeCombo()
						.getSelectedIndex();
				routesView.getSourceNodeCombo().removeAllItems();
				routesView.getSourceNodeCombo().addItem("All");
				List<String> temp = routesModel.getSourceNodes(cpTypeInfo);
				HashSet<String> nodes = new HashSet<String>(temp);
				Iterator<String> iterator = nodes.iterator();

				while (iterator.hasNext()) {
					String name = iterator.next();
					routesView.getSourceNodeCombo().addItem(name);
				}
				if (selectedIndex != -1
						&& selectedIndex < routesView.getSourceNodeCombo()
								.getItemCount()) {
					routesView.getSourceNodeCombo()
							.setSelectedIndex(selectedIndex);
				}

			}
		}
	}

	/**
	 * Used while no shelf number is known, so the layout follows the type info current at that
	 * time, which in the constructor is the default.
	 */
	private void setCompVisibility() {
		ControlPlaneHelper.CPShelfType shelfType = ControlPlaneHelper.CPTypeInfo
				.getCPShelfType(cpTypeInfo);
		routesView.handleComponentDisplay(shelfType);
	}
}
