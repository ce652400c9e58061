package com.jalnovel.optical.viking.server.app.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Puts a domain optical controller back in service (RST-DOC).
 */
public class RestoreDOCOperation extends GenericTL1Operation implements DOCParamResource {

    /**
     * @param aSession the session of the NE
     * @param aModel the model the operation reports to, or null
     * @param aAid the AID of the controller (DOC-shelf-instance)
     * @param listenerObj told how the operation ends, or null
     */
    public RestoreDOCOperation(Session aSession, Object aModel, String aAid, CommandListenerI listenerObj) {
        // Only the command key sets this apart; the arguments pass to GenericTL1Operation in the
        // same order as for the other DOC operations.
        super(bundle.getStringSafely("TL1_COMMAND.RST_DOC"), aAid, aSession, aModel, listenerObj, null,
                bundle.getStringSafely("DOC_PROPERTIES_DIR"));
    }
}
