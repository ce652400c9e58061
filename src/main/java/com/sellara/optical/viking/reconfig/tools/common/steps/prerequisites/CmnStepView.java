package com.sellara.optical.viking.reconfig.tools.common.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The prerequisites step that the reconfiguration tools share: instructions, the conditions the
 * user confirms, and a button to confirm them. Each tool lays out its own instructions and
 * conditions.
 */
public abstract class CmnStepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    protected ReconfigController controller;

    protected CmnStepView(ReconfigController controller) {
        this.controller = controller;
    }

    /** Builds the components and the layout of the step. */
    protected abstract void initComponents();

    protected abstract JScrollPane getInstrScrollPane();

    protected abstract JButton getConfirmCompletionButton();

    @Override
    public void refreshScreen() {
        // Records the refresh time before repainting.
        controller.setRefreshPanelDate();
        repaint();
    }

    @Override
    public void refreshButtons() {
        // The only button this step adds is the one confirming the prerequisites.
        controller.addButton(getConfirmCompletionButton());
    }

    @Override
    public void closeDialogs() {
    }
}
