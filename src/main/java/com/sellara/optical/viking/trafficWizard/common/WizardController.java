/*
 * Base controller for a wizard dialog: it ties a view and a model together, listens to the model,
 * and turns OK and Cancel clicks into model configuration or view teardown. Construction registers
 * with the model, prepares EnFHelper with the product's equipment model and builds the button
 * listener. launchApp then validates, and only when no error comes back does it fill the context
 * through the subclass, initialize the view with this controller, attach the listener and show the
 * dialog.
 */
package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.RulesIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;

public abstract class WizardController implements ControllerIntf, ModelListenerI{
  protected MetroWizardContext wContext = null;
  protected ViewIntf viewIntf = null;
  protected ModelIntf modelIntf = null;
  protected RulesIntf ruleIntf = null;
  protected ActionListener wizardListener = null;


  public WizardController(MetroWizardContext ctxt, ViewIntf viewIntf, ModelIntf modelIntf){
    this.wContext = ctxt;
    this.viewIntf = viewIntf;
    this.modelIntf = modelIntf;
    this.modelIntf.addWizardModelListener(this);
    // The product's shelf model must be a VikingShelfModel, or the cast throws ClassCastException.
    EquipmentModel equipModel = ((VikingShelfModel)ctxt.getProduct().getShelfModel()).getEquipmentModel();
    EnFHelper.initModelMap(ctxt.getProduct().toString(),equipModel);
    // Built here so wizardListener already exists when initView passes it to registerListener.
    createListener();
  }

  private void initView(){
    // Runs first so the context already holds what the view reads while it initializes.
    populateContextForView();
    viewIntf.initView(this);
    viewIntf.registerListener(wizardListener);
  }

  protected abstract void populateContextForView();

  public void launchApp(){
    HashMap<String, Object> rMap = validateProvisioning();
    // A map holding the ERROR key stops the launch, showing its message in an error dialog, and no
    // view is built; the default validateProvisioning returns null, so the launch goes ahead.
    if(rMap != null && rMap.containsKey(RulesIntf.State.ERROR.toString())){
      WizardUtility.showErrorDialog(WizardConstants.INVALID_CONFIGURATION,
              (String)rMap.get(RulesIntf.State.ERROR.toString()),
              wContext.getParentApp(), false);
      return;
    }
    initView();
    viewIntf.showDialog();
  }

  protected void createListener(){
    wizardListener = new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        // Buttons are told apart by their current text, so the event source must be a JButton, and
        // a click on a button whose text is neither the OK nor the Cancel label, such as Apply,
        // does nothing here.
        if(((JButton)evt.getSource()).getText().equals(
                WizardConstants.WizardLabel.OK.getLabelName())){
          notifyModel();
        }
        else if(((JButton)evt.getSource()).getText().equals(
                WizardConstants.WizardLabel.CANCEL.getLabelName())){
          viewIntf.cleanUp();
        }
      }
    };
  }

  /**
   * The model callbacks do nothing unless a subclass overrides them.
   */
  @Override
  public void modelChanged(Object aModel, Object obj) {
  }
  @Override
  public void modelDisposed(Object aModel, Object obj) {
  }
  @Override
  public void modelRefreshed(Object aModel, Object obj) {
  }
  @Override
  public void modelError(Object aModel, Object obj) {
  }
  protected void notifyModel(){
    modelIntf.configureService();
  }

  public void handleRetrieveData(HashMap<String, String> tl1AttribMap){}

  protected HashMap<String, Object> validateProvisioning(){return null;}
}
