/*
 * Shows the last screen of the step sequence: a read-only instruction pane and a close button that
 * finishes the reconfiguration. The constructor only stores the controller, and the components are
 * built when initializeStep runs. The button is not placed in this panel's layout; it reaches the
 * controller through refreshButtons. Both components are created lazily and cached, so later calls
 * return the same instances and the button stays disabled once it has been pressed.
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

public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;
    /**
     * Set once by the constructor and used by every callback; initializeStep ignores its own
     * argument and keeps this one.
     */
    private ReconfigController controller = null;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton closeReconfigButton;

    public StepView(ReconfigController controller) {
        this.controller = controller;
    }

    /**
     * Places only the instruction pane. Minimum and maximum both equal the preferred size, so the
     * pane is fixed at 610 by 390 pixels. It sits 19 pixels from the left and 20 from the top, and
     * trailing container gaps stretch to take up any extra room.
     */
    private void initComponents() {
        getInstrScrollPane();
        getCloseReconfigButton();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                  .addGroup(layout.createSequentialGroup()
                                                                    .addGap(19,19,19)
                                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        )
                                 );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                            .addGap(20,20,20)
                                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        )
                            );
    }

    @Override
    public void refreshScreen() {
        controller.setRefreshPanelDate();
        repaint();
    }

    @Override
    public void refreshButtons() {
        // Hands over the cached button, so once a close has disabled it, it stays disabled when
        // this is called again.
        controller.addButton(getCloseReconfigButton());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // Runs on each initialization; the getters reuse the cached components, but a new
        // GroupLayout replaces the previous one.
        initComponents();
    }

    @Override
    public void closeDialogs() {
    }

    @Override
    public void validateScreen() {
        // Nothing to validate for this screen
    }

    /**
     * Builds the scroll pane and its HTML instruction text only on the first call; afterwards the
     * cached scroll pane is returned unchanged.
     */
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                //
                // ... Instructions text pane
                //
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                .append("<li>")
                .append("The GUI reconfiguration portion is now complete. Please click on the ")
                .append("'Close reconfiguration' button to archive the reconfiguration data files and ")
                .append("reset the reconfiguration tool so that when it is quit and re-launched the ")
                .append("tool will start back at Step 1, ready to execute another new reconfiguration.")
                .append("")
                .append("</li>")
                .append("<br>");

                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    private JButton getCloseReconfigButton() {
        if (closeReconfigButton == null) {
            // One local string is both the button text and the logged click message, so the two
            // cannot drift apart; the listener can capture it because it is effectively final.
            String label = "Close reconfiguration";
            closeReconfigButton = new JButton();
            closeReconfigButton.setText(label);
            closeReconfigButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    controller.logButtonClickedMsg(label);
                    processCloseReconfigButton(evt);
                }
            });
        }
        return closeReconfigButton;
    }

    /**
     * Runs in a fixed sequence: the step is marked successful and the data archived before the
     * next step is unblocked. The button is then disabled with a tooltip, so it cannot be clicked
     * again from this panel.
     */
    private void processCloseReconfigButton(ActionEvent evt) {
        controller.stepSuccess();
        controller.getReconfigCommon().archiveDataAndState();
        controller.unblockNextStep();
        getCloseReconfigButton().setEnabled(false);
        getCloseReconfigButton().setToolTipText("Reconfig already closed");
    }
}
