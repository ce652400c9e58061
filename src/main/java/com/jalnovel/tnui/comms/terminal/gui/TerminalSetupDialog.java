/*
 * Wraps a modal dialog that sets which line terminator the vt320 terminal sends for the Enter key.
 * Building the dialog creates a button row and a radio-button panel, preselected from the
 * terminal's current terminator. OK writes the chosen terminator back and hides the dialog. Cancel
 * hides it without changing anything. setVisible centres and shows the dialog. dispose clears the
 * help IDs, disposes the window and detaches the button listeners, so it belongs at the end of the
 * object's use. Labels come from guibundle via GUIResource.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.comms.terminal.vt.vt320;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class TerminalSetupDialog implements GUIResource {
    protected JDialog setupDialog;
    protected JPanel enterPanel;
    private JPanel okButtonPanel;
    private JButton okButton;
    private ActionListener okActionListener;
    private JButton cancelButton;
    private ActionListener cancelActionListener;
    private JButton helpButton;
    private ActionListener helpActionListener;
    protected ButtonGroup enterKeyButtonGroup;
    protected JRadioButton lineFeedRadioButton;
    protected JRadioButton carriageReturnRadioButton;
    protected JRadioButton lineFeedCarriageReturnRadioButton;
    protected vt320 terminal;

    public TerminalSetupDialog(vt320 aTerminal, Frame owner) {
        terminal = aTerminal;
        // The dialog is modal, so showing it blocks the caller until OK or Cancel hides it. The
        // two constructors differ only in the owner's type.
        setupDialog = new JDialog(owner, true);
        initialize();
    }

    public TerminalSetupDialog(vt320 aTerminal, Dialog owner) {
        terminal = aTerminal;
        setupDialog = new JDialog(owner, true);
        initialize();
    }

    private void initialize() {
        // we do not allow resizing of the windows.

        setupDialog.setResizable(false);
        setupDialog.setTitle(guibundle.getStringSafely("setup.dialog.title"));
        // The radio panel is added with no constraint, so BorderLayout places it in the centre
        // above the buttons. pack runs only after both panels are present.
        setupDialog.getContentPane().add(getOkButtonPanel(), BorderLayout.SOUTH);
        setupDialog.getContentPane().add(getEnterSelectPanel());
        setupDialog.pack();
        // Help IDs are assigned after the content is built, so every component already added
        // receives the ID.
        HelpSystem.setHelpIDForAll(setupDialog.getContentPane(), getHelpID());
    }
    
    private String getHelpID() {
        return "tnui.express.r1.keyboardoptions.dialog";
    }

    /**
     * Built once and then cached. The Help button is included only when HelpSystem is supported;
     * otherwise getHelpButton would return null.
     */
    private JPanel getOkButtonPanel() {
        if (okButtonPanel == null) {
            Component[] buttons;

            if (HelpSystem.isSupported()) {
                buttons = new Component[] { getOkButton(), getCancelButton(), getHelpButton() };
            } else {
                buttons = new Component[] { getOkButton(), getCancelButton() };
            }

            // Gives the buttons a shared width before they are added to the panel.
            WidgetUtilities.matchWidth(buttons, 21, 21);
            okButtonPanel = new JPanel();

            for (Component button : buttons) {
                okButtonPanel.add(button);
            }

            Border emptyBorder = BorderFactory.createEmptyBorder(12, 12, 10, 12);

            okButtonPanel.setBorder(emptyBorder);
        }

        return okButtonPanel;
    }

    /**
     * Built once and then cached. It reads the terminal's terminator only on that first call.
     */
    private JPanel getEnterSelectPanel() {
        if (enterPanel == null) {
            carriageReturnRadioButton =
                    new JRadioButton(guibundle.getStringSafely("setup.dialog.carriagereturn"));
            lineFeedRadioButton =
                    new JRadioButton(guibundle.getStringSafely("setup.dialog.linefeed"));
            lineFeedCarriageReturnRadioButton =
                    new JRadioButton(
                            guibundle.getStringSafely("setup.dialog.linefeed.carriagereturn"));

            // set selected according to current terminal setting
            String terminator = terminal.getWriteTerminator();

            // Maps "\n" to LF, "\r" to CR and "\r\n" to CR+LF. Any other value, including null,
            // falls through to LF, so exactly one button always starts selected.
            if ("\n".equals(terminator)) {
                lineFeedRadioButton.setSelected(true);
            } else if ("\r".equals(terminator)) {
                carriageReturnRadioButton.setSelected(true);
            } else if ("\r\n".equals(terminator)) {
                lineFeedCarriageReturnRadioButton.setSelected(true);
            } else {
                lineFeedRadioButton.setSelected(true);
            }

            // The ButtonGroup makes the three choices mutually exclusive. The initial selection is
            // set before grouping, and only one button is selected at that point.
            enterKeyButtonGroup = new ButtonGroup();

            enterKeyButtonGroup.add(lineFeedRadioButton);
            enterKeyButtonGroup.add(carriageReturnRadioButton);
            enterKeyButtonGroup.add(lineFeedCarriageReturnRadioButton);

            enterPanel = new JPanel();

            enterPanel.setLayout(new BoxLayout(enterPanel, BoxLayout.Y_AXIS));
            enterPanel.add(lineFeedRadioButton);
            enterPanel.add(carriageReturnRadioButton);
            enterPanel.add(lineFeedCarriageReturnRadioButton);

            TitledBorder titledBorder =
                    BorderFactory.createTitledBorder(guibundle.getStringSafely("setup.dialog.buttongroup.bordertitle"));
            Border emptyBorder = BorderFactory.createEmptyBorder(0, 6, 6, 6);
            Border emptyBorder2 = BorderFactory.createEmptyBorder(14, 12, 0, 12);
            Border compound1 = BorderFactory.createCompoundBorder(titledBorder, emptyBorder);
            // From the outside in, the border layers are a 14/12/0/12 empty margin, the titled
            // frame, and then 0/6/6/6 padding around the radio buttons.
            Border compound2 = BorderFactory.createCompoundBorder(emptyBorder2, compound1);

            enterPanel.setBorder(compound2);
        }

        return enterPanel;
    }

    /**
     * Help IDs are cleared while the content pane is still in use. Listeners are detached only
     * after the window is disposed, and the buttons are then null.
     */
    protected void dispose() {
        if (HelpSystem.isSupported()) {
            HelpSystem.setHelpIDForAll(setupDialog.getContentPane(), null);
        }
        setupDialog.dispose();
        cleanUp();
    }

    private void cleanUp() {
        if (cancelButton != null) {
            cancelButton.removeActionListener(cancelActionListener);
            cancelButton = null;
        }

        if (okButton != null) {
            okButton.removeActionListener(okActionListener);
            okButton = null;
        }

        if (helpButton != null) {
            helpButton.removeActionListener(helpActionListener);
            helpButton = null;
        }
    }

    /**
     * The dialog is re-centred on its owner on every call, including when hiding.
     */
    protected void setVisible(boolean newVisible) {
        WidgetUtilities.centerWindowParent(setupDialog);
        setupDialog.setVisible(newVisible);
    }

    /**
     * Cancel only hides the dialog and never calls setWriteTerminator, so the terminal keeps its
     * previous terminator.
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    setupDialog.setVisible(false);
                }
            };
            cancelButton = new JButton(WidgetConstants.CANCEL);
            cancelButton.addActionListener(cancelActionListener);
        }

        return cancelButton;
    }
    
    private JButton getHelpButton() {
        // Returns null whenever help is unsupported. getOkButtonPanel relies on this to leave the
        // Help button out.
        if (helpButton == null && HelpSystem.isSupported()) {
            helpActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(getHelpID(), setupDialog);
                }
            };
            helpButton = new JButton(WidgetConstants.HELP);
            helpButton.addActionListener(helpActionListener);
        }

        return helpButton;
    }

    /**
     * On OK, the selected radio button decides the terminator; for example, choosing CR sends
     * "\r". If none were selected, the terminator would be left unchanged. The dialog is then
     * hidden either way.
     */
    private JButton getOkButton() {
        if (okButton == null) {
            okActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    if (lineFeedRadioButton.isSelected()) {
                        terminal.setWriteTerminator("\n");
                    } else if (carriageReturnRadioButton.isSelected()) {
                        terminal.setWriteTerminator("\r");
                    } else if (lineFeedCarriageReturnRadioButton.isSelected()) {
                        terminal.setWriteTerminator("\r\n");
                    }

                    setupDialog.setVisible(false);
                }
            };
            okButton = new JButton(WidgetConstants.OK);
            okButton.addActionListener(okActionListener);
        }

        return okButton;
    }
}
