package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that holds the Ok/Cancel/Apply (and, if supported, Help) buttons used
 * in the add profile dialog
 */
class ButtonsPanel extends JPanel implements LoginResource {
    private JButton okBtn;
    private JButton applyBtn;
    private JButton cancelBtn;
    private JButton helpBtn;

    
    /**
     * Buttons are built and placed at construction, so the getters below return these same
     * instances.
     */
    ButtonsPanel() {
        initialize();
    }

    /**
     * Builds and returns the CancelBtn
     * @return JButton
     */
    JButton getCancelBtn() {
        if (cancelBtn == null) {
            // Labels come from the AddNodeDialog keys in the bundle, so both dialogs share the
            // same button text.
            cancelBtn = new JButton(bundle.getStringSafely("AddNodeDialog.CancelBtn"));
        }
        return cancelBtn;
    }

    /**
     * Builds and returns the ApplyBtn
     * @return JButton
     */
    JButton getApplyBtn() {
        if (applyBtn == null) {
            applyBtn = new JButton(bundle.getStringSafely("AddNodeDialog.ApplyBtn"));
        }
        return applyBtn;
    }
    
    JButton getHelpBtn() {
        if (helpBtn == null) {
            helpBtn = new JButton(bundle.getStringSafely("AddNodeDialog.HelpBtn"));
        }
        return helpBtn;
    }

    /**
     * Build the buttons panel
     */
    private void initialize() {
        try {
            this.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
            // The order added sets the left-to-right order: Ok, Cancel, Apply, then Help.
            ArrayList<JButton> buttons = new ArrayList<JButton>(4);
            buttons.add(this.getOkBtn());
            buttons.add(this.getCancelBtn());
            buttons.add(this.getApplyBtn());
            // Help appears only when help is supported; getHelpBtn() still creates a button if
            // called, but it is never placed.
            if (HelpSystem.isSupported()) {
                buttons.add(this.getHelpBtn());
            }
            // All buttons get the same width, at least 75 by 21, so the row stays even whatever
            // the label lengths.
            WidgetUtilities.matchWidth(
                    buttons.toArray(new Component[buttons.size()]), 75, 21);

            for (Iterator<JButton> buttonAdder = buttons.iterator(); buttonAdder
                    .hasNext();) {
                this.add(buttonAdder.next());
            }
        } catch (RuntimeException t) {
            // If building fails partway, the panel keeps whatever buttons were already added; the
            // error is only printed.
            this.handleException(t);
        }
    }

    /**
     * Builds and returns the OkBtn
     * @return JButton
     */
    JButton getOkBtn() {
        if (okBtn == null) {
            okBtn = new JButton(bundle.getStringSafely("AddNodeDialog.OkBtn"));
        }
        return okBtn;
    }

    /**
     * Prints the stack trace of the given exception.
     * 
     * @param exception
     *            is the RuntimeException that occurred
     */
    private void handleException(final RuntimeException exception) {
        exception.printStackTrace();
    }
}
