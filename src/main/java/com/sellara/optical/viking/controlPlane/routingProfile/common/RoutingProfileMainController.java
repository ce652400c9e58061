/*
 * Top-level Routing Profile application. It builds a tabbed view of routes and routing lists, plus
 * cascaded routes and non-viable DTL lists when ControlPlaneHelper.isApplicableForL0 accepts the
 * control plane type. Each tab comes from its own lazily created controller. The framework calls
 * start to show the application, which refreshes the controllers from the shelf on every start
 * after the first, and disconnect to clear per-session helper data and release the controllers.
 * The routing list and non-viable list controllers share the cascaded routes and routes models
 * with the other tabs.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

/**
 * Main controller for the Routing Profile application.
 */
public class RoutingProfileMainController implements RoutingProfileConstants, Application {

	private Viking product;
	private Session session;
	/**
	 * True until the first start. The view built in the constructor is already current at that
	 * point, so the refresh is skipped once.
	 */
	private boolean firstTime = true;
	protected RoutingProfileView rpTabbedView = null;
	
	private RoutesView routesView = null;
	private CascadedRoutesView cascadedRoutesView = null;
	private RoutingListsView routingListsView = null;

	
	private RoutesController routesController = null;
	private CascadedRoutesController cascadedRoutesController = null;
	private RoutingListsController routingListsController = null;
	private NonViableListsView nvListsView = null;
	private NonViableListsController nvListsController = null;

	/**
	 * Set once in the constructor from security.isReadOnly(), negated, and returned as is by
	 * isReadOnlyPermission.
	 */
	private boolean isReadOnlyPermission;
	
    /**
     * The constructor for RoutingProfileMainController
     * @param aSession
     * @param oProduct
     * @param security
     */
    public RoutingProfileMainController(final Session aSession, final Product oProduct, final Security security) {
        product = (Viking) oProduct;
        session = aSession;
        isReadOnlyPermission = !security.isReadOnly();
        // The view is built eagerly, so getView returns a component even before start is called.
        createView();
    }

	void createView() {
		// Builds the tabs only once. Later calls, including those from start after a disconnect,
		// leave the existing view unchanged.
		if (rpTabbedView == null) {
			rpTabbedView = new RoutingProfileView();
			// The Routes tab is built first, which creates routesController. The routing list and
			// non-viable list controllers read that field directly, so this order must be kept.
			rpTabbedView.addTabPanel("Routes", getRoutesView());
            // Tab order is Routes, Cascaded Routes, Routing Lists, Non-viable DTL Lists. The two
            // optional tabs appear only when the routes controller's control plane type passes the
            // L0 check.
            if (ControlPlaneHelper.isApplicableForL0(getRoutesController().getCPTypeInfo()))
                addCascadedRoutesView();
			rpTabbedView.addTabPanel("Routing Lists", getRoutingListsView());
            if (ControlPlaneHelper.isApplicableForL0(getRoutesController().getCPTypeInfo()))
                addNonViableListView();

			HelpSystem.setHelpIDForAll(rpTabbedView, resources.getStringSafely("RoutingProfileMainApp"));
		}
	}

	/*
	 * Method to add cascaded routes
	 */
	private void addCascadedRoutesView(){
	    rpTabbedView.addTabPanel("Cascaded Routes", getCascadedRoutesView());
	}
	/*
	 * Method to add non-viable DTL lists
	 */
	private void addNonViableListView(){
		rpTabbedView.addTabPanel("Non-viable DTL Lists", getNVListsView());
	}

	public void setTabVisibility(String title, boolean isVisible)
	{
		// A missing tab that is asked to be shown is created, but only for the cascaded routes and
		// non-viable lists titles; any other missing title is ignored. Existing tabs, and every
		// request to hide a tab, go to the view's own visibility setting.
		if (!rpTabbedView.isTabExists(title) && isVisible) {
			if(title.equals("Cascaded Routes")){
                addCascadedRoutesView();
			}
			if(title.equals("Non-viable DTL Lists")){
                addNonViableListView();
			}
		}
		else
		{
			rpTabbedView.setTabVisibility(title, isVisible);
		}
	}

    private RoutesView getRoutesView() {
        if (routesView == null) {
            routesView = getRoutesController().getRoutesView();
        }

        return routesView;
    }

    private CascadedRoutesView getCascadedRoutesView() {
        if (cascadedRoutesView == null) {
            cascadedRoutesView = getCascadedRoutesController().getCascadedRoutesView();
        }

        return cascadedRoutesView;
    }

	private RoutingListsView getRoutingListsView() {
		if (routingListsView == null) {
			routingListsView = getRoutingListsController().getRoutingListsView();
		}

		return routingListsView;
	}
    
	protected RoutesController getRoutesController() {
		if (routesController == null) {
			routesController = new RoutesController(this );
		}

		return routesController;
	}

	protected CascadedRoutesController getCascadedRoutesController() {
		if (cascadedRoutesController == null) {
			cascadedRoutesController = new CascadedRoutesController(this);
		}

		return cascadedRoutesController;
	}

	protected RoutingListsController getRoutingListsController() {
		if (routingListsController == null) {
			// Reads routesController without its getter, so getRoutesController must already have
			// run. The cascaded routes controller and its model are created here if they do not
			// exist yet.
			routingListsController = new RoutingListsController(this, getCascadedRoutesController().getCascRoutesModel(),
					 routesController.getRoutesModel());
		}

		return routingListsController;
	}
    
    private NonViableListsView getNVListsView() {
        if (nvListsView == null) {
			nvListsView = getNVListsController().getRoutingListsView();
		}
		return nvListsView;
	}
	private NonViableListsController getNVListsController() {
		if (nvListsController == null) {
			nvListsController = new NonViableListsController(this, getCascadedRoutesController().getCascRoutesModel(),
					 routesController.getRoutesModel());
		}
		return nvListsController;
	}
    
	public void disconnect() {
	    // Clears helper data for this session: the shelf type info is keyed by the session object,
	    // and the listener info by its string form.
	    ControlPlaneHelper.clearShelfTypeInfo(session);
	    ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());

		// Each controller is cleaned up and then dropped, so the getters create fresh ones on a
		// later start.
		if (routesController != null) {
		    routesController.cleanUp();
		    routesController = null;
		}
		if (routingListsController!= null) {
			routingListsController.cleanUp();
			routingListsController = null;
		}
		if (cascadedRoutesController!= null) {
			cascadedRoutesController.cleanUp();
			cascadedRoutesController = null;
		}
		if (routesView != null) {
			routesView = null;
		}
        if (nvListsController!= null) {
            nvListsController.cleanUp();
            nvListsController = null;
        }
		if (routingListsView != null) {
			routingListsView = null;
		}
		if (nvListsView != null) {
			nvListsView = null;
		}

	}

	public String getTitle() {
		return "Routing Profile";
	}

	public Component getView() {
		return rpTabbedView;
	}

	public void start() {
		createView();

		if (!firstTime) {
            // On later starts each controller rereads the shelf. The non-viable list refresh runs
            // only when the L0 check passes.
            getRoutesController().updateViewBasedOnShelf();

			getRoutingListsController().updateViewBasedOnShelf();
			if(ControlPlaneHelper.isApplicableForL0(getRoutesController().getCPTypeInfo()))
			{
			    getNVListsController().updateViewBasedOnShelf();
			}
		}
		firstTime = false;
	}

	public void stop() {
		// Do nothing
	}

	/**
	 * @return Returns the product.
	 */
	public Viking getProduct() {
		return product;
	}

	public com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel getControlPlaneFSMModel() {
		// Casts the shelf model to VikingShelfModel to reach its control plane FSM model.
		return ((com.jalnovel.optical.viking.VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel();
	}

	/**
	 * @return Returns the session.
	 */
	public Session getSession() {
		return session;
	}
    
    public boolean isReadOnlyPermission() {
        return isReadOnlyPermission;
    }
}
