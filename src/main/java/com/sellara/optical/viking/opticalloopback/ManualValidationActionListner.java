/*
 * Routes clicks from the manual validation view's buttons to the controller: start, stop, cancel
 * all and refresh. Each event's source is compared with the buttons fetched from the view at that
 * moment.
 */
package com.sellara.optical.viking.opticalloopback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ManualValidationActionListner implements ActionListener {

	ManualValidationController manualValidationController=null;
	
	public ManualValidationActionListner(ManualValidationController manualValidationController){
		this.manualValidationController=manualValidationController;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources that are not buttons are ignored.
		if (e.getSource() instanceof JButton) {
			if (((JButton) e.getSource()).equals(manualValidationController.getView().getStartMVTestButton())) {
				manualValidationController.handleStartManualValidationTest();
			}
			// With no braces, this if covers only the next call; the cancel check below is tested
			// for every button.
			if (((JButton) e.getSource()).equals(manualValidationController.getView().getStopMVTestButton())) 
				manualValidationController.handleStopManualValidationTest();
				if (((JButton) e.getSource()).equals(manualValidationController.getView().getCancelMVTestButton())) {
					manualValidationController.handleCancelAllManualValidationTest();
				}
			if (((JButton) e.getSource()).equals(manualValidationController.getView().getRefreshPanel().getButton())) {
				manualValidationController.handleRefreshAction();
			}
		}
	}
	}
