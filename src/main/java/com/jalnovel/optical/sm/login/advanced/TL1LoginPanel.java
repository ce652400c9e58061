/*
 * Lays out the TL1 login form on a GridBagLayout: an optional challenge-response checkbox on row
 * 0, the user id and password rows below it, and an NE selection button, label and search combo on
 * rows 4 and 5. Each component is created lazily by its getter, so initialize and later callers
 * share the same instances. Several parts start hidden and are shown later through setVisible,
 * which, like setEnabled, treats each text field and its label as one unit. setLabelWidth and
 * getMaxLabelWidth let the width of the label column be read and set from outside.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.sellara.optical.viking.widgets.panel.BaseSearchComboBoxPanel;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.sm.login.LoginPanelI;
import com.jalnovel.tnui.login.MCPEnrolledNEInfo;
import com.jalnovel.tnui.widgets.MarginTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * TL1 Login Panel
 *
 */
class TL1LoginPanel extends JPanel implements LoginPanelI
{
    /**
     * Label for the TL1 Username text field
     */
    private JLabel tl1UseridLabel;

    /**
     * Label for the Password text field
     */
    private JLabel tl1PasswordLabel;

    /**
     * Checkbox for Challenge-Response, hidden by default.
     */
    private JCheckBox challengeResponseCheckbox;

    /**
     * Created by getTL1UseridTextField; initialize replaces the getter's preferred size with 160
     * by 21.
     */
    private MarginTextField tl1UseridTextField;
    private XSafeJPasswordField passwordTextField;

    private JButton selectNEButton;

    /**
     * Checkbox for the ValidateMcpUser property, hidden by default.
     */
    private JCheckBox validateMcpUserCheckbox;
    /**
     * Panel for provisioning SW configuration
     */
    private BaseSearchComboBoxPanel<MCPEnrolledNEInfo> neSearchCombo = null;

    private JLabel neComboLabel;

    /**
     * Never created in this class; it stays null until setValidNESearchCombo supplies one.
     */
    private JComboBox<MCPEnrolledNEInfo> validNESearchCombo = null;
    /**
     * constructor
     */
    TL1LoginPanel()
    {
        initialize();
    }

    /**
     * initialize the UI components
     */
    private void initialize()
    {
        try
        {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints = new GridBagConstraints();

            // Row 0 holds the challenge-response checkbox across columns 1 and 2; the negative
            // left inset shifts it 4 pixels toward the label column.
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 2;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 1;
            gbConstraints.weighty = 0;
            gbConstraints.insets = new java.awt.Insets(0, -4, 0, 0);

            add(getChallengeResponseCheckbox(), gbConstraints);
            // The checkbox takes its grid cell now but stays hidden until setVisible is called on
            // it with true.
            setVisible(getChallengeResponseCheckbox(), false);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            // Labels in column 0 anchor EAST and have a 4 pixel right inset, which keeps them next
            // to their fields in column 1.
            gbConstraints.anchor = GridBagConstraints.EAST;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(5, 0, 0, 4);

            add(getTL1UseridLabel(), gbConstraints);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(5, 0, 0, 0);

            getTL1UseridTextField().setPreferredSize(new Dimension(160, 21));
            add(getTL1UseridTextField(), gbConstraints);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 2;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.CENTER;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(5, 10, 0, 0);

            add(getValidateMcpUserCheckbox(), gbConstraints);
            setVisible(getValidateMcpUserCheckbox(), false);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 2;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.NORTHEAST;
            gbConstraints.weightx = 0;
            // The password row and row 5 both have weighty 1 and share any extra height; the
            // NORTHEAST and NORTHWEST anchors keep the password label and field at the top of
            // their cells.
            gbConstraints.weighty = 1;
            gbConstraints.insets = new Insets(4, 0, 0, 4);
            add(getPasswordLabel(), gbConstraints);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 2;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.NORTHWEST;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 1;
            gbConstraints.insets = new Insets(4, 0, 0, 0);

            getPasswordTextField().setPreferredSize(new Dimension(160, 21));
            add(getPasswordTextField(), gbConstraints);

            // No component uses row 3, so GridBagLayout gives it no height and the button on row 4
            // directly follows the password row.
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 4;
            gbConstraints.gridwidth = 2;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.CENTER;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 0;
            gbConstraints.insets = new Insets(4, 0, 0, 0);

            getSelectNEButton().setPreferredSize(new Dimension(150, 21));
            add(getSelectNEButton(), gbConstraints);
            setVisible(getSelectNEButton(), false);

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 5;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 0;
            gbConstraints.weighty = 1;
            gbConstraints.insets = new Insets(4, 0, 0, 4);

            add(getNEComboLabel(), gbConstraints);
            setVisible(getNEComboLabel(), false);

            // The label's constraints object is reused, so the search combo keeps gridwidth 1,
            // weighty 1 and the label's other settings; only column, anchor, fill and insets
            // change, and the HORIZONTAL fill stretches it across column 1.
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 5;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            gbConstraints.insets = new Insets(4, 0, 0, 0);

            add(getNESearchCombo(), gbConstraints);
            setVisible(getNESearchCombo(), false);
        }
        catch (RuntimeException t)
        {
            handleException(t);
        }
    }

    /**
     * get the label for the TL1 Username text field
     *
     * @return TL1 UserId label
     */
    protected JLabel getTL1UseridLabel()
    {
        if (tl1UseridLabel == null)
        {
            tl1UseridLabel = new JLabel(
                    bundle.getStringSafely("LoginInformationPanel.TL1UseridLabel"));
            // Trailing alignment pushes the text toward its field when setLabelWidth makes the
            // label wider than its text.
            tl1UseridLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        }
        return tl1UseridLabel;
    }

    /**
     * get the label for the Password text field
     *
     * @return TL1 Password label
     */
    protected JLabel getPasswordLabel()
    {
        if (tl1PasswordLabel == null)
        {
            tl1PasswordLabel = new JLabel(
                    bundle.getStringSafely("LoginInformationPanel.TL1PasswordLabel"));
            tl1PasswordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        }
        return tl1PasswordLabel;
    }

    /**
     * get the checkbox for Challenge-Response
     *
     * @return JCheckbox
     */
    JCheckBox getChallengeResponseCheckbox()
    {
        if (challengeResponseCheckbox == null)
        {
            challengeResponseCheckbox = new JCheckBox();
            challengeResponseCheckbox.setText(bundle
                                              .getStringSafely("LoginInformationPanel.ChallengeResponseLabel"));
        }
        return challengeResponseCheckbox;
    }

    /**
     * get the TL1 Userid text box
     *
     * @return TL1 Username entry JTextField
     */
    protected MarginTextField getTL1UseridTextField()
    {
        if (tl1UseridTextField == null)
        {
            tl1UseridTextField = new MarginTextField();
            tl1UseridTextField.setPreferredSize(new Dimension(316, 19));
            tl1UseridTextField.setMinimumSize(new Dimension(216, 19));
        }
        return tl1UseridTextField;
    }

    /**
     * get Password text box
     *
     * @return Password entry JPasswordField
     */
    protected XSafeJPasswordField getPasswordTextField()
    {
        if (passwordTextField == null)
        {
            passwordTextField = new XSafeJPasswordField();
            // Initialize overrides this preferred size, while the 216 by 19 minimum stays in
            // place.
            passwordTextField.setPreferredSize(new Dimension(316, 19));
            passwordTextField.setMinimumSize(new Dimension(216, 19));
        }
        return passwordTextField;
    }

    /**
     * get the Select NE Button
     *
     * @return Select NE JButton
     */
    JButton getSelectNEButton()
    {
        if (selectNEButton == null)
        {
            // If creating the button throws, the exception is printed and null is returned; the
            // next call tries again because the field is still null.
            try
            {
                selectNEButton = new JButton(
                        bundle.getStringSafely("LoginInformationPanel.Authenticate"));
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return selectNEButton;
    }

    /**
     * get the checkbox for validateMcpUser
     *
     * @return JCheckbox
     */
    JCheckBox getValidateMcpUserCheckbox()
    {
        if (validateMcpUserCheckbox == null)
        {
            validateMcpUserCheckbox = new JCheckBox();
            validateMcpUserCheckbox.setText(bundle
                                            .getStringSafely("LoginInformationPanel.ValidateMcpUser"));
        }
        return validateMcpUserCheckbox;
    }

    /**
     * handle exceptions
     *
     * @param exception
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace();
    }

    /**
     * @see LoginPanelI#setLabelWidth(int)
     */
    @Override
    public void setLabelWidth(int width)
    {
        // Both labels get the same preferred width and a fixed height of 21, so the text fields in
        // column 1 start at the same horizontal position.
        Dimension labelSize = new Dimension(width, 21);
        getTL1UseridLabel().setPreferredSize(labelSize);
        getPasswordLabel().setPreferredSize(labelSize);
    }

    /**
     * @see LoginPanelI#getMaxLabelWidth()
     */
    @Override
    public int getMaxLabelWidth()
    {
        // Starts at 0 and keeps the larger preferred width, so labels of 80 and 95 give 95, and
        // after setLabelWidth(120) both report 120 and the result is 120.
        int max = 0;

        if (getTL1UseridLabel().getPreferredSize().width > max)
        {
            max = getTL1UseridLabel().getPreferredSize().width;
        }

        if (getPasswordLabel().getPreferredSize().width > max)
        {
            max = getPasswordLabel().getPreferredSize().width;
        }

        return max;
    }

    /**
     * @see LoginPanelI#getPanel()
     */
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
    public void setEnabled(Component comp, boolean enabled)
    {
        // The comparisons go through the getters, which create any missing field, so the identity
        // checks always have an instance to compare; a text field is switched together with its
        // label, any other non-null component alone, and null is ignored.
        if (comp == getTL1UseridTextField())
        {
            getTL1UseridTextField().setEnabled(enabled);
            getTL1UseridLabel().setEnabled(enabled);
        }
        else if (comp == getPasswordTextField())
        {
            getPasswordTextField().setEnabled(enabled);
            getPasswordLabel().setEnabled(enabled);
        }
        else if (comp != null)
        {
            comp.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(Component comp, boolean visible)
    {
        // Uses the same pairing as setEnabled, so hiding a text field also hides its label.
        if (comp == getTL1UseridTextField())
        {
            getTL1UseridTextField().setVisible(visible);
            getTL1UseridLabel().setVisible(visible);
        }
        else if (comp == getPasswordTextField())
        {
            getPasswordTextField().setVisible(visible);
            getPasswordLabel().setVisible(visible);
        }
        else if (comp != null)
        {
            comp.setVisible(visible);
        }
    }
    /**
     * Search panel stored as neSearchCombo, used to pre-select an NE.
     *
     * @return if available, neSearchCombo for provisioning SW configuration.
     */
    BaseSearchComboBoxPanel<MCPEnrolledNEInfo> getNESearchCombo()
    {
        // Returns null if construction throws, because the exception is only printed.
        if (neSearchCombo == null)
        {
            try
            {
                neSearchCombo = new BaseSearchComboBoxPanel<MCPEnrolledNEInfo>(bundle
                        .getStringSafely("LoginInformationPanel.SelectNELabel"));
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }

        return neSearchCombo;
    }

    /**
     * neComboLabel
     * @return the neComboLabel
     */
    protected JLabel getNEComboLabel()
    {
        if (neComboLabel == null)
        {
            neComboLabel = new JLabel(bundle.getStringSafely("LoginInformationPanel.SelectNELabel"));
            neComboLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        }
        return neComboLabel;
    }

    /**
     * @param neSearchCombo the neSearchCombo to set
     */
    public void setNeSearchCombo(BaseSearchComboBoxPanel<MCPEnrolledNEInfo> neSearchCombo)
    {
        // Only the stored reference changes; the component that initialize added to the layout is
        // not removed, and the new one is not added.
        this.neSearchCombo = neSearchCombo;
    }

    /**
     * @param neComboLabel the neComboLabel to set
     */
    public void setNeComboLabel(JLabel neComboLabel)
    {
        // As with setNeSearchCombo, the layout built by initialize is left as it is.
        this.neComboLabel = neComboLabel;
    }

    /**
     * @return the validNESearchCombo
     */
    public JComboBox<MCPEnrolledNEInfo> getValidNESearchCombo()
    {
        return validNESearchCombo;
    }

    /**
     * @param validNESearchCombo the validNESearchCombo to set
     */
    public void setValidNESearchCombo(JComboBox<MCPEnrolledNEInfo> validNESearchCombo)
    {
        this.validNESearchCombo = validNESearchCombo;
    }


}
