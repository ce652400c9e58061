/*
 * Builds the login dialog panel that shows a routing table and a refresh button. A GridBagLayout
 * places the table in row 0, where it takes all spare space, and a button strip in row 1 that only
 * stretches horizontally. The table panel and the button are created lazily and reached through
 * package-level getters, so other classes can attach models and listeners. Hiding the panel also
 * clears the table selection. It has no labels of its own, so it reports a label width of 0 and
 * ignores width requests.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The panel used to display routing information from which to choose a ProductInfo.
 *
 */
class VisibleNEPanel extends JPanel implements LoginPanelI {

	/**
	 * Resolved once, when the class loads, and returned unchanged by getPanelTitle.
	 */
	private static final String PANEL_TITLE = bundle.getStringSafely("LoginNEPanel.Panel");

	private BasicTablePanel rtgTablePanel;
	private JPanel btnPanel;
	private JButton refreshBtn;

	/**
	 * Constructor
	 */
	VisibleNEPanel() {
		initialize();
	}

	/**
	 * Initialize the presentation
	 */
	private void initialize() {
		// The constructor calls this once, so each getter below runs for the first time here and
		// creates its component.
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraintsBtnPanel = new GridBagConstraints();
		GridBagConstraints constraintsTablePane = new GridBagConstraints();

		constraintsTablePane.gridx = 0;
		constraintsTablePane.gridy = 0;
		constraintsTablePane.gridwidth = 1;
		constraintsTablePane.gridheight = 1;
		constraintsTablePane.fill = GridBagConstraints.BOTH;
		// Weights of 1.0 on both axes give the table all extra width and height when the dialog is
		// resized.
		constraintsTablePane.weightx = 1.0;
		constraintsTablePane.weighty = 1.0;
		constraintsTablePane.insets = new Insets(0, 4, 0, 4);

		this.add(getRoutingTablePanel(), constraintsTablePane);

		constraintsBtnPanel.gridx = 0;
		constraintsBtnPanel.gridy = 1;
		constraintsBtnPanel.gridwidth = 1;
		constraintsBtnPanel.gridheight = 1;
		constraintsBtnPanel.fill = GridBagConstraints.HORIZONTAL;
		constraintsBtnPanel.anchor = GridBagConstraints.SOUTH;
		constraintsBtnPanel.weightx = 1.0;
		// A weighty of 0 keeps the button row at its preferred height; the SOUTH anchor keeps it
		// at the bottom of its cell.
		constraintsBtnPanel.weighty = 0.0;
		constraintsBtnPanel.insets = new Insets(8, 0, 6, 4);

		this.add(getBtnPanel(), constraintsBtnPanel);
	}

	/**
	 * Returns the table panel for routing information.
	 *
	 * @return BasicTablePanel
	 */
	BasicTablePanel getRoutingTablePanel() {
		if (rtgTablePanel == null) {
			try {
				if (rtgTablePanel == null) {
					rtgTablePanel = new BasicTablePanel();
					// 420x100 is the table's preferred visible area inside its scroll pane, which
					// sets the panel's initial size.
					rtgTablePanel.getTable().setPreferredScrollableViewportSize(new Dimension(420, 100));

					// Uses the table header as the column header of the scroll pane.
					rtgTablePanel.getBasicTableScrollPane().setColumnHeaderView(rtgTablePanel.getTable().getTableHeader());
				}
			} catch (RuntimeException exception) {
				// If the panel constructor throws, the exception is only printed and the field
				// stays null, so callers can get null back.
				handleException(exception);
			}
		}

		return rtgTablePanel;
	}

	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new JPanel(new BorderLayout());
			// EAST places the button at the right edge at its preferred width.
			btnPanel.add(getRefreshBtn(), BorderLayout.EAST);
		}

		return btnPanel;
	}

	/**
	 * Returns the refresh button for updating the the connection info for this dialog.
	 *
	 * @return JButton
	 */
	JButton getRefreshBtn() {
		if (refreshBtn == null) {
			refreshBtn = new JButton(WidgetResource.bundle.getString("updateButton"));

			Dimension preferred = refreshBtn.getPreferredSize();
			// Only the height is forced, to 21; the width stays as computed from the label text.
			preferred.height = 21;
			refreshBtn.setPreferredSize(preferred);
		}

		return refreshBtn;
	}

	private void handleException(RuntimeException exception) {
		exception.printStackTrace();
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#setLabelWidth(int)
	 */
	@Override
    public void setLabelWidth(int width) {

	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#getMaxLabelWidth()
	 */
	@Override
    public int getMaxLabelWidth() {
		return 0;
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#getPanel()
	 */
	@Override
    public JPanel getPanel() {
		return this;
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#getPanelTitle()
	 */
	@Override
    public String getPanelTitle() {
		return PANEL_TITLE;
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#setEnabled(java.awt.Component, boolean)
	 */
	@Override
    public void setEnabled(Component comp, boolean enabled) {
		if (comp != null) {
			comp.setEnabled(enabled);
		}
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelI#setVisible(java.awt.Component, boolean)
	 */
	@Override
    public void setVisible(Component comp, boolean visible) {
		if (comp != null) {
			comp.setVisible(visible);
		}
	}

	/**
	 * @see javax.swing.JComponent#setVisible(boolean)
	 */
	@Override
    public void setVisible(boolean visible) {
		if (!visible) {
			// Clearing first means a hidden panel keeps no selected rows. Selection listeners are
			// told before the panel disappears.
			getRoutingTablePanel().getTable().clearSelection();
		}
		super.setVisible(visible);
	}

}
