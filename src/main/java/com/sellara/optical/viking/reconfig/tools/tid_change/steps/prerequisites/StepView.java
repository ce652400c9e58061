/*
 * Shows the first step of the procedure: welcome and warning text above four checkboxes that the
 * user must tick before confirming. initializeStep first tells the controller to keep Next
 * disabled with a reason, then builds the components and runs validateScreen. Each checkbox click
 * reruns validateScreen, which enables the confirm button only when all four boxes are selected.
 * Confirming writes the four checkbox labels to the reconfiguration log, then re-enables Next,
 * marks the step successful and unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.common.steps.prerequisites.CmnStepView;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class StepView extends CmnStepView {
	
	private static final long serialVersionUID = 1L;		
	
	//  GUI components
    private JScrollPane              instrScrollPane    ;
    private JEditorPane              instrTextPane      ;
    private JButton                  confirmCompletionButton  ;
    private JCheckBox networkMapCheckBox;
    private JCheckBox backupCheckBox;
    private JCheckBox usersCheckBox;
    private JCheckBox allAlarmsCheckBox;
    /**
     * These labels are used both as checkbox text and as the lines written to the log on
     * confirmation, so a wording change appears in both places.
     */
    private String NETWORK_MAP_CHECKBOX_LABEL = 
    		"An up to date map of your network that will be reconfigured must be available";
    private String BACKUP_CHECKBOX_LABEL = 
    		"Ensure that manual NE backups have been taken for all reconfiguration NEs";
    private String USERS_CHECKBOX_LABEL = 
    		"Ensure that only one user is logged into all reconfiguration NEs";
    private String ALL_ALARMS_CHECKBOX_LABEL = 
    		"Review all alarms on all reconfiguration NEs";

	public StepView(ReconfigController controller) {
		// Delegates to CmnStepView; this class builds its own components only in initComponents.
		super(controller);
	}

	@Override
	protected void initComponents () {
		
		// getCheckBoxes must run before the layout code, which references all four checkbox
		// fields.
		getInstrScrollPane();
		getConfirmCompletionButton();
		getCheckBoxes();
		
		// Layout the components
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally the instruction pane is fixed at 610 and the checkboxes stack left-aligned,
		// with a gap that can grow to fill the rest of the width. Vertically the pane is fixed at
		// 265, followed by the boxes in order and a bottom gap that can stretch.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(allAlarmsCheckBox)
												.addComponent(usersCheckBox)
												.addComponent(backupCheckBox)
												.addComponent(networkMapCheckBox))
										.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap())
		);
		
		// Each component is added once per axis, as GroupLayout expects.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(networkMapCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(backupCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(usersCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(allAlarmsCheckBox)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

	}

	/**
	 * Next is disabled before anything is built, so the user cannot leave this step until
	 * confirmation re-enables it. The parameter is not used.
	 */
	@Override
	public void initializeStep (ReconfigController aReconfigContainer){
		
		// We are in the first step
		// Disable the next button
		controller.enableNextButtonDuringInitialStep(false, "Need to confirm step completion");
	
		initComponents();		
		validateScreen();
		return;		
	}
	
	/**
	 * Requires initComponents to have run first: areAllCheckBoxesChecked reads the checkbox
	 * fields, which stay null until getCheckBoxes creates them.
	 */
	@Override
	public void validateScreen() {
		
		// The confirm completion button is only enabled if all the check boxes are checked
		if (areAllCheckBoxesChecked()) {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
		} else {
			// When disabled, the tooltip gives the reason, which the welcome text tells users to
			// look for by hovering.
			getConfirmCompletionButton().setEnabled(false);
			getConfirmCompletionButton().setToolTipText("All checkboxes must be checked");			
		}
		
		return;		
	}	
		
	@Override
	protected JScrollPane getInstrScrollPane() {
		
		// Built once and reused on later calls.
		if (instrScrollPane == null) {
			
			instrScrollPane = new JScrollPane ();
			instrScrollPane.setBorder (null);
			
			if  (instrTextPane == null) {
				
				StringBuffer tempStringBuffer = new StringBuffer ();
				tempStringBuffer.append ("Welcome to the GUI portion of the TID change reconfiguration procedure. This  ")
					.append ("tool will guide you through a number of steps that automate the procedure. ")
					.append ("You should be aware of the following on screen features of the tool: ")
					.append ("<br>")
					.append ("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")
						.append ("<li>").append ("The Next and Previous buttons are used to move between steps that are currently ")
							.append ("enabled.").append ("</li>")
						.append ("<li>").append ("You can select an enabled step by clicking on the step's title in the ")
							.append ("Reconfiguration Steps list.").append ("</li>")
						.append ("<li>").append ("The progress bar in the bottom left corner shows the progress of operations ")
							.append ("that are time consuming.").append ("</li>")
						.append ("<li>").append ("If a button is disabled (grayed out) the reason can be found by hovering ")
							.append ("the cursor over the button.").append ("</li>")
					.append ("</ul>")					
					.append ("<p>PREREQUISITE: This tool should not be used until and unless the TID Change ")
					.append ("CAP document available from Sellara Systems Engineering team has been read and ")
					.append ("completed up to the point where instructed to launch this reconfiguration tool. ")
					.append ("Failure to do so may result in traffic loss.</p>")
					.append ("<br>")
					.append ("<p>WARNING: Please read all instructions on each screen of this tool before ")
					.append ("clicking on any buttons on the screen. Failure to do so may result in traffic ")
					.append ("loss.</p>")						
					.append ("<br>")
					.append ("<p>You must make sure that all actions described by the checkboxes below are ")
					.append ("carried out and checked:</p>");										
				
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText (tempStringBuffer.toString());
			}
			
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}
    
	/**
	 * True only when all four boxes are selected. For example, three ticked and one clear returns
	 * false.
	 */
	private boolean areAllCheckBoxesChecked() {
		
		if (networkMapCheckBox.isSelected() && backupCheckBox.isSelected() && 
				usersCheckBox.isSelected() && allAlarmsCheckBox.isSelected()) {
			return true;			
		}		
		return false;
	}
	
	@Override
	protected JButton getConfirmCompletionButton()
	{
		// Created lazily. The listener logs the click with the fixed label and then runs
		// processConfirmCompletionButton.
		if (confirmCompletionButton == null) {
			
			final String label = "Confirm completion";
			
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			
			confirmCompletionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					controller.logButtonClickedMsg(label);
					processConfirmCompletionButton(evt);         
				}
			});
		}
		return confirmCompletionButton;
	}
	
	
    /**
     * The event argument is not read. The log is written first, then Next is re-enabled, undoing
     * the disable set in initializeStep, before success is reported and the next step unblocked.
     */
    protected void processConfirmCompletionButton (ActionEvent evt) {

    	// The long message string to be written when confirming completion
    	String log = "The user confirmed completion of the following actions before moving on to the next step:\n"
    			+ "- " + NETWORK_MAP_CHECKBOX_LABEL + "\n"
    			+ "- " + BACKUP_CHECKBOX_LABEL + "\n"
    			+ "- " + USERS_CHECKBOX_LABEL + "\n"
    			+ "- " + ALL_ALARMS_CHECKBOX_LABEL;
    	controller.writeLongReconfigLogToFile (log);
    	// Allow Next button to move us to the next step
		controller.enableNextButtonDuringInitialStep(true, null);
		controller.stepSuccess();
		controller.unblockNextStep();
		return;
    }
	
	/**
	 * Unlike the lazy getters, this always creates new checkboxes. Each call therefore replaces
	 * any earlier boxes and discards their ticked state.
	 */
	private void getCheckBoxes() {
		
		/* Network Map Check Box  */
		networkMapCheckBox = new JCheckBox();
		networkMapCheckBox.setText(NETWORK_MAP_CHECKBOX_LABEL);
		// Every checkbox gets the same listener logic, so ticking or clearing any box re-evaluates
		// the confirm button at once.
		networkMapCheckBox.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	// Validate the check boxes
	        	validateScreen();
	        }  
		});
		
		/* Manual Backup Check Box  */
		backupCheckBox = new JCheckBox();
		backupCheckBox.setText(BACKUP_CHECKBOX_LABEL);
		backupCheckBox.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	// Validate the check boxes
	        	validateScreen();
	        }  
		});
		
		/* Single user Check Box  */
		usersCheckBox = new JCheckBox();
		usersCheckBox.setText(USERS_CHECKBOX_LABEL);
		usersCheckBox.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	// Validate the check boxes
	        	validateScreen();
	        }  
		});
		
		/* All alarms Check Box  */
		allAlarmsCheckBox = new JCheckBox();
		allAlarmsCheckBox.setText(ALL_ALARMS_CHECKBOX_LABEL);
		allAlarmsCheckBox.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	// Validate the check boxes
	        	validateScreen();
	        }  
		});
	}

}
