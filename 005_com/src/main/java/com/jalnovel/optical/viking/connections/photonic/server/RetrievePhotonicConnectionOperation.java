/*
 * Builds a TL1 retrieve command for photonic cross-connects at one payload rate and turns each
 * response line into a PhotonicConnectionData record stored in the PhotonicConnectionModel. The
 * constructor fixes the command text and the AID range. parseLine handles one response line: it
 * resolves both end points through findFacility, getEndPointAID and the equipment model, then
 * reads the cross-connect type and the named fields. It stores a record only when both end points
 * resolve and the model's filter includes it. The model, its equipment model and the rate given to
 * the constructor are shared by all later parsing.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

public class RetrievePhotonicConnectionOperation extends ConnectionTL1Operation
implements PhotonicConnectionResourcesI {

	/**
	 * Taken from the model at construction; parseEndPoint and findFacility use it for every
	 * equipment lookup, so it must be set before any line is parsed.
	 */
	public EquipmentModelI eqpModel = null;
	private PayloadRateI rate = null;
	private String _ALL = smBundle.getStringSafely("photonicConnection.ALL.TL1");

	public RetrievePhotonicConnectionOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid, String aToAid, PhotonicConnectionDataFilterI theFilter)
	{
		super(model.getCurSession(), model);
		this.eqpModel = model.getEquipmentModel();
		this.rate = aRate;

		String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
		String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
		String _ALL	= CommandResourceAdapter.resources.getStringSafely("TL1_ALL");
		// The command is the retrieve verb, a dash and the rate key, so one operation covers a
		// single rate.
		setCommand(_COMMAND + _DASH + rate.getKey());

		// With both AIDs the range runs from one to the other. With only one AID, the missing side
		// is the local TL1_ALL resource string. With neither AID, no AID is set here.
		if ((aFromAid != null) && (aToAid != null)) {
			setAID(aFromAid, aToAid);
		} else if ((aFromAid != null) && (aToAid == null)) {
			setAID(aFromAid, _ALL);
		} else if ((aFromAid == null) && (aToAid != null)) {
			setAID(_ALL, aToAid);
		}
	}


	protected String getLocalizedCommand()
	{
		String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
		String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
		String _ALL	= CommandResourceAdapter.resources.getStringSafely("TL1_ALL");
		// Built the same way as in the constructor, so toString shows the same command text that
		// was sent.
		return _COMMAND + _DASH + rate.getKey();
	}

	protected void parseLine(TL1Line line)
	{
		CrossConnectType type = null;
		String connid = "";
		String sourcePort = null;
		String destinationPort = null;
		boolean doc = false;
		PhotonicEndPoint fromEndPoint = null;
		PhotonicEndPoint toEndPoint = null;
		String pairedEndPoint = null;
		String mismatch = "";
		boolean broadcast = false;
		boolean derived = false;
		String subtype = null;
		String isActive = null;
		String isAutoDel =null;
		String isExpressDel =null;
		String prime = null;
		String sncCktID = null;

		// First retrieve the End Points

		fromEndPoint = parseEndPoint(line.getItem(0, 0), rate);
		// Items 0 and 1 of the first block are the from and to AIDs. A null end point is only
		// checked just before the record is built, so parsing still continues past this point.
		toEndPoint = parseEndPoint(line.getItem(0, 1), rate);

		/* Get the XconType: */
		type = (CrossConnectType)((PhotonicConnectionModel)this.model).
		getSupportedCrossConnectTypes().find(line.getItem(1,0));
		// The return comes before any named field is read, so an unknown type discards the whole
		// line.
		if (type == null) {
			// unsupported type: skip this line
			return;
		}

		String fromchstatus = null;
		String tochstatus = null;
		String portTrail= null;

		// Named items may come in any order, unknown keys are ignored, and a repeated key keeps
		// its last value. Keys that are absent leave the defaults above: empty strings for connid
		// and mismatch, false for the flags, and null otherwise.
		while (line.hasMoreNameItems()) {
			TL1Token data = line.getNextNameItem();

			if ("CKTID".equals(data.key)) {
				connid = data.value;
			} else if ("SOURCEPORT".equals(data.key)){
				sourcePort = data.value ;
			} else if ("DESTPORT".equals(data.key)){
				destinationPort = data.value ;
			}	
			else if("PAIREDCRS".equals(data.key)) {
				pairedEndPoint = data.value;
			} else if ("MISMATCH".equals(data.key)) {
				mismatch = data.value;
			} else if ("BROADCAST".equals(data.key)) {
				// Only the exact upper-case value TRUE sets a flag; any other value, lower case
				// included, clears it. DOCCARE and DERIVED follow the same rule.
				if ("TRUE".equals(data.value)) {
					broadcast = true;
				} else {
					broadcast = false;
				}
			} else if ("DOCCARE".equals(data.key)) {
				if ("TRUE".equals(data.value)) {
					doc = true;
				} else {
					doc = false;
				}

			} else if ("DERIVED"
					.equals(data.key)) {
				if ("TRUE".equals(data.value)) {
					derived = true;
				} else {
					derived = false;
				}

			} else if ("CST".equals(data.key)) {

				subtype = data.value;

			} 
			else if ("FROMCHSTATUS".equals(data.key)){
				fromchstatus = data.value;
			}
			else if ("TOCHSTATUS".equals(data.key)){
				tochstatus = data.value;
			}else if ("ACTIVE".equals(data.key)){
				isActive = data.value;
			}else if ("CRSAUTODELETE".equals(data.key)){
				isAutoDel = data.value;
			}else if ("EXPRESSDELETE".equals(data.key)){
				isExpressDel = data.value;
			}else if ("PRIME".equals(data.key)){
				prime = (data != null) ? data.value : null;
			}else if ("SNCCKTID".equals(data.key)){
				sncCktID = (data != null) ? data.value : null;
			}else if("PORTTRAIL".equals(data.key)){
				portTrail = (data!=null) ? data.value : null;
			}
		}

		// Lines whose end points do not resolve to valid PhotonicEndPoint objects are dropped
		// without any error.
		if ((fromEndPoint != null) && (toEndPoint != null) && fromEndPoint.isValid() && toEndPoint.isValid()) {
			PhotonicConnectionData photonicXconData = new PhotonicConnectionData(connid, fromEndPoint, toEndPoint,
					pairedEndPoint, sourcePort, destinationPort, rate, type, doc, mismatch, broadcast,
					derived, subtype, fromchstatus, tochstatus, isActive,isAutoDel, isExpressDel,prime,sncCktID, portTrail);

			// Add to model if the model includes it

			if ((this.model instanceof PhotonicConnectionModel) && ((PhotonicConnectionModel)this.model).isIncluded(photonicXconData)) {
				((PhotonicConnectionModel)this.model).addPhotonicConnectionData(photonicXconData);
				// The refresh time follows the model's modified time only after a record is added,
				// and only when a modified time exists.
				if (((PhotonicConnectionModel)this.model).getModifiedTime() != null) {
					((PhotonicConnectionModel)this.model).setRefreshTime(((PhotonicConnectionModel)this.model).getModifiedTime());
				}
			}
		}
	}

	/**
	 * Returns null in any of these cases: no facility is found, the rebuilt AID equals the
	 * facility AID, the facility's bandwidth cannot create a payload id for this rate, or no
	 * equipment matches the facility id.
	 */
	public PhotonicEndPoint parseEndPoint(String pldString, PayloadRateI rate) {
		FacilityI fac = null;

		fac = findFacility(pldString);
		if (fac == null) {
			return null;
		}

		EquipmentI eqp = eqpModel.findEquipment(fac.getId());

		PayloadIdI pld = null;
		String tempPayloadString = getEndPointAID(pldString, fac);
		// Example: facility AID A-1-2 and payload string B-1-2-7 rebuild to A-1-2-7. That differs
		// from A-1-2, so the last field, 7, becomes the payload index. A string with no extra
		// field leaves pld null.
		if (!tempPayloadString.equals(fac.getAID())) {
			// Calling createPayloadId with the rate alone checks that the bandwidth supports this
			// rate before the indexed call is made.
			if (!(fac.getBandwidth() != null && fac.getBandwidth().createPayloadId(rate) != null)) {
				pld = null;
			} else {
				String[] arry = tempPayloadString.split("-");
				pld = fac.getBandwidth().createPayloadId(rate, arry[arry.length - 1]);
			}
		}
		if ((eqp != null) && (fac != null) && (pld != null)) {
			return new PhotonicEndPoint(eqp, fac, pld, rate);
		}

		return null;
	}

	protected String getUserError(String rawError)
	{
		String userErr = super.getUserError(rawError);
		String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);
		// When the lookup returns the raw error code unchanged, the superclass message is used;
		// any other text counts as a localized message.
		if (localErr.equals(rawError)) {
			return userErr;
		} else {
			return localErr;
		}
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer(getLocalizedCommand());
		// If no AID was set, only the command text is shown. The user object, when present,
		// replaces the raw AID.
		if (aid != null) {
			buf.append(' ');
			if (getUserObject() != null) {
				buf.append(userObject.toString());
			} else {
				buf.append(aid);
			}
		}
		return buf.toString();
	}

	public FacilityI findFacility(String payloadString) {
		FacilityI facility = null;
		// The id is built straight from the payload string, and the model is asked for a facility
		// only when equipment exists for that id.
		Id id = new VikingId(payloadString, false, true);
		EquipmentI eqp = eqpModel.findEquipment(id);
		if (eqp != null) {
			facility = ((PhotonicConnectionModel)this.model).getOchfacility(id);
		}
		return facility;
	}

	private String getEndPointAID(String payloadAid, FacilityI fac) {
		String facAid = fac.getAID();
		// Keeps the first dash-separated field of the facility AID and appends everything after
		// the first field of the payload AID. Dashes are kept because both tokenizers return
		// delimiters. Both AIDs must be non-empty, or nextToken throws.
		StringTokenizer token1 = new StringTokenizer(facAid,"-", true);
		StringBuilder tempAid = new StringBuilder(token1.nextToken());
		StringTokenizer token2 = new StringTokenizer(payloadAid,"-", true);
		token2.nextToken();
		while (token2.hasMoreTokens()) {
			tempAid.append(token2.nextToken());
		}

		return tempAid.toString();
	}
}
