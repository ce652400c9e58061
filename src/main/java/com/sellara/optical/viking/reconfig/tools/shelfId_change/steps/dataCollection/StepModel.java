package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1Manager;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1ResultI;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides all of the underlying data and logic for the StepView class in the Data Collection step.
 *
 */
class StepModel implements ReconfigTL1ResultI {

  private ReconfigController controller = null;
  private ReconfigToolCommon toolCommon = null;
  private ReconfigTL1Manager tl1Mgr = null;
  private StepView stepView = null;
  private int modelCounterForAdjRetrieval;
  private boolean adjRetrievalFailed;

  /**
   * Constructor for this class that allows the underlying data for this Step to be initialized.
   *
   * @param controller - the controller that is in charge of the tool
   * @param view       -the user interface view that corresponds to this model
   */
  StepModel(final ReconfigController controller, final StepView view) {

    this.controller = controller;
    this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
    this.stepView = view;
    this.tl1Mgr = new ReconfigTL1Manager(controller, this);
  }

  /**
   * Method called to retrieve the data for the NEs involved in this reconfiguration.
   */
  void retrieveDataForAllNes() {

    final RTRV_ADJ rtrvAdjCmd = new RTRV_ADJ();
    final RTRV_EQPT rtrvEqpt = new RTRV_EQPT();
    final RTRV_ADJ_TX rtrvAdjTxCmd = new RTRV_ADJ_TX();
    final RTRV_ADJ_RX rtrvAdjRxCmd = new RTRV_ADJ_RX();

    this.controller.setBusyCursor();
    this.adjRetrievalFailed = false;
    // getAdjModelList may hold null values for TIDs that are not logged in. These are caught by
    // the null check below, which fails the step.
    HashMap<String, NetworkReconfigModelI> modelList = this.getAdjModelList();
    if (modelList == null) {
      modelList = new HashMap<>();
    }
    // Make sure that the source shelfId is part of the list
    if (!modelList.containsKey(this.toolCommon.getSourceShelfTid())) {
      final NetworkReconfigModelI sourceModel =
          this.controller.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());
      // If the source TID is not logged in, the step is failed, the busy cursor is reset and
      // the method returns.
      if (sourceModel == null) {
        this.adjRetrievalFailed = true;
        this.controller.currentStepFailure(
            "ERROR: Not logged into TID " + this.toolCommon.getSourceShelfTid() + ", shelf "
                + this.toolCommon.getSourceShelfId());
        this.controller.setDefaultCursor();
        return;
      } else {
        modelList.put(this.toolCommon.getSourceShelfTid(), sourceModel);
      }
    }

    // entrySet() on a HashMap is never null, so this return is never taken.
    if (modelList.entrySet() == null) {
      return;
    }
    // check that all the models are logged in
    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      final NetworkReconfigModelI model = modelMap.getValue();
      if (model == null) {
        this.controller.currentStepFailure("All required NEs not available");
        this.controller.setDefaultCursor();

        return;
      }
    }
    // initialize the counter for ADJ retrieval
    this.modelCounterForAdjRetrieval = 0;

    for (final Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      NetworkReconfigModelI model;
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      final HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();

      // Clears earlier responses from the model so that the responses written later come only from
      // this retrieval.
      model.deleteResponseFromModel(rtrvAdjCmd);
      model.deleteResponseFromModel(rtrvEqpt);
      model.deleteResponseFromModel(rtrvAdjTxCmd);
      model.deleteResponseFromModel(rtrvAdjRxCmd);

      // Delete old responses from the DOM root node ONLY if doc containing data
      // not yet saved
      if (!this.toolCommon.getDocDataSaved()) {
        model.deleteResponseFromDom(rtrvAdjCmd);
        model.deleteResponseFromDom(rtrvEqpt);
        model.deleteResponseFromDom(rtrvAdjTxCmd);
        model.deleteResponseFromDom(rtrvAdjRxCmd);
      }

      // do retrieve first
      opSet.put(rtrvAdjCmd.cmdStr, model.getRetrieveOp(rtrvAdjCmd));
      opSet.put(rtrvEqpt.cmdStr, model.getRetrieveOp(rtrvEqpt));
      opSet.put(rtrvAdjTxCmd.cmdStr, model.getRetrieveOp(rtrvAdjTxCmd));
      opSet.put(rtrvAdjRxCmd.cmdStr, model.getRetrieveOp(rtrvAdjRxCmd));

      this.controller.showStatusMessage("Starting data retrieval for TID " + model.getTid());
      // The counter is incremented before sending. If the send finished synchronously, the
      // completion callback could otherwise bring the counter to zero before the other models had
      // been sent.
      this.modelCounterForAdjRetrieval++;
      this.tl1Mgr.sendCmdSet(opSet, "rtrvAllData", model);
    }
  }

  /**
   * Builds a map from far-end TID to model from the affected ADJ response lines. The first line
   * for a TID wins. A TID that is not logged in is still put in with a null value after a popup,
   * so the caller can fail the step.
   */
  private HashMap<String, NetworkReconfigModelI> getAdjModelList() {

    final HashMap<String, NetworkReconfigModelI> modelList = new HashMap<>();
    final ArrayList<TL1ResponseLine> adjNEsRespLineList =
        this.toolCommon.getAllAdjShelfIdChangeAffectedNeResponseLines();
    // With no response lines, an empty map is returned and the caller adds only the source shelf.
    if (adjNEsRespLineList == null) {
      return modelList;
    }
    for (final TL1ResponseLine aRespLine : adjNEsRespLineList) {
      // get the farend address
      final FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, this.controller);
      if (farEndAddr == null) {
        continue;
      }
      final String tidStr = farEndAddr.getTid();
      final int shelfID = farEndAddr.getShelf();
      if (tidStr != null) {
        if (!modelList.containsKey(tidStr)) {
          final NetworkReconfigModelI model = this.controller.getNetworkReconfigModel(tidStr);
          if (model == null) {
            this.controller.showPopUp("Not logged into TID " + tidStr + ", shelf " + shelfID,
                "ERROR");
          }
          modelList.put(tidStr, model);
        }
      }
    }

    return modelList;
  }

  /**
   * Method called to refresh the data for the NEs involved in this reconfiguration.
   */
  void refreshData() {

    this.retrieveDataForAllNes();
  }

  /**
   * Method called to obtain a reference to the ReconfigToolCommon object.
   *
   * @return ReconfigToolCommon - the reference to the ReconfigToolCommon object
   */
  ReconfigToolCommon getToolCommon() {

    return this.toolCommon;
  }

  /**
   * Method called to notify the receiving ReconfigTL1ResultI object on the success of the TL1
   * operation.
   *
   * @param operation - the ReconfigTL1Operation object that was used to carry out the operation
   * @param operStr   - a string representing the requested TL1 command or operation
   * @param operModel - the model that carried out the operation
   * @param isSuccess - true if the TL1 operation completed successfully, else false
   * @param runObj    - a 'user' specified object, can be null, that is only held and constructed at
   *                  the requesting location, then returned to that location by the model (e.g.,
   *                  use to communicate from button press to operation completion)
   */
  @Override
  public void tl1Operation(final ReconfigTL1Operation operation, final String operStr,
      final NetworkReconfigModelI operModel, final boolean isSuccess, final Object runObj) {

    // Each result for a single command only reports status or fails the step. Step success is
    // decided in tl1MultiOperation.
    if (operStr.equals("RTRV-ADJ")) {
      NetworkReconfigModelI tempModel = null;
      tempModel = (NetworkReconfigModelI) operation.getModel();
      if (isSuccess) {
        this.controller.showStatusMessage("Successfully retrieved ADJs from TID " + tempModel.getTid()
            + ", shelf " + tempModel.getShelfId());
      } else { // failure
        final String failureComment = "ERROR - failed to retrieve ADJs from TID "
            + tempModel.getTid() + ", shelf " + tempModel.getShelfId();
        this.controller.currentStepFailure(failureComment);
      }
    }
    if (operStr.equals("RTRV-ADJ-TX")) {
      NetworkReconfigModelI tempModel = null;
      tempModel = (NetworkReconfigModelI) operation.getModel();
      if (isSuccess) {
        this.controller.showStatusMessage("Successfully retrieved TX ADJs from TID " + tempModel.getTid()
            + ", shelf " + tempModel.getShelfId());
      } else { // failure
        final String failureComment = "ERROR - failed to retrieve TX ADJs from TID "
            + tempModel.getTid() + ", shelf " + tempModel.getShelfId();
        this.controller.currentStepFailure(failureComment);
      }
    }
    if (operStr.equals("RTRV-ADJ-RX")) {
      NetworkReconfigModelI tempModel = null;
      tempModel = (NetworkReconfigModelI) operation.getModel();
      if (isSuccess) {
        this.controller.showStatusMessage("Successfully retrieved RX ADJs from TID " + tempModel.getTid()
            + ", shelf " + tempModel.getShelfId());
      } else { // failure
        final String failureComment = "ERROR - failed to retrieve RX ADJs from TID "
            + tempModel.getTid() + ", shelf " + tempModel.getShelfId();
        this.controller.currentStepFailure(failureComment);
      }
    }
    if (operStr.equals("RTRV-EQPT")) {
      NetworkReconfigModelI tempModel = null;
      tempModel = (NetworkReconfigModelI) operation.getModel();
      if (isSuccess) {
        this.controller.showStatusMessage("Successfully retrieved EQPT from TID " + tempModel.getTid()
            + ", shelf " + tempModel.getShelfId());
      } else { // failure
        final String failureComment = "ERROR - failed to retrieve EQPT from TID "
            + tempModel.getTid() + ", shelf " + tempModel.getShelfId();
        this.controller.currentStepFailure(failureComment);
      }
    }
    this.stepView.validateScreen();
  }

  /**
   * Method called to notify the receiving ReconfigTL1ResultI object on the success of the TL1
   * block operation.
   *
   * @param operation - the ReconfigMultipleOperation object that was used to carry out the
   *                  operation
   * @param operStr   - a string representing the requested TL1 command or operation
   * @param operModel - the model that carried out the operation
   * @param isSuccess - true if the TL1 operation completed successfully for all underlying TL1
   *                  messages, else false
   * @param runObj    - a 'user' specified object, can be null, that is only held and constructed at
   *                  the requesting location, then returned to that location by the model (e.g.,
   *                  use to communicate from button press to operation completion)
   */
  @Override
  public void tl1MultiOperation(final ReconfigMultipleOperation operation, final String operStr,
      final NetworkReconfigModelI operModel, final boolean isSuccess, final Object runObj) {

    String failureComment = null;
    // A failed set still writes its responses to the DOM and file, and still decrements the
    // counter. The step succeeds once the counter hits zero only when no NE failed during this
    // retrieval.
    if (operStr.equals("rtrvAllData")) {
      if (isSuccess) {
        this.controller.showStatusMessage(
            "Complete: data retrieval for TID " + ((NetworkReconfigModelI) operation.getModel()).getTid()
                + ", shelf " + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
      } else {
        failureComment = "FAILED: data retrieval for TID "
            + ((NetworkReconfigModelI) operation.getModel()).getTid() + ", shelf "
            + ((NetworkReconfigModelI) operation.getModel()).getShelfId();
        this.adjRetrievalFailed = true;
        this.controller.currentStepFailure(failureComment);
        this.controller.setDefaultCursor();
      }

      // Add the retrieved network data and write it to the file:
      ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_ADJ());
      ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_EQPT());
      ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_ADJ_TX());
      ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_ADJ_RX());

      ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
      // Decrement counter for adjNE retrievals
      this.modelCounterForAdjRetrieval--;
      // The check is <= 0 so that an extra callback does not skip completion.
      if (this.modelCounterForAdjRetrieval <= 0) {
        this.controller.setDefaultCursor();
        if (!this.adjRetrievalFailed) {
          this.controller.showStatusMessage("All data collected for all shelves");
          this.controller.stepSuccess();
          // Setting this flag makes validateScreen disable the Collect data button and unblock the
          // next step.
          this.toolCommon.setDataCollected(true);
        }
      }
    }
    this.stepView.validateScreen();
  }
}
