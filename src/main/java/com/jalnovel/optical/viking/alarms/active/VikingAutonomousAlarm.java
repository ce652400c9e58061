/*
 * Receives autonomous TL1 alarm and event reports from one network element, rewrites each report
 * line into SDH, SDH-J or management notation, builds an alarm object from it and adds it to the
 * alarm model. registerForAutoEvents(true) subscribes this listener to every entry of
 * alarmSignature for the session's TID on its TL1 engine, and registerForAutoEvents(false) removes
 * those subscriptions. Once subscribed, the engine calls received for each matching report. The
 * model is cast to ConsolidatedAlarmsModel when alarms are created and when tables are refreshed,
 * so it must be one.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarms;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
* Description: The class will implement the REPT event alarm.  It will translate the raw TL1 information into a VikingAlarm and add it to the queue
*/
public class VikingAutonomousAlarm implements ReportListener {

    /**
     * Supplies the session (TL1 engine, TID, shelf model) and stores the created alarms; a model
     * that is not a ConsolidatedAlarmsModel makes received throw ClassCastException when it builds
     * an alarm.
     */
    protected VikingAlarmsModel model;

    /**
     * Length of the prefix "REPT ALM " or "REPT EVT " (4 + 1 + 3 + 1 characters), so cutting an
     * output code of that form here leaves its AID type, e.g. "REPT ALM OC48" gives "OC48".
     */
    private static final int AIDTYPEINDEX = 9;

    /**
     * Report signatures this listener subscribes to; register and deregister are called once per
     * entry, so an entry listed twice, such as "REPT ALM E1" or "REPT EVT OC1", is passed to the
     * engine twice.
     */
    private static final String [] alarmSignature = {"REPT ALM COM","REPT ALM EC1","REPT ALM EIM","REPT ALM ENV","REPT ALM EQPT","REPT ALM FAC","REPT ALM IMAT1", "REPT ALM IMA T1","REPT ALM OC3","REPT ALM OC12",
    "REPT ALM OC48","REPT ALM STS1","REPT ALM STS3C","REPT ALM STS12C","REPT ALM T1","REPT ALM T3","REPT ALM VP","REPT ALM VT1", "REPT ALM ETH", "REPT ALM WAN","REPT ALM FC", "REPT ALM GEFC","REPT ALM OC1", "REPT ALM OC192","REPT ALM STS24C","REPT ALM STS48C", "REPT ALM STS192C",
    "REPT ALM E1", "REPT ALM DS3","REPT ALM AU4","REPT ALM AU32","REPT ALM ATM","REPT ALM DSM", "REPT ALM E1", "REPT ALM IMA", "REPT ALM IPT", "REPT ALM STM0", "REPT ALM STM1", "REPT ALM STM4",
    "REPT ALM TU11", "REPT ALM TU12", "REPT ALM TU21", "REPT ALM VPG", "REPT ALM VT2", "REPT ALM VT1.5", "REPT ALM VT6",
    "REPT ALM SECU",
    "REPT ALM ETH10G",
    "REPT ALM OTM2",    "REPT ALM ETH100",
    "REPT ALM LAG","REPT ALM RPR",
    "REPT ALM E3", "REPT ALM STM1E",
    "REPT ALM AMP","REPT ALM ADJ","REPT ALM CHC","REPT ALM OTC","REPT ALM DOC","REPT ALM OPTMON","REPT ALM OSC","REPT ALM OTS",
    "REPT ALM WSC","REPT ALM OC768","REPT ALM OTM3","REPT ALM CALL","REPT ALM CON","REPT ALM CPS",
    "REPT ALM OSPFADJ", "REPT ALM RSVPADJ", "REPT ALM CPSPORT", "REPT ALM RLS", "REPT ALM RAMAN", "REPT ALM VOA", "REPT ALM MA",
    "REPT ALM OTM4",
    "REPT ALM ETHN", "REPT ALM ETH100G", "REPT ALM OTM", "REPT ALM FLEX", "REPT ALM FLEXI",
    "REPT ALM OTM0","REPT ALM OTM1", "REPT ALM OTM1X","REPT ALM OTMFLEX",
    "REPT ALM IDLER",
    "REPT ALM PTP","REPT ALM STTP","REPT ALM ETTP","REPT ALM OTUTTP","REPT ALM ODUTTP","REPT ALM ODUCTP","REPT ALM TCMTTP","REPT ALM TCMCTP","REPT ALM TCM",
    "REPT ALM OSRPNODE","REPT ALM OSRPLINK","REPT ALM OSRPLINE",
    "REPT ALM SNC","REPT ALM PROTGRP","REPT ALM ODU",
    "REPT ALM CHMON",
    "REPT ALM AMPMON",
    "REPT ALM SLOTSEQ",
    "REPT ALM TIDSLOTSEQ",
    "REPT ALM CRSNC","REPT ALM NMCC",
    "REPT ALM SNCG",
    "REPT ALM OTDRCFG",
    "REPT ALM CBRTTP",
    "REPT ALM ADJPEER",
    "REPT ALM FACGRP",
    "REPT EVT COM","REPT EVT DSM", "REPT EVT EC1","REPT EVT EIM","REPT EVT ENV","REPT EVT EQPT","REPT EVT FAC","REPT EVT IMAT1",
    "REPT EVT IMA T1","REPT EVT OC3","REPT EVT OC12","REPT EVT OC48","REPT EVT STS1","REPT EVT STS3C","REPT EVT STS12C","REPT EVT T1",
    "REPT EVT T3","REPT EVT VP","REPT EVT VT1" ,
    "REPT EVT AU4","REPT EVT AU32","REPT EVT ATM","REPT EVT E1","REPT EVT IMA", "REPT EVT IPT","REPT EVT OC1","REPT EVT STM0",
    "REPT EVT STM1","REPT EVT STM4",
    "REPT EVT TU11", "REPT EVT TU12", "REPT EVT TU21", "REPT EVT VPG", "REPT EVT VT2", "REPT EVT VT1.5", "REPT EVT VT6",
    "REPT EVT OSRPNODE", "REPT EVT OSRPLINK", "REPT EVT OSRPLINE", "REPT EVT SNC", "REPT EVT PROTGRP" ,
    "REPT EVT ETH","REPT EVT WAN","REPT EVT FC","REPT EVT GEFC","REPT EVT OC1","REPT EVT OC192","REPT EVT STS24C", "REPT EVT STS48C", "REPT EVT STS192C",
    "REPT EVT SECU","REPT EVT E1", "REPT EVT DS3",
    "REPT EVT ETH10G",
    "REPT EVT OTM2", "REPT EVT ETH100",
    "REPT EVT LAG", "REPT EVT RPR",
    "REPT EVT E3", "REPT EVT STM1E",
    "REPT EVT FDB",
    "REPT EVT AMP","REPT EVT ADJ","REPT EVT DOC","REPT EVT OPTMON","REPT EVT CHC","REPT EVT OTC","REPT EVT OSC","REPT EVT OTS",
    "REPT EVT WSC",
    "REPT EVT OC768",
    "REPT EVT OTM3",
    "REPT EVT CHMON",
    "REPT EVT CPSPORT",
    "REPT EVT CALL", "REPT EVT RLS", "REPT EVT VOA", "REPT EVT RAMAN", "REPT EVT MA",
    "REPT EVT OTM4",
    "REPT EVT ETHN", "REPT EVT ETH100G","REPT EVT OTM",
    "REPT EVT OTM0","REPT EVT OTM1", "REPT EVT OTM1X","REPT EVT OTMFLEX","REPT EVT FLEX",
    "REPT EVT IDLER",
    "REPT EVT PTP","REPT EVT STTP","REPT EVT ETTP","REPT EVT OTUTTP","REPT EVT ODUTTP","REPT EVT ODUCTP","REPT EVT TCMTTP","REPT EVT TCMCTP","REPT EVT TCM",
    "REPT EVT ODU",
    "REPT EVT CHMON", "REPT EVT NMCC",
    "REPT ALM PDH","REPT ALM PATH","REPT ALM PKTIWF","REPT EVT PDH", "REPT EVT PATH", "REPT EVT PKTIWF",
    "REPT EVT AMPMON",
    "REPT EVT SLOTSEQ",
    "REPT EVT TIDSLOTSEQ",
    "REPT EVT CRSNC",
    "REPT EVT SNCG",
    "REPT EVT OTDRCFG",
    "REPT EVT ADJPEER",
    "REPT EVT FACGRP",
    "REPT EVT CBRTTP",
    "REPT EVT TMGTP",
    "REPT EVT FLEXI"
    };

    /**
     * Only stores the model; no subscription happens until registerForAutoEvents(true) is called.
     */
    public VikingAutonomousAlarm(VikingAlarmsModel aModel)
    {
        model = aModel;
    }

    /**
     * Unlike register, does nothing when the session or its language engine is null, so it can run
     * after the connection is gone.
     */
    private void deRegister(){

        if(model.getSession() != null) {
            TL1Engine tl1  = (TL1Engine)model.getSession().getPath().getLanguageEngine();
            if(tl1 != null ){
                String tid = ((Viking)model.getSession()).getTID().getTID();
                for(int count = 0; count < alarmSignature.length; count ++) {
                    if(tl1 != null) {
                        tl1.deregister(alarmSignature[count], tid, this);
                    }
                }
            }
        }
    }

    /**
     * Returns the text after the first AIDTYPEINDEX characters, e.g. "REPT EVT FAC" gives "FAC"; a
     * code of nine characters gives "" and a shorter one throws, which is caught and turned into
     * null so received skips the line.
     */
    private String getAidType(String s){
        try {
            return s.substring(AIDTYPEINDEX);
        } catch (StringIndexOutOfBoundsException excp) {
            // problem with spontaneous event that we can try to elegantly handle
            return null;
        }
    }

    /**
     * Handles one report line by line: each line is translated, classified by the AID type of the
     * translated output code, and turned into at most one alarm. The translator is read once per
     * report; if reading it throws a RuntimeException, the whole report is ignored.
     */
    @Override
    public void received(Report eventReport) {
        String outputCode = "";
        SonetSdhTranslatorI translator = null;
        try {
             translator = ((ShelfModel)((Viking)model.getSession()).getShelfModel()).getTranslator();
        } catch (RuntimeException e)
        {
            return;
        }
        // The parser yields the report's lines in order; each loop pass works on one line.
        TL1Parser parser = new TL1Parser(eventReport);
        while( parser.hasMoreElements() ) {

            TL1Line line = parser.nextElement();
            Viking vproduct = null;
            String mode = null;
            // The shelf display mode is read again for each line; a RuntimeException here returns
            // and drops the rest of the report's lines.
            try {
                vproduct = (Viking)model.getSession();
                mode = ((ShelfModel)vproduct.getShelfModel()).getDisplayMode().toString();
            } catch (RuntimeException e)
            {
                    return;
            }
            // the report's own MODE takes precedence over the shelf display mode
            String rptMode = line.getNamedItemValue("MODE");
            // With no translator, outputCode keeps its initial "" value, so getAidType returns
            // null and no alarm is created for the line.
            if(translator != null) {
                // No MODE value, or "NONE", falls back to the shelf display mode; there the SDH-J
                // case is spelled "SDH-J", while the report's own MODE uses "SDHJ". Any other
                // value goes to management-mode translation.
                if (rptMode==null || rptMode.equals("NONE"))
                {
                    if (mode.equals("SDH"))
                    {
                        line = new TL1Line(translator.translateSonettoSDH(line.getUnparsedData()));
                        outputCode  = translator.translateSonettoSDH(eventReport.getOutputCode());
                    }
                    else
                    if (mode.equals("SDH-J"))
                    {
                        line = new TL1Line(translator.translateSonettoSDHJ(line.getUnparsedData()));
                        outputCode  = translator.translateSonettoSDHJ(eventReport.getOutputCode());
                    }
                    else
                    {
                        line = new TL1Line(translator.translateToManagementMode(line.getUnparsedData()));
                        outputCode  = translator.translateToManagementMode(eventReport.getOutputCode());
                    }
                }
                else
                {
                    if (rptMode.equals("SDH"))
                    {
                        line = new TL1Line(translator.translateSonettoSDH(line.getUnparsedData()));
                        outputCode  = translator.translateSonettoSDH(eventReport.getOutputCode());
                    }
                    else
                    if (rptMode.equals("SDHJ"))
                    {
                        line = new TL1Line(translator.translateSonettoSDHJ(line.getUnparsedData()));
                        outputCode  = translator.translateSonettoSDHJ(eventReport.getOutputCode());
                    }
                    else
                    {
                        line = new TL1Line(translator.translateToManagementMode(line.getUnparsedData()));
                        outputCode  = translator.translateToManagementMode(eventReport.getOutputCode());
                    }
                }
            }
            // The AID type is taken from the translated output code, so the type names compared
            // below are those after translation.
            String aidType = getAidType(outputCode);

            if(aidType != null) {
                // ENV reports become VikingEnvAlarm objects; a line with fewer than two blocks is
                // dropped without an alarm.
                if(aidType.equals("ENV")) {
                    if(line.getBlockCount() >= 2) {

                        VikingAlarm alm = new VikingEnvAlarm(model.getSession(), line, (ConsolidatedAlarmsModel)model, true);

                        // The date is converted before the alarm is added, so the stored alarm
                        // already carries the converted date.
                        model.convertDate(alm);
                        model.addAlarm(alm,true);

                        refreshConsolidatedTables(alm);
                    }
                }
                else {
                 // Every type other than ENV becomes a ConsolidatedAlarms, which also receives the
                 // translated output code.
                 VikingAlarm alm = new ConsolidatedAlarms(model.getSession(), line, outputCode, (ConsolidatedAlarmsModel)model, true);
                 model.convertDate(alm);
                 model.addAlarm(alm,true);

                 if(!alm.isTCA()) {    // don't need to update tca's if they are printed out individually
                     refreshConsolidatedTables(alm);
                 }
                }
            }
        }
    }

    /**
     * Has no null checks: the session and its language engine must exist, or this throws
     * NullPointerException. The TID is read once and used for every signature.
     */
    private void register() {
        TL1Engine tl1  = (TL1Engine)model.getSession().getPath().getLanguageEngine();
        String tid = ((Viking)model.getSession()).getTID().getTID();
        for(int count = 0; count < alarmSignature.length; count ++) {
                tl1.register(alarmSignature[count], tid, this);
        }
    }

    /**
     * true subscribes to every signature, and false unsubscribes.
     */
    protected void registerForAutoEvents(boolean registerFlag) {
        if(registerFlag) {
            register();
        }
        else {
            deRegister();
        }
    }

    /**
     * Passes the new alarm to the shared model that backs the table covering all network elements.
     */
    private void refreshConsolidatedTables(VikingAlarm alm){
        ConsolidatedAlarmsModel aModel = (ConsolidatedAlarmsModel)model;
        aModel.getShareModel().updatedAllNEsTableModel(alm);
    }
}
