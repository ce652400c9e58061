package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedFilter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class represents the user interface for the ActiveAlarms filter users
 * interface. This class contains a pane, which in turns contains a pane to hold
 * the dynamic filtering check boxes.
 */
public class VikingActiveAlarmsFilterPanel extends FilterPanel {
	private JPanel shelfPanel = null;
	private Viking vikingProduct;

	/** Inner class used to filter the shelves selected */
	protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
		/**
		 * Only shelves with a valid shelf number are offered in the selector.
		 */
		public boolean includeShelf(MemberShelf shelf) {
			if (shelf.isShelfNumberValid()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * This inner class represents a listener for shelf selector changes.
	 */
	public class ShelfSelectorChange implements ShelfSelectorListenerI {
		/**
		 * Called if the shelf was selected within the shelf selector.
		 * 
		 * @param newlySelectedShelf
		 *            The shelf selected has changed
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			shelfSelectorChangeEvent();
		}

		/**
		 * Called when a shelf is added to the Shelf Selector.
		 * 
		 * @param shelfAdded
		 *            The shelf added
		 */
		public void shelfAdded(MemberShelf shelfAdded) {
			// Do nothing
		}

		/**
		 * Called when a shelf is changed within the shelf selector.
		 * 
		 * @param shelf
		 *            The shelf changed
		 */
		public void shelfChanged(MemberShelf shelf) {
			// Do nothing
		}

		/**
		 * Called in the event a shelf is available from a user session
		 * 
		 * @param shelfGOA
		 *            A shelf becoming available
		 */
		public void shelfGOA(MemberShelfSessionChanged shelfGOA) {
			// Do nothing
		}

		/**
		 * Called in the event a shelf becomes unavailable to a user session
		 * 
		 * @param shelfLOA
		 *            A shelf becoming unavailable
		 */
		public void shelfLOA(MemberShelfSessionChanged shelfLOA) {
			// Do nothing
		}

		/**
		 * Called when a shelf is removed from the Shelf Selector.
		 * 
		 * @param shelfRemoved
		 *            The shelf removed
		 */
		public void shelfRemoved(MemberShelf shelfRemoved) {
			// Do nothing
		}
	}

	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public VikingActiveAlarmsFilterPanel(TL1EventModel model, LayoutManager layout) {
		super(model, layout);
		
		vikingProduct = (Viking) (model.getSession());
		addShelfPaneltoView();
	}

	/**
	 * This method build the check box used to clear filtering. The Active
	 * Alarms filter does not filter based on clear alarms, so we just return
	 * null rather then creating an unused GUI element.
	 * 
	 * @return check box to clear a filter
	 */
	public JCheckBox getClearFilterCheckbox() {
		// Returning null means callers must allow for no clear check box.
		return null;
	}
	
	/**
	 * This is method processes events on JCheckBox that are used for selecting
	 * alarm severity levels. When a selection is made changes to the filters
	 * are made.
	 * 
	 * @param e
	 *            the JCheckBox event
	 */
	public void itemStateChanged(ItemEvent e) {
		// The severity boxes need only the active-alarms filter. The all-login box belongs to the
		// consolidated view, whose model's filter is a ConsolidatedFilter.
		VikingActiveAlarmsFilter filter = (VikingActiveAlarmsFilter) model.getFilter();
		if (e.getSource() == getCriticalFilterCheckbox()) {
			filter.setCritical(getCriticalFilterCheckbox().isSelected());

		}
		
		if (e.getSource() == getMajorFilterCheckbox()) {
			filter.setMajor(getMajorFilterCheckbox().isSelected());

		}
		if (e.getSource() == getMinorFilterCheckbox()) {
			filter.setMinor(getMinorFilterCheckbox().isSelected());

		}
		if (e.getSource() == getWarningFilterCheckbox()) {
			filter.setWarning(getWarningFilterCheckbox().isSelected());

		}
		if (e.getSource() == getsAllLoginCheckbox()) {
			((ConsolidatedFilter) filter).getTableModel().retrieveAllAlarms(getsAllLoginCheckbox().isSelected());

		}
	}
	private void addShelfPaneltoView() {

		GridBagConstraints shelfPanelConstraints = new GridBagConstraints();
		
		shelfPanelConstraints.gridx = 1;
		shelfPanelConstraints.gridy = 0;
		shelfPanelConstraints.gridwidth = 4;
		shelfPanelConstraints.gridheight = 1;
		shelfPanelConstraints.anchor = GridBagConstraints.WEST;
		shelfPanelConstraints.weightx = 1.0;
		shelfPanelConstraints.weighty = 0.0;
		shelfPanelConstraints.insets = new Insets(0, 5, 0, 0);
		
		// The shelf selector goes into the check box panel from the superclass, beside the
		// severity boxes in row 0.
		checkBoxPanel.add(getShelfSelectorPanel(), shelfPanelConstraints);
	}
	
	/**
	 * Creates the shelf selector panel on first use, initially showing all
	 * shelves.
	 * 
	 * @return shelf panel used to show the Shelf Selector panel
	 */
	public JPanel getShelfSelectorPanel() {
		// Create the Shelf Selector Panel
		if (shelfPanel == null) {
			
			// The all-shelves number is read so the selector starts on all shelves, matching the
			// starting value in VikingActiveAlarmsFilter.
			MemberShelfModel myMemberShelfModel = ((ShelfModel) ((Viking) model.getSession()).getShelfModel()).getMemberShelfModel();
			int shelfNumber = myMemberShelfModel.getAllShelves().getAllShelfNumber();
			
			shelfPanel = new ShelfSelectorPanel((Viking) model.getSession(),
					new ShelfSelectorFilter(),
					ShelfSelectorPanel.LabelLocation.LEFT);
			/* First show all shelves */
			((ShelfSelectorPanel)shelfPanel).getShelfSelector().setSupportsAllShelves(true);
			((ShelfSelectorPanel)shelfPanel).getShelfSelector().setShelf(shelfNumber);
			((ShelfSelectorPanel)shelfPanel).getShelfSelector().registerChanges();
			((ShelfSelectorPanel)shelfPanel).getShelfSelector().addListener(new ShelfSelectorChange());
			((ShelfSelectorPanel)shelfPanel).getShelfSelector().setSupportMismatchedReleases(true);		
		}
		return shelfPanel;
	}
	
	/** Called when the shelf in the shelf selector has changed */
	public void shelfSelectorChangeEvent() {
		VikingActiveAlarmsFilter filter =  (VikingActiveAlarmsFilter) model.getFilter();
		
		// A null selection leaves the filter's shelf unchanged.
		if ((((ShelfSelectorPanel)shelfPanel).getShelfSelector().getSelectedShelf()) != null) { 
			filter.setShelfSelected(((ShelfSelectorPanel)shelfPanel).getShelfSelector().getSelectedShelf().getShelfNumber());
		}

	}

}
