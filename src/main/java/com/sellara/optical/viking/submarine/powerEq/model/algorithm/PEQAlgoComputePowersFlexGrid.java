package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.sellara.optical.viking.photonics.common.FarEndAddressUtil;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelException;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySDMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata.PeqLookupTableData;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Compute algorithm for flex grid Power Equalization: computes the SDMON, SSC, NMCC and CHC powers (direct and normalized, tx and rx), then the Pfib and
 * Gain Evolution values.
 * 
 * <pre>
 *  SSC  = SPLIT SLOT COMPONENT
 *  NMCC = NYQUIST MEDIA CHANNEL COMPONENT
 *  CHC  = CARRIER HIGHWAY COMPONENT
 * </pre>
 */
public class PEQAlgoComputePowersFlexGrid implements PEQAlgoI, PEQConstantsI {

	/**
	 * Shared power-equalization model; errors and refresh notifications for this computation are
	 * fired through it.
	 */
	private PEQModel modelPowerEq;
	private String lineProvFeAddrTx;
	private String lineProvFeAddrRx;
	private double topTx_dBm;
	private double topRx_dBm;
	private double topTx_mW;
	private double topRx_mW;

	private PEQDataTID tidTx;
	private PEQDataTID tidRx;
	private PEQDataLIM limTx;
	private PEQDataLIM limRx;
	private PEQDataWSS wssTx;
	private PEQDataWSS wssRx;
	private String sdmonAidTx;
	private String sdmonAidRx;

	private boolean isSdmonRxPowersRetrieved = false;
	private boolean isSdmonTxPowersRetrieved = false;

	private double totalSdmonPowerTx_mW;
	private double totalSdmonPowerRx_mW;
	private double totalSdmonPowerTx_dBm;
	private double totalSdmonPowerRx_dBm;

	private List<PeqLookupTableData> lookupTableList = new ArrayList<PeqLookupTableData>();

	// space separated list of the PEC codes found in the lookup table
	private String supportedPecList = "";

	/**
	 * Constructor.
	 * 
	 * @param modelPowerEq
	 *            the power equalization model reference
	 * @param lineProvFeAddrTx
	 *            the tx line provisioned far end address
	 * @param lineProvFeAddrRx
	 *            the rx line provisioned far end address
	 * @param topTx_dBm
	 *            the tx top value in dBm
	 * @param topRx_dBm
	 *            the rx top value in dBm
	 */
	public PEQAlgoComputePowersFlexGrid(PEQModel modelPowerEq, String lineProvFeAddrTx, String lineProvFeAddrRx, double topTx_dBm, double topRx_dBm) {
		this.modelPowerEq = modelPowerEq;
		this.lineProvFeAddrTx = lineProvFeAddrTx;
		this.lineProvFeAddrRx = lineProvFeAddrRx;
		this.topRx_dBm = topRx_dBm;
		this.topTx_dBm = topTx_dBm;
		// Top powers are kept in mW as well, because normalization scales in linear units. For
		// example, 0 dBm is 1 mW and 3 dBm is about 2 mW.
		this.topRx_mW = PEQUtils.convert_dBm_To_mW(topRx_dBm);
		this.topTx_mW = PEQUtils.convert_dBm_To_mW(topTx_dBm);
		// Must run after the fields above are assigned, because the init methods read the far end
		// addresses through the getters.
		this.initConfig();
	}

	/**
	 * Private method, initializes this algorithm.
	 */
	private void initConfig() {
		this.initTxConfig();
		this.initRxConfig();
	}

	/**
	 * Private method, initialize the TX configuration - discovered PEQModelData.
	 */
	private void initTxConfig() {
		// A null far end address leaves the tx LIM, TID, WSS and SDMON AID unset. computePowers
		// then reports an error instead of requesting powers.
		String lineProvFeAddrTx = this.getLineProvFeAddrTx();
		if (lineProvFeAddrTx != null) {
			PEQDataLIM lim = this.getModelPowerEq().getDataRepository().getLIMForLine(this.getLineProvFeAddrTx());
			// If no LIM is found for the line, nothing is set and the tx side stays unconfigured.
			if (lim != null) {
				this.setLimTx(lim);
				this.setTidTx(this.getLimTx().getOtsPowerEq().getTidPowerEq());
				this.setWssTx(this.getLimTx().getOtsPowerEq().getWssPowerEq());
				// The SDMON AID is built from the tx LIM with the tx selector argument; the rx
				// side uses a different one.
				this.setSdmonAidTx(PEQUtils.createSDMONAidToRetrievePowers(this.getLimTx(), "5"));
			}
		}
	}

	/**
	 * Private method, initialize the RX configuration - discovered PEQModelData.
	 */
	private void initRxConfig() {
		String lineProvFeAddrRx = this.getLineProvFeAddrRx();
		if (lineProvFeAddrRx != null) {
			// Same as the tx side: a missing LIM leaves every rx field null.
			PEQDataLIM lim = this.getModelPowerEq().getDataRepository().getLIMForLine(this.getLineProvFeAddrRx());
			if (lim != null) {
				this.setLimRx(lim);
				this.setTidRx(this.getLimRx().getOtsPowerEq().getTidPowerEq());
				this.setWssRx(this.getLimRx().getOtsPowerEq().getWssPowerEq());
				this.setSdmonAidRx(PEQUtils.createSDMONAidToRetrievePowers(this.getLimRx(), "7"));
			}

		}
	}

	/**
	 * Requests the most current sdmon RX/TX powers; fires a model error if the sdmon AIDs are not known.
	 */
	public void computePowers() {

		try {
			// Both AIDs are required; requesting only one side would never set both retrieved
			// flags, so the computation would never start. Rx is requested before tx.
			if ((this.getSdmonAidRx() != null) && (this.getSdmonAidTx() != null)) {
				// retrieve rx sdmons
				this.retrieveSdmonPowers(this.getTidRx(), this.getSdmonAidRx());
				// retrieve tx sdmons
				this.retrieveSdmonPowers(this.getTidTx(), this.getSdmonAidTx());
			} else {
				// notify listeners model failure
				this.getModelPowerEq().fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.sdmon.power.not.retrieved"), PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
			}

		} catch (Exception ignore) {
			// Exceptions here only reach the console; listeners receive no model error.
			ignore.printStackTrace();
		}
	}

	/**
	 * Request the SDMON AID events for the TID.
	 * 
	 * @param tid
	 *            the PEQ object - TID
	 * @param sdmonAid
	 */
	private void retrieveSdmonPowers(PEQDataTID tid, String sdmonAid) {
		// The TID replies asynchronously through handleSdmonPowers or handleSdmonPowersError.
		tid.retrieveSdmonPowers(this, sdmonAid);
	}

	/**
	 * Handle the sdmons received for the TID. Verify if we can now process the power equalization algorithm.
	 * 
	 * @param pmCountsDataSet
	 *            : PM Data
	 * @param tidPeq
	 *            the TID
	 */
	public synchronized void handleSdmonPowers(Set<PMCountsDataI> pmCountsDataSet, PEQDataTID tidPeq) {
		try {
			// An empty or null delivery fires an error and leaves both retrieved flags as they
			// were, so the other side alone can never trigger the computation.
			if ((pmCountsDataSet == null) || (pmCountsDataSet.isEmpty())) {
				// notify listeners model failure
				this.getModelPowerEq().fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.sdmon.power.not.available"), PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
				return;
			}
			// valid set of sdmons
			synchronized (this) {
				// Rx is checked first, so if the rx and tx TIDs are equal, a single delivery only
				// marks the rx side. A TID matching neither side is ignored.
				if (tidPeq.equals(this.getTidRx())) {
					this.setSdmonRxPowersRetrieved(true);
					this.handleSdmonRxPowers(pmCountsDataSet);
				} else if (tidPeq.equals(this.getTidTx())) {
					this.setSdmonTxPowersRetrieved(true);
					this.handleSdmonTxPowers(pmCountsDataSet);
				}
			}

			// The computation starts only once both sides have delivered. The flags are never
			// cleared here, so any later delivery recomputes using the latest data.
			if (this.isSdmonRxPowersRetrieved() && this.isSdmonTxPowersRetrieved()) {
				this.handleComputedSdmonPowers();
			}

		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Unable to retrieve the sdmon for the TID.
	 * 
	 * @param peqDataTID
	 *            the TID
	 */
	public void handleSdmonPowersError(PEQDataTID peqDataTID) {
		// notify listeners model failure
		this.getModelPowerEq().fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.sdmon.power.not.available"), PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
	}

	/**
	 * Private method for rx, create the sdmon eq objects.
	 * 
	 * @param sdmonPMData
	 *            the list of sdmon pm events
	 */
	private void handleSdmonRxPowers(Set<PMCountsDataI> sdmonPMData) {
		try {
			if (this.getLimTx() != null) {
				PEQDataFacilitySDMON sdmonPEQ;
				for (PMCountsDataI sdmonPM : sdmonPMData) {
					sdmonPEQ = this.createSdmonPEQ(sdmonPM);
					if (sdmonPEQ != null) {
						// SDMONs are keyed by frequency; a second PM entry with the same frequency
						// replaces the first. Null results from createSdmonPEQ are skipped, not
						// stored.
						this.getLimTx().getSdmonRxPowers().put(sdmonPEQ.getFreqSdmon(), sdmonPEQ);
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Private method for tx, create the sdmon eq objects.
	 * 
	 * @param sdmonPMData
	 *            the list of sdmon events
	 */
	private void handleSdmonTxPowers(Set<PMCountsDataI> sdmonPMData) {
		try {
			if (this.getLimTx() != null) {
				PEQDataFacilitySDMON sdmonPEQ;
				for (PMCountsDataI sdmonPM : sdmonPMData) {
					sdmonPEQ = this.createSdmonPEQ(sdmonPM);
					if (sdmonPEQ != null) {
						// Tx SDMONs go into the tx power map, which is separate from the rx map
						// filled above.
						this.getLimTx().getSdmonTxPowers().put(sdmonPEQ.getFreqSdmon(), sdmonPEQ);
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Private method, create the SDMON EQ.
	 * 
	 * @param sdmonPMData
	 * @return
	 */
	private PEQDataFacilitySDMON createSdmonPEQ(PMCountsDataI sdmonPMData) {
		PEQDataFacilitySDMON sdmonPEQ = null;
		// Only PM data whose monitor type is OPT-OTS, ignoring case, becomes an SDMON. Anything
		// else returns null and is dropped by the callers.
		if ((sdmonPMData != null) && (sdmonPMData.getMonType() != null) && sdmonPMData.getMonType().equalsIgnoreCase("OPT-OTS")) {
			try {
				sdmonPEQ = new PEQDataFacilitySDMON(this.getLimTx());
				sdmonPEQ.setAidSdmon(sdmonPMData.getAid());
				// A frequency or baseline that does not parse returns null, so the whole SDMON is
				// dropped rather than stored half built.
				sdmonPEQ.setFreqSdmon(Double.parseDouble(sdmonPMData.getFrequency()));
				sdmonPEQ.setPowerDirectSdmon(this.computeSdmonDirectPower(sdmonPMData));
				sdmonPEQ.setBaselineSdmon(Double.parseDouble(sdmonPMData.getBaseline().getValue()));
			} catch (NumberFormatException e) {
				Context.logError(e);
				return null;
			} catch (Exception e) {
				Context.logError(e);
				return null;
			}
		}
		return sdmonPEQ;
	}

	/**
	 * Private method, handle the sdmon direct power computation.
	 * 
	 * @param sdmonPMData
	 * @return the power direct in dBm.
	 */
	private Double computeSdmonDirectPower(PMCountsDataI sdmonPMData) {
		try {
			// For untimed SDMON....apply offset
			Double powerDirect_dBm = Double.parseDouble(sdmonPMData.getUntimed().getValue()) - 3;
			return powerDirect_dBm;
		} catch (NumberFormatException e) {
			Context.logError(e);
			throw e;
		} catch (Exception e) {
			Context.logError(e);
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Invoked when all the SDMONs for tx and rx are available.
	 */
	private void handleComputedSdmonPowers() {
		// The order matters. Totals are needed by normalization, normalized SDMON powers feed the
		// SSC and NMCC peaks, NMCC powers feed the CHC sums, and every tx/rx power must exist
		// before Pfib and gain evolution.
		try {

			// compute sdmon powers...
			this.computeTotalDirectPowerTx();
			this.computeTotalDirectPowerRx();
			this.computeSDMONNormalizePowerTx();
			this.computeSDMONNormalizePowerRx();

			// compute ssc powers...
			this.computeSSCPowersTx();
			this.computeSSCPowersRx();

			// compute nmcc powers...
			this.computeNMCCPowersTx();
			this.computeNMCCPowersRx();

			// compute chc powers ...
			this.computeCHCPowersTxRx();

			// compute PFib and Gain Evolution
			this.computePfibAndGainEvol();

			// compute total pfib value
			this.computeTotalPfibNMCC();

			// pm ref
			this.getModelPowerEq().setRefreshTime(this.getTidTx().getModelPMCounts().getDateTimeLastRefresh());
			// refresh eq model view
			this.getModelPowerEq().fireModelRefreshed(this);

		} catch (PEQModelException e) {
			// notify listeners model failure
			this.getModelPowerEq().fireModelError(new PEQModelError(e.getErrorMessage(), e.getErrorHeader()));
		} catch (Exception e) {
			// notify listeners model failure
			this.getModelPowerEq().fireModelError(
					new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.message.compute.power.failure"), PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		}
	}

	/**
	 * Computes the total tx sdmon direct power (sum of the sdmon direct powers in mW), stored in mW and dBm. SDMONs are created with the power direct
	 * value in dBm. Used for computing the SDMON Normalized Power.
	 * 
	 * Note - Total power direct for Tx, Rx will be different.
	 */
	private void computeTotalDirectPowerTx() {
		try {
			if (this.getLimTx() != null) {
				// Reset before summing so that a repeated run does not add onto the previous
				// total.
				this.setTotalSdmonPowerTx_mW(0);
				for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonTxPowers().entrySet()) {
					Double powerDirectSdmonTx_dBm = sdmonEntrySet.getValue().getPowerDirectSdmon();
					Double powerDirectSdmonTx_mW = PEQUtils.convert_dBm_To_mW(powerDirectSdmonTx_dBm);
					// Sum in mW, because dBm values cannot be added directly. For example, -10 dBm
					// + -10 dBm is 0.1 + 0.1 = 0.2 mW, which is about -7 dBm.
					this.setTotalSdmonPowerTx_mW(this.getTotalSdmonPowerTx_mW() + powerDirectSdmonTx_mW);
				}
				this.setTotalSdmonPowerTx_dBm(PEQUtils.convert_mW_To_dBm(this.getTotalSdmonPowerTx_mW()));
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Computes the total rx sdmon direct power (sum of the sdmon direct powers in mW), stored in mW and dBm. SDMONs are created with the power direct
	 * value in dBm. Used for computing the SDMON Normalized Power.
	 * 
	 * Note - Total power direct for Tx, Rx will be different.
	 */
	private void computeTotalDirectPowerRx() {
		try {
			if (this.getLimTx() != null) {
				// Reset before summing for the same reason as on the tx side.
				this.setTotalSdmonPowerRx_mW(0);
				for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonRxPowers().entrySet()) {
					Double powerDirectSdmonRx_dBm = sdmonEntrySet.getValue().getPowerDirectSdmon();
					Double powerDirectSdmonRx_mW = PEQUtils.convert_dBm_To_mW(powerDirectSdmonRx_dBm);
					this.setTotalSdmonPowerRx_mW(this.getTotalSdmonPowerRx_mW() + powerDirectSdmonRx_mW);
				}
				this.setTotalSdmonPowerRx_dBm(PEQUtils.convert_mW_To_dBm(this.getTotalSdmonPowerRx_mW()));
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Calculate the sdmon normalized power for tx. Requires the sdmon direct powers and the total direct power.
	 * 
	 * Normalized power = Direct power x (Top P/Total Direct P), multiple direct power by ratio of top power to direct power
	 * 
	 * Computed in mW, then stored back in dBm.
	 **/
	private void computeSDMONNormalizePowerTx() {
		try {
			if (this.getLimTx() != null) {
				Double powerDirectSdmonTx_mW;
				Double powerNormalizeSdmonTx_mW;
				for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonTxPowers().entrySet()) {

					// power direct in mW
					powerDirectSdmonTx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerDirectSdmon());
					// Scaling every SDMON by top/total makes the normalized powers sum to the top
					// power. For example, direct powers of 1 mW and 3 mW with a top of 2 mW give
					// 0.5 mW and 1.5 mW. A total of 0 mW divides by zero in double arithmetic,
					// which yields Infinity or NaN rather than throwing.
					powerNormalizeSdmonTx_mW = powerDirectSdmonTx_mW * (this.getTopTx_mW() / this.getTotalSdmonPowerTx_mW());

					// set the power normalize value in dBm
					sdmonEntrySet.getValue().setPowerNormSdmon(PEQUtils.convert_mW_To_dBm(powerNormalizeSdmonTx_mW));
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Calculate the sdmon normalized power for rx.
	 * 
	 * Normalized power = Direct power x (Top P/Total Direct P), multiple direct power by ratio of top power to direct power
	 **/
	private void computeSDMONNormalizePowerRx() {
		try {
			if (this.getLimTx() != null) {
				Double powerDirectSdmonRx_mW;
				Double powerNormalizeSdmonRx_mW;
				for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonRxPowers().entrySet()) {
					// power direct in mW
					powerDirectSdmonRx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerDirectSdmon());
					// Same scaling as tx, using the rx top and the rx total.
					powerNormalizeSdmonRx_mW = powerDirectSdmonRx_mW * (this.getTopRx_mW() / this.getTotalSdmonPowerRx_mW());
					// set the power normalize value in dBm
					sdmonEntrySet.getValue().setPowerNormSdmon(PEQUtils.convert_mW_To_dBm(powerNormalizeSdmonRx_mW));
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Invoked to compute the SSC powers.
	 * 
	 * <pre>
	 * - Using the sdmon direct and sdmon normalized value to compute average power direct and normalized (based on min-max freq of SSC).
	 * - Total sdmon power (direct and normalize) are already calculated.
	 * 
	 * </pre>
	 */
	private void computeSSCPowersTx() {
		try {
			if ((this.getLimTx() != null) && (this.getWssTx() != null)) {
				for (Entry<String, PEQDataFacilitySSC> sscEntrySet : this.getWssTx().getSscFacilities().entrySet()) {
					double powerDirectSSCTx_mW = 0;
					double powerNormSSCTx_mW = 0;
					double sscMinFreq = sscEntrySet.getValue().getMinFreqSSC();
					double sscMaxFreq = sscEntrySet.getValue().getMaxFreqSSC();
					int count = 0;
					for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonTxPowers().entrySet()) {
						double sdmonFreq = sdmonEntrySet.getValue().getFreqSdmon();
						// Both bounds are inclusive, so an SDMON lying exactly on a boundary is
						// counted in both SSCs that share that frequency.
						if ((sscMinFreq <= sdmonFreq) && (sdmonFreq <= sscMaxFreq)) {
							count++;
							Double powerDirectSdmonTx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerDirectSdmon());
							Double powerNormSdmonTx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerNormSdmon());
							powerDirectSSCTx_mW += powerDirectSdmonTx_mW;
							powerNormSSCTx_mW += powerNormSdmonTx_mW;
						}
					}
					// The average is taken in mW. For example, -10 dBm and -7 dBm give (0.1 + 0.2)
					// / 2 = 0.15 mW, which is about -8.24 dBm. With no SDMON in range, the SSC
					// keeps whatever powers it already had.
					if (count > 0) {
						// claculate average SSC power - convert back to dBm
						sscEntrySet.getValue().setPowerTxDirectSSC(PEQUtils.convert_mW_To_dBm((powerDirectSSCTx_mW / count)));
						sscEntrySet.getValue().setPowerTxNormSSC(PEQUtils.convert_mW_To_dBm((powerNormSSCTx_mW / count)));
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Invoked to compute the SSC powers.
	 * 
	 * <pre>
	 * - Using the sdmon direct and sdmon normalized value to compute average power direct and normalized (based on min-max freq of SSC).
	 * - Total sdmon power (direct and normalize) are already calculated.
	 * 
	 * </pre>
	 */
	private void computeSSCPowersRx() {
		try {
			if ((this.getLimTx() != null) && (this.getWssTx() != null)) {
				for (Entry<String, PEQDataFacilitySSC> sscEntrySet : this.getWssTx().getSscFacilities().entrySet()) {
					double powerDirectSSCRx_mW = 0;
					double powerNormSSCRx_mW = 0;
					double sscMinFreq = sscEntrySet.getValue().getMinFreqSSC();
					double sscMaxFreq = sscEntrySet.getValue().getMaxFreqSSC();
					int count = 0;
					for (Entry<Double, PEQDataFacilitySDMON> sdmonEntrySet : this.getLimTx().getSdmonRxPowers().entrySet()) {
						double sdmonFreq = sdmonEntrySet.getValue().getFreqSdmon();
						if ((sscMinFreq <= sdmonFreq) && (sdmonFreq <= sscMaxFreq)) {
							count++;
							Double powerDirectSdmonRx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerDirectSdmon());
							Double powerNormSdmonRx_mW = PEQUtils.convert_dBm_To_mW(sdmonEntrySet.getValue().getPowerNormSdmon());
							powerDirectSSCRx_mW += powerDirectSdmonRx_mW;
							powerNormSSCRx_mW += powerNormSdmonRx_mW;
						}
					}
					// Same averaging rule as tx; an SSC with no rx SDMON in range is left
					// untouched.
					if (count > 0) {
						// claculate average SSC power - convert back to dBm
						sscEntrySet.getValue().setPowerRxDirectSSC(PEQUtils.convert_mW_To_dBm((powerDirectSSCRx_mW / count)));
						sscEntrySet.getValue().setPowerRxNormSSC(PEQUtils.convert_mW_To_dBm((powerNormSSCRx_mW / count)));
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for tx. 1) Traffic Channel : Normalized Power Value = Peak NMCC Power - Correction Factor + 10log10(width_in_GHz / 6.25)
	 * 2) SLIC Channel 10G : Normalized Power Value = Peak NMCC Power + correction from lookup table 3) ASE Channel 10G : Normalized Power Value = Peak NMCC
	 * Power + 10log10((width_in_GHz - width_in_GHzcov) / 6.25) where width_in_GHzcov = 4GHz unless both edges are shared
	 */
	private void computeNMCCPowersTx() throws PEQModelException {
		try {
			if ((this.getLimTx() != null) && (this.getWssTx() != null)) {
				for (Entry<String, PEQDataFacilityNMCC> nmccEntrySet : this.getWssTx().getNmccFacilities().entrySet()) {
					TypeChannel nmccChannelType = nmccEntrySet.getValue().getChannelTypeNMCC();
					// Channel types other than TRAFFIC, SLIC10 and ASE get no normalized power, so
					// they are later skipped by the Pfib and CHC steps.
					if (nmccChannelType.equals(TypeChannel.TRAFFIC)) {
						// Traffic Channel
						this.computeNMCCPowersTx_TrafficChannel(nmccEntrySet.getValue(), true);
					} else if (nmccChannelType.equals(TypeChannel.SLIC10)) {
						// SLIC Channel
						this.computeNMCCPowersTx_SLIC10(nmccEntrySet.getValue());
					} else if (nmccChannelType.equals(TypeChannel.ASE)) {
						// ASE Channel
						this.computeNMCCPowersTx_ASE(nmccEntrySet.getValue());
					}
				}
			}
		} catch (PEQModelException e) {
			// Rethrown so that handleComputedSdmonPowers can report the message carried by the
			// exception. Any other exception is logged and stops the remaining NMCCs in this loop.
			throw e;
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for rx. 1) Traffic Channel : Normalized Power Value = Peak NMCC Power - Correction Factor + 10log10(width_in_GHz / 6.25)
	 * 2) SLIC Channel 10G : Normalized Power Value = Peak NMCC Power + correction from lookup table 3) ASE Channel 10G : Normalized Power Value = Peak NMCC
	 * Power + 10log10((width_in_GHz - width_in_GHzcov) / 6.25) where width_in_GHzcov = 4GHz unless both edges are shared
	 */

	private void computeNMCCPowersRx() throws PEQModelException {
		try {
			if ((this.getLimTx() != null) && (this.getWssTx() != null)) {
				for (Entry<String, PEQDataFacilityNMCC> nmccEntrySet : this.getWssTx().getNmccFacilities().entrySet()) {
					TypeChannel nmccChannelType = nmccEntrySet.getValue().getChannelTypeNMCC();
					if (nmccChannelType.equals(TypeChannel.TRAFFIC)) {
						// Traffic Channel
						this.computeNMCCPowersRx_TrafficChannel(nmccEntrySet.getValue(), true);
					} else if (nmccChannelType.equals(TypeChannel.SLIC10)) {
						// SLIC Channel
						this.computeNMCCPowersRx_SLIC10(nmccEntrySet.getValue());
					} else if (nmccChannelType.equals(TypeChannel.ASE)) {
						// ASE Channel
						this.computeNMCCPowersRx_ASE(nmccEntrySet.getValue());
					}
				}
			}
		} catch (PEQModelException e) {
			// Rethrown for the same reason as on the tx side.
			throw e;
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Invoked to compute CHC normalized powers (for tx,rx)
	 * 
	 * <pre>
	 *    The normalized power CHC = mW_to_dBm(sum of normalized  NMCC's power) 
	 *    
	 * </pre>
	 */
	private void computeCHCPowersTxRx() {
		try {
			// A CHC's power is the mW sum of its child NMCCs' normalized powers, so this step must
			// run after both NMCC passes.
			for (Entry<String, PEQDataFacilityCHC> chcEntry : this.getWssTx().getChcFacilities().entrySet()) {
				List<PEQDataFacilityNMCC> childNMCCs = this.getWssTx().findChildNMCCs(chcEntry.getValue());
				double chcNormPowerTx_mW = 0;
				double chcNormPowerRx_mW = 0;
				for (PEQDataFacilityNMCC nmcc : childNMCCs) {
					try {
						// An NMCC without a normalized power adds nothing. A CHC with no powered
						// children sums to 0 mW before conversion.
						if (nmcc.getPowerTxNormNMCC() != null) {
							// child nmccs...
							chcNormPowerTx_mW += PEQUtils.convert_dBm_To_mW(nmcc.getPowerTxNormNMCC());
						}

						if (nmcc.getPowerRxNormNMCC() != null) {
							// child nmccs...
							chcNormPowerRx_mW += PEQUtils.convert_dBm_To_mW(nmcc.getPowerRxNormNMCC());
						}
					} catch (Exception ignore) {
						Context.logError(ignore);
					}
				}
				chcEntry.getValue().setPowerTxNormCHC(PEQUtils.convert_mW_To_dBm(chcNormPowerTx_mW));
				chcEntry.getValue().setPowerRxNormCHC(PEQUtils.convert_mW_To_dBm(chcNormPowerRx_mW));
			}
		} catch (Exception x) {
			Context.logError(x);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for a traffic channel (tx). Traffic Channel : Normalized Power Value = Peak NMCC Power - Correction Factor +
	 * 10log10(width_in_GHz / 6.25) NB: correction factor = 0.4 if 100G signal, else 0.
	 * 
	 * @param nmcc
	 *            the PEQ obj NMCC
	 * @param useCorrectionFactor
	 *            flag to indicate if we should use the correction factor of 0.4
	 */
	private void computeNMCCPowersTx_TrafficChannel(PEQDataFacilityNMCC nmcc, boolean useCorrectionFactor) {
		try {
			double nmccNormPowerTx = 0;
			double widthNmcc = nmcc.getWidthInGHzNMCC();
			// The peak is the maximum normalized SDMON power near the NMCC center. If no neighbour
			// is found, the peak is null and unboxing it throws, so this NMCC's power is left
			// unset.
			double peakPowerNmcc = this.computeNMCCPeakPower_TrafficChannel(nmcc, this.getLimTx().getSdmonTxPowers());
			// Correction Factor Value
			double correctionFactor = 0;
			// The 0.4 dB correction applies only when the flag is set and a GMD10 is found in the
			// add sequence; both callers pass true.
			if (useCorrectionFactor && this.is100GSignal(nmcc)) {
				correctionFactor = 0.4;
			}
			// Calculate Normalized Power Value
			nmccNormPowerTx = peakPowerNmcc - correctionFactor + (10 * Math.log10((widthNmcc / 6.25)));
			// Set the NMCC normalized power - dBm
			nmcc.setPowerTxNormNMCC(nmccNormPowerTx);
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for a traffic channel (rx). Traffic Channel : Normalized Power Value = Peak NMCC Power - Correction Factor +
	 * 10log10(width_in_GHz / 6.25) NB: correction factor = 0.4 if 100G signal, else 0.
	 * 
	 * @param nmcc
	 *            the PEQ obj NMCC
	 * @param useCorrectionFactor
	 *            flag to indicate if we should use the correction factor of 0.4
	 */
	private void computeNMCCPowersRx_TrafficChannel(PEQDataFacilityNMCC nmcc, boolean useCorrectionFactor) {
		try {
			double nmccNormPowerRx = 0;
			double widthNmcc = nmcc.getWidthInGHzNMCC();
			double peakPowerNmcc = this.computeNMCCPeakPower_TrafficChannel(nmcc, this.getLimTx().getSdmonRxPowers());
			// Correction Factor Value
			double correctionFactor = 0;
			if (useCorrectionFactor && this.is100GSignal(nmcc)) {
				correctionFactor = 0.4;
			}
			// Calculate Normalized Power Value
			nmccNormPowerRx = peakPowerNmcc - correctionFactor + (10 * Math.log10((widthNmcc / 6.25)));
			// Set the NMCC normalized power
			nmcc.setPowerRxNormNMCC(nmccNormPowerRx);
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for a Slic Channel 10G (tx). SLIC Channel 10G : Normalized Power Value = Peak NMCC Power + correction factor from
	 * the lookup table
	 * 
	 * @param nmcc
	 *            the NMCC
	 */
	private void computeNMCCPowersTx_SLIC10(PEQDataFacilityNMCC nmcc) throws PEQModelException {
		try {
			double nmccNormPowerTx = 0;

			// Calculate Peak NMCC Power (Peak NMCC power is equal to best/maximum normalized power associated with NMCC)
			double peakPowerNmcc = this.computeNMCCPeakPower_SLICChannel(nmcc, this.getLimTx().getSdmonTxPowers());

			// correction factor from the look up table
			double correctionPowerTxNmcc = this.computeCorrectionFactor(this.wssTx);

			// Calculate Normalized Power Value
			nmccNormPowerTx = peakPowerNmcc + correctionPowerTxNmcc;
			// Set the NMCC normalized power
			nmcc.setPowerTxNormNMCC(nmccNormPowerTx);
		} catch (PEQModelException e) {
			throw e;
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for a Slic Channel 10G (rx). SLIC Channel 10G : Normalized Power Value = Peak NMCC Power + correction factor from
	 * the lookup table
	 * 
	 * @param nmcc
	 *            the NMCC
	 */
	private void computeNMCCPowersRx_SLIC10(PEQDataFacilityNMCC nmcc) throws PEQModelException {
		try {
			double nmccNormPowerRx = 0;
			// Calculate Peak NMCC Power
			// Peak NMCC power is equal to best/maximum normalized power associated with NMCC
			double peakPowerNmcc = this.computeNMCCPeakPower_SLICChannel(nmcc, this.getLimTx().getSdmonRxPowers());

			// correction factor from the look up table
			double correctionPowerRxNmcc = this.computeCorrectionFactor(this.wssRx);

			// Calculate Normalized Power Value
			nmccNormPowerRx = peakPowerNmcc + correctionPowerRxNmcc;

			// Set the NMCC normalized power
			nmcc.setPowerRxNormNMCC(nmccNormPowerRx);
		} catch (PEQModelException e) {
			throw e;
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for an ASE Channel 10G (tx). ASE Channel 10G : Normalized Power Value = Peak NMCC Power + 10log10((width_in_GHz -
	 * width_in_GHzcov) / 6.25) where width_in_GHz is the parent CHC width and width_in_GHzcov = 4GHz unless both edges are shared
	 * 
	 * @param nmcc
	 *            the NMCC
	 */
	private void computeNMCCPowersTx_ASE(PEQDataFacilityNMCC nmcc) {
		try {
			double widthParentChc = nmcc.getPeqDataFacilityParentCHC().getWidthInGHzCHC();
			double peakPowerNmcc = this.computeNMCCPeakPower_ASE(nmcc, this.getLimTx().getSdmonTxPowers());
			// 4 GHz of coverage is removed from the width unless both edges touch other NMCCs. For
			// example, 37.5 GHz gives 10log10(33.5 / 6.25) ≈ 7.29 dB. A width of 4 GHz or less
			// gives a log of zero or a negative value, which yields -Infinity or NaN.
			double widthCov = 4;
			// check to see if we share both edges....share so don't apply coverage 4GHz
			if (this.isNmccBothEdgesShared(nmcc)) {
				widthCov = 0;
			}
			// Calculate Normalized Power Value
			double nmccNormPowerTx = peakPowerNmcc + (10 * (Math.log10((widthParentChc - widthCov) / 6.25d)));
			nmcc.setPowerTxNormNMCC(nmccNormPowerTx);
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC powers for an ASE Channel 10G (rx). ASE Channel 10G : Normalized Power Value = Peak NMCC Power + 10log10((width_in_GHz -
	 * width_in_GHzcov) / 6.25) where width_in_GHz is the NMCC width and width_in_GHzcov = 4GHz unless both edges are shared
	 * 
	 * @param nmcc
	 *            the NMCC
	 */
	private void computeNMCCPowersRx_ASE(PEQDataFacilityNMCC nmcc) {
		try {
			double widthNmcc = nmcc.getWidthInGHzNMCC();
			double peakPowerNmcc = this.computeNMCCPeakPower_ASE(nmcc, this.getLimTx().getSdmonRxPowers());
			double widthCov = 4;
			// check to see if we share both edges....share so don't apply coverage 4GHz
			if (this.isNmccBothEdgesShared(nmcc)) {
				widthCov = 0;
			}
			// Calculate Normalized Power Value
			double nmccNormPowerRx = peakPowerNmcc + (10 * (Math.log10((widthNmcc - widthCov) / 6.25d)));
			nmcc.setPowerRxNormNMCC(nmccNormPowerRx);
		} catch (Exception ignore) {
			Context.logError(ignore);
		}
	}

	/**
	 * Invoked to compute the NMCC peak power for an ASE Channel 10G. NOTE: MAke sure the input is the SDMON normalize powers.
	 * 
	 * @param nmcc
	 *            the PEQData Facility NMCC
	 * @param sdmonMap
	 *            the sdmon map
	 * @return
	 */
	private Double computeNMCCPeakPower_ASE(PEQDataFacilityNMCC nmcc, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		Double peakPower = 0.0;
		try {
			// use 1st derivative shaping function to calculate absolute power gradient
			Map<Double, Double> gradientPowers = this.computeGradientPowers(sdmonMap);

			// absolute gradient values - for PeakPower Selection
			Map<Double, Double> gradientPowersAbsolute = this.computeAbsoluteGradientPowers(gradientPowers);

			// A center frequency outside the SDMON range returns 0.0 from the lookup below. That
			// key is not in the map, so the neighbour list comes back empty.
			Double sdmonFreqClosestToNmccCenterFreq = this.findSdmonFreqClosestToNmccCenterFreq(nmcc, sdmonMap);

			// get list of neighbors frequencies for frequency to find peak power
			List<Double> neighbourFrequencies = this.findNeighbourFrequencies(sdmonFreqClosestToNmccCenterFreq, sdmonMap);

			// find peak power based on minimum shaping function value(gardient power)
			Double freqForPeakPower = 0.0;
			Double minimumGradientPower = null;
			for (Double neighbourFreq : neighbourFrequencies) {
				if (gradientPowersAbsolute.get(neighbourFreq) != null) {
					Double absGradientPower = gradientPowersAbsolute.get(neighbourFreq);
					// The ASE peak is taken at the flattest neighbour, meaning the smallest
					// absolute gradient; the strict comparison keeps the first one found on a tie.
					if ((minimumGradientPower == null) || (minimumGradientPower > absGradientPower)) {
						minimumGradientPower = absGradientPower;
						freqForPeakPower = neighbourFreq;
					}
				}
			}
			// set peak power
			peakPower = sdmonMap.get(freqForPeakPower).getPowerNormSdmon();
		} catch (Exception e) {
			Context.logError(e);
		}
		return peakPower;
	}

	/**
	 * Invoked to compute the absolute value of each gradient power.
	 * 
	 * @param gradientPowers
	 * @return absolute gradient powers
	 */
	private Map<Double, Double> computeAbsoluteGradientPowers(Map<Double, Double> gradientPowers) {
		Map<Double, Double> absGradientMap = new TreeMap<Double, Double>();
		try {
			for (Entry<Double, Double> gradientPowerEntry : gradientPowers.entrySet()) {
				absGradientMap.put(gradientPowerEntry.getKey(), Math.abs(gradientPowerEntry.getValue()));
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return absGradientMap;
	}

	/**
	 * Invoked to compute the gradient power function for all SDMON given.
	 * 
	 * @param sdmonMap
	 *            the sdmon map
	 * @return a map of gradient powers for each SDMON
	 */
	private Map<Double, Double> computeGradientPowers(Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		Map<Double, Double> gradientMap = new TreeMap<Double, Double>();
		try {
			List<Double> allFreq = new ArrayList<Double>();
			allFreq.addAll(sdmonMap.keySet());
			// Sorting is needed so that index neighbours are frequency neighbours.
			Collections.sort(allFreq);
			int size = allFreq.size();
			for (int index = 0; index < size; index++) {
				Double gradientPower = null;
				if (index == 0) {
					// first sdmon.. ignore missing clause for this...
					if (size > 1) {
						// Edge SDMONs use a one-sided difference.
						gradientPower = sdmonMap.get(allFreq.get(index + 1)).getPowerNormSdmon() - sdmonMap.get(allFreq.get(index)).getPowerNormSdmon();
					} else {
						// single sdmon... gradient is its own power
						gradientPower = sdmonMap.get(allFreq.get(index)).getPowerNormSdmon();
					}
				} else if (index == size - 1) {
					// last sdmon... ignore missing clause for this..
					if (size > 1) {
						gradientPower = sdmonMap.get(allFreq.get(index)).getPowerNormSdmon() - sdmonMap.get(allFreq.get(index - 1)).getPowerNormSdmon();
					} else {
						// single sdmon... gradient is its own power
						gradientPower = sdmonMap.get(allFreq.get(index)).getPowerNormSdmon();
					}
				} else {
					// apply missing clause to all others
					gradientPower = (sdmonMap.get(allFreq.get(index + 1)).getPowerNormSdmon() - sdmonMap.get(allFreq.get(index)).getPowerNormSdmon())
							+ ((sdmonMap.get(allFreq.get(index)).getPowerNormSdmon() - sdmonMap.get(allFreq.get(index - 1)).getPowerNormSdmon()) / 2);
				}
				// add gradient power to map
				gradientMap.put(allFreq.get(index), gradientPower);
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return gradientMap;
	}

	/**
	 * Invoked to determine if both edges of the NMCC are shared.
	 * 
	 * @param nmcc
	 *            the NMCC
	 * @return boolean true if the NMCC min freq is the max freq of another NMCC and its max freq is the min freq of another NMCC
	 */
	private boolean isNmccBothEdgesShared(PEQDataFacilityNMCC nmcc) {
		Double nmccMinFreq = nmcc.getMinFreqNMCC();
		Double nmccMaxFreq = nmcc.getMaxFreqNMCC();
		boolean isMinFreqShared = false;
		boolean isMaxFreqShared = false;
		try {
			for (PEQDataFacilityNMCC otherNmcc : this.getWssTx().getNmccFacilities().values()) {
				try {
					if (!otherNmcc.equals(nmcc)) {
						// Edges match only by exact Double equality of the min and max
						// frequencies; both edges must be shared to return true.
						if (nmccMinFreq.equals(otherNmcc.getMaxFreqNMCC())) {
							isMinFreqShared = true;
						}
						if (nmccMaxFreq.equals(otherNmcc.getMinFreqNMCC())) {
							isMaxFreqShared = true;
						}
					}
				} catch (Exception ignore) {
					Context.logError(ignore);
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return (isMinFreqShared && isMaxFreqShared);
	}

	/**
	 * Invoked to compute the NMCC peak power for an TRAFFIC Channel. NOTE: MAke sure the input is the SDMON normalize powers.
	 * 
	 * @param nmcc
	 *            the PEQData Facility NMCC
	 * @param sdmonMap
	 *            the sdmon map
	 * @return
	 */
	private Double computeNMCCPeakPower_TrafficChannel(PEQDataFacilityNMCC nmcc, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		Double peakPower = null;
		try {
			Double sdmonFreqClosestToNmccCenterFreq = this.findSdmonFreqClosestToNmccCenterFreq(nmcc, sdmonMap);
			List<Double> neighbourFrequencies = this.findNeighbourFrequencies(sdmonFreqClosestToNmccCenterFreq, sdmonMap);
			// now collect the maximum power
			for (Double neighbourFreq : neighbourFrequencies) {
				if (sdmonMap.get(neighbourFreq) != null) {
					Double sdmonPower = sdmonMap.get(neighbourFreq).getPowerNormSdmon();
					// Returns null when no neighbour exists in the map; callers must handle that
					// value.
					if ((peakPower == null) || (sdmonPower > peakPower)) {
						peakPower = sdmonPower;
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return peakPower;
	}

	/**
	 * Invoked to compute the NMCC peak power for an SLIC Channel. NOTE: MAke sure the input is the SDMON normalize powers.
	 * 
	 * @param nmcc
	 *            the PEQData Facility NMCC
	 * @param sdmonMap
	 *            the sdmon map
	 * @return
	 */
	private Double computeNMCCPeakPower_SLICChannel(PEQDataFacilityNMCC nmcc, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		Double peakPower = null;
		try {
			Double sdmonFreqClosestToNmccCenterFreq = this.findSdmonFreqClosestToNmccCenterFreq(nmcc, sdmonMap);
			
			List<Double> neighbourFrequencies = this.findNeighbourFrequenciesForSLIC10(sdmonFreqClosestToNmccCenterFreq, sdmonMap);
			// now collect the maximum power
			for (Double neighbourFreq : neighbourFrequencies) {
				if (sdmonMap.get(neighbourFreq) != null) {
					Double sdmonPower = sdmonMap.get(neighbourFreq).getPowerNormSdmon();
					if ((peakPower == null) || (sdmonPower > peakPower)) {
						peakPower = sdmonPower;
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return peakPower;
	}
	
	/**
	 * Compute correction factor for SLIC channel from lookup table based on PEC code of the adjacent OPM equipment and its release number. If no
	 * entry matches, the correction is 10log10(3.2).
	 * 
	 * @param dataWSS
	 * @return
	 * @throws PEQModelException
	 */
	private double computeCorrectionFactor(PEQDataWSS dataWSS) throws PEQModelException {
		// -1 marks "no match", so a table factor of exactly -1 is replaced by the default like a
		// miss.
		double correctionFactor = -1;
		VikingEquipmentI vikingEqupment = this.getADJLineOPM(dataWSS);
		String equipmentPEC = new String();
		String releaseNumber = new String();
		// With no adjacent OPM equipment, the PEC and release stay empty strings, and the default
		// correction is used unless a table row matches them.
		if (vikingEqupment != null) {
			equipmentPEC = vikingEqupment.getEquipmentPEC();
			releaseNumber = vikingEqupment.getAttributes().getPropertyValue("REL").toString();

		}
		this.lookupTableList = this.getModelPowerEq().getDataRepository().getLookupDataObject().getPeqLookupTableData();

		try {
			for (PeqLookupTableData lookupTableData : this.lookupTableList) {
				// Both the PEC code and the release must match; if several rows match, the last
				// one wins.
				if (lookupTableData.getPecCode().equals(equipmentPEC) && lookupTableData.getRevisionNumber().equals(releaseNumber)) {
					correctionFactor = lookupTableData.getCorrectionFactor();
				}
				// collect the supported pec list (space separated)
				if (!supportedPecList.contains(lookupTableData.getPecCode())) {
					supportedPecList = supportedPecList + lookupTableData.getPecCode() + " ";
				}

			}
			if (correctionFactor == -1) {
				// Default correction of 10log10(3.2) ≈ 5.05 dB.
				correctionFactor = 10 * Math.log10(3.2);
			}

		} catch (Exception ignore) {
			Context.logError(ignore);
		}

		return correctionFactor;
	}

	/**
	 * Finds the equipment at the far end of the first OTS facility with an OPM adjacency type, on the LIM (or ISS) equipment of the WSS.
	 * 
	 * @param dataWSS
	 * @return the equipment, or null if not found
	 */
	private VikingEquipmentI getADJLineOPM(PEQDataWSS dataWSS) {
		VikingEquipmentI vikingEqupment = null;
		PEQDataOTS otsPowerEq = dataWSS.getOtsPowerEq();
		EquipmentI equipmentI = null;
		if (otsPowerEq == null) {
			return vikingEqupment;
		}
		PEQDataLIM limPowerEq = otsPowerEq.getLimPowerEq();
		// If the OTS has no LIM, the ISS equipment is searched instead.
		if (limPowerEq != null) {
			equipmentI = limPowerEq.getEquipmentlim();
		} else {
			equipmentI = otsPowerEq.getIssPowerEq().getEquipmentIss();
		}

		for (FacilityI fac : equipmentI.getFacilities()) {
			if ((fac.getFamily() == 103)) {
				PropertiesI facAttributes = fac.getAttributes();
				String adjType = ((ConstantI) facAttributes.getPropertyValue("ADJTYPE")).getKey();
				if (adjType.equals("OPM")) {
					// Only the first facility of this family with adjacency type OPM and a
					// provisioned far end address or format is used; the method returns on it.
					if (!facAttributes.getPropertyValue("PROVFEADDR").equals("") || !facAttributes.getPropertyValue("PADDRFORM").equals("NULL")) {
						String provFarEndAddress = facAttributes.getPropertyValue("PROVFEADDR").toString();
						String provFarEndFormat = facAttributes.getPropertyValue("PADDRFORM").toString();
						FarEndAddressUtil addressUtil = new FarEndAddressUtil(provFarEndFormat, provFarEndAddress);
						// The equipment is located by shelf-slot taken from the far end address.
						vikingEqupment = otsPowerEq.findEquipment(addressUtil.getShelf() + "-" + addressUtil.getSlot());
						return vikingEqupment;
					}
				}
			}
		}
		return vikingEqupment;

	}

	/**
	 * Invoked to find the neighbor frequencies for the central sdmon. This is used to computer peak power. The neighbors are the frequencies up to two
	 * positions before and after the central frequency.
	 * 
	 * @param centralFreq
	 *            the central sdmon frequency
	 * @param sdmonMap
	 *            the sdmon map
	 * @return
	 */
	private List<Double> findNeighbourFrequencies(Double centralFreq, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		List<Double> neighbourFrequencies = new ArrayList<Double>();
		List<Double> allFrequencies = new ArrayList<Double>();
		try {
			allFrequencies.addAll(sdmonMap.keySet());
			// Neighbours are positions in the map's own key iteration order, not in a sorted copy.
			int indexCentralFreq = allFrequencies.indexOf(centralFreq);
			if (indexCentralFreq != -1) {
				// The window holds at most five entries, from two before to two after. Indexes
				// past either end are silently skipped, so at index 0 only positions 0, 1 and 2
				// are returned.
				for (int i = -2; i <= 2; i++) {
					try {
						neighbourFrequencies.add(allFrequencies.get(indexCentralFreq + i));
					} catch (ArrayIndexOutOfBoundsException ignore) {
					} catch (IndexOutOfBoundsException ignore) {
					} catch (Exception ignore) {
						Context.logError(ignore);
					}
				}
			} else {
				// An empty list is returned when the central frequency is not a key of the map.
				Context.logError(this.getClass() + " - Error in finding neighbour frequencies, can not locate central frequency.");
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return neighbourFrequencies;

	}

	/**
	 * Used by SLIC to calculate Peak power.
	 * @param centralFreq
	 * @param sdmonMap
	 * @return
	 */
	private List<Double> findNeighbourFrequenciesForSLIC10(Double centralFreq, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		List<Double> neighbourFrequencies = new ArrayList<Double>();
		List<Double> allFrequencies = new ArrayList<Double>();
		try {
			allFrequencies.addAll(sdmonMap.keySet());
			int indexCentralFreq = allFrequencies.indexOf(centralFreq);
			if (indexCentralFreq != -1) {
				// Same five-entry window as findNeighbourFrequencies.
				for (int i = -2; i <= 2; i++) {
					try {
						neighbourFrequencies.add(allFrequencies.get(indexCentralFreq + i));
					} catch (ArrayIndexOutOfBoundsException ignore) {
					} catch (IndexOutOfBoundsException ignore) {
					} catch (Exception ignore) {
						Context.logError(ignore);
					}
				}
			} else {
				Context.logError(this.getClass() + " - Error in finding neighbour frequencies, can not locate central frequency.");
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return neighbourFrequencies;
	}
	

	/**
	 * Invoked to find the SDMON freq that is closest to the NMCC center freq.
	 * 
	 * @param nmcc
	 *            the nmcc
	 * @param sdmonMap
	 *            the sdmon map
	 * @return
	 */
	private Double findSdmonFreqClosestToNmccCenterFreq(PEQDataFacilityNMCC nmcc, Map<Double, PEQDataFacilitySDMON> sdmonMap) {
		try {
			TreeSet<Double> sdmonFreqSet = new TreeSet<Double>();
			sdmonFreqSet.addAll(sdmonMap.keySet());
			Double nmccCenterFreq = nmcc.getCentralFreqNMCC();
			Double floor = sdmonFreqSet.floor(nmccCenterFreq);
			Double ceiling = sdmonFreqSet.ceiling(nmccCenterFreq);
			// When both sides are equally close, the ceiling wins. For example, with SDMONs at
			// 193.0 and 193.1 and a center of 193.05, 193.1 is chosen. A missing floor or ceiling
			// throws, and the method falls through to return 0.0.
			if ((nmccCenterFreq - floor) >= (ceiling - nmccCenterFreq)) {
				return ceiling;
			} else {
				return floor;
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return 0.0;
	}

	/**
	 * Invoked to determine if the nmcc is a 100G signal: true when the add sequence of the WSS port of the parent CHC switch selector contains a GMD10
	 * equipment.
	 * 
	 * @param nmcc
	 *            the NMCC
	 * @return boolean true if 100G signal
	 */
	private boolean is100GSignal(PEQDataFacilityNMCC nmcc) {
		FacilityI parentChcFac = nmcc.getFacilityParentCHC();
		try {
			// The parent CHC is looked up by AID in the tx WSS. Its switch selector picks the port
			// topology; a missing topology throws and yields false.
			if ((parentChcFac != null) && (this.getWssTx().getChcFacilities().get(parentChcFac.getAID()) != null)) {
				PEQDataFacilityCHC parentChc = this.getWssTx().getChcFacilities().get(parentChcFac.getAID());
				String swSel = parentChc.getSwitchSelectorCHC();
				if (this.getWssTx().getOtsPowerEq() != null) {
					PEQDataWSSPortTopology wssPortTopology = this.getWssTx().getOtsPowerEq().getWssPortsTopologyMap().get(swSel);
					for (EquipmentI equipmentInAddSeq : wssPortTopology.getEquipmentsInAddSeq()) {
						if (equipmentInAddSeq.getType().getKey().equals("GMD10")) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return false;
	}

	/**
	 * Computes the PFib and Gain evolution for each tx-rx pair.
	 */
	private void computePfibAndGainEvol() {
		// sdmons...
		if (this.getLimTx() != null) {
			this.computePfibAndGainEvolSDMONs();
		}
		if (this.getWssTx() != null) {
			this.computePfibAndGainEvolSSCs();
			this.computePfibAndGainEvolNMCCs();
			this.computePfibAndGainEvolCHCs();
		}
	}

	/**
	 * Private method, to compute the Pfib and Gain Evolution for sdmons.
	 */
	private void computePfibAndGainEvolSDMONs() {
		for (Entry<Double, PEQDataFacilitySDMON> sdmonTxEntry : this.getLimTx().getSdmonTxPowers().entrySet()) {
			Double sdmonPfib = null;
			Double sdmonGainEvol = null;
			Double freq = sdmonTxEntry.getKey();
			try {
				PEQDataFacilitySDMON sdmonRx = this.getLimTx().getSdmonRxPowers().get(freq);
				// A tx frequency with no rx SDMON at the same key still gets an entry, with null
				// Pfib and gain, so the maps cover every tx frequency.
				if (sdmonRx != null) {
					Double sdmonTxPower = sdmonTxEntry.getValue().getPowerNormSdmon();
					Double sdmonRxPower = sdmonRx.getPowerNormSdmon();
					// ensure valid values
					if ((sdmonTxPower != null) && (sdmonRxPower != null)) {
						sdmonPfib = PEQUtils.computePfib(sdmonTxPower, sdmonRxPower);
						sdmonGainEvol = PEQUtils.computeGainEvol(sdmonTxPower, sdmonRxPower);
					}
				}
				this.getLimTx().getSdmonPfib().put(freq, sdmonPfib);
				this.getLimTx().getSdmonGainEvol().put(freq, sdmonGainEvol);
			} catch (Exception e) {
				Context.logError(e);
			}
		}
	}

	/**
	 * Private method, to compute the Pfib and Gain Evolution for all ssc.
	 */
	private void computePfibAndGainEvolSSCs() {
		for (Entry<String, PEQDataFacilitySSC> sscEntry : this.getWssTx().getSscFacilities().entrySet()) {
			try {
				// SSCs missing either normalized power keep their previous Pfib and gain values.
				if ((sscEntry.getValue().getPowerTxNormSSC() != null) && (sscEntry.getValue().getPowerRxNormSSC() != null)) {
					sscEntry.getValue().setPfibNormSSC(PEQUtils.computePfib(sscEntry.getValue().getPowerTxNormSSC(), sscEntry.getValue().getPowerRxNormSSC()));
					sscEntry.getValue().setGainEvolNormSSC(PEQUtils.computeGainEvol(sscEntry.getValue().getPowerTxNormSSC(), sscEntry.getValue().getPowerRxNormSSC()));
				}
			} catch (Exception e) {
				Context.logError(e);
			}
		}
	}

	/**
	 * Private method, to compute the Pfib and Gain Evolution for all nmcc.
	 */
	private void computePfibAndGainEvolNMCCs() {
		for (Entry<String, PEQDataFacilityNMCC> nmccEntry : this.getWssTx().getNmccFacilities().entrySet()) {
			try {
				if ((nmccEntry.getValue().getPowerTxNormNMCC() != null) && (nmccEntry.getValue().getPowerRxNormNMCC() != null)) {
					nmccEntry.getValue().setPfibNormNMCC(PEQUtils.computePfib(nmccEntry.getValue().getPowerTxNormNMCC(), nmccEntry.getValue().getPowerRxNormNMCC()));
					nmccEntry.getValue().setGainEvolNormNMCC(PEQUtils.computeGainEvol(nmccEntry.getValue().getPowerTxNormNMCC(), nmccEntry.getValue().getPowerRxNormNMCC()));
					// The delta compares the normalized Pfib with the wanted power: custom when
					// the tx WSS has custom powers provisioned, bulk otherwise.
					nmccEntry.getValue().setPfibDeltaNMCC(PEQUtils.computeDeltaPfibNMCC(nmccEntry.getValue().getPfibNormNMCC(), getWantedPower(nmccEntry)));
				}
			} catch (Exception ignore) {
				Context.logError(ignore);
			}
		}
	}

	/**
	 * Private method to retrieve the wanted power for an nmcc
	 * 
	 * @param nmccEntry
	 *            the nmcc
	 * @return
	 */
	private Double getWantedPower(Entry<String, PEQDataFacilityNMCC> nmccEntry) {
		Double wantedPower = null;

		// The tx WSS flag decides for every NMCC, so custom and bulk values are never mixed in one
		// run.
		if (this.getWssTx().isCustomPowersProvisioned()) {
			wantedPower = nmccEntry.getValue().getCustomWantedPowerNMCC();
		} else {
			wantedPower = nmccEntry.getValue().getBulkWantedPowerNMCC();
		}
		return wantedPower;
	}

	/**
	 * Private method, to compute the Pfib and Gain Evolution for all chc.
	 */
	private void computePfibAndGainEvolCHCs() {
		for (Entry<String, PEQDataFacilityCHC> chcEntry : this.getWssTx().getChcFacilities().entrySet()) {
			try {
				if ((chcEntry.getValue().getPowerTxNormCHC() != null) && (chcEntry.getValue().getPowerRxNormCHC() != null)) {
					chcEntry.getValue().setPfibNormCHC(PEQUtils.computePfib(chcEntry.getValue().getPowerTxNormCHC(), chcEntry.getValue().getPowerRxNormCHC()));
					chcEntry.getValue().setGainEvolNormCHC(PEQUtils.computeGainEvol(chcEntry.getValue().getPowerTxNormCHC(), chcEntry.getValue().getPowerRxNormCHC()));
				}
			} catch (Exception e) {
				Context.logError(e);
			}
		}
	}

	/**
	 * Invoked to compute the total NMCC PFIB (accumulated in mW) and store it in dBm on the tx WSS.
	 */
	private void computeTotalPfibNMCC() {
		Double totalPfibInmW = 0.0;
		Double totalPfibInDBm = 0.0;
		for (Entry<String, PEQDataFacilityNMCC> nmccEntry : this.getWssTx().getNmccFacilities().entrySet()) {
			try {
				if ((nmccEntry.getValue().getPowerTxNormNMCC() != null) && (nmccEntry.getValue().getPowerRxNormNMCC() != null) && (nmccEntry.getValue().getPfibNormNMCC() != null)) {
					// Only NMCCs that have tx, rx and Pfib values contribute; PEQUtils accumulates
					// them in mW.
					totalPfibInmW = PEQUtils.totalPfibCalculation(totalPfibInmW, nmccEntry.getValue().getPfibNormNMCC());
				}

			} catch (Exception ignore) {
				Context.logError(ignore);
			}
		}

		totalPfibInDBm = PEQUtils.convert_mW_To_dBm(totalPfibInmW);

		// attach the totalPfibInDBm value to the tx wss object
		PEQDataWSS dataWSSTx = this.getModelPowerEq().getDataRepository().getWSSForLine(this.getLineProvFeAddrTx());
		// Stored rounded to two decimals through the shared formatter and parsed back to a double.
		dataWSSTx.setTotalPfibNMCCinDBm(Double.parseDouble(FORMATTER_2_DP.format(totalPfibInDBm)));
	}

	// === GETTERS/SETTERS ===

	@Override
	public PEQModel getModelPowerEq() {
		return this.modelPowerEq;
	}

	/**
	 * @param modelPowerEq
	 *            the modelPowerEq to set
	 */
	public void setModelPowerEq(PEQModel modelPowerEq) {
		this.modelPowerEq = modelPowerEq;
	}

	/**
	 * @return the lineProvFeAddrTx
	 */
	public String getLineProvFeAddrTx() {
		return this.lineProvFeAddrTx;
	}

	/**
	 * @param lineProvFeAddrTx
	 *            the lineProvFeAddrTx to set
	 */
	public void setLineProvFeAddrTx(String lineProvFeAddrTx) {
		this.lineProvFeAddrTx = lineProvFeAddrTx;
	}

	/**
	 * @return the lineProvFeAddrRx
	 */
	public String getLineProvFeAddrRx() {
		return this.lineProvFeAddrRx;
	}

	/**
	 * @param lineProvFeAddrRx
	 *            the lineProvFeAddrRx to set
	 */
	public void setLineProvFeAddrRx(String lineProvFeAddrRx) {
		this.lineProvFeAddrRx = lineProvFeAddrRx;
	}

	/**
	 * @return the tidTx
	 */
	public PEQDataTID getTidTx() {
		return this.tidTx;
	}

	/**
	 * @param tidTx
	 *            the tidTx to set
	 */
	public void setTidTx(PEQDataTID tidTx) {
		this.tidTx = tidTx;
	}

	/**
	 * @return the tidRx
	 */
	public PEQDataTID getTidRx() {
		return this.tidRx;
	}

	/**
	 * @param tidRx
	 *            the tidRx to set
	 */
	public void setTidRx(PEQDataTID tidRx) {
		this.tidRx = tidRx;
	}

	/**
	 * @return the limTx
	 */
	public PEQDataLIM getLimTx() {
		return this.limTx;
	}

	/**
	 * @param limTx
	 *            the limTx to set
	 */
	public void setLimTx(PEQDataLIM limTx) {
		this.limTx = limTx;
	}

	/**
	 * @return the limRx
	 */
	public PEQDataLIM getLimRx() {
		return this.limRx;
	}

	/**
	 * @param limRx
	 *            the limRx to set
	 */
	public void setLimRx(PEQDataLIM limRx) {
		this.limRx = limRx;
	}

	/**
	 * @return the wssTx
	 */
	public PEQDataWSS getWssTx() {
		return this.wssTx;
	}

	/**
	 * @param wssTx
	 *            the wssTx to set
	 */
	public void setWssTx(PEQDataWSS wssTx) {
		this.wssTx = wssTx;
	}

	/**
	 * @return the wssRx
	 */
	public PEQDataWSS getWssRx() {
		return this.wssRx;
	}

	/**
	 * @param wssRx
	 *            the wssRx to set
	 */
	public void setWssRx(PEQDataWSS wssRx) {
		this.wssRx = wssRx;
	}

	/**
	 * @return the sdmonAidTx
	 */
	public String getSdmonAidTx() {
		return this.sdmonAidTx;
	}

	/**
	 * @param sdmonAidTx
	 *            the sdmonAidTx to set
	 */
	public void setSdmonAidTx(String sdmonAidTx) {
		this.sdmonAidTx = sdmonAidTx;
	}

	/**
	 * @return the sdmonAidRx
	 */
	public String getSdmonAidRx() {
		return this.sdmonAidRx;
	}

	/**
	 * @param sdmonAidRx
	 *            the sdmonAidRx to set
	 */
	public void setSdmonAidRx(String sdmonAidRx) {
		this.sdmonAidRx = sdmonAidRx;
	}

	/**
	 * @return the totalSdmonPowerTx_mW
	 */
	public double getTotalSdmonPowerTx_mW() {
		return this.totalSdmonPowerTx_mW;
	}

	/**
	 * @param totalSdmonPowerTx_mW
	 *            the totalSdmonPowerTx_mW to set
	 */
	public void setTotalSdmonPowerTx_mW(double totalSdmonPowerTx_mW) {
		this.totalSdmonPowerTx_mW = totalSdmonPowerTx_mW;
	}

	/**
	 * @return the totalSdmonPowerRx_mW
	 */
	public double getTotalSdmonPowerRx_mW() {
		return this.totalSdmonPowerRx_mW;
	}

	/**
	 * @param totalSdmonPowerRx_mW
	 *            the totalSdmonPowerRx_mW to set
	 */
	public void setTotalSdmonPowerRx_mW(double totalSdmonPowerRx_mW) {
		this.totalSdmonPowerRx_mW = totalSdmonPowerRx_mW;
	}

	/**
	 * @return the totalSdmonPowerTx_dBm
	 */
	public double getTotalSdmonPowerTx_dBm() {
		return this.totalSdmonPowerTx_dBm;
	}

	/**
	 * @param totalSdmonPowerTx_dBm
	 *            the totalSdmonPowerTx_dBm to set
	 */
	public void setTotalSdmonPowerTx_dBm(double totalSdmonPowerTx_dBm) {
		this.totalSdmonPowerTx_dBm = totalSdmonPowerTx_dBm;
	}

	/**
	 * @return the totalSdmonPowerRx_dBm
	 */
	public double getTotalSdmonPowerRx_dBm() {
		return this.totalSdmonPowerRx_dBm;
	}

	/**
	 * @param totalSdmonPowerRx_dBm
	 *            the totalSdmonPowerRx_dBm to set
	 */
	public void setTotalSdmonPowerRx_dBm(double totalSdmonPowerRx_dBm) {
		this.totalSdmonPowerRx_dBm = totalSdmonPowerRx_dBm;
	}

	/**
	 * @return the topTx_dBm
	 */
	public double getTopTx_dBm() {
		return this.topTx_dBm;
	}

	/**
	 * @param topTx_dBm
	 *            the topTx_dBm to set
	 */
	public void setTopTx_dBm(double topTx_dBm) {
		this.topTx_dBm = topTx_dBm;
	}

	/**
	 * @return the topRx_dBm
	 */
	public double getTopRx_dBm() {
		return this.topRx_dBm;
	}

	/**
	 * @param topRx_dBm
	 *            the topRx_dBm to set
	 */
	public void setTopRx_dBm(double topRx_dBm) {
		this.topRx_dBm = topRx_dBm;
	}

	/**
	 * @return the topTx_mW
	 */
	public double getTopTx_mW() {
		return this.topTx_mW;
	}

	/**
	 * @param topTx_mW
	 *            the topTx_mW to set
	 */
	public void setTopTx_mW(double topTx_mW) {
		this.topTx_mW = topTx_mW;
	}

	/**
	 * @return the topRx_mW
	 */
	public double getTopRx_mW() {
		return this.topRx_mW;
	}

	/**
	 * @param topRx_mW
	 *            the topRx_mW to set
	 */
	public void setTopRx_mW(double topRx_mW) {
		this.topRx_mW = topRx_mW;
	}

	/**
	 * @return the isSdmonRxPowersRetrieved
	 */
	public boolean isSdmonRxPowersRetrieved() {
		return this.isSdmonRxPowersRetrieved;
	}

	/**
	 * @param isSdmonRxPowersRetrieved
	 *            the isSdmonRxPowersRetrieved to set
	 */
	public void setSdmonRxPowersRetrieved(boolean isSdmonRxPowersRetrieved) {
		this.isSdmonRxPowersRetrieved = isSdmonRxPowersRetrieved;
	}

	/**
	 * @return the isSdmonTxPowersRetrieved
	 */
	public boolean isSdmonTxPowersRetrieved() {
		return this.isSdmonTxPowersRetrieved;
	}

	/**
	 * @param isSdmonTxPowersRetrieved
	 *            the isSdmonTxPowersRetrieved to set
	 */
	public void setSdmonTxPowersRetrieved(boolean isSdmonTxPowersRetrieved) {
		this.isSdmonTxPowersRetrieved = isSdmonTxPowersRetrieved;
	}
}
