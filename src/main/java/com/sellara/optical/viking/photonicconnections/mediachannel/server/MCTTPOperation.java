/*
 * Builds one TL1 command for a media channel termination point: an add sends the connection type
 * plus the frequency, dead band, bias and mode fields from the data, while an edit sends only the
 * name and value pairs it is given. The constructor registers an internal listener and then the
 * optional caller listener; on completion the internal one asks the shelf's media channel model to
 * refresh.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.server;

import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * ENT-MCTTP of a new media channel termination point, or ED-MCTTP of the fields an edit changed.
 * When it completes, the media channel model of the network element is read again.
 */
public class MCTTPOperation extends TL1Operation {

    public MCTTPOperation(Session session, MediaChannelData data, String mcttpAid, CommandListenerI listener,
            boolean isAdd, Map<String, String> modifiedFields) {
        super(session);
        setAID(mcttpAid);
        if (isAdd) {
            setCommand("ENT-MCTTP");
            // The connection type is set by position 0 rather than by a parameter name, unlike the
            // named fields below.
            setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, data.getConnectionType());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MINFREQ", data.getMinimumFrequency());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MAXFREQ", data.getMaximumFrequency());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MINFREQDEADBAND", data.getLowerDeadBand());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MAXFREQDEADBAND", data.getUpperDeadBand());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MCBIAS", data.getMcBias());
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "CCMODE", data.getCcMode());
        } else {
            setCommand("ED-MCTTP");
            // A null map yields an ED-MCTTP carrying only the AID and no named parameters;
            // otherwise parameters follow the map's iteration order.
            if (modifiedFields != null) {
                for (Map.Entry<String, String> field : modifiedFields.entrySet()) {
                    setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, field.getKey(), field.getValue());
                }
            }
        }
        // Assumes the session is a Viking; any other session type throws ClassCastException here,
        // before any listener is added.
        final Viking viking = (Viking) session;
        add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation operation, Object userObject) {
                ((VikingShelfModel) viking.getShelfModel()).getMediaChannelModel().handleRefreshRequest();
            }

            // Only successful completion triggers a refresh; failure, cancellation, progress and
            // start do nothing here.
            @Override
            public void operationFailed(Operation operation, OperationError error, Object userObject) {
            }

            @Override
            public void operationCancelled(Operation operation, Object userObject) {
            }

            @Override
            public void operationProgress(Operation operation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation operation, Object userObject) {
            }
        });
        // A null caller listener is allowed and is simply not added.
        if (listener != null) {
            add(listener);
        }
    }
}
