/*
 * Builds the network connection form: a host name combo, a port field, a timeout combo with a unit
 * label, SSH and alternate-address check boxes, and a nested manual-connect panel, placed in a
 * four-column GridBag grid. The constructor runs initialize, which creates each widget through its
 * lazy getter and adds them row by row. Callers read the controls through the package getters.
 * They switch a control on, off, visible or hidden through the LoginPanelI methods, which match
 * the passed component by identity and change its label with it. The label-width methods let the
 * label column be measured and then set to one shared width.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class NetworkConnTypePanel extends JPanel implements LoginPanelI
{
    /**
     * Bounds given to the port field's DoubleFilterDocument; 0 to 65535 is the full range of a
     * 16-bit TCP or UDP port number.
     */
    private final static int MIN_PORT_VALUE = 0;

    private final static int MAX_PORT_VALUE = 65535;

    /**
     * Bounds given to the DoubleFilterDocument of the timeout combo's editor; the unit label shown
     * beside the combo names the unit.
     */
    private static final int MIN_TIMEOUT_VALUE = 1;

    private static final int MAX_TIMEOUT_VALUE = 999;

    private JLabel hostNameLabel;

    private JLabel portLabel;

    private JLabel timeoutLabel;

    private JLabel timeoutUnitLabel;

    private JMarginTextField portTF;

    private JComboBox hostNameCB;

    private JCheckBox useSSHCkB;

    private JCheckBox useAltAddrCkB;

    private JComboBox timeoutCB;

    /**
     * Nested panel that holds the manual-connect check box; it fills row 3, and setEnabled passes
     * it any component this panel does not match itself.
     */
    private RequiresManualConnPanel requiresManualConnectPanel;

    /**
     * All widgets are built and laid out here, so the fields compared in setEnabled and setVisible
     * are already set when callers use them, unless a getter's construction threw.
     */
    NetworkConnTypePanel()
    {
        initialize();
    }

    /**
     * Shows the panel on its own in a frame for a visual check; any Throwable is caught, with a
     * message on standard error and the stack trace on standard output.
     */
    public static void main(final String[] args)
    {
        try
        {
            // Show a new panel instance in a frame
            JFrame frame = new JFrame();
            NetworkConnTypePanel nwpanel = new NetworkConnTypePanel();
            // The string form of add places the panel in the centre region of the content pane's
            // BorderLayout.
            frame.getContentPane().add("Center", nwpanel);
            frame.setSize(nwpanel.getSize());
            frame.setVisible(true);
        }
        catch(Throwable exception)
        {
            System.err.println("Exception occurred in main() of JPanel");
            exception.printStackTrace(System.out);
        }

    }

    private void initialize()
    {
        // Column 0 holds labels, columns 1 and 2 hold the host, port and timeout controls, and
        // column 3 holds check boxes; the manual-connect panel spans all four columns on row 3.
        setLayout(new GridBagLayout());
        GridBagConstraints gbConstraints = new GridBagConstraints();

        // remote host name
        // label
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        // EAST anchor and weightx 0 keep the label column at its preferred width with the text
        // against the control; the 4-pixel right inset is the gap before the control.
        gbConstraints.anchor = GridBagConstraints.EAST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(0, 0, 0, 4);
        // TRAILING alignment keeps the text right-aligned after setLabelWidth widens the label to
        // the shared width.
        getHostNameLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getHostNameLabel(), gbConstraints);

        // hostname combobox
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 0.1;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        // The prototype sizes the combo for the text of a dotted IPv4 address rather than for its
        // current items, so its width does not change with the list contents.
        getHostNameCB().setPrototypeDisplayValue("255.255.255.255");
        Dimension size = getHostNameCB().getPreferredSize();
        // Heights are forced to 21 pixels, the same as in setLabelWidth and the port and timeout
        // sizes, so the controls in each row line up.
        size.height = 21;
        getHostNameCB().setPreferredSize(size);
        add(getHostNameCB(), gbConstraints);

        // altenate address checkbox
        size.width = 270;
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 3;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0.0;
        // The 4-pixel left inset separates the check box from the control spanning columns 1 and
        // 2.
        gbConstraints.insets = new Insets(0, 4, 0, 0);
        size = getUseAltAddrCkB().getPreferredSize();
        size.height = 21;
        getUseAltAddrCkB().setPreferredSize(size);
        add(getUseAltAddrCkB(), gbConstraints);

        // port number
        // label
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0;
        // Rows 1 and 2 carry non-zero weighty, so extra height goes to them and the NORTH anchors
        // keep their components at the top; rows 0 and 3 keep their preferred height.
        gbConstraints.weighty = 0.1;
        gbConstraints.insets = new Insets(4, 0, 0, 4);
        getPortLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getPortLabel(), gbConstraints);

        // port number
        // text field
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        // Preferred and minimum sizes are both 80 by 21; GridBagLayout uses minimum sizes when the
        // panel is smaller than preferred, and this minimum keeps the field from shrinking below
        // 80 pixels.
        Dimension portTFSize = new Dimension(80, 21);
        getPortTF().setPreferredSize(portTFSize);
        getPortTF().setMinimumSize(portTFSize);
        add(getPortTF(), gbConstraints);

        // use SSH
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 3;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(0, 4, 0, 0);
        size = getUseSSHCkB().getPreferredSize();
        size.height = 21;
        getUseSSHCkB().setPreferredSize(size);
        add(getUseSSHCkB(), gbConstraints);

        // timeout label
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(4, 0, 0, 4);
        getTimeoutLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getTimeoutLabel(), gbConstraints);

        // timeout combobox
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        // Only the preferred size is fixed here, so unlike the port field the timeout combo can
        // fall back to its own minimum size when space is short.
        Dimension timeoutCBSize = new Dimension(80, 21);
        getTimeoutCB().setPreferredSize(timeoutCBSize);
        add(getTimeoutCB(), gbConstraints);

        // timeout units label
        gbConstraints.gridx = 2;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(4, 4, 0, 0);
        getTimeoutUnitLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getTimeoutUnitLabel(), gbConstraints);

        // Manual Connect CB
        gbConstraints.gridx = 0;
        // With no fill set, the nested panel keeps its preferred size and sits at the bottom-left
        // of its four-column row.
        gbConstraints.gridy = 3;
        gbConstraints.gridwidth = 4;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        add(getRequiresManualConnectPanel(), gbConstraints);

    }

    /**
     * @return Returns the portTF.
     */
    JMarginTextField getPortTF()
    {
        // Built once; the DoubleFilterDocument replaces the field's default document before its
        // bounds are set, so any text typed or set later goes into that bounded document.
        if (portTF == null)
        {
            try
            {
                portTF = new JMarginTextField();
                DoubleFilterDocument portDoc = new DoubleFilterDocument();
                portTF.setDocument(portDoc);
                portDoc.setMaxValue(MAX_PORT_VALUE);
                portDoc.setMinValue(MIN_PORT_VALUE);
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return portTF;
    }

    JComboBox getHostNameCB()
    {
        if (hostNameCB == null)
        {
            try
            {
                // The host editor is a margin text field with an empty border of the standard
                // margin inset, backed by an AsciiFilterDocument that has the space character as
                // its special character and is marked with setSpecialDisAllowed.
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
                AsciiFilterDocument doc = new AsciiFilterDocument();
                doc.setSpecialChars(new char[] { ' ' });
                doc.setSpecialDisAllowed();
                editor.setDocument(doc);

                hostNameCB = new JComboBox();
                // The editor is installed before setEditable(true), so the editable combo uses
                // this filtered field for typed input.
                hostNameCB.setEditor(editor);
                hostNameCB.setEditable(true);
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return hostNameCB;
    }

    private JLabel getHostNameLabel()
    {
        if (hostNameLabel == null)
        {
            try
            {
                hostNameLabel = new JLabel(bundle.getStringSafely("NetConnDetailsPanel.IPAddrLabel"));
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return hostNameLabel;
    }

    private JLabel getPortLabel()
    {
        if (portLabel == null)
        {
            try
            {
                portLabel = new JLabel(bundle.getStringSafely("NetConnDetailsPanel.PortLabel"));
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return portLabel;
    }

    RequiresManualConnPanel getRequiresManualConnectPanel()
    {
        // Created lazily like the other widgets; initialize always adds it, so the null check in
        // setEnabled matters only if its constructor threw.
        if (requiresManualConnectPanel == null)
        {
            try
            {
                requiresManualConnectPanel = new RequiresManualConnPanel();
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return requiresManualConnectPanel;
    }

    /**
     * Used by the lazy getters: it prints the trace and the getter then returns whatever was
     * assigned, so a failure shows up later as a null or partly configured widget rather than as
     * an exception.
     */
    private void handleException(final RuntimeException exception)
    {
        exception.printStackTrace();
    }

    @Override
    public void setLabelWidth(final int width)
    {
        // Each label gets the same width and the 21-pixel row height; for example,
        // setLabelWidth(85) makes the host, port and timeout labels 85 by 21, lining their column
        // up with any other panel given 85.
        Dimension labelSize = new Dimension(width, 21);
        getHostNameLabel().setPreferredSize(labelSize);
        getPortLabel().setPreferredSize(labelSize);
        getTimeoutLabel().setPreferredSize(labelSize);
    }

    @Override
    public int getMaxLabelWidth()
    {
        // Starts at 0 and keeps the widest preferred label width; for example, widths 60, 85 and
        // 72 give 85. After setLabelWidth this returns the width that was set, because the
        // preferred sizes were overwritten.
        int max = 0;
        if (getHostNameLabel().getPreferredSize().width > max)
        {
            max = getHostNameLabel().getPreferredSize().width;
        }
        if (getPortLabel().getPreferredSize().width > max)
        {
            max = getPortLabel().getPreferredSize().width;
        }
        if (getTimeoutLabel().getPreferredSize().width > max)
        {
            max = getTimeoutLabel().getPreferredSize().width;
        }
        return max;
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getPanelTitle()
    {
        return null;
    }

    @Override
    public void setEnabled(final Component comp, final boolean enabled)
    {
        // Components are matched by identity against the widget fields, so only the exact
        // instances returned by the getters are recognised; each control's label is enabled or
        // disabled with it.
        if (comp == hostNameCB)
        {
            hostNameCB.setEnabled(enabled);
            hostNameLabel.setEnabled(enabled);
            if (enabled)
            {
                // The editor component's background switches between the edit and non-edit colours
                // along with the enabled state.
                hostNameCB.getEditor().getEditorComponent().setBackground(WidgetConstantsI.EDIT_COLOUR);
            }
            else
            {
                hostNameCB.getEditor().getEditorComponent().setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
            }
        }
        else if (comp == portTF)
        {
            portTF.setEnabled(enabled);
            portLabel.setEnabled(enabled);
        }
        else if (comp == useSSHCkB)
        {
            useSSHCkB.setEnabled(enabled);
        }
        else if (comp == timeoutCB)
        {
            timeoutCB.setEnabled(enabled);
            timeoutLabel.setEnabled(enabled);
            timeoutUnitLabel.setEnabled(enabled);
        }
        else if (comp == useAltAddrCkB)
        {
            useAltAddrCkB.setEnabled(enabled);
        }
        else if (requiresManualConnectPanel != null)
        {
            // Any other component, including the manual-connect check box, is passed to the nested
            // panel, which acts only if the component is its own.
            requiresManualConnectPanel.setEnabled(comp, enabled);
        }
    }

    @Override
    public void setVisible(final Component comp, final boolean visible)
    {
        // Unlike setEnabled, the nested panel is matched as a whole and shown or hidden entirely;
        // any component not listed here, such as the check box inside that panel, is ignored.
        if (comp == hostNameCB)
        {
            hostNameCB.setVisible(visible);
            hostNameLabel.setVisible(visible);
        }
        else if (comp == portTF)
        {
            portTF.setVisible(visible);
            portLabel.setVisible(visible);
        }
        else if (comp == useSSHCkB)
        {
            useSSHCkB.setVisible(visible);
        }
        else if (comp == timeoutCB)
        {
            timeoutCB.setVisible(visible);
            timeoutLabel.setVisible(visible);
            timeoutUnitLabel.setVisible(visible);
        }
        else if (comp == requiresManualConnectPanel)
        {
            requiresManualConnectPanel.setVisible(visible);
        }
        else if (comp == useAltAddrCkB)
        {
            useAltAddrCkB.setVisible(visible);
        }

    }

    JCheckBox getUseSSHCkB()
    {
        if (useSSHCkB == null)
        {
            useSSHCkB = new JCheckBox(bundle.getStringSafely("GatewayConnPanel.UseSSH"));
        }
        return useSSHCkB;
    }

    JCheckBox getUseAltAddrCkB()
    {
        if (useAltAddrCkB == null)
        {
            useAltAddrCkB = new JCheckBox(bundle.getStringSafely("GatewayConnPanel.UseAltAddr"));
        }
        return useAltAddrCkB;
    }

    private JLabel getTimeoutLabel()
    {
        if (timeoutLabel == null)
        {
            try
            {
                timeoutLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutLabel"));
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutLabel;
    }

    private JLabel getTimeoutUnitLabel()
    {
        if (timeoutUnitLabel == null)
        {
            try
            {
                timeoutUnitLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutUnitsLabel"));
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutUnitLabel;
    }

    JComboBox getTimeoutCB()
    {
        if (timeoutCB == null)
        {
            try
            {
                // Same pattern as the host combo, except that this editor's DoubleFilterDocument
                // gets the timeout bounds before it is installed in the editor.
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMaxValue(MAX_TIMEOUT_VALUE);
                doc.setMinValue(MIN_TIMEOUT_VALUE);
                editor.setDocument(doc);

                timeoutCB = new JComboBox();
                timeoutCB.setEditor(editor);
                timeoutCB.setEditable(true);
            }
            catch(RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutCB;
    }

}
