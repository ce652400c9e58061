/*
 * Bridges the photonic spectrum management model to a PEQDataTID. Change and refresh notifications
 * both pass the whole model to the TID's handlePhotonicSpectrumMgmtModel, while dispose and error
 * notifications are ignored.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.photonicSpectrumMgmt.common.PhotonicSpectrumMgmtModel;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.ModelListenerI;

public class PhotonicSpectrumMgmtModelListener implements ModelListenerI<CommonModelChangedSafe<MediaChannelData>, PhotonicSpectrumMgmtModel> {
	
	private PEQDataTID tidPowerEq;
	
	public PhotonicSpectrumMgmtModelListener(PEQDataTID tidPowerEq) {
		super();
		this.tidPowerEq = tidPowerEq;
	}

	/**
	 * The change payload is never read; the TID is handed the full model, so a single changed
	 * media channel and a full refresh are handled the same way.
	 */
	public void modelChanged(PhotonicSpectrumMgmtModel aModel,
			CommonModelChangedSafe<MediaChannelData> autoDiscoveredObj) {
		getTidPowerEq().handlePhotonicSpectrumMgmtModel(aModel);
		
	}

	public void modelDisposed(PhotonicSpectrumMgmtModel aModel, Object obj) {
	}

	public void modelRefreshed(PhotonicSpectrumMgmtModel aModel, Object args) {
		getTidPowerEq().handlePhotonicSpectrumMgmtModel(aModel);
	}

	public void modelError(PhotonicSpectrumMgmtModel aModel, Object obj) {
	}

	public PEQDataTID getTidPowerEq() {
		return tidPowerEq;
	}

}
