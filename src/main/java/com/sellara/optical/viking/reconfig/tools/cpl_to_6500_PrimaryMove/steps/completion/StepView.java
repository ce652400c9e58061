/*
 * Builds the Swing panel for the completion step of the CPL-to-6500 primary move reconfiguration.
 * It shows instructions and the final NE TID and IP address read from the shared
 * ReconfigToolCommon, and offers three buttons whose enabled state follows progress flags in that
 * common object. The controller calls initializeStep to lay out the panel and refreshScreen on
 * later refreshes. Both recompute button states through validateScreen, then fill read-only fields
 * or pop up a message. Clicks are logged, then passed to StepModel or, for completion, to the
 * controller. Timer dialog cancel or expire events mark the TID as set and re-run validateScreen.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Completion step.
 *
 */
public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies popups, the button bar, status messages, logging and step transitions.
	 */
	private ReconfigController controller = null; //NOSONAR not serializable problem
	/**
	 * Holds the final TID, final IP address, destination TID and the progress flags that
	 * validateScreen reads and the timer listener writes.
	 */
	private ReconfigToolCommon common = null; //NOSONAR not serializable problem
	/**
	 * Handles the 'Set final TID' and 'Edit ADJs' clicks; it is given this view so it can call
	 * back into it.
	 */
	private StepModel stepModel = null; //NOSONAR not serializable problem

	private JScrollPane instrScrollPane = null; //NOSONAR not serializable problem
	private JEditorPane instrTextPane = null; //NOSONAR not serializable problem

	private JLabel neTidLabel = null;
	private JTextField neTidTextField = null;
	private JLabel neIpAddrLabel = null;
    private JTextField neIpAddrTextField = null;

    private JButton setFinalTidButton = null;
    private JButton editAdjsButton = null;
    private JButton confirmCompletionButton = null;


	/**
	 * @param controller reconfig controller
	 */
	public StepView(ReconfigController controller) {
		this.controller = controller;
		// The cast assumes the controller's common object is a ReconfigToolCommon, otherwise
		// construction fails with a ClassCastException.
		this.common = (ReconfigToolCommon) controller.getReconfigCommon();
		// No components are built here; they are created lazily by initComponents or by the
		// getters when first needed.
		this.stepModel = new StepModel(controller, this);
	}

	/**
	 * Initializes the step's GUI.
	 */
	private void initComponents() {
		setPreferredSize(new Dimension(600, 400));

		// The layout groups below read the fields directly rather than through the getters, so
		// every component they place must already exist. The buttons are not in this layout;
		// refreshButtons hands them to the controller instead.
		getGuiComponents();

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Instructions span the full width; below them the two labels stretch to one shared column
		// width with right-aligned text. The fields sit in a column of preferred width 219, and a
		// trailing 0-to-unlimited gap absorbs any extra width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup() //NOSONARlint
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(instrScrollPane)
								.addGroup(layout.createSequentialGroup() //NOSONARlint
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(neIpAddrLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(neTidLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(neIpAddrTextField, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
														.addComponent(neTidTextField))
														.addGap(0, 0, Short.MAX_VALUE))
								)
								.addContainerGap())
				);
		// Instructions start at 130 px high and take extra height; an 18 px gap follows, then the
		// TID and IP rows, each baseline aligned with fields fixed at preferred height, and a
		// fixed 86 px bottom gap.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup() //NOSONARlint
						.addContainerGap()
						.addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(neTidLabel)
                                .addComponent(neTidTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        		.addComponent(neIpAddrLabel)
                        		.addComponent(neIpAddrTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(86, 86, 86))
        );
	}

	/**
	 * Refreshes the screen in response to a refresh panel event.
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshScreen()
	 */
	@Override
	public void refreshScreen() {
		controller.setRefreshPanelDate();
		// Buttons are re-evaluated before the value checks, so their states update even when a
		// popup is shown below.
		validateScreen();
		String finalNETid = common.getFinalNeTid();
        // The TID is checked first; if it is null or empty the IP address is neither checked nor
        // shown, the fields keep their earlier text, and at most one popup appears per call.
        if (finalNETid == null || finalNETid.equals("")) {
            controller.showPopUp("Final TID name undefined.\nPlease go back to step 2");
        } else {
            getNeTidTextField().setText(common.getFinalNeTid());
	        String newTid = common.getFinalNeIPAddr(); 
	        // newTid holds the final IP address here, not a TID.
	        if (newTid == null || newTid.equals("")) { 
				controller.showPopUp("Final IP address undefined.\nPlease go back to step 2"); 
	        } else {
				getNeIpAddrTextField().setText(common.getFinalNeIPAddr());
	        }
		}
	}

	/**
	 * Adds the step's buttons to the controller.
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshButtons()
	 */
	@Override
	public void refreshButtons() {
		controller.addButton(getSetFinalTidButton());
		controller.addButton(getEditAdjsButton());
		// Only the confirm button goes through addGlueAndButton; the other two are added with
		// plain addButton.
		controller.addGlueAndButton(getConfirmCompletionButton());
	}

	/**
	 * Executes initialization of the step.
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#initializeStep(com.sellara.optical.viking.reconfig.fwk.ReconfigController)
	 */
	@Override
	public void initializeStep(ReconfigController aReconfigContainer) {
		// The layout must be built before the fields are filled; the rest repeats refreshScreen
		// except that no refresh date is recorded.
		initComponents();
		validateScreen();
		String finalNETid = common.getFinalNeTid();
		if (finalNETid == null || finalNETid.equals("")) {
			controller.showPopUp("Final TID name undefined.\nPlease go back to step 2");
		} else {
			getNeTidTextField().setText(common.getFinalNeTid());
	        String newTid = common.getFinalNeIPAddr();
	        if (newTid == null || newTid.equals("")) {
				controller.showPopUp("Final IP address undefined.\nPlease go back to step 2");
			} else {
				getNeIpAddrTextField().setText(common.getFinalNeIPAddr());
	        }
		}
	}

	/**
	 * This step has no dialogs to close.
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#closeDialogs()
	 */
	@Override
	public void closeDialogs() {
		
	}

	/**
	 * Verify if the screen components need to be enabled or not.
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#validateScreen()
	 */
	@Override
	public void validateScreen() {
		// A null final TID is treated as not matching the destination TID. The null/empty check in
		// refreshScreen and initializeStep runs after this call, not before. When the final TID is not the
		// destination TID, both 'Set final TID' and 'Edit ADJs' stay disabled and completion is
		// allowed right away.
		if (common.getFinalNeTid() != null && common.getFinalNeTid().equals(common.getDestShelfTid())) {
			// With the final TID equal to the destination TID there are three states. TID not set:
			// only 'Set final TID' is enabled. TID set but ADJs pending: only 'Edit ADJs'. Both
			// done: only 'Confirm completion'. The match is exact and case-sensitive, so "ABC"
			// against "abc" takes the outer else branch.
			if (common.isTIDSetToDestTID()) {
				getSetFinalTidButton().setEnabled(false);
				getSetFinalTidButton().setToolTipText("Final TID already set");

                // Example: isTIDSetToDestTID true and areAllAdjsSetToFinal false disables 'Set
                // final TID' with "Final TID already set", enables 'Edit ADJs' and disables
                // confirm with "Adjs not edited yet".
                if (common.areAllAdjsSetToFinal()) {
                    getEditAdjsButton().setEnabled(false);
                    getEditAdjsButton().setToolTipText("All adjs edited");

                    getConfirmCompletionButton().setEnabled(true);
                    // The same button instances are reused across calls, so a null tooltip is
                    // needed to clear a reason left by an earlier disabled state.
                    getConfirmCompletionButton().setToolTipText(null);
                } else {
                    getEditAdjsButton().setEnabled(true);
                    getEditAdjsButton().setToolTipText(null);

                    getConfirmCompletionButton().setEnabled(false);
                    getConfirmCompletionButton().setToolTipText("Adjs not edited yet");
                }
			} else {
				getSetFinalTidButton().setEnabled(true);
				getSetFinalTidButton().setToolTipText(null);

                getEditAdjsButton().setEnabled(false);
                getEditAdjsButton().setToolTipText("Final TID not set yet");

                getConfirmCompletionButton().setEnabled(false);
                getConfirmCompletionButton().setToolTipText("Final TID not set yet");
			}
		} else {
			getSetFinalTidButton().setEnabled(false);
			getSetFinalTidButton().setToolTipText("Used only when dest TID is selected as final TID");

			getEditAdjsButton().setEnabled(false);
			getEditAdjsButton().setToolTipText("Used only when dest TID is selected as final TID");

            getConfirmCompletionButton().setEnabled(true);
            getConfirmCompletionButton().setToolTipText(null);
		}
	}

	/**
	 * Returns the instructions JScrollPane.
	 * @return the instructions JScrollPane
	 */
	private JScrollPane getInstrScrollPane() {
		// Built once; later calls return the same scroll pane and its instruction pane.
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);

			if (instrTextPane == null) {
				// The instructions are an HTML list of five items followed by a line break, passed
				// to Utils.getInstructionPane and then set on the returned pane.
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer
						.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")

						.append("<li>")
					    .append("The 'Set final TID' button will be enabled only if the destination TID ")
					    .append("was selected in step 2 (Select TIDc Primary Shelves). In this case you need ")
					    .append("to click on the 'Set final TID' button to enable the 'Edit ADJs' button ")
					    .append("If you clicked on the 'Set final TID' button a 30 seconds timer will pop up ")
					    .append("giving the TIDc some time to absorb the new TID value.").append("</li>")

					    .append("<li>")
					    .append("Once the timer expires use Site Manager to log into the final NE that is a ")
					    .append("result of this reconfiguration procedure. Use the 'NE TID' and 'NE IP address' ")
					    .append("values displayed on the screen.").append("</li>")

					    .append("<li>")
					    .append("If the 'Edit ADJs' button is enabled, click on the button to make sure that ")
					    .append("all adjacencies are provisioned with the source TID value.").append("</li>")

					    .append("<li>")
					    .append("The GUI reconfiguration portion is now complete. Please click on the ")
					    .append("'Confirm completion' button to archive the reconfiguration data files and ")
					    .append("reset the reconfiguration tool so that when it is quit and re-launched the ")
					    .append("tool will start back at Step 1, ready to execute another new reconfiguration.").append("</li>")

					    .append("<li>")
					    .append("Please proceed to read and complete the post-GUI steps in the CPL ")
					    .append("to 6500 TIDc Primaryship CAP document to complete the overall CAP procedure.").append("</li>")

					    .append("<br>");

				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	/**
	 * Labels stretch to a shared column width in the layout, so right alignment keeps their text
	 * next to the fields.
	 */
	private JLabel getNeTidLabel() {
		if (neTidLabel == null) {
	        neTidLabel = new JLabel("NE TID: ");
            neTidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return neTidLabel;
	}

	private JTextField getNeTidTextField() {
		if (neTidTextField == null) {
	        neTidTextField = new JTextField();
            // Read-only: the value comes only from common in initializeStep and refreshScreen.
            neTidTextField.setEditable(false);
		}
		return neTidTextField;
	}

	private JLabel getNeIpAddrLabel() {
		if (neIpAddrLabel == null) {
			neIpAddrLabel = new JLabel("NE IP address: ");
			neIpAddrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return neIpAddrLabel;
	}

	private JTextField getNeIpAddrTextField() {
		if (neIpAddrTextField == null) {
			neIpAddrTextField = new JTextField();
			neIpAddrTextField.setEditable(false);
		}
		return neIpAddrTextField;
	}

	/**
	 * Creates all the GUI components.
	 */
	private void getGuiComponents() {
		// Each getter creates its component only once, so repeated calls reuse the same instances.
		// The buttons are created later, when validateScreen or refreshButtons first asks for
		// them.
		getInstrScrollPane();

		getNeTidLabel();
		getNeTidTextField();
		getNeIpAddrLabel();
		getNeIpAddrTextField();
	}


	/**
	 * Returns the 'Set final TID' button.
	 * @return the 'Set final TID' button
	 */
	private JButton getSetFinalTidButton() {
		if (setFinalTidButton == null) {
			String label = "Set final TID";
			setFinalTidButton = new JButton();
			setFinalTidButton.setText(label);
			// The local label is captured by the listener, so the logged text always matches the
			// button text.
			setFinalTidButton.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// The click is logged before delegating, so it is recorded even if the model
					// call fails.
					controller.logButtonClickedMsg(label);
					stepModel.processSetFinalTidButton();
				}
			});
		}
		return setFinalTidButton;
	}
	
	/**
	 * Returns the 'Edit ADJs' button.
	 * @return the 'Edit ADJs' button
	 */
	private JButton getEditAdjsButton() {
		if (editAdjsButton == null) {
			String label = "Edit ADJs";
			editAdjsButton = new JButton();
			editAdjsButton.setText(label);
			editAdjsButton.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					controller.logButtonClickedMsg(label);
					stepModel.processEditAdjsButton();
				}
			});
		}
		return editAdjsButton;
	}

	/**
	 * Returns the 'Confirm completion' button.
	 * @return the 'Confirm completion' button
	 */
	private JButton getConfirmCompletionButton() {
		if (confirmCompletionButton == null) {
			String label = "Confirm completion";
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					controller.logButtonClickedMsg(label);
					// Unlike the other two buttons, completion is handled in this view rather than
					// in StepModel.
					processConfirmCompletionButton(evt);
				}
			});
		}
		return confirmCompletionButton;
	}

	/**
	 * Handles the click on the 'Confirm completion' button.
	 * @param evt the action event
	 */
	private void processConfirmCompletionButton(ActionEvent evt) {   //NOSONARlint
		// The step is marked successful, then data and state are archived, then the next step is
		// unblocked; per the instructions, archiving resets the tool so a relaunch starts back at
		// Step 1.
		controller.stepSuccess();
		controller.getReconfigCommon().archiveDataAndState();
		controller.unblockNextStep();
	}

	/**
	 * Initialized when the view is constructed, before any component exists; validateScreen uses
	 * the lazy getters, so an event arriving before initComponents still works.
	 */
	TimerDialogEventListener timerDialogListener = new TimerDialogEventListener() {
		@Override
		public void handleTimerDialogEvent(EventObject event) {
			String actionStr = null;
			// The time left is read when the event arrives, e.g. "Timer cancelled, time left ["
			// followed by that value and "]".
			String timeLeftStr = ", time left [" + controller.getTimerDialogTimeLeft() + "]";
			// A start event only reports status. Cancel and expire both mark the TID as set, so
			// closing the timer early unlocks the next button the same way as letting it run out.
			if (event instanceof TimerDialogStartEvent) {
				actionStr = "started";
			} else if (event instanceof TimerDialogCancelEvent) {
				actionStr = "cancelled";
				common.setIsTIDSetToDestTID(true);
				validateScreen();
			} else if (event instanceof TimerDialogExpireEvent) {
				actionStr = "expired";
				common.setIsTIDSetToDestTID(true);
				validateScreen();
			} else {
				// Any other event type is ignored and shows no status message.
				return;
			}

			controller.showStatusMessage("Timer " + actionStr + timeLeftStr);
		}
	};

}
