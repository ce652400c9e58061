package com.sellara.optical.viking.performance.model.commands.retrieve;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * RetrievePMGraphCommand communicates with the TL1 mgr and retrieves historical data to graph.
 * 
 *
 */
public class RetrievePMGraphCommand extends BasicTL1Operation implements PerformanceConstantsI {

  private String graphType;

  private String displayType;

  private String location;

  private String direction;

  private String wavelength;

  private FacilityI facility;

  private PmGraphMonType pmGraphMonType;

  private PMGraphModel modelGraph;

  private Session session;

  /**
   * List of all of the 15 minute historical data.
   */
  private List<PMGraphHistoricalData> historyData = new ArrayList<PMGraphHistoricalData>();

  /**
   * Creates a RetrievePMGraphCOmmand
   * 
   * @param aSession the Viking session
   * @param modelGraph the PM graph model
   * @param graphType the graph type
   * @param displayType the dsiplay type
   * @param location the location of the port monitored
   * @param direction the direction of the port being monitored
   * @param wavelength the wave length of the port being accessed
   * @param facility the facility being modified
   * @param pmGraphMonType the monitor types for the port
   */
  public RetrievePMGraphCommand(Session aSession, PMGraphModel modelGraph, String graphType,
      String displayType, String location, String direction, String wavelength,
      FacilityI facility, PmGraphMonType pmGraphMonType) {
    super(aSession, modelGraph);
    this.session = aSession;
    this.modelGraph = modelGraph;
    this.graphType = graphType;
    this.displayType = displayType;
    this.location = location;
    this.direction = direction;
    this.wavelength = wavelength;
    this.facility = facility;
    this.pmGraphMonType = pmGraphMonType;
    initCommand();
    // These static baseline and untimed values are shared by every graph command. A new command
    // resets them so values from an earlier retrieval do not leak into this one.
    PMGraphHistoricalData.baselineValid_History = false;
    PMGraphHistoricalData.baselineValue_History = null;
    PMGraphHistoricalData.untimedValid_History = false;
    PMGraphHistoricalData.untimedValue_History = null;
    PMGraphHistoricalData.minValue = 0;
  }

  @Override
  protected void parseLine(TL1Line line) {
    addHistoryItem(new PmTL1Type(line, pmGraphMonType));

  }

  /**
   * Override the commandCompleted so that we can tell the model graph that the command has
   * completed and create a historical data info
   */
  @Override
  public void commandCompleted() {
    historyData.removeAll(Collections.singleton(null));
    modelGraph
        .updateHistoricalData(historyData);
    modelGraph.setDateTimeLastRefresh(getCompletionTime());
    super.commandCompleted();
  }

  /**
   * Initializes the command
   */
  public void initCommand() {

    String aid = null;

    String type = PerformanceUtil.getCommandVerb(facility.getRate().getKey());
    // Only the verb used in the command name is translated to management mode; the type
    // comparisons below use the raw verb.
    setCommand("RTRV-PM-" + SONETSDHTranslatorWrap.translateToManagementMode(session, type));

    // CHMON facilities address one wavelength for historical data, or all channels for the channel
    // power view. SDMON always uses "-ALL".
    if ("CHMON".equals(type) && graphType.equals("Historical data")) {
      aid =facility.getAID() + '-' + PerformanceUtil.getValueFromResource(wavelength);
    } else if ("CHMON".equals(type) && graphType.equals("Channel powers per port")) {
      aid = facility.getAID() +"-ALL";
    } else if ("SDMON".equals(type)) {
      aid = facility.getAID() + "-ALL";
    } else {
      aid = facility.getAID();
    }
    setAID(aid);
    // pmGraphMonType is dereferenced here, so the null check under Trend below can never be
    // reached with a null value.
    String monType = pmGraphMonType.toString();
    if ("Trend".equals(displayType)) {
      if (this.pmGraphMonType != null) {
        // Trend mode asks for the base type plus its min, max and avg types, joined with '&', for
        // example "X&Xmin&Xmax&Xavg".
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, monType + '&' + getUpdatedMonitorType(pmGraphMonType));
      }
    } else {
      setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, monType);
    }
    setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 1, "0-UP");// Hard Coded Value
    setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 2, LOCATION.get(location));
    setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 3, DIRECTION.get(direction));
    if (graphType.equals("Channel powers per port")) {
      setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 4, "1-UNT");
    } else if (graphType.equals("Optical power spectrum per port")) {
      setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 4, "1-UNT");
    } else {
      // Historical data asks for 15-minute bins, the untimed value and the baseline. The index
      // range "0&&32" in slot 7 gives bins 0 through 32.
      setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 4, "15-MIN&1-UNT&BASLN");
      setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 7, "0&&32");
    }
  }

  /**
   * 
   * Type of PM data that is received from TL-1
   */
  class PmTL1Type implements PerformanceConstantsI {
    private String aid;

    private PmGraphMonType pmGraphMonType;

    private String monitorType;

    private double value;

    private String validity;

    private boolean validValue;

    private String location;

    private String direction;

    private String timePeriod;

    protected String restartDate;

    protected String restartTime;

    protected String dateTime;

    protected int index;

    protected String channelStatus;

    /**
     * Gets the time period of the PM data
     * 
     * @return the time period string
     */
    public String getTimePeriod() {
      return timePeriod;
    }

    /**
     * Sets the time period of the PM data
     * 
     * @param timePeriod the string of time
     */
    public void setTimePeriod(String timePeriod) {
      this.timePeriod = timePeriod;
    }

    /**
     * Gets the date time information
     * 
     * @return the string that holds the date time information
     */
    public String getDateTime() {
      return dateTime;
    }

    /**
     * Gets the index value
     * 
     * @return the index value
     */
    public int getIndex() {
      return index;
    }

    /**
     * Creates the PM Type information
     * 
     * @param tl1Line the TL-1 message
     * @param pmGraphMonType the monitor type for the PM data
     */
    public PmTL1Type(TL1Line tl1Line, PmGraphMonType pmGraphMonType) {
      this.pmGraphMonType = pmGraphMonType;

      aid = tl1Line.getItem(0, 0);
      monitorType = tl1Line.getItem(1, 0);
      String tl1Value = tl1Line.getItem(1, 1);
      validity = tl1Line.getItem(1, 2);
      location = tl1Line.getItem(1, 3);
      direction = tl1Line.getItem(1, 4);
      timePeriod = tl1Line.getItem(1, 5);
      restartDate = tl1Line.getItem(1, 6);
      restartTime = tl1Line.getItem(1, 7);
      String tl1Index = tl1Line.getItem(1, 8);
      channelStatus = tl1Line.getItem(1, 11);
      validValue = false;
      // A value counts as valid only when it is not "OOR" and its validity is COMPL. Partial
      // values are still parsed and kept, but flagged as invalid.
      if (!tl1Value.equals("OOR") && validity.equalsIgnoreCase("COMPL")) {
        validValue = true;
        value = Double.parseDouble(tl1Value);
      } else {
        if (tl1Value.equals("OOR")) {
          // An out-of-range reading becomes the monitor type's out-of-range value, or 0.0 when the
          // type has a calculated value.
          value = getOORValue(monitorType, 0.0);
        } else {
          value = Double.parseDouble(tl1Value);
        }
      }

      // replace '-' by ':' to set the correct time.
      restartTime = restartTime.replace('-', ':');
      dateTime =
          convertPMDateTime(restartDate, restartTime, (Viking) RetrievePMGraphCommand.this.session);

      index = 0;
      try {
        // A bad index logs a message and falls back to 0, so its data lands in bin 0.
        index = Integer.parseInt(tl1Index, 10);
      } catch (Throwable t) {
        System.err.println("Bad TL-1 index value. index=" + tl1Index);
      }

    }

    /**
     * Gets the outofrange value
     * 
     * @param monTypeParm the monitor type string
     * @param retrievedValue the value of the outofrange value
     * @return the correct outofrange value
     */
    double getOORValue(String monTypeParm, double retrievedValue) {
      float outOfRange = pmGraphMonType.getOutOfRange();
      if (!pmGraphMonType.hasCalcValue()) {
        // A monitor type without a calculated value always shows its fixed out-of-range level.
        return outOfRange;
      }

      return retrievedValue;
    }

    /**
     * Gets the pm data value
     * 
     * @return the pm data value
     */
    public double getValue() {
      return value;
    }

    /**
     * Gets the status of the value
     * 
     * @return the boolean that tells if the value is valid
     */
    public boolean isValidValue() {
      return validValue;
    }

    /**
     * Gets the monitor type information
     * 
     * @return the monitor type
     */

    public String getMonitorType() {
      return this.monitorType;
    }

    /**
     * Gets aid of the port
     * 
     * @return the aid of the port
     */
    public String getAid() {
      return aid;
    }

    /**
     * Sets the aid of a port
     * 
     * @param aid the aid of a port
     */
    public void setAid(String aid) {
      this.aid = aid;
    }

    /**
     * Gets the PmGraph monitor information
     * 
     * @return the PMgraph monitor information
     */

    public PmGraphMonType getPmGraphMonType() {
      return pmGraphMonType;
    }

    /**
     * Sets the pm graph monitor type
     * 
     * @param pmGraphMonType the pm graph monitor type
     */
    public void setPmGraphMonType(PmGraphMonType pmGraphMonType) {
      this.pmGraphMonType = pmGraphMonType;
    }

    /**
     * Gets the validity value
     * 
     * @return the validity value
     */
    public String getValidity() {
      return validity;
    }

    /**
     * Sets the validity value
     * 
     * @param validity the validity value
     */
    public void setValidity(String validity) {
      this.validity = validity;
    }

    /**
     * Gets the location
     * 
     * @return the location of a port
     */
    public String getLocation() {
      return location;
    }

    /**
     * Sets the location of a port
     * 
     * @param location the location of a port
     */
    public void setLocation(String location) {
      this.location = location;
    }

    /**
     * Gets the direction
     * 
     * @return the port's direction
     */
    public String getDirection() {
      return direction;
    }

    /**
     * Sets the direction of a port
     * 
     * @param direction the direction of a port
     */
    public void setDirection(String direction) {
      this.direction = direction;
    }

    /**
     * Gets the restart date
     * 
     * @return the restart date
     */
    public String getRestartDate() {
      return restartDate;
    }

    /**
     * Sets the restart date
     * 
     * @param restartDate the restart date
     */
    public void setRestartDate(String restartDate) {
      this.restartDate = restartDate;
    }

    /**
     * Gets the restart time
     * 
     * @return the restart time
     */
    public String getRestartTime() {
      return restartTime;
    }

    /**
     * Sets the restart time
     * 
     * @param restartTime the restart time
     */
    public void setRestartTime(String restartTime) {
      this.restartTime = restartTime;
    }

    /**
     * Gets the channel status of a port
     * 
     * @return the status of a port's channel
     */
    public String getChannelStatus() {
      return channelStatus;
    }

    /**
     * Sets the status of a port's channel
     * 
     * @param channelStatus the status of a port's channel
     */
    public void setChannelStatus(String channelStatus) {
      this.channelStatus = channelStatus;
    }

    /**
     * Sets the monitor type
     * 
     * @param monitorType the monitor type
     */
    public void setMonitorType(String monitorType) {
      this.monitorType = monitorType;
    }

    /**
     * Sets the value of a port's pm data
     * 
     * @param value a port's pm data
     */
    public void setValue(double value) {
      this.value = value;
    }

    /**
     * Sets the valid value flag
     * 
     * @param validValue the flag to see if a value is valid
     */
    public void setValidValue(boolean validValue) {
      this.validValue = validValue;
    }

    /**
     * Sets the date time information
     * 
     * @param dateTime the date time information
     */
    public void setDateTime(String dateTime) {
      this.dateTime = dateTime;
    }

    /**
     * Sets the index value
     * 
     * @param index the index value
     */
    public void setIndex(int index) {
      this.index = index;
    }

    /**
     * Combines the date and time information into a single string.
     * 
     * @param date the date
     * @param time the time
     * @param session the viking session
     * @return return the string that holds the date and time
     */
    private String convertPMDateTime(String date, String time, Viking session) {
      // assume Historical data
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      // The reply carries no year, so the current year is added. For example, date "03-15" and
      // time "10:30" give "<year>-03-15 10:30". Bins from late in the previous year get the wrong
      // year around New Year.
      String dateTime = Calendar.getInstance().get(Calendar.YEAR) + "-" + date + " " + time;

      // check that calendar is non-null
      if (session.getMgmtCalendar() != null) {
        try {
          Date graphDate = dateFormat.parse(dateTime);
          Date newDate = CommonDateFormat.convert(session.getMgmtCalendar(), graphDate);
          // The string is converted to the management calendar only if that calendar exists and
          // parsing succeeds; otherwise the raw string is returned.
          if (newDate != null) {
            dateTime = dateFormat.format(newDate);
          }
        } catch (ParseException ex) {
          Context.logError("Failed to parse date string: " + dateTime, null);
        }
      }

      return dateTime;
    }
  }

  /**
   * Adds a historical data item to the list.
   * 
   * @param pmData the PM data to add to the history.
   */
  private void addHistoryItem(PmTL1Type pmData) {

    String monType = pmGraphMonType.toString();

    try {
      int index = pmData.index;
      if ("Historical data".equals(graphType)) {
        if (pmData.timePeriod.equals("15-MIN")) {
          // do nothing about the receiving sequence.
          while (historyData.size() < index + 1) {
            historyData.add(null);
          }
          if (historyData.get(index) == null) {
            historyData.set(index, new PMGraphHistoricalData(pmData.timePeriod, pmData.dateTime));
          }
          if (monType.equals(pmData.monitorType)) {
            historyData.get(index).setBase(new Double(pmData.value));
            historyData.get(index).setBaseValueValid(pmData.validValue);
          } else {
            if ("Trend".equals(displayType) && pmGraphMonType.hasMinMaxAvg()) {
              if (pmGraphMonType.getMinMonType().equals(pmData.monitorType)) {
                historyData.get(index).setMin(new Double(pmData.value));
              } else if (pmGraphMonType.getMaxMonType().equals(pmData.monitorType)) {
                historyData.get(index).setMax(new Double(pmData.value));
              } else if (pmGraphMonType.getAvgMonType().equals(pmData.monitorType)) {
                historyData.get(index).setAvg(new Double(pmData.value));
              } else {
                return;
              }
              // The trend-valid flag is ANDed across min, max and avg, so any one invalid value
              // marks the whole bin's trend as invalid.
              historyData.get(index).setTrendValuesValid(
                  pmData.validValue & historyData.get(index).isTrendValuesValid());
            }
          }

        } else if (pmData.timePeriod.equals("BASLN")) {
          if (pmGraphMonType.toString().equals(pmData.monitorType)) {
            PMGraphHistoricalData.baselineValue_History = new Double(pmData.value);
            PMGraphHistoricalData.baselineValid_History = pmData.validValue;
          }
        } else if (pmData.timePeriod.equals("1-UNT")) {
          if (pmGraphMonType.toString().equals(pmData.monitorType)) {
            PMGraphHistoricalData.untimedValue_History = new Double(pmData.value);
            PMGraphHistoricalData.untimedValid_History = pmData.validValue;
          }
        }
      } else if ("Channel powers per port".equals(graphType)) {
        PMGraphHistoricalData channelData =
            new PMGraphHistoricalData(pmData.timePeriod, pmData.dateTime);
        channelData.setUntimedValue(pmData.value);
        channelData.setUntimedValid(pmData.validValue);
        channelData.setWavelengthAID(pmData.getAid());
        channelData.setChannelStatus(pmData.getChannelStatus());
        // Each channel's value is passed to setMinValue, which was reset to 0 by the constructor.
        PMGraphHistoricalData.setMinValue(pmData.value);
        historyData.add(channelData);
      } else if ("Optical power spectrum per port".equals(graphType)) {
        PMGraphHistoricalData opticalSpectrumData =
            new PMGraphHistoricalData(pmData.timePeriod, pmData.dateTime);
        opticalSpectrumData.setUntimedValue(pmData.value);
        opticalSpectrumData.setUntimedValid(pmData.validValue);
        opticalSpectrumData.setWavelengthAID(pmData.getAid());
        historyData.add(opticalSpectrumData);
      }

    } catch (Throwable error) {
      Context.logError(error);
    }
  }

  /**
   * Formats the string for the history data in SONET
   * 
   * @param pmGraphMonType the history data
   * @return the string with history data
   */
  private String getUpdatedMonitorType(PmGraphMonType pmGraphMonType) {
    return pmGraphMonType.getMinMonType() + '&' + pmGraphMonType.getMaxMonType() + '&'
        + pmGraphMonType.getAvgMonType();
  }
}
