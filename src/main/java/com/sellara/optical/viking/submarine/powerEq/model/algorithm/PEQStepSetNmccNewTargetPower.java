/*
 * Applies newly computed target powers to the NMCC facilities of the WSS on one transmit line
 * during a flex-grid equalization cycle. The constructor resolves the WSS for the line. execute
 * walks its NMCC facilities and, for each selected facility that is not opaque, asks the facility
 * to compute a new target power using the custom wanted power flag fixed at construction. Computed
 * values are formatted and collected into one bulk edit, while facilities with no computed value
 * are only reported. Any exception while doing this is logged and fails the step. completed fires
 * a done or error status, plus a model error with the equalization-cycle termination text on
 * failure, then hands on to the base step.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccNewTargetPower extends PEQStepAbstract
   {
   /**
    * Sets CTRLTARGPOW of every selected, non-opaque NMCC to its computed
    * new target power (newTargetPower).
    */

   @SuppressWarnings("unused")
   private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

   @SuppressWarnings("unused")
   private String lineTx;

   @SuppressWarnings("unused")
   private PEQDataWSS wssTx;

   /**
    * This flag is passed to every computeNewTargetPower and computeDeltaTargetPower call. The
    * reported delta therefore uses the same basis as the value written.
    */
   @SuppressWarnings("unused")
   private boolean useCustomWantedPower;

   /**
    * The WSS is looked up by transmit line here and kept, so every later step action works on that
    * one WSS.
    */
   public PEQStepSetNmccNewTargetPower(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx, boolean useCustomWantedPower)
      {
      this.algoFlexGrid = algoFlexGrid;
      this.lineTx = lineTx;

      this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
      this.useCustomWantedPower = useCustomWantedPower;
      }

   public void execute()
      {
      super.execute();
      setNmccNewTargetPower();
      }

   /**
    * Failure fires an error status and a model error with the equalization-cycle termination text.
    * The base completion runs in both cases.
    */
   public void completed(boolean success)
      {
      if (success)
         {
         this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE,
               PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE.toString()));
         }
      else
         {
         this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR,
               PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString()));
         this.getAlgoFlexGrid().getModelPowerEq().fireModelError(
               new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString(),
                     PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
         }

      super.completed(success);
      }

   /**
    * The whole build-and-send sequence sits in a try block. An exception does not escape execute;
    * instead it is logged and the step completes as failed.
    */
   private void setNmccNewTargetPower()
      {
      this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
            PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW.toString()));

      try
         {
         List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
         // This ends up holding the rate of the last facility added to the edit, and that one rate
         // is used for the whole bulk edit. It stays null only when nothing was added, and in that
         // case no edit is sent.
         FacilityRateI facType = null;

         PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();

         for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet())
            {
            if (nmccEntry.getValue().getIsSelected())
               {
               String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
               // A null result means no value could be computed for this facility.
               Double newTargetPower = nmccEntry.getValue().computeNewTargetPower(this.isUseCustomWantedPower());
               String newTargPowStr = "";
               if (nmccEntry.getValue().getIsOpaque())
                  {
                  continue; // no target power is set for opaque entries
                  }
               
               // A facility with no computed value is reported with its old target power and
               // delta, then left out of the edit. It can therefore fail to be set while other
               // facilities still go ahead.
               if(null == newTargetPower)
                  {
                  if (tid.getProduct().isBayIDSupported())
                      {
                      this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"),
                                  tid.getProduct().appendBayId(facAid),
                                  nmccEntry.getValue().getOldTargetPowerNMCC(),
                                  nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
                      }
                  else
                      {
                      this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"), facAid,
                                                                                          nmccEntry.getValue().getOldTargetPowerNMCC(),
                                                                                          nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
                      }
                  }
               else
                  {
                  // The value is first turned to text. If that text parses as a double, it is
                  // reformatted with FORMATTER_2_DP so every written value shares one format;
                  // otherwise the raw text is written.
                  if (PEQUtils.isDouble(newTargetPower.toString()))
                     {
                     newTargPowStr = PEQUtils.FORMATTER_2_DP.format(Double.parseDouble(newTargetPower.toString()));
                     }
                  else
                     {
                     newTargPowStr = newTargetPower.toString();
                     }
                  
                  Map<String, Map> facParamsMap = new HashMap<String, Map>();
                  Map paramsMap = new HashMap();

                  String key = "CTRLTARGPOW";
                  Constant newValueConstant = new Constant(newTargPowStr, newTargPowStr);
                  paramsMap.put(key, newValueConstant);
                  facParamsMap.put(facAid, paramsMap);
                  aidWithEditParams.add(facParamsMap);
                  // Each added facility overwrites facType. With several facilities, the rate of
                  // the one added last wins.
                  facType = nmccEntry.getValue().getFacilityNMCC().getRate();
                  // The progress message carries the AID, the new value, the old target power and
                  // the delta. On bay-ID products, the bay ID is appended to the AID in the
                  // message only.
                  if (tid.getProduct().isBayIDSupported())
                      {
                      this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power"), 
                                  tid.getProduct().appendBayId(facAid),
                                  newTargPowStr,
                                  nmccEntry.getValue().getOldTargetPowerNMCC(),
                                  nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
                      }
                  else
                      {
                      this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power"), facAid,
                                                                                          newTargPowStr, 
                                                                                          nmccEntry.getValue().getOldTargetPowerNMCC(),
                                                                                          nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
                      }
                  }
               }
            }
         
         // The list is empty when every selected facility was opaque or had no computed value, or
         // when none was selected. The step then fails without sending an edit.
         if(aidWithEditParams.isEmpty())
            {
            // Don't invoke the bulk edit command, as there are no facilities to edit.
            this.completed(false);
            }
         else
            {
            final BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
            // This editFacilityOperation call takes the facility rate object instead of a type
            // name and rate number.
            tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
            }
         }
      catch (NumberFormatException wrapErr)
         {
       // Number format errors and any other exception are handled the same way: the error is
       // logged and the step completes as failed.
       Context.logError(wrapErr);
          this.completed(false);
         }
      catch (Exception err)
         {
         Context.logError(err);
         this.completed(false);
         }
      }

   public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid()
      {
      return algoFlexGrid;
      }

   public String getLineTx()
      {
      return lineTx;
      }

   public PEQDataWSS getWssTx()
      {
      return wssTx;
      }

   public boolean isUseCustomWantedPower()
      {
      return useCustomWantedPower;
      }
   }
