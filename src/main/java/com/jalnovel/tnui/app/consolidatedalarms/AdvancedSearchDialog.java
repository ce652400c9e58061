/*
 * Builds a modal dialog around an NE chooser panel, with OK, Cancel and an optional Help button,
 * so the user can pick several NEs for alarm filtering. showDialog first saves the current NE
 * selection and advanced flag into StateOfGUI, and Cancel or closing the window puts that saved
 * state back. OK sets the advanced flag from whether any NE is selected, adds or removes a marker
 * entry in the combo box given through setNEComboBox, and may ask the filter panel to refresh.
 * Call setNEComboBox and init before showDialog; cleanup detaches the listeners and disposes the
 * dialog.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * AdvancedSearchDialog 
 * Create the dialog for Advanced Search
 */
public class AdvancedSearchDialog {
	private JDialog myDialog = null;
	private JFrame parentFrame = null;	

	protected JButton helpButton = null;
	protected JButton okButton = null;
	protected JButton cancelBtn = null;
	
	protected JPanel buttonPanel = null;
	private boolean advancedSearchInEffect = false;
	private boolean fireRefresh = false;
	private ConsolidatedFilterPanel filterpane;
	/**
	 * Item placed in the external NE combo box to stand for a multi-NE selection; processOK and
	 * updateModel find it by equals on this string.
	 */
	public static final String multiSelectIndicator = "Advanced criteria";
	private NEChooserPanel neChooser = null;
	

	/**
	 * Created when the object is built so save and restore work from the first showDialog; cleanup
	 * sets it to null.
	 */
	protected StateOfGUI stateOfGui = new StateOfGUI();
	
	/**
	 * Snapshot of the selection taken when the dialog is shown, restored on cancel.
	 */
	protected class StateOfGUI {
		List savedSelecteNEs = new ArrayList();
		boolean savedAdvancedFlag = false;
		
		StateOfGUI() {			
		}
		
		/**
		 * Copies the selected NEs into this object's own list, so changes made in the chooser
		 * before Cancel do not alter the saved selection.
		 */
		void save() {
			List selectedNEs = getCurrentlySelectedNEs();
			savedSelecteNEs.clear();
			savedSelecteNEs.addAll(selectedNEs);
			savedAdvancedFlag = getAdvancedSearchInEffect();
		}
		
		void restore() {
			neChooser.setSelectedNEList(savedSelecteNEs);
			setAdvancedSearchInEffect(savedAdvancedFlag);	
		}
	}
	
	private JComboBox neCombo;
	/**
	 * Attached to the chooser panel's clear button, which lives in the NE chooser rather than in
	 * this class's button panel.
	 */
	private ActionListener clrListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			processClr();
		}
	};

	private ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			processOK();
		}
	};

	/**
	 * Resolved once, when the object is built; it is used both by the Help button and by
	 * setHelpIDForAll on the whole dialog.
	 */
	public String helpId = ConsolidatedAlarmsAdapter.resources.getString("Alarms.help.advanced");
	private ActionListener helpListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			HelpSystem.showHelpFor(helpId, myDialog);
		}
	};

	private ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			cancelWindow();
		}
	};

	public AdvancedSearchDialog(ConsolidatedFilterPanel filterPane) {
		advancedSearchInEffect = false;
		filterpane = filterPane;
	}
	

	/**
	 * Shared by the Cancel button and the window close event, so both paths discard edits by
	 * restoring the snapshot taken in showDialog.
	 */
	protected void cancelWindow() {
		stateOfGui.restore();
		myDialog.setVisible(false);
	}
	
	public void cleanup() {
		// The button listeners are detached only if init built the panel; the Help button exists
		// only when HelpSystem is supported.
		if (buttonPanel != null) {
			getClearButton().removeActionListener(clrListener);
			cancelBtn.removeActionListener(cancelListener);
			okButton.removeActionListener(okListener);
			if (helpButton != null) {
				helpButton.removeActionListener(helpListener);
			}
			buttonPanel.removeAll();
			helpButton = null;
			cancelBtn = null;
			okButton = null;
			buttonPanel = null;
		}
		clrListener = null;
		cancelListener = null;
		okListener = null;
		neChooser = null;
		stateOfGui = null;

		if (myDialog != null) {
			if (HelpSystem.isSupported()) {
				HelpSystem.setHelpIDForAll(myDialog, null);
			}
			myDialog.getContentPane().removeAll();
			myDialog.dispose();
			myDialog = null;
		}

	}
	
	public boolean getAdvancedSearchInEffect() {
		return advancedSearchInEffect;
	}
	
	/**
	 * Built once and reused. The buttons are fixed at 75x21 inside a 420x35 panel and are laid out
	 * as OK, Cancel, then Help.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setPreferredSize(new Dimension(420, 35));
			if (HelpSystem.isSupported()) {
				helpButton = new JButton();
				helpButton.setText("Help");
				helpButton.setPreferredSize(new Dimension(75, 21));
				helpButton.setMaximumSize(new Dimension(75, 21));
				helpButton.setMinimumSize(new Dimension(75, 21));
			}

			okButton = new JButton();
			okButton.setText("OK");
			okButton.setPreferredSize(new Dimension(75, 21));
			okButton.setMaximumSize(new Dimension(75, 21));
			okButton.setMinimumSize(new Dimension(75, 21));			
			
			

			cancelBtn = new JButton();
			cancelBtn.setText("Cancel");
			cancelBtn.setPreferredSize(new Dimension(75, 21));
			cancelBtn.setMaximumSize(new Dimension(75, 21));
			cancelBtn.setMinimumSize(new Dimension(75, 21));

			FlowLayout fl = new FlowLayout();
			fl.setHgap(4);
			fl.setAlignment(FlowLayout.CENTER);
			buttonPanel.setLayout(fl);
			buttonPanel.add(okButton);
			buttonPanel.add(cancelBtn);
			if (helpButton != null) {
				buttonPanel.add(helpButton);
			}
			getClearButton().addActionListener(clrListener);
			cancelBtn.addActionListener(cancelListener);
			okButton.addActionListener(okListener);
			
			if (helpButton != null) {
				helpButton.addActionListener(helpListener);
			}
		}
		return buttonPanel;
	}

	public List getCurrentlySelectedNEs() {
		return neChooser.getCurrentlySelectedNEs();
	}
	
	protected NEChooserPanel getNEChooser() {
		if (neChooser == null) {
			neChooser = new NEChooserPanel();
		}
		return neChooser;
	}

	private JButton getClearButton() {
		return getNEChooser().getClearButton();
	}
	
	/**
	 * WINDOW_CLOSING is routed to cancelWindow so closing the window restores the saved state like
	 * Cancel does; all other window events take the default handling.
	 */
	public void init(JFrame parentFrame, String title) {
		this.parentFrame = parentFrame;
		myDialog = new JDialog(parentFrame, title, true) {
			protected void processWindowEvent(WindowEvent e) {
				if (e.getID() == WindowEvent.WINDOW_CLOSING) {
					cancelWindow();
				} else {
					super.processWindowEvent(e);
				}
			}
		};
		// getButtonPanel already creates the chooser through getClearButton, so this call returns
		// that same instance.
		buttonPanel = getButtonPanel();
		neChooser = getNEChooser();
		myDialog.getContentPane().add(neChooser, BorderLayout.CENTER);
		myDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		myDialog.pack();
		myDialog.setResizable(false);
		setFocusInDialog();
		if (HelpSystem.isSupported()) {
			HelpSystem.setHelpIDForAll(myDialog, helpId);
		}
	}

	private void setFocusInDialog() {
		cancelBtn.requestFocus();
		okButton.setFocusable(false);
		if (helpButton != null) {
			helpButton.setFocusable(false);
		}
	}
	
	protected void processClr() {
		setAdvancedSearchInEffect(false);
		neChooser.clearSelectedNEList();
	}
	
	/**
	 * Example: combo holds [A, B], A is selected, and the user picks two NEs while advanced mode
	 * was off. fireRefresh is false, the flag becomes true, the combo becomes [marker, A, B] with
	 * the marker selected, and no refresh runs. If the marker was already selected, fireRefresh is
	 * true and refreshAlarmList runs. With no NEs selected, the marker is removed.
	 */
	protected void processOK() {

		if (neCombo.getSelectedItem().equals(multiSelectIndicator))
			fireRefresh = true;
		else
			fireRefresh = false;
		if (neChooser.getCurrentlySelectedNEs().size() == 0) {
			setAdvancedSearchInEffect(false);
			neCombo.removeItem(multiSelectIndicator);
		} else {
			setAdvancedSearchInEffect(true);
			// The combo model is rebuilt only when advanced mode was off at showDialog. Copying
			// the items into a new DefaultComboBoxModel lets the marker go in at index 0.
			if (!stateOfGui.savedAdvancedFlag) {		
				DefaultComboBoxModel tmp_cbmdl = new DefaultComboBoxModel();
				
				for (int i = 0; i < neCombo.getItemCount(); i++) {
					tmp_cbmdl.addElement(neCombo.getItemAt(i));
				}
				
				if (!fireRefresh)
					tmp_cbmdl.insertElementAt(multiSelectIndicator, 0);
				neCombo.setModel(tmp_cbmdl);
					
			}
			if (multiSelectIndicator != null)
				neCombo.setSelectedItem(multiSelectIndicator);
		}		
		// The modal dialog is hidden before refreshAlarmList runs, so the refresh happens after
		// the dialog closes.
		myDialog.setVisible(false);
		if (fireRefresh)
			filterpane.refreshAlarmList();
	}
	
	public void setAdvancedSearchInEffect(boolean inEffect) {
		advancedSearchInEffect = inEffect;
	}
	
	/**
	 * Changes only the NEs the chooser offers; the combo box is left as it is.
	 */
	public void setModel(List neList) {
		getNEChooser().setAvailableNEList(neList);			
	}
	
	/**
	 * Example: combo [marker, A] with neList [B, C] becomes [marker, B, C]. The marker is kept
	 * only if it was the first element, and the chooser receives the same list.
	 */
	public void updateModel(List neList) {

		DefaultComboBoxModel cbmd = new DefaultComboBoxModel();
		if ((neCombo.getModel().getElementAt(0) != null) && (neCombo.getModel().getElementAt(0).toString().equals(multiSelectIndicator))) {
			cbmd.insertElementAt(multiSelectIndicator, 0);
		}
		for (int i = 0; i < neList.size(); i++) {
			cbmd.addElement(neList.get(i));
		}
		neCombo.setModel(cbmd);
		getNEChooser().setAvailableNEList(neList);
	}
	
	public void setNEComboBox(JComboBox neCombo) {
		this.neCombo = neCombo;
	}

	/**
	 * Snapshot first so Cancel can undo. setVisible(true) on a modal dialog blocks until OK or
	 * Cancel hides it, so the focus request runs after closing.
	 */
	public void showDialog() {
		stateOfGui.save();
		myDialog.setLocationRelativeTo(parentFrame);
		myDialog.setModal(true);
		myDialog.setVisible(true);
		cancelBtn.requestFocus();
	}

	/**
	 * Sets the chooser selection directly; no snapshot is taken, and the advanced flag and the
	 * combo box are not changed.
	 */
	public void setCurrentSelectNEs(List neList) {
		getNEChooser().setSelectedNEList(neList);

	}
	
	
}
