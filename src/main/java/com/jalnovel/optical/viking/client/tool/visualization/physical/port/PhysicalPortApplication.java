/*
 * Port-level view application for one product session. addSession creates a
 * PhysicalPortViewController for each member shelf, stores it under a site, TID and shelf-number
 * key, and observes it. refresh asks every stored controller to reload, and update counts their
 * notifications down until it can fire REFRESH_COMPLETE. The component and details panels are
 * built on first request and reused for every context. setFocusId keeps the circuit-pack list
 * selection in step with the focused id and may translate a port id to the circuit pack on the
 * paired shelf component before passing the selection to the matching controllers. destroy
 * releases controllers, panels and state, and stop calls it.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.port;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.CPLPhysicalShelfDetailsPanel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.CircuitPackInfoObject;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.CircuitPackSummaryTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfComponentPanel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfDetailsPanel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OverlayOptions;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI;
import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

public class PhysicalPortApplication extends VisualizationApplicationAdapter
	implements ShelfLevelViewApplicationI, VikingVisualizationResource,
               VikingSLVResourceAdapter, Observer {

	public PhysicalPortApplication(VisualizationContainerI container) {
		super(container);
	}

	//
	// UI panels
	//
	private PhysicalShelfComponentPanel componentPanel = null;
	/**
	 * Both panels are built once and then shared by every context; destroy empties them and drops
	 * the references.
	 */
	private PhysicalShelfDetailsPanel   detailsPanel = null;

	//
	// The key = siteId-tid-shelfNumber; value is PhysicalPortViewController
	//
	private Map<String, PhysicalPortViewController> productMap =
		new HashMap<String, PhysicalPortViewController>();
	/**
	 * Holds the controllers whose refresh is still pending. It is a synchronized set so that adds
	 * in refreshAllControllers and removals in update do not race if they run on different
	 * threads.
	 */
	private Set<Observable> refreshSet = Collections.synchronizedSet(new HashSet<Observable>());

	/**
	 * getIOPanelID reads circuit-pack application data under this same text followed by a
	 * "-slot-0" suffix, for example "PhysicalPortApplication.GMID-6-0".
	 */
	public static final String GMID_KEY = "PhysicalPortApplication.GMID";
	public static final String IO_HIGHLIGHT_KEY = "PhysicalPortApplication.IO_HIGHLIGHT";
	public static final String DSM_HIGHLIGHT_KEY = "PhysicalPortApplication.DSM_SELECT_HIGHLIGHT";
	public static final String CONVERTER_KEY = "PhysicalPortApplication.CONVERTER";

	/** The property model, used to store visualization options */
	private PropertyModelI propertyModel;

	/**
	 * Holds the controller for the last shelf handled by addSession; every controller is also kept
	 * in productMap.
	 */
	PhysicalPortViewController portViewController;

	/**
	 * Set by addSession, even when the value is null; the details panel reads it when it is first
	 * created.
	 */
	private Viking product = null;


	@Override
    public JComponent getComponentPanel(GenericModuleId context) {
		return getPhysicalShelfComponentPanel(context);
    }

	/**
	 * Gets the update panel to display the component information for the given context.
	 *
	 * @param context the context to use.
	 * @return the panel to display the components and update the details panel.
	 */
	public PhysicalShelfComponentPanel getPhysicalShelfComponentPanel(GenericModuleId context) {
		// get the panel
		getPhysicalShelfComponentPanel().getUpdatePanel(context);
		// return the panel
		return componentPanel;
	}

	/**
	 * Gets the component panel, creating it on first use.
	 *
	 * @return the panel to display the components and update the details panel.
	 */
	public PhysicalShelfComponentPanel getPhysicalShelfComponentPanel() {
		// The panel is created once with this application as its owner, and later calls return
		// that same instance for any context.
		if (componentPanel == null) {
			componentPanel = new PhysicalShelfComponentPanel(this);
		}
		return componentPanel;
	}

	/**
	 * Sets the model used to store all the options associated with the visualization
	 * and its applications.
	 *
	 * @param propertyModel the property model used to store options.
	 */
	@Override
    public void setPropertyModel(PropertyModelI propertyModel) {
		// isAutoRefreshEnabled reads this model, so it must be set before that method is called.
		this.propertyModel = propertyModel;
	}

	@Override
	public JComponent getDetailPanel(GenericModuleId context) {
		return getPhysicalPortDetailsPanel(context);
	}

	/**
	 * Gets the details panel to display the details for the given context.
	 *
	 * @param context the context to use.
	 * @return the panel to display the component details
	 */
	public PhysicalShelfDetailsPanel getPhysicalPortDetailsPanel(GenericModuleId context) {
		// get the panel
		getPhysicalPortDetailsPanel().getUpdatePanel(context);
		// return the panel
		return detailsPanel;
	}


	/**
	 * Gets the details panel, creating a CPL or regular one on first use
	 * depending on the current shelf.
	 *
	 * @return the panel to display the component details
	 */
	public PhysicalShelfDetailsPanel getPhysicalPortDetailsPanel() {
		// addSession must already have stored a non-null product, because the shelf model is read
		// from it. The panel type is chosen once, from whether the product's current shelf is a
		// CPL shelf, and it does not change if the shelf changes later.
		if (detailsPanel == null) {
			MemberShelfModel memberShelfModel = ((VikingShelfModel) product.getShelfModel())
					.getMemberShelfModel();
			MemberShelf memberShelf = memberShelfModel.getMemberShelf(product.getShelfID());
			if (memberShelf.isCPLShelf())
			{
				detailsPanel = new CPLPhysicalShelfDetailsPanel(product);
			} else
			{
				detailsPanel = new PhysicalShelfDetailsPanel(product);
			}
		}
		return detailsPanel;
	}


    @Override
    public String[] getHudText() {
        return super.getHudText();
    }

    @Override
    public String getApplicationName() {
        return "Physical Port";
    }

	@Override
    public void destroy() {
		// Each controller is destroyed before the map is cleared and set to null. After this,
		// refresh, update and setPrimarySelectedSlot would find null collections, so they must not
		// run after destroy.
		if (productMap != null)
		{
			for (PhysicalPortViewController controller : productMap.values()) {
				if (controller != null)
				{
					controller.destroy();
					controller = null;
				}
			}
			productMap.clear();
			productMap = null;
		}

		if (refreshSet != null)
		{
			refreshSet.clear();
			refreshSet = null;
		}

		if (componentPanel != null)
		{
			// removeAll detaches each panel's child components before its reference is released.
			componentPanel.removeAll();
			componentPanel = null;
		}
		if (detailsPanel != null)
		{
			detailsPanel.removeAll();
			detailsPanel = null;
		}

		propertyModel = null;
		super.destroy();
    }

    @Override
    public void setInnerViewType(ViewType type, int levels) {
    	// This is not an application that can alter the inner view type.
    	VisualizationLogger.warn("UnsupportedOperation");
    }

	@Override
    public void addSession(Viking product) {
		// The product is stored before the null check, so passing null also clears the product
		// that the details panel would read.
		this.product = product;
		if (product == null) {
			VisualizationLogger.warn("Cannot add null product, nothing done");
			return;
		}
		MemberShelfModel memberShelfModel = ((VikingShelfModel) product.getShelfModel())
				.getMemberShelfModel();
		Set<MemberShelf> memberData = memberShelfModel.getData();
		for (MemberShelf shelf : memberData) {
			boolean is32SlotShelf = shelf.is32SlotShelf();
			String shelfType = shelf.getPropertyString("SHLFMODEL");
			// The SHLFMODEL value is normalized when present, so " AB 12 " becomes "AB_12"; a
			// missing value is passed on as null.
			if (shelfType != null){
				shelfType = shelfType.trim().replace(' ', '_');
			}

			PhysicalPortViewController.createInstance(shelf.getShelfNumber(), product,
					zuiController, this,
					myViewType, shelfType, is32SlotShelf);

			// getInstance is read right after createInstance for each shelf. The controller it
			// returns is observed so that update can track its refreshes.
			portViewController = PhysicalPortViewController.getInstance();


			portViewController.addObserver(this);
			/* The key combines site id, tid and shelf number so that the same product
			 * appearing in several sites gets distinct entries.
			 */
			String memberKey = shelf.getPropertyString("SITEID") +"-"+product.getTID().toString() +"-"+ shelf.getShelfNumber();
			// Example: SITEID "S1", TID "T9" and shelf 2 give "S1-T9-2". A missing SITEID gives
			// "null-T9-2", and a repeated key replaces the earlier controller.
			this.productMap.put(memberKey, portViewController);

		}

    }

    @Override
    public void init() {

    }


	@Override
	public synchronized void refresh(RefreshType refreshType) {
		super.refresh(refreshType);
		refreshAllControllers();
	}

    private void refreshAllControllers() {
    		// Track the controllers still refreshing; update() fires REFRESH_COMPLETE once all report back
    		refreshSet.addAll(productMap.values());
    		for (PhysicalPortViewController controller : productMap.values()) {
    			controller.refreshModel();
    		}
    }


    @Override
    public void disconnect() {
    	VisualizationLogger.warn("No disconnect implemented");
    }

    public String getTitle() {
	    return getApplicationName();
    }

	@Override
    public void busyApp(boolean busy) {
		if( visualizationContainer == null ){
			VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
			return;
		}
		visualizationContainer.setBusy(busy);
    }

	@Override
    public void showStatus(String status) {
		// A null status, or a missing container, is logged and dropped rather than forwarded.
		if( status == null ){
			VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.INVALID_STATUS"));
			return;
		}
		if( visualizationContainer == null ){
			VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
			return;
		}
		visualizationContainer.showStatus(status);
    }

	@Override
    public Component getView() {
	    // Each call returns a new, empty frame.
	    return new JFrame();
    }

	@Override
    public void start() {

    }

	@Override
    public void stop() {
		// start does nothing, so a stopped instance is not rebuilt.
		destroy();

    }

	@Override
    public void update(Observable o, Object arg) {
		// The event fires whenever the set is empty after removal. A notification from an
		// observable that is not pending, arriving while nothing is pending, therefore also
		// reports REFRESH_COMPLETE.
		refreshSet.remove(o);
		if (refreshSet.size() == 0)
		{
			fireApplicationEvent(
					new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
		}
	}

	@Override
	public boolean setFocusId(GenericModuleId id) {

        // A null id returns false without touching the selection or the base focus.
        if (id == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return false;
        }

        // This is for display of the ports in the Port UI
        GenericModuleId IOPanelID = id;

        // Without a summary model, the id reaches the base focus unchanged and no slot is
        // selected.
        CircuitPackSummaryTableModel summaryTableModel = getCircuitPackSummaryTableModelSafely();
        if (summaryTableModel != null) {
            int rowIndex = summaryTableModel.getViewRowIndex(id);
            IOPanelID =  getIOPanelID(summaryTableModel, id);

            // A row outside the table means the id is not listed, so only the slot selection
            // changes.
            if (rowIndex < 0 || rowIndex >= summaryTableModel.getRowCount()) {
                setPrimarySelectedSlot(IOPanelID);
            }
            else {
                ListSelectionModel listSelectionModel =
                    getCircuitPackListSelectionModelSafely();

                int oldSelectionIndex = listSelectionModel.getLeadSelectionIndex();

                // When the row is already the lead selection, the list is left alone and the
                // translated id is selected.
                if (rowIndex == oldSelectionIndex) {
                    setPrimarySelectedSlot(IOPanelID);
                }
                else {
                    // Update the list selection
                    listSelectionModel.setSelectionInterval(rowIndex, rowIndex);

                    // After the list selection moves, the slot selected is the original id, not
                    // the translated one.
                    setPrimarySelectedSlot(id);
                }
            }
        }

		// Every path that reaches here passes the translated id, which is the id itself when no
		// translation applied.
		return super.setFocusId(IOPanelID);
	}

	private GenericModuleId getIOPanelID(CircuitPackSummaryTableModel CPSummaryModel, GenericModuleId cardID) {

		// Only ids whose id string contains "Port" are translated; all others are returned as
		// given.
		if (cardID.getIdString().contains("Port")) {
			/*  Maps the port's slot onto the paired shelf component (1 <-> 3) and looks for
			 *  the circuit pack whose stored GMID ends with that component and mapped slot.
			 */
			String idString = cardID.toString();
			// The toString form needs at least three dash-separated parts. The third from last is
			// the shelf component, and the second from last must parse as an integer slot, or
			// valueOf throws NumberFormatException.
			String[] splittedIDString = idString.split("-");
			int splittedStringLength = splittedIDString.length;
			String shelfCompontNum = splittedIDString[splittedIDString.length - 3];
			String tempString = "";
			String mappingNum = "0";

			if (splittedIDString.length > 0) {

				int slotNum = Integer.valueOf(splittedIDString[splittedStringLength - 2]);
				// Component 1 keeps slots 1-4, maps 9-12 to 5-8 and targets component 3; any other
				// slot maps to 0.
				if (shelfCompontNum.equals("1"))
				{
					switch (slotNum)
					{
					case 1:
						mappingNum = "1";
						break;
					case 2:
						mappingNum = "2";
						break;
					case 3:
						mappingNum = "3";
						break;
					case 4:
						mappingNum = "4";
						break;
					case 9:
						mappingNum = "5";
						break;
					case 10:
						mappingNum = "6";
						break;
					case 11:
						mappingNum = "7";
						break;
					case 12:
						mappingNum = "8";
						break;
					default:
						mappingNum = "0";
						break;
					}
					tempString = tempString +"-";
					tempString = tempString + "3";

				}else if (shelfCompontNum.equals("3")){

					// Component 3 reverses that mapping: 1-4 stay, 5-8 become 9-12, and the target
					// is component 1.
					switch (slotNum)
					{
					case 1:
						mappingNum = "1";
						break;
					case 2:
						mappingNum = "2";
						break;
					case 3:
						mappingNum = "3";
						break;
					case 4:
						mappingNum = "4";
						break;
					case 5:
						mappingNum = "9";
						break;
					case 6:
						mappingNum = "10";
						break;
					case 7:
						mappingNum = "11";
						break;
					case 8:
						mappingNum = "12";
						break;
					default:
						mappingNum = "0";
						break;
					}

					tempString = tempString +"-";
					tempString = tempString + "1";
				}

				// For any other component, tempString stays empty and the suffix is "-0-0".
				// Example: component 1, slot 10 gives mappingNum "6", suffix "-6-0" and tempString
				// "-3-6-0".
				String dummyMappingString = "-" + mappingNum + "-" + "0";
				tempString = tempString + dummyMappingString;

				// Rows are scanned in order, and the first circuit pack whose GMID stored under
				// the suffixed key ends with tempString is returned. Each row identifier must be a
				// CircuitPackInfoObject.
				for (int rowIndex = 0; rowIndex < CPSummaryModel.getRowCount(); rowIndex++)
				{
					CircuitPackInfoObject rowID =
						(CircuitPackInfoObject) CPSummaryModel.getRowIdentifier(rowIndex);

					CircuitPack cp = rowID.getCircuitPack();

					if (cp != null && cp.getApplicationData("PhysicalPortApplication.GMID" + dummyMappingString) != null)
					{
						GenericModuleId cpIDString = (GenericModuleId) cp.getApplicationData(
								"PhysicalPortApplication.GMID" + dummyMappingString);

						String slgIdString = cp.getSLGId().toString();
						slgIdString = slgIdString.substring(4);

						if (cpIDString.toString().endsWith(tempString))
						{
							return cpIDString;
						}
					}
				}
			}
		}
		// If no row matches, or the id is not a port id, the input id comes back.
		return cardID;
	}


	public void setPrimarySelectedSlot(GenericModuleId gmId)
	{

		if (gmId == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return;
        }

		// Every controller that reports containing the id is told to select it, so several
		// controllers, or none, may act.
		for (PhysicalPortViewController currentController : this.productMap.values())
		{
			if (currentController.contains(gmId))
			{
				currentController.setPrimarySelectedSlot(gmId);
			}
		}
	}


    private CircuitPackSummaryTableModel getCircuitPackSummaryTableModelSafely() {
        // Fetching the panel creates it on first use. A null model from the panel makes setFocusId
        // skip selection.
        PhysicalShelfComponentPanel componentPanel = getPhysicalShelfComponentPanel();
        if (componentPanel != null) {
            return componentPanel.getCPSummaryTableModel();
        }
        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.NO_CPSUMMARY"));
        return null;
    }

    private ListSelectionModel getCircuitPackListSelectionModelSafely() {
        PhysicalShelfComponentPanel componentPanel = getPhysicalShelfComponentPanel();
        if (componentPanel != null) {
            return componentPanel.getCircuitPackListSelectionModelSafely();
        }
        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.NO_LIST_SELECTION"));
        return null;
    }
    /**
	 * Determines if automatic refresh is enabled or disabled.
	 *
	 * @return true if the automated refresh is enabled.
	 */
    public boolean isAutoRefreshEnabled() {
        // setPropertyModel must have been called first. The overlay options are held as a Vector,
        // and a missing vector counts as disabled.
        @SuppressWarnings("unchecked")
        Vector<OverlayOptions> overlayVec =  (Vector<OverlayOptions>) propertyModel.getProperty(PropertyType.OVERLAY_OPTIONS);
        return overlayVec != null && overlayVec.contains(OverlayOptions.AUTOREFRESH);
    }

    /**
	 * Determines if the application is in the refresh state.
	 *
	 * @return true if application is refreshing data from the server.
	 */
    public boolean isRefreshing() {
		// With no container, the call is logged as an error and reports not refreshing.
		if (visualizationContainer != null) {
			return visualizationContainer.isRefreshing();
		}
		else {
			VisualizationLogger.error("Null Visualization Container");
			return false;
		}
	}
}
