/*
 * Builds an edit panel with two independent radio-button pairs under a label each: one pair
 * enables or disables the HTTP server, the other the HTTPS server. Every widget and both
 * ButtonGroups are created lazily by their getters and cached, and initialize triggers the whole
 * build once through getServerPanel. Callers preset the choice with setHttpServer and
 * setHttpsServer, which take the Enabled and Disabled strings produced by HTTPSInfoModel. They
 * read the choice back through the getCurrentSelected methods, isSelected or getSelected. Runtime
 * exceptions during construction are printed to standard error and swallowed, so a getter that
 * failed can return null or a partly configured widget.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel for enabling or disabling the HTTP and HTTPS servers.
 */
public class HTTPSEditParameterPanel extends JPanel implements
        DCNClientResource {
	private static final long serialVersionUID = -8295512443542527949L;
	// HTTPServer Label
    private JLabel httpserverLabel = null;
    // HTTPSServer Label
    private JLabel httpsserverLabel = null;
    // radio button group for the http server
    private ButtonGroup httpServerButtonGroup = null;
    // radio button group for the https server
    private ButtonGroup httpsServerButtonGroup = null;
    // enable radio button for http server
    private JRadioButton httpEnable = null;
    // enable radio button for https  server
    private JRadioButton httpsEnable = null;
    // disable radio button for http server
    private JRadioButton httpDisable = null;
    // disable radio button https  server
    private JRadioButton httpsDisable = null;
    // panel to contain all the fields.
    private JPanel serverPanel = null;

    /**
     * The whole build runs in the constructor, so every widget exists once construction returns
     * unless a getter failed.
     */
    public HTTPSEditParameterPanel() {
        super();
        initialize();
    }

    /**
     * Method for initializing the layout and contents of the panel
     */
    private void initialize() {
        try {
            this.setName("HTTPSEditParameterPanel");
            this.setLayout(new GridBagLayout());
            // The server panel sits at the top left of this panel; weightx 1.0 lets its cell take
            // spare width without stretching it, since fill is NONE.
            GridBagConstraints constraintsServerPanel = new GridBagConstraints();
            constraintsServerPanel.gridx = 0;
            constraintsServerPanel.gridy = 0;
            constraintsServerPanel.fill = GridBagConstraints.NONE;
            constraintsServerPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsServerPanel.insets = new Insets(0, 0, 0, 0);
            constraintsServerPanel.weightx = 1.0;
            this.add(getServerPanel(), constraintsServerPanel);
        } catch (java.lang.RuntimeException re) {
            handleException(re);
        }
    }

    /**
     * Method for initializing the panel where all the fields are added
     */
    private JPanel getServerPanel() {
        if (serverPanel == null) {
            try {
                serverPanel = new JPanel();
                serverPanel.setName("ServerPanel");
                serverPanel.setLayout(new GridBagLayout());
                // A fixed preferred size of 270 by 80 pixels is used for the grid instead of a
                // size computed from the label and button texts.
                serverPanel.setPreferredSize(new Dimension(270, 80));
                GridBagConstraints constraintsHTTPServerLabel = new GridBagConstraints();
                // Row 0 holds the HTTP label in column 0 and the HTTPS label in column 1.
                constraintsHTTPServerLabel.gridx = 0;
                constraintsHTTPServerLabel.gridy = 0;
                constraintsHTTPServerLabel.fill = GridBagConstraints.NONE;
                constraintsHTTPServerLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsHTTPServerLabel.insets = new Insets(0, 5, 0, 0);
                serverPanel.add(getHTTPServerLabel(),
                        constraintsHTTPServerLabel);

                GridBagConstraints constraintsHTTPSServerLabel = new GridBagConstraints();
                constraintsHTTPSServerLabel.gridx = 1;
                constraintsHTTPSServerLabel.gridy = 0;
                constraintsHTTPSServerLabel.fill = GridBagConstraints.NONE;
                constraintsHTTPSServerLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsHTTPSServerLabel.insets = new Insets(0, 5, 0, 0);
                serverPanel.add(getHTTPSServerLabel(),
                        constraintsHTTPSServerLabel);

                
                GridBagConstraints constraintsHTTPEnableRadioButton = new GridBagConstraints();
                // Column 0 holds the HTTP pair, with enable in row 1 and disable in row 2.
                constraintsHTTPEnableRadioButton.gridx = 0;
                constraintsHTTPEnableRadioButton.gridy = 1;
                constraintsHTTPEnableRadioButton.fill = GridBagConstraints.NONE;
                constraintsHTTPEnableRadioButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsHTTPEnableRadioButton.insets = new Insets(0, 5, 0, 0);
                serverPanel.add(getHttpEnableRadioButton(),
                        constraintsHTTPEnableRadioButton);

                GridBagConstraints constraintsHTTPSEnableRadioButton = new GridBagConstraints();
                constraintsHTTPSEnableRadioButton.gridx = 0;
                constraintsHTTPSEnableRadioButton.gridy = 2;
                constraintsHTTPSEnableRadioButton.fill = GridBagConstraints.NONE;
                constraintsHTTPSEnableRadioButton.anchor = GridBagConstraints.NORTHWEST;
                // Both row-2 cells carry weightx and weighty 1.0, so extra space goes below and to
                // the right of the buttons and the grid stays packed at the top left; the 4-pixel
                // bottom inset pads the last row.
                constraintsHTTPSEnableRadioButton.weightx = 1.0;
                constraintsHTTPSEnableRadioButton.weighty = 1.0;
                constraintsHTTPSEnableRadioButton.insets = new Insets(2, 5, 4,
                        0);
                serverPanel.add(getHttpDisableRadioButton(),
                        constraintsHTTPSEnableRadioButton);

                GridBagConstraints constraintsBothEnableRadioButton = new GridBagConstraints();
                // Column 1 holds the HTTPS pair with no left inset, with enable in row 1 and
                // disable in row 2.
                constraintsBothEnableRadioButton.gridx = 1;
                constraintsBothEnableRadioButton.gridy = 1;
                constraintsBothEnableRadioButton.fill = GridBagConstraints.NONE;
                constraintsBothEnableRadioButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsBothEnableRadioButton.insets = new Insets(0, 0, 0,
                        0);
                serverPanel.add(getHttpsEnableRadioButton(),
                        constraintsBothEnableRadioButton);

                GridBagConstraints constraintsBothDisableRadioButton = new GridBagConstraints();
                constraintsBothDisableRadioButton.gridx = 1;
                constraintsBothDisableRadioButton.gridy = 2;
                constraintsBothDisableRadioButton.fill = GridBagConstraints.NONE;
                constraintsBothDisableRadioButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsBothDisableRadioButton.weightx = 1.0;
                constraintsBothDisableRadioButton.weighty = 1.0;
                constraintsBothDisableRadioButton.insets = new Insets(2, 0, 4,
                        0);
                serverPanel.add(getHttpsDisableRadioButton(),
                        constraintsBothDisableRadioButton);

                // The groups are built after all four buttons are placed. Calling the group
                // getters here makes each pair mutually exclusive from the start, while the two
                // groups stay independent of each other.
                this.getHttpServerButtonGroup();
                this.getHttpsServerButtonGroup();
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return serverPanel;
    }

    /**
     * Method for initialising the HTTP server label
     */
    private JLabel getHTTPServerLabel() {
        if (httpserverLabel == null) {
            try {
                httpserverLabel = new JLabel();
                httpserverLabel.setName("HTTP Server");
                httpserverLabel.setText(clientBundle
                        .getStringSafely("Label.HTTPServer"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpserverLabel;
    }

    private JLabel getHTTPSServerLabel() {
        if (httpsserverLabel == null) {
            try {
                httpsserverLabel = new JLabel();
                httpsserverLabel.setName("HTTPS Server");
                httpsserverLabel.setText(clientBundle
                        .getStringSafely("Label.HTTPSServer"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpsserverLabel;
    }

    /**
     * Method for initialising the http Enable Radio button.
     */
    public JRadioButton getHttpEnableRadioButton() {
        if (httpEnable == null) {
            try {
                // No button is selected at first; a selection comes only from the user or from
                // setHttpServer and setHttpsServer.
                httpEnable = new JRadioButton();
                httpEnable.setName("HttpEnableRadioButton");
                httpEnable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                httpEnable.setText(clientBundle
                        .getStringSafely("Server.HTTP.Enabled"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpEnable;
    }

    /**
     * Method for initialising the https Enable Radio button.
     */
    public JRadioButton getHttpsEnableRadioButton() {
        if (httpsEnable == null) {
            try {
                httpsEnable = new JRadioButton();
                httpsEnable.setName("HttpsEnableRadioButton");
                httpsEnable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                httpsEnable.setText(clientBundle
                        .getStringSafely("Server.HTTPS.Enabled"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpsEnable;
    }

    /**
     * Method for initialising the http Disable Radio button.
     */
    public JRadioButton getHttpDisableRadioButton() {
        if (httpDisable == null) {
            try {
                httpDisable = new JRadioButton();
                httpDisable.setName("BothEnableRadioButton");
                httpDisable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                httpDisable.setText(clientBundle
                        .getStringSafely("Server.HTTP.Disabled"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpDisable;
    }

    /**
     * Method for initialising the https Disable Radio button.
     */
    public JRadioButton getHttpsDisableRadioButton() {
        if (httpsDisable == null) {
            try {
                httpsDisable = new JRadioButton();
                httpsDisable.setName("BothdisableRadioButton");
                httpsDisable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                httpsDisable.setText(clientBundle
                        .getStringSafely("Server.HTTPS.Disabled"));
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpsDisable;
    }

    /**
     * Method for creating the group of radio buttons on the edit panel.
     */
    public ButtonGroup getHttpServerButtonGroup() {
        if (httpServerButtonGroup == null) {
            try {
                // Groups only the HTTP pair, so choosing HTTP enable clears HTTP disable but
                // leaves the HTTPS choice as it is.
                httpServerButtonGroup = new ButtonGroup();
                httpServerButtonGroup.add(getHttpEnableRadioButton());
                httpServerButtonGroup.add(getHttpDisableRadioButton());
            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpServerButtonGroup;
    }

    /**
     * Pairs the HTTPS enable and disable buttons the same way, independently of the HTTP group.
     */
    public ButtonGroup getHttpsServerButtonGroup() {
        if (httpsServerButtonGroup == null) {
            try {
                httpsServerButtonGroup = new ButtonGroup();
                httpsServerButtonGroup.add(getHttpsEnableRadioButton());
                httpsServerButtonGroup.add(getHttpsDisableRadioButton());

            } catch (java.lang.RuntimeException re) {
                handleException(re);
            }
        }
        return httpsServerButtonGroup;
    }

    /**
     * Method to set the radio button to selected mode if it equals with the
     * passed parameter
     */
    public void setHttpServer(String httpserverEnabled) {
        if (httpserverEnabled == null) {
            return;
        }

        // Matching is exact and case-sensitive against the literals Disabled and Enabled, which
        // are the values of HTTPSInfoModel.DISABLED and ENABLED; any other value leaves the
        // current selection untouched.
        if (httpserverEnabled.equals("Disabled")) {
            getHttpDisableRadioButton().setSelected(true);
        } else if (httpserverEnabled.equals("Enabled")) {
            getHttpEnableRadioButton().setSelected(true);
        }
    }

    public void setHttpsServer(String httpsserverEnabled) {
        if (httpsserverEnabled == null) {
            return;
        }

        // Same rule as setHttpServer; the checks run in a different order, which changes nothing
        // because the two values are distinct.
        if (httpsserverEnabled.equals("Enabled")) {
            getHttpsEnableRadioButton().setSelected(true);
        } else if (httpsserverEnabled.equals("Disabled")) {
            getHttpsDisableRadioButton().setSelected(true);
        }
    }

    /**
     * Exception Handling
     */
    private void handleException(RuntimeException exception) {
        // Prints the stack trace and returns, so the caller carries on with whatever the failing
        // getter managed to build.
        exception.printStackTrace(System.err);
    }

    /**
     * Determine if one of the buttons is selected
     */
    public boolean isSelected() {
        boolean areAnySelected = false;

        // True when either group has a choice, so it cannot show whether both servers have one:
        // with only HTTP enable chosen it still returns true.
        if (getHttpDisableRadioButton().isSelected()
                || getHttpEnableRadioButton().isSelected()
                || getHttpsEnableRadioButton().isSelected()
                || getHttpsDisableRadioButton().isSelected()) {
            areAnySelected = true;
        }

        return areAnySelected;
    }

    /**
     * Returns the text of the selected HTTP server radio button.
     */
    public String getCurrentSelectedHttpServer() {
        // Anything other than a selected enable button, including no selection at all, yields the
        // disabled text. The result is localized bundle text, not the Enabled or Disabled literals
        // that setHttpServer accepts.
        if (getHttpEnableRadioButton().isSelected()) {
            return clientBundle.getStringSafely("Server.HTTP.Enabled");
        } else {
            return clientBundle.getStringSafely("Server.HTTP.Disabled");
        }
    }

    /**
     * Same rule for the HTTPS pair: the enabled text only when HTTPS enable is selected, otherwise
     * the disabled text.
     */
    public String getCurrentSelectedHttpsServer() {
        if (getHttpsEnableRadioButton().isSelected()) {
            return clientBundle.getStringSafely("Server.HTTPS.Enabled");
        } else {
            return clientBundle.getStringSafely("Server.HTTPS.Disabled");
        }
    }

    /**
     * Returns the radio button that is currently selected.
     */
    public JRadioButton getSelected() {
        // Returns the first selected button in a fixed order: HTTP enable, HTTPS enable, HTTP
        // disable, HTTPS disable. Each group can hold its own selection, so with HTTP disabled and
        // HTTPS enabled this returns the HTTPS enable button. Null checks skip buttons that were
        // never created, and null is returned when nothing is selected.
        if (httpEnable != null && httpEnable.isSelected()) {
            return httpEnable;
        }
        if (httpsEnable != null && httpsEnable.isSelected()) {
            return httpsEnable;
        }
        if (httpDisable != null && httpDisable.isSelected()) {
            return httpDisable;
        }
        if (httpsDisable != null && httpsDisable.isSelected()) {
            return httpsDisable;
        }
        return null;
    }
}
