/*
 * Writes a control target power (CTRLTARGPOW) to NMCC facilities on one WSS as a single bulk edit.
 * The constructor resolves the WSS from the data repository by TID and WSSOPM name. execute then
 * walks that WSS's ASE facilities and builds one edit for each selected facility that has an NMCC
 * AID, reporting progress for each one. Selected facilities without an NMCC AID are gathered by
 * centre frequency and reported together in one message. completed fires a done or error status,
 * and on failure also a model error, before handing on to the base step.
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
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccCtrlTargetPower extends PEQStepAbstract
   {
   // CTRLTARGPOW  = Base Target Power (baseTargetPower)


   @SuppressWarnings("unused")
   private PEQAlgoASEInstantiation peqAlgoASEInstantiation;
   @SuppressWarnings("unused")
   private String lineTx;
   @SuppressWarnings("unused")
   private PEQDataWSS wssTx;
   private String selectedTid;
   private String selectedWssopm;

   /**
    * wssTx is resolved once, here. Later calls to setSelectedTid or setSelectedWssopm change only
    * the stored names, not which WSS gets edited.
    */
   public PEQStepSetNmccCtrlTargetPower(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid, String selectedWssopm)
      {
      this.peqAlgoASEInstantiation = algoASEInstantiation;
      this.selectedTid = selectedTid;
      this.selectedWssopm = selectedWssopm;

      this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
      }

   /**
    * The base step logic runs first. Only then are the edits built and sent.
    */
   public void execute()
      {
      super.execute();
      setNmccCtrlTargPower();
      }

   /**
    * Failure fires both an error status and a model error carrying the instantiation-termination
    * text. Either way, the base completion runs last.
    */
   @Override
   public void completed(boolean success)
      {
      if (success)
         {
         this.getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE,
               PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE.toString()));
         }
      else
         {
         this.getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR,
               PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString()));
         this.getAlgoASEInstantiation().getModelPowerEq().fireModelError(
               new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString(),
                     PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
         }

      super.completed(success);
      }

   /**
    * Each list entry maps one NMCC AID to a map of parameter name to new value. For example, one
    * entry holds that AID with CTRLTARGPOW set to the facility's base target power text.
    */
   private void setNmccCtrlTargPower()
      {
      this.getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
            PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW.toString()));

      List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
      String facType = "NMCC";
      // The same type and rate are passed unchanged to editFacilityOperation for every entry in
      // the list.
      int facRate = 137;

      List<String> centreFrequency = new ArrayList<>();
      // The TID is reached through the WSS's OTS. It supplies the product used to format AIDs in
      // messages, and it also runs the bulk edit.
      PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();

      for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) 
          {
          // Unselected facilities are skipped silently.
          if (aseEntry.getValue().isSelected())
              {
              if (aseEntry.getValue().getNmccAid() != null)
                  {
                  String nmccFacAid =  aseEntry.getValue().getNmccAid().toString();

                  Map<String, Map> facParamsMap = new HashMap<String, Map>();
                  Map paramsMap = new HashMap();

                  String key = "CTRLTARGPOW";
                  String ctrlTargPower = null;
                  // When the base target power is absent, ctrlTargPower stays null and is still
                  // put into the edit for this AID.
                  if (aseEntry.getValue().getBaseTargetPower() != null)
                      {
                      ctrlTargPower = aseEntry.getValue().getBaseTargetPower().toString();
                      }
                  Constant newValueConstant = new Constant(ctrlTargPower, ctrlTargPower);
                  paramsMap.put(key, newValueConstant);
                  facParamsMap.put(nmccFacAid, paramsMap);
                  aidWithEditParams.add(facParamsMap);
                  // On products that support bay IDs, the progress text shows the AID with the bay
                  // ID appended. The edit itself uses the plain AID.
                  if (tid.getProduct().isBayIDSupported())
                      {
                      this.peqAlgoASEInstantiation.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"), 
                                  tid.getProduct().appendBayId(nmccFacAid), ctrlTargPower)));
                      }
                  else
                      {
                      this.peqAlgoASEInstantiation.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"), nmccFacAid, ctrlTargPower)));
                      }
                  }
              else
                  {
                  // Only the centre frequency is kept here, for the single combined message after
                  // the loop.
                  centreFrequency.add(aseEntry.getValue().getCenterFrequency().toString());
                  }
              }
          }
      
      if (!centreFrequency.isEmpty())
      {
      // report selected channels that have no NMCC
      this.peqAlgoASEInstantiation.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.selected.non.existing.chc"), centreFrequency.toString())));
      }
      
      // The step fails at once when no selected facility carries an NMCC AID. Channels lacking an
      // NMCC may already have been reported above.
      if(aidWithEditParams.isEmpty())
        {
        // Don't invoke the bulk edit command, as there are no facilities to edit.
          this.completed(false);
        }
      else
        {
        // The listener is built around this step so that the bulk edit outcome can be reported
        // back to it.
        final BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
        }
      }

   public PEQAlgoASEInstantiation getAlgoASEInstantiation()
      {
      return peqAlgoASEInstantiation;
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
   }
