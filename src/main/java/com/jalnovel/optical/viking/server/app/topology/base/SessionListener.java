package com.jalnovel.optical.viking.server.app.topology.base;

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
 * A session state change listener. Registers itself with the navigation services on construction.
 */
public class SessionListener implements PropertyChangeListener {

	// The delay, in milliseconds, between login state change and notification of the loginStateChangeListener,
	// intended as a debounce period.
	private static final int DEBOUNCE_DELAY = 500;

	private final LoginStateChangeListener loginStateChangeListener;

	private PropertyChangeEvent lastLoginChangeEvent;
	/**
	 * Stays non-null while a debounce is pending; it is cleared when the timer fires or on
	 * cleanup.
	 */
	private Timer debounceTimer = null;

	public SessionListener(final LoginStateChangeListener loginStateChangeListener) {
		this.loginStateChangeListener = loginStateChangeListener;

		initialize();
	}

	/**
	 * Intializes the SessionListener.
	 */
	private void initialize() {
		final NavigationServicesI navServices = Context.getNavigationServicesI();
		// Without navigation services no events arrive, and cleanup() likewise does nothing.
		if (navServices == null) {
			return;
		}

		// Get notified when login states change.
		navServices.addNavigationChangeListener("LoginStateChange", this);
	}

	/**
	 * Unregister property change listener on navigation services. Must call this when destroying the model.
	 */
	public synchronized void cleanup() {
		if (debounceTimer != null) {
			debounceTimer.stop();
			debounceTimer = null;
		}
		final NavigationServicesI navServices = Context.getNavigationServicesI();
		if (navServices == null) {
			return;
		}

		navServices.removeNavigationChangeListener("LoginStateChange", this);
	}

	/**
	 * @return Get list of all products that are logged in.
	 */
	public static Vector<Product> getAllLoggedInProducts() {
		final NavigationServicesI navServices = Context.getNavigationServicesI();
		if (navServices == null) {
			return new Vector<Product>(0);
		}
		final List<?> products = navServices.getAllProducts();

		final Vector<Product> loggedInProducts = new Vector<Product>(products.size());

		for (final Object obj : products) {
			if (!(obj instanceof Product)) {
				continue;
			}
			final Product product = (Product) obj;
			if (product.isLoggedIn()) {
				loggedInProducts.add(product);
			}
		}
		return loggedInProducts;
	}


	@Override
	public synchronized void propertyChange(final PropertyChangeEvent evt) {
		// Delay processing so as to gather all logins happening close together.
		lastLoginChangeEvent = evt;
		if (debounceTimer != null) {
			debounceTimer.stop();
		}

		// Each new event restarts the 500 ms wait, so a burst of changes gives one notification
		// 500 ms after the last one.
		debounceTimer = new Timer(DEBOUNCE_DELAY, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				synchronized (SessionListener.this) {
					debounceTimer = null;
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							processLoginStateChange();
						}
					});
				}
			}
		});
		debounceTimer.setRepeats(false);
		debounceTimer.start();
	}

	@SuppressWarnings({"unchecked"})
	private void processLoginStateChange() {
		Object newObj;
		synchronized (this) {
			if (lastLoginChangeEvent == null) {
				return;
			}

			if (!(lastLoginChangeEvent.getSource() instanceof NavigationServicesI)) {
				return;
			}
			if (!("LoginStateChange".equals(lastLoginChangeEvent.getPropertyName()))) {
				return;
			}


			newObj = lastLoginChangeEvent.getNewValue();
			// Cleared so one event is processed only once.
			lastLoginChangeEvent = null;
		}

		// The new value is expected to be a list of products.
		if (!(newObj instanceof List<?>)) {
			return;
		}
		// The list is cast without checking its elements.
		loginStateChangeListener.loginStateChanged((List<Product>) newObj);
	}
}
