/*
 * Shows a dialog with one combo box for choosing a ZTP admin state among AUTO, OFF and ON, and
 * reports the choice as TL1 properties. A caller seeds the baseline with setZTPAdminStateValue.
 * Each later combo change runs validateButtons, which enables the object at index 1 from getObject
 * only while the selection differs from that baseline. getTL1Properties yields the ADMINSTATE
 * parameter only for a changed selection, and displayWarning asks a yes/no question and returns
 * the answer.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ZTPAdminStatePanel is a dialog which allows the User to change the ZTP
 * admin state.
 */
public final class ZTPAdminStatePanel extends GenericEditDialog implements DCNClientResource {

	/**
	 * The global serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	private JLabel adminStateLabel = null;

	private JComboBox<Object> adminStateComboBox = null;

	private static final int FIELD_WIDTH = 150;
	private static final int LABEL_WIDTH = 100;

	private JPanel contentPanel = null;
	private String helpId = "sm.ome.r12_3.editZTPAdminState.dialog";

	/**
	 * Baseline the selection is compared against. It stays OFF until setZTPAdminStateValue
	 * replaces it, while the combo starts on its first item, AUTO.
	 */
	private ZTPAdminStateData initalZTPAdminState = ZTPAdminStateData.OFF;

	private Boolean isEditDialog = false;
	
	
/**
	 * ZTP admin state dialog constructor
	 * 
	 * @param isEditDialog
	 */
	public ZTPAdminStatePanel(Boolean isEditDialog) 
	{
		super(Context.getFrame(), true);
		this.isEditDialog = isEditDialog;
		// Instance field initializers such as itemListner have already run once super returns, so
		// the combo built inside initialize registers a non-null listener.
		initialize();
		HelpSystem.setHelpIDForAll(this, helpId);

	}

	/**
	 * initialize component(s).
	 */
	private void initialize() {

		setName("EditZTPAdminState");
		setContent(getContentPanel());
		HelpSystem.setHelpIDForAll(this, helpId);
		// disabled until the selection changes
		getObject(1).setEnabled(false);
		// The object at index 3 from getObject is hidden for this dialog.
		getObject(3).setVisible(false);
	}

	/**
	 * This method creates initializes the contents of the panel.
	 */
	private JPanel getContentPanel() {

		// The panel is built once and cached, so later calls return the same instance.
		if (contentPanel != null)
			return contentPanel;

		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getAdminStateLabel(), gridBagConstraints);

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Label and combo share row 0, in columns 0 and 1, both anchored top-left with a 4-pixel
		// bottom gap. The combo also gets a 5-pixel left gap from the label.
		gridBagConstraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getAdminStateCombo(), gridBagConstraints);

		return contentPanel;
	}

	private JLabel getAdminStateLabel() {

		if (adminStateLabel == null) {
			try {
				adminStateLabel = new JLabel();
				adminStateLabel.setName("ZTPAdminStateLabel");
				adminStateLabel.setText(clientBundle
						.getString("Label.ZTPAdminState"));
				adminStateLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				adminStateLabel
						.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				adminStateLabel
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				// A failure while building the label goes only to handleException, and the method
				// returns whatever the field holds, which is null if the JLabel constructor itself
				// failed.
				handleException(ivjExc);
			}
		}
		return adminStateLabel;
	}

	public JComboBox<Object> getAdminStateCombo() 
	{
		if (adminStateComboBox == null) 
		{
			try 
			{
				// Items are the three shared constants in AUTO, OFF, ON order, and Swing selects
				// the first one, AUTO, on creation.
				adminStateComboBox = new JComboBox<Object>(new Object[] {
						ZTPAdminStateData.AUTO, ZTPAdminStateData.OFF,
						ZTPAdminStateData.ON });
				adminStateComboBox.setName("Admin State");
				adminStateComboBox
						.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
				// Every actual selection change fires this listener, including the programmatic
				// one in setZTPAdminStateValue.
				adminStateComboBox.addItemListener(itemListner);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return adminStateComboBox;
	}

	final ItemListener itemListner = new ItemListener() {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Swing sends both a deselect and a select event for one change, so this can run
			// twice. The check gives the same answer each time.
			validateButtons();
		}
	};

	protected void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
		exception.printStackTrace(System.out);
	}

	public String getHelpId() {
		return helpId;
	}

	private void validateButtons() {
		// Equality with the baseline disables the control. With baseline OFF, picking ON enables
		// it, and going back to OFF disables it again.
		if (initalZTPAdminState.equals(adminStateComboBox
				.getSelectedItem())) {
			setButtonStates(false);
		} else {
			setButtonStates(true);
		}

	}

	final DocumentListener documentListner = new DocumentListener() {
		@Override
		public void insertUpdate(DocumentEvent e) {
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
		}
	};

	private void setButtonStates(boolean enabled) {

		// Only the object at index 1 is toggled.
		getObject(1).setEnabled(enabled);
	}

	public void setZTPAdminStateValue(ZTPAdminStateData adminStateValue) {
		// The baseline is stored before the selection moves, so the item event fired by
		// setSelectedItem compares against the new baseline and leaves index 1 disabled.
		this.initalZTPAdminState = adminStateValue;
		getAdminStateCombo().setSelectedItem(adminStateValue);
	}

	public VikingProperties getTL1Properties() {
		final VikingProperties props = new VikingProperties();

		final ZTPAdminStateData currentztpAdminStateValue = getdhcpRAData();
		// For example, baseline OFF with AUTO selected puts ADMINSTATE mapped to AUTO's TL1 value.
		// An unchanged or missing selection returns empty properties.
		if ((currentztpAdminStateValue != null)
				&& (!currentztpAdminStateValue.equals(initalZTPAdminState))) {
			props.put(ZTPAdminStateData.getTl1ParamName(),
					currentztpAdminStateValue.getTL1Value());
		}
		return props;
	}

	private ZTPAdminStateData getdhcpRAData() {
		final Object dhcpRAData = getAdminStateCombo().getSelectedItem();
		// A null selection or an item of another type yields null, which getTL1Properties treats
		// as no change.
		if (dhcpRAData instanceof ZTPAdminStateData) {
			return (ZTPAdminStateData) dhcpRAData;
		} else {
			return null;
		}

	}
	
	
	public boolean displayWarning(String warningWindowTitle, String localizedWarning)
	{
	
		WarningDialog warningDialog = null;
	
		// A null or empty warning skips the dialog entirely and counts as approval.
		if(localizedWarning != null && !(localizedWarning.equalsIgnoreCase("")))
		{
			if (this != null)
			{
				warningDialog = new WarningDialog(this, warningWindowTitle, localizedWarning,
	                Options.YES_NO, Options.no, OptionDialog.WARNING);
			}

		        warningDialog.setVisible(true);

		        if (warningDialog != null)
		        {
		            // Only a Yes selection returns true. Any other selected option falls through
		            // to return false.
		            if (warningDialog.getSelectedOption() == Options.yes)
		            {
		                warningDialog = null;
		                return true;
		            }
		            warningDialog = null;
		        }
		}
		else 
		{
			return true;
		}
	    return false;
    }

	
}
