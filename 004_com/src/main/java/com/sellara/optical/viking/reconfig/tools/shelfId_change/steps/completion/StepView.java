/*
 * Final step panel of the shelf-ID change wizard: it shows an HTML instruction list in a scroll
 * pane and gives the controller a "Confirm completion" button. The constructor only stores the
 * controller, so initializeStep must run before the panel has any layout or children. Both widgets
 * are built lazily and once, so repeated getter calls return the same instances. Clicking the
 * button logs the click, reports step success, archives data and state through the controller's
 * common object, then unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;

	private ReconfigController reconfigController = null;

	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton confirmCompletionButton;

	/**
	 * Builds no components; everything waits for initializeStep.
	 */
	public StepView(ReconfigController controller) {
		reconfigController = controller;
	}

	/**
	 * The getters run first so the fields used in the layout are non-null. Only the scroll pane is
	 * placed here, 19 px from the left at a fixed 610 px width and 20 px from the top at a fixed
	 * 390 px height. The button is handed to the controller by refreshButtons instead.
	 */
	private void initComponents() {
		getInstrScrollPane();
		getConfirmCompletionButton();
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(19, 19, 19)
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
	
	public void refreshScreen() {
		reconfigController.setRefreshPanelDate();
		repaint();
	}

	/**
	 * Because the getter is lazy, each call passes the same button instance to the controller.
	 */
	public void refreshButtons() {
		reconfigController.addButton(getConfirmCompletionButton());
	}
	
	/**
	 * The argument is ignored; the controller given to the constructor is used. A second call
	 * installs a new GroupLayout over the same cached components.
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {
		initComponents();
	}
	
	public void closeDialogs() {
	}

	public void validateScreen() {
   
    }

	private JScrollPane getInstrScrollPane() {
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);
			
			// The text pane is created only alongside the first scroll pane, so the instruction
			// HTML is built once.
			if (instrTextPane == null) {
				StringBuffer tempStringBuffer = new StringBuffer();
				String fieldHeading = "";
				
				tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
										.append("<li>")
										.append(fieldHeading)
										.append("The GUI reconfiguration portion is now complete. Please click on the ")
										.append("'Confirm completion' button to archive the reconfiguration data files and ")
										.append("reset the reconfiguration tool so that when it is quit and re-launched the ")
										.append("tool will start back at Step 1, ready to execute another new reconfiguration.")
										.append("")
										.append("</li>")
										.append("<br>");
				
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}
			
			instrScrollPane.setViewportView(instrTextPane);
		}

		return instrScrollPane;
	}

	private JButton getConfirmCompletionButton() {
		if (confirmCompletionButton == null) {
			// The same label text is shown on the button and written to the log by the listener.
			String label = "Confirm completion";
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg(label);
					processConfirmCompletionButton(evt);
				}
			});
		}

		return confirmCompletionButton;
	}

	/**
	 * Order matters: success is recorded before the archive, and the next step is unblocked only
	 * after the archive call returns.
	 */
	private void processConfirmCompletionButton(ActionEvent evt) {
		reconfigController.stepSuccess();
		reconfigController.getReconfigCommon().archiveDataAndState();
		reconfigController.unblockNextStep();
	}
}
