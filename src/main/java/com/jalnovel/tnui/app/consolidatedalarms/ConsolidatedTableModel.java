package com.jalnovel.tnui.app.consolidatedalarms;

/**
 * Table model of the consolidated alarms window. It is not tied to one session: its alarms come
 * from the shared ConsolidatedCraftAlarmsModel, which gathers them from every logged-in NE.
 */
public class ConsolidatedTableModel extends AlarmsTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the model for the given controller; there is no session because the alarms of all
	 * logged-in NEs are shown together.
	 */
	public ConsolidatedTableModel(ConsolidatedController controller) {
		super(null);
		setController(controller);
	}

	/**
	 * Takes the alarms the shared model holds now into this table, without a new retrieval, and
	 * leaves snapshot mode so later alarm changes are applied as they arrive. The controller
	 * calls this at start-up when auto refresh is selected.
	 */
	public void updatedModel() {
		// Snapshot mode is left before the current list is loaded.
		isSnapshot = false;
		refreshHandler(getConsolidatedModel().getTL1EventList());
		formatUpdateTime(getLastUpdateTime());
	}

	/**
	 * The shared model cancels a refresh while a disconnect is pending; the window then leaves
	 * the retrieve state (and its busy pane) instead of waiting for a completion that never
	 * comes.
	 */
	@Override
	public void refreshCancelled() {
		// The controller may be unset; retrieveCompleted runs either way, so the retrieve state
		// always ends.
		if (controller != null) {
			controller.setEnableUpdatePanel(true);
		}
		retrieveCompleted();
	}
}
