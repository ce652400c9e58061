/*
 * Wraps one row of controller attributes and serves display values by key. It appends the bay ID
 * to the AID when bay IDs are supported and takes OSID from the OTS entry derived from the raw
 * AID. getAid returns the formatted AID from getValue, while getSuppressBayId returns the stored
 * one. equals and hashCode build on getAid, so they compare formatted AIDs.
 */
package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;

public class PhotonicControllerData implements PhotonicChMgmtConstantsI {

	private VikingProperties dataProperties;
	Viking viking = (Viking) Context.getNavigationServicesI()
	.getSelectedProduct();

	public PhotonicControllerData(VikingProperties dataProperties) {
		this.dataProperties = dataProperties;

	}

	public String getValue(String key) {
		if (key.equals("AID")) {
			// With bay IDs unsupported, AID falls through to the final return and gets
			// getDisplayableValue like any other key.
			if(viking.isBayIDSupported())
				return viking.appendBayId(dataProperties.getProperty(key));
		}
		else if (key.equals("OSID")) {
			try
			{
			// The OTS key comes from the raw stored AID with "DOC" replaced by "OTS", not from the
			// bay-appended form. Only a NullPointerException is caught, for example when no OTS
			// entry exists; other exceptions propagate.
			String osId = (String) ((VikingShelfModel) viking
					.getShelfModel()).getOTSModel().getData(new VikingId(getSuppressBayId().replace("DOC", "OTS"),false, true)).getPropertyValue(
					key);
			return osId != null ? osId : "";
			}catch(NullPointerException npe){
				return"";
			}
		}
		// A missing property gives an empty string rather than null.
		return (dataProperties.getProperty(key) != null ? PhotonicChMgmtUtil
				.getDisplayableValue(dataProperties.getProperty(key)) : "");
	}

	public String getAid() {
		return getValue("AID");
	}

	public String getSuppressBayId() {
		return getSuppressBayIdValue("AID");
	}

	public String getSuppressBayIdValue(String key) {
		return dataProperties.getProperty(key);
	}

	public String getPrimaryState() {
		return getValue("PRIMARYSTATE");
	}

	public void setValue(String key, String value) {
		dataProperties.setProperty(key, value);
	}

	public VikingProperties getDataProperties() {
		return dataProperties;
	}

	@Override
	public boolean equals(Object docData) {
		if (!(docData instanceof PhotonicControllerData) || docData == null) {
			return false;
		}
		return ((PhotonicControllerData) docData).getAid().equals(
				this.getAid());

	}

	/**
	 * Hashes the same formatted AID that equals compares, keeping the two consistent.
	 */
	public int hashCode() {
		if (this.getAid() == null) {
			return super.hashCode();
		}
		return this.getAid().hashCode();
	}

}
