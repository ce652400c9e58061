package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Application class for Links
 * 
 */

public class LinksApplication implements Application, OsrpResourceAdapter, LinksContants {

	/**
	 * Child application that owns the Local Links and Remote Links tabs; the parent OSRP
	 * application embeds its view as the Links tab.
	 */
	private Viking product;
	private LinksTabbedView linksTabbedView;
	private LocalLinksController localLinksController;
	private LocalLinksView localLinksView;
	private RemoteLinksController remoteLinksController;
	private RemoteLinksView remoteLinksView;
	private OsrpProvisioningApplication osrpProvApp;

	/**
	 * Constructor
	 * 
	 * @param oProduct
	 */
	public LinksApplication(Product oProduct, OsrpProvisioningApplication osrpProv) {
		product = (Viking) oProduct;
		osrpProvApp = osrpProv;
		// The view and both link controllers are built eagerly at construction time.
		getView();
	}

	/**
	 * Method to return the view.
	 */
	@Override
	public Component getView() {
		if (linksTabbedView == null) {
			initializeView();

		}
		return linksTabbedView;
	}

	/** method to return the parent application object. */
	public OsrpProvisioningApplication getOsrpProvApp() {
		return osrpProvApp;
	}

	/**
	 * Method to initialize the local and remote links views.
	 * 
	 */
	private void initializeView() {
		// The null check below can never fail, because the view is assigned just above.
		linksTabbedView = new LinksTabbedView();

		if (linksTabbedView != null) {
			linksTabbedView.addTabPanel("Local Links", getLocLinksView());
			linksTabbedView.addTabPanel("Remote Links", getRmtLinksView());
		}

	}

	/**
	 * Method to return local links view.
	 * 
	 */
	public JPanel getLocLinksView() {
		if (localLinksView == null) {
			localLinksView = getLocLinksController().getLocalLinksView();
		}
		return localLinksView;
	}

	/**
	 * Method to return local links controller.
	 * 
	 */
	public LocalLinksController getLocLinksController() {
		if (localLinksController == null) {
			localLinksController = new LocalLinksController(this, product);
		}
		return localLinksController;
	}

	/**
	 * Method to return remote links view.
	 * 
	 */
	public JPanel getRmtLinksView() {
		if (remoteLinksView == null) {
			remoteLinksView = getRmtLinksController().getRemoteLinksView();
		}
		return remoteLinksView;
	}

	/**
	 * Method to return remote links controller.
	 * 
	 */
	public RemoteLinksController getRmtLinksController() {
		if (remoteLinksController == null) {
			remoteLinksController = new RemoteLinksController(this, product);
		}
		return remoteLinksController;
	}

	/**
	 * Method to return the product information.
	 * 
	 */
	public Viking getProduct() {
		return product;
	}

	/**
	 * Start method. Makes sure the view is created.
	 * 
	 */
	@Override
	public void start() {
		getView();
	}

	@Override
	public void stop() {

	}

	/**
	 * Method to perform a disconnect of the stored information.
	 * 
	 */
	@Override
	public void disconnect() {

		// Disconnect drops the controllers and views but keeps linksTabbedView, so a later getView
		// returns the old tabs while the getters create new controllers and views.
		if (localLinksController != null) {
			localLinksController.cleanUp();
			localLinksController = null;
		}
		if (remoteLinksController != null) {
			remoteLinksController.cleanUp();
			remoteLinksController = null;
		}
		if (localLinksView != null) {
			localLinksView = null;
		}
		if (remoteLinksView != null) {
			remoteLinksView = null;
		}
	}

	/**
	 * Method used to return the title.
	 */
	@Override
	public String getTitle() {
		return "Links";
	}

	/**
	 * Method to disable views.
	 * 
	 */
	public void disableView() {
		// The casts assume the link getters return LocalLinksView and RemoteLinksView, and calling
		// this creates them if they were dropped by disconnect.
		LocalLinksView localView = (LocalLinksView) getLocLinksView();
		RemoteLinksView remoteView = (RemoteLinksView) getRmtLinksView();
		localView.getLinksView().getLinksTable().clearSelection();
		localView.getAddLinksButton().setEnabled(false);
		localView.getEditLinksButton().setEnabled(false);
		localView.getDeleteLinksButton().setEnabled(false);
		localView.getRetrieveLinksButton().setEnabled(false);
		localView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
				.setEnabled(false);
		// On remote links only selection and retrieve are disabled, since that view offers no add,
		// edit or delete buttons here.
		remoteView.getLinksView().getLinksTable().clearSelection();
		remoteView.getRetrieveLinksButton().setEnabled(false);
		remoteView.getLinksDetailsPanel().getRefreshPanelController().getRefreshPanel()
				.setEnabled(false);
	}

	/**
	 * Method to update view based on shelf.
	 * 
	 */
	public void updateViewBasedOnShelf() {
		getLocLinksController().updateViewBasedOnShelf();
		getRmtLinksController().updateViewBasedOnShelf();
	}

}
