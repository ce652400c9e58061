/*
 * Shows SSH and Telnet settings side by side for viewing only: maximum sessions, idle timeout and
 * server text in a two-column grid, plus sub-panels for ciphers, HMACs, key exchange, SSH client,
 * SSH server and log level. The constructor runs the inherited setup and then hides add and
 * delete, while getDataPanel builds the layout once from child widgets that are each created
 * lazily and cached. An SSH model and a Telnet model are attached through the two setModel
 * overloads, and a change event from either one calls tableChanged, which copies every value from
 * both models into the widgets. Settings that hold several values arrive as strings joined by '&',
 * and the handler methods turn them into checkbox states after first clearing and disabling the
 * boxes they manage. The text fields built here are JTextFieldNonEditable, and the checkboxes
 * these handlers clear are left disabled.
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class is for ssh main data panel
 * 
 *  
 */
public final class SSHDataPanel extends ServerDataPanel implements
        TableModelListener {

    /**
     * JPanel - ciperPanel
     */
    private JPanel ciperPanel = null;

    /**
     * JPanel - hmacPanel
     */
    private JPanel hmacPanel = null;

    /**
     * Key Exchange panel.
     */
    private JPanel sshKeyExchangePanel = null;

    /**
     * SSH client panel.
     */
    private JPanel sshClientPanel = null;

    /**
     * SSH server panel.
     */
    private JPanel sshServerPanel = null;

    /**
     * SSH log level panel.
     */
    private JPanel sshLogLevelPanel = null;

    /**
     * JPanel - dataPannel
     */
    private JPanel dataPanel = null;

    /**
     * JLabel - numSessionLabel
     */
    private JLabel numSessionLabel = null;

    /**
     * JLabel - timeoutLabel
     */
    private JLabel timeoutLabel = null;

    /**
     * JLabel - serverLabel
     */
    private JLabel serverLabel = null;

    /**
     * JLabel - sshTitleLabel
     */
    private JLabel sshTitleLabel = null;

    /**
     * JLabel - telnetTitleLabel
     */
    private JLabel telnetTitleLabel = null;

    /**
     * JTextField - sshNumSessionField
     */
    private JTextFieldNonEditable sshNumSessionField = null;

    /**
     * JTextField - telnetNumSessionField
     */
    private JTextFieldNonEditable telnetNumSessionField = null;

    /**
     * JTextField - sshTimeoutField
     */
    private JTextFieldNonEditable sshTimeoutField = null;

    /**
     * JTextField - telnetTimeoutField
     */
    private JTextFieldNonEditable telnetTimeoutField = null;

    /**
     * JTextField - sshServerField
     */
    private JTextFieldNonEditable sshServerField = null;

    /**
     * JTextField - telnetServerField
     */
    private JTextFieldNonEditable telnetServerField = null;

    /** SSH model */
    private SSHInfoModel sshUiModel = null;

    /** Telnet model */
    private TelnetInfoModel telnetUiModel = null;

    /** Cipher names as reported by the model */
    private static String AES128CTR = "AES128CTR";

    /**
     * Each cipher name here is compared whole, ignoring case, against one '&'-separated token of
     * the model's cipher string, and each one pairs with exactly one checkbox getter in
     * ciperCheckboxHandler.
     */
    private static String AES128CBC = "AES128CBC";

    private static String RIJNDAEL128CBC = "RIJNDAEL128CBC";

    private static String AES256CTR = "AES256CTR";

    private static String AES256CBC = "AES256CBC";

    private static String RIJNDAEL256CBC = "RIJNDAEL256CBC";

    private static String AES192CTR = "AES192CTR";

    private static String AES192CBC = "AES192CBC";

    private static String RIJNDAEL192CBC = "RIJNDAEL192CBC";

    /**
     * The leading underscore only makes this a legal Java name; the string it holds starts with a
     * digit.
     */
    private static String _3DESCBC = "3DESCBC";

    /**
     * HMAC names, used by hmacCheckboxHandler in the same whole-token, case-insensitive way; there
     * is no constant for MD5_96, which that handler compares as an inline literal.
     */
    private static String SHA1 = "SHA1";

    private static String SHA1_96 = "SHA1_96";

    private static String SHA2_256 = "SHA2_256";

    private static String MD5 = "MD5";

    /**
     * Preferred width of the text fields
     */
    private static final int FIELD_WIDTH = 60;

    /**
     * SSHDataPanel constructor
     */
    public SSHDataPanel(Security security) {
        // The Security object goes to the parent first, and the button state set below reads the
        // same object, so it must not be null or isReadOnly throws NullPointerException.
        super(security);
        initialize();
        // The buttons follow the user's rights: off for a user who may only look.
        setButtonsEnabled(security.isReadOnly());
        // Add and Delete are hidden whatever the security setting, unlike the enabled state set
        // just above, so the read-only flag has no visible effect on these two buttons.
        getAdd().setVisible(false);
        getDelete().setVisible(false);
    }

    /**
     * @return the panel holding the SSH and Telnet data
     */
    public JPanel getDataPanel() {
        // Built only once: the first call creates and lays out the whole tree and stores it, and
        // later calls return the same panel. If anything throws part-way, dataPanel is already
        // non-null, so the partly filled panel is kept and is never rebuilt by a later call.
        if (dataPanel == null) {
            try {
                dataPanel = new JPanel();
                dataPanel.setName("dataPanel (ssh)");

                // Three sub-panels form the grid of dataPanel: topLeftPanel holds the SSH and
                // Telnet text rows at cell (0,0), leftPanel stacks cipher over HMAC at (0,1), and
                // rightPanel stacks key exchange, client, server and log level at (1,1).
                JPanel topLeftPanel = new JPanel();
                JPanel leftPanel = new JPanel();
                JPanel rightPanel = new JPanel();

                dataPanel.setLayout(new GridBagLayout());
                topLeftPanel.setLayout(new GridBagLayout());

                // This constraint object reuses the name of the sshTitleLabel field but is a local
                // GridBagConstraints; the label itself is fetched through getSSHTitleLabel and
                // placed in column 1, the value column.
                GridBagConstraints sshTitleLabel = new GridBagConstraints();
                sshTitleLabel.gridx = 1;
                sshTitleLabel.gridy = 0;
                sshTitleLabel.fill = GridBagConstraints.NONE;
                sshTitleLabel.anchor = GridBagConstraints.WEST;
                sshTitleLabel.weightx = 0.0;
                sshTitleLabel.weighty = 0.0;
                // Both title labels occupy the same cell (1,0); only their left insets, 38 here
                // and 80 for Telnet, push them apart horizontally so the two texts do not overlap.
                sshTitleLabel.insets = new Insets(4, 38, 0, 0);
                topLeftPanel.add(getSSHTitleLabel(), sshTitleLabel);

                GridBagConstraints telnetTitleLabel = new GridBagConstraints();
                telnetTitleLabel.gridx = 1;
                telnetTitleLabel.gridy = 0;
                telnetTitleLabel.fill = GridBagConstraints.NONE;
                telnetTitleLabel.anchor = GridBagConstraints.WEST;
                telnetTitleLabel.weightx = 0.0;
                telnetTitleLabel.weighty = 0.0;
                // The 80-pixel left inset equals the inset of every Telnet field below, so the
                // left edge of the Telnet title lines up with the left edge of the Telnet column.
                telnetTitleLabel.insets = new Insets(4, 80, 0, 0);
                topLeftPanel.add(getTelnetTitleLabel(), telnetTitleLabel);

                // start row 2

                // server name row
                GridBagConstraints constraintsServerLabel = new GridBagConstraints();
                // Row 1 holds no component, and GridBagLayout gives an empty row no height, so the
                // server row sits directly under the titles with only its own insets between them.
                constraintsServerLabel.gridx = 0;
                constraintsServerLabel.gridy = 2;
                constraintsServerLabel.fill = GridBagConstraints.NONE;
                // Labels anchor NORTHEAST in column 0 and are right-aligned by their getters, so
                // their text ends against the value column whatever its length.
                constraintsServerLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsServerLabel.weightx = 0.0;
                constraintsServerLabel.weighty = 0.0;
                constraintsServerLabel.insets = new Insets(0, 0, 0, 0);
                topLeftPanel.add(getServerLabel(), constraintsServerLabel);

                GridBagConstraints constraintsServerField = new GridBagConstraints();
                constraintsServerField.gridx = 1;
                constraintsServerField.gridy = 2;
                constraintsServerField.fill = GridBagConstraints.NONE;
                constraintsServerField.anchor = GridBagConstraints.NORTHWEST;
                constraintsServerField.weightx = 1.0;
                constraintsServerField.weighty = 0.0;
                // SSH and Telnet values share cell (1,2); with fields FIELD_WIDTH (60) wide, a
                // left inset of 4 puts the SSH field at 4 to 64 across the cell and the Telnet
                // field, inset 80, at 80 to 140, leaving a 16-pixel gap between them.
                constraintsServerField.insets = new Insets(0, 4, 0, 0);
                topLeftPanel.add(getSSHServerField(), constraintsServerField);

                GridBagConstraints constraintsTelnetServerField = new GridBagConstraints();
                constraintsTelnetServerField.gridx = 1;
                constraintsTelnetServerField.gridy = 2;
                constraintsTelnetServerField.fill = GridBagConstraints.NONE;
                constraintsTelnetServerField.anchor = GridBagConstraints.NORTHWEST;
                constraintsTelnetServerField.weightx = 1.0;
                constraintsTelnetServerField.weighty = 0.0;
                // The 80 inset is shared by the Telnet title and all three Telnet rows, so
                // changing it in one place without the others breaks the vertical alignment of the
                // Telnet column.
                constraintsTelnetServerField.insets = new Insets(0, 80, 0, 0);
                topLeftPanel.add(getTelnetServerField(),
                        constraintsTelnetServerField);

                // num session row
                GridBagConstraints constraintsNumSesLabel = new GridBagConstraints();
                constraintsNumSesLabel.gridx = 0;
                constraintsNumSesLabel.gridy = 3;
                constraintsNumSesLabel.fill = GridBagConstraints.NONE;
                constraintsNumSesLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsNumSesLabel.weightx = 0.0;
                constraintsNumSesLabel.weighty = 0.0;
                // A top inset of 4 separates this row from the server row above; the server row
                // uses 0 because the titles above it already carry a top inset of 4.
                constraintsNumSesLabel.insets = new Insets(4, 0, 0, 0);
                topLeftPanel.add(getNumSessionLabel(), constraintsNumSesLabel);

                GridBagConstraints constraintsNumSesField = new GridBagConstraints();
                constraintsNumSesField.gridx = 1;
                constraintsNumSesField.gridy = 3;
                constraintsNumSesField.fill = GridBagConstraints.NONE;
                constraintsNumSesField.anchor = GridBagConstraints.NORTHWEST;
                constraintsNumSesField.weightx = 1.0;
                constraintsNumSesField.weighty = 0.0;
                constraintsNumSesField.insets = new Insets(4, 4, 0, 0);
                topLeftPanel.add(getSSHNumSessionField(),
                        constraintsNumSesField);

                GridBagConstraints constraintsTelnetNumSesField = new GridBagConstraints();
                constraintsTelnetNumSesField.gridx = 1;
                constraintsTelnetNumSesField.gridy = 3;
                constraintsTelnetNumSesField.fill = GridBagConstraints.NONE;
                constraintsTelnetNumSesField.anchor = GridBagConstraints.NORTHWEST;
                constraintsTelnetNumSesField.weightx = 1.0;
                constraintsTelnetNumSesField.weighty = 0.0;
                constraintsTelnetNumSesField.insets = new Insets(4, 80, 0, 0);
                topLeftPanel.add(getTelnetNumSessionField(),
                        constraintsTelnetNumSesField);

                // timeout row
                GridBagConstraints constraintsTimeoutLabel = new GridBagConstraints();
                // The timeout row at 4 repeats the pattern of the rows above: a right-aligned
                // label in column 0 and the SSH and Telnet fields overlaid in column 1 with left
                // insets 4 and 80.
                constraintsTimeoutLabel.gridx = 0;
                constraintsTimeoutLabel.gridy = 4;
                constraintsTimeoutLabel.fill = GridBagConstraints.NONE;
                constraintsTimeoutLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsTimeoutLabel.weightx = 0.0;
                constraintsTimeoutLabel.weighty = 0.0;
                constraintsTimeoutLabel.insets = new Insets(4, 0, 0, 0);
                topLeftPanel.add(getTimeoutLabel(), constraintsTimeoutLabel);

                GridBagConstraints constraintsTimeoutField = new GridBagConstraints();
                constraintsTimeoutField.gridx = 1;
                constraintsTimeoutField.gridy = 4;
                constraintsTimeoutField.fill = GridBagConstraints.NONE;
                constraintsTimeoutField.anchor = GridBagConstraints.NORTHWEST;
                constraintsTimeoutField.weightx = 1.0;
                constraintsTimeoutField.weighty = 0.0;
                constraintsTimeoutField.insets = new Insets(4, 4, 0, 0);
                topLeftPanel.add(getSSHTimeoutField(), constraintsTimeoutField);

                GridBagConstraints constraintsTelnetTimeoutField = new GridBagConstraints();
                constraintsTelnetTimeoutField.gridx = 1;
                constraintsTelnetTimeoutField.gridy = 4;
                constraintsTelnetTimeoutField.fill = GridBagConstraints.NONE;
                constraintsTelnetTimeoutField.anchor = GridBagConstraints.NORTHWEST;
                constraintsTelnetTimeoutField.weightx = 1.0;
                constraintsTelnetTimeoutField.weighty = 0.0;
                constraintsTelnetTimeoutField.insets = new Insets(4, 80, 0, 0);
                topLeftPanel.add(getTelnetTimeoutField(),
                        constraintsTelnetTimeoutField);

                // constraints for topLeftPanel in dataPanel
                GridBagConstraints constraintsTopLeftPanel = new GridBagConstraints();
                // fill NONE and zero weights keep topLeftPanel at its preferred size in the
                // top-left corner, so when dataPanel has room the weightx of 1.0 given to the
                // fields inside it has no spare width to hand out.
                constraintsTopLeftPanel.gridx = 0;
                constraintsTopLeftPanel.gridy = 0;
                constraintsTopLeftPanel.fill = GridBagConstraints.NONE;
                constraintsTopLeftPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsTopLeftPanel.weightx = 0.0;
                constraintsTopLeftPanel.weighty = 0.0;
                constraintsTopLeftPanel.insets = new Insets(4, 0, 0, 0);
                dataPanel.add(topLeftPanel, constraintsTopLeftPanel);

                leftPanel.setLayout(new GridBagLayout());

                // Cipher sits at row 0 and HMAC at row 1 of leftPanel; the bottom insets of 6 and
                // 4 and the top insets of 2 and 1 set the vertical spacing between them.
                GridBagConstraints constraintsCiperPanel = new GridBagConstraints();
                constraintsCiperPanel.gridx = 0;
                constraintsCiperPanel.gridy = 0;
                constraintsCiperPanel.fill = GridBagConstraints.NONE;
                constraintsCiperPanel.anchor = GridBagConstraints.WEST;
                constraintsCiperPanel.weightx = 0.0;
                constraintsCiperPanel.weighty = 0.0;
                constraintsCiperPanel.insets = new Insets(2, 0, 6, 0);
                leftPanel.add(getCiperPanel(), constraintsCiperPanel);

                GridBagConstraints constraintsHmacPanel = new GridBagConstraints();
                constraintsHmacPanel.gridx = 0;
                constraintsHmacPanel.gridy = 1;
                constraintsHmacPanel.fill = GridBagConstraints.NONE;
                constraintsHmacPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsHmacPanel.weightx = 0.0;
                constraintsHmacPanel.weighty = 0.0;
                constraintsHmacPanel.insets = new Insets(1, 0, 4, 0);
                leftPanel.add(getHmacPanel(), constraintsHmacPanel);

                // constraints for leftPanel in dataPanel
                GridBagConstraints constraintsLeftPanel = new GridBagConstraints();
                // leftPanel goes under topLeftPanel in column 0 and rightPanel takes column 1 of
                // the same row, so the text block at the top spans only the left column.
                constraintsLeftPanel.gridx = 0;
                constraintsLeftPanel.gridy = 1;
                constraintsLeftPanel.fill = GridBagConstraints.NONE;
                constraintsLeftPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsLeftPanel.weightx = 0.0;
                constraintsLeftPanel.weighty = 0.0;
                constraintsLeftPanel.insets = new Insets(4, 0, 0, 0);
                dataPanel.add(leftPanel, constraintsLeftPanel);

                rightPanel.setLayout(new GridBagLayout());

                // The four SSH sub-panels stack in rows 0 to 3 of rightPanel, each anchored
                // NORTHWEST with a 1-pixel top inset, in the order key exchange, client, server,
                // log level.
                GridBagConstraints constraintsSSHKeyExchangePanel = new GridBagConstraints();
                constraintsSSHKeyExchangePanel.gridx = 0;
                constraintsSSHKeyExchangePanel.gridy = 0;
                constraintsSSHKeyExchangePanel.fill = GridBagConstraints.NONE;
                constraintsSSHKeyExchangePanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsSSHKeyExchangePanel.weightx = 0.0;
                constraintsSSHKeyExchangePanel.weighty = 0.0;
                constraintsSSHKeyExchangePanel.insets = new Insets(1, 0, 0, 0);
                rightPanel.add(getSSHKeyExchangePanel(),
                        constraintsSSHKeyExchangePanel);

                GridBagConstraints constraintsSSHClientPanel = new GridBagConstraints();
                constraintsSSHClientPanel.gridx = 0;
                constraintsSSHClientPanel.gridy = 1;
                constraintsSSHClientPanel.fill = GridBagConstraints.NONE;
                constraintsSSHClientPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsSSHClientPanel.weightx = 0.0;
                constraintsSSHClientPanel.weighty = 0.0;
                constraintsSSHClientPanel.insets = new Insets(1, 0, 0, 0);
                rightPanel.add(getSSHClientPanel(), constraintsSSHClientPanel);
                
                GridBagConstraints constraintsSSHServerPanel = new GridBagConstraints();
                constraintsSSHServerPanel.gridx = 0;
                constraintsSSHServerPanel.gridy = 2;
                constraintsSSHServerPanel.fill = GridBagConstraints.NONE;
                constraintsSSHServerPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsSSHServerPanel.weightx = 0.0;
                constraintsSSHServerPanel.weighty = 0.0;
                constraintsSSHServerPanel.insets = new Insets(1, 0, 0, 0);
                rightPanel.add(getSSHServerPanel(), constraintsSSHServerPanel);
                
                GridBagConstraints constraintsSSHLogPanel = new GridBagConstraints();
                constraintsSSHLogPanel.gridx = 0;
                constraintsSSHLogPanel.gridy = 3;
                constraintsSSHLogPanel.fill = GridBagConstraints.NONE;
                constraintsSSHLogPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsSSHLogPanel.weightx = 0.0;
                constraintsSSHLogPanel.weighty = 0.0;
                constraintsSSHLogPanel.insets = new Insets(1, 0, 0, 0);
                rightPanel.add(getSSHLogLevelPanel(), constraintsSSHLogPanel);

                // constraints for rightPanel in dataPanel
                GridBagConstraints constraintsRightPanel = new GridBagConstraints();
                constraintsRightPanel.gridx = 1;
                constraintsRightPanel.gridy = 1;
                constraintsRightPanel.fill = GridBagConstraints.NONE;
                constraintsRightPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsRightPanel.weightx = 0.0;
                constraintsRightPanel.weighty = 0.0;
                constraintsRightPanel.insets = new Insets(4, 0, 0, 0);
                dataPanel.add(rightPanel, constraintsRightPanel);

            } catch (Throwable exception) {
                // Any Throwable, errors included, goes to the inherited handleException and is not
                // rethrown, so the method still returns whatever dataPanel holds at that point.
                handleException(exception);
            }
        }
        return dataPanel;
    }

    /**
     * 
     * @return ciperPanel
     */
    private JPanel getCiperPanel() {
        // Created on first use and cached in the field. If the SSHCiperPanel constructor throws,
        // the exception goes to handleException, the field stays null, this call returns null, and
        // the next call tries again.
        if (ciperPanel == null) {
            try {
                // The field is typed JPanel, so the cipher handlers cast the result back to
                // SSHCiperPanel to reach its checkboxes; that cast holds because this is the only
                // assignment to the field.
                ciperPanel = new SSHCiperPanel();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ciperPanel;
    }

    /**
     * 
     * @return hmacPanel
     */
    private JPanel getHmacPanel() {
        // Same lazy create-and-cache pattern as getCiperPanel; hmacCheckboxHandler and
        // deselectHmacCheckBoxes cast the result to SSHHmacPanel to reach the HMAC boxes.
        if (hmacPanel == null) {
            try {
                hmacPanel = new SSHHmacPanel();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return hmacPanel;
    }

    /**
     * Gets the sshKeyExchangePanel.
     */
    private JPanel getSSHKeyExchangePanel() {
        // Same lazy pattern; the key exchange handler and deselectSSHKeyExchangeCheckBoxes cast
        // the result to SSHKeyExchangePanel to reach its checkbox groups and re-exchange field.
        if (sshKeyExchangePanel == null) {
            try {
                sshKeyExchangePanel = new SSHKeyExchangePanel();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshKeyExchangePanel;
    }

    /**
     * Gets the sshClientPanel.
     */
    private JPanel getSSHClientPanel() {
        // Same lazy pattern; sshClientParamterHandler casts the result to SSHClientPanel to set
        // its host key validation text.
        if (sshClientPanel == null) {
            try {
                sshClientPanel = new SSHClientPanel();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshClientPanel;
    }

    /**
     * Gets the sshServerPanel.
     */
    private JPanel getSSHServerPanel() {
        // Same lazy pattern; sshServerParameterHandler casts the result to SSHServerPanel to set
        // its server authentication text.
        if (sshServerPanel == null) {
            try {
                sshServerPanel = new SSHServerPanel();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshServerPanel;
    }

	/**
	 * Same lazy create-and-cache pattern; sshLogLevelParameterHandler casts the result to
	 * SSHLogLevelPanel to reach its log-level field.
	 */
	private JPanel getSSHLogLevelPanel() {
		if (sshLogLevelPanel == null) {
			try {
				sshLogLevelPanel = new SSHLogLevelPanel();
			}
			catch (Throwable exception) {
				handleException(exception);
			}
		}
		return sshLogLevelPanel;
	}

    /**
     * 
     * @return numSessionLabel
     */
    private JLabel getNumSessionLabel() {
        // The text comes from the clientBundle inherited from the parent, looked up with
        // getString, whereas the other labels in this class use getStringSafely.
        if (numSessionLabel == null) {
            try {
                numSessionLabel = new JLabel();
                numSessionLabel.setName("NumSessionLabel");
                numSessionLabel.setText(clientBundle
                        .getString("Label.MaxSessions"));
                // Right alignment lets the text end flush against the value column, matching the
                // NORTHEAST anchor the label gets in getDataPanel.
                numSessionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return numSessionLabel;
    }

    /**
     * 
     * @return timeoutLabel
     */
    private JLabel getTimeoutLabel() {
        // Labels the timeout row; the two fields beside it are filled from getTimeout of the SSH
        // and Telnet models in tableChanged.
        if (timeoutLabel == null) {
            try {
                timeoutLabel = new JLabel();
                timeoutLabel.setName("TimeoutLabel");
                timeoutLabel.setText(clientBundle
                        .getStringSafely("Label.SSH.IdleTimeout"));
                timeoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return timeoutLabel;
    }

    /**
     * 
     * @return serverLabel
     */
    private JLabel getServerLabel() {
        // Labels the server row, whose two fields are filled from getServerString of each model in
        // tableChanged.
        if (serverLabel == null) {
            try {
                serverLabel = new JLabel();
                serverLabel.setName("ServerLabel");
                serverLabel.setText(clientBundle
                        .getStringSafely("Label.SSH.Server"));
                serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverLabel;
    }

    /**
     * 
     * @return sshTitleLabel
     */
    private JLabel getSSHTitleLabel() {
        // Title over the SSH column; it shares its grid cell with the Telnet title and is kept
        // apart from it only by the insets set in getDataPanel.
        if (sshTitleLabel == null) {
            try {
                sshTitleLabel = new JLabel();
                sshTitleLabel.setName("SSHTitleLabel");
                sshTitleLabel.setText(clientBundle
                        .getStringSafely("Label.SSH.Title"));

                sshTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshTitleLabel;
    }

    /**
     * 
     * @return telnetTitleLabel
     */
    private JLabel getTelnetTitleLabel() {
        // Title over the Telnet column, placed with the same 80-pixel left inset as the Telnet
        // fields beneath it.
        if (telnetTitleLabel == null) {
            try {
                telnetTitleLabel = new JLabel();
                telnetTitleLabel.setName("TelnetTitleLabel");
                telnetTitleLabel.setText(clientBundle
                        .getStringSafely("Label.Telnet.Title"));
                telnetTitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return telnetTitleLabel;
    }

    /**
     * 
     * @return sshNumSessionField
     */
    private JTextFieldNonEditable getSSHNumSessionField() {
        if (sshNumSessionField == null) {
            try {
                sshNumSessionField = new JTextFieldNonEditable();
                sshNumSessionField.setName("SSHNumSessionField");
                // Each value field is FIELD_WIDTH by 21 pixels; the 60-pixel width is what the
                // insets of 4 and 80 in getDataPanel are spaced around, so widening it would make
                // the SSH and Telnet fields overlap.
                sshNumSessionField
                        .setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshNumSessionField;
    }

    /**
     * 
     * @return telnetNumSessionField
     */
    private JTextFieldNonEditable getTelnetNumSessionField() {
        // Written only by tableChanged, from getNumSession of the Telnet model.
        if (telnetNumSessionField == null) {
            try {
                telnetNumSessionField = new JTextFieldNonEditable();
                telnetNumSessionField.setName("TelnetNumSessionField");
                telnetNumSessionField.setPreferredSize(new Dimension(
                        FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return telnetNumSessionField;
    }

    /**
     * 
     * @return sshTimeoutField
     */
    private JTextFieldNonEditable getSSHTimeoutField() {
        // Written only by tableChanged, from getTimeout of the SSH model.
        if (sshTimeoutField == null) {
            try {
                sshTimeoutField = new JTextFieldNonEditable();
                sshTimeoutField.setName("TimeoutField");
                sshTimeoutField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshTimeoutField;
    }

    /**
     * 
     * @return telnetTimeoutField
     */
    private JTextFieldNonEditable getTelnetTimeoutField() {
        // Written only by tableChanged, from getTimeout of the Telnet model.
        if (telnetTimeoutField == null) {
            try {
                telnetTimeoutField = new JTextFieldNonEditable();
                telnetTimeoutField.setName("TimeoutField");
                telnetTimeoutField.setPreferredSize(new Dimension(FIELD_WIDTH,
                        21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return telnetTimeoutField;
    }

    /**
     * 
     * @return sshServerField
     */
    private JTextFieldNonEditable getSSHServerField() {
        // Written only by tableChanged, from getServerString of the SSH model.
        if (sshServerField == null) {
            try {
                sshServerField = new JTextFieldNonEditable();
                sshServerField.setName("ServerField");
                sshServerField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return sshServerField;
    }

    /**
     * 
     * @return telnetServerField
     */
    private JTextFieldNonEditable getTelnetServerField() {
        // Written only by tableChanged, from getServerString of the Telnet model.
        if (telnetServerField == null) {
            try {
                telnetServerField = new JTextFieldNonEditable();
                telnetServerField.setName("TelnetServerField");
                telnetServerField.setPreferredSize(new Dimension(FIELD_WIDTH,
                        21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return telnetServerField;
    }

    /**
     * Swaps the SSH model: the old one, if any, loses this listener first so its events stop
     * refreshing the panel. Passing the same model twice ends with a single registration, since it
     * is removed and then added again. uiModel must not be null, as the add call dereferences it.
     */
    public void setModel(SSHInfoModel uiModel) {
        if (sshUiModel != null) {
            sshUiModel.removeTableModelListener(this);
        }

        this.sshUiModel = uiModel;
        // From here each change event of the SSH model calls tableChanged, which also reads the
        // Telnet model, so setModel(TelnetInfoModel) must have run before the first SSH event
        // arrives.
        this.sshUiModel.addTableModelListener(this);
    }

    /**
     * Same swap for the Telnet model: detach from the previous one, store the new one, and
     * register so its events also reach tableChanged.
     */
    public void setModel(TelnetInfoModel uiModel) {
        if (telnetUiModel != null) {
            telnetUiModel.removeTableModelListener(this);
        }

        this.telnetUiModel = uiModel;
        this.telnetUiModel.addTableModelListener(this);
    }

    /**
     * Ignores which model fired and what the event describes: every change in either model
     * rewrites all six text fields and all SSH sub-panels from the current state of both models.
     * Both models must already be set, since each is read without a null check.
     */
    public void tableChanged(TableModelEvent e) {
        getSSHNumSessionField().setText(sshUiModel.getNumSession());
        getSSHTimeoutField().setText(sshUiModel.getTimeout());
        getSSHServerField().setText(sshUiModel.getServerString());
        getTelnetNumSessionField().setText(telnetUiModel.getNumSession());
        getTelnetTimeoutField().setText(telnetUiModel.getTimeout());
        getTelnetServerField().setText(telnetUiModel.getServerString());

        // The checkbox and text handlers run after the plain fields; each one fully rewrites the
        // widgets it owns, so their order among themselves does not change the result.
        ciperCheckboxHandler(sshUiModel.getCipher());
        hmacCheckboxHandler(sshUiModel.getHmac());
        // The three key-exchange values go into one call because sshKeyExchangeParameterHandler
        // clears both checkbox groups once before applying the method list and the host key list.
        sshKeyExchangeParameterHandler(sshUiModel.getKeyExchangeMethod(),
                sshUiModel.getKeyReExchange(), sshUiModel
                        .getHostKeyAlgorithm());
        // Client, server and log level each map one raw value from the SSH model to display text
        // through a lookup in SSHDataConstants.
        sshClientParamterHandler(sshUiModel.getHostValidation());
        sshServerParameterHandler(sshUiModel.getServerAuth());
		sshLogLevelParameterHandler(sshUiModel.getLogLevel());
    }

    /**
     * Deselects and disables all cipher checkboxes.
     */
    private void deselectCipherCheckBoxes() {
        ((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox()
                .setSelected(false);
        ((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox()
                .setSelected(false);
        ((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setSelected(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox()
                .setSelected(false);
        ((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox()
                .setSelected(false);

        ((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox()
                .setEnabled(false);
        ((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox()
                .setEnabled(false);
        ((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox().setEnabled(
                false);
        ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox()
                .setEnabled(false);
        ((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox().setEnabled(
                false);
    }

    /**
     * Shows the model's cipher list, names joined by '&', as ticked boxes. Every box is first
     * cleared and disabled, then each token is compared, ignoring case, with the names above, and
     * a match ticks its box and keeps it disabled. Example: "aes128ctr&3DESCBC" ticks AES128CTR
     * and 3DESCBC and leaves the other eight of the ten boxes clear. Unknown or empty tokens match
     * nothing, so an empty string leaves all ten clear; a null string throws NullPointerException
     * at split.
     */
    public void ciperCheckboxHandler(String ciper) {
        // Clearing first is what removes ticks for ciphers no longer in the list; without it boxes
        // ticked by an earlier update would stay ticked.
        deselectCipherCheckBoxes();

        // split takes a regular expression, but '&' has no special meaning there, so the string is
        // cut at each literal ampersand and trailing empty tokens are dropped; "a&&b" yields an
        // empty middle token that matches nothing.
        String[] ciperlist = ciper.split("&");

        // The if-else chain lets each token tick at most one box; a repeated token just ticks the
        // same box again.
        for (String cipervalue : ciperlist) {
            // equalsIgnoreCase compares the whole token, so a token with surrounding spaces such
            // as " AES128CTR" matches nothing and its box stays clear.
            if (cipervalue.equalsIgnoreCase(AES128CTR)) {
                ((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES128CTRCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(AES128CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES128CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(RIJNDAEL128CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL128CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(AES256CTR)) {
                ((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES256CTRCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(AES256CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES256CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(RIJNDAEL256CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL256CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(AES192CTR)) {
                ((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES192CTRCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(AES192CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getAES192CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(RIJNDAEL192CBC)) {
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).getRIJNDAEL192CBCCheckBox()
                        .setEnabled(false);
            } else if (cipervalue.equalsIgnoreCase(_3DESCBC)) {
                ((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox()
                        .setSelected(true);
                ((SSHCiperPanel) getCiperPanel()).get3DESCBCCheckBox()
                        .setEnabled(false);
            }
        }
    }

    /**
     * Deselects and disables all HMAC checkboxes.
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
    }

    /**
     * Same scheme for the five HMAC boxes: clear and disable all, split the '&' list, and tick
     * each box whose name matches a whole token ignoring case. Because tokens are compared whole,
     * "SHA1_96" ticks only the SHA1-96 box and not SHA1. A null string throws at split; an empty
     * one leaves all five clear.
     */
    public void hmacCheckboxHandler(String hmac) {
        deselectHmacCheckBoxes();

        String[] hmaclist = hmac.split("&");

        for (String hmacvalue : hmaclist) {
            // Example: "sha1&SHA2_256" ticks the SHA1 and SHA256 boxes and leaves SHA1-96, MD5 and
            // MD5-96 clear and disabled.
            if (hmacvalue.equalsIgnoreCase(SHA1)) {
                ((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setSelected(
                        true);
                ((SSHHmacPanel) getHmacPanel()).getSHA1CheckBox().setEnabled(
                        false);
            } else if (hmacvalue.equalsIgnoreCase(SHA1_96)) {
                ((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox()
                        .setSelected(true);
                ((SSHHmacPanel) getHmacPanel()).getSHA196CheckBox().setEnabled(
                        false);
            } else if (hmacvalue.equalsIgnoreCase(SHA2_256)) {
                ((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox()
                        .setSelected(true);
                ((SSHHmacPanel) getHmacPanel()).getSHA256CheckBox().setEnabled(
                        false);
            } else if (hmacvalue.equalsIgnoreCase(MD5)) {
                ((SSHHmacPanel) getHmacPanel()).getMD5CheckBox().setSelected(
                        true);
                ((SSHHmacPanel) getHmacPanel()).getMD5CheckBox()
                        .setEnabled(false);
            } else if (hmacvalue.equalsIgnoreCase("MD5_96")) {
                ((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setSelected(
                        true);
                ((SSHHmacPanel) getHmacPanel()).getMD596CheckBox().setEnabled(
                        false);
            }
        }
    }

    /**
     * Disables and deselects all Key Exchange checkboxes.
     */
    private void deselectSSHKeyExchangeCheckBoxes() {
        // The local variable shadows the field of the same name but holds the same object, taken
        // through the lazy getter.
        SSHKeyExchangePanel sshKeyExchangePanel = ((SSHKeyExchangePanel) getSSHKeyExchangePanel());
        // Only the two checkbox groups are reset here; the key re-exchange text field needs no
        // clearing because the handler overwrites it on every call.
        disableAndDeselectCheckBox(sshKeyExchangePanel
                .getHostKeyAlgorithmCheckBoxGroup());
        disableAndDeselectCheckBox(sshKeyExchangePanel
                .getKeyExchangeMethodCheckBoxGroup());
    }

    /**
     * Deselects and disables a list of select boxes.
     * 
     * @param checkBoxGroup
     *            the select boxes to deselect
     */
    private void disableAndDeselectCheckBox(List<JCheckBox> checkBoxGroup) {
        // Each box in the list is both unticked and disabled; an empty list changes nothing, and a
        // null list throws NullPointerException at the loop.
        for (JCheckBox checkBox : checkBoxGroup) {
            checkBox.setSelected(false);
            checkBox.setEnabled(false);
        }
    }

    /**
     * Handles the Key Exchange parameters.
     * 
     * @param keyExchangeMethod
     *            the key exchange method (1 or more)
     * @param keyReExchange
     *            the key re-exchange time setting
     * @param hostKeyAlgorithm
     *            the host key algorithm type (1 or more)
     */
    public void sshKeyExchangeParameterHandler(String keyExchangeMethod,
            String keyReExchange, String hostKeyAlgorithm) {
        // Clearing both groups first means a null argument leaves its group with every box
        // unticked and disabled, and a value dropped since the last update loses its tick.
        deselectSSHKeyExchangeCheckBoxes();

        SSHKeyExchangePanel sshKeyExchangePanel = ((SSHKeyExchangePanel) getSSHKeyExchangePanel());
        // Key Exchange Method
        if (keyExchangeMethod != null) {
            // Unlike the cipher and HMAC handlers, matching here uses equals, so a token must
            // agree in case with each constant's getTl1Value; a token in another case ticks
            // nothing. No setEnabled call is made, so boxes in the groups keep the disabled state
            // the clearing step gave them.
            String[] keyExchangeMethodDataArray = keyExchangeMethod
                    .split("&");
            for (String keyExchangeMethodData : keyExchangeMethodDataArray) {
                if (keyExchangeMethodData
                        .equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP1
                                .getTl1Value())) {
                    sshKeyExchangePanel.getKeyExchangeMethodCheckBoxDHGROUP1()
                            .setSelected(true);
                } else if (keyExchangeMethodData
                        .equals(SSHDataConstants.KeyExchangeMethodData.DHGROUP14
                                .getTl1Value())) {
                    sshKeyExchangePanel
                            .getKeyExchangeMethodCheckBoxDHGROUP14().setSelected(
                                    true);
                } else if (keyExchangeMethodData
                        .equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP256
                                .getTl1Value())) {
                    sshKeyExchangePanel
                            .getKeyExchangeMethodCheckBoxECDHNISTP256()
                            .setSelected(true);
                } else if (keyExchangeMethodData
                        .equals(SSHDataConstants.KeyExchangeMethodData.ECDHNISTP384
                                .getTl1Value())) {
                    sshKeyExchangePanel
                            .getKeyExchangeMethodCheckBoxECDHNISTP384()
                            .setSelected(true);
                }
            }
        }

        // Key Re-exchange
        sshKeyExchangePanel
                .getKeyReExchangeField()
                .setText(
                        SSHDataConstants.KeyReExchangeData
                                .getDisplayValue(keyReExchange));

        // Host Key Algorithm
        if (hostKeyAlgorithm != null) {
            // Host key algorithms use the same case-sensitive '&' matching, and only DSA and RSA
            // tokens tick a box. Before this, the re-exchange field took its text from
            // KeyReExchangeData.getDisplayValue with no null check here, so how a null
            // keyReExchange shows depends on that method.
            String[] hostKeyAlgorithmDataArray = hostKeyAlgorithm.split("&");
            for (String hostKeyAlgorithmData : hostKeyAlgorithmDataArray) {
                if (hostKeyAlgorithmData
                        .equals(SSHDataConstants.HostKeyAlgorithmData.DSA
                                .getTl1Value())) {
                    sshKeyExchangePanel.getHostKeyAlgorithmCheckBoxDSA()
                            .setSelected(true);
                } else if (hostKeyAlgorithmData
                        .equals(SSHDataConstants.HostKeyAlgorithmData.RSA
                                .getTl1Value())) {
                    sshKeyExchangePanel.getHostKeyAlgorithmCheckBoxRSA()
                            .setSelected(true);
                }
            }
        }
    }

    /**
     * Handles the SSH client parameters.
     * 
     * @param hostKeyValidation
     *            the host key validation setting
     */
    public void sshClientParamterHandler(String hostKeyValidation) {
        // No clearing is needed: the field's text is replaced on every call with the display form
        // of the raw value, looked up in HostKeyValidationData.
        SSHClientPanel sshClientPanel = ((SSHClientPanel) getSSHClientPanel());
        sshClientPanel.getHostKeyValidationField().setText(
                SSHDataConstants.HostKeyValidationData
                        .getDisplayValue(hostKeyValidation));
    }

    /**
     * Handles the SSH server parameters.
     * 
     * @param serverAuth
     *            the server authentication method setting
     */
    public void sshServerParameterHandler(String serverAuth) {
        // Same shape as the client handler: the server authentication value from the SSH model is
        // mapped through ServerAuthData.getDisplayValue and replaces the field's text.
        SSHServerPanel sshServerPanel = ((SSHServerPanel) getSSHServerPanel());
        sshServerPanel.getServerAuthField().setText(
                SSHDataConstants.ServerAuthData.getDisplayValue(serverAuth));
    }
    
    /**
     * Same shape as the client and server handlers: one raw value from the SSH model, mapped by
     * SSHLogLevelData.getDisplayValue, replaces the log-level field text on each tableChanged.
     */
    public void sshLogLevelParameterHandler(String logLevel) {
        SSHLogLevelPanel sshLogLevelPanel = ((SSHLogLevelPanel) getSSHLogLevelPanel());
        sshLogLevelPanel.getLogLevelField().setText(SSHDataConstants.SSHLogLevelData.getDisplayValue(logLevel));
    }
}
