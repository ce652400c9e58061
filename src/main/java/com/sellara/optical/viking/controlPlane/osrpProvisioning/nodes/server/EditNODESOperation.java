/*
 * Builds one node edit command from a LocalNodesData record, entirely in the constructor. Each
 * node value goes to a named parameter whose name comes from OsrpConstants or from the TL1 names
 * carried by LocalNodeComponentDetails and NodeToSNCMapping, so renaming one of those entries
 * changes the command. The private set helper drops null and empty values, so only the settings
 * the record actually holds reach the command.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edits the local OSRP node of a shelf (ED-OSRP-NODE) with the values of the node data that are
 * set; the model sets the AID.
 */
public class EditNODESOperation extends BasicTL1Operation implements OsrpConstants {

    /**
     * The session must also be a TL1Product, because the node name goes through its stringToTL1
     * first; any other Session type throws a ClassCastException here. The name is the only value
     * converted, and every other value is passed as stored.
     */
    public EditNODESOperation(Session session, LocalNodesData nodeData) {
        super(session);
        setCommand(ED_OSRP_NODE);
        set(OSRPNODENAME, ((TL1Product) session).stringToTL1(nodeData.getosrpNodeName()));
        set(HOTIMER, nodeData.getHoTimer());
        set(LOWPRIOHOFEATURE, nodeData.getLowPrioHOFeature());
        set(OSRPBLOCKEDNODEADMINST, nodeData.getosrpBlockedNodeAdminst());
        set(LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTl1ParameterName(), nodeData.getSncDefaulTCM());
        set(LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTl1ParameterName(), nodeData.getLineDefaultTCM());
        set(LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName(), nodeData.getMbb());
        set(LocalNodeComponentDetails.GEP_ENABLED.getTl1ParameterName(), nodeData.getGep());
        set(LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName(), nodeData.getRhpCapability());
        set(LocalNodeComponentDetails.OTU2BWT.getTl1ParameterName(), nodeData.getOTU2BWT());
        set(LocalNodeComponentDetails.OTU3BWT.getTl1ParameterName(), nodeData.getOTU3BWT());
        set(LocalNodeComponentDetails.OTU3E2BWT.getTl1ParameterName(), nodeData.getOTU3E2BWT());
        set(LocalNodeComponentDetails.OTU4BWT.getTl1ParameterName(), nodeData.getOTU4BWT());
        set(LocalNodeComponentDetails.BWTHRMODE.getTl1ParameterName(), nodeData.getBwThMode());
        set(LocalNodeComponentDetails.INHPATHEVTS.getTl1ParameterName(), nodeData.getInhibitPathEvents());
        set(NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTl1ParameterName(), nodeData.getRevertiveType());
        set(NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTl1ParameterName(), nodeData.getTimeToRevert());
        set(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTl1ParameterName(), nodeData.getTODRTime());
        set(NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTl1ParameterName(),
                nodeData.getTODRInterval());
        set(NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getTl1ParameterName(),
                nodeData.getTodrHoldbackEnable());
        set(NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTl1ParameterName(),
                nodeData.getTodrHoldbackPeriod());
    }

    /**
     * Null and zero-length values are left out of the command rather than sent empty. A single
     * blank space has length 1, so it is still sent.
     */
    private void set(String name, String value) {
        if (value != null && value.length() > 0) {
            setParameter(name, value);
        }
    }
}
