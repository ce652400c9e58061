package com.sellara.optical.viking.submarine.powerEq.model.data.ase;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQBlockedMediaChannel;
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

    private PEQDataWSS wssPowerEq;
    // Variable to hold whether the item is selected in the grids
    private Boolean isSelected = Boolean.FALSE;
    // Variable to hold the channel index
    private int channelIndex;
    // Variable to hold the ASE number
    private int aseNumber;

    // Variable to hold the min frequency
    private Double minFrequency;
    // Variable to hold the center frequency
    private Double centerFrequency;
    // Variable to hold the max frequency
    private Double maxFrequency;
    // Variable to hold the overlap ("Yes" or "No")
    private String overlap;
    // Variable to hold CHC Aid
    private String chcAid;
    private String targetSwitchSelectorCHC;
    // Variable to hold NMCC Aid
    private String nmccAid;
    // Variable to hold control SSC
    private String controlSSC;
    // Variable to hold Base Target Power per channel
    private Double baseTargetPower;
    // Variable to hold NMCC Controller output power
    private String nmccControllerOutputPower;
    // Variable to hold the expected Channel Power
    private Double expectedChannelPower;
    // Variable to hold the Channel Power
    private String channelPower;
    // Variable to hold the min Traffic guard band
    private String minTrafficGuardBand;
    // Variable to hold the max Traffic guard band
    private String maxTrafficGuardBand;
    // Variable to hold common out port
    private String commonOutPort;
    // Variable to hold the channel type
    private TypeChannel channelType;

    private List<PEQDataFacilitySSC> sscList;

    private PEQModel peqModel;

    private Map<String, PEQDataFacilitySSC> sscFacilities;

    public PEQDataFacilityASE(final PEQModel peqModel) {
        this.peqModel = peqModel;
        initialize();

    }

    public PEQDataFacilityASE() {

    }

    public PEQDataFacilityASE(PEQDataWSS wssPowerEq, Integer aseNumber, List<PEQDataFacilitySSC> sscList) {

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

    /**
     * Method to initialise the SSC object variables
     */
    private void initSSCParams() {

        // The constructor requires an SSC list of at least six entries, or get(5) throws
        // IndexOutOfBoundsException. The range runs from the min of entry 0 to the max of entry 5,
        // so the list must be in ascending frequency order.
        setMinFrequency(getSscList().get(0).getMinFreqSSC());
        setMaxFrequency(getSscList().get(5).getMaxFreqSSC());
        // The center frequency is taken from the max edge of entry 2, not its midpoint. Entry 2
        // also supplies the control SSC and base target power, so the three values always come
        // from the same slice.
        setCenterFrequency(getSscList().get(2).getMaxFreqSSC());
        setControlSSC(getSscList().get(2).getAidSSC());
        setBaseTargetPower(getSscList().get(2).getBaseTargetPowerSSC());
        // Order matters here: detectOverlap reads min and max frequency, so it must run after both
        // are set. It also needs wssPowerEq to be set, which the three-argument constructor does
        // first.
        setOverlap(detectOverlap());
        // Channel type comes only from the first SSC; the other entries are not checked against
        // it.
        setChannelType(getSscList().get(0).getChannelTypeSSC());

    }

    /**
     * Method to initialise common out port
     */
    private void initializeCommonOutPort() {

        // This reads the control SSC set in initSSCParams, so it must be called after that method.
        // A null control SSC reaches VikingId as it stands.
        this.setCommonOutPort((new VikingId(getControlSSC(), false, true)).getPortString());

    }

    /**
     * <p>
     * Method to detect overlap of this ASE with a blocked media channel or a CHC.
     * 
     * @return "Yes" if an overlap is found, otherwise "No"
     */
    public String detectOverlap() {
        // Check if there is blocked media channel overlap
        if (detectBlockedMedialChannelOverlap().equals("Yes")) {
            return "Yes";
        }

        // Check if the CHC overlap there
        if (detectCHCOverlap().equals("Yes")) {
            return "Yes";
        }

        return "No";
    }

    /**
     * <p>
     * This method detects if there is any overlap between the current Item of ASE and the Blocked Media Channel.
     * 
     * @return "Yes" if an overlap is found, otherwise "No"
     */
    private String detectBlockedMedialChannelOverlap() {
        String overlap = "No";

        // An empty blocked media channel map yields "No". A null min or max frequency on this ASE
        // fails when unboxed in the comparisons below.
        for (Map.Entry<String, PEQBlockedMediaChannel> blockedMedialChannel : getWssPowerEq().getOtsPowerEq().getBlockedMediaChannelMap().entrySet()) {

            // The ranges are treated as half-open: a blocked channel whose min equals this ASE's
            // max does not count. For example, for ASE 193.0 to 193.3, a blocked channel 193.3 to
            // 193.5 gives "No", while 193.2 to 193.5 gives "Yes".
            if (blockedMedialChannel.getValue().getMinFreqBlockedMedialChannel() >= this.getMinFrequency() &&
                    blockedMedialChannel.getValue().getMinFreqBlockedMedialChannel() < this.getMaxFrequency()) {

                overlap = "Yes";

            } else if (blockedMedialChannel.getValue().getMaxFreqBlockedMedialChannel() > this.getMinFrequency() &&
                    blockedMedialChannel.getValue().getMaxFreqBlockedMedialChannel() <= this.getMaxFrequency()) {

                overlap = "Yes";

            } else if (blockedMedialChannel.getValue().getMinFreqBlockedMedialChannel() > this.getMinFrequency() &&
                    blockedMedialChannel.getValue().getMaxFreqBlockedMedialChannel() < this.getMaxFrequency()) {

                overlap = "Yes";

            } else if (blockedMedialChannel.getValue().getMinFreqBlockedMedialChannel() < this.getMinFrequency() &&
                    blockedMedialChannel.getValue().getMaxFreqBlockedMedialChannel() > this.getMaxFrequency()) {

                overlap = "Yes";

            }

            if (overlap.equals("Yes")) {
                break;
            }
        }

        return overlap;
    }

    /**
     * <p>
     * This method detects if there is any overlap between the current Item of ASE and the CHC.
     * 
     * @return "Yes" if an overlap is found, otherwise "No"
     */
    private String detectCHCOverlap() {
        String overlap = "No";

        // The rules here match the blocked-channel check, except the last two branches also
        // require the CHC min to be no greater than its max. An inverted CHC can still match on
        // the edge tests above.
        for (Map.Entry<String, PEQDataFacilityCHC> chc : getWssPowerEq().getChcFacilities().entrySet()) {

            // Overlap if a CHC edge lies within the ASE range, or the CHC lies within or encloses the ASE range
            if (chc.getValue().getMinFreqCHC() >= this.getMinFrequency() &&
                    chc.getValue().getMinFreqCHC() < this.getMaxFrequency()) {
                overlap = "Yes";
            } else if (chc.getValue().getMaxFreqCHC() > this.getMinFrequency() &&
                    chc.getValue().getMaxFreqCHC() <= this.getMaxFrequency()) {
                overlap = "Yes";
            } else if (chc.getValue().getMinFreqCHC() > this.getMinFrequency() &&
                    chc.getValue().getMaxFreqCHC() < this.getMaxFrequency() &&
                    chc.getValue().getMinFreqCHC() <= chc.getValue().getMaxFreqCHC()) {
                overlap = "Yes";
            } else if (chc.getValue().getMinFreqCHC() < this.getMinFrequency() &&
                    chc.getValue().getMaxFreqCHC() > this.getMaxFrequency() &&
                    chc.getValue().getMinFreqCHC() <= chc.getValue().getMaxFreqCHC()) {
                overlap = "Yes";
            }

            if (overlap.equals("Yes")) {
                // This is to Breakout
                break;
            }
        }
        return overlap;
    }

    /**
     * This method does no work and always reports success.
     */
    @Override
    public boolean updateASE(FacilityI fac, PEQDataI data) {

        return true;

    }

    /**
     * If input facility is a NMCC facility, then save its Aid and power values
     * 
     * @param fac Facility
     * @param nmcc NMCC data
     */
    public void initNmccParams(FacilityI fac, PEQDataFacilityNMCC nmcc ) {

        // Only an NMCC facility fills these fields. Any other rate leaves them as they were, and
        // getRate() or getKey() returning null throws here.
        if ((fac.getRate().getKey()).equals("NMCC")) {

            setNmccAid(nmcc.getAidNMCC());
            // Power values are stored as strings, and a missing estimate stays null rather than
            // becoming "null".
            setChannelPower(nmcc.getEstimatedPowerNMCC() == null ? null : nmcc.getEstimatedPowerNMCC().toString());
            
            // The value 4.77 is added to the base target power as an offset. For example, a base
            // of -2.0 gives an expected channel power of 2.77. A null base leaves the expected
            // power null.
            setExpectedChannelPower(getBaseTargetPower() == null ? null : (getBaseTargetPower() + 4.77));
            setNmccControllerOutputPower(nmcc.getOutputPowerNMCC() == null ? null : nmcc.getOutputPowerNMCC().toString());

        }

    }

    /**
     * If input facility is a CHC facility, then save its index, Aid and target switch selector
     */
    public void initChcParams(FacilityI fac, PEQDataFacilityCHC chc) {

        // The rate key must match "CHC" exactly, whereas handleFacilityState matches the rate's
        // toString ignoring case.
        if ((fac.getRate().getKey()).equals("CHC")) {

            // A null CHC index or AID keeps the earlier value instead of clearing it. The channel
            // index otherwise defaults to 0.
            if(null != chc.getChcIndex()) {                
                setChannelIndex(chc.getChcIndex());
            }
            
            if(null != chc.getAidCHC()) {                
                setChcAid(chc.getAidCHC());
            }
            
            // Only a non-null TARGSWSEL attribute overwrites the selector, so a removed attribute
            // leaves the stale value in place.
            Object targSwSel = fac.getAttributes().getPropertyValue("TARGSWSEL");
            if (targSwSel != null) {
                setTargetSwitchSelectorCHC(targSwSel.toString());                
            }

        }

    }

    /**
     * Method to handle the state of the facility
     * 
     * @param eqptModel Model
     * @param fac Facility
     * @param eqpt Equipment
     * @param stateFacility state of the facility
     */
    public void handleFacilityState(final EquipmentModelI eqptModel, final FacilityI fac, final VikingEquipmentI eqpt,
            final TypeFacilityState stateFacility) {

        try {

                // The work is limited to CHC facilities on the WSSOPM equipment whose AID matches
                // this ASE's WSS. Any exception, including a null wssPowerEq, is only logged.
                if ((null != eqpt) && ("WSSOPM".equals(eqpt.getType().getKey()))) {

                    if (eqpt.getAID().equals(getWssPowerEq().getWssAid()) &&
                            fac.getRate().toString().equalsIgnoreCase("CHC")) {
                        if (TypeFacilityState.ADDED.equals(stateFacility)) {
                            // For an added CHC this calls initialize, which in this class has an
                            // empty body, so overlap and the CHC fields are not recomputed.
                            initialize();
                        } 
                        else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {

                        }
                    }
                }

        } catch (Exception exp) {
            Context.logError(exp);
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

    public String getTargetSwitchSelectorCHC() {
        return targetSwitchSelectorCHC;
    }

    public void setTargetSwitchSelectorCHC(String targetSwitchSelectorCHC) {
        this.targetSwitchSelectorCHC = targetSwitchSelectorCHC;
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

    @Override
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

    @Override
    public String toString() {
        // The output includes wssPowerEq, peqModel and every SSC, so it can be long, and it
        // depends on their toString methods.
        return "PEQDataFacilityASE [wssPowerEq=" + wssPowerEq + ", isSelected=" + isSelected + ", channelIndex=" + channelIndex + ", minFrequency=" + minFrequency + ", centerFrequency=" + centerFrequency + ", maxFrequency=" + maxFrequency + ", overlap=" + overlap + ", chcAid=" + chcAid + ", nmccAid=" + nmccAid + ", controlSSC=" + controlSSC + ", baseTargetPower=" + baseTargetPower + ", nmccControllerOutputPower=" + nmccControllerOutputPower + ", expectedChannelPower=" + expectedChannelPower + ", channelPower=" + channelPower + ", minTrafficGuardBand=" + minTrafficGuardBand + ", maxTrafficGuardBand=" + maxTrafficGuardBand + ", commonOutPort=" + commonOutPort + ", channelType=" + channelType + ", sscList=" + sscList + ", peqModel=" + peqModel + ", sscFacilities=" + sscFacilities + "]";
    }

}
