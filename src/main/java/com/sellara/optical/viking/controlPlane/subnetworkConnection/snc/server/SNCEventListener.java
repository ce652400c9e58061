/*
 * Reacts to "REPT EVT SNC" reports by matching status text on the first text-block line against
 * the resize state that SNCResizeState holds for the report's AID. Each recognised outcome either
 * shows a dialog on sncApp through ControlPlaneHelper and resets the state, or starts the next
 * step through the shelf's SNC model. A failed pass-1 resize starts a regroom, and a regroom that
 * succeeds inside a resize flow retries the resize. Reports reach received only after register has
 * been called, and deRegister removes the listener again.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.ResizeState;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCResizeState;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

import java.util.HashMap;

/**
 * Follows the multi-step SNC resize flow through "REPT EVT SNC" reports. The stored ResizeState
 * for the AID decides what each status message means, and every finished flow resets it to
 * INITIAL_STATE.
 */
public class SNCEventListener implements ReportListener {
    /**
     * Supplies the SNC model that issues follow-up regroom and resize commands. It also supplies
     * the FSM model that gives the control-plane type for an AID.
     */
    public VikingShelfModel sm;
    /**
     * Must be a Viking, because register and deRegister cast it to read the TID. Its path must
     * also carry a TL1Engine.
     */
    public Session session;
    /**
     * Parent of every dialog that received shows.
     */
    public SubNetworkApplication sncApp;

    /**
     * Only stores the references; nothing is delivered until register is called.
     */
    public SNCEventListener(VikingShelfModel vShleModel, Session sess, SubNetworkApplication sncApplication){
        sm = vShleModel;
        session = sess;
        sncApp = sncApplication;
    }

    @Override
    public void received(Report report) {
        // Only the first text-block line is examined, so status text and the AID must both appear
        // on that line.
        if(report.getTextBlock()[0].contains("RESIZESTATUS")  ){
            // Within each status, only the CMD_RESIZE_PASS_0, _1 and _2 states are acted on. An
            // AID in any other state, or with no recorded resize, gets no dialog and no state
            // change.
            if(report.getTextBlock()[0].contains("Resize successful")){
                // The EVT_ state is set and then replaced by INITIAL_STATE within the same branch.
                // The bit rate shown in the dialog is read between the two writes.
                if(ResizeState.CMD_RESIZE_PASS_0.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_PASS_0);
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "Resize operation successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the current path.");
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);
                } else if (ResizeState.CMD_RESIZE_PASS_1.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_PASS_1);
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "Resize operation successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the current path.");
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);

                } else if (ResizeState.CMD_RESIZE_PASS_2.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_PASS_2);
                    // Pass 2 is the resize retried after a regroom, so this message refers to the
                    // new path.
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "SNC moved to new path and resize operation successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the new path.");
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);

                }
            } else if(report.getTextBlock()[0].contains("SNC Resize Failed")){
                // Failures in pass 0 and pass 2 end the flow with a dialog; only pass 1 goes on to
                // a regroom.
                if(ResizeState.CMD_RESIZE_PASS_0.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_FAIL_0);
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "Resize operation not successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the current path.");
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);
                } else if (ResizeState.CMD_RESIZE_PASS_1.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){

                    // When a resize fails on the current path in pass 1, the flow moves to a
                    // regroom carrying the requested bit rate. A later REGROOMSTATUS report
                    // continues it, so no dialog is shown yet.
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_FAIL_1);
                    // REGROOM_INIT overwrites EVT_RESIZE_FAIL_1 at once, before the regroom
                    // command is issued.
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.REGROOM_INIT);
                    // newValues holds the route operation for the command. newValues1 becomes the
                    // row of a fresh SNCData for the report's AID, carrying only the requested bit
                    // rate under RSZBITRATE.
                    HashMap<String,String> newValues = new HashMap<String,String>();
                    newValues.put("RTEOPR","REGROOM");
                    HashMap<String,String> newValues1 = new HashMap<String,String>();
                    newValues1.put("RSZBITRATE", SNCResizeState.getBitRate(getAIDFromEventReport(report)));
                    final SNCData changeData = new SNCData(getAIDFromEventReport(report), newValues1);
                    // The control-plane type comes from the FSM model for the same AID and is
                    // passed along with the operation map and the bit-rate row.
                    sm.getSNCModel().regroomSNCCommand(newValues, changeData, getAIDFromEventReport(report), sm.getControlPlaneFSMModel().getCPTypeInfofromAid(getAIDFromEventReport(report)));
                } else if (ResizeState.CMD_RESIZE_PASS_2.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_RESIZE_FAIL_2);
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "SNC moved to new path but resize operation not successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the new path.");
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);

                }
            }


        }
        else if (report.getTextBlock()[0].contains("REGROOMSTATUS")) {
            if(report.getTextBlock()[0].contains("Regroom successful")){
                // After a regroom that began from a failed resize succeeds, the resize is retried
                // on the new path. Its outcome arrives later under the CMD_RESIZE_PASS_2 state.
                if(ResizeState.CMD_REGROOM_PASS.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_REGROOM_PASS);
                    // RESIZE_INIT_2 overwrites EVT_REGROOM_PASS before the resize command is
                    // issued.
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.RESIZE_INIT_2);
                    HashMap<String,String> newValues = new HashMap<String,String>();
                    newValues.put("RTEOPR","RESIZE");
                    HashMap<String,String> newValues1 = new HashMap<String,String>();
                    final SNCData changeData = new SNCData(getAIDFromEventReport(report), newValues1);
                    // Unlike the regroom branch, the bit rate here is set through setBitRate on an
                    // empty row rather than as a RSZBITRATE entry.
                    changeData.setBitRate(SNCResizeState.getBitRate(changeData.getAid()));
                    sm.getSNCModel().regroomSNCCommand(newValues, changeData, changeData.getAid(), sm.getControlPlaneFSMModel().getCPTypeInfofromAid(changeData.getAid()));
                }
            } else if(report.getTextBlock()[0].contains("SNC Regroom Failed")){
                // A failed regroom that is not part of a resize flow leaves the resize state
                // unchanged and only reports the regroom failure.
                if(ResizeState.CMD_REGROOM_PASS.equals(SNCResizeState.getResizeState(getAIDFromEventReport(report)))){
                    ControlPlaneHelper.showErrorDialog(sncApp,"Resize Information", "Resize operation not successful for "+getAIDFromEventReport(report)+
                            " to bit rate "+SNCResizeState.getBitRate(getAIDFromEventReport(report))+" on the current path or any other path in the network.");
                    // EVT_REGROOM_FAIL is replaced by INITIAL_STATE right away, which ends the
                    // resize flow for this AID.
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.EVT_REGROOM_FAIL);
                    SNCResizeState.setResizeState(getAIDFromEventReport(report),ResizeState.INITIAL_STATE);
                } else {
                    ControlPlaneHelper.showErrorDialog(sncApp,"Regroom Information", "Regroom operation is unsuccessful for "+getAIDFromEventReport(report)+".");
                }

            }
        }
    }


    /**
     * register and deRegister must use the same command name and TID, or the listener stays
     * registered with the engine.
     */
    public void register() {
        // The engine comes from the session's path and the TID from the session itself. The engine
        // is asked to deliver "REPT EVT SNC" reports for that TID to this listener.
        TL1Engine tl1 = (TL1Engine) session.getPath().getLanguageEngine();
        String tid = ((Viking) session).getTID().getTID();
        tl1.register("REPT EVT SNC", tid, this);
    }

    public void deRegister() {
        // The engine and TID are looked up the same way as in register, so both calls resolve to
        // the same key while the session is unchanged.
        TL1Engine tl1 = (TL1Engine) session.getPath().getLanguageEngine();
        String tid = ((Viking) session).getTID().getTID();
        tl1.deregister("REPT EVT SNC", tid, this);
    }

    /**
     * Takes the text before the first ":" and drops its first character; for example,
     * "\"SNC-1-5:..." yields "SNC-1-5".
     */
    private String getAIDFromEventReport(Report report){
        // Each call splits the first line again. If the line has no ":", the whole line minus its
        // first character is returned.
        return report.getTextBlock()[0].split(":")[0].substring(1);
    }

}
