/*
 * Builds the completion step's panel: an instruction pane laid out here, plus two buttons handed
 * to the controller's button bar. The clear button calls StepModel.setReconfigModeOff, which sends
 * ED-SYS to the new TID's member shelves; its results are routed onto the Swing thread, which then
 * calls validateScreen here. validateScreen reads the alarm flag in the shared ReconfigToolCommon
 * so that only one of the two buttons is enabled at a time. Components are created lazily by their
 * getters, so callers may reach them before initializeStep builds the layout.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;

import javax.swing.GroupLayout;

/**
 * Contains all GUI methods of the completion step in the Tid Name Change
 * Reconfiguration Tool.
 */
public class StepView  extends javax.swing.JPanel implements ReconfigInterface {


	private static final long serialVersionUID = 1L;
	private ReconfigController reconfigController = null;
	private StepModel stepModel = null;
	private ReconfigToolCommon toolCommon = null;
	private javax.swing.JScrollPane instrScrollPane;
	private javax.swing.JEditorPane instrTextPane;
	private javax.swing.JButton confirmCompletionButton;
	private javax.swing.JButton clearReconfigAlarmButton;
	
	/** Creates a new instance of StepView */
	public StepView(ReconfigController controller) {
		
		// The model gets this view so its result routing can call validateScreen back once an
		// ED-SYS result arrives.
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
		stepModel = new StepModel( controller, this);
	}
	
	/**
	 * Only the instruction pane is placed in this panel's layout; the confirm button is created
	 * here but reaches the screen only through refreshButtons.
	 */
	private void initComponents() {
	
		getInstrScrollPane();
		getConfirmCompletionButton();

		//
		// Layout
		//
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally, a 19-pixel gap and then the pane at a fixed 610 pixels; the trailing
		// container gap, which can grow to Short.MAX_VALUE, takes any extra width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(19, 19, 19)
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						)
				);
		// Vertically, a 20-pixel gap and then the pane at a fixed 390 pixels, with the trailing
		// gap taking any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						)
				);
	}
	
	@Override
	/**
	 * Refresh method of the step panel
	 */
	public void refreshScreen() {
		
		reconfigController.setRefreshPanelDate( );
		repaint();
	}
	
	@Override
	/**
	 * Method to refresh GUI buttons
	 */
	public void refreshButtons() {

		// Both buttons go to the controller rather than to this panel; their getters create them
		// on first call, so this works even before initializeStep.
		reconfigController.addButton(getClearReconfigAlarmButton());
		reconfigController.addGlueAndButton(getConfirmCompletionButton());
	}
	
	@Override
	public void initializeStep(ReconfigController aReconfigContainer) {
		
		initComponents();
		// Run after layout so the buttons match the alarm state as soon as the step is entered.
		validateScreen();
	}

	@Override
	public void closeDialogs() {

	}

	@Override
	public void validateScreen() {

		// Exactly one button is enabled: while the alarm flag is false only the clear button
		// works; once it is true only confirm works, and a null tooltip removes the hint.
		if (!toolCommon.isReconfigAlarmCleared()) {
			getConfirmCompletionButton().setEnabled(false);
			getConfirmCompletionButton().setToolTipText("Reconfig alarm not cleared yet");
			getClearReconfigAlarmButton().setEnabled(true);
			getClearReconfigAlarmButton().setToolTipText(null);
		} else {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
			getClearReconfigAlarmButton().setEnabled(false);
			getClearReconfigAlarmButton().setToolTipText("Reconfig alarm already cleared");
		}
	}

	/**
	 * Initializes the instrScrollPane
	 *
	 * @return Initialized instrScrollPane
	 */
	private javax.swing.JScrollPane getInstrScrollPane()
	{
		if (instrScrollPane == null)
		{
			instrScrollPane = new javax.swing.JScrollPane();
			instrScrollPane.setBorder( null );

			if (instrTextPane == null)
			{
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer
				.append( "<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">" )
				.append( "<li>" )
				.append( "The GUI reconfiguration portion is now complete. Please click on the " )
				.append( "'Confirm completion' button to archive the reconfiguration data files and " )
				.append( "reset the reconfiguration tool so that when it is quit and re-launched the " )
				.append( "tool will start back at Step 1, ready to execute another new reconfiguration." )
				 .append( "" )
				.append( "</li>" ).append( "<br>" );


				// The same HTML list is passed to the pane factory and then set as the pane's
				// text.
				instrTextPane = Utils.getInstructionPane( tempStringBuffer.toString() );
				instrTextPane.setText( tempStringBuffer.toString() );
		}

			instrScrollPane.setViewportView( instrTextPane );
		}

		return instrScrollPane;
	}

	/**
	 * Initializes the confirmCompletionButton
	 *
	 * @return Initialized confirmCompletionButton
	 */
	private javax.swing.JButton getConfirmCompletionButton()
	{
		if (confirmCompletionButton == null)
		{
			final String label = "Confirm completion";
			
			confirmCompletionButton = new javax.swing.JButton();
			confirmCompletionButton.setText( label );

			confirmCompletionButton.addActionListener( new java.awt.event.ActionListener()
			{
				public void actionPerformed( java.awt.event.ActionEvent evt ) 
				{
					// Each click is logged with the button label before its action runs.
					reconfigController.logButtonClickedMsg(label); 
					processConfirmCompletionButton( evt );
				}
			}
			);

		}
		return confirmCompletionButton;
	}

	/**
	 * Method that implements the confirm completion button code
	 * 
	 * @param evt the event object generated by the confirmCompletionButton
	 */
	private void processConfirmCompletionButton( final java.awt.event.ActionEvent evt )
	{
		/**
		 * The whole reconfig is done, so declare success on this step,
		 * archive the data and unblock the next step.
		 */
		reconfigController.stepSuccess();

		reconfigController.getReconfigCommon().archiveDataAndState();
		reconfigController.unblockNextStep();
	}

	/**
	 * Initializes the clear reconfig alarm button
	 *
	 * @return Initialized clear reconfig alarm button
	 */
	private javax.swing.JButton getClearReconfigAlarmButton()
	{
		if (clearReconfigAlarmButton == null)
		{
			final String label = "Clear Reconfig State";
			
			clearReconfigAlarmButton = new javax.swing.JButton();
			clearReconfigAlarmButton.setText( label );

			clearReconfigAlarmButton.addActionListener( new java.awt.event.ActionListener()
			{
				public void actionPerformed( java.awt.event.ActionEvent evt ) 
				{ 
					reconfigController.logButtonClickedMsg(label); 
					// This returns once the command set is sent; success or failure is reported
					// later from the routed result, or at once if the TID has no member shelves.
					stepModel.setReconfigModeOff();
				}
			}
			);

		}
		return clearReconfigAlarmButton;
	}



}
