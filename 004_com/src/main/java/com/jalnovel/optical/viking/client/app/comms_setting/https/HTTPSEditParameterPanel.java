/*
 * Builds a small Swing panel with a label and four mutually exclusive radio buttons that pick
 * which web servers (HTTP, HTTPS, both, or both disabled) are selected. Every component is created
 * lazily by its getter and cached in a field, so each later call returns the same instance.
 * setServer turns a HTTPSInfoModel.ServerEnabled value into a button selection, and isSelected,
 * getCurrentSelectedServer and getSelected read the choice back as a flag, a localized string or
 * the button itself. Runtime errors during construction are printed to standard error and
 * swallowed.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class is the radio button panel of the edit parameter dialog of the View
 * of the HTTPS of Communication Setting.
 * 
 */
public class HTTPSEditParameterPanel extends JPanel implements DCNClientResource {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = -8295512443542527949L;

    /** Server Label */
    private JLabel serverLabel = null;

    /** Server button group */
    private ButtonGroup serverButtonGroup = null;

    /** HTTP Enable radio button */
    private JRadioButton httpEnable = null;

    /** HTTPS Enable radio button */
    private JRadioButton httpsEnable = null;
    
    /** both server Enabled radio button */
    private JRadioButton bothEnable = null;
    
    /** Both server disable radio button */
    private JRadioButton bothDisable = null;


    /** Header panel for Server */
    private JPanel serverPanel = null;

    /**
     * Constructor method
     */
    public HTTPSEditParameterPanel() {
        // Builds the whole component tree at once, so every button and the button group exist
        // before any public method runs.
        initialize();
    }

    /**
     * This method initializes this panel
     */
    private void initialize() {
        try {
            this.setName("HTTPSEditParameterPanel");
            this.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraintsServerPanel = new java.awt.GridBagConstraints();
            constraintsServerPanel.gridx = 0;
            constraintsServerPanel.gridy = 0;
            // With fill NONE the server panel keeps its preferred size, and weightx 1.0 gives any
            // extra width to its cell. With the NORTHWEST anchor, the panel stays in the top-left
            // corner when the dialog grows.
            constraintsServerPanel.fill = java.awt.GridBagConstraints.NONE;
            constraintsServerPanel.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsServerPanel.insets = new java.awt.Insets(0, 0, 0, 0);
            constraintsServerPanel.weightx = 1.0;
            this.add(this.getServerPanel(), constraintsServerPanel);

        } catch (RuntimeException re) {
            // Any failure is only logged, so the constructor still finishes and may return a panel
            // with no server panel in it.
            this.handleException(re);
        }
    }

    /**
     * initializes the server panel
     * 
     * @return serverPanel JPanel the server panel
     */
    private JPanel getServerPanel() {
        // Lazy creation: the layout below runs only on the first call; later calls return the
        // cached panel.
        if (this.serverPanel == null) {
            try {
                GridBagConstraints constraintsBothDisableRadioButton;
                GridBagConstraints constraintsBothEnableRadioButton;
                GridBagConstraints constraintsHTTPSEnableRadioButton;
                GridBagConstraints constraintsHTTPEnableRadioButton;
                GridBagConstraints constraintsServerLabel;
                this.serverPanel = new javax.swing.JPanel();
                this.serverPanel.setName("ServerPanel");
                this.serverPanel.setLayout(new java.awt.GridBagLayout());
                // Fixed preferred size of 300 by 80 pixels, which the outer layout respects
                // because it uses fill NONE.
                this.serverPanel.setPreferredSize(new java.awt.Dimension(300, 80));


                constraintsServerLabel = new java.awt.GridBagConstraints();
                constraintsServerLabel.gridx = 0;
                constraintsServerLabel.gridy = 0;
                constraintsServerLabel.fill = java.awt.GridBagConstraints.NONE;
                // The label sits in column 0 of row 0 and is indented 8 pixels from the left edge.
                // Its NORTHEAST anchor lines it up with the first button in column 1.
                constraintsServerLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsServerLabel.insets = new java.awt.Insets(0, 8, 0, 0);
                this.serverPanel.add(this.getServerLabel(), constraintsServerLabel);

                constraintsHTTPEnableRadioButton = new java.awt.GridBagConstraints();
                constraintsHTTPEnableRadioButton.gridx = 1;
                constraintsHTTPEnableRadioButton.gridy = 0;
                constraintsHTTPEnableRadioButton.fill = java.awt.GridBagConstraints.NONE;
                constraintsHTTPEnableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsHTTPEnableRadioButton.insets = new java.awt.Insets(0, 0, 0, 0);
                // The four buttons fill column 1, rows 0 to 3. The first one has no weight, so
                // only the lower three take extra space.
                this.serverPanel.add(this.getHttpEnableRadioButton(), constraintsHTTPEnableRadioButton);

                constraintsHTTPSEnableRadioButton = new java.awt.GridBagConstraints();
                constraintsHTTPSEnableRadioButton.gridx = 1;
                constraintsHTTPSEnableRadioButton.gridy = 1;
                constraintsHTTPSEnableRadioButton.fill = java.awt.GridBagConstraints.NONE;
                constraintsHTTPSEnableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
                // Weights of 1.0 on rows 1 to 3 share any extra height among those rows. Insets of
                // 2 above and 4 below add space between the lower buttons.
                constraintsHTTPSEnableRadioButton.weightx = 1.0;
                constraintsHTTPSEnableRadioButton.weighty = 1.0;
                constraintsHTTPSEnableRadioButton.insets = new java.awt.Insets(2, 0, 4, 0);
                this.serverPanel.add(this.getHttpsEnableRadioButton(),constraintsHTTPSEnableRadioButton);

                constraintsBothEnableRadioButton = new java.awt.GridBagConstraints();
                constraintsBothEnableRadioButton.gridx = 1;
                constraintsBothEnableRadioButton.gridy = 2;
                constraintsBothEnableRadioButton.fill = java.awt.GridBagConstraints.NONE;
                constraintsBothEnableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsBothEnableRadioButton.weightx = 1.0;
                constraintsBothEnableRadioButton.weighty = 1.0;
                constraintsBothEnableRadioButton.insets = new java.awt.Insets(2, 0, 4, 0);
                this.serverPanel.add(this.getBothEnableRadioButton(),constraintsBothEnableRadioButton);

                constraintsBothDisableRadioButton = new java.awt.GridBagConstraints();
                constraintsBothDisableRadioButton.gridx = 1;
                constraintsBothDisableRadioButton.gridy = 3;
                constraintsBothDisableRadioButton.fill = java.awt.GridBagConstraints.NONE;
                constraintsBothDisableRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsBothDisableRadioButton.weightx = 1.0;
                constraintsBothDisableRadioButton.weighty = 1.0;
                constraintsBothDisableRadioButton.insets = new java.awt.Insets(2, 0, 4, 0);
                this.serverPanel.add(this.getBothDisableRadioButton(),constraintsBothDisableRadioButton);

                // The result is thrown away; the call only builds the group. Because the getters
                // return the cached buttons, the group holds the very instances just added to the
                // panel, which makes them mutually exclusive.
                this.getServerButtonGroup(); 
            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        // If an exception occurred above, this may be a partly filled panel.
        return this.serverPanel;
    }

    /**
     * initializes the Server label
     * 
     * @return ServerLabel JLabel the Server label
     */
    private javax.swing.JLabel getServerLabel() {
        // Each getter follows the same pattern: create and configure on first call, then return
        // the cached field. After a caught exception it may return null or a partly set-up
        // component.
        if (this.serverLabel == null) {
            try {
                this.serverLabel = new javax.swing.JLabel();
                this.serverLabel.setName("Server");
                // clientBundle comes from the DCNClientResource interface this class implements.
                // All visible text is looked up by key in that bundle.
                this.serverLabel.setText(clientBundle.getStringSafely("Label.Server"));
            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return serverLabel;
    }

    /**
     * initializes the HTTP Enable button
     * 
     * @return HTTPEnableRadioButton JRadioButton the HTTP Enable button
     */
    public JRadioButton getHttpEnableRadioButton() {
        if (this.httpEnable == null) {
            try {
                this.httpEnable = new javax.swing.JRadioButton();
                this.httpEnable.setName("HttpEnableRadioButton");
                this.httpEnable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                // Public so callers can reach the button directly, for example to attach listeners
                // or change its state.
                this.httpEnable.setText(clientBundle.getStringSafely("Server.HTTP.Enabled"));
            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return httpEnable;
    }

    /**
     * initializes the HTTPS Enable button
     * 
     * @return HTTPSEnableRadioButton JRadioButton the HTTPS Enable button
     */
    public JRadioButton getHttpsEnableRadioButton() {
        if (this.httpsEnable == null) {
            try {
                this.httpsEnable = new javax.swing.JRadioButton();
                this.httpsEnable.setName("HttpsEnableRadioButton");
                this.httpsEnable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                this.httpsEnable.setText(clientBundle.getStringSafely("Server.HTTPS.Enabled"));

            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return this.httpsEnable;
    }
    
    /**
     *  initializes the Both Enable button
     *  
     * @return BothEnableRadioButton Jradiobutton both HTTPS and HTTP enable button
     */
    public JRadioButton getBothEnableRadioButton() {
        if (this.bothEnable == null) {
            try {
                this.bothEnable = new javax.swing.JRadioButton();
                this.bothEnable.setName("BothEnableRadioButton");
                this.bothEnable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                this.bothEnable.setText(clientBundle.getStringSafely("Server.BOTH.Enabled"));

            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return this.bothEnable;
    }
    
    /**
     * initializes the Both Disable button
     * 
     * @return BothdisableRadioButton JRadioButton the both disable button
     */
    public JRadioButton getBothDisableRadioButton() {
        if (this.bothDisable == null) {
            try {
                this.bothDisable = new javax.swing.JRadioButton();
                this.bothDisable.setName("BothdisableRadioButton");
                this.bothDisable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                this.bothDisable.setText(clientBundle.getStringSafely("Server.BOTH.Disabled"));
            } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return this.bothDisable;
    }

    /**
     * Gets the HTTPS server buttons group
     * 
     * @return serverButtonGroup the server button group
     */
    public ButtonGroup getServerButtonGroup() {
        // Built once; the four buttons are added in the same order they appear on screen.
        if (this.serverButtonGroup == null) {
            try {
                this.serverButtonGroup = new javax.swing.ButtonGroup();
                this.serverButtonGroup.add(this.getHttpEnableRadioButton());
                this.serverButtonGroup.add(this.getHttpsEnableRadioButton());
                this.serverButtonGroup.add(this.getBothEnableRadioButton());
                this.serverButtonGroup.add(this.getBothDisableRadioButton());

                } catch (RuntimeException re) {
                this.handleException(re);
            }
        }
        return serverButtonGroup;
    }

    /**
     * Set Server
     * 
     * @param serverEnabled
     *            the enabled server state
     */
    public void setServer(HTTPSInfoModel.ServerEnabled serverEnabled) {
        
        // A null argument leaves the current selection as it is. ServerEnabled.NONE matches no
        // branch below, so it also leaves the selection unchanged and does not clear it.
        if(serverEnabled== null) return;
        else if (serverEnabled.equals(HTTPSInfoModel.ServerEnabled.BOTH)) {
            // Because the buttons share one ButtonGroup, selecting one here deselects whichever
            // button was selected before.
            this.getBothEnableRadioButton().setSelected(true);
        } else if (serverEnabled.equals(HTTPSInfoModel.ServerEnabled.HTTP)) {
            this.getHttpEnableRadioButton().setSelected(true);
        }
        else if (serverEnabled.equals(HTTPSInfoModel.ServerEnabled.HTTPS)) {
            this.getHttpsEnableRadioButton().setSelected(true);
        } else if (serverEnabled.equals(HTTPSInfoModel.ServerEnabled.BOTHDISABLED)) {
            this.getBothDisableRadioButton().setSelected(true);
        }
    }

    /** Handle exceptions */
    private void handleException(RuntimeException re) {
        // Reports the error on standard error only; callers carry on with whatever state the
        // component reached.
        re.printStackTrace(System.err);
    }

    /**
     * Check whether radio button is selected for https server
     * 
     * @return true if radio button is selected otherwise false
     */
    public boolean isSelected() {
        // True if any of the four buttons is selected. Before setServer or a user click nothing is
        // selected, so this returns false. It can be used to check that a choice was made.
        if (this.getBothEnableRadioButton().isSelected() || this.getHttpEnableRadioButton().isSelected() || this.getHttpsEnableRadioButton().isSelected() || this.getBothDisableRadioButton().isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the server text for the button selected right now
     * 
     * @return
     *          the selected server text.
     */
    public String getCurrentSelectedServer() {
        // Returns localized text, not an enum value. With no button selected, the result is the
        // "Server.NONE" text.
        String selectServer = clientBundle.getStringSafely("Server.NONE"); //default is none
        // Checks run in the order both enabled, HTTP, HTTPS, both disabled. Since the group allows
        // at most one selection, the order does not change the result.
        if (this.getBothEnableRadioButton().isSelected()) {
            selectServer = clientBundle.getStringSafely("Server.BOTH");
        } else if (this.getHttpEnableRadioButton().isSelected()) {
            selectServer = clientBundle.getStringSafely("Server.HTTP");
        }
        else if (this.getHttpsEnableRadioButton().isSelected()) {
            selectServer = clientBundle.getStringSafely("Server.HTTPS");
        } else if (this.getBothDisableRadioButton().isSelected()) {
            selectServer = clientBundle.getStringSafely("Server.BOTHDISABLE");
        }
            // For example, if only the HTTPS button is selected, the first two checks fail and the
            // value of "Server.HTTPS" is returned.
            return selectServer;
    }

    /**
     * Returns the selected JRadioButton right now
     * 
     * @return
     *          the selected button.
     */
    public JRadioButton getSelected() {
        // Reads the fields directly instead of calling the getters, so it never creates
        // components. The null checks guard against buttons that were never built. Returns null
        // when no button is selected.
        if (httpEnable!= null && httpEnable.isSelected()) return httpEnable;
        else if (httpsEnable != null && httpsEnable.isSelected()) return httpsEnable;
        else if (bothEnable != null && bothEnable.isSelected()) return bothEnable;
        else if (bothDisable != null && bothDisable.isSelected()) return bothDisable;
        else return null;
    }
}
