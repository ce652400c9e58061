/*
 * Drives the local OSRP links screen: a filtered links table, five filter combos, a details panel
 * with metrics and lines tables, and add and edit dialogs, all backed by the links, links-metrics
 * and line models. The constructor resolves the selected shelf and its control-plane type info. It
 * requests links, metrics and nodes only for a shelf that runs OSRP, then registers itself as a
 * model listener and attaches the view listeners. Model callbacks (modelChanged, modelRefreshed,
 * modelError) rebuild the combos, table and details panel, and carry the selected rows over by
 * mapping old data to new. The shared cpTypeInfo field is recomputed on each shelf change, and it
 * decides component visibility, which filter is built, the extra OTN metrics rows and the L0
 * button rules. Dialog commands go through the links model, and an edit is sent only when the
 * dialog differs from the snapshot taken when it was filled.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksMetricsTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksTableModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.AddEditLinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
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
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Controller for local links
 */
public class LocalLinksController implements LinksContants, OsrpResourceAdapter, ModelListenerI, ControlPlaneShelfSelectionListenerIntf
{
	/**
	 * Created by getLocalLinksView in the constructor before anything else. Almost every method
	 * reads the table, combos, selector or details panel through it.
	 */
	private LocalLinksView localLinksView;
	private LinksApplication appController;
	/**
	 * Every listener field below is built on first use by its getter and then reused. Each new add
	 * or edit dialog therefore gets the same listener instances, and those listeners read the
	 * current dialog fields when they fire.
	 */
	private ActionListener addLinksButtonListener;
	private ActionListener addLinesToLinkButtonAddDialogListener;
	private ActionListener addLinesToLinkButtonEditDialogListener;
	private ActionListener editLinksButtonListener;
	private ActionListener deleteLinksButtonListener;
	private ActionListener retrieveLinksButtonListener;
	private ActionListener refreshButtonListener;
	private ActionListener enableAddOOBCheckboxListener;
	private ActionListener enableEditOOBCheckboxListener;
	private ActionListener addLinksOkButtonListener;
	private ActionListener addLinksApplyButtonListener;
	private ActionListener addLinksCancelButtonListener;
	private ActionListener addLinksHelpButtonListener;
	private ActionListener editLinksApplyButtonListener;
	private ActionListener editLinksOkButtonListener;
	private ActionListener editLinksCancelButtonListener;
	private ActionListener editLinksHelpButtonListener;
	private KeyListener bundleIdTextFieldListener;
	private ActionListener availableBandwidthButtonListener;

	/**
	 * Built lazily by getShelfSelectionListener and registered with the shelf selector in
	 * addListeners.
	 */
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * Holds the dialog only while popupConfirmation is showing it, and is set back to null after
	 * the answer is read.
	 */
	private WarningDialog confirmationDlg = null;
	private ItemListener idComboListener;
	/**
	 * Replaced by the view's own table model each time setLinksTableData runs. The DELETE branch
	 * of modelChanged updates rows through this field.
	 */
	private LinksTableModel linksTableModel;
	private LinksMetricsTableModel linksMetricsTableModel;
	private LinksLinesTableModel linksLinesTableModel;
	/**
	 * Resolved through getLinksModel, which also fills vikShelfModel the first time, while this
	 * field is still null.
	 */
	private LinksModel linksModel;
	private NodesModel nodesModel;
	private LineModel lineModel;
	private LinksMetricsModel linksMetricsModel;
	/**
	 * Receives this controller so the add-lines flow can call back into it. It is created after
	 * the line model is registered as a listener.
	 */
	private AddLinesToLinkController addLinesToLinkController;
	private TableRowListener localLinksTableListener = null;
	/**
	 * Assigned only inside getLinksModel. refreshLocalLinks and the EDIT branch of modelChanged
	 * take the line model from it for line refreshes.
	 */
	private VikingShelfModel vikShelfModel;

	private Viking product;
	/**
	 * A new dialog replaces this on each launch, and the field is never reset to null. Callbacks
	 * such as modelRefreshed and modelError keep acting on the last dialog after it is disposed.
	 */
	private LocalLinksDialog linksAddDialog;
	private LocalLinksDialog linksEditDialog;
	private AddEditLinksData oldEditLinkData; //used to hold old edit data for comparison
	/**
	 * Hello state of the link last shown alone in the details panel. The row listener reads it to
	 * enable or disable the available wavelengths button on L0 shelves.
	 */
	private String helloState = "";
	private static boolean isMetricsType = false; //set once a link has been edited; enables the metrics table refresh
	private MemberShelf currentShelf;
	private OsrpModel osrpModel;
	/**
	 * Stays -1 until initViewAsPerCPType or reInitUI records a shelf. ShelfSelectedRefreshListener
	 * compares against it.
	 */
	private int previousSelectedShelf = -1;
	
	/**
	 * Only the latest retry timer and task are kept. Each retry replaces both, and cleanUp cancels
	 * whichever are current.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Used as the name of each retry Timer's thread.
	 */
	private static String REFRESH_LINKS = "Refresh Link";
	
	/**
	 * Volatile because the retry timer's thread and the Swing thread both replace and read it.
	 * Until a shelf is selected it holds the default type info, so visibility then follows the
	 * default type.
	 */
	private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo =  ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();
	/**
	 * Set by appLevelShelfIDChanged and cleared by the next selectedShelfChanged. It is volatile
	 * because the shelf change can arrive from another application's notification.
	 */
	private volatile boolean isUpdateOtherApp = false;
	/**
	 * Constructor for LocalLinksController.
	 */
	public LocalLinksController(LinksApplication linksCntrl, Product oProduct)
	{
		// The view must exist before getShelfNumber reads its selector. linksModel is assigned
		// below before the 4-second retry task can use it.
		appController = linksCntrl;
		product = (Viking) oProduct;
		localLinksView = getLocalLinksView();
		// Returns -1 when the selector has no selected shelf. That value sends the constructor
		// down the retry path and also keeps it out of every OSRP shelf check below.
		int shelfNumber = getShelfNumber();
		if (shelfNumber != -1) {
			initViewAsPerCPType();
		} else {
			//no shelf selected yet, retry later
			setCompVisibility();
			// No shelf is selected yet. Component visibility is set from the default CP type info,
			// and a delayed retry reinitialises the view once a shelf appears.
			startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
		}
		// The first call creates a local metrics model because the field is still null here.
		linksMetricsModel = getLinksMetricsModel();
	
		// The field is null at this point, so this goes through the session's shelf model and also
		// sets vikShelfModel.
		linksModel = getLinksModel();
		linksTableModel = new LinksTableModel();
		linksModel.setLinksType(localLinksView);
		// The list of shelves running OSRP is read once, and the three request checks below all
		// use it.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		// Links, metrics and nodes are requested only when the selected shelf runs OSRP. When no
		// shelf is selected, -1 is never in the list, so nothing is requested here.
		if(shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(shelfNumber)) {
			linksModel.handleRtrvLinksRequest();
		}
		// Registered so ADD, EDIT, DELETE, METRICS and DBCHANGE notifications from the links model
		// reach modelChanged.
		linksModel.addModelListener(this);

		// Returns the instance created above, because the field is already set. The links model
		// then gets the same metrics model the controller listens to.
		linksMetricsModel = getLinksMetricsModel();
		linksModel.setLinksMetricsModel(linksMetricsModel);
		if(shelvesWithOsrp.size() > 0 && shelvesWithOsrp.contains(shelfNumber)) {
			linksMetricsModel.handleRtrvLinksMetricsRequest();
		}
		linksMetricsModel.addModelListener(this);
		// The line model is registered as a listener too, so line changes reach modelChanged and
		// the lines table is refreshed.
		lineModel = ((VikingShelfModel) (Object) product.getShelfModel()).getLineModel();
		lineModel.addModelListener(this);
		if(shelvesWithOsrp.size() > 0 &&shelvesWithOsrp.contains(getShelfNumber())) {
		linksModel.handleNodesRequest();
		}
		// Reads the line model again from the shelf model, the same model registered above, and
		// passes this controller for callbacks.
		addLinesToLinkController = new AddLinesToLinkController(getLocalLinksView(), appController , ((VikingShelfModel) (Object) product.getShelfModel()).getLineModel(), this);
		// Must run once: the button listeners are cached, so a second call would attach each one
		// twice.
		addListeners();
		// currentShelf may be null here if the selector is empty. In that case the view is
		// disabled just below.
		currentShelf = getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		if(getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getItemCount() == 0){
			disableView();
		}

		// This action listener is separate from the selector listener added in addListeners. It
		// only schedules ShelfSelectedRefreshListener on the Swing thread.
		addShelfSelectorActionListener();
		// Registers for app-level shelf changes so that selecting a shelf in another application
		// switches this view to the same shelf.
		ControlPlaneHelper.addShelfIdSelectionListener(product.toString().toString(), this);
		String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
		// A shelf chosen earlier in another application is applied at startup.
		if (cShelfContext != null) {
			setShelfContext(cShelfContext);
		}
	}

	/**
	 * Keyed by the product string and the currently selected shelf number. It must run after any
	 * shelf change, before setCompVisibility, the filters or the button rules read cpTypeInfo.
	 */
	private void reinitCPTypeInfo() {
		cpTypeInfo =  ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product.toString(), getShelfNumber());
	}
	
	/**
	 * Runs from the constructor and from the retry timer's thread. currentShelf is re-read first,
	 * so the row listener and updateViewBasedOnShelf see the shelf the type info was computed for.
	 */
	private	void initViewAsPerCPType() {
		currentShelf = getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		reinitCPTypeInfo();
		setCompVisibility();
		localLinksView.handleButtonState(cpTypeInfo, (appController.getOsrpProvApp()).isReadOnlyPermission());
		hideOVPNFilter();
		// Recorded so that ShelfSelectedRefreshListener can tell a real shelf change from a
		// repeated selection of the same shelf.
		previousSelectedShelf = getShelfNumber();
	}
	
	/**
	 * Turns the type info into one shelf type and hands it to three places: the view, its links
	 * view and the details panel. Each hides or shows its own components for that type.
	 */
	private void setCompVisibility() {
		ControlPlaneHelper.CPShelfType shelfType = ControlPlaneHelper.CPTypeInfo.getCPShelfType(cpTypeInfo);
		localLinksView.handleComponentDisplay(shelfType);
		(localLinksView.getLinksView()).handleComponentDisplay(shelfType);
        (localLinksView.getLinksDetailsPanel()).handleComponentDisplay(shelfType);
	}
	
	/**
	 * Each call creates a new Timer, which runs on its own thread, and schedules a single run
	 * after 4000 ms. When no shelf is selected yet, the run calls this method again with one fewer
	 * retry, replacing the timer and timerTask fields.
	 */
	private void startRefreshTimer(final int retry) {
		
		timer = new Timer(REFRESH_LINKS);
		timerTask = new TimerTask() {
			// Each task keeps its own copy of the count. Decrementing it before the recursive call
			// passes the smaller value to the next task.
			int nRetry = retry;
			public void run() {
				// The retry count reaching zero ends the chain. Exceptions in the block below are
				// swallowed, so a failed attempt schedules no further retry.
				if(nRetry > 0) {
					try {
						if (getShelfNumber() != -1) {
							linksModel.handleRtrvLinksRequest();
							linksMetricsModel.handleRtrvLinksMetricsRequest();
							initViewAsPerCPType();
							reInitUI();
						} else {
							// Retries until a shelf is selected, waiting 4 seconds per attempt.
							// With TIMER_RETRY_COUNT = 3 the shelf is checked at most three times,
							// about 12 seconds in all, before polling stops.
							startRefreshTimer(--nRetry);
						}
					} catch (Exception ex) {
					}
				}
			}
		};
		timer.schedule(timerTask, 4000L);
	}
	
	/**
	 * Unlike getShelfNumber, this has no -1 fallback. getSelectedShelf() must return a shelf, so
	 * callers need a selection.
	 */
	public int getSelectedShelfFilterValue() {
         int shelf = localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber();
         
         return shelf;
     }

	/**
	 * Synchronized on the controller, the same lock as clearFilterCombo and the table data
	 * setters, so combo rebuilds do not interleave with one another.
	 */
	private synchronized void populateFilterCombo(String type) {
		// Only "REFRESH" tries to keep the earlier selections. The ADD, EDIT, DELETE and DBCHANGE
		// callers all fall to the else branch and reset every combo to ALL. Selections are
		// restored by position, not by value: if ALL, A, B had B selected and the refreshed list
		// is ALL, B, C, index 2 now selects C.
		if("REFRESH".equals(type))
		{
			// Earlier selections are kept only when all five filter combos have a selection.
			// Otherwise every combo is reset to index 0, which is "ALL".
			if(getLocalLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex() != -1 && getLocalLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex() != -1 && getLocalLinksView().getLinksView().getTermNodeCombo().getSelectedIndex() != -1 && getLocalLinksView().getLinksView().getTermLinkCombo().getSelectedIndex() != -1 && getLocalLinksView().getLinksView().getFilterOVPNIdCombo().getSelectedIndex() != -1)
			{
				populateOrigNodeCombo(getLocalLinksView().getLinksView().getOrigNodeCombo().getSelectedIndex());
				populateOrigLinkCombo(getLocalLinksView().getLinksView().getOrigLinkCombo().getSelectedIndex());
				populateTermNodeCombo(getLocalLinksView().getLinksView().getTermNodeCombo().getSelectedIndex());
				populateTermLinkCombo(getLocalLinksView().getLinksView().getTermLinkCombo().getSelectedIndex());
				populateOVPDIdCombo(getLocalLinksView().getLinksView().getFilterOVPNIdCombo().getSelectedIndex());
			}
			else
			{
				populateOrigNodeCombo(0);
				populateOrigLinkCombo(0);
				populateTermNodeCombo(0);
				populateTermLinkCombo(0);
				populateOVPDIdCombo(0);
			}
		}
		else
		{
			populateOrigNodeCombo(0);
			populateOrigLinkCombo(0);
			populateTermNodeCombo(0);
			populateTermLinkCombo(0);
			populateOVPDIdCombo(0);
		}
	}

	private void populateOrigNodeCombo(int oNode)
	{
		// The combo is cleared and "ALL" always goes in first, so index 0 means ALL in every
		// caller.
		localLinksView.getLinksView().getOrigNodeCombo().removeAllItems();
		localLinksView.getLinksView().getOrigNodeCombo().addItem("ALL");
		List<String> oNodes = linksModel.getOrigNodes(localLinksView, cpTypeInfo);
		String currentOsrpNodeName = linksModel.getOsrpNodeName(cpTypeInfo);
		// A null list leaves only ALL in the combo and skips restoring the index.
		if(oNodes != null)
		{
			// The TreeSet sorts the names alphabetically and drops duplicates before they are
			// added.
			Set<String> origNodes = new TreeSet<String>(oNodes);
			// When the OSRP node name is known, only that name is offered besides "ALL", and the
			// collected originating node names are ignored.
			if(currentOsrpNodeName != null && !"".equalsIgnoreCase(currentOsrpNodeName))
			{
				localLinksView.getLinksView().getOrigNodeCombo().addItem(currentOsrpNodeName);
			}
			else
			{
				for(String onode : origNodes)
				{	
					if(onode != null && !"".equalsIgnoreCase(onode))
						localLinksView.getLinksView().getOrigNodeCombo().addItem(onode);
				}	
			}
			// The earlier index is applied only if it still exists after repopulating. If the list
			// shrank, the combo keeps its default selection.
			if(oNode < localLinksView.getLinksView().getOrigNodeCombo().getItemCount())
			localLinksView.getLinksView().getOrigNodeCombo().setSelectedIndex(oNode);
		}
	}

	private void populateOrigLinkCombo(int orLink)
	{
		// Same structure as the node combo, but the entries are parsed as integers so they sort
		// numerically.
		localLinksView.getLinksView().getOrigLinkCombo().removeAllItems();
		localLinksView.getLinksView().getOrigLinkCombo().addItem("ALL");
		List<String> oLink = linksModel.getOrigLink(localLinksView, cpTypeInfo);
		if(oLink != null)
		{
			// The list is flattened through toString() and the surrounding brackets are stripped.
			// For example, [3, 1, 3] becomes "3, 1, 3", then the entries are sorted and
			// de-duplicated into 1 and 3. An entry that is not a number throws
			// NumberFormatException.
			String tempStr = oLink.toString();
			String oLinkString = tempStr.substring(1, tempStr.length() - 1);
			// An empty list prints as "[]" and leaves an empty string here, so only ALL is
			// offered.
			if(!"".equalsIgnoreCase(oLinkString))
			{
				String oLinkStr[] = oLinkString.split(",");
				List<Integer> oLinkIntList = new ArrayList<Integer>();
				for (String str : oLinkStr)
				{
					if(str != null && str.trim().length() != 0)
						oLinkIntList.add(Integer.parseInt(str.trim()));
				}

				// A TreeSet of Integer sorts numerically, so 10 comes after 9 rather than after 1.
				Set<Integer> origLink = new TreeSet<Integer>(oLinkIntList);

				for(Integer olinkInt : origLink)
				{	
					// The items are Integer objects. setLinksTableFilter turns the selected one
					// back into text with toString() before matching the Orig.Link column.
					localLinksView.getLinksView().getOrigLinkCombo().addItem(olinkInt);
				}
			}
			if(orLink < localLinksView.getLinksView().getOrigLinkCombo().getItemCount())
			localLinksView.getLinksView().getOrigLinkCombo().setSelectedIndex(orLink);

		}
	}

	private void populateTermNodeCombo(int teNode)
	{
		// Unlike the originating node combo, there is no substitution with the local OSRP node
		// name here: every collected terminating node name is offered.
		localLinksView.getLinksView().getTermNodeCombo().removeAllItems();
		localLinksView.getLinksView().getTermNodeCombo().addItem("ALL");
		List<String> tNode = linksModel.getTermNodes(localLinksView, cpTypeInfo);
		if(tNode != null)
		{
			Set<String> termNode = new TreeSet<String>(tNode);

			for(String tnode : termNode)
			{
				if(tnode != null && !"".equalsIgnoreCase(tnode))
					localLinksView.getLinksView().getTermNodeCombo().addItem(tnode);
			}
			if(teNode < localLinksView.getLinksView().getTermNodeCombo().getItemCount())
			localLinksView.getLinksView().getTermNodeCombo().setSelectedIndex(teNode);
		}
	}

	private void populateTermLinkCombo(int teLink)
	{
		localLinksView.getLinksView().getTermLinkCombo().removeAllItems();
		localLinksView.getLinksView().getTermLinkCombo().addItem("ALL");
		List<String> tLink = linksModel.getTermLink(localLinksView, cpTypeInfo);
		if(tLink != null)
		{
			String tempStr = tLink.toString();
			// Same bracket-stripping parse as the originating link combo, for example [5, 12]
			// becomes 5 and 12.
			String tLinkString = tempStr.substring(1, tempStr.length() - 1);
			if(!"".equalsIgnoreCase(tLinkString))
			{
				String tLinkStr[] = tLinkString.split(",");
				List<Integer> tLinkIntList = new ArrayList<Integer>();
				for (String str : tLinkStr)
				{
					if(str != null && str.trim().length() != 0)
						tLinkIntList.add(Integer.parseInt(str.trim()));
				}
				// Numeric ordering here too, so 12 follows 5 even though "12" would sort before
				// "5" as text.
				Set<Integer> termLink = new TreeSet<Integer>(tLinkIntList);
	
				for(Integer tlink : termLink)
				{	
					localLinksView.getLinksView().getTermLinkCombo().addItem(tlink);
				}	
			}
			if(teLink < localLinksView.getLinksView().getTermLinkCombo().getItemCount())
			localLinksView.getLinksView().getTermLinkCombo().setSelectedIndex(teLink);
		}
	}
	
	//Populate OVPN Id
	private void populateOVPDIdCombo(int ovpnID) {
		// Built for every layer. hideOVPNFilter decides whether the combo is shown, and only the
		// OTN branch of setLinksTableFilter reads it. The values are strings, so "10" sorts before
		// "9".
		localLinksView.getLinksView().getFilterOVPNIdCombo().removeAllItems();
		localLinksView.getLinksView().getFilterOVPNIdCombo().addItem("ALL");
		List<String> ovpnList = linksModel.getOVPNIdList(localLinksView, cpTypeInfo);
		if (ovpnList != null) {
			Set<String> ovpnSet = new TreeSet<String>(ovpnList);
			for (String ovpn : ovpnSet) {
				if (ovpn != null && !ovpn.isEmpty()) {
					localLinksView.getLinksView().getFilterOVPNIdCombo().addItem(ovpn);
				}
			}
			if (ovpnID < localLinksView.getLinksView().getFilterOVPNIdCombo().getItemCount())
				localLinksView.getLinksView().getFilterOVPNIdCombo().setSelectedIndex(ovpnID);
		}
	}

	private void retrieveLinksAction() {
		// Rebuilds the table from getDataPerCPType and reapplies a filter built from the current
		// combos, without the model requests that refreshLocalLinks sends. The two status messages
		// bracket the work.
		Context.showStatus((appController.getOsrpProvApp()),
				bundle.getStringSafely("Links.status.retrieve.Inprogress"));
		setLinksTableData();
		// The table data is replaced before the filter is set, so the filter applies to the new
		// rows.
		localLinksView.getLinksView().getLinksTable().setFilter(setLinksTableFilter());
		Context.showStatus((appController.getOsrpProvApp()),
				bundle.getStringSafely("Links.status.retrieve.done"));
	}

	private TableFilterPredicate setLinksTableFilter() {
		// Each value stays null when its combo has no selection. selShelf also stays null when no
		// shelf is selected.
		String selShelf = null, origNode = null, origLink = null, termNode = null, termLink = null;
		if(localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null)
		selShelf = String.valueOf(localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
		if(localLinksView.getLinksView().getOrigNodeCombo().getSelectedItem() != null)
		origNode = localLinksView.getLinksView().getOrigNodeCombo().getSelectedItem().toString();
		if(localLinksView.getLinksView().getOrigLinkCombo().getSelectedItem() != null)
		origLink = localLinksView.getLinksView().getOrigLinkCombo().getSelectedItem().toString();
		if(localLinksView.getLinksView().getTermNodeCombo().getSelectedItem() != null)
		termNode = localLinksView.getLinksView().getTermNodeCombo().getSelectedItem().toString();
		if(localLinksView.getLinksView().getTermLinkCombo().getSelectedItem()!= null)
		termLink = localLinksView.getLinksView().getTermLinkCombo().getSelectedItem().toString();
		
		//Filter creation for OTN only (with OVPN ID)
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			String ovpnId = null;
			if (localLinksView.getLinksView().getFilterOVPNIdCombo().getSelectedItem() != null) {
				ovpnId = localLinksView.getLinksView().getFilterOVPNIdCombo().getSelectedItem().toString();
			}
			// On OTN the whole predicate comes from OTNFilter, OVPN ID included, and none of the
			// branches below are used.
			return OTNFilter.createFilterForOTN(selShelf, origNode, origLink, termNode, termLink, ovpnId);
		}
		// The branches below cover all sixteen ALL or non-ALL mixes of the four columns, so with
		// four non-null values a filter is always built. "ALL" is compared ignoring case. For
		// example, origNode N2, origLink ALL, termNode N5, termLink ALL selects the branch that
		// chains Shelf, Term.Node and Orig.Node, each joined with AND, and the last predicate ends
		// with Conjunction.NONE and a null next.
		TableFilterPredicate myFilter = null;
		// If any combo has no selection, myFilter stays null and is returned as null.
		if(origNode != null && origLink != null && termNode != null && termLink != null)
		{
			// Each "ALL" value drops that column from the predicate chain, and every other value
			// must match exactly. Most two-column cases also match on Shelf, but the single-column
			// cases near the end do not.
			if(!origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Shelf",TableFilterPredicate.Operator.EQUALS, selShelf,TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.AND,
						new TableFilterPredicate("Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.NONE,null)))));
			else if(origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Shelf",TableFilterPredicate.Operator.EQUALS, selShelf,TableFilterPredicate.Conjunction.NONE,null);
			else if(termLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS, selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.NONE,null))));
			else if(termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL"))
				 myFilter = new TableFilterPredicate(
							"Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.NONE,null))));
			else if(origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL"))
				 myFilter = new TableFilterPredicate(
							"Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.NONE,null))));
			else if(origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL"))
				 myFilter = new TableFilterPredicate(
							"Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.NONE,null))));
			else if(termLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origLink.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && !origNode.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !termNode.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origNode.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && !origLink.equalsIgnoreCase("ALL") && !termLink.equalsIgnoreCase("ALL"))
			 	myFilter = new TableFilterPredicate(
							"Shelf",TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.NONE,null)));
			else if(origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Orig.Node",TableFilterPredicate.Operator.EQUALS,origNode,TableFilterPredicate.Conjunction.NONE,null);
			else if(origNode.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Orig.Link",TableFilterPredicate.Operator.EQUALS,origLink,TableFilterPredicate.Conjunction.NONE,null);
			else if(origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL") && termLink.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Term.Node",TableFilterPredicate.Operator.EQUALS,termNode,TableFilterPredicate.Conjunction.NONE,null);
			else if(origNode.equalsIgnoreCase("ALL") && origLink.equalsIgnoreCase("ALL") && termNode.equalsIgnoreCase("ALL"))
				myFilter = new TableFilterPredicate(
						"Term.Link",TableFilterPredicate.Operator.EQUALS,termLink,TableFilterPredicate.Conjunction.NONE,null);
		}
		// Only the non-OTN path reaches here. The result is null when any of the four combos had
		// no selected item.
		return myFilter;
	}

	public synchronized void setLinksTableData()
	{
		// The table model is fetched from the view on each call, and the field is refreshed as
		// well. Rows come from the links model for the current type info, together with the local
		// OSRP node name.
		linksTableModel = localLinksView.getLinksView().getLinksTableModel();
		getLinksModel().setLinksType(localLinksView);
		linksTableModel.populateLinksTable(getLinksModel().getDataPerCPType(cpTypeInfo), linksModel.getOsrpNodeName(cpTypeInfo), cpTypeInfo);
	}


	public synchronized void setLinksMetricsTableData(String selectedLinkId)
	{
		// Called with the originating link ID of the single selected row, and again for METRICS
		// notifications once isMetricsType is set.
		linksMetricsTableModel = localLinksView.getLinksDetailsPanel().getLinksMetricsTableModel();
		linksMetricsTableModel.populateTable(getSelectedLinksMetrics(selectedLinkId));
	}

	private List<LinksMetricsData> getSelectedLinksMetrics(String selectedLinkId) {
		// An empty list is returned when no metrics AID ends in the selected ID, and the metrics
		// table is then filled with nothing.
		List<LinksMetricsData> linkMetricsData = new ArrayList<LinksMetricsData>();
		// Iterates over a copy, so the model list may change during the loop without a
		// ConcurrentModificationException.
		for (LinksMetricsData lmData : new ArrayList<LinksMetricsData>(linksMetricsModel.getLinksMetricsData(cpTypeInfo))) {
			// The link ID is the last dash-separated field of the AID. For example, an AID ending
			// in "-7" matches link "7".
			List<String> metricsLinkAidList = StringParser.split(lmData.getAid(), '-');
			String currentMetricsLinkId = metricsLinkAidList.get(metricsLinkAidList.size() - 1);
			if (currentMetricsLinkId.equalsIgnoreCase(selectedLinkId)) {
				linkMetricsData.add(lmData);
				// On OTN each matching row is tagged "Normal" and gets a companion "RHP" row, so
				// each link yields two metrics rows.
				if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
					lmData.getLinkMetricsRow().put("Priority", "Normal");
					linkMetricsData.add(updateRHPData(lmData));
				}
			}
		}
		return linkMetricsData;
	}
	
	//Add RHP data
	private LinksMetricsData updateRHPData(LinksMetricsData lmData) {
		// Works on a copy so that setting the RHP priority does not overwrite "Normal" on the
		// original row.
		HashMap<String, String> rhpMap = new HashMap<String, String>(lmData.getLinkMetricsRow());
		rhpMap.put("Priority", "RHP");
		// Built with the same AID and product as the normal row, so the RHP row matches the same
		// link ID.
		LinksMetricsData rhpData = new LinksMetricsData(lmData.getAid(), rhpMap, product);
		// The RHP row advertises the RHP bandwidth instead of the normal bandwidth.
		rhpData.setAdvBandwidth(rhpData.getRHPBwInfo());
		return rhpData;
	}

	public synchronized void setLinksLinesTableData(String selectedLinkId)
	{
		linksLinesTableModel = localLinksView.getLinksDetailsPanel().getLinksLinesTableModel();
		linksLinesTableModel.populateLinksLinesTable(getSelectedLinksLine(selectedLinkId));
	}

	private List<LineData> getSelectedLinksLine(String selectedLinkId) {
		List<LineData> lineData = new ArrayList<LineData>();
		// Lines are read through the links model's line model. A line belongs to the link when the
		// last dash field of its OSRP link equals the ID, ignoring case; a line whose OSRP link
		// ends in "-12" is listed for link "12".
		for (LineData lneData : linksModel.getLineModel().getData()) {
			if (selectedLinkId.equalsIgnoreCase(getLinesLinks(lneData))) {
				lineData.add(lneData);
			}
		}
		return lineData;
	}

	public String getLinesLinks(LineData lineData) {
		List<String> linksList = StringParser.split(lineData.getOsrpLink(), '-');
		if (linksList != null && !linksList.isEmpty()) {
			// Uses the last dash-separated field of the line's OSRP link. An empty split gives "",
			// which matches no link ID.
			return String.valueOf(linksList.get(linksList.size() - 1));
		}
		return "";
	}

	private void addListeners()
	{
		// The constructor always creates the view first. Each button gets the listener returned by
		// its getter, and the cached ones are the same objects on every call.
		if(localLinksView != null)
		{
			localLinksView.getAddLinksButton().addActionListener(getAddLinksButtonListener());
			localLinksView.getEditLinksButton().addActionListener(getEditLinksButtonListener());
			localLinksView.getDeleteLinksButton().addActionListener(getDeleteLinksButtonListener());
			localLinksView.getRetrieveLinksButton().addActionListener(getRetrieveLinksButtonListener());
			(localLinksView.getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().addActionListener(getRefreshLinksButtonListener());
			// getLocalLinksTableListener builds and stores a new listener. That makes the null
			// check in modelRefreshed skip adding a second one.
			localLinksView.getLinksView().getLinksTable().addTableRowListener(getLocalLinksTableListener());
			localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
			localLinksView.getAvailableWavelengthsButton().addActionListener(getAvailableWavelengthsButtonListener());
		}
	}
	/**
	 * Here we define what to do when a table row is selected.
	 */
	private TableRowListener getLocalLinksTableListener()
	{
		// Unlike the cached button getters, this always creates a new listener, and the field
		// keeps the latest one. rowsSelected first fills the details panel, then sets the edit,
		// delete and wavelengths buttons by selection size.
		localLinksTableListener = new TableRowListener()
			{
				/**
				 * How many rows are currently being displayed in the table?
				 *
				 * @param rowCount How many rows ?
				 */
				public void rowsVisible(int rowCount)
				{
				}

				/**
				 * Some rows have been selected.
				 *
				 * @param modelRowIndexes The row indexes
				 */
				public void rowsSelected(List<Integer> modelRowIndexes)
				{
					//update the details panel
					updateLinksDetailsPanel(modelRowIndexes);
					// "!currentShelf.isAvailable()==false" is true only when the shelf is
					// available.
					if((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows().size() == 1 && currentShelf != null && !currentShelf.isAvailable()==false)
					{
						(localLinksView.getEditLinksButton()).setEnabled((appController.getOsrpProvApp()).isReadOnlyPermission());
						
						if (ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
							// For L0, available wavelengths are offered only when the selected
							// link's hello state is not DOWN. helloState comes from
							// updateLinksDetailsPanel, which runs just above.
							if("DOWN".equalsIgnoreCase(helloState)) {
								getLocalLinksView().getAvailableWavelengthsButton().setEnabled(false);
							} else {
								getLocalLinksView().getAvailableWavelengthsButton().setEnabled(true);
							}
							
						}
						// Delete stays disabled for L0 shelves.
						if (!ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
							(localLinksView.getDeleteLinksButton()).setEnabled((appController.getOsrpProvApp()).isReadOnlyPermission());
						}
					}
					else if((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows().size() > 1 && currentShelf != null && !currentShelf.isAvailable()==false)
					{
						(localLinksView.getEditLinksButton()).setEnabled(false);
						// With several rows selected, edit and available wavelengths are turned
						// off, since both work from one selected link. Delete remains enabled off
						// L0 because deleteLinks handles several rows.
						getLocalLinksView().getAvailableWavelengthsButton().setEnabled(false);
						if (!ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
							(localLinksView.getDeleteLinksButton()).setEnabled((appController.getOsrpProvApp()).isReadOnlyPermission());
						}
					}
					else
					{
						(localLinksView.getEditLinksButton()).setEnabled(false);
						(localLinksView.getDeleteLinksButton()).setEnabled(false);
						// No selection, or a missing or unavailable shelf, turns off all three
						// buttons.
						getLocalLinksView().getAvailableWavelengthsButton().setEnabled(false);
					}
				}
			};
		return localLinksTableListener;
	}

	public void updateLinksDetailsPanel(List<Integer> rowIndex)
	{
		// Exactly one row fills every field from that link. Zero or several rows clear the panel
		// and both detail tables.
		if(rowIndex.size() == 1)
		{
			// The row index is used directly against the table model data, so it must be a model
			// index, not a view index.
			int index = rowIndex.get(0);
			List<LinksData> lDataList = (localLinksView.getLinksView().getLinksTableModel()).getData();
			LinksData lData = (lDataList.get(index));
			helloState = lData.getHelloState();
			String currentOsrpNodeName = linksModel.getOsrpNodeName(cpTypeInfo);
			// An empty originating node name is displayed as the local OSRP node name.
			if(currentOsrpNodeName != null && "".equalsIgnoreCase(lData.getOrigNodeName()))
				(localLinksView.getLinksDetailsPanel()).getOrigEPNodeNameText().setText(currentOsrpNodeName);
			else
				(localLinksView.getLinksDetailsPanel()).getOrigEPNodeNameText().setText(lData.getOrigNodeName());
			(localLinksView.getLinksDetailsPanel()).getOrigEPLinkIdText().setText(lData.getOrigLinkId());
			(localLinksView.getLinksDetailsPanel()).getOrigEPLabelText().setText(lData.getLinkTPLabel());
			(localLinksView.getLinksDetailsPanel()).getOrigEPBundleIdText().setText(lData.getBundleId());
			(localLinksView.getLinksDetailsPanel()).getOrigEPAdminWeightText().setText(lData.getAdminWeight());
			(localLinksView.getLinksDetailsPanel()).getOrigEPAdvLimitText().setText(BWLimit.getDispName(lData.getAdvLimit()));
			(localLinksView.getLinksDetailsPanel()).getOrigEPHelloStateText().setText(lData.getHelloState());
			(localLinksView.getLinksDetailsPanel()).getTermEPNodeText().setText(lData.getRemoteNodeName());
			(localLinksView.getLinksDetailsPanel()).getTermEPLinkIdText().setText(lData.getRemoteLinkId());
			(localLinksView.getLinksDetailsPanel()).getTermEPLabelText().setText(lData.getTermLinkLabel());
			(localLinksView.getLinksDetailsPanel()).getTermEPBundleIdText().setText(lData.getTermBundleId());
			(localLinksView.getLinksDetailsPanel()).getTermEPAdminWeightText().setText(lData.getTermAdminWeight());
			// getConstrainFloodEnabled() must not be null here, or toString() throws. The same
			// applies to the latency, master and OOB flags below.
			if("YES".equalsIgnoreCase((lData.getConstrainFloodEnabled()).toString()))
				(localLinksView.getLinksDetailsPanel()).getOrigEPConstFloodCheckBox().setSelected(true);
			else
				(localLinksView.getLinksDetailsPanel()).getOrigEPConstFloodCheckBox().setSelected(false);
			(localLinksView.getLinksDetailsPanel()).getOrigEPOTNMaxDelayText().setText(lData.getMaxDelay());
			(localLinksView.getLinksDetailsPanel()).getOrigEPOTNManualdelayText().setText(lData.getManualDelay());
			(localLinksView.getLinksDetailsPanel()).getOdu0TextField().setText(lData.getODU0BWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOdu1TextField().setText(lData.getODU1BWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOdu2TextField().setText(lData.getODU2BWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOdu2ETextField().setText(lData.getODU2EBWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOdu3TextField().setText(lData.getODU3BWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOdu4TextField().setText(lData.getODU4BWThreshold());
			(localLinksView.getLinksDetailsPanel()).getOVPNIDTextField().setText(lData.getOVPNId());
			(localLinksView.getLinksDetailsPanel()).getBWThresholdModeField().setText(BWThreshHoldMode.getDisplay(lData.getBWThresholdMode()));
			(localLinksView.getLinksDetailsPanel()).getHoldbackSigDegradeThresholdField().setText(getHoldbackSDThresholdDisplayValue(lData.getHoldbackSDThreshold()));
			(localLinksView.getLinksDetailsPanel()).getRmtOVPNIDTextField().setText(lData.getRemoteOVPNId());
			(localLinksView.getLinksDetailsPanel()).getTermEPOTNMaxDelayText().setText(lData.getTermMaxDelay());
			if("YES".equalsIgnoreCase((lData.getLatencyDiscovery()).toString()))
				(localLinksView.getLinksDetailsPanel()).getOrigEPOTNEnableLatDiscCheckBox().setSelected(true);
			else
				(localLinksView.getLinksDetailsPanel()).getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
			if("YES".equalsIgnoreCase((lData.getIsMaster()).toString()))
				(localLinksView.getLinksDetailsPanel()).getIsMasterCheckBox().setSelected(true);
			else
				(localLinksView.getLinksDetailsPanel()).getIsMasterCheckBox().setSelected(false);
			// The OOB remote fields are written only when OOB is enabled. Otherwise they keep text
			// from the previously selected link.
			if("YES".equalsIgnoreCase((lData.getOOBEnable()).toString()))
			{
				(localLinksView.getLinksDetailsPanel()).getOobEnableCheckBox().setSelected(true);
				(localLinksView.getLinksDetailsPanel()).getOobRemoteNodeIdText().setText(lData.getOOBRemoteNodeId());
				(localLinksView.getLinksDetailsPanel()).getOobRemoteIPAddressText().setText(lData.getOOBRemoteIP());
				(localLinksView.getLinksDetailsPanel()).getOobRemoteIPAddressText().setToolTipText(lData.getOOBRemoteIP());
				(localLinksView.getLinksDetailsPanel()).getOobRemoteUDPPortText().setText(lData.getOOBRemoteUDPPort());
			}
			else
				(localLinksView.getLinksDetailsPanel()).getOobEnableCheckBox().setSelected(false);

			// The metrics and lines tables are keyed by the originating link ID.
			setLinksMetricsTableData(lData.getOrigLinkId());//populate the corresponding link metrics data
			setLinksLinesTableData(lData.getOrigLinkId());//populate the corresponding Lines Details
		}
		else
		{
			(localLinksView.getLinksDetailsPanel()).getOrigEPNodeNameText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPLinkIdText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPLabelText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPBundleIdText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPAdminWeightText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPAdvLimitText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPHelloStateText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPNodeText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPLinkIdText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPLabelText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPBundleIdText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPAdminWeightText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPConstFloodCheckBox().setSelected(false);
			(localLinksView.getLinksDetailsPanel()).getOrigEPOTNMaxDelayText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPOTNManualdelayText().setText("");
			(localLinksView.getLinksDetailsPanel()).getTermEPOTNMaxDelayText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOrigEPOTNEnableLatDiscCheckBox().setSelected(false);
			(localLinksView.getLinksDetailsPanel()).getIsMasterCheckBox().setSelected(false);
			(localLinksView.getLinksDetailsPanel()).getOobEnableCheckBox().setSelected(false);
			(localLinksView.getLinksDetailsPanel()).getOobRemoteNodeIdText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOobRemoteIPAddressText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOobRemoteUDPPortText().setText("");
			(localLinksView.getLinksDetailsPanel()).getOVPNIDTextField().setText("");
			(localLinksView.getLinksDetailsPanel()).getRmtOVPNIDTextField().setText("");
			(localLinksView.getLinksDetailsPanel()).getOdu0TextField().setText("");	
			(localLinksView.getLinksDetailsPanel()).getOdu1TextField().setText("");	
			(localLinksView.getLinksDetailsPanel()).getOdu2TextField().setText("");	
			(localLinksView.getLinksDetailsPanel()).getOdu2ETextField().setText("");	
			(localLinksView.getLinksDetailsPanel()).getOdu3TextField().setText("");	
			(localLinksView.getLinksDetailsPanel()).getOdu4TextField().setText("");	
			// Both detail tables are emptied so no rows from the previously selected link remain.
			getLocalLinksView().getLinksDetailsPanel().getLinksMetricsTableModel().clearTable();
			getLocalLinksView().getLinksDetailsPanel().getLinksLinesTableModel().clearLinksLinesTable();
			(localLinksView.getLinksDetailsPanel()).getOrigEPLabelText().setToolTipText(null);
			(localLinksView.getLinksDetailsPanel()).getTermEPLabelText().setToolTipText(null);
			(localLinksView.getLinksDetailsPanel()).getOrigEPBundleIdText().setToolTipText(null);
			(localLinksView.getLinksDetailsPanel()).getTermEPBundleIdText().setToolTipText(null);
			(localLinksView.getLinksDetailsPanel()).getBWThresholdModeField().setText("");
			(localLinksView.getLinksDetailsPanel()).getHoldbackSigDegradeThresholdField().setText("");
		}
	}

	private ActionListener getAddLinksButtonListener()
	{
		// Exceptions from the dialog launch are printed and not rethrown, so the event thread
		// carries on.
		if (addLinksButtonListener == null)
		{
			addLinksButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						launchAddLinksDialog();
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}
		return addLinksButtonListener;
	}
	
	public ActionListener getAddLinesToLinkButtonAddDialogListener()
	{
		// The add flow receives the current table selection, which is null unless exactly one row
		// is selected.
		if (addLinesToLinkButtonAddDialogListener == null)
		{
			addLinesToLinkButtonAddDialogListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					launchAddLinesToLinkFromAddDialog();
				}
			};
		}
		return addLinesToLinkButtonAddDialogListener;
	}

	public ActionListener getAddLinesToLinkButtonEditDialogListener()
	{
		if (addLinesToLinkButtonEditDialogListener == null)
		{
			addLinesToLinkButtonEditDialogListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
							launchAddLinesToLinkFromEditDialog();
				}
			};
		}
		return addLinesToLinkButtonEditDialogListener;
	}

	private ActionListener getEditLinksButtonListener()
	{
		if (editLinksButtonListener == null)
		{
			editLinksButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						launchEditLinksDialog();
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}
		return editLinksButtonListener;
	}

	private ActionListener getDeleteLinksButtonListener()
	{
		// Delete always goes through the confirmation in showLinksDeleteWarning before any command
		// is sent.
		if (deleteLinksButtonListener == null)
		{
			deleteLinksButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						showLinksDeleteWarning();
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}
		return deleteLinksButtonListener;
	}
	
	public KeyListener getBundleIdTextBoxListener() {
		// One cached listener serves both the add and the edit dialog. Only keyReleased acts, so
		// the field already holds the typed character when the text is rebuilt.
		if (bundleIdTextFieldListener == null) {
			bundleIdTextFieldListener = new KeyListener() {
				public void keyPressed(KeyEvent e) {

				}

				public void keyReleased(KeyEvent e) {
					validateBundleId(e);
				}

				public void keyTyped(KeyEvent e) {

				}
			};
		}
		return bundleIdTextFieldListener;
	}

	public void validateBundleId(KeyEvent e) {

		// Any exception, including a source that is not a JTextField, is swallowed and the text is
		// left as typed.
		try {
			JTextField textBox = (JTextField) e.getSource();
			String checkString = "0123456789,";
			// Only digits and commas cause reformatting. Other keys leave the text untouched.
			if (!checkString.contains(Character.toString(e.getKeyChar()))) {
				return;
			}
			int caretPosition = textBox.getCaretPosition();
			String afterKeyPress = (textBox.getText()).toString();
			
			long value = -1;
			StringBuffer newString = new StringBuffer("");

			int commaCount = 0;
			// Rebuilds the comma-separated bundle ID list. Each value is capped at 65535 by
			// dropping trailing digits, so 70000 becomes 7000. At most 19 commas are kept, which
			// allows 20 values.
			String tokens[] = afterKeyPress.split(",");

			// A trailing comma is kept as a separator, so "1,2," counts 2 commas.
			commaCount = (!afterKeyPress.endsWith(",")) ? tokens.length - 1
					: tokens.length;
			commaCount = (commaCount > 19) ? 19 : commaCount;
			// Example: "1,0,5" splits into three tokens with commaCount 2. "1" gives "1,". The
			// lone "0" becomes an empty token, lowers commaCount to 1, appends nothing and, with
			// commaCount now 0, no comma. "5" gives "5", so the result is "1,5".
			for (String token : tokens) {
				try 
				{
					// A lone "0" in a list of several values is dropped together with one
					// separator.
					if((tokens.length > 1) && token.startsWith("0") && token.length() == 1)
					{
						token ="";
						commaCount--;
					}
					// If a token fails to parse, value keeps the previous token's value. Only an
					// empty token is left out of the output.
					value = Long.parseLong(token);
				} catch (NumberFormatException nfe) {

				}
				while (value > 65535) {
					value /= 10;
				}
				if (commaCount <= 19)
					newString.append("".equalsIgnoreCase(token) && 
											(tokens.length >= 1) 
														? "" 
														: Long.toString(value));	
				if (commaCount > 0) {
					newString.append(",");
					commaCount--;
				}
			}
			
			textBox.removeAll();
			textBox.setText(newString.toString());

			// Restores the caret, clamped to the new text length, because setText moves it.
			if (caretPosition <= newString.length())
				textBox.setCaretPosition(caretPosition);
			else
				textBox.setCaretPosition(newString.length());

		} 
		catch (Exception exp) 
		{
		}

	}

	protected void showLinksDeleteWarning()
	{
		// The in-progress status is shown before the dialog. If the user answers No it is not
		// replaced, since only validateLinksDelete posts the done status.
		Context.showStatus((appController.getOsrpProvApp()),bundle.getStringSafely("Links.status.delete.Inprogress"));
		String title = bundle.getStringSafely("Links.delete.warning.title");
		String message = bundle.getStringSafely("Links.delete.warning.message");
		// Deletion runs only after the user confirms with Yes. Closing the dialog without a choice
		// counts as No.
		boolean choice = popupConfirmation(title, message);
		if (choice)
		{
			deleteLinks();
		}
	}

	protected boolean popupConfirmation(String title, String text)
	{
		boolean l_retVal = false;
		// The dialog defaults to No, so a stray Enter key does not confirm the deletion.
		confirmationDlg = new WarningDialog(Context.getFrame((appController)), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
		// The answer is read right after show() returns, so this relies on show() returning only
		// after the dialog is closed.
		confirmationDlg.show();
		if (confirmationDlg.getSelectedOption() != null)
		{
			l_retVal = confirmationDlg.getSelectedOption() == Options.yes;
		}

		confirmationDlg = null;
		return l_retVal;
	}

	private void deleteLinks()
	{
		// Rows are model indexes. Each selected link gets its own delete command.
		List<Integer> selectedRowsIndex = (localLinksView.getLinksView().getLinksTable()).getSelectedModelRows();
        if(selectedRowsIndex.size() == 0) {
            return;
        }
		if(selectedRowsIndex.size() == 1)
		{
			// With one selected row getLinksSelection() returns that row, so it is not null here.
			LinksData rowItem = getLinksSelection();
			(getLinksModel()).setChangedData(rowItem);
			validateLinksDelete(rowItem.getAid());
		}
		else
		{
			List<LinksData> rowItem = getLinksSelection(selectedRowsIndex);
			// One delete command per link, in the order of the selected rows. validateLinksDelete
			// posts the done status after each command, so the status updates once per link.
			for(int i = 0;i < selectedRowsIndex.size(); i++)
			{
				getLinksModel().setChangedData(rowItem.get(i));
				validateLinksDelete(rowItem.get(i).getAid());
			}
		}
	}

	private ActionListener getRetrieveLinksButtonListener()
	{
		if (retrieveLinksButtonListener == null)
		{
			// Retrieve only rebuilds and refilters the table through retrieveLinksAction. The
			// refresh panel's listener is the one that requests fresh shelf data.
			retrieveLinksButtonListener = new ActionListener()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						retrieveLinksAction();
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
	
				}
			};
		}
		return retrieveLinksButtonListener;
	}

	private ActionListener getRefreshLinksButtonListener()
	{
		if (refreshButtonListener == null)
		{
			refreshButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						getLaunchRetrieveLinksAction();
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}
			};
		}
		return refreshButtonListener;
	}

	private void getLaunchRetrieveLinksAction()
	{
		Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.retrieve.Inprogress"));
		// Always a manual refresh, so the shelf data is reloaded even when the model is already
		// populated. The refresh panel is re-enabled after the requests are sent.
		handleLocalLinksRefreshButton();
		(localLinksView.getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	private void handleLocalLinksRefreshButton()
	{
		refreshLocalLinks(true);
	}

	private void refreshLocalLinks(boolean manualRefresh)
	{
		// A manual refresh always reloads the shelf data. Otherwise the data is reloaded only if
		// the model is not populated yet.
		if(!(linksModel.isPopulated()) || manualRefresh) {
			linksModel.refreshLocalLinkShelfData(getShelfNumber());
			Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.retrieve.done"));
		}
		// Metrics and lines are requested on every call for the selected shelf.
		// getSelectedShelfFilterValue needs a shelf to be selected here.
		getLinksMetricsModel().handleRtrvLinksMetricsRequest(getSelectedShelfFilterValue());
		(vikShelfModel).getLineModel().handleRefreshRequest();
		Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.retrieve.done"));
	}

	private ItemListener getIdComboItemListener()
	{
		if (idComboListener == null)
		{
			// Cached across add dialogs. It reads the linksAddDialog field when the event fires,
			// so it always acts on the dialog created last.
			idComboListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent itemEvent)
				{
					// A null selection in the add dialog disables the add dialog's buttons.
					if(linksAddDialog.getIdCombo().getComponent().getSelectedItem() != null)
					{
						linksAddDialog.getAddLinesToLinkButton().setEnabled(true);
						linksAddDialog.getOkButton().setEnabled(true);
						linksAddDialog.getApplyButton().setEnabled(true);
					}
					else
					{	
						linksAddDialog.getAddLinesToLinkButton().setEnabled(false);
						linksAddDialog.getOkButton().setEnabled(false);
						linksAddDialog.getApplyButton().setEnabled(false);
					}
				}
			};
		}
		return idComboListener;
	}

	public void launchAddLinksDialog()
	{
		// Clears the line data of the previous add so the new dialog starts empty.
		addLinesToLinkController.oldAddLineData = null;
		// A new dialog is built on every launch, and it is shown only after all its listeners are
		// attached.
		createAddLinksDialog();
		(linksAddDialog).setVisible(true);
	}

	private void createAddLinksDialog()
	{
		linksAddDialog = new LocalLinksDialog((JFrame)SwingUtilities.getRoot(localLinksView), true, this, "Add OSRP Link", cpTypeInfo);
		WidgetUtilities.center(Context.getFrame((appController)), linksAddDialog);
		// Reads the selected shelf with no null check. disableView turns off the add button when
		// the selector is empty or the shelf is unavailable.
		int selectedShelfNumber = (localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem()).getShelfNumber();
		(linksAddDialog).getShelfText().setText(Integer.toString(selectedShelfNumber));
		// Not editable, so only IDs returned by getValidIdData can be chosen.
		linksAddDialog.getIdCombo().getComponent().setEditable(false);
		(linksAddDialog).getIdComboModel().setData(linksModel.getValidIdData(localLinksView, cpTypeInfo));
		// The first valid ID is preselected, which fires the item listener once the listener is
		// attached below.
		Object firstItem = linksAddDialog.getIdCombo().getComponent().getItemAt(0);
		(linksAddDialog).getIdCombo().getComponent().getEditor().setItem(firstItem);
		(linksAddDialog).getIdCombo().getComponent().setSelectedIndex(0);
		// A new link defaults to the nodes' bandwidth threshold mode.
		linksAddDialog.getBWThresholdModeComboBox().setSelectedItem(BWThreshHoldMode.getDisplay(linksModel.getNodesThresholdMode(cpTypeInfo)));
		(linksAddDialog).getIdCombo().getComponent().addItemListener(getIdComboItemListener());
		(linksAddDialog).getEnableOOBCheckBox().addActionListener(getAddEnableOOBCheckBoxListener());
		(linksAddDialog).getAddLinesToLinkButton().addActionListener(getAddLinesToLinkButtonAddDialogListener());
		(linksAddDialog).getOkButton().addActionListener(getAddLinksDialogOkButtonListener());
		(linksAddDialog).getApplyButton().addActionListener(getAddLinksDialogApplyButtonListener());
		(linksAddDialog).getCancelButton().addActionListener(getAddLinksDialogCancelButtonListener());
		(linksAddDialog).getHelpButton().addActionListener(getAddLinksDialogHelpButtonListener());
		(linksAddDialog).getBundleIdText().addKeyListener(getBundleIdTextBoxListener());
		HelpSystem.setHelpIDForAll(linksAddDialog , bundle.getStringSafely("addLinksDialog"));
	}

	public void launchAddLinesToLinkFromAddDialog()
	{
		// getLinksSelection() is null unless exactly one table row is selected, and that value is
		// passed on to the add-lines flow as is.
		addLinesToLinkController.addLinesToLinkButtonAddClicked(getLinksSelection(), linksAddDialog, "ADD");
	}

	public void launchAddLinesToLinkFromEditDialog()
	{
		addLinesToLinkController.addLinesToLinkButtonEditClicked(getLinksSelection(), linksEditDialog, "EDIT");
	}
	public void launchEditLinksDialog()
	{
		// Clears the line data of the previous edit so the add-lines flow starts from the link
		// being edited.
		addLinesToLinkController.oldEditLineData = null;
		createEditLinksDialog();
		linksEditDialog.setVisible(true);
	}

	private void createEditLinksDialog()
	{
		// The edit dialog is rebuilt on every launch, and all of its fields are filled from the
		// single selected link.
		linksEditDialog = new LocalLinksDialog((JFrame)SwingUtilities.getRoot(localLinksView), true, this, "Edit OSRP Link", cpTypeInfo);
		WidgetUtilities.center(Context.getFrame((appController)), linksEditDialog);
		(linksEditDialog).getEnableOOBCheckBox().addActionListener(getEditEnableOOBCheckBoxListener());
		(linksEditDialog).getAddLinesToLinkButton().addActionListener(getAddLinesToLinkButtonEditDialogListener());

		int selectedShelfNumber = (localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem()).getShelfNumber();
		(linksEditDialog).getShelfText().setText(Integer.toString(selectedShelfNumber));
		// Needs exactly one selected row, or this is null. The edit button is enabled only in that
		// case.
		LinksData linkData = getLinksSelection();
		// The third dash-separated AID field is shown as the link ID. For an AID of the form X-Y-Z
		// the dialog shows Z, and an AID with fewer than three fields throws.
		List<String> linkId = StringParser.split(linkData.getAid(), '-');
		(linksEditDialog).getEditLinkIdText().setText(linkId.get(2));
		(linksEditDialog).getLabelText().setText(linkData.getLinkTPLabel());
		(linksEditDialog).getBundleIdText().setText(linkData.getBundleId());
		(linksEditDialog).getAdminWeightText().setText(linkData.getAdminWeight());
		(linksEditDialog).getAdvLimitCombo().setSelectedItem(BWLimit.getDispName(linkData.getAdvLimit()));
		// The OTN block covers the advertised-limit trim, latency discovery, manual delay, ODU
		// thresholds, OVPN ID, holdback threshold and threshold mode. On other layers these dialog
		// fields keep their defaults.
		if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer()))
		{
			// On an OTU2 link the two highest advertised-limit entries, index 4 and then index 3,
			// are removed. The higher index goes first so that the lower index still points to the
			// intended entry.
			if(isOTU2Link(linkData)) {
				(linksEditDialog).getAdvLimitCombo().removeItemAt(4);
				(linksEditDialog).getAdvLimitCombo().removeItemAt(3);
			}
		// Manual delay can be typed only while latency discovery is off.
		if("YES".equalsIgnoreCase(linkData.getLatencyDiscovery()))
		{
			(linksEditDialog).getEnableLatDiscCheckBox().setSelected(true);
			(linksEditDialog).getManualDelayText().setEnabled(false);
		}
		else
		{
			(linksEditDialog).getEnableLatDiscCheckBox().setSelected(false);
			(linksEditDialog).getManualDelayText().setEnabled(true);
		}
		(linksEditDialog).getManualDelayText().setText(linkData.getManualDelay());

		// A non-master side of the link cannot change latency discovery or manual delay.
		if(!((linkData.getIsMaster()).equalsIgnoreCase("YES")))
		{
			(linksEditDialog).getEnableLatDiscCheckBox().setEnabled(false);
			(linksEditDialog).getManualDelayText().setEditable(false);
		}

		(linksEditDialog).getOdu0TextField().setText(linkData.getODU0BWThreshold());	
		(linksEditDialog).getOdu1TextField().setText(linkData.getODU1BWThreshold());	
		(linksEditDialog).getOdu2TextField().setText(linkData.getODU2BWThreshold());	
		(linksEditDialog).getOdu2ETextField().setText(linkData.getODU2EBWThreshold());	
		(linksEditDialog).getOdu3TextField().setText(linkData.getODU3BWThreshold());	
		(linksEditDialog).getOdu4TextField().setText(linkData.getODU4BWThreshold());	
		(linksEditDialog).getOVPNIDTextField().setText(linkData.getOVPNId());
		(linksEditDialog).getHoldbackSigDegradeThresholdComBox().setSelectedItem(getHoldbackSDThresholdDisplayValue(linkData.getHoldbackSDThreshold()));
		(linksEditDialog).getBWThresholdModeComboBox().setSelectedItem(BWThreshHoldMode.getDisplay(linkData.getBWThresholdMode()));
		}

		// Constraint flooding is filled on every layer, outside the OTN block.
		if("YES".equalsIgnoreCase(linkData.getConstrainFloodEnabled()))
		{
			(linksEditDialog).getConstFloodingCheckBox().setSelected(true);
		}
		else
		{
			(linksEditDialog).getConstFloodingCheckBox().setSelected(false);
		}

		if("YES".equalsIgnoreCase((linkData.getOOBEnable())))
		{
			(linksEditDialog).getEnableOOBCheckBox().setSelected(true);
			// The remote fields and limit combo are enabled and filled only when all four start
			// out disabled. The remote values are written again just after this block in either
			// case.
			if(((linksEditDialog).getRemoteNodeIdText().isEnabled() == false) && ((linksEditDialog).getRemoteIPAddressText().isEnabled() == false) && ((linksEditDialog).getRemoteUDPPortText().isEnabled() == false) && ((linksEditDialog).getAdvLimitCombo().isEnabled() == false))
			{
				(linksEditDialog).getRemoteNodeIdText().setEnabled(true);
				(linksEditDialog).getRemoteIPAddressText().setEnabled(true);
				(linksEditDialog).getRemoteUDPPortText().setEnabled(true);
				(linksEditDialog).getAdvLimitCombo().setEnabled(true);
				(linksEditDialog).getRemoteNodeIdText().setText(linkData.getOOBRemoteNodeId());
				(linksEditDialog).getRemoteIPAddressText().setText(linkData.getOOBRemoteIP());
				(linksEditDialog).getRemoteUDPPortText().setText(linkData.getOOBRemoteUDPPort());
			}
		}
		else
		{
			(linksEditDialog).getEnableOOBCheckBox().setSelected(false);
			(linksEditDialog).getRemoteNodeIdText().setEnabled(false);
			(linksEditDialog).getRemoteIPAddressText().setEnabled(false);
			(linksEditDialog).getRemoteUDPPortText().setEnabled(false);
			(linksEditDialog).getAdvLimitCombo().setEnabled(false);

		}
		(linksEditDialog).getRemoteNodeIdText().setText(linkData.getOOBRemoteNodeId());
		(linksEditDialog).getRemoteIPAddressText().setText(linkData.getOOBRemoteIP());
		(linksEditDialog).getRemoteUDPPortText().setText(linkData.getOOBRemoteUDPPort());

		// Snapshot taken after the dialog is filled. validateOldVsNewData compares against it, so
		// an edit with no changes sends no command.
		oldEditLinkData = (linksEditDialog).getAddEditLinksData();

		(linksEditDialog).getOkButton().addActionListener(getEditLinksDialogOkButtonListener());
		(linksEditDialog).getApplyButton().addActionListener(getEditLinksDialogApplyButtonListener());
		(linksEditDialog).getCancelButton().addActionListener(getEditLinksDialogCancelButtonListener());
		(linksEditDialog).getHelpButton().addActionListener(getEditLinksDialogHelpButtonListener());
		(linksEditDialog).getBundleIdText().addKeyListener(getBundleIdTextBoxListener());
		// The help ID is set on every component of the new dialog, so context help opens the edit
		// topic.
		HelpSystem.setHelpIDForAll(linksEditDialog , bundle.getStringSafely("editLinksDialog"));
	}

	private ActionListener getAddLinksDialogOkButtonListener()
	{
		if (addLinksOkButtonListener == null)
		{
			addLinksOkButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
							// Busy is set before the command and cleared after it. If an exception
							// skips the clear, modelError also clears it.
							linksAddDialog.setBusy(true);
							Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.add.Inprogress"));
							validateAddLinksDialog();
							// The dialog is hidden even if the command later fails. modelError
							// only clears the busy state.
							linksAddDialog.setVisible(false);
							Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.add.done"));
							linksAddDialog.setBusy(false);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return addLinksOkButtonListener;
	}

	private ActionListener getAddLinksDialogApplyButtonListener()
	{
		if (addLinksApplyButtonListener == null)
		{
			addLinksApplyButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						 
							// Apply leaves the dialog open for another add. The ADD branch of
							// modelChanged then refreshes the valid IDs and disables OK and Apply
							// until the ID combo's item listener sees a new selection.
							linksAddDialog.setBusy(true);
							Context.showStatus((appController.getOsrpProvApp()),bundle.getStringSafely("Links.status.add.Inprogress"));
							validateAddLinksDialog();
							Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.add.done"));
							linksAddDialog.setBusy(false);
					 
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return addLinksApplyButtonListener;
	}

	private ActionListener getAddLinksDialogCancelButtonListener()
	{
		if (addLinksCancelButtonListener == null)
		{
			addLinksCancelButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						// The dialog is disposed, but the field keeps it, so later model callbacks
						// still reach this dialog.
						linksAddDialog.dispose();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return addLinksCancelButtonListener;
	}

	private ActionListener getAddLinksDialogHelpButtonListener()
	{
		if (addLinksHelpButtonListener == null)
		{
			addLinksHelpButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						// Shows the same help topic that createAddLinksDialog assigned to the
						// dialog's components.
						HelpSystem.showHelpFor(bundle
								.getStringSafely("addLinksDialog"),
								linksAddDialog);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				};
		}
		return addLinksHelpButtonListener;
	}

	public void validateAddLinksDialog()
	{
		// Sends the dialog values, the selected shelf number (-1 if none) and the current type
		// info. The ADD branch of modelChanged and modelError handle the model's later
		// notifications.
		getLinksModel().addLinksCommand((linksAddDialog).getAddEditLinksData(), getShelfNumber(), cpTypeInfo);
	}

	private ActionListener getEditLinksDialogOkButtonListener()
	{
		if (editLinksOkButtonListener == null)
		{
			editLinksOkButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// The title and message are read on each click, so they come from the bundle
					// at that time.
					String title = bundle.getStringSafely("Links.dialog.warning");
					String message = bundle.getStringSafely("Links.dialog.warning.msg.edit");

					// A changed bundle ID needs extra confirmation. Declining leaves the dialog
					// open with no command sent.
					if (hasBundleIDChanged())
					{
						boolean choice = popupConfirmation(title, message);
						if (choice)
						{
							editLinksOKAction();
						}
						else
						{
							return;
						}
					}
					else
					{
						editLinksOKAction();
					}

				}
			};
		}
		return editLinksOkButtonListener;
	}

	public void editLinksOKAction()
	{
		try
		{
			// When validateOOBPanel shows an error, nothing is sent and the dialog stays open and
			// not busy.
			if (validateOOBPanel()) {
				linksEditDialog.setBusy(true);
				Context.showStatus(appController
						.getOsrpProvApp(), bundle
						.getStringSafely("Links.status.edit.Inprogress"));
				// This may send nothing if no field changed. The dialog still closes.
				validateEditLinksDialog();
				linksEditDialog.setVisible(false);
				Context.showStatus(appController
						.getOsrpProvApp(), bundle
						.getStringSafely("Links.status.edit.done"));
				linksEditDialog.setBusy(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private ActionListener getEditLinksDialogApplyButtonListener()
	{
		if (editLinksApplyButtonListener == null)
		{
			editLinksApplyButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					String title = bundle.getStringSafely("Links.dialog.warning");
					String message = bundle.getStringSafely("Links.dialog.warning.msg.edit");

					if (hasBundleIDChanged())
					{
						boolean choice = popupConfirmation(title, message);
						if (choice)
						{
							editLinksApplyAction();
						}
						else
						{
							return;
						}
					}
					else
					{
						editLinksApplyAction();
					}

				}
			};
		}
		return editLinksApplyButtonListener;
	}

	public void editLinksApplyAction()
	{
		try
		{
			// Same OOB check as OK. A failed check leaves the dialog open, and the baseline is not
			// reset.
			if (validateOOBPanel()) {
				linksEditDialog.setBusy(true);
				Context.showStatus(appController
						.getOsrpProvApp(), bundle
						.getStringSafely("Links.status.edit.Inprogress"));
				validateEditLinksDialog();
				// Apply keeps the dialog open, so the baseline is reset to the applied values.
				oldEditLinkData = (linksEditDialog).getAddEditLinksData();
				Context.showStatus(appController
						.getOsrpProvApp(), bundle
						.getStringSafely("Links.status.edit.done"));
				linksEditDialog.setBusy(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private ActionListener getEditLinksDialogCancelButtonListener()
	{
		if (editLinksCancelButtonListener == null)
		{
			editLinksCancelButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						// Disposes without sending, and the edit baseline in oldEditLinkData is
						// left as it was.
						linksEditDialog.dispose();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}	
			};
		}
		return editLinksCancelButtonListener;
	}

	private ActionListener getEditLinksDialogHelpButtonListener()
	{
		if (editLinksHelpButtonListener == null)
		{
			editLinksHelpButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						// Shows the same help topic that createEditLinksDialog assigned to the
						// dialog's components.
						HelpSystem.showHelpFor(bundle
								.getStringSafely("editLinksDialog"),
								linksEditDialog);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return editLinksHelpButtonListener;
	}

	public void validateEditLinksDialog()
	{
		// getSelectedRows() returns 0 when not exactly one row is selected, so the first row would
		// be used.
		LinksData tempLinkData = localLinksView.getLinksView().getLinksTableModel().getData().get(getSelectedRows());
		// Sends only when some field differs from oldEditLinkData. The command also gets whether
		// the layer is OTN and the original table row.
		if(validateOldVsNewData())
		{
			getLinksModel().editLinksCommand((linksEditDialog).getAddEditLinksData(), getShelfNumber(), cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer()), tempLinkData, cpTypeInfo);
		}
	}
	
	private String getHoldbackSDThresholdDisplayValue(String holdbackSDThresholdTL1) {
		// Null or empty input gives an empty display string.
		String holdbackSDThresholdDisplayValue = "";
		if (holdbackSDThresholdTL1 != null && !holdbackSDThresholdTL1.equals("")) {
			// The stored TL1 exponent is displayed as a power of ten. For example, "6" is shown as
			// "10^-6".
			holdbackSDThresholdDisplayValue = "10^-"  + holdbackSDThresholdTL1;
		}
		return holdbackSDThresholdDisplayValue;
	}

	private boolean validateOldVsNewData()
	{
		AddEditLinksData newEditLinkData = (linksEditDialog).getAddEditLinksData();
		// Any differing field counts as a change. Every getter on both objects must be non-null,
		// or equals throws.
		return (!(oldEditLinkData.getLabel()).equals(newEditLinkData.getLabel()) ||
				!(oldEditLinkData.getBundleId()).equals(newEditLinkData.getBundleId()) ||
				!(oldEditLinkData.getAdminWeight()).equals(newEditLinkData.getAdminWeight()) ||
				!(oldEditLinkData.getOsrpLines()).equals(newEditLinkData.getOsrpLines()) ||
				!(oldEditLinkData.getLatencyDiscEnabled()).equals(newEditLinkData.getLatencyDiscEnabled()) ||
				!(oldEditLinkData.getManualDelay()).equals(newEditLinkData.getManualDelay()) ||
				!(oldEditLinkData.getEnableConstFlood()).equals(newEditLinkData.getEnableConstFlood()) || 
				!(oldEditLinkData.getAdvBWLimit()).equals(newEditLinkData.getAdvBWLimit()) ||
				!(oldEditLinkData.getODU0BWThreshold()).equals(newEditLinkData.getODU0BWThreshold()) ||
				!(oldEditLinkData.getODU1BWThreshold()).equals(newEditLinkData.getODU1BWThreshold()) ||
				!(oldEditLinkData.getODU2BWThreshold()).equals(newEditLinkData.getODU2BWThreshold()) ||
				!(oldEditLinkData.getODU2EBWThreshold()).equals(newEditLinkData.getODU2EBWThreshold()) ||
				!(oldEditLinkData.getODU3BWThreshold()).equals(newEditLinkData.getODU3BWThreshold()) ||
				!(oldEditLinkData.getODU4BWThreshold()).equals(newEditLinkData.getODU4BWThreshold()) ||
				!(oldEditLinkData.getOVPNId()).equals(newEditLinkData.getOVPNId()) ||
				!(oldEditLinkData.getBWThresholdMode()).equals(newEditLinkData.getBWThresholdMode()) ||
				!(oldEditLinkData.getHoldbackSDThreshold()).equals(newEditLinkData.getHoldbackSDThreshold()) ||
				!(oldEditLinkData.getEnableOOB()).equals(newEditLinkData.getEnableOOB()) ||
				!(oldEditLinkData.getOOBRemoteIp()).equals(newEditLinkData.getOOBRemoteIp()) ||
				!(oldEditLinkData.getOOBRemoteNodeId()).equals(newEditLinkData.getOOBRemoteNodeId()) ||
				!(oldEditLinkData.getOOBRemoteUDPPort()).equals(newEditLinkData.getOOBRemoteUDPPort()));
	}

	private void validateLinksDelete(String aid)
	{
		// The done status is posted as soon as the command call returns.
		getLinksModel().deleteLinksCommand(aid);
		Context.showStatus((appController.getOsrpProvApp()), bundle.getStringSafely("Links.status.delete.done"));
	}

	public ActionListener getEditEnableOOBCheckBoxListener()
	{
		if(enableEditOOBCheckboxListener == null)
		{
			enableEditOOBCheckboxListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
					if(linksEditDialog != null)
					{
						// Unchecking OOB disables the remote fields and the limit combo and clears
						// the combo selection. Unlike the add dialog's listener, it keeps the
						// remote texts.
						if((linksEditDialog).getEnableOOBCheckBox().isSelected() == false)
						{
							(linksEditDialog).getAdvLimitCombo().setEnabled(false);
							(linksEditDialog).getAdvLimitCombo().setSelectedItem("");
							(linksEditDialog).getRemoteNodeIdText().setEnabled(false);
							(linksEditDialog).getRemoteIPAddressText().setEnabled(false);
							(linksEditDialog).getRemoteUDPPortText().setEnabled(false);
						}
						else
						{
							(linksEditDialog).getRemoteNodeIdText().setEnabled(true);
							(linksEditDialog).getRemoteIPAddressText().setEnabled(true);
							(linksEditDialog).getRemoteUDPPortText().setEnabled(true);
							(linksEditDialog).getAdvLimitCombo().setEnabled(true);
						}
					}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			};
		}
		return enableEditOOBCheckboxListener;
	}

	public ActionListener getAddEnableOOBCheckBoxListener()
	{

		if (enableAddOOBCheckboxListener == null)
		{
			enableAddOOBCheckboxListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
					if(linksAddDialog != null)
					{

						// Unchecking OOB here also clears the remote texts and makes them
						// non-editable. Checking it makes them editable again, but the previous
						// values are gone.
						if((linksAddDialog).getEnableOOBCheckBox().isSelected() == false)
						{
							(linksAddDialog).getAdvLimitCombo().setEnabled(false);
							(linksAddDialog).getAdvLimitCombo().setSelectedItem("");
							(linksAddDialog).getRemoteNodeIdText().setEnabled(false);
							(linksAddDialog).getRemoteIPAddressText().setEnabled(false);
							(linksAddDialog).getRemoteUDPPortText().setEnabled(false);
							(linksAddDialog).getRemoteNodeIdText().setEditable(false);
							(linksAddDialog).getRemoteIPAddressText().setEditable(false);
							(linksAddDialog).getRemoteUDPPortText().setEditable(false);
							(linksAddDialog).getRemoteNodeIdText().setText("");
							(linksAddDialog).getRemoteIPAddressText().setText("");
							(linksAddDialog).getRemoteUDPPortText().setText("");
						}
						else
						{
							(linksAddDialog).getRemoteNodeIdText().setEnabled(true);
							(linksAddDialog).getRemoteIPAddressText().setEnabled(true);
							(linksAddDialog).getRemoteUDPPortText().setEnabled(true);
							(linksAddDialog).getRemoteNodeIdText().setEditable(true);
							(linksAddDialog).getRemoteIPAddressText().setEditable(true);
							(linksAddDialog).getRemoteUDPPortText().setEditable(true);
							(linksAddDialog).getAdvLimitCombo().setEnabled(true);
						}
					}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			};
		}
		return enableAddOOBCheckboxListener;
	}

	private int getShelfNumber()
	{
		// -1 means no shelf is selected. The constructor, the retry task, refresh and
		// modelRefreshed all test for it.
		int shelfId = -1;
		MemberShelf shelf = localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		if(shelf != null)
		{
			shelfId = shelf.getShelfNumber();
		}
		return shelfId;
	}

	public LinksData getLinksSelection()
	{
		// Returns null unless exactly one model row is selected. The returned link comes from the
		// view's table model data at that index.
		List<Integer> selectedRows = ((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows());
		if(selectedRows.size() == 1)
		{
			int index = (selectedRows.get(0)).intValue();
			List<LinksData> lData = (localLinksView.getLinksView().getLinksTableModel()).getData();
			LinksData selectedData = (lData.get(index));
			if((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows().size() > 0)
			{
				return selectedData;
			}
		}
		return null;
	}

	public List<LinksData> getLinksSelection(List<Integer> selectedRowsIndex)
	{
		// Links are returned in the order of the given indexes, and an empty list of indexes gives
		// null. Each index must be valid in the table model data.
		if(selectedRowsIndex.size() > 0)
		{
			List<LinksData> lData = (localLinksView.getLinksView().getLinksTableModel()).getData();
			List<LinksData> linkListData = new ArrayList<LinksData>();
			for(int i = 0; i < selectedRowsIndex.size(); i++)
			{
				LinksData selectedData = (lData.get(selectedRowsIndex.get(i)));
				linkListData.add(selectedData);
			}
			return linkListData;
		}
		return null;
	}

	public LinksModel getLinksModel()
	{
		if(linksModel == null)
		{
			// The session is the product. Its shelf model supplies both the links model and the
			// vikShelfModel reference used later for line refreshes.
			vikShelfModel = (VikingShelfModel)(Object)((Viking) getSession()).getShelfModel();
			linksModel = vikShelfModel.getLinksModel();
		}
		return linksModel;
	}

	public LinksMetricsModel getLinksMetricsModel()
	{
		if(linksMetricsModel == null)
		{
			// Created locally when no metrics model was supplied. The constructor assigns it
			// before the links model uses it.
			linksMetricsModel = new LinksMetricsModel(product);
		}
		return linksMetricsModel;
	}

	public String getTitle()
	{
		return bundle.getStringSafely("TrapDes.name");
	}

	public Session getSession()
	{
		return product;
	}

	public LocalLinksView getLocalLinksView()
	{
		if (localLinksView == null)
		{
			// The view is built from the application's product and provisioning app on first use,
			// and the same instance is returned afterwards.
			localLinksView = new LocalLinksView(appController.getProduct(), (appController.getOsrpProvApp()));
		}
		return localLinksView;
	}

	private void hideOVPNFilter() {
		(localLinksView.getLinksView()).hideOVPNFilter(false);
		// The OVPN filter is shown only for the OTN layer.
		if (!cpTypeInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			(localLinksView.getLinksView()).hideOVPNFilter(true);
		}
	}
	
	public int getSelectedRows()
	{
		List<Integer> selectedRows = ((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows());
		if(selectedRows.size() ==1)
		{
			return (selectedRows.get(0)).intValue();
		}
		return 0;
	}

	void setButtonState(boolean flag)
	{
		// Whenever an add dialog has ever been created, this targets the add dialog, even if the
		// edit dialog is the one in use.
		if(linksAddDialog!= null)
		{
			linksAddDialog.getOkButton().setEnabled(flag);
			linksAddDialog.getApplyButton().setEnabled(flag);
		}
		else
		{	
			linksEditDialog.getOkButton().setEnabled(flag);
			linksEditDialog.getApplyButton().setEnabled(flag);
		}
	}

	boolean hasBundleIDChanged()
	{
		String bundleIdVal = linksEditDialog.getBundleIdText().getText();
		// Commas from the text field become '&' to match the stored form. For example, "1,2" is
		// compared as "1&2".
		bundleIdVal = bundleIdVal.replaceAll(",", String.valueOf('&'));
		if (!(oldEditLinkData.getBundleId()).equals(bundleIdVal))
		{
			return true;
		}
		return false;
	}

	public void modelChanged(Object model, Object obj)
	{
		// The change type comes from the LinksData itself or is the String payload. Any other
		// payload, null included, only remaps the selection.
		String changeType=null;
		if(obj instanceof LinksData)
		{
			LinksData myInfo=(LinksData)obj;
			changeType = myInfo.getChangeType();
		}
		else if(obj instanceof String)
		{
			changeType = (String) obj;
		}
		// The selection is captured before the update and mapped onto the new data afterwards, so
		// the user keeps the same links selected.
		List <LinksData> oldData = getLocalLinksView().getLinksView().getLinksTableModel().getData();
		List<Integer> selectedRows = ((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows());
		(localLinksView.getLinksView().getLinksTable()).clearSelection();
		
		if(changeType != null) 
		{
			if(changeType.equals("DELETE"))
			{
				if ((model instanceof LinksModel))
				{
					List<LinksData> tempLinksData = getLocalLinksView().getLinksView().getLinksTableModel().getData();
					// A deleted link is removed from the model data and that table row is
					// refreshed, then the filter combos are rebuilt from the remaining links.
					if(obj != null && (obj instanceof LinksData)&& tempLinksData.contains((LinksData)obj))
					{
						// indexOf relies on LinksData equality, and the table row at that index is
						// refreshed after the model drops the AID.
						int index = tempLinksData.indexOf((LinksData)obj);
						getLinksModel().removeDataFromModelData((tempLinksData.get(index)).getAid());
						linksTableModel.update(index);
					}
					// The combos are emptied and rebuilt with "DELETE", so every filter returns to
					// ALL.
					clearFilterCombo();
					(localLinksView.getLinksView().getLinksTable()).clearSelection();
					populateFilterCombo("DELETE");
				}
			}
	
			if(changeType.equals("ADD"))
			{
				if ((model instanceof LinksModel))
				{
					// Dereferences linksAddDialog, so this branch needs an add dialog to have been
					// created. The valid IDs are reloaded, so an ID that was just used is offered
					// again only if getValidIdData still returns it.
					linksModel.handleRtrvLinksRequest();
					(linksAddDialog).getIdComboModel().setData(linksModel.getValidIdData(localLinksView, cpTypeInfo));
					setButtonState(false);
					linksAddDialog.setBusy(false);
					populateFilterCombo("ADD");
				}
			}

			if(changeType.equals("EDIT"))
			{
				if ((model instanceof LinksModel))
				{
					// Metrics table refreshes are allowed from the first edit on. The flag is
					// static, so it is shared by every controller instance.
					isMetricsType = true;
					// An edit re-requests the links, the metrics for the selected shelf and the
					// lines, so all three tables catch up with the change.
					linksModel.handleRtrvLinksRequest();
					getLinksMetricsModel().handleRtrvLinksMetricsRequest(getSelectedShelfFilterValue());
					(vikShelfModel).getLineModel().handleRefreshRequest();
					if(linksEditDialog!= null)
					{
						linksEditDialog.setBusy(false);
					}
					populateFilterCombo("EDIT");
				}
			}

			if(changeType.equals("NODES"))
			{
			}
			
			// METRICS reloads the metrics for the currently selected link only.
			if(changeType.equals("METRICS") && isMetricsType && (getLinksSelection() != null && (getLinksSelection().getOrigLinkId()) != null))
			{
				setLinksMetricsTableData(getLinksSelection().getOrigLinkId());
			}
			

			// Rebuilds the table from the model data already held and resets the combos to ALL,
			// without a new request.
			if(changeType.equals("DBCHANGE"))
			{
				setLinksTableData();
				populateFilterCombo("DBCHANGE");
			}

		}
		List<LinksData> newData = getLocalLinksView().getLinksView().getLinksTableModel().getData();
		localLinksView.getLinksView().getLinksTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData,newData));
		if( getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows() != null 
				&& !getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows().isEmpty()) {
			updateLinksDetailsPanel(getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows());
		}
		// The activity indicator is turned off after every notification, whatever the change type.
		Context.showActivity((appController), false);
	}

	/**
	 * Uses the same lock as populateFilterCombo. DELETE handling calls it just before rebuilding
	 * the combos.
	 */
	private synchronized void clearFilterCombo()
	{
		(localLinksView.getLinksView().getOrigNodeCombo()).removeAllItems();
		(localLinksView.getLinksView().getOrigLinkCombo()).removeAllItems();
		(localLinksView.getLinksView().getTermNodeCombo()).removeAllItems();
		(localLinksView.getLinksView().getTermLinkCombo()).removeAllItems();
		(localLinksView.getLinksView().getFilterOVPNIdCombo()).removeAllItems();

	}
	
	public void modelDisposed(Object model, Object obj)
	{
	}

	public void modelError(Object model, Object obj)
	{
		// Clears the activity indicator and the busy state on whichever dialogs exist. The dialogs
		// are not closed or reopened.
		Context.showActivity((appController), false);
		if(linksAddDialog != null)
			linksAddDialog.setBusy(false);
		if(linksEditDialog != null)
			linksEditDialog.setBusy(false);
	}

	public void modelRefreshed(Object model, Object obj)
	{

		// Only links model refreshes are handled here. Refreshes from the metrics or line models
		// do nothing.
		if (model instanceof LinksModel)
		{

			(getLocalLinksView().getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setDate(getLinksModel().getDate());
			// The filter combos are rebuilt with the old selections before the table filter is
			// applied.
			populateFilterCombo("REFRESH");
			// The selection is captured after the combos are rebuilt and before
			// retrieveLinksAction replaces the table data.
			List <LinksData> oldData = getLocalLinksView().getLinksView().getLinksTableModel().getData();
			List<Integer> selectedRows = ((localLinksView.getLinksView().getLinksTable()).getSelectedModelRows());
			(localLinksView.getLinksView().getLinksTable()).clearSelection();
			retrieveLinksAction();
			if (linksAddDialog != null ) 
			{
				((linksAddDialog).getIdComboModel()).setData(linksModel.getValidIdData(localLinksView, cpTypeInfo));
				linksAddDialog.repaint();
				(linksAddDialog).getIdCombo().getComponent().setSelectedIndex(0);
			}

			// While the edit dialog exists, the link whose toString() equals obj is reselected.
			// The mapped selection set just after this block replaces that choice.
			if (linksEditDialog != null)
			{
				List<Integer> modIndex = new ArrayList<Integer>();
				for(LinksData link : linksModel.getLinksData(cpTypeInfo))
				{
					if(link.toString().equals(obj))
					{
						modIndex.add(linksModel.getLinksData(cpTypeInfo).indexOf(link));
						(getLocalLinksView().getLinksView().getLinksTable()).setSelectedModelRows(modIndex);
						break;
					}
				}
			}
			List<LinksData> newData = getLocalLinksView().getLinksView().getLinksTableModel().getData();
			localLinksView.getLinksView().getLinksTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
			// Called even with an empty selection, which clears the details panel.
			updateLinksDetailsPanel(getLocalLinksView().getLinksView().getLinksTable().getSelectedModelRows());
			if (localLinksTableListener == null)
				(localLinksView.getLinksView().getLinksTable()).addTableRowListener(this.getLocalLinksTableListener());
			
			// Retrieve and refresh are re-enabled only when a shelf is selected.
			if(getShelfNumber() != -1) {
				getLocalLinksView().getRetrieveLinksButton().setEnabled(true);
				(getLocalLinksView().getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setEnabled(true);
			}
			
		}
	}

	/**
	 * Selector callbacks: user selections are published to other applications, a shelf change
	 * re-enables refresh, and shelfGOA and shelfLOA events update or disable the view.
	 */
	private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter
	{
		public ShelfSelectorListener()
		{
		}

		public void selectedShelfChanged(MemberShelf newlySelectedShelf)
		{
			// Shelf changes that came from another application are not sent back out. The flag is
			// cleared after one call.
			if (!isUpdateOtherApp && newlySelectedShelf != null) {
				// The shelf number is published as text under the product key, which other
				// applications read as the shared shelf context.
				ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
			}
			isUpdateOtherApp = false;
		}

		@Override
		public void shelfChanged(MemberShelf shelf)
		{
			if (shelf != null)
			{
				(getLocalLinksView().getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setEnabled(true);
			}
		}
		
		public void shelfGOA(MemberShelfSessionChanged sessionChange)
		{
			// A gained association is handled by updateViewBasedOnShelf, which reloads only when
			// the selected shelf is available and differs from the current one.
			updateViewBasedOnShelf();
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange)
		{
			// When the current shelf loses association, the selection is cleared and editing
			// controls are disabled.
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf()))
			{
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				(localLinksView.getLinksView().getLinksTable()).clearSelection();
				disableView();
			}
		}
	}

	/**
	 * Only records the shelf. The selector's own selection is not changed.
	 */
	void setSelectedShelf(MemberShelf shelf)
	{
		currentShelf = shelf;
	}

	public ShelfSelectorListenerI getShelfSelectionListener()
	{
			if( shelfSelectionListener == null )
			{
				// Created once. addListeners registers this single instance with the shelf
				// selector.
				shelfSelectionListener = new ShelfSelectorListener();
			}
			return shelfSelectionListener;
	}

	/**
	 * Turns off retrieve, edit, add, delete and the refresh panel. The available wavelengths
	 * button is left as it is.
	 */
	void disableView()
	{
		(localLinksView.getLinksView()).getRetrieveButton().setEnabled(false);
		(localLinksView.getEditLinksButton()).setEnabled(false);
		(localLinksView.getAddLinksButton()).setEnabled(false);
		(localLinksView.getDeleteLinksButton()).setEnabled(false);
		(getLocalLinksView().getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setEnabled(false);
	}

	public void updateViewBasedOnShelf()
	{
		this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
		// The selection is read after refreshDisplayList, so the decision uses the rebuilt list.
		// An available shelf that is already currentShelf changes nothing.
		MemberShelf selectedShelf = this.getLocalLinksView().getLinksView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		// Reloads only when the available shelf is different from the current one, compared by
		// reference.
		if(selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf)
		{
			currentShelf = selectedShelf;
			setSelectedShelf(selectedShelf);
			(localLinksView.getLinksView().getLinksTable()).clearSelection();
			// The table is reloaded before the buttons are enabled, and add stays off for L0
			// shelves.
			retrieveLinksAction();
			if (!ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
				(localLinksView.getAddLinksButton()).setEnabled((appController.getOsrpProvApp()).isReadOnlyPermission());
			}
			(localLinksView.getLinksView().getRetrieveButton()).setEnabled(true);
			(getLocalLinksView().getLinksDetailsPanel()).getRefreshPanelController().getRefreshPanel().setEnabled(true);
			// Remote links are refreshed alongside local links.
			appController.getRmtLinksController().getLaunchRtrvRmtLinksAction();
		}
		else if(selectedShelf == null || !selectedShelf.isAvailable())
		{
			currentShelf = selectedShelf;
			disableView();
		}
	}
	
	private boolean isOTU2Link(LinksData linkData) {
		boolean otu2Link = false;
		List<LineData> lData = getSelectedLinksLine(linkData.getOrigLinkId());
		// Requires at least two lines and judges OTU2 from the first line only.
		if (lData.size() > 1) {
			// Only the first line's type is checked, and the type text must match "OTU2" exactly,
			// case included.
			otu2Link = lData.get(0).getLineType().equals("OTU2");
		}
		return otu2Link;
	}
	
	public ActionListener getAvailableWavelengthsButtonListener()
	{
		if (availableBandwidthButtonListener == null)
		{
			availableBandwidthButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					launchAvailableWavelengthDialog();
				}
			};
		}
		return availableBandwidthButtonListener;
	}

	public void launchAvailableWavelengthDialog()
	{
		// Uses the first metrics row, so the metrics table must not be empty.
		LinksMetricsData linkMetricsData = getLocalLinksView().getLinksDetailsPanel().getLinksMetricsTableModel().getData().get(0);
		// The dialog is owned by the view's root frame and gets the first metrics row of the
		// details panel.
		WavelengthsAvailableDialog dialog = new WavelengthsAvailableDialog((JFrame)(SwingUtilities.getRoot(localLinksView)),linkMetricsData);
		WidgetUtilities.center(Context.getFrame(), dialog);
		dialog.setVisible(true);
	}
	
	private class ShelfSelectedRefreshListener implements Runnable {
		public void run() {
			// A selection before initialisation (-1) or a repeat of the same shelf does not
			// rebuild the UI.
			if(previousSelectedShelf != -1 && previousSelectedShelf != getShelfNumber()) {
				reInitUI();
			}
		}
	}
	
	private void addShelfSelectorActionListener() {
		// Each selector action schedules one deferred check. Repeated actions for the same shelf
		// are filtered out by previousSelectedShelf.
		localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred with invokeLater so the selector has committed the new shelf before
				// getShelfNumber() reads it.
				SwingUtilities.invokeLater(new ShelfSelectedRefreshListener());
			}
		});
	}
	
	private void reInitUI() {
		// The CP type must be refreshed first, because the visibility, button state and filters
		// that follow depend on it.
		reinitCPTypeInfo();
		setCompVisibility();
		localLinksView.handleButtonState(cpTypeInfo, (appController.getOsrpProvApp()).isReadOnlyPermission());
		// The combos are rebuilt before retrieveLinksAction, so the table filter is built from the
		// new shelf's values. This also runs on the retry timer's thread.
		populateFilterCombo("REFRESH");
		retrieveLinksAction();
		hideOVPNFilter();
		// Recorded so that later selector actions for the same shelf skip this rebuild.
		previousSelectedShelf = getShelfNumber();
	}
	
	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		// Set before changing the selector, so the resulting selection event is not sent back to
		// other applications.
		isUpdateOtherApp = true;
		setShelfContext(shelfId);
	}
	
	private void setShelfContext(final String shelfId) {
		 // Ignored while the selector has no shelves.
		 if (localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
			 localLinksView.getLinksView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		 }
	 }
	
	/**
	 * Stops any pending retry so it cannot run after the view is gone.
	 */
	public void cleanUp() {
		// Only the most recent retry timer is held. Earlier ones were replaced from inside their
		// own task, which had already run.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			// purge drops the cancelled tasks from the timer's queue after cancel.
			timer.purge();
			timer = null;
		}
	}
	
	public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
		// The value can change after any shelf switch, so callers get whatever type info is
		// current at the call.
		return cpTypeInfo;
	}
	
	public boolean validateOOBPanel() {
		// Remote OOB fields are required only for photonic or provisioning-only layers when OOB is
		// enabled. The IP check compares against the empty mask text.
		if ((ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer().equals(cpTypeInfo.getCPLayer()) || ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY.getLayer().equals(cpTypeInfo.getCPLayer()))
				&& linksEditDialog.getEnableOOBCheckBox().isSelected()) {
			String title = bundle.getStringSafely("Links.ErrorDialogTitle");
			// The fields are checked in order: node ID, IP, UDP port. The first empty one shows
			// its error and stops the check.
			if (linksEditDialog.getRemoteNodeIdText().getText().equals("")) {
				String message = bundle.getStringSafely("Links.remoteNodeIdError.message");
				ControlPlaneHelper.showErrorDialog(appController, title, message);
				return false;
			} else if (linksEditDialog.getRemoteIPAddressText().getText().equals("   .   .   .   ")) {
				String message = bundle.getStringSafely("Links.remoteIpError.message");
				ControlPlaneHelper.showErrorDialog(appController, title, message);
				return false;
			} else if (linksEditDialog.getRemoteUDPPortText().getText().equals("")) {
				String message = bundle.getStringSafely("Links.remoteUdpPortError.message");
				ControlPlaneHelper.showErrorDialog(appController, title, message);
				return false;
			}
		}
		return true;
	}
}
