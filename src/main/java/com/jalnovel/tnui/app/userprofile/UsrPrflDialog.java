package com.jalnovel.tnui.app.userprofile;

import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Base of the dialogs that add or edit a user account: the fields of the account, laid out by the
 * subclass on the fields panel, and the state of the OK and Apply buttons.
 */
public abstract class UsrPrflDialog extends GenericEditDialog implements UsrPrflResource
{
    private static final long serialVersionUID = 1L;

    /** Longest user ID. */
    protected int useridMaxChars = 10;
    /** Characters refused in a user ID, as they separate the parts of a TL1 command. */
    protected char[] useridSpecialChars = {':', ',', ';', '=', '"', '\\', ' '};

    protected GridBagConstraints constraints;
    protected JPanel fieldsPanel;
    protected JLabel userIdLabel;
    protected JTextField userIdField;
    protected JLabel psswdLabel;
    protected XSafeJPasswordField psswdField;
    protected JLabel confirmPsswdLabel;
    protected XSafeJPasswordField confirmPsswdField;
    protected JLabel upcLabel;
    protected JComboBox upcComboBox;
    protected Vector upcLevels;
    protected JLabel usrTypeLabel;
    protected JComboBox usrTypeCombo;
    protected JLabel userTypeLabelEdit;
    protected JComboBox userTypeComboBoxEdit;
    protected JCheckBox autoLogout;
    protected JLabel intervalLabel;
    protected NumberEntryField intervalField;
    protected JLabel intervalUnitsLabel;
    protected KeyAdapter useridKeyAdapter;
    protected KeyAdapter psswdKeyAdapter;
    protected KeyAdapter confPsswdKeyAdapter;
    protected KeyAdapter intervalKeyAdapter;
    protected WindowAdapter dialogAdapter;

    protected UsrPrflDialog()
    {
        this(null);
    }

    protected UsrPrflDialog(Frame owner)
    {
        super(owner, true);
    }

    /** Listens to the keys typed in the fields, to keep the buttons in step. */
    public abstract void addKeyAdapters();

    public abstract void removeKeyAdapters();

    /**
     * Enables the buttons after a key typed in a field.
     *
     * @param cause the field typed in
     */
    public abstract void setButtonStatus(KeyEvent e, int cause);

    /**
     * Creates the fields panel and the constraints the subclass lays it out with.
     */
    public void setConstraints()
    {
        fieldsPanel = new JPanel(new GridBagLayout());
        constraints = new GridBagConstraints();
    }

    /**
     * Adds component to panel at the cell (x, y), w cells wide and h high.
     */
    protected void add(Container panel, Component component, GridBagConstraints gbc, int x, int y, int w, int h)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        panel.add(component, gbc);
    }

    public void enableOkButton(boolean enable)
    {
        moOKBut.setEnabled(enable);
    }

    public void enableApplyButton(boolean enable)
    {
        moApplyBut.setEnabled(enable);
    }

    protected boolean fieldIsEmpty(JTextComponent field)
    {
        // This checks the document length, so no text is copied out of the field, which matters
        // for the password fields.
        return field.getDocument().getLength() == 0;
    }

    /**
     * @return whether the logout interval holds a number in its range.
     */
    protected boolean validateIntervalField()
    {
        // An empty field counts as invalid before validateNumber is consulted.
        return !fieldIsEmpty(intervalField) && intervalField.validateNumber();
    }

    /**
     * Sets the help topic of the dialog and its components; null removes it.
     */
    protected void setHelpIDs(String helpId)
    {
        HelpSystem.setHelpIDForAll(this, helpId);
    }

    /**
     * Releases the listeners of the dialog once it is closed.
     */
    protected void dialogDispose()
    {
        // The null check lets this run twice without removing the window listener again.
        // removeKeyAdapters is called every time.
        removeKeyAdapters();
        if (dialogAdapter != null) {
            removeWindowListener(dialogAdapter);
            dialogAdapter = null;
        }
    }

    public JTextField getUserIdField()
    {
        return userIdField;
    }

    public String getUserId()
    {
        return userIdField.getText();
    }

    public String getPasswordText()
    {
        return new String(psswdField.getPassword());
    }

    public String getConfirmationPassword()
    {
        return new String(confirmPsswdField.getPassword());
    }

    public JLabel getUserIdLabel()
    {
        return userIdLabel;
    }

    public XSafeJPasswordField getPasswordField()
    {
        return psswdField;
    }

    public XSafeJPasswordField getConfirmPasswordField()
    {
        return confirmPsswdField;
    }

    /** @return the combo box of the privilege code. */
    public JComboBox getComboBox()
    {
        return upcComboBox;
    }

    /** @return the combo box of the user type of an account being edited. */
    public JComboBox getUserComboBox()
    {
        return userTypeComboBoxEdit;
    }

    /** @return the check box of the automatic logout. */
    public JCheckBox getTimeoutCheckBox()
    {
        return autoLogout;
    }

    public NumberEntryField getIntervalField()
    {
        return intervalField;
    }
}
