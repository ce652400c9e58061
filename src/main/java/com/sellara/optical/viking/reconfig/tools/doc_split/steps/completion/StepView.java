package com.sellara.optical.viking.reconfig.tools.doc_split.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel containing instructions and controls for this step.
 */
public class StepView extends JPanel implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;

    /* Private data */
    private ReconfigController controller = null;

    /**
     * Constructor. Controller object is needed to access model object and various reconfig mechanisms.
     * 
     * @param aReconfigContainer controller
     */
    public StepView(ReconfigController aReconfigContainer)
    {
        // No components are built here; the layout is created in initializeStep.
        controller = aReconfigContainer;
    }

    /**
     * Creates GUI components and defines controls.
     */
    private void initComponents()
    {
        // The lazy getters are called before the layout is built so the components exist; later
        // calls return the same instances.
        getInstrScrollPane();
        getCloseReconfigButton();
        GroupLayout groupLayout = new GroupLayout(this);
        setLayout(groupLayout);
        // The pane is held at a fixed 610x390 size with a 19/20 pixel offset; the container gap
        // absorbs any extra space.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                groupLayout
                        .createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(getInstrScrollPane(), GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                groupLayout
                        .createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(getInstrScrollPane(), GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Refresh the panel. This is called by the test core, in response to step selection or by step model class after data
     * changes. <br>
     * Repaints the GUI and sets 'refreshed at' time property.
     */
    @Override
    public void refreshScreen()
    {
        controller.setRefreshPanelDate();
        repaint();
    }

    /**
     * Refresh the buttons. This method is called by the test core, in response to step selection. <br>
     * Adds step buttons into test controller's button processing.
     */
    @Override
    public void refreshButtons()
    {
        controller.addButton(getCloseReconfigButton());
    }

    /**
     * Perform step initialization steps. This method is called by the test core, in response to step selection. <br>
     * Perform step initialization steps.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer)
    {
        // Each call replaces the layout but reuses the cached components, so selecting the step
        // again does not duplicate the widgets.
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

    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton closeReconfigButton;

    /**
     * Gets instructions scroll pane. <br>
     * Initial text is coded directly.
     * 
     * @return reference to instructions scroll pane
     * 
     */
    private JScrollPane getInstrScrollPane()
    {
        if (instrScrollPane == null)
        {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null)
            {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                        .append("<li>")
                        .append("The GUI reconfiguration portion is now complete. Please click on the ")
                        .append("'Close reconfiguration' button to archive the reconfiguration data files and ")
                        .append("reset the reconfiguration tool so that when it is quit and re-launched the ")
                        .append("tool will start back at Step 1, ready to execute another new reconfiguration.")
                        .append("</li>").append("<br>");

                // The text is set again after building the pane, so the pane always holds this
                // HTML whatever the helper does with it.
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Gets close reconfig button. <br>
     * Click on this button triggers archiving of all reconfiguration files and clears reconfiguration state in tool.
     * 
     * @return reference to button
     * 
     */
    private JButton getCloseReconfigButton()
    {
        if (closeReconfigButton == null)
        {
            // The label is captured by the listener, so the log message always matches the button
            // text.
            String label = "Close reconfiguration";
            closeReconfigButton = new JButton();
            closeReconfigButton.setText(label);
            closeReconfigButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    controller.logButtonClickedMsg(label);
                    processCloseReconfigButton(evt);
                }
            });
        }
        return closeReconfigButton;
    }

    /**
     * Process close reconfig button click. Archive all reconfiguration files and clears reconfiguration state in tool.
     * 
     * @param evt click event
     */
    private void processCloseReconfigButton(ActionEvent evt)
    {
        // The steps run in this order: success is recorded, then data and state are archived, then
        // the next step is unblocked.
        controller.stepSuccess();
        controller.getReconfigCommon().archiveDataAndState();
        controller.unblockNextStep();
        // Disabling the button makes the close a one-shot action for this panel instance.
        getCloseReconfigButton().setEnabled(false);
        getCloseReconfigButton().setToolTipText("Reconfig already closed");
    }
}
