package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Utility class which helps to track if models for particular products are populated, as well as to wait for non-populated ones for some time.
 */
public class NEModelWatcher {

	// The time after which timeout() will be called.
	private static final int MAX_WAIT = 130000; // ms

	// A list of products or NEs it is waiting for the models to populate.
	private final Vector<Product> products;
	// The population status of a corresponding model from products
	// vector
	// represented by its own index.
	private final List<Boolean> populated;
	// If the model for a product is not populated when watch() is called
	// the listener to the model is added to this vector and relevant
	// cleanup is done if needed.
	private final Vector<LocalModelListener> modelListeners = new Vector<LocalModelListener>();

	// The fixed amount of time has passed after watch() was called. When
	// it expires, listener's neModelPopulated() is fired.
	private Timer timer = null;

	private final NEModelWatcherListener listener;

	/**
	 * Construct an NEModelWatcher
	 *
	 * @param products
	 *            A vector of products to watch models for.
	 * @param listener
	 *            This listener will be notified after the models of all products are populated
	 *            or the wait has timed out, provided that watch() is called.
	 *            Products whose models failed or did not populate in time are left out of the
	 *            vector passed to the listener.
	 *            The decision for a particular model to be populated is based on a heuristic.
	 */
	public NEModelWatcher(final Vector<Product> products,
			final NEModelWatcherListener listener) {
		this.listener = listener;
		// The vector is cloned so later changes to the caller's vector do not shift the indexes
		// shared with populated.
		this.products = (Vector<Product>) products.clone();
		// Kept index-aligned with products; every removal must drop the same index from both
		// lists.
		populated = new Vector<Boolean>(products.size());
		for (int idx = 0; idx < products.size(); idx++) {
			populated.add(Boolean.FALSE);
		}
	}

	/**
	 * After this call the object tracks each NE for the model to populate and
	 * fires listener's neModelPopulated() once all models are populated or
	 * the wait times out.
	 */
	public void watch() {
		// Clears any earlier timer and listeners first, so calling watch() twice does not leave
		// stale listeners or a second timeout.
		cancel();

		// The timer starts before the models are checked, so a model that never reports still ends
		// in timeout() after MAX_WAIT (130000 ms, a little over two minutes).
		startTimer();

		for (int idx = 0; idx < products.size(); idx++) {
			final Product ne = products.get(idx);
			// Only Viking products are checked; any other product counts as populated at once.
			if (ne instanceof Viking) {
				populated.set(idx, isOMEModelPopulated((Viking) ne));
			} else {
				populated.set(idx, Boolean.TRUE);
			}
		}

		// When every model is already populated this fires straight away, and an empty products
		// vector fires at once too.
		fireNeModelPopulatedIfLast();
	}

	private void startTimer() {
		if (timer != null) {
			timer.stop();
			timer = null;
		}

		timer = new Timer(MAX_WAIT, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				timeout();
			}
		});
		// Single shot, so timeout() runs at most once per watch().
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Returns true for a null NE, false while the shelf or equipment model is still missing, and
	 * otherwise registers a listener that waits for the refresh.
	 */
	private boolean isOMEModelPopulated(final Viking ne) {
		if (ne == null) {
			return true;
		}

		final ShelfModel shelfModel = (ShelfModel) ne.getShelfModel();
		if (shelfModel == null) {
			return false;
		}

		final EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
		if (equipmentModel == null) {
			return false;
		}

		if (equipmentModel.isPopulated()) {
			return true;
		}
		// Not populated

		// After further model changes/notification(s) the model will
		// become populated, we will mark it (the NE) as populated then.
		final LocalModelListener localListener = new LocalModelListener(
				equipmentModel, ne);
		modelListeners.add(localListener);
		equipmentModel.addModelListener(localListener);

		return false;
	}

	/**
	 * Undoes watch(). Any currently tracked models stay as they were at the
	 * moment cancel() is called.
	 */
	public synchronized void cancel() {
		if (timer != null) {
			timer.stop();
			timer = null;
		}

		// Iterates over a copy because listener callbacks remove themselves from modelListeners.
		final Vector<LocalModelListener> aList = (Vector<LocalModelListener>) modelListeners
				.clone();
		for (final LocalModelListener aListener : aList) {
			aListener.getModel().removeModelListener(aListener);
		}
		modelListeners.clear();
	}

	// Models were not populated within MAX_WAIT; the non-populated
	// products are dropped and the listener is notified.
	private synchronized void timeout() {
		// Cancels first so no model callback can change the lists while non-populated entries are
		// removed.
		cancel();

		for (int idx = 0; idx < populated.size(); idx++) {
			if (populated.get(idx)) {
				continue;
			}

			populated.remove(idx);
			products.remove(idx);
			// Steps back one because the removal shifted the next entry into this index.
			idx--;
		}

		fireNeModelPopulated();
	}

	private synchronized void removeProduct(final Product ne) {
		final int index = products.indexOf(ne);
		if (index < 0) {
			return;
		}

		products.remove(index);
		populated.remove(index);
	}

	private synchronized void markAsPopulated(final Product ne) {
		final int index = products.indexOf(ne);
		if (index < 0) {
			return;
		}

		populated.set(index, Boolean.TRUE);
	}

	private synchronized boolean isAllPopulated() {
		for (final boolean flag : populated) {
			if (flag != true) {
				return false;
			}
		}

		// All are true
		return true;
	}

	/**
	 * Cancel comes before firing so the timer cannot also fire and notify a second time.
	 */
	private void fireNeModelPopulatedIfLast() {
		if (isAllPopulated()) {
			cancel();
			fireNeModelPopulated();
		}
	}

	private void fireNeModelPopulated() {
		// The listener runs later on the Swing event thread and receives the live products vector,
		// not a copy.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				listener.neModelPopulated(products);
			}
		});
	}

	/**
	 * Its sole purpose is to get notified when models are populated.
	 */
	class LocalModelListener implements ModelListenerI {

		private final CommonModelI model;
		private final Product ne;

		LocalModelListener(final CommonModelI model, final Product ne) {
			this.model = model;
			this.ne = ne;
		}

		@Override
		public void modelChanged(final Object aModel, final Object obj) {
			// Ignored.
		}

		@Override
		public void modelDisposed(final Object aModel, final Object obj) {
			// Ignored.
		}

		@Override
		public void modelRefreshed(final Object aModel, final Object obj) {
			// Each listener reacts only once, whether or not the model counts as populated
			// afterwards.
			model.removeModelListener(this);
			modelListeners.remove(this);

			final Date eqpRefreshTime = model.getRefreshTime();
			final Date eqpModifiedTime = model.getModifiedTime();
			// The model counts as populated when either time is missing or the refresh is at or
			// after the last modification; otherwise the NE stays unpopulated and is dropped at
			// timeout.
			if (eqpRefreshTime == null || eqpModifiedTime == null
					|| eqpRefreshTime.after(eqpModifiedTime)
					|| eqpRefreshTime.equals(eqpModifiedTime)) {
				// With great certainty we can say the model is populated.
				markAsPopulated(ne);
				fireNeModelPopulatedIfLast();
			}
		}

		@Override
		public void modelError(final Object aModel, final Object obj) {
			model.removeModelListener(this);
			modelListeners.remove(this);

			// A model error drops the product, so it is left out of the vector passed to the
			// listener.
			removeProduct(ne);

			fireNeModelPopulatedIfLast();
		}

		CommonModelI getModel() {
			return model;
		}

		Product getNe() {
			return ne;
		}
	}
}
