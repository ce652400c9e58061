/*
 * Builds a login panel with a connection-type row on top and all inner login panels stacked in one
 * grid cell below it. That row shows either a selectable combo box or a read-only text field. The
 * constructor hides every inner panel before laying them out, so callers make the one they want
 * visible. Label width, enabling and visibility requests are forwarded to the inner panels so
 * their rows line up with the outer label. Once dispose has run, methods that walk the inner
 * panels must not be called, because the list is null.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Displays gateway (or managed instance) connection information.
 */
public class CommonConnectionInformationPanel extends JPanel implements LoginPanelI {

    /**
     * Looked up once when the class loads and then returned unchanged by getPanelTitle.
     */
    private static final String PANEL_TITLE = bundle.getStringSafely("GatewayConnPanel.Panel");

    /**
     * One label serves both selectors, so enabling or showing either selector changes the label
     * too.
     */
    private JLabel connTypeLabel;

	/**
	 * Only one of this and connTypeTF is visible, chosen by isConnTypeEditable during layout.
	 */
	private JComboBox connTypeCB;
	private JMarginTextField connTypeTF;

	/**
	 * The empty list is replaced by the constructor's copy, and dispose sets it to null.
	 */
	private List<LoginPanelI> innerPanels = new ArrayList<LoginPanelI>();

	/**
	 * True shows the combo box; false shows the read-only text field.
	 */
	private boolean isConnTypeEditable;


	/**
	 * The caller's array is copied into a resizable list, so later code such as dispose() may
	 * clear it.
	 */
	protected CommonConnectionInformationPanel(LoginPanelI[] theInnerPanels, boolean connTypeEditable) {
		innerPanels = new ArrayList<LoginPanelI>(Arrays.asList(theInnerPanels));
		this.isConnTypeEditable = connTypeEditable;
		
		//Hide all the panels by default
		for (LoginPanelI panel : innerPanels) {
			panel.getPanel().setVisible(false);
		}
		
		// Runs after innerPanels is assigned, since layout adds each inner panel to this
		// container.
		initialize();
	}

	
	protected void initialize() {
		try {
			this.setLayout(new GridBagLayout());

			GridBagConstraints gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0;
			gbConstraints.weighty = 0.0;
			// The bottom gap of 14 separates the type row from the panels below, and the right gap
			// of 4 separates the label from the field.
			gbConstraints.insets = new Insets(0, 0, 14, 4);
			this.add(getConnTypeLabel(), gbConstraints);

			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 2;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.NORTHWEST;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 0.0;
			gbConstraints.insets = new Insets(0, 0, 14, 0);
			// Both selectors get the same 240 by 21 size, so whichever is visible fills the same
			// space.
			getConnTypeCB().setPreferredSize(new Dimension(240, 21));
			getConnTypeTF().setPreferredSize(new Dimension(240, 21));
			getConnTypeTF().setMinimumSize(getConnTypeTF().getPreferredSize());
			// Both are added with identical constraints into the same cell, and the visibility
			// choice below decides which one appears.
			this.add(getConnTypeCB(), gbConstraints);
			this.add(getConnTypeTF(), gbConstraints);
			if (isConnTypeEditable) {
				getConnTypeTF().setVisible(false);
			} else {
				getConnTypeCB().setVisible(false);
			}
			

			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 3;
			gbConstraints.gridheight = 1;
			gbConstraints.fill = GridBagConstraints.BOTH;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 1.0;
			gbConstraints.insets = new Insets(0, 0, 0, 0);
			// Every inner panel shares row 1 across all three columns, overlapping in one cell,
			// and takes all spare space through fill BOTH and the weights of 1.
			for (LoginPanelI panel : innerPanels) {
				this.add(panel.getPanel(), gbConstraints);
			}

			this.setPreferredSize(new Dimension(390, 171));

		} catch (RuntimeException t) {
			// Layout failures are printed rather than thrown, so construction finishes with
			// whatever was added before the failure.
			handleException(t);
		}
	}


	@Override
	public void setLabelWidth(int width){
		// The height stays 21 to match the selector height.
		Dimension labelSize = new Dimension(width,21);
		getConnTypeLabel().setPreferredSize(labelSize);

		for (LoginPanelI panel : innerPanels) {
			panel.setLabelWidth(width);
		}
	}


	@Override
	public int getMaxLabelWidth(){
		// Starts from 0 and keeps the largest preferred width. For example, a label of 80 and
		// inner widths of 95 and 60 give 95, which callers can pass back to setLabelWidth.
		int max = 0;
		if(getConnTypeLabel().getPreferredSize().width > max){
			max = getConnTypeLabel().getPreferredSize().width;
		}
		int temp = 0;
		for (LoginPanelI panel : innerPanels) {
			temp = panel.getMaxLabelWidth();
			if(temp > max){
				max = temp;
			}
		}
		return max;
	}


	@Override
	public void setEnabled(Component comp, boolean enabled) {
		// Components are matched by identity; anything not owned here is passed to every inner
		// panel's setEnabled.
		if (comp == connTypeCB) {
			connTypeCB.setEnabled(enabled);
			connTypeLabel.setEnabled(enabled);
		} else if (comp == connTypeTF) {
			connTypeTF.setEnabled(enabled);
			connTypeLabel.setEnabled(enabled);
		} else if (innerPanels.contains(comp)) {
			((LoginPanelI) comp).getPanel().setEnabled(enabled);
		} else {
			for (LoginPanelI aPanel1 : innerPanels) {
				aPanel1.setEnabled(comp, enabled);
			}
		}
	}


	@Override
	public void setVisible(Component comp, boolean enabled) {
		// The enabled parameter actually carries visibility; dispatch mirrors setEnabled.
		if (comp == connTypeCB) {
			connTypeCB.setVisible(enabled);
			connTypeLabel.setVisible(enabled);
		} else if (comp == connTypeTF) {
			connTypeTF.setVisible(enabled);
			connTypeLabel.setVisible(enabled);
		} else if (innerPanels.contains(comp)) {
			((LoginPanelI) comp).getPanel().setVisible(enabled);
		} else {
			for (LoginPanelI aPanel : innerPanels) {
				aPanel.setVisible(comp, enabled);
			}
		}
	}


	public void dispose() {
		// A second dispose skips these blocks because the fields are already null.
		if (innerPanels != null) {
			// This clear() runs on the resizable copy made in the constructor.
			innerPanels.clear();
			innerPanels = null;
		}

		if (connTypeCB != null) {
			connTypeCB.removeAllItems();
			connTypeCB = null;
		}
		connTypeLabel = null;
	}


	protected JLabel getConnTypeLabel() {
            // Lazily created, so a call after dispose builds a fresh label.
            if (connTypeLabel == null) {
                    connTypeLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.ConnTypeLabel"));
                    connTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            }
            return connTypeLabel;
	}



	public JComboBox getConnTypeCB() {
		if (connTypeCB == null) {
			connTypeCB = new JComboBox();
		}
		return connTypeCB;
	}


	public JMarginTextField getConnTypeTF() {
		if (connTypeTF == null) {
			connTypeTF = new JMarginTextField();
			// Read-only, so the type is shown without letting the user change it.
			connTypeTF.setEditable(false);
		}
		return connTypeTF;
	}



	protected void handleException(RuntimeException exception) {
            // Subclasses may override this to report layout failures differently.
            exception.printStackTrace();
	}


	@Override
	public JPanel getPanel() {
		// Returns itself because the panel is already a JPanel, so it can be nested as another
		// panel's inner panel.
		return this;
	}


	@Override
	public String getPanelTitle() {
		return PANEL_TITLE;
	}

}
