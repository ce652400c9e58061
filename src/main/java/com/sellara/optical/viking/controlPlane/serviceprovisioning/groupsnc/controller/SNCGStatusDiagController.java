/*
 * Drives the status diagnostics dialog of one group SNC over a TL1 session. Each request is an
 * anonymous DiagCommand whose parse turns the reply lines into GroupSNCDiagData and hands them to
 * the view inside an FX task. A clear sends INIT-SNCG-DIAG and, once that is answered, reads the
 * events again. Errors re-enable the refresh button and show an error dialog, while flow control
 * and timeouts go to the session.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.BlockedType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCDiagData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCStatusDiagnosticsDialogControl;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the status diagnostics events of one group SNC (RTRV-SNCG-DIAG) into its dialog, and
 * clears them (INIT-SNCG-DIAG). The events are read as soon as the controller is built.
 */
public class SNCGStatusDiagController {

    private final Session session;
    private final GroupSNCStatusDiagnosticsDialogControl diagView;

    /**
     * The fields are set before the retrieval because the command's callbacks use session and
     * diagView.
     */
    public SNCGStatusDiagController(Session session, String groupSNCAid,
            GroupSNCStatusDiagnosticsDialogControl diagView) {
        this.session = session;
        this.diagView = diagView;
        retrieveGroupSNCDiagData(groupSNCAid);
    }

    public void retrieveGroupSNCDiagData(String groupSNCAid) {
        // The table is emptied before the request is sent, so it stays empty if the command fails
        // and does not show stale events.
        diagView.cleanStatusDiagTable();
        new DiagCommand("RTRV-SNCG-DIAG", groupSNCAid) {

            @Override
            protected void parse() {
                // Events are collected in a local list and passed to the view in one FX task, so
                // the view is touched only inside runFXTask; each reply line becomes one event.
                final List<GroupSNCDiagData> events = new ArrayList<GroupSNCDiagData>();
                while (parsedReplies.hasMoreElements()) {
                    TL1Line line = parsedReplies.nextElement();
                    GroupSNCDiagData event = new GroupSNCDiagData(line.getAID(), line.getNamedItemValue("TIME"));
                    // An absent or unknown BLKTYPE value leaves the block type null, because
                    // fromString returns null when nothing matches.
                    event.setBlockType(BlockedType.fromString(line.getNamedItemValue("BLKTYPE")));
                    event.setFailureCause(line.getNamedItemValue("FAILCAUSE"));
                    event.setLinkId(line.getNamedItemValue("LINKID"));
                    event.setBundleId(line.getNamedItemValue("BUNDLEID"));
                    event.setNodeName(line.getNamedItemValue("NODENAME"));
                    event.setRmtNode(line.getNamedItemValue("RMTNODE"));
                    events.add(event);
                }
                ControlPlaneHelper.runFXTask(() -> {
                    diagView.initView(events);
                    // The refresh button is re-enabled only after the view is filled; handleError
                    // does the same when the command fails.
                    diagView.getRefreshButton().setDisable(false);
                });
            }
        }.send();
    }

    public void clearGroupSNCDiagData(final String groupSNCAid) {
        new DiagCommand("INIT-SNCG-DIAG", groupSNCAid) {

            @Override
            protected void parse() {
                // The re-read is posted as an FX task because retrieveGroupSNCDiagData empties the
                // view's table first.
                ControlPlaneHelper.runFXTask(() -> retrieveGroupSNCDiagData(groupSNCAid));
            }
        }.send();
    }

    /**
     * Base for both commands: it binds the verb, the outer session and the AID, and routes errors,
     * flow control and timeouts. Subclasses supply only parse.
     */
    private abstract class DiagCommand extends InputCommand {

        DiagCommand(String command, String aid) {
            super(command, SNCGStatusDiagController.this.session);
            setAID(aid);
        }

        @Override
        protected void handleError(String error) {
            String userErr = session.handleError(error);
            // When errorDescription is set, the raw error and its description are shown; otherwise
            // the session's text for the error is shown.
            final String message = errorDescription != null ? error + "\n" + errorDescription : userErr;
            ControlPlaneHelper.runFXTask(() -> {
                diagView.getRefreshButton().setDisable(false);
                ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", message);
            });
        }

        @Override
        protected void flowControlled() {
            session.handleFlowControl();
        }

        @Override
        protected void handleTimeOut() {
            session.handleTimeout();
        }
    }
}
