package com.sellara.optical.viking.reconfig.fwk;

import javax.swing.JEditorPane;

/**
 * Helpers for the step views of the reconfiguration tools.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @return a read-only pane showing the HTML instructions of a step
     */
    public static JEditorPane getInstructionPane(String html) {
        JEditorPane pane = new JEditorPane("text/html", html);
        pane.setEditable(false);
        // Not opaque, so the parent's background shows behind the instructions.
        pane.setOpaque(false);
        pane.setFont(ReconfigController.parentFont);
        return pane;
    }
}
