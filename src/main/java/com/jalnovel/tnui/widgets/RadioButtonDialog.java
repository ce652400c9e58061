/*
 * Builds a modal, fixed-size dialog with an optional icon, a wrapped read-only prompt, one radio
 * button per choice, and OK and Cancel buttons. The caller shows it, which blocks while it is
 * modal, then reads isAccepted and getSelection. Each button only records whether it was OK and
 * hides the dialog, and the selection comes from a RadioButtonPanel that starts on the first
 * choice.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Generic dialog with a prompt and a list of alternatives. The user can
 * select one alternative using radio buttons.
 */

public class RadioButtonDialog extends JBusyDialog implements WidgetResource {
    /**
     * The panels and layouts are created with the object and wired together in jbInit.
     */
    private JPanel contentPanel = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel optionsPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private JLabel iconLabel = new JLabel();
    private JPanel choicesPanel = new JPanel();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JTextArea promptTextArea = new JTextArea();
    /**
     * Created in jbInit from choices, and it stays null if building fails before that point.
     */
    private RadioButtonPanel radioButtonPanel = null;

    private String prompt;
    private Object[] choices;
    private Icon icon;
    /**
     * Set by the OK and Cancel handlers, and it stays false until OK is pressed.
     */
    private boolean accepted = false;

    /**
     * The two constructors differ only in owner type. Any exception from jbInit is printed and
     * swallowed, which leaves a partly built dialog. choices must be non-null and non-empty, since
     * jbInit reads its length and the panel selects element 0.
     */
    public RadioButtonDialog(Frame owner, String title, String prompt, Object[] choices, Icon icon) {
        super(owner, title);
        this.prompt = prompt;
        this.choices = choices;
        this.icon = icon;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public RadioButtonDialog(Dialog owner, String title, String prompt, Object[] choices, Icon icon) {
        super(owner, title);
        this.prompt = prompt;
        this.choices = choices;
        this.icon = icon;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        contentPanel.setLayout(gridBagLayout1);
        setContentPane(contentPanel);
        buttonPanel.setLayout(gridBagLayout2);
        cancelButton.setPreferredSize(new Dimension(75, 21));
        cancelButton.setText(bundle.getStringSafely("WidgetConstants.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setPreferredSize(new Dimension(75, 21));
        okButton.setText(bundle.getStringSafely("WidgetConstants.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        optionsPanel.setLayout(gridBagLayout3);
        choicesPanel.setLayout(gridBagLayout4);
        promptTextArea.setText(prompt);
        promptTextArea.setLineWrap(true);
        promptTextArea.setWrapStyleWord(true);
        promptTextArea.setOpaque(false);
        promptTextArea.setBorder(new BasicBorders.MarginBorder());
        // The prompt is disabled, with its disabled and selected text colors set to black and its
        // selection color set to the control background, so it reads as plain text and takes no
        // focus or visible selection.
        promptTextArea.setSelectionColor(SystemColor.control);
        promptTextArea.setMargin(new Insets(0, 0, 0, 3));
        promptTextArea.setDisabledTextColor(Color.black);
        promptTextArea.setEditable(false);
        promptTextArea.setEnabled(false);
        promptTextArea.setRequestFocusEnabled(false);
        promptTextArea.setSelectedTextColor(Color.black);

        // Weights of 99 give the prompt and choices nearly all spare space, while the button row
        // at gridy 3 keeps its preferred height.
        contentPanel.add(optionsPanel, new GridBagConstraints(0, 0, 1, 3, 99.0, 99.0
                , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Cancel sits in column 1 with a 4 px gap, to the right of OK in column 0.
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 4, 12, 0), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 12, 0), 0, 0));
        optionsPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 12, 0, 4), 0, 0));
        optionsPanel.add(choicesPanel, new GridBagConstraints(1, 0, 4, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        choicesPanel.add(promptTextArea, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(20, 4, 0, 0), 0, 0));

        if (icon != null) {
            iconLabel.setIcon(icon);
        }

        radioButtonPanel = new RadioButtonPanel(choices);
        choicesPanel.add(radioButtonPanel, new GridBagConstraints(0, 1, 1, 1, 99.0, 99.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 0, 12), 0, 0));

        // Height grows 20 px per choice from a 160 px base, so 3 choices give a 300 by 220 dialog.
        int h = choices.length * 20 + 160;
        this.setSize(300, h);
        this.setResizable(false);
        this.setModal(true);
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Returns the current radio selection whether or not the user accepted, so callers should
     * check isAccepted first.
     */
    public Object getSelection() {
        return radioButtonPanel.getSelected();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            WidgetUtilities.center(Context.getFrame(), this);
        }
        super.setVisible(b);
    }

    void okButton_actionPerformed(ActionEvent e) {
        accepted = true;
        // Hiding a modal dialog ends the caller's blocking setVisible(true) call.
        setVisible(false);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        accepted = false;
        setVisible(false);
    }
}
