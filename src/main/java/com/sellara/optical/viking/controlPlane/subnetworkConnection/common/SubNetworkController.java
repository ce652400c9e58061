/*
 * Drives the subnetwork-connection screen: it picks which tabs to show from the control-plane
 * layer of the selected shelf, builds each tab's controller and view lazily, and turns the filter
 * combos into a table filter. Construction takes the product and session from the model, then
 * either reads the layer info at once or polls on a timer until a shelf is selected. Local shelf
 * changes are published through ControlPlaneHelper, while changes from other applications arrive
 * in appLevelShelfIDChanged with isUpdateOtherApp set, so they are not sent back. When the shelf
 * number changes, reInitUI hides the old layer's tabs, reloads cpTypeInfo and builds the new tabs.
 * The retrieve button acts on whatever controller setCurrentController last stored.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.client.ServiceProvisioningController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCTabViewControl;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.CoroutedSNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.CoroutedSNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPView;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Controller for SubNetworkApplication
 */
public class SubNetworkController implements SubNetworkResourceAdapter, ControlPlaneShelfSelectionListenerIntf {

    /**
     * Taken from the model in the constructor; its toString() is the key for the application-level
     * shelf context.
     */
    private Viking product;
    /**
     * Taken from the model; its toString() is the key for the layer lookup and for the shelf-ID
     * listener registration.
     */
    private Session session;
    /**
     * Lazily filled views, one per tab kind. Each is built by its controller on first request and
     * then reused for every later tab add.
     */
    private SNCView sncView = null;
    private VEPView vepView = null;
    private CoroutedSNCView crsncView = null;
    private Component provView = null;
    /**
     * Shared data holder passed in by the application; the SNC and provisioning controllers are
     * built around it.
     */
    private SNCModel sncModel = null;
    /**
     * Lazily built controllers. The co-routed controller is built around the SNC controller, so
     * asking for it also creates the SNC controller.
     */
    private SNCController sncController;
    private VEPController vepController;
    private CoroutedSNCController crsncController;
    ServiceProvisioningController provSNCController;
    private JPanel groupSNCView = null;
    /**
     * Volatile because it is assigned inside the JavaFX task while Swing-thread code reads it; it
     * stays null until that task has run.
     */
    private volatile GroupSNCController groupSNCController;
    /**
     * Holds the negation of security.isReadOnly(), so true means the user may write, as the
     * getter's javadoc states.
     */
    private boolean isReadOnlyPermission = false;
    private SubNetworkApplication application;
    /**
     * Set by appLevelShelfIDChanged just before it changes the selector, and cleared by the next
     * selectedShelfChanged. This stops a change that came from another application from being
     * published back.
     */
    public volatile boolean isUpdateOtherApp = false;
    /**
     * Last shelf chosen through setSelectedShelf or set in the constructor. shelfLOA compares
     * against it to decide whether the lost shelf is the one shown.
     */
    public volatile MemberShelf currentShelf = null;
    /**
     * Shelf number last used to build the UI, with -1 meaning not yet built. The selector action
     * listener rebuilds only when this is set and differs from the current selection.
     */
    private int previousSelectedShelf = -1;
    /**
     * Starts as the default layer info until a shelf is known. It is replaced by reinitCPTypeInfo,
     * and every tab and filter decision branches on its layer string.
     */
    private volatile com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();
    /**
     * Replaced on every retry of startRefreshTimer, so these fields hold only the newest timer.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private static String REFRESH_SNC_TIMER = "Refresh SNC Timer";
    /**
     * Filled by actionAfterCPTypeInit only when some shelf has OSRP and a shelf is selected.
     * Otherwise the empty list stays.
     */
    public volatile ArrayList<RoutingListsData> routingList = new ArrayList<RoutingListsData> ();
	/**
	 * Same rule as routingList: it stays empty until actionAfterCPTypeInit finds OSRP shelves and
	 * a selected shelf.
	 */
	public volatile String osrpLocalNodesList = "";
	private ActionListener retrieveButtonListener;
	private ShelfSelectorListenerI shelfSelectionListener = null;
	/**
	 * Target of the retrieve button and of reInitUI's updateView call. It is set from outside by
	 * tab title or directly.
	 */
	private SNCControllerI currentController;

	/**
	 * Creates the controller.
	 * @param subNetworkApplication
	 * 		the owning application
	 * @param model
	 *      the data holder
	 * @param security
	 *      the user's security settings
	 */
    public SubNetworkController(SubNetworkApplication subNetworkApplication, SNCModel model, VikingSecurity security) {

        // The application must already have its tabbed view, because nearly every step below
        // reaches the shelf selector through it.
        this.application = subNetworkApplication;
        // The tabs added below ask the application for its controller: it is this one.
        subNetworkApplication.controller = this;
        // The model must be set before the shelf check, because reinitCPTypeInfo and
        // actionAfterCPTypeInit read the session and the model.
        sncModel = model;
        product = sncModel.getProduct();
        session = sncModel.getSession();

        // Inverts the security flag, so the stored value is true when the user is not read-only.
        this.isReadOnlyPermission = !security.isReadOnly();

        // With a shelf already selected, the layer info and model lists load now. Otherwise the
        // timer keeps checking until a shelf shows up or the retries run out, and on success it
        // also builds the tabs through reInitUI.
        if (getShelfNumber() != -1) {
            reinitCPTypeInfo();
            actionAfterCPTypeInit();
        } else {
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }

        // Snapshot of the selector's current item, which is null when nothing is selected yet.
        this.currentShelf = getSelectedShelf();
        this.addListener();
        this.addShelfSelectorActionListener();
        // Registers for shelf-ID changes made by other applications on the same session; those
        // calls reach appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(session.toString(), this);
        
        // Applies any shelf another application already chose for this product. setShelfContext
        // ignores it while the selector is still empty.
        String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
		if (cShelfContext != null) {
			setShelfContext(cShelfContext);
		}
    }
    
    /**
     * 
     * @param shelfType
     *      know what type of selected shelf is in order to know which type of UI should be added to the application
     */
    protected void createViewForCPType(CPShelfType shelfType) {
		// A null shelfType adds nothing. Photonic, SONET/SDH and OTN each get the SNC tab from the
		// first branch.
		if (null != shelfType) {
			if (CPShelfType.PHOTONIC.equals(shelfType) || CPShelfType.SONET_SDH.equals(shelfType) || CPShelfType.OTN.equals(shelfType)) {
				application.getSncTabbedView().addTabPanel("SNC",getSNCView());
			}else if (CPShelfType.OTN.equals(shelfType)) {
				addCRSNCTab();
			}
		}
	}

    /**
     * Adds the tab pair for the current layer: OTN gets SNC and co-routed SNC, SONET/SDH gets SNC
     * and VEP, photonic gets SNC and group SNC, and provisioning-only gets service provisioning
     * and group SNC. Any other layer adds no tab.
     */
    public void createTabView() {
        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(CPShelfType.OTN.getLayer())) {
            addSNCTab();
            addCRSNCTab();
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer())) {
            addSNCTab();
            addVEPTab();
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.PHOTONIC.getLayer())) {
            addSNCTab();
            addGroupSNCTab();
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.PROVISIONING_ONLY.getLayer())) {
            addPROVSNCTab();
            addGroupSNCTab();
        }
    }

    /**
     * Hides the same tab pair that createTabView adds for the current layer. It therefore has to
     * run before cpTypeInfo is replaced, or it would hide the new layer's tabs instead of the old
     * ones.
     */
    public void clearTabView() {
        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(CPShelfType.OTN.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("Co-routed SNC", false);
            ((SubNetworkView) getView()).setTabVisibility("SNC", false);
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("VEP", false);
            ((SubNetworkView) getView()).setTabVisibility("SNC", false);
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.PHOTONIC.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("SNC", false);
            ((SubNetworkView) getView()).setTabVisibility("Group SNC", false);
        } else if (cpTypeInfo.getCPLayer().equals(CPShelfType.PROVISIONING_ONLY.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("Service Provisioning", false);
            ((SubNetworkView) getView()).setTabVisibility("Group SNC", false);
        }
    }

    /**
     * This method will return whether this user has read/write privilege or read only.
     *
     * @return true if the user has access to write. false if this user has only read access
     */
    public boolean isReadOnlyPermission() {
        // Returns the inverted value set in the constructor: true means write access.
        return this.isReadOnlyPermission;
    }

    public void addSNCTab() {
        // getSNCView creates the SNC controller and view on first use, so the first add also
        // builds them.
        application.getSncTabbedView().addTabPanel("SNC",getSNCView());
    }

    public void addCRSNCTab() {
        // Building the co-routed view also builds the SNC controller it depends on.
        application.getSncTabbedView().addTabPanel("Co-routed SNC",getCRSNCView());
    }

    public void addVEPTab() {
        application.getSncTabbedView().addTabPanel("VEP",getVEPView());
    }

    /** The group SNCs of a layer 0 shelf. */
    public void addGroupSNCTab() {
        // The panel is added at once, while its JavaFX content is filled in later on the FX
        // thread.
        application.getSncTabbedView().addTabPanel("Group SNC", (JPanel) getGroupSNCView());
    }

    public void addPROVSNCTab() {
        // The provisioning view is a Component and is cast to JPanel to fit the tab API.
        application.getSncTabbedView().addTabPanel("Service Provisioning",(JPanel)getProvView());
    }

    /**
     * Lazy getters: each view is taken once from its controller and cached, so repeated tab adds
     * reuse the same component.
     */
    private SNCView getSNCView() {
        if (sncView == null) {
            sncView = getSNCController().getSNCView();
        }
        return sncView;
    }

    private CoroutedSNCView getCRSNCView() {
        if (crsncView == null) {
            crsncView = getCoroutedSNCcontroller().getView();
        }
        return crsncView;
    }

    private VEPView getVEPView() {
        if (vepView == null) {
            vepView = getVEPController().getVEPView();
        }
        return vepView;
    }

    public Component getProvView() {
        if (provView == null) {
            provView = getProvSNCController().getView();
        }
        return provView;
    }

    /**
     * Built once from the model's equipment, OSRP-node and route models plus the application and
     * session; later calls return the same instance.
     */
    protected SNCController getSNCController() {
        if (sncController == null) {
            sncController = new SNCController(
                    (EquipmentModel) sncModel.getEquipmentModel(), sncModel.getOsrpNodesModel(), sncModel.getaRoutesModel(),
                    sncModel, application, session);
        }
        return sncController;
    }

    protected VEPController getVEPController() {
        if (vepController == null) {
            vepController = new VEPController(application);
        }
        return vepController;
    }

    /**
     * Passes in getSNCController(), so both tabs share one SNC controller.
     */
    protected CoroutedSNCController getCoroutedSNCcontroller() {
        if (crsncController == null) {
            crsncController = new CoroutedSNCController(application, getSNCController());
        }
        return crsncController;
    }

    /**
     * Package-visible field with a lazy public getter; built once from the application, product
     * and model.
     */
    public ServiceProvisioningController getProvSNCController() {
        if (provSNCController == null) {
            provSNCController = new ServiceProvisioningController(application, product, sncModel);
        }
        return provSNCController;
    }

    public Component getView() {
        return application.getSncTabbedView();
    }

    /**
     * The group SNC tab: its JavaFX view, built with its controller on the JavaFX thread once the
     * tab is made.
     */
    public Component getGroupSNCView() {
        // Built only once. The Swing panel and JFXPanel exist right away, and the scene is
        // attached when the FX task runs.
        if (groupSNCView == null) {
            groupSNCView = new JPanel(new BorderLayout());
            final JFXPanel fxPanel = new JFXPanel();
            groupSNCView.add(fxPanel, BorderLayout.CENTER);
            // Both GroupSNCController and its view are created on the JavaFX thread. Until this
            // task finishes, groupSNCController is null and setCurrentController("Group SNC")
            // leaves the current controller unchanged.
            ControlPlaneHelper.runFXTask(() -> {
                try {
                    groupSNCController = new GroupSNCController(application, session);
                    GroupSNCTabViewControl tabView = groupSNCController.getGroupSNCTabViewControl();
                    AnchorPane anchorPane = new AnchorPane(tabView);
                    // Zero anchors on all four sides stretch the tab view to fill the AnchorPane,
                    // and through it the JFXPanel.
                    AnchorPane.setLeftAnchor(tabView, 0.0);
                    AnchorPane.setRightAnchor(tabView, 0.0);
                    AnchorPane.setBottomAnchor(tabView, 0.0);
                    AnchorPane.setTopAnchor(tabView, 0.0);
                    fxPanel.setScene(new Scene(anchorPane));
                } catch (Exception ex) {
                    // A failure is only logged, so the panel stays empty and groupSNCController
                    // may stay null.
                    Context.logError(ex);
                }
            });
        }
        return groupSNCView;
    }

    public Viking getProduct() {
        return product;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Sort a vector of PayloadRateI in ascending order.
     *
     * @param sortMe
     */
    public void bubbleSort(Vector sortMe) {
        // A null vector is left as is. Every element must be a PayloadRateI, or the casts throw
        // ClassCastException.
        if (sortMe == null) {
            return;
        }
        // Exchange sort in O(n²): for each position i it scans every later j and swaps whenever
        // element i compares higher. After pass i, position i holds the lowest remaining rate.
        // Example: [C, A, B] with C > B > A gives [A, C, B] after i=0, then [A, B, C] after i=1.
        for (int i = 0; i < sortMe.size(); i++) {
            for (int j = i + 1; j < sortMe.size(); j++) {
                PayloadRateI upper = (PayloadRateI) sortMe.elementAt(i);
                PayloadRateI lower = (PayloadRateI) sortMe.elementAt(j);
                int compare = compare(upper, lower);

                boolean swap = compare > 0;

                if (swap == true) {
                    PayloadRateI temp = (PayloadRateI) sortMe.elementAt(i);
                    sortMe.setElementAt(sortMe.elementAt(j), i);
                    sortMe.setElementAt(temp, j);
                }
            }
        }
    }

    public int compare(PayloadRateI rate1, PayloadRateI rate2) {
        // Returns 0 on equals, 1 when rate1.higher(rate2), and -1 otherwise. The ordering is
        // therefore whatever higher reports for unequal rates.
        if (rate1.equals(rate2)) {
            return 0;
        }

        if (rate1.higher(rate2)) {
            return 1;
        }
        return -1;
    }

    public String getSONETChannelValue(String firStsNum) {

        // Maps n to 3n − 2: "1" gives 1, "2" gives 4 and "3" gives 7. Text that is not a number
        // throws NumberFormatException.
        int stsNumber = 3 * Integer.parseInt(firStsNum) - 2;

        return Integer.toString(stsNumber);
    }

    public SubNetworkApplication  getApplication() {
        return application ;
    }

    public int getShelfNumber() {

        // Stays -1 while the selector has no item; callers use -1 to mean no shelf selected.
        int shelfNumber = -1;

        MemberShelf shelf = application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();

        if (shelf != null) {
            shelfNumber = shelf.getShelfNumber();
        }
        return shelfNumber;
    }

    /**
     * Reads the selector live, unlike getCurrentShelf, which returns the stored field.
     */
    public MemberShelf getSelectedShelf() {
        return application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedItem();
    }

    public MemberShelf getCurrentShelf() {
        return this.currentShelf;
    }

    /**
     * Package-private setter for the stored shelf, used by the shelf-loss handler and by
     * updateShelf.
     */
    void setSelectedShelf(MemberShelf shelf) {
        currentShelf = shelf;
    }

    /**
     * Reacts to shelf-selector events: it publishes local selections and disables the view when
     * the displayed shelf loses association.
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {

        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            if (newlySelectedShelf != null) {
                // Publishes the new shelf to other applications only when the change started here.
                // A change pushed in by appLevelShelfIDChanged has the flag set and is not echoed
                // back.
                if (!isUpdateOtherApp) {
					ControlPlaneHelper.setShelfIDForAppLevel(
						product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
				}
				// Cleared on every non-null selection, so the flag covers only the one change that
				// followed appLevelShelfIDChanged.
				isUpdateOtherApp = false;
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {

        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Acts only when the lost shelf is the one shown. It stores the event's shelf object,
            // clears the SNC table selection and disables the edit and retrieve controls.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                clearSelection();
                disableView();
            }
        }
    }

    private void addShelfSelectorActionListener() {
        // Deferred with invokeLater so the selector's new item is in place before getShelfNumber
        // reads it.
        application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // While previousSelectedShelf is -1 (no UI built yet), selection changes
                        // do nothing here; the constructor or timer path handles the first build.
                        // Picking the shelf that is already shown does not rebuild either.
                        if (previousSelectedShelf != -1) {
                            if (previousSelectedShelf != getShelfNumber()) {
                                reInitUI();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized with sendRetrieve on this controller. getSNCView may create the SNC controller
     * and view if they don't exist yet.
     */
    private synchronized void clearSelection() {
        getSNCView().getTable().clearSelection();
    }

    public void updateShelf() {
        // Refreshes the selector list first, so the selected item read next reflects it.
        application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();

        MemberShelf selectedShelf = getSelectedShelf();
        if (selectedShelf != null) {
            if (selectedShelf.isAvailable()) {
                // Compares by reference, and only an available shelf is stored.
                if (selectedShelf != currentShelf) {
                    setSelectedShelf(selectedShelf);
                }
            }
        }
    }

    /**
     * Disables the SNC add, delete, revert, regroom and manual-switch buttons plus the shared
     * retrieve button and refresh panel. These buttons come from the SNC view whatever tab is
     * active.
     */
    void disableView() {
        clearSelection();
        getSNCView().getAddButton().setEnabled(false);
        getSNCView().getDeleteButton().setEnabled(false);
        application.getSncTabbedView().getRetrieveButton().setEnabled(false);
        application.getSncTabbedView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
        getSNCView().getRevertButton().setEnabled(false);
        getSNCView().getRegroomButton().setEnabled(false);
        getSNCView().getManualSwitchButton().setEnabled(false);
    }

    /**
     * busyCursor(true) is set here and again inside refresh, which always ends with
     * busyCursor(false); the refresh panel is then enabled.
     */
    public void launchRetrieveAction() {
        busyCursor(true);
        handleRefreshButton();
        application.getSncTabbedView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    public void busyCursor(boolean busy) {

        // The activity indicator is skipped when SiteManager.oneControlLaunch is set.
        if (!SiteManager.oneControlLaunch) {
			Context.showActivity(application, busy);
		}
    }

    private void handleRefreshButton() {
        // Passes true, so the shelf data is reloaded even when the model is already populated.
        refresh(true);
    }

    private void refresh(boolean manualRefresh) {

        // A manual request always reloads; otherwise a reload happens only while the model is not
        // yet populated. Either way the busy cursor is cleared afterwards.
        if (sncModel.isPopulated() == false || manualRefresh) {
            busyCursor(true);
            sncModel.refreshShelfData(getShelfNumber());
        }

        busyCursor(false);
    }

    /**
     * Re-initialize UI when a different shelf is selected.
     */
    private void reInitUI() {

        // Hides the old layer's tabs while cpTypeInfo still describes the old shelf; the next line
        // replaces it.
        clearTabView();

        reinitCPTypeInfo();
        // Records the shelf now on screen, so the selector listener skips a repeat selection of
        // it.
        previousSelectedShelf = getShelfNumber();

        if (cpTypeInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {
            // The OTN model is set up before the tabs are built, since the OTN tabs come right
            // after.
            sncModel.initVCPModelForOTN(cpTypeInfo.getCpType());
        }
        createTabView();

        application.getSncTabbedView().getRetrieveButton().setEnabled(true);

        // Asks the controller last stored by setCurrentController to refresh its view for the new
        // shelf.
        getCurrentController().updateView();
    }

    /**
     * Re-init CPTypeInfo
     */
    private void reinitCPTypeInfo() {
    	// Looks up the layer info by session string and selected shelf number; the number is -1
    	// when nothing is selected.
    	cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session.toString(), getShelfNumber());
    }

    /**
     * Adds the VEP or co-routed tab for the current layer, then shows exactly the one that fits.
     * VEP is shown only for SONET/SDH and co-routed SNC only for OTN.
     */
    private void reInitTab() {
        createVEPTabIfNotCreated();
        createCRSNCTabIfNotCreated();

        if (!cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("VEP", false);
        } else {
            ((SubNetworkView) getView()).setTabVisibility("VEP", true);
        }

        if (cpTypeInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {
            ((SubNetworkView) getView()).setTabVisibility("Co-routed SNC", true);
        } else {
            ((SubNetworkView) getView()).setTabVisibility("Co-routed SNC", false);
        }
    }

    /**
     * Adds the VEP tab only for a SONET/SDH layer; other layers add nothing.
     */
    private void createVEPTabIfNotCreated() {
        if (cpTypeInfo.getCPLayer().equals(CPShelfType.SONET_SDH.getLayer())) {
            addVEPTab();
        }
    }

    /**
     * Adds the co-routed tab only for an OTN layer.
     */
    private void createCRSNCTabIfNotCreated() {
        if (cpTypeInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {
            addCRSNCTab();
        }
    }

    private synchronized void sendRetrieve() {

        // Reads the sncView and sncController fields directly, not through the lazy getters, so
        // both must already exist. The filter is set before the data so the new rows are filtered
        // as they arrive.
        sncView.getTable().setFilter(createTableFilter());
        sncController.setTableData();
    }

    private TableFilterPredicate createTableFilter() {

        // Each filter value stays empty when its combo has nothing selected.
        String signalType = "";
        String selShelf = "";
        String endPoinType = "";
        String pst = "";
        String snctype = "";

        if (application.getSncTabbedView().getSignalTypeCombo().getSelectedItem() != null) {

            signalType = application.getSncTabbedView().getSignalTypeCombo().getSelectedItem().toString();
        }

        if (application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {

            selShelf = String.valueOf(application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());

        }

        if (application.getSncTabbedView().getEndPointTypeCombo().getSelectedItem() != null) {

            endPoinType = application.getSncTabbedView().getEndPointTypeCombo().getSelectedItem().toString();

        }

        if (application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem() != null) {

            pst = application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString();

        }

        // Yes and No are matched case-insensitively and stored in canonical case, and any other
        // permanent choice becomes ALL. With no selection the value stays empty.
        if (application.getSncTabbedView().getPermanentCombo().getSelectedItem() != null) {

            if (application.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")) {

                snctype = "Yes";

            } else if (application.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")) {

                snctype = "No";

            } else {

                snctype = "ALL";
            }
        }
        
        // OTN uses the recursive builder, which also filters by OVPN ID and can drop the shelf
        // clause. Other layers use the explicit case table below.
        if (cpTypeInfo.getCPLayer().equalsIgnoreCase(CPShelfType.OTN.getLayer())) {
            
            String ovpnID = null;
            // ovpnID stays null when the OVPN combo has nothing selected. createFilterForOTN then
            // returns null, meaning no filter.
            if (application.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem() != null) {

                ovpnID = application.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem().toString();
            }

            return createFilterForOTN(signalType, selShelf, endPoinType, pst, snctype, ovpnID);            
        }

        TableFilterPredicate myFilter = null;

        // Now based on the selection of any of the filters table will be populated.
        if (!signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            // Case table over which of the four values equal ALL. It covers all sixteen
            // combinations, so this path always returns a non-null filter. Shelf is ANDed in
            // whenever fewer than three values are ALL. Example: signal ALL, end-point type,
            // primary state and permanent set gives Shelf AND End Point Type AND Permanent AND
            // Primary State.
            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
                        TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null)))));

        } else if (signalType.equalsIgnoreCase("ALL") && endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")) {

            // All four ALL leaves only the shelf clause.
            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.NONE, null);

        } else if (signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
                endPoinType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(
                    "Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null))));

        } else if (endPoinType.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null))));

        } else if (pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null))));

        } else if (snctype.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null))));

        } else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
                endPoinType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (signalType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
                endPoinType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (endPoinType.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,
                selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,
                endPoinType, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null)));

        } else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")) {

            // With exactly three values ALL, the filter is a single clause on the remaining
            // column, without the shelf clause.
            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null);

        } else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.NONE, null);

        } else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null);

        } else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null);
        }
        return myFilter;
    }
    
    private TableFilterPredicate createFilterForOTN(String signalType, String selShelf, String endPoinType, String pst, String snctype, String ovpnID) {
 // Returns null, meaning no filter, when any input is null or when every one of the six values is
 // ALL.
 TableFilterPredicate myFilter = null;
        
        if (signalType == null || selShelf == null || endPoinType == null || pst == null || snctype == null || ovpnID == null) {
            return myFilter;
        }
        
        if (signalType.equalsIgnoreCase("ALL") && selShelf.equalsIgnoreCase("ALL") && endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && ovpnID.equalsIgnoreCase("ALL")) {
            return myFilter;
        }
        
        // Builds a right-nested AND chain in the order signal type, shelf, end-point type, primary
        // state, permanent, OVPN ID. Each level adds its own clause unless its value is ALL, and
        // otherwise passes the rest through. Example: shelf "3", primary state "IS", OVPN "7" and
        // the rest ALL gives Shelf=3 AND Primary State=IS AND the OVPN column=7.
        myFilter = getFilterForSignalType(signalType, selShelf, endPoinType, pst, snctype, ovpnID);
        
        return myFilter;
    }

    private TableFilterPredicate getFilterForSignalType(String signalType, String selShelf, String endPoinType, String pst, String snctype, String ovpnID) {
        TableFilterPredicate myFilter = null;
        // Every level first builds the tail for the later columns, then either prefixes its own
        // clause, returns the tail alone, or returns null when both are empty.
        TableFilterPredicate selShelfFilter = getFilterForSelShelf(selShelf, endPoinType, pst, snctype, ovpnID);

        if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter == null) {

            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,
                signalType, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,
                signalType, TableFilterPredicate.Conjunction.AND, selShelfFilter);
        } else if (signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
            myFilter = selShelfFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForSelShelf(String selShelf, String endPoinType, String pst, String snctype, String ovpnID) {

        TableFilterPredicate myFilter = null;
        // Unlike the non-OTN path, a shelf value of ALL drops the shelf clause here.
        TableFilterPredicate epTypeFilter = getFilterForEPType(endPoinType, pst, snctype, ovpnID);

        if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter == null) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                TableFilterPredicate.Conjunction.NONE, null);
        } else if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {

            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf,
                TableFilterPredicate.Conjunction.AND, epTypeFilter);
        } else if (selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
            myFilter = epTypeFilter;
        }

        return myFilter;
    }

    private TableFilterPredicate getFilterForEPType(String endPoinType, String pst, String snctype, String ovpnID) {

        TableFilterPredicate myFilter = null;
        TableFilterPredicate pstFilter = getFilterForPST(pst, snctype, ovpnID);
        
        if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter == null) {

            myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {

            myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND, pstFilter);
        } else if (endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
            myFilter = pstFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForPST(String pst, String snctype, String ovpnID) {

        TableFilterPredicate myFilter = null;
        // The Permanent level compares against the canonical Yes or No chosen in
        // createTableFilter.
        TableFilterPredicate sncTypeFilter = getFilterForSNCType(snctype, ovpnID);
        if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter == null) {
            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
                TableFilterPredicate.Conjunction.NONE, null);
        } else if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
                TableFilterPredicate.Conjunction.AND, sncTypeFilter);
        } else if (pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
            myFilter = sncTypeFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForSNCType(String snctype, String ovpnID) {

        TableFilterPredicate myFilter = null;
        TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);
        if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter == null) {

            myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {

            myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.AND, ovpnFilter);
        } else if (snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
            myFilter = ovpnFilter;
        }
        return myFilter;
    }

    private TableFilterPredicate getFilterForOVPNId(String ovpnID) {

        TableFilterPredicate myFilter = null;
        
        // OVPN ID is the last level; any value but ALL adds an equality test on the column named
        // by the OVPNID component's TL1 parameter.
        if (!ovpnID.equalsIgnoreCase("ALL")) {

            myFilter = new TableFilterPredicate(SNCConstants.SNCComponentDetails.OVPNID.getTl1ParameterName(), TableFilterPredicate.Operator.EQUALS, ovpnID, TableFilterPredicate.Conjunction.NONE, null);
        }
        return myFilter;
    }

    /**
     * Retries up to retry times, one attempt every 4000 ms, while no shelf is selected. Every
     * retry creates a new Timer with its own thread and replaces the timer and timerTask fields.
     * Each attempt is handed from that timer thread to the Swing event thread. Exceptions are swallowed,
     * so an attempt that fails ends the retries.
     */
    private void startRefreshTimer(final int retry) {
        // Every call starts a new named Timer. Example with retry 3: checks run at about 4, 8 and
        // 12 seconds while no shelf is selected. The fourth task has nRetry 0 and does nothing.
        timer = new Timer(REFRESH_SNC_TIMER);

        timerTask = new TimerTask() {
            // Per-task copy of the remaining count; it is pre-decremented when passed on, so each
            // rescheduled task receives one less.
            int nRetry = retry;

            public void run() {
                if (nRetry > 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    try {

                        // Runs on the Swing thread because the shelf selector and tabs are Swing
                        // components. Once a shelf appears, the model lists load and reInitUI
                        // builds the tabs.
                        if (getShelfNumber() != -1) {

                            reinitCPTypeInfo();
                            actionAfterCPTypeInit();
                            reInitUI();
                        } else {
                            startRefreshTimer(--nRetry);
                        }

                    } catch (Exception ex) {
                        // Do nothing
                    }
                    }
                    });
                }
            }
        };
        // One-shot delay of 4000 ms; repeats come only from the rescheduling call above.
        timer.schedule(timerTask, 4000);
    }

    private void actionAfterCPTypeInit() {
        // The OSRP shelf list gates the population of the routing, neighbour and OSRP-node lists.
        List<Integer> shelvesWithOsrp = sncModel.getOsrpModel().getShelvesWithOsrp();

        if (!cpTypeInfo.getCPLayer().equalsIgnoreCase(CPShelfType.OTN.getLayer())) {
            // The OVPN filter is only meaningful on OTN, so it is hidden for every other layer.
            application.getSncTabbedView().hideOVPNFilter(true);
        }
        /* Populate Routing Lists */
        /* Populate Neighbor Finder Lists */
        /* Populate the OSRP nodes list */
        if ((shelvesWithOsrp.size() >= 1) && (getShelfNumber() != -1)) {
            routingList = sncModel.populateRoutingLists();
             /* Populate the Neigbour Finder list. */
            sncModel.populateNVList(this.cpTypeInfo);
            sncModel.populateOSRPNodes(this.cpTypeInfo);
            osrpLocalNodesList = sncModel.populateOSRPLocalNodes(this.cpTypeInfo);
        }

        if (cpTypeInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {
            sncModel.initVCPModelForOTN(cpTypeInfo.getCpType());
        }

        // Recording the shelf number here turns on the selector listener, which from now on
        // rebuilds the UI whenever the chosen shelf number changes.
        createVEPTabIfNotCreated();
        previousSelectedShelf = getShelfNumber();
    }

    public void addListener() {
        // Does nothing without a tabbed view. Both listeners are cached instances from the lazy
        // getters.
        if (application.getSncTabbedView() != null) {
            application.getSncTabbedView().getRetrieveButton().addActionListener(this.getRetrieveButtonListener());

            (application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector())
                .addListener(this.getShelfSelectionListener());
        }
    }

    private ActionListener getRetrieveButtonListener() {
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // Delegates to the stored current controller. Runtime failures are printed
                        // rather than thrown into the Swing event thread.
                        getCurrentController().processRetriveButtonAction();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return retrieveButtonListener;
    }
    
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            // Created once and cached, so the same listener instance is handed out every time.
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }
    
    public void appLevelShelfIDChanged(String shelfId) {
    	// The flag must be set before the selector changes, so that selectedShelfChanged sees it
    	// and does not publish the ID back.
    	isUpdateOtherApp = true;
		setShelfContext(shelfId);
	}
	
	private void setShelfContext(String shelfId) {
		// Only applied once the selector has items; earlier calls are dropped.
		if (application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
			application.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		}
	}
	
	public void setCurrentController(SNCControllerI currentController) {
        this.currentController = currentController;
    }
    
     /**
      * Maps a tab title to its controller, creating it on first use. The group SNC controller is
      * used only once the FX task has built it. An unknown title, or Group SNC before that, leaves
      * the current controller unchanged.
      */
     public void setCurrentController(String currentTabTitle) {
        if ("SNC".equals(currentTabTitle)) {
            setCurrentController(getSNCController());
        } else if ("Co-routed SNC".equals(currentTabTitle)) {
            setCurrentController(getCoroutedSNCcontroller());
        } else if ("VEP".equals(currentTabTitle)) {
            setCurrentController(getVEPController());
        } else if ("Service Provisioning".equals(currentTabTitle)) {
            setCurrentController(getProvSNCController());
        } else if ("Group SNC".equals(currentTabTitle) && groupSNCController != null) {
            setCurrentController(groupSNCController);
        }
    }

    
    public SNCControllerI getCurrentController() {
        return currentController;
    }
    
    /**
     * Returns the current layer info, which is the default until a shelf has been looked up.
     */
    public com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo getCpTypeInfo() {
        return cpTypeInfo;
    }

    public com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType getCPType() {
        return cpTypeInfo.getCpType();
    }

    public void cleanUp() {
    }
    
    /**
     * Derives the shelf type from the current layer info through ControlPlaneHelper.
     */
    public ControlPlaneHelper.CPShelfType getShelfType() {
        return CPTypeInfo.getCPShelfType(this.cpTypeInfo);
    }
    
     public void filterSetforVEP() {

        // Hides all five filter controls: OVPN, permanent, signal type, end-point type and primary
        // state.
        application.getSncTabbedView().hideOVPNFilter(true);
        application.getSncTabbedView().hidePermanentField(true);
        application.getSncTabbedView().hideSignalType(true);
        application.getSncTabbedView().hideEndPointType(true);
        application.getSncTabbedView().hidePrimaryState(true);

    }
}
