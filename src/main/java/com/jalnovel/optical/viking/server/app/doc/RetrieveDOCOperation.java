package com.jalnovel.optical.viking.server.app.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the settings and state of a domain optical controller (RTRV-DOC): one set of
 * properties per controller in {@link #getPropList()}, holding its AID (under the DOC AID key),
 * its primary state and every name=value item of the response.
 */
public class RetrieveDOCOperation extends GenericTL1Operation implements DOCParamResource {

    /**
     * @param aSession the session of the NE
     * @param aModel the DOC instance model the controllers are read for
     * @param aAid the AID of the controller, or DOC-shelf-ALL
     * @param listenerObj told how the operation ends, or null
     */
    public RetrieveDOCOperation(Session aSession, Object aModel, String aAid, CommandListenerI listenerObj) {
        super(bundle.getStringSafely("TL1_COMMAND.RTRV_DOC"), aAid, aSession, aModel, listenerObj, null,
                bundle.getStringSafely("DOC_PROPERTIES_DIR"));
    }

    /**
     * "DOC-1-1::AUTODEL=ENABLE,...:IS" gives the AID, the items and the primary state (the last
     * block).
     */
    @Override
    public void parseBlocks(TL1Line line, VikingProperties props) {
        // Set first, so a name item with the same key would overwrite it.
        props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.DOCAID"), line.getAID());
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // Keys are trimmed, values kept as sent; a repeated key keeps its last value.
            props.setPropertyValue(token.key.trim(), token.value);
        }
        int blocks = line.getBlockCount();
        // A line of one block has no state block.
        if (blocks > 1) {
            String state = line.getItem(blocks - 1, 0);
            // A name=value item in the last block is not a state and is skipped.
            // "DOC-1-1::AUTODEL=ENABLE:IS" gives IS; a line ending in its items block gives no
            // state.
            if (state != null && !state.isEmpty() && state.indexOf('=') < 0) {
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.PRIMARYSTATE"), state);
            }
        }
    }
}
