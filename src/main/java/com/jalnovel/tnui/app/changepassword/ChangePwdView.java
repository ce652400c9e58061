package com.jalnovel.tnui.app.changepassword;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * View for the ChangePassword dialog. This class manages all interaction
 * between the user and the dialog.
 */
public abstract class ChangePwdView
        extends JBusyDialog
        implements ChangePwdResource, WidgetConstantsI
{
    // Variable declarations
    protected JPanel fieldPanel;
    protected JPanel buttonPanel;
    protected JPanel mainPanel;
    protected JPanel sentencePanel;
    protected JLabel sentenceLabel = null;
    protected JLabel oldPwdLabel = null;
    protected JLabel newPwdLabel = null;
    protected JLabel confirmPwdLabel = null;

    protected XSafeJPasswordField oldPwdField = null;
    protected XSafeJPasswordField newPwdField = null;
    protected XSafeJPasswordField confirmPwdField = null;
    protected JButton okButton = null;
    protected JButton cancelButton = null;
    protected JButton helpButton = null;
    protected KeyAdapter keyAdapter = null;
    protected ChangePwdController controller = null;

    private String helpTag;
    private boolean isDisposed = false;

    /**
     * Constructor for the ChangePassword view.
     */
    public ChangePwdView(ChangePwdController application, String changePwdHelpTag)
    {
        // This is a modal dialog owned by the frame of the application.
        super (Context.getFrame (application), true);
        controller = application;
        helpTag = changePwdHelpTag;

        // initialize calls into the controller, so the controller must be assigned before this
        // call.
        initialize ();

        return;
    }

    private void addComponentsToPanels() {
        // add components to sentence panel
        sentencePanel.add (sentenceLabel);

        // Set width of text fields
        JTextField[] fieldsArray = { oldPwdField, newPwdField,
                confirmPwdField };
        // All three fields are given a common width with these numbers, so they line up in the
        // grid.
        WidgetUtilities.matchWidth (fieldsArray, 16, 21);

        // add components to field panel
        // 3 rows and 2 columns
        GridLayout g = new GridLayout (3, 2);
        g.setHgap (5);
        g.setVgap (5);
        fieldPanel.setLayout (g);
        fieldPanel.add (oldPwdLabel);
        fieldPanel.add (oldPwdField);
        fieldPanel.add (newPwdLabel);
        fieldPanel.add (newPwdField);
        fieldPanel.add (confirmPwdLabel);
        fieldPanel.add (confirmPwdField);

        // Match buttons
        JButton[] buttonArray = { okButton, cancelButton, helpButton };
        WidgetUtilities.matchWidth (buttonArray, 10, 21);

        // add components to button panel
        buttonPanel.add (okButton);
        buttonPanel.add (cancelButton);
        buttonPanel.add (helpButton);

        // add components to main panel
        mainPanel.add (sentencePanel);
        mainPanel.add (fieldPanel);
        mainPanel.add (buttonPanel);

        // The main panel becomes the only content of the dialog.
        getContentPane ().add (mainPanel);
    }

    /**
     * Clears all three password fields.
     */
    public void clearAllPwds() {
        if (newPwdField != null)
        {
            newPwdField.setText ("");
        }
        if (confirmPwdField != null)
        {
            confirmPwdField.setText ("");
        }
        if (oldPwdField != null)
        {
            oldPwdField.setText ("");
            // After clearing, focus returns to the first field so the user can type again.
            oldPwdField.grabFocus ();
        }
        return;
    }

    /**
     * Clears both new and confirm password fields.
     */
    public void clearNewPwds() {
        if (newPwdField != null)
        {
            newPwdField.setText ("");
            newPwdField.grabFocus ();
        }
        if (confirmPwdField != null)
        {
            confirmPwdField.setText ("");
        }
        return;
    }

    /**
     * Performs necessary cleanup tasks.
     */
    public void dispose() {
        // This guard makes dispose idempotent, which matters because setVisible(false) and the
        // close operation can both reach it.
        if (!isDisposed)
        {
            isDisposed = true;

            // remove the key listeners
            if (keyAdapter != null)
            {
                if (oldPwdField != null)
                {
                    oldPwdField.removeKeyListener (keyAdapter);
                }
                if (newPwdField != null)
                {
                    newPwdField.removeKeyListener (keyAdapter);
                }
                if (confirmPwdField != null)
                {
                    confirmPwdField.removeKeyListener (keyAdapter);
                }
                keyAdapter = null;
            }

            // clear all passwords
            clearAllPwds ();

            // clean up controller
            if (controller != null)
            {
                // removeActionListeners dereferences all three buttons, so it is skipped when any
                // button is missing.
                if ( (okButton != null) && (helpButton != null)
                        && (cancelButton != null))
                {
                    controller.removeActionListeners ();
                }
                controller = null;
            }

            // Removes the help IDs set during initialize before the window is disposed.
            setHelpIDs (null);

            // dispose of super
            super.dispose ();

            // clear references to components
            sentenceLabel = null;
            oldPwdLabel = null;
            newPwdLabel = null;
            confirmPwdLabel = null;
            oldPwdField = null;
            newPwdField = null;
            confirmPwdField = null;
            okButton = null;
            cancelButton = null;
            helpButton = null;
            buttonPanel = null;
            mainPanel = null;
            sentencePanel = null;
            fieldPanel = null;
        }
        return;
    }

    /**
     * Returns a reference to the cancel button.
     * 
     * @return A reference to Cancel JButton.
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Get the value for the confirmed password.
     * 
     * @return String if confirmedPwd has a value, otherwise null.
     */
    public String getConfirmedPwd() {
        String confirmedPwd = null;
        // An empty field yields null, never an empty string.
        if (confirmPwdField.getPassword ().length < 1)
        {
            confirmedPwd = null;
        }
        else
        {
            // The char array is copied into an immutable String.
            confirmedPwd = new String (confirmPwdField.getPassword ());
        }
        return confirmedPwd;
    }

    /**
     * Returns a reference to the JButton Help.
     * 
     * @return A reference to Help JButton.
     */
    public JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Get the value for the new password.
     * 
     * @return String if newPwd has a value, otherwise null.
     */
    public String getNewPwd() {
        String newPwd = null;
        // An empty field yields null, never an empty string.
        if (newPwdField.getPassword ().length < 1)
        {
            newPwd = null;
        }
        else
        {
            newPwd = new String (newPwdField.getPassword ());
        }
        return newPwd;
    }

    /**
     * Returns a reference to the JButton OK.
     * 
     * @return A reference to Ok JButton.
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Get the value for the password.
     * 
     * @return String if oldPwd has a value, otherwise null.
     */
    public String getOldPwd() {
        String oldPwd = null;

        // An empty field yields null, never an empty string.
        if (oldPwdField.getPassword ().length < 1)
        {
            oldPwd = null;
        }
        else
        {
            oldPwd = new String (oldPwdField.getPassword ());
        }
        return oldPwd;
    }

    /**
     * Event handler for typing event
     */
    private void handleUserInput() {

        // Runs on every key release and assumes the fields are not null; keyAdapter is removed
        // before the fields are cleared.
        String oldPassword = new String (oldPwdField.getPassword ());
        String newPassword = new String (newPwdField.getPassword ());
        String confPassword = new String (confirmPwdField.getPassword ());

        // OK is enabled only when all three fields are non-empty.
        if ("".equals (oldPassword) || "".equals (newPassword)
                || "".equals (confPassword))
        {
            okButton.setEnabled (false);
        }
        else
        {
            okButton.setEnabled (true);
        }

        return;
    }

    /**
     * Initializes the view.
     */
    protected void initialize() {
        // clear the status
        controller.showStatus ("");

        // sets size of the view
        setSize (550, 250);

        // dispose the dialog when closed with the x
        setDefaultCloseOperation (DISPOSE_ON_CLOSE);

        initializeComponents ();
        setLayoutConstraints ();
        setFieldConstraints ();

        // add components to panels
        addComponentsToPanels ();

        // allow help system to intercept help events
        setHelpIDs ( helpTag);

        // Enter triggers Cancel, not OK, so a stray keypress cannot submit a password change.
        getRootPane ().setDefaultButton (getCancelButton ());

        return;
    }

    /**
     * Initializes the component sets all labels, etc.
     */
    protected void initializeComponents() {
        // initialize the components
        mainPanel = new JPanel ();
        buttonPanel = new JPanel ();
        fieldPanel = new JPanel ();
        sentencePanel = new JPanel ();

        // must extend so we can override to disable cut and paste
        oldPwdField = new XSafeJPasswordField (16)
        {
            /**
             * Disables cut and paste by extending standard paste and emptying
             * it.
             */
            public void paste() {
                // Overriding paste with an empty body drops clipboard input, so a password must be
                // typed.
                return;
            }
        };

        newPwdField = new XSafeJPasswordField (16)
        {
            /**
             * Disables cut and paste by extending standard paste and emptying
             * it.
             */
            public void paste() {
                return;
            }
        };

        confirmPwdField = new XSafeJPasswordField (16)
        {
            /**
             * Disables cut and paste by extending standard paste and emptying
             * it.
             */
            public void paste() {
                return;
            }
        };

        // labels and a label for instructions
        sentenceLabel = new JLabel (pwdBundle.getStringSafely ("SENTENCE_LABEL")
                + controller.getUserId ());

        oldPwdLabel = new JLabel (pwdBundle.getStringSafely ("OLD_PWD_LABEL"));

        newPwdLabel = new JLabel (pwdBundle.getStringSafely ("NEW_PWD_LABEL"));

        confirmPwdLabel = new JLabel (pwdBundle
                .getStringSafely ("CONFIRM_NEW_PWD_LABEL"));

        // create the buttons; OK stays disabled until all fields are filled
        okButton = new JButton (OK);
        cancelButton = new JButton (CANCEL);
        helpButton = new JButton (HELP);

        okButton.setEnabled (false);
        cancelButton.setEnabled (true);
        helpButton.setEnabled (true);

        /*
         * adapter class for the fields which will signal when to enable OK
         * button
         */
        keyAdapter = new KeyAdapter()
        {
            // keyReleased is used because the field text has already been updated by then.
            public void keyReleased(KeyEvent event) {
                handleUserInput ();
            }
        };

        // set the key adapter
        oldPwdField.addKeyListener (keyAdapter);
        newPwdField.addKeyListener (keyAdapter);
        confirmPwdField.addKeyListener (keyAdapter);

        return;
    }

    /**
     * Enables or disables the Cancel and Help buttons.
     */
    public void setCancelHelpButtons(boolean enabled) {
        cancelButton.setEnabled (enabled);
        helpButton.setEnabled (enabled);
    }

    protected void setFieldConstraints() {
        // old password field
        oldPwdField.setMargin (MARGIN_INSET);
        oldPwdField.setEditable (true);
        oldPwdField.setBackground (EDIT_COLOUR);
        oldPwdField.setText ("");

        // new password field
        newPwdField.setMargin (MARGIN_INSET);
        newPwdField.setEditable (true);
        newPwdField.setBackground (EDIT_COLOUR);
        newPwdField.setText ("");

        // confirm new password field
        confirmPwdField.setMargin (MARGIN_INSET);
        confirmPwdField.setEditable (true);
        confirmPwdField.setBackground (EDIT_COLOUR);
        confirmPwdField.setText ("");
        return;
    }

    private void setHelpIDs(String helpString) {
        HelpSystem.setHelpIDForAll (getRootPane (), helpString);
    }

    /**
     * Sets the layout constraints for GUI.
     */
    private void setLayoutConstraints() {
        GridBagLayout gridbag = new GridBagLayout ();

        GridBagConstraints labelC = new GridBagConstraints ();
        GridBagConstraints textC = new GridBagConstraints ();

        // layout for the sentence panel
        sentencePanel.setLayout (new FlowLayout ());

        // layout for the field panel
        fieldPanel.setLayout (gridbag);

        // layout for the text
        textC.insets = new Insets (0, 0, 0, 0);
        textC.gridwidth = 1; // use 1 columns
        textC.gridheight = 1; // use 1 rows
        textC.weighty = 1.0;
        textC.gridx = 1; // use column 1

        // layout for the labels
        labelC.insets = new Insets (0, 0, 0, 0);
        labelC.gridwidth = 1; // use 1 columns
        labelC.gridheight = 1; // use 1 rows
        labelC.weighty = 1.0;
        labelC.gridx = 0; // use column 0

        // set the row of the input fields
        textC.gridy = 1;
        labelC.gridy = 1;
        textC.gridy = 2;
        labelC.gridy = 2;
        textC.gridy = 3;
        labelC.gridy = 3;
        textC.gridy = 4;
        labelC.gridy = 4;

        // layout for the button panel
        buttonPanel.setLayout (new FlowLayout ());

        // layout for the main panel
        labelC.insets = new Insets (12, 10, 14, 10); // space at top and bottom
        labelC.fill = GridBagConstraints.NONE;
        labelC.weightx = 1.0d; // Fully expand to take up as much as the column.
        labelC.weighty = 0.0;
        labelC.gridwidth = GridBagConstraints.REMAINDER; // new line
        labelC.gridheight = GridBagConstraints.RELATIVE;
        // These constraints are set on a layout that fieldPanel no longer uses once the GridLayout
        // replaces it.
        gridbag.setConstraints (fieldPanel, labelC);

        mainPanel.setLayout (gridbag);
        gridbag.setConstraints (mainPanel, labelC);
    }

    /**
     * Enables or disables the OK button.
     */
    public void setOKButton(boolean enabled) {
        okButton.setEnabled (enabled);
    }

    /**
     * Shows the dialog centred on the main frame, or disposes it when hidden.
     */
    public void setVisible(boolean flag) {
        if (flag)
        {
            // set it near the main window
            WidgetUtilities.center (Context.getFrame (controller), this);

            // show the ChangePassword dialog
            super.setVisible (flag);
        }
        else
        {
            // Hiding always disposes the dialog, so it cannot be shown again.
            dispose ();
        }
        return;
    }

    /**
     * Returns the help tag for this dialog
     * 
     * @return The help tag to use for this dialog.
     */
    protected String getHelpTag() {
        return helpTag;
    }

    /**
     * Returns the Dialog Title for this class. This is the internationalized
     * value associated with the TITLE key.
     * 
     * @return The dialog title.
     */
    public String getTitle() {
        String title = null;
        if (controller != null)
        {
            title = controller.getTitle ();
        }
        return (title);
    }

    public void setBusy(boolean isBusy) {
        if (isBusy)
        {
            // While busy, the window-close button does nothing.
            setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
        }
        else
        {
            // When not busy, closing only hides the window; unlike setVisible(false), this does
            // not dispose it.
            setDefaultCloseOperation (HIDE_ON_CLOSE);
        }
        super.setBusy (isBusy); // Must set dialog busy state.
    }
}
