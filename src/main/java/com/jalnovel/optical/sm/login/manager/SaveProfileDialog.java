/*
 * Builds the modal, non-resizable save-profile dialog: a profile-name panel above a centered row
 * of OK, Cancel and, when help is supported, Help buttons. Components are created lazily by
 * getters, so the controller and the layout share the same instances. initialize starts the whole
 * build through getContentPanel and then packs the window. A getter whose construction throws
 * prints the trace and returns null.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class SaveProfileDialog extends JBusyDialog implements LoginResource {

	private static final long serialVersionUID = 756731500128745547L;
	
	private ProfileNamePanel profileNamePanel = null;
	private JPanel btnPanel = null;
	private JPanel contentPanel = null;
	
	private JButton cancelBtn = null;
	private JButton helpBtn = null;
	private JButton okBtn = null;

	/**
	 * The layout is built and packed during construction, before the controller attaches any
	 * listeners.
	 */
	SaveProfileDialog(Frame parent) {
		super(parent);
		initialize();
	}

	private void initialize() {
		setResizable(false);
		setModal(true);
		setTitle(bundle.getStringSafely("SaveProfileDialog.Title"));
		// The border adds 20 px at the top and 12 px on the other three sides.
		getContentPanel().setBorder(new EmptyBorder(20, 12, 12, 12));
		getContentPane().add(getContentPanel());
		pack();
	}

	/**
	 * Returns the same instance on every call; the controller takes the profile text field's
	 * document from it.
	 */
	ProfileNamePanel getProfilePanel() {
		if (profileNamePanel == null) {
			profileNamePanel = new ProfileNamePanel();
		}
		return profileNamePanel;
	}

	private void handleException(final RuntimeException exception) {
		exception.printStackTrace();
	}

	/**
	 * If construction throws, the trace is printed and null is returned; the next call tries
	 * again. The label comes from the AddProfileDialog keys.
	 */
	JButton getOkBtn() {
		if (okBtn == null) {
			try {
				okBtn = new JButton(bundle.getStringSafely("AddProfileDialog.OkBtn"));
			} catch (final RuntimeException t) {
				handleException(t);
			}
		}
		return okBtn;
	}

	JButton getCancelBtn() {
		if (cancelBtn == null) {
			try {
				cancelBtn = new JButton(bundle.getStringSafely("AddProfileDialog.CancelBtn"));
			} catch (final RuntimeException t) {
				handleException(t);
			}
		}
		return cancelBtn;
	}

	/**
	 * Returns null while HelpSystem reports no support, so every caller checks for null.
	 */
	JButton getHelpBtn() {
		if (helpBtn == null && HelpSystem.isSupported()) {
			try {
				helpBtn = new JButton(bundle.getStringSafely("AddProfileDialog.HelpBtn"));
			} catch (final RuntimeException t) {
				handleException(t);
			}
		}
		return helpBtn;
	}

	/**
	 * Either two or three buttons are passed to matchWidth with 75 and 21 and then added in the
	 * same order. The Help button is included only when it exists.
	 */
	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			try {
				btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 4));

				JButton optionalButton = getHelpBtn();
				JComponent[] buttons;
				if (optionalButton != null) {
					buttons = new JComponent[] { getOkBtn(),
					                             getCancelBtn(),
					                             optionalButton };					
				} else {
					buttons = new JComponent[] { getOkBtn(),
					                             getCancelBtn() };
				}
				WidgetUtilities.matchWidth(buttons, 75, 21);
				btnPanel.add(getOkBtn());
				btnPanel.add(getCancelBtn());
				if (optionalButton != null) {
					btnPanel.add(optionalButton);
				}
			} catch (final RuntimeException t) {
				handleException(t);
			}
		}
		return btnPanel;
	}

	/**
	 * One column with two rows. Row 0 holds the name panel, anchored west. Row 1 holds the button
	 * panel, stretched horizontally with weightx 1.0. Both rows have a 14 px bottom inset.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			try {
				contentPanel = new JPanel(new GridBagLayout());
				{
					GridBagConstraints gbConstraints = new GridBagConstraints();
					gbConstraints.gridx = 0;
					gbConstraints.gridy = 0;
					gbConstraints.gridwidth = 1;
					gbConstraints.gridheight = 1;
					gbConstraints.anchor = GridBagConstraints.WEST;
					gbConstraints.weightx = 0.0;
					gbConstraints.weighty = 0.0;
					gbConstraints.insets = new Insets(0, 0, 14, 0);
					contentPanel.add(getProfilePanel(), gbConstraints);
				}
				{
					GridBagConstraints gbConstraints = new GridBagConstraints();
					gbConstraints.gridx = 0;
					gbConstraints.gridy = 1;
					gbConstraints.gridwidth = 1;
					gbConstraints.gridheight = 1;
					gbConstraints.fill = GridBagConstraints.HORIZONTAL;
					gbConstraints.anchor = GridBagConstraints.WEST;
					gbConstraints.weightx = 1.0;
					gbConstraints.weighty = 0.0;
					gbConstraints.insets = new Insets(0, 0, 14, 0);
					contentPanel.add(getBtnPanel(), gbConstraints);
				}
			} catch (final RuntimeException t) {
				handleException(t);
			}
		}
		return contentPanel;
	}
}
