package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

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
 * Handles the Step GUI elements and controls related to the Step in the reconfiguration involving
 * collecting data for the source and affected NEs.
 *
 */
public class StepView extends JPanel implements ReconfigInterface {

  private static final long serialVersionUID = 1L;

  private ReconfigController reconfigController = null;
  private StepModel stepModel = null;

  private JScrollPane instrScrollPane;
  private JEditorPane instrTextPane;
  private JButton collectDataButton;

  /**
   * Constructor that sets the controller element in this Step.
   *
   * @param controller - the controller in charge of the reconfiguration
   */
  public StepView(final ReconfigController controller) {

    this.reconfigController = controller;
    this.stepModel = new StepModel(controller, this);
  }

  /**
   * Paints all GUI (e.g., buttons, combo boxes, tables, etc.) elements used by this step.
   */
  private void initComponents() {

    this.getInstrScrollPane();
    this.getCollectDataButton();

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

    this.reconfigController.setRefreshPanelDate();
    this.validateScreen();
  }

  /**
   * Method called when the controller wants an up-to-date buttons list for the main window.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshButtons()
   */
  @Override
  public void refreshButtons() {

    // The same lazily created button is returned each time, so its listener is attached only once.
    this.reconfigController.addButton(this.getCollectDataButton());
  }

  /**
   * Method called for initializing this step for a given controller.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#initializeStep(com.sellara.optical.viking.reconfig.fwk.ReconfigController)
   */
  @Override
  public void initializeStep(final ReconfigController aReconfigContainer) {

    this.initComponents();
    this.validateScreen();
  }

  /**
   * Method that when called closes all pop-up windows used by this step, after checking if they are
   * opened.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#closeDialogs()
   */
  @Override
  public void closeDialogs() { /* left blank on purpose */
  }

  /**
   * Method called when screen or part of the screen must be verified.
   *
   * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#validateScreen()
   */
  @Override
  public void validateScreen() {

    // Once data are collected, the button stays disabled and the next step is unblocked on every
    // validation. Otherwise the button is re-enabled, so a failed collection can be retried.
    if (this.stepModel.getToolCommon().areDataCollected()) {
      this.getCollectDataButton().setEnabled(false);
      this.getCollectDataButton().setToolTipText("Data already collected");
      this.reconfigController.unblockNextStep();
    } else {
      this.getCollectDataButton().setEnabled(true);
      this.getCollectDataButton().setToolTipText(null);
    }
  }

  /**
   * This method initializes instrScrollPane
   *
   * @return JScrollPane
   */
  private JScrollPane getInstrScrollPane() {

    if (this.instrScrollPane == null) {
      this.instrScrollPane = new JScrollPane();
      this.instrScrollPane.setBorder(null);

      if (this.instrTextPane == null) {

        final StringBuffer tempStringBuffer = new StringBuffer();
        tempStringBuffer
            .append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")

            // TEXT BULLET 1
            .append("<li>")
            .append("Click on the " + "'").append("Collect data").append("' button to collect "
                + "data from the affected NEs.")
            .append("</li>")

            // TEXT BULLET 2
            .append("<li>")
            .append("Once data is collected the operation cannot be repeated.").append("</li>")
            .append("</ul>").append("<br>");

        this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
        this.instrTextPane.setText(tempStringBuffer.toString());
      }
      this.instrScrollPane.setViewportView(this.instrTextPane);
    }
    return this.instrScrollPane;
  }

  /**
   * This method initializes collectDataButton
   *
   * @return JButton
   */
  private JButton getCollectDataButton() {

    if (this.collectDataButton == null) {

      final String label = "Collect data";

      this.collectDataButton = new JButton();
      this.collectDataButton.setText(label);
      this.collectDataButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent evt) {

          StepView.this.reconfigController.logButtonClickedMsg(label);
          StepView.this.processCollectDataButton(evt);
        }
      });
    }
    return this.collectDataButton;
  }

  /**
   * Callback method called when the user clicks on the 'Collect data' button in the GUI.
   *
   * @param evt - the action event object describing the event taking place
   */
  private void processCollectDataButton(final ActionEvent evt) {

    // Every click starts a full retrieval for all affected NEs plus the source shelf. The model's
    // counter then decides when the step succeeds.
    this.stepModel.refreshData();
  }

}
