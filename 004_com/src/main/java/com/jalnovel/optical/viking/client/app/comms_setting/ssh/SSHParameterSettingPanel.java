/*
 * Builds a Swing panel for three SSH settings: server enabled or disabled, the maximum number of
 * sessions, and the idle timeout. The constructor calls initialize, which stacks three sub-panels
 * in a single column. Every widget is created on the first call to its getter and cached in a
 * field, so later calls return the same instance. Callers load values with setServer,
 * setMaxSessions and setIdleTimeout, each of which stores the value and also shows it in its
 * widget. Edited values are read back with getServerValue, getMaximumSessionsValue and
 * getIdleValue, while getServer, getMaximumSessions and getIdleTimeout still return what was last
 * set.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public final class SSHParameterSettingPanel extends JPanel implements
    DCNClientResource {

    /**
     * Last value passed to setIdleTimeout. User edits to the text field never change it, so
     * comparing it with getIdleValue shows whether the displayed value differs from the loaded
     * one.
     */
    private String idleTimeout;

    /**
     * Last value passed to setMaxSessions. It is kept apart from the text field in the same way as
     * idleTimeout.
     */
    private String maximumSessions;

    /**
     * Last non-null value passed to setServer. It stays null until setServer receives a non-null
     * argument.
     */
    private String server;

    private JLabel idleTimeoutLabel = null;

    private JMarginTextField idleTimeoutNumericTextField = null;

    /**
     * Document installed in the idle timeout field. It is created in the same getter as the field
     * and gets bounds 0 to 99 there.
     */
    private LongFilterDocument idleTimeOutDoc = null;

    private JPanel idleTimeoutPanel = null;

    private JLabel maximumSessionsLabel = null;

    private JMarginTextField maximumSessionsNumericTextField = null;

    /**
     * Document installed in the maximum sessions field. It is created together with that field and
     * gets bounds 1 to 18.
     */
    private LongFilterDocument maximumSessionDoc = null;

    private JPanel maximumSessionsPanel = null;

    /**
     * Links the Enabled and Disabled radio buttons so that selecting one deselects the other. It
     * is built from getServerPanel.
     */
    private ButtonGroup serverButtonGroup = null;

    private JRadioButton serverDisableRadioButton = null;

    private JRadioButton serverEnableRadioButton = null;

    private JPanel serverPanel = null;

    private JLabel serverLabel = null;

    public SSHParameterSettingPanel() {
        super();
        initialize();
    }

    private void handleException(Throwable exception) {
    }

    /**
     * Places the three sub-panels in one column at rows 0, 1 and 2. Each uses fill NONE with a
     * NORTHWEST anchor, so each keeps its preferred size and sits at the left.
     */
    private void initialize() {
        try {
            GridBagConstraints gridBagConstraints;
            setName("SSHParameterSettingPanel");
            setLayout(new GridBagLayout());

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            // With weightx 1.0 and no fill, the spare width goes to the cell and not to the
            // sub-panel. The anchor then keeps the sub-panel left-aligned.
            gridBagConstraints.weightx = 1.0;
            add(getServerPanel(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            add(getMaximumSessionsPanel(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            // Only the last row has weighty 1.0, so spare height goes to that row. Because of the
            // NORTHWEST anchor, all three rows stay packed at the top of the panel.
            gridBagConstraints.weighty = 1.0;
            add(getIdleTimeoutPanel(), gridBagConstraints);

        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Creates the right-aligned label beside the idle timeout field. Its 215-pixel preferred width
     * matches the other two labels, so the fields in column 1 of each sub-panel line up
     * vertically.
     */
    private JLabel getIdleTimeoutLabel() {
        if (idleTimeoutLabel == null) {
            try {
                idleTimeoutLabel = new JLabel();
                idleTimeoutLabel.setName("IdleTimeoutLabel");
                idleTimeoutLabel.setText("Idle timeout:");
                idleTimeoutLabel.setMaximumSize(new Dimension(215, 20));
                idleTimeoutLabel.setForeground(Color.black);
                idleTimeoutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                idleTimeoutLabel.setPreferredSize(new Dimension(215, 20));
                idleTimeoutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                // Replaces the literal text set above with the text from the bundle. Whatever this
                // lookup returns is what the label shows.
                idleTimeoutLabel.setText(clientBundle
                        .getStringSafely("Label.SSH.IdleTimeout"));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return idleTimeoutLabel;
    }

    /**
     * Creates the idle timeout field and its LongFilterDocument. The bounds are set on the
     * document before it is installed with setDocument.
     */
    JMarginTextField getIdleTimeoutNumericTextField() {
        if (idleTimeoutNumericTextField == null) {
            try {
                idleTimeoutNumericTextField = new JMarginTextField();
                idleTimeOutDoc = new LongFilterDocument();
                idleTimeoutNumericTextField.setName("IdleTimeoutNumericTextField");
                idleTimeoutNumericTextField.setPreferredSize(new Dimension(100, 21));
                // Sets the range 0 to 99 on the idle timeout document. The tooltip below is taken
                // from the bundle entry for an infinite timeout.
                idleTimeOutDoc.setMinValue(0);
                idleTimeOutDoc.setMaxValue(99);
                idleTimeoutNumericTextField.setDocument(idleTimeOutDoc);
                idleTimeoutNumericTextField.setToolTipText(clientBundle
                        .getStringSafely("Tooltip.InfiniteTimeout"));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return idleTimeoutNumericTextField;
    }

    /**
     * Builds a two-column row with the label at column 0, anchored NORTHEAST, and the field at
     * column 1, anchored NORTHWEST. The field cell takes the extra width through weightx.
     */
    private JPanel getIdleTimeoutPanel() {
        if (idleTimeoutPanel == null) {
            try {
                GridBagConstraints gridBagConstraints10;
                GridBagConstraints gridBagConstraints12;
                // The field is assigned before getIdleTimeoutPanel is called below, so that inner
                // call sees a non-null field. It returns this same panel instead of recursing
                // again.
                idleTimeoutPanel = new JPanel();
                idleTimeoutPanel.setName("IdleTimeoutPanel");
                idleTimeoutPanel.setLayout(new GridBagLayout());

                gridBagConstraints10 = new GridBagConstraints();
                gridBagConstraints10.gridx = 0;
                gridBagConstraints10.gridy = 0;
                gridBagConstraints10.fill = GridBagConstraints.NONE;
                gridBagConstraints10.anchor = GridBagConstraints.NORTHEAST;
                gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
                getIdleTimeoutPanel().add(getIdleTimeoutLabel(), gridBagConstraints10);

                gridBagConstraints12 = new GridBagConstraints();
                gridBagConstraints12.gridx = 1;
                gridBagConstraints12.gridy = 0;
                gridBagConstraints12.fill = GridBagConstraints.NONE;
                gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints12.weightx = 1.0;
                gridBagConstraints12.weighty = 1.0;
                gridBagConstraints12.insets = new Insets(0, 4, 4, 4);
                getIdleTimeoutPanel()
                        .add(getIdleTimeoutNumericTextField(),
                             gridBagConstraints12);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return idleTimeoutPanel;
    }

    /**
     * Builds the maximum sessions label the same way as the idle timeout label, with the same 215
     * by 20 size. Its bundle text comes from getString, not getStringSafely.
     */
    private JLabel getMaximumSessionsLabel() {
        if (maximumSessionsLabel == null) {
            try {
                maximumSessionsLabel = new JLabel();
                maximumSessionsLabel.setName("MaximumSessionsLabel");
                maximumSessionsLabel.setText("Maximum number of SSH sessions:");
                maximumSessionsLabel.setMaximumSize(new Dimension(215, 20));
                maximumSessionsLabel.setForeground(Color.black);
                maximumSessionsLabel
                        .setHorizontalTextPosition(SwingConstants.RIGHT);
                maximumSessionsLabel.setPreferredSize(new Dimension(215, 20));
                maximumSessionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                maximumSessionsLabel.setText(clientBundle
                        .getString("Label.SSH.MaxSession"));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return maximumSessionsLabel;
    }

    /**
     * Creates the maximum sessions field and its document, setting the bounds before installing
     * the document.
     */
    JMarginTextField getMaximumSessionsNumericTextField() {
        if (maximumSessionsNumericTextField == null) {
            try {
                maximumSessionsNumericTextField = new JMarginTextField();
                maximumSessionDoc = new LongFilterDocument();
                maximumSessionsNumericTextField
                        .setName("MaximumSessionsNumericTextField");
                maximumSessionsNumericTextField
                        .setPreferredSize(new Dimension(100, 21));
                // Sets the session range to 1 to 18, so unlike the idle timeout the lower bound
                // here is 1, not 0.
                maximumSessionDoc.setMinValue(1);
                maximumSessionDoc.setMaxValue(18);
                maximumSessionsNumericTextField.setDocument(maximumSessionDoc);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return maximumSessionsNumericTextField;
    }

    /**
     * Same two-column layout as the idle timeout row. It also relies on assigning
     * maximumSessionsPanel before the self-calls below.
     */
    private JPanel getMaximumSessionsPanel() {
        if (maximumSessionsPanel == null) {
            try {
                GridBagConstraints gridBagConstraints7;
                GridBagConstraints gridBagConstraints9;
                maximumSessionsPanel = new JPanel();
                maximumSessionsPanel.setName("MaximumSessionsPanel");
                maximumSessionsPanel.setLayout(new GridBagLayout());

                gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 0;
                gridBagConstraints7.fill = GridBagConstraints.NONE;
                gridBagConstraints7.anchor = GridBagConstraints.NORTHEAST;
                gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
                getMaximumSessionsPanel()
                        .add(getMaximumSessionsLabel(), gridBagConstraints7);

                gridBagConstraints9 = new GridBagConstraints();
                gridBagConstraints9.gridx = 1;
                gridBagConstraints9.gridy = 0;
                gridBagConstraints9.fill = GridBagConstraints.NONE;
                gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints9.weightx = 1.0;
                gridBagConstraints9.weighty = 1.0;
                gridBagConstraints9.insets = new Insets(0, 4, 4, 4);
                getMaximumSessionsPanel()
                        .add(getMaximumSessionsNumericTextField(),
                             gridBagConstraints9);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return maximumSessionsPanel;
    }

    /**
     * Returns the current text of the idle timeout field, including any user edits, as opposed to
     * the loaded value from getIdleTimeout.
     */
    public String getIdleValue() {
        return (getIdleTimeoutNumericTextField().getText());
    }

    public String getMaximumSessions() {
        return maximumSessions;
    }

    public String getMaximumSessionsValue() {
        return (getMaximumSessionsNumericTextField().getText());
    }

    public String getIdleTimeout() {
        return idleTimeout;
    }

    /**
     * Stores the value and writes it into the field in one step, so the field and idleTimeout
     * agree right after the call. Creates the field first if it does not yet exist.
     */
    public void setIdleTimeout(final String value) {
        idleTimeout = value;

        getIdleTimeoutNumericTextField().setText(value);
    }

    /**
     * Works like setIdleTimeout but for the maximum sessions field. Note that the matching getter
     * is named getMaximumSessions.
     */
    public void setMaxSessions(final String value) {
        maximumSessions = value;

        getMaximumSessionsNumericTextField().setText(value);
    }

    /**
     * A null argument returns at once, leaving both the server field and the selected radio button
     * unchanged.
     */
    public void setServer(String _server) {
        if (_server == null)
            return;

        this.server = _server;

        // Only an exact, case-sensitive match with the ENABLED TL1 value selects Enabled. Any
        // other non-null string, such as an empty one, selects Disabled.
        if (PARAM_FTP_SERVER.ENABLED.getTL1Value().equals(this.server))
            getServerEnableRadioButton().setSelected(true);
        else
            getServerDisableRadioButton().setSelected(true);
    }

    public String getServer() {
        return server;
    }

    /**
     * Maps the selected radio button back to a TL1 value: Enabled gives the ENABLED value, and
     * anything else gives the DISABLED value.
     */
    public String getServerValue() {
        if (getServerEnableRadioButton().isSelected())
            return PARAM_FTP_SERVER.ENABLED.getTL1Value();

        return PARAM_FTP_SERVER.DISABLED.getTL1Value();
    }

    /**
     * Adds both radio buttons to one group, creating them first if needed. It is called from
     * getServerPanel, so the buttons are mutually exclusive once the panel is built.
     */
    private ButtonGroup getServerButtonGroup() {
        if (serverButtonGroup == null) {
            try {
                serverButtonGroup = new ButtonGroup();
                serverButtonGroup.add(getServerEnableRadioButton());
                serverButtonGroup.add(getServerDisableRadioButton());
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverButtonGroup;
    }

    /**
     * Creates the Disabled button, whose text comes from the bundle. It starts unselected, because
     * Enabled is the default.
     */
    JRadioButton getServerDisableRadioButton() {
        if (serverDisableRadioButton == null) {
            try {
                serverDisableRadioButton = new JRadioButton();
                serverDisableRadioButton.setName("ServerDisableRadioButton");
                serverDisableRadioButton.setText("Disabled");
                serverDisableRadioButton
                        .setHorizontalAlignment(SwingConstants.LEFT);
                serverDisableRadioButton.setText(clientBundle
                        .getStringSafely("Server.Disabled"));

                // The preferred size is read after the bundle text is set, so its width fits that
                // text. Only the height is forced to 16, giving a compact row.
                final Dimension size = serverDisableRadioButton.getPreferredSize();
                size.height = 16;
                serverDisableRadioButton.setPreferredSize(size);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverDisableRadioButton;
    }

    public JRadioButton getServerEnableRadioButton() {
        if (serverEnableRadioButton == null) {
            try {
                serverEnableRadioButton = new JRadioButton();
                serverEnableRadioButton.setName("ServerEnableRadioButton");
                serverEnableRadioButton.setText("Enabled");
                // Enabled starts selected, so getServerValue returns the ENABLED value until
                // setServer or the user chooses Disabled.
                serverEnableRadioButton.setSelected(true);
                serverEnableRadioButton
                        .setHorizontalAlignment(SwingConstants.LEFT);
                serverEnableRadioButton.setText(clientBundle
                        .getStringSafely("Server.Enabled"));

                // Keeps the text-derived width but fixes the height at 16, matching the Disabled
                // button and the 16-pixel server label.
                final Dimension size = serverEnableRadioButton.getPreferredSize();
                size.height = 16;
                serverEnableRadioButton.setPreferredSize(size);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverEnableRadioButton;
    }

    /**
     * Places the label at column 0, Enabled at column 1 of row 0, and Disabled beneath Enabled at
     * column 1 of row 1. This makes the two options a vertical pair beside a single label.
     */
    private JPanel getServerPanel() {
        if (serverPanel == null) {
            try {
                GridBagConstraints gridBagConstraints3;
                GridBagConstraints gridBagConstraints4;
                GridBagConstraints gridBagConstraints5;
                serverPanel = new JPanel();
                serverPanel.setName("ServerPanel");
                serverPanel.setLayout(new GridBagLayout());

                gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.fill = GridBagConstraints.NONE;
                gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
                gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
                serverPanel.add(getServerLabel(), gridBagConstraints3);

                gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 1;
                gridBagConstraints4.gridy = 0;
                gridBagConstraints4.fill = GridBagConstraints.NONE;
                gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
                serverPanel
                        .add(getServerEnableRadioButton(), gridBagConstraints4);

                gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 1;
                gridBagConstraints5.fill = GridBagConstraints.NONE;
                gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints5.weightx = 1.0;
                gridBagConstraints5.weighty = 1.0;
                // The 2-pixel top inset separates the two buttons, and the 4-pixel bottom inset
                // spaces this sub-panel from the maximum sessions row.
                gridBagConstraints5.insets = new Insets(2, 0, 4, 0);
                serverPanel
                        .add(getServerDisableRadioButton(), gridBagConstraints5);
                // The returned group is not used here. The call is there to build the group now,
                // so the buttons are linked as soon as they appear on the panel.
                getServerButtonGroup();
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverPanel;
    }

    /**
     * Builds the server label with the same 215-pixel width as the other labels but a height of
     * 16, matching the radio buttons. Its bundle text replaces the literal text.
     */
    private JLabel getServerLabel() {
        if (serverLabel == null) {
            try {
                serverLabel = new JLabel();
                serverLabel.setName("Server");
                serverLabel.setText("Server:");
                serverLabel.setMaximumSize(new Dimension(215, 16));
                serverLabel.setForeground(Color.black);
                serverLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                serverLabel.setPreferredSize(new Dimension(215, 16));
                serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                serverLabel.setText(clientBundle
                        .getStringSafely("Label.SSH.Server"));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return serverLabel;
    }

}
