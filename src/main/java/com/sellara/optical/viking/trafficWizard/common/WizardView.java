/*
 * Base view that owns a WizardDialog and keeps the read-only rule: OK and Apply can be enabled
 * only when the context is not read-only. The constructor builds the dialog and publishes it in
 * the context as PARENT_DIALOG; the controller then calls initView, registerListener and
 * showDialog in that order, and cleanUp disposes the dialog. Subclasses supply the title and panel
 * and may fill the view in populateView.
 */
package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.HashMap;

public abstract class WizardView implements ViewIntf {
  protected WizardDialog wizardDialog = null;
  protected ControllerIntf ctrlIntf = null;
  protected boolean isReadOnly = false;

  public WizardView(MetroWizardContext wContext){
    wizardDialog = new WizardDialog(wContext);
    wContext.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_DIALOG.toString(), wizardDialog);
    // The context must hold a Boolean under IS_READ_ONLY; a missing value throws
    // NullPointerException when unboxed.
    isReadOnly = (boolean)wContext.getAttributeValue(MetroWizardContext.Keys.IS_READ_ONLY.toString());
  }

  public abstract String getTitle();

  public abstract Component getWizardPanel();

  @Override
  public void initView(ControllerIntf ctrlIntf) {
    this.ctrlIntf = ctrlIntf;
    // The panel is installed and, when read-only, the buttons disabled before populateView runs.
    wizardDialog.setWizardPanel(getWizardPanel());
    if(isReadOnly){
      enableOK(false);
      enableApply(false);
    }
    populateView();
  }

  public void updateView(HashMap<String, Object> updateViewMap) {
  }
  @Override
  public void registerListener(ActionListener actionListener) {
    wizardDialog.getOkButton().addActionListener(actionListener);
    wizardDialog.getCancelButton().addActionListener(actionListener);
    wizardDialog.getApplyButton().addActionListener(actionListener);
    // Lets subclasses hook their own controls to the same listener the dialog buttons use.
    registerViewListeners(actionListener);
  }

  protected void registerViewListeners(ActionListener actionListener){
  }
  @Override
  public void showDialog() {
    // The title is read at show time, so it may depend on state set while the view was populated.
    wizardDialog.setTitle(getTitle());
    wizardDialog.setVisible(true);
  }
  @Override
  public void cleanUp() {
    wizardDialog.dispose();
  }

  public void populateView(){}

  protected void displayApply(boolean isDisplay){
    wizardDialog.getApplyButton().setVisible(isDisplay);
  }
  protected void enableOK(boolean isEnable){
    // While isReadOnly is true this always disables, whatever the argument, so no later call can
    // re-enable OK; enableApply keeps the same rule.
    wizardDialog.getOkButton().setEnabled(isEnable && !isReadOnly);
  }

  protected void enableApply(boolean isEnable){
    wizardDialog.getApplyButton().setEnabled(isEnable && !isReadOnly);
  }

  protected void setOKButtonText(String text){
    wizardDialog.getOkButton().setText(text);
  }

  protected void setOKButtonTtip(String tTip){
    wizardDialog.getOkButton().setToolTipText(tTip);
  }

  protected void setApplyButtonTtip(String tTip){
    wizardDialog.getApplyButton().setToolTipText(tTip);
  }

  protected void addOkButtonListener(ActionListener listener){
    wizardDialog.getOkButton().addActionListener(listener);
  }

  protected void addApplyButtonListener(ActionListener listener){
    wizardDialog.getApplyButton().addActionListener(listener);
  }

  protected void setDialogSize(Dimension dimension){
    wizardDialog.setSize(dimension);
  }

  protected WizardDialog getDialog(){
    return wizardDialog;
  }
}
