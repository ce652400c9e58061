/*
 * A Swing panel for viewing and editing three telnet settings: whether the server is enabled, the
 * maximum number of sessions, and the idle timeout. The constructor builds every widget up front
 * through lazy getters, which create a component on first call and return the same one afterwards.
 * Callers load current values through setServer, setMaxSessions and setIdleTimeout, which both
 * remember the value and show it in the widget. Edited values are read back through
 * getServerValue, getMaximumSessionsValue and getIdleValue, while getServer, getMaximumSessions
 * and getIdleTimeout return what was last set. Server state is carried as the TL1 values of
 * PARAM_FTP_SERVER.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.telnet;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * clientBundle is not declared here or in JPanel, so it comes from DCNClientResource; every label
 * and radio button takes its final text from it.
 */
public final class TelnetParameterSettingPanel extends javax.swing.JPanel implements DCNClientResource {
	
	/**
	 * Each widget field below stays null until its getter first builds it, so code should reach
	 * the widgets through the getters, not the fields.
	 */
	private javax.swing.JLabel idleTimeoutLabel = null;
	private JMarginTextField idleTimeoutNumericTextField = null;
	/**
	 * Built together with the idle timeout field and installed as its document, bounded to 0..99.
	 */
	private LongFilterDocument idleTimeOutDoc = null;
	private JPanel idleTimeoutPanel = null;
	private javax.swing.JLabel maximumSessionsLabel = null;
	private JMarginTextField maximumSessionsNumericTextField = null;
	/**
	 * Built together with the maximum sessions field and installed as its document, bounded to
	 * 1..18.
	 */
	private LongFilterDocument maximumSessionDoc = null;
	private JPanel maximumSessionsPanel = null;
	/**
	 * Makes the Enabled and Disabled buttons mutually exclusive; it is created as the last step of
	 * getServerPanel.
	 */
	private ButtonGroup serverButtonGroup = null;
	private JRadioButton serverDisableRadioButton = null;
	private JRadioButton serverEnableRadioButton = null;
	private JPanel serverPanel = null;
	private JLabel serverLabel = null;
	private String magicnumber;
	private String pap;
	private String security;
	/**
	 * Holds the value last passed to setMaxSessions, not what the user has typed since.
	 */
	private String maximumSesdsions;
	/**
	 * Holds the value last passed to setIdleTimeout, not the live field text.
	 */
	private String idleTimeout;
	/**
	 * Last value given to setServer; null means no server state is known, which disables the
	 * Disabled button and makes getServerValue return null.
	 */
	private String server;

	/**
	 * initialize runs here, so the whole component tree exists once the constructor returns.
	 */
	public TelnetParameterSettingPanel() {
		super();
		initialize();
	}

	/**
	 * The body is empty, so a Throwable caught in any builder is dropped and that builder returns
	 * whatever it managed to create.
	 */
	private void handleException(java.lang.Throwable exception) {

	}

	/**
	 * Stacks the three sub-panels in column 0 at rows 0, 1 and 2, all anchored NORTHWEST with
	 * weightx 1 so extra width stays to their right. Only the last row has weighty 1, so spare
	 * height collects below it and the rows stay packed at the top.
	 */
	private void initialize() {
		try {
			setName("TelnetParameterSettingPanel"); //$NON-NLS-1$
			setLayout(new java.awt.GridBagLayout());

			// Create and add the server panel
			java.awt.GridBagConstraints constraintsServerPanel = new java.awt.GridBagConstraints();
			constraintsServerPanel.gridx = 0;
			constraintsServerPanel.gridy = 0;
			constraintsServerPanel.fill = java.awt.GridBagConstraints.NONE;
			constraintsServerPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsServerPanel.insets = new java.awt.Insets(0,0,0,0);
			constraintsServerPanel.weightx = 1.0;
			add(getServerPanel(), constraintsServerPanel);

			// Create and add the maximum sessions panel
			java.awt.GridBagConstraints constraintsMaximumSessionsPanel = new java.awt.GridBagConstraints();
			constraintsMaximumSessionsPanel.gridx = 0;
			constraintsMaximumSessionsPanel.gridy = 1;
			constraintsMaximumSessionsPanel.fill = java.awt.GridBagConstraints.NONE;
			constraintsMaximumSessionsPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsMaximumSessionsPanel.weightx = 1.0;
			add(getMaximumSessionsPanel(), constraintsMaximumSessionsPanel);

			// Create and add the idle timeout panel
			java.awt.GridBagConstraints constraintsIdleTimeoutPanel = new java.awt.GridBagConstraints();
			constraintsIdleTimeoutPanel.gridx = 0;
			constraintsIdleTimeoutPanel.gridy = 2;
			constraintsIdleTimeoutPanel.fill = java.awt.GridBagConstraints.NONE;
			constraintsIdleTimeoutPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsIdleTimeoutPanel.weightx = 1.0;
			constraintsIdleTimeoutPanel.weighty = 1.0;
			add(getIdleTimeoutPanel(), constraintsIdleTimeoutPanel);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * The 215-pixel preferred and maximum width matches the other two labels, so the text fields
	 * in different rows start at the same x position.
	 */
	private javax.swing.JLabel getIdleTimeoutLabel() {
		if (idleTimeoutLabel == null) {
			try {
				idleTimeoutLabel = new javax.swing.JLabel();
				idleTimeoutLabel.setName("IdleTimeoutLabel"); //$NON-NLS-1$
				idleTimeoutLabel.setText("Idle timeout:"); //$NON-NLS-1$
				idleTimeoutLabel.setMaximumSize(new java.awt.Dimension(215, 20));
				idleTimeoutLabel.setForeground(java.awt.Color.black);
				idleTimeoutLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				idleTimeoutLabel.setPreferredSize(new java.awt.Dimension(215, 20));
				idleTimeoutLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				// Replaces the literal text set above; the literal stays only if the lookup throws
				// first.
				idleTimeoutLabel.setText(clientBundle.getStringSafely("Label.Telnet.IdleTimeout")); //$NON-NLS-1$
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return idleTimeoutLabel;
	}

	/**
	 * Package-private so classes in this package can reach the field directly. Its document is
	 * bounded to 0..99.
	 */
	JMarginTextField getIdleTimeoutNumericTextField() {
		if (idleTimeoutNumericTextField == null) {
			try {
				idleTimeoutNumericTextField = new JMarginTextField();
				idleTimeOutDoc = new com.jalnovel.common.widgets.entry.LongFilterDocument();
				idleTimeoutNumericTextField.setName("IdleTimeoutNumericTextField"); //$NON-NLS-1$
				idleTimeoutNumericTextField.setPreferredSize(new java.awt.Dimension(100, 21));
				idleTimeOutDoc.setMinValue(0L);
				idleTimeOutDoc.setMaxValue(99L);	
				// Installing the document here, before any setText call, ensures values pushed in
				// by setIdleTimeout also go through the LongFilterDocument.
				idleTimeoutNumericTextField.setDocument(idleTimeOutDoc);
				idleTimeoutNumericTextField.setToolTipText(clientBundle.getStringSafely("Tooltip.InfiniteTimeout")); //$NON-NLS-1$
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return idleTimeoutNumericTextField;
	}

	/**
	 * Label in column 0 and text field in column 1 of a single row.
	 */
	private JPanel getIdleTimeoutPanel() {
		if (idleTimeoutPanel == null) {
			try {
				// The field must be assigned before the getIdleTimeoutPanel() calls below; those
				// calls then return it at once instead of building again without end.
				idleTimeoutPanel = new JPanel();
				idleTimeoutPanel.setName("IdleTimeoutPanel"); //$NON-NLS-1$
				idleTimeoutPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsIdleTimeoutLabel = new java.awt.GridBagConstraints();
				constraintsIdleTimeoutLabel.gridx = 0;
				constraintsIdleTimeoutLabel.gridy = 0;
				constraintsIdleTimeoutLabel.fill = java.awt.GridBagConstraints.NONE;
				// NORTHEAST for the label and NORTHWEST for the field keep the two together, and
				// the field's weightx of 1 pushes spare width to its right.
				constraintsIdleTimeoutLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsIdleTimeoutLabel.insets = new java.awt.Insets(0,4,4,0);
				getIdleTimeoutPanel().add(getIdleTimeoutLabel(), constraintsIdleTimeoutLabel);

				java.awt.GridBagConstraints constraintsIdleTimeoutNumericTextField = new java.awt.GridBagConstraints();
				constraintsIdleTimeoutNumericTextField.gridx = 1;
				constraintsIdleTimeoutNumericTextField.gridy = 0;
				constraintsIdleTimeoutNumericTextField.fill = java.awt.GridBagConstraints.NONE;
				constraintsIdleTimeoutNumericTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsIdleTimeoutNumericTextField.weightx = 1.0;
				constraintsIdleTimeoutNumericTextField.weighty = 1.0;
				constraintsIdleTimeoutNumericTextField.insets = new java.awt.Insets(0,4,4,4);
				getIdleTimeoutPanel().add(getIdleTimeoutNumericTextField(), constraintsIdleTimeoutNumericTextField);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return idleTimeoutPanel;
	}

	private javax.swing.JLabel getMaximumSessionsLabel() {
		if (maximumSessionsLabel == null) {
			try {
				maximumSessionsLabel = new javax.swing.JLabel();
				maximumSessionsLabel.setName("MaximumSessionsLabel"); //$NON-NLS-1$
				maximumSessionsLabel.setText("Maximum number of telnet sessions:"); //$NON-NLS-1$
				maximumSessionsLabel.setMaximumSize(new java.awt.Dimension(215, 20));
				maximumSessionsLabel.setForeground(java.awt.Color.black);
				maximumSessionsLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				maximumSessionsLabel.setPreferredSize(new java.awt.Dimension(215, 20));
				maximumSessionsLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				maximumSessionsLabel.setText(clientBundle.getString("Label.MaxTelnetSession")); //$NON-NLS-1$
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return maximumSessionsLabel;
	}

	/**
	 * Public counterpart of the idle timeout field, bounded to 1..18 by its document.
	 */
	public JMarginTextField getMaximumSessionsNumericTextField() {
		if (maximumSessionsNumericTextField == null) {
			try {
				maximumSessionsNumericTextField = new JMarginTextField();
				maximumSessionDoc = new com.jalnovel.common.widgets.entry.LongFilterDocument();
				maximumSessionsNumericTextField.setName("MaximumSessionsNumericTextField"); //$NON-NLS-1$
				maximumSessionsNumericTextField.setPreferredSize(new java.awt.Dimension(100, 21));
				maximumSessionDoc.setMinValue(1L);
				maximumSessionDoc.setMaxValue(18L);	
				maximumSessionsNumericTextField.setDocument(maximumSessionDoc);				
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return maximumSessionsNumericTextField;
	}

	/**
	 * Built the same way as the idle timeout panel; again the field is assigned before the
	 * recursive getMaximumSessionsPanel() calls.
	 */
	private JPanel getMaximumSessionsPanel() {
		if (maximumSessionsPanel == null) {
			try {
				maximumSessionsPanel = new JPanel();
				maximumSessionsPanel.setName("MaximumSessionsPanel"); //$NON-NLS-1$
				maximumSessionsPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsMaximumSessionsLabel = new java.awt.GridBagConstraints();
				constraintsMaximumSessionsLabel.gridx = 0;
				constraintsMaximumSessionsLabel.gridy = 0;
				constraintsMaximumSessionsLabel.fill = java.awt.GridBagConstraints.NONE;
				constraintsMaximumSessionsLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsMaximumSessionsLabel.insets = new java.awt.Insets(0,4,4,0);
				getMaximumSessionsPanel().add(getMaximumSessionsLabel(), constraintsMaximumSessionsLabel);

				java.awt.GridBagConstraints constraintsMaximumSessionsNumericTextField = new java.awt.GridBagConstraints();
				constraintsMaximumSessionsNumericTextField.gridx = 1;
				constraintsMaximumSessionsNumericTextField.gridy = 0;
				constraintsMaximumSessionsNumericTextField.fill = java.awt.GridBagConstraints.NONE;
				constraintsMaximumSessionsNumericTextField.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsMaximumSessionsNumericTextField.weightx = 1.0;
				constraintsMaximumSessionsNumericTextField.weighty = 1.0;
				constraintsMaximumSessionsNumericTextField.insets = new java.awt.Insets(0,4,4,4);
				getMaximumSessionsPanel().add(getMaximumSessionsNumericTextField(), constraintsMaximumSessionsNumericTextField);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return maximumSessionsPanel;
	}

	/**
	 * Returns the live text, which may differ from getIdleTimeout after the user edits the field.
	 */
	public String getIdleValue() {
		return getIdleTimeoutNumericTextField().getText();
	}

	String getMagicNumber() {
		return magicnumber;
	}

	public String getMaximumSessions() {
		return maximumSesdsions;
	}

	/**
	 * Live text of the sessions field; getMaximumSessions gives the value that was last loaded
	 * instead.
	 */
	public String getMaximumSessionsValue() {
		return getMaximumSessionsNumericTextField().getText();
	}

	String getPAP() {
		return pap;
	}

	public String getIdleTimeout() {
		return idleTimeout;
	}

	String getSecurity() {
		return security;
	}

	/**
	 * Stores the value first, then shows it; the text passes through the 0..99 document, so for
	 * example "30" appears as typed.
	 */
	public void setIdleTimeout(String value) {
		idleTimeout = value;
		getIdleTimeoutNumericTextField().setText(value);
	}

	/**
	 * Same pattern as setIdleTimeout, with the text going through the 1..18 document.
	 */
	public void setMaxSessions(String value) {
		maximumSesdsions = value;
		getMaximumSessionsNumericTextField().setText(value);
	}

	/**
	 * The constant is the receiver of equals, so a null server gives false instead of throwing.
	 * Any value other than the DISABLED TL1 value, null included, selects Enabled. Example:
	 * setServer(null) selects Enabled and greys out Disabled, so the user cannot choose Disabled
	 * until a real value is set.
	 */
	public void setServer(String _server) {
		server = _server;
		if (PARAM_FTP_SERVER.DISABLED.getTL1Value().equals(server))
			getServerDisableRadioButton().setSelected(true);
		else getServerEnableRadioButton().setSelected(true);
		// Selecting one button deselects the other only because both are in serverButtonGroup.
		getServerDisableRadioButton().setEnabled(server != null);
	}

	public String getServer() {
		return server;
	}

	/**
	 * Returns null while server is null; otherwise it checks only the Disabled button. Because the
	 * group keeps exactly one button selected once setServer has run, not-Disabled is read as
	 * ENABLED.
	 */
	public String getServerValue() {
		if (server == null) return null;
		if (getServerDisableRadioButton().isSelected())
			return PARAM_FTP_SERVER.DISABLED.getTL1Value();
		else return PARAM_FTP_SERVER.ENABLED.getTL1Value();
	}

	/**
	 * Adding both buttons here makes setSelected(true) on one clear the other, which setServer and
	 * getServerValue rely on.
	 */
	private ButtonGroup getServerButtonGroup() {
		if (serverButtonGroup == null) {
			try {
				serverButtonGroup = new ButtonGroup();
				serverButtonGroup.add(getServerEnableRadioButton());
				serverButtonGroup.add(getServerDisableRadioButton());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return serverButtonGroup;
	}

	/**
	 * Package-private; its enabled state is driven by setServer.
	 */
	JRadioButton getServerDisableRadioButton() {
		if (serverDisableRadioButton == null) {
			try {
				serverDisableRadioButton = new JRadioButton();
				serverDisableRadioButton.setName("ServerDisableRadioButton"); //$NON-NLS-1$
				serverDisableRadioButton.setText("Disabled"); //$NON-NLS-1$
				serverDisableRadioButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				serverDisableRadioButton.setText(clientBundle.getStringSafely("Server.Disabled")); //$NON-NLS-1$
				// The width comes from the preferred size computed for the bundle text set just
				// above, so these lines must follow setText; only the height is forced to 16.
				java.awt.Dimension size = serverDisableRadioButton.getPreferredSize();
				size.height = 16;
				serverDisableRadioButton.setPreferredSize(size);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return serverDisableRadioButton;
	}

	/**
	 * Built selected, so the panel shows Enabled before setServer is ever called.
	 */
	public JRadioButton getServerEnableRadioButton() {
		if (serverEnableRadioButton == null) {
			try {
				serverEnableRadioButton = new JRadioButton();
				serverEnableRadioButton.setName("ServerEnableRadioButton"); //$NON-NLS-1$
				serverEnableRadioButton.setText("Enabled"); //$NON-NLS-1$
				serverEnableRadioButton.setSelected(true);
				serverEnableRadioButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				serverEnableRadioButton.setText(clientBundle.getStringSafely("Server.Enabled")); //$NON-NLS-1$
				java.awt.Dimension size = serverEnableRadioButton.getPreferredSize();
				size.height = 16;
				serverEnableRadioButton.setPreferredSize(size);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return serverEnableRadioButton;
	}

	/**
	 * The label sits in row 0 of column 0, with Enabled beside it and Disabled under Enabled in
	 * column 1.
	 */
	private JPanel getServerPanel() {
		if (serverPanel == null) {
			try {
				serverPanel = new JPanel();
				serverPanel.setName("ServerPanel"); //$NON-NLS-1$
				serverPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsServerLabel = new java.awt.GridBagConstraints();
				constraintsServerLabel.gridx = 0;
				constraintsServerLabel.gridy = 0;
				constraintsServerLabel.fill = java.awt.GridBagConstraints.NONE;
				constraintsServerLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsServerLabel.insets = new java.awt.Insets(0,4,0,0);
				serverPanel.add(getServerLabel(), constraintsServerLabel);

				java.awt.GridBagConstraints constraintsServerEnableRadioButton = new java.awt.GridBagConstraints();
				constraintsServerEnableRadioButton.gridx = 1;
				constraintsServerEnableRadioButton.gridy = 0;
				constraintsServerEnableRadioButton.fill = java.awt.GridBagConstraints.NONE;
				constraintsServerEnableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsServerEnableRadioButton.insets = new java.awt.Insets(0,0,0,0);
				serverPanel.add(getServerEnableRadioButton(), constraintsServerEnableRadioButton);

				java.awt.GridBagConstraints constraintsServerDisableRadioButton = new java.awt.GridBagConstraints();
				// weightx and weighty of 1 on the bottom button push spare space right and down,
				// keeping the group in the top-left corner.
				constraintsServerDisableRadioButton.gridx = 1;
				constraintsServerDisableRadioButton.gridy = 1;
				constraintsServerDisableRadioButton.fill = java.awt.GridBagConstraints.NONE;
				constraintsServerDisableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsServerDisableRadioButton.weightx = 1.0;
				constraintsServerDisableRadioButton.weighty = 1.0;
				constraintsServerDisableRadioButton.insets = new java.awt.Insets(2,0,4,0);
				serverPanel.add(getServerDisableRadioButton(), constraintsServerDisableRadioButton);
				// Called only for its side effect: once both buttons exist, it groups them.
				getServerButtonGroup();
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return serverPanel;
	}

	/**
	 * The height of 16 matches the forced radio button height, so the label lines up with the
	 * Enabled row; the 215 width matches the other labels.
	 */
	private JLabel getServerLabel() {
		if (serverLabel == null) {
			try {
				serverLabel = new JLabel();
				serverLabel.setName("Server"); //$NON-NLS-1$
				serverLabel.setText("Server:"); //$NON-NLS-1$
				serverLabel.setMaximumSize(new java.awt.Dimension(215, 16));
				serverLabel.setForeground(java.awt.Color.black);
				serverLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				serverLabel.setPreferredSize(new java.awt.Dimension(215, 16));
				serverLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				serverLabel.setText(clientBundle.getStringSafely("Label.Telnet.Server")); //$NON-NLS-1$
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return serverLabel;
	}

}
