package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Retrieves the links of the remote OSRP nodes (RTRV-OSRP-RMTLINKS), optionally of one node only.
 * Each link takes its originating node from the reply, else from the node asked for; the links
 * are merged into the LinksModel when the command completes.
 */
public class RetrieveRmtLinksOperation extends BasicTL1Operation implements LinksContants {

    private final List<LinksData> rmtLinksList = new ArrayList<LinksData>();
    private final String node;

    public RetrieveRmtLinksOperation(Session session, LinksModel model) {
        // A null node asks for the links of all remote nodes, with no OSRPNODENAME parameter.
        this(session, model, null);
    }

    public RetrieveRmtLinksOperation(Session session, LinksModel model, String node) {
        super(session, model);
        this.node = node;
        setCommand("RTRV-OSRP-RMTLINKS");
        if (node != null) {
            setParameter(OSRPNODENAME, node);
        }
    }

    public List<LinksData> getRmtLinksData() {
        return rmtLinksList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        Map<String, String> row = RetrieveLinkOperation.getDataRow(line);
        LinksData link = new LinksData(line.getAID(), row, session);
        // The node named in the reply wins over the node asked for. A reply of "-" arrives as ""
        // and still wins, which leaves the origin empty.
        String origNode = row.containsKey(OSRPNODENAME) ? row.get(OSRPNODENAME) : node;
        // If no node was asked for and the reply names none, the origin stays "".
        if (origNode != null) {
            link.setOrigNodeName(origNode);
        }
        rmtLinksList.add(link);
    }

    @Override
    protected void commandCompleted() {
        ((LinksModel) model).addLink(rmtLinksList, "Remote");
        super.commandCompleted();
    }
}
