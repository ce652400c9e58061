package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves OSRP links (RTRV-OSRP-LINK); each reply line becomes a LinksData, and the links are
 * merged into the LinksModel when the command completes.
 */
public class RetrieveLinkOperation extends BasicTL1Operation {

    private final List<LinksData> linksList = new ArrayList<LinksData>();

    public RetrieveLinkOperation(Session session, LinksModel model) {
        super(session, model);
        setCommand("RTRV-OSRP-LINK");
    }

    public List<LinksData> getLinksData() {
        return linksList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // One LinksData per reply line, keyed by the line's AID.
        linksList.add(new LinksData(line.getAID(), getDataRow(line), session));
    }

    /**
     * Name items of a reply line; a "-" value is stored as empty.
     */
    static Map<String, String> getDataRow(TL1Line line) {
        // If a name repeats within a line, the last value wins.
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // A "-" value is stored as "", so getProperty treats it as not reported.
            row.put(token.key, "-".equals(token.value) ? "" : token.value);
        }
        return row;
    }

    @Override
    protected void commandCompleted() {
        ((LinksModel) model).addLink(linksList, "Local");
        super.commandCompleted();
    }
}
