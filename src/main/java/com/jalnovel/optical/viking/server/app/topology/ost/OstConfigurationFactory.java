package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.tnui.product.Product;

import java.util.Date;
import java.util.HashMap;

/**
 * This class builds the OST topology from the NE's raw data.
 *
 */
public final class OstConfigurationFactory {

    /**
     * Build OST configuration from the NE's raw data
     * @param data OST data retrieved from a NE by running TL1 command
     * @param sourceProduct the source product
     * @param retrievedTime the time of building the configuration which
     *                      usually equals to the time of data retrieval
     * @return the configuration
     */
    public static final OstConfiguration getOstConfigurationFromRawData(
            OstRawData[] data, Product sourceProduct, Date retrievedTime) {
        if (data == null || sourceProduct == null) {
            return null;
        }

        OstConfiguration ostConf = null;
        Configuration conf = null;
        ostConf = new OstConfiguration(SourceType.NE_PROV);
        conf = ostConf.getConfiguration();
        conf.setLastUpdateTime(retrievedTime);

        // Rows sharing a site id map to one site node, so several ports can hang off the same
        // node.
        HashMap<Integer, OstSiteNode> sites = new HashMap<Integer, OstSiteNode>();
        // Ports are keyed by their OstPortId; if two rows give an equal id, the later port
        // replaces the earlier one in this map, although both were already built.
        HashMap<OstPortId, OstSitePort> ports = new HashMap<OstPortId, OstSitePort>();

        for (OstRawData ostData : data) {
            // build and add the site node to the configuration
            Integer siteId = ostData.getSiteId();
            // Rows without a site id are skipped entirely, so no port is created for them.
            if (siteId == null) {
                continue;
            }
            OstSiteNode ostSite = sites.get(siteId);
            Node node;
            if (ostSite == null) {
                ostSite = new OstSiteNode(conf.getNewNodeUniqueId(), siteId);
                node = ostSite.getNode();
                conf.addNode(node);
                sites.put(siteId, ostSite);
            } else {
                node = ostSite.getNode();
            }

            // build and add the site port to the configuration
            OstPortId ostPortId = new OstPortId(ostData.getSiteId(), ostData
                    .getTid(), ostData.getShelfId(), ostData.getPath());

            // the neighbor strings are copied from NE and saved in the topology
            OstPortId neighbor1Id = null;
            OstPortId neighbor2Id = null;
            String neighbor1Str = ostData.getNeighbor1();
            String neighbor2Str = ostData.getNeighbor2();
            // A null or empty neighbor string means there is no neighbor on that side.
            if (neighbor1Str != null && neighbor1Str.length() > 0) {
                neighbor1Id = new OstPortId(neighbor1Str);
            }
            if (neighbor2Str != null && neighbor2Str.length() > 0) {
                neighbor2Id = new OstPortId(neighbor2Str);
            }

            TopoOstShelfType shelfType = null;
            TopoOstTopoConfig topoConfig = null;
            TopoOstStatus status = null;

            if (ostData.getShelfType() != null) {
                shelfType = ostData.getShelfType().getCommonEnumValue();
            }
            if (ostData.getTopoConfig() != null) {
                topoConfig = ostData.getTopoConfig().getCommonEnumValue();
            }
            if (ostData.getStatus() != null) {
                status = ostData.getStatus().getCommonEnumValue();
            }

            Integer otsInstance = ostData.getOTSInstance();

            OstSitePort ostPort = new OstSitePort(conf.getNewPortUniqueId(),
                    node, ostData.getOsId(), ostPortId, shelfType, topoConfig,
                    status, ostData.getDocState(), neighbor1Id, neighbor2Id,
                    otsInstance, ostData.getMultiSectionDomain(), ostData
                            .getAutoroute());
            ports.put(ostPortId, ostPort);
        }

        // scan every port, set multiple points links
        for (OstSitePort localPort : ports.values()) {
            OstPortId neighbor = localPort.getNeighbor1();
            OstSitePort remotePort = ports.get(neighbor);
            if (remotePort != null) {
                localPort.getPort().addMultiPointsLink(remotePort.getPort());
            }
            neighbor = localPort.getNeighbor2();
            remotePort = ports.get(neighbor);
            if (remotePort != null) {
                localPort.getPort().addMultiPointsLink(remotePort.getPort());
            }
        }

        OstSourceNe sourceNe = new OstSourceNe(sourceProduct);
        conf.getSource().setSourceNe(sourceNe);
        // Cleared last so that building from NE data is not reported as a user change.
        conf.setModified(false);
        return ostConf;
    }

}
