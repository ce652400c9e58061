/*
 * Wraps one row of channel attributes and turns a raw value into display text for a column key. It
 * adds bay details when the selected product supports bay IDs. getValue branches on the key: AID,
 * OSID (looked up in the OTS model through DOCINST), DOCINST, INGRESS/EGRESS and three TL1 list
 * keys each get their own formatting. Any other key, and any value that skips formatting, goes
 * through getDisplayableValue. Equality and hashing use the raw stored AID, so display formatting
 * never changes identity.
 */
package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;

public class PhotonicChannelData implements PhotonicChMgmtConstantsI {

	private VikingProperties dataProperties;
	/**
	 * Runs before the constructor body, so each object keeps the product selected when it was
	 * built and uses it for every later getValue call.
	 */
	Viking viking = (Viking) Context.getNavigationServicesI()
	.getSelectedProduct();
	public PhotonicChannelData(VikingProperties aData) {
		this.dataProperties = aData;

	}

	public String getValue(String key) {
		String colValue = null;
		colValue = dataProperties.getProperty(key);
		// The bay-formatted branches return at once and skip getDisplayableValue. When the value
		// is null or bay IDs are unsupported, they fall through to the final return.
		if (key.equals("AID")) {
			if (colValue != null && viking.isBayIDSupported()) {
				// A non-NC AID gets the bay ID appended. An NC AID takes two passes of
				// getTidDetailsWithBayShelf, first with length 5 and then with length 3 on the
				// first pass's output.
				if (!PhotonicChMgmtUtil.isDocChannelNc(colValue)) {
					return UtilPhotonicConn.appendBayId(colValue, viking);
				}
				else {
					int SHELFLENGTH = 5;
					int SLOTLENGTH = 3;
					colValue = viking.getTidDetailsWithBayShelf(colValue,
							SHELFLENGTH);
					return viking.getTidDetailsWithBayShelf(colValue,
							SLOTLENGTH);
				}
			}
		} 
		else if (key.equals("OSID")) {
			// Any exception in the lookup chain returns an empty string. That covers a missing
			// DOCINST, no OTS entry, or a non-String OSID.
			try
			{
			OTSModel otsModel = ((VikingShelfModel) viking
					.getShelfModel()).getOTSModel();
			String docInstance = dataProperties.getProperty("DOCINST");
			// Every occurrence of "DOC" in the DOC instance becomes "OTS", giving the key of the
			// matching OTS entry.
			String otsAid = docInstance.replace("DOC", "OTS");
			VikingId otsAidId = new VikingId(otsAid, false, true);
			PropertiesI otsPropValue = otsModel.getData(otsAidId);
			// OSID is read from the OTS entry, not from this row, so the row's own OSID property
			// is ignored.
			String osIdValue = (String) otsPropValue.getPropertyValue(key);
			return (osIdValue != null ? osIdValue : "");
			}catch(Exception ex){
				return "";
			}

		}
		else if (key.equals("DOCINST")) {
			if (colValue != null && viking.isBayIDSupported()) {
					return viking.appendBayId(colValue);
			}
		}
		else if (key.equals("INGRESS") || key.equals("EGRESS")) {
				if (colValue != null && viking.isBayIDSupported()) {
					// INGRESS and EGRESS use length 2, while the TL1 list keys below use 3.
					int SLOTLENGTH = 2;

						return viking.getTidDetailsWithBayShelf(colValue,
								SLOTLENGTH);
				}

		}else if (key.equals(crsTl1List[9]) || key.equals(crsTl1List[10]) || key.equals("SECTIONINGRESS")) {
			if (colValue != null && viking.isBayIDSupported()) {
				final int SLOTLENGTH = 3;
					return viking.getTidDetailsWithBayShelf(colValue,
							SLOTLENGTH);
			}

		}
		else if (key.equals(crsTl1List[8])) {
			// prefix a dash for the bay/shelf lookup, then strip it again
			if (colValue != null
					&& viking.isBayIDSupported()) {
				colValue = "-" + colValue;
				final int SLOTLENGTH = 3;
				colValue = viking.getTidDetailsWithBayShelf(colValue,
						SLOTLENGTH);
				return colValue.replaceFirst("-","");
			}
		}
		// A null value becomes an empty string, so getValue never returns null.
		return (colValue != null ? PhotonicChMgmtUtil
				.getDisplayableValue(colValue) : "");
	}

	public String getAid() {
		return dataProperties.getProperty("AID");
	}

	public void setValue(String key, String value) {
		dataProperties.setProperty(key, value);
	}

	public VikingProperties getDataProperties() {
		return dataProperties;
	}

	/**
	 * Two objects are equal when their raw AIDs match; an object without an AID equals only itself.
	 */
	@Override
	public boolean equals(Object docData) {
		if (!(docData instanceof PhotonicChannelData) || docData == null) {
			return false;
		}
		String otherAid = ((PhotonicChannelData) docData).getAid();
		if (otherAid == null || this.getAid() == null) {
			return this == docData;
		}
		return otherAid.equals(this.getAid());

	}

	/**
	 * Matches equals: an object without an AID falls back to the identity hash, because it equals
	 * only itself.
	 */
	public int hashCode() {
		if (this.getAid() == null) {
			return super.hashCode();
		}
		return this.getAid().hashCode();
	}

}
