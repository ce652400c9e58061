/*
 * Drives a guided wizard UI. It lazily builds a WFWView and wires its tree-selection and button
 * listeners to the current task. Moves to a step go through goStep, which first sets the task's
 * current step. setStep then refreshes the panel, step name, info text, tree selection and
 * buttons. The framework keeps its own current task and step and compares against them to skip
 * repeated work. Next and Back are enabled from the task's neighbouring steps and their
 * viewability, rechecked whenever a step's viewability changes.
 */
package com.jalnovel.common.wizard;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * An "abstract" reusable class for Wizard.
 *
 * <p>You consume this class to implement a guided wizard.
 * </p>
 * <p>A user confirmation dialog pops up when a new task is requested while the current task is not completed.
 * </p>
 *
 */
public abstract class WizardFramework
					implements WFWResource {

	// Constants //
	private static final String EMPTY_STR = "";

		// Attributes //
		private WFWView view;
		private String title;

		private WarningDialog warningDialog = null;
		private String newTaskWarningMsg = null;
		private WFWOptionPanels optionPanels;
		private WFWTask currentTask = null;
		/**
		 * Compared in setStep to skip reselection, and in StepSelectionListener to ignore the tree
		 * selection that setStep itself makes.
		 */
		private WFWStep currentStep = null;

		// Listeners //
		private StepSelectionListener stepSelectionListener;
		private ActionListener nextButtonListener;
		private ActionListener prevButtonListener;
		protected ActionListener newTaskButtonListener;
		private ApplyButtonListener applyButtonListener;

		/**
		 * Set in setStep from the step's confirmation flag; prevStep records the step selected in
		 * the tree in place of a "Switch" step.
		 */
		boolean isNotSwitch = false;
		WFWStep prevStep = null;


		/**
		 * Create the WizardFramework object.
		 *
		 * @param theTitle This title of the view.
		 */
		public WizardFramework(
					String theTitle,
					WFWOptionPanels theOptionPanels) {

			title = theTitle;
			optionPanels = theOptionPanels;
		}

		public void setTask(WFWTask theTask) {
				// Builds the view on first use so that setSingleTask and setCurrentTask have a
				// view to act on.
				getView();

				view.setSingleTask(theTask);

				setCurrentTask(theTask);


		}

		public void setTasks(List taskList) {
				getView();

				view.clearTasks();

				// An empty or null list leaves the task list cleared but keeps the current task
				// and its tree as they were.
				if (taskList == null || taskList.size() < 1) {
						return;
				}

				// The placeholder prompt becomes the first entry, and real tasks follow it; list
				// items that are not WFWTask are skipped.
				view.addTask(bundle.getStringSafely("WFW.SELECT_A_TASK"));

				Object task;
				for (Iterator it = taskList.iterator(); it.hasNext();) {
					task = it.next();

					if (task instanceof WFWTask) {
						 view.addTask(task);
					}
				}

				// Starts with no task selected, which empties the tree and step panel and shows
				// the select-a-task hint.
				setCurrentTask(null);


		}

		public void setCurrentTask(WFWTask newTask) {
				getView();

				// Check if not done (already the current task ?) //
				if (newTask != null && currentTask == newTask)
						return;

				// Deactivate the current task //
				if (currentTask != null)
						currentTask.deActivate();

				// Activate the new task //
				currentTask = newTask;

				// Make other changes regarding to the new task //
				if (currentTask != null) {
						// The view shows the task's own tree model, so step viewability comes
						// straight from the task. Navigation resumes at the task's current step,
						// or its first step if none was chosen.
						view.setTreeModel(currentTask.getTreeModel());
						currentTask.activate();
						goStep(currentTask.getCurrentStep());
				} else {
						view.setTreeModel(null);
						currentStep = null;

						setStep(null);
						// Set after setStep, because setStep clears the info text.
						setInfoText(bundle.getStringSafely("WFW.SELECT_A_TASK_INFO_TEXT"));
				}

		}

		public void disconnect() {
			cleanup();
		}

		public String getTitle() {
				return title;
		}

		public Component getView() {
				// The view and its listeners are created once and reused until cleanup drops the
				// view; a later call then builds a fresh one.
				if (view == null) {
						view = new WFWView(optionPanels, this);

						WFWStep initialStep = null;
						if (currentTask != null) {
							initialStep = currentTask.getCurrentStep();
						}

						// Listener init //
						stepSelectionListener = new StepSelectionListener();
						nextButtonListener = new NextButtonListener();
						prevButtonListener = new PrevButtonListener();
						newTaskButtonListener = new NewTaskButtonListener();
						applyButtonListener = new ApplyButtonListener();

						// Listener patching //
						view.setStepSelectionListener(stepSelectionListener, true);
						view.setNextButtonListener(nextButtonListener, true);
						view.setPrevButtonListener(prevButtonListener, true);
						view.setNewTaskButtonListener(newTaskButtonListener, true);
						view.setApplyButtonListener(applyButtonListener, true);

						// Set the view //
						goStep(initialStep);
				}

				return view;
		}


		public void start() {
		}


		public void stop() {
		}


		public void setApplyButtonEnable(boolean enabled) {

			// Before getView has built the view, these view setters do nothing, and the size
			// getters below return 0 by 0.
			if (view == null)
				return;

			view.setApplyButtonEnable(enabled);
		}

		public void renameApplyButtonEnable(String newName) {

			if (view == null)
				return;

		   	    view.getApplyButton().setText(newName);
		}


		public void setInfoText(String text) {

			if (view == null)
				return;

			view.setInfoText(text);
		}

		/**
		 * Called by WFWStep when its viewability flips during the task's policy run, so Next and
		 * Back follow newly revealed or hidden steps.
		 */
		public void viewableChanged(WFWStep step) {
				updateButtonsEnability();
		}

		// |>> Configuration interface
		public Dimension getInfoPanePreferredSize() {
				if (view == null)
						return new Dimension(0, 0);

				return view.getInfoPanePreferredSize();
		}

		public void setInfoPanePreferredSize(Dimension size) {
				if (view == null)
						return;

				view.setInfoPanePreferredSize(size);

		}

		public void setInfoPaneLineCount(int lineCount) {
				if (view == null)
						return;

				view.setInfoPaneLineCount(lineCount);

		}

		public Dimension getTreePanePreferredSize() {
				if (view == null)
						return new Dimension(0, 0);

				return view.getTreePanePreferredSize();
		}

		public void setTreePanePreferredSize(Dimension size) {
				if (view == null)
						return;

				view.setTreePanePreferredSize(size);

		}

		public Dimension getStepPanePreferredSize() {
				if (view == null)
						return new Dimension(0, 0);

				return view.getStepPanePreferredSize();
		}

		public void setStepPanePreferredSize(Dimension size) {
				if (view == null)
						return;

				view.setStepPanePreferredSize(size);

		}

		public final String getNewTaskWarningStandardMessage() {
				return bundle.getStringSafely("WARNING.NEW_TASK");
		}

		/**
		 * A null message makes New Task fall back to the standard bundle warning.
		 */
		public void setNewTaskWarningCustomMessage(String theMsg) {
				newTaskWarningMsg = theMsg;
		}


		// |>> Protected methods
		protected void setStep(WFWStep step) {
				if (view == null)
						return;

				// Reselecting the current step does nothing, so its panel is not rebuilt and
				// activate is not run again; a null step always goes on to clear the panel.
				if (step != null && step == currentStep)
						return;

				if (currentStep != null) {
						currentStep.deActivate();
						// The old step is deactivated first, so its later setApplyButtonEnable or
						// setInfoText calls no longer reach the view.
						view.setTreeSelection(currentStep, false);
				}

				// Assigned before the tree selection below, so a selection event for this step
				// reaching StepSelectionListener finds it already current and stops.
				currentStep = step;

				// Each switch starts with Apply disabled. The info text cleared next is refilled
				// by the new step's activate call, which pushes its own text.
				view.setApplyButtonEnable(false);

				// |>> Reset the info text //
				view.setInfoText("");

				// |>> Set the new active panel //
				if (step == null) {
						// With no step, the panel is emptied using default scroll policies and the
						// step name is set to null.
						view.setStepPanel(null, null, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

						// Set the step's name //
						String stepName = null;
						view.setStepName(stepName);
				} else {

						// Set the step's name //
						String stepName = step.getStepName();
						if (step.getStepLongName() != null
										&& step.getStepLongName().length() != 0) {
							// The long name replaces the short one only when non-empty; WFWStep's
							// shorter constructor sets both to the same name.
							stepName = step.getStepLongName();
						}
						view.setStepName(stepName);

						// Set the newly current step's panel //
						view.setStepPanel(step.getStepPanel(), step.getStepPanelConstraints(),
										step.getVerticalScrollBarPolicy(),
										step.getHorizontalScrollBarPolicy());

						 // A step asking for a switch confirmation is not selected in the tree;
						 // a "Switch" step selects the previous step instead.
						 isNotSwitch = step.getConfirmationForSwitch();

						 if (isNotSwitch && step.toString().equals("Switch")) {
						 		 // goStep has already made this the task's current step, so
						 		 // getPrevStep returns the step just before it in preorder.
						 		 prevStep = currentTask.getPrevStep();
						 		 view.setTreeSelection(prevStep, true);
						 		 isNotSwitch = false;
						 } else if (!isNotSwitch) {
									// A step without a confirmation request is selected normally.
									// One requesting confirmation under any other name leaves the
									// tree selection unchanged.
									view.setTreeSelection(step, true);
						 }
						// Activate the newly current step //
						step.activate();

				}


				// |>> Update the state of buttons //
				updateButtonsEnability();

		}

		// |>> Private methods
		private void updateButtonsEnability() {
				if (view == null)
						return;

				if (currentTask == null) {
						view.setPrevButtonEnable(false);
						view.setNextButtonEnable(false);
						return;
				}

				WFWStep step = currentTask.getNextStep();
				// Next is enabled only when a following step exists and is viewable.
				view.setNextButtonEnable(step != null ? step.isViewable() : false);

				step = currentTask.getPrevStep();
				// getPrevStep returns null at the first top-level step, which disables Back there.
				view.setPrevButtonEnable(step != null ? step.isViewable() : false);
		}

		private void cleanup() {
				if (warningDialog != null)
						warningDialog.setVisible(false);

				if (view != null) {
						// Detaches the button listeners before the view is cleaned up and dropped.
						view.setNextButtonListener(nextButtonListener, false);
						view.setPrevButtonListener(prevButtonListener, false);
						view.setNewTaskButtonListener(newTaskButtonListener, false);
						view.setApplyButtonListener(applyButtonListener, false);
						view.cleanup();
						view = null;
				}

				if (currentTask != null) {
						// Lets every step in the task's tree run its cleanup, then forgets the
						// task.
						currentTask.cleanup();
						currentTask = null;
				}
		}

		// |>> Listeners
		class StepSelectionListener
						implements TreeSelectionListener {
				public void valueChanged(TreeSelectionEvent e) {
						// A null new lead path means the selection was cleared, which needs no
						// navigation.
						if (e.getNewLeadSelectionPath() == null)
								return;

						TreePath selPath = e.getPath();
						if (selPath == null)
								return;

						Object objNode = selPath.getLastPathComponent();
						// The root node holds a String, so selecting it is ignored, as is any node
						// that is not a step node.
						if (objNode == null || !(objNode instanceof StepTreeNode))
								return;

						Object objStep = ((StepTreeNode)objNode).getUserObject();
						if (objStep == null || !(objStep instanceof WFWStep))
								return;

						WFWStep step = (WFWStep)objStep;

						// Ignores the selection setStep makes for the step it just switched to, so
						// goStep is not run twice for one step.
						if (step == currentStep)
								return;

						goStep(step);


				}
		}

		public class NewTaskButtonListener
		implements ActionListener {
				public void actionPerformed(ActionEvent e) {
						if (view == null)
								return;

						if (currentTask == null)
								return;

						String msg = newTaskWarningMsg;
						if (msg == null)
								msg = getNewTaskWarningStandardMessage();

						// Only an unfinished task asks for confirmation; declining leaves the task
						// and its current step untouched.
						if (!currentTask.isCompleted()) {
								if (!isUserConfirmed(bundle.getStringSafely("TITLE.WARNING"), msg))
										return;
						}

						// The subclass's doReset runs before navigation, so the first step is
						// shown after the reset.
						currentTask.reset();
						// If the first step is already current, setStep returns early and its
						// panel is not rebuilt.
						goStep(currentTask.getFirstStep());

				}

		}

		class PrevButtonListener
				implements ActionListener {
				public PrevButtonListener() {
				}

				public void actionPerformed(ActionEvent e) {

						if (view == null)
								return;

						if (currentTask == null)
								return;

						// Does nothing at the first top-level step, where getPrevStep returns
						// null.
						WFWStep prevStep = currentTask.getPrevStep();
						if (prevStep == null)
								return;

						goStep(prevStep);
				}

		}

		class NextButtonListener
						implements ActionListener {
				public NextButtonListener() {
				}

				public void actionPerformed(ActionEvent e) {
						goNextStep();
				}

		}

		class ApplyButtonListener
		implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				handleApplyButtonClick();
			}

		}

		private void handleApplyButtonClick() {
				if (currentStep != null)
						currentStep.handleApplyButtonClick();
		}

		private void goNextStep() {
				if (view == null)
						return;

				if (currentTask == null)
						return;

				WFWStep nextStep = currentTask.getNextStep();
				if (nextStep == null)
						return;

				goStep(nextStep);
		}

		protected void goStep(WFWStep step) {
				if (currentTask == null)
						return;

				// The task's current step changes before setStep runs, so getPrevStep and the
				// button update in setStep use the new step's neighbours.
				currentTask.goToStep(step);

				setStep(step);
		}

		protected boolean isUserConfirmed(String warningWindowTitle, String localizedWarning) {

				// The dialog defaults to No and is placed over the frame containing the view;
				// getView builds the view if needed.
				warningDialog =
						new WarningDialog(WidgetUtilities.getFrame(getView().getParent()),
								warningWindowTitle, localizedWarning, Options.YES_NO, Options.no, OptionDialog.WARNING);

				// The selected option is read right after setVisible returns.
				warningDialog.setVisible(true);

				if (warningDialog != null)	{
					// Only Yes confirms, and any other option gives false; the field is cleared
					// either way.
					if (warningDialog.getSelectedOption() == Options.yes) {
						warningDialog = null;
						return true;
					} else {
						warningDialog = null;
						return false;
					}
				}
				return false;
		}

}
