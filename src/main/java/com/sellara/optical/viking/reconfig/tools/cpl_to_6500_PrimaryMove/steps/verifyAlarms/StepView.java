package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.verifyAlarms;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;

import javax.swing.JPanel;

/**
 * Panel containing instructions and controls for this step.
 */
public class StepView extends JPanel implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;

    /* Private data */
    private ReconfigController controller = null;

    /**
     * Panel constructor. Controller object is needed to access model object and various reconfig mechanisms.
     * 
     * @param aReconfigContainer controller
     */
    public StepView(ReconfigController aReconfigContainer)
    {
        // The controller is kept so the framework can hand it back to this step, although this
        // step issues no controller calls of its own.
        controller = aReconfigContainer;
        // initComponents is empty, so building the panel here and again in initializeStep adds
        // nothing but is harmless to repeat.
        initComponents();
    }

    /**
     * Creates GUI components and defines controls. This step has none of its own.
     */
    private void initComponents()
    {
    }

    /**
     * Refresh screen method. This is called by the test core, in response to step selection or by step model class after data
     * change. <br>
     * Repaints the GUI.
     */
    @Override
    public void refreshScreen()
    {
        // Only a repaint happens here; unlike other steps, this one does not set the 'refreshed
        // at' date on the controller.
        repaint();
    }

    /**
     * Buttons enablement method. This method is called by the test core, in response to step selection. <br>
     * This step adds no buttons.
     */
    @Override
    public void refreshButtons()
    {
    }

    /**
     * Step initialization method. This method is called by the test core, in response to step selection. <br>
     * Re-creates the GUI components.
     * 
     * @param aReconfigContainer reconfig controller
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer)
    {
        // The passed controller is ignored; the one from the constructor stays in use.
        initComponents();
    }

    /**
     * Close dialogs method. <br>
     * This step owns no dialogs.
     */
    @Override
    public void closeDialogs()
    {
    }

    /**
     * Validate screen method. <br>
     * Nothing to validate in this step.
     */
    @Override
    public void validateScreen()
    {
    }
}
