/*
 * Listens for autonomous TL1 alarm and event reports from a network element and turns each
 * reported line into an event object stored in an EventsModel. registerForAutoEvents registers or
 * deregisters this listener with the session's TL1 engine for every signature in alarmSignature,
 * under the session's TID. When a report arrives, received translates each line and the report's
 * output code into the mode named by the line's MODE item, or else into the shelf display mode. It
 * then picks the event class from the word after the "REPT ALM " or "REPT EVT " prefix. The model
 * is the shared state: it supplies the session and translator, and receives the events, the
 * list-change counts and a final clear-time update.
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

/**
 * register passes this object to the TL1 engine as the listener for each signature, and received
 * handles the reports that come back.
 */
public class AutonomousEvents implements ReportListener {
    /**
     * Supplies the session, which is cast to Viking throughout, and collects the built events.
     * With no session, register throws while deRegister does nothing.
     */
    protected EventsModel model;
    /**
     * Length of the "REPT ALM " and "REPT EVT " prefixes, so getAidType keeps only the entity
     * word; for example "REPT ALM ENV" yields "ENV".
     */
    private final static int AIDTYPEINDEX = 9;
    /**
     * Both register and deRegister walk this whole array in order, one engine call per entry, so
     * adding or removing an entry here changes both together.
     */
    private final static String alarmSignature[] = {
        "REPT ALM COM",
        "REPT ALM EC1",
        "REPT ALM EIM",
        "REPT ALM ENV",
        "REPT ALM EQPT",
        "REPT ALM FAC",
        "REPT ALM IMAT1",
        "REPT ALM IMA T1",
        "REPT ALM OC3",
        "REPT ALM OC12",
        "REPT ALM OC48",
        "REPT ALM STS1",
        "REPT ALM STS3C",
        "REPT ALM STS12C",
        "REPT ALM T1",
        "REPT ALM T3",
        "REPT ALM VP",
        "REPT ALM VT1",
        "REPT ALM ETH",
        "REPT ALM WAN",
        "REPT ALM FC",
        "REPT ALM GEFC",
        "REPT ALM OC1",
        "REPT ALM OC192",
        "REPT ALM STS24C",
        "REPT ALM STS48C",
        "REPT ALM STS192C",
        "REPT ALM E1",
        "REPT ALM DS3",
        "REPT ALM AU4",
        "REPT ALM AU32",
        "REPT ALM ATM",
        "REPT ALM DSM",
        "REPT ALM E1",
        "REPT ALM IMA",
        "REPT ALM IPT",
        "REPT ALM OC1",
        "REPT ALM STM0",
        "REPT ALM STM1",
        "REPT ALM STM4",
        "REPT ALM TU11",
        "REPT ALM TU12",
        "REPT ALM TU21",
        "REPT ALM VPG",
        "REPT ALM VT2",
        "REPT ALM VT1.5",
        "REPT ALM VT6",
        "REPT ALM SECU",
        "REPT ALM ETH10G",
        "REPT ALM OTM2",
        "REPT ALM ETH100",
        "REPT ALM LAG",
        "REPT ALM RPR",
        "REPT ALM E3",
        "REPT ALM STM1E",
        "REPT ALM AMP",
        "REPT ALM ADJ",
        "REPT ALM CHC",
        "REPT ALM OTC",
        "REPT ALM DOC",
        "REPT ALM OPTMON",
        "REPT ALM OSC",
        "REPT ALM OTS",
        "REPT ALM WSC",
        "REPT ALM OC768",
        "REPT ALM OTM3",
        "REPT ALM CALL",
        "REPT ALM CON",
        "REPT ALM CPS",
        "REPT ALM OSPFADJ",
        "REPT ALM RSVPADJ",
        "REPT ALM CPSPORT",
        "REPT ALM RLS",
        "REPT ALM VOA",
        "REPT ALM RAMAN",
        "REPT ALM OTM4",
        "REPT ALM OTM",
        "REPT ALM MA",
        "REPT ALM ETHN",
        "REPT ALM FLEX",
        "REPT ALM FLEXI",
        "REPT ALM OTM0",
        "REPT ALM OTM1",
        "REPT ALM OTM1X",
        "REPT ALM OTMFLEX",
        "REPT ALM IDLER",
        "REPT ALM PTP",
        "REPT ALM STTP",
        "REPT ALM ETTP",
        "REPT ALM OTUTTP",
        "REPT ALM ODUTTP",
        "REPT ALM ODUCTP",
        "REPT ALM TCMTTP",
        "REPT ALM TCMCTP",
        "REPT ALM TCM",
        "REPT ALM OSRPNODE",
        "REPT ALM OSRPLINK",
        "REPT ALM OSRPLINE",
        "REPT ALM SNC",
        "REPT ALM PROTGRP",
        "REPT ALM ODU",
        "REPT ALM CHMON",
        "REPT ALM AMPMON",
        "REPT ALM SLOTSEQ",
        "REPT ALM TIDSLOTSEQ",
        "REPT ALM CRSNC",
        "REPT ALM SNCG",
        "REPT ALM OTDRCFG",
        "REPT ALM CBRTTP",
        "REPT ALM ADJPEER",
        "REPT ALM FACGRP",
        "REPT EVT COM",
        "REPT EVT DSM",
        "REPT EVT EC1",
        "REPT EVT EIM",
        "REPT EVT ENV",
        "REPT EVT EQPT",
        "REPT EVT FAC",
        "REPT EVT IMAT1",
        "REPT EVT IMA T1",
        "REPT EVT OC3",
        "REPT EVT OC12",
        "REPT EVT OC48",
        "REPT EVT STS1",
        "REPT EVT STS3C",
        "REPT EVT STS12C",
        "REPT EVT T1",
        "REPT EVT T3",
        "REPT EVT VP",
        "REPT EVT VT1",
        "REPT EVT AU4",
        "REPT EVT AU32",
        "REPT EVT ATM",
        "REPT EVT E1",
        "REPT EVT IMA",
        "REPT EVT IPT",
        "REPT EVT OC1",
        "REPT EVT STM0",
        "REPT EVT STM1",
        "REPT EVT STM4",
        "REPT EVT TU11",
        "REPT EVT TU12",
        "REPT EVT TU21",
        "REPT EVT VPG",
        "REPT EVT VT2",
        "REPT EVT VT1.5",
        "REPT EVT VT6",
        "REPT EVT OSRPNODE",
        "REPT EVT OSRPLINK",
        "REPT EVT OSRPLINE",
        "REPT EVT SNC",
        "REPT EVT PROTGRP",
        "REPT EVT ETH",
        "REPT EVT WAN",
        "REPT EVT FC",
        "REPT EVT GEFC",
        "REPT EVT OC1",
        "REPT EVT OC192",
        "REPT EVT STS24C",
        "REPT EVT STS48C",
        "REPT EVT STS192C",
        "REPT EVT SECU",
        "REPT EVT E1",
        "REPT EVT DS3",
        "REPT EVT ETH10G",
        "REPT EVT OTM2",
        "REPT EVT ETH100",
        "REPT EVT LAG",
        "REPT EVT RPR",
        "REPT EVT E3",
        "REPT EVT STM1E",
        "REPT EVT FDB",
        "REPT EVT AMP",
        "REPT EVT ADJ",
        "REPT EVT DOC",
        "REPT EVT OPTMON",
        "REPT EVT CHC",
        "REPT EVT OTC",
        "REPT EVT OSC",
        "REPT EVT OTS",
        "REPT EVT WSC",
        "REPT EVT OC768",
        "REPT EVT OTM3",
        "REPT EVT CPSPORT",
        "REPT EVT CALL",
        "REPT EVT RLS",
        "REPT EVT VOA",
        "REPT EVT RAMAN",
        "REPT EVT OTM4",
        "REPT EVT MA",
        "REPT EVT ETHN",
        "REPT EVT OTM",
        "REPT EVT OTM0",
        "REPT EVT OTM1",
        "REPT EVT OTM1X",
        "REPT EVT OTMFLEX",
        "REPT EVT FLEX",
        "REPT EVT IDLER",
        "REPT EVT PTP",
        "REPT EVT STTP",
        "REPT EVT ETTP",
        "REPT EVT OTUTTP",
        "REPT EVT ODUTTP",
        "REPT EVT ODUCTP",
        "REPT EVT TCMTTP",
        "REPT EVT TCMCTP",
        "REPT EVT TCM",
        "REPT EVT ODU",
        "REPT EVT CHMON",
        "REPT ALM NMCC",
        "REPT EVT AMPMON",
        "REPT ALM PDH",
        "REPT ALM PATH",
        "REPT ALM PKTIWF",
        "REPT EVT PDH",
        "REPT EVT PATH",
        "REPT EVT PKTIWF",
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
     * Keeps the model only; nothing is registered with the engine until
     * registerForAutoEvents(true) is called.
     */
    public AutonomousEvents(EventsModel model) {
        this.model= model;
    }
    /**
     * Undoes register for every signature with the same TID. It returns without doing anything
     * when there is no session or no language engine.
     */
    private void deRegister() {
        // first check if any session ....
        if(model.getSession() != null)
        {
            // The path's language engine is cast to TL1Engine, so an engine of another type throws
            // ClassCastException here.
            TL1Engine tl1 = (TL1Engine) (model.getSession().getPath().getLanguageEngine());
            if(tl1 != null)
            {
                String tid = ((Viking)model.getSession()).getTID().getTID();
                for (int count =0; count<alarmSignature.length; count++)
                {
                    if(tl1 != null)
                        tl1.deregister(alarmSignature[count], tid, this);
                }
            }
        }
    }
    /**
     * Returns the text from index 9 onward, or null when the code is shorter than 9 characters. A
     * code of exactly 9 characters gives an empty string, which falls through to the generic event
     * branch in received.
     */
    private String getAidType(String text)
    {
        try{
            return (text.substring(AIDTYPEINDEX));
        }catch(StringIndexOutOfBoundsException excp)
        {
        	
            return null;
        }
    }
    /**
     * Each line of the report is handled on its own: it is translated, turned into at most one
     * event and added to the model. The model is told the running count after every line.
     */
    public void received(Report eventReport) {

        SonetSdhTranslatorI translator = null;
        try{
            // The translator comes from the shelf model. If the session or shelf model is missing
            // or of another type, the whole report is dropped and setClearTimeDetails is never
            // reached.
            translator = ((VikingShelfModel)((Viking)model.getSession()).getShelfModel()).getTranslator();
        }catch(RuntimeException e){
            return; // simply return.. don't do anything
        }
        TL1Parser parser = new TL1Parser(eventReport);
        int numEventReport = 0;
        while(parser.hasMoreElements())
        {
            String shelfMode;
            TL1Line line = parser.nextElement();
            try{
                Viking vproduct = (Viking)model.getSession();
                // Read anew for each line of the report.
                shelfMode = ((VikingShelfModel)vproduct.getShelfModel()).getDisplayMode().toString();


            }catch(RuntimeException e){
                // Lines already added stay in the model, and setClearTimeDetails still runs after
                // the loop.
                break; // stop processing the remaining lines
            }
            // convert the data back to management mode!
            String mode = line.getNamedItemValue("MODE");
            // Holds the report's output code in the same translation as the line, because
            // getAidType and the event constructors both read it.
            String outputCode;
            // With no MODE item, or MODE=NONE, the shelf display mode decides. The shelf mode is
            // matched as "SDH-J", but the line's MODE value is matched as "SDHJ". Any other value
            // falls back to management mode.
            if ((mode == null) || (mode.equals("NONE")))
            {
                if(shelfMode.equals("SDH"))
                {
                    // Both the raw line and the output code are translated, so the rebuilt TL1Line
                    // and the code agree.
                    line = new TL1Line(translator.translateSonettoSDH(line.getUnparsedData()));
                    outputCode= translator.translateSonettoSDH(eventReport.getOutputCode());
                }
                else if(shelfMode.equals("SDH-J"))
                {
                    line = new TL1Line(translator.translateSonettoSDHJ(line.getUnparsedData()));
                    outputCode= translator.translateSonettoSDHJ(eventReport.getOutputCode());

                }
                else
                {
                    line = new TL1Line(translator.translateToManagementMode(line.getUnparsedData()));
                    outputCode = translator.translateToManagementMode(eventReport.getOutputCode());

                }
            }
            else {
                if(mode.equals("SDH"))
                {
                    line = new TL1Line(translator.translateSonettoSDH(line.getUnparsedData()));
                    outputCode= translator.translateSonettoSDH(eventReport.getOutputCode());
                }
                else if(mode.equals("SDHJ"))
                {
                    line = new TL1Line(translator.translateSonettoSDHJ(line.getUnparsedData()));
                    outputCode= translator.translateSonettoSDHJ(eventReport.getOutputCode());

                }
                else
                {
                    line = new TL1Line(translator.translateToManagementMode(line.getUnparsedData()));
                    outputCode = translator.translateToManagementMode(eventReport.getOutputCode());
                }

            }
            // For example, an output code of "REPT EVT FAC" gives "FAC" and takes the generic
            // branch. A code too short for the prefix gives null, and the line is skipped without
            // being counted.
            String aidType = getAidType(outputCode);
            if (aidType != null)
            {
                if(aidType.equals("ENV"))
                {
                    // An ENV line needs at least two blocks to build a HistoricalEnvAlarm. Shorter
                    // ENV lines add nothing but are still counted below.
                    if(line.getBlockCount() >= 2)
                    {
                        HistoricalEnvAlarm event = new HistoricalEnvAlarm(model.getSession(), line );
                        model.convertDate(event);
                        model.addEvent(event);
                    }
                }
                else {
                    VikingEvents event;
                    event = new VikingEvents(model.getSession(), line, outputCode);
                    // The event is built first only to ask isTCA. For a threshold-crossing alert
                    // it is set aside, and an AutonomousTCAlert built from the same line and code
                    // is stored instead.
                    if (((VikingAlarm)event).isTCA())
                    {
                        AutonomousTCAlert tcaevent = new AutonomousTCAlert(model.getSession(), line, outputCode);
                        model.convertDate(tcaevent);
                        model.addEvent(tcaevent);
                    }
                    else {
                        model.convertDate(event);
                        model.addEvent(event);
                    }
                }
                // Counts every line whose output code yields an entity word, including ENV lines
                // that produced no event. listChanged is called for every line, even skipped ones,
                // with the count so far.
                numEventReport++;
             }
            // list changed
            model.listChanged(numEventReport);
        }
        // Runs once after all lines, including after a break, but not when the translator lookup
        // failed.
        model.setClearTimeDetails();
    }
    /**
     * Unlike deRegister, this checks neither the session nor the engine, so it throws unless the
     * model holds a Viking session whose path has a TL1 engine.
     */
    private void register() {
           TL1Engine tl1 = (TL1Engine) (model.getSession().getPath().getLanguageEngine());
            String tid = ((Viking)model.getSession()).getTID().getTID();
            for (int count =0; count<alarmSignature.length; count++)
            {
                tl1.register(alarmSignature[count], tid, this);
            }
    }
    /**
     * Passing true registers for all signatures and false removes them. The flag is the only
     * switch, and it is not checked against earlier calls.
     */
    protected void registerForAutoEvents(boolean flag){
        if(flag)
            register();
        else
            deRegister();

    }

}
