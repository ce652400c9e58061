package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonConnectionInformationPanel;
import com.jalnovel.optical.sm.login.CommonNEInformationPanel;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

class TerminalProfileConnInfoPanel extends CommonConnectionInformationPanel {

	private CommonNEInformationPanel neInfoPanel;
	private JPanel wholePanel;

	TerminalProfileConnInfoPanel(final CommonNEInformationPanel panel,
			final LoginPanelI[] loginPanels, final boolean connTypeEditable) {
		super(loginPanels, connTypeEditable);
		neInfoPanel = panel;
		// Builds the combined panel at once, which needs neInfoPanel to be set first.
		getPanel();
	}

	/**
	 * Sets the width of the Label in pixels.
	 */
	@Override
	public void setLabelWidth(final int width) {
		super.setLabelWidth(width);
		neInfoPanel.setLabelWidth(width);
	}

	/**
	 * getMaxLabelWidth returns the max label width that all of the Label's that
	 * are this component uses can be set to. This can be used when more than
	 * one component's with Label's must set there Label's to the same Width for
	 * alignment.
	 */
	@Override
	public int getMaxLabelWidth() {
		int max = super.getMaxLabelWidth();
		// Reports the wider of the two panels so labels in both can be aligned to one width.
		if (neInfoPanel.getMaxLabelWidth() > max) {
			max = neInfoPanel.getMaxLabelWidth();
		}
		return max;
	}

	@Override
	public void setEnabled(final Component comp, final boolean enabled) {
		super.setEnabled(comp, enabled);
		// The same component is passed to both panels, so a call reaches whichever of them
		// contains it.
		neInfoPanel.setEnabled(comp, enabled);

	}

	@Override
	public void setVisible(final Component comp, final boolean visible) {
		super.setVisible(comp, visible);
		neInfoPanel.setVisible(comp, visible);
	}

	@Override
	public void dispose() {
		super.dispose();
		// After dispose, getPanel would build again with a null neInfoPanel and fail.
		neInfoPanel = null;
		wholePanel = null;
	}

	@Override
	public JPanel getPanel() {
		if (wholePanel == null) {
			wholePanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// The NE type combo box is hidden in this panel.
			neInfoPanel.setVisible(neInfoPanel.getNeTypeCB(), false);

			// Show the NE Information sub-panel
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 0.0;
			gbConstraints.insets = new Insets(0, 0, 0, 0);
			wholePanel.add(neInfoPanel.getPanel(), gbConstraints);

			// Show the Connection Information sub-panel
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.NORTHWEST;
			gbConstraints.weightx = 1.0;
			// Only the connection row takes the extra vertical space; the NE row keeps its
			// preferred height.
			gbConstraints.weighty = 1.0;
			gbConstraints.insets = new Insets(0, 0, 0, 0);
			wholePanel.add(super.getPanel(), gbConstraints);
			// The connection sub-panel is fixed at 350 by 117 pixels preferred size.
			super.getPanel().setPreferredSize(new Dimension(350, 117));

		}
		return wholePanel;
	}

	CommonNEInformationPanel getNeInfoPanel() {
		return neInfoPanel;
	}

}
