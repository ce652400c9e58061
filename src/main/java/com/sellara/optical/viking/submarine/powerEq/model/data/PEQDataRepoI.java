/*
 * Declares the lookups over the power equalization data of the network elements in view. Data is
 * reached downward from a TID through its OTSs and WSSs to the facilities, or across by a line's
 * provisioned far-end address or line id.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import java.util.List;
import java.util.Map;

/**
 * The power equalization data of the network elements in view, looked up by element, OTS, card
 * and line.
 */
public interface PEQDataRepoI {

    Map<String, PEQDataTID> getAllTID();

    PEQDataTID getTID(String tid);

    List<PEQDataOTS> getAllOTS();

    Map<String, PEQDataOTS> getAllOTSWithinTID(String tid);

    List<PEQDataWSS> getAllWSS();

    List<PEQDataWSS> getAllWSSWithinTID(String tid);

    PEQDataWSS getWSSWithinOTS(String otsId);

    /**
     * Gives the grid configuration of the line whose provisioned far-end address is given.
     */
    TypeGridConfiguration getGridType(String lineProvFeAddr);

    /**
     * This method and the two after it each judge the grid from the pair of transmit and receive
     * far-end addresses rather than from one line.
     */
    boolean isMixedGrid(String lineProvFeAddrTx, String lineProvFeAddrRx);

    boolean isFixedGrid(String lineProvFeAddrTx, String lineProvFeAddrRx);

    boolean isFlexibleGrid(String lineProvFeAddrTx, String lineProvFeAddrRx);

    boolean isPowersComputed(String lineProvFeAddr);

    /**
     * This method and the three after it take the facilities of one WSS, named by TID and WSS id,
     * one facility kind per method.
     */
    List<PEQDataFacilityCHC> getFacilitiesCHC(String tid, String wssId);

    List<PEQDataFacilityNMCC> getFacilitiesNMCC(String tid, String wssId);

    List<PEQDataFacilitySSC> getFacilitiesSSC(String tid, String wssId);

    List<PEQDataFacilitySDMON> getFacilitiesSDMON(String tid, String wssId);

    PEQDataOTS getOTSForLine(String lineProvFeAddr);

    Map<String, PEQDataWSSPortTopology> getWssPortTopologyForLine(String lineProvFeAddr);

    PEQDataWSS getWSSForLine(String lineProvFeAddr);

    PEQDataLIM getLIMForLine(String lineProvFeAddr);

    List<PEQDataFacilityADJLine> getAllADJLine();

    List<String> getAllADJLineProvFarEndAddr();

    List<PEQDataFacilityADJPeer> getAllADJPeerProvFarEndAddrPEQ();

    PEQDataFacilityADJLine getADJLinePEQForTxLine(String txLineId);

    PEQDataFacilityADJPeer getADJPeerPEQForTxLine(String txLineId);

    /**
     * Maps a transmit line id to a far-end address; the next method does the same for a receive
     * line id.
     */
    String getFarEndAddrForTxLineId(String txLineId);

    String getFarEndAddrForRxLineId(String rxLineId);

    List<PEQDataFacilityADJLine> getAllADJLineProvFarEndAddrPEQ();

    PEQDataTID getTIDForLineIdentifier(String lineId);
}
