/*
 * Builds a modal, fixed-size dialog for editing a profile. A profile-name panel, the supplied
 * login panel and a buttons panel are stacked in one GridBag column. Only the login panel takes
 * extra vertical space. Sizing is a separate step: fixDialogSize() has to be called once the
 * content is in place.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

class EditProfileDialog extends CommonLoginDialog
{
    private ButtonsPanel buttonsPanel = new ButtonsPanel();
	private ProfileNamePanel profileNamePanel;
	private LoginPanelI loginPanel;

    EditProfileDialog(Frame frame, LoginPanelI loginPanelI)
    {
		super(frame);
		loginPanel = loginPanelI;
        initialize();
    }

    private void initialize()
    {
		JPanel dialogPanel = new JPanel(new GridBagLayout());
		profileNamePanel = new ProfileNamePanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		// The side insets are one and a half times the login panel's, so with a left inset of 10
		// the name panel is indented 15.
		gbc.insets = new Insets(20, LOGIN_PANEL_INSETS.left + LOGIN_PANEL_INSETS.left / 2, 0, LOGIN_PANEL_INSETS.right + LOGIN_PANEL_INSETS.right / 2);
		dialogPanel.add(profileNamePanel, gbc);
		// If the login panel fails here, handleException deals with it and the dialog is still
		// built with the name and button panels.
		try
		{
			setTitledBorder(loginPanel);
			int maxLabelWidth = loginPanel.getMaxLabelWidth();
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = LOGIN_PANEL_INSETS;
			dialogPanel.add(loginPanel.getPanel(), gbc);
			// Caps the label width at 200: a measured width of 260 becomes 200, while 150 stays
			// 150.
			if (maxLabelWidth > 200)
			{
				maxLabelWidth = 200;
			}
			loginPanel.setLabelWidth(maxLabelWidth);
		}
		catch (RuntimeException e)
		{
			handleException(e);
		}
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(8, 8, 8, 8);
		dialogPanel.add(getButtonsPanel(), gbc);
		setContentPane(dialogPanel);
        setResizable(false);
		setModal(true);
        setTitle(bundle.getStringSafely("EditProfileDialog.Title"));
    }

    void fixDialogSize()
    {
        WidgetUtilities.setDialogSize(this);
    }

    ButtonsPanel getButtonsPanel()
    {
        return buttonsPanel;
    }

	public ProfileNamePanel getProfileNamePanel()
	{
		return profileNamePanel;
	}
}
