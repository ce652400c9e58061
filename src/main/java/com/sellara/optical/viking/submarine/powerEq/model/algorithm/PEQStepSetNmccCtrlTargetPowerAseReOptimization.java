/*
 * Rewrites NMCC control target power during ASE re-optimization for a single chosen CHC entry. The
 * constructor resolves the WSS from the repository by TID and WSSOPM name. execute asks that WSS
 * for the fault-management NMCC children of the selected CHC and builds one CTRLTARGPOW edit per
 * child from its SSC base target power. All the edits are sent as one bulk edit, with progress
 * reported per NMCC. An empty child list ends the step as failed with its own message. completed
 * fires a done or error status, plus a model error with the re-optimization termination text on
 * failure, then hands on to the base step.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccCtrlTargetPowerAseReOptimization extends PEQStepAbstract
   {
   // CTRLTARGPOW  = Base Target Power (baseTargetPowerSSC)


   @SuppressWarnings("unused")
   private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
   @SuppressWarnings("unused")
   private String lineTx;
   @SuppressWarnings("unused")
   private PEQDataWSS wssTx;
   private String selectedTid;
   private String selectedWssopm;
   /**
    * This CHC is read only when execute runs. Calling setSelectedChcEntry beforehand therefore
    * changes which NMCCs are edited, unlike wssTx, which is fixed by the constructor.
    */
   private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

   /**
    * The WSS lookup uses the TID and WSSOPM given here, and its result is kept for the step's
    * lifetime.
    */
   public PEQStepSetNmccCtrlTargetPowerAseReOptimization(PEQAlgoASEFaultMgmt algoASEFaultMgmt, String selectedTid, String selectedWssopm, ASEFaultMgmtDataFacilityCHC selectedChcEntry)
      {
      this.algoASEFaultMgmt = algoASEFaultMgmt;
      this.selectedTid = selectedTid;
      this.selectedWssopm = selectedWssopm;
      this.selectedChcEntry = selectedChcEntry;

      this.wssTx = algoASEFaultMgmt.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
      }

   public void execute()
      {
      super.execute();
      setNmccCtrlTargPower();
      }

   /**
    * Failure fires an error status and a model error whose text is the re-optimization termination
    * message. The base completion always runs last.
    */
   @Override
   public void completed(boolean success)
      {
      if (success)
         {
         this.getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE,
               PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE.toString()));
         }
      else
         {
         this.getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR,
               PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString()));
         this.getAlgoASEFaultMgmt().getModelPowerEq().fireModelError(
               new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString(),
                     PEQUtils.getValueFromEqResource("ase.fault.mgmt.header.terminating.reoptimization")));
         }

      super.completed(success);
      }

   /**
    * Progress is reported before any facility is examined, so listeners see the step start even
    * when it then fails for lack of children.
    */
   private void setNmccCtrlTargPower()
      {
      this.getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
            PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW.toString()));

      List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
      String facType = "NMCC";
      // The same type and rate apply to every entry in the single bulk edit.
      int facRate = 137;

      PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();

      // Every NMCC child returned for the CHC is edited. There is no selection filter per entry.
      for (ASEFaultMgmtDataFacilityNMCC nmccObj : this.wssTx.findFaultMgmtChildNMCCs(this.getSelectedChcEntry()))
          {
          String nmccFacAid =  nmccObj.getAidNMCC().toString();
          Map<String, Map> facParamsMap = new HashMap<String, Map>();
          Map paramsMap = new HashMap();
          String key = "CTRLTARGPOW";
          String ctrlTargPower = null;
          // A missing SSC base target power leaves the value null, and it still goes into the edit
          // for this AID.
          if (nmccObj.getBaseTargetPowerSSC() != null)
              {
              ctrlTargPower = nmccObj.getBaseTargetPowerSSC().toString();
              }
          Constant newValueConstant = new Constant(ctrlTargPower, ctrlTargPower);
          paramsMap.put(key, newValueConstant);
          facParamsMap.put(nmccFacAid, paramsMap);
          aidWithEditParams.add(facParamsMap);
          // Bay-ID products show the AID with the bay ID appended in the message only. The edit
          // keeps the plain AID.
          if (tid.getProduct().isBayIDSupported())
              {
              this.algoASEFaultMgmt.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"), 
                          tid.getProduct().appendBayId(nmccFacAid), ctrlTargPower)));
              }
          else
              {
              this.algoASEFaultMgmt.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"), nmccFacAid, ctrlTargPower)));
              }
          }
      
      // With no children there is no bulk edit. A specific no-child status is fired first, then
      // completed(false) adds the generic error status and model error on top.
      if(aidWithEditParams.isEmpty())
          {
          // Don't invoke the bulk edit command, as there are no facilities to edit.
          this.algoASEFaultMgmt.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR,
                  PEQUtils.getValueFromEqResource("ase.fault.mgmt.chc.no.child.message.ase.reoptimization")));
          this.completed(false);
          }
        else
          {
          // The listener wraps this step so the bulk edit outcome can be reported back to it.
          final BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
          tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
          }
      }

   public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt()
      {
      return algoASEFaultMgmt;
      }

   public String getLineTx()
      {
      return lineTx;
      }

   public PEQDataWSS getWssTx()
      {
      return wssTx;
      }

   public String getSelectedTid()
      {
      return selectedTid;
      }

   public void setSelectedTid(String selectedTid)
      {
      this.selectedTid = selectedTid;
      }

   public String getSelectedWssopm()
      {
      return selectedWssopm;
      }

   public void setSelectedWssopm(String selectedWssopm)
      {
      this.selectedWssopm = selectedWssopm;
      }

   public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry()
      {
      return selectedChcEntry;
      }

   public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry)
      {
      this.selectedChcEntry = selectedChcEntry;
      }

   }
