/*
 * Wraps one reply line and reads each scan value by name from that line whenever a getter is
 * called; the names are constants inherited from QBasedCompScanResourcesI. A getter returns
 * whatever getNamedItemValue gives when its name is missing from the line.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan;

import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanResourcesI;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * The Q based compensation scan of a facility as its retrieval reports it: the scan range, step,
 * dwell and state, the transmit and receive dispersions, the dispersion found and its Q.
 */
public class QBasedScanRetrieveResponse implements QBasedCompScanResourcesI {

    /**
     * The line itself is kept and nothing is parsed up front, so every getter looks up its name
     * again on each call.
     */
    private final TL1Line line;

    public QBasedScanRetrieveResponse(TL1Line line) {
        this.line = line;
    }

    public String getsFrom() {
        return line.getNamedItemValue(SFROM);
    }

    public String getsTo() {
        return line.getNamedItemValue(STO);
    }

    public String getsStep() {
        return line.getNamedItemValue(SSTEP);
    }

    public String getsDwell() {
        return line.getNamedItemValue(SDWELL);
    }

    public String getScan() {
        return line.getNamedItemValue(SCAN);
    }

    public String getTxTotalLinkDisp() {
        return line.getNamedItemValue(OCHTXACTDISP);
    }

    /**
     * The pre-compensation dispersion, as distinct from the provisioned transmit dispersion read
     * by getTxProvisionedDisp.
     */
    public String getTxDispersionPrecomp() {
        return line.getNamedItemValue(OCHTXPREDISP);
    }

    public String getRxTotalLinkDisp() {
        return line.getNamedItemValue(OCHRXACTDISP);
    }

    public String getRxDispersionPostcomp() {
        return line.getNamedItemValue(OCHRXPOSTDISP);
    }

    public String getTxProvisionedDisp() {
        return line.getNamedItemValue(OCHTXDISPPROV);
    }

    /**
     * Together with getAssocQ, this gives the scan's result: the dispersion found and the Q
     * associated with it.
     */
    public String getTxDispFound() {
        return line.getNamedItemValue(OCHTXDISPFOUND);
    }

    public String getAssocQ() {
        return line.getNamedItemValue(OCHASSOCQ);
    }
}
