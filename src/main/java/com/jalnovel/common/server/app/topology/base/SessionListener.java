package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Wrapper around NavigationServicesI's property change event system to
 * simplify and debounce login change events.  All login change events are
 * aggregated within a short period of time ensuring they are all fired from
 * the same thread.  A by-product of this class is that it moves event
 * processing onto the EDT ensuring the GUI is fully initialized before
 * notification of any changes to the login state.
 *
 */
public class SessionListener implements PropertyChangeListener {
	// The delay between receiving a login change event and processing it.
	private static final int DEBOUNCE_DELAY = 500;
	/**
	 * Notified on the EDT with the List taken from the most recent event in a burst; earlier
	 * events in the burst are dropped.
	 */
	private final LoginStateChangeListener loginStateChangeListener;

	// All access is synchronized.
	private Timer debounceTimer = null;
	/**
	 * Only the newest event is kept; a later event overwrites an earlier one that has not yet been
	 * processed.
	 */
	private PropertyChangeEvent lastLoginChangeEvent;

	public SessionListener(final LoginStateChangeListener loginStateChangeListener) {
		this.loginStateChangeListener = loginStateChangeListener;

		// Registers this listener while still in the constructor, so an event can arrive before
		// construction returns.
		initialize();
	}

	private void initialize() {
		final NavigationServicesI navServices = Context.getNavigationServicesI();
		// With no navigation services, no events are ever received; cleanup() is still safe to
		// call.
		if (navServices == null) {
			return;
		}

		navServices.addNavigationChangeListener("LoginStateChange", this);
	}

	/**
	 * Stops any pending timer so no further processing is scheduled, but a Runnable already queued
	 * on the EDT may still run.
	 */
	public synchronized void cleanup() {
		if (null != debounceTimer) {
			debounceTimer.stop();
			debounceTimer = null;
		}

		final NavigationServicesI navServices = Context.getNavigationServicesI();
		if (navServices != null) {
			navServices.removeNavigationChangeListener("LoginStateChange", this);
		}
	}

	/**
	 * Convenience method, delegates to the current NavigationServicesI
	 * implementation.
	 *
	 * @return a list of connected products, an empty list if there are no
	 *  logged in products or the NavigationServicesI has not been
	 *  initialized.
	 */
	public static Vector<Product> getAllLoggedInProducts() {
		final NavigationServicesI navServices = Context.getNavigationServicesI();
		if (navServices == null) {
			// Returns an empty vector rather than null so callers can iterate without checking.
			return new Vector<Product>(0);
		}

		final List<?> products = navServices.getAllProducts();
		final Vector<Product> loggedInProducts = new Vector<Product>(products.size());
		for (Object obj: products) {
			// Entries of other types are skipped rather than causing a ClassCastException.
			if (!(obj instanceof Product)) continue;

			final Product product = (Product)obj;
			if (product.isLoggedIn()) {
				loggedInProducts.add(product);
			}
		}

		return loggedInProducts;
	}

	/**
	 * Overriding implementation of PropertyChangeListener.  Setups a timer to
	 * manage the processing of fired events.  Prevents a "flurry" of login
	 * state change events if there are many ongoing node connections.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public synchronized void propertyChange(final PropertyChangeEvent evt) {
		// Each call restarts the 500 ms window; events arriving at 0, 300 and 700 ms are processed
		// once, about 1200 ms after the first.
		lastLoginChangeEvent = evt;

		if (null != debounceTimer) {
			// The old timer is stopped rather than reused, so a timer that already fired cannot
			// fire again.
			debounceTimer.stop();
		}

		debounceTimer = new Timer(DEBOUNCE_DELAY, new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Takes the same lock as propertyChange so that clearing the field cannot
				// overwrite a newer timer.
				synchronized(SessionListener.this) {
					debounceTimer = null;

					// Throw the event back down on the EDT.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							processLoginStateChange();
						}
					});
				}
			}
		});
		// Fires once; a repeating timer would reprocess the same event every 500 ms.
		debounceTimer.setRepeats(false);
		debounceTimer.start();
	}

	private void processLoginStateChange() {
		final Object newObj;
		synchronized(this) {
			// Null when a queued Runnable finds the event already consumed by an earlier run.
			if (null == lastLoginChangeEvent) return;

			// Shouldn't be possible but just in case...
			if (!(lastLoginChangeEvent.getSource() instanceof NavigationServicesI)) return;
			if (!"LoginStateChange".equals(lastLoginChangeEvent.getPropertyName())) return;

			newObj = lastLoginChangeEvent.getNewValue();
			// Cleared under the lock so each event is delivered at most once.
			lastLoginChangeEvent = null;
		}

		// Called outside the lock so the listener cannot deadlock against propertyChange.
		if (!(newObj instanceof List<?>)) return;
		loginStateChangeListener.loginStateChanged((List)newObj);
	}
}
