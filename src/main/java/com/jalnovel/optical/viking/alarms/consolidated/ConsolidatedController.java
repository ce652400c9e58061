/*
 * Drives the consolidated alarms view for one session. The table model and view are created on
 * first use. The store it shares with other sessions comes from the session's alarm counts model.
 * start marks the alarms model active and refreshes the table if the view's auto checkbox is
 * selected. stop clears that flag and the status text. A refresh press empties either the whole
 * shared event list or only this session's entries, then asks the table model to reload the
 * logged-in NEs.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

public class ConsolidatedController extends VikingActiveAlarmsController {

	/**
	 * Taken from the session in the constructor, so that session's alarm counts model must be a
	 * ShareConsolidatedModel or the cast throws ClassCastException.
	 */
	private ShareConsolidatedModel shareModel;

	public ConsolidatedController(ConsolidatedAlarmsModel aDataModel, Viking session, Double aRelease, String aProductType) {
		super(aDataModel, session, aRelease, aProductType);

		shareModel = (ShareConsolidatedModel) session.getAlarmCountsModel();
		// Registers this controller on the data model so the model can reach it.
		getAlarmsModel().setAlarmController(this);
	}

	public void createView() {
		getConsolidatedAlarmView(); // Creates the view if alarm view is null.
	}

	public TL1EventModel getModel() {
		// Created once and reused; getAlarmsTableModel relies on this being a
		// ConsolidatedTableModel.
		if (model == null) {
			model = new ConsolidatedTableModel(this);
		}
		return model;
	}

	public void retrieve() {
		// With an empty event list nothing happens, not even the status bar update.
		if (!getDataModel().getEventList().isEmpty()) {
			updatedStatusBar(true);
			getAlarmsTableModel().updatedModel();
		}
	}

	public void start() {
		super.start();
		initController();
	}

	protected ConsolidatedTableModel getAlarmsTableModel() {
		return (ConsolidatedTableModel) getModel();
	}

	protected ConsolidatedView getConsolidatedAlarmView() {
		if (eventView == null)
			eventView = new ConsolidatedView(this);
		return (ConsolidatedView) eventView;
	}

	protected ShareConsolidatedModel getShareModel() {
		return shareModel;
	}

	private void initController() {
		getAlarmsModel().active = true;
		if (getConsolidatedAlarmView().isSelectedAutoCheckBox())
			getAlarmsTableModel().updatedModel();
	}

	protected void refreshButtonPress() {
		manualRefreshInProgress = true;
		eventView.getAlarmListPanel().getTimePanel().clearDate();

		// A checked "show all logged in" box clears every NE's events; otherwise only entries
		// under this session's id are removed before the reload.
		if (getAlarmsTableModel().isShowAllLoggedInCheck()) { // Show all Logged in clicked
			getShareModel().getTL1EventList().clear();
		} else {
			String sessionId = getSession().getId();

			getShareModel().removeNEFromTL1EventList(sessionId);
		}
		getAlarmsTableModel().refreshLoginNE();

	}

	public void stop() {
		super.stop();
		getAlarmsModel().active = false;
		Context.showStatus(this, "");
	}

	protected ConsolidatedAlarmsModel getAlarmsModel() {
		return (ConsolidatedAlarmsModel) dataModel;
	}

	protected void updatedStatusBar(boolean active) {
		// An inactive call leaves the message empty, which blanks the status text and stops the
		// activity indicator.
		String message = "";
		if (active)
			message = AlarmsAdapter.resources.getString("Dialog.retrieveAlarms");
		Context.showStatus(this, message);
		Context.showActivity(this, active);
	}
}
