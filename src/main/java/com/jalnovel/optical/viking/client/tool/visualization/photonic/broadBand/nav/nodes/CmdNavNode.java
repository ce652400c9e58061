/*
 * Tree node of type CMD whose label and stored id are both the command id. A null id is rejected
 * with IllegalArgumentException.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes;

public class CmdNavNode extends BroadBandOtsNavNode {

    private static final long serialVersionUID = 5019051270076330111L;
    private final String cmdId;

    public CmdNavNode(final String cmdId) {
        super(NodeType.CMD, cmdId);
        checkNull(cmdId, "BB cmdId cannot be null");
        this.cmdId = cmdId;
    }

    public String getCmdId() {
        return cmdId;
    }
}
