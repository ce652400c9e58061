/*
 * Computes the fixed grid power values for a transmit/receive line pair from CHMON power readings.
 * The constructor resolves the TID and CHMON AID of each side, and computePowers asks each TID for
 * its readings. Each TID then calls back handleChmonPowers, and the tx and rx readings are both
 * stored in the transmit LIM's maps, keyed by wavelength. Once both sides have arrived, the
 * readings are normalized to the top powers, the CHMON, SSC, NMCC and CHC values and the NMCC Pfib
 * total are derived in a fixed order, and the model is told to refresh. Failures reach the model
 * as errors under a common heading.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQResources;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.tnui.app.Context;

import java.util.Map;
import java.util.Set;

/**
 * Compute algorithm for fixed grid Power Equalization: the CHMON powers (direct and normalized, tx
 * and rx, keyed by wavelength) give the SSC, NMCC and CHC powers, then the Pfib and Gain Evolution
 * values.
 */
public class PEQAlgoComputePowersFixedGrid implements PEQAlgoI, PEQConstantsI {

    private final PEQModel modelPowerEq;
    private final String lineProvFeAddrTx;
    /**
     * The top powers are kept in mW because normalize scales in mW.
     */
    private final double topTx_mW;
    private final double topRx_mW;

    private PEQDataTID tidTx;
    private PEQDataTID tidRx;
    private PEQDataLIM limTx;
    private PEQDataWSS wssTx;
    private String chmonAidTx;
    private String chmonAidRx;

    /**
     * Each flag is set once that side's readings have been stored; computing starts only when both
     * are true.
     */
    private boolean chmonRxPowersRetrieved;
    private boolean chmonTxPowersRetrieved;

    public PEQAlgoComputePowersFixedGrid(PEQModel modelPowerEq, String lineProvFeAddrTx, String lineProvFeAddrRx,
            double topTx_dBm, double topRx_dBm) {
        this.modelPowerEq = modelPowerEq;
        this.lineProvFeAddrTx = lineProvFeAddrTx;
        this.topTx_mW = PEQUtils.convert_dBm_To_mW(topTx_dBm);
        this.topRx_mW = PEQUtils.convert_dBm_To_mW(topRx_dBm);
        // A null line, or a line without a LIM, leaves the transmit fields null, which makes
        // computePowers fire an error instead of sending requests.
        PEQDataLIM lim = lineProvFeAddrTx == null ? null : modelPowerEq.getDataRepository().getLIMForLine(lineProvFeAddrTx);
        if (lim != null) {
            limTx = lim;
            tidTx = lim.getOtsPowerEq().getTidPowerEq();
            wssTx = lim.getOtsPowerEq().getWssPowerEq();
            chmonAidTx = PEQUtils.createCHMONAidToRetrievePowers(lim, "5");
        }
        // The receive side supplies only its TID and CHMON AID; its readings are stored in the
        // transmit LIM too.
        lim = lineProvFeAddrRx == null ? null : modelPowerEq.getDataRepository().getLIMForLine(lineProvFeAddrRx);
        if (lim != null) {
            tidRx = lim.getOtsPowerEq().getTidPowerEq();
            chmonAidRx = PEQUtils.createCHMONAidToRetrievePowers(lim, "7");
        }
    }

    /**
     * Requests the current CHMON rx/tx powers; fires a model error if the CHMON AIDs are not known.
     */
    public void computePowers() {
        // Each AID is set only together with its TID, so both TIDs are non-null here. The replies
        // come back through handleChmonPowers.
        if ((chmonAidRx != null) && (chmonAidTx != null)) {
            tidRx.retrieveChmonPowers(this, chmonAidRx);
            tidTx.retrieveChmonPowers(this, chmonAidTx);
        } else {
            fireError(PEQResources.POWER_EQ_ERROR_CHMON_POWER_NOT_RETRIEVED);
        }
    }

    /**
     * Handles the CHMONs received for a TID; once both sides have delivered, the powers are computed.
     */
    public synchronized void handleChmonPowers(Set<PMCountsDataI> pmCountsDataSet, PEQDataTID tidPeq) {
        // Synchronized so that the two replies cannot interleave between setting a flag and
        // checking both. Exceptions are logged and not passed on.
        try {
            // A null or empty reply fires an error and sets no flag, so computing does not start
            // from this reply.
            if ((pmCountsDataSet == null) || pmCountsDataSet.isEmpty()) {
                fireError(PEQResources.POWER_EQ_ERROR_CHMON_POWER_NOT_AVAILABLE);
                return;
            }
            // A TID that equals neither side is ignored.
            if (tidPeq.equals(tidRx)) {
                chmonRxPowersRetrieved = true;
                storeChmons(pmCountsDataSet, limTx.getChmonRxPowers());
            } else if (tidPeq.equals(tidTx)) {
                chmonTxPowersRetrieved = true;
                storeChmons(pmCountsDataSet, limTx.getChmonTxPowers());
            }
            if (chmonRxPowersRetrieved && chmonTxPowersRetrieved) {
                handleComputedChmonPowers();
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * The message comes from the given resource key, while the heading is always the compute power
     * failure heading.
     */
    private void fireError(String messageKey) {
        modelPowerEq.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource(messageKey),
                PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
    }

    private void storeChmons(Set<PMCountsDataI> chmonPMData, Map<Double, PEQDataFacilityCHMON> chmons) {
        for (PMCountsDataI pm : chmonPMData) {
            // Readings that are null or of another monitoring type are skipped.
            if ((pm == null) || !CHMON_POWER_MON_TYPE.equalsIgnoreCase(pm.getMonType())) {
                continue;
            }
            try {
                PEQDataFacilityCHMON chmon = new PEQDataFacilityCHMON(limTx);
                chmon.setAidChmon(pm.getAid());
                String wavelength = pm.getWavelength();
                // When the reading has no wavelength, the wavelength is derived from the AID.
                chmon.setWavelengthChmon((wavelength == null) || wavelength.isEmpty()
                        ? PEQUtils.convert_aid_To_Wavelength(pm.getAid()) : Double.valueOf(wavelength));
                chmon.setPowerDirectChmon(Double.parseDouble(pm.getUntimed().getValue()));
                // The map is keyed by wavelength, so a later reading with the same wavelength
                // replaces the earlier one. A reading whose power or wavelength fails to parse is
                // logged and skipped on its own.
                chmons.put(chmon.getWavelengthChmon(), chmon);
            } catch (Exception e) {
                Context.logError(e);
            }
        }
    }

    private void handleComputedChmonPowers() {
        try {
            // Order matters. Pfib and gain use the normalized powers, the SSC, NMCC and CHC values
            // read the CHMON values, and the total reads the NMCC Pfib values set just before it.
            // An exception part way through leaves the results of the earlier steps in place and
            // fires a failure error.
            normalize(limTx.getChmonTxPowers(), topTx_mW);
            normalize(limTx.getChmonRxPowers(), topRx_mW);
            computeChmonPfibAndGainEvol();
            computeSSCPowers();
            computeNMCCPowers();
            computeCHCPowers();
            computeTotalPfibNMCC();
            // The refresh time shown is the last PM refresh of the transmit TID.
            modelPowerEq.setRefreshTime(tidTx.getModelPMCounts().getDateTimeLastRefresh());
            modelPowerEq.fireModelRefreshed(this);
        } catch (Exception e) {
            Context.logError(e);
            fireError("power.eq.error.message.compute.power.failure");
        }
    }

    /**
     * Normalized power = direct power x (top power / total direct power), computed in mW.
     */
    private void normalize(Map<Double, PEQDataFacilityCHMON> chmons, double top_mW) {
        // For example, in mW, readings of 1 and 3 with a top of 8 give a total of 4, so each
        // reading is scaled by 2, to 2 and 6. The normalized powers therefore sum to the top
        // power, and an empty map sets nothing.
        double total_mW = 0;
        for (PEQDataFacilityCHMON chmon : chmons.values()) {
            total_mW += PEQUtils.convert_dBm_To_mW(chmon.getPowerDirectChmon());
        }
        for (PEQDataFacilityCHMON chmon : chmons.values()) {
            double direct_mW = PEQUtils.convert_dBm_To_mW(chmon.getPowerDirectChmon());
            chmon.setPowerNormChmon(PEQUtils.convert_mW_To_dBm(direct_mW * (top_mW / total_mW)));
        }
    }

    private void computeChmonPfibAndGainEvol() {
        for (Map.Entry<Double, PEQDataFacilityCHMON> txEntry : limTx.getChmonTxPowers().entrySet()) {
            // Each tx wavelength is matched to the rx reading with exactly the same key. If either
            // side is missing, null is stored for Pfib and gain at that wavelength, and
            // wavelengths found only on the rx side get no entry.
            PEQDataFacilityCHMON rx = limTx.getChmonRxPowers().get(txEntry.getKey());
            Double tx = txEntry.getValue().getPowerNormChmon();
            boolean valid = (rx != null) && (tx != null) && (rx.getPowerNormChmon() != null);
            limTx.getChmonPfib().put(txEntry.getKey(), valid ? PEQUtils.computePfib(tx, rx.getPowerNormChmon()) : null);
            limTx.getChmonGainEvol().put(txEntry.getKey(), valid ? PEQUtils.computeGainEvol(tx, rx.getPowerNormChmon()) : null);
        }
    }

    /**
     * An SSC gets the average (in mW) of the CHMONs whose frequency lies within its range.
     */
    private void computeSSCPowers() {
        for (PEQDataFacilitySSC ssc : wssTx.getSscFacilities().values()) {
            // Index 0 of each result is the direct average and index 1 the normalized one, both in
            // dBm.
            Double[] tx = averageInRange(limTx.getChmonTxPowers(), ssc.getMinFreqSSC(), ssc.getMaxFreqSSC());
            Double[] rx = averageInRange(limTx.getChmonRxPowers(), ssc.getMinFreqSSC(), ssc.getMaxFreqSSC());
            // An SSC with no CHMON in its range, or with no range, keeps the values it had before.
            if (tx != null) {
                ssc.setPowerTxDirectSSC(tx[0]);
                ssc.setPowerTxNormSSC(tx[1]);
            }
            if (rx != null) {
                ssc.setPowerRxDirectSSC(rx[0]);
                ssc.setPowerRxNormSSC(rx[1]);
            }
            // Pfib and gain use the stored normalized powers, which may come from an earlier run
            // when this run found none.
            if ((ssc.getPowerTxNormSSC() != null) && (ssc.getPowerRxNormSSC() != null)) {
                ssc.setPfibNormSSC(PEQUtils.computePfib(ssc.getPowerTxNormSSC(), ssc.getPowerRxNormSSC()));
                ssc.setGainEvolNormSSC(PEQUtils.computeGainEvol(ssc.getPowerTxNormSSC(), ssc.getPowerRxNormSSC()));
            }
        }
    }

    private Double[] averageInRange(Map<Double, PEQDataFacilityCHMON> chmons, Double minFreq, Double maxFreq) {
        if ((minFreq == null) || (maxFreq == null)) {
            return null;
        }
        double direct_mW = 0;
        double norm_mW = 0;
        int count = 0;
        for (PEQDataFacilityCHMON chmon : chmons.values()) {
            // Converts wavelength to frequency using the speed of light in km/s, so a wavelength
            // in nm gives THz; for example, 1550 gives about 193.41. The range includes both of
            // its ends.
            double freq = 299792.458 / chmon.getWavelengthChmon();
            if ((minFreq <= freq) && (freq <= maxFreq)) {
                count++;
                direct_mW += PEQUtils.convert_dBm_To_mW(chmon.getPowerDirectChmon());
                norm_mW += PEQUtils.convert_dBm_To_mW(chmon.getPowerNormChmon());
            }
        }
        // Powers are averaged in mW, not in dBm: readings of 1 and 3 mW average 2 mW before
        // conversion back to dBm. When nothing matches, the method returns null.
        return count == 0 ? null : new Double[] { PEQUtils.convert_mW_To_dBm(direct_mW / count),
                PEQUtils.convert_mW_To_dBm(norm_mW / count) };
    }

    private static PEQDataFacilityCHMON findChmon(Map<Double, PEQDataFacilityCHMON> chmons, Double wavelength) {
        if (wavelength == null) {
            return null;
        }
        for (Map.Entry<Double, PEQDataFacilityCHMON> entry : chmons.entrySet()) {
            // A key within 0.01 of the wanted wavelength matches, so a derived wavelength need not
            // equal a key exactly; the first match in map order wins.
            if (Math.abs(entry.getKey() - wavelength) < 0.01) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * An NMCC takes the powers of the CHMON at its wavelength (else at its parent CHC's).
     */
    private void computeNMCCPowers() {
        for (PEQDataFacilityNMCC nmcc : wssTx.getNmccFacilities().values()) {
            Double wavelength = nmcc.getWavelengthNMCC();
            // An NMCC without its own wavelength falls back to its parent CHC's wavelength. With
            // neither, nothing is found and the NMCC keeps its values.
            if ((wavelength == null) && (nmcc.getPeqDataFacilityParentCHC() != null)) {
                wavelength = nmcc.getPeqDataFacilityParentCHC().getWavelengthCHC();
            }
            PEQDataFacilityCHMON tx = findChmon(limTx.getChmonTxPowers(), wavelength);
            PEQDataFacilityCHMON rx = findChmon(limTx.getChmonRxPowers(), wavelength);
            if (tx != null) {
                nmcc.setPowerTxDirectNMCC(tx.getPowerDirectChmon());
                nmcc.setPowerTxNormNMCC(tx.getPowerNormChmon());
            }
            if (rx != null) {
                nmcc.setPowerRxDirectNMCC(rx.getPowerDirectChmon());
                nmcc.setPowerRxNormNMCC(rx.getPowerNormChmon());
            }
            if ((tx != null) && (rx != null)) {
                nmcc.setPfibDirectNMCC(PEQUtils.computePfib(tx.getPowerDirectChmon(), rx.getPowerDirectChmon()));
                nmcc.setGainEvolDirectNMCC(PEQUtils.computeGainEvol(tx.getPowerDirectChmon(), rx.getPowerDirectChmon()));
                nmcc.setPfibNormNMCC(PEQUtils.computePfib(tx.getPowerNormChmon(), rx.getPowerNormChmon()));
                nmcc.setGainEvolNormNMCC(PEQUtils.computeGainEvol(tx.getPowerNormChmon(), rx.getPowerNormChmon()));
                // The Pfib delta compares the normalized Pfib with the custom wanted power when
                // the WSS has custom powers provisioned, and with the bulk wanted power otherwise.
                nmcc.setPfibDeltaNMCC(PEQUtils.computeDeltaPfibNMCC(nmcc.getPfibNormNMCC(),
                        wssTx.isCustomPowersProvisioned() ? nmcc.getCustomWantedPowerNMCC() : nmcc.getBulkWantedPowerNMCC()));
            }
        }
    }

    /**
     * A CHC takes the powers of the CHMON at its wavelength.
     */
    private void computeCHCPowers() {
        for (PEQDataFacilityCHC chc : wssTx.getChcFacilities().values()) {
            PEQDataFacilityCHMON tx = findChmon(limTx.getChmonTxPowers(), chc.getWavelengthCHC());
            PEQDataFacilityCHMON rx = findChmon(limTx.getChmonRxPowers(), chc.getWavelengthCHC());
            // A CHC needs readings from both sides; otherwise it keeps its earlier values.
            if ((tx == null) || (rx == null)) {
                continue;
            }
            // The arguments go rx first, then tx, then Pfib and gain.
            chc.setPowerValuesDirect(rx.getPowerDirectChmon(), tx.getPowerDirectChmon(),
                    PEQUtils.computePfib(tx.getPowerDirectChmon(), rx.getPowerDirectChmon()),
                    PEQUtils.computeGainEvol(tx.getPowerDirectChmon(), rx.getPowerDirectChmon()));
            chc.setPowerValuesNorm(rx.getPowerNormChmon(), tx.getPowerNormChmon(),
                    PEQUtils.computePfib(tx.getPowerNormChmon(), rx.getPowerNormChmon()),
                    PEQUtils.computeGainEvol(tx.getPowerNormChmon(), rx.getPowerNormChmon()));
        }
    }

    private void computeTotalPfibNMCC() {
        // Starts from 0 and folds in each NMCC's normalized Pfib through totalPfibCalculation;
        // NMCCs without one are skipped.
        Double totalPfibInmW = 0.0;
        for (PEQDataFacilityNMCC nmcc : wssTx.getNmccFacilities().values()) {
            if (nmcc.getPfibNormNMCC() != null) {
                totalPfibInmW = PEQUtils.totalPfibCalculation(totalPfibInmW, nmcc.getPfibNormNMCC());
            }
        }
        // The total is converted to dBm, rounded by formatting to two decimals and parsed back. It
        // is then stored on the WSS looked up again for the transmit line.
        modelPowerEq.getDataRepository().getWSSForLine(lineProvFeAddrTx)
                .setTotalPfibNMCCinDBm(Double.parseDouble(FORMATTER_2_DP.format(PEQUtils.convert_mW_To_dBm(totalPfibInmW))));
    }

    @Override
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }
}
