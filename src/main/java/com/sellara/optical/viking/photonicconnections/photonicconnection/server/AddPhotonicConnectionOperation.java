/*
 * Builds a TL1 ENT command for one photonic connection on top of PhotonicConnectionCommandSupport.
 * The public constructor writes the connection type key into the default PD block. When the
 * connection is a PhotonicConnectionData, it also adds BROADCAST, FREQUENCY and WIDTH to the
 * default ND block as the conditions allow. A private constructor builds the command with no
 * connection, and createErrorKey returns that form. setActiveRequired can be called afterwards to
 * append ACTIVE.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.viking.connections.photonic.server.PhotonicConnectionCommandSupport;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;

/**
 * Adds a photonic connection (ENT-CRS-rate:from,to:CTAG::type:BROADCAST=...): a network media
 * channel connection also gives its center frequency and width.
 */
public class AddPhotonicConnectionOperation extends PhotonicConnectionCommandSupport {

    public AddPhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session, "ENT", photonicConnection);
        // Slot 0 of the default PD block holds the type key for every connection, so getType must
        // not return null.
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, photonicConnection.getType().key);
        // The broadcast flag is sent only for non-CPL shelves and only when the type is not two-way.
        if (!((VikingShelfModel) ((Viking) session).getShelfModel()).getMemberShelfModel()
                .getMemberShelf(((Viking) session).getShelfID()).isCPLShelf()
                && !photonicConnection.getType().key.equalsIgnoreCase(Constants.TWOWAY.key)
                && photonicConnection instanceof PhotonicConnectionData) {
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "BROADCAST",
                    ((PhotonicConnectionData) photonicConnection).getBroadcastState());
        }
        if (photonicConnection instanceof PhotonicConnectionData) {
            PhotonicConnectionData data = (PhotonicConnectionData) photonicConnection;
            // Frequency and width are each sent only when non-null and non-empty, so a blank value
            // leaves the field out instead of sending it empty.
            if (data.getFrequency() != null && data.getFrequency().length() > 0) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "FREQUENCY", data.getFrequency());
            }
            if (data.getWidth() != null && data.getWidth().length() > 0) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "WIDTH", data.getWidth());
            }
        }
    }

    /**
     * This constructor sets no parameters. In the shown code it is reached only through
     * createErrorKey.
     */
    private AddPhotonicConnectionOperation(Session session) {
        super(session, "ENT", null);
    }

    @Override
    protected PhotonicConnectionCommandSupport createErrorKey(Session session) {
        return new AddPhotonicConnectionOperation(session);
    }

    /**
     * Adds the ACTIVE parameter of the connection when asked to.
     */
    public void setActiveRequired(boolean isActiveRequired) {
        // False adds nothing. The value comes from the inherited photonicXcon field, not from a
        // constructor argument.
        if (isActiveRequired) {
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ACTIVE", photonicXcon.getActive());
        }
    }
}
