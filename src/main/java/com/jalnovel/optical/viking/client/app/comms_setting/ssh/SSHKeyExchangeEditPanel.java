/*
 * Builds a titled Swing panel with three labelled rows of SSH key-exchange settings: host key
 * algorithm checkboxes, a two-by-two grid of key exchange method checkboxes, and a Yes/No radio
 * pair for key re-exchange. Each component is created lazily by its getter on first call and
 * cached in a field, so later calls return the same instance; the constructor's call to
 * initialize() is what first triggers every getter. Each checkbox and radio button shows the
 * display value as its text and carries the TL1 value as its action command, so callers can read a
 * selection through getActionCommand(). A runtime exception during building is printed and
 * swallowed, so a getter can return null or a partly configured component.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.ssh.SSHDataConstants.HostKeyAlgorithmData;
import com.jalnovel.optical.viking.client.app.comms_setting.ssh.SSHDataConstants.KeyExchangeMethodData;
import com.jalnovel.optical.viking.client.app.comms_setting.ssh.SSHDataConstants.KeyReExchangeData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Package-private panel; clientBundle, used for the label texts, is not declared here or in
 * JPanel, so it is reached through the DCNClientResource interface.
 */
class SSHKeyExchangeEditPanel
	extends JPanel
    implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_WIDTH = 100;

	/**
	 * Every component field starts null and is assigned only inside its own getter, which is what
	 * makes the getters' null checks work as create-once caches.
	 */
	private JLabel hostKeyAlgorithmLabel = null;

	private JCheckBox hostKeyAlgorithmCheckBoxDSA = null;

	private JCheckBox hostKeyAlgorithmCheckBoxRSA = null;

	private JPanel hostKeyAlgorithmCheckBoxPanel = null;

	private JLabel keyExchangeMethodLabel = null;

	private JCheckBox keyExchangeMethodCheckBoxDHGROUP14 = null;

	private JCheckBox keyExchangeMethodCheckBoxDHGROUP1 = null;

	private JCheckBox keyExchangeMethodCheckBoxECDHNISTP256 = null;

	private JCheckBox keyExchangeMethodCheckBoxECDHNISTP384 = null;

	private JPanel keyExchangeMethodCheckBoxPanel = null;
    private JLabel keyReExchangeLabel = null;
    private JRadioButton keyReExchangeRadioN = null;
    private JRadioButton keyReExchangeRadioY = null;
    private JPanel keyReExchangeRadioPanel = null;
    /**
     * initialize() adds every row, so all components exist once construction returns, unless a
     * runtime exception cut the build short.
     */
    SSHKeyExchangeEditPanel() {
		super();
		initialize();
	}

    /**
     * The action command is the TL1 value of KeyReExchangeData.N and not the "No" caption, so code
     * that reads the selected button's command gets the value used by the rest of the SSH
     * settings.
     */
    public JRadioButton getKeyReExchangeRadioN() {
        // The if has no braces; its body is the whole try statement, so a cached button skips
        // straight to the return.
        if (keyReExchangeRadioN == null)
            try {
                keyReExchangeRadioN = new JRadioButton("No");
                keyReExchangeRadioN.setName("keyReExchangeRadioN");
                keyReExchangeRadioN.setActionCommand(KeyReExchangeData.N.getTl1Value());
                keyReExchangeRadioN.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException exception) {
                handleException(exception);
            }
        return keyReExchangeRadioN;
    }

    public JRadioButton getKeyReExchangeRadioY() {
        if (keyReExchangeRadioY == null)
            try {
                keyReExchangeRadioY = new JRadioButton("Yes");
                keyReExchangeRadioY.setName("keyReExchangeRadioY");
                keyReExchangeRadioY.setActionCommand(KeyReExchangeData.Y.getTl1Value());
                keyReExchangeRadioY.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException exception) {
                handleException(exception);
            }
        return keyReExchangeRadioY;
    }

    /**
     * GridLayout(1, 0) puts all added components in a single row, with one column for each
     * component. The ButtonGroup makes the two buttons mutually exclusive. It is only a local
     * variable, but the buttons keep it reachable through their models. Neither button is selected
     * here, so the group starts with no selection until a caller sets one.
     */
    public JPanel getKeyReExchangeRadioPanel() {
        if (keyReExchangeRadioPanel == null) {
            keyReExchangeRadioPanel = new JPanel(new GridLayout(1, 0));
            ButtonGroup keyExchangeButtonGroup = new ButtonGroup();
            keyExchangeButtonGroup.add(getKeyReExchangeRadioN());
            keyExchangeButtonGroup.add(getKeyReExchangeRadioY());
            // The order in which buttons are added to the panel sets the display order, so Yes
            // appears left of No. The order in which they were added to the group has no effect on
            // layout.
            keyReExchangeRadioPanel.add(getKeyReExchangeRadioY());
            keyReExchangeRadioPanel.add(getKeyReExchangeRadioN());
        }
        return keyReExchangeRadioPanel;
    }

    /**
     * If the bundle has no such key, getString throws MissingResourceException, which is a
     * RuntimeException. It is caught below. The label already exists and has its name at that
     * point, so the getter still returns it, only with no text.
     */
    private JLabel getKeyReExchangeLabel() {
        if (keyReExchangeLabel == null)
            try {
                keyReExchangeLabel = new JLabel();
                keyReExchangeLabel.setName("keyReExchangeLabel");
                keyReExchangeLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.KeyReExchange"));
                keyReExchangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException exception) {
                handleException(exception);
            }
        return keyReExchangeLabel;
    }

    /**
     * The caption comes from the RSA display value and the action command from its TL1 value. Code
     * that reads the checked boxes from getHostKeyAlgorithmCheckBoxGroup() should use
     * getActionCommand(), not getText().
     */
    public JCheckBox getHostKeyAlgorithmCheckBoxRSA() {
		if (hostKeyAlgorithmCheckBoxRSA == null) {
			try {
				hostKeyAlgorithmCheckBoxRSA = new JCheckBox(HostKeyAlgorithmData.RSA.getDisplayValue());
				hostKeyAlgorithmCheckBoxRSA.setName("hostKeyAlgorithmCheckBoxRSA");
				hostKeyAlgorithmCheckBoxRSA.setActionCommand(HostKeyAlgorithmData.RSA.getTl1Value());
				hostKeyAlgorithmCheckBoxRSA.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return hostKeyAlgorithmCheckBoxRSA;
	}

	/**
	 * Built the same way as the RSA checkbox, using the DSA entry of HostKeyAlgorithmData.
	 */
	public JCheckBox getHostKeyAlgorithmCheckBoxDSA() {
		if (hostKeyAlgorithmCheckBoxDSA == null) {
			try {
				hostKeyAlgorithmCheckBoxDSA = new JCheckBox(HostKeyAlgorithmData.DSA.getDisplayValue());
				hostKeyAlgorithmCheckBoxDSA.setName("hostKeyAlgorithmCheckBoxDSA");
				hostKeyAlgorithmCheckBoxDSA.setActionCommand(HostKeyAlgorithmData.DSA.getTl1Value());
				hostKeyAlgorithmCheckBoxDSA.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return hostKeyAlgorithmCheckBoxDSA;
	}

	/**
	 * Lays the two checkboxes side by side in one row: DSA in column 0, then RSA in column 1. The
	 * 50-pixel left inset on RSA is the only gap between them.
	 */
	public JPanel getHostKeyAlgorithmCheckBoxPanel() {
		if (hostKeyAlgorithmCheckBoxPanel == null) {
			GridBagLayout hostKeyAlgorithmCheckBoxPanelLayout = new GridBagLayout();
			hostKeyAlgorithmCheckBoxPanel = new JPanel(hostKeyAlgorithmCheckBoxPanelLayout);
			GridBagConstraints constraintsHostKeyAlgorithmCheckBoxDSA = new GridBagConstraints();
			constraintsHostKeyAlgorithmCheckBoxDSA.gridx = 0;
			constraintsHostKeyAlgorithmCheckBoxDSA.gridy = 0;
			constraintsHostKeyAlgorithmCheckBoxDSA.anchor = GridBagConstraints.WEST;
			constraintsHostKeyAlgorithmCheckBoxDSA.insets = new Insets(0, 0, 0, 0);
			hostKeyAlgorithmCheckBoxPanel.add(getHostKeyAlgorithmCheckBoxDSA(), constraintsHostKeyAlgorithmCheckBoxDSA);
			GridBagConstraints constraintsHostKeyAlgorithmCheckBoxRSA = new GridBagConstraints();
			constraintsHostKeyAlgorithmCheckBoxRSA.gridx = 1;
			constraintsHostKeyAlgorithmCheckBoxRSA.gridy = 0;
			constraintsHostKeyAlgorithmCheckBoxRSA.anchor = GridBagConstraints.WEST;
			constraintsHostKeyAlgorithmCheckBoxRSA.insets = new Insets(0, 50, 0, 0);
			hostKeyAlgorithmCheckBoxPanel.add(getHostKeyAlgorithmCheckBoxRSA(), constraintsHostKeyAlgorithmCheckBoxRSA);
		}
		return hostKeyAlgorithmCheckBoxPanel;
	}

	/**
	 * A new list is built on every call, in the fixed order DSA, RSA. Changing the list does not
	 * touch the panel, but the checkboxes in it are the same cached instances the panel shows.
	 */
	public List<JCheckBox> getHostKeyAlgorithmCheckBoxGroup() {
		List<JCheckBox> checkBoxGroup = new ArrayList<JCheckBox>();
		checkBoxGroup.add(getHostKeyAlgorithmCheckBoxDSA());
		checkBoxGroup.add(getHostKeyAlgorithmCheckBoxRSA());
		return checkBoxGroup;
	}

	/**
	 * Right-aligned so the text sits against the checkbox panel in the next column. A missing
	 * bundle key leaves an unnamed-text label, in the same way as getKeyReExchangeLabel().
	 */
	private JLabel getHostKeyAlgorithmLabel() {
		if (hostKeyAlgorithmLabel == null) {
			try {
				hostKeyAlgorithmLabel = new JLabel();
				hostKeyAlgorithmLabel.setName("hostKeyAlgorithmLabel");
				hostKeyAlgorithmLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.HostKeyAlgorithm"));
				hostKeyAlgorithmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return hostKeyAlgorithmLabel;
	}

	/**
	 * Each key exchange method getter follows one pattern: the caption comes from
	 * getDisplayValue() of its KeyExchangeMethodData entry and the action command from
	 * getTl1Value().
	 */
	public JCheckBox getKeyExchangeMethodCheckBoxDHGROUP1() {
		if (keyExchangeMethodCheckBoxDHGROUP1 == null) {
			try {
				keyExchangeMethodCheckBoxDHGROUP1 = new JCheckBox(KeyExchangeMethodData.DHGROUP1
						.getDisplayValue());
				keyExchangeMethodCheckBoxDHGROUP1.setName("keyExchangeMethodCheckBoxDHGROUP1");
				keyExchangeMethodCheckBoxDHGROUP1.setActionCommand(KeyExchangeMethodData.DHGROUP1
						.getTl1Value());
				keyExchangeMethodCheckBoxDHGROUP1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return keyExchangeMethodCheckBoxDHGROUP1;
	}

	public JCheckBox getKeyExchangeMethodCheckBoxDHGROUP14() {
		if (keyExchangeMethodCheckBoxDHGROUP14 == null) {
			try {
				keyExchangeMethodCheckBoxDHGROUP14 = new JCheckBox(KeyExchangeMethodData.DHGROUP14
						.getDisplayValue());
				keyExchangeMethodCheckBoxDHGROUP14.setName("keyExchangeMethodCheckBoxDHGROUP14");
				keyExchangeMethodCheckBoxDHGROUP14.setActionCommand(KeyExchangeMethodData.DHGROUP14
						.getTl1Value());
				keyExchangeMethodCheckBoxDHGROUP14.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return keyExchangeMethodCheckBoxDHGROUP14;
	}

	public JCheckBox getKeyExchangeMethodCheckBoxECDHNISTP256() {
		if (keyExchangeMethodCheckBoxECDHNISTP256 == null) {
			try {
				keyExchangeMethodCheckBoxECDHNISTP256 = new JCheckBox(KeyExchangeMethodData.ECDHNISTP256
						.getDisplayValue());
				keyExchangeMethodCheckBoxECDHNISTP256.setName("keyExchangeMethodCheckBoxECDHNISTP256");
				keyExchangeMethodCheckBoxECDHNISTP256.setActionCommand(KeyExchangeMethodData.ECDHNISTP256
						.getTl1Value());
				keyExchangeMethodCheckBoxECDHNISTP256.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return keyExchangeMethodCheckBoxECDHNISTP256;
	}

	public JCheckBox getKeyExchangeMethodCheckBoxECDHNISTP384() {
		if (keyExchangeMethodCheckBoxECDHNISTP384 == null) {
			try {
				keyExchangeMethodCheckBoxECDHNISTP384 = new JCheckBox(KeyExchangeMethodData.ECDHNISTP384
						.getDisplayValue());
				keyExchangeMethodCheckBoxECDHNISTP384.setName("keyExchangeMethodCheckBoxECDHNISTP384");
				keyExchangeMethodCheckBoxECDHNISTP384.setActionCommand(KeyExchangeMethodData.ECDHNISTP384
						.getTl1Value());
				keyExchangeMethodCheckBoxECDHNISTP384.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return keyExchangeMethodCheckBoxECDHNISTP384;
	}

	/**
	 * Arranges the four method checkboxes in a two-by-two grid. Row 0 holds DHGROUP1 and
	 * DHGROUP14, and row 1 holds ECDHNISTP256 and ECDHNISTP384. Column 0 is filled first in each
	 * row. Both right-column boxes get a 26-pixel right inset, so the two columns keep the same
	 * width and the boxes line up vertically.
	 */
	public JPanel getKeyExchangeMethodCheckBoxPanel() {
		if (keyExchangeMethodCheckBoxPanel == null) {
			GridBagLayout keyExchangeMethodCheckBoxPanelLayout = new GridBagLayout();
			keyExchangeMethodCheckBoxPanel = new JPanel(keyExchangeMethodCheckBoxPanelLayout);
			GridBagConstraints constraintsKeyExchangeMethodCheckBoxDHGROUP1 = new GridBagConstraints();
			constraintsKeyExchangeMethodCheckBoxDHGROUP1.gridx = 0;
			constraintsKeyExchangeMethodCheckBoxDHGROUP1.gridy = 0;
			constraintsKeyExchangeMethodCheckBoxDHGROUP1.anchor = GridBagConstraints.WEST;
			constraintsKeyExchangeMethodCheckBoxDHGROUP1.insets = new Insets(0, 0, 0, 0);
			keyExchangeMethodCheckBoxPanel.add(getKeyExchangeMethodCheckBoxDHGROUP1(),
					constraintsKeyExchangeMethodCheckBoxDHGROUP1);
			GridBagConstraints constraintsKeyExchangeMethodCheckBoxDHGROUP14 = new GridBagConstraints();
			constraintsKeyExchangeMethodCheckBoxDHGROUP14.gridx = 1;
			constraintsKeyExchangeMethodCheckBoxDHGROUP14.gridy = 0;
			constraintsKeyExchangeMethodCheckBoxDHGROUP14.anchor = GridBagConstraints.WEST;
			constraintsKeyExchangeMethodCheckBoxDHGROUP14.insets = new Insets(0, 0, 0, 26);
			keyExchangeMethodCheckBoxPanel.add(getKeyExchangeMethodCheckBoxDHGROUP14(),
					constraintsKeyExchangeMethodCheckBoxDHGROUP14);
			GridBagConstraints constraintskeyExchangeMethodCheckBoxECDHNISTP256 = new GridBagConstraints();
			constraintskeyExchangeMethodCheckBoxECDHNISTP256.gridx = 0;
			constraintskeyExchangeMethodCheckBoxECDHNISTP256.gridy = 1;
			constraintskeyExchangeMethodCheckBoxECDHNISTP256.anchor = GridBagConstraints.WEST;
			constraintskeyExchangeMethodCheckBoxECDHNISTP256.insets = new Insets(0, 0, 0, 0);
			keyExchangeMethodCheckBoxPanel.add(getKeyExchangeMethodCheckBoxECDHNISTP256(),
					constraintskeyExchangeMethodCheckBoxECDHNISTP256);
			GridBagConstraints constraintskeyExchangeMethodCheckBoxECDHNISTP384 = new GridBagConstraints();
			constraintskeyExchangeMethodCheckBoxECDHNISTP384.gridx = 1;
			constraintskeyExchangeMethodCheckBoxECDHNISTP384.gridy = 1;
			constraintskeyExchangeMethodCheckBoxECDHNISTP384.anchor = GridBagConstraints.WEST;
			constraintskeyExchangeMethodCheckBoxECDHNISTP384.insets = new Insets(0, 0, 0, 26);
			keyExchangeMethodCheckBoxPanel.add(getKeyExchangeMethodCheckBoxECDHNISTP384(),
					constraintskeyExchangeMethodCheckBoxECDHNISTP384);
		}
		return keyExchangeMethodCheckBoxPanel;
	}

	/**
	 * Returns a new list on every call, in the order DHGROUP1, DHGROUP14, ECDHNISTP256,
	 * ECDHNISTP384. This is row-major order, matching the grid, so an index maps to a fixed
	 * position in the panel.
	 */
	public List<JCheckBox> getKeyExchangeMethodCheckBoxGroup() {
		List<JCheckBox> checkBoxGroup = new ArrayList<JCheckBox>();
		checkBoxGroup.add(getKeyExchangeMethodCheckBoxDHGROUP1());
		checkBoxGroup.add(getKeyExchangeMethodCheckBoxDHGROUP14());
		checkBoxGroup.add(getKeyExchangeMethodCheckBoxECDHNISTP256());
		checkBoxGroup.add(getKeyExchangeMethodCheckBoxECDHNISTP384());
		return checkBoxGroup;
	}

	/**
	 * The bundle key is fetched in the same way as the other labels. This label's row height comes
	 * from the two-row checkbox panel beside it.
	 */
	private JLabel getKeyExchangeMethodLabel() {
		if (keyExchangeMethodLabel == null) {
			try {
				keyExchangeMethodLabel = new JLabel();
				keyExchangeMethodLabel.setName("keyExchangeMethodLabel");
				keyExchangeMethodLabel.setText(clientBundle
						.getString("Label.SSHCommonCriteria.KeyExchangeMethod"));
				keyExchangeMethodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.RuntimeException exception) {
				handleException(exception);
			}
		}
		return keyExchangeMethodLabel;
	}

	/**
	 * Shared by every getter and initialize(). It only writes the stack trace to standard error
	 * and returns, so building goes on with whatever was created before the exception.
	 */
	private void handleException(java.lang.RuntimeException exception) {
		exception.printStackTrace();
	}

	/**
	 * Builds a two-column grid. Column 0 holds right-aligned labels anchored EAST with a 5-pixel
	 * left margin. Column 1 holds the control panels anchored WEST, and gridy selects the row (0
	 * host key, 1 key exchange, 2 re-exchange). Each row calls its label getter and panel getter,
	 * so this method is where every lazy component is first created.
	 */
	private void initialize() {
		try {
			setName("SSHKeyExchange");
			// Unlike the row labels, the border title is a literal string and does not come from
			// clientBundle.
			setBorder(new TitledBorder("SSH Key Exchange"));
			setLayout(new GridBagLayout());
			GridBagConstraints constraintsHostKeyAlgorithmLabelLabel = new GridBagConstraints();
			constraintsHostKeyAlgorithmLabelLabel.gridx = 0;
			constraintsHostKeyAlgorithmLabelLabel.gridy = 0;
			constraintsHostKeyAlgorithmLabelLabel.anchor = GridBagConstraints.EAST;
			constraintsHostKeyAlgorithmLabelLabel.insets = new Insets(0, 5, 0, 0);
			add(getHostKeyAlgorithmLabel(), constraintsHostKeyAlgorithmLabelLabel);
			GridBagConstraints constraintsHostKeyAlgorithmCheckBoxPanel = new GridBagConstraints();
			constraintsHostKeyAlgorithmCheckBoxPanel.gridx = 1;
			constraintsHostKeyAlgorithmCheckBoxPanel.gridy = 0;
			constraintsHostKeyAlgorithmCheckBoxPanel.anchor = GridBagConstraints.WEST;
			constraintsHostKeyAlgorithmCheckBoxPanel.insets = new Insets(0, 0, 0, 0);
			add(getHostKeyAlgorithmCheckBoxPanel(), constraintsHostKeyAlgorithmCheckBoxPanel);
			GridBagConstraints constraintsKeyExchangeMethodLabel = new GridBagConstraints();
			constraintsKeyExchangeMethodLabel.gridx = 0;
			constraintsKeyExchangeMethodLabel.gridy = 1;
			constraintsKeyExchangeMethodLabel.anchor = GridBagConstraints.EAST;
			// The 32-pixel bottom inset shrinks the label's area inside its row. Because the row
			// is as tall as the two-row checkbox panel, the label is centred higher, nearer the
			// first row of checkboxes.
			constraintsKeyExchangeMethodLabel.insets = new Insets(0, 5, 32, 0);
			add(getKeyExchangeMethodLabel(), constraintsKeyExchangeMethodLabel);
			GridBagConstraints constraintsKeyExchangeMethodCheckBoxPanel = new GridBagConstraints();
			constraintsKeyExchangeMethodCheckBoxPanel.gridx = 1;
			constraintsKeyExchangeMethodCheckBoxPanel.gridy = 1;
			constraintsKeyExchangeMethodCheckBoxPanel.anchor = GridBagConstraints.WEST;
			constraintsKeyExchangeMethodCheckBoxPanel.insets = new Insets(0, 0, 0, 0);
			add(getKeyExchangeMethodCheckBoxPanel(), constraintsKeyExchangeMethodCheckBoxPanel);
            GridBagConstraints constraintsKeyReExchangeLabel = new GridBagConstraints();
            constraintsKeyReExchangeLabel.gridx = 0;
            constraintsKeyReExchangeLabel.gridy = 2;
            constraintsKeyReExchangeLabel.anchor = GridBagConstraints.EAST;
            constraintsKeyReExchangeLabel.insets = new Insets(0, 5, 0, 0);
            add(getKeyReExchangeLabel(), constraintsKeyReExchangeLabel);
            GridBagConstraints constraintsKeyReExchangeRadioPanel = new GridBagConstraints();
            constraintsKeyReExchangeRadioPanel.gridx = 1;
            constraintsKeyReExchangeRadioPanel.gridy = 2;
            constraintsKeyReExchangeRadioPanel.anchor = GridBagConstraints.WEST;
            constraintsKeyReExchangeRadioPanel.insets = new Insets(0, 0, 0, 0);
            add(getKeyReExchangeRadioPanel(), constraintsKeyReExchangeRadioPanel);
		} catch (java.lang.RuntimeException exception) {
			handleException(exception);
		}
	}
}
