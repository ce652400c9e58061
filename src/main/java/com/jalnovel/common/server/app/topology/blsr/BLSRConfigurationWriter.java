/*
 * Writes the BLSR parts of a configuration through a shared base writer. For a configuration whose
 * extension is a BLSRConfiguration and whose ring type is non-empty, it emits blsr_config_data
 * with ring_type and an optional ring_name. For a BLSR node with an APSID other than -1, it emits
 * blsr_node_data holding apsid. Everything else produces no output.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionWriter;
import com.jalnovel.common.server.app.topology.base.ConfigurationWriter;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;

/**
 * Writer for the BLSR specific elements of a configuration.
 */
public class BLSRConfigurationWriter implements ConfigurationExtentionWriter {

    private static final Domain    domain = Domain.BLSR;

    private final ConfigurationWriter baseWriter;

    /**
     * @param theBaseWriter
     *            base writer.
     * */
    public BLSRConfigurationWriter(ConfigurationWriter theBaseWriter) {
        baseWriter = theBaseWriter;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.jalnovel.common.server.app.topology.base.ConfigurationExtentionWriter#getDomain()
     */
    @Override
    public Domain getDomain() {

        return domain;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.server.app.topology.base.ConfigurationExtentionWriter#
     * writeExtentionConfigurationData(com.jalnovel.common.server.app.topology.base.
     * Configuration)
     */
    @Override
    public void writeExtentionConfigurationData(Configuration conf) {

        if (conf == null) {
            return;
        }

        Object extObj = conf.getDomainExtention();
        if (!(extObj instanceof BLSRConfiguration)) {
            return;
        }

        // The type comes from the base Configuration and the name from the extension, matching
        // where the parser stores them.
        String ringType = conf.getRingType();
        String ringName = ((BLSRConfiguration)extObj).getRingName();

        // Without a ring type nothing is written, even when a ring name is set.
        if (ringType == null || ringType.length() == 0) {
            return;
        }

        String elementName = "blsr_config_data";

        baseWriter.writeStartElement(elementName, (String[][]) null);

        // write ring type
        writeRingType(ringType);

        // write ring name
        if (ringName != null && ringName.length() > 0) {
            writeRingName(ringName);
        }

        baseWriter.writeEndElement(elementName);
    }

    /**
     * Write ring type.
     * @param type BLSR type.
     */
    private void writeRingType(String type) {
        baseWriter.writeSimpleElement("ring_type", (String[][]) null, type);
    }

    /**
     * Write ring name.
     * @param name BLSR name.
     */
    private void writeRingName(String name) {
        baseWriter.writeSimpleElement("ring_name", (String[][]) null, name);
    }

    /*
     * @see
     * com.jalnovel.common.server.app.topology.base.ConfigurationExtentionWriter#writeExtentionNodeData
     * (com.jalnovel.common.server.app.topology.base.Node)
     */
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
        // -1 means no APSID, so such nodes get no BLSR element at all.
        if (apsid == -1) {
            return;
        }

        String elementName = "blsr_node_data";

        baseWriter.writeStartElement(elementName, (String[][]) null);
        writeApsid(apsid);
        baseWriter.writeEndElement(elementName);
    }

    /**
     * Write APSID for given node.
     * @param apsid APSID of a node.
     */
    private void writeApsid(int apsid) {

        // Written in decimal so the parser's Integer.parseInt reads back the same value.
        String apsidStr = Integer.toString(apsid);
        baseWriter.writeSimpleElement("apsid", (String[][]) null, apsidStr);
    }

}
