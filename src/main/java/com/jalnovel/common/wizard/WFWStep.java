package com.jalnovel.common.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Abstract class for a step of a wizard framework.
 *
 * <p>Inherit from this class to define a configuration step of a wizard framework.
 * Steps are handled by the WFWTask class.
 * You inherit from the class to implement your steps, and hand them to the WFWTask class using the
 * WFWTask.addStep() method.
 *
 */
public abstract class WFWStep {

		// Attributes
		private boolean active = false;
		/**
		 * A step belongs to a single task and wizard for its whole life; its tree node is created
		 * once in the constructor.
		 */
		private WizardFramework wizard;
		private WFWTask task;
		private StepTreeNode treeNode;
		private String infoText = "";
		private final String name;
		private final String longName;
		/**
		 * New steps start in UNKNOWN, which the task's viewability policy does not treat as
		 * complete.
		 */
		private WFWStates state = WFWStates.UNKNOWN;
		private boolean viewable = true;
		private Object panelController = null;

		public WFWStep(String theName, WFWTask theTask, WizardFramework theWizard) {
				// Uses the short name as the long name too.
				this(theName, theName, theTask, theWizard);
		}

		public WFWStep(String theName, String theLongName, WFWTask theTask, WizardFramework theWizard) {

				name = theName;
				longName = theLongName;
				task = theTask;
				wizard = theWizard;
				treeNode = new StepTreeNode(this);

		}

		public Object getPanelController() {
				return panelController;
		}

		public void setPanelController(Object thePanelController) {
				panelController = thePanelController;
		}


		/**
		 * Ignored while the step is not the wizard's current step, so a background step cannot
		 * change the button.
		 */
		public void setApplyButtonEnable(boolean enabled) {
				if (active)
						wizard.setApplyButtonEnable(enabled);
		}

		/**
		 * Notifies even when the flag has not changed; callers that loop over steps check the flag
		 * first to avoid redundant events.
		 */
		public void setViewable(boolean flag) {
				viewable = flag;
				fireViewableChanged();
		}

		/**
		 * Every state change makes the task recompute viewability for all of its steps.
		 */
		public void setState(WFWStates theState) {
				state = theState;
				fireStateChanged();
		}

		/**
		 * Refreshes the tree row first so the new state shows, then lets the task re-run its
		 * policy.
		 */
		protected void fireStateChanged() {

				if (treeNode != null)
						treeNode.nodeChanged();

				if (task != null)
						task.stateChanged(this);

		}

		/**
		 * The wizard reacts by re-evaluating the Next and Back buttons.
		 */
		protected void fireViewableChanged() {
				if (treeNode != null)
						treeNode.nodeChanged();

				if (wizard != null)
						wizard.viewableChanged(this);

		}

		public final WFWTask getTask() {
				return task;
		}

		public final WizardFramework getWizard() {
				return wizard;
		}


		public String toString() {
				return getStepName();
		}

		abstract public Component getStepPanel();

		public GridBagConstraints getStepPanelConstraints() {
				return null;
		}

		public int getVerticalScrollBarPolicy() {
				return JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
		}

		public int getHorizontalScrollBarPolicy() {
				return JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		}

		public final String getStepName() {
				return name;
		}

		public final String getStepLongName() {
				return longName;
		}

		public final WFWStates getState() {
				return state;
		}

		public final boolean isActive() {
				return active;
		}

		public final boolean isViewable() {
				return viewable;
		}

		StepTreeNode getTreeNode() {
				return treeNode;
		}

		/**
		 * Pushes this step's stored info text into the wizard as the step becomes current.
		 */
		protected void activate() {
				active = true;
				wizard.setInfoText(infoText);
		}

		protected void deActivate() {
				active = false;
		}

		public void cleanup() {
		}

		/**
		 * Null is stored as an empty string; the text reaches the screen now only if the step is
		 * active, otherwise on its next activation.
		 */
		public void setInfoText(String text) {
				infoText = (text != null ? text : "");

				if (active)
						wizard.setInfoText(infoText);
		}

		/**
		 * Does nothing without a parent node; the tree model is handed on so views get the insert
		 * event.
		 */
		void addTo(DefaultMutableTreeNode parent, DefaultTreeModel theTreeModel) {

				if (treeNode == null || parent == null)
						return;

				treeNode.addTo(parent, theTreeModel);

		}

		void removeFromTree() {

				if (treeNode == null)
						return;

				treeNode.removeFromTree();

		}

		void insertTo(DefaultMutableTreeNode parent, int index, DefaultTreeModel theTreeModel) {
				if (treeNode == null || parent == null)
						return;

				treeNode.insertTo(parent, index, theTreeModel);

		}

		/**
		 * Abstract method that must be implemented by extending class to handle a push on the Apply button.
		 * <p>The wizard class must implement the proper code to actually apply the configuration data to the NE.
		 */
		abstract public void handleApplyButtonClick();

	   /**
	   *
	   * @return true if switching to this step asks for a confirmation first.
	   */

		public boolean getConfirmationForSwitch() {
			return false;
		}

}
