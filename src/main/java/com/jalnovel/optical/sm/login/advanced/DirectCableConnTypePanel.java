/*
 * Builds the Swing panel for a direct cable connection. It holds an editable port combo box, an
 * editable timeout combo box with its label and unit label, and a RequiresManualConnPanel along
 * the bottom, all in a GridBagLayout. Each widget is created lazily by its getter, and the
 * constructor calls initialize once so that every laid-out component exists before the other
 * methods use it. setEnabled and setVisible pick a widget by its identity and act on it together
 * with its labels. setLabelWidth and getMaxLabelWidth let a caller give this panel's labels the
 * same width as other panels' labels.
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class DirectCableConnTypePanel
    extends JPanel implements LoginPanelI
{
    
    // Timeout constants:
    private static final int MIN_TIMEOUT_VALUE = 1;
    /**
     * Bounds for the timeout editor's DoubleFilterDocument, so typed values are kept between 1 and
     * 999 inclusive.
     */
    private static final int MAX_TIMEOUT_VALUE = 999;

    // Local components
    private JLabel portLabel;
    private JLabel timeoutLabel;
    private JLabel timeoutUnitLabel;
    private JComboBox portCB;
    private JComboBox timeoutCB;
    private JButton advancedButton;
    private RequiresManualConnPanel requiresManualConnectPanel;


    /**
     * The constructor builds the whole layout at once, so the fields read directly by setEnabled
     * and setVisible are set by the time it returns, unless a creation step failed.
     */
    DirectCableConnTypePanel()
    {
        super();
        initialize();
    }
    

    private void initialize()
    {
        this.setLayout(new GridBagLayout());

        // Grid: row 0 holds the port label and combo, row 1 holds the timeout label, combo and
        // unit label, and row 2 holds the manual-connection panel across four columns.
        GridBagConstraints gbConstraints = new GridBagConstraints();
        
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        // The 4-pixel right inset separates the trailing-aligned label from its field in column 1.
        gbConstraints.insets = new Insets(0, 0, 0, 4);
        getPortLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getPortLabel(), gbConstraints);

        // This constraints object is then reused for every later cell, so each block sets every
        // field again rather than relying on values left by the block before it.
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        // Both combo boxes share this 80x21 size, so columns line up between the two rows.
        Dimension size = new Dimension(80, 21);
        getPortCB().setPreferredSize(size);
        add(getPortCB(), gbConstraints);

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHEAST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        // The 4-pixel top inset is the vertical gap between rows.
        gbConstraints.insets = new Insets(4, 0, 0, 4);
        getTimeoutLabel().setHorizontalAlignment(SwingConstants.TRAILING);
        add(getTimeoutLabel(), gbConstraints);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        getTimeoutCB().setPreferredSize(size);
        add(getTimeoutCB(), gbConstraints);

        gbConstraints.gridx = 2;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1 puts all spare horizontal space into column 2, so columns 0 and 1 stay at
        // their preferred widths and sit at the left.
        gbConstraints.weightx = 1;
        gbConstraints.weighty = 0;
        gbConstraints.insets = new Insets(4, 4, 0, 0);
        getTimeoutUnitLabel().setHorizontalAlignment(SwingConstants.LEADING);
        add(getTimeoutUnitLabel(), gbConstraints);

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 4;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gbConstraints.weightx = 1;
        // weighty 1 gives this last row all spare vertical space, and with the SOUTHWEST anchor
        // the manual-connection panel sits at the bottom left.
        gbConstraints.weighty = 1;
        gbConstraints.insets = new Insets(4, 0, 0, 0);
        add(getRequiresManualConnectPanel(), gbConstraints);
    }


    JComboBox getPortCB()
    {
        // Lazy creation: if construction throws a RuntimeException, handleException only reports
        // it, the field stays null and null is returned, so the next call tries again.
        if (portCB == null)
        {
            try
            {
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(
                        new EmptyBorder(WidgetConstantsI.MARGIN_INSET));

                // Replacing the editor's document means the AsciiFilterDocument, with space set as
                // its special character, filters what is typed into the editable combo.
                AsciiFilterDocument doc = new AsciiFilterDocument();
                doc.setSpecialChars(new char [] { ' ' });
                doc.setSpecialDisAllowed();
                editor.setDocument(doc);
                
                portCB = new JComboBox();
                // The custom editor is installed before setEditable(true), so the editable combo
                // box uses this editor.
                portCB.setEditor(editor);
                portCB.setEditable(true);
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return portCB;
    }


    private JLabel getPortLabel()
    {
        if (portLabel == null)
        {
            try
            {
                portLabel = new JLabel(
                        bundle.getStringSafely("DirectCableConnDetailsPanel.PortLabel"));
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return portLabel;
    }


    RequiresManualConnPanel getRequiresManualConnectPanel()
    {
        if (requiresManualConnectPanel == null)
        {
            try
            {
                requiresManualConnectPanel = new RequiresManualConnPanel();
            }
            catch (RuntimeException t)
            {
                handleException(t);
            }
        }
        return requiresManualConnectPanel;
    }


    /**
     * Overridable hook called by every lazy getter; by default it prints the stack trace and lets
     * the getter return null.
     */
    protected void handleException(RuntimeException exception)
    {
        exception.printStackTrace();
    }


    /**
     * Gives both labels the same preferred width and the same 21-pixel height as the combo boxes,
     * so trailing-aligned label text lines up with labels in other panels.
     */
    public void setLabelWidth(int width)
    {
        Dimension labelSize = new Dimension(width,21);
        getPortLabel().setPreferredSize(labelSize);
        getTimeoutLabel().setPreferredSize(labelSize);
    }


    /**
     * Returns the larger of the two labels' preferred widths. For example, widths 40 and 55 give
     * 55, and after setLabelWidth(w) it returns w.
     */
    public int getMaxLabelWidth()
    {
        int max = 0;
        if (getPortLabel().getPreferredSize().width > max)
          max = getPortLabel().getPreferredSize().width;
        if (getTimeoutLabel().getPreferredSize().width > max)
          max = getTimeoutLabel().getPreferredSize().width;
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
        // This panel supplies no title of its own.
        return null;
    }


    /**
     * An overload keyed by component, not JComponent.setEnabled(boolean). Port and timeout switch
     * their labels too, and any other component is passed to the manual-connection panel if it
     * exists.
     */
    public void setEnabled(Component comp, boolean enabled)
    {
        if (comp == portCB)
        {
            portCB.setEnabled(enabled);
            portLabel.setEnabled(enabled);
        }
        else if (comp == timeoutCB)
        {
            timeoutCB.setEnabled(enabled);
            timeoutLabel.setEnabled(enabled);
            timeoutUnitLabel.setEnabled(enabled);
        }
        else if (requiresManualConnectPanel != null)
        {
            requiresManualConnectPanel.setEnabled(comp, enabled);
        }
    }

    
    /**
     * Unlike setEnabled, only the manual-connection panel itself is matched here, and any other
     * component is ignored.
     */
    public void setVisible(Component comp, boolean visible)
    {
        if (comp == portCB)
        {
            portCB.setVisible(visible);
            portLabel.setVisible(visible);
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
    }

    
    private JLabel getTimeoutLabel()
    {
        if (timeoutLabel == null)
        {
            try
            {
                timeoutLabel = new JLabel(
                        bundle.getStringSafely("GatewayConnPanel.TimeoutLabel"));
            }
            catch (RuntimeException t)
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
                timeoutUnitLabel = new JLabel(
                        bundle.getStringSafely(
                                "GatewayConnPanel.TimeoutUnitsLabel"));
            }
            catch (RuntimeException t)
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
                JMarginTextField editor = new JMarginTextField();
                editor.setBorder(
                        new EmptyBorder(WidgetConstantsI.MARGIN_INSET));

                // Applying both bounds to the document limits the typed timeout to the 1 to 999
                // range.
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMaxValue(MAX_TIMEOUT_VALUE);
                doc.setMinValue(MIN_TIMEOUT_VALUE);
                editor.setDocument(doc);
                
                timeoutCB = new JComboBox();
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


    JButton getAdvancedButton()
    {
        if (advancedButton == null)
        {
            try
            {
                advancedButton = new JButton(
                        bundle.getStringSafely("DirectCableConnDetailsPanel.AdvBtn"));
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return advancedButton;
    }
}
