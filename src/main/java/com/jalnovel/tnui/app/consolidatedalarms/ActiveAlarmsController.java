package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.ConsolidatedCraftAlarmsModel;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.protocol.Session;

/**
 * ActiveAlarmsController
 * Base controller for the consolidated active alarms view.
 */
public abstract class ActiveAlarmsController extends EventController {

	/**
	 * Taken from ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel() in the
	 * constructor, so every controller built here works on the model that factory returns.
	 */
	protected ConsolidatedCraftAlarmsModel shareModel;

	public boolean supportsClear = false;

	/**
	 * The Constructor.
	 */
	public ActiveAlarmsController(Session session) {
		super(session);
		// Set before start() runs, because start() and stop() register and unregister the table
		// model on it without a null check.
		shareModel = ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel();
	}

	public ConsolidatedCraftAlarmsModel getDataModel() {
		return shareModel;
	}

	/**
	 * Get the title of the controller.
	 */
	public String getTitle() {
		return AlarmsAdapter.resources.getString("Alarms.active.name");
	}

	/**
	 * The retrieval is completed.
	 */
	public void retrieveCompleted() {
		super.retrieveCompleted();
		ConsolidatedController.statusPanel.addStatusItem(AlarmsAdapter.resources.getString("Dialog.retrieveAlarmsSUCCESS"));
	}

	/**
	 * Puts the table model into snapshot mode and the view into manual mode together; start()
	 * reads the snapshot flag to decide whether to resync.
	 */
	public void setManualView(boolean manual) {
		getModel().setSnapshot(manual);
		((ConsolidatedView) eventView).setManual(manual);
	}

	/**
	 * Set the flag indicating if clear of active alarms is supported.
	 * 
	 * @param target
	 *            the release of the target
	 * @param type
	 *            the type of the target
	 */
	private void setSupportsClear(Double target, String type) {
		// Both arguments are ignored and the flag is always reset to false.
		supportsClear = false;
	}

	/**
	 * Start the controller. The event list needs to be fetched by calling 'retrieve' and then the real-time event
	 * listening is started.
	 */
	public void start() {
		super.start();
		// Registered before the first retrieve or resync, so shared-model updates arriving
		// meanwhile reach the table model; stop() removes this same listener.
		shareModel.addAlarmListener((AlarmsTableModel) getModel());
		// fetch the event list in first time.
		if (firstTime) {
			// The first start fetches the full list; later starts only resync, and only while not
			// in snapshot mode.
			retrieve();
			firstTime = false;
		} else if (!model.isSnapshot()) {
			((AlarmsTableModel) model).resync();
		}

	}

	public TL1EventList getTL1EventList(ConsolidatedCraftAlarmsModel model) {
		return model.getTL1EventList();
	}

	/**
	 * Stop the controller.
	 */
	public void stop() {
		// Unregistered before super.stop(), so the table model no longer gets shared-model updates
		// once the controller stops.
		shareModel.removeAlarmListener((AlarmsTableModel) getModel());
		super.stop();
		// Clears the status line set by retrieveCompleted().
		ConsolidatedController.statusPanel.addStatusItem("");
	}

	/**
	 * Reports whether clearing of active alarms is supported.
	 * 
	 * @return true if clearing of active alarms is supported.
	 */
	public boolean supportsClear() {
		return supportsClear;
	}
}
