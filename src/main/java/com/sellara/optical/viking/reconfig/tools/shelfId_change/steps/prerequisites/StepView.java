package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.common.steps.prerequisites.CmnStepView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * This class implements the GUI for the prerequisites step of the Shelf ID Change Reconfig Tool.<p>
 *
 * The protected abstract methods are implemented here to define the layout and behaviour of GUI elements
 * in the prerequisites step.<p>
 *
 */
public class StepView extends CmnStepView {

	private static final long serialVersionUID = 1L;

	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton confirmCompletionButton;

	private JCheckBox networkMapCheckBox;
	private JCheckBox backupCheckBox; 
	private JCheckBox usersCheckBox; 
	private JCheckBox allAlarmsCheckBox;
	private JCheckBox docAlarmsCheckBox;
	private JCheckBox docChannelCheckBox;
		
	private String NETWORK_MAP_CHECKBOX_LABEL = "An up to date map of your network that will be reconfigured must be available";
	private String BACKUP_CHECKBOX_LABEL = "Ensure that manual NE backups have been taken for all reconfiguration NEs";
	private String USERS_CHECKBOX_LABEL = "Ensure that only one user is logged into all reconfiguration NEs";
	private String ALL_ALARMS_CHECKBOX_LABEL = "Review all alarms on all reconfiguration NEs";
	private String DOC_ALARMS_CHECKBOX_LABEL = "No DOC or DOC related alarms may be present on all reconfiguration NEs";
	private String DOC_CHANNEL_CHECKBOX_LABEL = "No DOC channel in progress additions or deletions allowed on all reconfiguration NEs";


	/**
	 * Constructor.
	 *
	 * @param controller
	 */
	public StepView(ReconfigController controller) {
		super(controller);
	}

	/**
	 * This method initializes this GUI. The layout of GUI elements are defined here.
	 *
	 */
	protected void initComponents() {
	
		// The getters and getCheckBoxes must run before the layout is built, because the layout
		// groups below add these fields and would receive null components otherwise.
		getInstrScrollPane();
		getConfirmCompletionButton();
		getCheckBoxes();

		// The panel itself is the layout host, so every component placed in the groups below
		// becomes a child of this view.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		// field sizes
		int flHeight = 610;

		// layout
		layout.setHorizontalGroup(
				layout.createParallelGroup(
						Alignment.LEADING).addGroup(
								layout.createSequentialGroup().addContainerGap().addGroup(
										layout.createParallelGroup(
												Alignment.LEADING).addComponent(instrScrollPane,GroupLayout.PREFERRED_SIZE,flHeight,GroupLayout.PREFERRED_SIZE).addGroup(
																layout.createSequentialGroup().addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING).
																				addComponent(docChannelCheckBox).
																				addComponent(docAlarmsCheckBox).
																				addComponent(allAlarmsCheckBox).
																				addComponent(usersCheckBox).
																				addComponent(backupCheckBox).
																				addComponent(networkMapCheckBox)
																		).addGap(0, 0, Short.MAX_VALUE)
																)
										)
										.addContainerGap()));

		// The instruction pane is held at a fixed preferred height of 210, and the final container
		// gap absorbs any extra vertical space so the check boxes stay packed under the
		// instructions.
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap().addComponent(instrScrollPane,GroupLayout.PREFERRED_SIZE,210,GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).
						addComponent(networkMapCheckBox).
						addPreferredGap(ComponentPlacement.RELATED).addComponent(backupCheckBox).
						addPreferredGap(ComponentPlacement.RELATED).addComponent(usersCheckBox).
						addPreferredGap(ComponentPlacement.RELATED).addComponent(allAlarmsCheckBox).
						addPreferredGap(ComponentPlacement.RELATED).addComponent(docAlarmsCheckBox).
						addPreferredGap(ComponentPlacement.RELATED).addComponent(docChannelCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	/**
	 * The part of initialization of the step that applies when the step is enabled
	 * for the first time is carried out here.
	 *
	 * @param aReconfigContainer - the instance of the GUI for the curr reconfiguration job
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {

		// Disable next button during initialization - it explicitly needs to be enabled.
		controller.enableNextButtonDuringInitialStep(false,
		"Need to confirm step completion");

		// validateScreen has to follow initComponents, since areAllCheckBoxesChecked reads the
		// check box fields that are only created there.
		initComponents();
		// Freshly created check boxes are unselected, so this first validation leaves the confirm
		// button disabled with its explanatory tool tip.
		validateScreen();
	}

	/**
	 * This method needs to be called whenever the data on the screen is changed by the user.<p>
	 *
	 * It enables the confirm completion button only when all check boxes are checked;
	 * otherwise the button is disabled and its tool tip text tells why.
	 *
	 */
	public void validateScreen() {

		// All six boxes must be selected to enable the button; clearing the tool tip removes the
		// stale reason once it no longer applies.
		if(areAllCheckBoxesChecked()) {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
		}
		else {
			// Disable confirm completion button and set its tool tip if not all check boxes are checked
			getConfirmCompletionButton().setEnabled(false);
			// The tool tip is how the user learns why the button is disabled, as the welcome text
			// tells them to hover over grayed out buttons.
			getConfirmCompletionButton().setToolTipText("All checkboxes must be checked");
		}
	}
	
	/**
	 * Method for instrScrollPane.
	 *
	 * @return the scrollable pane associated with the instrTextPane
	 */
	protected JScrollPane getInstrScrollPane() {

		// Lazily created, so later calls return the same pane and the instruction text is built
		// only once.
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);

			if (instrTextPane == null) {

				// Instruction Text
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer.
				append("Welcome to the GUI portion of the Shelf ID Change Reconfiguration ").
				append("procedure. This tool will guide you through a number of steps that ").
				append("automate the procedure. You should be aware of the following on screen ").
				append("features of the tool: ").append("<br>").
				append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">").
				append("<li>").append("The Next and Previous buttons are used to move between steps ").
				append("that are currently enabled.").append("</li>").
				append("<li>").append("You can select an enabled step by clicking on the step's title ").
				append("in the Reconfiguration Steps list.").append("</li>").
				append("<li>").append("The progress bar in the bottom left corner shows the progress ").
				append("of operations that are time consuming.").append("</li>").
				append("<li>").append("If a button is disabled (grayed out) the reason can be found ").
				append("by hovering the cursor over the button.").append("</li>").
				append("</ul>").
				append("<p>WARNING: Please read all instructions on each screen of ").
				append("this tool before clicking on any buttons on the screen. ").
				append("Failure to do so may result in traffic loss.").
				append("</p>").
				append("<br>").
				append("<p>You must make sure that all actions described by the checkboxes ").
				append("below are carried out and checked:").
				append("</p>");
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.
						toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	/** Checks if all the checkboxes are checked.
	 * 
	 * @return - true  if all checkboxes are checked 
	 *  		 false if otherwise
	 */
	private boolean areAllCheckBoxesChecked() {
		// Any single unchecked box makes the result false.
		if (networkMapCheckBox.isSelected() && 
			backupCheckBox.isSelected() &&
			usersCheckBox.isSelected() &&
			allAlarmsCheckBox.isSelected() &&
			docAlarmsCheckBox.isSelected() &&
			docChannelCheckBox.isSelected())
			return true;
		return false;
	}
	
	/**
	 * Method for the button that enables the next step.
	 *
	 * @return the confirm completion button
	 */
	protected JButton getConfirmCompletionButton() {

		// Lazily created so the action listener is attached only once, no matter how often the
		// getter is called.
		if (confirmCompletionButton == null) {

			// Button label
			String label = "Confirm completion";
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent evt) {

							// The click is logged before processing, so the log records it even if
							// processing fails.
							controller.logButtonClickedMsg("Confirm completion");
							processConfirmCompletionButton(evt);
						}
					});
		}
		return confirmCompletionButton;
	}

	/** 
	 * Process the Confirm completion button
	 * Log a message to the reconfig log containing which actions 
	 * 		the user confirmed as complete 
	 * Enable the next button and mark the step as successful
	 * 
	 * @param evt - the event
	 */
	protected void processConfirmCompletionButton(ActionEvent evt) {
		// Every label is listed unconditionally because the button can only be enabled while all
		// six boxes are checked.
		String log = "The user confirmed completion of the following " +
				 	 "actions before moving on to the next step:\n" +
		             "- " + NETWORK_MAP_CHECKBOX_LABEL + "\n" +
				     "- " + BACKUP_CHECKBOX_LABEL + "\n" +
				     "- " + USERS_CHECKBOX_LABEL + "\n" +
				     "- " + ALL_ALARMS_CHECKBOX_LABEL + "\n" +
				     "- " + DOC_ALARMS_CHECKBOX_LABEL + "\n" +
				     "- " + DOC_CHANNEL_CHECKBOX_LABEL;	
		// The confirmation is written to the reconfig log before the step is marked successful, so
		// a completed step always has its record.
		controller.writeLongReconfigLogToFile(log);
			
		// Reverses the disable done in initializeStep, letting the user move on.
		controller.enableNextButtonDuringInitialStep(true,null);

		// The step is marked successful before the next step is unblocked.
		controller.stepSuccess();
		// Success will unblock the next step
		controller.unblockNextStep();
	}

	/** Method for creating the GUI check boxes */
	private void getCheckBoxes() {

		// Each box revalidates on every toggle, so unchecking any box after confirmation disables
		// the confirm button again.
		networkMapCheckBox = new JCheckBox();
		networkMapCheckBox.setText(NETWORK_MAP_CHECKBOX_LABEL);
		networkMapCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});
		
		backupCheckBox = new JCheckBox();
		backupCheckBox.setText(BACKUP_CHECKBOX_LABEL);
		backupCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});

		usersCheckBox = new JCheckBox();
		usersCheckBox.setText(USERS_CHECKBOX_LABEL);
		usersCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});
			
		allAlarmsCheckBox = new JCheckBox();
		allAlarmsCheckBox.setText(ALL_ALARMS_CHECKBOX_LABEL);
		allAlarmsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});
		docAlarmsCheckBox = new JCheckBox();
		docAlarmsCheckBox.setText(DOC_ALARMS_CHECKBOX_LABEL);
		docAlarmsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});
		docChannelCheckBox = new JCheckBox();
		docChannelCheckBox.setText(DOC_CHANNEL_CHECKBOX_LABEL);
		docChannelCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateScreen();
			}
		});

	}
}
