package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;

public class ReconfigToolSteps extends StepsData {

  /**
   * Each row is one step in wizard order: a "0" first field, the step title looked up from the
   * resource bundle, and the fully qualified class name of the step's view. The order here is the
   * order the steps run in, and toolBlockReasons must keep one entry per row in the same order.
   */
  private static String[][] thisToolStepsData = {
      { "0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.prerequisites.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.SelectShelf"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.LoginToAffected"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.DataCollection"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"),
          "com.sellara.optical.viking.reconfig.tools.common.steps.logIntoOOSDocs.CmnStepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
          "com.sellara.optical.viking.reconfig.tools.common.steps.setDocsOOS.CmnStepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.SaveConn"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.DeleteConn"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.deleteConnections.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.DataModification"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.DataValidation"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataValidation.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.RecreateConn"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections.StepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"),
          "com.sellara.optical.viking.reconfig.tools.common.steps.logIntoISDocs.CmnStepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
          "com.sellara.optical.viking.reconfig.tools.common.steps.setDocsInService.CmnStepView" },
      { "0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
          "com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.completion.StepView" }
  };

  // Block reasons for each step, in the same order as the steps above (empty means none)
  private static String[][] toolBlockReasons = {
      { "" }, /* StepView.java for Prerequisites */
      { "" }, /* this leads to StepView.java for Select ShelfId step */
      { "" }, /* this leads to StepView.java for Login to affected steps of new shelfId */
      { "" }, /* this leads to StepView.java for Data collection step */
      { "" }, /* this leads to StepView.java for log into OOS docs step */
      { "" }, /* this leads to StepView.java for set docs as OOS step */
      { "" }, /* this leads to StepView.java for Retrieve connections step */
      { "" }, /* this leads to StepView.java for Delete connections step */
      { "" }, /* this leads to StepView.java for MakeDataModificationsStep */
      { "" }, /* this leads to StepView.java for DataValidationStep */
      { "" }, /* this leads to StepView.java for recreate connections step */
      { "" }, /* this leads to StepView.java for log into in service docs step */
      { "" }, /* this leads to StepView.java for set docs as in service step */
      { "" }  /* this leads to StepView.java for the last step in the reconfiguration */
  };

  public ReconfigToolSteps() {

    // The steps are built in a static helper because an instance method cannot be called before
    // super().
    super(ReconfigToolSteps.initializeSteps());
  }

  private static StepXmlData[] initializeSteps() {

    // Assigns the inherited static table before building the array; StepsData reads toolStepsData,
    // so this must run before the super constructor gets the steps.
    toolStepsData = thisToolStepsData;
    // The array length comes from thisToolStepsData. toolBlockReasons must have at least as many
    // rows, or the loop throws ArrayIndexOutOfBoundsException.
    ReconfigToolSteps.reconfigSteps = new StepXmlData[toolStepsData.length];
    for (int idx = 0; idx < ReconfigToolSteps.reconfigSteps.length; idx++) {
      // Row idx supplies fields 0, 1 and 2, paired with the block reasons at the same index. With
      // 14 rows, idx runs from 0 to 13.
      ReconfigToolSteps.reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0],
          toolStepsData[idx][1], toolStepsData[idx][2], toolBlockReasons[idx]);
    }

    // The returned array is also kept in the inherited static reconfigSteps, so each new instance
    // rebuilds and replaces it.
    return ReconfigToolSteps.reconfigSteps;
  }

}
