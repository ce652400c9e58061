/*
 * Holds a task's steps as StepTreeNode nodes under a plain "Steps" root, in a DefaultTreeModel
 * that the wizard view displays. Steps are navigated in preorder, so Next and Back move
 * depth-first through parents and their children. Every add, insert, remove or clear, and every
 * state change reported by WFWStep.setState, reruns the viewability policy. That policy hides each
 * step after the first one whose state is not DONE, OPTIONAL or WARNING. The wizard moves the
 * current step through goToStep, so subclasses can react in goingToStep, and calls reset for New
 * Task and cleanup on teardown.
 */
package com.jalnovel.common.wizard;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * An "abstract" reusable class for a Task.
 *
 */
public abstract class WFWTask
{

		// Attributes //
		private final String name;
		private WizardFramework wizard;
		private DefaultTreeModel treeModel;
		/**
		 * The root's user object is a String, not a step, which is why traversals skip
		 * non-StepTreeNode nodes and getPrevStep stops at the root.
		 */
		private DefaultMutableTreeNode treeRoot;
		/**
		 * Null until the wizard moves to a step; meanwhile getCurrentStep, getNextStep and
		 * getPrevStep all return the first step.
		 */
		private WFWStep currentStep = null;
		private boolean active = false;
		private boolean completed = false;

		public WFWTask(String theName, WizardFramework theWizard) {

				name = theName;
				wizard = theWizard;

				treeRoot = new DefaultMutableTreeNode("Steps");
				treeModel = new DefaultTreeModel(treeRoot, false);

		}

		public void addStep(WFWStep step, WFWStep parent) {
				if (step == null)
						return;

				if (parent == null)
						step.addTo(treeRoot, treeModel);
				else
						step.addTo(parent.getTreeNode(), treeModel);

				updateViewability();
		}

		public void removeStep(WFWStep step) {
				if (step == null)
						return;

				step.removeFromTree();

				updateViewability();

		}

		public void insertStep(WFWStep step, WFWStep parent, int index) {
				if (step == null)
						return;

				if (parent == null)
						step.insertTo(treeRoot, index, treeModel);
				else
						step.insertTo(parent.getTreeNode(), index, treeModel);

				updateViewability();
		}

		/**
		 * Removes the nodes straight from the tree, then tells the model so open views are
		 * refreshed.
		 */
		public void clearSteps(WFWStep parent) {
				if (parent == null)
						treeRoot.removeAllChildren();
				else
						parent.getTreeNode().removeAllChildren();

				treeModel.nodeStructureChanged(parent == null ? treeRoot : parent.getTreeNode());
				// Drops the current step if its node was among those removed, so navigation does
				// not continue from a node that is no longer under the root.
				if (currentStep != null && !treeRoot.isNodeDescendant(currentStep.getTreeNode()))
						currentStep = null;

				updateViewability();
		}

		public WizardFramework getWizardFramework() {
			return wizard;
		}

		public boolean isActive() {
				return active;
		}

		public boolean isCompleted() {
				return completed;
		}

		public void setCompleted(boolean completed) {
				this.completed = completed;
		}

		TreeModel getTreeModel() {
				return treeModel;
		}

		public String toString() {
				return name;
		}

		public String getTaskName() {
				return name;
		}

		public WFWStep getCurrentStep() {
				if (currentStep != null)
						return currentStep;

				// With no current step yet, the first top-level step is reported, or null for an
				// empty task.
				return getFirstStep();
		}

		public WFWStep getFirstStep() {
				if (treeRoot.getChildCount() > 0)
						return (WFWStep)((StepTreeNode)treeRoot.getChildAt(0)).getUserObject();

				return null;
		}

		public WFWStep getSecondStep() {
				if (treeRoot.getChildCount() > 1)
						return (WFWStep)((StepTreeNode)treeRoot.getChildAt(1)).getUserObject();

				return null;
        }

        public WFWStep getNextStep() {
        		if (currentStep == null)
        				return getFirstStep();

				// getNextNode walks preorder: a step's first child comes before its next sibling,
				// and after the last node it returns null, which disables Next.
				DefaultMutableTreeNode treeNode = currentStep.getTreeNode().getNextNode();
				if (treeNode == null)
						return null;

				return (WFWStep)treeNode.getUserObject();
        }

		public WFWStep getPrevStep() {
				if (currentStep == null)
						return getFirstStep();

				DefaultMutableTreeNode treeNode = currentStep.getTreeNode().getPreviousNode();
				// Stepping back from the first top-level step reaches the root, whose user object
				// is the "Steps" string, so that case counts as no previous step.
				if (treeNode == null || treeNode == treeRoot)
						return null;

				return (WFWStep)treeNode.getUserObject();
		}

		void goToStep(WFWStep newStep) {

				WFWStep oldStep = currentStep;

				// The field is updated before the hook runs, so inside goingToStep getCurrentStep
				// already returns the new step.
				currentStep = newStep;

				goingToStep(newStep, oldStep);
		}

		protected abstract void goingToStep(WFWStep newStep, WFWStep oldStep);

		public void goStep(WFWStep step) {
				if (wizard == null)
						return;

				wizard.goStep(step);
		}

		protected void activate() {
				active = true;
		}

		protected void deActivate() {
				active = false;
		}

		void reset() {
				doReset();
		}

		protected abstract void doReset();

		public void cleanup() {

				Object obj;
				WFWStep step;
				// Preorder covers nested steps as well as top-level ones; the root is not a
				// StepTreeNode and is skipped.
				Enumeration theEnum = treeRoot.preorderEnumeration();

				while (theEnum.hasMoreElements()) {
					obj = theEnum.nextElement();
					if (obj instanceof StepTreeNode) {
						step = (WFWStep)((StepTreeNode)obj).getUserObject();
						step.cleanup();
					}
				}
		}


		protected void updateViewability() {
				applyDefaultViewabilityPolicy();
		}

		private void applyDefaultViewabilityPolicy() {
				Object obj;
				WFWStep prev = null;
				WFWStep current = null;
				boolean allDone = true;
				Enumeration theEnum = treeRoot.preorderEnumeration();

				while (theEnum.hasMoreElements()) {
						obj = theEnum.nextElement();
						if (!(obj instanceof StepTreeNode))
							continue;

						prev = current;
						current = (WFWStep)((StepTreeNode)obj).getUserObject();

						if (prev == null || (WFWStates.DONE.equals(prev.getState()) || WFWStates.OPTIONAL.equals(prev.getState())
								|| WFWStates.WARNING.equals(prev.getState())) && allDone) {
								// Calls setViewable only when the value differs, since each call
								// refreshes the tree node and makes the wizard recompute its
								// buttons.
								if (!current.isViewable()) {
										current.setViewable(true);
								}
								continue;
						} else {
								allDone = false;

								if (current.isViewable()) {
									current.setViewable(false);
								}
								continue;
						}
				}

		}

		/**
		 * Reached from WFWStep.setState, so any state change can reveal or hide later steps.
		 */
		public void stateChanged(WFWStep step) {
				updateViewability();
		}

}
