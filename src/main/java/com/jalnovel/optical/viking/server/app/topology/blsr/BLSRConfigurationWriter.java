/*
 * Writes the BLSR-specific parts of a configuration through the shared base ConfigurationWriter.
 * Configuration data becomes blsr_config_data wrapping ring_name and is written only when a
 * non-empty ring name exists. Node data becomes blsr_node_data wrapping apsid and is skipped when
 * the APSID is -1. Both match the elements BLSRConfigurationParser reads back, and instances are
 * created by reflection in TopologyXMLConstants.getExtentionWriter.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionWriter;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationWriter;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;

/**
 * 
 * <p>
 * 
 * BLSR specific XML writer.
 * 
 */
public class BLSRConfigurationWriter implements ConfigurationExtentionWriter {

    private static final Domain domain = Domain.BLSR;
    
    private final ConfigurationWriter baseWriter;
    
    public BLSRConfigurationWriter(ConfigurationWriter theBaseWriter){
        baseWriter = theBaseWriter;
    }

    @Override
    public Domain getDomain() {
        return domain;
    }
    
    @Override
    public void writeExtentionConfigurationData(Configuration conf) {
        if (conf == null){
            return;
        }
        Object extObj = conf.getDomainExtention();
        if (!(extObj instanceof BLSRConfiguration)) {
            return;
        }
        String ringName = ((BLSRConfiguration) extObj).getRingName();
        if (ringName == null || ringName.length() == 0) {
            return;
        }
        String elementName = "blsr_config_data";
        // Start, inner element and end are written in that order so that ring_name nests inside
        // the wrapper; null is passed as the attribute array.
        baseWriter.writeStartElement(elementName, (String[][]) null);
        writeRingName(ringName);
        baseWriter.writeEndElement(elementName);
    }
    
    private void writeRingName(String name) {
        baseWriter.writeSimpleElement("ring_name", (String[][]) null, name);
    }
    
    @Override
    public void writeExtentionNodeData(Node node) {
        if (node == null) {
            return;
        }
        Object extObj = node.getDomainExtention();
        if (!(extObj instanceof BLSRNode)) {
            return;
        }
        int apsid = ((BLSRNode)extObj).getAPSID();
        // An APSID of -1 writes no element at all; any other value is written as its decimal text.
        if (apsid == -1){
            return;
        }
        String elementName = "blsr_node_data";
        baseWriter.writeStartElement(elementName, (String[][]) null);
        writeApsid(apsid);
        baseWriter.writeEndElement(elementName);
    }
    
    private void writeApsid(int apsid) {
        String apsidStr = Integer.toString(apsid);
        baseWriter.writeSimpleElement("apsid", (String[][]) null, apsidStr);
    }
}
