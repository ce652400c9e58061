/*
 * Static table of the fourteen steps of the shelf-ID change, in run order from prerequisites to
 * completion. Each row holds a "0" field, a step title read from the resource bundle and the fully
 * qualified name of that step's StepView class. The constructor turns each row, paired with the
 * block reason at the same index, into a StepXmlData and passes the array to StepsData. The static
 * helpers answer title and count lookups from the same table.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;

public class ReconfigToolSteps extends StepsData {


	/**
	 * A row's index is its step's position; the third column names the StepView class for that
	 * step.
	 */
	private static String[][] toolStepsData = {
		{"0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.prerequisites.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.SelectShelf"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.LoginToAffected"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.DataCollection"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.SaveConn"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.DeleteConn"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.deleteConnections.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.DataModification"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.DataValidation"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataValidation.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.RecreateConn"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoISDocs.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
				"com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.completion.StepView"},
	};

	/**
	 * One entry per step, each a single empty string, matched to toolStepsData by index, so both
	 * tables must keep the same length and order.
	 */
	private static String[][] toolBlockReasons = {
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
		{""},
		{""},
		{""},
	};

	/**
	 * The size 14 is fixed and must equal the row count of both tables. With fewer rows
	 * initializeSteps throws ArrayIndexOutOfBoundsException; with more, the extra rows are skipped
	 * here but still counted by getNumberOfSteps.
	 */
	private static StepXmlData[] reconfigSteps = new StepXmlData[14];

	public ReconfigToolSteps() {
        super(initializeSteps());
    }

	/**
	 * Every call refills the same static array with new StepXmlData objects and returns that one
	 * array.
	 */
	private static StepXmlData[] initializeSteps() {
		for (int idx = 0; idx < reconfigSteps.length; idx++) {
			reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0], toolStepsData[idx][1], toolStepsData[idx][2],
							toolBlockReasons[idx]);
		}

		return reconfigSteps;
	}

	/**
	 * Out-of-range indexes give null: getStepTitle(13) returns the Step.Completion title, while 14
	 * or -1 matches no row and falls through to null.
	 */
	public static String getStepTitle(int stepIdx) {
		String stepTitle = null;

		for (int idx = 0; idx < toolStepsData.length; idx++) {
			if (idx == stepIdx) {
				stepTitle = toolStepsData[stepIdx][1];
				return stepTitle;

			}
		}

		return null;
	}

	public static int getNumberOfSteps() {
		return toolStepsData.length;
	}
}
