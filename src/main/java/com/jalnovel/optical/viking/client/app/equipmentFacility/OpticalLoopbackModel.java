/*
 * Listens, for the session's TID, for two kinds of TL1 autonomous report and turns matching report
 * lines into parameter maps handed to the automatic loopback model. The constructor registers and
 * dispose deregisters, so dispose must be called to stop delivery. Which lines pass depends on the
 * loopback model's step count, selected TID and facility under loopback: activity reports count
 * only at step 3 and wavelength edits only at step 2, while OPTMON state changes are matched
 * against the facility's shelf, slot and port. Event listeners are kept in a vector without
 * duplicates.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.opticalloopback.AutomaticLoopbackModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * 
 * Optical loopback model. Listens for TL1 reports and forwards the relevant
 * autonomous events to the AutomaticLoopbackModel.
 * 
 */
public class OpticalLoopbackModel extends CommonModel<ShelfLoadData, Viking, ModelChangedEvent, LoadModel> implements ReportListener {

     // private constants
     private final int DBCHG_COMMANDCODE_BLOCK = 1;
     /**
      * Block indexes within a REPT DBCHG line: block 1 holds the command code and block 2 the AID,
      * and the state is read from the block after the AID.
      */
     private final int DBCHG_AID_BLOCK = 2;

     /**
      * Receives every forwarded event and is called without null checks, so it must be non-null.
      */
     private AutomaticLoopbackModel automaticLoopbackModel;

     // event handling
     public static final String REPT_DBCHG = "REPT DBCHG";
     public static final String REPT_ACTIVITY_OTMN = "REPT ACTIVITY OTMN";
     public static final String STCHG_ADJ_TX = "STCHG-ADJ-TX";
     public static final String STCHG_ED = "ED-";
     public static final String STCHG_OPTMON = "OPTMON-";
     public static final String PRIORITY = "PRIORITY";
     public static final String SYS_MODIFIED = "SYS_MODIFIED";
     /**
      * Guarded by its own lock in addEventListener.
      */
     private final Vector<EventListenerI> eventListenerVector = new Vector<EventListenerI>();

     /**
      * Constructor
      * 
      * @param session
      * @param olpbkModel
      */
     public OpticalLoopbackModel(Viking session, AutomaticLoopbackModel olpbkModel) {
          super(session);
          automaticLoopbackModel = olpbkModel;
          // registerForEvents does nothing when the session field is null, so no reports arrive in
          // that case.
          registerChanges(true);
     }

     /**
      * Reg for events
      * 
      * @param register
      */
     private void registerChanges(boolean register) {
          registerForEvents(REPT_ACTIVITY_OTMN, register);
          registerForEvents(REPT_DBCHG, register);

     }

     /**
      * Refresh the model
      */
     public void refresh() {
     }

     /**
      * Dispose the model
      */
     @Override
     public void dispose() {
          registerChanges(false);
     }

     /**
      * Register with TL1Engine for events
      * 
      * @param eventCode
      * @param reg
      */
     private void registerForEvents(String eventCode, boolean reg) {
          // Each call registers or deregisters this listener with the session's TL1 engine for one
          // output code and the session's TID. Deregistering uses the same code, TID and listener
          // as registering.
          if (eventCode != null && session != null) {
               TL1Identifier tid = (TL1Identifier) session.getIdentifier();
               String tidString = tid.getTID();
               TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();

               if (reg) {
                    tl1Engine.register(eventCode, tidString, this);
               } else {
                    tl1Engine.deregister(eventCode, tidString, this);
               }
          }
     }

     /**
      * 
      * Report received from TL1Engine that is registered
      * 
      */
     @Override
     public void received(Report report) {
          // Reports with any other output code are ignored.
          if (report != null) {
               String outputCode = report.getOutputCode();
               if (REPT_DBCHG.equals(outputCode)) {
                    receivedReptDbchg(report);
               } else if (REPT_ACTIVITY_OTMN.equals(outputCode)) {
                    receivedReptActchg(report);
               }
          }
     }

     /**
      * Receive the REPT-ACTIVITY-OTMN
      * 
      * @param report
      */
     private void receivedReptActchg(Report report) {
          // Activity reports are handled only while the loopback model is at step 3. Each line's
          // AID, item 0 of block 0, must equal the selected TID. The first line that does not
          // match ends handling of the whole report, so later lines are never seen.
          if (automaticLoopbackModel.getStepCount() == 3) {
               TL1Line tl1Line = null;
               TL1Parser parser = new TL1Parser(report);
               parser.setData(report);

               while (parser.hasMoreElements()) {
                    tl1Line = parser.nextElement();
                    String otnActValue = tl1Line.getNamedItemValueFromBlock("OTMNACTIVITY", 2);
                    String aid = tl1Line.getItem(0, 0).trim();
                    String farEndAID = automaticLoopbackModel.getCurrentSelectedTID();
                    if (null == farEndAID || null == aid || !farEndAID.equals(aid)) {
                         return;
                    }

                    // A new map for each line carries the OTMNACTIVITY value from block 2, which
                    // is null if the line lacks it.
                    HashMap<String, String> parameterValues = new HashMap<String, String>();
                    parameterValues.put("OTMNACTIVITY", otnActValue);
                    automaticLoopbackModel.handleAOOperation(parameterValues);
               }
          }

     }

     /* On AO received */
     private void receivedReptDbchg(Report report) {
          // Set once a line's command code starts with STCHG-OPTMON. It is not reset for later
          // lines of the same report unless an OPTMON event is forwarded, so following lines are
          // also handled as OPTMON lines.
          boolean isOPTMONAo = false;
          TL1Line tl1Line = null;
          TL1Parser parser = new TL1Parser(report);
          parser.setData(report);

          while (parser.hasMoreElements()) {
               tl1Line = parser.nextElement();
               String eventPriority = tl1Line.getNamedItemValueFromBlock(PRIORITY, 0);

               String evtCmdCode1 = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);

               if (evtCmdCode1.startsWith("STCHG-OPTMON")) {
                    isOPTMONAo = true;
               }
               // A line that is neither SYS_MODIFIED priority nor OPTMON ends handling of the
               // report. So does a non-OPTMON line whose AID differs from the selected TID; OPTMON
               // lines skip that AID check.
               if (SYS_MODIFIED.equals(eventPriority) || isOPTMONAo) {
                    String aid = tl1Line.getItem(DBCHG_AID_BLOCK, 0).trim();

                    String selectedTID = automaticLoopbackModel.getCurrentSelectedTID();
                    // The AID match is skipped for OPTMON events.
                    if ((!isOPTMONAo) && ((null == selectedTID || null == aid || !selectedTID
                              .equals(aid)))) {
                         return;
                    }

                    String evtCmdCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
                    // Only an "ED-" command for the loopback model's own TID, received at step 2,
                    // is scanned for the provisioned wavelength. For example, with TID X the
                    // command code must be exactly "ED-X".
                    if ((STCHG_ED + automaticLoopbackModel.getTID()).equals(evtCmdCode)
                              && (automaticLoopbackModel.getStepCount() == 2)) {
                         try {
                              HashMap<String, String> parameterValues = new HashMap<String, String>();
                              while (tl1Line.hasMoreNameItems()) {
                                   TL1Token token = tl1Line.getNextNameItem();

                                   // The test asks whether the key is a substring of
                                   // "OCHTXWVLNGTHPROV", so both the full key and any part of it
                                   // match. The first matching item's value is stored under the
                                   // full key, and the scan stops.
                                   if ("OCHTXWVLNGTHPROV".contains(token.key)) {
                                        parameterValues.put("OCHTXWVLNGTHPROV",
                                                  token.value);
                                        break;
                                   }
                              }
                              // Dont call handleAO if parameterValues is empty
                              if (!parameterValues.isEmpty()) {
                                   automaticLoopbackModel.handleAOOperation(parameterValues);
                              }
                         } catch (NumberFormatException nfe) {
                              System.err.print("Error parsing wavelengh available from event.\n");
                              nfe.printStackTrace(System.err);
                         }

                    }

                    if (isOPTMONAo) {
                         try {
                              HashMap<String, String> parameterValues = new HashMap<String, String>();

                              // The AID block gives the OPTMON AID and the next block gives the
                              // state, both taken untrimmed.
                              String retrievedAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
                              String retrievedState = tl1Line.getItem(DBCHG_AID_BLOCK + 1, 0);
                              if (automaticLoopbackModel.getFacilityUnderLoopback() != null) {
                                   // The expected AID is "OPTMON-" plus the shelf, slot and port
                                   // of the facility under loopback. For shelf 1, slot string 3
                                   // and port string 2 it is "OPTMON-1-3-2". Only that AID with
                                   // state OOS-AU, both compared ignoring case, fills the map.
                                   Id id = new VikingId(automaticLoopbackModel
                                             .getFacilityUnderLoopback().getAID(), false, true);
                                   String idStrig = Integer.toString(id.getShelfId()) + "-"
                                             + id.getSlotString() + "-" + id.getPortString();

                                   if (retrievedAID != null
                                             && retrievedState != null
                                             && retrievedAID.equalsIgnoreCase(STCHG_OPTMON + idStrig)
                                             && retrievedState.equalsIgnoreCase("OOS-AU")) {
                                        parameterValues.put("OPTMON AID", retrievedAID);
                                        parameterValues.put("OPTMON STATE", retrievedState);
                                   }
                                   // Dont call handleAO if parameterValues is empty
                                   if (!parameterValues.isEmpty()) {
                                        // Clearing the flag here lets later lines of the report be
                                        // classified afresh.
                                        isOPTMONAo = false;
                                        automaticLoopbackModel.handleOPTMONAOOperation(parameterValues);
                                   }
                              }
                         } catch (NumberFormatException nfe) {
                              System.err.print("OPTMON AO's not received.\n");
                              nfe.printStackTrace(System.err);
                         }
                    }
               } else {
                    return;
               }
          }
     }

     /**
      * Add listener to event vector
      * 
      * @syncronized
      */
     public void addEventListener(EventListenerI listener, boolean add) {
          // Adding a listener that is already present is ignored, and removing one that is absent
          // changes nothing.
          synchronized (eventListenerVector) {
               if (add) {
                    if (!eventListenerVector.contains(listener)) {
                         eventListenerVector.add(listener);
                    }
               } else {

                    eventListenerVector.remove(listener);
               }
          }
     }

     /**
      * Not implemented
      */
     public void addCommandListener(Class<Object> operationClass, CommandListenerI listener,
               boolean addFlag) {
     }

     /**
      * Not implemented
      */
     public void addModelListener(ModelListenerI<ModelChangedEvent, OpticalLoopbackModel> listener,
               boolean add) {
     }

     /**
      * Not implemented
      */
     @Override
     public Collection<ShelfLoadData> getData() {
          return null;
     }

}
