/*
 * Keeps the table of consolidated active alarms for one session and mirrors autonomous alarms into
 * a shared event list. addAlarm is the entry point. TCA alarms only raise alerts. Any other alarm
 * that carries a severity may first be posted as a specific event through reflection, when its
 * description is in the map filled by initialize. A cleared alarm then removes its stored
 * counterpart. A raised alarm is added unless an equal one is already stored. The constructor must
 * run initialize before any addAlarm call, because postingTask reads the map. retrieve clears the
 * table and sends one retrieval operation, guarded by inRetrieve.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsAdapter;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsModel;
import com.jalnovel.optical.viking.common.app.alarms.active.events.ActiveAlarmBaseEvent;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.common.eventSystem.EventSystem;
import com.jalnovel.tnui.product.Product;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public class ConsolidatedAlarmsModel extends VikingAlarmsModel { 
	
	/**
	 * @return the shareModel
	 */
	public ShareConsolidatedModel getShareModel() {
		return shareModel;
	}
	/**
	 * Set only by the constructor; autonomous alarms are added to and removed from its event list.
	 */
	protected ShareConsolidatedModel shareModel;
	
	/** Alarm Controller */
	  protected ConsolidatedController alarmController;
	  
	  /** Args for Specific alarm event post */
	  protected Object[] Sargs = {"", "","", "", "","","",""};
	  /**
	   * Maps condition description strings from resources to the event class posted when an alarm
	   * has that description.
	   */
	  protected Hashtable alarmEventsToPost;
	  
	  /** Indicates whether the active alarm window is open */
	  protected boolean active = true;
	  
	  /**
	   * Posts an event only when the alarm's description is a key in alarmEventsToPost. It builds
	   * the event through a constructor taking nine Strings and a SeverityCell. A missing
	   * constructor means nothing is posted.
	   */
	  private void postingTask(TL1Event alarm) {

		  if(alarmEventsToPost.containsKey((String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr")))){
			  Class[] SargClass = {String.class, String.class, String.class, String.class,
						String.class, String.class, String.class, String.class,String.class,SeverityCell.class};
			  Constructor SArgsConstructor = null;
			  ActiveAlarmBaseEvent SpecificAlarmEvent;
			  String alTID = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.NetWElement"));
			  String alUnit = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.aid"));
			  String alLoc = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.locn"));
			  String alType = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.condtype"));
			  String alDesc = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr"));
			  String alDate = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrdate"));
			  String alTime = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrtime"));
			  String alProbcause= (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.probcause"));
			  String alClfi = (String)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.clfi"));
			  SeverityCell alSev = (SeverityCell) alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));
			  // The array order must match the constructor signature, where all arguments before
			  // the last one are Strings. Here alSev sits in the last position, matching the
			  // SeverityCell parameter in SargClass.
			  Sargs = new Object[] {alTID,alUnit,alLoc,alType,alDesc, alDate,alTime,alClfi,alProbcause,alSev};
			  try {
					// The description used here is the same value the containsKey check matched,
					// so the lookup finds a class.
					SArgsConstructor = ((Class)alarmEventsToPost.get(alDesc)).getConstructor(SargClass);
					SpecificAlarmEvent = (ActiveAlarmBaseEvent) ConsolidatedAlarmsModel.createObject(SArgsConstructor,Sargs);
					EventSystem.getEventSystem().post(SpecificAlarmEvent);
				} catch (NoSuchMethodException e) {
				}
				 
		  } 
	  }
	  
	  private void initialize(){
		  alarmEventsToPost = new Hashtable();
		  try {
			  // Entries are put in order, so if one class cannot be loaded, only the entries
			  // before it remain in the map.
			  alarmEventsToPost.put(VikingAlarmsAdapter.resources.getString("Alarms.alarmBLSRMismatchAlarmEvent"), Class.forName("com.jalnovel.optical.viking.common.app.alarms.active.events.BLSRMismatchAlarmEvent"));
			  alarmEventsToPost.put(VikingAlarmsAdapter.resources.getString("Alarms.alarmBLSRConnectionAuditFailed"), Class.forName("com.jalnovel.optical.viking.common.app.alarms.active.events.BLSRConnectionAuditFailedAlarmEvent"));
			  alarmEventsToPost.put(VikingAlarmsAdapter.resources.getString("Alarms.AlarmAndEventThrottlingActive"), Class.forName("com.jalnovel.optical.viking.common.app.alarms.active.events.AlarmAndEventThrottlingActiveEvent"));
		  }catch (ClassNotFoundException e) {
		  }
	  }
	  
	  
	  /** Add Alarm */
	  public synchronized void addAlarm(TL1Event alarm, boolean isAutonomous) {
		  // TCA alarms only notify alert listeners and never enter the alarm table.
		  if (((VikingAlarm)alarm).isTCA())
			  notifyListenersOfAlert(alarm);
		  else {
			  SeverityCell severity = (SeverityCell)alarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));
			  // An alarm without a severity value is ignored entirely.
			  if (severity != null) {
				  postingTask(alarm);
				  // The count is taken before any change so the later comparison shows whether the
				  // table grew or shrank.
				  int currentAlarmCount = alarms.getEventsCount();
				  if (severity.isCleared()) {
					  ((VikingAlarm)alarm).setActiveStatus(false);
					  // A clear is matched to the stored alarm by key; with no stored alarm the
					  // table is left unchanged.
					  TL1Event originalAlarm = alarms.get(alarm.getKey());
					  if (originalAlarm != null) {
						// Remove cleared alarms
						  SeverityCell originalSeverity = (SeverityCell)originalAlarm.getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));
						  ((VikingAlarm)alarm).setSeverity(originalSeverity);
						  // store the almId with the cleared alarm
						  alarm.putValue("almId", originalAlarm.getValue("almId"));  
						  // Only autonomous clears touch the shared list; retrieved alarms leave
						  // it alone.
						  if (isAutonomous)
							  (getShareModel().getTL1EventList()).remove(alarm.getKey());
						  warningMessages(severity, (VikingAlarm) alarm);
						  alarms.remove(alarm.getKey());
					  }
				  } else {
					  // Add entries for new and updated alarms
					  ((VikingAlarm)alarm).setActiveStatus(true);
					  // Store the almId with the alarm
					  addAlarmId((VikingAlarm) alarm);
					  warningMessages(severity, (VikingAlarm) alarm);
					  // Only add the alarm where it is not already present
					  boolean isExistInSharedModel =false; 
					  // The put is skipped only when an equal event is already stored under the
					  // same key.
					  isExistInSharedModel = (getShareModel().getTL1EventList().get(alarm.getKey()) != null)
					  && ((getShareModel().getTL1EventList().get(alarm.getKey())).equals(alarm)); 
					  if (isAutonomous && !isExistInSharedModel)
						  (getShareModel().getTL1EventList()).put(alarm);
					  boolean isExistInAlarmModel =false; 
					  isExistInAlarmModel = (alarms.get(alarm.getKey()) != null)
					  && (alarms.get(alarm.getKey())).equals(alarm);
					  if (!isExistInAlarmModel)
						  alarms.put(alarm);
					  // Only exact matches of the four restart descriptions on a unit whose AID
					  // starts with "SP-" trigger shelfRestartCompleted.
					  if ((((VikingAlarm)alarm).getUnitAID().startsWith("SP-"))
							  && ((((VikingAlarm)alarm).getDescription().equals("Warm Restart Completed")) ||
							  (((VikingAlarm)alarm).getDescription().equals("Cold Restart Completed"))||
							  (((VikingAlarm)alarm).getDescription().equals("Cold Restart"))||
							  (((VikingAlarm)alarm).getDescription().equals("Warm Restart")))) {
						  shelfRestartCompleted(((VikingAlarm)alarm).getShelfId());
					  }
				  }
				  int newAlarmCount = alarms.getEventsCount();
				  // If an autonomous alarm caused the alarm added to the table or its considered as reportable
				  // alarm then notify the alarm listeners
					if (isAutonomous && ((currentAlarmCount != newAlarmCount) || ((VikingAlarm)alarm).isLogged())) {
								// Example: a new autonomous alarm moves the count from 5 to 6 and
								// notifies; an autonomous update of an existing alarm keeps 6 and
								// notifies only if it is logged.
								notifyListenersOfAlarm(alarm);
					}

			  }
		  }
	  }
	  
	  public void retrieve() {
		    // The inRetrieve flag keeps a second retrieval from starting while one is in progress;
		    // the table is cleared before the command is sent so the results fill it afresh.
		    if (!this.inRetrieve) {
		      this.inRetrieve = true;
		      this.alarms.clear();
		      ConsolidatedRetrieveOperation op = new ConsolidatedRetrieveOperation(this);
		      op.addCommand();
		      op.send();
		    }
		  }
	  
	  /**
	   * Constructor
	   * 
	   * @param mediator
	   * @param sModel
	   */
	  public ConsolidatedAlarmsModel(ConsolidatedCountsMediator mediator, ShareConsolidatedModel sModel) {
		  super(mediator);
		  this.shareModel = sModel;
		  // Must run here so alarmEventsToPost exists before the first addAlarm.
		  initialize();
	  }
	 
	  /**
	   * Create an Instance of sub alarm class
	   * @param constructor
	   * @param arguments
	   * @return
	   */
	  public static Object createObject(Constructor constructor,Object[] arguments){
		 Object object = null;
		 // Any of the four caught exceptions leaves object null, so callers get null when
		 // construction fails.
		 try{object = constructor.newInstance(arguments);}
		 catch(InstantiationException e){}
		 catch(IllegalAccessException e){}
		 catch(IllegalArgumentException e){}
		 catch (InvocationTargetException e){}
		 return object;
	  }
	  
	  /**
	   * Returns the Alarm Controller
	   * 
	   * @return
	   */
	  protected ConsolidatedController getAlarmController() {
	    return alarmController;
	  }

	  /**
	   * Returns a boolean value to indicate whether or not the Active Alarm window
	   * is open or not. If it is open this method will return true.
	   */
	  protected boolean isActiveAlarmOpen() {
	    // Starts true and nothing shown here changes it.
	    return active;
	  }

	  /**
	   * Sets the alarm controller
	   * 
	   * @param controller
	   */
	  protected void setAlarmController(ConsolidatedController controller) {
	    alarmController = controller;
	  }
	  
	  public void warningMessages(SeverityCell severity, VikingAlarm alarm) {
		   // Only alarms whose key contains this text show a dialog; a cleared one uses the
		   // OSRP.UP text, any other the OSRP.DOWN text, with the product id in the title.
		   if(alarm.getKey().contains("OSRP CCI session down")) {
			   Product product = alarm.getViking();
			   WarningDialog dialog = null;
			   try {
				   if (severity.isCleared()) {
					   dialog = new WarningDialog(Context.getFrame(),"Warning- " + product.getId(),
							   alarm.getRawUnit()+ AlarmsAdapter.resources.getStringSafely("OSRP.UP"),
							   Options.OK, Options.OK, Options.OK, OptionDialog.WARNING, false);
				   } else {
					   dialog = new WarningDialog(Context.getFrame(),"Warning- " + product.getId(),
							   alarm.getRawUnit()+ AlarmsAdapter.resources.getStringSafely("OSRP.DOWN"),
							   Options.OK, Options.OK, Options.OK, OptionDialog.WARNING, false);

				   }
				   // An InterruptedException while showing is logged; the dialog is disposed in
				   // the finally block once shown.
				   dialog.showInSwingThread();
			   } catch (InterruptedException e) {
				   Context.logError(e);
			   } finally {
				   dialog.dispose();
				   dialog = null;
			   }
		   }
	   }
}
