package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.protocol.Session;

/**
 * This class controls the ActiveAlarmsView
 */
public class VikingActiveAlarmsController extends EventController {

	protected VikingAlarmsModel dataModel;
	
	private boolean supportsClear = true;
	
	public boolean manualRefreshInProgress = false;
	
	
	public VikingActiveAlarmsController(AlarmsModel dataModel, Session session) {
		super(session);
		this.dataModel = (VikingAlarmsModel)dataModel;
	}

	/**
	 * The release and shelf type arguments are not used here.
	 */
	public VikingActiveAlarmsController(AlarmsModel dataModel, Session session,
			Double release, String shelfType) {
		super(session);
		this.dataModel = (VikingAlarmsModel)dataModel;
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#createView()
	 */
	public void createView() {
		if (eventView == null) {
			eventView = new VikingActiveAlarmsView(this);
		}
	}

	/**
	 * @return instance of the data model
	 */
	public VikingAlarmsModel getDataModel() {
		return dataModel;
	}
	
	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#getModel()
	 */
	public TL1EventModel getModel() {
		if (model == null) {
			model = new VikingAlarmsTableModel(session);
		}
		return model;
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#getTitle()
	 */
	public String getTitle() {
		return AlarmsAdapter.resources.getString("Alarms.active.name");
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#retrieve()
	 */
	public void retrieve() {
		super.retrieve();
			
		Context.showStatus(this,
				AlarmsAdapter.resources.getString("Dialog.retrieveAlarms"));
		Context.showActivity(this, true);
	
		getModel().retrieve();
		getDataModel().retrieve();	
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#retrieveCompleted()
	 */
	public void retrieveCompleted() {
		super.retrieveCompleted();
		Context.showActivity(this, false);
		
		// The success message appears only for the first load or a manual refresh, so automatic
		// updates do not overwrite the status line.
		if (firstTime || manualRefreshInProgress == true) {
				Context
					.showStatus(
							this,
							AlarmsAdapter.resources
									.getString("Dialog.retrieveAlarmsSUCCESS"));
			firstTime = false;
			manualRefreshInProgress = false;
			}
		
	}

	/**
	 * Set the state of the view manual retrieval
	 * 
	 * @param manual
	 *            Automatic or manual
	 */
	public void setManualView(boolean manual) {
		getModel().setSnapshot(manual);
		((VikingActiveAlarmsView) eventView).setManual(manual);		
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#start()
	 */
	public void start() {
		super.start();
		// The table model hears alarms only between start and stop; stop removes the same
		// listener.
		dataModel.addAlarmListener((AlarmListener)getModel());
		// Starts before the first retrieve has completed trigger a retrieve; later starts rely on
		// the listener.
		if (firstTime == true) {
				retrieve();
			}		
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.EventController#stop()
	 */
	public void stop() {
		dataModel.removeAlarmListener((AlarmListener)getModel());
		super.stop();
	}

	public boolean supportsClear() {
		return supportsClear;
	}
	
}
