/*
 * Drives a GUI step that takes DOCs out of service or back into service and switches DOC channels
 * between active and inactive, over TL1, with one network model per TID. Button handlers clear the
 * view's DOC and channel tables. They then read each model's cached RTRV-DOC or RTRV-DOC-CH reply,
 * build a keyed set of RMV-DOC, RST-DOC or ED-DOC-CH operations for lines in the required state,
 * and send the set under a name. Completions come through one shared CommandListenerI and are
 * replayed on the Swing event thread into routeResult, which dispatches on operation class and set
 * name. After each change routeResult re-runs RTRV-DOC and then RTRV-DOC-CH for that model, so the
 * tables refill from fresh replies; while DOC data is not marked saved, replies are also stored in
 * the model's DOM and written to file.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Every TL1 action here works per model, one model per TID, taken from getDocModelList; the view
 * supplies the two table models that the results are written into.
 */
class StepModel {
  private ReconfigController reconfigController = null;
  private ReconfigToolCommon toolCommon = null;
  private StepView stepView = null;
  /**
   * Created lazily by getCommandListener and then reused for every model, so all completions from
   * every TID end up in routeResult.
   */
  private CommandListenerI photonicCmdListener = null;
  /**
   * Model of the source shelf TID, set by retrieveDocEndPoints and by initializeModelFromSaved.
   */
  private NetworkReconfigModelI reconfigModel = null;
  /**
   * Reset to 0 before a batch of per-model RTRV-DOC sets and raised by one per set sent; lowered
   * by one when a rtrvDocChannels set finishes. For example, retrieveDocs over three TIDs sets it
   * to 3, and the third channel retrieval brings it to 0, which re-applies the DOC row selection.
   */
  private int modelCounterForDocRetrieval = 0;
  /**
   * Starts true and is cleared the first time the retrieval counter drops to zero or below, so the
   * controller's inactive-channel check runs once per StepModel.
   */
  private boolean isToCheckForInactiveChans = true;

  /**
   * The controller's common object is cast to ReconfigToolCommon, so a controller that holds
   * another type makes construction throw ClassCastException.
   */
  StepModel(ReconfigController cont_, StepView view_) {
    reconfigController = cont_;
    toolCommon = (ReconfigToolCommon) cont_.getReconfigCommon();
    stepView = view_;
  }

  public ReconfigToolCommon getToolCommon() {
    return this.toolCommon;
  }

  /**
   * These check-box helpers forward to the view's table models; the row index is a row of the
   * respective table.
   */
  void setAllDocsChecked() {
    stepView.getTableModel_doc().setAllDocsChecked();
  }

  void setAllChannelsChecked() {
    stepView.getTableModel_ch().setAllChannelsChecked();
  }

  void setDocChecked(int selectedRow) {
    stepView.getTableModel_doc().setDocChecked(selectedRow);
  }

  void setChannelChecked(int selectedRow) {
    stepView.getTableModel_ch().setChannelChecked(selectedRow);
  }

  /**
   * Marks DOC data as saved before sending. As a result, the RTRV-DOC and RTRV-DOC-CH refreshes
   * that follow RMV-DOC no longer delete the saved replies from the DOM, nor write new ones to it
   * or to file.
   */
  void setAllDocsOosButton() {
    toolCommon.setDocDataSaved(true);
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    setAllDocsOos();
  }

  /**
   * Leaves the saved flag as it is, so the DOM handling of the follow-up retrieves depends on
   * whatever the flag already holds.
   */
  void setAllDocsIsButton() {
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    setAllDocsIs();
  }

  /**
   * The DOC AID and TID are read before the tables are cleared, because clearing removes the row
   * the index points at; an index of -1 means no selection and nothing is sent.
   */
  void setSelectedDocOosButton() {
    int index = stepView.getSelectedRowInDocTable();
    if (index != -1) {
      String docAid = stepView.getTableModel_doc().getDocAid(index);
      String docTid = stepView.getTableModel_doc().getDocAidTid(index);
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setDocOosService(docAid, docTid);
    }
  }

  void setSelectedDocIsButton() {
    int index = stepView.getSelectedRowInDocTable();
    if (index != -1) {
      String docAid = stepView.getTableModel_doc().getDocAid(index);
      String docTid = stepView.getTableModel_doc().getDocAidTid(index);
      stepView.getTableModel_doc().clearTable();
      stepView.getTableModel_ch().clearTable();
      setDocIsService(docAid, docTid);
    }
  }

  /**
   * Only the channel table is cleared; the DOC table keeps its selection, which
   * setAllChannelsActiveForSelectedDoc reads.
   */
  void setAllChannelsActiveForSelectedDocButton() {
    stepView.getTableModel_ch().clearTable();
    setAllChannelsActiveForSelectedDoc();
  }

  /**
   * The channel AID is taken from the selected row before clearing; -1 means nothing is selected
   * and the call does nothing.
   */
  void setSelectedChannelActiveButton() {
    int index = stepView.getSelectedRowInDocChannelsTable();
    if (index != -1) {
      String chAid = stepView.getTableModel_ch().getChannelAid(index);
      stepView.getTableModel_ch().clearTable();
      setChannelActive(chAid);
    }
  }

  /**
   * Clears the channel table first; it is refilled when the ED-DOC-CH set completes or when a
   * model has no optimized channels and is re-retrieved.
   */
  void setAllChannelsForAllDocsInactiveButton() {
    stepView.getTableModel_ch().clearTable();
    setAllChannelsForAllDocsInactive();
  }

  void setAllChannelsForAllDocsActiveButton() {
    stepView.getTableModel_ch().clearTable();
    setAllChannelsForAllDocsActive();
  }

  /**
   * Same order as the active case: read the channel AID, clear the table, then send.
   */
  void setSelectedChannelInactiveButton() {
    int index = stepView.getSelectedRowInDocChannelsTable();
    if (index != -1) {
      String chAid = stepView.getTableModel_ch().getChannelAid(index);
      stepView.getTableModel_ch().clearTable();
      setChannelInactive(chAid);
    }
  }

  /**
   * Relies on the DOC table selection still being present, since only the channel table is
   * cleared.
   */
  void setAllChannelsInactiveForSelectedDocButton() {
    stepView.getTableModel_ch().clearTable();
    setAllChannelsInactiveForSelectedDoc();
  }

  /**
   * For each model, scans the cached RTRV-DOC lines for the DOC whose docaid equals docAid_ on the
   * model whose TID equals docTid_ and whose pst equals DOC_IS. Each match becomes an RMV-DOC
   * operation. Models with a different TID build no operations, so they take the already-OOS
   * branch and get their DOCs re-added to the cleared table.
   */
  void setDocOosService(String docAid_, String docTid_) {
    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    RMV_DOC rmvDocCmd = new RMV_DOC();
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    // getDocModelList returns null when the tool has no topology lines, and then nothing is sent.
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    NetworkReconfigModelI model;

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      // Works from the reply cached by an earlier RTRV-DOC; a model with no cached reply is
      // skipped without a message.
      TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes != null && rtrvDocRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocRes.lines) {

          if (line.getParm("docaid").equals(docAid_) && docTid_.equals(model.getTid())
              && line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
            // The counter suffix gives each operation its own map key, for example "Change to
            // array0" and "Change to array1", so two matching lines do not overwrite each other.
            opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
            counter++;
          }
        }

        // Nothing to remove on this model, so the model's current DOCs go straight back into the
        // table that the button cleared.
        if (opSet.size() == 0) {
          reconfigController.showStatusMessage("DOCs already OOS for TID " + model.getTid()
              + ", shelf " + model.getShelfId() + ", DOC " + docAid_);
          stepView.getTableModel_doc().addData(model);
          continue;
        }

        // Drops earlier listener registrations on the model before the shared listener is added
        // for ReconfigMultipleOperation events.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RMV-DOC command for DOC: " + docAid_);
        // One model is expected to report back, so its later rtrvDocChannels completion brings the
        // counter to zero and restores the DOC selection.
        modelCounterForDocRetrieval = 1;
        // The set name "sendDocOosCommands" is what routeResult matches to re-retrieve DOCs after
        // RMV-DOC.
        model.sendCmdSet(opSet, "sendDocOosCommands");
      }
    }
  }

  /**
   * Mirror of setDocOosService. It matches DOC lines whose pst equals DOC_OOS and sends RST-DOC
   * operations under "sendDocRstCommands".
   */
  void setDocIsService(String docAid_, String docTid_) {
    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    RST_DOC rstDocCmd = new RST_DOC();
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    NetworkReconfigModelI model;

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes != null && rtrvDocRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocRes.lines) {
          if (line.getParm("docaid").equals(docAid_) && docTid_.equals(model.getTid())
              && line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
            opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
            counter++;
          }
        }

        if (opSet.size() == 0) {
          reconfigController.showStatusMessage("DOCs already in service for TID " + model.getTid()
              + ", shelf " + model.getShelfId());
          stepView.getTableModel_doc().addData(model);
          continue;
        }

        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RST-DOC command for DOC: " + docAid_);
        modelCounterForDocRetrieval = 1;
        model.sendCmdSet(opSet, "sendDocRstCommands");
      }
    }
  }

  /**
   * Unlike the single-DOC variant, there is no AID or TID filter: every DOC line with pst DOC_IS
   * on every model becomes an RMV-DOC operation, and each model sends its own set.
   */
  void setAllDocsOos() {
    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    RMV_DOC rmvDocCmd = new RMV_DOC();
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    // The counter is reset here and raised once per model that sends, so with two TIDs that both
    // have in-service DOCs it reaches 2.
    modelCounterForDocRetrieval = 0;
    NetworkReconfigModelI model;
    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes != null && rtrvDocRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocRes.lines) {
          // A model whose cached DOCs are all out of service builds an empty set and is only
          // re-added to the table.
          if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
            opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
            counter++;
          }
        }

        if (opSet.size() == 0) {
          reconfigController
              .showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId());
          stepView.getTableModel_doc().addData(model);
          continue;
        }

        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RMV-DOC command for all DOCs");
        modelCounterForDocRetrieval++;
        model.sendCmdSet(opSet, "sendDocOosCommands");
      }

    }

  }

  /**
   * Mirror of setAllDocsOos. Every DOC line with pst DOC_OOS becomes an RST-DOC operation, and one
   * set per model is sent as "sendDocRstCommands".
   */
  void setAllDocsIs() {
    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    RST_DOC rstDocCmd = new RST_DOC();
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    // Counts models that send a set, as in setAllDocsOos.
    modelCounterForDocRetrieval = 0;
    NetworkReconfigModelI model;

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

      if (rtrvDocRes != null && rtrvDocRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocRes.lines) {
          if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
            opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
            counter++;
          }
        }

        if (opSet.size() == 0) {
          reconfigController.showStatusMessage("DOCs already IS");
          stepView.getTableModel_doc().addData(model);
          continue;
        }

        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Sending RST-DOC command for all DOCs");
        modelCounterForDocRetrieval++;
        model.sendCmdSet(opSet, "sendDocRstCommands");
      }

    }

  }

  /**
   * Looks through each model's cached RTRV-DOC-CH lines for the first line whose ncaid equals
   * chAid_ on a model whose TID is the selected DOC's TID. If that channel's COS starts with
   * DOC_CHAN_INACTIVE, one ED-DOC-CH ADD is sent; otherwise the model's channels are re-read so
   * the cleared table refills.
   */
  void setChannelActive(String chAid_) {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    // TID of the DOC selected in the DOC table; it limits the search to that TID's model.
    String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
    NetworkReconfigModelI model;
    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          if (line.getParm("ncaid").equals(chAid_) && selectedTid.equals(model.getTid())) {
            if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
              // The two parameters are written into the cached response line itself, which is then
              // passed to getSendOperation with ED_DOC_CH; ADD makes the channel active and
              // EDITCOSONLY limits the edit to COS.
              line.addParm("CHACTION", "ADD");
              line.addParm("EDITCOSONLY", "Y");
              opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
              counter++;
              model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
              reconfigController.showStatusMessage("Setting channel acitve: " + chAid_);
              model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
              reconfigController.showStatusMessage("Channel not inactive for TID " + model.getTid() + ", shelf "
                  + model.getShelfId() + ", channel " + chAid_);
              retrieveDocsChannels(model);
            }
            // Stops after the first matching line in either branch, so at most one channel is
            // changed per call.
            return;
          }
        }
      }
    }

    // Reached only when no model held a matching channel line.
    reconfigController.showStatusMessage("Channel not found: " + chAid_);
  }

  /**
   * Collects every inactive channel of the selected DOC on the selected TID into one ED-DOC-CH ADD
   * set per model. The method does nothing when no DOC is selected.
   */
  void setAllChannelsActiveForSelectedDoc() {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }
    NetworkReconfigModelI model;

    String selectedAid = stepView.getTableModel_doc().getSelectedAid();
    String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
    if (selectedAid == null) {
      return;
    }

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;

        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          // Calling equals on selectedAid makes a line without a docAid parameter a non-match
          // instead of an error.
          if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) {
            if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
              line.addParm("CHACTION", "ADD");
              line.addParm("EDITCOSONLY", "Y");
              opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
              counter++;
            }
          }
        }
        // Models whose TID is not the selected one match no lines, so they also take the else
        // branch; each gets a status message and a channel refresh.
        if (counter > 0) {
          model.clearAllCommandListeners();
          // Listens for both operation types, so single RTRV-DOC-CH replies as well as the whole
          // set reach routeResult.
          model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
          model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
          reconfigController.showStatusMessage(
              "Setting all channels acitve for DOC: " + stepView.getTableModel_doc().getSelectedAid());
          model.sendCmdSet(opSet, "sendEdDocChCommands");
        } else {
          reconfigController
              .showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
          retrieveDocsChannels(model);
        }
      }
    }
  }

  /**
   * Counterpart of setAllChannelsActiveForSelectedDoc. It picks channels that the controller's
   * isDocChanOptimizedOrNotOptimal accepts and sends ED-DOC-CH with CHACTION DELETE to make them
   * inactive.
   */
  void setAllChannelsInactiveForSelectedDoc() {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    NetworkReconfigModelI model;
    String selectedAid = stepView.getTableModel_doc().getSelectedAid();
    String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
    if (selectedAid == null) {
      return;
    }

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) {
            if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
              // DELETE is the inactive direction of the same COS-only edit that ADD performs in
              // the active methods.
              line.addParm("CHACTION", "DELETE");
              line.addParm("EDITCOSONLY", "Y");
              opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
              counter++;
            }
          }
        }

        if (counter > 0) {
          model.clearAllCommandListeners();
          model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
          reconfigController.showStatusMessage(
              "Setting all channels inacitve for DOC: " + stepView.getTableModel_doc().getSelectedAid());
          model.sendCmdSet(opSet, "sendEdDocChCommands");
        } else {
          reconfigController
              .showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
          retrieveDocsChannels(model);
        }
      }

    }

  }

  /**
   * Single-channel counterpart of setChannelActive. The first line with a matching ncaid on the
   * selected TID is sent a DELETE if isDocChanOptimizedOrNotOptimal accepts it; otherwise that
   * model's channels are re-read.
   */
  void setChannelInactive(String chAid_) {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
    NetworkReconfigModelI model;
    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          if (line.getParm("ncaid").equals(chAid_) && selectedTid.equals(model.getTid())) {
            if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
              line.addParm("CHACTION", "DELETE");
              line.addParm("EDITCOSONLY", "Y");
              opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
              counter++;
              model.clearAllCommandListeners();
              model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
              reconfigController.showStatusMessage("Setting channel inactive: " + chAid_);
              model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
              reconfigController.showStatusMessage(
                  "Channel not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
              retrieveDocsChannels(model);
            }
            // Returns after the first matching line, so later models are not searched.
            return;
          }
        }
      }

    }

    // Reached only when no model held a line with this ncaid on the selected TID.
    reconfigController.showStatusMessage("Channel Not found: " + chAid_);
  }

  /**
   * For each model whose TID appears in the DOC table, every channel whose COS starts with
   * DOC_CHAN_INACTIVE is set active. There is no DOC filter, so all DOCs of that TID are covered.
   */
  void setAllChannelsForAllDocsActive() {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    NetworkReconfigModelI model;
    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      // TIDs not shown in the DOC table are skipped, so a model without DOC rows in the view is
      // left untouched.
      if (!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
        continue;
      }
      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
            line.addParm("CHACTION", "ADD");
            line.addParm("EDITCOSONLY", "Y");
            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
            counter++;
          }
        }
        // A model with no inactive channels is only re-read, which refills its share of the
        // cleared channel table.
        if (counter > 0) {
          model.clearAllCommandListeners();
          model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
          reconfigController.showStatusMessage("Setting channels active for all DOCs");
          model.sendCmdSet(opSet, "sendEdDocChCommands");
        } else {
          reconfigController
              .showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
          retrieveDocsChannels(model);
        }
      }

    }
  }

  /**
   * Mirror of setAllChannelsForAllDocsActive. For each TID shown in the DOC table, every channel
   * accepted by isDocChanOptimizedOrNotOptimal gets an ED-DOC-CH DELETE.
   */
  void setAllChannelsForAllDocsInactive() {
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    ED_DOC_CH edDocChCmd = new ED_DOC_CH();

    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return;
    }
    NetworkReconfigModelI model;

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      if (!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
        continue;
      }

      TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

      if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (TL1ResponseLine line : rtrvDocChRes.lines) {
          if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
            line.addParm("CHACTION", "DELETE");
            line.addParm("EDITCOSONLY", "Y");
            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
            counter++;
          }
        }
        if (counter > 0) {
          model.clearAllCommandListeners();
          model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
          reconfigController.showStatusMessage("Setting channels inactive for all DOCs.");
          model.sendCmdSet(opSet, "sendEdDocChCommands");
        } else {
          reconfigController
              .showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
          retrieveDocsChannels(model);
        }
      }

    }

  }

  /**
   * Sends one RTRV-DOC set, named "rtrvDocCmd", to every model from getDocModelList. routeResult
   * then adds the model's DOCs to the table and starts its channel retrieval, so this call starts
   * the full reload of both tables.
   */
  void retrieveDocs() {
    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

    if (modelList == null || modelList.entrySet() == null) {
      return;
    }

    NetworkReconfigModelI model;
    // Reset before counting, so the counter equals the number of models asked for DOCs, for
    // example 3 for three logged-in TIDs.
    modelCounterForDocRetrieval = 0;
    HashMap<String, ReconfigTL1Operation> opSet;

    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      opSet = new HashMap<String, ReconfigTL1Operation>();

      reconfigController.showStatusMessage("Sending RTRV-DOC");
      // Dropping the cached reply means no stale RTRV-DOC lines stay in the model while the new
      // retrieve is pending.
      model.deleteResponseFromModel(rtrvDocCmd);
      // While the data is not marked saved, the DOM copy is removed too, and routeResult stores
      // the fresh reply there.
      if (!toolCommon.getDocDataSaved()) {

        model.deleteResponseFromDom(rtrvDocCmd);
      }

      // The map is keyed by the command string, since the set holds this single retrieve.
      opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

      model.clearAllCommandListeners();
      model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      modelCounterForDocRetrieval++;
      model.sendCmdSet(opSet, "rtrvDocCmd");
    }
  }

  /**
   * Builds a map from TID to network model from the tool's DOC lines, using advanced endpoints or
   * all DOC entries as the flag selects. Lines whose DOCSTATE is "NA" are ignored, and each TID is
   * looked up once. For example, lines for TID A with two DOCs and TID B with NA give a map
   * holding A only. When every line is NA, the result is an empty map rather than null.
   */
  private HashMap<String, NetworkReconfigModelI> getDocModelList() {
    HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
    NetworkReconfigModelI model;

    ArrayList<TL1ResponseLine> topoLines = null;

    if (toolCommon.getUseAdvancedDoc()) {
      topoLines = toolCommon.getAdvancedDocEndPoints();
    } else {
      topoLines = toolCommon.getAllDocEntries();
    }

    // No source lines at all gives null, which every caller treats as nothing to do.
    if (topoLines == null) {
      return null;
    }

    for (TL1ResponseLine resItem : topoLines) {
      String tidStr = resItem.getParm("TID");
      String shelfID = resItem.getParm("SHELF");
      if (!resItem.getParm("DOCSTATE").equals(new String("NA"))) {
        if (!modelList.containsKey(tidStr)) {
          model = reconfigController.getNetworkReconfigModel(tidStr);
          // A TID without a model is not put in the map, so each further line for that TID repeats
          // the lookup and the error message.
          if (model == null) {
            reconfigController.showStatusMessage("ERROR: Not logged into TID " + tidStr + ", shelf " + shelfID);
            continue;
          }
          modelList.put(tidStr, model);
        }
      }
    }
    return modelList;
  }

  /**
   * Single-model form of retrieveDocs, used after RMV-DOC or RST-DOC; it leaves the retrieval
   * counter unchanged.
   */
  void retrieveDocs(NetworkReconfigModelI model) {

    if (model == null) {
      return;
    }

    RTRV_DOC rtrvDocCmd = new RTRV_DOC();
    HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

    reconfigController.showStatusMessage("Sending RTRV-DOC");
    model.deleteResponseFromModel(rtrvDocCmd);
    if (!toolCommon.getDocDataSaved()) {
      model.deleteResponseFromDom(rtrvDocCmd);
    }

    opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

    model.clearAllCommandListeners();
    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
    model.sendCmdSet(opSet, "rtrvDocCmd");
  }

  /**
   * Builds one RTRV-DOC-CH per DOC line in the model's cached RTRV-DOC reply and sends them as the
   * set "rtrvDocChannels". The set's completion stores the replies and lowers the retrieval
   * counter in routeResult, while RTRV-DOC-CH completions for single operations fill the channel
   * table.
   */
  void retrieveDocsChannels(NetworkReconfigModelI model) {
    if (model == null) {
      return;
    }
    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    RTRV_DOC rtrvDoc = new RTRV_DOC();

    model.deleteResponseFromModel(rtrvDocChCmd);
    if (!toolCommon.getDocDataSaved()) {
      model.deleteResponseFromDom(rtrvDocChCmd);
    }

    // Depends on an RTRV-DOC reply already being in the model; without one nothing is sent and no
    // message is shown.
    TL1Response res = model.getResponse(rtrvDoc.cmdStr);

    if (res == null || res.getLines() == null) {
      return;
    }

    HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
    int counter = 0;
    for (TL1ResponseLine docResLine : res.getLines()) {
      // A new command object per DOC gives each operation its own aid, for example one retrieve
      // per docaid returned by RTRV-DOC.
      RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
      String docAid = docResLine.getParm("docaid");
      rtrvDocChCmdLoop.aid = docAid;
      opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
      counter++;
    }
    if (counter > 0) {
      model.clearAllCommandListeners();
      // Registering for ReconfigTL1Operation as well lets routeResult's RTRV-DOC-CH branch run,
      // which is where the channel table is filled for the selected DOC.
      model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
      model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      reconfigController.showStatusMessage("RTRV-DOC-CH: ");
      model.sendCmdSet(opSet, "rtrvDocChannels");
    } else {
      reconfigController.showStatusMessage("No DOCs to retrieve channels for");
    }

  }

  /**
   * Retrieves the channels of one DOC through model.retrieve. The listener is added without
   * clearing earlier ones, and routeResult's RTRV-DOC-CH branch handles the reply.
   */
  public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid) {
    if ((model == null) || (docAid == null)) {
      return;
    }

    RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
    rtrvDocChCmd.aid = docAid;
    model.deleteResponseFromModel(rtrvDocChCmd);
    if (!toolCommon.getDocDataSaved()) {
      model.deleteResponseFromDom(rtrvDocChCmd);
    }

    model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
    model.retrieve(rtrvDocChCmd);
  }

  /**
   * Hands the work to ThreadControl.runWithAwtEventThread, so clearing the channel table,
   * re-reading every DOC's channels for the model and revalidating the screen happen on the AWT
   * event thread.
   */
  public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, final String docAid) {

    Runnable successRunnable = new Runnable() {
      @Override
      public void run() {
        stepView.getTableModel_ch().clearTable();
        retrieveDocsChannels(model);
        stepView.validateScreen();
      }

    };

    ThreadControl.runWithAwtEventThread(successRunnable);

  }

  /**
   * Retrieves RTRV-TOPO-OST from the source shelf's model. Its success in routeResult stores the
   * reply when not saved and then calls retrieveDocs, which chains the whole DOC and channel load.
   * It returns silently when the tool has no source shelf.
   */
  void retrieveDocEndPoints() {
    if (toolCommon.getSourceShelf() == null) {
      return;
    }
    String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
    reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);

    if (reconfigModel != null) {
      RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
      reconfigModel.deleteResponseFromModel(cmd);
      if (!toolCommon.getDocDataSaved()) {
        reconfigModel.deleteResponseFromDom(cmd);
      }
      reconfigModel.clearAllCommandListeners();
      reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      // Both listener types are needed because the single retrieve reports as a
      // ReconfigTL1Operation, which is the branch that continues to retrieveDocs.
      reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
      reconfigModel.retrieve(cmd);
    } else {
      reconfigController.showStatusMessage("ERROR: Can not rtrv DOC end points " + sourceShelfTidStr);
    }
  }

  /**
   * Empties both tables, reloads the source shelf's saved shelf and topology replies into the
   * model, and then retrieves DOCs afresh for every model.
   */
  void refreshData() {
    stepView.getTableModel_doc().clearTable();
    stepView.getTableModel_ch().clearTable();
    initializeModelFromSaved();
    retrieveDocs();
  }

  /**
   * Copies the saved RTRV-SHELF and RTRV-TOPO-OST replies for the source TID and shelf from DOM
   * storage into the model. If no model exists for the TID, the current step is marked failed.
   */
  void initializeModelFromSaved() {
    String sourceTIDStr = toolCommon.getSourceShelfTid();
    // Integer.parseInt throws NumberFormatException when the stored shelf id is not a decimal
    // number.
    int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

    reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
    if (reconfigModel != null) {
      TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
          new RTRV_SHELF());

      reconfigModel.addResponseToModel(rtrvShelfResponse);

      TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
          new RTRV_TOPO_OST());
      reconfigModel.addResponseToModel(rtrvTopoResponse);

    } else {
      reconfigController.showStatusMessage("ERROR: Cannot initialize model for TID " + sourceTIDStr);
      reconfigController.currentStepFailure("Please verify Login");
    }
  }

  /**
   * Returns true only when, for every model, each saved RTRV-DOC-CH line has an equal line in the
   * current reply. A null model list gives false, while an empty map gives true because there is
   * nothing to compare.
   */
  private boolean areChannelsRestored() {
    HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
    if (modelList == null || modelList.entrySet() == null) {
      return false;
    }

    NetworkReconfigModelI model;
    for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
      if ((model = modelMap.getValue()) == null) {
        continue;
      }
      if (!compareCurrentToSavedChannels(model)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compares the cached current RTRV-DOC-CH reply with the one saved in the DOM for the model's
   * TID and shelf. A missing saved reply counts as not restored.
   */
  private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model) {
    TL1Response current = model.getResponse("RTRV-DOC-CH");
    TL1Response saved = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());
    if (saved == null || saved.getLines() == null) {
      return false;
    }
    for (TL1ResponseLine savedLine : saved.getLines()) {
      if (!isInRtrvDocChannelResponse(current, savedLine)) {
        return false;
      }
    }
    return true;
  }

  /**
   * A saved line is found when some current line equals it in all seven fields: ncaid, CFS, COS,
   * EEC, EGRESS, INGRESS and CKTID. The check runs one way, so extra current channels do not cause
   * a mismatch, and a null reply or line yields false.
   */
  private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line) {
    if (list == null || line == null || list.getLines() == null) {
      return false;
    }

    for (TL1ResponseLine listLine : list.getLines()) {
      if ((line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)))
          && (line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS)))
          && (line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS)))
          && (line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC)))
          && (line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS)))
          && (line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS)))
          && (line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID)))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates the shared listener once. Each completion or failure of a ReconfigTL1Operation or
   * ReconfigMultipleOperation is wrapped in a SwingRouter and queued with invokeLater, so
   * routeResult and all table updates run on the Swing event thread.
   */
  private CommandListenerI getCommandListener() {
    if (this.photonicCmdListener == null) {
      this.photonicCmdListener = new CommandListenerI() {
        @Override
        public void operationCompleted(Operation operation, Object obj) {
          // getClass is compared exactly, so subclasses of these operation types are not routed.
          if (operation.getClass() == ReconfigTL1Operation.class) {
            SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
          }
          if (operation.getClass() == ReconfigMultipleOperation.class) {
            SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
          }
        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
        }

        // Only cancelled ReconfigTL1Operation events are routed, reported as a failure; a
        // cancelled multiple operation produces no callback into routeResult.
        @Override
        public void operationCancelled(Operation operation, Object obj) {
          if (operation.getClass() == ReconfigTL1Operation.class) {
            SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
          }
        }

        @Override
        public void operationFailed(Operation operation, OperationError error, Object obj) {
          if (operation.getClass() == ReconfigTL1Operation.class) {
            // On failure the OperationError is passed as the result object instead of the
            // callback's obj.
            SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
          }
          if (operation.getClass() == ReconfigMultipleOperation.class) {
            SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
          }
        }

        // Progress and start events are received but do nothing.
        @Override
        public void operationProgress(Operation operation, String string, Object obj) {
          if (operation.getClass() == ReconfigTL1Operation.class) {

          }
        }
      };
    }
    return this.photonicCmdListener;
  }

  /**
   * Carries one listener callback onto the event thread; the fields hold the success flag, the
   * operation and a snapshot of the result.
   */
  private class SwingRouter implements Runnable {
    private Operation runOperation;
    private Object runObject;
    private boolean runBoolean;

    @SuppressWarnings("rawtypes")
    public SwingRouter(boolean success_, Operation operation_, Object obj_) {
      runBoolean = success_;
      runOperation = operation_;
      // A HashMap result is cloned, a shallow copy, so changes the sender makes to its map before
      // the queued run do not change what routeResult sees; the entries themselves are shared.
      if (obj_ instanceof HashMap) {
        runObject = ((HashMap) obj_).clone();
      } else {
        runObject = obj_;
      }

    }

    public void run() {

      routeResult(runBoolean, runOperation, runObject);
    }

  }

  /**
   * Handles each completion on the event thread. For single TL1 operations it dispatches on the
   * command string; for multiple operations it dispatches on the set name that the methods above
   * pass to sendCmdSet, which is compared via toString. Nothing happens for a null operation.
   */
  void routeResult(boolean isSuccess, Operation op, Object result) {
    if (op != null) {
      if (op.getClass() == ReconfigTL1Operation.class) {
        // A successful topology retrieve stores the reply when not saved and then starts
        // retrieveDocs for all models; a failure shows the command, AID and ctag.
        if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            if (!toolCommon.getDocDataSaved()) {
              RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
              ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvTopoOst);
              ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
            }
            retrieveDocs();

          } else {
            reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() + "::"
                + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
          }
        }

        else if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-DOC")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            if (!toolCommon.getDocDataSaved()) {
              RTRV_DOC rtrvDoc = new RTRV_DOC();
              ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDoc);
              ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
            }

            stepView.getTableModel_doc().addData((NetworkReconfigModelI) op.getModel());
          } else {
            reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() + "::"
                + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
          }
        }

        else if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-DOC-CH")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId() + " DOCAID= " + ((ReconfigTL1Operation) op).getAID());

            // Replies for other DOCs or TIDs only update the status line; the channel table is
            // filled only when the reply's AID and the model's TID match the current DOC
            // selection.
            if (((ReconfigTL1Operation) op).getAID().equals(stepView.getTableModel_doc().getSelectedAid())
                && ((NetworkReconfigModelI) op.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid())) {
              stepView.getTableModel_ch().setData(((NetworkReconfigModelI) op.getModel()), stepView.getTableModel_doc().getSelectedAid());
            }

          } else {
            reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() + "::"
                + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
          }
          // Revalidated after success and failure, so the screen reflects the channel table either
          // way.
          stepView.validateScreen();
        }

        else {
          // Other single operations, such as ED-DOC-CH, are reported only when they fail.
          if (!isSuccess) {
            reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) op).getCommand() + "::"
                + ((ReconfigTL1Operation) op).getAID() + ":" + ((ReconfigTL1Operation) op).getCtag());
            stepView.validateScreen();
          }
        }
      }

      else if (op.getClass() == ReconfigMultipleOperation.class) {
        // These first two checks are separate if statements, while the rtrvDocChannels check
        // starts the else-if chain below.
        if (((ReconfigMultipleOperation) op).toString().equals("sendDocOosCommands")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RMV-DOC: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            // Re-reads DOCs for this model only, which goes on to the "rtrvDocCmd" branch and then
            // to a channel refresh.
            retrieveDocs(((NetworkReconfigModelI) op.getModel()));
          } else {
            reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-" + ((NetworkReconfigModelI) op.getModel()).getTid()
                + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            // The DOC list is refreshed even after a failed RMV-DOC, so the table shows the actual
            // state.
            retrieveDocs(((NetworkReconfigModelI) op.getModel()));
            stepView.validateScreen();
          }
        }

        if (((ReconfigMultipleOperation) op).toString().equals("sendDocRstCommands")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RST-DOC: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            retrieveDocs(((NetworkReconfigModelI) op.getModel()));
          } else {
            reconfigController.showStatusMessage("FAILED: RST-DOC: TID-" + ((NetworkReconfigModelI) op.getModel()).getTid()
                + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            // As with RMV-DOC, a failed RST-DOC still re-reads DOCs so the cleared table is
            // refilled with the current state.
            retrieveDocs(((NetworkReconfigModelI) op.getModel()));
            stepView.validateScreen();
          }
        }

        // Completion of the per-DOC channel retrievals for one model. The replies are stored in
        // the DOM and file when not saved, and the retrieval counter is lowered. With two models
        // counted, the second completion brings it to 0, and the DOC row selection is re-applied.
        if (((ReconfigMultipleOperation) op).toString().equals("rtrvDocChannels")) {
          if (isSuccess) {
            if (!toolCommon.getDocDataSaved()) {
              RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
              ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDocCh);
              ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
            }

          } else {
            reconfigController.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
          }
          stepView.validateScreen();
          modelCounterForDocRetrieval--;
          if (modelCounterForDocRetrieval <= 0) {
            Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
            stepView.setSelectedRowInDocTable(selectedDocIndex);
            // The controller's inactive-channel check receives the TIDs listed in the DOC table
            // and runs the first time the counter reaches zero or below.
            if (this.isToCheckForInactiveChans) {
              reconfigController.areInactiveDOCChannelsFound(stepView.getTableModel_doc().getDocTidList());
              isToCheckForInactiveChans = false;
            }

          }
        }

        else if (((ReconfigMultipleOperation) op).toString().equals("sendEdDocChCommands")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
          } else {
            reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-" + ((NetworkReconfigModelI) op.getModel()).getTid()
                + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
            stepView.validateScreen();
          }
        }

        else if (((ReconfigMultipleOperation) op).toString().equals("rtrvDocCmd")) {
          if (isSuccess) {
            reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-"
                + ((NetworkReconfigModelI) op.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            if (!toolCommon.getDocDataSaved()) {
              RTRV_DOC rtrvDoc = new RTRV_DOC();
              ((NetworkReconfigModelI) op.getModel()).addResponseToDom(rtrvDoc);
              ((NetworkReconfigModelI) op.getModel()).writeDomToFile();
            }
            stepView.getTableModel_doc().addData((NetworkReconfigModelI) op.getModel());
            stepView.validateScreen();
            retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));

          } else {
            reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-" + ((NetworkReconfigModelI) op.getModel()).getTid()
                + " SHELF-" + ((NetworkReconfigModelI) op.getModel()).getShelfId());
            stepView.validateScreen();
            retrieveDocsChannels(((NetworkReconfigModelI) op.getModel()));
          }
        }
      }
    }
  }

  /**
   * Starts a new thread from its constructor, so creating an instance immediately clears the
   * channel table and re-reads every DOC's channels for the model on that thread, outside the
   * event thread.
   */
  class RtrvDocChannels implements Runnable {
    private String docAid;
    private NetworkReconfigModelI model;

    RtrvDocChannels(NetworkReconfigModelI model_, String docAid_) {
      docAid = docAid_;
      model = model_;
      Thread t = new Thread(this);
      t.start();
    }

    @Override
    public void run() {
      stepView.getTableModel_ch().clearTable();
      retrieveDocsChannels(model);
      stepView.validateScreen();

    }
  }

}
