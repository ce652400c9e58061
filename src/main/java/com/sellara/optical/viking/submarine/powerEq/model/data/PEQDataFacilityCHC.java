/*
 * Keeps the power-equalisation state of one CHC facility belonging to a WSS. On construction, and
 * again on every ADDED or MODIFIED event for a matching CHC facility, initialize reads the
 * facility's attributes into typed fields: frequencies, dead bands, mode, opaque flag, switch
 * selector, wavelength, target loss, target power and index. Measured power values come from
 * outside through setPowerValuesDirect and setPowerValuesNorm, and clearPowerValues empties them.
 * The wanted-power, old-target and selection fields are only ever written through their setters.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

public class PEQDataFacilityCHC implements PEQDataI, PEQConstantsI {

	/**
	 * Owning WSS; handleFacilityState matches its AID, and parseChannelType reaches the port
	 * topology map through it.
	 */
	private PEQDataWSS wssPowerEq;

	private String aidCHC;

	private FacilityI facilityCHC;

	private TypeChannel channelTypeCHC;

	private Double minFreqCHC;

	private Double maxFreqCHC;

	/**
	 * Derived rather than read: set by parseWidth from the already-parsed max and min frequencies.
	 */
	private Double widthInGHzCHC;

	private TypeCHCMode modeCHC;

	private Boolean isOpaque;

	private String switchSelectorCHC;

	private Double minFreqDeadBandCHC;

	private Double targetPowerCHC;

	/**
	 * Not filled by initialize; it only changes through its setter, so re-parsing leaves it
	 * untouched.
	 */
	private Double oldTargetPowerCHC;

	private Double maxFreqDeadBandCHC;

	private Double powerTxDirectCHC;

	private Double powerTxNormCHC;

	private Double powerRxDirectCHC;

	private Double powerRxNormCHC;

	private Double pfibDirectCHC;

	private Double pfibNormCHC;

	private Double gainEvolDirectCHC;

	private Double gainEvolNormCHC;

	private Double wavelengthCHC;

	private Double targetLossCHC;

	/**
	 * Neither wanted-power field is touched by initialize or clearPowerValues; each is only
	 * written through its setter.
	 */
	private Double customWantedPowerCHC;

	private Double bulkWantedPowerCHC;

	/**
	 * Starts as FALSE and is reset by neither updateCHC nor clearPowerValues.
	 */
	private Boolean isSelected = Boolean.FALSE;

	/**
	 * Filled by parseChcIndex, which gives 0 when there is no facility.
	 */
	private Integer chcIndex; // Which id is used for this

	/**
	 * A null facility is accepted: most parsed fields then stay null, channel type becomes NONE
	 * and the index becomes 0.
	 */
	public PEQDataFacilityCHC(PEQDataWSS wssPowerEq, String aidCHC, FacilityI facilityCHC) {
		super();
		this.wssPowerEq = wssPowerEq;
		this.aidCHC = aidCHC;
		this.facilityCHC = facilityCHC;
		initialize();
	}

	/**
	 * Order matters: parseWidth reads the max and min frequency fields set just before it, and
	 * parseChannelType reads the switch selector set before it; moving either earlier would yield
	 * a null width or a NONE channel type. Each call overwrites every parsed field, so an
	 * attribute that has disappeared turns its field back to null, while power values and wanted
	 * powers are kept.
	 */
	private void initialize() {
		setMaxFreqCHC(parseMaxFreq());
		setMaxFreqDeadBandCHC(parseMaxFreqDb());
		setMinFreqCHC(parseMinFreq());
		setMinFreqDeadBandCHC(parseMinFreqDb());
		setModeCHC(parseMode());
		setOpaque(parseOpaque());
		setSwitchSelectorCHC(parseSwSel());
		setWidthInGHzCHC(parseWidth());
		setChannelTypeCHC(parseChannelType());
		setWavelengthCHC(parseWavelength());
		setTargetLossCHC(parseTargetLoss());
		setTargetPowerCHC(parsetTargetPower());
		setChcIndex(parseChcIndex());
	}

	/**
	 * Update a CHC from the Fac Muxed Facility
	 *
	 * @param fac
	 * @return always true
	 */
	public boolean updateCHC(FacilityI fac) {
		// The facility must be swapped in before initialize, because every parser reads the field
		// rather than the argument.
		setFacilityCHC(fac);
		initialize();
		return true;
	}

	/**
	 * If the facility is updated or added then set a new facility
	 *
	 * @param eqptModel
	 * @param fac
	 * @param eqpt
	 * @param stateFacility
	 */
	public void handleFacilityState(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt,
			TypeFacilityState stateFacility) {

		try {

			// Only events from equipment whose type key is exactly "WSSOPM" are considered; a null
			// equipment is ignored.
			if (eqpt != null && "WSSOPM".equals(eqpt.getType().getKey())) {

				// The event must come from the same WSS that owns this CHC, and the facility rate
				// must read "CHC" in any letter case.
				if (eqpt.getAID().equals(getWssPowerEq().getWssAid())
						&& fac.getRate().toString().equalsIgnoreCase("CHC")) {

					// ADDED and MODIFIED both swap in fac and re-parse it. Any other state leaves
					// the object unchanged.
					if (TypeFacilityState.ADDED.equals(stateFacility)) {
						updateCHC(fac);
					}

					else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
						updateCHC(fac);
					}

				}
			}
		} catch (Exception e) {
			// Any failure, such as a null type, rate or owning WSS, is logged and swallowed so the
			// event caller never sees it.
			Context.logError(e);
		}
	}

	/**
	 * Arguments arrive as receive power, transmit power, pfib, gain evolution, which differs from
	 * the field order in the class.
	 */
	public void setPowerValuesDirect(Double powerRx, Double powerTx, Double pfib, Double gainEvol) {
		setPowerRxDirectCHC(powerRx);
		setPowerTxDirectCHC(powerTx);
		setPfibDirectCHC(pfib);
		setGainEvolDirectCHC(gainEvol);
	}

	public void setPowerValuesNorm(Double powerRx, Double powerTx, Double pfib, Double gainEvol) {
		setPowerRxNormCHC(powerRx);
		setPowerTxNormCHC(powerTx);
		setPfibNormCHC(pfib);
		setGainEvolNormCHC(gainEvol);
	}

	/**
	 * Resets only the eight measured values; target power, wanted powers and selection survive.
	 */
	public void clearPowerValues() {
		setPowerRxDirectCHC(null);
		setPowerTxDirectCHC(null);
		setPfibDirectCHC(null);
		setGainEvolDirectCHC(null);

		setPowerRxNormCHC(null);
		setPowerTxNormCHC(null);
		setPfibNormCHC(null);
		setGainEvolNormCHC(null);
	}

	/**
	 * Reads MAXFREQ through toString and parseDouble, so text such as "196.1" gives 196.1, while
	 * non-numeric text gives null silently and any other error is logged and also gives null.
	 */
	private Double parseMaxFreq() {
		Double ret = null;
		try {

			if (getFacilityCHC() == null)
				return ret;

			Object maxFreq = facilityCHC.getAttributes().getPropertyValue("MAXFREQ");
			if (maxFreq == null)
				return ret;

			else
				ret = Double.parseDouble(maxFreq.toString());
		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * Same pattern as parseMaxFreq, applied to MAXFREQDEADBAND.
	 */
	private Double parseMaxFreqDb() {
		Double ret = null;
		try {

			if (getFacilityCHC() == null)
				return ret;

			Object maxFreqDb = facilityCHC.getAttributes().getPropertyValue("MAXFREQDEADBAND");
			if (maxFreqDb == null)
				return ret;

			else
				ret = Double.parseDouble(maxFreqDb.toString());
		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * Same pattern as parseMaxFreq, applied to MINFREQ.
	 */
	private Double parseMinFreq() {
		Double ret = null;
		try {

			if (getFacilityCHC() == null)
				return ret;

			Object minFreq = facilityCHC.getAttributes().getPropertyValue("MINFREQ");
			if (minFreq == null)
				return ret;

			else
				ret = Double.parseDouble(minFreq.toString());
		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * Same pattern as parseMaxFreq, applied to MINFREQDEADBAND.
	 */
	private Double parseMinFreqDb() {
		Double ret = null;

		try {
			if (getFacilityCHC() == null) {
				return ret;
			}
			Object minFreqDb = facilityCHC.getAttributes().getPropertyValue("MINFREQDEADBAND");
			if (minFreqDb == null) {
				return ret;
			} else {
				ret = Double.parseDouble(minFreqDb.toString());
			}

		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * Same pattern as parseMaxFreq, applied to TARGLOSS.
	 */
	private Double parseTargetLoss() {
		Double ret = null;

		try {
			if (getFacilityCHC() == null) {
				return ret;
			}
			Object targetLoss = facilityCHC.getAttributes().getPropertyValue("TARGLOSS");
			if (targetLoss == null) {
				return ret;
			} else {
				ret = Double.parseDouble(targetLoss.toString());
			}

		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * Matching is exact and case sensitive. Unrecognised text gives NONE, but a missing attribute
	 * or facility gives null, so callers may see either.
	 */
	private TypeCHCMode parseMode() {
		if (getFacilityCHC() != null) {
			Object chcMode = facilityCHC.getAttributes().getPropertyValue("CHCMODE");
			if (chcMode != null) {
				if (chcMode.toString().equals("Open Loop Loss")) {
					return TypeCHCMode.OPEN_LOOP_LOSS;
				} else if (chcMode.toString().equals("Power")) {
					return TypeCHCMode.POWER;
				} else if (chcMode.toString().equals("Loss")) {
					return TypeCHCMode.LOSS;
				} else {
					return TypeCHCMode.NONE;
				}
			}
		}

		return null;
	}

	private Boolean parseOpaque() {
		// ISOPQ  yes: true, no: false, anything else: null
		if (getFacilityCHC() != null) {
			// Unlike the mode, the match here ignores case, so "YES" also gives true.
			Object opaque = facilityCHC.getAttributes().getPropertyValue("ISOPQ");
			if (opaque != null) {
				if (opaque.toString().equalsIgnoreCase("yes")) {
					return true;
				} else if (opaque.toString().equalsIgnoreCase("no")) {
					return false;
				}
			}
		}
		return null;
	}

	/**
	 * Returned as raw text; parseChannelType uses it as the key into the WSS port topology map.
	 */
	private String parseSwSel() {
		if (getFacilityCHC() != null) {
			Object swSel = facilityCHC.getAttributes().getPropertyValue("SWSEL");
			if (swSel != null) {
				return swSel.toString();
			}
		}
		return null;
	}

	/**
	 * A numeric value is read only when the attribute object is a ConstantI, by parsing its key;
	 * any other object type gives null, even if its text is a number.
	 */
	private Double parseWavelength() {
		Double ret = null;
		
		try {
			if (getFacilityCHC() == null) {
				return ret;
			}
			
			Object wavelength = facilityCHC.getAttributes().getPropertyValue("WAVELENGTH");
			if (wavelength == null) {
				return ret;
			}
			
			// A key that is not a number is dropped quietly here, leaving null without a log
			// entry.
			if (wavelength instanceof ConstantI) {
				try {
					ret = Double.parseDouble(((ConstantI)wavelength).getKey());
				} catch (NumberFormatException e) {}
			}

		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}
	
	/**
	 * Reads CTRLTARGPOW the same way as the frequency parsers: text that is not a number gives
	 * null without logging.
	 */
	private Double parsetTargetPower() {
		Double ret = null;
		
		try {
			if (getFacilityCHC() == null) {
				return ret;
			}
			Object targPower = getFacilityCHC().getAttributes().getPropertyValue("CTRLTARGPOW");
			if (targPower == null) {
				return ret;
			} else {
				try { ret = Double.parseDouble(targPower.toString()); } catch (NumberFormatException e) {}
			} 
		} catch (NumberFormatException nfex) {
			// important just ignore
		} catch (Exception ex) {
			Context.logError(ex);
		}
		return ret;
	}

	/**
	 * The facility's MAXFREQ attribute is only checked for presence; the result comes from the
	 * parsed fields. For example, max 193.1 and min 193.05 give (193.1 − 193.05) × 1000, about 50,
	 * with floating-point rounding. If either bound is null the result is null.
	 */
	private Double parseWidth() {
		if (getFacilityCHC() != null) {
			Object width = facilityCHC.getAttributes().getPropertyValue("MAXFREQ");
			if (width != null) {
				if (getMaxFreqCHC() != null && getMinFreqCHC() != null) {
					return (getMaxFreqCHC() - getMinFreqCHC()) * 1000;
				}
			}
		}
		return null;
	}

	/**
	 * Parse the TypeChannel
	 *
	 * @return - the channel type of the switch selector's WSS port, or NONE if unknown
	 */
	public TypeChannel parseChannelType() {
		// Walks from the owning WSS to its OTS data and then to the port topology entry keyed by
		// the switch selector. A null WSS, a null selector or no matching entry all give NONE,
		// never null. The method is public, so it can be called again to refresh after the
		// topology changes.
		if (getWssPowerEq() != null && getSwitchSelectorCHC() != null) {
			PEQDataWSSPortTopology wssPortTopo = getWssPowerEq().
					getOtsPowerEq().
					getWssPortsTopologyMap().
					get(getSwitchSelectorCHC());
			if (wssPortTopo != null) {
				return wssPortTopo.getChannelType();
			}
		}
		return TypeChannel.NONE;
	}

	/**
	 * Parse the CHC index
	 * @return 0 if there is no CHC facility
	 */
	private Integer parseChcIndex() {
		// Casts the facility id to Id, asks PEQUtils for the index constant in use, and parses its
		// key as an int. Unlike the other parsers, no exception is caught here.
		Constant chcIndex = null;
		if (getFacilityCHC() != null) {
			chcIndex =  PEQUtils.getUsedIndexForCHC((Id) facilityCHC.getId());
			return Integer.parseInt(chcIndex.getKey());
		}
		return 0;
	}

	// -----------------
	// Getters & Setters
	// -----------------

	public String getAidCHC() {
		return aidCHC;
	}

	public void setAidCHC(String aidCHC) {
		this.aidCHC = aidCHC;
	}

	public TypeChannel getChannelTypeCHC() {
		return channelTypeCHC;
	}

	public void setChannelTypeCHC(TypeChannel channelTypeCHC) {
		this.channelTypeCHC = channelTypeCHC;
	}

	public Double getMinFreqCHC() {
		return minFreqCHC;
	}

	public void setMinFreqCHC(Double minFreqCHC) {
		this.minFreqCHC = minFreqCHC;
	}

	public Double getMaxFreqCHC() {
		return maxFreqCHC;
	}

	public void setMaxFreqCHC(Double maxFreqCHC) {
		this.maxFreqCHC = maxFreqCHC;
	}

	public Double getWidthInGHzCHC() {
		return widthInGHzCHC;
	}

	public void setWidthInGHzCHC(Double widthInGHzCHC) {
		this.widthInGHzCHC = widthInGHzCHC;
	}

	public TypeCHCMode getModeCHC() {
		return modeCHC;
	}

	public void setModeCHC(TypeCHCMode modeCHC) {
		this.modeCHC = modeCHC;
	}

	/**
	 * Reads the same field as getIsOpaque, and setOpaque writes the same field as setIsOpaque. The
	 * value has three states: true, false, or null when ISOPQ is absent or unrecognised.
	 */
	public Boolean isOpaque() {
		return isOpaque;
	}

	public void setOpaque(Boolean isOpaque) {
		this.isOpaque = isOpaque;
	}

	public String getSwitchSelectorCHC() {
		return switchSelectorCHC;
	}

	public void setSwitchSelectorCHC(String switchSelectorCHC) {
		this.switchSelectorCHC = switchSelectorCHC;
	}

	public Double getMinFreqDeadBandCHC() {
		return minFreqDeadBandCHC;
	}

	public void setMinFreqDeadBandCHC(Double minFreqDeadBandCHC) {
		this.minFreqDeadBandCHC = minFreqDeadBandCHC;
	}

	public Double getMaxFreqDeadBandCHC() {
		return maxFreqDeadBandCHC;
	}

	public void setMaxFreqDeadBandCHC(Double maxFreqDeadBandCHC) {
		this.maxFreqDeadBandCHC = maxFreqDeadBandCHC;
	}

	public PEQDataWSS getWssPowerEq() {
		return wssPowerEq;
	}

	public void setWssPowerEq(PEQDataWSS wssPowerEq) {
		this.wssPowerEq = wssPowerEq;
	}

	public FacilityI getFacilityCHC() {
		return facilityCHC;
	}

	public void setFacilityCHC(FacilityI facilityCHC) {
		this.facilityCHC = facilityCHC;
	}

	public Double getPowerTxDirectCHC() {
		return powerTxDirectCHC;
	}

	public void setPowerTxDirectCHC(Double powerTxDirectCHC) {
		this.powerTxDirectCHC = powerTxDirectCHC;
	}

	public Double getPowerTxNormCHC() {
		return powerTxNormCHC;
	}

	public void setPowerTxNormCHC(Double powerTxNormCHC) {
		this.powerTxNormCHC = powerTxNormCHC;
	}

	public Double getPowerRxDirectCHC() {
		return powerRxDirectCHC;
	}

	public void setPowerRxDirectCHC(Double powerRxDirectCHC) {
		this.powerRxDirectCHC = powerRxDirectCHC;
	}

	public Double getPowerRxNormCHC() {
		return powerRxNormCHC;
	}

	public void setPowerRxNormCHC(Double powerRxNormCHC) {
		this.powerRxNormCHC = powerRxNormCHC;
	}

	public Double getPfibDirectCHC() {
		return pfibDirectCHC;
	}

	public void setPfibDirectCHC(Double pfibDirectCHC) {
		this.pfibDirectCHC = pfibDirectCHC;
	}

	public Double getPfibNormCHC() {
		return pfibNormCHC;
	}

	public void setPfibNormCHC(Double pfibNormCHC) {
		this.pfibNormCHC = pfibNormCHC;
	}

	public Double getGainEvolDirectCHC() {
		return gainEvolDirectCHC;
	}

	public void setGainEvolDirectCHC(Double gainEvolDirecCHC) {
		this.gainEvolDirectCHC = gainEvolDirecCHC;
	}

	public Double getGainEvolNormCHC() {
		return gainEvolNormCHC;
	}

	public void setGainEvolNormCHC(Double gainEvolNormCHC) {
		this.gainEvolNormCHC = gainEvolNormCHC;
	}

	public Double getWavelengthCHC() {
		return wavelengthCHC;
	}

	public void setWavelengthCHC(Double wavelengthCHC) {
		this.wavelengthCHC = wavelengthCHC;
	}

	public Double getTargetLossCHC() {
		return targetLossCHC;
	}

	public void setTargetLossCHC(Double targetLossCHC) {
		this.targetLossCHC = targetLossCHC;
	}

	public Double getCustomWantedPowerCHC() {
		return customWantedPowerCHC;
	}

	public void setCustomWantedPowerCHC(Double customWantedPowerCHC) {
		this.customWantedPowerCHC = customWantedPowerCHC;
	}

	public Double getBulkWantedPowerCHC() {
		return bulkWantedPowerCHC;
	}

	public void setBulkWantedPowerCHC(Double bulkWantedPowerCHC) {
		this.bulkWantedPowerCHC = bulkWantedPowerCHC;
	}

	public Double getTargetPowerCHC() {
		return targetPowerCHC;
	}

	public void setTargetPowerCHC(Double targetPowerCHC) {
		this.targetPowerCHC = targetPowerCHC;
	}


	public Boolean getIsOpaque() {
		return isOpaque;
	}

	public void setIsOpaque(Boolean isOpaque) {
		this.isOpaque = isOpaque;
	}

	public Double getOldTargetPowerCHC() {
		return oldTargetPowerCHC;
	}

	public void setOldTargetPowerCHC(Double oldTargetPowerCHC) {
		this.oldTargetPowerCHC = oldTargetPowerCHC;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Integer getChcIndex() {
		return chcIndex;
	}

	public void setChcIndex(Integer chcIndex) {
		this.chcIndex = chcIndex;
	}

	/**
	 * Includes the owning WSS through its own toString, so the output length and content depend on
	 * that class.
	 */
	@Override
	public String toString() {
		return "PEQDataFacilityCHC ["
				+ "wssPowerEq=" + wssPowerEq
				+ ", aidCHC=" + aidCHC
				+ ", facilityCHC=" + facilityCHC
				+ ", channelTypeCHC=" + channelTypeCHC
				+ ", minFreqCHC=" + minFreqCHC
				+ ", maxFreqCHC=" + maxFreqCHC
				+ ", widthInGHzCHC=" + widthInGHzCHC
				+ ", modeCHC=" + modeCHC
				+ ", isOpaque=" + isOpaque
				+ ", switchSelectorCHC=" + switchSelectorCHC
				+ ", minFreqDeadBandCHC=" + minFreqDeadBandCHC
				+ ", targetPowerCHC=" + targetPowerCHC
				+ ", oldTargetPowerCHC=" + oldTargetPowerCHC
				+ ", maxFreqDeadBandCHC=" + maxFreqDeadBandCHC
				+ ", powerTxDirectCHC=" + powerTxDirectCHC
				+ ", powerTxNormCHC=" + powerTxNormCHC
				+ ", powerRxDirectCHC=" + powerRxDirectCHC
				+ ", powerRxNormCHC=" + powerRxNormCHC
				+ ", pfibDirectCHC=" + pfibDirectCHC
				+ ", pfibNormCHC=" + pfibNormCHC
				+ ", gainEvolDirectCHC=" + gainEvolDirectCHC
				+ ", gainEvolNormCHC=" + gainEvolNormCHC
				+ ", wavelengthCHC=" + wavelengthCHC 
				+ ", targetLossCHC=" + targetLossCHC
				+ ", customWantedPowerCHC=" + customWantedPowerCHC
				+ ", bulkWantedPowerCHC=" + bulkWantedPowerCHC
				+ ", isSelected=" + isSelected
				+ ", chcIndex=" + chcIndex
				+ "]";
	}

}
