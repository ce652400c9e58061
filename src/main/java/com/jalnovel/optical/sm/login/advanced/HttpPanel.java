/*
 * Builds a Swing form for network connection settings: an editable host-name combo box, a port
 * text field and an editable timeout combo box, each next to a label whose text comes from bundle.
 * The constructor calls initialize, which creates every widget through its lazy getter and places
 * them in a three-row, three-column GridBagLayout; the port row starts hidden. Callers reach the
 * port field and the two combo boxes through package-level getters. They enable or show a field
 * together with its labels through the LoginPanelI methods setEnabled and setVisible, and can give
 * all labels one width with getMaxLabelWidth and setLabelWidth.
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

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class HttpPanel extends
                               JPanel
                               implements
                               LoginPanelI
{
    /** port number min value (0) */
    private static final int MIN_PORT_VALUE = 0;
    
    /** port number max value (65535) */
    private static final int MAX_PORT_VALUE = 65535;
    
    /** Timeout value minimum allowed */
    private static final int MIN_TIMEOUT_VALUE = 1;

    /** Timeout value maximum allowed */
    private static final int MAX_TIMEOUT_VALUE = 999;

    /**
     * Each widget field stays null until its getter first runs; initialize calls all seven
     * getters, so after construction every field is set unless its creation threw.
     */
    private JLabel hostNameLabel;
    private JLabel portLabel;
    private JLabel timeoutLabel;
    private JLabel timeoutUnitLabel;

    private JMarginTextField portTF;
    private JComboBox hostNameCB;
    private JComboBox timeoutCB;

    HttpPanel()
    {
        super();
        initialize();
    }

    /**
     * Shows the panel alone in a frame for a quick visual check; any failure is printed rather
     * than thrown.
     */
    public static void main(String[] args)
    {
        try
        {
            JFrame frame = new JFrame();
            HttpPanel httpPanel = new HttpPanel();
            frame.getContentPane().add("Center", httpPanel);
            frame.setSize(httpPanel.getSize());
            frame.setVisible(true);
        }
        catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of JPanel");
            exception.printStackTrace(System.out);
        }
    }

    private void initialize()
    {
        setLayout(new GridBagLayout());

        // Host name label
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.EAST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(0, 0, 0, 4);
        // Trailing alignment right-aligns the text when setLabelWidth makes the label wider than
        // its text, so labels line up against their fields.
        getHostNameLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getHostNameLabel(), gbConstraints);

        // Host name combo box
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 0.1;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);

        // The prototype value sizes the combo box to fit a dotted IPv4 address, whatever items it
        // holds.
        getHostNameCB().setPrototypeDisplayValue("255.255.255.255");
        Dimension size = getHostNameCB().getPreferredSize();
        // Only the height is forced; 21 matches the height used for the port field, the timeout
        // box and setLabelWidth.
        size.height = 21;
        getHostNameCB().setPreferredSize(size);
        add(getHostNameCB(), gbConstraints);
        size.width = 270;

        // Port label
        gbConstraints.gridx = 0;
        // Reusing one constraints object is fine because GridBagLayout stores its own copy on each
        // add, but every field that differs per cell must be reset here.
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0.0;
        // A row's weight is the largest weighty in it, so row 1 gets 1.0 from the port field and
        // shares spare height equally with row 2; the north anchors keep widgets at the top of
        // their cells.
        gbConstraints.weighty = 0.1;
        gbConstraints.insets = new Insets(4, 0, 0, 4);
        getPortLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getPortLabel(), gbConstraints);
        setVisible(getPortLabel(), false);

        // Port text field
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 1.0;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        // Setting the minimum as well as the preferred size stops the field from shrinking when
        // GridBagLayout lacks room and falls back to minimum sizes.
        Dimension portTFSize = new Dimension(80, 21);
        getPortTF().setPreferredSize(portTFSize);
        getPortTF().setMinimumSize(portTFSize);
        add(getPortTF(), gbConstraints);
        // Passing the port field hides both the field and its label, so the port row is invisible
        // until a caller shows it.
        setVisible(getPortTF(), false);
        
        // Timeout Label
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 1.0;
        gbConstraints.insets = new Insets(4, 0, 0, 4);
        getTimeoutLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getTimeoutLabel(), gbConstraints);

        // Timeout combo box
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 1.0;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        Dimension timeoutCBSize = new Dimension(80, 21);
        getTimeoutCB().setPreferredSize(timeoutCBSize);
        add(getTimeoutCB(), gbConstraints);

        // Timeout unit label
        gbConstraints.gridx = 2;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        // This cell is the only one with weightx 1.0, so the unit label's column absorbs extra
        // width and the fields stay packed to the left.
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 1.0;
        gbConstraints.insets = new Insets(4, 4, 0, 0);
        getTimeoutUnitLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getTimeoutUnitLabel(), gbConstraints);
    }
    
    JMarginTextField getPortTF()
    {
        if (portTF == null)
        {
            try
            {
                // The field is assigned before its document is configured, so if a later step
                // throws, the field stays non-null but only partly set up, and later calls return
                // it without retrying.
                portTF = new JMarginTextField();
                DoubleFilterDocument portDoc = new DoubleFilterDocument();
                portTF.setDocument(portDoc);
                // Bounds 0 to 65535 cover the full range of TCP and UDP port numbers.
                portDoc.setMaxValue(MAX_PORT_VALUE);
                portDoc.setMinValue(MIN_PORT_VALUE);
            }
            catch (RuntimeException t)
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
                // A margin text field replaces the default combo editor so the document set here
                // governs what may be typed.
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
                com.jalnovel.common.widgets.entry.AsciiFilterDocument doc = new AsciiFilterDocument();
                // The filter is given space as its single special character and set to disallow
                // special characters.
                doc.setSpecialChars(new char[]
                    { ' ' });
                doc.setSpecialDisAllowed();
                editor.setDocument(doc);
                // The field is assigned only after the editor is ready, so a failure above leaves
                // it null and the next call tries again.
                hostNameCB = new JComboBox<>();
                hostNameCB.setEditor(editor);
                hostNameCB.setEditable(true);
            }
            catch (RuntimeException t)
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
            catch (RuntimeException t)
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
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return portLabel;
    }

    /**
     * Prints the stack trace and returns, so the calling getter returns whatever its field holds,
     * possibly null.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace();
    }

    /**
     * Set the width of the labels.
     */
    public void setLabelWidth(int width)
    {
        // The height of 21 keeps labels level with the fields; calling this before
        // getMaxLabelWidth makes that method return this width.
        Dimension labelSize = new Dimension(width, 21);
        getHostNameLabel().setPreferredSize(labelSize);
        getPortLabel().setPreferredSize(labelSize);
        getTimeoutLabel().setPreferredSize(labelSize);
    }

    /**
     * Return the maximum label width (obtained by examining all the labels in the object).
     */
    public int getMaxLabelWidth()
    {
        // Starting at 0 means the result is 0 when every label reports zero width; for widths 60,
        // 35 and 72 it returns 72.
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
    
    public JPanel getPanel()
    {
        return this;
    }

    /**
     * Return the title for the panel.
     */
    public String getPanelTitle()
    {
        // Returns null, so this panel supplies no title.
        return null;
    }

    /**
     * Implement LoginPanelI to allow the caller to enable/disable controls
     */
    public void setEnabled(Component comp, boolean enabled)
    {
        // Matching is by identity against the three stored widgets; any other component, including
        // a label, is ignored, and the fields must already exist.
        if (comp == hostNameCB)
        {
            hostNameCB.setEnabled(enabled);
            hostNameLabel.setEnabled(enabled);
            // Colour the editor component to show whether the host name can be edited.
            if (enabled)
            {
                // The editor's background shows whether the host name can be typed, on top of the
                // disabled look of the combo box.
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
        else if (comp == timeoutCB)
        {
            timeoutCB.setEnabled(enabled);
            timeoutLabel.setEnabled(enabled);
            timeoutUnitLabel.setEnabled(enabled);
        }
    }

    /**
     * Implement LoginPanelI to allow the caller to make some controls visible or invisible
     */
    public void setVisible(Component comp, boolean visible)
    {
        // Labels follow their field, so one call shows or hides a whole row; as in setEnabled,
        // only the three stored widgets are matched.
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
        else if (comp == timeoutCB)
        {
            timeoutCB.setVisible(visible);
            timeoutLabel.setVisible(visible);
            timeoutUnitLabel.setVisible(visible);
        }
    }

    /**
     * Return the timeout label object.
     * 
     * @return Returns the timeoutLabel.
     */
    private JLabel getTimeoutLabel()
    {
        if (timeoutLabel == null)
        {
            try
            {
                timeoutLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutLabel"));
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutLabel;
    }

    /**
     * Return the TimeoutUnit label object.
     * 
     * @return Returns the timeoutUnitLabel.
     */
    private JLabel getTimeoutUnitLabel()
    {
        if (timeoutUnitLabel == null)
        {
            try
            {
                timeoutUnitLabel = new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutUnitsLabel"));
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutUnitLabel;
    }

    /**
     * Return the Timeout combo box object.
     * 
     * @return Returns the timeoutCB.
     */
    JComboBox getTimeoutCB()
    {
        if (timeoutCB == null)
        {
            try
            {
                // As for the host name box, a margin text field becomes the editor so the numeric
                // document limits what may be typed.
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
                com.jalnovel.common.widgets.entry.DoubleFilterDocument doc = new DoubleFilterDocument();
                // Bounds allow timeouts from 1 to 999; the unit shown beside the box comes from
                // the unit label's text.
                doc.setMaxValue(MAX_TIMEOUT_VALUE);
                doc.setMinValue(MIN_TIMEOUT_VALUE);
                editor.setDocument(doc);
                // Assigned after the editor is configured, so a failure above leaves the field
                // null and a later call retries.
                timeoutCB = new JComboBox<>();
                timeoutCB.setEditor(editor);
                timeoutCB.setEditable(true);
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return timeoutCB;
    }

}
