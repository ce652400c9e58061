/*
 * Lays out a two-row Swing form pairing an NE-type label and combo box with a gateway-node-type
 * label and combo box, labels right-aligned in column 0 and combo boxes left-aligned in column 1.
 * The getters create each component lazily on first use, and the constructor runs initialize,
 * which adds them with GridBagConstraints. setLabelWidth and getMaxLabelWidth let a container line
 * up label columns across panels, and setEnabled and setVisible switch a combo box together with
 * its label.
 */
package com.jalnovel.optical.sm.login;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CommonNEInformationPanel extends JPanel implements LoginPanelI {
	private static final String PANEL_TITLE = bundle.getStringSafely("NEInformation.label");//$NON-NLS-1$
	private JLabel neTypeLabel;
	private JLabel gtwyNodeTypeLabel;
	private JComboBox neTypeCB;
	private JComboBox gtwyNodeTypeCB;

	protected CommonNEInformationPanel() {
		super();
		initialize();
	}

	protected void initialize() {
		try {
			setLayout(new GridBagLayout());

			GridBagConstraints gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			// Leaves a 4-pixel gap between the label and its combo box.
			gbConstraints.insets = new Insets(0, 0, 0, 4);
			add(getNeTypeLabel(), gbConstraints);

			gbConstraints = new java.awt.GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(0, 0, 0, 0);
			// The fixed preferred size makes the combo box width independent of its contents.
			getNeTypeCB().setPreferredSize(new Dimension(240, 21));
			add(getNeTypeCB(), gbConstraints);

			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			// Vertical insets of 4 above and 6 below set the second row off from the first.
			gbConstraints.insets = new Insets(4, 0, 6, 4);
			add(getGtwyNodeTypeLabel(), gbConstraints);

			gbConstraints = new java.awt.GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 1;
			// This last cell spans two columns and has weight 1.0 in both directions, so all extra
			// panel space goes to it and the rows stay packed.
			gbConstraints.gridwidth = 2;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 1.0;
			gbConstraints.insets = new Insets(4, 0, 6, 0);
			getGtwyNodeTypeCB().setPreferredSize(new Dimension(240, 21));
			add(getGtwyNodeTypeCB(), gbConstraints);

		} catch (RuntimeException exception) {
			handleException(exception);
		}
	}

	private JLabel getNeTypeLabel() {
		if (neTypeLabel == null) {
			neTypeLabel = new JLabel(bundle.getStringSafely("LoginNENoPassPanel.NodeTypeLabel"));
			neTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return neTypeLabel;
	}

	public JComboBox getNeTypeCB() {
		if (neTypeCB == null) {
			neTypeCB = new JComboBox();
		}
		return neTypeCB;
	}

	private JLabel getGtwyNodeTypeLabel() {
		if (gtwyNodeTypeLabel == null) {
			gtwyNodeTypeLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.NodeTypeLabel"));
			gtwyNodeTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return gtwyNodeTypeLabel;
	}

	protected JComboBox getGtwyNodeTypeCB() {
		if (gtwyNodeTypeCB == null) {
			gtwyNodeTypeCB = new JComboBox();
		}
		return gtwyNodeTypeCB;
	}

	protected void handleException(RuntimeException exception) {
		exception.printStackTrace();
	}

	/**
	 * Set the width of the label column
	 */
	public void setLabelWidth(int width) {
		// Both labels get the same width; the height of 21 matches the combo boxes.
		java.awt.Dimension labelSize = new Dimension(width, 21);
		getNeTypeLabel().setPreferredSize(labelSize);
		getGtwyNodeTypeLabel().setPreferredSize(labelSize);
	}

	/**
	 * Get the label column width needed for this component
	 *
	 * @return maximum width for all of the labels
	 */
	public int getMaxLabelWidth() {
		// Returns the larger of the two labels' preferred widths, e.g. 80 and 110 give 110; after
		// setLabelWidth both equal that width.
		int max = 0;
		if (getNeTypeLabel().getPreferredSize().width > max) {
			max = getNeTypeLabel().getPreferredSize().width;
		}
		if (getGtwyNodeTypeLabel().getPreferredSize().width > max) {
			max = getGtwyNodeTypeLabel().getPreferredSize().width;
		}
		return max;
	}

	public JPanel getPanel() {
		return this;
	}

	public String getPanelTitle() {
		return PANEL_TITLE;
	}
	@Override
	public void setEnabled(Component comp, boolean enabled) {
		// Matches by identity against the two combo boxes; any other component is ignored.
		if (comp == gtwyNodeTypeCB) {
			gtwyNodeTypeCB.setEnabled(enabled);
			gtwyNodeTypeLabel.setEnabled(enabled);
		} else if (comp == neTypeCB) {
		    neTypeCB.setEnabled(enabled);
		    neTypeLabel.setEnabled(enabled);
		}
	}

	@Override
	public void setVisible(Component comp, boolean visible) {
		// Like setEnabled, hides or shows the label along with its combo box so no label is left
		// without its field.
		if (comp == gtwyNodeTypeCB) {
			gtwyNodeTypeCB.setVisible(visible);
			gtwyNodeTypeLabel.setVisible(visible);
		} else if (comp == neTypeCB) {
		    neTypeCB.setVisible(visible);
		    neTypeLabel.setVisible(visible);
		}
	}

}
