/*
 * Builds a warning dialog whose content pane is laid out by hand with a GridBagLayout. The icon
 * sits on the left with the message to its right, a preferences panel runs across the next row and
 * the control panel runs across the bottom. The pane is built on the first call to
 * getLocalContentPane and reused after that. The superclass supplies the four components placed in
 * it. Only the constructor taking a JDialog records its arguments in this class's fields.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class UpgradeRestartWarningDialog extends WarningDialog {
    private static final long serialVersionUID = 1L;

    /**
     * Package-visible copies of the first constructor's arguments; the two Frame constructors
     * leave them null or false.
     */
    JDialog dialog;
    String title;
    Object focus;
    ImageIcon icon;
    boolean isWarmRestartSelected;
    String warningMessage;
    String cardType;

    /**
     * The superclass receives the first six arguments; the restart choice, warning text and card
     * type are kept only in this class's fields.
     */
    public UpgradeRestartWarningDialog(JDialog dialog, String title, Object message, Object[] options, Object focus,
            ImageIcon icon, boolean isWarmRestartSelected, String warningMessage, String cardType) {
        super(dialog, title, message, options, focus, icon);

        this.dialog = dialog;
        this.title = title;
        this.focus = focus;
        this.icon = icon;
        this.isWarmRestartSelected = isWarmRestartSelected;
        this.warningMessage = warningMessage;
        this.cardType = cardType;
    }

    public UpgradeRestartWarningDialog(Frame frame, String title, Object message, Object[] options, Object focus,
            ImageIcon icon, boolean resizeForVerticalScrollBar) {
        super(frame, title, message, options, focus, icon, resizeForVerticalScrollBar);
    }

    public UpgradeRestartWarningDialog(Frame frame, String title, Object message, Object[] options, String focus,
            ImageIcon icon) {
        super(frame, title, message, options, focus, icon);
    }

    protected JPanel getLocalContentPane() {
        GridBagConstraints constraintsiconLabel = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsmessagePane = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsprefsPanel = new java.awt.GridBagConstraints();
        GridBagConstraints constraintscontrolPanel = new java.awt.GridBagConstraints();

        // The field is assigned before any component is added, so the nested getLocalContentPane
        // calls below find it non-null and return it instead of building the pane again.
        if (localContentPane == null) {
            try {
                localContentPane = new javax.swing.JPanel();
                localContentPane.setName("localContentPane");
                localContentPane.setLayout(new java.awt.GridBagLayout());

                // Row 1, column 0: the icon keeps its natural size, stays in the top-left of its
                // cell and takes no extra space when the dialog grows.
                constraintsiconLabel.gridx = 0;
                constraintsiconLabel.gridy = 1;
                constraintsiconLabel.gridwidth = 1;
                constraintsiconLabel.gridheight = 1;
                constraintsiconLabel.fill = java.awt.GridBagConstraints.NONE;
                constraintsiconLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsiconLabel.weightx = 0.0;
                constraintsiconLabel.weighty = 0.0;
                constraintsiconLabel.insets = new java.awt.Insets(5, 5, 5, 5);
                getLocalContentPane().add(getIconLabel(), constraintsiconLabel);

                // The message panel has weight 1.0 in both directions and fills its cell, so all
                // spare width and height on resize go to it; its left inset is 0 because the icon
                // cell already pads 5 pixels on its right.
                constraintsmessagePane.gridx = 1;
                constraintsmessagePane.gridy = 1;
                constraintsmessagePane.gridwidth = 1;
                constraintsmessagePane.gridheight = 1;
                constraintsmessagePane.fill = java.awt.GridBagConstraints.BOTH;
                constraintsmessagePane.anchor = java.awt.GridBagConstraints.NORTH;
                constraintsmessagePane.weightx = 1.0;
                constraintsmessagePane.weighty = 1.0;
                constraintsmessagePane.insets = new java.awt.Insets(5, 0, 5, 5);
                getLocalContentPane().add(getMessagePanel(), constraintsmessagePane);

                // Spans both columns but does not stretch, so the preferences panel keeps its
                // preferred size, left-aligned.
                constraintsprefsPanel.gridx = 0;
                constraintsprefsPanel.gridy = 2;
                constraintsprefsPanel.gridwidth = 2;
                constraintsprefsPanel.gridheight = 1;
                constraintsprefsPanel.fill = java.awt.GridBagConstraints.NONE;
                constraintsprefsPanel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsprefsPanel.weightx = 1.0;
                constraintsprefsPanel.weighty = 0.0;
                constraintsprefsPanel.insets = new java.awt.Insets(0, 5, 5, 5);
                getLocalContentPane().add(getPrefsPanel(), constraintsprefsPanel);

                // Row 3 holds nothing, and GridBagLayout gives an empty row no height, so the
                // control panel sits directly below the preferences row and stretches across the
                // full width.
                constraintscontrolPanel.gridx = 0;
                constraintscontrolPanel.gridy = 4;
                constraintscontrolPanel.gridwidth = 2;
                constraintscontrolPanel.gridheight = 1;
                constraintscontrolPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintscontrolPanel.anchor = java.awt.GridBagConstraints.CENTER;
                constraintscontrolPanel.weightx = 1.0;
                constraintscontrolPanel.weighty = 0.0;
                constraintscontrolPanel.insets = new java.awt.Insets(0, 5, 5, 5);
                getLocalContentPane().add(getControlPanel(), constraintscontrolPanel);
            } catch (Exception exception) {
                handleException(exception);
            }
        }

        return localContentPane;
    }

}
