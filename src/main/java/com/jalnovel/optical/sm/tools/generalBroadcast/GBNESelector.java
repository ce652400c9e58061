package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.LabeledComboBox;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implement a NE combo select area, for selecting the NEs to send the message to.
 */
class GBNESelector extends LabeledComboBox implements GBResource {

	/**
	 * A class that is representive of a GeneralBroadcastSupportedI object (a NE)
	 */
	private class GBSIWrapper implements GeneralBroadcastSupportedI {
		private GeneralBroadcastSupportedI ne;

		GBSIWrapper(GeneralBroadcastSupportedI gbNE) {
			this.ne = gbNE;
		}
		void cleanUp() {
			this.ne = null;
		}
		@Override
        public String toString() {
			return getGBName();
		}
		/**
		 * @return The NE name as seen in the combo box
		 * @see com.jalnovel.optical.sm.tools.generalBroadcast.GeneralBroadcastSupportedI#getGBName()
		 */
		public String getGBName() {
			try  {
				return ne.getGBName();
			}
			catch(RuntimeException e) {
				Context.logError("Unable to getGBName() from "+ne, e);
			}
			// Falls back to the NE's own toString so the combo box still shows an entry when
			// getGBName throws.
			return String.valueOf(ne);
		}
		/**
		 * Send the message to the NE
		 * @param message String the message to send.
		 */
		public void sendMessage(String message) {
			// Unchecked exceptions from the NE are logged here so one failing NE does not stop a
			// send to the rest.
			try  {
				ne.sendMessage(message);
			}
			catch(RuntimeException e) {
				Context.logError("Unable to send general broadcast to "+getGBName(), e);
			}
		}
		@Override
        public boolean equals(Object obj) {
			// A wrapper equals only itself; a raw NE equals the wrapper holding it, which is how
			// removeItem finds the entry for a deregistered NE.
			if (obj instanceof GBSIWrapper)
				return obj == this;
			if (obj instanceof GeneralBroadcastSupportedI)
				return obj == ne;
			return false;
		}
	}

	/** The all selection, place here so that it doesn't get recreated everyime getGBAll() is called. */
	private GBAllProduct allNE = new GBAllProduct(this);

	/**
	 * Creates the NESelectArea
	 * @param label the label to display in the pane
	 */
	GBNESelector(String label) {
		super(label);
		initialize();
	}

	void cleanUp() {
		if (getComboBox().getItemCount() != 0)
			getComboBox().removeAllItems();
		if (allNE != null) {
			allNE.cleanUp();
			allNE = null;
		}
		removeAll();
	}

	private void initialize() {
		getComboBox().setEditable(false);
		getComboBox().setPreferredSize(new Dimension(300, 21));
		getComboBox().setMinimumSize(new Dimension(300, 21));
		if (getComboBox().getItemCount() > 1)
			getComboBox().setEnabled(true);
		else
			getComboBox().setEnabled(false);
	}

	synchronized void removeItem(GeneralBroadcastSupportedI ne) {
		if (ne != null) {
			try {
				for (int i=0; i < getComboBox().getItemCount(); i++) {
					// Every item is assumed to be a GBSIWrapper; any other item type throws
					// ClassCastException, which is logged below.
					GBSIWrapper gbNE = (GBSIWrapper)getComboBox().getItemAt(i);
					if (gbNE.equals(ne)) {
						getComboBox().hidePopup();
						// The index is not decremented after removal, so the item that shifts into
						// slot i is skipped; only the first of two adjacent matches is removed.
						getComboBox().removeItemAt(i);
						// The wrapper drops its NE reference once it is out of the combo box.
						gbNE.cleanUp();
					}
				}
			}
			catch(RuntimeException e) {
				Context.logError("Unable to deregister general broadcast NE "+ne.getGBName(), e);
			}
		}
		// The box is enabled only with two or more entries; with one or none there is nothing to
		// choose.
		if (getComboBox().getItemCount() > 1)
			getComboBox().setEnabled(true);
		else
			getComboBox().setEnabled(false);
	}

	synchronized void addItem(GeneralBroadcastSupportedI ne) {
		if (ne != null) {
			try {
				getComboBox().addItem(new GBSIWrapper(ne));
			}
			catch(RuntimeException e) {
				Context.logError("Unable to register general broadcast NE "+ne.getGBName(), e);
			}
		}
		if (getComboBox().getItemCount() > 1)
			getComboBox().setEnabled(true);
		else
			getComboBox().setEnabled(false);
	}

	GBAllProduct getGBAll() {
		// cleanUp nulls allNE, so a later call builds a fresh GBAllProduct.
		if (allNE == null)
			allNE = new GBAllProduct(this);
		return allNE;
	}

	/**
	 * @return the NE items held in the combo box
	 */
	synchronized Iterator getAllItems() {
		// Returns an iterator over a snapshot, so later adds or removes do not affect a caller
		// mid-iteration.
		ArrayList allNEs = new ArrayList(getComboBox().getItemCount());
		for (int i=0; i < getComboBox().getItemCount(); i++) {
			allNEs.add(getComboBox().getItemAt(i));
		}
		return allNEs.iterator();
	}
}
