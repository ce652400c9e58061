package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.widgets.TIDSpecialCharLimitField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The panel for asking questions about the NE to be logged in to.
 */
public class CommonLoginInformationPanel extends JPanel implements 
    LoginPanelI
{
    /**
     * The title for this panel.
     */
    private static final String PANEL_TITLE = bundle.getStringSafely(
        "LoginNEPanel.Panel");

    /**
     * The label used to indicate the login NE combo box
     */
    private JLabel loginNELabel;

    /**
     * The combo box where the name of the NE is entered.
     */
    private JComboBox loginNECB;

    /**
     * Default no-argument constructor.
     */
    protected CommonLoginInformationPanel()
    {
        super();
    }
    
    /**
     * Initializes the Panel and adds all the sub items.
     * 
     */
    protected void initialize()
    {
        try
        {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints = new GridBagConstraints();

            // Initialize loginNELabel
            gbConstraints.gridx = 0;
            // Label in column 0 with no horizontal weight, so the combo box in column 1 takes all
            // extra width.
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.NORTHEAST;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 1;
            // The 4 pixel right inset separates the right-aligned label from the combo box; both
            // have a 6 pixel bottom gap.
            gbConstraints.insets = new Insets(0, 0, 6, 4);
            getLoginNELabel()
                .setHorizontalAlignment(SwingConstants.TRAILING);
            add(getLoginNELabel(), gbConstraints);

            // Initialize loginNECB
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.NORTHWEST;
            gbConstraints.weightx = 1;
            gbConstraints.weighty = 1;
            gbConstraints.insets = new Insets(0, 0, 6, 0);
            getLoginNECB().setPreferredSize(
                new Dimension(240, 21));
            add(getLoginNECB(), gbConstraints);

        }
        catch (RuntimeException t)
        {
            handleException(t);
        }
    }
    
    /**
     * Initializes and returns the loginNELabel.
     * 
     * @return the loginNELabel.
     */
    protected JLabel getLoginNELabel()
    {
        if (loginNELabel == null)
        {
            loginNELabel = new JLabel(bundle
                .getStringSafely("LoginNENoPassPanel.LoginNELabel"));
        }
        return loginNELabel;
    }

    /**
     * Initializes and returns the loginNECB.
     * 
     * @return the loginNECB.
     */
    public JComboBox getLoginNECB()
    {
        if (loginNECB == null)
        {
            // Create the editor, add an empty border, and set the preferred size
            JMarginTextField editor = new JMarginTextField();
            editor.setBorder(new EmptyBorder(
                WidgetConstantsI.MARGIN_INSET));
            // 20 pixels narrower and 2 pixels shorter than the 240 by 21 combo box, leaving room
            // for its border and arrow button.
            editor.setPreferredSize(new Dimension(220, 19));

            // Set special character filter
            AsciiFilterDocument doc = new AsciiFilterDocument();
            // Characters in the TID restricted set are refused as typed into the NE name.
            doc.setSpecialChars(TIDSpecialCharLimitField.TIDRestrictedChars);
            doc.setSpecialDisAllowed();

            editor.setDocument(doc);
           
            // Create the combo box, and set the editor and the combo box 
            // to editable
            loginNECB = new JComboBox();
            // The filtering editor must be installed before the box is made editable so typed text
            // passes through it.
            loginNECB.setEditor(editor);
            loginNECB.setEditable(true);
        }
        return loginNECB;
    }

    /**
     * Handles the exception.
     * 
     * @param exception
     *            The <code>RuntimeException</code> to handle.
     */
    protected void handleException(final RuntimeException exception)
    {
        exception.printStackTrace();
    }  

    /**
     * Sets the width of the labels used for this panel to a common
     * value.
     * 
     * @param width
     *            The width in pixels of the label.
     */
    public void setLabelWidth(int width)
    {
        // Height 21 matches the combo box so label and field line up.
        Dimension labelSize = new Dimension(width, 21);
        
        getLoginNELabel().setPreferredSize(labelSize);
    }
    
    /**
     * Gets the maximum label width for the login panels.
     * 
     * @return The maximum width for any of the login label widgets in the dialog
     */
    public int getMaxLabelWidth()
    {
        // 10 pixels is the floor, even for an empty label.
        int max = 10;

        if (getLoginNELabel().getPreferredSize().width > max)
        {
            max = getLoginNELabel().getPreferredSize().width;
        }
        
        return max;
    }

    /**
     * @see com.jalnovel.optical.sm.login.LoginPanelI#getPanel()
     */
    public JPanel getPanel()
    {
        return this;
    }

    /**
     * @see com.jalnovel.optical.sm.login.LoginPanelI#getPanelTitle()
     */
    public String getPanelTitle()
    {
        return PANEL_TITLE;
    }

    /**
     * @see com.jalnovel.optical.sm.login.LoginPanelI#setEnabled(java.awt.Component,
     *      boolean)
     */
    public void setEnabled(final Component aComponent, final boolean enabled)
    {
        // Only the combo box is handled; the label follows its state and any other component is
        // ignored.
        if (aComponent == loginNECB)
        {
            loginNECB.setEnabled(enabled);
            // Throws NullPointerException if called after dispose, which sets the label to null.
            loginNELabel.setEnabled(enabled);
        }
    }

    /**
     * @see com.jalnovel.optical.sm.login.LoginPanelI#setVisible(java.awt.Component,
     *      boolean)
     */
    public void setVisible(final Component aComponent, final boolean isVisible)
    {
        if (aComponent == loginNECB)
        {
            loginNECB.setVisible(isVisible);
            loginNELabel.setVisible(isVisible);
        }
    }

    /**
     * Empties the combo box and releases the widgets of this panel.
     */
    public void dispose()
    {
        if(loginNECB != null)
        {
            // Items are removed before the reference is dropped; a later getLoginNECB builds a
            // new, empty box.
            loginNECB.removeAllItems();
            loginNECB = null;
        }
        loginNELabel = null;
    }   
}
