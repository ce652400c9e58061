/*
 * Sends RTRV-VCP for all VCPs of one shelf and adds one VCPApplicationData per reply line to a
 * list. VCPModel copies that list when the operation completes.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the virtual connection points of a shelf (RTRV-VCP); each reply line becomes a
 * VCPApplicationData.
 */
public class RetrieveVCPOperation extends BasicTL1Operation {

    private final List<VCPApplicationData> vcpData = new ArrayList<VCPApplicationData>();

    public RetrieveVCPOperation(VCPModel model, int shelf) {
        super(model.session, model);
        setCommand("RTRV-VCP");
        // For shelf 3 the AID is VCP-3-ALL, and VCPModel reads the shelf back from the second
        // dash-separated field of this AID.
        setAID("VCP-" + shelf + "-ALL");
    }

    public List<VCPApplicationData> getVcpData() {
        return vcpData;
    }

    @Override
    protected void parseLine(TL1Line line) {
        vcpData.add(new VCPApplicationData(line));
    }
}
