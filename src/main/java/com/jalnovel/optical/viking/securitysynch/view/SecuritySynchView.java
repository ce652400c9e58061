/*
 * Swing panel that shows the SSH hosts/users synch status as an Enable/Disable radio pair, with a
 * refresh-time panel at the bottom. Each widget is built lazily by its getter and cached in a
 * field, so init() creates them and createUI() then lays out the same instances. Model values
 * reach the widgets through loadData, loadDefaultData and updateRefreshTime. A RuntimeException
 * while building a widget is printed to standard error, and the getter returns whatever its field
 * holds at that point.
 */
package com.jalnovel.optical.viking.securitysynch.view;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchController;
import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchResourceAdapter;
import com.jalnovel.optical.viking.securitysynch.model.SecuritySynchModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SecuritySynchView extends JPanel implements SecuritySynchResourceAdapter{
	
	private static final long serialVersionUID = 1L;
	private SecuritySynchController controller;
	//Controls for the synch status
	private JRadioButton ivjEnableStatusRadioButton;
	/**
	 * Both radio buttons join this one group, so selecting one clears the other.
	 */
	private ButtonGroup ivjEditStatusButtonGroup = null;
	private JRadioButton ivjDisableStatusRadioButton;
	private JLabel ivjSynchStatusLabel = null;
	
	private JRefreshPanel refreshPanel;
	private JPanel updatePanel;
	/**
	 * Height and width passed to WidgetUtilities.matchBothWidth when the label and buttons are
	 * sized.
	 */
	public static final int RADIO_BTN_HT = 19;
	public static final int RADIO_BTN_WD = 19;	

	private JPanel synchStatusPanel;
	
	
	/**
	 * Create the view from the controller
	 */
	public SecuritySynchView(SecuritySynchController securitySynchController) {

		this.controller = securitySynchController;
		init();
		createUI();
	}

	/**
	 * Instantiate panels and refresh
	 */

	private void init() {
		// Calling the getters here builds and caches every widget, so the later calls in createUI
		// return these same objects.
		getSecuritySynchPanel();
		getUpdatePanel();
	}
	
	private void createUI() {
		/* Create the layout */
		setLayout(new BorderLayout());
		
		// panel to hold shelf
		JPanel pnlTop = new JPanel(new BorderLayout());
		add(pnlTop, BorderLayout.NORTH);
		// pnlShelf is added empty; it only contributes the space from its FlowLayout gaps above
		// the status panel.
		JPanel pnlShelf = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		pnlTop.add(pnlShelf, BorderLayout.NORTH);
		
		pnlTop.add(getSecuritySynchPanel(), BorderLayout.CENTER);
		
		// panel to hold refresh message and button
		add(getUpdatePanel(), BorderLayout.SOUTH);
		
	}
	
	public JPanel getSecuritySynchPanel() {	
	
		if (synchStatusPanel == null) {
					
			// If an exception is thrown partway, a partly built panel may already be stored and is
			// returned without its remaining children.
			try {
				
				/*
				 * Match the widths of the label and buttons
				 */
				Component[] components = new Component[] {
						getEditStatusLabel(), 
						getEnableStatusRadioButton(), 
						getDisableStatusRadioButton() };
					
			// Runs on the three components before they are added, so they share one width in the
			// grid.
			WidgetUtilities.matchBothWidth(components,	RADIO_BTN_HT, RADIO_BTN_WD);
				
			synchStatusPanel = new JPanel();
			synchStatusPanel.setName("EditServerPanel");
			synchStatusPanel.setLayout(new GridBagLayout());
				
			// The label sits at column 0, row 2, with Enable beside it and Disable below Enable at
			// row 3. Rows 0 and 1 hold nothing, so GridBagLayout gives them no space. The label's
			// right inset of 10 plus the buttons' left inset of -4 leaves a 6-pixel gap.
			GridBagConstraints cEditServerLabel = new GridBagConstraints();
			cEditServerLabel.gridx = 0;
			cEditServerLabel.gridy = 2;
			cEditServerLabel.insets = new Insets(4, 4, 0, 10);
			cEditServerLabel.anchor = GridBagConstraints.EAST;
			synchStatusPanel.add(getEditStatusLabel(), cEditServerLabel);
				
			GridBagConstraints cOnButton = new GridBagConstraints();
			cOnButton.gridx = 1;
			cOnButton.gridy = 2;
			cOnButton.insets = new Insets(4, -4, 0, 0);
			cOnButton.anchor = GridBagConstraints.WEST;
			synchStatusPanel.add(getEnableStatusRadioButton(), cOnButton);
				
			GridBagConstraints cOffButton = new GridBagConstraints();
			cOffButton.gridx = 1;
			cOffButton.gridy = 3;
			cOffButton.insets = new Insets(0, -4, 0, 0);
			cOffButton.anchor = GridBagConstraints.WEST;
			synchStatusPanel.add(getDisableStatusRadioButton(), cOffButton);
				
			} catch (java.lang.RuntimeException ivjExc) {
					handleException(ivjExc);
					}
			}
			return synchStatusPanel;
	
	}

	private JLabel getEditStatusLabel() {

		if (ivjSynchStatusLabel == null) {
			
			try {
				
				ivjSynchStatusLabel = new JLabel("SSH Hosts/Users Synch Status:");
				ivjSynchStatusLabel.setName("EditStatusLabel");

				} catch (java.lang.RuntimeException ivjExc) {
					handleException(ivjExc);
					}
			}
			return ivjSynchStatusLabel;
		}
	
	public JRadioButton getEnableStatusRadioButton() {

		if (ivjEnableStatusRadioButton == null) {
			
			try {
				ivjEnableStatusRadioButton = new JRadioButton("Enable");
				ivjEnableStatusRadioButton.setName("OnRadioButton");
				// Joining the shared group is what makes Enable and Disable mutually exclusive.
				getEditStatusButtonGroup().add(ivjEnableStatusRadioButton);
		
				} catch (java.lang.RuntimeException ivjExc) {
					handleException(ivjExc);
					}
			}
			return ivjEnableStatusRadioButton;
		}
	
	public JRadioButton getDisableStatusRadioButton() {

		if (ivjDisableStatusRadioButton == null) {
			
			try {
				ivjDisableStatusRadioButton = new JRadioButton("Disable");
				ivjDisableStatusRadioButton.setName("OffRadioButton");
				getEditStatusButtonGroup().add(ivjDisableStatusRadioButton);
				
				} catch (java.lang.RuntimeException ivjExc) {
					handleException(ivjExc);
					}
			}
			return ivjDisableStatusRadioButton;
		}
	
	ButtonGroup getEditStatusButtonGroup() {

		if (ivjEditStatusButtonGroup == null) {
			
			try {
				ivjEditStatusButtonGroup = new ButtonGroup();
				} catch (java.lang.RuntimeException ivjExc) {
					handleException(ivjExc);
					}
			}
			return ivjEditStatusButtonGroup;
		}
	
	public JRefreshPanel getRefreshPanel() {
		
		if (refreshPanel == null) {

			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("RefreshPanel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);

			}
		}
		return refreshPanel;
	}
	private JPanel getUpdatePanel() {
		
		if (updatePanel == null) {

			try {

				updatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				updatePanel.setName("UpdatePanel");

				updatePanel.add(getRefreshPanel());
			
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);

			}
		}
		return updatePanel;
	}

	/**
	 * Returns the field directly without lazy creation, so it depends on init() having already
	 * built the Enable button.
	 */
	public JRadioButton getTxtSynchStatus() {
		return ivjEnableStatusRadioButton;
	}


	/**
	 * Only prints the trace; the calling getter goes on and returns its field unchanged.
	 */
	private void handleException(java.lang.RuntimeException exception) {

		exception.printStackTrace(System.err);
	}
	
	//Load the synch status into the radio buttons.
	public void loadData(SecuritySynchModel model) {
		boolean status = false;
		
		// The status must be non-null. Y in any case selects Enable; every other value, such as N,
		// selects Disable, and the button group clears the other button.
		if (model.getSynchStatus().equalsIgnoreCase("Y")) {
			status = true;
			getEnableStatusRadioButton().setSelected(status);
		} else {
			getDisableStatusRadioButton().setSelected(true);
		}
	}
	
	//Show the synch status as the text of the enable button
	public void loadDefaultData(SecuritySynchModel slMapModel){
		
		// Replaces the Enable button's label with the raw status string; for example, a status of
		// Y makes the button read Y.
		getTxtSynchStatus().setText(slMapModel.getSynchStatus());
		
	}
	

	public void updateRefreshTime(Date refreshDateTime) {
		if (getRefreshPanel() != null) {
			// A null date leaves the panel's current date as it is; otherwise the old date is
			// cleared before the new one is set.
			if (refreshDateTime!= null) {

				getRefreshPanel().clearDate();
				getRefreshPanel().setDate(refreshDateTime);
			}

		}
	}
}
