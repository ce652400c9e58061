/*
 * Gives the generic Configuration an OST side. The constructor creates a Configuration for
 * Domain.OST with this object as its extension, and the two point at each other for their
 * lifetime. deriveConfiguration builds a copy, and getOstPortList gathers the OstSitePort
 * extensions of every port on every node.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;

import java.util.List;
import java.util.Vector;

public class OstConfiguration implements ConfigurationExtentionInterface {

    private final Configuration configuration;

    public OstConfiguration(SourceType theType) {
        configuration = new Configuration(Domain.OST, this, theType);
    }

    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public boolean hasActiveLogin() {
        return false;
    }

    @Override
    public Configuration deriveConfiguration(SourceType sourceType) {

        // A null type falls back to the source type of the configuration being copied.
        if (sourceType == null) {
            sourceType = this.configuration.getSource().getType();
        }

        // A fresh OstConfiguration is made so that the copy gets its own extension object. Its
        // Configuration then takes this one's attributes, and that Configuration, not the wrapper,
        // is returned.
        OstConfiguration deepClone = new OstConfiguration(sourceType);

        Configuration duplicatedConfiguration = deepClone.getConfiguration();
        duplicatedConfiguration.duplicateAttributes(this.getConfiguration());

        return duplicatedConfiguration;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public List<OstSitePort> getOstPortList() {

        // Get all the ports available on all the nodes
        List<Node> nodes = this.getConfiguration().getNodes();
        List<OstSitePort> ports = new Vector<OstSitePort>(nodes.size() * 2);// initial capacity of two ports per node

        for (Node aNode : nodes) {
            List<Port> portsOnNode = aNode.getPorts();
            for (Port aPort : portsOnNode) {
                PortExtentionInterface portExt = aPort.getDomainExtention();
                // Ports whose extension is another type, or null, are skipped, since instanceof is
                // false for null.
                if (portExt instanceof OstSitePort) {
                    ports.add((OstSitePort) portExt);
                }
            }
        }
        return ports;
    }
}
