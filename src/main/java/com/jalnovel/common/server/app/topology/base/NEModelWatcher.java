/*
 * Waits, for at most 130 seconds, until the equipment models of a set of products finish
 * populating, then reports the surviving products to a listener on the Swing event thread. watch()
 * starts a one-shot timer and sets one flag per product in populated, a list kept index-aligned
 * with products. Each product of the checked family whose equipment model is not yet populated
 * gets a LocalModelListener. Refresh and error callbacks then mark or drop their product and
 * notify once every flag is true, while timeout() drops every product still false and notifies.
 * cancel() stops the timer and detaches all pending listeners.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class NEModelWatcher {
	/**
	 * Timer delay in milliseconds: 130 * 1000 = 130000 ms, which is 130 seconds.
	 */
	private final static int MAX_WAIT = 130 * 1000;
	private final NEModelWatcherListener listener;
	/**
	 * Private copy of the caller's products; populated holds one flag per entry at the same index,
	 * so every removal must happen in both lists together.
	 */
	private final Vector<Product> products;
	private final List<Boolean> populated;
	/**
	 * Listeners currently attached to equipment models, kept so cancel() can detach them.
	 */
	private final Vector<LocalModelListener> modelListeners = new Vector<LocalModelListener>();
	private Timer timer = null;

	public NEModelWatcher(final Vector<Product> products, final NEModelWatcherListener listener) {
		this.listener = listener;
		this.products = (Vector<Product>) products.clone();
		this.populated = new Vector<Boolean>(products.size());
		for (int idx = 0; idx < products.size(); idx++) {
			this.populated.add(Boolean.FALSE);
		}
	}

	public void watch() {
		// Clears the timer and listeners of any earlier run, so calling watch() again starts over.
		cancel();
		startTimer();

		for (int idx = 0; idx < this.products.size(); idx++) {
			final Product ne = this.products.get(idx);
			// TODO: Remove the hardcoded strings
			if (ne.getFamily().equalsIgnoreCase("Viking")) {
				// Only products of this family are checked; every other family counts as populated
				// at once.
				this.populated.set(idx, isOMEModelPopulated(ne));
			} else {
				this.populated.set(idx, Boolean.TRUE);
			}
		}
		// in case nothing needs to be waited for
		fireNeModelPopulatedIfLast();
	}

	private void startTimer() {
		if (this.timer != null) {
			this.timer.stop();
			this.timer = null;
		}
		// A Swing timer runs its callback on the event dispatch thread, and setRepeats(false)
		// makes timeout() run at most once per start.
		this.timer = new Timer(MAX_WAIT, new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				timeout();
			}
		});
		this.timer.setRepeats(false);
		this.timer.start();
	}

	private boolean isOMEModelPopulated(final Product ne) {
		// A null product counts as populated, so it never holds up the notification.
		if (ne == null) {
			return true;
		}

		final NetworkNodeModel shelfModel = ne.getShelfModel();

		// A missing shelf or equipment model returns false without a listener, so only timeout()
		// can settle that product, by dropping it.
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

		// Not yet populated: the listener's refresh or error callback later settles this product's
		// flag.
		final LocalModelListener localListener = new LocalModelListener(equipmentModel, ne);

		this.modelListeners.add(localListener);

		equipmentModel.addModelListener(localListener);

		return false;
	}

	public synchronized void cancel() {
		if (this.timer != null) {
			this.timer.stop();
			this.timer = null;
		}
		// Iterates over a copy so the loop is unaffected if modelListeners changes while listeners
		// are removed; the list is cleared afterwards.
		final Vector<LocalModelListener> aList = (Vector<NEModelWatcher.LocalModelListener>) this.modelListeners
				.clone();
		for (final LocalModelListener aListener : aList) {
			aListener.getModel().removeModelListener(aListener);
		}
		this.modelListeners.clear();
	}

	private synchronized void timeout() {
		cancel();
		// idx-- re-examines the element that shifted into the removed slot. For example, flags
		// [T,F,F,T] remove index 1, then the former index 2, leaving two products.
		for (int idx = 0; idx < this.populated.size(); idx++) {
			if (!this.populated.get(idx)) {
				this.populated.remove(idx);
				this.products.remove(idx);
				idx--;
			}
		}
		// Notifies even when some or all products were dropped.
		fireNeModelPopulated();
	}

	/**
	 * Removes the same index from both lists to keep them aligned; unknown products, such as ones
	 * already dropped by timeout(), are ignored.
	 */
	private synchronized void removeProduct(final Product ne) {
		final int index = this.products.indexOf(ne);
		if (index < 0) {
			return;
		}
		this.products.remove(index);
		this.populated.remove(index);
	}

	private synchronized void markAsPopulated(final Product ne) {
		final int index = this.products.indexOf(ne);
		if (index < 0) {
			return;
		}

		this.populated.set(index, Boolean.TRUE);
	}

	/**
	 * An empty list counts as all populated, so watching no products notifies at once with an
	 * empty vector.
	 */
	private synchronized boolean isAllPopulated() {
		for (final Boolean flag : this.populated) {
			if (!flag) {
				return false;
			}
		}
		return true;
	}

	private void fireNeModelPopulatedIfLast() {
		if (isAllPopulated()) {
			// Stops the timer and detaches the remaining listeners before notifying.
			cancel();
			fireNeModelPopulated();
		}
	}

	private void fireNeModelPopulated() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Passes this watcher's own products vector, not a copy, once the current event
				// has finished.
				NEModelWatcher.this.listener.neModelPopulated(NEModelWatcher.this.products);
			}
		});
	}

	/**
	 * Ties one equipment model to its product, so a callback knows which flag to update.
	 */
	class LocalModelListener implements ModelListenerI {
		private final CommonModelI model;
		private final Product ne;

		LocalModelListener(final CommonModelI model, final Product ne) {
			this.model = model;
			this.ne = ne;
		}

		/**
		 * ModelListenerI; not currently being handled
		 */
		public void modelChanged(final Object aModel, final Object obj) {
		}

		public void modelDisposed(final Object aModel, final Object obj) {
		}

		/**
		 * ModelListenerI; called to notify this listener that the model has been
		 * refreshed; deregisters as a listener and, if the refresh is not older
		 * than the last modification, marks the NE as populated and notifies the
		 * watcher listener once all NEs are populated
		 */
		public void modelRefreshed(final Object aModel, final Object obj) {
			// Detaches first, so each listener handles at most one refresh.
			this.model.removeModelListener(this);
			NEModelWatcher.this.modelListeners.remove(this);

			final Date eqpRefreshTime = this.model.getRefreshTime();
			final Date eqpModifiedTime = this.model.getModifiedTime();
			// Populated when either time is missing or the refresh is not earlier than the last
			// change. For example, refresh t=5 and modified t=3 marks the product, while refresh
			// t=3 and modified t=5 leaves it false; the listener is already gone, so only
			// timeout() settles it.
			if ((eqpRefreshTime == null) || (eqpModifiedTime == null)
					|| ((eqpRefreshTime != null) && eqpRefreshTime.after(eqpModifiedTime))
					|| ((eqpRefreshTime != null) && eqpRefreshTime.equals(eqpModifiedTime))) {
				markAsPopulated(this.ne);
				fireNeModelPopulatedIfLast();
			}
		}

		/**
		 * ModelListenerI; called to notify this listener that the model has
		 * encountered an error; deregisters as a listener, drops the NE from the
		 * watched products and notifies the watcher listener once all remaining
		 * NEs are populated
		 */
		public void modelError(final Object aModel, final Object obj) {
			this.model.removeModelListener(this);
			NEModelWatcher.this.modelListeners.remove(this);

			// Dropping the product instead of marking it lets the other products still complete.
			removeProduct(this.ne);
			fireNeModelPopulatedIfLast();
		}

		CommonModelI getModel() {
			return this.model;
		}

		Product getNe() {
			return this.ne;
		}

	}

}
