/*
 * Edits one script line in a dialog. The text field starts with the view's selected command, and
 * any change to it enables OK and Apply. Apply writes the text back through the view's
 * editSelectedScript and marks the controller's file unsaved; OK applies and then closes. Buttons
 * are reached through getObject, with 1 as OK, 2 as Cancel, 3 as Apply and 4 as Help. dispose
 * removes the listeners added here before the window goes.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ScriptEditDialog extends GenericEditDialog implements
        TL1CmdBldrResource {
	private static final long serialVersionUID = 5756834521017743673L;

	/* Private Member Variables */
    private TL1CmdBldrController controller;

    private String selectedCommand;

    private TextField editText;

    private JPanel textpanel;

    private ActionListener okBListener;

    private ActionListener applyBListener;

    private ActionListener helpBListener;

    private ActionListener cancelBListener;

    private TextListener editTextListener;

    public ScriptEditDialog(Frame parent, String title, boolean modal,
            TL1CmdBldrController myController) {
        super(parent, title, modal);
        this.controller = myController;

        initialize();
    }

    private void initialize() {
        // Read once at construction; the dialog edits whichever line the view had selected at that
        // moment.
        selectedCommand = controller.getView().getSelectedCommand();
        editText = new TextField(selectedCommand, 75);
        editText.setEditable(true);

        textpanel = new JPanel();
        textpanel.add(editText);

        setContent(textpanel);

        // Disable the OK and Apply buttons when the dialog comes up
        ((JButton)getObject(1)).setEnabled(false);
        ((JButton)getObject(3)).setEnabled(false);

        // Must come after setContent and the button setup, because the listeners are attached to
        // the buttons that getObject returns.
        addActionListeners();

        // Sets the help ID on every component under the root pane; cleanUp sets it back to null.
        HelpSystem.setHelpIDForAll(getRootPane(), getHelpId());
    }

    private String getHelpId() {
        return tl1CmdBldrResources.getString("TL1CB_HELP_EDITSCRIPT");
    }

    /**
     * Each listener is created and attached only while its field is null, so a second call adds no
     * duplicates.
     */
    private void addActionListeners() {
        if (cancelBListener == null) {
            cancelBListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelHandler();
                }
            };
            ((JButton)getObject(2)).addActionListener(cancelBListener);
        }
        if (helpBListener == null) {
            // Without help support, the Help button is hidden and gets no listener, so cleanUp has
            // nothing to remove for it.
            if (HelpSystem.isSupported()) {
                helpBListener = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        help();
                    }
                };
                ((JButton)getObject(4)).addActionListener(helpBListener);
            }
            else {
                ((JButton)getObject(4)).setVisible(false);
            }
        }
        if (applyBListener == null) {
            applyBListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    applyHandler();
                }
            };
            ((JButton)getObject(3)).addActionListener(applyBListener);
        }
        if (okBListener == null) {
            okBListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    okHandler();
                }
            };
            ((JButton)getObject(1)).addActionListener(okBListener);
        }
        // Any text change, even one that restores the original text, turns OK and Apply back on.
        if (editTextListener == null) {
            editTextListener = new TextListener() {
                public void textValueChanged(TextEvent e) {
                    ((JButton)getObject(1)).setEnabled(true);
                    ((JButton)getObject(3)).setEnabled(true);
                }
            };
            editText.addTextListener(editTextListener);
        }
    }

    public void cancelHandler() {
        dispose();
    }

    public void help() {
        HelpSystem.showHelpFor(getHelpId(), this);
    }

    public void applyHandler() {
        String new_text = editText.getText();
        controller.getView().editSelectedScript(new_text);
        // Marks the script as changed, so the controller treats the file as unsaved.
        controller.isFileSaved = false;

        // Disable OK & APPLY buttons passed the first apply
        ((JButton)getObject(3)).setEnabled(false);
        ((JButton)getObject(1)).setEnabled(false);
    }

    public void okHandler() {
        applyHandler();

        dispose();
    }

    /**
     * Removes only the listeners that were attached, nulling each field, then drops the
     * controller, so the handlers cannot be used after this.
     */
    private void cleanUp() {
        if (getObject(1) != null && okBListener != null) {
            ((JButton)getObject(1)).removeActionListener(okBListener);
            okBListener = null;
        }
        if (getObject(3) != null && applyBListener != null) {
            ((JButton)getObject(3)).removeActionListener(applyBListener);
            applyBListener = null;
        }
        if (getObject(2) != null && cancelBListener != null) {
            ((JButton)getObject(2)).removeActionListener(cancelBListener);
            cancelBListener = null;
        }
        if (getObject(4) != null && helpBListener != null) {
            ((JButton)getObject(4)).removeActionListener(helpBListener);
            helpBListener = null;
        }
        if (editTextListener != null) {
            editText.removeTextListener(editTextListener);
            editTextListener = null;
        }
        HelpSystem.setHelpIDForAll(getRootPane(), null);

        controller = null;
    }

    public void dispose() {
        cleanUp();
        super.dispose();
    }

    /**
     * Resets the buttons to the just-opened state: OK and Apply stay off until the text changes.
     */
    public void initScriptEditButtons() {
        ((JButton)getObject(1)).setEnabled(false); // OK
        ((JButton)getObject(2)).setEnabled(true); // Cancel
        ((JButton)getObject(3)).setEnabled(false); // Apply
        ((JButton)getObject(4)).setEnabled(true); // Help
    }
}
