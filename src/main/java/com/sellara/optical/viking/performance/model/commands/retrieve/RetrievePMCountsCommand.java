package com.sellara.optical.viking.performance.model.commands.retrieve;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.counts.PMCountsModelI;
import com.sellara.optical.viking.performance.model.counts.PMDataReadyListener;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsData;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingTL1PollingCommand;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class creates a RetrieiveCommand which retrieve the count of the port and creates the PMData
 * 
 * 
 *
 */
public class RetrievePMCountsCommand extends VikingTL1PollingCommand implements
    PerformanceConstantsI {

  /** Default interval to refresh PM Counts data */
  public final static int DEFAULT_POLLING_COMMAND_INTERVAL = 15;
  /** 30 second time out */
  public final static long PM_RETRIEVAL_TIMEOUT_INTERVAL = 30000;// 30 Second
  // Time Out

  protected PMCountsModelI modelPMCounts;

  private String aid = null;

  private String location = null;

  private String direction = null;

  private String facilityType = null;

  private String viewName = null;

  // PM counts data keyed by the data key
  private Map<String, PMCountsDataI> pmCountsData;

  private ArrayList<PMDataReadyListener> listenerList = new ArrayList<PMDataReadyListener>();

  /** Time at which the PM data requests were submitted to the TL1 mgr. */
  private long startTime = 0;

  /**
   * Creates a RetrievePMCountsCommand and create a array list that holds the PMdata
   * 
   * @param mySession the viking session
   * @param pmCountsModel - the PM Count model
   * @param viewName
   * @param type - the type of port - (Ex - TRUNK, SIGNAL, LINE)
   * @param aid - the aid of the port
   * @param locn - location of the port
   * @param dirn - direction of the port
   */
  public RetrievePMCountsCommand(Session mySession, PMCountsModelI pmCountsModel, String viewName,
      String type, String aid, String locn, String dirn) {

    // The command name is rebuilt from the facility verb in initCommand, which overwrites this raw
    // "RTRV-PM-" + type.
    super("RTRV-PM-" + type, mySession, DEFAULT_POLLING_COMMAND_INTERVAL,
        DEFAULT_TIMEOUT);

    modelPMCounts = pmCountsModel;
    pmCountsData = new HashMap<String, PMCountsDataI>();
    facilityType = type;
    this.viewName = viewName;
    this.aid = aid;
    this.location = locn;
    this.direction = dirn;
    // This must come last, since it reads the aid, location, direction and facility type set just
    // above.
    initCommand();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.jalnovel.tnui.util.TL1PollingCommand#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    // A new poll is sent only when no request is in flight and the first listener has finished
    // processing the last data. So at least one listener must be added before the timer fires, or
    // get(0) throws.
    if (!isInProgress() && listenerList != null
        && listenerList.get(0).isDataProcessed()
      ) {
      // The flag is cleared before sending so that overlapping timer ticks are skipped until the
      // listener processes the reply.
      listenerList.get(0).setDataProcessed(false);
      startTime = System.currentTimeMillis();
      super.actionPerformed(e);
    } else {

      final long currTime = System.currentTimeMillis();
      // A poll is blocked while startTime is 0, so the very first blocked tick already exceeds
      // 30000 ms and reports an error. After that, every blocked tick past 30 s reports it again.
      if (currTime - startTime >= PM_RETRIEVAL_TIMEOUT_INTERVAL) {
        for (final PMDataReadyListener listener : listenerList) {
          listener.pmDataError();
        }
      }
    }
  }

  /**
   * Adds the data to a pm data listener
   * 
   * @param listener the pm data listener
   */
  public void addDataReadyListener(PMDataReadyListener listener) {
    if (listener != null && !listenerList.contains(listener)) {
      listenerList.add(listener);
    }
  }

  @Override
  public void destroy() {
    listenerList.clear();
    // Setting the list to null makes later actionPerformed and parse calls skip the listeners.
    // Those guards depend on this being set to null.
    listenerList = null;
    location = null;
    direction = null;

    super.destroy();
  }

  @Override
  protected void handleError(String error) {
    String localizedErrorMessage = null;
    try {
      String key = null;
      // Low-order facilities map the SNVS error to their own resource key. If the resource lookup
      // fails, the session's own error handling supplies the text.
      if (PerformanceUtil.isFacilityLowOrder(facilityType) && "SNVS".equalsIgnoreCase(error))
        key = "LOPM SNVS";
      else
        key = error;
      localizedErrorMessage = PerformanceUtil.getValueFromResource(key);
    } catch (Exception e) {
      localizedErrorMessage = session.handleError(error);
    }
    super.handleError(localizedErrorMessage);
  }

  public void initCommand() {

    fullCommand.setCommand(getCmd());

    fullCommand.setAid(getAid());
    // Parameter block 5 holds, in order: monitor type, period, location, direction and units. Slot
    // 7 requests the current (0) and previous (1) day bins.
    fullCommand.setParameter(5, 0, getMonitorType());
    fullCommand.setParameter(5, 1, "0-UP");// Hard Coded Value for Monitor Period
    fullCommand.setParameter(5, 2, getLocation());
    fullCommand.setParameter(5, 3, getDirection());
    fullCommand.setParameter(5, 4, "ALL");// Hard Coded value for ALL Units
    fullCommand.setParameter(5, 7, "0&1");// Hard Coded Value for calculating 0
    // and 1-DAY PMData

  }

  @Override
  public void parse() {
    try {
      TL1Line aTl1Line = null;

      // Replies can arrive in several parts. Lines with the same key are merged into one entry in
      // the map until the response is complete.
      while (parsedReplies.hasMoreElements()) {
        aTl1Line = parsedReplies.nextElement();
        PMCountsData countsData =
            new PMCountsData((Viking) this.session, getModelPMCounts(), getFacilityType());
        // A parse failure stops the rest of this part; the lines already read are kept.
        countsData.initialize(aTl1Line, response);
        // Filter out the unrequested ones.
        if (countsData.isMonTypeSupported()) {
          if (getPmCountsData().containsKey(countsData.getKey())) {
            ((PMCountsData) getPmCountsData().get(countsData.getKey())).mergeData(aTl1Line,
                response);
          } else {
            countsData.mergeData(aTl1Line, response);
            getPmCountsData().put(countsData.getKey(), countsData);
          }
        }

      }
    } catch (Exception e) {
      Context.logError(e);
    }
    // Data goes to the model only on the final part. The map is then cleared so the next poll
    // starts empty.
    if (response.isComplete()) {
      try {
        getModelPMCounts().setDateTimeLastRefresh(response.getDate());
        getModelPMCounts().addPMCountsDataToModel(getViewName(), getFacilityType(),
            getPmCountsData().values());
        getPmCountsData().clear();
      } catch (Exception e) {
        Context.logError(e);
      }

      if (listenerList != null) {
        for (final PMDataReadyListener listener : listenerList) {
          listener.pmDataReady(modelPMCounts);
        }
      }

      setCmdCompletedMsg("PM Command Completed");

    }
    super.parse();
  }

  /**
   * @return the aid
   */
  public String getAid() {
    return aid;
  }

  /**
   * Get this command name.
   * 
   * @return the command name.
   */
  public String getCmd() {
    return "RTRV-PM-" + PerformanceUtil.getCommandVerb(getFacilityType());
  }

  /**
   * @return the direction
   */
  public String getDirection() {
    return direction;
  }

  /**
   * @return the facilityType
   */
  protected final String getFacilityType() {
    return facilityType;
  }

  /**
   * @return the location
   */
  public String getLocation() {
    return location;
  }

  /**
   * Gets the monitor type
   * 
   * @return the monitor type
   */
  public String getMonitorType() {
    return "ALL";
  }

  /**
   * Gets the message when the send is suppose to send
   * 
   * @return the string that is being sent
   */
  public String getSendMessage() {
    return PerformanceUtil.getValueFromResource("performance.status.message.done");
  }

  /**
   * Gets the PM count mode that is being used
   * 
   * @return the PM Count Mode
   */
  public PMCountsModelI getModelPMCounts() {
    return modelPMCounts;
  }

  /**
   * Gets the view name
   * 
   * @return the view name
   */
  public String getViewName() {
    return viewName;
  }

  /**
   * Gets the list of PMCCount data
   * 
   * @return THe map of PMC Count data
   */
  public Map<String, PMCountsDataI> getPmCountsData() {
    return pmCountsData;
  }
}
