/*
 * Tree node of type DWDM whose label and stored id are both the DWDM id. A null id is rejected
 * with IllegalArgumentException.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes;

public class DwdmNavNode extends BroadBandOtsNavNode {

    private static final long serialVersionUID = 9001350674245250877L;
    private final String dwdmId;

    public DwdmNavNode(final String dwdm) {
        super(NodeType.DWDM, dwdm);
        checkNull(dwdm, "dwdmId cannot be null");
        this.dwdmId = dwdm;
    }

    public String getDwdmId() {
        return dwdmId;
    }
}
