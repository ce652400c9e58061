/*
 * Wraps one blocked media channel read from the photonic spectrum data and ties it to its owning
 * PEQDataOTS. The constructor stores the OTS and the raw data, then copies the channel AID and
 * converts the minimum and maximum frequencies to Double. If the raw data is null, all three stay
 * null.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.photonicSpectrumMgmt.common.BlockedMediaChannelData;
import com.jalnovel.tnui.app.Context;

public class PEQBlockedMediaChannel implements PEQDataI {

	private Double minFreqBlockedMedialChannel;
	private Double maxFreqBlockedMedialChannel;
	private BlockedMediaChannelData blockedMediaChannelData;
	private String aidPEQBlockedMedialChannel;
	private PEQDataOTS otsPowerEq;

	public PEQBlockedMediaChannel(PEQDataOTS peqDataOTS, BlockedMediaChannelData blockedMediaChannelData) {
		super();
		this.otsPowerEq = peqDataOTS;
		this.blockedMediaChannelData = blockedMediaChannelData;
		initialize();
	}

	/**
	 * Any exception while copying is logged and swallowed, so construction never fails here;
	 * values set before the failure are kept and the rest stay null.
	 */
	private void initialize() {
		try {
			if (this.getBlockedMediaChannelData() != null) {
				this.setAidPEQBlockedMedialChannel(this.getBlockedMediaChannelData().getAid());
				this.setMinFreqBlockedMedialChannel(parseMinFreq());
				this.setMaxFreqBlockedMedialChannel(parseMaxFreq());
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Converts through toString, so a String or a Number both work: a value of 191350 gives
	 * 191350.0. A null or non-numeric value gives null, and only failures other than number format
	 * are logged.
	 */
	private Double parseMinFreq() {
		try {
			final Object minFreq = this.getBlockedMediaChannelData().getMinFreq();
			if (minFreq == null) {
				return null;
			}

			return Double.parseDouble(minFreq.toString());

		}

		catch (NumberFormatException e) {
			return null;
		}

		catch (final Exception e) {
			Context.logError(e);
			return null;
		}

	}
	/**
	 * Same conversion as parseMinFreq, applied to the maximum frequency of the raw data.
	 */
	private Double parseMaxFreq() {
		try {
			final Object minFreq = this.getBlockedMediaChannelData().getMaxFreq();
			if (minFreq == null) {
				return null;
			}

			return Double.parseDouble(minFreq.toString());

		}

		catch (NumberFormatException e) {
			return null;
		}

		catch (final Exception e) {
			Context.logError(e);
			return null;
		}

	}

	public PEQDataOTS getOtsPowerEq() {
		return otsPowerEq;
	}

	public Double getMinFreqBlockedMedialChannel() {
		return minFreqBlockedMedialChannel;
	}

	public void setMinFreqBlockedMedialChannel(Double minFreqBlockedMedialChannel) {
		this.minFreqBlockedMedialChannel = minFreqBlockedMedialChannel;
	}

	public Double getMaxFreqBlockedMedialChannel() {
		return maxFreqBlockedMedialChannel;
	}

	public void setMaxFreqBlockedMedialChannel(Double maxFreqBlockedMedialChannel) {
		this.maxFreqBlockedMedialChannel = maxFreqBlockedMedialChannel;
	}

	public BlockedMediaChannelData getBlockedMediaChannelData() {
		return blockedMediaChannelData;
	}

	public String getAidPEQBlockedMedialChannel() {
		return aidPEQBlockedMedialChannel;
	}

	public void setAidPEQBlockedMedialChannel(String aidPEQBlockedMedialChannel) {
		this.aidPEQBlockedMedialChannel = aidPEQBlockedMedialChannel;
	}

	/**
	 * Reads the OTS and WSS AIDs through the owning OTS, so otsPowerEq must be set for this to
	 * print.
	 */
	@Override
	public String toString() {
		return "PEQBlockedMedialChannel [ otsAid=" + otsPowerEq.getOtsAid() + ", wssAid="
				+ otsPowerEq.getEquipmentAidWSS() + ", maxFreq=" + maxFreqBlockedMedialChannel
				+ ", minFreq=" + minFreqBlockedMedialChannel + ", channelAid=" + aidPEQBlockedMedialChannel + "]";
	}

}
