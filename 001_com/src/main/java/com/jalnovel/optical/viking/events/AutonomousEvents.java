/*
 * Receives autonomous TL1 alarm and event reports for one network element and turns each report
 * line into an event entry in the shared EventsModel. registerForAutoEvents(true) registers this
 * listener with the session's TL1Engine under every signature in alarmSignature for the session's
 * TID, and false removes those registrations. For each report, received translates every line and
 * the report's output code into the SDH, SDH-J or management naming that the line's MODE or the
 * shelf display mode selects. It then derives the AID type from the translated code, builds an
 * environmental, threshold-crossing or ordinary event, and adds it to the model.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

public class AutonomousEvents implements ReportListener {

    /**
     * Shared with the caller: it supplies the session, which is cast to Viking for the TID, shelf
     * model and translator, and it collects the built events.
     */
    protected EventsModel model;
    
    /**
     * Length of the "REPT ALM " or "REPT EVT " prefix, so a substring from here yields the AID
     * type; for example "REPT ALM EQPT" gives "EQPT".
     */
    private static final int AIDTYPEINDEX = 9;
    
    /**
     * Report codes this listener subscribes to; register and deRegister walk the whole array, so a
     * code added here is both registered and removed. The part after the nine-character prefix is
     * the AID type that received later inspects, with ENV handled separately.
     */
    private static final String[] alarmSignature = {
        "REPT ALM COM", "REPT ALM EC1", "REPT ALM EIM",
        "REPT ALM ENV", "REPT ALM EQPT", "REPT ALM FAC",
        "REPT ALM IMAT1", "REPT ALM IMA T1",
        "REPT ALM OC3", "REPT ALM OC12", "REPT ALM OC48",
        "REPT ALM STS1", "REPT ALM STS3C", "REPT ALM STS12C",
        "REPT ALM T1", "REPT ALM T3", "REPT ALM VP",
        "REPT ALM VT1", "REPT ALM ETH", "REPT ALM WAN",
        "REPT ALM FC", "REPT ALM GEFC", "REPT ALM OC1",
        "REPT ALM OC192", "REPT ALM STS24C", "REPT ALM STS48C",
        "REPT ALM STS192C", "REPT ALM E1", "REPT ALM DS3",
        "REPT ALM AU4", "REPT ALM AU32", "REPT ALM ATM",
         "REPT ALM DSM", "REPT ALM E1", "REPT ALM IMA",
         "REPT ALM IPT", "REPT ALM OC1", "REPT ALM STM0",
         "REPT ALM STM1", "REPT ALM STM4", "REPT ALM TU11",
         "REPT ALM TU12", "REPT ALM TU21", "REPT ALM VPG",
         "REPT ALM VT2", "REPT ALM VT1.5", "REPT ALM VT6",
         "REPT ALM SECU", "REPT ALM ETH10G", "REPT ALM OTM2",
         "REPT ALM ETH100", "REPT ALM LAG", "REPT ALM RPR",
         "REPT ALM E3", "REPT ALM STM1E", "REPT ALM AMP",
         "REPT ALM ADJ", "REPT ALM CHC", "REPT ALM OTC",
         "REPT ALM DOC", "REPT ALM OPTMON", "REPT ALM OSC",
         "REPT ALM OTS", "REPT ALM WSC", "REPT ALM OC768",
         "REPT ALM OTM3", "REPT ALM CALL",
         "REPT ALM CON", "REPT ALM CPS",
         "REPT ALM OSPFADJ", "REPT ALM RSVPADJ",
         "REPT ALM CPSPORT", "REPT ALM RLS",
         "REPT ALM VOA", "REPT ALM RAMAN", "REPT ALM OTM4",
         "REPT ALM OTM", "REPT ALM MA", "REPT ALM ETHN",
         "REPT ALM ETH100G", "REPT ALM FLEX", "REPT ALM FLEXI",
         "REPT ALM OTM0", "REPT ALM OTM1", "REPT ALM OTM1X",
         "REPT ALM OTMFLEX", "REPT ALM IDLER", "REPT ALM PTP",
         "REPT ALM STTP", "REPT ALM ETTP", "REPT ALM OTUTTP",
         "REPT ALM ODUTTP", "REPT ALM ODUCTP", "REPT ALM TCMTTP",
         "REPT ALM TCMCTP", "REPT ALM TCM", "REPT ALM OSRPNODE",
         "REPT ALM OSRPLINK", "REPT ALM OSRPLINE", "REPT ALM SNC",
         "REPT ALM PROTGRP", "REPT ALM ODU", "REPT ALM CHMON",
         "REPT ALM AMPMON", "REPT ALM SLOTSEQ", "REPT ALM TIDSLOTSEQ",
         "REPT ALM CRSNC", "REPT ALM SNCG", "REPT ALM OTDRCFG",
         "REPT ALM CBRTTP","REPT ALM ADJPEER","REPT ALM FACGRP",
         /*events*/
         "REPT EVT COM", "REPT EVT DSM", "REPT EVT EC1",
         "REPT EVT EIM", "REPT EVT ENV", "REPT EVT EQPT",
         "REPT EVT FAC", "REPT EVT IMAT1","REPT EVT IMA T1",
         "REPT EVT OC3", "REPT EVT OC12", "REPT EVT OC48",
         "REPT EVT STS1", "REPT EVT STS3C", "REPT EVT STS12C",
         "REPT EVT T1", "REPT EVT T3","REPT EVT VP",
         "REPT EVT VT1","REPT EVT AU4", "REPT EVT AU32",
         "REPT EVT ATM", "REPT EVT E1", "REPT EVT IMA",
         "REPT EVT IPT", "REPT EVT OC1", "REPT EVT STM0",
         "REPT EVT STM1", "REPT EVT STM4",
         "REPT EVT TU11", "REPT EVT TU12", "REPT EVT TU21",
         "REPT EVT VPG", "REPT EVT VT2", "REPT EVT VT1.5",
         "REPT EVT VT6", "REPT EVT OSRPNODE", "REPT EVT OSRPLINK",
         "REPT EVT OSRPLINE", "REPT EVT SNC", "REPT EVT PROTGRP",
         "REPT EVT ETH", "REPT EVT WAN", "REPT EVT FC",
         "REPT EVT GEFC", "REPT EVT OC1", "REPT EVT OC192",
         "REPT EVT STS24C", "REPT EVT STS48C", "REPT EVT STS192C",
         "REPT EVT SECU", "REPT EVT E1", "REPT EVT DS3",
         "REPT EVT ETH10G", "REPT EVT OTM2", "REPT EVT ETH100", 
         "REPT EVT LAG", "REPT EVT RPR", "REPT EVT E3", 
         "REPT EVT STM1E", "REPT EVT FDB", "REPT EVT AMP",
         "REPT EVT ADJ", "REPT EVT DOC", "REPT EVT OPTMON",
         "REPT EVT CHC", "REPT EVT OTC", "REPT EVT OSC",
         "REPT EVT OTS", "REPT EVT WSC", "REPT EVT OC768",
         "REPT EVT OTM3", "REPT EVT CPSPORT", "REPT EVT CALL",
         "REPT EVT RLS", "REPT EVT VOA", "REPT EVT RAMAN", 
         "REPT EVT OTM4", "REPT EVT MA", "REPT EVT ETHN", 
         "REPT EVT ETH100G","REPT EVT OTM", "REPT EVT OTM0", 
         "REPT EVT OTM1", "REPT EVT OTM1X", "REPT EVT OTMFLEX", 
         "REPT EVT FLEX", "REPT EVT IDLER", 
         "REPT EVT PTP", "REPT EVT STTP", "REPT EVT ETTP",
         "REPT EVT OTUTTP", "REPT EVT ODUTTP", "REPT EVT ODUCTP",
         "REPT EVT TCMTTP", "REPT EVT TCMCTP", "REPT EVT TCM",
         "REPT EVT ODU", "REPT EVT CHMON", "REPT ALM NMCC", "REPT EVT NMCC",
         "REPT EVT AMPMON", "REPT ALM PDH", "REPT ALM PATH", "REPT ALM PKTIWF",
         "REPT EVT PDH", "REPT EVT PATH", "REPT EVT PKTIWF", "REPT EVT SLOTSEQ", "REPT EVT TIDSLOTSEQ",
         "REPT EVT CRSNC", "REPT EVT SNCG", "REPT EVT OTDRCFG","REPT EVT ADJPEER", "REPT EVT FACGRP",
         "REPT EVT CBRTTP","REPT EVT TMGTP","REPT EVT FLEXI"
        
    };
    
    /**
     * Keeps the model only; nothing is registered until registerForAutoEvents is called.
     */
    public AutonomousEvents(EventsModel model) {
        
        this.model = model;        
    }
    
    /**
     * Mirrors register, but does nothing when there is no session or no language engine.
     */
    private void deRegister() {
        
        if (model.getSession() != null) {
            TL1Engine tl1 = (TL1Engine) model.getSession().getPath()
                    .getLanguageEngine();
            if (tl1 != null) {
                String tid = ((Viking) this.model.getSession()).getTID()
                        .getTID();
                for (int count = 0; count < alarmSignature.length; count++) {
                    if (tl1 != null) {
                        tl1.deregister(alarmSignature[count], tid, this);
                    }
                }
            }
        }
    }
    
    /**
     * Returns the text after the first nine characters of a report code, or null when the code is
     * shorter than nine characters; a code of exactly nine characters yields an empty string, not
     * null.
     */
    private String getAidType(String code) {
        
        try {
            return (code.substring(AIDTYPEINDEX));
        } 
        catch (StringIndexOutOfBoundsException excp) {
            return null;
        }
    }
    
    /**
     * Callback for each report matching a registered signature. If the translator cannot be
     * reached, for example because the session is not a Viking and the cast throws, the whole
     * report is dropped.
     */
    public void received(Report eventReport) {
        
        SonetSdhTranslatorI translator = null;
        try {
            translator = ((VikingShelfModel) ((Viking) model.getSession())
                    .getShelfModel()).getTranslator();
        } catch (RuntimeException e) {
            return;
        }

        TL1Parser parser = new TL1Parser(eventReport);
        TL1Line line;
        // Counts lines that yielded an AID type, including ENV lines skipped for having fewer than
        // two blocks; the running total goes to listChanged after each line.
        int numEventReport = 0;

        while (parser.hasMoreElements()) {

            line = parser.nextElement();

            // / Conversion of the NM data ///

            String shelfMode;
            String outputCode;
            Viking vproduct = null;
            // The display mode is read again for each line; if the session or shelf model cannot
            // be read, the remaining lines are skipped but setClearTimeDetails still runs.
            try {
                vproduct = ((Viking) (model.getSession()));
                shelfMode = ((VikingShelfModel) vproduct.getShelfModel())
                        .getDisplayMode().toString();
            } catch (RuntimeException e1) {
                break;
            }

            // The line's own MODE overrides the shelf display mode; the spellings differ, since
            // the line uses "SDHJ" while the shelf mode string is "SDH-J".
            String mode = line.getNamedItemValue("MODE");

            // Without a MODE in the report, the shelf display mode decides
            if ((mode == null) || (mode.equals("NONE"))) {
                if (shelfMode.equals("SDH")) {
                    // The same translation is applied to the line and to the report's output code,
                    // so the AID type read later uses the same naming as the event's fields.
                    line = new TL1Line(translator.translateSonettoSDH(line
                            .getUnparsedData()));
                    outputCode = translator.translateSonettoSDH(eventReport
                            .getOutputCode());
                } else if (shelfMode.equals("SDH-J")) {
                    line = new TL1Line(translator.translateSonettoSDHJ(line
                            .getUnparsedData()));
                    outputCode = translator.translateSonettoSDHJ(eventReport
                            .getOutputCode());
                } else {
                    // Any shelf mode other than SDH and SDH-J uses management-mode translation.
                    line = new TL1Line(translator
                            .translateToManagementMode(line.getUnparsedData()));
                    outputCode = translator
                            .translateToManagementMode(eventReport
                                    .getOutputCode());
                }
            } else if (mode.equals("SDH")) {
                line = new TL1Line(translator.translateSonettoSDH(line
                        .getUnparsedData()));
                outputCode = translator.translateSonettoSDH(eventReport
                        .getOutputCode());
            } else if (mode.equals("SDHJ")) {
                line = new TL1Line(translator.translateSonettoSDHJ(line
                        .getUnparsedData()));
                outputCode = translator.translateSonettoSDHJ(eventReport
                        .getOutputCode());
            } else {
                // Any MODE other than NONE, SDH and SDHJ also uses management-mode translation.
                line = new TL1Line(translator
                        .translateToManagementMode(line.getUnparsedData()));
                outputCode = translator.translateToManagementMode(eventReport
                        .getOutputCode());
            }

            // Conversion ends ////
            String aidType = getAidType(outputCode);
            // Codes too short to carry an AID type produce no event and are not counted.
            if (aidType != null) {
                if (aidType.equals("ENV")) {
                    // ENV lines need at least two blocks to build a HistoricalEnvAlarm; shorter
                    // ones are dropped but still counted.
                    if (line.getBlockCount() >= 2) {
                        HistoricalEnvAlarm event = new HistoricalEnvAlarm(
                                model.getSession(), line);
                        // Dates are converted before the event is added, for each of the three
                        // event kinds.
                        model.convertDate(event);
                        model.addEvent(event);
                    }

                } else {

                    // The ordinary event is built first only to ask isTCA; for a
                    // threshold-crossing report it is discarded, and an AutonomousTCAlert built
                    // from the same line and code is stored instead.
                    VikingEvents event = new VikingEvents(model.getSession(),
                            line, outputCode);

                    if (((VikingAlarm) event).isTCA()) {
                        AutonomousTCAlert tcaevent = new AutonomousTCAlert(model
                                .getSession(), line, outputCode);
                        model.convertDate(tcaevent);
                        model.addEvent(tcaevent);

                    } else {
                        model.convertDate(event);
                        model.addEvent(event);
                    }
                }
                numEventReport++;
            }

            model.listChanged(numEventReport);
        }
        // Called once per report, after all lines, including when the loop was left early.
        model.setClearTimeDetails();
    }
    
    /**
     * Unlike deRegister, this assumes a session with a TL1Engine is present; a null session or
     * engine raises NullPointerException.
     */
    private void register() {
        
        TL1Engine tl1 = (TL1Engine) model.getSession().getPath()
                .getLanguageEngine();
        String tid = ((Viking) this.model.getSession()).getTID().getTID();
        for (int count = 0; count < alarmSignature.length; count++) {
            tl1.register(alarmSignature[count], tid, this);
        }
    }
    
    /**
     * Single entry point for subscribing: true registers every signature for the session's TID,
     * false removes them.
     */
    protected void registerForAutoEvents(boolean registerFlag) {
      
        if (registerFlag) {
            register();
        }
        else {
            deRegister();
        }
    }
    
}
