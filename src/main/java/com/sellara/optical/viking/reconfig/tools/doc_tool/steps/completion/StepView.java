/*
 * Panel for the final step of the reconfiguration tool, showing an instruction pane and supplying
 * a confirm button to the controller. The constructor only stores the controller; components and
 * layout are built when the framework calls initializeStep. The button is handed over through
 * refreshButtons rather than placed in this panel's layout. Pressing it logs the click, marks the
 * step successful, archives data and state through the shared common object, then unblocks the
 * next step.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.completion;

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
 * This class is the main Reconfig Tool Step display panel for the 'Completion' step.
 * 
 *
 */
@SuppressWarnings("serial")
public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;
    /**
     * Held from construction; refreshScreen, refreshButtons and the button handler all call it, so
     * it must be non-null.
     */
    private ReconfigController reconfigController = null;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton confirmCompletionButton;


    /**
     * Constructor.
     * 
     * @param controller (ReconfigController)
     */
    public StepView(final ReconfigController controller) {
        reconfigController = controller;
    }


    /**
     * Builds the instruction pane and the button through their lazy getters, then lays out only
     * the scroll pane: 19 pixels from the left and 20 from the top at a fixed preferred size of
     * 610 by 390, with a flexible gap after it in both directions.
     */
    private void initComponents() {
        getInstrScrollPane();
        getConfirmCompletionButton();

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGap(19, 19, 19).addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE,
                        610, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGap(20, 20, 20).addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE,
                        390, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
    }


    @Override
    public void refreshScreen() {
        // Add the date format on the screen:
        reconfigController.setRefreshPanelDate();

        // Repaint the panel:
        repaint();
    }


    @Override
    public void refreshButtons() {
        // The getter returns the same button instance each time, so repeated refreshes pass one
        // button with one listener.
        reconfigController.addButton(getConfirmCompletionButton());
    }


    @Override
    public void initializeStep(final ReconfigController aReconfigContainer) {
        // Ignores the passed controller and uses the one given to the constructor.
        initComponents();
    }

    @Override
    public void closeDialogs() {
    }

    @Override
    public void validateScreen() {
    }


    // ----------------------------------------------------------------------------------------
    // Instructions pane:
    // ----------------------------------------------------------------------------------------

    private JScrollPane getInstrScrollPane() {
        // Built once; the text pane is also created only if still null, so later calls return the
        // same scroll pane and text.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            if (instrTextPane == null) {
                // The text pane didn't get initialized:

                final StringBuffer tempStringBuffer = new StringBuffer();
                // The instruction text is a single HTML list item with zero top and bottom
                // margins, followed by a line break.
                tempStringBuffer
                        .append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                        .append("<li>")
                        .append("The GUI reconfiguration portion is now complete. Please click on the ")
                        .append("'Confirm completion' button to archive the reconfiguration data files and ")
                        .append("reset the reconfiguration tool so that when it is quit and re-launched the ")
                        .append("tool will start back at Step 1, ready to execute another new reconfiguration.")
                        .append("").append("</li>").append("<br>");
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }


    // CONFIRM COMPLETION button:

    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            final String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    // The click is logged with the button label before any step processing, so the
                    // log records the press even if processing fails.
                    reconfigController.logButtonClickedMsg(label);
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return confirmCompletionButton;
    }


    /* ---------------------------------------------------------------------------- */
    /* Confirm completion button pressed: */
    /* ---------------------------------------------------------------------------- */
    private void processConfirmCompletionButton(final ActionEvent evt) {
        // Success is recorded before archiving, and the next step is unblocked only after
        // archiveDataAndState returns.
        reconfigController.stepSuccess();
        reconfigController.getReconfigCommon().archiveDataAndState();
        reconfigController.unblockNextStep();
    }
}
