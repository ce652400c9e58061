/*
 * Supplies the wizard framework's default English UI strings as a ListResourceBundle keyed by
 * dotted identifiers. The strings cover button labels, step state names, task-selection and
 * provisioning texts, and the new-task warning. Some values hold line breaks for multi-line dialog
 * text. One is an HTML tooltip pattern with two positional placeholders, the second following a
 * "State:" label.
 */
package com.jalnovel.common.wizard;

import java.util.ListResourceBundle;

public class WFWResources extends ListResourceBundle {
	/**
	 * Static, so the table built on the first getContents call is shared by every instance of this
	 * bundle.
	 */
	private static Object[][] contents = null;

	/**
	 * ListResourceBundle reads its key/value pairs from this array; each row is a {key, value}
	 * pair, and keys must be unique.
	 */
	protected Object[][] getContents() {
		// Only the first call builds the table; later calls skip straight to returning the cached
		// array.
		if (contents == null) {
		/**
		* Keys to be externalized for translation.
		*/
			Object[][] fContents = {{"LABEL.STEP", "Step: "},
		    	                    {"LABEL.TASK", "Task: "},
		        	                {"BUTTON.HELP", "Help"},
		            	            {"BUTTON.CANCEL", "Cancel"},
		            	            {"BUTTON.NEW_TASK", "New Task"},
		            	            {"BUTTON.APPLY", "Apply"},
		            	            {"BUTTON.NEXT", "Next >"},
		            	            {"BUTTON.BACK", "< Back"},

	                	            // Values for WFWStates class
	                	            {"STATE.NONE", "None"},
	                	            {"STATE.TODO", "To Do"},
	                	            {"STATE.OPTIONAL", "Optional"},
	                	            {"STATE.DONE", "Done"},
	                	            {"STATE.FAILED", "Failed"},
	                	            {"STATE.WARNING", "Warning"},
	                	            {"STATE.UNKNOWN", "Unknown"},
									{"TOOL_TIP.STEP", "<html>{0}<br>State: {1}</html>"},

									{"WFW.NO_TASK", "No task selected"},
		            	            {"WFW.SELECT_A_TASK", "< Select a task >"},
		            	            {"WFW.SELECT_A_TASK_INFO_TEXT", "Select the task to complete from the task list."},

		            	            // Task selection step
		            	            {"T_SEL.LABEL.SEL_TASK", "Select a task: "},
		            	            {"T_SEL.INFO_TEXT", "Select the task you want to complete."},
		            	            {"T_SEL.STEP_NAME", "none"},

		            	            // Feature provisioning step
		            	            {"PROV_STEP.INFO_TEXT", "Review the provisioning data, \n" +
		            	            				   "then either click on the Apply button to send the data to the NE,\n" +
		            	            				   "or click on the Back button."},
		            	            {"PROV_STEP.STEP_NAME", "Provision NE"},

		            	            // Warning for new task creation dialog
		            	            {"WARNING.NEW_TASK", "The current task has not been completed.\n" +
		            	            				  "If you click on Yes, you will have to fix any NE provisioning inconsistency without the help of the setup application.\n\n" +
		            	            				  "Do you still want to reset the task steps to their initial default values?"},
			                        {"TITLE.WARNING", "Warning"},

		        };
		    contents = fContents;
		}
    // The shared array itself is returned, not a copy.
    return contents;
	}

}
