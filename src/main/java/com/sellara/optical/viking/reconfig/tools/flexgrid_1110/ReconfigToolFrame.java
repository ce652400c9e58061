/*
 * Builds the tool's main window on ToolFrame and rearranges its bottom edge. The inherited status
 * panel moves into a new south strip, a progress bar sits at the strip's right end, and getters
 * hand out both widgets.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.sellara.optical.viking.reconfig.fwk.ReconfigToolI;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The main window of the reconfiguration tool: the tool's view, and below it the status area and
 * the progress bar.
 */
public class ReconfigToolFrame extends ToolFrame implements ReconfigToolI {

    private static final long serialVersionUID = 1L;

    private final JProgressBar progressBar = new JProgressBar();

    ReconfigToolFrame(ReconfigToolController controller) {
        super(controller);
        // The status panel leaves the content pane first so it can be re-added inside the strip.
        // BorderLayout gives it the remaining width, and the bar keeps its 150-pixel preferred
        // width.
        getContentPane().remove(statusPanel);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(statusPanel, BorderLayout.CENTER);
        progressBar.setPreferredSize(new Dimension(150, 25));
        southPanel.add(progressBar, BorderLayout.EAST);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        setSize(new Dimension(1000, 720));
    }

    @Override
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public BasicStatusPanel getStatusPanel() {
        return statusPanel;
    }
}
