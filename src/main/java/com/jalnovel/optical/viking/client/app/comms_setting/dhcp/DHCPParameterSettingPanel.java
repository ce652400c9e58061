package com.jalnovel.optical.viking.client.app.comms_setting.dhcp;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.tl1param.PARAM_DHCP_SERVER;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The class is a <code>JPanel</code> allowing user to set the DHCP
 * parameters.
 * 
 */
public final class DHCPParameterSettingPanel
    extends JPanel
    implements DCNClientResource {
    /**
     * JRadioButton for DHCP server.
     */
    private JRadioButton dhcpServerDisabledRadioButton = null;

    private JLabel dhcpServerLabel = null;

    private JPanel dhcpServerPanel = null;

    private ButtonGroup dhcpServerRadioButtonGroup = null;

    /**
     * JRadioButton for DHCP server.
     */
    private JRadioButton dhcpSeverEnabledRadioButton = null;

    /**
     * The JLabel for gateway.
     */
    private JLabel gatewayLabel = null;

    /**
     * The JPanel panel for gateway.
     */
    private JPanel gatewayPanel = null;

    /**
     * The JIPAddressField field for gateway.
     */
    private JIPAddressField gatewayTextField = null;

    /**
     * The JLabel for IP address.
     */
    private JLabel ipAddressLabel = null;

    /**
     * The JPanel panel for IP address.
     */
    private JPanel ipAddressPanel = null;

    /**
     * The JIPAddressField field for IP address.
     */
    private JIPAddressField ipAddressTextField = null;

    /**
     * The JLabel for netmask.
     */
    private JLabel netmaskLabel = null;

    /**
     * The JPanel panel for netmask.
     */
    private JPanel netmaskPanel = null;

    /**
     * The JIPAddressField field for netmask.
     */
    private JIPAddressField netmaskTextField = null;

    /**
     * The string object contains the AID.
     */
    private String aid = null;

    /**
     * The JTextField for AID.
     */
    private JTextField aidTextField = null;

    /**
     * The JLabel for AID.
     */
    private JLabel aidLabel = null;

    /**
     * The JPanel panel for AID.
     */
    private JPanel aidPanel = null;

    /**
     * The string object contains the IP address.
     */
    private String ipAddress;

    /**
     * The string object contains the netmask.
     */
    private String netMask;

    /**
     * The string object contains the gateway.
     */
    private String gateWay;

    /**
     * The PARAM_DHCP_SERVER object contains the server.
     */
    private PARAM_DHCP_SERVER server;

    /**
     * Constructor for class <code>DHCPParameterSettingPanel</code>.
     * 
     * Note the <code>java.lang.String</code> object with aid is not cloned.
     * 
     */
    public DHCPParameterSettingPanel(String aid) {
        // All widgets exist once initialize() returns, so the public setters and getters can rely
        // on the fields being non-null.
        super();
        this.aid = aid;
        initialize();
        // The aid must not be null, because toString() is called on it and would throw before the
        // field is filled.
        getAidTextField().setText(aid.toString());
    }

    /**
     * Handle the exceptions; they are currently ignored.
     * 
     * @param exception A <code>Throwable</code>.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Initialize this DHCP parameter panel.
     */
    private void initialize() {
        // Any failure while building the panel goes to handleException, which does nothing.
        // Construction still completes, and later rows may be left off the panel.
        try {
            setName("DHCPParameterSettingPanel");
            setLayout(new GridBagLayout());
            // This is the starting size only. The GridBagLayout decides the real placement when
            // the parent lays this panel out.
            setSize(446, 142);

            // The five rows share column 0 and are stacked by gridy from 0 to 4. A new row needs
            // its own gridy value, or it will overlap an existing one.
            GridBagConstraints constraintsAIDPanel = new GridBagConstraints();
            constraintsAIDPanel.gridx = 0;
            constraintsAIDPanel.gridy = 0;
            constraintsAIDPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsAIDPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsAIDPanel.weightx = 1.0d;
            // clientBundle is used unqualified throughout this class. It comes from
            // DCNClientResource, which this class implements.
            add(getAIDPanel(), constraintsAIDPanel);

            GridBagConstraints constraintsIPAddressPanel = new GridBagConstraints();
            constraintsIPAddressPanel.gridx = 0;
            constraintsIPAddressPanel.gridy = 1;
            constraintsIPAddressPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsIPAddressPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsIPAddressPanel.weightx = 1.0d;
            add(getIPAddressPanel(), constraintsIPAddressPanel);

            GridBagConstraints constraintsNetmaskPanel = new GridBagConstraints();
            constraintsNetmaskPanel.gridx = 0;
            constraintsNetmaskPanel.gridy = 2;
            constraintsNetmaskPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsNetmaskPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsNetmaskPanel.weightx = 1.0d;
            add(getNetmaskPanel(), constraintsNetmaskPanel);

            GridBagConstraints constraintsGatewayPanel = new GridBagConstraints();
            constraintsGatewayPanel.gridx = 0;
            constraintsGatewayPanel.gridy = 3;
            constraintsGatewayPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsGatewayPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsGatewayPanel.weightx = 1.0d;
            add(getGatewayPanel(), constraintsGatewayPanel);

            // This array must be built after the row panels above, so that every field it lists
            // has already been created and added.
            Component[] fieldArray =
                {
                    getAidTextField(), getIPAddressTextField(),
                    getNetmaskTextField(), getGatewayTextField() };
            // Gives the AID, IP, netmask and gateway fields the same size with the arguments 130
            // and 21. This keeps the four value columns lined up even though each row has its own
            // FlowLayout.
            WidgetUtilities.matchWidth(fieldArray, 130, 21);
            // The DHCP server row has no weightx, unlike the four rows above it.
            GridBagConstraints constraintsDHCPServerPanel = new GridBagConstraints();
            constraintsDHCPServerPanel.gridx = 0;
            constraintsDHCPServerPanel.gridy = 4;
            constraintsDHCPServerPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsDHCPServerPanel.anchor = GridBagConstraints.NORTHWEST;
            add(getDHCPServerPanel(), constraintsDHCPServerPanel);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Accessor of AID JPanel.
     * 
     * @return A JPanel.
     */
    private JPanel getAIDPanel() {
        // Lazy creation. Later calls return the same panel, so the label and field are only added
        // to it once.
        if (aidPanel == null) {
            try {
                aidPanel = new JPanel();
                aidPanel.setName("AIDPanel");
                aidPanel.setLayout(getAIDPanelFlowLayout());
                // The component name is passed as the constraint object. FlowLayout ignores it.
                aidPanel.add(getAIDLabel(), getAIDLabel().getName());
                aidPanel.add(
                    getAidTextField(),
                    getAidTextField().getName());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidPanel;
    }

    /**
     * Accessor of AID JLabel.
     * 
     * @return A JLabel.
     */
    private JLabel getAIDLabel() {
        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("AIDLabel");
                // The label text always comes from the resource bundle. No hard-coded text is set
                // first.
                aidLabel.setText(clientBundle.getStringSafely("Label.Name"));
                // Minimum, preferred and maximum sizes are all 105 by 14, so the label width stays
                // fixed.
                aidLabel.setMaximumSize(new java.awt.Dimension(105, 14));
                aidLabel.setForeground(java.awt.Color.black);
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setPreferredSize(new java.awt.Dimension(105, 14));
                aidLabel.setMinimumSize(new java.awt.Dimension(105, 14));
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidLabel;
    }

    /**
     * Accessor of AID JTextField.
     * 
     * @return A JTextField.
     */
    private JTextField getAidTextField() {
        if (aidTextField == null) {
            try {
                // The AID field is display only. It changes only through the constructor or
                // setAid.
                aidTextField = new JTextField();
                aidTextField.setName("AIDTextField");
                aidTextField.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidTextField;
    }

    /**
     * Accessor of FlowLayout for AID panel.
     * 
     * @return A FlowLayout.
     */
    private FlowLayout getAIDPanelFlowLayout() {
        // A new FlowLayout is created on every call and is not cached. This is done because each
        // row panel needs its own layout instance.
        FlowLayout aidPanelFlowLayout = null;
        try {
            aidPanelFlowLayout = new FlowLayout();
            aidPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable exception) {
            handleException(exception);
        }
        return aidPanelFlowLayout;
    }

    /**
     * Accessor of DHCP disabled JRadioButton.
     * 
     * @return A JRadioButton.
     */
    private JRadioButton getDHCPServerDisabledRadioButton() {
        if (dhcpServerDisabledRadioButton == null) {
            try {
                // Belongs to the same ButtonGroup as the Enabled button, so selecting one clears
                // the other.
                dhcpServerDisabledRadioButton = new JRadioButton();
                dhcpServerDisabledRadioButton
                    .setName("DHCPServerDisabledRadioButton");
                dhcpServerDisabledRadioButton.setText("Disabled");
                dhcpServerDisabledRadioButton.setPreferredSize(new Dimension(
                    80, 22));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dhcpServerDisabledRadioButton;
    }

    /**
     * Return the JLabel of the <code>DHCP server:</code>
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDHCPServerLabel() {
        if (dhcpServerLabel == null) {
            try {
                dhcpServerLabel = new javax.swing.JLabel();
                dhcpServerLabel.setName("DHCPServerLabel");
                // This literal is replaced a few lines below by the bundle text
                // "Label.DHCPServer". Only the bundle value is ever shown.
                dhcpServerLabel.setText("DHCP server:");
                dhcpServerLabel.setForeground(java.awt.Color.black);
                dhcpServerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                // A 110-pixel preferred width for this label, compared with 105 for the labels in
                // the field rows.
                dhcpServerLabel.setPreferredSize(new Dimension(110, 21));
                dhcpServerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                dhcpServerLabel.setText(clientBundle
                    .getStringSafely("Label.DHCPServer"));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dhcpServerLabel;
    }

    /**
     * Accessor of DHCP server JPanel.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDHCPServerPanel() {
        if (dhcpServerPanel == null) {
            try {
                dhcpServerPanel = new javax.swing.JPanel();
                dhcpServerPanel.setName("DHCPServerPanel");
                dhcpServerPanel.setLayout(new GridBagLayout());

                // Inner grid layout: the label is in column 0, row 0. Enabled sits beside it in
                // column 1, row 0, and Disabled sits below Enabled in column 1, row 1.
                GridBagConstraints constraintsDHCPLabel =
                    new GridBagConstraints();
                constraintsDHCPLabel.gridx = 0;
                constraintsDHCPLabel.gridy = 0;
                constraintsDHCPLabel.fill = GridBagConstraints.NONE;
                constraintsDHCPLabel.anchor = GridBagConstraints.NORTHWEST;
                // Leaves 4 pixels between the label and the Enabled button.
                constraintsDHCPLabel.insets = new Insets(0, 0, 0, 4);
                dhcpServerPanel.add(
                    getDHCPServerLabel(),
                    constraintsDHCPLabel);

                GridBagConstraints constraintsEanbledRadioButton =
                    new GridBagConstraints();
                constraintsEanbledRadioButton.gridx = 1;
                constraintsEanbledRadioButton.gridy = 0;
                constraintsEanbledRadioButton.fill = GridBagConstraints.NONE;
                constraintsEanbledRadioButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsEanbledRadioButton.insets = new Insets(0, 0, 0, 0);
                dhcpServerPanel.add(
                    getDHCPSeverEnabledRadioButton(),
                    constraintsEanbledRadioButton);

                GridBagConstraints constraintsDisabledRadioButton =
                    new GridBagConstraints();
                constraintsDisabledRadioButton.gridx = 1;
                constraintsDisabledRadioButton.gridy = 1;
                constraintsDisabledRadioButton.fill = GridBagConstraints.NONE;
                constraintsDisabledRadioButton.anchor = GridBagConstraints.NORTHWEST;
                // The only weighted cell in this grid. Any extra width goes to column 1, so the
                // label and buttons stay packed on the left.
                constraintsDisabledRadioButton.weightx = 1.0d;
                // A 2-pixel gap above Disabled separates it from Enabled.
                constraintsDisabledRadioButton.insets = new Insets(2, 0, 0, 0);
                dhcpServerPanel.add(
                    getDHCPServerDisabledRadioButton(),
                    constraintsDisabledRadioButton);
                // The return value is ignored. This call creates the ButtonGroup so the two
                // buttons are mutually exclusive from the moment the panel is built.
                getDHCPServerRadioButtonGroup();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dhcpServerPanel;
    }

    /**
     * Accessor of DHCP server JRadioButton ButtonGroup.
     * 
     * @return A ButtonGroup.
     */
    private ButtonGroup getDHCPServerRadioButtonGroup() {
        // Built once. Adding the buttons again would not be needed, because the buttons are cached
        // too.
        if (dhcpServerRadioButtonGroup == null) {
            try {
                dhcpServerRadioButtonGroup = new ButtonGroup();
                dhcpServerRadioButtonGroup
                    .add(getDHCPSeverEnabledRadioButton());
                dhcpServerRadioButtonGroup
                    .add(getDHCPServerDisabledRadioButton());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dhcpServerRadioButtonGroup;
    }

    /**
     * Accessor of DHCP enabled JRadioButton.
     * 
     * @return A JRadioButton.
     */
    private JRadioButton getDHCPSeverEnabledRadioButton() {
        if (dhcpSeverEnabledRadioButton == null) {
            try {
                // Enabled is selected at creation. This means getServerValue returns ENABLED until
                // setServer or the user changes it.
                dhcpSeverEnabledRadioButton = new JRadioButton();
                dhcpSeverEnabledRadioButton
                    .setName("DHCPSeverEnabledRadioButton");
                dhcpSeverEnabledRadioButton.setSelected(true);
                dhcpSeverEnabledRadioButton.setText("Enabled");
                dhcpSeverEnabledRadioButton.setPreferredSize(new Dimension(80,
                    22));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dhcpSeverEnabledRadioButton;
    }

    /**
     * Accessor of gateway JLabel.
     * 
     * @return A JLabel.
     */
    private JLabel getGatewayLabel() {
        if (gatewayLabel == null) {
            try {
                gatewayLabel = new JLabel();
                gatewayLabel.setName("GatewayLabel");
                // This literal is replaced by the bundle text "Label.GatewayAddress" within the
                // same block.
                gatewayLabel.setText("Gateway address:");
                gatewayLabel.setMaximumSize(new java.awt.Dimension(105, 14));
                gatewayLabel.setForeground(java.awt.Color.black);
                gatewayLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                gatewayLabel.setPreferredSize(new java.awt.Dimension(105, 14));
                gatewayLabel.setMinimumSize(new java.awt.Dimension(105, 14));
                gatewayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                gatewayLabel.setText(clientBundle
                    .getStringSafely("Label.GatewayAddress"));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return gatewayLabel;
    }

    /**
     * Accessor of gateway JPanel.
     * 
     * @return A JPanel.
     */
    private JPanel getGatewayPanel() {
        if (gatewayPanel == null) {
            try {
                gatewayPanel = new JPanel();
                gatewayPanel.setName("GatewayPanel");
                gatewayPanel.setLayout(getGatewayPanelFlowLayout());
                gatewayPanel.add(getGatewayLabel(), getGatewayLabel().getName());
                gatewayPanel.add(
                    getGatewayTextField(),
                    getGatewayTextField().getName());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return gatewayPanel;
    }

    /**
     * Accessor of FlowLayout for gateway panel.
     * 
     * @return A FlowLayout.
     */
    private FlowLayout getGatewayPanelFlowLayout() {
        FlowLayout gatewayPanelFlowLayout = null;
        try {
            gatewayPanelFlowLayout = new FlowLayout();
            gatewayPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable exception) {
            handleException(exception);
        }
        return gatewayPanelFlowLayout;
    }

    /**
     * Accessor of gateway JIPAddressField.
     * 
     * @return A JIPAddressField.
     */
    private JIPAddressField getGatewayTextField() {
        if (gatewayTextField == null) {
            try {
                gatewayTextField = new JIPAddressField();
                gatewayTextField.setName("GatewayTextField");
                // A column count of 0 leaves the width to the preferred size set through
                // matchWidth in initialize().
                gatewayTextField.setColumns(0);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return gatewayTextField;
    }

    /**
     * This method checks if the contents of the gateway are valid.
     * 
     * @return true if valid, otherwise return false.
     */
    public boolean isGatewayValid() {
        // Returns false when the field has not been created, rather than throwing. The result
        // reflects only the field's own validation of what it currently holds.
        boolean valid = false;
        if (gatewayTextField != null) {
            valid = gatewayTextField.isIPAddressValid();
        }
        return valid;
    }

    /**
     * Accessor of ip address JLabel.
     * 
     * @return A JLabel.
     */
    private JLabel getIPAddressLabel() {
        if (ipAddressLabel == null) {
            try {
                ipAddressLabel = new JLabel();
                ipAddressLabel.setName("IPAddressLabel");
                // This literal is replaced by the bundle text "Label.IPAddress".
                ipAddressLabel.setText("IP address:");
                // The IP address and netmask labels allow a width of 105 to 125, while the AID and
                // gateway labels are fixed at 105.
                ipAddressLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                ipAddressLabel.setForeground(java.awt.Color.black);
                ipAddressLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                ipAddressLabel.setPreferredSize(new java.awt.Dimension(105, 14));
                ipAddressLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                ipAddressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                ipAddressLabel.setText(clientBundle
                    .getStringSafely("Label.IPAddress"));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ipAddressLabel;
    }

    /**
     * Accessor of ip address JPanel.
     * 
     * @return A JPanel.
     */
    private JPanel getIPAddressPanel() {
        if (ipAddressPanel == null) {
            try {
                ipAddressPanel = new JPanel();
                ipAddressPanel.setName("IPAddressPanel");
                ipAddressPanel.setLayout(getIPAddressPanelFlowLayout());
                ipAddressPanel.add(getIPAddressLabel(), getIPAddressLabel()
                    .getName());
                ipAddressPanel.add(
                    getIPAddressTextField(),
                    getIPAddressTextField().getName());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ipAddressPanel;
    }

    /**
     * Accessor of FlowLayout for ip address panel.
     * 
     * @return A FlowLayout.
     */
    private FlowLayout getIPAddressPanelFlowLayout() {
        FlowLayout ipAddressPanelFlowLayout = null;
        try {
            ipAddressPanelFlowLayout = new FlowLayout();
            ipAddressPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable exception) {
            handleException(exception);
        }
        return ipAddressPanelFlowLayout;
    }

    /**
     * Accessor of ip address JIPAddressField.
     * 
     * @return A JIPAddressField.
     */
    private JIPAddressField getIPAddressTextField() {
        if (ipAddressTextField == null) {
            try {
                ipAddressTextField = new JIPAddressField();
                ipAddressTextField.setName("IPAddressTextField");
                ipAddressTextField.setColumns(0);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ipAddressTextField;
    }

    /**
     * This method checks if the contents of the ip address are valid.
     * 
     * @return true if valid, otherwise return false.
     */
    public boolean isIPAddressValid() {
        boolean valid = false;
        // Returns false when the field does not exist, the same as isGatewayValid.
        if (ipAddressTextField != null) {
            valid = ipAddressTextField.isIPAddressValid();
        }
        return valid;
    }

    /**
     * This method focuses on the IP address text field.
     */
    public void focusOnIPAddressTextField() {
        // Does nothing if the field does not exist. Focus is granted only if the field is showing,
        // so calling this while the IP row is hidden has no effect.
        if (ipAddressTextField != null) {
            ipAddressTextField.requestFocus();
        }
    }

    /**
     * Accessor of netmask JLabel.
     * 
     * @return A JLabel.
     */
    private JLabel getNetmaskLabel() {
        if (netmaskLabel == null) {
            try {
                netmaskLabel = new JLabel();
                netmaskLabel.setName("NetmaskLabel");
                // This literal is replaced by the bundle text "Label.Netmask".
                netmaskLabel.setText("Netmask:");
                netmaskLabel.setMaximumSize(new java.awt.Dimension(125, 14));
                netmaskLabel.setForeground(java.awt.Color.black);
                netmaskLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                netmaskLabel.setPreferredSize(new java.awt.Dimension(105, 14));
                netmaskLabel.setMinimumSize(new java.awt.Dimension(125, 14));
                netmaskLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                netmaskLabel.setText(clientBundle
                    .getStringSafely("Label.Netmask"));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netmaskLabel;
    }

    /**
     * Accessor of netmask JPanel.
     * 
     * @return A JPanel.
     */
    private JPanel getNetmaskPanel() {
        if (netmaskPanel == null) {
            try {
                netmaskPanel = new JPanel();
                netmaskPanel.setName("NetmaskPanel");
                netmaskPanel.setLayout(getNetmaskPanelFlowLayout());
                netmaskPanel
                    .add(getNetmaskLabel(), getNetmaskLabel().getName());
                netmaskPanel.add(
                    getNetmaskTextField(),
                    getNetmaskTextField().getName());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netmaskPanel;
    }

    /**
     * Accessor of FlowLayout for netmask panel.
     * 
     * @return A FlowLayout.
     */
    private FlowLayout getNetmaskPanelFlowLayout() {
        FlowLayout netmaskPanelFlowLayout = null;
        try {
            netmaskPanelFlowLayout = new FlowLayout();
            netmaskPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable exception) {
            handleException(exception);
        }
        return netmaskPanelFlowLayout;
    }

    /**
     * Accessor of netmask JIPAddressField.
     * 
     * @return A JIPAddressField.
     */
    private JIPAddressField getNetmaskTextField() {
        if (netmaskTextField == null) {
            try {
                netmaskTextField = new JIPAddressField();
                netmaskTextField.setName("NetmaskTextField");
                netmaskTextField.setColumns(0);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netmaskTextField;
    }

    /**
     * Return the AID in the form of the reference to the
     * <code>java.lang.String</code> object.
     * 
     * @return java.lang.String
     */
    public String getAid() {
        // Returns the value last passed to the constructor or setAid, not the text in the field.
        return aid;
    }

    /**
     * This method checks if the contents of the netmask are valid.
     * 
     * @return true if valid, otherwise return false.
     */
    public boolean isNetmaskValid() {
        // Returns false when the field does not exist. No check is made that the text forms a
        // contiguous mask, only whatever the field's own IP validation does.
        boolean valid = false;
        if (netmaskTextField != null) {
            valid = netmaskTextField.isIPAddressValid();
        }
        return valid;
    }

    /**
     * Return the gateway in the form of the reference to the
     * <code>java.lang.String</code> object.
     * 
     * @return java.lang.String
     */
    public String getGateway() {
        // Returns the value last given to setGateway, or null if it was never set. Compare with
        // getGatewayValue, which reads what the user has typed.
        return gateWay;
    }

    /**
     * Return the gateway in the form of the string.
     * 
     * @return A string.
     */
    public String getGatewayValue() {
        // Reads the live field contents, which may differ from getGateway after the user edits
        // them.
        return getGatewayTextField().getIPAddress();
    }

    /**
     * Return the IP address in the form of the reference to the
     * <code>java.lang.String</code> object.
     * 
     * @return java.lang.String
     */
    public String getIPAddress() {
        // Returns the stored value from setIPAddress, or null if it was never set. This value is
        // not updated by user edits.
        return ipAddress;
    }

    /**
     * Return the IP address in the form of the string.
     * 
     * @return A string.
     */
    public String getIPAddressValue() {
        // Reads the live field contents.
        return getIPAddressTextField().getIPAddress();
    }

    /**
     * Return the netmask in the form of the reference to the
     * <code>java.lang.String</code> object.
     * 
     * @return java.lang.String
     */
    public String getNetmask() {
        // Returns the stored value from setNetmask, or null if it was never set.
        return netMask;
    }

    /**
     * Return the netmask in the form of the string.
     * 
     * @return A string.
     */
    public String getNetmaskValue() {
        // Reads the live field contents.
        return getNetmaskTextField().getIPAddress();
    }

    /**
     * Return the server in the form of the reference to the
     * <code>PARAM_DHCP_SERVER</code> object.
     * 
     * @return A <code>PARAM_DHCP_SERVER</code>.
     */
    public PARAM_DHCP_SERVER getServer() {
        // Returns the value last accepted by setServer, or null if it was never set. It does not
        // follow the radio buttons.
        return server;
    }

    /**
     * Return the value of server.
     * 
     * @return A <code>PARAM_DHCP_SERVER</code>.
     */
    public PARAM_DHCP_SERVER getServerValue() {
        // Reads the current radio selection. Any state other than Enabled selected is reported as
        // DISABLED.
        if (getDHCPSeverEnabledRadioButton().isSelected()) {
            return PARAM_DHCP_SERVER.ENABLED;
        }
        return PARAM_DHCP_SERVER.DISABLED;
    }

    /**
     * Set the enabled of RadioButton for server.
     * 
     * @param server A <code>PARAM_DHCP_SERVER</code>.
     * @param enabled A boolean.
     */
    public void setServerRadioButtonEnabled(
        PARAM_DHCP_SERVER server,
        boolean enabled) {
        // A null server is ignored, and neither button changes.
        if (server == null) {
            return;
        }

        // Any other server value matches neither branch and leaves both buttons unchanged.
        JRadioButton radioButton = null;
        if (server.equals(PARAM_DHCP_SERVER.ENABLED)) {
            // Uses the fields directly. These are non-null once the constructor has run, because
            // the DHCP server panel creates both buttons.
            radioButton = dhcpSeverEnabledRadioButton;
        } else if (server.equals(PARAM_DHCP_SERVER.DISABLED)) {
            radioButton = dhcpServerDisabledRadioButton;
        }
        if (radioButton != null) {
            radioButton.setEnabled(enabled);
        }
    }

    /**
     * Set the Aid of this DHCP parameter panel to new value.
     * 
     * Note the <code>java.lang.String</code> object with aid is not cloned.
     * 
     * @param aid A <code>java.lang.String</code> object with aid.
     */
    public void setAid(String aid) {
        // The aid must not be null, because toString() on the next line would throw after the
        // field has already been replaced.
        this.aid = aid;
        getAidTextField().setText(this.aid.toString());
    }

    /**
     * Set the gateway of this DHCP parameter panel to new value.
     * 
     * @param gateway A <code>java.lang.String</code> object with gateway.
     */
    public void setGateway(String gateway) {
        // The stored value is kept as given, even if the field rejects or reformats it. getGateway
        // and getGatewayValue can therefore differ.
        this.gateWay = gateway;
        getGatewayTextField().setIPAddress(gateway);
    }

    /**
     * Set the <code>ipAddress</code> of this DHCP parameter panel to new value.
     * 
     * @param ipAddress A <code>java.lang.String</code> object adress are
     *        number-and-dot-strings.
     */
    public void setIPAddress(String ipAddress) {
        // The stored value and the displayed value are set together. Later user edits change only
        // the displayed one.
        this.ipAddress = ipAddress;
        getIPAddressTextField().setIPAddress(this.ipAddress);
    }

    /**
     * Set the <code>netmask</code> of this DHCP parameter panel to new
     * value.
     * 
     * @param netmask A <code>java.lang.String</code> object with netmask.
     */
    public void setNetmask(String netmask) {
        // This follows the same pattern as setIPAddress: the stored copy is kept, and the field
        // shows it.
        this.netMask = netmask;
        getNetmaskTextField().setIPAddress(this.netMask);
    }

    /**
     * Set the <code>server</code> of this DHCP parameter panel to new value.
     * 
     * @param server A <code>PARAM_DHCP_SERVER</code>.
     */
    public void setServer(PARAM_DHCP_SERVER server) {
        // Null is ignored, and the previous server value and selection are kept.
        if (server == null) {
            return;
        }

        this.server = server;
        // Any value other than ENABLED selects Disabled. Through the ButtonGroup, this also clears
        // Enabled.
        if (PARAM_DHCP_SERVER.ENABLED.equals(this.server)) {
            getDHCPSeverEnabledRadioButton().setSelected(true);
        } else {
            getDHCPServerDisabledRadioButton().setSelected(true);
        }
    }

    /**
     * Set the visibility of ip address panel.
     * 
     * @param visible A boolean.
     */
    public void setIPAddressVisible(boolean visible) {
        // Hides the whole row, both label and field. The field's value and stored value are kept
        // and still returned by the getters.
        getIPAddressPanel().setVisible(visible);
    }

    /**
     * Set the visibility of netmask panel.
     * 
     * @param visible A boolean.
     */
    public void setNetmaskAddressVisible(boolean visible) {
        // Hides the netmask label and field together. Their values are unaffected.
        getNetmaskPanel().setVisible(visible);
    }

    /**
     * Set the visibility of gateway panel.
     * 
     * @param visible A boolean.
     */
    public void setGatewayAddressVisible(boolean visible) {
        // Hides the gateway label and field together. Their values are unaffected.
        getGatewayPanel().setVisible(visible);
    }
}
