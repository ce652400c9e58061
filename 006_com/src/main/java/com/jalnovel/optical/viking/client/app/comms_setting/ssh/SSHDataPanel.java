/*
 * Shows SSH and telnet settings as read-only values. A top grid pairs the SSH and telnet session
 * count, idle timeout and server fields. A bottom grid holds six SSH sub-panels for ciphers,
 * HMACs, key exchange, client, server and log level. getDataPanel lays these out once from
 * components that their getters create on first request and keep in fields. The panel listens to
 * one SSHInfoModel and one TelnetInfoModel set through setModel; a table change from either
 * rewrites every field and check box from both models, and each check box handler first clears and
 * disables its boxes, then selects the matching ones.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.telnet.TelnetInfoModel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Displays SSH data.
 */
public final class SSHDataPanel extends ServerDataPanel implements TableModelListener {
	
	/**
	 * Preferred width in pixels of each of the six value fields, paired with a height of 21. Each
	 * SSH field sits at left inset 4 and its telnet partner at left inset 80 in the same cell. A
	 * width of 60 puts the SSH field at 4 to 64 and leaves 16 pixels before the telnet field; any
	 * width above 76 makes the two overlap.
	 */
	private static final int FIELD_WIDTH = 60;

	/**
	 * Sub-panel fields hold the concrete SSH panel types under the JPanel type; each is created on
	 * first use by its getter, and the handlers below cast it back to reach its check boxes and
	 * fields.
	 */
	private JPanel ciperPanel = null; 

	private JPanel hmacPanel = null;
	
	private JPanel sshKeyExchangePanel = null;
	
	private JPanel sshClientPanel = null;
	
	private JPanel sshServerPanel = null;
	
	private JPanel sshLogLevelPanel = null;
	
	/**
	 * Outer container built once by getDataPanel; it stays non-null after creation, even if a
	 * later layout step fails.
	 */
	private JPanel dataPanel = null;
	
	/**
	 * One label per row serves both the SSH field and the telnet field placed to its right.
	 */
	private JLabel numSessionLabel = null;

	private JLabel timeoutLabel = null;

	private JLabel serverLabel = null;
	
	private JLabel sshTitleLabel = null;
	
	private JLabel telnetTitleLabel = null;

	/**
	 * SSH and telnet value fields come in pairs that share one grid cell per row; only their left
	 * insets keep them apart.
	 */
	private JTextFieldNonEditable sshNumSessionField = null;
	
	private JTextFieldNonEditable telnetNumSessionField = null;

	private JTextFieldNonEditable sshTimeoutField = null;
	
	private JTextFieldNonEditable telnetTimeoutField = null;

	private JTextFieldNonEditable sshServerField = null;
	
	private JTextFieldNonEditable telnetServerField = null;

	/**
	 * Source of the SSH values and of every check box state; it must be set before any table event
	 * reaches tableChanged.
	 */
	private SSHInfoModel sshUiModel = null;
	
	/**
	 * Source of the three telnet values; it too must be set before an event from either model
	 * arrives, since tableChanged reads both.
	 */
	private TelnetInfoModel telnetUiModel = null;

	// Cipher String
	private static String AES128CTR = "AES128CTR";
	/**
	 * Tokens compared without regard to case against each & separated entry of the model's cipher
	 * string; each one maps to exactly one box on SSHCiperPanel.
	 */
	private static String AES128CBC = "AES128CBC";
	private static String RIJNDAEL128CBC = "RIJNDAEL128CBC";
	private static String AES256CTR = "AES256CTR";
	private static String AES256CBC = "AES256CBC";
	private static String RIJNDAEL256CBC = "RIJNDAEL256CBC";
	private static String AES192CTR = "AES192CTR";
	private static String AES192CBC = "AES192CBC";
	private static String RIJNDAEL192CBC = "RIJNDAEL192CBC";
	private static String _3DESCBC = "3DESCBC";
	
	// Hmac String
	private static String SHA1 = "SHA1";
	/**
	 * HMAC tokens, also compared without regard to case; MD5_96 has no constant here and is
	 * matched by a literal in hmacCheckboxHandler.
	 */
	private static String SHA1_96 = "SHA1_96";
	private static String SHA2_256 = "SHA2_256";
	private static String MD5 = "MD5";

	/**
	 * Constructor with Security.
	 * 
	 * @param security
	 *            Security object
	 */
	public SSHDataPanel(final Security security) {
		super(security);
		initialize();
		setButtonsEnabled(security.isReadOnly());
		// Add and Delete stay hidden; the panel offers no editing, since its value fields are
		// non-editable and its check boxes are disabled on each refresh.
		getAdd().setVisible(false);
		getDelete().setVisible(false);
	}

	@Override
	public JPanel getDataPanel() {

		// Builds the layout only on the first call; later calls return the same panel, so
		// components are never added twice.
		if (dataPanel == null) {
			try {
				dataPanel = new JPanel();
				dataPanel.setName("dataPanel (ssh)");

				//-----------------------------------part 1 panel---------------------------------------
				JPanel topLeftPanel = new JPanel();
				
				//-----------------------------------part 2 panel---------------------------------------
				JPanel leftPanel = new JPanel();
				
				//-----------------------------------part 3 panel---------------------------------------
				JPanel rightPanel = new JPanel();
				
				//-----------------------------------container---------------------------------------
				JPanel bottomPanel = new JPanel();
				
				//-----------------------Frame--------------------
				dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.PAGE_AXIS));

				//-----------------------part 1 panel---------------------------------------
				topLeftPanel.setLayout(new GridBagLayout());
				
				//------------------------------container---------------------------------------
				bottomPanel.setLayout(new GridBagLayout());
				
				//----------------------------ssh title label----------------------------------------
				GridBagConstraints sshTitleLabel = new GridBagConstraints();
				// From here the name sshTitleLabel means this constraints object, which shadows
				// the JLabel field of the same name; the label itself is reached only through
				// getSSHTitleLabel().
				sshTitleLabel.gridx = 1;
				sshTitleLabel.gridy = 0;
				sshTitleLabel.fill = GridBagConstraints.NONE;
				sshTitleLabel.anchor = GridBagConstraints.WEST;
				sshTitleLabel.weightx = 0;
				sshTitleLabel.weighty = 0;
				// Both titles occupy column 1, row 0, and only their left insets place them: 38
				// here and 80 for telnet. The telnet title therefore starts at the same offset as
				// the telnet fields below it.
				sshTitleLabel.insets = new Insets(4, 38, 0, 0);
				topLeftPanel.add(getSSHTitleLabel(), sshTitleLabel);
				
				//----------------------------telnet title label----------------------------------------
				GridBagConstraints telnetTitleLabel = new GridBagConstraints();
				// Same shadowing as above: telnetTitleLabel here is a constraints object, not the
				// label field.
				telnetTitleLabel.gridx = 1;
				telnetTitleLabel.gridy = 0;
				telnetTitleLabel.fill = GridBagConstraints.NONE;
				telnetTitleLabel.anchor = GridBagConstraints.WEST;
				telnetTitleLabel.weightx = 0;
				telnetTitleLabel.weighty = 0;
				telnetTitleLabel.insets = new Insets(4, 80, 0, 0);
				topLeftPanel.add(getTelnetTitleLabel(), telnetTitleLabel);
				
				// Row 1 holds no component, so GridBagLayout gives it no height and the server row
				// follows the titles directly.
				GridBagConstraints constraintsServerLabel = new GridBagConstraints();
				constraintsServerLabel.gridx = 0;
				constraintsServerLabel.gridy = 2;
				constraintsServerLabel.fill = GridBagConstraints.NONE;
				// Labels sit in column 0 with weight 0 and a north-east anchor, so they hug the
				// right edge of their column beside the values.
				constraintsServerLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsServerLabel.weightx = 0;
				constraintsServerLabel.weighty = 0;
				constraintsServerLabel.insets = new Insets(0, 0, 0, 0);
				topLeftPanel.add(getServerLabel(), constraintsServerLabel);

				GridBagConstraints constraintsServerField = new GridBagConstraints();
				constraintsServerField.gridx = 1;
				constraintsServerField.gridy = 2;
				constraintsServerField.fill = GridBagConstraints.NONE;
				constraintsServerField.anchor = GridBagConstraints.NORTHWEST;
				// A weight of 1 on the value fields gives column 1 all extra width; with fill NONE
				// and a north-west anchor, the fields keep their preferred 60 pixels and stay at
				// the left.
				constraintsServerField.weightx = 1;
				constraintsServerField.weighty = 0;
				constraintsServerField.insets = new Insets(0, 4, 0, 0);
				topLeftPanel.add(getSSHServerField(), constraintsServerField);
				
				//--------------------telnet server label field-----------------------------------
				GridBagConstraints constraintsTelnetServerField = new GridBagConstraints();
				// Same cell as the SSH server field; the 80 pixel left inset, against 4 for SSH,
				// is what moves this field into the telnet column.
				constraintsTelnetServerField.gridx = 1;
				constraintsTelnetServerField.gridy = 2;
				constraintsTelnetServerField.fill = GridBagConstraints.NONE;
				constraintsTelnetServerField.anchor = GridBagConstraints.NORTHWEST;
				constraintsTelnetServerField.weightx = 1;
				constraintsTelnetServerField.weighty = 0;
				constraintsTelnetServerField.insets = new Insets(0, 80, 0, 0);
				topLeftPanel.add(getTelnetServerField(), constraintsTelnetServerField);

				GridBagConstraints constraintsNumSesLabel = new GridBagConstraints();
				constraintsNumSesLabel.gridx = 0;
				constraintsNumSesLabel.gridy = 3;
				constraintsNumSesLabel.fill = GridBagConstraints.NONE;
				constraintsNumSesLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsNumSesLabel.weightx = 0;
				constraintsNumSesLabel.weighty = 0;
				// A top inset of 4 on this row and the timeout row spaces them out; the server row
				// above has none.
				constraintsNumSesLabel.insets = new Insets(4, 0, 0, 0);
				topLeftPanel.add(getNumSessionLabel(), constraintsNumSesLabel);

				GridBagConstraints constraintsNumSesField = new GridBagConstraints();
				constraintsNumSesField.gridx = 1;
				constraintsNumSesField.gridy = 3;
				constraintsNumSesField.fill = GridBagConstraints.NONE;
				constraintsNumSesField.anchor = GridBagConstraints.NORTHWEST;
				constraintsNumSesField.weightx = 1;
				constraintsNumSesField.weighty = 0;
				constraintsNumSesField.insets = new Insets(4, 4, 0, 0);
				topLeftPanel.add(getSSHNumSessionField(), constraintsNumSesField);
					
				//---------------------telnet num field---------------------------------------
				GridBagConstraints constraintsTelnetNumSesField = new GridBagConstraints();
				constraintsTelnetNumSesField.gridx = 1;
				constraintsTelnetNumSesField.gridy = 3;
				constraintsTelnetNumSesField.fill = GridBagConstraints.NONE;
				constraintsTelnetNumSesField.anchor = GridBagConstraints.NORTHWEST;
				constraintsTelnetNumSesField.weightx = 1;
				constraintsTelnetNumSesField.weighty = 0;
				constraintsTelnetNumSesField.insets = new Insets(4, 80, 0, 0);
				topLeftPanel.add(getTelnetNumSessionField(), constraintsTelnetNumSesField);

				GridBagConstraints constraintsTimeoutLabel = new GridBagConstraints();
				constraintsTimeoutLabel.gridx = 0;
				constraintsTimeoutLabel.gridy = 4;
				constraintsTimeoutLabel.fill = GridBagConstraints.NONE;
				constraintsTimeoutLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsTimeoutLabel.weightx = 0;
				constraintsTimeoutLabel.weighty = 0;
				constraintsTimeoutLabel.insets = new Insets(4, 0, 0, 0);
				topLeftPanel.add(getTimeoutLabel(), constraintsTimeoutLabel);

				GridBagConstraints constraintsTimeoutField = new GridBagConstraints();
				constraintsTimeoutField.gridx = 1;
				constraintsTimeoutField.gridy = 4;
				constraintsTimeoutField.fill = GridBagConstraints.NONE;
				constraintsTimeoutField.anchor = GridBagConstraints.NORTHWEST;
				constraintsTimeoutField.weightx = 1;
				constraintsTimeoutField.weighty = 0;
				constraintsTimeoutField.insets = new Insets(4, 4, 0, 0);
				topLeftPanel.add(getSSHTimeoutField(), constraintsTimeoutField);
				
				//--------------------telnet timeout field-------------------------------------------
				GridBagConstraints constraintsTelnetTimeoutField = new GridBagConstraints();
				// Like the other telnet fields, this one shares the cell of its SSH counterpart
				// and relies on the 80 pixel inset.
				constraintsTelnetTimeoutField.gridx = 1;
				constraintsTelnetTimeoutField.gridy = 4;
				constraintsTelnetTimeoutField.fill = GridBagConstraints.NONE;
				constraintsTelnetTimeoutField.anchor = GridBagConstraints.NORTHWEST;
				constraintsTelnetTimeoutField.weightx = 1;
				constraintsTelnetTimeoutField.weighty = 0;
				constraintsTelnetTimeoutField.insets = new Insets(4, 80, 0, 0);
				topLeftPanel.add(getTelnetTimeoutField(), constraintsTelnetTimeoutField);

				// topLeftPanel is added first, so under the PAGE_AXIS box layout it sits above
				// bottomPanel, which is added last.
				dataPanel.add(topLeftPanel);

				//-----------------------------part 2 panel-------------------------------------------
				leftPanel.setLayout(new GridBagLayout());
				
				//-----------------------------ciper panel-------------------------------------------
				GridBagConstraints constraintsCiperPanel = new GridBagConstraints();
				// The left column of the bottom grid stacks the cipher panel in row 0 and the HMAC
				// panel in row 1; the cipher panel's right inset adds 10 pixels after it within
				// the column.
				constraintsCiperPanel.gridx = 0;
				constraintsCiperPanel.gridy = 0;
				constraintsCiperPanel.fill = GridBagConstraints.NONE;
				constraintsCiperPanel.anchor = GridBagConstraints.WEST;
				constraintsCiperPanel.weightx = 0;
				constraintsCiperPanel.weighty = 0;
				constraintsCiperPanel.insets = new Insets(1, 0, 0, 10);
				leftPanel.add(getCiperPanel(), constraintsCiperPanel);
				
				//-----------------------------hmac panel-------------------------------------------
				GridBagConstraints constraintsHmacPanel = new GridBagConstraints();
				constraintsHmacPanel.gridx = 0;
				constraintsHmacPanel.gridy = 1;
				constraintsHmacPanel.fill = GridBagConstraints.NONE;
				constraintsHmacPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsHmacPanel.weightx = 0;
				constraintsHmacPanel.weighty = 0;
				// A bottom inset of 20 leaves space under the HMAC panel, the last one in the left
				// stack.
				constraintsHmacPanel.insets = new Insets(1, 0, 20, 0);
				leftPanel.add(getHmacPanel(), constraintsHmacPanel);
				
				//--------------------part 2 panel to container----------------------------------
				GridBagConstraints constraintsLeftPanel = new GridBagConstraints();
				// leftPanel and rightPanel share row 0 of bottomPanel in columns 0 and 1, and both
				// anchor north-west, so their tops line up.
				constraintsLeftPanel.gridx = 0;
				constraintsLeftPanel.gridy = 0;
				constraintsLeftPanel.fill = GridBagConstraints.NONE;
				constraintsLeftPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsLeftPanel.weightx = 0;
				constraintsLeftPanel.weighty = 0;
				constraintsLeftPanel.insets = new Insets(4, 0, 0, 0);
				bottomPanel.add(leftPanel, constraintsLeftPanel);
				
				//-----------------------------part 3 panel-------------------------------------------
				rightPanel.setLayout(new GridBagLayout());
				
				//-----------------------------ssh key exchange panel-------------------------------------------
				GridBagConstraints constraintsSSHKeyExchangePanel = new GridBagConstraints();
				// The right stack places the key exchange, client, server and log level panels in
				// rows 0 to 3 of a single column, all anchored north-west.
				constraintsSSHKeyExchangePanel.gridx = 0;
				constraintsSSHKeyExchangePanel.gridy = 0;
				constraintsSSHKeyExchangePanel.fill = GridBagConstraints.NONE;
				constraintsSSHKeyExchangePanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsSSHKeyExchangePanel.weightx = 0;
				constraintsSSHKeyExchangePanel.weighty = 0;
				constraintsSSHKeyExchangePanel.insets = new Insets(1, 0, 0, 5);
				rightPanel.add(getSSHKeyExchangePanel(), constraintsSSHKeyExchangePanel);
				
				//-----------------------------ssh client panel-------------------------------------------
				GridBagConstraints constraintsSSHClientPanel = new GridBagConstraints();
				constraintsSSHClientPanel.gridx = 0;
				constraintsSSHClientPanel.gridy = 1;
				constraintsSSHClientPanel.fill = GridBagConstraints.NONE;
				constraintsSSHClientPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsSSHClientPanel.weightx = 0;
				constraintsSSHClientPanel.weighty = 0;
				constraintsSSHClientPanel.insets = new Insets(1, 0, 0, 0);
				rightPanel.add(getSSHClientPanel(), constraintsSSHClientPanel);

				//-----------------------------ssh server panel-------------------------------------------
				GridBagConstraints constraintsSSHServerPanel = new GridBagConstraints();
				constraintsSSHServerPanel.gridx = 0;
				constraintsSSHServerPanel.gridy = 2;
				constraintsSSHServerPanel.fill = GridBagConstraints.NONE;
				constraintsSSHServerPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsSSHServerPanel.weightx = 0;
				constraintsSSHServerPanel.weighty = 0;
				constraintsSSHServerPanel.insets = new Insets(1, 0, 0, 0);
				rightPanel.add(getSSHServerPanel(), constraintsSSHServerPanel);

				//-----------------------------ssh log level panel-------------------------------------------
				GridBagConstraints constraintsSSHLogPanel = new GridBagConstraints();
				constraintsSSHLogPanel.gridx = 0;
				constraintsSSHLogPanel.gridy = 3;
				constraintsSSHLogPanel.fill = GridBagConstraints.NONE;
				constraintsSSHLogPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsSSHLogPanel.weightx = 0;
				constraintsSSHLogPanel.weighty = 0;
				// A bottom inset of 10 goes under the log level panel, the last one in the right
				// stack.
				constraintsSSHLogPanel.insets = new Insets(1, 0, 10, 0);
				rightPanel.add(getSSHLogLevelPanel(), constraintsSSHLogPanel);

				//--------------------part 3 panel to container----------------------------------
				GridBagConstraints constraintsRightPanel = new GridBagConstraints();
				constraintsRightPanel.gridx = 1;
				constraintsRightPanel.gridy = 0;
				constraintsRightPanel.fill = GridBagConstraints.NONE;
				constraintsRightPanel.anchor = GridBagConstraints.NORTHWEST;
				constraintsRightPanel.weightx = 0;
				constraintsRightPanel.weighty = 0;
				constraintsRightPanel.insets = new Insets(4, 0, 0, 0);
				bottomPanel.add(rightPanel, constraintsRightPanel);

				//--------------------add bottom to frame-------------------------------------------
				dataPanel.add(bottomPanel);

			} catch (final Throwable exception) {
				// Any Throwable, errors included, goes to the inherited handleException. Because
				// dataPanel was already assigned, the panel as built so far is returned now and on
				// every later call, and it is never rebuilt.
				handleException(exception);
			}
		}

		return dataPanel;
	}
	
	private JPanel getCiperPanel() {
		// The same create-once pattern is used by every getter below. If construction throws, the
		// error goes to handleException, the field stays null and null is returned, so the next
		// call tries again.
		if (ciperPanel == null) {
			try {
				ciperPanel = new SSHCiperPanel();
					
			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return ciperPanel;
	}
	
	private JPanel getHmacPanel() {
		if (hmacPanel == null) {
			try {
				hmacPanel = new SSHHmacPanel();

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return hmacPanel;
	}

	private JPanel getSSHKeyExchangePanel() {
		if (sshKeyExchangePanel == null) {
			try {
				sshKeyExchangePanel = new SSHKeyExchangePanel();

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}
		return sshKeyExchangePanel;
	}

	private JPanel getSSHClientPanel() {
		if (sshClientPanel == null) {
			try {
				sshClientPanel = new SSHClientPanel();

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}
		return sshClientPanel;
	}

	private JPanel getSSHServerPanel() {
		if (sshServerPanel == null) {
			try {
				sshServerPanel = new SSHServerPanel();
					
			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshServerPanel;
	}

	private JPanel getSSHLogLevelPanel() {
		if (sshLogLevelPanel == null) {
			try {
				sshLogLevelPanel = new SSHLogLevelPanel();
					
			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshLogLevelPanel;
	}
	
	/**
	 * Row labels take their text from the inherited clientBundle by key and right-align it; this
	 * one calls getString, while the other labels call getStringSafely.
	 */
	private JLabel getNumSessionLabel() {
		if (numSessionLabel == null) {
			try {
				numSessionLabel = new JLabel();
				numSessionLabel.setName("NumSessionLabel");
				numSessionLabel.setText(clientBundle.getString("Label.MaxSessions"));
				numSessionLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return numSessionLabel;
	}

	private JLabel getTimeoutLabel() {
		if (timeoutLabel == null) {
			try {
				timeoutLabel = new JLabel();
				timeoutLabel.setName("TimeoutLabel");
				timeoutLabel.setText(clientBundle.getStringSafely("Label.SSH.IdleTimeout"));
				timeoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return timeoutLabel;
	}
	
	private JLabel getServerLabel() {
		if (serverLabel == null) {
			try {
				serverLabel = new JLabel();
				serverLabel.setName("ServerLabel");
				serverLabel.setText(clientBundle.getStringSafely("Label.SSH.Server"));
				serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return serverLabel;
	}
	
	private JLabel getSSHTitleLabel() {
		if (sshTitleLabel == null) {
			try {
				// With fill NONE in getDataPanel, each title gets its preferred width, so its
				// right alignment has no visible effect there.
				sshTitleLabel = new JLabel();
				sshTitleLabel.setName("SSHTitleLabel");
				sshTitleLabel.setText(clientBundle.getStringSafely("Label.SSH.Title"));
				sshTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshTitleLabel;
	}
	
	private JLabel getTelnetTitleLabel() {
		if (telnetTitleLabel == null) {
			try {
				telnetTitleLabel = new JLabel();
				telnetTitleLabel.setName("TelnetTitleLabel");
				telnetTitleLabel.setText(clientBundle.getStringSafely("Label.Telnet.Title"));
				telnetTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return telnetTitleLabel;
	}

	private JTextFieldNonEditable getSSHNumSessionField() {
		if (sshNumSessionField == null) {
			try {
				sshNumSessionField = new JTextFieldNonEditable();
				sshNumSessionField.setName("SSHNumSessionField");
				// Every value field prefers FIELD_WIDTH by 21 pixels, and the layout keeps that
				// size because it uses fill NONE.
				sshNumSessionField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshNumSessionField;
	}
	
	private JTextFieldNonEditable getTelnetNumSessionField() {
		if (telnetNumSessionField == null) {
			try {
				telnetNumSessionField = new JTextFieldNonEditable();
				telnetNumSessionField.setName("TelnetNumSessionField");
				telnetNumSessionField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return telnetNumSessionField;
	}

	private JTextFieldNonEditable getSSHTimeoutField() {
		if (sshTimeoutField == null) {
			try {
				sshTimeoutField = new JTextFieldNonEditable();
				// The component name TimeoutField is also given to the telnet timeout field below.
				sshTimeoutField.setName("TimeoutField");
				sshTimeoutField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshTimeoutField;
	}
	
	private JTextFieldNonEditable getTelnetTimeoutField() {
		if (telnetTimeoutField == null) {
			try {
				telnetTimeoutField = new JTextFieldNonEditable();
				telnetTimeoutField.setName("TimeoutField");
				telnetTimeoutField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return telnetTimeoutField;
	}

	private JTextFieldNonEditable getSSHServerField() {
		if (sshServerField == null) {
			try {
				sshServerField = new JTextFieldNonEditable();
				sshServerField.setName("ServerField");
				sshServerField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return sshServerField;
	}
	
	private JTextFieldNonEditable getTelnetServerField() {
		if (telnetServerField == null) {
			try {
				telnetServerField = new JTextFieldNonEditable();
				telnetServerField.setName("TelnetServerField");
				telnetServerField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

			} catch (final Throwable exception) {
				handleException(exception);
			}
		}

		return telnetServerField;
	}

	/**
	 * Sets the UI model on this object.
	 * 
	 * @param uiModel
	 *            UI model
	 */
	public void setModel(final SSHInfoModel uiModel) {

		// Stops listening to any previous model first, so a replaced model no longer triggers
		// refreshes of this panel.
		if (sshUiModel != null) {
			sshUiModel.removeTableModelListener(this);
		}

		sshUiModel = uiModel;
		// uiModel must not be null, because the listener is added to it directly; from now on,
		// every table event from this model calls tableChanged.
		sshUiModel.addTableModelListener(this);
	}
	
	public void setModel(final TelnetInfoModel uiModel) {

		// Same swap as the SSH overload; events from the telnet model also run tableChanged, which
		// then refreshes the SSH values as well.
		if (telnetUiModel != null) {
			telnetUiModel.removeTableModelListener(this);
		}

		telnetUiModel = uiModel;
		telnetUiModel.addTableModelListener(this);
	}
	
	@Override
	public void tableChanged(final TableModelEvent e) {

		// The event is never inspected: any change from either model rewrites all values from
		// both. Both sshUiModel and telnetUiModel must therefore be non-null here, or the first
		// dereference throws NullPointerException.
		getSSHNumSessionField().setText(sshUiModel.getNumSession());
		getSSHTimeoutField().setText(sshUiModel.getTimeout());
		getSSHServerField().setText(sshUiModel.getServerString());
		
		getTelnetNumSessionField().setText(telnetUiModel.getNumSession());
		getTelnetTimeoutField().setText(telnetUiModel.getTimeout());
		getTelnetServerField().setText(telnetUiModel.getServerString());

		// The check box and parameter handlers run after the text fields; each resets its own
		// controls before applying new values, so selections from the previous refresh do not
		// linger.
		ciperCheckboxHandler(sshUiModel.getCipher());
		
		hmacCheckboxHandler(sshUiModel.getHmac());
		
		// Key exchange takes three values at once because its panel holds two check box groups and
		// the re-exchange field.
		sshKeyExchangeParameterHandler(
				sshUiModel.getKeyExchangeMethod(), 
				sshUiModel.getKeyReExchange(), 
				sshUiModel.getHostKeyAlgorithm());
		
		sshClientParamterHandler(
				sshUiModel.getHostValidation());
		
		sshServerParameterHandler(sshUiModel.getServerAuth());
		
		sshLogLevelParameterHandler(sshUiModel.getLogLevel());
	}// end tableChanged
	
	/**
	 * Clears and disables all ten cipher boxes; the panel is fetched and cast again for each call,
	 * which returns the same cached instance each time.
	 */
	private void deselectCipherCheckBoxes() {
		((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox().setSelected(false);
		((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox().setSelected(false);
		
		((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox().setEnabled(false);
		((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox().setEnabled(false);
	}// end deselectCipherCheckBoxes
	
	
	/**
	 * Deselects and disables all cipher check boxes, then selects the check box of
	 * each cipher named in the & delimited list, leaving it disabled.
	 *
	 * @param ciper & delimited list of cipher names
	 */
	public void ciperCheckboxHandler(String ciper) {

		// Resets first, so a cipher missing from the new list ends unchecked instead of keeping
		// its earlier state.
		deselectCipherCheckBoxes();
		// A null cipher string throws here. An empty string splits into one empty token that
		// matches nothing, which leaves every box clear.
		String[] ciperlist = ciper.split("&");
		
		// For example, "aes128ctr&3DESCBC&FOO" splits into three tokens. The first matches
		// AES128CTR without regard to case and the second matches 3DESCBC. FOO matches no branch
		// and is ignored, so two boxes end up selected. A repeated token just selects the same box
		// again.
		for (String cipervalue : ciperlist)
		{
			// Each branch selects its box and keeps it disabled, which repeats what the reset
			// already did for enablement.
			if(cipervalue.equalsIgnoreCase(AES128CTR)) {
				((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setEnabled(false);
			}// end AES128CTR
			else if(cipervalue.equalsIgnoreCase(AES128CBC)) {
				((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setEnabled(false);
			}// end AES128CBC
			else if(cipervalue.equalsIgnoreCase(RIJNDAEL128CBC)) {
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox().setEnabled(false);
			}// end RIJNDAEL128CBC
			else if(cipervalue.equalsIgnoreCase(AES256CTR)) {
				((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setEnabled(false);
			
			}// end AES256CTR
			else if(cipervalue.equalsIgnoreCase(AES256CBC)) {
				((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setEnabled(false);
			
			}// end AES256CBC
			else if(cipervalue.equalsIgnoreCase(RIJNDAEL256CBC)) {
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox().setEnabled(false);
			
			}// end RIJNDAEL256CBC
			else if(cipervalue.equalsIgnoreCase(AES192CTR)) {
				((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setEnabled(false);
			
			}// end AES192CTR
			
			else if(cipervalue.equalsIgnoreCase(AES192CBC)) {
				((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setEnabled(false);
			
			}// end AES192CBC
			
			else if(cipervalue.equalsIgnoreCase(RIJNDAEL192CBC)) {
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox().setEnabled(false);
			
			}// end RIJNDAEL192CBC
			else if(cipervalue.equalsIgnoreCase(_3DESCBC)) {
				((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox().setSelected(true);
				((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox().setEnabled(false);
			
			}// end 3DESCBC
		}// end for loop 

	}// end ciperCheckboxHandler
	
	/**
	 * Clears and disables the five HMAC boxes, including MD5_96, which has no constant above.
	 */
	private void deselectHmacCheckBoxes() {

		((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setSelected(false);
		((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setSelected(false);
		((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setSelected(false);
		((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setSelected(false);
		((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setSelected(false);
		
		((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setEnabled(false);
		((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setEnabled(false);
		((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setEnabled(false);
		((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setEnabled(false);
		((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setEnabled(false);
		
	}// end deselectHmacCheckBoxes
	
	
	/**
	 * Deselects and disables all hmac check boxes, then selects the check box of
	 * each hmac named in the & delimited list, leaving it disabled.
	 *
	 * @param hmac & delimited list of hmac names
	 */
	public void hmacCheckboxHandler(String hmac) {

		// Same reset and split as the cipher handler: null input throws, unknown tokens are
		// skipped, and matching ignores case, so "sha1&md5_96" selects the SHA1 and MD5_96 boxes.
		deselectHmacCheckBoxes();
		String[] hmaclist = hmac.split("&");
		
		for (String hmacvalue : hmaclist)
		{
			// Tokens are compared whole, so SHA1_96 never falls into the SHA1 branch despite
			// sharing its prefix.
			if(hmacvalue.equalsIgnoreCase(SHA1)) {
				((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setSelected(true);
				((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setEnabled(false);
			}// end SHA1
			else if(hmacvalue.equalsIgnoreCase(SHA1_96)) {
				((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setSelected(true);
				((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setEnabled(false);
			}// end SHA1_96
			else if(hmacvalue.equalsIgnoreCase(SHA2_256)) {
				((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setSelected(true);
				((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setEnabled(false);
			}// end SHA2_256
			else if(hmacvalue.equalsIgnoreCase(MD5)) {
				((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setSelected(true);
				((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setEnabled(false);
			}// end MD5
			else if(hmacvalue.equalsIgnoreCase("MD5_96")) {
				((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setSelected(true);
				((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setEnabled(false);
			}// end MD5_96

		}// end for loop 
	}// end hmacCheckboxHandler
	
	/**
	 * Deselects all Key Exchange checkboxes and disables them
	 */
	private void deselectSSHKeyExchangeCheckBoxes() {
		// Resets both check box groups that the panel exposes as lists: host key algorithms and
		// key exchange methods.
		SSHKeyExchangePanel sshKeyExchangePanel = (SSHKeyExchangePanel) getSSHKeyExchangePanel();
		
		disableAndDeselectCheckBox(sshKeyExchangePanel.getHostKeyAlgorithmCheckBoxGroup());
		disableAndDeselectCheckBox(sshKeyExchangePanel.getKeyExchangeMethodCheckBoxGroup());
	}
	
	/**
	 * Deselects and disables the given checkbox group
	 * 
	 * @param checkBoxGroup A group of checkboxes to prepare for use
	 */
	private void disableAndDeselectCheckBox(List<JCheckBox> checkBoxGroup) {
		// An empty group does nothing, while a null list throws NullPointerException at the loop.
		for (JCheckBox checkBoxComponent : checkBoxGroup) {
			JCheckBox checkBox = checkBoxComponent;
			checkBox.setSelected(false);
			checkBox.setEnabled(false);
		}// end for loop 
	}
	
	/**
	 * Places information on the Key Exchange panel GUI
	 * 
	 * @param keyExchangeMethod String of & delimited Key Exchange method values
	 * @param keyReExchange String of Key Re-Exchange option
	 * @param hostKeyAlgorithm String of & delimited Host Key algorithm values
	 */
	public void sshKeyExchangeParameterHandler(String keyExchangeMethod, String keyReExchange, String hostKeyAlgorithm) {
		// Reset the SSHKeyExchangePanel check boxes prior to updating the data
		deselectSSHKeyExchangeCheckBoxes();
		// Key exchange and host key boxes are matched with equals, so unlike cipher and HMAC
		// tokens, these must match the TL1 values from SSHDataConstants exactly, case included.
		SSHKeyExchangePanel sshKeyExchangePanel = (SSHKeyExchangePanel) getSSHKeyExchangePanel();
		
		// Evaluate key exchange method checkboxes if data exists
		if (keyExchangeMethod != null) {
			// A null value skips the loop and leaves all method boxes clear from the reset.
			// Otherwise each & separated token selects at most one of the four boxes, and
			// unmatched tokens are ignored.
			String[] keyExchangeMethodDataArray = keyExchangeMethod.split("&");
			for (String keyExchangeMethodData : keyExchangeMethodDataArray) {
				if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP1.getTl1Value())) {
					sshKeyExchangePanel.getKeyExchangeMethodCheckBoxDHGROUP1().setSelected(true);
				} else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP14.getTl1Value())) { 
						sshKeyExchangePanel.getKeyExchangeMethodCheckBoxDHGROUP14().setSelected(true);
				} else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP256.getTl1Value())) { 
						sshKeyExchangePanel.getKeyExchangeMethodCheckBoxECDHNISTP256().setSelected(true);
				} else if (keyExchangeMethodData.equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP384.getTl1Value())) {
					sshKeyExchangePanel.getKeyExchangeMethodCheckBoxECDHNISTP384().setSelected(true);
				}
			}// End of for loop
		}// End of If
		
		// Set the Key Re-Exchange data on its text field
		sshKeyExchangePanel.getKeyReExchangeField().setText(SSHDataConstants.KeyReExchangeData.getDisplayValue(keyReExchange));
		
		// Evaluate host key algorithm checkboxes if data exists
		if (hostKeyAlgorithm != null) {
			// Host keys are handled the same way: null leaves both boxes clear, and a string
			// holding both TL1 values joined by & selects DSA and RSA.
			String[] hostKeyAlgorithmDataArray = hostKeyAlgorithm.split("&");
			for (String hostKeyAlgorithmData : hostKeyAlgorithmDataArray) {
				if (hostKeyAlgorithmData.equals(SSHDataConstants.HostKeyAlgorithmData.DSA.getTl1Value())) {
					sshKeyExchangePanel.getHostKeyAlgorithmCheckBoxDSA().setSelected(true);
				} else if (hostKeyAlgorithmData.equals(SSHDataConstants.HostKeyAlgorithmData.RSA.getTl1Value())) {
					sshKeyExchangePanel.getHostKeyAlgorithmCheckBoxRSA().setSelected(true);
				}
			}// end for loop 
		}
	}
	
	/**
	 * Places information on the SSH Client panel
	 * 
	 * @param hostKeyValidation String of Host Key Validation option
	 */
	public void sshClientParamterHandler(String hostKeyValidation) {
		// Set host key validation data on intended component
		SSHClientPanel sshClientPanel = (SSHClientPanel) getSSHClientPanel();
		// The raw host key validation value is turned into display text by SSHDataConstants before
		// it is shown; no null check is made here, so null handling rests on getDisplayValue.
		sshClientPanel.getHostKeyValidationField().setText( SSHDataConstants.HostKeyValidationData.getDisplayValue(hostKeyValidation));
	}
	
	/**
	 * Places information on the SSH Server panel
	 * 
	 * @param serverAuth String of Server Auth option
	 */
	public void sshServerParameterHandler(String serverAuth) {
		// Set server auth data on intended component
		SSHServerPanel sshServerPanel = (SSHServerPanel) getSSHServerPanel();
		// Follows the client handler's pattern: the server auth value is mapped to display text
		// and written into the server panel's field.
		sshServerPanel.getServerAuthField().setText(SSHDataConstants.ServerAuthData.getDisplayValue(serverAuth));
	}// end sshServerParameterHandler
	
	/**
	 * Places information on the SSH Log Level panel
	 * 
	 * @param logLevel String of Log Level option
	 */
	public void sshLogLevelParameterHandler(String logLevel) {
		// Set log level data on intended component
		SSHLogLevelPanel sshLogLevelPanel = (SSHLogLevelPanel) getSSHLogLevelPanel();
		// Log level uses the same mapping; like the other single-value handlers, it only sets text
		// and touches no check boxes, so it has no reset step.
		sshLogLevelPanel.getLogLevelField().setText(SSHDataConstants.SSHLogLevelData.getDisplayValue(logLevel));
	}// end sshLogLevelParameterHandler
}
