package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * This is top level Application, which will have Tabbed View for SNC and S-SNCP
 * Application and mainly responsible for creating SubNetwork SNC View and
 * SubNetwork SNC Model
 *
 */
public class SubNetworkApplication implements Application, SubNetworkResourceAdapter {
	private SNCModel model;
	SubNetworkController controller;
	private VikingSecurity security;
	private Viking product;
	private String[] helpReference;
	private boolean firstTime = true;

	private SubNetworkView sncTabbedView = null;

	public SubNetworkApplication(SNCModel model, String[] helpReference,
			VikingSecurity security, Viking product) {
		this.model = model;
		this.security = security;
		this.product = product;
		this.helpReference = helpReference;
	}

	@Override
	public void disconnect() {
		ControlPlaneHelper.clearShelfTypeInfo(model.getSession());
		ControlPlaneHelper.clearShelfSelectionListenerInfo(model.getSession()
				.toString());
		// The current controller may be null if no tab controller was ever made active, so stop is
		// guarded.
		if (getController().getCurrentController() != null)
			getController().getCurrentController().stop();
		getController().cleanUp();
	}

	public String getTitle() {
		return bundle.getStringSafely("applicationTitle");
	}

	@Override
	public Component getView() {
		// The view is built once and reused on later calls. The help ID is set only on that first
		// build.
		if (getSncTabbedView() == null) {
			sncTabbedView = new SubNetworkView(this);
			HelpSystem.setHelpIDForAll(sncTabbedView, "sm.6500.r10_2.sncview.window");
		}

		return sncTabbedView;
	}

	@Override
	public void start() {

		// Both waits block the calling thread until the model reports back. The OSRP model is
		// synced before equipment, and both finish before the tab view is created.
		waitForOsrpModelSync();
		waitForEquipmentModelSync();

		// This call creates the controller if it does not exist yet.
		controller = getController();
		controller.createTabView();

		/* Select the context SNC when launched with the 'oneControl' setting */
		if (SiteManager.oneControlLaunch && getController().getCurrentController() != null)
			getController().getCurrentController().selectContextSNC();

		// On the first start the current controller is not restarted. Later starts refresh the
		// shelf and restart it. This assumes a current controller exists, since there is no null
		// check here.
		if (!firstTime) {
			getController().updateShelf();
			getController().getCurrentController().start();
		}
		firstTime = false;
	}

	@Override
	public void stop() {

		/*
		 * NO IMPLEMENTATION since all implementation performed in disconnect() method
		 */
	}

	private void waitForEquipmentModelSync() {

		// check if the model has been populated, if yes then return, if not
		// then get a callback and wait
		final EquipmentModelI equipmentModel = model.getEquipmentModel();
		// A populated model skips the listener, refresh and wait entirely.
		if (!equipmentModel.isPopulated()) {
			// synchronous wait, not a preferred one
			ModelListenerI listener = new ModelListenerI() {
				// Change events do not wake the waiter here. Only refresh, dispose or error ends
				// the wait.
				@Override
				public void modelChanged(Object source, Object data) {
				}

				@Override
				public void modelDisposed(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}

				@Override
				public void modelRefreshed(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}

				@Override
				public void modelError(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}

				}
			};

			// The listener is registered before the refresh is requested, so a fast callback is
			// not lost before wait() is reached. If the callback fires before the monitor is
			// taken, however, wait() blocks with no further notify.
			equipmentModel.addModelListener(listener);

			Context.showActivity(this, true); // set busy cursor

			// request model population
			equipmentModel.execute(new RefreshEqpFacOperation(getSession(), equipmentModel));

			// synchronous wait, not a preferred one
			synchronized (this) {
				try {
					// A single wait() with no loop or timeout: any notifyAll on this object, or an
					// interrupt, ends it.
					wait();
				} catch (InterruptedException ex) {
					// The interrupt is only logged. Execution continues and removes the listener,
					// whether or not the model populated.
					Context.logError("Interrupted Exception recived while waiting for EquipmentModel to Sync");
				}
			}

			equipmentModel.removeModelListener(listener);

			Context.showActivity(this, false); // remove busy cursor
		}
	}

	private void waitForOsrpModelSync() {

		// check if the model has been populated, if yes then return, if not
		// then get a callback and wait
		final OsrpModel osrpModel = model.getOsrpModel();

		if (!osrpModel.isPopulated()) {
			// synchronous wait, not a preferred one
			ModelListenerI listener = new ModelListenerI() {
				// Unlike the equipment wait, a change event also ends this wait.
				@Override
				public void modelChanged(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}

				@Override
				public void modelDisposed(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}

				@Override
				public void modelRefreshed(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}

				@Override
				public void modelError(Object source, Object data) {
					synchronized (SubNetworkApplication.this) {
						SubNetworkApplication.this.notifyAll();
					}
				}
			};

			// Registered before the retrieve call so the completion notification can reach the
			// waiting thread.
			osrpModel.addModelListener(listener);

			Context.showActivity(this, true); // set busy cursor

			// request model population
			osrpModel.retrieveOsrpOperation();

			// synchronous wait, not a preferred one
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException ex) {
					Context.logError("Interrupted Exception recived while waiting for OsrpModel to Sync");
				}
			}

			osrpModel.removeModelListener(listener);

			Context.showActivity(this, false); // remove busy cursor
		}
	}

	public SubNetworkController getController() {
		if (controller == null) {
			// Created lazily, and at most once per application instance.
			controller = new SubNetworkController(this, model, security);
		}

		return controller;
	}

	public Viking getSession() {
		return product;
	}

	/**
	 * @return the helpReference
	 */
	public String[] getHelpReference() {
		return helpReference;
	}

	/**
	 * @return the sncTabbedView
	 */
	public SubNetworkView getSncTabbedView() {
		return sncTabbedView;
	}

	/**
	 * @return the product
	 */
	public Viking getProduct() {
		return product;
	}
}
