package com.sellara.optical.viking.performance.model.commands.retrieve;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphThresholdData;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * TL1 to retrieve performance monitoring data threshold values
 * 
 * 
 */
public class RetrievePMThresholdCommand extends BasicTL1Operation implements PerformanceConstantsI {

  List<PMGraphThresholdData> pmThresholdData = new ArrayList<PMGraphThresholdData>();

  /**
   * The parameter is written to block 6, slot 0, which asks the NE to include profile information.
   */
  private static final int SEND_TL1_PM_PARAM_PRFLINFOY_INDEX = 0;

  private static final int SEND_TL1_PM_PARAMS_BLOCK = 6;

  public static final String PRFLINFOY = "PRFLINFO=Y";

  private String wavelength;

  private FacilityI facility;

  private PMGraphModel modelGraph;

  /**
   * Creates a RetrievePMThresholdCommand
   * 
   * @param aSession the viking session being used
   * @param modelGraph the model graph being updated
   * @param wavelength the wavelength of the port
   * @param facility the facility of the port
   */
  public RetrievePMThresholdCommand(Session aSession, PMGraphModel modelGraph, String wavelength,
      FacilityI facility) {
    super(aSession, modelGraph);
    this.modelGraph = modelGraph;
    this.wavelength = wavelength;
    this.facility = facility;
    initCommand();
  }

  /**
   * Initializes the command based on the facility AID
   */
  void initCommand() {
    String aid = null;
    String type = PerformanceUtil.getCommandVerb(facility.getRate().getKey());
    setCommand("RTRV-TH-" + type);

    // CHMON thresholds are requested per wavelength. Every other facility uses its plain AID.
    if (type.equals("CHMON")) {
      aid = facility.getAID() + '-' + PerformanceUtil.getValueFromResource(wavelength);
    } else {
      aid = facility.getAID();
    }
    setAID(aid);
    setParameter(SEND_TL1_PM_PARAMS_BLOCK, SEND_TL1_PM_PARAM_PRFLINFOY_INDEX, PRFLINFOY);
  }

  /**
   * Parses the parameter being returned from the TL1 message
   * 
   * @param line the line that has the parameters
   */
  @Override
  protected void parseLine(TL1Line line) {
    // Each reply line becomes one threshold entry. The model receives the whole list only in
    // commandCompleted.
    pmThresholdData.add(new PMGraphThresholdData(line));
  }

  /**
   * Tells the model graph that the command has been completed
   */
  @Override
  public void commandCompleted() {
    modelGraph.updatePMThresholdData(pmThresholdData);
    super.commandCompleted();
  }
}
