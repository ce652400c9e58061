/*
 * Holds the power-equalization state of one ASE band on a WSS. The band is derived from a window
 * of SSC facility samples and later filled in from CHC and NMCC facility data. The three-argument
 * constructor stores the owning WSS data and the SSC list. It then takes the band edges, control
 * SSC, base target power and channel type from fixed list positions. Next it checks the band
 * against the WSS's CHC facilities for overlap and derives the common out port from the control
 * SSC. initNmccParams and initChcParams set further fields only when the facility's rate key
 * matches.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data.ase;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeFacilityState;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.List;
import java.util.Map;

public class PEQDataFacilityASE implements PEQDataI, PEQConstantsI {

	/**
	 * Owning WSS data. detectOverlap reads its CHC map and handleFacilityState compares its AID,
	 * so both need it set.
	 */
	private PEQDataWSS wssPowerEq;

	/**
	 * Boxed and returned as-is by isSelected(). It starts false, but setSelected also accepts
	 * null.
	 */
	private Boolean isSelected = false;
	private int channelIndex;
	private int aseNumber;
	private Double minFrequency;
	private Double centerFrequency;
	private Double maxFrequency;
	private String overlap;
	private String chcAid;
	private String nmccAid;
	private String controlSSC;
	private Double baseTargetPower;
	private String nmccControllerOutputPower;
	private Double expectedChannelPower;
	private String channelPower;
	private String minTrafficGuardBand;
	private String maxTrafficGuardBand;
	private String commonOutPort;
	private TypeChannel channelType;

	/**
	 * Ordered SSC samples, stored by reference. initSSCParams reads positions 0, 2 and 5, so the
	 * list needs at least six entries or get throws IndexOutOfBoundsException.
	 */
	private List<PEQDataFacilitySSC> sscList;
	private PEQModel peqModel;

	private Map<String, PEQDataFacilitySSC> sscFacilities;

	/**
	 * Stores the model and calls initialize. No SSC data is set, so frequency, overlap and port
	 * fields stay null.
	 */
	public PEQDataFacilityASE(PEQModel peqModel) {
		this.peqModel = peqModel;
		initialize();
	}

	/**
	 * Leaves every field at its default (null or 0, with isSelected false), and no overlap
	 * detection runs.
	 */
	public PEQDataFacilityASE() {
		super();
	}

	/**
	 * wssPowerEq must be assigned before initSSCParams, because overlap detection reads its CHC
	 * map. initSSCParams must run before initializeCommonOutPort, which parses the controlSSC it
	 * sets. A null aseNumber throws NullPointerException when unboxed.
	 */
	public PEQDataFacilityASE(PEQDataWSS wssPowerEq, Integer aseNumber, List<PEQDataFacilitySSC> sscList) {
		super();
		this.wssPowerEq = wssPowerEq;
		this.sscList = sscList;
		this.aseNumber = aseNumber;
		initSSCParams();
		initializeCommonOutPort();

	}

	public PEQModel getPeqModel() {
		return peqModel;
	}

	private void initialize() {

	}

	private void initializeNMCC() {

	}

	private void initSSCParams() {
		// lets start with using the middle of the SSC samples
		setMinFrequency(getSscList().get(0).getMinFreqSSC());
		// The band runs from the first sample's minimum to the sixth sample's maximum. For
		// example, samples 193.000–193.050 through 193.250–193.300 give 193.000–193.300.
		setMaxFrequency(getSscList().get(5).getMaxFreqSSC());
		// The center frequency is the third sample's maximum edge, not its midpoint. That same
		// sample supplies the control AID and the base target power.
		setCenterFrequency(getSscList().get(2).getMaxFreqSSC());
		setControlSSC(getSscList().get(2).getAidSSC());
		setBaseTargetPower(getSscList().get(2).getBaseTargetPowerSSC());
		// Must follow the min and max setters, since detectOverlap compares against them.
		setOverlap(detectOverlap());
		// The channel type comes from the first sample only.
		setChannelType(getSscList().get(0).getChannelTypeSSC());
	}

	private void initializeCommonOutPort() {
		// Builds a VikingId from the control SSC AID and keeps only its port string, so controlSSC
		// must already be set.
		setCommonOutPort(new VikingId(getControlSSC(), false, true).getPortString());
	}

	/**
	 * Returns "Yes" at the first CHC of the WSS that intersects the band, else "No", which
	 * includes an empty CHC map. The four tests cover a CHC that starts inside [min, max), ends
	 * inside (min, max], lies strictly inside, or spans the band. Example: band 193.0–193.3 with
	 * CHC 192.9–193.1 fails the first test (192.9 < 193.0) but passes the second (193.1 lies in
	 * (193.0, 193.3]). A null min or max frequency throws NullPointerException on unboxing.
	 */
	private String detectOverlap() {
		String overlap = "No";
		for (Map.Entry<String, PEQDataFacilityCHC> chc : getWssPowerEq().getChcFacilities().entrySet()) {
			if (chc.getValue().getMinFreqCHC() >= getMinFrequency()
					&& chc.getValue().getMinFreqCHC() < getMaxFrequency()) {
				overlap = "Yes";
			} else if (chc.getValue().getMaxFreqCHC() > getMinFrequency()
					&& chc.getValue().getMaxFreqCHC() <= getMaxFrequency()) {
				overlap = "Yes";
			} else if (chc.getValue().getMinFreqCHC() > getMinFrequency()
					&& chc.getValue().getMaxFreqCHC() < getMaxFrequency()
					&& chc.getValue().getMinFreqCHC() <= chc.getValue().getMaxFreqCHC()) {
				overlap = "Yes";
			} else if (chc.getValue().getMinFreqCHC() < getMinFrequency()
					&& chc.getValue().getMaxFreqCHC() > getMaxFrequency()
					&& chc.getValue().getMinFreqCHC() <= chc.getValue().getMaxFreqCHC()) {
				overlap = "Yes";
			}
			// Stops at the first overlapping CHC, since later entries cannot change the answer.
			if (overlap.equals("Yes")) {
				break;
			}
		}
		return overlap;
	}

	/**
	 * Method to updateASE
	 *
	 * @param fac  Input param
	 * @param data Input param
	 * @return true
	 */

	public boolean updateASE(FacilityI fac, PEQDataI data) {
		return true;
	}

	/**
	 * Method to initNmccParams
	 *
	 * @param fac  Input param
	 * @param nmcc Input param
	 */
	public void initNmccParams(FacilityI fac, PEQDataFacilityNMCC nmcc) {
		// Facilities whose rate key is not "NMCC" leave all NMCC fields unchanged.
		if (fac.getRate().getKey().equals("NMCC")) {
			setNmccAid(nmcc.getAidNMCC());
			setChannelPower(nmcc.getEstimatedPowerNMCC() == null ? null : nmcc.getEstimatedPowerNMCC().toString());
			// Expected power is the base target power plus 4.77, so -10.0 gives -5.23. A null base
			// target leaves it null, just as null NMCC estimate and output values leave their
			// string fields null.
			setExpectedChannelPower(
					getBaseTargetPower() == null ? null : Double.valueOf(getBaseTargetPower().doubleValue() + 4.77));
			setNmccControllerOutputPower(
					nmcc.getOutputPowerNMCC() == null ? null : nmcc.getOutputPowerNMCC().toString());
		}
	}

	/**
	 * Method to initChcParams
	 *
	 * @param fac Input param
	 * @param chc Input param
	 */
	public void initChcParams(FacilityI fac, PEQDataFacilityCHC chc) {
		// Only a facility whose rate key is "CHC" sets the channel index and the CHC AID.
		if (fac.getRate().getKey().equals("CHC")) {
			setChannelIndex(chc.getChcIndex());
			setChcAid(chc.getAidCHC());
		}
	}

	/**
	 * Method to handleFacilityState
	 *
	 * @param eqptModel     Input param
	 * @param fac           Input param
	 * @param eqpt          Input param
	 * @param stateFacility Input param
	 */
	public void handleFacilityState(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt,
			TypeFacilityState stateFacility) {
		// Any exception, including a NullPointerException from a null fac or an unset wssPowerEq,
		// is logged through Context.logError and swallowed, so callers see no failure. The filter
		// needs WSSOPM equipment whose AID matches this band's WSS. It also needs a facility whose
		// rate toString, not its key as elsewhere, equals "CHC" ignoring case. ADDED then calls
		// initialize, and MODIFIED takes no action.
		try {
			// Process the facility only if it is a CHC facility for this viking equipment
			if ((eqpt != null) && "WSSOPM".equals(eqpt.getType().getKey())
					&& (eqpt.getAID().equals(getWssPowerEq().getWssAid()))
					&& (fac.getRate().toString().equalsIgnoreCase("CHC"))) {
				if (TypeFacilityState.ADDED.equals(stateFacility)) {
					initialize();
				} else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
				}
			}
		} catch (Exception e) {
			// Log the error and go on.
			Context.logError(e);
		}
	}

	public PEQDataWSS getWssPowerEq() {
		return wssPowerEq;
	}

	public void setWssPowerEq(PEQDataWSS wssPowerEq) {
		this.wssPowerEq = wssPowerEq;
	}

	public Boolean isSelected() {
		return isSelected;
	}

	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public Double getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(Double centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public String getOverlap() {
		return overlap;
	}

	public void setOverlap(String overlap) {
		this.overlap = overlap;
	}

	public String getChcAid() {
		return chcAid;
	}

	public void setChcAid(String chcAid) {
		this.chcAid = chcAid;
	}

	public String getNmccAid() {
		return nmccAid;
	}

	public void setNmccAid(String nmccAid) {
		this.nmccAid = nmccAid;
	}

	public String getControlSSC() {
		return controlSSC;
	}

	public void setControlSSC(String controlSSC) {
		this.controlSSC = controlSSC;
	}

	public Double getBaseTargetPower() {
		return baseTargetPower;
	}

	public void setBaseTargetPower(Double baseTargetPower) {
		this.baseTargetPower = baseTargetPower;
	}

	public String getNmccControllerOutputPower() {
		return nmccControllerOutputPower;
	}

	public void setNmccControllerOutputPower(String nmccControllerOutputPower) {
		this.nmccControllerOutputPower = nmccControllerOutputPower;
	}

	public Double getExpectedChannelPower() {
		return expectedChannelPower;
	}

	public void setExpectedChannelPower(Double expectedChannelPower) {
		this.expectedChannelPower = expectedChannelPower;
	}

	public String getChannelPower() {
		return channelPower;
	}

	public void setChannelPower(String channelPower) {
		this.channelPower = channelPower;
	}

	public String getMinTrafficGuardBand() {
		return minTrafficGuardBand;
	}

	public void setMinTrafficGuardBand(String minTrafficGuardBand) {
		this.minTrafficGuardBand = minTrafficGuardBand;
	}

	public String getMaxTrafficGuardBand() {
		return maxTrafficGuardBand;
	}

	public void setMaxTrafficGuardBand(String maxTrafficGuardBand) {
		this.maxTrafficGuardBand = maxTrafficGuardBand;
	}

	public String getCommonOutPort() {
		return commonOutPort;
	}

	public void setCommonOutPort(String commonOutPort) {
		this.commonOutPort = commonOutPort;
	}

	public Double getMinFrequency() {
		return minFrequency;
	}

	public void setMinFrequency(Double minFrequency) {
		this.minFrequency = minFrequency;
	}

	public Double getMaxFrequency() {
		return maxFrequency;
	}

	public void setMaxFrequency(Double maxFrequency) {
		this.maxFrequency = maxFrequency;
	}

	public List<PEQDataFacilitySSC> getSscList() {
		return sscList;
	}

	public void generateAseGrids() {

	}

	public int getAseNumber() {
		return aseNumber;
	}

	public void setAseNumber(int aseNumber) {
		this.aseNumber = aseNumber;
	}

	public TypeChannel getChannelType() {
		return channelType;
	}

	public void setChannelType(TypeChannel channelType) {
		this.channelType = channelType;
	}

	/**
	 * Prints every field, including the nested wssPowerEq, sscList, peqModel and sscFacilities, so
	 * the output grows with those objects' own toString results.
	 */
	@Override
	public String toString() {
		return "PEQDataFacilityASE [wssPowerEq=" + wssPowerEq + ", isSelected=" + isSelected + ", channelIndex="
				+ channelIndex + ", minFrequency=" + minFrequency + ", centerFrequency=" + centerFrequency
				+ ", maxFrequency=" + maxFrequency + ", overlap=" + overlap + ", chcAid=" + chcAid + ", nmccAid="
				+ nmccAid + ", controlSSC=" + controlSSC + ", baseTargetPower=" + baseTargetPower
				+ ", nmccControllerOutputPower=" + nmccControllerOutputPower + ", expectedChannelPower="
				+ expectedChannelPower + ", channelPower=" + channelPower + ", minTrafficGuardBand="
				+ minTrafficGuardBand + ", maxTrafficGuardBand=" + maxTrafficGuardBand + ", commonOutPort="
				+ commonOutPort + ", channelType=" + channelType + ", sscList=" + sscList + ", peqModel=" + peqModel
				+ ", sscFacilities=" + sscFacilities + "]";
	}

}
