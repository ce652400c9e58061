/*
 * Tree node of type OTS whose label and stored id are both the OTS id. A null id is rejected with
 * IllegalArgumentException.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes;

public class OtsNavNode extends BroadBandOtsNavNode {

    private static final long serialVersionUID = -8178839684017699928L;
    private final String otsId;

    public OtsNavNode(final String otsId) {
        super(NodeType.OTS, otsId);
        checkNull(otsId, " BB OtsId cannot be null");
        this.otsId = otsId;
    }

    public String getOtsId() {
        return otsId;
    }

}
