package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.completion;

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
 * Handles the Step GUI elements and controls related to the very last Step in the reconfiguration.
 *
 */
public class StepView extends JPanel implements ReconfigInterface {

  private static final long serialVersionUID = 1L;

  private ReconfigController controller = null;
  private JScrollPane instrScrollPane;
  private JEditorPane instrTextPane;
  private JButton closeReconfigButton;

  /**
   * Constructor that sets the controller element in this Step.
   *
   * @param controller - the controller in charge of the reconfiguration
   */
  public StepView(final ReconfigController controller) {

    this.controller = controller;
  }

  /**
   * Paints all GUI (e.g., buttons, combo boxes, tables, etc.) elements used by this step.
   */
  private void initComponents() {

    this.getInstrScrollPane();
    this.getCloseReconfigButton();

    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);

    // Add all variables to the horizontal panel

    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
        layout.createSequentialGroup()
            .addGap(19, 19, 19)
            .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 610,
                GroupLayout.PREFERRED_SIZE)
            .addContainerGap(-1, Short.MAX_VALUE)));

    // Add all variables to the vertical panel

    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
        .createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 390,
            GroupLayout.PREFERRED_SIZE)
        .addContainerGap(-1, Short.MAX_VALUE)));
  }

  /**
   * Method called when the screen should be refreshed.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshScreen()
   */
  @Override
  public void refreshScreen() {

    // Unlike the data collection view, this refresh does not re-validate; the button state changes
    // only on click.
    this.controller.setRefreshPanelDate();
    this.repaint();
  }

  /**
   * Method called when the controller wants an up-to-date buttons list for the main window.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshButtons()
   */
  @Override
  public void refreshButtons() {

    this.controller.addButton(this.getCloseReconfigButton());
  }

  /**
   * Method called for initializing this step for a given controller.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#initializeStep(com.sellara.optical.viking.reconfig.fwk.ReconfigController)
   */
  @Override
  public void initializeStep(final ReconfigController aReconfigContainer) {

    // The controller argument is ignored; the controller given to the constructor is used.
    this.initComponents();
  }

  /**
   * Method that when called closes all pop-up windows used by this step, after checking if they are
   * opened.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#closeDialogs()
   */
  @Override
  public void closeDialogs() {

    // Implement if popups added to surface - unnecessary for this step
  }

  /**
   * Method called when screen or part of the screen must be verified.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#validateScreen()
   */
  @Override
  public void validateScreen() { /* left blank */
  }

  /**
   * This method initializes instrScrollPane
   *
   * @return JScrollPane
   */
  private JScrollPane getInstrScrollPane() {

    // Lazy creation: the first call builds the pane and later calls return the same instance.
    // initComponents relies on this, since it reads the field directly after the call.
    if (this.instrScrollPane == null) {
      this.instrScrollPane = new JScrollPane();
      this.instrScrollPane.setBorder(null);

      if (this.instrTextPane == null) {

        final StringBuffer tempStringBuffer = new StringBuffer();
        tempStringBuffer
            .append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")

            // TEXT BULLET 1
            .append("<li>")
            .append("The GUI reconfiguration portion is now complete. " + "Please click on the ")
            .append("'").append("Close reconfiguration")
            .append("' button to archive the reconfiguration data files and ")
            .append("reset the reconfiguration tool so that when it is quit and re-launched the ")
            .append("tool will start back at Step 1, ready to execute another new reconfiguration.")
            .append("").append("</li>").append("<br>");

        // The text is set again after creating the pane. It is the same HTML that was passed to
        // getInstructionPane.
        this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
        this.instrTextPane.setText(tempStringBuffer.toString());
      }
      this.instrScrollPane.setViewportView(this.instrTextPane);
    }
    return this.instrScrollPane;
  }

  /**
   * This method initializes closeReconfigButton
   *
   * @return JButton
   */
  private JButton getCloseReconfigButton() {

    // The button and its listener are created once, so refreshButtons can add the same button on
    // every refresh without stacking up duplicate listeners.
    if (this.closeReconfigButton == null) {
      final String label = "Close reconfiguration";
      this.closeReconfigButton = new JButton();
      this.closeReconfigButton.setText(label);
      this.closeReconfigButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent evt) {

          StepView.this.controller.logButtonClickedMsg(label);
          StepView.this.processCloseReconfigButton(evt);
        }
      });
    }
    return this.closeReconfigButton;
  }

  /**
   * Callback method called when the user clicks on the 'Close reconfiguration' button in the GUI.
   *
   * @param evt - the action event object describing the event taking place
   */
  private void processCloseReconfigButton(final ActionEvent evt) {

    // Order matters: the step is marked successful, the data and state are archived, and only then
    // is the next step unblocked. This lets the tool start again from Step 1 on relaunch.
    this.controller.stepSuccess();
    this.controller.getReconfigCommon().archiveDataAndState();
    this.controller.unblockNextStep();
    // Disabling the button stops a second archive, because processCloseReconfigButton has no guard
    // of its own against being called again.
    this.getCloseReconfigButton().setEnabled(false);
    this.getCloseReconfigButton().setToolTipText("Reconfig already closed");
  }
}
