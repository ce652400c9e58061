/*
 * Defines the fixed, ordered list of eleven wizard steps for this tool and passes it to StepsData.
 * Each toolStepsData row holds a leading value, a localized title and the fully qualified class
 * name of that step's view. initializeSteps combines each row with the toolBlockReasons row at the
 * same index into a StepXmlData. The static helpers answer title and count queries from the same
 * table, and the table order is the step order.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;

public class ReconfigToolSteps extends StepsData
{
  /**
   * Titles are looked up once, when the class initializes. The primaryship move is at index 6,
   * between connection deletion and connection recreation.
   */
  private static String[][] toolStepsData = {
    {"0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.prerequisites.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.SelectPrimary"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.SaveConn"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.DeleteConn"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.MovePrimary"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.RecreateConn"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoISDocs.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService.StepView"},
    {"0", ReconfigToolResources.resources.getStringSafely("Step.Completion"), "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion.StepView"},
  };
  
  /**
   * Holds one single-element row per step, matched to toolStepsData by index.
   */
  private static String[][] toolBlockReasons= {
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
    {""},
  };
  
  /**
   * Its length of 11 drives the loop in initializeSteps, so both tables need at least 11 rows. A
   * row added to toolStepsData without growing this array never becomes a step.
   */
  private static StepXmlData[] reconfigSteps = new StepXmlData[11];
  
  public ReconfigToolSteps()
  {
    super(initializeSteps());
  }
  
  /**
   * Refills the same shared static array on each construction; for example, index 6 becomes the
   * StepXmlData for the changeTidcPrimaryship view.
   */
  private static StepXmlData[] initializeSteps()
  {
    for (int idx = 0; idx < reconfigSteps.length; idx++) {
      reconfigSteps[idx] = new StepXmlData(
          toolStepsData[idx][0],
          toolStepsData[idx][1],
          toolStepsData[idx][2],
          toolBlockReasons[idx]);
    }
    
    return reconfigSteps;
  }
  
  /*
   * Returns the title of the step, or null if there is no such step
   * @param stepIdx index of the step, starting from 0
   */
  
  public static String getStepTitle (int stepIdx)
  {
    // Returns the title only when the index is inside the table. For example, 6 gives the
    // MovePrimary title, while -1 or 11 fall through to null.
    for (int idx = 0; idx < toolStepsData.length; idx++)
    {  
      if (idx == stepIdx)
        return toolStepsData[stepIdx][1];
    }
    
    return null;
  }

  
  /*
   * Returns a int associated with total number of steps
   */
  public static int getNumberOfSteps()
  {
    // Counts the rows of the title table rather than reconfigSteps; both currently hold 11.
    return toolStepsData.length;
  }
}
