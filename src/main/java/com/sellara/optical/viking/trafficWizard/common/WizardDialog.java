/*
 * Dialog shell shared by the wizards: a busy dialog owned by the parent application, with a row of
 * OK, Apply, Cancel and Help buttons along the bottom and a content panel placed in the centre by
 * setWizardPanel. Views reach the buttons through the getters to attach listeners, enable them or
 * change their text.
 */
package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

public class WizardDialog extends JBusyDialog{
  protected JPanel bottomPanel = null;
  protected JButton okButton = null;
  protected JButton cancelButton = null;
  protected JButton closeButton = null;
  protected JButton applyButton = null;
  protected JButton helpButton = null;

  public WizardDialog(MetroWizardContext wContext){
    super(wContext.getParentApp(), false);
    WidgetUtilities.center(wContext.getParentApp(), this);
    bottomPanel= new JPanel();
    okButton = new JButton(WizardConstants.WizardLabel.OK.getLabelName());
    cancelButton = new JButton(WizardConstants.WizardLabel.CANCEL.getLabelName());
    applyButton = new JButton(WizardConstants.WizardLabel.APPLY.getLabelName());
    helpButton = new JButton(WizardConstants.WizardLabel.HELP.getLabelName());
    // Help is created and laid out like the others but stays hidden until a caller makes it
    // visible.
    helpButton.setVisible(false);
    // Starts at 730 by 400 pixels; views can change it through setDialogSize.
    this.setSize(new Dimension(730, 400));
    initBottomPanel();
  }

  private void initBottomPanel(){
    bottomPanel.setLayout(new GridBagLayout());
    // BorderLayout lets the button row sit in SOUTH and the wizard panel in CENTER without either
    // one sizing the other.
    this.getContentPane().setLayout(new BorderLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // Each button gets fresh constraints in row 0, columns 0 to 3 in the order OK, Apply, Cancel,
    // Help, anchored left and filling its cell across, with 10 pixels on the left, 5 below and 5
    // on the right.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,10,5,5);
    bottomPanel.add(okButton,gbc);

      gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,10,5,5);
    bottomPanel.add(applyButton,gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,10,5,5);
    bottomPanel.add(cancelButton,gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,10,5,5);
    bottomPanel.add(this.helpButton,gbc);

    this.getContentPane().add(bottomPanel,BorderLayout.SOUTH);
  }

  /**
   * The panel goes in CENTER, so it takes all the space the bottom row leaves.
   */
  public void setWizardPanel(Component cmp){
    this.getContentPane().add(cmp, BorderLayout.CENTER);
  }

  public JButton getApplyButton(){
    return applyButton;
  }

  public JButton getOkButton(){
    return okButton;
  }

  public JButton getCancelButton(){
    return cancelButton;
  }

  protected JButton getCloseButton(){
    return closeButton;
  }

  public JButton getHelpButton(){
    return helpButton;
  }
}
